/*
 * Places the groups from the group array inside group2, whose position follows the x and y
 * properties, and adds group2 to this node. The array is copied once, at construction, while it is
 * still empty.
 */
package daltator;

import javafx.beans.property.DoubleProperty;
import javafx.beans.property.SimpleDoubleProperty;
import javafx.scene.Group;

public class CpuGroup extends BasePart  {
    public  Group[] group = new Group[0];
    public DoubleProperty x = new SimpleDoubleProperty();
    public DoubleProperty y = new SimpleDoubleProperty();
    public Group group2=new Group();
    public CpuGroup() {
        group2.layoutXProperty().bind(x);
        group2.layoutYProperty().bind(y);
        group2.getChildren().addAll(group);
        this.getChildren().add(group2);       
    }
}
