/*
 * Evaluates cached threshold rules against a node's current value to pick its fill color, and
 * maintains the shared threshold and level caches in AppGlobalString. queryThresholdData loads
 * rows from the backend into cacheThresholdsMap, grouped by property name as lists of field maps.
 * updateThresholdNodeColor walks such a list, sets the color property from the matching rules, and
 * records each checked rule's value per level through addMap. changeNodeColor bumps a registered
 * node's integerCount, which CounterEllipse reacts to by recoloring itself.
 */
package daltator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.beans.property.DoubleProperty;
import javafx.beans.property.ObjectProperty;
import javafx.scene.Node;

import org.ofbiz.entity.GenericValue;

public class ConfigTool {
    
	public static boolean updateThresholdNodeColor(List nodeThreshold,ObjectProperty color, String propertyName,DoubleProperty percent, String unit){       
		double newpercent=0;
		boolean isChange=false;
		boolean checked=false;
		double startnum=0;
		String endStr="";
		double panelnum=0;
		String colorvalue="";
		String levelname="";
	        // The locals are not reset per rule, so a rule missing a key reuses the previous
	        // rule's value for it.
	        for(int i=0;i<nodeThreshold.size();i++){
	   	       Map<String,Object> nodeThresholdMap =(Map<String,Object>)nodeThreshold.get(i);
	   	       for (Map.Entry<String, Object> entry : nodeThresholdMap.entrySet()) {
	       	    String key = entry.getKey();
	   	        if(key.equals("checked")){
	   	        	// This must be a Boolean object, as queryThresholdData stores it; a String
	   	        	// here makes the cast throw.
	   	        	checked=(Boolean)entry.getValue();
	   	        }else if(key.equals("startnum")){
	   	        	startnum=Double.parseDouble(entry.getValue().toString());
	   	        }else if(key.equals("panelnum")){
	   	        	endStr=entry.getValue().toString();
	   	        	endStr=(endStr==null?"":endStr);
	   	        }else if(key.equals("colorvalue")){
	   	        	colorvalue=entry.getValue().toString();
	   	        }else if(key.equals("levelname")){
	   	        	levelname=entry.getValue().toString();
	   	        }
	   	      }
	   	      // With unit "%" a fraction is scaled up, so 0.85 becomes 85 before it is compared
	   	      // with startnum and panelnum.
	   	      if(unit.equals("%")){
	   	    	  newpercent=percent.multiply(100).getValue();
	   	      }else{
	   	    	  newpercent=percent.getValue();
	   	      }
	   	      if(checked){
	   	    	  // A rule with an end value matches on (startnum, panelnum]: with start 80 and
	   	    	  // end 90, the value 80 misses and 90 matches. Later matching rules overwrite the
	   	    	  // color, so the last match wins.
	   	    	  if(!endStr.equals("")){
	   	    		  panelnum=Double.parseDouble(endStr);
	   	    		   if(newpercent>startnum&&newpercent<=panelnum){   	    		        
	   	    			  color.setValue(Utils.StringToColor(colorvalue));
	   	    			  isChange=true;
	   	    		   }   
	   	    	  }else{
	   	    		   // An open-ended rule includes its start value and, unlike a bounded rule,
	   	    		   // resets isChange on a miss. The result is therefore set by the last
	   	    		   // open-ended rule, unless a later bounded rule matched.
	   	    		   if(newpercent>=startnum){
	   	    			color.setValue(Utils.StringToColor(colorvalue));
	   	    			isChange=true;
	   	      	       }else{
	   		  		   isChange=false;
	   	      	       }
	   	    	  }
	   	    	 // Runs for every checked rule, whether or not it matched, and passes the current
	   	    	 // value rather than the rule's bounds.
	   	    	 addMap(levelname,newpercent,colorvalue);
	   	         
	   	      }
	           
	        }
	        // Refreshes the shared bar once, after all rules, whichever node was evaluated.
	        AppGlobalString.bar.refreshNodeColor();
			return isChange;
	}   
    
  /** 根据levelname将其添加到集合中
 * @param levelname
 * @param value
 * @param colorvalue
 */
public static void addMap(String levelname,double value,String colorvalue) {
	  ArrayList array = null;
	  int levelIndex = 0;

	  // Only these three exact names map to slots 4, 5 and 6; any other name, including a
	  // different capitalization, shares slot 0.
	  if(levelname.equals("Low")){
		levelIndex=4;
		
	  }else if(levelname.equals("Medium")){
		levelIndex=5;
		
	   }else if(levelname.equals("High")){
		levelIndex=6;
		
	   }else{
		levelIndex=0;
	   }
	    List list=(ArrayList)AppGlobalString.levelNumMap.get(levelIndex);
			if (list != null) {
				double oldValue=(Double)list.get(0);
				// Each slot keeps the highest value seen, with its color: stored 70, then 60
				// leaves 70, then another 70 replaces the color. Clearing and refilling keeps the
				// same list object that levelNumMap holds.
				if(value>=oldValue){
					array=new ArrayList();
		            array.add(value);
		            array.add(colorvalue);
		            list.clear();
		            list.addAll(array);
				}
				
			} else {
				array=new ArrayList();
				array.add(value);
	            array.add(colorvalue);
	            // A slot's index is appended to levelNumList here only when the slot is first
	            // created.
	            AppGlobalString.levelNumList.add(levelIndex);
	            AppGlobalString.levelNumMap.put(levelIndex, array);
			}
	  
   }

