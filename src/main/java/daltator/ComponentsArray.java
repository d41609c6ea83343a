/*
 * Builds the JavaFX pieces of a monitoring screen through static factory methods: titled panels,
 * horizontal bar meters, a divider line and an icon toolbar. Sizes are bound to shared properties
 * on AppGlobalString, so widths follow those values whenever they change, while heights, maxima
 * and start values are fixed here. Each toolbar entry is a label wrapped in a Group with an
 * outline rectangle. Its mouse handlers draw the outline on hover and send clicks to clickedEvent,
 * which picks an action from the group name. Several actions first call isLogin, which checks
 * whether currentConnectMap holds a connection, and the language switch writes its choice to both
 * an ini section and the in-memory service map.
 */
package daltator;

import java.util.Map;

import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;
import javafx.event.EventHandler;
import javafx.scene.Group;
import javafx.scene.control.Label;
import javafx.scene.control.ToolBar;
import javafx.scene.control.Tooltip;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.HBox;
import javafx.scene.paint.Color;
import javafx.scene.shape.Line;
import javafx.scene.shape.Rectangle;

/**
 * Holds no instance state; the only mutable state is the static clickCount and settingTitle
 * fields, shared by every handler this class creates.
 */
public class ComponentsArray {
    
    
    /**
     * Each panel factory returns a fresh Panel whose groupName equals the group name the matching
     * toolbar icon passes to clickedEvent, for example "zhsessions" here and in toolBar. The name
     * is bound, so it follows AppGlobalString.zhsessions if that text changes later; the height of
     * 250 is a fixed value.
     */
    public static Panel sessionPanel(){
        Panel sessionPanel = new Panel();
        sessionPanel.name.bind(AppGlobalString.zhsessions);
        sessionPanel.groupName.setValue("zhsessions");
        sessionPanel.width.bind(AppGlobalString.panelWidth);
        sessionPanel.height.setValue(250);
        return sessionPanel;
    }
    
    /**
     * Uses the tablespaces title and group name with a fixed height of 400; its width tracks the
     * same panelWidth property as the session panel.
     */
    public static Panel hostPanel(){
        Panel hostPanel = new Panel();
        hostPanel.name.bind(AppGlobalString.zhtablespaces); 
        hostPanel.groupName.setValue("zhtablespaces");
        hostPanel.width.bind(AppGlobalString.panelWidth);
        hostPanel.height.setValue(400);
        return hostPanel;
    }
    
    /**
     * Width follows panelWidth1 rather than panelWidth, and the height of 670 matches the disk
     * panel.
     */
    public static  Panel serverProcessesPanel(){
        Panel serverProcessesPanel = new Panel();
        serverProcessesPanel.name.bind(AppGlobalString.zhserverprocesses); 
        serverProcessesPanel.groupName.setValue("zhserverprocesses");
        serverProcessesPanel.width.bind(AppGlobalString.panelWidth1);
        serverProcessesPanel.height.setValue(670);
        return serverProcessesPanel;
    }
    
    /**
     * This is the only panel given a literal name instead of a binding, so its title stays "SGA"
     * whatever the shared title properties hold.
     */
    public static  Panel sgaPanel(){
        Panel sgaPanel = new Panel();
        sgaPanel.name.setValue("SGA");
        sgaPanel.groupName.setValue("SGA");
        sgaPanel.width.bind(AppGlobalString.sgaPanelWidth);
        sgaPanel.height.setValue(570);
        return sgaPanel;
    }
    
    /**
     * Width follows backgroundPanelWidth; the height of 570 matches the SGA panel.
     */
    public static  Panel backgroundPanel(){
        Panel backgroundPanel = new Panel();
        backgroundPanel.name.bind(AppGlobalString.zhbackgroundprocesses);
        backgroundPanel.groupName.setValue("zhbackgroundprocesses");
        backgroundPanel.width.bind(AppGlobalString.backgroundPanelWidth);
        backgroundPanel.height.setValue(570);
        return backgroundPanel;
    }
    
