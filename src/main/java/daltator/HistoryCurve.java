/*
 * Builds a window holding a scatter chart with a progress indicator over it, shown while isWaiting
 * is true, and registers the chart and its series in AppGlobalString.loadPropertyMap under the
 * property name. The constructor must set propertyName and titleName and build hbox before
 * addStackPane runs, because addStackPane reads all three. realTime is set to 0 at the start and
 * to 0.1 once the chart is registered. Because the fields are static, each new HistoryCurve
 * overwrites the window, chart and names that earlier instances set.
 */
package daltator;

import java.util.ArrayList;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.value.ObservableValue;
import javafx.scene.Parent;
import javafx.scene.chart.XYChart;
import javafx.scene.control.ProgressIndicator;
import javafx.scene.layout.HBox;
import javafx.scene.layout.StackPane;

public class HistoryCurve extends Parent {
    private static CustomScatterChart curve;
    private static StackPane stackPane;
    private static WindowMaximum window;
    private static String titleName;
    private static HBox hbox;
    private static String propertyName = "";
    public BooleanProperty isWaiting = new SimpleBooleanProperty(true);

    public HistoryCurve(String titleName, String propertyname, double x, double y) {
        AppGlobalString.realTime.setValue(0);
        this.propertyName = propertyname;
        this.titleName = titleName;
        CurveComponents.addGroupName(this.propertyName, "propertyName");
        window = new WindowMaximum();
        window.title.setValue(titleName);
        window.x.setValue(x);
        window.y.setValue(y);
        window.createNode = this;
        window.propertyName.setValue(propertyName);

        hbox = new HBox();
        // The box's left edge follows the window's horizontal midpoint as the window resizes.
        hbox.translateXProperty().bind(window.width.divide(2));
        hbox.setPrefSize(30,30);    //设置虚拟区域
        ProgressIndicator progressIndicator = new ProgressIndicator();   //等待
        progressIndicator.setPrefSize(25,25);
        progressIndicator.visibleProperty().bind(isWaiting);
        hbox.getChildren().add(progressIndicator);

        addStackPane();
        window.content.setValue(stackPane);
        window.addControl();
        getChildren().add(window);
    }

    public void addStackPane() {
        stackPane = new StackPane();

        CurveComponents curveComponents = new CurveComponents();
        curve = curveComponents.createCurve(titleName);
        XYChart.Series series = curve.createScatterChart(titleName);
        // The chart size follows the window: a 400 by 300 window gives a 410 by 295 chart.
        curveComponents.width.bind(window.width.add(10));
        curveComponents.height.bind(window.height.subtract(5));
        // Holds the chart at index 0 and its series at index 1.
        ArrayList curveList = new ArrayList();
        curveList.add(curve);
        curveList.add(series);
        AppGlobalString.loadPropertyMap.put(propertyName, curveList);

        // The chart is added before hbox, so the StackPane draws the indicator on top of it.
        stackPane.getChildren().add(curve);
        stackPane.getChildren().add(hbox);
        AppGlobalString.realTime.setValue(0.1);
    }
}
