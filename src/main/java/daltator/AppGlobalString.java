/*
 * Keeps application-wide state in public static fields, so every class reads and writes the same
 * JavaFX properties, collections and object references without passing them around. Most
 * properties are plain holders: label texts, metric values that start at 0 or "n/a", and key-like
 * strings that equal their own field names. Three properties override invalidated to act on
 * change: a new baseUrl derives panelUrl, setting connFlag to "connect" runs
 * ConfigTool.queryThresholdData, and any change to fxCollectionsFlag rebuilds the fxCollections
 * list from the current labels. Several references, such as scene, primaryStage, connection and
 * the tablespace arrays, start null, so code that reads them must run after they are assigned.
 */
package daltator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
import javafx.collections.FXCollections;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.paint.Color;
import javafx.scene.shape.Rectangle;
import javafx.stage.Stage;

import org.jivesoftware.smack.XMPPConnection;

/**
 * data dictionary
 * 
 */
public class AppGlobalString {

	/**
	 * scene and primaryStage have no initializer, so they hold null until other code assigns them,
	 * and anything reading them must run after that assignment.
	 */
	public static Scene scene;
	public static Stage primaryStage;
	public static PopupMenu popSingleMenu;// 设置右键菜单
	/**
	 * Panel widths and intervals start at 0, so any binding or arithmetic built on them yields 0
	 * until real sizes are set.
	 */
	public static DoubleProperty panelWidth = new SimpleDoubleProperty(0D);
	public static DoubleProperty panelWidth1 = new SimpleDoubleProperty(0D);
	public static DoubleProperty panelWidth2 = new SimpleDoubleProperty(0D);
	public static DoubleProperty panelInterval = new SimpleDoubleProperty(0D);
	public static DoubleProperty panelInterval1 = new SimpleDoubleProperty(0D);
	public static DoubleProperty panelInterval2 = new SimpleDoubleProperty(0D);
	/**
	 * The default logical size is 1024 by 768; Alert, for example, takes a third of each (341.33
	 * and 256) as its window position.
	 */
	public static DoubleProperty width = new SimpleDoubleProperty(1024);
	public static DoubleProperty height = new SimpleDoubleProperty(768);

	public static DoubleProperty sgaPanelWidth = new SimpleDoubleProperty(0D);
	public static DoubleProperty backgroundPanelWidth = new SimpleDoubleProperty(0D);
	public static DoubleProperty diskPanelWidth = new SimpleDoubleProperty(0D);

	/**
	 * Unlike the rest of this group, usedPercent holds display text rather than its own name.
	 */
	public static StringProperty usedPercent = new SimpleStringProperty("Used Percent");
	/**
	 * From here to tablespace_used_percent4, each string property starts with exactly its own
	 * field name as its value, e.g. pga_total holds "pga_total"; many of these names reappear
	 * without underscores as value-holding properties further down, such as total_sga and
	 * totalsga.
	 */
	public static StringProperty response_time = new SimpleStringProperty("response_time");
	public static StringProperty total_users = new SimpleStringProperty("total_users");
	public static StringProperty active_users = new SimpleStringProperty("active_users");
	public static StringProperty percent_active = new SimpleStringProperty("percent_active");

