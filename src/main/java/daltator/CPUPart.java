/*
 * Draws a CPU indicator: four TubePart pieces in a scaled group spin over a dark disc, with the
 * load percentage printed in the centre. speed drives cpu_percent, which sets both the label text
 * and the base length of one turn. The rotation rate is also bound to cpu_percent / 10, so higher
 * load spins faster on both counts. An endless one-second Timeline starts or stops the rotation by
 * status, and the status listener sets the tube colours and starts or stops that timeline.
 */
package daltator;

import javafx.animation.Interpolator;
import javafx.animation.KeyFrame;
import javafx.animation.KeyValue;
import javafx.animation.RotateTransition;
import javafx.animation.Timeline;
import javafx.beans.property.DoubleProperty;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleDoubleProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.scene.Group;
import javafx.scene.paint.Color;
import javafx.scene.shape.Circle;
import javafx.scene.text.Font;
import javafx.scene.text.Text;
import javafx.util.Duration;

public class CPUPart extends BasePart {
    /**
     * Refers to the same property object as the inherited status, so listeners on either one see
     * the same changes.
     */
    public StringProperty status = super.status;

    public DoubleProperty change = new SimpleDoubleProperty(0);
    public DoubleProperty speed = new SimpleDoubleProperty(0);
    public DoubleProperty cpu_percent = new SimpleDoubleProperty(0) {
        @Override
        protected void invalidated() {
            // Negative values show "N/A"; otherwise the label is the double value with a percent
            // sign, for example "20.0%".
            title.setValue((cpu_percent.getValue() < 0 ? "N/A" : cpu_percent.getValue() + "%"));

            // Integer arithmetic: 20 gives (120 - 20) * 1000 / 4 = 25000 ms per turn, before the
            // rate set below divides it.
            int millis = (120 - cpu_percent.intValue()) * 1000 / 4;
            //设置cpu_RotateTransition的旋转时间,使用百分比进行控制
            cpu_RotateTransition.setDuration(Duration.millis(millis));

        }
    };

    public ObjectProperty color = new SimpleObjectProperty();
    public ObjectProperty color2 = new SimpleObjectProperty();

    /**
     * Declared after cpu_percent, but cpu_percent's callback first reads it when the constructor
     * binds cpu_percent, by which point all fields are initialized.
     */
    public StringProperty title = new SimpleStringProperty();

    public RotateTransition cpu_RotateTransition = new RotateTransition();
    public Timeline tm;

    public CPUPart() {

        // Because change is multiplied by 0, cpu_percent numerically equals speed. change only
        // makes cpu_percent depend on the timeline's animated value, so each change to it reruns
        // the title and duration update.
        cpu_percent.bind(change.multiply(0).add(speed));

        tm = new Timeline();
        KeyValue keyValue = new KeyValue(change, 1, Interpolator.EASE_BOTH);
        // -1 is Animation.INDEFINITE, so the frame's handler runs once per second for as long as
        // the timeline plays.
        tm.setCycleCount(-1);
        tm.getKeyFrames().add(new KeyFrame(Duration.seconds(1), new EventHandler() {
            @Override
            public void handle(Event t) {
                // NONE stops the rotation; any other status plays it, and play on a running
                // transition keeps it running.
                if (Utils.NONE.getValue().equals(status.getValue())) {
                    cpu_RotateTransition.stop();
                } else {
                    cpu_RotateTransition.play();
                }
            }
        }, keyValue));

        super.status.addListener(new ChangeListener() {
            @Override
            public void changed(ObservableValue observable, Object oldValue, Object newValue) {
                color.setValue(GetStatusColor(status.getValue()));
                // NONE stops the per-second check and greys the secondary colour; any other status
                // restarts it. GOOD, WARNING and ERROR then get lighter tints, while an
                // unrecognised status keeps the previous color2.
                if (Utils.NONE.getValue().equals(status.getValue())) {
                    tm.stop();
                    color2.setValue(Color.LIGHTGREY);
                } else {
                    tm.play();
                }
                if (Utils.GOOD.getValue().equals(status.getValue())) {
                    color2.setValue(Color.rgb(140, 255, 140));
                } else if (Utils.WARNING.getValue().equals(status.getValue())) {
                    color2.setValue(Color.rgb(240, 202, 160));
                } else if (Utils.ERROR.getValue().equals(status.getValue())) {
                    color2.setValue(Color.rgb(255, 140, 140));
                }
            }
        });

        TubePart tp = new TubePart();
        // The four tubes differ only in sAngle (0, 90, 180 and 27) and share both colours.
        tp.sAngle = 0;
        tp.color1.bind(color);
        tp.color2.bind(color2);

        TubePart tp1 = new TubePart();
        tp1.sAngle = 90;
        tp1.color1.bind(color);
        tp1.color2.bind(color2);

        TubePart tp2 = new TubePart();
        tp2.sAngle = 180;
        tp2.color1.bind(color);
        tp2.color2.bind(color2);

        TubePart tp3 = new TubePart();
        tp3.sAngle = 27;
        tp3.color1.bind(color);
        tp3.color2.bind(color2);

        Group cpu = new Group();
        // The tubes are scaled to 60%, and the RotateTransition turns this whole group so they
        // spin together.
        cpu.setScaleX(0.6);
        cpu.setScaleY(0.6);
        cpu.getChildren().addAll(tp, tp1, tp2, tp3);

        cpu_RotateTransition.nodeProperty().setValue(cpu);
        // Rate scales the base duration: at 20% load the rate is 2, so the 25000 ms turn takes
        // 12.5 s.
        cpu_RotateTransition.rateProperty().bind(cpu_percent.divide(10));
        cpu_RotateTransition.setFromAngle(0);
        cpu_RotateTransition.setByAngle(360);
        cpu_RotateTransition.setInterpolator(Interpolator.LINEAR);
        cpu_RotateTransition.setAutoReverse(false);

        Circle circle = new Circle();
        circle.setFill(Color.rgb(22, 22, 22));
        circle.setScaleX(0.6);
        circle.setScaleY(0.6);
        // Scaling is about the node's own centre, so the disc stays centred at (200, 200) with an
        // effective radius of 60.
        circle.setCenterX(200.0);
        circle.setCenterY(200.0);
        circle.setRadius(100);
        circle.setVisible(true);

        Group txtGroup = new Group();
        Text txt = new Text();
        txt.setFont(new Font("Arial Bold", 15));
        txt.setFill(Color.WHITE);
        // Fixed offsets place the label near the disc centre at (200, 200).
        txt.setX(186);
        txt.setY(208);
        txt.textProperty().bind(title);

        txtGroup.getChildren().add(txt);

        Group group = new Group();
        group.getChildren().addAll(circle, cpu, txtGroup);

        this.getChildren().add(group);

        tm.play();
    }

    /**
     * Clamps the value to 0..100 and maps it linearly from 30 down to 1.5: 50 gives 30 - 0.5 *
     * 28.5 = 15.75. A result equal to 30 (a value of 0 or less) is raised to 45.
     */
    public double get_rotate_speed(int value) {
        double percent = value;
        //如果是动态获取的数值,则通过方法传入一个value值,进行控制。
        if (value > 100) {
            percent = 100;
        }
        if (value < 0) {
            percent = 0;
        }

        double max = 30;
        double min = 1.5;
        double rs = max - (percent / 100 * (max - min));
        if (rs == max) {
            rs = rs * 1.5;
        }
        return rs;
    }

    @Override
    public Color GetStatusColor(String status) {
        return super.GetStatusColor(status);
    }
}