    public static  Panel diskPanel(){
        Panel diskPanel = new Panel();
        diskPanel.name.bind(AppGlobalString.zhdiskstorage);
        diskPanel.groupName.setValue("zhdiskstorage");
        diskPanel.width.bind(AppGlobalString.diskPanelWidth);
        diskPanel.height.setValue(670);
        return diskPanel;
    }
    
    
    /**
     * Every meter factory passes the same sign to the SVxBar constructor and to direct: 1 here, -1
     * in xbar01. The property name is copied once with getValue, so unlike a binding it keeps the
     * text it had when this method ran. The bar starts at 0 against a maximum of 100 and is passed
     * to ConfigTool.addNode before it is returned.
     */
    public static SVxBar xbar10(){
        SVxBar xbar = new SVxBar(1);
        xbar.groupName.setValue("SQL*Net");
        xbar.propertyName.setValue(AppGlobalString.send_rate.getValue());
        xbar.setId("xbar10");
        xbar.unitText.setValue("KB/S");
        xbar.setTranslateX(0);
        xbar.setTranslateY(100);
        xbar.width.bind(AppGlobalString.panelInterval);
        xbar.height.setValue(16);
        xbar.maxValue.setValue(100);
        xbar.direct.setValue(1);
        xbar.curValue.setValue(0);
        ConfigTool.addNode(xbar);
        return xbar;
    }
    
    /**
     * Paired with xbar10 in the SQL*Net group, with the opposite sign and the received rate in
     * place of the send rate.
     */
    public static SVxBar xbar01(){
        SVxBar xbar = new SVxBar(-1);
        xbar.groupName.setValue("SQL*Net");
        xbar.propertyName.setValue(AppGlobalString.received_rate.getValue());
        xbar.setId("xbar01");
        xbar.unitText.setValue("KB/S");
        xbar.setTranslateX(0);
        xbar.setTranslateY(100);
        xbar.width.bind(AppGlobalString.panelInterval);
        xbar.height.setValue(16);
        xbar.maxValue.setValue(100);
        xbar.direct.setValue(-1);
        xbar.curValue.setValue(0);
        ConfigTool.addNode(xbar);
        return xbar;
    }
    
    /**
     * Leaves groupName as constructed, and its width follows panelInterval1 instead of
     * panelInterval, as do xbar21 through xbar24.
     */
    public static SVxBar xbar12(){
        SVxBar xbar = new SVxBar(1);
        xbar.propertyName.setValue(AppGlobalString.Logical_reads_rate.getValue());
        xbar.setId("xbar12");
        xbar.unitText.setValue("blks/s");
        xbar.setTranslateX(0);
        xbar.setTranslateY(100);
        xbar.width.bind(AppGlobalString.panelInterval1);
        xbar.height.setValue(16);
        xbar.maxValue.setValue(100);
        xbar.direct.setValue(1);
        xbar.curValue.setValue(0);
        ConfigTool.addNode(xbar);
        return xbar;
    }
    
    /**
     * Differs from xbar12 only in sign (-1), the rate shown, the id and the unit text.
     */
    public static SVxBar xbar21(){
        SVxBar xbar = new SVxBar(-1);
        xbar.propertyName.setValue(AppGlobalString.Block_changes_rate.getValue());
        xbar.setId("xbar21");
        xbar.unitText.setValue("changes/s");
        xbar.setTranslateX(0);
        xbar.setTranslateY(100);
        xbar.width.bind(AppGlobalString.panelInterval1);
        xbar.height.setValue(16);
        xbar.maxValue.setValue(100);
        xbar.direct.setValue(-1);
        xbar.curValue.setValue(0);
        ConfigTool.addNode(xbar);
        return xbar;
    }
    
    public static SVxBar xbar22(){
    	SVxBar xbar = new SVxBar(-1);
    	xbar.propertyName.setValue(AppGlobalString.Redo_buffer_entries_rate.getValue());
        xbar.setId("xbar22");
        xbar.unitText.setValue("redo ents/s");
        xbar.setTranslateX(0);
        xbar.setTranslateY(100);
        xbar.width.bind(AppGlobalString.panelInterval1);
        xbar.height.setValue(16);
        xbar.maxValue.setValue(100);
        xbar.direct.setValue(-1);
        xbar.curValue.setValue(0);
        ConfigTool.addNode(xbar);
    	return xbar;
    }
    
