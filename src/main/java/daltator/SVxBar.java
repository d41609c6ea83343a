/*
 * Shows one measured value as a small bar: an animated SVSpeedBar whose speed and color follow the
 * value, an SVxLine trace of recent values, and a formatted caption. setValue is the entry point;
 * it updates curValue, which caps the value for coloring, looks up threshold colors and rebuilds
 * the caption, then feeds the trace and starts or stops the animation. Size, direction and colors
 * reach the child nodes through bindings made in the constructor. When isPopup is true, a right
 * click fills and shows the shared popup menu in AppGlobalString with this node's id and title.
 */
package daltator;

import java.util.List;

import javafx.beans.binding.Bindings;
import javafx.beans.property.BooleanProperty;
import javafx.beans.property.DoubleProperty;
import javafx.beans.property.IntegerProperty;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleDoubleProperty;
import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.event.EventHandler;
import javafx.scene.Cursor;
import javafx.scene.Group;
import javafx.scene.Node;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;
import javafx.scene.text.Text;

/*
 * 类描述：速度动画柱状图形节点
 */
public class SVxBar extends BasePart {

    /**
     * Menu title composed by addPropertyMap; it stays null until a non-empty propertyName is set.
     */
    private String propertyNameStr;
    public boolean showPropertyName = true;// 是否需要另外的属性名称说明
    /**
     * Result of the last threshold lookup; false makes changeColor reset the arrows to gray.
     */
    private boolean isChange = false;
    // 需要弹出菜单时，需要的参数
    public StringProperty groupName = new SimpleStringProperty("");// 组名称
    // 属性名称，作为键值
    public StringProperty propertyName = new SimpleStringProperty("") {

        // Set groupName and showPropertyName before propertyName, because the title is composed
        // only when propertyName changes.
        @Override
        protected void invalidated() {
            addPropertyMap();
        }
    };
    // 是否需要点击显示弹出菜单
    BooleanProperty isPopup = new SimpleBooleanProperty(false) {

        // Installs the hover cursor and click handlers only when the value is true; nothing here
        // removes them. It is bound at the end of the constructor, after group exists, because
        // this code uses group.
        @Override
        protected void invalidated() {
            if (isPopup.getValue()) {
                group.setOnMouseEntered(new EventHandler<MouseEvent>() {
                    @Override
                    public void handle(MouseEvent event) {
                        group.setCursor(Cursor.HAND);
                    }
                });

                group.setOnMouseExited(new EventHandler<MouseEvent>() {
                    @Override
                    public void handle(MouseEvent event) {
                        group.setCursor(null);
                    }
                });

                group.setOnMouseClicked(clicked());
            }
        }
    };// 设置是否需要在控件上显示弹出菜单
    public StringProperty unitText = new SimpleStringProperty("Pkts/s");
    DoubleProperty speed = new SimpleDoubleProperty(0.0);
    /**
     * Lower bound of the range used for animation speed and the trace; the speed binding divides
     * by maxValue - minValue.
     */
    DoubleProperty minValue = new SimpleDoubleProperty(0.0);
    /**
     * Bound to the speed bar's direct, which multiplies the arrow geometry and picks the gradient
     * side.
     */
    public IntegerProperty direct = new SimpleIntegerProperty(1);
    ObjectProperty lineColor = new SimpleObjectProperty(Color.WHITE);
    /**
     * Set by changeColor; it flows to svsBar.foreColor and from there to the speed bar's
     * arrowColor and gradient.
     */
    ObjectProperty arrowColor = new SimpleObjectProperty(Color.GRAY);
    ObjectProperty backColor = new SimpleObjectProperty(Color.BLACK);
    ObjectProperty arrowColorObject = new SimpleObjectProperty();
    SVSpeedBar svsBar;
    SVxLine svl = new SVxLine();
    public DoubleProperty maxValue = new SimpleDoubleProperty(100.0);
    /**
     * Default width 1024 / 15, about 68.27.
     */
    DoubleProperty width = new SimpleDoubleProperty(1024.0 / 15);
    DoubleProperty height = new SimpleDoubleProperty(16);
    Text text;
    Group group;
    /**
     * Refers to this instance; its id keys the threshold lookup and the popup menu.
     */
    Node node;
    DoubleProperty colorVal = new SimpleDoubleProperty();
    /**
     * A change to any non-zero value recolors the arrows; a change to 0 does nothing.
     */
    public IntegerProperty integerCount = new SimpleIntegerProperty(0) {
        protected void invalidated() {
            if (integerCount.getValue().intValue() != 0) {
                changeColor();
            }
        }
    };
    public DoubleProperty curValue = new SimpleDoubleProperty(1) {
        @Override
        protected void invalidated() {
            // Example with maxValue 100: curValue 150 gives colorVal 100, while 40 or -5 pass
            // through unchanged.
            if (curValue.getValue() > maxValue.getValue()) {
                colorVal.setValue(maxValue.getValue());
            } else {
                colorVal.setValue(curValue.getValue());
            }
            changeColor();
        }
    };

