/*
 * Draws a titled panel into group: a rounded border rectangle, a filled header shape with an
 * outline, a title Text, a separator line, and a VBox below that holds the added controls. All
 * geometry is bound to the inherited width and height and to lineY, so the drawing follows resizes
 * and title changes. A listener on the title text sets lineY from the text's height, which moves
 * the header's lower edge and the separator. addControl sizes BasePart children and registers Bar,
 * CounterEllipse and DiskCylinder controls in AppGlobalString.nodes by propertyName. addLine and
 * addEmptyTextControl insert spacer rows.
 */
package daltator;

import javafx.beans.property.DoubleProperty;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleDoubleProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.geometry.Pos;
import javafx.scene.Group;
import javafx.scene.Node;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.scene.shape.Arc;
import javafx.scene.shape.ArcTo;
import javafx.scene.shape.ArcType;
import javafx.scene.shape.ClosePath;
import javafx.scene.shape.Line;
import javafx.scene.shape.LineTo;
import javafx.scene.shape.MoveTo;
import javafx.scene.shape.Path;
import javafx.scene.shape.PathElement;
import javafx.scene.shape.Rectangle;
import javafx.scene.text.Font;
import javafx.scene.text.Text;

public class Panel extends BasePart {
    public DoubleProperty x = new SimpleDoubleProperty(0);
    public DoubleProperty y = new SimpleDoubleProperty(0);
    /**
     * Used as both the arc width and arc height of the border rectangle.
     */
    public DoubleProperty corner = new SimpleDoubleProperty(25); //面板圆角
    /**
     * The y of the header's lower edge; it starts at 20 and is recomputed only when the title text
     * changes.
     */
    public DoubleProperty lineY = new SimpleDoubleProperty(20);
    public StringProperty name = new SimpleStringProperty("Untitled");
    public ObjectProperty font = new SimpleObjectProperty(new Font("SimSun", 14));  //面板抬头字体
    public ObjectProperty lineColor = new SimpleObjectProperty(Color.rgb(90, 96, 120)); //线颜色
    public ObjectProperty fontColor = new SimpleObjectProperty(Color.rgb(172, 192, 255)); //面板字体颜色
    public ObjectProperty fillColor = new SimpleObjectProperty(Color.rgb(43, 43, 58)); //面板阴影颜色
    public ObjectProperty outlineColor = new SimpleObjectProperty(Color.rgb(89, 89, 124)); //面板边框颜色
    public StringProperty groupName = new SimpleStringProperty("");

    private VBox vbox;
    private Text text;

    public Group group = new Group();

    //根据索引得到VBox里的控件
    public Node getControlByIndex(int index) {
        // Out-of-range indexes return null instead of throwing. Indexes count every VBox child,
        // including the spacer texts and lines added by addLine and addEmptyTextControl.
        if (index < 0) return null;
        if (index >= vbox.getChildren().size()) return null;

        return vbox.getChildren().get(index);
    }

    //在Box中添加一行间隔
    public void addLine() {
        // Adds three children (blank text, full-width line, blank text), so later control indexes
        // shift by three.
        Line child = new Line();
        child.setStartX(0);
        child.setStartY(0);
        child.endXProperty().bind(width);
        child.setEndY(0);
        child.strokeProperty().bind(lineColor);
        child.setStrokeWidth(1);
        if (child instanceof Line) {
            Text interval = new Text();
            interval.setText("   ");
            interval.setFill(Color.rgb(22, 22, 22));
            vbox.getChildren().add(interval);

            vbox.getChildren().add(child);

            interval = new Text();
            interval.setText("   ");
            interval.setFill(Color.rgb(22, 22, 22));
            vbox.getChildren().add(interval);
        }
    }