	public static StringProperty pga_total = new SimpleStringProperty("pga_total");
	public static StringProperty pga_used = new SimpleStringProperty("pga_used");
	public static StringProperty Dedicated_servers = new SimpleStringProperty("Dedicated_servers");
	public static StringProperty shared_servers = new SimpleStringProperty("shared_servers");
	public static StringProperty Dispatcher_processes = new SimpleStringProperty("Dispatcher_processes");
	public static StringProperty Parallel_query = new SimpleStringProperty("Parallel_query");
	public static StringProperty job_queues = new SimpleStringProperty("job_queues");
	public static StringProperty total_sga = new SimpleStringProperty("total_sga");
	public static StringProperty Buffer_cache = new SimpleStringProperty("Buffer_cache");
	public static StringProperty Recycle_pool = new SimpleStringProperty("Recycle_pool");
	public static StringProperty Keep_pool = new SimpleStringProperty("Keep_pool");
	public static StringProperty Buffer_cache_hit_rate = new SimpleStringProperty("Buffer_cache_hit_rate");
	public static StringProperty redo_buffer = new SimpleStringProperty("redo_buffer");
	public static StringProperty Shared_pool = new SimpleStringProperty("Shared_pool");
	public static StringProperty shared_pool_percent = new SimpleStringProperty("shared_pool_percent");
	public static StringProperty large_pool = new SimpleStringProperty("large_pool");
	public static StringProperty java_pool = new SimpleStringProperty("java_pool");
	public static StringProperty Auto_mode = new SimpleStringProperty("Auto_mode");
	public static StringProperty dbwr_num = new SimpleStringProperty("dbwr_num");
	public static StringProperty rvwr_num = new SimpleStringProperty("rvwr_num");
	public static StringProperty lgwr_num = new SimpleStringProperty("lgwr_num");
	public static StringProperty arch_num = new SimpleStringProperty("arch_num");

	public static StringProperty Online_files = new SimpleStringProperty("Online_files");
	public static StringProperty Online_tablespaces = new SimpleStringProperty("Online_tablespaces");
	public static StringProperty pages_used = new SimpleStringProperty("pages_used");
	public static StringProperty pages_percent_used = new SimpleStringProperty("pages_percent_used");
	public static StringProperty flash_pages_all = new SimpleStringProperty("flash_pages_all");
	public static StringProperty flash_used = new SimpleStringProperty("flash_used");
	public static StringProperty flash_percent_used = new SimpleStringProperty("flash_percent_used");
	public static StringProperty group_count = new SimpleStringProperty("group_count");
	public static StringProperty log_average_size = new SimpleStringProperty("log_average_size");
	public static StringProperty log_percent_active = new SimpleStringProperty("log_percent_active");

	public static StringProperty Archive_count = new SimpleStringProperty("Archive_count");
	public static StringProperty Archive_disks = new SimpleStringProperty("Archive_disks");
	public static StringProperty total_archive = new SimpleStringProperty("total_archive");
	public static StringProperty free_archive = new SimpleStringProperty("free_archive");
	public static StringProperty percent_archive = new SimpleStringProperty("percent_archive");

	public static StringProperty send_rate = new SimpleStringProperty("send_rate");
	public static StringProperty received_rate = new SimpleStringProperty("received_rate");
	public static StringProperty Logical_reads_rate = new SimpleStringProperty("Logical_reads_rate");
	public static StringProperty Block_changes_rate = new SimpleStringProperty("Block_changes_rate");
	public static StringProperty Redo_buffer_entries_rate = new SimpleStringProperty("Redo_buffer_entries_rate");
	public static StringProperty Parse_requests_rate = new SimpleStringProperty("Parse_requests_rate");
	public static StringProperty SQL_execution_rate = new SimpleStringProperty("SQL_execution_rate");
	public static StringProperty Physical_reads_rate = new SimpleStringProperty("Physical_reads_rate");
	public static StringProperty Physical_writes_rate = new SimpleStringProperty("Physical_writes_rate");
	public static StringProperty Flashback_IO_rate = new SimpleStringProperty("Flashback_IO_rate");
	public static StringProperty Redo_writes_rate = new SimpleStringProperty("Redo_writes_rate");
	public static StringProperty Archiving_rate = new SimpleStringProperty("Archiving_rate");

