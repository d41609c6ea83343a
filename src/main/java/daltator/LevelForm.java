/*
 * Edits six ordered threshold levels for one property: Disabled, Normal, Information, Low, Medium
 * and High. Each row holds a color picker, a checkbox, a slider and number boxes, all inside a
 * WindowMaximum. The constructor builds the rows and wires their listeners, then loadNodeValue
 * fills them from AppGlobalString.cacheThresholdsMap. Checking a level or moving its slider runs
 * resetEndBoxAndSlider. That gives the level the start of the nearest checked level above it as
 * its end, and hands its own start to the next checked level below. Saving deletes and reinserts
 * all six rows through CallOfbiz, recaches them and recolors nodes through ConfigTool.
 */
package daltator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.geometry.Pos;
import javafx.scene.Group;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.control.Slider;
import javafx.scene.control.TextField;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;

/**
 * Every per-level array, and propertyArray, uses the same index order, 0 for Disabled through 5
 * for High. getTextValue, updateColor, save and reset all rely on that alignment.
 */
public class LevelForm extends Parent{
    private ColorPicker selectColor[] = new ColorPicker[6];
    private Slider sliderArray[] = new Slider[6];
    private TextField textBoxArray[] = new TextField[6];
    private CheckBox checkBoxArray[] = new CheckBox[6];
    /**
     * Each level's end value. The end boxes are bound to these properties, so code changes an end
     * only through its property. For Disabled it is the row's single number, which save sends as
     * startnum.
     */
    private StringProperty Disabled = new SimpleStringProperty("0");
    private StringProperty Normal = new SimpleStringProperty("0");
    private StringProperty Information = new SimpleStringProperty("0");
    private StringProperty Low = new SimpleStringProperty("0");
    private StringProperty Medium = new SimpleStringProperty("0");
    private StringProperty High = new SimpleStringProperty("0");
    /**
     * Save reads each level's end from here by index.
     */
    private StringProperty[] propertyArray = new StringProperty[] {Disabled,Normal,Information,Low,Medium,High};
    private String id="";
    /**
     * Saved with every threshold row as componentname and passed to ConfigTool.changeNodeColor.
     */
    private String type="";
    private String name = "";
    private int unit = 0;
    //单位
    
    double disabledValue = 0;
    //start and end number boxes of each level
    TextField textBox12, textBox2, textBox22, textBox3, textBox32, textBox4, textBox42,  textBox5, textBox52, textBox6, textBox62;
    Slider slider1, slider2, slider3, slider4, slider5, slider6;
    CheckBox cb1, cb2, cb3, cb4, cb5, cb6;
    
