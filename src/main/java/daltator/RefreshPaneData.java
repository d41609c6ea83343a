/*
 * Runs reflective UI updates on the JavaFX thread and drives curve loading from a task that runs
 * every second. loadClassFun queues a LoadClass that creates a new instance of the named class and
 * invokes the named method. The scheduled task reads flags in AppGlobalString. At realTime 0.1 it
 * loads history for each pending property through QueryOfbizData and clears the waiting indicators
 * with closeRun; otherwise it pushes Main.data to the curve.
 */
package daltator;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.application.Platform;
import javafx.scene.control.ProgressIndicator;

/**
 * 刷新窗口数据的类
 */
public class RefreshPaneData {
	
	public void loadClassFun(List list){
		String className = list.get(0).toString();
		String methodName = list.get(1).toString();
		// The list must hold class name, method name and argument in that order; fewer than three
		// items makes get throw here.
		LoadClass refreshData = new LoadClass(className,methodName,list.get(2));
		Platform.runLater(refreshData);
	}
	
	public class LoadClass implements Runnable{
		private String className;
		private String methodName;
		private Object params;
		
		public LoadClass(String className,String methodName,Object params){
			this.className = className;
			this.methodName = methodName;
			this.params = params;
			
		}
		
		@Override
		public  void run (){
		    try {
				Class cls = Class.forName(className);
				Method m = null;
				// The method is looked up by the argument's type, so the target must declare it
				// with a List or Map parameter; any other argument leaves m null, and the
				// resulting exception is caught and logged below.
				if (params instanceof List) {
					m = cls.getDeclaredMethod(methodName,List.class);
				}else if (params instanceof Map) {
					m = cls.getDeclaredMethod(methodName,Map.class);
				}
				 Object obj = cls.newInstance();
				 m.invoke(obj,params);
			} catch (Exception ex) {
				Logger.getLogger(RefreshPaneData.class.getName()).log(Level.SEVERE, "重新启动线程来刷新数据异常：" + ex.getMessage(), "");
			}
		}
	}
	
	public static void startThread(){
	    // Each call creates its own pool and schedules another task, which starts at once and
	    // repeats every second.
	    ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(3);
        final Runnable refreshTask = new Runnable(){
        	public void run() {
        		// Skips the tick when real time is 0, the data flag is off, no properties are
        		// loaded, or a load is already marked in progress.
        		if (AppGlobalString.realTime.getValue() == 0 || !AppGlobalString.isDataFlag.getValue()||AppGlobalString.loadPropertyMap.isEmpty()||AppGlobalString.isLoadCurveData.getValue()) {
					
				}else {
					if (AppGlobalString.realTime.getValue() == 0.1) {
						System.out.println("初始请求发送历史条件 ...");
				    	AppGlobalString.isLoadCurveData.setValue(true);
				    	String pname = "";
				    	String groupName = "";
				    	// A copy, so that each entry can be removed once it is loaded.
				    	for (Entry<String, Object> entry : new HashMap<String, Object>(AppGlobalString.paramsArray).entrySet()) {
				    		String propertyName = new String();
				    		String markedName = new String();
				    		propertyName = entry.getKey();
				    		pname = propertyName;
						    markedName = entry.getValue().toString();
						    groupName = markedName;
						    System.out.println("ofbiz后台调用接口数据返回，处理中.."+propertyName+"...start");
						    QueryOfbizData.queryList(null,propertyName,1000,0);
						    AppGlobalString.paramsArray.remove(propertyName);
						    System.out.println("ofbiz后台调用接口数据返回，处理结束.."+propertyName+"...end");
						    closeRun(markedName,propertyName);
				    	}
				    	
                        // Every copied key was removed in the loop, so any entry left here was
                        // added while it ran; such entries are dropped by group or by single name,
                        // and realTime stays at 0.1.
                        if (AppGlobalString.paramsArray.size() > 0) {
                        	System.out.println("group name:"+groupName);
                        	if (groupName.equals("propertyName")) {
     							AppGlobalString.paramsArray.remove(pname);//单个属性直接删除
     					    }else {
     					    	// The mark's last character is cut off to get the group key, e.g.
     					    	// groupA1 looks up groupA; that group's list must exist in
     					    	// groupMap.
     					    	String groupKey = groupName.substring(0,groupName.length()-1);
     							List list = (List)AppGlobalString.groupMap.get(groupKey);
     							for (int i = 0; i < list.size(); i++) {
     								String newName = list.get(i).toString();
     								AppGlobalString.paramsArray.remove(newName);//按照组对象进行删除处理
     							}
     						}
                        	AppGlobalString.realTime.setValue(0.1);
                        }else {
                        	AppGlobalString.realTime.setValue(0);
                        	// Nothing was left to load, so nothing else clears the mark.
                        	AppGlobalString.isLoadCurveData.setValue(false);
						}
				    }else {
					    System.out.println("主界面有新数据返回,直接填充数据到曲线中 ...");
				    	AppGlobalString.isLoadCurveData.setValue(true);
						RefreshPaneData refreshData = new RefreshPaneData();
						List returnList = new ArrayList();
						returnList.add("daltator.CurveComponents");
						returnList.add("RefreshCaurveData");
						returnList.add(Main.data);
						refreshData.loadClassFun(returnList);
						
					}
				}
			}
        }; 
        scheduler.scheduleAtFixedRate(refreshTask, 0, 1, TimeUnit.SECONDS);
	}
	
	
	public static void closeRun(String type,String propertyName){
		Runnable task = new Runnable() {
			
			@Override
			public void run() {
				
				// A single-property mark clears the waiting flag of the HistoryCurve stored under
				// that property in openWindowMap; any other mark hides the progress indicator
				// stored under that mark in groupWaitMap.
				if (type.equals("propertyName")) {
					HistoryCurve his=(HistoryCurve)AppGlobalString.openWindowMap.get(propertyName);
					his.isWaiting.setValue(false);
				}else {
					for (Entry<String, Object> entry : AppGlobalString.groupWaitMap.entrySet()) {
						String key = entry.getKey();
						if (key.equals(type)) {
							ProgressIndicator p1=(ProgressIndicator)entry.getValue();
							p1.setVisible(false);
						}
					}
				}
				
			}
		};
        Platform.runLater(task);	
	}
}