	/**
	 * Four fixed tablespace slots numbered 1 to 4, each with name, total, free and used-percent
	 * entries; value properties of the same shape follow further down.
	 */
	public static StringProperty tablespace_name1 = new SimpleStringProperty("tablespace_name1");
	public static StringProperty tablespace_total1 = new SimpleStringProperty("tablespace_total1");
	public static StringProperty tablespace_free1 = new SimpleStringProperty("tablespace_free1");
	public static StringProperty tablespace_used_percent1 = new SimpleStringProperty("tablespace_used_percent1");
	public static StringProperty tablespace_name2 = new SimpleStringProperty("tablespace_name2");
	public static StringProperty tablespace_total2 = new SimpleStringProperty("tablespace_total2");
	public static StringProperty tablespace_free2 = new SimpleStringProperty("tablespace_free2");
	public static StringProperty tablespace_used_percent2 = new SimpleStringProperty("tablespace_used_percent2");
	public static StringProperty tablespace_name3 = new SimpleStringProperty("tablespace_name3");
	public static StringProperty tablespace_total3 = new SimpleStringProperty("tablespace_total3");
	public static StringProperty tablespace_free3 = new SimpleStringProperty("tablespace_free3");
	public static StringProperty tablespace_used_percent3 = new SimpleStringProperty("tablespace_used_percent3");
	public static StringProperty tablespace_name4 = new SimpleStringProperty("tablespace_name4");
	public static StringProperty tablespace_total4 = new SimpleStringProperty("tablespace_total4");
	public static StringProperty tablespace_free4 = new SimpleStringProperty("tablespace_free4");
	public static StringProperty tablespace_used_percent4 = new SimpleStringProperty("tablespace_used_percent4");

	/**
	 * Value holders for the metrics named above: numeric ones start at 0 and textual ones at
	 * "n/a", so anything bound to them shows a neutral value until they are first set.
	 */
	public static DoubleProperty percentactive = new SimpleDoubleProperty(0D);

	public static DoubleProperty sendrate = new SimpleDoubleProperty(0D);
	public static DoubleProperty receivedrate = new SimpleDoubleProperty(0D);
	/**
	 * Counts of servers, processes and queues are IntegerProperty and hold whole numbers, while
	 * rates and percentages are DoubleProperty.
	 */
	public static IntegerProperty Dedicatedservers = new SimpleIntegerProperty(0);
	public static IntegerProperty sharedservers = new SimpleIntegerProperty(0);
	public static IntegerProperty Dispatcherprocesses = new SimpleIntegerProperty(0);
	public static IntegerProperty Parallelquery = new SimpleIntegerProperty(0);
	public static IntegerProperty jobqueues = new SimpleIntegerProperty(0);
	public static DoubleProperty Logicalreadsrate = new SimpleDoubleProperty(0D);
	public static DoubleProperty Blockchangesrate = new SimpleDoubleProperty(0D);
	public static DoubleProperty Redobufferentriesrate = new SimpleDoubleProperty(0D);
	public static DoubleProperty Parserequestsrate = new SimpleDoubleProperty(0D);
	public static DoubleProperty SQLexecutionrate = new SimpleDoubleProperty(0D);
	public static DoubleProperty Physicalwritesrate = new SimpleDoubleProperty(0D);
	public static DoubleProperty Physicalreadsrate = new SimpleDoubleProperty(0D);
	public static DoubleProperty FlashbackIOrate = new SimpleDoubleProperty(0D);
	public static DoubleProperty Redowritesrate = new SimpleDoubleProperty(0D);
	public static DoubleProperty Buffercachehitrate = new SimpleDoubleProperty(0D);
	public static DoubleProperty sharedpoolpercent = new SimpleDoubleProperty(0D);

	public static IntegerProperty dbwrnum = new SimpleIntegerProperty(0);
	public static IntegerProperty rvwrnum = new SimpleIntegerProperty(0);
	public static IntegerProperty lgwrnum = new SimpleIntegerProperty(0);
	public static IntegerProperty archnum = new SimpleIntegerProperty(0);

	/**
	 * Sizes and counts kept as text start as "n/a"; only the percent and rate values alongside
	 * them are numeric.
	 */
	public static StringProperty totalsga = new SimpleStringProperty("n/a");
	public static StringProperty Automode = new SimpleStringProperty("n/a");