    /**
     * Across xbar21 to xbar24 only the rate name, id and unit change; all four use sign -1 and
     * width panelInterval1.
     */
    public static SVxBar xbar23(){
    	SVxBar xbar = new SVxBar(-1);
    	xbar.propertyName.setValue(AppGlobalString.Parse_requests_rate.getValue());
    	xbar.setId("xbar23");
    	xbar.unitText.setValue("parse reqs/s");
        xbar.setTranslateX(0);
        xbar.setTranslateY(100);
        xbar.width.bind(AppGlobalString.panelInterval1);
        xbar.height.setValue(16);
        xbar.maxValue.setValue(100);
        xbar.direct.setValue(-1);
        xbar.curValue.setValue(0);
        ConfigTool.addNode(xbar);
    	return xbar;
    }
    
    public static SVxBar xbar24(){
    	SVxBar xbar = new SVxBar(-1);
    	xbar.propertyName.setValue(AppGlobalString.SQL_execution_rate.getValue());
    	xbar.setId("xbar24");
    	xbar.unitText.setValue("SQL exec/s");
        xbar.setTranslateX(0);
        xbar.setTranslateY(100);
        xbar.width.bind(AppGlobalString.panelInterval1);
        xbar.height.setValue(16);
        xbar.maxValue.setValue(100);
        xbar.direct.setValue(-1);
        xbar.curValue.setValue(0);
        ConfigTool.addNode(xbar);
    	return xbar;
    }
    
    /**
     * Width is panelInterval2 plus 5 through a binding, so a panelInterval2 of 100 gives 105, and
     * later changes carry through. The same expression is used by every bar from xbar31 to xbar54.
     */
    public static SVxBar xbar31(){
    	SVxBar xbar = new SVxBar(-1);
    	xbar.propertyName.setValue(AppGlobalString.Physical_writes_rate.getValue());
    	xbar.setId("xbar31");
    	xbar.unitText.setValue("blks/s");
        xbar.setTranslateX(0);
        xbar.setTranslateY(100);
        xbar.width.bind(AppGlobalString.panelInterval2.add(5));
        xbar.height.setValue(16);
        xbar.maxValue.setValue(100);
        xbar.direct.setValue(-1);
        xbar.curValue.setValue(0);
        ConfigTool.addNode(xbar);
    	return xbar;
    }
    
    public static SVxBar xbar32(){
    	SVxBar xbar = new SVxBar(-1);
    	xbar.propertyName.setValue(AppGlobalString.Flashback_IO_rate.getValue());
    	xbar.setId("xbar32");
    	xbar.unitText.setValue("IO/s");
        xbar.setTranslateX(0);
        xbar.setTranslateY(100);
        xbar.width.bind(AppGlobalString.panelInterval2.add(5));
        xbar.height.setValue(16);
        xbar.maxValue.setValue(100);
        xbar.direct.setValue(-1);
        xbar.curValue.setValue(0);
        ConfigTool.addNode(xbar);
    	return xbar;
    }
    
    public static SVxBar xbar33(){
    	SVxBar xbar = new SVxBar(-1);
    	xbar.propertyName.setValue(AppGlobalString.Redo_writes_rate.getValue());
    	xbar.setId("xbar33");
    	xbar.unitText.setValue("blks/s");
        xbar.setTranslateX(0);
        xbar.setTranslateY(100);
        xbar.width.bind(AppGlobalString.panelInterval2.add(5));
        xbar.height.setValue(16);
        xbar.maxValue.setValue(100);
        xbar.direct.setValue(-1);
        xbar.curValue.setValue(0);
        ConfigTool.addNode(xbar);
    	return xbar;
    }
    
