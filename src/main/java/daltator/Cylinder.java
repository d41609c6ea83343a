/*
 * Draws a cylinder gauge: a gray rim ellipse at the top, a liquid path whose upper edge sits at
 * the fill level, a surface ellipse at that level, and a translucent gray-stroked body outline
 * drawn over them all. Every shape's geometry is bound to width, height, rx, ry and percent, so
 * changing those moves the shapes without rebuilding them. Colors are handled differently:
 * changeColor builds new gradients and stores them in fillPaint and surfacePaint, and the shapes
 * are bound to those two properties. Changes to percent, a nonzero integerCount and changes to the
 * inherited status all trigger changeColor.
 */
package daltator;

import java.util.ArrayList;
import java.util.List;

import javafx.beans.binding.Bindings;
import javafx.beans.property.DoubleProperty;
import javafx.beans.property.FloatProperty;
import javafx.beans.property.IntegerProperty;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleDoubleProperty;
import javafx.beans.property.SimpleFloatProperty;
import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.scene.Group;
import javafx.scene.Node;
import javafx.scene.paint.Color;
import javafx.scene.paint.CycleMethod;
import javafx.scene.paint.LinearGradient;
import javafx.scene.paint.Stop;
import javafx.scene.shape.ArcTo;
import javafx.scene.shape.Ellipse;
import javafx.scene.shape.MoveTo;
import javafx.scene.shape.Path;
import javafx.scene.shape.VLineTo;

public class Cylinder extends BasePart {

	/**
	 * Offsets of the whole drawing; the constructor binds the group's layoutX and layoutY to these
	 * two values.
	 */
	public FloatProperty x = new SimpleFloatProperty(0f);
	public FloatProperty y = new SimpleFloatProperty(0f);
	public DoubleProperty width = new SimpleDoubleProperty(40);
	public DoubleProperty height = new SimpleDoubleProperty(70);
	public StringProperty propertyName = new SimpleStringProperty("");
	/**
	 * Threshold color slot: changeColor passes it to ConfigTool.updateThresholdNodeColor and then
	 * paints with its value whenever that value is non-null, so a color left here from an earlier
	 * call is still used.
	 */
	public ObjectProperty objColor = new SimpleObjectProperty();
	Ellipse ellipse;
	Ellipse ellipse2;

	/**
	 * Radii shared by every ellipse and arc. The constructor sets them once from width (40 gives
	 * 20 and 5), so they do not follow later width changes.
	 */
	public FloatProperty rx = new SimpleFloatProperty(0f);
	public FloatProperty ry = new SimpleFloatProperty(0f);
	/**
	 * Fill fraction; the liquid level lies at y = (1 - percent) * height.
	 */
	public DoubleProperty percent = new SimpleDoubleProperty(0) {
		@Override
		protected void invalidated() {
			// Only the upper bound is clamped, and negative values pass through; setting 1 here
			// invalidates the property again, so changeColor runs with the clamped value.
			if (percent.getValue() > 1d) {
				percent.setValue(1d);
			}
			changeColor();
		}
	};

	LinearGradient linearGradient, linearGradient2;
	Color color;

	Path path;
	Path path2;
	public ObjectProperty fillPaint = new SimpleObjectProperty();
	public ObjectProperty surfacePaint = new SimpleObjectProperty();
	/**
	 * Acts as a repaint trigger: only nonzero values call changeColor, so resetting it to 0 leaves
	 * the current colors in place.
	 */
	public IntegerProperty integerCount = new SimpleIntegerProperty(0) {
		@Override
		protected void invalidated() {
			if (integerCount.getValue().intValue() != 0) {
				changeColor();
			}
		}
	};

