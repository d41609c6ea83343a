/*
 * Switches a monitoring dashboard between English and Chinese captions and loads one sample of
 * collected metrics into the shared AppGlobalString holders, keeping no state of its own.
 * RefreshLabels finds its language flag by using the "service" entry of currentConnectMap as a key
 * into connectServiceMap, so that connection state must be set before it is called. Refresh takes
 * a map of raw metric values, but the key for each metric is not fixed here: it is read from a
 * companion holder, such as tablespace_name1 for tablespacename1, so those key holders must be
 * filled first. A missing or unparsable metric falls back to "n/a" for text fields and 0 for
 * numeric ones, and the refresh carries on.
 */
package daltator;

import java.util.Map;

/**
 * Pushes values into the shared AppGlobalString holders. RefreshLabels sets the display labels for
 * the current language, and Refresh copies one sample of monitor data into the display fields. Every
 * method is static and writes global state, so the last caller's values win.
 */
public class OracleInfo {
    
    /**
     * Sets every caption in one pass. Both branches write the same holders in the same order, so
     * after any call no caption is left in the other language. Nothing is cached, so calling it
     * again after the current connection changes is what switches the language.
     */
    public static void RefreshLabels(){
        // Defaults to the empty string, so when no service map is found the check below fails and
        // the Chinese captions are used.
        String zh="";
		// The current connection's "service" entry names which configuration in connectServiceMap
		// applies, and the cast requires that entry to be a String.
		String mapKey = (String) AppGlobalString.currentConnectMap.get("service");
		// Unchecked raw cast: the entry is expected to be a map of per-service settings holding at
		// least the "zh" flag read below, and an unknown service yields null.
		Map<String, Object> map= (Map)AppGlobalString.connectServiceMap.get(mapKey);
        if (map!=null) {
            // Once a service map exists, its "zh" entry must be present, because toString is
            // called on it directly. Any object's string form is accepted, and only "N" matters
            // below.
            zh=map.get("zh").toString();
        }
        //判断中英文
        if (zh.equals("N")) {
            // Only the exact, case-sensitive string "N" selects English. For example "n", "Y", ""
            // or a missing service all fall through to the Chinese branch.
            AppGlobalString.maintitle.setValue("Realtime Oracle Monitor");
            AppGlobalString.usedPercent.setValue("Used Percent");
            AppGlobalString.zhlogicalreads.setValue("Logical reads/s");
            AppGlobalString.zhphysicalreads.setValue("Physical reads/s");
            AppGlobalString.zhsessions.setValue("Sessions");
            AppGlobalString.zhresponse.setValue("Response");
            AppGlobalString.zhtotalusers.setValue("Total Users");
            AppGlobalString.zhactiveusers.setValue("Active Users");
            AppGlobalString.zhactivesessions.setValue("Active Sessions");
            AppGlobalString.zhtablespaces.setValue("Tablespaces");
            AppGlobalString.zhsize.setValue("Size");
            AppGlobalString.zhfree.setValue("Free");
            AppGlobalString.free2.setValue("Free");
            AppGlobalString.free3.setValue("Free");
            AppGlobalString.size.setValue("Size");
            AppGlobalString.size2.setValue("Size");
            AppGlobalString.used.setValue("Used");
            AppGlobalString.redoused.setValue("Rewrite Used");
            AppGlobalString.archiveused.setValue("Archive Used");
            AppGlobalString.onlineused.setValue("Database Used");
            AppGlobalString.flashbackused.setValue("FlashBack Used");
            // The embedded newline splits this caption over two lines. In the Chinese branch only
            // the online tablespaces caption keeps such a newline.
            AppGlobalString.zhserverprocesses.setValue("Server\nProcesses");
            AppGlobalString.zhtarget.setValue("Target");
            AppGlobalString.zhused.setValue("Used");
            AppGlobalString.zhdedicated.setValue("Dedicated");
            AppGlobalString.zhshared.setValue("Shared");
            AppGlobalString.zhdispatchers.setValue("Dispatchers");
            AppGlobalString.zhparallelquery.setValue("Parallel Query");
            AppGlobalString.zhjobqueue.setValue("Job Queue");
            AppGlobalString.zhtotal.setValue("Total");
            AppGlobalString.zhcurrentsize.setValue("Current Size");
            AppGlobalString.zhbuffercache.setValue("Buffer Cache");
            AppGlobalString.zhrecyclepool.setValue("Recycle Pool");
            AppGlobalString.zhkeeppool.setValue("Keep Pool");
            AppGlobalString.zhbuffercacheratio.setValue("Buffer Cache Hit Ratio");
            AppGlobalString.zhredobuffer.setValue("Redo Buffer");
            AppGlobalString.zhsharedpool.setValue("Shared Pool");
            AppGlobalString.zhsharedpoolused.setValue("Shared Pool Used");
            AppGlobalString.zhjavapool.setValue("Java Pool");
            AppGlobalString.zhlargepool.setValue("Large Pool");
            AppGlobalString.zhautomemory.setValue("Auto");
            AppGlobalString.zhbackgroundprocesses.setValue("Background\nProcesses");
            AppGlobalString.zhdatabasewriter.setValue("Database Writer");
            AppGlobalString.zhrecoverywriter.setValue("Recovery Writer");
            AppGlobalString.zhredologwriter.setValue("Redo Log Writer");
            AppGlobalString.zharchiver.setValue("Archiver");
            AppGlobalString.zhdiskstorage.setValue("Disk Storage");
            AppGlobalString.zhdatabasefiles.setValue("Database Files");
            AppGlobalString.zhonlinefiles.setValue("Online Files");
            AppGlobalString.zhonlinetablespaces.setValue("Online\nTablespaces");
            AppGlobalString.zhflashbackrecovery.setValue("Flashback Recovery");
            AppGlobalString.zhredologs.setValue("Redo Logs");
            AppGlobalString.zhgroups.setValue("Groups");
            AppGlobalString.zharchivelog.setValue("Archive Log");
            AppGlobalString.zhdestinations.setValue("Destinations");
            AppGlobalString.zhdisks.setValue("Disks");
            AppGlobalString.zhfreemin.setValue("Free(min)");
            AppGlobalString.sendFlow.setValue("Send Stream");
            AppGlobalString.receivingstream.setValue("Receiving Stream");
            AppGlobalString.readstream.setValue("Read Stream");
            AppGlobalString.blockchangesstream.setValue("Block Changes Stream");
            AppGlobalString.redoentriesstream.setValue("Redo Entries Stream");
            AppGlobalString.requestsresolvedstream.setValue("Requests Resolved Stream");
            AppGlobalString.sqlexecutionstream.setValue("SQL execution Stream");
            AppGlobalString.writestream.setValue("Write Stream");
            AppGlobalString.archivestream.setValue("Archive Stream");
            AppGlobalString.filestream.setValue("File Stream");
        } else {
            // Chinese captions go to the same holders, in the same order, as the English branch. A
            // caption added to one branch must also be added to the other, or it keeps whatever
            // language was set before.
            AppGlobalString.maintitle.setValue("Oracle 监测实时面板图");
            AppGlobalString.usedPercent.setValue("使用率");
            AppGlobalString.zhlogicalreads.setValue("逻辑读/秒");
            AppGlobalString.zhphysicalreads.setValue("物理读/秒");
            AppGlobalString.zhsessions.setValue("会话");
            AppGlobalString.zhresponse.setValue("响应(ms)");
            AppGlobalString.zhtotalusers.setValue("总用户数");
            AppGlobalString.zhactiveusers.setValue("活动用户数");
            AppGlobalString.zhactivesessions.setValue("活动率");
            AppGlobalString.zhtablespaces.setValue("表空间");
            AppGlobalString.zhsize.setValue("大小");
            AppGlobalString.zhfree.setValue("空闲");
            AppGlobalString.free2.setValue("空闲");
            AppGlobalString.free3.setValue("空闲");
            AppGlobalString.size.setValue("大小");
            AppGlobalString.size2.setValue("大小");
            AppGlobalString.used.setValue("已用");
            AppGlobalString.redoused.setValue("重写已用");
            AppGlobalString.archiveused.setValue("归档已用");
            AppGlobalString.onlineused.setValue("数据库文件已用");
            AppGlobalString.flashbackused.setValue("闪回已用");
            AppGlobalString.zhserverprocesses.setValue("服务进程");
            AppGlobalString.zhtarget.setValue("大小");
            AppGlobalString.zhused.setValue("已用");
            AppGlobalString.zhdedicated.setValue("专用");
            AppGlobalString.zhshared.setValue("共享");
            AppGlobalString.zhdispatchers.setValue("调度程序");
            AppGlobalString.zhparallelquery.setValue("并行查询");
            AppGlobalString.zhjobqueue.setValue("作业队列");
            AppGlobalString.zhtotal.setValue("总数");
            AppGlobalString.zhcurrentsize.setValue("当前大小");
            AppGlobalString.zhbuffercache.setValue("高速缓冲");
            AppGlobalString.zhrecyclepool.setValue("回收池");
            AppGlobalString.zhkeeppool.setValue("保持池");
            AppGlobalString.zhbuffercacheratio.setValue("高速缓冲命中率");
            AppGlobalString.zhredobuffer.setValue("重做缓冲区");
            AppGlobalString.zhsharedpool.setValue("共享池");
            AppGlobalString.zhsharedpoolused.setValue("共享池使用率");
            AppGlobalString.zhjavapool.setValue("Java池");
            AppGlobalString.zhlargepool.setValue("大型池");
            AppGlobalString.zhautomemory.setValue("内存自动管理");
            AppGlobalString.zhbackgroundprocesses.setValue("后台进程");
            AppGlobalString.zhdatabasewriter.setValue("数据库写入");
            AppGlobalString.zhrecoverywriter.setValue("恢复写入");
            AppGlobalString.zhredologwriter.setValue("日志写入");
            AppGlobalString.zharchiver.setValue("归档");
            AppGlobalString.zhdiskstorage.setValue("磁盘存储");
            AppGlobalString.zhdatabasefiles.setValue("数据库文件");
            AppGlobalString.zhonlinefiles.setValue("在线文件");
            AppGlobalString.zhonlinetablespaces.setValue("在线\n表空间");
            AppGlobalString.zhflashbackrecovery.setValue("闪回恢复");
            AppGlobalString.zhredologs.setValue("重做日志");
            AppGlobalString.zhgroups.setValue("日志组");
            AppGlobalString.zharchivelog.setValue("归档日志");
            AppGlobalString.zhdestinations.setValue("归档路径");
            AppGlobalString.zhdisks.setValue("磁盘");
            AppGlobalString.zhfreemin.setValue("空闲");
            AppGlobalString.sendFlow.setValue("发送流");
            AppGlobalString.receivingstream.setValue("接收流");
            AppGlobalString.readstream.setValue("读流");
            AppGlobalString.blockchangesstream.setValue("块变化流");
            AppGlobalString.redoentriesstream.setValue("重做条目流");
            AppGlobalString.requestsresolvedstream.setValue("解析请求流");
            AppGlobalString.sqlexecutionstream.setValue("SQL执行流");
            AppGlobalString.writestream.setValue("写流");
            AppGlobalString.archivestream.setValue("归档流");
            AppGlobalString.filestream.setValue("文件流");

        }
    }