    /**
     * Repeats the settings of xbar31 under its own id, which makes it a separate node that can be
     * placed in a different parent.
     */
    public static SVxBar xbar41(){
    	SVxBar xbar = new SVxBar(-1);
    	xbar.propertyName.setValue(AppGlobalString.Physical_writes_rate.getValue());
    	xbar.setId("xbar41");
    	xbar.unitText.setValue("blks/s");
        xbar.setTranslateX(0);
        xbar.setTranslateY(100);
        xbar.width.bind(AppGlobalString.panelInterval2.add(5));
        xbar.height.setValue(16);
        xbar.maxValue.setValue(100);
        xbar.direct.setValue(-1);
        xbar.curValue.setValue(0);
        ConfigTool.addNode(xbar);
    	return xbar;
    }
    
    public static SVxBar xbar42(){
    	SVxBar xbar = new SVxBar(-1);
    	xbar.propertyName.setValue(AppGlobalString.Flashback_IO_rate.getValue());
    	xbar.setId("xbar42");
    	xbar.unitText.setValue("IO/s");
        xbar.setTranslateX(0);
        xbar.setTranslateY(100);
        xbar.width.bind(AppGlobalString.panelInterval2.add(5));
        xbar.height.setValue(16);
        xbar.maxValue.setValue(100);
        xbar.direct.setValue(-1);
        xbar.curValue.setValue(0);
        ConfigTool.addNode(xbar);
    	return xbar;
    }
    
    public static SVxBar xbar43(){
    	SVxBar xbar = new SVxBar(-1);
    	xbar.propertyName.setValue(AppGlobalString.Redo_writes_rate.getValue());
    	xbar.setId("xbar43");
    	xbar.unitText.setValue("blks/s");
        xbar.setTranslateX(0);
        xbar.setTranslateY(100);
        xbar.width.bind(AppGlobalString.panelInterval2.add(5));
        xbar.height.setValue(16);
        xbar.maxValue.setValue(100);
        xbar.direct.setValue(-1);
        xbar.curValue.setValue(0);
        ConfigTool.addNode(xbar);
    	return xbar;
    	
    }
    
    /**
     * Uses sign 1 with the archiving rate; xbar54 shows the same rate with sign -1.
     */
    public static SVxBar xbar45(){
    	SVxBar xbar = new SVxBar(1);
    	xbar.propertyName.setValue(AppGlobalString.Archiving_rate.getValue());
    	xbar.setId("xbar45");
    	xbar.unitText.setValue("blks/s");
        xbar.setTranslateX(0);
        xbar.setTranslateY(100);
        xbar.width.bind(AppGlobalString.panelInterval2.add(5));
        xbar.height.setValue(16);
        xbar.maxValue.setValue(100);
        xbar.direct.setValue(1);
        xbar.curValue.setValue(0);
        ConfigTool.addNode(xbar);
    	return xbar;
    }
    
    public static SVxBar xbar54(){
    	SVxBar xbar = new SVxBar(-1);
    	xbar.propertyName.setValue(AppGlobalString.Archiving_rate.getValue());
    	xbar.setId("xbar54");
    	xbar.unitText.setValue("blks/s");
        xbar.setTranslateX(0);
        xbar.setTranslateY(100);
        xbar.width.bind(AppGlobalString.panelInterval2.add(5));
        xbar.height.setValue(16);
        xbar.maxValue.setValue(100);
        xbar.direct.setValue(-1);
        xbar.curValue.setValue(0);
        ConfigTool.addNode(xbar);
    	return xbar;
    }
    
    /**
     * Unlike the other meters, this one hides its property name, binds its group name, sits at y
     * 20, leaves curValue as constructed and is not passed to ConfigTool.addNode.
     */
    public static SVxBar xbar50(){
        SVxBar xbar = new SVxBar(1);
        xbar.showPropertyName = false;
        xbar.groupName.bind(AppGlobalString.zhphysicalreads);
        xbar.propertyName.setValue(AppGlobalString.Physical_reads_rate.getValue());
        xbar.setId("xbar50");
        xbar.unitText.setValue("blks/s");
        xbar.setTranslateX(0);
        xbar.setTranslateY(20);
        // Width is panelInterval times 7.5, less 10, kept live by the binding; a panelInterval of
        // 40 gives 290.
        xbar.width.bind(AppGlobalString.panelInterval.multiply(7.5).subtract(10));
        xbar.height.setValue(16);
        xbar.maxValue.setValue(100);
        xbar.direct.setValue(1);
        return xbar;
    }
    
