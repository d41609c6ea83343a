/*
 * Builds a small transparent window in which four tube parts spin together at a speed set by a
 * percentage, with a text field and a Run button to change that percentage and to stop or restart
 * the spin. The constructor calls initNode to create the nodes, the RotateTransition and the
 * scene. It then starts a repeating two-second Timeline that replays the rotation while isrun is
 * true. cpu_percent, rotate_speed and isrun are shared by the Run handler, the timer and
 * get_rotate_speed, which turns a percentage into seconds per turn and recolors the tubes.
 * Dragging the title bar moves the stage.
 */
package daltator;

import java.util.ArrayList;
import java.util.List;

import javafx.animation.Interpolator;
import javafx.animation.KeyFrame;
import javafx.animation.RotateTransition;
import javafx.animation.Timeline;
import javafx.beans.property.DoubleProperty;
import javafx.beans.property.IntegerProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleDoubleProperty;
import javafx.beans.property.SimpleIntegerProperty;
import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.scene.Group;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.TextField;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.StackPane;
import javafx.scene.paint.Color;
import javafx.scene.paint.CycleMethod;
import javafx.scene.paint.LinearGradient;
import javafx.scene.paint.Stop;
import javafx.scene.shape.Rectangle;
import javafx.scene.text.Font;
import javafx.scene.text.Text;
import javafx.stage.Stage;
import javafx.stage.StageStyle;
import javafx.util.Duration;

public class cpuMain {

	Stage stage;

	/**
	 * Offset of the pointer from the stage's top-left corner, recorded on press and kept while
	 * dragging. For example, with the stage at x 100 and a press at screen x 130 the offset is 30,
	 * so dragging to 200 places the stage at 170.
	 */
	double stageDragInitialX;
	double stageDragInitialY;

	/**
	 * Four parts starting at 0, 90, 180 and 270 degrees, recolored together by get_rotate_speed.
	 */
	TubePart t1, t2, t3, t4;

	Rectangle titleBar;
	Text titleText1;
	/**
	 * Shared by the close button rectangle through a binding; hovering sets it to 0.6 and leaving
	 * sets it back to 1.
	 */
	DoubleProperty opacity = new SimpleDoubleProperty(1);

	double rot = 0;
	/**
	 * While true, the two-second timer keeps replaying the rotation; each Run click flips it.
	 */
	boolean isrun = true;

	IntegerProperty cpu_percent = new SimpleIntegerProperty(70);

	/**
	 * Field initializers run in textual order, so cpu_percent already holds 70 and t1 is still
	 * null here; get_rotate_speed returns about 10.05 seconds per turn and recolors nothing.
	 */
	float rotate_speed = get_rotate_speed(cpu_percent.getValue());

	StackPane closebutton;
	TextField percentField;
	Button runButton;

	Group tubeGroup;

	Group controlGroup;

	Scene myscene;

	Text percentText;
	RotateTransition rotTransition;

	Group root;

	public cpuMain() {

		// Must run first: it creates rotTransition and myscene, which the timer handler and
		// setScene below use.
		initNode();
		Timeline timeline = new Timeline();
		timeline.setCycleCount(Timeline.INDEFINITE);
		timeline.play();
		// Every two seconds the handler calls play while isrun holds, so the spin starts about two
		// seconds after construction and stays running until a Run click sets isrun to false.
		timeline.getKeyFrames().add(new KeyFrame(Duration.seconds(2), new EventHandler() {
			public void handle(Event event) {
				if (isrun == true)
					rotTransition.play();
			}
		}));
		timeline.play();
		// The transparent style draws no platform title bar, so the titleBar rectangle's drag
		// handlers move the window.
		stage = new Stage(StageStyle.TRANSPARENT);
		stage.setTitle("SpeedoMeter(JavaFX Samples)");
		stage.setScene(myscene);
		stage.show();
	}

