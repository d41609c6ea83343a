/*
 * Shows a two-column table of labelled values: labels sit right-aligned in one column, values
 * left-aligned in the next, and both sit inside a group placed at x and y. AddKeyVal appends a row
 * and records in map the key's index into the values list, so Get and Set only work for keys
 * already added. Set writes the list and then moves changedKey from empty to the key; its
 * invalidated hook then finds the value node whose id matches and copies the new text into it. The
 * font is bound into every label and value, so changing it restyles all rows.
 */
package daltator;

import java.util.ArrayList;
import java.util.HashMap;

import javafx.beans.binding.Bindings;
import javafx.beans.property.FloatProperty;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleFloatProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Group;
import javafx.scene.Node;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;
import javafx.scene.text.Text;

public class TextTable extends BasePart {

    public FloatProperty x = new SimpleFloatProperty(0);
    public FloatProperty y = new SimpleFloatProperty(0);
    public ObjectProperty font = new SimpleObjectProperty(new Font("KaiTi", 11));
    public StringProperty groupName = new SimpleStringProperty("");
    /**
     * Callers reset this to empty before setting a key, so that setting the same key twice still
     * counts as a change and runs the hook.
     */
    StringProperty changedKey = new SimpleStringProperty("") {
        @Override
        protected void invalidated() {
            String key = changedKey.getValue();
            if (!key.equals("")) {
                for (Node n : valCol.getChildren()) {
                    CustomText valTxt = (CustomText) n;
                    if (valTxt.getId().equals(key)) {
                        // map holds Integer indexes, so toString and parseInt turn them back into
                        // an int; the third row added, for example, has index 2.
                        int valIndex = Integer.parseInt(map.get(key).toString());
                        // A new value of "N/A" leaves the node's text unchanged.
                        if (!values.get(valIndex).equals("N/A")) {
                            valTxt.title.setValue(values.get(valIndex));
                        }
                        break;
                    }
                }
            }
        }
    };
    ArrayList<String> values = new ArrayList<String>();
    HashMap map = new HashMap();
    HashMap map1 = new HashMap();
    public Color keyColor = Color.WHITE;
    public Color valColor = Color.GREEN;
    VBox keyCol;
    VBox valCol;
    public Group group;
    private CustomText valText;

    /**
     * initNode must run first, because the HBox below adds the two columns it creates.
     */
    public TextTable() {
        this.initNode();
        group = new Group();
        group.layoutXProperty().bind(x);
        group.layoutYProperty().bind(y);

        VBox midVB = new VBox();
        HBox midHB = new HBox();
        midHB.getChildren().addAll(keyCol, valCol);
        midVB.getChildren().addAll(midHB);
        group.getChildren().add(midVB);
        this.getChildren().add(group);
    }

    public void initNode() {
        keyCol = new VBox();
        keyCol.setSpacing(5);
        keyCol.setPadding(new Insets(2, 5, 2, 2));
        keyCol.setAlignment(Pos.TOP_RIGHT);

        valCol = new VBox();
        valCol.setSpacing(5);
        valCol.setPadding(new Insets(2, 2, 2, 5));
        valCol.setAlignment(Pos.TOP_LEFT);

    }

    public String Get(String key) {
        int index = Integer.parseInt(map.get(key).toString());
        return values.get(index);
    }

    public void Set(String key, String val) {
        changedKey.setValue("");
        int valIndex = Integer.parseInt(map.get(key).toString());
        values.set(valIndex, val);
        changedKey.setValue(key);
    }

    /**
     * keyColor is read at the time of the call, so changing it later only affects rows added
     * afterwards.
     */
    public void AddKeyVal(StringProperty label, String key, String val, Color valueColor, boolean isOpen) {
        changedKey.setValue("");
        // The index is the list size before the add, so it points at the value appended on the
        // next line.
        map.put(key, values.size());
        values.add(val);

        Text labelText = new Text();
        labelText.setId(key);
        // Binding rather than copying means a later change to the label property also renews the
        // displayed text and its trailing colon.
        labelText.textProperty().bind(label.concat(": "));
        labelText.setFill(keyColor);
        labelText.setStroke(keyColor);
        labelText.setStrokeWidth(0.1);
        labelText.fontProperty().bind(font);
        keyCol.getChildren().add(labelText);

        valText = new CustomText();
        valText.setId(key);
        valText.groupName.setValue(groupName.getValue());
        valText.titleName.bind(label);
        valText.propertyName.setValue(key);
        // Open rows follow the global data flag for popups; all other rows get false.
        if (isOpen) {
            valText.isPopup.bind(AppGlobalString.isDataFlag);
        } else {
            valText.isPopup.setValue(isOpen);
        }
        // A title of "N/A" turns the text light grey, and any other value uses the colour passed
        // in for this row.
        valText.fill.bind(Bindings.when(valText.title.isEqualTo("N/A")).then(Color.LIGHTGREY).otherwise(valueColor));
        valText.font.bind(font);
        valCol.getChildren().add(valText);
        // Setting the key pushes the initial value into the new node through the changedKey hook.
        changedKey.setValue(key);
    }
}
