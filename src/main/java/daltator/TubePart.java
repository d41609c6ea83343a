/*
 * Draws a thick curved band filled with a radial gradient. A 60-degree pie wedge of radius 100
 * centred at (200,200) has a wedge of radius 60 cut out of it, and each wedge first loses a small
 * triangle built from the angle fields. initNode builds the shapes and binds the fill, and the
 * constructor then wraps the result in a group. The angles and their sines and cosines are field
 * initializers computed once from sAngle's starting value of 0, so assigning sAngle afterwards
 * does not move the geometry. setColor swaps the two colours, and the fill is recomputed from
 * them.
 */
package daltator;

import java.util.ArrayList;
import java.util.List;

import javafx.beans.binding.Bindings;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.scene.Group;
import javafx.scene.Parent;
import javafx.scene.paint.Color;
import javafx.scene.paint.CycleMethod;
import javafx.scene.paint.RadialGradient;
import javafx.scene.paint.Stop;
import javafx.scene.shape.Arc;
import javafx.scene.shape.ArcType;
import javafx.scene.shape.Polygon;
import javafx.scene.shape.Shape;

public class TubePart extends Parent {

    public double sAngle = 0.0;
    ObjectProperty col = new SimpleObjectProperty();
    public ObjectProperty color1 = new SimpleObjectProperty(Color.DARKGREEN);
    public ObjectProperty color2 = new SimpleObjectProperty(Color.LIGHTGREEN);
    RadialGradient rg;
    Arc arc100;
    Arc arc60;
    Polygon p1;
    Polygon p2;
    Shape shape;
    public Group group;
    Shape shape1;
    Shape shape2;
    /**
     * With sAngle at 0 this gives -89 degrees; the three following offsets give -107, 150 and 142
     * degrees.
     */
    double startAngele = sAngle - 89;
    double startAngeleInRadian = startAngele / 180 * Math.PI;
    double sinStart = Math.sin(startAngeleInRadian);
    double cosStart = Math.cos(startAngeleInRadian);
    double startAngele2 = startAngele - 18;
    double startAngele2InRadian = startAngele2 / 180 * Math.PI;
    double sinStart2 = Math.sin(startAngele2InRadian);
    double cosStart2 = Math.cos(startAngele2InRadian);
    double endAngele = sAngle + 150;
    double endAngeleInRadian = endAngele / 180 * Math.PI;
    double sinEnd = Math.sin(endAngeleInRadian);
    double cosEnd = Math.cos(endAngeleInRadian);
    double endAngele2 = endAngele - 8;
    double endAngele2InRadian = endAngele2 / 180 * Math.PI;
    double sinEnd2 = Math.sin(endAngele2InRadian);
    double cosEnd2 = Math.cos(endAngele2InRadian);
    double r100 = 100;
    double r60 = 60;
    double X = 20;
    double Y = 20;
    int len = 60;

    public TubePart() {
        // The shape must exist before it is added to the group, so initNode runs first.
        this.initNode();
        group = new Group();
        group.getChildren().add(shape);
        this.getChildren().add(group);
    }

    public void initNode() {
        // Rebuilt whenever color1 or color2 changes, so setColor and bound colours repaint.
        col.bind(Bindings.createObjectBinding(() -> {
            // The stops lie at 0.6, 0.8 and 1 of radius 100, which is 60, 80 and 100 pixels from
            // the centre. The band therefore starts and ends in color1 and is color2 at its middle
            // radius of 80.
            Stop s1 = new Stop(.6, (Color) color1.getValue());
            Stop s2 = new Stop(.8, (Color) color2.getValue());
            Stop s3 = new Stop(1, (Color) color1.getValue());
            List l = new ArrayList();
            l.add(s1);
            l.add(s2);
            l.add(s3);
            // proportional is false, so the centre (200,200) and radius 100 are in pixels and
            // match the arcs' own centre and outer radius.
            rg = new RadialGradient(
                    0,
                    0,
                    200,
                    200,
                    r100,
                    false,
                    CycleMethod.NO_CYCLE, l);
            return rg;
        }, color1, color2));
        arc100 = new Arc();
        arc100.setCenterX(200);
        arc100.setCenterY(200);
        arc100.setRadiusX(r100);
        arc100.setRadiusY(r100);
        arc100.setStartAngle(sAngle);
        arc100.setLength(len);
        // ROUND closes the arc through the centre into a pie wedge, so removing the smaller wedge
        // leaves only the band between radii 60 and 100.
        arc100.setType(ArcType.ROUND);
        arc60 = new Arc();
        arc60.setCenterX(200);
        arc60.setCenterY(200);
        arc60.setRadiusX(r60);
        arc60.setRadiusY(r60);
        arc60.setLength(len);
        arc60.setType(ArcType.ROUND);
        p1 = new Polygon();
        // Points use the sine for x and the cosine for y around (X, Y). At -89 degrees the outer
        // point is about (20 - 99.98, 20 + 1.75).
        p1.getPoints().addAll(new Double[]{
                    X + r100 * sinStart, Y + r100 * cosStart,
                    X + 82 * sinStart2, Y + 82 * cosStart2,
                    X + r60 * sinStart, Y + r60 * cosStart});
        p2 = new Polygon();
        p2.getPoints().addAll(new Double[]{
                    X + r100 * sinEnd, Y + r100 * cosEnd,
                    X + 80 * sinEnd2, Y + 80 * cosEnd2,
                    X + r60 * sinEnd, Y + r60 * cosEnd
                });
        shape1 = Shape.subtract(arc100, p1);
        shape2 = Shape.subtract(arc60, p2);
        // The result is a new shape, so later changes to the arcs or polygons do not reshape it.
        shape = Shape.subtract(shape1, shape2);
        shape.fillProperty().bind(col);
    }

    public void setColor(Color c1, Color c2) {
        color1.setValue(c1);
        color2.setValue(c2);
    }
}
