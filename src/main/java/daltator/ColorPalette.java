/*
 * Builds a fixed-size colour palette: a shaded background, a swatch and a read-only text field
 * showing the shared selected colour, and a 20-by-9 grid of Cell nodes filled from a table of hex
 * colours. The selected colour and its text come from properties held in AppGlobalString, so every
 * palette shows the same selection. The x and y properties move the whole palette. When the mouse
 * leaves the palette, it calls Cell's static removeColorPicker.
 */
package daltator;

import javafx.beans.property.DoubleProperty;
import javafx.beans.property.SimpleDoubleProperty;
import javafx.event.EventHandler;
import javafx.scene.Group;
import javafx.scene.Parent;
import javafx.scene.control.TextField;
import javafx.scene.input.MouseEvent;
import javafx.scene.paint.Color;
import javafx.scene.shape.Line;
import javafx.scene.shape.Rectangle;

public class ColorPalette extends Parent {
	// color
	String[] color = { "000000", "333333", "666666", "999999", "CCCCCC",
			"FFFFFF", "FF0000", "00FF00", "0000FF", "000000", "000000",
			"000000", "000000", "000000", "000000", "000000", "000000",
			"000000", "000000", "000033", "000066", "000099", "0000CC",
			"0000FF", "990000", "990033", "990066", "003300", "003333",
			"003366", "003399", "0033CC", "0033FF", "993300", "993333",
			"993366", "006600", "006633", "006666", "006699", "0066CC",
			"0066FF", "996600", "996633", "996666", "009900", "009933",
			"009966", "009999", "0099CC", "0099FF", "999900", "999933",
			"999966", "00CC00", "00CC33", "00CC66", "00CC99", "00CCCC",
			"00CCFF", "99CC00", "99CC33", "99CC66", "00FF00", "00FF33",
			"00FF66", "00FF99", "00FFCC", "00FFFF", "99FF00", "99FF33",
			"99FF66", "330000", "330033", "330066", "330099", "3300CC",
			"3300FF", "CC0000", "CC0033", "CC0066", "333300", "333333",
			"333366", "333399", "3333CC", "3333FF", "CC3300", "CC3333",
			"CC3366", "336600", "336633", "336666", "336699", "3366CC",
			"3366FF", "CC6600", "CC6633", "CC6666", "339900", "339933",
			"339966", "339999", "3399CC", "3399FF", "CC9900", "CC9933",
			"CC9966", "33CC00", "33CC33", "33CC66", "33CC99", "33CCCC",
			"33CCFF", "CCCC00", "CCCC33", "CCCC66", "33FF00", "33FF33",
			"33FF66", "33FF99", "33FFCC", "33FFFF", "CCFF00", "CCFF33",
			"CCFF66", "660000", "660033", "660066", "660099", "6600CC",
			"6600FF", "FF0000", "FF0033", "FF0066", "663300", "663333",
			"663366", "663399", "6633CC", "6633FF", "FF3300", "FF3333",
			"FF3366", "666600", "666633", "666666", "666699", "6666CC",
			"6666FF", "FF6600", "FF6633", "FF6666", "669900", "669933",
			"669966", "669999", "6699CC", "6699FF", "FF9900", "FF9933",
			"FF9966", "66CC00", "66CC33", "66CC66", "66CC99", "66CCCC",
			"66CCFF", "FFCC00", "FFCC33", "FFCC66", "66FF00", "66FF33",
			"66FF66", "66FF99", "66FFCC", "66FFFF", "FFFF00", "FFFF33",
			"FFFF66" };

	// palette position
	DoubleProperty x = new SimpleDoubleProperty(0);
	DoubleProperty y = new SimpleDoubleProperty(0);

	/**
	 * The grid fits inside this box: 20 columns at 12 each plus the 4 offset reach 244 of 249, and
	 * 9 rows at 12 below the 34 offset reach 142 of 152.
	 */
	double width = 249;
	double height = 152;

	private Group group = new Group();
	// border
	private Rectangle rec = new Rectangle();

