/*
 * Drives the whole panel scene. Each test connects to the ORCL profile, opens single or group
 * history curves from the bars and toolbar, and checks the points plotted from stored history and
 * from live batches. The paging test swaps AppGlobalString.call for PagedHistory to count requests
 * and restores it afterwards. Scene changes and assertions run on the FX thread through onFx, and
 * waitFor polls from the test thread in between.
 */
package daltator;

import static daltator.PanelTestSupport.click;
import static daltator.PanelTestSupport.find;
import static daltator.PanelTestSupport.onFx;
import static daltator.PanelTestSupport.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javafx.scene.Node;
import javafx.scene.chart.XYChart;
import javafx.scene.control.Label;
import javafx.scene.control.ProgressIndicator;
import javafx.scene.control.ToolBar;
import javafx.scene.input.MouseButton;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.ofbiz.entity.GenericValue;

/**
 * History curves: pages of rows from the OFBiz stand-in plotted by day, then the live batches.
 */
class HistoryCurveTest {
    /**
     * Captured once when the class loads, and compared with plotted x values, which are days of
     * the month.
     */
    private static final int TODAY = LocalDate.now().getDayOfMonth();

    @BeforeAll
    static void start() throws Exception {
        PanelTestSupport.startPanel();
    }

    private static Bar bar(String propertyName) {
        // Returns the first Bar whose propertyName matches; get() fails the test if none matches.
        return find(AppGlobalString.scene.getRoot(), Bar.class).stream().filter(bar -> bar.propertyName.getValue().equals(propertyName)).findFirst().get();
    }

    /** Right-click on the bar, then the menu's "历史曲线图". */
    private static HistoryCurve openSingleCurve(String propertyName) {
        click(bar(propertyName).group, MouseButton.SECONDARY);
        AppGlobalString.popSingleMenu.getItems().get(1).fire();
        List<HistoryCurve> curves = find(AppGlobalString.scene.getRoot(), HistoryCurve.class);
        // The newest curve is taken as the last HistoryCurve the search finds.
        return curves.get(curves.size() - 1);
    }

    private static List<XYChart.Data> points(String propertyName) {
        // loadPropertyMap holds a List per property on an open curve, and its element 1 is the
        // chart series. Its data list is observable, so later calls see newly added points.
        return ((XYChart.Series) ((List) AppGlobalString.loadPropertyMap.get(propertyName)).get(1)).getData();
    }

    private static void connectToOrcl() throws Exception {
        onFx(() -> {
            PanelTestSupport.saveOrclProfile("127.0.0.1");
            return null;
        });
        // Waits until DataGateway has logged in, so that a request can be sent.
        waitFor(() -> AppGlobalString.connection != null && AppGlobalString.connection.isAuthenticated());
        onFx(() -> {
            new DataBase().sendSmackMessage("ORCL/127.0.0.1");
            return null;
        });
        // A positive percentactive shows that a batch for ORCL has arrived and been applied.
        waitFor(() -> AppGlobalString.percentactive.getValue() > 0);
    }

    @Test
    void singleCurveShowsTheRecordedHistoryThenLiveValuesAndCloses() throws Exception {
        connectToOrcl();
        HistoryCurve curve = onFx(() -> openSingleCurve("percent_active"));
        waitFor(() -> !curve.isWaiting.getValue());
        int loaded = onFx(() -> {
            List<XYChart.Data> points = points("percent_active");
            assertTrue(points.size() > 1);
            XYChart.Data recorded = points.get(1);
            // Point 1 is checked as the first recorded value: it sits at today's day and its y is
            // percentactive times 100.
            assertEquals(TODAY, ((Number) recorded.getXValue()).intValue());
            assertEquals(AppGlobalString.percentactive.getValue() * 100, ((Number) recorded.getYValue()).doubleValue(), 0.01);
            return points.size();
        });
        // More points than after loading means live batches are now appended to the same series.
        waitFor(() -> points("percent_active").size() > loaded);

        onFx(() -> {
            WindowMaximum window = find(curve, WindowMaximum.class).get(0);
            List<Label> labels = find(window, Label.class);
            Label maximise = labels.get(labels.size() - 1);
            click(maximise, MouseButton.PRIMARY);
            assertEquals(AppGlobalString.screenWidth.getValue(), window.width.getValue());
            // When maximised, the window spans the screen and its close label sits 22 px from the
            // right edge. A second click restores minWidth.
            assertEquals(AppGlobalString.screenWidth.getValue() - 22, window.close.getLayoutX());
            click(maximise, MouseButton.PRIMARY);
            assertEquals(window.minWidth, window.width.getValue());
            click(window.close, MouseButton.PRIMARY);
            assertTrue(find(AppGlobalString.scene.getRoot(), HistoryCurve.class).isEmpty());
            // Closing also removes the property's series from loadPropertyMap.
            assertTrue(AppGlobalString.loadPropertyMap.isEmpty());
            return null;
        });
    }

