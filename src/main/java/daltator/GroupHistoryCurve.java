/*
 * Builds a full-window history view for one named metric group. The constructor makes an outer
 * WindowMaximum, and addStackPane picks a fixed layout by group name and fills a VBox with rows of
 * panels; each panel is a WindowMaximum holding a scatter chart with a progress indicator on top.
 * addWindowChart leaves the new chart in the static chart field, and each following addChart call
 * adds a series to it, so series always land in the panel made just before them. Charts, series
 * and indicators are registered in shared AppGlobalString maps and in CurveComponents, keyed by
 * property name, panel key (group name plus a digit) and group name. All state lives in static
 * fields, so a new instance replaces what an earlier one left there.
 */
package daltator;

import java.util.ArrayList;
import java.util.List;

import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;
import javafx.beans.value.ObservableValue;
import javafx.geometry.Side;
import javafx.scene.Group;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.chart.XYChart;
import javafx.scene.control.ProgressIndicator;
import javafx.scene.layout.HBox;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.VBox;
import javafx.scene.text.Font;
import javafx.scene.text.FontWeight;

public class GroupHistoryCurve extends Parent
{
	/**
	 * Outer window. It is static and assigned by the constructor, and addWindowChart binds every
	 * panel's size to it, so it must exist before addStackPane runs.
	 */
	private static WindowMaximum window;
	/**
	 * Selector read by addStackPane's branches. It starts empty, so no branch matches until the
	 * constructor sets it.
	 */
	private static String groupName = "";
	private static String titleName;
	/**
	 * Column of panel rows that becomes the outer window's content. The constructor replaces it,
	 * so rows built by an earlier instance are not carried over.
	 */
	private static VBox chartVBox = new VBox();
	/**
	 * Current row. Branches replace it before each row, so a row holds at most two panels.
	 */
	private static HBox chartHBox = new HBox();
	/**
	 * Chart of the most recently built panel. addChart adds its series to whatever is stored here.
	 */
	private static CustomScatterChart chart;
	private static CurveComponents curveComponents;
	/**
	 * Builds the outer window, bound to the given title and to the global width and height, fills
	 * it with panels and adds it as this node's child.
	 */
	public GroupHistoryCurve(StringProperty title,String groupName1)
	{
		// Clears the indicator map first, so afterwards it holds only the indicators registered by
		// the panels built below.
		AppGlobalString.groupWaitMap.clear();
		groupName = groupName1;
		// The title is copied once, not bound, so each panel title takes the value the property
		// has at construction time.
		titleName = title.getValue();
		chartVBox = new VBox();
		// realTime is reset to 0 here and set to 0.1 once the window is attached, so the final set
		// is always a change from the value before it.
		AppGlobalString.realTime.setValue(0);
		this.window = new WindowMaximum();
		this.window.maxVisible.setValue(false);
		this.window.title.bind(title);
		this.window.createNode = this;
		this.window.setTranslateX(0.0);
		this.window.setTranslateY(0.0);
		this.window.width.bind(AppGlobalString.width);
		// The outer height is ten pixels under the global height, and every panel height is
		// derived from it.
		this.window.height.bind(AppGlobalString.height.subtract(10));
		this.window.propertyName.setValue(groupName);
		// This must run after window exists and has its size bound, because panel sizes bind to
		// it, and before content is set, because it fills chartVBox.
		this.addStackPane();
		this.window.content.setValue(chartVBox);
		this.window.addControl();
		this.getChildren().add(window);
		AppGlobalString.realTime.setValue(0.1);
		
	}
	/**
	 * Chooses a fixed layout by exact, case-sensitive group name. Each branch builds its panels in
	 * order with keys made from the group name plus 1 to 4, and it collects every property name
	 * into properList.
	 */
	public void addStackPane()
	{
		// Clearing first means that, after this method, groupMap holds only the current group's
		// entry.
		AppGlobalString.groupMap.clear();
		// This stays null when no branch matches. In that case no panels are built, and groupMap
		// maps the name to null.
		List properList = null;
		if(groupName.equals("zhsessions"))
		{
			chartHBox = new HBox();
			properList = new ArrayList<String>();
			// The first panel gets two series, response time and active users; the second panel
			// gets only percent active.
			Group response = addWindowChart(addText(AppGlobalString.zhresponse),"",1,groupName.concat("1"));
			addChart(AppGlobalString.zhresponse.getValue(),AppGlobalString.response_time.getValue(), properList);
			addChart(AppGlobalString.zhactiveusers.getValue(),AppGlobalString.active_users.getValue(), properList);
			
			Group activesessions = addWindowChart(addText(AppGlobalString.zhactivesessions),"",1,groupName.concat("2"));
			addChart(AppGlobalString.zhactivesessions.getValue(),AppGlobalString.percent_active.getValue(), properList);
			chartHBox.getChildren().addAll(response,activesessions);
			chartVBox.getChildren().add(chartHBox);
			// Each property is tied to the key of the panel that holds its series. The suffix here
			// must match the one given to addWindowChart above, or the property points at another
			// panel's key.
			CurveComponents.addGroupName(AppGlobalString.response_time.getValue(), groupName.concat("1"));
			CurveComponents.addGroupName(AppGlobalString.active_users.getValue(), groupName.concat("1"));
			CurveComponents.addGroupName(AppGlobalString.percent_active.getValue(), groupName.concat("2"));
		}
		else if(groupName.equals("zhtablespaces"))
		{
			// Three panels: size and free share the first row, and used percent sits in a second
			// row. Each panel has one series per tablespace slot, 1 to 3.
			chartHBox = new HBox();
			properList = new ArrayList<String>();
			// A heightDivisor of 1.93 gives each panel just under half the window height, so two
			// rows fit. Branches with a single row pass 1.
			Group size = addWindowChart(addText(AppGlobalString.zhsize),"",1.93,groupName.concat("1"));
			addChart(AppGlobalString.tablespacename1.getValue(),AppGlobalString.tablespace_total1.getValue(), properList);
			addChart(AppGlobalString.tablespacename2.getValue(),AppGlobalString.tablespace_total2.getValue(), properList);
			addChart(AppGlobalString.tablespacename3.getValue(),AppGlobalString.tablespace_total3.getValue(), properList);
			Group free = addWindowChart(addText(AppGlobalString.zhfree),"",1.93,groupName.concat("2"));
			addChart(AppGlobalString.tablespacename1.getValue(),AppGlobalString.tablespace_free1.getValue(), properList);
			addChart(AppGlobalString.tablespacename2.getValue(),AppGlobalString.tablespace_free2.getValue(), properList);
			addChart(AppGlobalString.tablespacename3.getValue(),AppGlobalString.tablespace_free3.getValue(), properList);
			chartHBox.getChildren().addAll(size,free);
			chartVBox.getChildren().add(chartHBox);
			// A new row starts here. The used-percent panel is alone in it, so it takes half the
			// width and the other half stays empty.
			chartHBox = new HBox();
			Group used_percent = addWindowChart(addText(AppGlobalString.usedPercent),"",1.93,groupName.concat("3"));
			addChart(AppGlobalString.tablespacename1.getValue(),AppGlobalString.tablespace_used_percent1.getValue(), properList);
			addChart(AppGlobalString.tablespacename2.getValue(),AppGlobalString.tablespace_used_percent2.getValue(), properList);
			addChart(AppGlobalString.tablespacename3.getValue(),AppGlobalString.tablespace_used_percent3.getValue(), properList);
			chartHBox.getChildren().addAll(used_percent);
			chartVBox.getChildren().add(chartHBox);
			// Nine registrations, three for each panel key, mirroring the series order above.
			CurveComponents.addGroupName(AppGlobalString.tablespace_total1.getValue(), groupName.concat("1"));
			CurveComponents.addGroupName(AppGlobalString.tablespace_total2.getValue(), groupName.concat("1"));
			CurveComponents.addGroupName(AppGlobalString.tablespace_total3.getValue(), groupName.concat("1"));
			CurveComponents.addGroupName(AppGlobalString.tablespace_free1.getValue(), groupName.concat("2"));
			CurveComponents.addGroupName(AppGlobalString.tablespace_free2.getValue(), groupName.concat("2"));
			CurveComponents.addGroupName(AppGlobalString.tablespace_free3.getValue(), groupName.concat("2"));
			CurveComponents.addGroupName(AppGlobalString.tablespace_used_percent1.getValue(), groupName.concat("3"));
			CurveComponents.addGroupName(AppGlobalString.tablespace_used_percent2.getValue(), groupName.concat("3"));
			CurveComponents.addGroupName(AppGlobalString.tablespace_used_percent3.getValue(), groupName.concat("3"));
			
		}
		else if(groupName.equals("zhserverprocesses"))
		{
			chartHBox = new HBox();
			properList = new ArrayList<String>();
			// The PGA panel takes a fixed literal title. The second panel passes null, so no title
			// node is set on its WindowMaximum.
			Group pga = addWindowChart(addText(new SimpleStringProperty("PGA")),"",1,groupName.concat("1"));
			addChart(AppGlobalString.zhtarget.getValue(),AppGlobalString.pga_total.getValue(), properList);
			addChart(AppGlobalString.zhused.getValue(),AppGlobalString.pga_used.getValue(), properList);
			Group counterEllipse = addWindowChart(null,"",1,groupName.concat("2"));
			addChart(AppGlobalString.zhdedicated.getValue(),AppGlobalString.Dedicated_servers.getValue(), properList);
			addChart(AppGlobalString.zhshared.getValue(),AppGlobalString.shared_servers.getValue(), properList);
			addChart(AppGlobalString.zhdispatchers.getValue(),AppGlobalString.Dispatcher_processes.getValue(), properList);
			addChart(AppGlobalString.zhparallelquery.getValue(),AppGlobalString.Parallel_query.getValue(), properList);
			addChart(AppGlobalString.zhjobqueue.getValue(),AppGlobalString.job_queues.getValue(), properList);
			chartHBox.getChildren().addAll(pga,counterEllipse);
			chartVBox.getChildren().add(chartHBox);
			CurveComponents.addGroupName(AppGlobalString.pga_total.getValue(), groupName.concat("1"));
			CurveComponents.addGroupName(AppGlobalString.pga_used.getValue(), groupName.concat("1"));
			CurveComponents.addGroupName(AppGlobalString.Dedicated_servers.getValue(), groupName.concat("2"));
			CurveComponents.addGroupName(AppGlobalString.shared_servers.getValue(), groupName.concat("2"));
			CurveComponents.addGroupName(AppGlobalString.Dispatcher_processes.getValue(), groupName.concat("2"));
			CurveComponents.addGroupName(AppGlobalString.Parallel_query.getValue(), groupName.concat("2"));
			CurveComponents.addGroupName(AppGlobalString.job_queues.getValue(), groupName.concat("2"));
			
		}
		else  if(groupName.equals("IO"))
		{
			// The series labels in this branch are literal strings, not AppGlobalString values.
			// Both rows use divisor 1.93.
			chartHBox = new HBox();
			properList = new ArrayList<String>();
			Group sqlRate = addWindowChart(addText(new SimpleStringProperty("SQL*Net")),"",1.93,groupName.concat("1"));
			addChart("send Rate",AppGlobalString.send_rate.getValue(), properList);
			addChart("received Rate",AppGlobalString.received_rate.getValue(), properList);
			Group phy = addWindowChart(addText(AppGlobalString.zhphysicalreads),"",1.93,groupName.concat("2"));
			addChart("reads Rate",AppGlobalString.Physical_reads_rate.getValue(), properList);
			addChart("writes Rate",AppGlobalString.Physical_writes_rate.getValue(), properList);
			addChart("flashback IO Rate",AppGlobalString.Flashback_IO_rate.getValue(), properList);
			addChart("redo Writes Rrate",AppGlobalString.Redo_writes_rate.getValue(), properList);
			addChart("archiving Rate",AppGlobalString.Archiving_rate.getValue(), properList);
			chartHBox.getChildren().addAll(sqlRate,phy);
			chartVBox.getChildren().add(chartHBox);
			// The second row holds only the logical-reads panel, with five series.
			chartHBox = new HBox();
			Group lg = addWindowChart(addText(AppGlobalString.zhlogicalreads),"",1.93,groupName.concat("3"));
			addChart("reads Rate",AppGlobalString.Logical_reads_rate.getValue(), properList);
			addChart("block Changes Rate",AppGlobalString.Block_changes_rate.getValue(), properList);
			addChart("redo Buffer Entries Rate",AppGlobalString.Redo_buffer_entries_rate.getValue(), properList);
			addChart("parse Requests Rate",AppGlobalString.Parse_requests_rate.getValue(), properList);
			addChart("SQL Execution Rate",AppGlobalString.SQL_execution_rate.getValue(), properList);
			chartHBox.getChildren().add(lg);
			chartVBox.getChildren().add(chartHBox);
			CurveComponents.addGroupName(AppGlobalString.send_rate.getValue(), groupName.concat("1"));
			CurveComponents.addGroupName(AppGlobalString.received_rate.getValue(), groupName.concat("1"));
			CurveComponents.addGroupName(AppGlobalString.Physical_reads_rate.getValue(), groupName.concat("2"));
			CurveComponents.addGroupName(AppGlobalString.Physical_writes_rate.getValue(), groupName.concat("2"));
			CurveComponents.addGroupName(AppGlobalString.Flashback_IO_rate.getValue(), groupName.concat("2"));
			CurveComponents.addGroupName(AppGlobalString.Redo_writes_rate.getValue(), groupName.concat("2"));
			CurveComponents.addGroupName(AppGlobalString.Archiving_rate.getValue(), groupName.concat("2"));
			CurveComponents.addGroupName(AppGlobalString.Logical_reads_rate.getValue(), groupName.concat("3"));
			CurveComponents.addGroupName(AppGlobalString.Block_changes_rate.getValue(), groupName.concat("3"));
			CurveComponents.addGroupName(AppGlobalString.Redo_buffer_entries_rate.getValue(), groupName.concat("3"));
			CurveComponents.addGroupName(AppGlobalString.Parse_requests_rate.getValue(), groupName.concat("3"));
			CurveComponents.addGroupName(AppGlobalString.SQL_execution_rate.getValue(), groupName.concat("3"));
		}
		else  if(groupName.equals("SGA"))
		{
			chartHBox = new HBox();
			properList = new ArrayList<String>();
			// The sizes panel passes null for its title node. This branch has a single row, so
			// both panels use divisor 1.
			Group all = addWindowChart(null,"",1,groupName.concat("1"));
			addChart(AppGlobalString.zhbuffercache.getValue(),AppGlobalString.Buffer_cache.getValue(), properList);
			addChart(AppGlobalString.zhrecyclepool.getValue(),AppGlobalString.Recycle_pool.getValue(), properList);
			addChart(AppGlobalString.zhkeeppool.getValue(),AppGlobalString.Keep_pool.getValue(), properList);
			addChart(AppGlobalString.zhredobuffer.getValue(),AppGlobalString.redo_buffer.getValue(), properList);
			addChart(AppGlobalString.zhsharedpool.getValue(),AppGlobalString.Shared_pool.getValue(), properList);
			addChart(AppGlobalString.zhjavapool.getValue(),AppGlobalString.java_pool.getValue(), properList);
			addChart(AppGlobalString.zhlargepool.getValue(),AppGlobalString.large_pool.getValue(), properList);
			Group percent = addWindowChart(addText(AppGlobalString.usedPercent),"",1,groupName.concat("2"));
			addChart(AppGlobalString.zhbuffercacheratio.getValue(),AppGlobalString.Buffer_cache_hit_rate.getValue(), properList);
			addChart(AppGlobalString.zhsharedpoolused.getValue(),AppGlobalString.shared_pool_percent.getValue(), properList);
			chartHBox.getChildren().addAll(all,percent);
			
			chartVBox.getChildren().add(chartHBox);
			CurveComponents.addGroupName(AppGlobalString.Buffer_cache.getValue(), groupName.concat("1"));
			CurveComponents.addGroupName(AppGlobalString.Recycle_pool.getValue(), groupName.concat("1"));
			CurveComponents.addGroupName(AppGlobalString.Keep_pool.getValue(), groupName.concat("1"));
			CurveComponents.addGroupName(AppGlobalString.redo_buffer.getValue(), groupName.concat("1"));
			CurveComponents.addGroupName(AppGlobalString.Shared_pool.getValue(), groupName.concat("1"));
			CurveComponents.addGroupName(AppGlobalString.java_pool.getValue(), groupName.concat("1"));
			CurveComponents.addGroupName(AppGlobalString.large_pool.getValue(), groupName.concat("1"));
			CurveComponents.addGroupName(AppGlobalString.Buffer_cache_hit_rate.getValue(), groupName.concat("2"));
			CurveComponents.addGroupName(AppGlobalString.shared_pool_percent.getValue(), groupName.concat("2"));
			
		}
		else  if(groupName.equals("zhbackgroundprocesses"))
		{
			// Four panels in a two-by-two grid, each with one series, keyed 1 to 4 in reading
			// order.
			chartHBox = new HBox();
			properList = new ArrayList<String>();
			Group dbwr_num = addWindowChart(addText(AppGlobalString.zhdatabasewriter),"",1.93,groupName.concat("1"));
			addChart(AppGlobalString.zhdatabasewriter.getValue(),AppGlobalString.dbwr_num.getValue(), properList);
			Group rvwr_num = addWindowChart(addText(AppGlobalString.zhrecoverywriter),"",1.93,groupName.concat("2"));
			addChart(AppGlobalString.zhrecoverywriter.getValue(),AppGlobalString.rvwr_num.getValue(), properList);
			chartHBox.getChildren().addAll(dbwr_num,rvwr_num);
			chartVBox.getChildren().add(chartHBox);
			chartHBox = new HBox();
			Group lgwr_num = addWindowChart(addText(AppGlobalString.zhredologwriter),"",1.93,groupName.concat("3"));
			addChart(AppGlobalString.zhredologwriter.getValue(),AppGlobalString.lgwr_num.getValue(), properList);
			Group arch_num = addWindowChart(addText(AppGlobalString.zharchiver),"",1.93,groupName.concat("4"));
			addChart(AppGlobalString.zharchiver.getValue(),AppGlobalString.arch_num.getValue(), properList);
			chartHBox.getChildren().addAll(lgwr_num,arch_num);
			chartVBox.getChildren().add(chartHBox);
			CurveComponents.addGroupName(AppGlobalString.dbwr_num.getValue(), groupName.concat("1"));
			CurveComponents.addGroupName(AppGlobalString.rvwr_num.getValue(), groupName.concat("2"));
			CurveComponents.addGroupName(AppGlobalString.lgwr_num.getValue(), groupName.concat("3"));
			CurveComponents.addGroupName(AppGlobalString.arch_num.getValue(), groupName.concat("4"));
		}
		else  if(groupName.equals("zhdiskstorage"))
		{
			// Four panels in two rows. Labels such as usedPercent repeat across panels, but
			// loadPropertyMap is keyed by property name, not label, so the repeats do not collide.
			chartHBox = new HBox();
			properList = new ArrayList<String>();
			Group databasefiles = addWindowChart(addText(AppGlobalString.zhdatabasefiles),"",1.93,groupName.concat("1"));
			addChart(AppGlobalString.zhonlinefiles.getValue(),AppGlobalString.Online_files.getValue(), properList);
			addChart(AppGlobalString.zhonlinetablespaces.getValue(),AppGlobalString.Online_tablespaces.getValue(), properList);
			addChart(AppGlobalString.zhused.getValue(),AppGlobalString.pages_used.getValue(), properList);
			addChart(AppGlobalString.usedPercent.getValue(),AppGlobalString.pages_percent_used.getValue(), properList);
			Group flashbackrecovery = addWindowChart(addText(AppGlobalString.zhflashbackrecovery),"",1.93,groupName.concat("2"));
			addChart(AppGlobalString.zhsize.getValue(),AppGlobalString.flash_pages_all.getValue(), properList);
			addChart(AppGlobalString.zhused.getValue(),AppGlobalString.flash_used.getValue(), properList);
			addChart(AppGlobalString.usedPercent.getValue(),AppGlobalString.flash_percent_used.getValue(), properList);
			chartHBox.getChildren().addAll(databasefiles,flashbackrecovery);
			chartVBox.getChildren().add(chartHBox);
			chartHBox = new HBox();
			Group archivelog = addWindowChart(addText(AppGlobalString.zharchivelog),"",1.93,groupName.concat("3"));
			addChart(AppGlobalString.zhgroups.getValue(),AppGlobalString.group_count.getValue(), properList);
			addChart(AppGlobalString.zhused.getValue(),AppGlobalString.log_average_size.getValue(), properList);
			addChart(AppGlobalString.usedPercent.getValue(),AppGlobalString.log_percent_active.getValue(), properList);
			Group diskstorage = addWindowChart(addText(AppGlobalString.zhdiskstorage),"",1.93,groupName.concat("4"));
			addChart(AppGlobalString.zhdestinations.getValue(),AppGlobalString.Archive_count.getValue(), properList);
			addChart(AppGlobalString.zhdisks.getValue(),AppGlobalString.Archive_disks.getValue(), properList);
			addChart(AppGlobalString.zhtotal.getValue(),AppGlobalString.total_archive.getValue(), properList);
			addChart(AppGlobalString.zhfreemin.getValue(),AppGlobalString.free_archive.getValue(), properList);
			addChart(AppGlobalString.usedPercent.getValue(),AppGlobalString.percent_archive.getValue(), properList);
			chartHBox.getChildren().addAll(archivelog,diskstorage);
			chartVBox.getChildren().add(chartHBox);
			CurveComponents.addGroupName(AppGlobalString.Online_files.getValue(), groupName.concat("1"));
			CurveComponents.addGroupName(AppGlobalString.Online_tablespaces.getValue(), groupName.concat("1"));
			CurveComponents.addGroupName(AppGlobalString.pages_used.getValue(), groupName.concat("1"));
			CurveComponents.addGroupName(AppGlobalString.pages_percent_used.getValue(), groupName.concat("1"));
			CurveComponents.addGroupName(AppGlobalString.flash_pages_all.getValue(), groupName.concat("2"));
			CurveComponents.addGroupName(AppGlobalString.flash_used.getValue(), groupName.concat("2"));
			CurveComponents.addGroupName(AppGlobalString.flash_percent_used.getValue(), groupName.concat("2"));
			CurveComponents.addGroupName(AppGlobalString.group_count.getValue(), groupName.concat("3"));
			CurveComponents.addGroupName(AppGlobalString.log_average_size.getValue(), groupName.concat("3"));
			CurveComponents.addGroupName(AppGlobalString.log_percent_active.getValue(), groupName.concat("3"));
			CurveComponents.addGroupName(AppGlobalString.Archive_count.getValue(), groupName.concat("4"));
			CurveComponents.addGroupName(AppGlobalString.Archive_disks.getValue(), groupName.concat("4"));
			CurveComponents.addGroupName(AppGlobalString.total_archive.getValue(), groupName.concat("4"));
			CurveComponents.addGroupName(AppGlobalString.free_archive.getValue(), groupName.concat("4"));
			CurveComponents.addGroupName(AppGlobalString.percent_archive.getValue(), groupName.concat("4"));
			
		}
		// The list is stored even when it is null, replacing any earlier entry for this name.
		AppGlobalString.groupMap.put(groupName,properList);
		
	}
	/**
	 * Adds one series to the chart created by the latest addWindowChart call. loadPropertyMap
	 * maps the property name to [chart, series], in that order. A property name used twice
	 * overwrites the earlier entry, but it is still listed twice in properList.
	 */
	public void addChart(String seriesName,String propertyName,List properList)
	{
		// chart is whatever the last addWindowChart call left. Before any such call it is null,
		// and this line throws a NullPointerException.
		XYChart.Series series = chart.createScatterChart(seriesName);
		// This is a raw list, so code reading loadPropertyMap must cast index 0 to the chart and
		// index 1 to the series.
		List curveList = new ArrayList<>();
		curveList.add(chart);
		curveList.add(series);
		properList.add(propertyName);
		AppGlobalString.loadPropertyMap.put(propertyName,curveList);
	}
	/**
	 * Builds one panel: a WindowMaximum with its text, maximize and close controls hidden, sized
	 * from the outer window, holding a new chart with a progress indicator stacked over it, all
	 * wrapped in a Group. As a side effect it replaces the static chart and curveComponents, so
	 * later addChart calls go to this panel. The groupName parameter shadows the static field and
	 * is the panel key.
	 */
	public Group addWindowChart(Node node,String chartName,double heightDivisor,String groupName)
	{
		StackPane stackPane = new StackPane();
		Group  root = new Group();
		WindowMaximum chartWindow = new WindowMaximum();
		chartWindow.txtVisible.setValue(false);
		chartWindow.maxVisible.setValue(false);
		chartWindow.closeVisible.setValue(false);
		chartWindow.title.setValue(titleName);
		// The panel names itself as createNode, whereas the outer window names the
		// GroupHistoryCurve.
		chartWindow.createNode = chartWindow;
		chartWindow.setTranslateX(0.0);
		chartWindow.setTranslateY(0.0);
		// The width is half the outer width less 20, so two panels fit side by side: an outer
		// width of 1600 gives 780 each.
		chartWindow.width.bind(window.width.divide(2).subtract(20));
		// Height is the outer height divided by heightDivisor, minus 60. With an outer height of
		// 810 and heightDivisor 1.93, that is about 419.7 - 60 = 359.7.
		chartWindow.height.bind(window.height.divide(heightDivisor).subtract(60));
		// A null node leaves chartWindow.node at its initial value, as for the panels built
		// without a title.
		if(node!=null)
		{
			chartWindow.node = node;
		}
		HBox	hbox = new HBox();
		hbox.setPrefSize(30,30);
		// This shifts the indicator to the horizontal middle of the panel: a panel 780 wide places
		// it at 390.
		hbox.translateXProperty().bind(chartWindow.width.divide(2));
		ProgressIndicator p1 = new ProgressIndicator();
		p1.setPrefSize(25,25);
		p1.setVisible(true);
		hbox.getChildren().add(p1);
		// The indicator is stored under the panel key, so an entry with the same key is replaced.
		// Because the constructor cleared the map, only this view's indicators remain.
		AppGlobalString.groupWaitMap.put(groupName,p1);
		curveComponents = new CurveComponents();
		// Every caller passes an empty chart name, so the panel title comes from the node and
		// titleName, not from the chart.
		chart = curveComponents.createCurve(chartName);
		// The chart area is 40 pixels smaller than the panel on each axis: a panel of 780 by 359.7
		// gives 740 by 319.7.
		curveComponents.width.bind(chartWindow.width.subtract(40));
		curveComponents.height.bind(chartWindow.height.subtract(40));
		chart.LegendVisible.setValue(true);
		chart.side.setValue(Side.TOP);
		
		// The chart is added before the indicator, so the StackPane draws the indicator on top of
		// it.
		stackPane.getChildren().add(chart);
		stackPane.getChildren().add(hbox);
		// Content is set before addControl, in the same order the constructor uses for the outer
		// window.
		chartWindow.content.setValue(stackPane);
		chartWindow.addControl();
		root.getChildren().add(chartWindow);
		return root;
	}
	/**
	 * Makes a bold 12-point sans-serif label bound to the given property, so the panel title
	 * follows later changes to it. endStr is empty and popup behaviour is off.
	 */
	public CustomText addText(StringProperty title)
	{
		CustomText titleTxt = new CustomText();
		titleTxt.title.bind(title);
		titleTxt.endStr.setValue("");
		titleTxt.isPopup.setValue(false);
		titleTxt.font.setValue(Font.font("sansserif", FontWeight.BOLD, 12));
		return titleTxt;
	}
}