	/**
	 * 存放某种属性阀值到缓存中
	 * @param propertyName
	 * @param newList
	 */
    public static void cacheThresholds(String propertyName,List newList){
    	// Replaces any list already cached for the property instead of merging with it.
    	AppGlobalString.cacheThresholdsMap.put(propertyName, newList);
    }
    
    /**
     * 缓存业务中所有属性阀值对象
     */
    public static void queryThresholdData(){
        try {
	    	   //优先清零,避免阀值数据累加
	            AppGlobalString.cacheThresholdsMap.clear();
			   // If this call or any field read throws, the catch logs it, and the cache keeps
			   // only the rows handled before the failure.
			   List<GenericValue> list=AppGlobalString.call.queryThresholdData();
			   List thresholds=new ArrayList();
			   
			    if(list.size()>0){
			              // Set true for a non-empty result, but never reset to false here.
			              AppGlobalString.isExistLevelData=true;		  	                
			    }
			   
		    	for(GenericValue value:list){
		    			Map fields=value.getAllFields();	    			
		    			Map param=new HashMap();
		    			// Each of these fields must be non-null, since toString is called on it.
		    			String propertyname=fields.get("propertyname").toString();
		    			String levelname=fields.get("levelname").toString();
		    			// Stored as a Boolean because updateThresholdNodeColor casts checked to
		    			// Boolean; startnum and panelnum stay strings and are parsed there, where
		    			// an empty panelnum means no upper bound.
		    			boolean checked= Boolean.parseBoolean(fields.get("checked").toString());
		    			String startnum=fields.get("startnum").toString();
		    			String panelnum=fields.get("panelnum").toString();
		    			String colorvalue=fields.get("colorvalue").toString();
		    			param.put("propertyname", propertyname);
		    			param.put("levelname", levelname);
		    			param.put("checked", checked);
		    			param.put("startnum", startnum);
		    			param.put("panelnum", panelnum);
		    			param.put("colorvalue",colorvalue);
		    			// Rows are grouped per property in query order, which decides which rule
		    			// wins when several match.
		    			List thresholdsList=(List)AppGlobalString.cacheThresholdsMap.get(propertyname);
		    			if (thresholdsList == null) {
		    				//该属性首次出现时新建列表
		    				thresholds=new ArrayList();
		    				thresholds.add(param);
		    				AppGlobalString.cacheThresholdsMap.put(propertyname, thresholds);
		    			} else {
		    				thresholdsList.add(param);
		    			}	
		    	
		    	}

		} catch (Exception ex) {
   	        Logger.getLogger(ConfigTool.class.getName()).log(Level.SEVERE,"获取阀值异常："+ex.getMessage(),"");
		}

    }
    
    //递增节点计数以触发节点颜色刷新
    public static void changeNodeColor(String propertyName,String nodeName){
    	// An unknown nodeName changes nothing; for a known one, the node registered under
    	// propertyName must be of the matching class, or the cast throws.
    	if(nodeName.equals("bar")){
    		Bar bar=(Bar)AppGlobalString.nodes.get(propertyName);
    		int count=bar.integerCount.getValue()+1;
    		bar.integerCount.setValue(count);
    	}else if(nodeName.equals("svxBar")){
    		SVxBar svxbar=(SVxBar)AppGlobalString.nodes.get(propertyName);
    		int count=svxbar.integerCount.getValue()+1;
    		svxbar.integerCount.setValue(count);
    	}else if(nodeName.equals("ellipse")){
    		CounterEllipse counterEllipse=(CounterEllipse)AppGlobalString.nodes.get(propertyName);
    		int count=counterEllipse.integerCount.getValue()+1;
    		counterEllipse.integerCount.setValue(count);
    	} else if(nodeName.equals("disk")){
    		DiskCylinder diskCylinder=(DiskCylinder)AppGlobalString.nodes.get(propertyName);
    		int count=diskCylinder.integerCount.getValue()+1;
    		diskCylinder.integerCount.setValue(count);
    	}
    }
    
    /**
     * 添加组件到全局变量中
     * @param child 要添加的节点对象
     */
    public static void addNode(Node child){
        // Only SVxBar nodes are registered here, keyed by their id, which is the key
        // changeNodeColor looks up.
        if (child instanceof SVxBar) {
            AppGlobalString.nodes.put(child.getId(), child);
        }
    }

}