    /**
     * Lays the entries out left to right in one HBox with 10 px gaps, and that HBox is the
     * toolbar's only item. The group-name argument of each entry is the string clickedEvent
     * dispatches on, so changing it here changes which branch a click takes.
     */
    public static ToolBar toolBar(){
        ToolBar toolbar = new ToolBar();
        // Main scales the tool box from its 1024 px design width (less 2 x 40 px padding) to the
        // window, so the bar spans the design width; a screen-wide bar would be scaled twice.
        toolbar.setPrefWidth(944);
        HBox labHBox = new HBox();
        labHBox.setSpacing(10);
        
        Group connectLab = addLabelImage(new SimpleStringProperty("Connect"),"connect","connect.jpg");
        labHBox.getChildren().add(connectLab);
        
        Group tablespaceLab = addLabelImage(new SimpleStringProperty("Table space configuration"),"tablespace","tablespace.gif");
        labHBox.getChildren().add(tablespaceLab);
        
        // addLabel takes the tooltip text second and the group name third, unlike addLabelImage.
        // The text is bound to settingTitle, so it changes when the language switch fires.
        Group switchLab = addLabel(settingTitle,"Chinese and English switch" ,"switch");
        labHBox.getChildren().add(switchLab);
       
        
        Group sessionLab = addLabelImage(AppGlobalString.zhsessions,"zhsessions","session.jpg");
        labHBox.getChildren().add(sessionLab);
        
        Group tableLab = addLabelImage(AppGlobalString.zhtablespaces,"zhtablespaces","table.jpg");
        labHBox.getChildren().add(tableLab);
        
        Group ioLab = addLabelImage(new SimpleStringProperty("IO"),"IO","io.gif");
        labHBox.getChildren().add(ioLab);
        
        Group serviceLab = addLabelImage(AppGlobalString.zhserverprocesses,"zhserverprocesses","service.gif");
        labHBox.getChildren().add(serviceLab);
        
        Group sgaLab = addLabelImage(new SimpleStringProperty("SGA"),"SGA","sga.jpg");
        labHBox.getChildren().add(sgaLab);
        
        Group backLab = addLabelImage(AppGlobalString.zhbackgroundprocesses,"zhbackgroundprocesses","back.jpg");
        labHBox.getChildren().add(backLab);
        
        Group diskLab = addLabelImage(AppGlobalString.zhdiskstorage,"zhdiskstorage","disk.jpg");
        labHBox.getChildren().add(diskLab);
         
        // "serviceNode" is the group name that toggles the live connections bar in clickedEvent.
        Group serviceNodeLab = addLabelImage(new SimpleStringProperty("Live connections"),"serviceNode","serviceNode.jpg");
        labHBox.getChildren().add(serviceNodeLab);
        
        toolbar.getItems().add(labHBox);
        return toolbar;
    }
    
    /**
     * Spans 944 px, the same width given to the toolbar. Its horizontal scale follows
     * AppGlobalString.width, so the drawn length is 944 times that value.
     */
    public static Line addLine(){
        Line child = new Line();
        child.setStartX(0);
        child.setStartY(0);
        child.setEndX(944);
        child.setEndY(0);
        child.setStroke(Color.rgb(90, 96, 120));
        child.setStrokeWidth(1.0);
        child.scaleXProperty().bind(AppGlobalString.width);
        return child;
    }
    
