/*
 * Draws a rectangle filled left to right from dark green to green; bindings make its size follow
 * thewidth and theheight and its position follow x and y. The constructor runs initNode first so
 * the rectangle exists before it is put in the inner group, which is then added to this node's
 * children.
 */
package daltator;

import java.util.ArrayList;
import java.util.List;

import javafx.beans.property.DoubleProperty;
import javafx.beans.property.SimpleDoubleProperty;
import javafx.scene.Group;
import javafx.scene.paint.Color;
import javafx.scene.paint.CycleMethod;
import javafx.scene.paint.LinearGradient;
import javafx.scene.paint.Stop;
import javafx.scene.shape.Rectangle;

public class queuepie extends BasePart {

	public DoubleProperty x = new SimpleDoubleProperty();
	public DoubleProperty y = new SimpleDoubleProperty();
	public DoubleProperty thewidth = new SimpleDoubleProperty();
	public DoubleProperty theheight = new SimpleDoubleProperty();
	Rectangle rectangle;

	public Group group;

	public queuepie() {

		initNode();

		group = new Group();

		group.layoutXProperty().bind(x);
		group.layoutYProperty().bind(y);

		group.getChildren().add(rectangle);

		getChildren().add(group);

	}

	public void initNode() {

		rectangle = new Rectangle();
		// The properties start at 0, so the rectangle has no visible size until a caller sets
		// them.
		rectangle.widthProperty().bind(thewidth);
		rectangle.heightProperty().bind(theheight);

		Stop s1 = new Stop(0, Color.DARKGREEN);
		Stop s2 = new Stop(1, Color.GREEN);

		List list = new ArrayList<Stop>();
		list.add(s1);
		list.add(s2);

		// With proportional true, the gradient stretches across whatever width the rectangle
		// currently has.
		LinearGradient lg = new LinearGradient(0, 0, 1, 0, // from left to right
				true, // proportional
				CycleMethod.NO_CYCLE, list);

		rectangle.setFill(lg);
		rectangle.setStroke(Color.TRANSPARENT);

	}

}
