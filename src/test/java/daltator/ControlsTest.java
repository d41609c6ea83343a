/*
 * Checks single JavaFX controls outside the panel, each built and exercised on the FX thread
 * through onFx, along with ConfigManager's device file. The toolkit is started once for the class,
 * before any control is created.
 */
package daltator;

import static daltator.PanelTestSupport.mouse;
import static daltator.PanelTestSupport.onFx;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import javafx.animation.Animation;
import javafx.application.Platform;
import javafx.event.EventHandler;
import javafx.scene.image.PixelReader;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.paint.Color;
import javafx.scene.paint.RadialGradient;
import javafx.scene.paint.Stop;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The controls on their own, outside the panel: colours, speeds, drags and the saved device.
 */
class ControlsTest {

    @BeforeAll
    static void start() throws Exception {
        CountDownLatch started = new CountDownLatch(1);
        // Platform.startup may run only once per JVM, and the latch blocks until the toolkit
        // reports that it has started.
        Platform.startup(started::countDown);
        started.await();
    }

    /** Seconds one turn takes: the duration divided by the rate. */
    private static double turnSeconds(Animation animation) {
        // For example, a 7 s cycle at rate 2 gives 3.5 s per turn.
        return animation.getCycleDuration().toSeconds() / animation.getRate();
    }

    @Test
    void cpuPartColoursAndTurnsByStatusAndSpeed() throws Exception {
        onFx(() -> {
            new CpuGroup();
            CPUPart part = new CPUPart();
            part.status.set("GOOD");
            assertEquals(Color.GREEN, part.color.get());
            assertEquals(Color.rgb(140, 255, 140), part.color2.get());
            part.speed.set(50);
            assertEquals(3.5, turnSeconds(part.cpu_RotateTransition), 1e-9);
            // Calls the first key frame's finish handler directly instead of waiting for the
            // timeline, so each status change is checked at once: GOOD keeps the rotation running
            // and NONE stops it.
            EventHandler<?> tick = part.tm.getKeyFrames().get(0).getOnFinished();
            tick.handle(null);
            assertEquals(Animation.Status.RUNNING, part.cpu_RotateTransition.getStatus());
            part.status.set("NONE");
            tick.handle(null);
            assertEquals(Animation.Status.STOPPED, part.cpu_RotateTransition.getStatus());
            return null;
        });
    }

    @Test
    void tubePartTakesNewColours() throws Exception {
        onFx(() -> {
            TubePart tube = new TubePart();
            tube.setColor(Color.RED, Color.BLUE);
            List<Stop> stops = ((RadialGradient) tube.shape.getFill()).getStops();
            // After distinct, each colour appears once in stop order, so the gradient runs from
            // red to blue.
            assertEquals(List.of(Color.RED, Color.BLUE), stops.stream().map(Stop::getColor).distinct().toList());
            return null;
        });
    }

    @Test
    void queuePieShadesAcrossItsWidth() throws Exception {
        onFx(() -> {
            queuepie pie = new queuepie();
            pie.thewidth.set(40);
            pie.theheight.set(10);
            PixelReader pixels = pie.snapshot(null, null).getPixelReader();
            // Less green at x=10 than at x=30 shows that the shade changes across the 40-pixel
            // width.
            assertTrue(pixels.getColor(10, 5).getGreen() < pixels.getColor(30, 5).getGreen());
            return null;
        });
    }

    @Test
    void resizeStripsMeasureDragsFromThePress() throws Exception {
        onFx(() -> {
            Resize resize = new Resize();
            mouse(resize.eR, MouseEvent.MOUSE_PRESSED, MouseButton.PRIMARY, 1020, 100);
            mouse(resize.eR, MouseEvent.MOUSE_DRAGGED, MouseButton.PRIMARY, 1070, 100);
            // Width grows by the 50 px moved from the press at 1020, so it started at 1024.
            assertEquals(1074, resize.width);
            mouse(resize.eR, MouseEvent.MOUSE_DRAGGED, MouseButton.PRIMARY, 1080, 100);
            // The drag to 1080 is measured from the same press, 60 px rather than 10 from the last
            // drag: 1024 + 60 = 1084.
            assertEquals(1084, resize.width);
            mouse(resize.nwR, MouseEvent.MOUSE_PRESSED, MouseButton.PRIMARY, 2, 2);
            mouse(resize.nwR, MouseEvent.MOUSE_DRAGGED, MouseButton.PRIMARY, -48, 2);
            // Dragging the north-west corner 50 px left widens the window by 50 (1084 + 50 = 1134)
            // and moves x to -50.
            assertEquals(1134, resize.width);
            assertEquals(-50, resize.x);
            mouse(resize.nR, MouseEvent.MOUSE_PRESSED, MouseButton.PRIMARY, 500, 2);
            mouse(resize.nR, MouseEvent.MOUSE_DRAGGED, MouseButton.PRIMARY, 500, -48);
            // Dragging the top edge up 50 px gives 818, so the height started at 768.
            assertEquals(818, resize.height);
            return null;
        });
    }

    @Test
    void sphereTurnsRedWhenTheCountRunsOut() throws Exception {
        onFx(() -> {
            Sphere sphere = new Sphere();
            sphere.count.set(1);
            sphere.pressed.set(true);
            // With one count left, a press makes the sphere's gradient include dark red.
            assertTrue(((RadialGradient) sphere.ellipse.getFill()).getStops().stream().anyMatch(stop -> stop.getColor().equals(Color.DARKRED)));
            return null;
        });
    }

    @Test
    void rotateCpuTurnFollowsTheLoad() throws Exception {
        onFx(() -> {
            RotateCpu cpu = new RotateCpu();
            cpu.get_text();
            cpu.cpu_percent.set(50);
            Animation rotation = cpu.get_RotateCpu();
            // The Animation is fetched once and re-timed when cpu_percent changes: 50 gives 15.75
            // s a turn and 100 gives 1.5 s.
            assertEquals(15.75, turnSeconds(rotation), 1e-3);
            cpu.cpu_percent.set(100);
            assertEquals(1.5, turnSeconds(rotation), 1e-3);
            return null;
        });
    }

    @Test
    void configKeepsAnEmptyDeviceName(@TempDir Path dir) {
        // Points ConfigManager at a temporary file so that the test leaves no real settings file
        // behind.
        ConfigManager.file = dir.resolve("realpanel.xml").toFile();
        new ConfigManager().saveLastId("7", "host1", "");
        // The empty name survives as an empty field after the last ';'.
        assertEquals("7;host1;", new ConfigManager().getLastDevice());
    }
}
