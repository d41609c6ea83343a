package daltator;

import static daltator.PanelTestSupport.click;
import static daltator.PanelTestSupport.find;
import static daltator.PanelTestSupport.mouse;
import static daltator.PanelTestSupport.onFx;
import static daltator.PanelTestSupport.press;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import javafx.animation.Animation;
import javafx.scene.Node;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.paint.Color;
import javafx.scene.shape.Circle;
import javafx.scene.text.Text;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Threshold levels set in the form opened from a node's right-click menu, stored in the OFBiz
 * stand-in, and the colours they give.
 */
class ThresholdTest {
    /**
     * One colour used both to pick and to assert; it is compared as a Color, so it must survive
     * the round trip through the stored colour string and Utils.StringToColor.
     */
    private static final Color HIGH = Color.web("#336699");

    @BeforeAll
    static void start() throws Exception {
        PanelTestSupport.startPanel();
        onFx(() -> {
            PanelTestSupport.saveOrclProfile("127.0.0.1");
            // as the data gateway does with the first batch of a connection
            AppGlobalString.bar.addItem("ORCL");
            AppGlobalString.currentConnectMap.put("service", "ORCL/127.0.0.1");
            AppGlobalString.isDataFlag.setValue(true);
            return null;
        });
    }

    @BeforeEach
    void noLevels() throws Exception {
        onFx(() -> {
            // The value is zeroed first so no level saved by an earlier test can colour the bar
            // while the levels are removed.
            AppGlobalString.percentactive.setValue(0);
            AppGlobalString.call.deleteThresholds("percent_active");
            ConfigTool.queryThresholdData();
            return null;
        });
    }

    private static Bar activeSessionsBar() {
        // Looked up again on each call, because the Bar whose propertyName is percent_active
        // belongs to the shared panel.
        return find(AppGlobalString.scene.getRoot(), Bar.class).stream().filter(bar -> bar.propertyName.getValue().equals("percent_active")).findFirst().get();
    }

    /** Right-click on the node, then the menu's "阀值设置". */
    private static LevelForm openLevelForm(Node node) {
        click(node, MouseButton.SECONDARY);
        // MenuItem.fire runs the item's action directly, so the menu never has to be shown.
        AppGlobalString.popSingleMenu.getItems().get(0).fire();
        return find(AppGlobalString.scene.getRoot(), LevelForm.class).get(0);
    }

    /** Checks High (the slider moved to 40), in the HIGH colour, and presses "确定". */
    private static void saveHigh(LevelForm form) {
        form.cb6.setSelected(true);
        form.slider6.setValue(40);
        // The value is set first and a drag event fired afterwards, so whatever the form does on
        // dragging sees 40.
        mouse(form.slider6, MouseEvent.MOUSE_DRAGGED, MouseButton.PRIMARY);
        // The sixth picker, index 5, goes with cb6, the High level; the colour is set on its
        // rectangle as a picked colour would be.
        find(form, ColorPicker.class).get(5).colorRect.setFill(HIGH);
        press(form, "save");
    }

    private static List<Map> cachedLevels() {
        return (List<Map>) AppGlobalString.cacheThresholdsMap.get("percent_active");
    }

    /** A new connection reloads the thresholds, as the data gateway's "connect" does. */
    private static void reconnect() {
        AppGlobalString.cacheThresholdsMap.clear();
        // Set to "" first because a JavaFX property notifies its listeners only on a change;
        // setting "connect" twice in a row would not trigger the reload.
        AppGlobalString.connFlag.setValue("");
        AppGlobalString.connFlag.setValue("connect");
    }

    @Test
    void savedLevelsAreStoredAndLoadedAgainOnReconnect() throws Exception {
        onFx(() -> {
            saveHigh(openLevelForm(activeSessionsBar().group));
            assertTrue(find(AppGlobalString.scene.getRoot(), LevelForm.class).isEmpty());

            reconnect();
            assertEquals(6, cachedLevels().size());
            Map high = cachedLevels().stream().filter(level -> level.get("levelname").equals("High")).findFirst().get();
            assertEquals(true, high.get("checked"));
            assertEquals(HIGH, Utils.StringToColor(high.get("colorvalue").toString()));
            assertEquals("100", high.get("startnum"));
            assertEquals(1, cachedLevels().stream().filter(level -> level.get("checked").equals(true)).count());
            return null;
        });
    }

