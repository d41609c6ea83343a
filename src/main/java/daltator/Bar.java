/*
 * Draws a horizontal gauge bar. It has a grey track, a coloured fill whose width is percent times
 * width, a translucent highlight on top, a title above, and min, value and max labels below. Size
 * and label positions follow width and barHeight through bindings. The fill and value-label colour
 * come from objColor, which changeColor recomputes when percent changes, when integerCount changes
 * to a nonzero value, or when the inherited status changes. While the global isDataFlag is true,
 * the bar shows a hand cursor and opens the shared single-node popup menu on right-click.
 */
package daltator;

import java.util.ArrayList;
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
import javafx.scene.paint.LinearGradient;
import javafx.scene.paint.Stop;
import javafx.scene.shape.Rectangle;
import javafx.scene.text.Text;
import javafx.scene.text.TextAlignment;

public class Bar extends BasePart {

    /**
     * 坐标
     */
    public DoubleProperty x = new SimpleDoubleProperty();
    /**
     * Both x and y are bound to the group's layoutX and layoutY in the constructor, so setting
     * them moves the whole bar.
     */
    public DoubleProperty y = new SimpleDoubleProperty();
    //分类名称
    public StringProperty groupName = new SimpleStringProperty("");
    /**
     * Each non-empty name is put into AppGlobalString.propertyMap as both key and value, so the
     * map collects the distinct names given to bars; this callback only adds entries.
     */
    public StringProperty propertyName = new SimpleStringProperty("") {
        @Override
        protected void invalidated() {
            //将实例建好的模块名称存进全局去重
            if (!propertyName.getValue().equals("")) {
                AppGlobalString.propertyMap.put(propertyName.getValue(), propertyName.getValue());
            }
        }
    };
    //判断节点是否可点击
    BooleanProperty isPopup = new SimpleBooleanProperty(false) {
        @Override
        protected void invalidated() {
            // True installs the hover cursor and the click handler on group; false clears all
            // three handlers and resets the cursor.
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
                //右键点击弹出菜单
                group.setOnMouseClicked(new EventHandler<MouseEvent>() {
                    @Override
                    public void handle(MouseEvent event) {
                        if (event.getButton().equals(MouseButton.SECONDARY)) {
                            // The single shared menu is hidden before its fields are overwritten
                            // for this bar and it is shown again.
                            if (AppGlobalString.popSingleMenu.isShowing()) {
                                AppGlobalString.popSingleMenu.hide();
                            }

                            //设置菜单参数
                            AppGlobalString.popSingleMenu.nodeType.setValue("bar");   //设置节点类型
                            AppGlobalString.popSingleMenu.titleName.setValue(groupName.getValue());    //设置标题
                            AppGlobalString.popSingleMenu.propertyName.setValue(propertyName.getValue());  //设置图表属性名
                            // The node id is set empty; for a bar the menu is described by the
                            // type "bar", the group name as title, and propertyName.
                            AppGlobalString.popSingleMenu.nodeid.setValue("");     //设置节点ID
                            AppGlobalString.popSingleMenu.setPopX(event.getSceneX());
                            AppGlobalString.popSingleMenu.setPopY(event.getSceneY());
                            AppGlobalString.popSingleMenu.show((Node) event.getSource(), event.getSceneX(), event.getSceneY());
                        } else if (event.getButton().equals(MouseButton.PRIMARY)) {
                            // A left click on the bar closes the menu.
                            AppGlobalString.popSingleMenu.hide();
                        }
                    }
                });
            } else {
                group.setOnMouseEntered(null);
                group.setOnMouseExited(null);
                group.setOnMouseClicked(null);
                group.setCursor(null);
            }
        }

    };
    /**
     * Only shown as text; the fill width comes from percent, not from these two values.
     */
    public StringProperty max = new SimpleStringProperty("100"); //最大值
    public StringProperty min = new SimpleStringProperty("0"); //最小值
    public StringProperty val = new SimpleStringProperty("") {
        @Override
        protected void invalidated() {

            // Shifts left by about 6 pixels per character to roughly centre the label: width 120
            // and val "45%" give 60 - 18 = 42. This runs only when val changes, so a later width
            // change does not move the label.
            text3.setX(width.divide(2).getValue() - 6 * val.getValue().length());
        }
    }; //初始化值
    /**
     * Used as a fraction of width for the fill, so 0.75 on a 120-pixel bar fills 90 pixels. Every
     * change also reruns changeColor, because percent is passed to the threshold colouring.
     */
    public DoubleProperty percent = new SimpleDoubleProperty(0) {
        @Override
        protected void invalidated() {
            changeColor();
        }

    };

    public IntegerProperty integerCount = new SimpleIntegerProperty(0) {
        @Override
        protected void invalidated() {
            // Zero is skipped, so only a change to a nonzero count recolours the bar.
            if (integerCount.getValue() != 0) {
                changeColor();
            }
        }
    };

    public StringProperty title = new SimpleStringProperty("Untitled");

    /**
     * Zero means automatic: the rectangles then take 15% of width as their height (18 pixels at
     * the default width 120), and the lower labels sit 20 pixels below that, at 38.
     */
    public DoubleProperty barHeight = new SimpleDoubleProperty(0); //bar柱子高度
    /**
     * Hides BasePart's width field; every binding in this class reads this one, which defaults to
     * 120.
     */
    public DoubleProperty width = new SimpleDoubleProperty(120); //bar柱子宽度
    /**
     * Shared fill of the percentage rectangle and the value label, kept current by changeColor.
     */
    ObjectProperty objColor = new SimpleObjectProperty();

    public Group group;
    Text text3;

    /**
     * Reset at the start of every changeColor call; records whether the threshold helper chose the
     * colour.
     */
    private boolean isChange = false;

    public Bar() {
        this.group = new Group();
        group.layoutXProperty().bind(x);
        group.layoutYProperty().bind(y);

        final Text text = new Text();           //名称
        text.setFill(Color.WHITE);
        // Its y stays 0, so the title's baseline is at the top edge and the text draws above the
        // rectangles, which start at y 7.
        text.textProperty().bind(title);

        final Rectangle rt = new Rectangle();           //未使用百分比的矩形
        rt.setX(0);
        rt.setY(7);
        rt.setFill(Color.DARKGRAY);
        rt.setStroke(Color.GRAY);
        rt.widthProperty().bind(width);
        //动态控制柱子高度
        rt.heightProperty().bind(Bindings.when(barHeight.isEqualTo(0)).then(width.multiply(0.15)).otherwise(barHeight));

        final Rectangle rt2 = new Rectangle();           //使用百分比计算得出的矩形
        rt2.setX(0);
        rt2.setY(7);
        rt2.widthProperty().bind(percent.multiply(width));
        //动态控制柱子高度
        rt2.heightProperty().bind(Bindings.when(barHeight.isEqualTo(0)).then(width.multiply(0.15)).otherwise(barHeight));
        rt2.setStroke(Color.TRANSPARENT);
        //颜色跟随改变
        rt2.fillProperty().bind(objColor);

        final Rectangle rt3 = new Rectangle();           //设置上层纹路
        rt3.setX(0);
        rt3.setY(7);
        rt3.widthProperty().bind(width);
        //动态控制柱子高度
        rt3.heightProperty().bind(Bindings.when(barHeight.isEqualTo(0)).then(width.multiply(0.15)).otherwise(barHeight));
        rt3.setStroke(Color.TRANSPARENT);
        // Vertical highlight that goes from transparent at the top, to 45% white at 30% of the way
        // down, and back to transparent.
        List list = new ArrayList();
        Stop stop = new Stop(0, Color.TRANSPARENT);
        Stop stop2 = new Stop(.3, Color.rgb(240, 240, 240, 0.45));
        Stop stop3 = new Stop(1, Color.TRANSPARENT);
        list.add(stop);
        list.add(stop2);
        list.add(stop3);
        // The end point is evaluated once from the width at construction (120 gives 0.15 * 120 + 7
        // = 25). It stays fixed afterwards because setFill takes a plain value.
        final LinearGradient lg = new LinearGradient(0, 7, 0, width.multiply(0.15).add(7).getValue(),
                false, null, list);
        //上层纹路填充渐变色
        rt3.setFill(lg);

        Text text2 = new Text();         //最小值
        text2.setX(0);
        //随柱子高度调整位置
        text2.yProperty().bind(Bindings.when(barHeight.isEqualTo(0)).then(width.multiply(0.15).add(20)).otherwise(barHeight.add(20)));
        text2.setTextAlignment(TextAlignment.LEFT);
        text2.setFill(Color.WHITESMOKE);
        text2.textProperty().bind(min);


        text3 = new Text();         //初始值
        //随柱子高度调整位置
        text3.yProperty().bind(Bindings.when(barHeight.isEqualTo(0)).then(width.multiply(0.15).add(20)).otherwise(barHeight.add(20)));
        text3.setTextAlignment(TextAlignment.CENTER);
        text3.fillProperty().bind(objColor);
        text3.textProperty().bind(val);

        Text text4 = new Text();         //最大值
        // Right-aligns max at about 7 pixels per character. The length is read from max only once
        // here ("100" gives width - 21 = 99), while width stays bound.
        text4.xProperty().bind(width.subtract(7 * max.getValue().length()));
        //随柱子高度调整位置
        text4.yProperty().bind(Bindings.when(barHeight.isEqualTo(0)).then(width.multiply(0.15).add(20)).otherwise(barHeight.add(20)));
        text4.setTextAlignment(TextAlignment.RIGHT);
        text4.setFill(Color.WHITESMOKE);
        text4.textProperty().bind(max);


        // Order sets drawing order: the grey track, the coloured fill over it, the highlight on
        // top, then the labels.
        group.getChildren().addAll(text, rt, rt2, rt3, text2, text3, text4);
        this.getChildren().addAll(group);

        // Bound only after group exists, because isPopup's invalidation callback installs handlers
        // on group.
        isPopup.bind(AppGlobalString.isDataFlag);

        // Recolours on status changes so the fallback status colour stays current.
        super.status.addListener(new ChangeListener() {
            @Override
            public void changed(ObservableValue observable, Object oldValue, Object newValue) {
                changeColor();
            }
        });
    }

    /**
     * If propertyName is non-empty and has a cached threshold list,
     * ConfigTool.updateThresholdNodeColor receives that list, objColor, the name, percent and the
     * unit "%". When it returns true, objColor is left as that call made it. Otherwise, including
     * when no list is cached, the status colour from GetStatusColor is used.
     */
    public void changeColor() {
        isChange = false;
        final List nodeThreshold = (List) AppGlobalString.cacheThresholdsMap.get(propertyName.getValue());
        if (nodeThreshold != null) {
            if (!propertyName.getValue().equals("")) {
                isChange = ConfigTool.updateThresholdNodeColor(nodeThreshold, objColor, propertyName.getValue(), percent, "%");
            }
        } else {
            isChange = false;
        }

        if (!isChange) {
            Color color = GetStatusColor(status.getValue());
            objColor.setValue(color);
        }
    }

}
