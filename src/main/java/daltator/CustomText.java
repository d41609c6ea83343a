/*
 * Shows a property's title as styled text and, when popups are turned on, opens a shared context
 * menu for that property on right-click. Setting propertyName or title rebuilds the display label
 * in propertyNameStr and registers the property in AppGlobalString.propertyMap. Setting title or
 * isPopup installs the mouse handlers if isPopup is true. The context menu receives the label
 * built by addPropertyMap, so groupName, index, titleName and extension should be set before
 * propertyName or title.
 */
package daltator;

import javafx.beans.binding.Bindings;
import javafx.beans.property.BooleanProperty;
import javafx.beans.property.DoubleProperty;
import javafx.beans.property.IntegerProperty;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleDoubleProperty;
import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;
import javafx.event.EventHandler;
import javafx.scene.Cursor;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;
import javafx.scene.text.Text;
import javafx.scene.text.TextAlignment;

public class CustomText extends Parent {

    private Text text;
    private String propertyNameStr;
    /**
     * While true, which is the default, the text is the title alone; when false, endStr is
     * appended.
     */
    BooleanProperty symbol = new SimpleBooleanProperty(true);
    public StringProperty extension = new SimpleStringProperty("");
    public StringProperty groupName = new SimpleStringProperty("");
    public StringProperty titleName = new SimpleStringProperty("");
    public StringProperty endStr = new SimpleStringProperty(": ");
    public IntegerProperty index = new SimpleIntegerProperty(0);
    /**
     * Changing the property name rebuilds the label and registers the property.
     */
    public StringProperty propertyName = new SimpleStringProperty("") {

        @Override
        protected void invalidated() {
            addPropertyMap();
        }
    };
    BooleanProperty isPopup = new SimpleBooleanProperty(false) {

        @Override
        protected void invalidated() {
            showPopup();
        }
    };
    /**
     * Changing the title also rebuilds the label and refreshes the popup handlers, so the handlers
     * can be installed from either this property or isPopup.
     */
    StringProperty title = new SimpleStringProperty("n/a") {

        @Override
        protected void invalidated() {
            showPopup();
            addPropertyMap();
        }
    };

    public CustomText() {
        text = new Text();
        // With symbol set to false and title "CPU", the text reads "CPU: ".
        text.textProperty().bind(Bindings.when(symbol).then(title).otherwise(title.concat(endStr)));
        text.fontProperty().bind(font);
        text.fillProperty().bind(fill);
        text.strokeProperty().bind(fill);
        text.textAlignmentProperty().bind(alignment);
        text.strokeWidthProperty().bind(strokeWidth);
        getChildren().add(text);
    }
    /**
     * Field initializers run before the constructor body, so these properties already hold their
     * values when the constructor binds to them, even though they are declared below it.
     */
    ObjectProperty<Font> font = new SimpleObjectProperty(new Font("KaiTi", 11));
    ObjectProperty fill = new SimpleObjectProperty(Color.WHITE);
    DoubleProperty strokeWidth = new SimpleDoubleProperty(0.1);
    ObjectProperty alignment = new SimpleObjectProperty(TextAlignment.CENTER);

    public EventHandler clicked() {
        return new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent t) {
                // A right-click closes any menu already open, loads this label's names and the
                // click position into the shared menu, then shows it anchored to the clicked node;
                // a left-click only hides it, and other buttons do nothing.
                if (t.getButton().equals(MouseButton.SECONDARY)) {
                    if (AppGlobalString.popSingleMenu.isShowing()) {
                        AppGlobalString.popSingleMenu.hide();
                    }
                    AppGlobalString.popSingleMenu.titleName.setValue(propertyNameStr);
                    AppGlobalString.popSingleMenu.propertyName.setValue(propertyName.getValue());
                    // A label has no node type or id; clear what the previous node set.
                    AppGlobalString.popSingleMenu.nodeType.setValue("");
                    AppGlobalString.popSingleMenu.nodeid.setValue("");
                    AppGlobalString.popSingleMenu.setPopX(t.getSceneX());
                    AppGlobalString.popSingleMenu.setPopY(t.getSceneY());
                    AppGlobalString.popSingleMenu.show(((Node) t.getSource()), t.getSceneX(), t.getSceneY());
                } else if (t.getButton().equals(MouseButton.PRIMARY)) {
                    AppGlobalString.popSingleMenu.hide();
                }
            }
        };
    }

    public void addPropertyMap() {
        // With an empty property name nothing is built. For groupName "Tablespace", index 2, an
        // empty extension and titleName "Free", the label is "Tablespace 2 - Free"; at index 0 it
        // is "Tablespace - Free", or just the title when there is no group.
        if (!propertyName.getValue().equals("")) {
            if (index.getValue() == 0) {
                if (!groupName.getValue().equals("")) {
                    propertyNameStr = groupName.concat(" - ").concat(titleName).getValue();
                } else {
                    propertyNameStr = titleName.getValue();
                }
            } else {
                if (!extension.getValue().equals("")) {
                    propertyNameStr = groupName.concat(" ").concat(index).concat(" - ").concat(extension).getValue();
                } else {
                    propertyNameStr = groupName.concat(" ").concat(index).concat(" - ").concat(titleName).getValue();
                }
            }
            // The property name is used as both key and value.
            AppGlobalString.propertyMap.put(propertyName.getValue(), propertyName.getValue());
        }
    }

    public void showPopup() {
        // Handlers are installed only while isPopup is true and replace any set earlier; setting
        // isPopup back to false does not remove them.
        if (isPopup.getValue()) {
            text.setOnMouseEntered(new EventHandler<MouseEvent>() {
                @Override
                public void handle(MouseEvent t) {
                    text.setCursor(Cursor.HAND);
                }
            });
            text.setOnMouseExited(new EventHandler<MouseEvent>() {
                @Override
                public void handle(MouseEvent t) {
                    text.setCursor(null);
                }
            });
            text.setOnMouseClicked(clicked());
        }
    }
}