    /**
     * Uses the threshold list cached in AppGlobalString.cacheThresholdsMap under this node's id;
     * when there is none, or ConfigTool.updateThresholdNodeColor returns false, the arrows fall
     * back to gray.
     */
    public void changeColor() {
        isChange = false;
        List nodeThreshold = (List) AppGlobalString.cacheThresholdsMap.get(node.getId());
        if (nodeThreshold != null) {
            isChange = ConfigTool.updateThresholdNodeColor(nodeThreshold,
                    arrowColor, node.getId(), colorVal, "kb");
        }
        if (!isChange) {
            arrowColor.setValue(Color.GRAY);
        }
    }

    public SVxBar(final int direction) {
        node = this;
        // The speed bar gets the direction now because its timeline target is fixed during its
        // construction.
        svsBar = new SVSpeedBar(direction);
        unitText.addListener(new ChangeListener<Object>() {
            @Override
            public void changed(ObservableValue<?> ov, Object t, Object t1) {
                // Rebinds the caption with the new unit; this listener fires only on later
                // changes, after text exists.
                text.textProperty().bind(Bindings.when(SVxBar.this.curValue.lessThan(0)).then("N/A").otherwise(
                        Bindings.when(SVxBar.this.curValue.greaterThan(100))
                        .then(String.format("%.0f", SVxBar.this.curValue.getValue()).concat(" ").concat(unitText.getValue()))
                        .otherwise(Bindings.when(Bindings.greaterThan(10, SVxBar.this.curValue).and(SVxBar.this.curValue.lessThan(100)))
                                .then(String.format("%.2f", SVxBar.this.curValue.getValue()).concat(" ").concat(unitText.getValue()))
                                .otherwise(String.format("%.1f", SVxBar.this.curValue.getValue()).concat(" ").concat(unitText.getValue())))));
            }
        });
        curValue.addListener(new ChangeListener() {
            @Override
            public void changed(ObservableValue ov, Object t, Object t1) {
                // String.format runs while the binding is built, so each branch holds fixed text;
                // rebuilding the binding on every change is what shows the new number.
                text.textProperty().bind(Bindings.when(SVxBar.this.curValue.lessThan(0)).then("N/A").otherwise(
                        Bindings.when(SVxBar.this.curValue.greaterThan(100))
                        .then(String.format("%.0f", SVxBar.this.curValue.getValue()).concat(" ").concat(unitText.getValue()))
                        .otherwise(Bindings.when(Bindings.greaterThan(10, SVxBar.this.curValue).and(SVxBar.this.curValue.lessThan(100)))
                                .then(String.format("%.2f", SVxBar.this.curValue.getValue()).concat(" ").concat(unitText.getValue()))
                                .otherwise(String.format("%.1f", SVxBar.this.curValue.getValue()).concat(" ").concat(unitText.getValue())))));

            }
        });
        group = new Group();
        text = new Text();
        text.setFont(new Font(11));
        text.setFill(Color.WHITE);
        width.addListener(new ChangeListener() {
            @Override
            public void changed(ObservableValue ov, Object t, Object t1) {
                // Centers the caption horizontally; y is the vertical center plus 25 pixels.
                text.setLayoutX(width.subtract(text.getLayoutBounds().getWidth()).divide(2).getValue());
                text.setLayoutY(height.subtract(text.getLayoutBounds().getHeight()).divide(2).add(25).getValue());
            }
        });
        text.setLayoutX(width.subtract(text.getLayoutBounds().getWidth()).divide(2).getValue());
        text.setLayoutY(height.subtract(text.getLayoutBounds().getHeight()).divide(2).add(25).getValue());
        // Below 0 gives N/A, above 100 no decimals, below 10 two decimals, otherwise one. With
        // unit Pkts/s: 5 shows 5.00 Pkts/s, 50 shows 50.0 Pkts/s, exactly 100 shows 100.0 Pkts/s,
        // 150 shows 150 Pkts/s.
        text.textProperty().bind(Bindings.when(curValue.lessThan(0)).then("N/A").otherwise(
                Bindings.when(curValue.greaterThan(100))
                .then(String.format("%.0f", curValue.getValue()).concat(" ").concat(unitText.getValue()))
                .otherwise(Bindings.when(Bindings.greaterThan(10, curValue).and(curValue.lessThan(100)))
                        .then(String.format("%.2f", curValue.getValue()).concat(" ").concat(unitText.getValue()))
                        .otherwise(String.format("%.1f", curValue.getValue()).concat(" ").concat(unitText.getValue())))));
        // Caption width depends on the string, so each new caption is centered again; width 68.27
        // and a caption 40 wide give layoutX about 14.13.
        text.textProperty().addListener(new ChangeListener() {
            @Override
            public void changed(ObservableValue ov, Object t, Object t1) {
                text.setLayoutX(width.subtract(text.getLayoutBounds().getWidth()).divide(2).getValue());
                text.setLayoutY(height.subtract(text.getLayoutBounds().getHeight()).divide(2).add(25).getValue());
            }
        });
        svsBar.width.bind(width);
        svsBar.height.bind(height);
        svsBar.direct.bind(direct);
        // Above maxValue gives 20, below minValue gives 1, otherwise (curValue - minValue) * 20 /
        // (maxValue - minValue). With range 0 to 100, a value of 50 gives 10 and a timeline rate
        // of 10.1; a value of 0 gives rate 0.1.
        svsBar.speed.bind(Bindings.when(curValue.greaterThan(maxValue)).then(20).otherwise(
                Bindings.when(curValue.lessThan(minValue)).then(1).otherwise(
                        curValue.subtract(minValue).multiply(20).divide(maxValue.subtract(minValue)))));
        //bindings for pro forecolor equal svx arrowColor
        svsBar.foreColor.bind(arrowColor);
        svsBar.backColor.bind(backColor);
        svl.width.bind(width);
        svl.height.bind(height);
        svl.max.bind(maxValue);
        svl.min.bind(minValue);
        svl.lineColor.bind(lineColor);
        group.getChildren().addAll(text, svsBar, svl);
        getChildren().add(group);
        isPopup.bind(AppGlobalString.isDataFlag);
    }