	public static StringProperty Onlinefiles = new SimpleStringProperty("n/a");
	public static StringProperty Onlinetablespaces = new SimpleStringProperty("n/a");
	public static StringProperty pagesused = new SimpleStringProperty("n/a");
	public static DoubleProperty pagespercentused = new SimpleDoubleProperty(0D);
	public static StringProperty flashpagesall = new SimpleStringProperty("n/a");
	public static StringProperty flashused = new SimpleStringProperty("n/a");
	public static DoubleProperty flashpercentused = new SimpleDoubleProperty(0D);
	public static StringProperty groupcount = new SimpleStringProperty("n/a");
	public static StringProperty logaveragesize = new SimpleStringProperty("n/a");
	public static DoubleProperty logpercentactive = new SimpleDoubleProperty(0D);

	public static StringProperty archivecount = new SimpleStringProperty("n/a");
	public static StringProperty archivedisks = new SimpleStringProperty("n/a");
	public static StringProperty totalarchive = new SimpleStringProperty("n/a");
	public static StringProperty freearchive = new SimpleStringProperty("n/a");
	public static DoubleProperty percentarchive = new SimpleDoubleProperty(0D);
	public static DoubleProperty archivingrate = new SimpleDoubleProperty(0D);

	/**
	 * Value slots matching the four key slots tablespace_name1 to tablespace_used_percent4 above;
	 * there is no slot for a fifth tablespace.
	 */
	public static StringProperty tablespacename1 = new SimpleStringProperty("n/a");
	public static StringProperty tablespacetotal1 = new SimpleStringProperty("n/a");
	public static StringProperty tablespacefree1 = new SimpleStringProperty("n/a");
	public static DoubleProperty tablespaceusedpercent1 = new SimpleDoubleProperty(0D);

	public static StringProperty tablespacename2 = new SimpleStringProperty("n/a");
	public static StringProperty tablespacetotal2 = new SimpleStringProperty("n/a");
	public static StringProperty tablespacefree2 = new SimpleStringProperty("n/a");
	public static DoubleProperty tablespaceusedpercent2 = new SimpleDoubleProperty(0D);

	public static StringProperty tablespacename3 = new SimpleStringProperty("n/a");
	public static StringProperty tablespacetotal3 = new SimpleStringProperty("n/a");
	public static StringProperty tablespacefree3 = new SimpleStringProperty("n/a");
	public static DoubleProperty tablespaceusedpercent3 = new SimpleDoubleProperty(0D);

	public static StringProperty tablespacename4 = new SimpleStringProperty("n/a");
	public static StringProperty tablespacetotal4 = new SimpleStringProperty("n/a");
	public static StringProperty tablespacefree4 = new SimpleStringProperty("n/a");
	public static DoubleProperty tablespaceusedpercent4 = new SimpleDoubleProperty(0D);

	/**
	 * Both arrays have no initializer and stay null until assigned, unlike queryTablespaces, which
	 * starts as an empty array.
	 */
	public static StringProperty[] tablespacenames;// 表空间名称列表
	public static StringProperty[] tablespaceselectednames;// 表空间选中名称列表

	/**
	 * Display texts for titles and labels follow; each is its own property, so changing or binding
	 * one leaves the others untouched, even those with equal text such as size, size2 and zhsize.
	 */
	public static StringProperty maintitle = new SimpleStringProperty("Realtime Oracle Monitor");

	public static StringProperty zhsessions = new SimpleStringProperty("Sessions");
	public static StringProperty zhresponse = new SimpleStringProperty("Response");
	public static StringProperty zhtotalusers = new SimpleStringProperty("Total Users");
	public static StringProperty zhactiveusers = new SimpleStringProperty("Active Users");
	public static StringProperty zhactivesessions = new SimpleStringProperty("Active Sessions");

	public static StringProperty zhtablespaces = new SimpleStringProperty("Tablespaces");
	public static StringProperty zhsize = new SimpleStringProperty("Size");
	public static StringProperty size2 = new SimpleStringProperty("Size");
	public static StringProperty zhfree = new SimpleStringProperty("Free");
	public static StringProperty free2 = new SimpleStringProperty("Free");
	public static StringProperty free3 = new SimpleStringProperty("Free");