    @Test
    void levelsResetAndSavedOpenAgainUnchecked() throws Exception {
        onFx(() -> {
            saveHigh(openLevelForm(activeSessionsBar().group));
            LevelForm form = openLevelForm(activeSessionsBar().group);
            press(form, "clean");
            press(form, "save");
            reconnect();
            form = openLevelForm(activeSessionsBar().group);
            assertFalse(form.cb6.isSelected());
            click(form.window.close, MouseButton.PRIMARY);
            return null;
        });
    }

    @Test
    void secondSaveReplacesTheFirstLevels() throws Exception {
        onFx(() -> {
            saveHigh(openLevelForm(activeSessionsBar().group));
            saveHigh(openLevelForm(activeSessionsBar().group));
            reconnect();
            assertEquals(6, cachedLevels().size());
            return null;
        });
    }

    @Test
    void valueInACheckedBandTakesItsColourAndTheDatabaseBlinks() throws Exception {
        onFx(() -> {
            saveHigh(openLevelForm(activeSessionsBar().group));
            AppGlobalString.percentactive.setValue(1.0);
            assertEquals(HIGH, activeSessionsBar().objColor.getValue());
            List live = (List) AppGlobalString.liveConnMap.get("ORCL");
            assertEquals(HIGH, ((Circle) live.get(0)).getFill());
            assertEquals(Animation.Status.RUNNING, ((Animation) live.get(1)).getStatus());

            AppGlobalString.percentactive.setValue(0.5);
            assertEquals(Color.GREEN, activeSessionsBar().objColor.getValue());
            return null;
        });
    }

    @Test
    void colourPickedForACheckedLevelShowsOnItsBox() throws Exception {
        onFx(() -> {
            LevelForm form = openLevelForm(activeSessionsBar().group);
            form.cb6.setSelected(true);
            find(form, ColorPicker.class).get(5).colorRect.setFill(HIGH);
            // rgb(51,102,153) is HIGH's #336699 in decimal: a checked box takes its picker's
            // colour as background, while the unchecked cb5 keeps noCheckedStyle even after a
            // colour is picked.
            assertEquals("-fx-background-color:rgb(51,102,153);", form.cb6.getStyle());
            find(form, ColorPicker.class).get(4).colorRect.setFill(HIGH);
            assertEquals(form.noCheckedStyle, form.cb5.getStyle());

            // a click on another picker closes the open palette
            click(find(form, ColorPicker.class).get(0), MouseButton.PRIMARY);
            assertEquals(1, find(AppGlobalString.scene.getRoot(), ColorPalette.class).size());
            click(find(form, ColorPicker.class).get(1), MouseButton.PRIMARY);
            assertTrue(find(AppGlobalString.scene.getRoot(), ColorPalette.class).isEmpty());
            click(form.window.close, MouseButton.PRIMARY);
            return null;
        });
    }

    @Test
    void textValueAfterARateBarLeavesNoNodeTypeOrIdInTheMenu() throws Exception {
        onFx(() -> {
            Node root = AppGlobalString.scene.getRoot();
            SVxBar rateBar = find(root, SVxBar.class).stream().filter(bar -> "xbar10".equals(bar.getId())).findFirst().get();
            click(rateBar.group, MouseButton.SECONDARY);
            assertEquals("svxBar", AppGlobalString.popSingleMenu.nodeType.getValue());
            assertEquals("xbar10", AppGlobalString.popSingleMenu.nodeid.getValue());

            CustomText free = find(root, CustomText.class).stream().filter(text -> text.propertyName.getValue().equals("tablespace_free1")).findFirst().get();
            click(find(free, Text.class).get(0), MouseButton.SECONDARY);
            assertEquals("tablespace_free1", AppGlobalString.popSingleMenu.propertyName.getValue());
            assertEquals("", AppGlobalString.popSingleMenu.nodeType.getValue());
            assertEquals("", AppGlobalString.popSingleMenu.nodeid.getValue());
            return null;
        });
    }
}
