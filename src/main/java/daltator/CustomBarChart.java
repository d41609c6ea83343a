/*
 * Wraps a JavaFX bar chart that plots one bar series per call to createBarChart, with day labels
 * as categories and values shown with a percent suffix. Its title follows the name property with a
 * fixed suffix appended. Series are addressed later by their position in the chart, so add depends
 * on the order in which createBarChart was called.
 */
package daltator;

import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;
import javafx.scene.Parent;
import javafx.scene.chart.BarChart;
import javafx.scene.chart.CategoryAxis;
import javafx.scene.chart.NumberAxis;
import javafx.scene.chart.XYChart;

public class CustomBarChart extends Parent {

    public StringProperty name = new SimpleStringProperty("");
    private BarChart<String, Number> bc;
    private CategoryAxis xAxis;
    private NumberAxis yAxis;
    private int daysInMonth = 0;

    public CustomBarChart() {
        daysInMonth = Utils.getDaysofMonth();
        xAxis = new CategoryAxis();
        yAxis = new NumberAxis();
        yAxis.setLowerBound(0.00);
        // The formatter adds no prefix and appends "%" to each tick label, so 40 shows as "40%".
        yAxis.setTickLabelFormatter(new NumberAxis.DefaultFormatter(yAxis,null,"%"));
        bc = new BarChart<String, Number>(xAxis, yAxis);
        bc.setPrefWidth(570);
        bc.setPrefHeight(300);
        bc.titleProperty().bind(name.concat("当月百分比"));
        xAxis.setLabel("Days of the month");
        yAxis.setLabel("Month data");
        getChildren().add(bc);
    }

    public XYChart.Series<String, Number> createBarChart(String chartName) {
        XYChart.Series<String, Number> series = new XYChart.Series<String, Number>();
        series.setName(chartName);
        // Each series starts with a zero bar in category "0" before any real day is added.
        series.getData().add(new XYChart.Data<String, Number>("0", 0));
        bc.getData().add(series);
        return series;
    }

    /**
     * The index is the series' position in the chart, which matches the order of createBarChart
     * calls; an index out of range is logged and the point is dropped.
     */
    public void add(int index, String dayStr, double value) {
        try {
            XYChart.Series series = bc.getData().get(index);
            series.getData().add(new XYChart.Data(dayStr.trim(), value));
        } catch (Exception e) {
            Logger.getLogger(CustomBarChart.class.getName()).log(Level.SEVERE, "刷新bar数据异常：" + e.getMessage(), "");
        }
    }
}