	/**
	 * Creates the shapes and their first paints; the constructor must call it first, because the
	 * shape fields stay null until it runs.
	 */
	public void initNode() {
		ellipse = new Ellipse();
		ellipse.setFill(Color.TRANSPARENT);
		ellipse.setStroke(Color.GRAY);
		// Centered horizontally at width/2 with its center at y 0, so the transparent ellipse
		// outlines the top rim.
		ellipse.centerXProperty().bind(width.divide(2));
		ellipse.setCenterY(0d);
		ellipse.radiusXProperty().bind(rx);
		ellipse.radiusYProperty().bind(ry);

		path = new Path();

		// Bound rather than set, so each new gradient that changeColor stores in fillPaint
		// repaints the liquid at once.
		path.fillProperty().bind(fillPaint);
		path.setStroke(Color.TRANSPARENT);

		MoveTo moveTo = new MoveTo();
		moveTo.setX(0d);
		// Liquid level, e.g. percent 0.3 and height 70 give 0.7 * 70 = 49; at percent 0 the level
		// equals height and the liquid path has no height.
		moveTo.yProperty().bind(Bindings.subtract(1, percent).multiply(height));

		ArcTo arcTo = new ArcTo();
		arcTo.xProperty().bind(width);
		arcTo.yProperty().bind(Bindings.subtract(1, percent).multiply(height));
		arcTo.radiusXProperty().bind(rx);
		arcTo.radiusYProperty().bind(ry);

		// The two arcs run in opposite directions with opposite sweep flags, so both curve to the
		// same side, and the upper and lower edges match.
		arcTo.setSweepFlag(false);

		VLineTo vLineTo = new VLineTo();
		vLineTo.yProperty().bind(height);

		ArcTo arcTo2 = new ArcTo();
		arcTo2.setX(0d);
		arcTo2.yProperty().bind(height);
		arcTo2.radiusXProperty().bind(rx);
		arcTo2.radiusYProperty().bind(ry);

		arcTo2.setSweepFlag(true);

		VLineTo vLineTo2 = new VLineTo();
		// Returns to the starting level, which closes the outline without a ClosePath element.
		vLineTo2.yProperty().bind(Bindings.subtract(1, percent).multiply(height));
		path.getElements().add(moveTo);
		path.getElements().add(arcTo);
		path.getElements().add(vLineTo);
		path.getElements().add(arcTo2);
		path.getElements().add(vLineTo2);

		ellipse2 = new Ellipse();
		ellipse2.fillProperty().bind(surfacePaint);
		ellipse2.centerXProperty().bind(width.divide(2));
		// Follows the same level binding as the liquid path, so the surface ellipse stays on top
		// of the liquid.
		ellipse2.centerYProperty().bind(Bindings.subtract(1, percent).multiply(height));
		ellipse2.radiusXProperty().bind(rx);
		ellipse2.radiusYProperty().bind(ry);

		List<Stop> lgList = new ArrayList<>();
		Stop lg1 = new Stop(0d, Color.TRANSPARENT);

		// Translucent gray highlight at 0.4 between two transparent ends, giving the body its
		// glass look.
		Stop lg2 = new Stop(0.4d, Color.rgb(200, 200, 200, 0.45));
		Stop lg3 = new Stop(1d, Color.TRANSPARENT);

		lgList.add(lg1);
		lgList.add(lg2);
		lgList.add(lg3);

		// Absolute coordinates (proportional is false) read from width and height at this moment,
		// running horizontally from x 0 to width/2; this glass gradient is never rebuilt.
		LinearGradient lg = new LinearGradient(0, height.getValue(), width.divide(2).getValue(), height.getValue(),
				false, CycleMethod.NO_CYCLE, lgList);

		// Full body outline from y 0 to height, added to the group last so it is drawn above the
		// liquid and the surface.
		path2 = new Path();

		path2.setFill(lg);
		path2.setStroke(Color.GRAY);

		MoveTo moveTo2 = new MoveTo();
		moveTo2.setX(0d);
		moveTo2.setY(0D);

		ArcTo arcTo22 = new ArcTo();
		arcTo22.xProperty().bind(width);
		arcTo22.setY(0D);
		arcTo22.radiusXProperty().bind(rx);
		arcTo22.radiusYProperty().bind(ry);

		arcTo22.setSweepFlag(false);

		VLineTo vLineTo22 = new VLineTo();
		vLineTo22.yProperty().bind(height);

		ArcTo arcTo21 = new ArcTo();
		arcTo21.setX(0d);
		arcTo21.yProperty().bind(height);
		arcTo21.radiusXProperty().bind(rx);
		arcTo21.radiusYProperty().bind(ry);

		arcTo21.setSweepFlag(true);

		VLineTo vLineTo21 = new VLineTo();
		vLineTo21.setY(0D);
		path2.getElements().add(moveTo2);
		path2.getElements().add(arcTo22);
		path2.getElements().add(vLineTo22);
		path2.getElements().add(arcTo21);
		path2.getElements().add(vLineTo21);
		// 圆柱体填充部分的渐变
		List<Stop> list = new ArrayList<>();
		Stop stop1;
		// Color bands: percent in (0, 0.5) gives green, [0.5, 0.75) gives yellow, and everything
		// else gives red, including 0. When the constructor calls this method, percent still holds
		// its default 0, so the fill starts red.
		if (percent.getValue() > 0 && percent.getValue() < 0.5) {
			stop1 = new Stop(0d, Color.DARKGREEN);

		} else if ((percent.getValue() >= 0.5) && (percent.getValue() < 0.75)) {
			stop1 = new Stop(0d, Color.YELLOWGREEN);

		} else {
			stop1 = new Stop(0d, Color.RED);
		}

		Stop stop2;
		if (percent.getValue() > 0 && percent.getValue() < 0.5) {
			stop2 = new Stop(0.4d, Color.LINEN);

		} else if ((percent.getValue() >= 0.5) && (percent.getValue() < 0.75)) {
			stop2 = new Stop(0.4d, Color.YELLOW);

		} else {
			stop2 = new Stop(0.4d, Color.RED);
		}

		Stop stop3;
		if (percent.getValue() > 0 && percent.getValue() < 0.5) {
			stop3 = new Stop(1d, Color.DARKGREEN);

		} else if ((percent.getValue() >= 0.5) && (percent.getValue() < 0.75)) {
			stop3 = new Stop(1d, Color.YELLOWGREEN);

		} else {
			stop3 = new Stop(1d, Color.RED);
		}

		list.add(stop1);
		list.add(stop2);
		list.add(stop3);

		linearGradient = new LinearGradient(0, height.getValue(), width.divide(2).getValue(), height.getValue(), false,
				CycleMethod.NO_CYCLE, list);
		fillPaint.setValue(linearGradient);

		// 液面椭圆的渐变
		List<Stop> list2 = new ArrayList<>();
		Stop stop21;
		// Unlike the fill, the surface has a fourth case: percent at 0 or below falls through to
		// gray.
		if (percent.getValue() > 0 && percent.getValue() < 0.5) {
			stop21 = new Stop(0d, Color.DARKGREEN);

		} else if ((percent.getValue() >= 0.5) && (percent.getValue() < 0.75)) {
			stop21 = new Stop(0d, Color.YELLOWGREEN);

		} else if (percent.getValue() >= 0.75) {
			stop21 = new Stop(0d, Color.RED);
		} else {
			stop21 = new Stop(0d, Color.GRAY);
		}

		Stop stop22;
		if (percent.getValue() > 0 && percent.getValue() < 0.5) {
			stop22 = new Stop(0.6d, Color.LINEN);

		} else if ((percent.getValue() >= 0.5) && (percent.getValue() < 0.75)) {
			stop22 = new Stop(0.6d, Color.YELLOW);

		} else if (percent.getValue() >= 0.75) {
			stop22 = new Stop(0.6d, Color.ORANGE);
		} else {
			stop22 = new Stop(0.6d, Color.GRAY);
		}

		Stop stop23;
		if (percent.getValue() > 0 && percent.getValue() < 0.5) {
			stop23 = new Stop(1d, Color.DARKGREEN);

		} else if ((percent.getValue() >= 0.5) && (percent.getValue() < 0.75)) {
			stop23 = new Stop(1d, Color.YELLOWGREEN);

		} else if (percent.getValue() >= 0.75) {
			stop23 = new Stop(1d, Color.RED);
		} else {
			stop23 = new Stop(1d, Color.GRAY);
		}

		list2.add(stop21);
		list2.add(stop22);
		list2.add(stop23);

		// Diagonal gradient from (0, height/4) to (2/3 width, height), e.g. 40 by 70 gives (0,
		// 17.5) to (26.67, 70); changeColor starts it at height/8 instead.
		linearGradient2 = new LinearGradient(0, height.divide(4).getValue(), width.multiply(2).divide(3).getValue(),
				height.getValue(), false, CycleMethod.NO_CYCLE, list2);
		surfacePaint.setValue(linearGradient2);

		// status is inherited from BasePart; each change recolors both paints.
		status.addListener(new ChangeListener() {

			@Override
			public void changed(ObservableValue observable, Object oldValue, Object newValue) {
				changeColor();
			}

		});
	}

