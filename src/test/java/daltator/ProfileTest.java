/*
 * Drives the panel's toolbar and dialogs on the JavaFX thread and checks both the widgets and the
 * profile file they write. Each test runs its whole body inside one onFx call, so every click and
 * press is handled before the next assert runs. The panel is started once through
 * PanelTestSupport.startPanel and shared by all tests, so noProfiles resets the file and the
 * current connection before each one. Several tests call IniFile.readProfile again after a change
 * to show that the change reached the file and not only the in-memory maps.
 */
package daltator;

import static daltator.PanelTestSupport.click;
import static daltator.PanelTestSupport.find;
import static daltator.PanelTestSupport.onFx;
import static daltator.PanelTestSupport.press;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import javafx.scene.control.Label;
import javafx.scene.control.ToolBar;
import javafx.scene.input.MouseButton;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The connection profiles through the Connect dialog, the language switch and the tablespace
 * dialog, as the toolbar opens them.
 */
class ProfileTest {
    /**
     * The same PROFILE_FILE setting that startPanel deletes, so the tests look at the file the
     * program itself writes.
     */
    private static final Path FILE = Path.of(Configure.getConfigureValue("PROFILE_FILE"));

    @BeforeAll
    static void start() throws Exception {
        PanelTestSupport.startPanel();
    }

    @BeforeEach
    void noProfiles() throws Exception {
        // The file is deleted before readProfile so the reread starts from no file; clearing
        // currentConnectMap drops the current connection that saveOrclAsCurrentConnection may have
        // set in an earlier test.
        onFx(() -> {
            Files.deleteIfExists(FILE);
            IniFile.readProfile();
            AppGlobalString.currentConnectMap.clear();
            return null;
        });
    }

    /**
     * Labels of the first ToolBar in scene-graph order; these tests use index 0 as Connect, 1 as
     * the tablespace dialog and 2 as the language switch.
     */
    private static Label toolbarEntry(int index) {
        return find(find(AppGlobalString.scene.getRoot(), ToolBar.class).get(0), Label.class).get(index);
    }

    /**
     * The dialog is looked up only after the click has run its handler; the last OracleSetup in
     * scene-graph order is taken as the one just opened, since a test may open a second dialog
     * while the first is still in the scene.
     */
    private static OracleSetup openConnectDialog() {
        click(toolbarEntry(0), MouseButton.PRIMARY);
        List<OracleSetup> dialogs = find(AppGlobalString.scene.getRoot(), OracleSetup.class);
        return dialogs.get(dialogs.size() - 1);
    }

    /**
     * Sets the text fields directly, without key events, so only what the save handler reads from
     * them is exercised.
     */
    private static void fill(OracleSetup dialog, String server, String port, String database, String user, String password) {
        dialog.server.setText(server);
        dialog.port.setText(port);
        dialog.dbBase.setText(database);
        dialog.userName.setText(user);
        dialog.passWord.setText(password);
    }

    /** Fills a profile of user scott, password tiger on port 1521 and presses "保存". */
    private static void save(OracleSetup dialog, String server, String database) {
        fill(dialog, server, "1521", database, "scott", "tiger");
        press(dialog, "save");
    }

    private static void select(OracleSetup dialog, String key) {
        // Selecting in the model alone is not enough: the primary click then fires the list's
        // click handler, which loads the selected profile into the fields, as the password check
        // in updateAndDeleteChangeTheFile shows.
        dialog.connItems.getSelectionModel().select(key);
        click(dialog.connItems, MouseButton.PRIMARY);
    }

    /** Saves ORCL/127.0.0.1 from the dialog and makes it the current connection, as the gateway does. */
    private static void saveOrclAsCurrentConnection() {
        OracleSetup dialog = openConnectDialog();
        save(dialog, "127.0.0.1", "ORCL");
        // The language switch and the tablespace dialog need a current connection, so the saved
        // key is put into currentConnectMap by hand.
        AppGlobalString.currentConnectMap.put("service", "ORCL/127.0.0.1");
    }

    @Test
    void savedProfileIsListedAndReadBackAfterRestart() throws Exception {
        onFx(() -> {
            OracleSetup dialog = openConnectDialog();
            save(dialog, "127.0.0.1", "ORCL");
            assertEquals(List.of("ORCL/127.0.0.1"), dialog.connItems.getItems());
            assertFalse(Files.readString(FILE).contains("tiger"));

            IniFile.readProfile();
            Map profile = (Map) AppGlobalString.connectServiceMap.get("ORCL/127.0.0.1");
            assertEquals("tiger", DataBase.jiem(profile.get("password").toString(), 3));
            assertEquals("scott", profile.get("user"));
            assertEquals("1521", profile.get("port"));
            assertEquals("N", profile.get("zh"));
            assertEquals(List.of("ORCL/127.0.0.1"), openConnectDialog().connItems.getItems());
            return null;
        });
    }

