/*
 * Builds a right-click menu whose threshold-settings and history-curve items each open a new
 * window for the node the menu refers to. The caller fills the public title, property name, node
 * type and node id properties and sets popX and popY. Both handlers read these values only when an
 * item is clicked, pass them to the LevelForm or HistoryCurve they create, and register that
 * window through WindowMaximum.addNode.
 */
package daltator;

import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.MenuItem;
import javafx.scene.control.SeparatorMenuItem;

/**
 * 右键弹出菜单类
 */
public class PopupMenu extends ContextMenu{
     private StringProperty  settingTitle=new SimpleStringProperty("");
     public StringProperty  titleName=new SimpleStringProperty("");
     public StringProperty   propertyName=new SimpleStringProperty("");
     public StringProperty   nodeType=new SimpleStringProperty("");
      public StringProperty   nodeid=new SimpleStringProperty("");
     
     
     
     
      
    /**
     * Screen position handed to the windows the items open; it stays 0 until setPopX and setPopY
     * are called.
     */
    private double  popX;
    private double  popY;
            
   
    public PopupMenu(String type){
         MenuItem menuitem_LevelSetting = new MenuItem("阀值设置");
         MenuItem menuitem_curve = new MenuItem("历史曲线图");
         MenuItem menuitem_Property = new MenuItem("属性");
        
         
         
        //阀值设置
         menuitem_LevelSetting .setOnAction(new EventHandler<ActionEvent>() {
         @Override
         public void handle(ActionEvent event) {
        	 System.out.println("阀值设置[事件]");    
        	 // The values are read at click time, so whatever the caller set last before the click
        	 // is used.
        	 LevelForm level = new LevelForm(nodeType.getValue(),propertyName.getValue(),nodeid.getValue(),popX,popY);
        	 // The "level" prefix keeps this key apart from the key the curve item uses for the
        	 // same property.
        	 WindowMaximum.addNode(level,"level"+propertyName.getValue());   
         }
       });
        
       //曲线图
        menuitem_curve.setOnAction(new EventHandler<ActionEvent>() {
         @Override
         public void handle(ActionEvent event) {
        	   System.out.println("历史曲线图[事件]");
        	   HistoryCurve his = new HistoryCurve(titleName.getValue(),propertyName.getValue(),popX,popY);
        	   WindowMaximum.addNode(his,propertyName.getValue());
        	   
         }
       });
        
       //属性
        menuitem_Property.setOnAction(new EventHandler<ActionEvent>() {
         @Override
         public void handle(ActionEvent event) { 	
        	  System.out.println("属性[事件]");  
         } 
       });
           
            
       this.getItems().addAll(menuitem_LevelSetting,menuitem_curve, new SeparatorMenuItem());
         
	}

	public double getPopX() {
		return popX;
	}

	public void setPopX(double popX) {
		this.popX = popX;
	}

	public double getPopY() {
		return popY;
	}

	public void setPopY(double popY) {
		this.popY = popY;
	}
    
}
