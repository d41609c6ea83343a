/*
 * Draws a 40-by-20 swatch with bevel lines and a down-arrow. A primary click either opens this
 * picker's own ColorPalette in the scene's root group just below the picker, or closes whichever
 * palette is open. Which palette and swatch are active, and whether one is open, are held in
 * static AppGlobalString fields, so one click toggles the shared state rather than this picker's
 * state. AppGlobalString.scene must be set, with a Group as its root, before a picker is built.
 */
package daltator;

import javafx.beans.property.IntegerProperty;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.event.EventHandler;
import javafx.scene.Group;
import javafx.scene.Parent;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.paint.Color;
import javafx.scene.shape.ClosePath;
import javafx.scene.shape.Line;
import javafx.scene.shape.LineTo;
import javafx.scene.shape.MoveTo;
import javafx.scene.shape.Path;
import javafx.scene.shape.Rectangle;

/**
 * Swatch button that shows a ColorPalette in the scene root; color always mirrors the swatch
 * fill.
 */
public class ColorPicker extends Parent {

	private Group root;
	public IntegerProperty index = new SimpleIntegerProperty();
	private ColorPalette colorPalette;
	public Rectangle colorRect;
	public ObjectProperty color = new SimpleObjectProperty();

	public ColorPicker() {
		Group group = new Group();

		// The cast throws ClassCastException if the scene root is not a Group.
		root = (Group) AppGlobalString.scene.getRoot();
		colorPalette = new ColorPalette();

		colorRect = new Rectangle();
		// The binding is one-way from the fill; change the colour through colorRect.setFill, since
		// setting color directly throws while it is bound.
		color.bind(colorRect.fillProperty());
		colorRect.setWidth(40);
		colorRect.setHeight(20);
		colorRect.setStrokeWidth(3);
		colorRect.setStroke(Color.WHITE);
		// The selected colour is copied once here; later global selections do not change this
		// swatch unless something sets its fill.
		colorRect.setFill((Color) AppGlobalString.selectedColor.getValue());

		Rectangle borderRect = new Rectangle();
		borderRect.setX(1);
		borderRect.setY(1);
		borderRect.setWidth(38);
		borderRect.setHeight(18);
		borderRect.setStrokeWidth(1);
		borderRect.setStroke(Color.web("#E6E6E6"));
		borderRect.setFill(Color.TRANSPARENT);

		Line vLine1 = new Line();
		vLine1.setStartX(2);
		vLine1.setStartY(2);
		vLine1.setEndX(2);
		vLine1.setEndY(17);
		vLine1.setStroke(Color.web("#9B9B9B"));

		Line hLine1 = new Line();
		hLine1.setStartX(2);
		hLine1.setStartY(2);
		hLine1.setEndX(37);
		hLine1.setEndY(2);
		hLine1.setStroke(Color.web("#9B9B9B"));

		Line vLine2 = new Line();
		vLine2.setStartX(41);
		vLine2.setStartY(0);
		vLine2.setEndX(41);
		vLine2.setEndY(20);
		vLine2.setStroke(Color.web("#9B9B9B"));

		Line hLine2 = new Line();
		hLine2.setStartX(0);
		hLine2.setStartY(21);
		hLine2.setEndX(41);
		hLine2.setEndY(21);
		hLine2.setStroke(Color.web("#9B9B9B"));

		// The triangle (0,0), (8,0), (4,4) moved to (31,15) points down inside the swatch's right
		// end.
		Path arrow = new Path();
		arrow.setTranslateX(31);
		arrow.setTranslateY(15);
		MoveTo moveTo = new MoveTo();
		moveTo.setX(0);
		moveTo.setY(0);

		LineTo lineTo1 = new LineTo();
		lineTo1.setX(8);
		lineTo1.setY(0);

		LineTo lineTo2 = new LineTo();
		lineTo2.setX(4);
		lineTo2.setY(4);

		arrow.getElements()
				.addAll(moveTo, lineTo1, lineTo2, new ClosePath());
		arrow.setStrokeWidth(1);
		arrow.setStroke(Color.web("#9B9B9B"));
		arrow.setFill(Color.BLACK);

		group.setFocusTraversable(true);
		group.getChildren().addAll(colorRect, borderRect, vLine1, hLine1,
				vLine2, hLine2, arrow);

		getChildren().add(group);

		setOnMouseClicked(loadColor());
	}

	public EventHandler loadColor() {
		return new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent e) {
				if(e.getButton() == MouseButton.PRIMARY) { 
					// toggle the palette below this picker; a click while another picker's palette
					// is open closes that one
					if (!AppGlobalString.openColorPickerFlag) {
						AppGlobalString.colorNode = colorPalette;
						AppGlobalString.selectColor = colorRect;
						colorPalette.toFront();
						// The palette is added last to the root's children, so it paints above the
						// nodes added before it.
						root.getChildren().add(colorPalette);

						// Scene position minus local position gives the picker's scene origin. For
						// a click at sceneY 300 and local y 8, the palette's top is at 292 + 18 =
						// 310.
						colorPalette.setTranslateX(e.getSceneX() - e.getX());
						colorPalette.setTranslateY(e.getSceneY() - e.getY() + 18);
						AppGlobalString.openColorPickerFlag = true;
						// Each open appends the swatch again, so opening the same picker twice
						// leaves it in the list twice.
						AppGlobalString.colorPicker.add(AppGlobalString.selectColor);
					} else {
						// This removes the palette recorded in colorNode, which may belong to
						// another picker. A second click is then needed to open this picker's own
						// palette.
						root.getChildren().remove(AppGlobalString.colorNode);
						AppGlobalString.openColorPickerFlag = false;
					}
				} 
			}
		};
	}
}