    //为面板添加控件
    public void addControl(Node child) {
        if (child instanceof BasePart) {
            BasePart obj = (BasePart)child;
            // Width is copied once, not bound: a 300-wide panel gives the child 290, and later
            // resizes do not update it.
            obj.width.setValue(width.subtract(10).getValue());
        }
        vbox.getChildren().add(child);

        //有的控件可能会设置查询条件，如Bar,CounterEllipse,DiskCylinder ....
        if (child instanceof Bar) {
            Bar bar = (Bar)child;
            AppGlobalString.nodes.put(bar.propertyName.getValue(), bar);
        } else if (child instanceof CounterEllipse) {
            CounterEllipse counterEllipse = (CounterEllipse)child;
            AppGlobalString.nodes.put(counterEllipse.propertyName.getValue(), counterEllipse);
        } else if (child instanceof HBox) {
            HBox hbox = (HBox)child;
            // Only the HBox's first child is checked, so the HBox must have at least one child for
            // get(0) to succeed.
            if (hbox.getChildren().get(0) instanceof DiskCylinder) {
                DiskCylinder diskCylinder = (DiskCylinder)hbox.getChildren().get(0);
                AppGlobalString.nodes.put(diskCylinder.propertyName.getValue(), diskCylinder);
            }
        } else if (child instanceof VBox) {
            // Every direct child of the VBox is checked; nested boxes are not searched.
            VBox vbox = (VBox)child;
            for(int i=0;i<vbox.getChildren().size();i++) {
                if (vbox.getChildren().get(i) instanceof DiskCylinder) {
                    DiskCylinder diskCylinder = (DiskCylinder)vbox.getChildren().get(i);
                    AppGlobalString.nodes.put(diskCylinder.propertyName.getValue(), diskCylinder);
                }
            }
        }
    }

    //为面板添加空控件
    public void addEmptyTextControl(int count) {
        // Each iteration adds one spacer row holding a full-width space; a count of zero or less
        // adds nothing.
        for(int i=0;i<count;i++) {
            Text interval = new Text();
            interval.setText("　");
            interval.setFill(Color.rgb(22, 22, 22));
            vbox.getChildren().add(interval);
        }
    }