	public static StringProperty size = new SimpleStringProperty("Size");
	public static StringProperty used = new SimpleStringProperty("Used");
	public static StringProperty redoused = new SimpleStringProperty("Rewrite Used");
	public static StringProperty archiveused = new SimpleStringProperty("Archive Used");
	public static StringProperty onlineused = new SimpleStringProperty("Database Used");
	public static StringProperty flashbackused = new SimpleStringProperty("FlashBack Used");
	public static StringProperty sendFlow = new SimpleStringProperty("Send Stream");
	public static StringProperty receivingstream = new SimpleStringProperty("Receiving Stream");
	public static StringProperty readstream = new SimpleStringProperty("Read Stream");
	public static StringProperty blockchangesstream = new SimpleStringProperty("Block Changes Stream");
	public static StringProperty redoentriesstream = new SimpleStringProperty("Redo Entries Stream");
	public static StringProperty requestsresolvedstream = new SimpleStringProperty("Requests Resolved Stream");
	public static StringProperty sqlexecutionstream = new SimpleStringProperty("SQL execution Stream");
	public static StringProperty writestream = new SimpleStringProperty("Write Stream");
	public static StringProperty archivestream = new SimpleStringProperty("Archive Stream");
	public static StringProperty filestream = new SimpleStringProperty("File Stream");

	/**
	 * The embedded line break makes this label render on two lines; zhbackgroundprocesses and
	 * zhonlinetablespaces do the same further down.
	 */
	public static StringProperty zhserverprocesses = new SimpleStringProperty("Server\nProcesses");
	public static StringProperty zhtarget = new SimpleStringProperty("Target");
	public static StringProperty zhused = new SimpleStringProperty("Used");
	public static StringProperty zhdedicated = new SimpleStringProperty("Dedicated");
	public static StringProperty zhshared = new SimpleStringProperty("Shared");
	public static StringProperty zhdispatchers = new SimpleStringProperty("Dispatchers");
	public static StringProperty zhparallelquery = new SimpleStringProperty("Parallel Query");
	public static StringProperty zhjobqueue = new SimpleStringProperty("Job Queue");
	public static StringProperty zhtotal = new SimpleStringProperty("Total");
	public static StringProperty zhcurrentsize = new SimpleStringProperty("Current Size");
	public static StringProperty zhbuffercache = new SimpleStringProperty("Buffer Cache");
	public static StringProperty zhrecyclepool = new SimpleStringProperty("Recycle Pool");
	public static StringProperty zhkeeppool = new SimpleStringProperty("Keep Pool");
	public static StringProperty zhbuffercacheratio = new SimpleStringProperty("Buffer Cache Hit Ratio");
	public static StringProperty zhredobuffer = new SimpleStringProperty("Redo Buffer");
	public static StringProperty zhsharedpool = new SimpleStringProperty("Shared Pool");
	public static StringProperty zhsharedpoolused = new SimpleStringProperty("Shared Pool Used");
	public static StringProperty zhjavapool = new SimpleStringProperty("Java Pool");
	public static StringProperty zhlargepool = new SimpleStringProperty("Large Pool");
	public static StringProperty zhautomemory = new SimpleStringProperty("Auto");
	public static StringProperty zhbackgroundprocesses = new SimpleStringProperty("Background\nProcesses");
	public static StringProperty zhdatabasewriter = new SimpleStringProperty("Database Writer");
	public static StringProperty zhrecoverywriter = new SimpleStringProperty("Recovery Writer");
	public static StringProperty zhredologwriter = new SimpleStringProperty("Redo Log Writer");
	public static StringProperty zharchiver = new SimpleStringProperty("Archiver");
	public static StringProperty zhdiskstorage = new SimpleStringProperty("Disk Storage");
	public static StringProperty zhdatabasefiles = new SimpleStringProperty("Database Files");
	public static StringProperty zhonlinefiles = new SimpleStringProperty("Online Files");
	public static StringProperty zhonlinetablespaces = new SimpleStringProperty("Online\nTablespaces");
	public static StringProperty zhflashbackrecovery = new SimpleStringProperty("Flashback Recovery");
	public static StringProperty zhredologs = new SimpleStringProperty("Redo Logs");
	public static StringProperty zhgroups = new SimpleStringProperty("Groups");
	public static StringProperty zharchivelog = new SimpleStringProperty("Archive Log");
	public static StringProperty zhdestinations = new SimpleStringProperty("Destinations");
	public static StringProperty zhdisks = new SimpleStringProperty("Disks");
	public static StringProperty zhfreemin = new SimpleStringProperty("Free(min)");