    @Test
    void invalidFieldsShowTheirMessageAndSaveNothing() throws Exception {
        onFx(() -> {
            OracleSetup dialog = openConnectDialog();
            // Each row is server, port, database, user and the expected info text: an empty user,
            // a port with a letter, a host name instead of an IPv4 address, and an address with an
            // octet of 256.
            String[][] cases = {
                    { "127.0.0.1", "1521", "ORCL", "", "必填项不能为空" },
                    { "127.0.0.1", "15a1", "ORCL", "scott", "端口号是非法数字型" },
                    { "dbhost", "1521", "ORCL", "scott", "服务器的IP校验无效" },
                    { "127.0.0.256", "1521", "ORCL", "scott", "服务器的IP校验无效" } };
            // All rows go through the same dialog one after another, so each message must replace
            // the previous one; after the loop no file may exist and the list must stay empty.
            for (String[] values : cases) {
                fill(dialog, values[0], values[1], values[2], values[3], "tiger");
                press(dialog, "save");
                assertEquals(values[4], dialog.info.getText());
            }
            assertFalse(Files.exists(FILE));
            assertTrue(dialog.connItems.getItems().isEmpty());
            return null;
        });
    }

    @Test
    void updateAndDeleteChangeTheFile() throws Exception {
        onFx(() -> {
            OracleSetup dialog = openConnectDialog();
            save(dialog, "127.0.0.1", "ORCL");
            save(dialog, "127.0.0.2", "TEST");

            select(dialog, "ORCL/127.0.0.1");
            assertEquals("tiger", dialog.passWord.getText());
            dialog.port.setText("1522");
            dialog.passWord.setText("lion");
            press(dialog, "save");
            IniFile.readProfile();
            Map profile = (Map) AppGlobalString.connectServiceMap.get("ORCL/127.0.0.1");
            assertEquals("1522", profile.get("port"));
            assertEquals("lion", DataBase.jiem(profile.get("password").toString(), 3));
            assertFalse(Files.readString(FILE).contains("lion"));

            // Delete removes the selected TEST key from the list, from the file and from what
            // readProfile loads.
            select(dialog, "TEST/127.0.0.2");
            press(dialog, "delete");
            assertEquals(List.of("ORCL/127.0.0.1"), dialog.connItems.getItems());
            assertFalse(Files.readString(FILE).contains("TEST"));
            IniFile.readProfile();
            assertEquals(List.of("ORCL/127.0.0.1"), IniFile.getConnectService());

            // "清空" after a selection: the next save adds a connection
            select(dialog, "ORCL/127.0.0.1");
            press(dialog, "clean");
            save(dialog, "127.0.0.3", "TEST");
            // The order asserted here means the new key follows the one kept, not that it replaced
            // it.
            assertEquals(List.of("ORCL/127.0.0.1", "TEST/127.0.0.3"), IniFile.getConnectService());
            return null;
        });
    }

    @Test
    void languageSwitchWritesTheChoiceIntoTheProfile() throws Exception {
        onFx(() -> {
            saveOrclAsCurrentConnection();

            click(toolbarEntry(2), MouseButton.PRIMARY);
            assertEquals("En", toolbarEntry(2).getText());
            assertEquals("会话", AppGlobalString.zhsessions.getValue());
            assertTrue(Files.readString(FILE).contains("zh=Y"));
            IniFile.readProfile();
            assertEquals("Y", ((Map) AppGlobalString.connectServiceMap.get("ORCL/127.0.0.1")).get("zh"));

            click(toolbarEntry(2), MouseButton.PRIMARY);
            assertEquals("中", toolbarEntry(2).getText());
            assertEquals("Sessions", AppGlobalString.zhsessions.getValue());
            assertTrue(Files.readString(FILE).contains("zh=N"));
            return null;
        });
    }

    @Test
    void tablespaceSelectionIsWrittenAsTablespace1ToN() throws Exception {
        onFx(() -> {
            saveOrclAsCurrentConnection();
            AppGlobalString.queryTablespaces = new String[] { "SYSTEM", "USERS", "TEMP" };

            click(toolbarEntry(1), MouseButton.PRIMARY);
            TablespaceSetup setup = find(AppGlobalString.scene.getRoot(), TablespaceSetup.class).get(0);
            setup.selectedataView.getSelectionModel().select("USERS");
            press(setup, "btndel");
            press(setup, "btn_ok");

            // The exact substring, with its newlines, checks both the order of the lines and that
            // no tablespace3 line follows directly.
            assertTrue(Files.readString(FILE).contains("tablespace1=SYSTEM\ntablespace2=TEMP\n"));
            // getProfileTablespace is checked before and after readProfile, so both the in-memory
            // profile and the file give the two names.
            assertArrayEquals(new String[] { "SYSTEM", "TEMP" }, new DataBase().getProfileTablespace());
            IniFile.readProfile();
            assertArrayEquals(new String[] { "SYSTEM", "TEMP" }, new DataBase().getProfileTablespace());
            return null;
        });
    }
}
