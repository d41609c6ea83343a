/*
 * Draws a lit ellipse with a count on it, which shrinks and grows back on a press and a release.
 * Each change of pressed plays a 0.1 s scale animation, forward to 0.9 on press and backward to 1
 * on release. It also lowers count by one and rebuilds the gradient: green while count stays above
 * 0, steel blue to dark red once it reaches 0 or below. Listeners on width and height keep the
 * ellipse radii at half the size and shift the group so the drawing is centred on the node's
 * origin. The public Scale follows the animated scale value.
 */
package daltator;

import java.util.ArrayList;
import java.util.List;

import javafx.animation.Interpolator;
import javafx.animation.KeyFrame;
import javafx.animation.KeyValue;
import javafx.animation.Timeline;
import javafx.beans.InvalidationListener;
import javafx.beans.Observable;
import javafx.beans.property.BooleanProperty;
import javafx.beans.property.DoubleProperty;
import javafx.beans.property.FloatProperty;
import javafx.beans.property.IntegerProperty;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleDoubleProperty;
import javafx.beans.property.SimpleFloatProperty;
import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.geometry.VPos;
import javafx.scene.Group;
import javafx.scene.effect.Light;
import javafx.scene.effect.Lighting;
import javafx.scene.paint.Color;
import javafx.scene.paint.CycleMethod;
import javafx.scene.paint.RadialGradient;
import javafx.scene.paint.Stop;
import javafx.scene.shape.Ellipse;
import javafx.scene.text.Font;
import javafx.scene.text.FontWeight;
import javafx.scene.text.Text;
import javafx.scene.text.TextAlignment;
import javafx.scene.transform.Scale;
import javafx.util.Duration;

/**
 * 3d ball 
 */
public class Sphere extends BasePart {

    /**
     * Lowered on every change of pressed; both count labels show it.
     */
    public IntegerProperty count = new SimpleIntegerProperty();
    public String label;
    public Text t1;
    RadialGradient fill1;
    Ellipse ellipse;
    Text t2;
    public Scale transforms;
    public Group group;
    Duration duration = Duration.seconds(0.1);

    float startScale = 1;
    float endScale = 0.9f;
    /**
     * Value the timeline animates between 1 and 0.9; the Scale's x and y follow it.
     */
    FloatProperty scale = new SimpleFloatProperty(1);
    Interpolator interpolator = Interpolator.LINEAR;
    Timeline timeline = new Timeline();
    DoubleProperty width = new SimpleDoubleProperty(0);
    DoubleProperty height = new SimpleDoubleProperty(0);
    /**
     * Ellipse x radius, kept at half the width by the width listener.
     */
    DoubleProperty midwidth = new SimpleDoubleProperty(width.getValue() / 2);
    DoubleProperty midheight = new SimpleDoubleProperty(width.getValue() / 2);
    /**
     * The ellipse fill is bound to this, so storing a new gradient here repaints the ellipse.
     */
    ObjectProperty ellipseFill = new SimpleObjectProperty();

    /**
     * Runs on every change of value, so one full press and release lowers count by two. Example:
     * from 3, a press gives 2 (green), the release gives 1 (green), and the next press gives 0
     * (red). Rate -1 plays the scale back from its current point toward 1.
     */
    BooleanProperty pressed = new SimpleBooleanProperty() {
        @Override
        protected void invalidated() {
            if (pressed.getValue()) {
                timeline.setRate(1.0);
                timeline.playFromStart();
            } else {
                timeline.setRate(-1.0);
                timeline.play();
            }
            System.out.println("count:" + count);
            count.setValue(count.getValue() - 1);
            if (count.getValue() <= 0) {
                Stop s1 = new Stop(0.0, Color.LIGHTSTEELBLUE);
                Stop s2 = new Stop(0.8, Color.DARKRED);
                List l = new ArrayList();
                l.add(s1);
                l.add(s2);
                // The gradient centre is at minus a quarter of the size and the radius is three
                // quarters of the width, in pixels rather than proportional. Example: width 40 and
                // height 40 give a centre of (-10, -10) and a radius of 30, using the size at the
                // moment of the change.
                fill1 = new RadialGradient(0,
                        0, -width.getValue() / 4,
                        -height.getValue() / 4, 3 * width.getValue() / 4, false, CycleMethod.NO_CYCLE, l);
            } else {
                Stop s1 = new Stop(0.0, Color.rgb(0, 222, 00));
                Stop s2 = new Stop(0.8, Color.DARKGREEN);
                List l = new ArrayList();
                l.add(s1);
                l.add(s2);
                fill1 = new RadialGradient(0,
                        0, -width.getValue() / 4,
                        -height.getValue() / 4, 3 * width.getValue() / 4, false, CycleMethod.NO_CYCLE, l);
            }
            ellipseFill.setValue(fill1);
        }
    };