	/**
	 * These lists and the maps below use raw types, so the compiler checks nothing about their
	 * elements; each starts empty.
	 */
	public static List ellipseList = new ArrayList();

	public static List barList = new ArrayList();

	public static List svbarList = new ArrayList();

	public static List diskList = new ArrayList();

	public static StringProperty zhlogicalreads = new SimpleStringProperty("Logical reads/s");
	public static StringProperty zhphysicalreads = new SimpleStringProperty("Physical reads/s");

	/**
	 * isLoadCurveData and isDataFlag start false, while winmainVisible starts true.
	 */
	public static BooleanProperty isLoadCurveData = new SimpleBooleanProperty(false);

	public static BooleanProperty isDataFlag = new SimpleBooleanProperty(false);

	public static BooleanProperty winmainVisible = new SimpleBooleanProperty(true);

	/**
	 * Stays empty until baseUrl receives a new value, whose invalidated override writes the
	 * derived address here.
	 */
	public static StringProperty panelUrl = new SimpleStringProperty("");

	// 设置时据此推算 panelUrl，本机地址替换为局域网地址
	public static StringProperty baseUrl = new SimpleStringProperty("") {

		// invalidated runs only when baseUrl actually changes value, so setting the same URL twice
		// derives panelUrl once, and the initial empty value never triggers it. The value must
		// contain "/ecc/" with at least one colon before it, because an indexOf of -1 or a split
		// with fewer than two parts makes the following steps throw.
		@Override
		protected void invalidated() {

			int eccIndex = baseUrl.getValue().indexOf("/ecc/");

			String serviceIP = baseUrl.getValue().substring(0, eccIndex);
			String[] localArray = serviceIP.split(":");
			String localUrl = localArray[0] + ":" + localArray[1];
			if (localUrl.equals("http://localhost") || localUrl.equals("http://127.0.0.1")) {
				String localIP = ReadUrl.getLocalHost();
				String port = "";
				if (localArray.length == 3) {
					port = localArray[2];
				}
				panelUrl.setValue("http://" + localIP + ":" + port);
			} else {
				panelUrl.setValue(serviceIP);
			}
		}
	};
	// 连接服务名
	public static StringProperty smackServiceName = new SimpleStringProperty("");

	// 点对点1登录名
	public static StringProperty smackServiceFrom = new SimpleStringProperty("");

	// 连接端口
	public static StringProperty smackServicePort = new SimpleStringProperty("");

	/**
	 * smackServiceUser has no initial value and holds null, while smackServicePassWord starts as
	 * an empty string, so code reading the user must allow for null.
	 */
	public static ObjectProperty smackServiceUser = new SimpleObjectProperty();

	public static ObjectProperty smackServicePassWord = new SimpleObjectProperty("");

	// 监听表空间
	public static String[] queryTablespaces = {};

	/**
	 * Smack XMPP connection; it is null until assigned.
	 */
	public static XMPPConnection connection;

	// 链接状态（连接成功后，查询阀值数据）
	public static StringProperty connFlag = new SimpleStringProperty("") {

		// Runs ConfigTool.queryThresholdData only when the new value equals "connect". Because
		// invalidated fires only on an actual change, setting "connect" twice in a row queries
		// once, and to query again the value must first change to something else. A null value
		// would make the equals call throw.
		@Override
		protected void invalidated() {

			if (connFlag.getValue().equals("connect")) {

				ConfigTool.queryThresholdData();
			}
		}
	};

	// 颜色标识
	public static StringProperty selectedColorTxt = new SimpleStringProperty("#FF0000");

