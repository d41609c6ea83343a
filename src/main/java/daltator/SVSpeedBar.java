/*
 * Draws a strip of blurred arrow shapes over a background rectangle and slides them sideways with
 * a looping timeline, so the motion shows flow in the direction given by direct. The width
 * listener derives numArrow, and the numArrow listener rebuilds the arrow paths, whose coordinates
 * are bound to offset, arrowlen, height and direct. The timeline moves offset by one arrow length
 * per cycle, at a rate taken from speed. arrowColor, bound to foreColor, drives the arrowFill
 * gradient that every arrow uses.
 */
package daltator;

import javafx.animation.Interpolator;
import javafx.animation.KeyFrame;
import javafx.animation.KeyValue;
import javafx.animation.Timeline;
import javafx.beans.property.BooleanProperty;
import javafx.beans.property.DoubleProperty;
import javafx.beans.property.IntegerProperty;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleDoubleProperty;
import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.scene.Group;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.effect.GaussianBlur;
import javafx.scene.paint.Color;
import javafx.scene.paint.CycleMethod;
import javafx.scene.paint.LinearGradient;
import javafx.scene.paint.Stop;
import javafx.scene.shape.LineTo;
import javafx.scene.shape.MoveTo;
import javafx.scene.shape.Path;
import javafx.scene.shape.PathElement;
import javafx.scene.shape.QuadCurveTo;
import javafx.scene.shape.Rectangle;
import javafx.util.Duration;

/*
 * 类描述：速度动画箭头图形节点
 */
public class SVSpeedBar extends Parent {

    Timeline timer = new Timeline();
    IntegerProperty index = new SimpleIntegerProperty(0);
    DoubleProperty width = new SimpleDoubleProperty(200);
    DoubleProperty height = new SimpleDoubleProperty(100);
    /**
     * The timeline rate is speed + 0.1, so a speed of 0 still plays at 0.1 and the default 2 plays
     * at 2.1.
     */
    DoubleProperty speed = new SimpleDoubleProperty(2);
    /**
     * Horizontal shift added to every arrow's x coordinates; the timeline animates it from 0
     * toward -arrowlen * direct.
     */
    DoubleProperty offset = new SimpleDoubleProperty(0);
    DoubleProperty arrowlen = new SimpleDoubleProperty(100);
    ObjectProperty<Color> foreColor = new SimpleObjectProperty(Color.GREEN);
    ObjectProperty<Color> arrowColor = new SimpleObjectProperty(Color.GRAY);
    /**
     * Read inside the gradient code with a Color cast, so it must hold a Color.
     */
    ObjectProperty backColor = new SimpleObjectProperty(Color.BLACK);
    /**
     * Gradient shared by every arrow path through a fill binding; it stays null until direct or
     * arrowColor first changes.
     */
    ObjectProperty arrowFill = new SimpleObjectProperty();
    /**
     * Set true by the key frame handler each time the timeline reaches the end of a cycle, and
     * false by stop.
     */
    BooleanProperty running = new SimpleBooleanProperty(false);
    Group arrows;
    DoubleProperty numArrow = new SimpleDoubleProperty(1);
    int glowLevel = 0;
    /**
     * With direct 1 the arrow color sits at the left end of a horizontal gradient, with background
     * from 90% on; any other value mirrors this, with background up to 10% and the arrow color at
     * the right. The gradient is proportional, so it spans each arrow's own bounds.
     */
    IntegerProperty direct = new SimpleIntegerProperty(1) {
        @Override
        protected void invalidated() {
            Stop[] stops = new Stop[3];
            if (direct.getValue().intValue() == 1) {
                stops[0] = new Stop(0, arrowColor.getValue());
                stops[1] = new Stop(0.9, (Color) backColor.getValue());
                stops[2] = new Stop(1, (Color) backColor.getValue());
            } else {
                stops[0] = new Stop(0, (Color) backColor.getValue());
                stops[1] = new Stop(0.1, (Color) backColor.getValue());
                stops[2] = new Stop(1, arrowColor.getValue());
            }

            LinearGradient lg = new LinearGradient(0, 0, 1, 0, true, CycleMethod.NO_CYCLE, stops);
            arrowFill.setValue(lg);
        }
    };