    /**
     * Frame that holds the whole form; the constructor adds it as this node's child.
     */
    WindowMaximum window;
    /**
     * Key for both the saved rows and the cache entry: id when it is non-empty, otherwise name.
     */
    String propertyName = "";
    /**
     * This and isMove are rewritten on every slider value change to name the first checked level
     * in order, and are read by resetEndBoxAndSlider.
     */
    String firstCheckedLevel = "";
    boolean isMove = false;
    /**
     * Key under which close looks this window up in AppGlobalString.openWindowMap; it is also
     * handed to the window as its propertyName.
     */
    String levelWinID = "";
    /**
     * x and y give the window position; type is saved with each threshold row and used when
     * recoloring nodes.
     */
    public LevelForm(String type, String name, String id, double x, double y){
        this.name = name;
        this.id = id;
        this.type = type;
        
        this.levelWinID = "level"+name;
        if (!id.equals(""))
            this.propertyName = id;
        else
            this.propertyName = name;
        
        // Column holding the color-picker row, the six level rows and the button row, in that
        // order.
        VBox vbox = new VBox();  
        vbox.setSpacing(5);
        vbox.setAlignment(Pos.CENTER);
        vbox.setPrefWidth(405);
        vbox.setPrefHeight(340);
        vbox.setTranslateX(3);
        vbox.setTranslateY(3);
        vbox.setStyle("-fx-background-color: #CCCCCC; -fx-base: #CCCCCC;");
        
        //Disable slider
        HBox h1 = new HBox();
        h1.setSpacing(5); 
        h1.setAlignment(Pos.CENTER);
        cb1 = new CheckBox("Disabled     ");
        slider1 = addSlider("Disabled");
        // The Disabled row has a single number box, bound to Disabled, instead of a start and end
        // pair.
        textBox12 = new TextField();
        
        //add nodes
        checkBoxArray[0] = cb1;
        textBoxArray[0] = textBox12;
        sliderArray[0] = slider1;
        
        // The binding is one-way, so calling setText on this box would throw; reset skips index 0
        // for this reason.
        textBox12.textProperty().bind(Disabled);
        // All number boxes are disabled, so values change only through sliders and through the
        // code below.
        textBox12.setDisable(true);
        textBox12.setPrefWidth(40);
        // Registered before loadNodeValue runs, so checking a box while loading fires the same
        // recolor and cascade as a click.
        cb1.selectedProperty().addListener(selectedChanged("Disabled"));
        Label label1 = new Label("               ");
        
        h1.getChildren().addAll(cb1,slider1,textBox12,label1); 
        
        //add slider action for set value
        slider1.setOnMouseDragged(updateText());//监听slider的鼠标拖动事件
        // Only drags and key presses reach updateText. Other value changes, such as setValue
        // calls, reach only the value listener added in addSlider.
        slider1.setOnKeyPressed(updateText());//监听slider的键盘事件
        
        //Normal slider
        HBox h2 = new HBox();
        h2.setSpacing(5); 
        h2.setAlignment(Pos.CENTER);
        cb2 = new CheckBox("Normal       ");
        slider2 = addSlider("Normal");
         //add nodes
        checkBoxArray[1] = cb2;
        sliderArray[1] = slider2;
        
        // Start boxes of the ranged rows hold plain text, starting as "0", which updateText,
        // setValue, reset and loadNodeValue overwrite.
        textBox2 = new TextField("0");
        textBoxArray[1] = textBox2;
        textBox2.setDisable(true);
        textBox2.setPrefWidth(40);
        textBox2.setPrefHeight(20);
        
        Label label2 = new Label("To");
        textBox22 = new TextField();
        // The end box follows Normal, which resetEndBoxAndSlider writes from the start of the
        // nearest checked level above.
        textBox22.textProperty().bind(Normal);
        textBox22.setDisable(true);
        textBox22.setPrefWidth(40);
        textBox22.setPrefHeight(20);        
        cb2.selectedProperty().addListener(selectedChanged("Normal"));       
        h2.getChildren().addAll(cb2,slider2,textBox2,label2,textBox22); 
        
         //add slider action for set value
        slider2.setOnMouseDragged(updateText());//监听slider的鼠标拖动事件
        slider2.setOnKeyPressed(updateText());//监听slider的键盘事件
        
      //Information slider
        HBox h3 = new HBox();
        h3.setSpacing(5); 
        h3.setAlignment(Pos.CENTER);
        cb3 = new CheckBox("Information");
        slider3 = addSlider("Information");
         //add nodes
        checkBoxArray[2] = cb3;
        sliderArray[2] = slider3;
        
        textBox3 = new TextField("0");
         textBoxArray[2] = textBox3;
        textBox3.setDisable(true);
        textBox3.setPrefWidth(40);
        textBox3.setPrefHeight(20);
        
        Label label3 = new Label("To");
        textBox32 = new TextField();
        textBox32.textProperty().bind(Information);
        textBox32.setDisable(true);
        textBox32.setPrefWidth(40);
        textBox32.setPrefHeight(20);        
        // Same wiring as the Normal row, using index 2 in every array.
        cb3.selectedProperty().addListener(selectedChanged("Information"));       
        h3.getChildren().addAll(cb3,slider3,textBox3,label3,textBox32); 
        
         //add slider action for set value
        slider3.setOnMouseDragged(updateText());//监听slider的鼠标拖动事件
        slider3.setOnKeyPressed(updateText());//监听slider的键盘事件
      
       //Low slider
        HBox h4 = new HBox();
        h4.setSpacing(5); 
        h4.setAlignment(Pos.CENTER);
        cb4 = new CheckBox("Low           ");
        slider4 = addSlider("Low");
         //add nodes
        checkBoxArray[3] = cb4;
        sliderArray[3] = slider4;
        
        textBox4 = new TextField("0");
         textBoxArray[3] = textBox4;
        textBox4.setDisable(true);
        textBox4.setPrefWidth(40);
        textBox4.setPrefHeight(20);
        
        Label label4 = new Label("To");
        textBox42 = new TextField();
        textBox42.textProperty().bind(Low);
        textBox42.setDisable(true);
        textBox42.setPrefWidth(40);
        textBox42.setPrefHeight(20);        
        // Same wiring as the Normal row, using index 3 in every array.
        cb4.selectedProperty().addListener(selectedChanged("Low"));       
        h4.getChildren().addAll(cb4,slider4,textBox4,label4,textBox42); 
        
         //add slider action for set value
        slider4.setOnMouseDragged(updateText());//监听slider的鼠标拖动事件
        slider4.setOnKeyPressed(updateText());//监听slider的键盘事件
        
         //Medium slider
        HBox h5 = new HBox();
        h5.setSpacing(5); 
        h5.setAlignment(Pos.CENTER);
        cb5 = new CheckBox("Medium      ");
        slider5 = addSlider("Medium");
         //add nodes
        checkBoxArray[4] = cb5;
        sliderArray[4] = slider5;
        
        textBox5 = new TextField("0");
        textBoxArray[4] = textBox5;
        textBox5.setDisable(true);
        textBox5.setPrefWidth(40);
        textBox5.setPrefHeight(20);
        
        Label label5 = new Label("To");
        textBox52 = new TextField();
        textBox52.textProperty().bind(Medium);
        textBox52.setDisable(true);
        textBox52.setPrefWidth(40);
        textBox52.setPrefHeight(20);        
        cb5.selectedProperty().addListener(selectedChanged("Medium"));       
        h5.getChildren().addAll(cb5,slider5,textBox5,label5,textBox52); 
        
         //add slider action for set value
        slider5.setOnMouseDragged(updateText());//监听slider的鼠标拖动事件
        slider5.setOnKeyPressed(updateText());//监听slider的键盘事件
        
        //High slider
        HBox h6 = new HBox();
        h6.setSpacing(5); 
        h6.setAlignment(Pos.CENTER);
        cb6 = new CheckBox("High           ");
        slider6 = addSlider("High");
         //add nodes
        checkBoxArray[5] = cb6;
        sliderArray[5] = slider6;
        
        textBox6 = new TextField("0");
         textBoxArray[5] = textBox6;
        textBox6.setDisable(true);
        textBox6.setPrefWidth(40);
        textBox6.setPrefHeight(20);
        
        Label label6 = new Label("To");
        textBox62 = new TextField();
        textBox62.textProperty().bind(High);
        textBox62.setDisable(true);
        textBox62.setPrefWidth(40);
        textBox62.setPrefHeight(20);        
        // High is the last level, so no row below it takes its start as an end.
        cb6.selectedProperty().addListener(selectedChanged("High"));       
        h6.getChildren().addAll(cb6,slider6,textBox6,label6,textBox62); 
        
         //add slider action for set value
        slider6.setOnMouseDragged(updateText());//监听slider的鼠标拖动事件
        slider6.setOnKeyPressed(updateText());//监听slider的键盘事件
        
        //save button
        HBox h7 = new HBox();
        h7.setSpacing(20); 
        Label l = new Label("                                   ");
        // Both buttons share one handler, which branches on the ids "save" and "clean".
        Button saveButton = new Button("确定");
        saveButton.setId("save");
        saveButton.setOnMouseClicked(butEvent());
        
        Button resetButton = new Button("重置");
        resetButton.setId("clean");
        resetButton.setOnMouseClicked(butEvent());
        
        h7.getChildren().addAll(l,saveButton,resetButton);
        
        //Add Color Picker
        HBox hbox = new HBox();
        hbox.setSpacing(8);
        hbox.setAlignment(Pos.CENTER);
        // Each picker gets its index so that updateColor can find the matching checkbox.
        for(int i=0; i<selectColor.length; i++) {
            selectColor[i] = new ColorPicker();
            selectColor[i].index.setValue(i);
            // The listener is added before the default fill is set, so if this fill changes the
            // color it already runs updateColor for that checkbox.
            selectColor[i].colorRect.fillProperty().addListener(changeEvent(selectColor[i]));
            selectColor[i].colorRect.setFill(Color.web(colorArray[i]));
            hbox.getChildren().add(selectColor[i]);
        }
        
        
        vbox.getChildren().addAll(hbox,h1,h2,h3,h4,h5,h6,h7);
        
        // Window properties are set before addControl, and the close control is wired only after
        // addControl has run.
        window = new WindowMaximum();
        window.title.setValue("阀值设置");
        window.x.setValue(x);
        window.y.setValue(y);
        window.maxVisible.setValue(false);
        window.windowToFront.setValue(true);
        // The window is 420 by 375, slightly larger than the 405 by 340 column, which is offset by
        // 3 pixels.
        window.width.setValue(420);
        window.height.setValue(375);
        window.createNode = this;
        window.content.setValue(vbox);
        window.propertyName.setValue(levelWinID);
        window.addControl();
        window.close.setOnMouseClicked(new EventHandler<MouseEvent>(){ 
            @Override
            public void handle(MouseEvent e) {
                close();
            }
        });
        this.getChildren().add(window);
        // Runs last, so every listener, array slot and bound box it touches already exists.
        loadNodeValue();
    }
    