    /**
     * Builds a text entry: the label text is bound to title, while the tooltip is the fixed
     * tipTxt. The outline rectangle is added before the label, so it is drawn beneath it.
     */
    public static Group addLabel(StringProperty title,String tipTxt,String groupName){
        Group group = new Group();
        Label lab = new Label();
        lab.setTextFill(Color.WHITE);
        lab.textProperty().bind(title);
        
        Tooltip tip = new Tooltip();
        tip.setText(tipTxt);
        Tooltip.install(lab, tip);
        
        lab.setOnMouseClicked(clickedEvent(title,groupName));
        Rectangle selectStyle = new Rectangle();
        selectStyle.setFill(Color.TRANSPARENT);
        selectStyle.setStroke(Color.TRANSPARENT);
        // The outline is 2 px wider and taller than the label and shifted by -1, leaving a 1 px
        // margin on each side; a 60 by 17 label gets a 62 by 19 outline. The offset is read once
        // from the label's layout position at this point and is not bound.
        selectStyle.widthProperty().bind(lab.widthProperty().add(2));
        selectStyle.heightProperty().bind(lab.heightProperty().add(2));
        selectStyle.setLayoutX(lab.getLayoutX() - 1.0);
        selectStyle.setLayoutY(lab.getLayoutY() - 1.0);
        selectStyle.setStrokeWidth(1.5);
       
        group.getChildren().addAll(selectStyle,lab);
        lab.setOnMouseEntered(mouseEvent(selectStyle,"Entered"));
        lab.setOnMouseExited(mouseEvent(selectStyle,"Exited"));
         
        return group;
    }
    
    /**
     * Same structure as addLabel, but the label shows a 15 px icon instead of text, and the
     * tooltip text is bound to title, so it follows later changes to the shared title properties.
     */
    public static Group addLabelImage(StringProperty title,String groupName,String imageName){
        Group group = new Group();
        Label lab = new Label();
        Tooltip tip = new Tooltip();
        tip.textProperty().bind(title);
        Tooltip.install(lab, tip);
        lab.setGraphic(addImage(imageName));            
        lab.setOnMouseClicked(clickedEvent(title,groupName));
        Rectangle selectStyle = new Rectangle();
        selectStyle.setFill(Color.TRANSPARENT);
        selectStyle.setStroke(Color.TRANSPARENT);
        selectStyle.widthProperty().bind(lab.widthProperty().add(2));
        selectStyle.heightProperty().bind(lab.heightProperty().add(2));
        selectStyle.setLayoutX(lab.getLayoutX() - 1.0);
        selectStyle.setLayoutY(lab.getLayoutY() - 1.0);
        selectStyle.setStrokeWidth(1.5);
        group.getChildren().addAll(selectStyle,lab);
        lab.setOnMouseEntered(mouseEvent(selectStyle,"Entered"));
        lab.setOnMouseExited(mouseEvent(selectStyle,"Exited"));
        return group;
    }
    
    /**
     * The name is resolved relative to this class's package, so the file must be in
     * daltator/images. A new view is built on every call because a node can have only one
     * parent.
     */
    public static ImageView addImage(String imageUrl){
        ImageView imageView = new ImageView();
        // getResourceAsStream gives null for a missing file, and the Image constructor rejects a
        // null stream, so a wrong name fails here while the toolbar is being built.
        Image image = new Image(ComponentsArray.class.getResourceAsStream("images/"+imageUrl));
        imageView.setImage(image);
        // Without setPreserveRatio the image is stretched to exactly 15 by 15.
        imageView.setFitHeight(15);
        imageView.setFitWidth(15);
        return imageView;
    }
	
	// Toggles visibility of the live connections bar: odd = hidden, even = shown
	private static int clickCount = 1;
	