    @Test
    void groupCurvesLoadTheirHistoryHideTheIndicatorsAndClose() throws Exception {
        connectToOrcl();
        onFx(() -> {
            Node toolbar = find(AppGlobalString.scene.getRoot(), ToolBar.class).get(0);
            // Toolbar label 3 opens the group history curves.
            click(find(toolbar, Label.class).get(3), MouseButton.PRIMARY);
            return null;
        });
        // Each group's progress indicator is hidden once its history has loaded.
        waitFor(() -> AppGlobalString.groupWaitMap.values().stream().noneMatch(indicator -> ((ProgressIndicator) indicator).isVisible()));
        onFx(() -> {
            assertEquals(2, AppGlobalString.groupWaitMap.size());
            for (String property : new String[] { "response_time", "active_users", "percent_active" }) {
                assertTrue(points(property).stream().anyMatch(point -> ((Number) point.getXValue()).intValue() == TODAY), property);
            }
            GroupHistoryCurve curves = find(AppGlobalString.scene.getRoot(), GroupHistoryCurve.class).get(0);
            click(find(curves, WindowMaximum.class).get(0).close, MouseButton.PRIMARY);
            assertTrue(find(AppGlobalString.scene.getRoot(), GroupHistoryCurve.class).isEmpty());
            assertTrue(AppGlobalString.loadPropertyMap.isEmpty());
            return null;
        });
    }

    /** Answers queryHistoryData with a full page of 1000 rows, then a short one of 3. */
    static class PagedHistory extends CallOfbiz {
        List<String> pages = new ArrayList<String>();
        /**
         * Gives a day from 1 to 28, valid in every month and never equal to TODAY: day 5 gives 06,
         * day 28 gives 01 and day 31 gives 04.
         */
        String day = String.format("%02d", TODAY % 28 + 1);

        @Override
        public List<GenericValue> queryList(String method, Map<String, Object> context) {
            // Records each request as "method property from..to" for the assertions.
            pages.add(method + " " + context.get("propertyname") + " " + context.get("from") + ".." + context.get("to"));
            List<GenericValue> rows = new ArrayList<GenericValue>();
            // from is read as an Integer. A page starting at 0 has 1000 rows and any later page
            // has 3, so each property takes exactly two requests.
            for (int i = 0; i < ((Integer) context.get("from") == 0 ? 1000 : 3); i++) {
                Map<String, Object> row = new HashMap<String, Object>();
                row.put("propertyname", context.get("propertyname"));
                // panelnum 0.07 is expected back as y 7.0, and every row carries the same day.
                row.put("panelnum", "0.07");
                row.put("storagetime", "2026-12-" + day + " 08:00:00");
                rows.add(new GenericValue(row));
            }
            return rows;
        }
    }

    @Test
    void historyIsPagedUntilAShortPageOncePerCurve() throws Exception {
        PagedHistory history = new PagedHistory();
        CallOfbiz call = AppGlobalString.call;
        // Replaced for this test only; the finally block puts the previous call back even when an
        // assertion fails.
        AppGlobalString.call = history;
        try {
            // two curves opened together: one loading pass takes both
            List<HistoryCurve> curves = onFx(() -> {
                AppGlobalString.isDataFlag.setValue(true);
                return List.of(openSingleCurve("percent_active"), openSingleCurve("Buffer_cache_hit_rate"));
            });
            waitFor(() -> curves.stream().noneMatch(curve -> curve.isWaiting.getValue()));
            // Gives any further page requests time to arrive before they are counted.
            Thread.sleep(2500);
            onFx(() -> {
                // Two curves each need two pages: the first page, 0..1000, returns 1000 rows, so
                // 1000..2000 is requested, and its 3 rows end the paging.
                assertEquals(4, history.pages.size(), history.pages.toString());
                assertEquals(List.of("queryHistoryData percent_active 0..1000", "queryHistoryData percent_active 1000..2000"),
                        history.pages.stream().filter(page -> page.contains("percent_active")).collect(Collectors.toList()));
                int day = Integer.parseInt(history.day);
                // The 1000 + 3 rows, all on the chosen day with 0.07 plotted as 7.0, land in the
                // percent_active series.
                assertEquals(1003, points("percent_active").stream().filter(point -> ((Number) point.getXValue()).intValue() == day
                        && ((Number) point.getYValue()).doubleValue() == 7.0).count());
                for (HistoryCurve curve : curves) {
                    // Closing both curves empties loadPropertyMap for the tests that follow.
                    click(find(curve, WindowMaximum.class).get(0).close, MouseButton.PRIMARY);
                }
                return null;
            });
        } finally {
            AppGlobalString.call = call;
        }
    }
}
