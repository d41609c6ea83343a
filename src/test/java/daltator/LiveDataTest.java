/*
 * Runs the panel end to end over the XMPP server. The class loads the expected values from the
 * ORCL properties file and waits for the gateway to log in. Each test then sends a connect request
 * and waits until the answering batches reach the shared properties and panels. One test connects
 * through the setup dialog, one through a saved profile with its own tablespaces, and one checks
 * the live-connections strip.
 */
package daltator;

import static daltator.PanelTestSupport.click;
import static daltator.PanelTestSupport.find;
import static daltator.PanelTestSupport.onFx;
import static daltator.PanelTestSupport.press;
import static daltator.PanelTestSupport.waitFor;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.FileReader;
import java.util.Properties;
import java.util.Set;

import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.control.ToolBar;
import javafx.scene.input.MouseButton;
import javafx.scene.text.Text;
import javafx.stage.Window;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * A connect request reaches the collector stand-in over prosody and its batches fill the panels.
 */
class LiveDataTest {
    private static final Properties ORCL = new Properties();

    @BeforeAll
    static void start() throws Exception {
        PanelTestSupport.startPanel();
        // The expected values, keyed by the same names the panels and shared properties use.
        try (FileReader in = new FileReader("stubs/oracle/ORCL.properties")) {
            ORCL.load(in);
        }
        waitFor(() -> AppGlobalString.connection != null && AppGlobalString.connection.isAuthenticated());
    }

    private static Panel panel(String groupName) {
        // get() fails the test when no panel has the group name.
        return find(AppGlobalString.scene.getRoot(), Panel.class).stream().filter(panel -> panel.groupName.getValue().equals(groupName)).findFirst().get();
    }

    @Test
    void connectFromTheDialogMakesTheConnectionCurrentAndFillsThePanels() throws Exception {
        onFx(() -> {
            Node root = AppGlobalString.scene.getRoot();
            // Toolbar label 0 opens the OracleSetup dialog.
            click(find(find(root, ToolBar.class).get(0), Label.class).get(0), MouseButton.PRIMARY);
            OracleSetup dialog = find(root, OracleSetup.class).get(0);
            dialog.server.setText("127.0.0.1");
            dialog.dbBase.setText("ORCL");
            dialog.userName.setText("scott");
            dialog.passWord.setText("tiger");
            press(dialog, "connect");
            // ORCL is already in liveConnMap when the press returns.
            assertTrue(AppGlobalString.liveConnMap.containsKey("ORCL"));
            return null;
        });
        waitFor(() -> "ORCL/127.0.0.1".equals(AppGlobalString.currentConnectMap.get("service")));
        // Both waits pass only once handOn has made the service current and a batch has filled
        // tablespace slot 1.
        waitFor(() -> "SYSTEM".equals(AppGlobalString.tablespacename1.getValue()));
        onFx(() -> {
            // Set by DataGateway.handOn when the first batch of a new service arrives.
            assertEquals("connect", AppGlobalString.connFlag.getValue());
            TextTable sessions = (TextTable) panel("zhsessions").getControlByIndex(1);
            assertEquals(ORCL.getProperty("total_users"), sessions.Get("total_users"));
            TextTable sga = (TextTable) panel("SGA").getControlByIndex(6);
            assertEquals(ORCL.getProperty("Buffer_cache"), sga.Get("Buffer_cache"));
            // slot 3 (USERS) has another free size than slot 1
            assertEquals(ORCL.getProperty("SYSTEM.free"), AppGlobalString.tablespacefree1.getValue());
            assertEquals(Double.parseDouble(ORCL.getProperty("send_rate")), AppGlobalString.sendrate.getValue());
            assertEquals(Integer.parseInt(ORCL.getProperty("Dedicated_servers")), AppGlobalString.Dedicatedservers.getValue());
            // queryTablespaces is compared with the reported comma-separated list after splitting
            // it.
            assertArrayEquals(ORCL.getProperty("tablespaces").split(","), AppGlobalString.queryTablespaces);
            return null;
        });
    }

    @Test
    void theProfilesTablespacesAreTheOnesReported() throws Exception {
        onFx(() -> {
            PanelTestSupport.saveOrclProfile("127.0.0.2");
            // Writes tablespace1=USERS and tablespace2=EXAMPLE into the file, and readProfile
            // reloads connectServiceMap so that it holds them before the request is sent.
            IniFile.setProfileTablespace("ORCL/127.0.0.2", "tablespace", new String[] { "USERS", "EXAMPLE" });
            IniFile.readProfile();
            new DataBase().sendSmackMessage("ORCL/127.0.0.2");
            return null;
        });
        waitFor(() -> "ORCL/127.0.0.2".equals(AppGlobalString.currentConnectMap.get("service")));
        // Either name may land in slot 1, so both the wait and the check compare sets.
        waitFor(() -> Set.of("USERS", "EXAMPLE").contains(AppGlobalString.tablespacename1.getValue()));
        onFx(() -> {
            assertEquals(Set.of("USERS", "EXAMPLE"), Set.of(AppGlobalString.tablespacename1.getValue(), AppGlobalString.tablespacename2.getValue()));
            // With two tablespaces requested, slot 3 reads "n/a".
            assertEquals("n/a", AppGlobalString.tablespacename3.getValue());
            return null;
        });
    }

    @Test
    void liveConnectionsEntryShowsAndHidesTheBarOfConnectedDatabases() throws Exception {
        onFx(() -> {
            // as a connect and its first batch leave them, the bar rebuilt once
            AppGlobalString.bar.addItem("ORCL");
            AppGlobalString.bar.clean();
            AppGlobalString.bar.addItem("ORCL");
            AppGlobalString.currentConnectMap.put("service", "ORCL/127.0.0.1");
            // Toolbar label 10 is the live-connections entry, and each click toggles the window
            // that shows the bar.
            Label entry = find(find(AppGlobalString.scene.getRoot(), ToolBar.class).get(0), Label.class).get(10);
            click(entry, MouseButton.PRIMARY);
            Window strip = Window.getWindows().stream()
                    .filter(window -> find(window.getScene().getRoot(), Text.class).stream().anyMatch(text -> text.getText().equals("ORCL "))).findFirst().get();
            assertTrue(strip.isShowing());
            click(entry, MouseButton.PRIMARY);
            assertFalse(strip.isShowing());
            return null;
        });
    }
}
