/*
 * Wraps a JavaFX line chart whose x axis covers the days of the current month; its size, legend
 * visibility and CSS id follow public properties. createScatterChart adds a series that starts at
 * the origin. add rounds each value to two decimals before appending it. CurveComponents binds
 * width and height and registers the chart and its series so that refreshes can find them.
 */
package daltator;

import java.math.BigDecimal;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.DoubleProperty;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleDoubleProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;
import javafx.scene.Parent;
import javafx.scene.chart.LineChart;
import javafx.scene.chart.NumberAxis;
import javafx.scene.chart.XYChart;
import javafx.scene.paint.Color;

public class CustomScatterChart extends Parent {

    public StringProperty name = new SimpleStringProperty();
    public StringProperty id = new SimpleStringProperty("");
    public BooleanProperty LegendVisible = new SimpleBooleanProperty(false);
    private LineChart<Number, Number> sc;
    private NumberAxis xAxis;
    private NumberAxis yAxis;
    private int daysInMonth = 0;
    public DoubleProperty width = new SimpleDoubleProperty();
    public DoubleProperty height = new SimpleDoubleProperty();
    public ObjectProperty side = new SimpleObjectProperty();

    public CustomScatterChart() {
        daysInMonth = Utils.getDaysofMonth();
        // Fixed bounds turn off auto-ranging on x, so a 30-day month shows 0 to 30 with a tick
        // every 5, and points for later days fall outside the axis range.
        xAxis = new NumberAxis(0, daysInMonth, 5);
        xAxis.setForceZeroInRange(false);
        xAxis.setTickLabelFill(Color.WHITE);
        yAxis = new NumberAxis();
        yAxis.setLowerBound(0);
        yAxis.setTickLabelFill(Color.WHITE);
        sc = new LineChart<Number, Number>(xAxis, yAxis);
        sc.prefWidthProperty().bind(width);
        sc.prefHeightProperty().bind(height);
        sc.legendVisibleProperty().bind(LegendVisible);
        sc.idProperty().bind(id);
        getChildren().add(sc);
    }

    @SuppressWarnings("unchecked")
    public XYChart.Series createScatterChart(String chartName) {
        XYChart.Series<Number, Number> series = new XYChart.Series<Number, Number>();
        series.setName(chartName);
        // Every series begins with a (0, 0) point, so each line starts at the origin before the
        // first day.
        series.getData().add(new XYChart.Data<Number, Number>(0, 0));
        sc.getData().add(series);
        return series;
    }

    @SuppressWarnings("unchecked")
    public void add(XYChart.Series series, double day, double value) {
        try {
            // BigDecimal takes the exact binary value of the double, so 12.3456 becomes 12.35,
            // while a value such as 1.005, stored just below that, rounds to 1.0. NaN or infinity
            // makes the constructor throw, and the point is logged and skipped.
            BigDecimal bd = new BigDecimal(value);
            bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
            series.getData().add(new XYChart.Data(day, bd.doubleValue()));
        } catch (Exception e) {
            Logger.getLogger(CustomScatterChart.class.getName()).log(Level.SEVERE, "刷新scatter数据异常：" + e.getMessage(), "");
        }
    }
}
