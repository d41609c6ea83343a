/*
 * Base node for the dashboard parts, holding a size, a status string that starts as Utils.NONE,
 * and the status-to-colour mapping that subclasses reuse.
 */
package daltator;

import javafx.beans.property.DoubleProperty;
import javafx.beans.property.SimpleDoubleProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;
import javafx.scene.Parent;
import javafx.scene.paint.Color;

public class BasePart extends Parent {
    public DoubleProperty width = new SimpleDoubleProperty(0);
    public DoubleProperty height = new SimpleDoubleProperty(0);
    public StringProperty status = new SimpleStringProperty(Utils.NONE.getValue());

    public BasePart(){
    }

    /**
     * GOOD, WARNING and ERROR map to green, orange and red; any other value, including NONE and
     * null, gives gray.
     */
    public Color GetStatusColor(String status) {
        if(Utils.GOOD.getValue().equals(status)){
            return Color.GREEN;
        }else if(Utils.WARNING.getValue().equals(status)){
            return Color.ORANGE;
        }else if(Utils.ERROR.getValue().equals(status)){
            return Color.RED;
        }
        return Color.GRAY;
    }
}