    /**
     * Returns a raw handler whose branch is chosen by comparing groupName with fixed strings.
     * titleName is used only by the last branch, which opens a history curve for any group name
     * not matched earlier. The handler captures both arguments, so each toolbar entry gets its own
     * instance.
     */
    public static EventHandler clickedEvent(StringProperty titleName, String groupName){
      return new EventHandler<MouseEvent>(){
            @Override
            public void handle(MouseEvent t) {
                if(groupName.equals("serviceNode")){
                    if(ComponentsArray.isLogin("请选连接数据库，再查看")){
                        AppGlobalString.bar.refreshNodeColor();
                        // clickCount only ever holds 1 or 2: a click while it is 1 shows the bar
                        // and stores 2, and a click while it is 2 hides it and stores 1. The
                        // counter is static, so every handler shares it. The colours are refreshed
                        // before either change.
                        if(clickCount % 2 ==0){
                            AppGlobalString.bar.isShow.setValue(false); 
                            clickCount = 1;
                        }else{
                            AppGlobalString.bar.isShow.setValue(true);
                            clickCount = 2;
                        }
                    }
                }else if(groupName.equals("connect")){
                    // Opens the connection setup with no login check.
                    Window.addNode(new OracleSetup());
                }else if(groupName.equals("tablespace")){
                    if(ComponentsArray.isLogin("请选连接数据库，再进行表空间设置")){
                        Window.addNode(new TablespaceSetup());
                    }
                    
                }
                else if(groupName.equals("switch")){
                    try {
                        // Returning here skips the file and map updates entirely when no
                        // connection exists.
                        if(!ComponentsArray.isLogin("请选连接数据库，再进行语言切换设置"))
                        {
                            return;
                        }
                        System.out.println("msg");
                        String section = "";
                        // The current connection's service value is the key into
                        // connectServiceMap, and that map's startTxt entry names the ini section
                        // to write. If no map is found, section stays empty and the check below
                        // skips the switch; a map without startTxt throws inside the try, and the
                        // catch leaves everything unchanged.
                        String mapKey = (String)AppGlobalString.currentConnectMap.get("service");
                        Map<String,Object> map = (Map<String,Object>)AppGlobalString.connectServiceMap.get(mapKey);

                        if(map != null){
                            section = map.get("startTxt").toString();
                        }

                        if(!section.equals("")){
                            // The title text decides the direction: with "中" showing, zh=Y is
                            // stored and the title becomes "En"; otherwise zh=N is stored and the
                            // title returns to "中". The ini file and the in-memory map get the
                            // same value, and RefreshLabels runs only after both are written.
                            if(settingTitle.getValue().equals("中"))
                            {
                                IniFile.setProfileString(section,"zh","Y");
                                map.put("zh", "Y");
                                settingTitle.setValue("En");
                            }else{
                                settingTitle.setValue("中");
                                IniFile.setProfileString(section,"zh","N");
                                map.put("zh", "N");
                            }

                            OracleInfo.RefreshLabels();
                        }
                    } catch (Exception e) {
                        
                    }
                }
                else{
                    // Opens the history view for the clicked group whether or not a connection
                    // exists; the isLogin call afterwards only shows its message when none does.
                    GroupHistoryCurve group = new GroupHistoryCurve(titleName,groupName);
                    WindowMaximum.addNode(group, groupName);
                    ComponentsArray.isLogin("数据库尚未连接");
                }
            }
       };
    }
    
    /**
     * The stroke changes only for the exact strings "Entered" and "Exited"; any other name yields
     * a handler that does nothing.
     */
    public static EventHandler mouseEvent(Rectangle selectStyle,String eventName){
      return new EventHandler<MouseEvent>(){
            @Override
            public void handle(MouseEvent t) {
                if(eventName.equals("Entered")){
                    selectStyle.setStroke(Color.WHITE);
                }else if(eventName.equals("Exited")){
                    selectStyle.setStroke(Color.TRANSPARENT);
                }
            }
        };
    }
    
    /**
     * A connection counts as present only when currentConnectMap is non-empty. When it is empty,
     * the given message is shown and false is returned.
     */
    public static boolean isLogin(String alertMsg){
        if(AppGlobalString.currentConnectMap.isEmpty()){
            new Alert("info",alertMsg);
            return false;
        }     
        return true;
    }
    
    
    /**
     * Text of the language switch label. It is set during class initialization, so it holds a
     * value before toolBar binds to it, and the switch handler flips it between its two values.
     */
    private static StringProperty settingTitle = new SimpleStringProperty("中");
    
}