	public void initNode() {

		t1 = new TubePart();
		t1.sAngle = 0;

		t2 = new TubePart();
		t2.sAngle = 90;

		t3 = new TubePart();
		t3.sAngle = 180;

		t4 = new TubePart();
		t4.sAngle = 270;

		t1.color1.setValue(Color.DARKRED);
		t2.color1.setValue(Color.DARKRED);
		t3.color1.setValue(Color.DARKRED);
		t4.color1.setValue(Color.DARKRED);
		t1.color2.setValue(Color.RED);
		t2.color2.setValue(Color.RED);
		t3.color2.setValue(Color.RED);
		t4.color2.setValue(Color.RED);

		titleBar = new Rectangle();
		titleBar.setX(0);
		titleBar.setY(0);
		titleBar.setWidth(700);
		titleBar.setHeight(20);
		List list = new ArrayList<Stop>();
		Stop s1 = new Stop(0.0, Color.DARKGREEN);
		Stop s2 = new Stop(0.5, Color.BLACK);

		Stop s3 = new Stop(1.0, Color.DARKGREEN);
		list.add(s1);
		list.add(s2);
		list.add(s3);

		// With proportional false the end points are in pixels, so the gradient spans only the top
		// pixel of the 20-pixel bar and NO_CYCLE fills the rest with the last stop's color.
		LinearGradient linearg = new LinearGradient(0, 0, 0, 1,
				false, // proportional
				CycleMethod.NO_CYCLE, list);

		titleBar.setFill(linearg);

		titleBar.setOnMousePressed(new EventHandler<MouseEvent>() {

			@Override
			public void handle(MouseEvent e) {
				stageDragInitialX = e.getScreenX() - stage.getX();
				stageDragInitialY = e.getScreenY() - stage.getY();
			}
		});

		titleBar.setOnMouseDragged(new EventHandler<MouseEvent>() {

			@Override
			public void handle(MouseEvent e) {
				stage.setX(e.getScreenX() - stageDragInitialX);
				stage.setY(e.getScreenY() - stageDragInitialY);
			}
		});

		titleText1 = new Text();
		titleText1.setFill(Color.LIGHTBLUE);
		titleText1.setFont(new Font("Arial Bold Italic", 10));
		titleText1.setX(10);
		titleText1.setY(15);
		titleText1.setText("SpeedoMeter(JavaFX Samples)");

		closebutton = new StackPane();
		closebutton.setLayoutX(220);
		closebutton.setLayoutY(3);
		// Bound to a new false property that nothing else holds, so the button stays hidden.
		closebutton.visibleProperty().bind(new SimpleBooleanProperty(false));

		Rectangle r1 = new Rectangle();
		r1.setWidth(15);
		r1.setHeight(15);
		r1.setArcHeight(10);
		r1.setArcWidth(10);
		r1.setStroke(Color.BLACK);
		r1.setStrokeWidth(2);
		r1.opacityProperty().bind(opacity);
		r1.setFill(Color.DARKORANGE);
		r1.setOnMouseClicked(new EventHandler<MouseEvent>() {

			@Override
			public void handle(MouseEvent t) {
			}

		});
		r1.setOnMouseEntered(new EventHandler<MouseEvent>() {

			@Override
			public void handle(MouseEvent t) {
				opacity.setValue(0.6);
			}

		});
		r1.setOnMouseExited(new EventHandler<MouseEvent>() {

			@Override
			public void handle(MouseEvent t) {
				opacity.setValue(1);
			}

		});

		Text text = new Text();
		text.setFill(Color.WHITE);
		text.setFont(new Font("Arial Bold", 12));
		text.setText("x");
		closebutton.getChildren().addAll(r1, text);

		percentField = new TextField();
		percentField.setTranslateX(120);
		percentField.setTranslateY(327);
		percentField.setText(String.valueOf(this.cpu_percent.get()));
		percentField.setPrefColumnCount(5);
		percentField.setPrefHeight(25);

		runButton = new Button();
		runButton.setText("Run");
		runButton.setOpacity(0.4);
		runButton.setTranslateX(230);
		runButton.setTranslateY(327);
		runButton.setPrefWidth(50);
		runButton.setPrefHeight(25);
		runButton.setOnMouseClicked(new EventHandler<MouseEvent>() {

			@Override
			public void handle(MouseEvent t) {
				// Integer.parseInt throws NumberFormatException on empty or non-numeric text,
				// which ends the handler before anything changes. Out-of-range values are clamped,
				// so 150 becomes 100 and -5 becomes 0, and the clamped value is written back to
				// the field.
				cpu_percent.setValue(Integer.parseInt(percentField.getText()));
				if (cpu_percent.getValue() > 100)
					cpu_percent.setValue(100);
				if (cpu_percent.getValue() < 0)
					cpu_percent.setValue(0);
				percentField.setText(cpu_percent.getValue().toString());
				// Besides returning seconds per turn, this call recolors the tubes red or green,
				// because t1 exists by now.
				rotate_speed = get_rotate_speed(cpu_percent.getValue());
				// Converts seconds to a millisecond string for Duration.valueOf; for example,
				// about 10.05 seconds gives about 10050ms.
				rotTransition.setDuration(Duration.valueOf(String.valueOf(rotate_speed * 1000) + "ms"));
				// isrun starts true, so the first click stops the spin and the next click restarts
				// it. The new percentage and duration are applied in both cases.
				isrun = !isrun;
				if (isrun == true)
					rotTransition.play();
				else
					rotTransition.stop();
			}

		});

		tubeGroup = new Group();
		// Offsets pull the tubes and the controls into the 240 by 320 scene; for example, the text
		// field ends up at about 20, 277.
		tubeGroup.setTranslateX(-85);
		tubeGroup.setTranslateY(-50);
		tubeGroup.getChildren().addAll(t1, t2, t3, t4);

		controlGroup = new Group();
		controlGroup.setTranslateX(-100);
		controlGroup.setTranslateY(-50);

		percentText = new Text();
		percentText.setFill(Color.WHITE);
		percentText.setX(200);
		percentText.setY(210);
		percentText.setFont(new Font("Arial Bold", 20));
		// The binding makes the label follow every change, including the clamped value, for
		// example "70%".
		percentText.textProperty().bind(cpu_percent.asString().concat("%"));

		controlGroup.getChildren().addAll(percentField, runButton, percentText);

		// One full linear turn per rotate_speed seconds, repeated without end until stop is
		// called.
		rotTransition = new RotateTransition();
		// Only tubeGroup with the tubes spins; the text field, button and label stay in controlGroup.
		rotTransition.setNode(tubeGroup);
		rotTransition.setDuration(Duration.valueOf(String.valueOf(rotate_speed * 1000) + "ms"));
		rotTransition.setFromAngle(0);
		rotTransition.setByAngle(360);
		rotTransition.setAutoReverse(false);
		rotTransition.setInterpolator(Interpolator.LINEAR);
		rotTransition.setCycleCount(Timeline.INDEFINITE);

		root = new Group();
		// tubeGroup is added last, so it is drawn above the controls.
		root.getChildren().addAll(titleBar, titleText1, closebutton, controlGroup, tubeGroup);

		myscene = new Scene(root, 240, 320, Color.BLACK);

	}