    public Panel() {
        //----------------控件头
        Rectangle rec = new Rectangle();
        rec.setFill(Color.TRANSPARENT);
        rec.strokeProperty().bind(lineColor); //边框颜色
        rec.setStrokeWidth(2);
        rec.widthProperty().bind(width);
        rec.heightProperty().bind(height);
        rec.arcWidthProperty().bind(corner);
        rec.arcHeightProperty().bind(corner);
        group.getChildren().add(rec);

        //控件头内背景颜色
        Path path = new Path();
        path.fillProperty().bind(fillColor);
        path.setTranslateX(3);
        path.setTranslateY(3);
        MoveTo mt = new MoveTo();
        mt.setX(0);
        mt.yProperty().bind(lineY);
        LineTo lt = new LineTo(0, 10);
        ArcTo at = new ArcTo();
        at.setX(10);
        at.setY(0);
        at.setRadiusX(10);
        at.setRadiusY(10);
        at.setSweepFlag(true);
        LineTo lt1 = new LineTo();
        lt1.xProperty().bind(width.subtract(16));
        lt1.setY(0);
        ArcTo at1 = new ArcTo();
        at1.xProperty().bind(width.subtract(6));
        at1.setY(10);
        at1.setRadiusX(10);
        at1.setRadiusY(10);
        at1.setSweepFlag(true);
        LineTo lt2 = new LineTo();
        lt2.xProperty().bind(width.subtract(6));
        lt2.yProperty().bind(lineY);
        path.getElements().addAll(mt, lt, at, lt1, at1, lt2, new ClosePath());
        group.getChildren().add(path);

        //画外边框
        //左侧竖线
        Line line = new Line();
        line.setTranslateX(3);
        line.setTranslateY(3);
        line.strokeProperty().bind(outlineColor);
        line.setStrokeWidth(1);
        line.setStartX(0);
        line.startYProperty().bind(lineY);
        line.setEndX(0);
        line.setEndY(10);
        group.getChildren().add(line);

        //左上圆弧
        Arc arc = new Arc();
        arc.setTranslateX(3);
        arc.setTranslateY(3);
        arc.setCenterX(10);
        arc.setCenterY(10);
        arc.setRadiusX(10);
        arc.setRadiusY(10);
        // Start 90 and length 90 draw the quarter circle from top to left around (10, 10), forming
        // the top-left corner.
        arc.setStartAngle(90);
        arc.setLength(90);
        arc.setType(ArcType.OPEN);
        arc.strokeProperty().bind(outlineColor);
        arc.setStrokeWidth(1);
        arc.setFill(null);
        group.getChildren().add(arc);

        //顶部横线
        line = new Line();
        line.setTranslateX(3);
        line.setTranslateY(3);
        line.strokeProperty().bind(outlineColor);
        line.setStrokeWidth(1);
        line.setStartX(10);
        line.setStartY(0);
        line.endXProperty().bind(width.subtract(15));
        line.setEndY(0);
        group.getChildren().add(line);

        //右上圆弧
        arc = new Arc();
        // Start 360 and length 90 draw the quarter from right to top. With width 200 the centre
        // lands at x 187, so the arc's right end at 197 meets the right vertical line, which is
        // placed at width-3.
        arc.translateXProperty().bind(width.subtract(24));
        arc.setTranslateY(3);
        arc.setCenterX(11);
        arc.setCenterY(10);
        arc.setRadiusX(10);
        arc.setRadiusY(10);
        arc.setStartAngle(360);
        arc.setLength(90);
        arc.setType(ArcType.OPEN);
        arc.strokeProperty().bind(outlineColor);
        arc.setStrokeWidth(1);
        arc.setFill(null);
        group.getChildren().add(arc);

        //右侧竖线
        line = new Line();
        line.translateXProperty().bind(width.subtract(3));
        line.setTranslateY(3);
        line.strokeProperty().bind(outlineColor);
        line.setStrokeWidth(0.8);
        line.setStartX(0);
        line.startYProperty().bind(lineY);
        line.setEndX(0);
        line.setEndY(10);
        group.getChildren().add(line);

        text = new Text();
        text.setTranslateX(15);
        text.setTranslateY(18);
        text.textProperty().bind(name);
        text.fontProperty().bind(font);
        text.strokeProperty().bind(fontColor);
        text.fillProperty().bind(fontColor);
        text.setStrokeWidth(0.1);
        // Fires only on a change of name, so lineY stays 20 until the first rename; a title 16
        // high then gives lineY 21.
        text.textProperty().addListener(new ChangeListener() {
            public void changed(ObservableValue observable, Object oldValue, Object newValue) {
                lineY.setValue(text.getLayoutBounds().getHeight() + 5);
            }
        });
        group.getChildren().add(text);

        line = new Line();
        line.setStartX(0);
        // Drawn at lineY+3 to match the 3-pixel shift of the header shapes, and it spans the full
        // width.
        line.startYProperty().bind(lineY.add(3));
        line.endXProperty().bind(width);
        line.endYProperty().bind(lineY.add(3));
        line.strokeProperty().bind(lineColor);
        line.setStrokeWidth(1);
        group.getChildren().add(line);

        vbox = new VBox();
        vbox.setLayoutX(0);
        // Fixed at 28 whatever lineY is, and its height is bound to height minus the same 28.
        vbox.setLayoutY(28);
        vbox.prefWidthProperty().bind(width);
        vbox.prefHeightProperty().bind(height.subtract(28));
        // Negative spacing makes neighbouring rows overlap by one pixel.
        vbox.setSpacing(-1);
        vbox.setAlignment(Pos.TOP_CENTER);
        group.getChildren().add(vbox);
        getChildren().add(group);
    }
}
