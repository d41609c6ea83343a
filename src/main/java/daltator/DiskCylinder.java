/*
 * Lays out one disk gauge: a title row with a CustomText bound to title, above a row holding a
 * Cylinder and a column of caller-added texts. The cylinder's propertyName, percent, status and
 * integerCount are bound to this object's properties, so callers set them here. Once
 * AppGlobalString.isDataFlag becomes true, the cylinder gets a hand cursor and a click handler
 * that drives the shared popSingleMenu. Changing propertyName or title records the property name
 * in AppGlobalString.propertyMap.
 */
package daltator;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.DoubleProperty;
import javafx.beans.property.FloatProperty;
import javafx.beans.property.IntegerProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleDoubleProperty;
import javafx.beans.property.SimpleFloatProperty;
import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;
import javafx.beans.value.ObservableValue;
import javafx.event.EventHandler;
import javafx.geometry.Pos;
import javafx.scene.Cursor;
import javafx.scene.Node;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.scene.text.Text;

public class DiskCylinder extends BasePart {

	public StringProperty groupName = new SimpleStringProperty("");
	public IntegerProperty index = new SimpleIntegerProperty();
	/**
	 * Suffix appended to the popup title after the group name and index.
	 */
	public StringProperty extension = new SimpleStringProperty(" - Used %");
	private Cylinder cl;
	public StringProperty propertyName = new SimpleStringProperty("") {
		@Override
		protected void invalidated() {
			addPropertyMap();
		}
	};

	public IntegerProperty integerCount = new SimpleIntegerProperty(0);

	/**
	 * Reacts only to true: it installs the cursor and click handlers on cl, and a later false
	 * leaves them installed. It must be bound only after cl exists, because this method uses cl.
	 */
	BooleanProperty isPopup = new SimpleBooleanProperty(false) {
		@Override
		protected void invalidated() {
			if (isPopup.getValue()) {
				cl.setOnMouseEntered(new EventHandler<MouseEvent>() {
					@Override
					public void handle(MouseEvent event) {
						cl.setCursor(Cursor.HAND);
					}
				});

				cl.setOnMouseExited(new EventHandler<MouseEvent>() {
					@Override
					public void handle(MouseEvent event) {
						cl.setCursor(null);
					}
				});

				cl.setOnMouseClicked(clicked());
			}

		}

	};

	public StringProperty title = new SimpleStringProperty("Unknown") {
		@Override
		protected void invalidated() {
			addPropertyMap();
		}
	};
	/**
	 * Float value bound into the cylinder's double percent; the default 0.3 selects the lowest
	 * color band.
	 */
	public FloatProperty percent = new SimpleFloatProperty(0.3f);

	public DoubleProperty width = new SimpleDoubleProperty(60);

	public DoubleProperty height = new SimpleDoubleProperty(90);

	VBox textBox = new VBox();

	VBox vb;

	public DiskCylinder() {
		textBox.setAlignment(Pos.CENTER_LEFT);
		textBox.setTranslateX(5);

		vb = new VBox();
		vb.setAlignment(Pos.TOP_LEFT);
		vb.setSpacing(3);

		HBox textHB = new HBox();
		textHB.setSpacing(3);

		CustomText text = new CustomText();

		text.title.bind(title);
		textHB.getChildren().addAll(new Text(" "), text);

		HBox clHB = new HBox();
		clHB.setSpacing(3);

		// The cylinder's y offset of 10 moves it down within its row.
		cl = new Cylinder();
		cl.x.setValue(0);
		cl.y.setValue(10);
		cl.propertyName.bind(propertyName);
		cl.percent.bind(percent);
		cl.status.bind(status);
		cl.integerCount.bind(integerCount);
		clHB.getChildren().addAll(new Text(" "), cl, textBox);

		vb.getChildren().addAll(textHB, clHB);

		getChildren().addAll(vb);

		// Done last, after cl is assigned, so an already-true flag can install the handlers
		// safely.
		isPopup.bind(AppGlobalString.isDataFlag);
	}

	/**
	 * The right button shows the menu with a title built from the group name, index and extension,
	 * e.g. "Disk", 2 and the default suffix give "Disk 2 - Used %"; the left button hides it, and
	 * other buttons do nothing.
	 */
	public EventHandler clicked() {
		return new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent event) {

				if (event.getButton().equals(MouseButton.SECONDARY)) {
					// 右键：显示弹出菜单

					if (AppGlobalString.popSingleMenu.isShowing()) {
						AppGlobalString.popSingleMenu.hide();
					}

					AppGlobalString.popSingleMenu.nodeType.setValue("disk");
					AppGlobalString.popSingleMenu.titleName.setValue(
							groupName.concat(" ").concat(index).concat(extension).getValue());
					AppGlobalString.popSingleMenu.propertyName.setValue(propertyName.getValue());

					AppGlobalString.popSingleMenu.nodeid.setValue("");
					AppGlobalString.popSingleMenu.setPopX(event.getSceneX());
					AppGlobalString.popSingleMenu.setPopY(event.getSceneY());
					AppGlobalString.popSingleMenu.show((Node) event.getSource(), event.getSceneX(), event.getSceneY());

				} else if (event.getButton().equals(MouseButton.PRIMARY)) {
					// 左键：隐藏弹出菜单

					AppGlobalString.popSingleMenu.hide();
				}

			}
		};

	}

	public void addText(CustomText text) {
		textBox.getChildren().add(text);
	}

	/**
	 * Adds num one-line placeholders, each holding a full-width space in a dark fill, so texts
	 * added later move down; a num of 0 or less adds nothing.
	 */
	public void addEmptyTextControl(int num) {

		for (int i = 0; i < num; i++) {
			Text tmp = new Text();
			tmp.setText("　");
			tmp.setFill(Color.rgb(22, 22, 22));
			textBox.getChildren().add(tmp);
		}
	}

	public void addText(Node text) {
		textBox.getChildren().add(text);
	}

	/**
	 * Stores the name under itself, so a repeated name just overwrites its own entry; an empty
	 * name is skipped. A title change registers the current propertyName as well.
	 */
	public void addPropertyMap() {
		// 把propertyName放到一个Map中，再放回到属性窗口使用
		if (!(propertyName.getValue().equals(""))) {
			AppGlobalString.propertyMap.put(propertyName.getValue(), propertyName.getValue());
		}

	}
}
