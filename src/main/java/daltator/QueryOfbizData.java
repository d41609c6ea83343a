/*
 * Fetches a property's history rows through the ofbiz call interface, page by page. Each page goes
 * to CurveComponents.RefreshCaurveData on the JavaFX thread via RefreshPaneData. sendQueryMessage
 * forwards a parameter list to SendDataGateway.
 */
package daltator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ofbiz.entity.GenericValue;

import daltator.smackOperating.SendDataGateway;

/**
 * 通过ofbiz 链接数据库,进行查询
 */
public class QueryOfbizData {
	 /**
	  * Loads a property's history in pages of 1000 rows by calling itself, and always returns 0. A
	  * property missing from loadPropertyMap forces maxRows to 0, so nothing is queried.
	  */
	 public static int queryList(String componentname,String propertyname,int maxRows,int startCount){
             int to=0;
             if (AppGlobalString.loadPropertyMap.get(propertyname) == null) {
            	 maxRows=0;
			}
		     if (maxRows>0) {
		    	// The paging position travels in maxRows: the first call asks for 0 to 1000, a
		    	// full page passes to=1000 back in as maxRows, so the next call asks for 1000 to
		    	// 2000, and so on.
		    	int from = (startCount==0)?0:maxRows;
		    	to = (startCount==0)?1000:maxRows+1000;
		    	Map<String, Object> context = new HashMap<String, Object>();
				context.put("typesign", "history");
				context.put("componentname", componentname);
				context.put("propertyname", propertyname);
				context.put("from", from);
				context.put("to", to);
				List<GenericValue> list = AppGlobalString.call.queryList("queryHistoryData",context);  
				list=(list==null)?new ArrayList():list;
				System.out.println("size ........:"+list.size());
				// A page shorter than 1000 rows sets to to 0, which stops the recursion; a page of
				// exactly 1000 rows forces one more query.
				to = (list.size() < 1000)?0:to;//循环调用ofbiz后台
		 		/**数据返回，调用主界面设置曲线图数据方法**/
				RefreshPaneData refreshData = new RefreshPaneData();
				List returnList = new ArrayList();
				returnList.add("daltator.CurveComponents");
				returnList.add("RefreshCaurveData");
				returnList.add(list);
				refreshData.loadClassFun(returnList);
		    	startCount ++;
		    	return queryList(componentname,propertyname,to,startCount);
			}else {
				return 0;
			}
	}
	
	public static void sendQueryMessage(List arrayList){
		SendDataGateway.sendMessage(arrayList);//将参数发送到后台
	}
}