    /**
     * initNode must run first because it creates the ellipse and texts added below. Its size
     * listeners use group, which is assigned only after it returns, so sizes are set after
     * construction.
     */
    public Sphere() {
        initNode();
        group = new Group();
        // Shifts the group up and left by half the size so the ellipse is centred on the node's
        // origin.
        group.setLayoutX(-width.getValue() / 2);
        group.setLayoutY(-height.getValue() / 2);
        group.getChildren().addAll(ellipse, t1, t2);
        getChildren().add(group);
    }

    /**
     * Builds the lit ellipse, the count labels and the scale animation.
     */
    public void initNode() {
        width.addListener(new InvalidationListener() {
            @Override
            public void invalidated(Observable observable) {
                midwidth.setValue(width.getValue() / 2);
                group.setLayoutX(-width.getValue() / 2);
            }
        });
        height.addListener(new InvalidationListener() {
            @Override
            public void invalidated(Observable observable) {
                midheight.setValue(height.getValue() / 2);
                group.setLayoutY(-height.getValue() / 2);
            }
        });

        // Uses width and height as they are during construction. Later size changes don't rebuild
        // the gradient; only a change of pressed does.
        Stop s1 = new Stop(0.0, Color.rgb(0, 222, 00));
        Stop s2 = new Stop(0.8, Color.DARKGREEN);
        List l = new ArrayList();
        l.add(s1);
        l.add(s2);
        fill1 = new RadialGradient(0,
                0, -width.getValue() / 4,
                -height.getValue() / 4, 3 * width.getValue() / 4, false, CycleMethod.NO_CYCLE, l);
        ellipseFill.setValue(fill1);
        ellipse = new Ellipse();
        // Fixed from the size at build time; the size listeners don't update it.
        ellipse.setTranslateX(width.getValue() / 2);
        ellipse.setTranslateY(height.getValue() / 2);
        ellipse.radiusXProperty().bind(midwidth);
        ellipse.radiusYProperty().bind(midheight);
        ellipse.fillProperty().bind(ellipseFill);

        Lighting lighting = new Lighting();
        Light.Distant light = new Light.Distant();
        light.setAzimuth(90);
        light.setElevation(45);
        lighting.setLight(light);
        ellipse.setEffect(lighting);

        // t1 draws the count as a hidden black outline, and t2 as a visible white one.
        t1 = new Text();
        t1.setFont(Font.font(null, FontWeight.NORMAL, 21));
        t1.setTranslateX(-t1.boundsInLocalProperty().getValue().getWidth() / 2);
        t1.setTranslateY((height.getValue() / 2 - t1.boundsInLocalProperty().getValue().getHeight() / 2));

        t1.setTextOrigin(VPos.TOP);
        t1.setTextAlignment(TextAlignment.LEFT);
        t1.textProperty().bind(count.asString(""));
        t1.setFill(Color.TRANSPARENT);
        t1.setStroke(Color.BLACK);
        t1.setVisible(false);

        t2 = new Text();
        t2.setFont(Font.font(null, FontWeight.NORMAL, 21));
        // Positioned from t1's measured bounds, so both texts sit at the same spot.
        t2.setTranslateX(-t1.boundsInLocalProperty().getValue().getWidth() / 2);
        t2.setTranslateY((height.getValue() / 2 - t1.boundsInLocalProperty().getValue().getHeight() / 2));

        t2.setTextAlignment(TextAlignment.LEFT);
        t2.setTextOrigin(VPos.TOP);
        t2.textProperty().bind(count.asString(""));
        t2.setFill(Color.TRANSPARENT);
        t2.setStroke(Color.WHITE);

        // make a scale animation
        KeyValue keyValue = new KeyValue(scale, startScale);
        KeyValue keyValue2 = new KeyValue(scale, endScale, interpolator);
        // Plays once per change of pressed: a press scales to 0.9, and a release (rate -1) plays
        // back to 1.
        timeline.setCycleCount(1);
        timeline.getKeyFrames().addAll(
                new KeyFrame(Duration.seconds(0), keyValue),
                new KeyFrame(duration, keyValue2)
        );
        // Whatever node carries this transform is scaled by the animation.
        transforms = new Scale();
        transforms.xProperty().bind(scale);
        transforms.yProperty().bind(scale);
    }
}