	/**
	 * Builds a fresh set of four parts with the given gradient colors at quarter-turn start
	 * angles. It does not touch t1 to t4.
	 */
	public TubePart[] get_tubes(Color c1, Color c2) {

		TubePart tu1 = new TubePart();
		tu1.color1.setValue(c1);
		tu1.color2.setValue(c2);
		tu1.sAngle = 0;

		TubePart tu2 = new TubePart();
		tu2.color1.setValue(c1);
		tu2.color2.setValue(c2);
		tu2.sAngle = 90;

		TubePart tu3 = new TubePart();
		tu3.color1.setValue(c1);
		tu3.color2.setValue(c2);
		tu3.sAngle = 180;

		TubePart tu4 = new TubePart();
		tu4.color1.setValue(c1);
		tu4.color2.setValue(c2);
		tu4.sAngle = 270;

		return new TubePart[] { tu1, tu2, tu3, tu4 };

	}

	/**
	 * Maps a percentage to seconds per full turn, clamped to 0..100, with a higher percentage
	 * giving a faster spin. Once the tubes exist, it also colors them red at 70 and above and
	 * green below 70.
	 */
	public float get_rotate_speed(int p) {

		// rotate_speed eva. with percent(0~100) 30 -> 1.5
		float percent = p;
		if (p > 100)
			percent = 100;
		if (p < 0)
			percent = 0;
		// Linear scale from 30 seconds at 0% down to 1.5 at 100%; for example, 50 gives 30 - 0.5 *
		// 28.5 = 15.75.
		float max = 30, min = 1.5f;
		float rs = max - (percent / 100f) * (max - min);
		// Only 0% gives exactly 30, which is stretched to 45 seconds per turn.
		if (rs == max) {
			rs = (float) (rs * 1.5);
		}
		System.out.println("percent=" + percent + ",rotate speed=" + rs);
		// the tubes do not exist yet while the field initializer runs
		if (t1 == null)
			return rs;
		// The threshold includes 70, so the default percentage shows red.
		if (percent >= 70) {
			t1.color1.setValue(Color.DARKRED);
			t2.color1.setValue(Color.DARKRED);
			t3.color1.setValue(Color.DARKRED);
			t4.color1.setValue(Color.DARKRED);
			t1.color2.setValue(Color.RED);
			t2.color2.setValue(Color.RED);
			t3.color2.setValue(Color.RED);
			t4.color2.setValue(Color.RED);
			t4.setColor(Color.DARKRED, Color.RED);
		} else {
			t1.color1.setValue(Color.DARKGREEN);
			t2.color1.setValue(Color.DARKGREEN);
			t3.color1.setValue(Color.DARKGREEN);
			t4.color1.setValue(Color.DARKGREEN);
			t1.color2.setValue(Color.LIGHTGREEN);
			t2.color2.setValue(Color.LIGHTGREEN);
			t3.color2.setValue(Color.LIGHTGREEN);
			t4.color2.setValue(Color.LIGHTGREEN);
		}

		return rs;
	}

}
