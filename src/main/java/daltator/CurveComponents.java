/*
 * Builds line-chart panels for monitored properties and adds plotted points to them from two
 * sources: a list of stored database rows and a map of live values. createCurve makes a
 * CustomScatterChart whose size follows this panel's width and height. Both RefreshCaurveData
 * overloads look each property name up in AppGlobalString.loadPropertyMap, normalise its value and
 * add a (day, value) point to the chart and series found there. Both clear
 * AppGlobalString.isLoadCurveData when they finish, whether or not a row failed. addGroupName
 * records a group name with a property name in AppGlobalString.paramsArray.
 */
package daltator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.beans.property.DoubleProperty;
import javafx.beans.property.SimpleDoubleProperty;
import javafx.scene.Parent;
import javafx.scene.chart.XYChart;

import org.ofbiz.entity.GenericValue;

public class CurveComponents extends Parent {
    /**
     * Panel size that each curve made by createCurve follows through bindings, 20 less in width
     * and 30 less in height, so with the defaults a chart asks for 230 by 130.
     */
    public DoubleProperty width = new SimpleDoubleProperty(250.0);
    public DoubleProperty height = new SimpleDoubleProperty(150.0);
    private static CustomBarChart bar;

    /**
     * Prefixes the series name with the table name and a space, but only when the table name is
     * non-empty and the series name is under 5 characters; table "T1" and series "cpu" give "T1
     * cpu", while a longer name is left as it is.
     */
    private static void updateChartName(String tableName, XYChart.Series chart) {
        if (!tableName.equals("")) {
            String barName = chart.getName();
            if (barName.length() < 5) {
                chart.setName(tableName.concat(" " + barName));
            }
        }
    }

    /**
     * Any exception while building the chart is logged and the method returns null, because the
     * return in the finally block discards the exception; callers must check for null.
     */
    public CustomScatterChart createCurve(String name) {
        CustomScatterChart scatterChart = null;
        try {
            scatterChart = new CustomScatterChart();
            scatterChart.width.bind(width.subtract(20));
            scatterChart.height.bind(height.subtract(30));
            scatterChart.name.setValue(name);
        } catch (Exception ex) {
            Logger.getLogger(CurveComponents.class.getName()).log(Level.SEVERE, "创建" + name + "组件异常："
                    + ex.getMessage(), "");
        } finally {
            return scatterChart;
        }
    }

    /**
     * Each element must be a GenericValue with propertyname, panelnum and storagetime fields. Only
     * properties registered in loadPropertyMap are plotted. The first failing row stops the
     * loop and is rethrown with its message only.
     */
    public static void RefreshCaurveData(List list) throws Exception {
        double panelnum = 0;
        try {
            for (Object listEle : list) {
                GenericValue genericValue = (GenericValue) listEle;
                Map map = genericValue.getAllFields();
                String propertyname = map.get("propertyname").toString();
                // Properties with no registered list are skipped without error; a registered entry
                // holds the chart at index 0 and its series at index 1.
                ArrayList curveList = (ArrayList) AppGlobalString.loadPropertyMap.get(propertyname);
                if (curveList != null) {
                    String value = map.get("panelnum").toString().trim();
                    // day of month taken from a "yyyy-MM-dd ..." timestamp, leading zero dropped
                    String dayStr = map.get("storagetime").toString().split("-")[2].substring(0, 3);
                    // A storagetime of "2024-03-05 10:00:00" splits to "05 10:00:00", whose first
                    // three characters "05 " lose the leading zero to give "5"; "15 ..." stays "15
                    // " and is trimmed to 15.
                    dayStr = dayStr.substring(0, 1).equals("0") ? dayStr.substring(1, 2) : dayStr;
                    int day = Integer.parseInt(dayStr.trim());
                    // "n/a" plots as zero; in the percentage branch a value of "0.8534" becomes
                    // 85.34.
                    if (value.equals("n/a")) {
                        panelnum = 0;
                    } else if (propertyname.equals("percent_active") || propertyname.equals("tablespace_used_percent1") || propertyname.equals("tablespace_used_percent2") || propertyname.equals("tablespace_used_percent3") || propertyname.equals("Buffer_cache_hit_rate") || propertyname.equals("shared_pool_percent") || propertyname.equals("pages_percent_used") || propertyname.equals("flash_percent_used") || propertyname.equals("log_percent_active") || propertyname.equals("percent_archive")) {
                        // ratios are shown as percentages
                        panelnum = Double.parseDouble(value) * 100;
                    } else if (propertyname.substring(0, propertyname.length() - 1).equals("tablespace_free") || propertyname.substring(0, propertyname.length() - 1).equals("tablespace_total") || propertyname.equals("pga_used") || propertyname.equals("total_archive") || propertyname.equals("free_archive") || propertyname.equals("pages_used") || propertyname.equals("log_average_size") || propertyname.equals("Buffer_cache") || propertyname.equals("total_sga") || propertyname.equals("Recycle_pool") || propertyname.equals("Keep_pool") || propertyname.equals("redo_buffer") || propertyname.equals("Shared_pool") || propertyname.equals("java_pool") || propertyname.equals("large_pool")) {
                        // sizes carry a two-character unit suffix
                        value = value.substring(0, value.length() - 2).trim();
                        // Checking the name without its last character matches every one-character
                        // variant of tablespace_free and tablespace_total, such as
                        // tablespace_free3; a value of two characters or fewer leaves an empty
                        // string, and parsing it throws.
                        panelnum = Double.parseDouble(value);
                    } else {
                        // Any other registered property must already hold a plain number; a
                        // non-numeric value throws and ends the whole loop.
                        panelnum = Double.parseDouble(value);
                    }
                    CustomScatterChart chart = (CustomScatterChart) curveList.get(0);
                    XYChart.Series seriesChart = (XYChart.Series) curveList.get(1);
                    // The day of the month is the x value and panelnum the y value; the chart
                    // rounds the value to two decimals before storing it.
                    chart.add(seriesChart, day, panelnum);
                }
            }
        } catch (Exception ex) {
            throw new Exception("ofbiz后台调用接口数据刷新组件数据异常：" + ex.getMessage());
        } finally {
            // The flag is cleared even when a row fails, so the loading state never stays set
            // after an error.
            AppGlobalString.isLoadCurveData.setValue(false);
        }
    }