    /**
     * 接收数据中需要的变量
     * @param value
     */
    public static void Refresh(Map value) {

        // A null sample leaves every display field at its previous value rather than resetting it
        // to "n/a" or 0, so the display keeps the last data it received.
        if (value == null) {
            return;
        }
        // Each field has its own try block, so one bad or missing entry resets only that field.
        // The catch covers the NullPointerException raised when a key is absent (get returns null,
        // then toString fails) as well as parse failures.
        try{
            // The lookup key is the current value of the tablespace_name1 holder, not a literal,
            // so the sample map's keys must match what those key holders contain. Whatever object
            // is stored is shown through its toString.
            AppGlobalString.tablespacename1.setValue(value.get(AppGlobalString.tablespace_name1.getValue()).toString());
        }catch (Exception e) {
            //数据没有获取到，变量赋值
            AppGlobalString.tablespacename1.setValue("n/a");
        }
        try {
            AppGlobalString.tablespacetotal1.setValue(value.get(AppGlobalString.tablespace_total1.getValue()).toString());
        }catch (Exception e) {
            AppGlobalString.tablespacetotal1.setValue("n/a");
        }
        try {
            AppGlobalString.tablespacefree1.setValue(value.get(AppGlobalString.tablespace_free1.getValue()).toString());
        }catch (Exception e) {
            AppGlobalString.tablespacefree1.setValue("n/a");
        }
        try {
            // Percentages pass through toString and then Double.parseDouble, so both a numeric
            // object and text such as "42.5" work. Text such as "42.5%" or an empty string throws,
            // and the gauge drops to 0.
            AppGlobalString.tablespaceusedpercent1.setValue(Double.parseDouble(value.get(AppGlobalString.tablespace_used_percent1.getValue()).toString()));
        }catch (Exception e) {
            AppGlobalString.tablespaceusedpercent1.setValue(0);
        }

        // The second and third tablespace slots repeat the first slot's pattern with their own key
        // holders. Each slot is independent, so a sample with only one tablespace shows "n/a" and
        // 0 in the other two.
        try {
            AppGlobalString.tablespacename2.setValue(value.get(AppGlobalString.tablespace_name2.getValue()).toString());
        }catch (Exception e) {
            AppGlobalString.tablespacename2.setValue("n/a");
        }

        try {
            AppGlobalString.tablespacetotal2.setValue(value.get(AppGlobalString.tablespace_total2.getValue()).toString());
        }catch (Exception e) {
            AppGlobalString.tablespacetotal2.setValue("n/a");
        }

        try {
            AppGlobalString.tablespacefree2.setValue(value.get(AppGlobalString.tablespace_free2.getValue()).toString());
        }catch (Exception e) {
            AppGlobalString.tablespacefree2.setValue("n/a");
        }
        try {
            AppGlobalString.tablespaceusedpercent2.setValue(Double.parseDouble(value.get(AppGlobalString.tablespace_used_percent2.getValue()).toString()));
        }catch (Exception e) {
            AppGlobalString.tablespaceusedpercent2.setValue(0);
        }
        try {
            AppGlobalString.tablespacename3.setValue(value.get(AppGlobalString.tablespace_name3.getValue()).toString());
        }catch (Exception e) {
            AppGlobalString.tablespacename3.setValue("n/a");
        }
        try {
            AppGlobalString.tablespacetotal3.setValue(value.get(AppGlobalString.tablespace_total3.getValue()).toString());
        }catch (Exception e) {
            AppGlobalString.tablespacetotal3.setValue("n/a");
        }
        try {
            AppGlobalString.tablespacefree3.setValue(value.get(AppGlobalString.tablespace_free3.getValue()).toString());
        }catch (Exception e) {
            AppGlobalString.tablespacefree3.setValue("n/a");
        }
        try {
            AppGlobalString.tablespaceusedpercent3.setValue(Double.parseDouble(value.get(AppGlobalString.tablespace_used_percent3.getValue()).toString()));
        }catch (Exception e) {
            AppGlobalString.tablespaceusedpercent3.setValue(0);
        }
        // Archive counts stay as text, so any value, numeric or not, is shown as received.
        try {
            AppGlobalString.archivecount.setValue(value.get(AppGlobalString.Archive_count.getValue()).toString());
        }catch (Exception e) {
            AppGlobalString.archivecount.setValue("n/a");
        }
        try {
            // The raw value is stored first and is overwritten only when it is exactly "0", so
            // zero archive disks shows as "n/a". A Double zero, whose toString is "0.0", or text
            // such as " 0" does not match and is shown as is.
            String temp = value.get(AppGlobalString.Archive_disks.getValue()).toString();
        AppGlobalString.archivedisks.setValue(temp);
        if("0".equals(temp))
            AppGlobalString.archivedisks.setValue("n/a");
        }catch (Exception e) {
            AppGlobalString.archivedisks.setValue("n/a");
        	}
        try {
            AppGlobalString.totalarchive.setValue(value.get(AppGlobalString.total_archive.getValue()).toString());
        }catch (Exception e) {
            AppGlobalString.totalarchive.setValue("n/a");
        }
        try {
            AppGlobalString.freearchive.setValue(value.get(AppGlobalString.free_archive.getValue()).toString());
        }catch (Exception e) {
            AppGlobalString.freearchive.setValue("n/a");
        }
        try {
            // percentarchive and the rate fields after it are numeric holders. On failure they get
            // 0, which looks the same on screen as a real zero reading.
            AppGlobalString.percentarchive.setValue(Double.parseDouble(value.get(AppGlobalString.percent_archive.getValue()).toString()));
        }catch (Exception e) {
            AppGlobalString.percentarchive.setValue(0);
        }
        try {
            AppGlobalString.archivingrate.setValue(Double.parseDouble(value.get(AppGlobalString.Archiving_rate.getValue()).toString()));
        }catch (Exception e) {
            AppGlobalString.archivingrate.setValue(0);
        }
        try {
            // Automode keeps the raw text of its sample entry. Unlike archive disks, no value is
            // mapped to "n/a" here.
            AppGlobalString.Automode.setValue(value.get(AppGlobalString.Auto_mode.getValue()).toString());
        }catch (Exception e) {
            AppGlobalString.Automode.setValue("n/a");
        }
        try {
            AppGlobalString.groupcount.setValue(value.get(AppGlobalString.group_count.getValue()).toString());
        }catch (Exception e) {
            AppGlobalString.groupcount.setValue("n/a");
        }
        try {
            AppGlobalString.logaveragesize.setValue(value.get(AppGlobalString.log_average_size.getValue()).toString());
        }catch (Exception e) {
            AppGlobalString.logaveragesize.setValue("n/a");
        }
        try {
            AppGlobalString.logpercentactive.setValue(Double.parseDouble(value.get(AppGlobalString.log_percent_active.getValue()).toString()));
        }catch (Exception e) {
            AppGlobalString.logpercentactive.setValue(0);
        }
        try {
            // Flashback size and used space are kept as text, while the percentage just below is
            // parsed as a double. A sample can therefore show sizes but a 0 percentage when only
            // the percentage entry is malformed.
            AppGlobalString.flashpagesall.setValue(value.get(AppGlobalString.flash_pages_all.getValue()).toString());
        }catch (Exception e) {
            AppGlobalString.flashpagesall.setValue("n/a");
        }
        try {
            AppGlobalString.flashused.setValue(value.get(AppGlobalString.flash_used.getValue()).toString());
        }catch (Exception e) {
            AppGlobalString.flashused.setValue("n/a");
        }
        try {
            AppGlobalString.flashpercentused.setValue(Double.parseDouble(value.get(AppGlobalString.flash_percent_used.getValue()).toString()));
        }catch (Exception e) {
            AppGlobalString.flashpercentused.setValue(0);
        }
        // I/O rates are parsed as doubles, so fractional per-second values such as "12.75" keep
        // their fraction.
        try {
            AppGlobalString.Physicalreadsrate.setValue(Double.parseDouble(value.get(AppGlobalString.Physical_reads_rate.getValue()).toString()));
        }catch (Exception e) {
            AppGlobalString.Physicalreadsrate.setValue(0);
        }
        try {
            AppGlobalString.Physicalwritesrate.setValue(Double.parseDouble(value.get(AppGlobalString.Physical_writes_rate.getValue()).toString()));
        }catch (Exception e) {
            AppGlobalString.Physicalwritesrate.setValue(0);
        }
        try {
            AppGlobalString.FlashbackIOrate.setValue(Double.parseDouble(value.get(AppGlobalString.Flashback_IO_rate.getValue()).toString()));
        }catch (Exception e) {
            AppGlobalString.FlashbackIOrate.setValue(0);
        }
        try {
            AppGlobalString.Redowritesrate.setValue(Double.parseDouble(value.get(AppGlobalString.Redo_writes_rate.getValue()).toString()));
        }catch (Exception e) {
            AppGlobalString.Redowritesrate.setValue(0);
        }
        try {
            // Online file and tablespace counts are kept as text rather than parsed, so a value
            // such as "12.0" is shown unchanged instead of being rejected.
            AppGlobalString.Onlinefiles.setValue(value.get(AppGlobalString.Online_files.getValue()).toString());
        }catch (Exception e) {
            AppGlobalString.Onlinefiles.setValue("n/a");
        }
        try {
            AppGlobalString.Onlinetablespaces.setValue(value.get(AppGlobalString.Online_tablespaces.getValue()).toString());
        }catch (Exception e) {
            AppGlobalString.Onlinetablespaces.setValue("n/a");
        }
        try {
            AppGlobalString.pagesused.setValue(value.get(AppGlobalString.pages_used.getValue()).toString());
        }catch (Exception e) {
            AppGlobalString.pagesused.setValue("n/a");
        }
        try {
            AppGlobalString.pagespercentused.setValue(Double.parseDouble(value.get(AppGlobalString.pages_percent_used.getValue()).toString()));
        }catch (Exception e) {
            AppGlobalString.pagespercentused.setValue(0);
        }
        try {
            // Background process counts use Integer.parseInt, which rejects decimal text. "2"
            // gives 2, but "2.0", or a Double whose toString is "2.0", throws and the count
            // becomes 0.
            AppGlobalString.dbwrnum.setValue(Integer.parseInt(value.get(AppGlobalString.dbwr_num.getValue()).toString()));
        }catch (Exception e) {
            AppGlobalString.dbwrnum.setValue(0);
        }
        try {
            AppGlobalString.rvwrnum.setValue(Integer.parseInt(value.get(AppGlobalString.rvwr_num.getValue()).toString()));
        }catch (Exception e) {
            AppGlobalString.rvwrnum.setValue(0);
        }
        try {
            AppGlobalString.lgwrnum.setValue(Integer.parseInt(value.get(AppGlobalString.lgwr_num.getValue()).toString()));
        }catch (Exception e) {
            AppGlobalString.lgwrnum.setValue(0);
        }
        try {
            AppGlobalString.archnum.setValue(Integer.parseInt(value.get(AppGlobalString.arch_num.getValue()).toString()));
        }catch (Exception e) {
            AppGlobalString.archnum.setValue(0);
        }
        try {
            // percentactive follows the double pattern: an entry of "37.5" gives 37.5, and a
            // missing entry gives 0.
            AppGlobalString.percentactive.setValue(Double.parseDouble(value.get(AppGlobalString.percent_active.getValue()).toString()));
        }catch (Exception e) {
            AppGlobalString.percentactive.setValue(0);
        }
        try {
            AppGlobalString.sendrate.setValue(Double.parseDouble(value.get(AppGlobalString.send_rate.getValue()).toString()));
        }catch (Exception e) {
            AppGlobalString.sendrate.setValue(0);
        }
        try {
            AppGlobalString.receivedrate.setValue(Double.parseDouble(value.get(AppGlobalString.received_rate.getValue()).toString()));
        }catch (Exception e) {
            AppGlobalString.receivedrate.setValue(0);
        }
        try {
            // Server process counts follow the same integer rule as the background processes, so
            // their sample values must be whole-number text or integer objects.
            AppGlobalString.Dedicatedservers.setValue(Integer.parseInt(value.get(AppGlobalString.Dedicated_servers.getValue()).toString()));
        }catch (Exception e) {
            AppGlobalString.Dedicatedservers.setValue(0);
        }
        try {
            AppGlobalString.sharedservers.setValue(Integer.parseInt(value.get(AppGlobalString.shared_servers.getValue()).toString()));
        }catch (Exception e) {
            AppGlobalString.sharedservers.setValue(0);
        }
        try {
            AppGlobalString.Dispatcherprocesses.setValue(Integer.parseInt(value.get(AppGlobalString.Dispatcher_processes.getValue()).toString()));
        }catch (Exception e) {
            AppGlobalString.Dispatcherprocesses.setValue(0);
        }
        try {
            AppGlobalString.Parallelquery.setValue(Integer.parseInt(value.get(AppGlobalString.Parallel_query.getValue()).toString()));
        }catch (Exception e) {
            AppGlobalString.Parallelquery.setValue(0);
        }
        try {
            AppGlobalString.jobqueues.setValue(Integer.parseInt(value.get(AppGlobalString.job_queues.getValue()).toString()));
        }catch (Exception e) {
            AppGlobalString.jobqueues.setValue(0);
        }
        try {
            // Workload rates are parsed as doubles in the same way. None of them is scaled or
            // rounded here, so the holders receive the sample's numbers unchanged.
            AppGlobalString.Logicalreadsrate.setValue(Double.parseDouble(value.get(AppGlobalString.Logical_reads_rate.getValue()).toString()));
        }catch (Exception e) {
            AppGlobalString.Logicalreadsrate.setValue(0);
        }
        try {
            AppGlobalString.Blockchangesrate.setValue(Double.parseDouble(value.get(AppGlobalString.Block_changes_rate.getValue()).toString()));
        }catch (Exception e) {
            AppGlobalString.Blockchangesrate.setValue(0);
        }
        try {
            AppGlobalString.Redobufferentriesrate.setValue(Double.parseDouble(value.get(AppGlobalString.Redo_buffer_entries_rate.getValue()).toString()));
        }catch (Exception e) {
            AppGlobalString.Redobufferentriesrate.setValue(0);
        }
        try {
            AppGlobalString.Parserequestsrate.setValue(Double.parseDouble(value.get(AppGlobalString.Parse_requests_rate.getValue()).toString()));
        }catch (Exception e) {
            AppGlobalString.Parserequestsrate.setValue(0);
        }
        try {
            AppGlobalString.SQLexecutionrate.setValue(Double.parseDouble(value.get(AppGlobalString.SQL_execution_rate.getValue()).toString()));
        }catch (Exception e) {
            AppGlobalString.SQLexecutionrate.setValue(0);
        }
        try {
            // The hit rate and shared pool percentage are stored as given, with no range check, so
            // a value above 100 or below 0 passes straight through.
            AppGlobalString.Buffercachehitrate.setValue(Double.parseDouble(value.get(AppGlobalString.Buffer_cache_hit_rate.getValue()).toString()));
        }catch (Exception e) {
            AppGlobalString.Buffercachehitrate.setValue(0);
        }
        try {
            AppGlobalString.sharedpoolpercent.setValue(Double.parseDouble(value.get(AppGlobalString.shared_pool_percent.getValue()).toString()));
        }catch (Exception e) {
            AppGlobalString.sharedpoolpercent.setValue(0);
        }
        try {
            // Total SGA size is the last field written and stays text. Fields are set one after
            // another, so the whole sample is in place only once this line has run.
            AppGlobalString.totalsga.setValue(value.get(AppGlobalString.total_sga.getValue()).toString());
        }catch (Exception e) {
            AppGlobalString.totalsga.setValue("n/a");
        }
    }
}