    /**
     * Removes the node that openWindowMap holds under levelWinID from the scene root. The root
     * must be a Group, or the cast throws.
     */
    private void close() {
        Group root = (Group)AppGlobalString.scene.getRoot();
        System.out.println(this.levelWinID);
        Node wNode = (Node)AppGlobalString.openWindowMap.get(this.levelWinID);
        root.getChildren().remove(wNode);
    }
    
    /**
     * Save replaces every stored threshold for propertyName. The old set is deleted first, and the
     * six levels are inserted only if the delete succeeded. The cache is then refreshed with the
     * levels whose insert succeeded. The window closes and node colors are refreshed either way.
     */
    private EventHandler butEvent() {
        return new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent e) {
                Button btn = (Button)e.getSource();
                if (btn.getId().equals("save")){
                    boolean isSuccess = false;
                    List saveList = new ArrayList();
                    CallOfbiz callOfbiz = AppGlobalString.call;
                    //先清空保存过的阀值配置
                    boolean isDeleteSuccess = callOfbiz.deleteThresholds(propertyName);
                    if (isDeleteSuccess) {
                        //再保存阀值
                        Map<String, Object> levelMap = null;
                        for (int i=0; i<selectColor.length; i++) {
                            // Each row's color is stored as the string form of the picker's color
                            // value, which loadNodeValue reads back through Utils.StringToColor.
                            String color = selectColor[i].color.getValue().toString();
                            boolean checked = checkBoxArray[i].isSelected();
                            // For Disabled this is textBox12, whose text mirrors the Disabled
                            // property. The Disabled value is therefore saved as its startnum, and
                            // its panelnum is blanked below.
                            String startnum = textBoxArray[i].getText();
                            String endnum = propertyArray[i].getValue();
                            if (endnum==null) endnum = "";
                            // The slider id doubles as the saved level name, so addSlider's
                            // arguments must match the names loadNodeValue tests for.
                            String levelname = sliderArray[i].getId();
                            if (levelname.equals("Disabled")) 
                                endnum="";

                            // These keys are exactly the ones loadNodeValue reads back from the
                            // cache; renaming one on only one side drops that field on reload.
                            levelMap = new HashMap<String, Object>();
                            levelMap.put("componentname", type);
                            levelMap.put("propertyname", propertyName);
                            levelMap.put("levelname", levelname);
                            levelMap.put("colorvalue", color);
                            levelMap.put("checked", checked);
                            levelMap.put("startnum", startnum);
                            levelMap.put("panelnum", endnum);
                            
                            // isSuccess is overwritten on each pass, so only saveList records
                            // which inserts worked. A failed insert leaves that level out of the
                            // cache.
                            isSuccess = callOfbiz.insertThresholds(levelMap);      
                            if (isSuccess) saveList.add(levelMap);
                        }
                    }
                    
                    if (isDeleteSuccess) 
                        //缓存阀值配置
                        ConfigTool.cacheThresholds(propertyName, saveList);
                    
                    close();
                    //更新渲染对象的颜色为阀值颜色
                    ConfigTool.changeNodeColor(propertyName, type);
                    // The button is disabled after saving; by this point close has already removed
                    // the window.
                    btn.setDisable(true);
                } else if (btn.getId().equals("clean")) {
                    // Disabled is the Disabled row's start, which is parsed when the form opens.
                    Disabled.setValue("0");
                    // The ranged levels' ends are cleared to empty, which is what an unchecked
                    // level shows.
                    Normal.setValue("");
                    Information.setValue("");
                    Low.setValue("");
                    Medium.setValue("");
                    High.setValue("");
                    
                    // Unchecking a box that was checked fires selectedChanged, so each such level
                    // also runs its uncheck cascade while this loop is still partway through.
                    for (int i=0; i<selectColor.length; i++) {
                        selectColor[i].colorRect.setFill(Color.web(colorArray[i]));
                        checkBoxArray[i].setSelected(false);
                        checkBoxArray[i].setStyle(noCheckedStyle);
                        // Index 0 is skipped because textBox12 is bound, so the Disabled slider
                        // keeps its position.
                        if (i!=0) {
                            textBoxArray[i].setText("0");
                            sliderArray[i].setValue(0);
                        }
                        
                    }
                }
                
            }
        };
    }
    
    /**
     * Default color for each level, index-aligned with selectColor. Field initializers run before
     * the constructor body, so the constructor can use this array although it is declared later.
     */
    String[] colorArray = new String[] {"#999999","#009900","#CCCC00","#CC9900","#CC6666","#ed1941"};
    /**
     * Grey shown on an unchecked level's checkbox; it matches the form background.
     */
    String noCheckedStyle = "-fx-background-color: #CCCCCC";
    /**
     * Each cached entry is a map with the same keys save writes. Numbers are rounded and turned
     * back into strings such as "20.0", because Math.round returns a long that is widened to
     * double before concatenation. Entries whose levelname matches no row are ignored, and a later
     * entry for the same level overwrites an earlier one.
     */
    private void loadNodeValue() {
        String levelname = "";
        boolean checked = false;
        String endnum = "";
        String startnum = "";
        double panelnum = 0;
        String colorvalue = "";
        List  nodeThreshold = (List)AppGlobalString.cacheThresholdsMap.get(propertyName);
        if (nodeThreshold != null) {
            for (int i=0; i<nodeThreshold.size(); i++) {
                // Reset for each entry, so a missing key falls back to empty, false or 0 rather
                // than to the previous level's value.
                levelname = "";
                checked = false;
                endnum = "";
                startnum = "";
                panelnum = 0;
                colorvalue = "";
                
                Map<String, Object> nodeThresholdMap = (Map<String, Object>)nodeThreshold.get(i);
                for (Map.Entry<String, Object> entry : nodeThresholdMap.entrySet()) {
                    String key = entry.getKey();
                    if (key.equals("checked")) checked = (Boolean)entry.getValue();
                    else if (key.equals("startnum")) {
                        // Example: a stored "19.6" becomes 20.0, and startnum becomes "20.0".
                        double numValue = Double.parseDouble(entry.getValue().toString());
                        numValue = Math.round(numValue);
                        startnum = numValue+"";
                    }
                    else if (key.equals("panelnum")) {
                        endnum = entry.getValue().toString();
                        endnum = endnum==null?"":endnum;
                        // An empty panelnum, as save writes for Disabled, keeps endnum empty and
                        // panelnum at 0.
                        if (!endnum.equals(""))  {
                            panelnum = Math.round(Double.parseDouble(endnum));
                            endnum = panelnum+"";
                        } else {
                            panelnum = 0;
                        }
                    } else if (key.equals("colorvalue"))  colorvalue = entry.getValue().toString();
                    else if (key.equals("levelname"))  levelname = entry.getValue().toString();
                }
               
                if (levelname.equals("Disabled")) {
                    selectColor[0].colorRect.setFill(Utils.StringToColor(colorvalue));
                    // The Disabled row passes its start as both bounds. A saved 20 gives max 20
                    // and value 20; a saved 0 gives max 100 and value 0.
                    setSliderValue(slider1, startnum, startnum);
                    // setSelected fires selectedChanged when the state changes, so checking here
                    // already runs resetEndBoxAndSlider against the rows loaded so far.
                    cb1.setSelected(checked);
                    Disabled.setValue(startnum);
                } else if (levelname.equals("Normal")){
                    textBox2.setText(startnum);
                    // panelnum+"" is never empty, so setSliderValue always takes its two-bound
                    // branch for these rows.
                    setSliderValue(slider2, startnum, panelnum+"");
                    selectColor[1].colorRect.setFill(Utils.StringToColor(colorvalue));
                    cb2.setSelected(checked);
                     // The end is set after the checkbox, so the saved end replaces whatever the
                     // check cascade computed for it.
                     Normal.setValue(endnum);
                } else if (levelname.equals("Information")){
                    textBox3.setText(startnum);
                    selectColor[2].colorRect.setFill(Utils.StringToColor(colorvalue));
                    setSliderValue(slider3, startnum, panelnum+"");
                    cb3.setSelected(checked);
                    Information.setValue(endnum);
                } else if (levelname.equals("Low")){
                    textBox4.setText(startnum);
                    selectColor[3].colorRect.setFill(Utils.StringToColor(colorvalue));
                    setSliderValue(slider4, startnum, panelnum+"");
                    cb4.setSelected(checked);
                    Low.setValue(endnum);
                } else if (levelname.equals("Medium")){
                    textBox5.setText(startnum);
                    selectColor[4].colorRect.setFill(Utils.StringToColor(colorvalue));
                    setSliderValue(slider5, startnum, panelnum+"");
                    cb5.setSelected(checked);
                    Medium.setValue(endnum);
                } else if (levelname.equals("High")){
                    textBox6.setText(startnum);
                    selectColor[5].colorRect.setFill(Utils.StringToColor(colorvalue));
                    setSliderValue(slider6, startnum, panelnum+"");
                    cb6.setSelected(checked);
                    High.setValue(endnum);
                } 
            }
        }
    }
    
    /**
     * Sets a slider's range from saved bounds. Example: start "20.0" and end "50.0" give max 50
     * and value 20, while end "0.0" gives max 100. With an empty end, only the max is set, to the
     * start.
     */
    public void setSliderValue(Slider slider, String startnum, String endnum) {
        double startValue = Double.parseDouble(startnum);
        if (endnum.equals("")) {
            slider.setMax(startValue);
        } else {
            double endValue = Double.parseDouble(endnum);
            if (endValue==0) {
                slider.setMax(100);
            } else {
                slider.setMax(Double.parseDouble(endnum));
            }
            
            if (endValue==0 && startValue == 0) 
                slider.setMax(100);
            // This setValue fires updateSliderMaxValue, which may replace the max set above when
            // any level is checked.
            slider.setValue(startValue);
        }
    }
    
    /**
     * Wraps updateColor so that a fill change on a picker's colorRect recolors that picker's
     * checkbox.
     */
    private ChangeListener changeEvent(ColorPicker picker) {
        return new ChangeListener() {
            @Override
            public void changed(ObservableValue ov, Object oldValue, Object newValue) { 
                updateColor(picker);
            }
        };
    }
    
    /**
     * The picker's color, as rgb() with 0-255 components, is the checkbox background. A level's
     * color shows on its checkbox only while it is checked; unchecked boxes get the grey
     * noCheckedStyle.
     */
    private void updateColor(ColorPicker picker) {
        // Indexes 0 to 4 map to cb1 through cb5; the default branch takes 5 and any other index.
        int index = picker.index.getValue();
        Color color = (Color) picker.color.getValue();
        // Example: a red component of 0.5 gives round(127.5), which is 128.
        String style = "-fx-background-color:rgb("+Math.round(color.getRed()*255)+","+Math.round(color.getGreen()*255)+","+Math.round(color.getBlue()*255)+");";
        switch (index) {
            case 0: 
                if (cb1.selectedProperty().getValue())
                    cb1.setStyle(style); 
                else 
                    cb1.setStyle(noCheckedStyle);
                break;
            case 1: 
                if (cb2.selectedProperty().getValue())
                    cb2.setStyle(style); 
                else 
                    cb2.setStyle(noCheckedStyle);
                break;
            case 2: 
                if (cb3.selectedProperty().getValue())
                    cb3.setStyle(style); 
                else 
                    cb3.setStyle(noCheckedStyle);
                break;
            case 3: 
                if (cb4.selectedProperty().getValue())
                    cb4.setStyle(style); 
                else 
                    cb4.setStyle(noCheckedStyle);
                break;
            case 4: 
                if (cb5.selectedProperty().getValue())
                    cb5.setStyle(style); 
                else 
                    cb5.setStyle(noCheckedStyle);
                break;
            default: 
                if (cb6.selectedProperty().getValue())
                    cb6.setStyle(style); 
                else 
                    cb6.setStyle(noCheckedStyle);
        }
    }
    
    /**
     * Builds a level slider at value 0 on JavaFX's default 0 to 100 range, with a tick every 10
     * and no minor ticks. With snapping on, a released value lands on a tick. The id is the level
     * name that updateText and save branch on.
     */
    private Slider addSlider(String id) {
        Slider slider = new Slider();
        slider.setMin(0);
        slider.setValue(0);
        slider.setId(id);
        slider.setShowTickLabels(true);
        slider.setShowTickMarks(true);
        slider.setSnapToTicks(true);
        slider.setMajorTickUnit(10);
        slider.setMinorTickCount(0);
        slider.setBlockIncrement(10);
        // Every value change, including setValue from this class, runs updateSliderMaxValue and
        // may resize this slider.
        slider.valueProperty().addListener(updateSliderMaxValue(slider));
        return slider;
    }
    //当选中列表事件时
    private ChangeListener selectedChanged(String type) {
        return new ChangeListener<Boolean>() {
            @Override
            public void changed(ObservableValue<? extends Boolean> ov, Boolean oldValue, Boolean newValue) {
                if (type.equals("Disabled")) {
                    updateColor(selectColor[0]);
                    resetEndBoxAndSlider(type, newValue);
                } else if (type.equals("Normal")) {
                    updateColor(selectColor[1]);
                    resetEndBoxAndSlider(type, newValue);
                } else if (type.equals("Information")) {
                    updateColor(selectColor[2]);
                    resetEndBoxAndSlider(type, newValue);
                } else if (type.equals("Low")) {
                    updateColor(selectColor[3]);
                    resetEndBoxAndSlider(type, newValue);
                } else if (type.equals("Medium")) {
                    updateColor(selectColor[4]);
                    resetEndBoxAndSlider(type, newValue);
                } else if (type.equals("High")) {
                    updateColor(selectColor[5]);
                    resetEndBoxAndSlider(type, newValue);
                }
            }
        };
    }
    
    /**
     * For each checked ranged level, compares the start against the end as read from the boxes and
     * lowers the start through comparisons. The Disabled row is not compared.
     */
    public void cleanStartText(){
        String startStr = "", endStr = "";
        if (cb2.selectedProperty().getValue()) {
            startStr = textBox2.getText();
            endStr = textBox22.getText();
            comparisons(startStr,endStr, textBox2);
        }
        if (cb3.selectedProperty().getValue()) {
            startStr = textBox3.getText();
            endStr = textBox32.getText();
            comparisons(startStr,endStr, textBox3);
        }
        if (cb4.selectedProperty().getValue()) {
            startStr = textBox4.getText();
            endStr = textBox42.getText();
            comparisons(startStr,endStr, textBox4);
        }
        if (cb5.selectedProperty().getValue()) {
            startStr = textBox5.getText();
            endStr = textBox52.getText();
            comparisons(startStr,endStr, textBox5);
        }
        if (cb6.selectedProperty().getValue()) {
            startStr = textBox6.getText();
            endStr = textBox62.getText();
            comparisons(startStr,endStr, textBox6);
        }
    }
    
    /**
     * Empty strings count as 0. When start exceeds end, the start box becomes "0" if the end is 0,
     * otherwise one below the old start, written as a double string such as "79.0" for a start of
     * 80. Equal or smaller starts are left alone.
     */
    public void comparisons(String startStr, String endStr, TextField textBox){
        startStr = startStr.equals("")?"0":startStr;
        endStr = endStr.equals("")?"0":endStr;
        double startValue = Double.parseDouble(startStr);
        double endValue = Double.parseDouble(endStr);
            
        if (startValue>endValue) {
            if (endValue==0) {
                textBox.setText("0");
            } else {
                textBox.setText((startValue-1)+"");
            }
        }
     }
    

    
    /**
     * Makes valueStr the end of the level given by prop, slider and textBox. valueStr usually
     * comes from getTextValue, where 0.123 marks that no checked level lies above. In that case
     * the end is cleared and the slider is pinned to its rounded start. Otherwise the end becomes
     * the rounded value and the slider's max. Example: "100.0" with start text "60" gives end
     * "100", max 100 and slider value 60.
     */
    public void setValue(String valueStr, StringProperty prop, Slider slider, TextField textBox) {
        
        // An empty start box counts as 0.
        String txt = textBox.getText().equals("")?"0":textBox.getText();
        double txtValue = Double.parseDouble(txt);
        double newValue = Math.round(txtValue);
        
        double value = Double.parseDouble(valueStr);
        if (value==0.123) {
            prop.setValue("");
            slider.setMax(newValue);
            slider.setValue(newValue);
        } else {
            prop.setValue(Math.round(value)+"");
            slider.setMax(Math.round(value));
            if (txtValue>newValue) {
                if (newValue==0) {
                    textBox.setText("0");
                }else{
                     textBox.setText((newValue-1)+"");
                    slider.setValue(newValue-1);
                }
            } else {
                slider.setValue(txtValue);
            }
        }
    }
    
    //重置数值框结束和Slider结束值
    private void resetEndBoxAndSlider(String type, boolean checked) {
        if (type.equals("Disabled")) {
            boolean isGetValue = true;//取第一个值
            if (checked) {
                // The Disabled value is its slider's max, not its position, stored as a string
                // such as "100.0".
                Disabled.setValue(slider1.getMax()+"");
                
                if (cb2.selectedProperty().getValue() && isGetValue) {
                    setValue(Disabled.getValue(), Normal, slider2, textBox2);
                    isGetValue = false;
                } 
                if (cb3.selectedProperty().getValue() && isGetValue) {
                    setValue(Disabled.getValue(), Information, slider3, textBox3);
                    isGetValue = false;
                }
                if (cb4.selectedProperty().getValue() && isGetValue) {
                    setValue(Disabled.getValue(), Low, slider4, textBox4);
                    isGetValue = false;
                }
                if (cb5.selectedProperty().getValue() && isGetValue) {
                    setValue(Disabled.getValue(), Medium, slider5, textBox5);
                    isGetValue = false;
                }
                if (cb6.selectedProperty().getValue() && isGetValue) {
                    setValue(Disabled.getValue(), High, slider6, textBox6);   
                    isGetValue = false;
                }
            } else {
                // On uncheck, only the first checked level below loses its end, and its slider
                // goes back to a 0 to 100 range.
                if (cb2.selectedProperty().getValue() && isGetValue) {
                    Normal.setValue("");
                    slider2.setMax(100);
                    isGetValue = false;
                } 
                if (cb3.selectedProperty().getValue() && isGetValue) {
                    Information.setValue("");
                    slider3.setMax(100);
                    isGetValue = false;
                }
                if (cb4.selectedProperty().getValue() && isGetValue) {
                    Low.setValue("");
                    slider4.setMax(100);
                    isGetValue = false;
                }
                if (cb5.selectedProperty().getValue() && isGetValue) {
                    Medium.setValue("");
                    slider5.setMax(100);
                    isGetValue = false;
                }
                if (cb6.selectedProperty().getValue() && isGetValue) {
                    High.setValue("");
                    slider6.setMax(100);   
                    isGetValue = false;
                }
            }
        } else if (type.equals("Normal")) {
            boolean isGetValue = true;//取第一个值
            if (checked) {
                // parseDouble throws if this start box is empty.
                slider2.setValue(Double.parseDouble(textBox2.getText()));
                
                // isMove and firstCheckedLevel are whatever the last slider value change left
                // behind. When they name this level, its start box is set to its slider's rounded
                // maximum and its end is not recomputed.
                if (isMove && firstCheckedLevel.equals("Normal")) {
                     textBox2.setText((Math.round(slider2.getMax()))+"");
                } else {
                    // getTextValue(1) reads the start of the nearest checked level above Normal. A
                    // result of 0.123 means none is checked, so the end is left empty.
                    double value = getTextValue(1);
                    if (value==0.123) {
                        Normal.setValue("");
                    } else {
                        Normal.setValue(Math.round(value)+"");
                        slider2.setMax(Double.parseDouble(Normal.getValue()));
                    }
                }
                if (cb3.selectedProperty().getValue() && isGetValue) {
                    // getTextValue(2) now includes Normal itself, so the next checked level below
                    // takes Normal's start as its end.
                    setValue(getTextValue(2)+"", Information, slider3, textBox3);
                    isGetValue = false;
                } 
                if (cb4.selectedProperty().getValue() && isGetValue) {
                    setValue(getTextValue(2)+"", Low, slider4, textBox4);
                    isGetValue = false;
                }
                if (cb5.selectedProperty().getValue() && isGetValue) {
                    setValue(getTextValue(2)+"", Medium, slider5, textBox5);
                    isGetValue = false;
                }
                if (cb6.selectedProperty().getValue() && isGetValue) {
                    setValue(getTextValue(2)+"", High, slider6, textBox6);   
                    isGetValue = false;
                }
            } else {
                 Normal.setValue("");
                 if (cb3.selectedProperty().getValue() && isGetValue) {
                    // getTextValue(1) skips Normal, so the level below inherits the end Normal
                    // had.
                    setValue(getTextValue(1)+"", Information, slider3, textBox3);
                    isGetValue = false;
                } 
                if (cb4.selectedProperty().getValue() && isGetValue) {
                    setValue(getTextValue(1)+"", Low, slider4, textBox4);
                    isGetValue = false;
                }
                if (cb5.selectedProperty().getValue() && isGetValue) {
                    setValue(getTextValue(1)+"", Medium, slider5, textBox5);
                    isGetValue = false;
                }
                if (cb6.selectedProperty().getValue() && isGetValue) {
                    setValue(getTextValue(1)+"", High, slider6, textBox6);   
                    isGetValue = false;
                }
                // An unchecked level's slider collapses to a maximum of 0.
                slider2.setMax(0);
            }
        } else if (type.equals("Information")) {
            // Same steps as Normal, shifted by one index: getTextValue(2) gives its own end and
            // getTextValue(3) gives the end of the level below.
            boolean isGetValue = true;//取第一个值
            if (checked) {
                slider3.setValue(Double.parseDouble(textBox3.getText()));
                if (isMove && firstCheckedLevel.equals("Information")) {
                     textBox3.setText((Math.round(slider3.getMax()))+"");
                } else {
                    double value = getTextValue(2);
                    if (value==0.123) {
                        Information.setValue("");
                    } else {
                        Information.setValue(Math.round(value)+"");
                        slider3.setMax(Double.parseDouble(Information.getValue()));
                    }
                }
                if (cb4.selectedProperty().getValue() && isGetValue) {
                    setValue(getTextValue(3)+"", Low, slider4, textBox4);
                    isGetValue = false;
                }
                if (cb5.selectedProperty().getValue() && isGetValue) {
                    setValue(getTextValue(3)+"", Medium, slider5, textBox5);
                    isGetValue = false;
                }
                if (cb6.selectedProperty().getValue() && isGetValue) {
                    setValue(getTextValue(3)+"", High, slider6, textBox6);   
                    isGetValue = false;
                }
            } else {
                Information.setValue("");
                if (cb4.selectedProperty().getValue() && isGetValue) {
                    setValue(getTextValue(2)+"", Low, slider4, textBox4);
                    isGetValue = false;
                }
                if (cb5.selectedProperty().getValue() && isGetValue) {
                    setValue(getTextValue(2)+"", Medium, slider5, textBox5);
                    isGetValue = false;
                }
                if (cb6.selectedProperty().getValue() && isGetValue) {
                    setValue(getTextValue(2)+"", High, slider6, textBox6);   
                    isGetValue = false;
                }
                slider3.setMax(0);
            }
        } else if (type.equals("Low")) {
            // Same steps again, with getTextValue(3) for its own end and getTextValue(4) for the
            // level below.
            boolean isGetValue = true;//取第一个值
            if (checked) {
                slider4.setValue(Double.parseDouble(textBox4.getText()));
                 if (isMove && firstCheckedLevel.equals("Low")) {
                     textBox4.setText((Math.round(slider4.getMax()))+"");
                } else {
                    double value = getTextValue(3);
                    if (value==0.123) {
                        Low.setValue("");
                    } else {
                        Low.setValue(Math.round(value)+"");
                        slider4.setMax(Double.parseDouble(Low.getValue()));
                    }
                }
                if (cb5.selectedProperty().getValue() && isGetValue) {
                    setValue(getTextValue(4)+"", Medium, slider5, textBox5);
                    isGetValue = false;
                }
                if (cb6.selectedProperty().getValue() && isGetValue) {
                    setValue(getTextValue(4)+"", High, slider6, textBox6);   
                    isGetValue = false;
                }
            } else {
                Low.setValue("");
                 if (cb5.selectedProperty().getValue() && isGetValue) {
                    setValue(getTextValue(3)+"", Medium, slider5, textBox5);
                    isGetValue = false;
                }
                if (cb6.selectedProperty().getValue() && isGetValue) {
                    setValue(getTextValue(3)+"", High, slider6, textBox6);   
                    isGetValue = false;
                }
                slider4.setMax(0);
            }
        } else if (type.equals("Medium")) {
            // Only High lies below Medium, so no isGetValue guard is needed here.
            if (checked) {
                slider5.setValue(Double.parseDouble(textBox5.getText()));
                if (isMove && firstCheckedLevel.equals("Medium")) {
                     textBox5.setText((Math.round(slider5.getMax()))+"");
                } else {
                    double value = getTextValue(4);
                    if (value==0.123) {
                        Medium.setValue("");
                    } else {
                        Medium.setValue(Math.round(value)+"");
                        slider5.setMax(Double.parseDouble(Medium.getValue()));
                    }
                }
                
                if (cb6.selectedProperty().getValue()) {
                    setValue(getTextValue(5)+"", High, slider6, textBox6);   
                } 
            } else {
                Medium.setValue("");
                 if (cb6.selectedProperty().getValue()) {
                    setValue(getTextValue(4)+"", High, slider6, textBox6);
                }
                slider5.setMax(0);
            }
        } else if (type.equals("High")) {
            // High is last, so checking it only sets its own end.
            if (checked) {
                
                slider6.setValue(Double.parseDouble(textBox6.getText()));
                if (isMove && firstCheckedLevel.equals("High")) {
                     textBox6.setText((Math.round(slider6.getMax()))+"");
                } else {
                    double value = getTextValue(5);
                    if (value==0.123) {
                        High.setValue("");
                    } else {
                        High.setValue(Math.round(value)+"");
                        slider6.setMax(Double.parseDouble(High.getValue()));
                    }
                }
            } else {
                High.setValue("");
                slider6.setMax(0);
            }
        }
    } 
    
    /**
     * Returns the start of the last checked level among indexes 0 to forCount-1, which is the
     * nearest checked level above index forCount. It returns 0.123 when none is checked. Index 0
     * reads textBox12, which shows the Disabled value. Example: with Disabled at "100.0" and
     * Normal unchecked, getTextValue(2) returns 100.0.
     */
    private double getTextValue(int forCount) {
        String startText = "0.123";
        for (int i=0; i<forCount; i++) {
            if (checkBoxArray[i].selectedProperty().getValue()) {
                startText = textBoxArray[i].getText();
            }  
        }
        return Double.parseDouble(startText);
    }
    
    /**
     * Fires on every value change of any slider, including setValue calls made by this class.
     * isMove and firstCheckedLevel record the first checked level in level order, not the level
     * whose slider moved. With nothing checked, the range is left alone.
     */
    private ChangeListener updateSliderMaxValue(Slider slider) {
        return new ChangeListener<Number>() {
            @Override
            public void changed(ObservableValue<? extends Number> ov, Number oldValue, Number newValue) {
                //有级别选中时, 滑动自动调整最大值
               if (cb1.selectedProperty().getValue()) {
                    isMove = true;firstCheckedLevel = "Disabled";
                } else if (cb2.selectedProperty().getValue()) {
                    isMove = true; firstCheckedLevel = "Normal";
                } else if (cb3.selectedProperty().getValue()) {
                    isMove = true;firstCheckedLevel = "Information";
                } else if (cb4.selectedProperty().getValue()) {
                    isMove = true;firstCheckedLevel = "Low";
                } else if (cb5.selectedProperty().getValue()) {
                    isMove = true;firstCheckedLevel = "Medium";
                } else if (cb6.selectedProperty().getValue()) {
                    isMove = true;firstCheckedLevel = "High";
                } else {
                    isMove = false;firstCheckedLevel = "";
                }

                // updateMax receives the slider this listener was built for, so the moved slider's
                // own range changes even when firstCheckedLevel names another level.
                if (isMove) updateMax(slider, newValue, oldValue);
            }
        };
    }
    
    /**
     * Grows or resets the moved slider's range. A value on a multiple of 100 extends the max by
     * 100, so 100 gives max 200. Reaching 0 from a non-zero value restores that old value as max,
     * and 0 from 0 gives max 100. Other values above 100 only change the tick unit, to a third of
     * the max. Values below 100 reset the max to 100 with ticks of 10.
     */
    private void updateMax(Slider slider, Number t1, Number oldt1) {
        //判断当前数值是否为100的倍数
        if (t1.intValue()%100==0) {
            double newValue = Math.round(t1.doubleValue());
            double oldNew = Math.round(oldt1.doubleValue());
            if (newValue==0 && oldNew==0) {
                slider.setMax(newValue+100);
            } else if (newValue==0 && oldNew!=0) {
                slider.setMax(oldNew);
            } else {
                slider.setMax(newValue+100);
            }
            
        } else if (t1.intValue()>100) {
            slider.setMajorTickUnit((slider.getMax())/3);
        } else {
            slider.setMax(100);
            slider.setMajorTickUnit(10);
        }
    }
    
    //更新text value for slider
    private EventHandler updateText() {
        return new EventHandler() {
            @Override
            public void handle(Event event) {
                Slider slider = (Slider)event.getSource();
                String sliderName = slider.getId();
                if (sliderName.equals("Disabled")) {
                    resetEndBoxAndSlider(sliderName, cb1.selectedProperty().getValue());
                }else if (sliderName.equals("Normal")) {
                    if (cb2.selectedProperty().getValue()) {
                        double value = Math.round(slider.getValue());
                        textBox2.setText(String.format("%.0f", value));
                    }
                    resetEndBoxAndSlider(sliderName, cb2.selectedProperty().getValue());
                } else if (sliderName.equals("Information")) {
                     if (cb3.selectedProperty().getValue()) {
                        double value = Math.round(slider3.getValue());
                        textBox3.setText(String.format("%.0f", value));
                    }
                    resetEndBoxAndSlider(sliderName, cb3.selectedProperty().getValue());
                } else if (sliderName.equals("Low")) {
                     if (cb4.selectedProperty().getValue()) {
                        double value = Math.round(slider4.getValue());
                        textBox4.setText(String.format("%.0f", value));
                    }
                    resetEndBoxAndSlider(sliderName, cb4.selectedProperty().getValue());
                } else if (sliderName.equals("Medium")) {
                    if (cb5.selectedProperty().getValue()) {
                        double value = Math.round(slider5.getValue());
                        textBox5.setText(String.format("%.0f", value));
                    }
                    resetEndBoxAndSlider(sliderName, cb5.selectedProperty().getValue());
                } else if (sliderName.equals("High")) {
                    if (cb6.selectedProperty().getValue()) {
                        double value = Math.round(slider6.getValue());
                        textBox6.setText(String.format("%.0f", value));
                    }
                    resetEndBoxAndSlider(sliderName, cb6.selectedProperty().getValue());
                }
            }
        };
    }
}