    @Override
    public double prefWidth(double height) {
        return width.getValue();
    }

    @Override
    public double prefHeight(double width) {
        return height.getValue();
    }

    public void start() {
        svsBar.start();
    }

    public void stop() {
        svsBar.stop();
    }

    /**
     * curValue is set first so color and caption update before the trace gets the value. Any
     * non-zero value, negative included, starts the animation and 0 stops it; -1 starts it while
     * the caption shows N/A.
     */
    public void setValue(double val) {
        curValue.setValue(val);
        svl.seedValue(curValue.getValue());
        if (Math.abs(curValue.getValue()) > 0) {
            svsBar.start();
        } else {
            svsBar.stop();
        }
    }

    /**
     * 功能：节点点击事件-弹出右键菜单
     */
    public EventHandler clicked() {
        // A right click hides the shared menu if open, fills it with type svxBar, the composed
        // title, this node's id and propertyName, records the scene point and shows it there; a
        // left click hides it; other buttons do nothing.
        return new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent event) {
                if (event.getButton().equals(MouseButton.SECONDARY)) {// 判断鼠标右键
                    if (AppGlobalString.popSingleMenu.isShowing()) {
                        AppGlobalString.popSingleMenu.hide();
                    }
                    AppGlobalString.popSingleMenu.nodeType.setValue("svxBar");
                    AppGlobalString.popSingleMenu.titleName.setValue(propertyNameStr);
                    AppGlobalString.popSingleMenu.nodeid.setValue(node.getId());
                    AppGlobalString.popSingleMenu.propertyName.setValue(propertyName.getValue());
                    AppGlobalString.popSingleMenu.setPopX(event.getSceneX());
                    AppGlobalString.popSingleMenu.setPopY(event.getSceneY());
                    AppGlobalString.popSingleMenu.show((Node) event.getSource(), event.getSceneX(), event.getSceneY());
                } else if (event.getButton().equals(MouseButton.PRIMARY)) {
                    AppGlobalString.popSingleMenu.hide();
                }
            }
        };
    }

    public void addPropertyMap() {
        // An empty propertyName changes nothing. For example, group "CPU" and property "Load" give
        // the title "CPU - Load" when showPropertyName is true and "CPU" when it is false.
        if (!propertyName.getValue().equals("")) {

            // 判断是否需要组名称的说明
            if (!groupName.getValue().equals("")) {
                if (showPropertyName) {// 需要组名称进行分辨
                    propertyNameStr = groupName.concat(" - ").concat(propertyName).getValue();
                } else {// 不需要组名称进行分辨
                    propertyNameStr = groupName.getValue();
                }
            } else {
                propertyNameStr = propertyName.getValue();
            }
            // Stores propertyName as both key and value in the shared propertyMap.
            AppGlobalString.propertyMap.put(propertyName.getValue(), propertyName.getValue());
        }
    }
}