    /**
     * Handles one live message whose keys are property names, plotting each value at the current
     * day of the month; errors are logged rather than thrown, so the caller cannot see a failure,
     * and entries after the failing one are not plotted.
     */
    public static void RefreshCaurveData(Map<String, Object> resultMap) {
        System.out.println("接收到消息，处理中.....start");
        double panelnum = 0;
        try {
            for (Map.Entry<String, Object> entry : resultMap.entrySet()) {
                String propertyname = entry.getKey();
                ArrayList curveList = (ArrayList) AppGlobalString.loadPropertyMap.get(propertyname);
                if (curveList != null) {
                    Object value = entry.getValue();
                    int day = Integer.parseInt(Utils.getCurDay());
                    // Only a value equal to the String "n/a" matches here; any other object goes
                    // to the numeric branches through toString.
                    if (value.equals("n/a")) {
                        panelnum = 0;
                    } else if (propertyname.equals("percent_active") || propertyname.equals("tablespace_used_percent1") || propertyname.equals("tablespace_used_percent2") || propertyname.equals("tablespace_used_percent3") || propertyname.equals("Buffer_cache_hit_rate") || propertyname.equals("shared_pool_percent") || propertyname.equals("pages_percent_used") || propertyname.equals("flash_percent_used") || propertyname.equals("log_percent_active") || propertyname.equals("percent_archive")) {
                        panelnum = Double.parseDouble(value.toString()) * 100;
                    } else if (propertyname.substring(0, propertyname.length() - 1).equals("tablespace_free") || propertyname.substring(0, propertyname.length() - 1).equals("tablespace_total") || propertyname.equals("pga_used") || propertyname.equals("total_archive") || propertyname.equals("free_archive") || propertyname.equals("pages_used") || propertyname.equals("log_average_size") || propertyname.equals("Buffer_cache") || propertyname.equals("total_sga") || propertyname.equals("Recycle_pool") || propertyname.equals("Keep_pool") || propertyname.equals("redo_buffer") || propertyname.equals("Shared_pool") || propertyname.equals("java_pool") || propertyname.equals("large_pool")) {
                        // As in the list overload, the last two characters are removed before
                        // parsing.
                        value = value.toString().substring(0, value.toString().length() - 2).trim();
                        panelnum = Double.parseDouble(value.toString());
                    } else {
                        panelnum = Double.parseDouble(value.toString());
                    }
                    CustomScatterChart chart = (CustomScatterChart) curveList.get(0);
                    XYChart.Series seriesChart = (XYChart.Series) curveList.get(1);
                    chart.add(seriesChart, day, panelnum);
                }
            }
        } catch (Exception ex) {
            Logger.getLogger(CurveComponents.class.getName()).log(Level.SEVERE, "接收到消息,处理中异常："
                    + ex.getMessage(), "");
        } finally {
            System.out.println("接收到消息，处理结束.....end");
            AppGlobalString.isLoadCurveData.setValue(false);
        }
    }

    /**
     * Stores the pair keyed by group name in the shared paramsArray.
     */
    public static void addGroupName(String groupName, String propertyName) {
        AppGlobalString.paramsArray.put(groupName, propertyName);
    }
}