	/**
	 * Starts as Color.RED, the same red as the "#FF0000" in selectedColorTxt; nothing here keeps
	 * the two in step, so code that changes one must update the other.
	 */
	public static ObjectProperty selectedColor = new SimpleObjectProperty(Color.RED);

	// 选中颜色矩形
	public static Rectangle selectColor;
	/**
	 * colorNode and selectColor stay null until assigned, and colorPicker starts as an empty raw
	 * list.
	 */
	public static Node colorNode;
	public static ArrayList colorPicker = new ArrayList();
	// 标识打开颜色选择器
	public static boolean openColorPickerFlag = false;

	public static List nodeList = new ArrayList();

	// 数据坐标点
	public static List levelNumList = new ArrayList();
	public static HashMap levelNumMap = new HashMap();

	// 报警阀值
	public static Map<String, Object> cacheThresholdsMap = new HashMap<String, Object>();

	/**
	 * Any change to this flag's value replaces fxCollections with a fresh observable list,
	 * whatever the new text is. The list holds nine entries read from the current labels, in this
	 * order: sessions, tablespaces, "SQL*Net", server processes (with its line break), physical
	 * reads, logical reads, "SGA", background processes and disk storage. Labels are read at that
	 * moment, so change the labels first and the flag second; setting the flag to its current
	 * value rebuilds nothing.
	 */
	public static StringProperty fxCollectionsFlag = new SimpleStringProperty("") {

		@Override
		protected void invalidated() {

			fxCollections.setValue(FXCollections.observableArrayList(

					new String[] { zhsessions.getValue(), zhtablespaces.getValue(), "SQL*Net", zhserverprocesses.getValue(), zhphysicalreads.getValue(), zhlogicalreads.getValue(), "SGA", zhbackgroundprocesses.getValue(), zhdiskstorage.getValue() })

			);
		}
	};

	/**
	 * Holds null until fxCollectionsFlag first changes, then a new list object on each change;
	 * code holding a previous list keeps its old contents, so observe this property to follow
	 * replacements.
	 */
	public static ObjectProperty fxCollections = new SimpleObjectProperty();

	/**
	 * No thread is created here; the field stays null until one is assigned.
	 */
	public static Thread getHistoryData = null;

	/**
	 * isExistLevelData and openColorPickerFlag are plain booleans, not properties, so changing
	 * them notifies no listener.
	 */
	public static boolean isExistLevelData = false;

	// 当前屏幕分辩率
	public static DoubleProperty screenWidth = new SimpleDoubleProperty(0D);
	/**
	 * Screen size starts at 0 by 0 until set.
	 */
	public static DoubleProperty screenHeight = new SimpleDoubleProperty(0D);

	// 中间件属性集合
	public static HashMap propertyMap = new HashMap();

	// 控制弹出窗口只允许一次
	public static HashMap openWindowMap = new HashMap();

	/**
	 * Like the other raw maps nearby, nodes starts empty and its key and value types are
	 * unchecked.
	 */
	public static HashMap nodes = new HashMap();

	// 连接信息
	public static HashMap<String, Object> connectServiceMap = new HashMap<String, Object>();
	// 当前连接信息
	public static HashMap<String, Object> currentConnectMap = new HashMap<String, Object>();

	// 每次链接服务的信息
	public static HashMap<String, Object> liveConnMap = new HashMap<String, Object>();

	// 执行器
	public static CallOfbiz call;

	// 属性数据
	public static Map<String, Object> loadPropertyMap = new HashMap<String, Object>();

	// 组等待事件
	public static Map<String, Object> groupWaitMap = new HashMap<String, Object>();

	// 统计数据
	public static Map<String, Object> groupMap = new HashMap<String, Object>();

	// 图表参数集合
	public static Map<String, Object> paramsArray = new HashMap<String, Object>();
	
	/**
	 * realTime starts at 0 until set.
	 */
	public static DoubleProperty realTime = new SimpleDoubleProperty(0D);
	
	//封装ECC参数
	public static ServiceBar bar=null;

}
