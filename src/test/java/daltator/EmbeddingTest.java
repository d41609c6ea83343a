package daltator;

import static daltator.PanelTestSupport.find;
import static daltator.PanelTestSupport.onFx;
import static org.junit.jupiter.api.Assertions.assertEquals;

import javafx.embed.swing.JFXPanel;

import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

/**
 * A second scene for Swing; it re-sizes the shared layout values, so it has its own JVM.
 */
class EmbeddingTest {

    @Test
    void swingEmbeddingHostsThePanelScene() throws Exception {
        PanelTestSupport.startPanel();
        onFx(() -> {
            JPanel panel = new Main().javafxIntoSwing();
            JFXPanel host = (JFXPanel) panel.getComponent(0);
            assertEquals(6, find(host.getScene().getRoot(), Panel.class).size());
            return null;
        });
    }
}
