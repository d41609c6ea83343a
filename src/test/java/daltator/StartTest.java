/*
 * Checks the window built by Main.start before any data arrives, and some controls built on their
 * own. Each body runs inside onFx on the FX thread, with the panel started once through
 * PanelTestSupport.startPanel. Tests of SVSpeedBar, Window and cpuMain create new instances rather
 * than using the panel's, and the cpuMain test closes its own stage at the end.
 */
package daltator;

import static daltator.PanelTestSupport.click;
import static daltator.PanelTestSupport.find;
import static daltator.PanelTestSupport.onFx;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.stream.Collectors;

import javafx.animation.Animation;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.ToolBar;
import javafx.scene.input.MouseButton;
import javafx.scene.shape.Rectangle;
import javafx.scene.text.Text;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class StartTest {

    @BeforeAll
    static void start() throws Exception {
        PanelTestSupport.startPanel();
    }

    @Test
    void windowShowsToolbarAndSixPanelsWaitingForData() throws Exception {
        onFx(() -> {
            Node root = AppGlobalString.primaryStage.getScene().getRoot();
            assertEquals("Oracle实时面板图", AppGlobalString.primaryStage.getTitle());
            assertTrue(AppGlobalString.primaryStage.isShowing());
            List<Label> toolbar = find(find(root, ToolBar.class).get(0), Label.class);
            assertEquals(11, toolbar.size());
            assertTrue(toolbar.get(0).localToScene(toolbar.get(0).getBoundsInLocal()).getMinX() >= 0, "Connect is inside the window");
            List<String> panels = find(root, Panel.class).stream().map(panel -> panel.groupName.getValue()).collect(Collectors.toList());
            assertEquals(List.of("zhsessions", "zhtablespaces", "zhserverprocesses", "SGA", "zhbackgroundprocesses", "zhdiskstorage"), panels);
            // Control 1 of the first Panel is taken as the sessions TextTable; the cast throws if
            // the panel layout changes.
            TextTable sessions = (TextTable) find(root, Panel.class).get(0).getControlByIndex(1);
            assertEquals("N/A", sessions.Get("response_time"));
            assertEquals("n/a", AppGlobalString.tablespacename1.getValue());
            return null;
        });
    }

    @Test
    void toolbarActionWithoutConnectionShowsAlertThatCloses() throws Exception {
        onFx(() -> {
            Node root = AppGlobalString.scene.getRoot();
            Label tablespace = find(find(root, ToolBar.class).get(0), Label.class).get(1);
            click(tablespace, MouseButton.PRIMARY);
            List<Alert> alerts = find(root, Alert.class);
            assertEquals(1, alerts.size());
            assertTrue(find(alerts.get(0), Text.class).stream().anyMatch(text -> text.getText().equals("请选连接数据库，再进行表空间设置")));
            assertEquals(0, find(root, TablespaceSetup.class).size());
            click(find(alerts.get(0), Button.class).get(0), MouseButton.PRIMARY);
            assertEquals(0, find(root, Alert.class).size());
            return null;
        });
    }

    @Test
    void hitRateBarShowsNaForAMissingHitRateOnly() throws Exception {
        onFx(() -> {
            Bar hitRate = find(AppGlobalString.scene.getRoot(), Bar.class).stream()
                    .filter(bar -> bar.propertyName.getValue().equals(AppGlobalString.Buffer_cache_hit_rate.getValue())).findFirst().get();
            AppGlobalString.Blockchangesrate.setValue(0.5);
            AppGlobalString.Buffercachehitrate.setValue(-1);
            assertEquals("N/A", hitRate.val.getValue());
            AppGlobalString.Blockchangesrate.setValue(-1);
            AppGlobalString.Buffercachehitrate.setValue(0.873);
            assertEquals("87%", hitRate.val.getValue());
            return null;
        });
    }

    @Test
    void speedBarHasOneSetOfArrowsForItsWidth() throws Exception {
        onFx(() -> {
            SVSpeedBar bar = new SVSpeedBar(1);
            // background, width / arrow length + 2 arrows, highlight
            assertEquals(6, bar.arrows.getChildren().size());
            // Changing the width must rebuild the arrows rather than add a second set: 6 children
            // become 7, not 6 plus another full set.
            bar.width.setValue(300);
            assertEquals(7, bar.arrows.getChildren().size());
            return null;
        });
    }

    @Test
    void closeButtonFollowsAnAutoResizedWindow() throws Exception {
        onFx(() -> {
            // With autoResize on, addControl sizes the window to its 400 by 100 content, and the
            // close button must then sit 22 to the left of the resulting width.
            Window window = new Window();
            window.autoResize = true;
            window.content.setValue(new Rectangle(400, 100));
            window.addControl();
            assertEquals(window.width - 22, window.close.getLayoutX());
            return null;
        });
    }

    @Test
    void cpuGaugeTakesItsSpeedFromTheLoadTyped() throws Exception {
        onFx(() -> {
            cpuMain gauge = new cpuMain();
            assertEquals(gauge.get_rotate_speed(70) * 1000, gauge.rotTransition.getDuration().toMillis(), 1);
            gauge.percentField.setText("90");
            click(gauge.runButton, MouseButton.PRIMARY);
            assertEquals(gauge.get_rotate_speed(90) * 1000, gauge.rotTransition.getDuration().toMillis(), 1);
            assertEquals(Animation.Status.STOPPED, gauge.rotTransition.getStatus());
            gauge.stage.close();
            return null;
        });
    }
}
