/*
 * Keeps a scrolling trace of recent values as a polyline: each seedValue call maps a value to a y
 * coordinate, shifts every stored x left by pointInterval and appends the new point at the right
 * edge. linePoints holds alternating x and y values and is copied into the polyline after each
 * call.
 */
package daltator;

import java.util.ArrayList;
import java.util.List;

import javafx.beans.binding.Bindings;
import javafx.beans.property.DoubleProperty;
import javafx.beans.property.IntegerProperty;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleDoubleProperty;
import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.scene.Group;
import javafx.scene.Parent;
import javafx.scene.paint.Color;
import javafx.scene.shape.Polyline;

/*
 * 类描述：柱状折线图形节点
 */
public class SVxLine extends Parent {

    DoubleProperty width = new SimpleDoubleProperty(0) {
        protected void invalidated() {
            // Example: width 68.27 with interval 5 gives 14 points.
            pointCount.setValue(Math.round(width.getValue().doubleValue() / pointInterval));
        }
    };
    DoubleProperty height = new SimpleDoubleProperty(0);
    ObjectProperty lineColor = new SimpleObjectProperty(Color.WHITE);
    List<Double> linePoints = new ArrayList<Double>();
    DoubleProperty max = new SimpleDoubleProperty(100);
    DoubleProperty min = new SimpleDoubleProperty(0);
    IntegerProperty pointCount = new SimpleIntegerProperty(0);
    int pointInterval = 5;
    Polyline pl;

    public SVxLine() {
        linePoints.clear();
        Group group = new Group();
        pl = new Polyline();
        pl.setStrokeWidth(0.5);
        pl.strokeProperty().bind(lineColor);
        pl.getPoints().addAll(linePoints);
        group.getChildren().add(pl);
        getChildren().add(group);
    }

    public void seedValue(double val) {
        double y = 0;
        if (val > max.getValue()) {
            y = 0;
        } else if (val < min.getValue()) {
            y = height.getValue();
        } else {
            // y grows downward: above max gives 0, below min gives height, otherwise height - val
            // / max * height, so max 100 and height 16 turn 25 into 12.
            y = height.subtract(Bindings.divide(val, max).multiply(height)).getValue();
        }
        int size = linePoints.size();
        //判断当前线段数据有多少,超过最大点数时移除最早的一个点
        if (size > pointCount.multiply(2).getValue()) {
            linePoints.remove(0);
            linePoints.remove(0);
        }
        size = linePoints.size();
        for (int i = 0; i < size; i++) {
            if (i % 2 == 0) {
                linePoints.set(i, linePoints.get(i) - pointInterval);
            }
        }
        linePoints.add(width.getValue());
        linePoints.add(y);
        pl.getPoints().clear();
        pl.getPoints().addAll(linePoints);
    }

}
