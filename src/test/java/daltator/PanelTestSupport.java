package daltator;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.event.Event;
import javafx.event.EventType;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.stage.Stage;

/**
 * Starts, once for all tests, what the program's start needs: the backend stand-in (collector and
 * OFBiz server, prosody being started by .ci/run), JavaFX, and the panel through Main.start, with
 * an empty profile file.
 */
class PanelTestSupport {
    private static Stage stage;

    static synchronized void startPanel() throws Exception {
        if (stage != null) {
            return;
        }
        Files.deleteIfExists(Path.of(Configure.getConfigureValue("PROFILE_FILE")));
        standin.Backend.start();
        CountDownLatch started = new CountDownLatch(1);
        Platform.startup(started::countDown);
        started.await();
        Platform.setImplicitExit(false);
        stage = onFx(() -> {
            Stage primary = new Stage();
            new Main().start(primary);
            return primary;
        });
    }

    /** Saves the profile ORCL/server (user scott, password tiger) as the Connect dialog does. */
    static void saveOrclProfile(String server) {
        HashMap<String, Object> profile = new HashMap<String, Object>();
        profile.put("serverName", server);
        profile.put("database", "ORCL");
        profile.put("port", "1521");
        profile.put("user", "scott");
        profile.put("password", DataBase.jiam("tiger", 3));
        IniFile.saveProfile(profile);
    }

    static <T> T onFx(Callable<T> work) throws Exception {
        FutureTask<T> task = new FutureTask<T>(work);
        Platform.runLater(task);
        return task.get(30, TimeUnit.SECONDS);
    }

    /** Waits up to 30 s for the condition, checked on the FX thread. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!onFx(condition)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 30 s");
            }
            Thread.sleep(100);
        }
    }

    /** The nodes of the given type under root, in scene-graph order. */
    static <T> List<T> find(Node root, Class<T> type) {
        List<T> found = new ArrayList<T>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof Parent) {
            for (Node child : ((Parent) root).getChildrenUnmodifiable()) {
                found.addAll(find(child, type));
            }
        }
        return found;
    }

    /** A click on the button under root with the given id. */
    static void press(Node root, String id) {
        click(find(root, Button.class).stream().filter(button -> id.equals(button.getId())).findFirst().get(), MouseButton.PRIMARY);
    }

    /** A click with the given button, as the mouse delivers it to the node's handlers. */
    static void click(Node node, MouseButton button) {
        mouse(node, MouseEvent.MOUSE_CLICKED, button);
    }

    static void mouse(Node node, EventType<MouseEvent> type, MouseButton button) {
        mouse(node, type, button, 0, 0);
    }

    /** The same at the given scene point. */
    static void mouse(Node node, EventType<MouseEvent> type, MouseButton button, double x, double y) {
        Event.fireEvent(node, new MouseEvent(type, x, y, x, y, button, 1, false, false, false, false,
                button == MouseButton.PRIMARY, false, button == MouseButton.SECONDARY, false, false, true, null));
    }
}