	public ColorPalette() {
		rec.setWidth(width);
		rec.setHeight(height + 5);

		Rectangle selColorRect = new Rectangle();
		// The fill and the text below are bound to shared properties, so they follow any change to
		// the global selection and cannot be set here.
		selColorRect.fillProperty().bind(AppGlobalString.selectedColor);

		TextField selColorText = new TextField();
		selColorText.textProperty().bind(AppGlobalString.selectedColorTxt);

		// The index walks the colour table column by column: the cell at column c, row r takes
		// color[c * 9 + r]. The loops read 180 entries, so a shorter table throws
		// ArrayIndexOutOfBoundsException.
		int index = 0;
		Group grid = new Group();
		for (int col = 0; col < 20; col++) {
			for (int row = 0; row < 9; row++) {
				Cell cell = new Cell();
				// Positions are multiples of 12; for column 3, row 2 this sets row 24 and col 36
				// and uses color[29].
				cell.row.setValue(row * 12);
				cell.col.set(col * 12);
				cell.colorStr.set("#" + color[index]);
				// Color.web parses the "#RRGGBB" string built on the line above; a malformed table
				// entry makes it throw IllegalArgumentException.
				cell.color.setValue(Color.web(cell.colorStr.getValue()));
				grid.getChildren().add(cell);

				index++;
			}
		}

		Rectangle bgRect = new Rectangle();
		bgRect.setFill(Color.web("#E7E8E9"));
		bgRect.setStroke(Color.web("#A5A9AE"));
		bgRect.setWidth(width);
		bgRect.setHeight(height);

		Rectangle borderRect = new Rectangle();
		borderRect.setFill(Color.TRANSPARENT);
		borderRect.setStroke(Color.WHITE);
		borderRect.setWidth(width - 2);
		borderRect.setHeight(height - 2);
		borderRect.setX(1);
		borderRect.setY(1);

		selColorRect.setWidth(45);
		selColorRect.setHeight(24);
		selColorRect.setX(4);
		selColorRect.setY(6);

		// This group sits at the same 4,6 offset as the swatch, so the lines use the swatch's own
		// coordinates. Grey top and left edges and white right and bottom edges give the swatch an
		// inset look.
		Group selColorBorder = new Group();
		selColorBorder.setTranslateX(4);
		selColorBorder.setTranslateY(6);
		Line line = new Line();

		line.setStartX(0);
		line.setStartY(0);

		line.setEndX(selColorRect.getWidth());
		line.setEndY(0);
		line.setStroke(Color.web("#999999"));
		selColorBorder.getChildren().add(line);

		line = new Line();
		line.setStartX(0);
		line.setStartY(0);
		line.setEndX(0);
		line.setEndY(selColorRect.getHeight());
		line.setStroke(Color.web("#999999"));
		selColorBorder.getChildren().add(line);

		line = new Line();
		line.setStartX(selColorRect.getWidth());
		line.setStartY(0);
		line.setEndX(selColorRect.getWidth());
		line.setEndY(selColorRect.getHeight());
		line.setStroke(Color.WHITE);
		selColorBorder.getChildren().add(line);

		line = new Line();
		line.setStartX(0);
		line.setStartY(selColorRect.getHeight());
		line.setEndX(selColorRect.getWidth());
		line.setEndY(selColorRect.getHeight());
		line.setStroke(Color.WHITE);
		selColorBorder.getChildren().add(line);

		// The field starts 4 past the swatch's right edge (8 + 45 = 53). Its text is bound, so it
		// is made read-only and is skipped by focus traversal.
		selColorText.setTranslateX(8 + selColorRect.getWidth());
		selColorText.setTranslateY(6);
		selColorText.setFocusTraversable(false);
		selColorText.setEditable(false);

		grid.setTranslateX(4);
		// The grid starts 10 below the top of the 24-high swatch, at y = 34.
		grid.setTranslateY(10 + selColorRect.getHeight());

		// Children are painted in list order, so the background goes first and the text field is
		// drawn last.
		group.getChildren().addAll(bgRect, borderRect, selColorRect,
				selColorBorder, grid, selColorText);

		// The bindings make the x and y properties the only way to move the group; calling
		// setTranslateX or setTranslateY on it directly would throw.
		group.translateXProperty().bind(x);
		group.translateYProperty().bind(y);

		this.getChildren().add(group);
		
		// The handler is on the palette node itself, so moving between grid cells does not fire
		// it; only leaving the palette's bounds does.
		this.setOnMouseExited(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent event) {
				Cell.removeColorPicker();
			}
		});
	}
}