	/**
	 * Picks one base color, then rebuilds both gradients from the current width and height; it
	 * runs when percent changes, when integerCount becomes nonzero and when status changes.
	 */
	public void changeColor() {

		Color color = GetStatusColor(status.getValue());
		
		// Keyed by propertyName; without an entry, or with an empty name, the status color stays
		// in use.
		List<String> nodeThreshold = (List<String>) AppGlobalString.cacheThresholdsMap.get(propertyName.getValue());
		if (nodeThreshold != null) {
			if (!propertyName.getValue().equals("")) {
				ConfigTool.updateThresholdNodeColor(nodeThreshold,objColor, propertyName.getValue(), percent, "%");
				if(objColor.getValue()!=null){
					color=(Color)objColor.getValue();
				}
			}
		}

		// 颜色分量为0~1，换算为0~255后提亮10%
		double r = color.getRed() * 255 * 1.1 > 255 ? 255 : color.getRed() * 255 * 1.1;
		// Example: a green component of 0.5 gives 140.25, which the cast truncates to 140; a
		// component of 0.95 gives 266.5 and is capped at 255. Color.rgb yields full opacity
		// whatever the base color's opacity is.
		double g = color.getGreen() * 255 * 1.1 > 255 ? 255 : color.getGreen() * 255 * 1.1;
		double b = color.getBlue() * 255 * 1.1 > 255 ? 255 : color.getBlue() * 255 * 1.1;
		Color color2 = Color.rgb((int) r, (int) g, (int) b);

		// All three stops share one color, so the liquid is a flat fill kept in gradient form.
		Stop st1 = new Stop(0d, color);
		Stop st2 = new Stop(0.4d, color);
		Stop st3 = new Stop(1d, color);

		List<Stop> lt = new ArrayList<>();
		lt.add(st1);
		lt.add(st2);
		lt.add(st3);
		linearGradient = new LinearGradient(0, height.getValue(), width.divide(2).getValue(), height.getValue(), false,
				CycleMethod.NO_CYCLE, lt);

		fillPaint.setValue(linearGradient);

		Stop stp1 = new Stop(0d, color);
		// The brightened shade sits at 0.6 between two base-color ends, giving the surface a
		// sheen.
		Stop stp2 = new Stop(0.6d, color2);
		Stop stp3 = new Stop(1d, color);

		List<Stop> lst2 = new ArrayList<>();
		lst2.add(stp1);
		lst2.add(stp2);
		lst2.add(stp3);

		linearGradient2 = new LinearGradient(0, height.divide(8).getValue(), width.multiply(2).divide(3).getValue(),
				height.getValue(), false, CycleMethod.NO_CYCLE, lst2);
		surfacePaint.setValue(linearGradient2);
	}

	/**
	 * initNode must run before rx and ry are set: the arcs and ellipses are already bound to them,
	 * so these values reach every shape.
	 */
	public Cylinder() {
		initNode();
		rx.setValue(width.divide(2).getValue());
		ry.setValue(width.divide(8).getValue());

		Group group = new Group();
		group.layoutXProperty().bind(x);
		group.layoutYProperty().bind(y);
		// Order sets the painting order: the rim comes first, and path2 is painted over the liquid
		// and the surface.
		group.getChildren().addAll(ellipse, path, ellipse2, path2);

		getChildren().add(group);
	}

}