    /**
     * The direction is applied first so arrowFill matches it; invalidated runs only when direction
     * differs from the initial 1.
     */
    public SVSpeedBar(final int direction) {
        direct.setValue(direction);
        // Rebuilds the same gradient as direct's invalidated, so colors pushed through foreColor
        // reach the arrows.
        arrowColor.addListener(new ChangeListener() {
            @Override
            public void changed(ObservableValue ov, Object t, Object t1) {
                Stop[] stops = new Stop[3];

                if (direct.getValue().intValue() == 1) {
                    stops[0] = new Stop(0, arrowColor.getValue());
                    stops[1] = new Stop(0.9, (Color) backColor.getValue());
                    stops[2] = new Stop(1, (Color) backColor.getValue());
                } else {
                    stops[0] = new Stop(0, (Color) backColor.getValue());
                    stops[1] = new Stop(0.1, (Color) backColor.getValue());
                    stops[2] = new Stop(1, arrowColor.getValue());
                }
                LinearGradient lg = new LinearGradient(0, 0, 1, 0, true, CycleMethod.NO_CYCLE, stops);
                arrowFill.setValue(lg);
            }
        });

        width.addListener(new ChangeListener() {
            @Override
            public void changed(ObservableValue ov, Object t, Object t1) {
                // Example: width 200 and arrowlen 100 give round(2 + 2) = 4 arrows; the extra
                // arrows keep the strip covered while offset shifts it by up to one arrow length.
                numArrow.setValue(Math.round(width.getValue().doubleValue() / arrowlen.getValue().doubleValue() + 2));
            }
        });
        // Example: speed 2 gives rate 2.1, so a 5 second cycle lasts about 2.4 seconds.
        timer.rateProperty().bind(speed.add(0.1));
        timer.setCycleCount(Timeline.INDEFINITE);

        // The end value is read once here: -100 for direction 1 and 100 for -1 with the default
        // arrowlen; later changes to arrowlen or direct do not move this target. Since arrows are
        // spaced arrowlen apart, restarting each cycle from the start value looks continuous.
        KeyValue keyValue = new KeyValue(offset, arrowlen.negate().multiply(direct).getValue(), Interpolator.LINEAR);
        timer.getKeyFrames().add(
                new KeyFrame(Duration.seconds(5), new EventHandler() {
                    @Override
                    public void handle(Event event) {
                        running.setValue(true);
                    }
                }, keyValue));
        // This binding comes after the listener above, so the change from gray to the default
        // green already builds arrowFill.
        arrowColor.bind(foreColor);
        arrows = new Group();
        // Clip of the strip's size, so arrows shifted past either edge are hidden.
        Rectangle rec3 = new Rectangle();
        rec3.setX(0);
        rec3.setY(0);
        rec3.widthProperty().bind(width);
        rec3.heightProperty().bind(height);
        arrows.setClip(rec3);
        // Background fill; it stays the first child of arrows so later children draw over it, and
        // the numArrow listener keeps it when clearing.
        Rectangle rec = new Rectangle();
        rec.setX(0);
        rec.setY(0);
        rec.widthProperty().bind(width);
        rec.heightProperty().bind(height);
        rec.fillProperty().bind(backColor);
        rec.setStroke(Color.TRANSPARENT);
        arrows.getChildren().add(rec);
        numArrow.addListener(new ChangeListener() {
            @Override
            public void changed(ObservableValue ov, Object t, Object t1) {
                // The arrows and the highlight of the previous count are replaced.
                arrows.getChildren().retainAll(rec);
                for (int i = 0; i < numArrow.getValue(); i++) {
                    index.setValue(i);

                    Group g2 = new Group();
                    Path path = new Path();

                    path.setEffect(new GaussianBlur(2));
                    path.setStroke(Color.TRANSPARENT);
                    path.fillProperty().bind(arrowFill);

                    MoveTo mt = new MoveTo();
                    mt.setY(0);
                    // Each x position is bound to base = i * arrowlen + offset, so moving offset
                    // moves every arrow. Example with height 100, arrowlen 100, direct 1, i 0,
                    // offset 0: the path starts at (50,0), curves through control (0,50) to
                    // (50,100), then goes to (100,100), (100,0) and back to (50,0). With direct -1
                    // the same shape is mirrored to the left of base.
                    mt.xProperty().bind(new SimpleIntegerProperty(i).multiply(arrowlen).add(offset).add(direct.multiply(height).divide(2)));

                    QuadCurveTo qc = new QuadCurveTo();
                    qc.controlXProperty().bind(new SimpleIntegerProperty(i).multiply(arrowlen).add(offset));
                    qc.controlYProperty().bind(height.divide(2));
                    qc.xProperty().bind(new SimpleIntegerProperty(i).multiply(arrowlen).add(offset).add(direct.multiply(height).divide(2)));
                    qc.yProperty().bind(height);

                    LineTo lt = new LineTo();
                    lt.xProperty().bind(new SimpleIntegerProperty(i).multiply(arrowlen).add(offset).add(direct.multiply(arrowlen)));
                    lt.yProperty().bind(height);

                    LineTo lt1 = new LineTo();
                    lt1.xProperty().bind(new SimpleIntegerProperty(i).multiply(arrowlen).add(offset).add(direct.multiply(arrowlen)));
                    lt1.setY(0);

                    LineTo lt2 = new LineTo();
                    lt2.xProperty().bind(new SimpleIntegerProperty(i).multiply(arrowlen).add(offset).add(direct.multiply(height).divide(2)));
                    lt2.setY(0);
                    path.getElements().addAll(mt, qc, lt, lt1, lt2);
                    g2.getChildren().addAll(path);

                    arrows.getChildren().add(g2);
                }
                //半透明亮条
                Rectangle rec1 = new Rectangle();
                rec1.setX(0);
                rec1.setY(0);
                rec1.widthProperty().bind(width);
                rec1.heightProperty().bind(height);
                // Vertical gradient, clear at top and bottom with a faint 20% opacity gray at 27%
                // of the height; added last so it lies over every arrow.
                Stop[] stops = new Stop[3];
                stops[0] = new Stop(0, Color.TRANSPARENT);
                stops[1] = new Stop(0.27, Color.rgb(150, 150, 150, .2));
                stops[2] = new Stop(1, Color.TRANSPARENT);
                LinearGradient lg = new LinearGradient(0, 0, 0, 1, true, CycleMethod.NO_CYCLE, stops);
                rec1.setStroke(Color.TRANSPARENT);
                rec1.setFill(lg);

                arrows.getChildren().add(rec1);
            }
        });
        // Set once the numArrow listener above exists, so this first value builds the arrows.
        numArrow.setValue(Math.round(width.getValue().doubleValue() / arrowlen.getValue().doubleValue() + 2));

        getChildren().add(arrows);

    }

    public void start() {
        // play is skipped once running is true, which the key frame handler sets at the end of
        // each cycle.
        if (!running.getValue()) {
            timer.play();
        }
    }

    public void stop() {
        timer.stop();
        running.setValue(false);
    }

    public boolean running() {
        return running.getValue();
    }
}
