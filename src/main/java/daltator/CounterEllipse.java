/*
 * Draws a titled ellipse with a centered value text whose fill follows threshold rules. Setting
 * count changes the text, and the text listener then recenters it and recolors the ellipse;
 * bumping integerCount from outside recolors it too. changeColor parses the shown value and runs
 * it through ConfigTool.updateThresholdNodeColor into fillColor, and updateFillColor then paints
 * fillColor onto the ellipse as a radial gradient. Once the shared data flag turns isPopup on, the
 * node gets a hand cursor and a right-click menu.
 */
package daltator;

import java.util.List;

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
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.event.EventHandler;
import javafx.geometry.Pos;
import javafx.scene.Cursor;
import javafx.scene.Group;
import javafx.scene.Node;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.scene.paint.CycleMethod;
import javafx.scene.paint.RadialGradient;
import javafx.scene.paint.Stop;
import javafx.scene.shape.Ellipse;
import javafx.scene.text.Font;
import javafx.scene.text.Text;
import javafx.scene.text.TextAlignment;

public class CounterEllipse extends BasePart {
    public StringProperty title = new SimpleStringProperty("Untitled");
    public ObjectProperty font = new SimpleObjectProperty(new Font("KaiTi", 12));
    public StringProperty count = new SimpleStringProperty("N/A");
    /**
     * Holds the last value parsed from the text, handed to the threshold check as the measured
     * value.
     */
    public DoubleProperty colorVal = new SimpleDoubleProperty(0);
    public DoubleProperty width = new SimpleDoubleProperty(50);
    public DoubleProperty height = new SimpleDoubleProperty(80);
    /**
     * Written by changeColor and read by updateFillColor, so it must always hold a Color.
     */
    private ObjectProperty fillColor = new SimpleObjectProperty(Color.GREEN);
    public IntegerProperty integerCount = new SimpleIntegerProperty(0) {
        @Override
        protected void invalidated() {
        	// Zero is skipped so the initial value does nothing. changeColor runs first so the
        	// fill uses the updated fillColor.
        	if(integerCount.getValue()!=0){
        		changeColor();
                updateFillColor();
        	}
        }
    };
    
    public StringProperty propertyName = new SimpleStringProperty("") {
        @Override
        protected void invalidated() {
        	// Registers a non-empty name as both key and value; setting the name back to empty
        	// leaves the old entry in place.
        	if(!propertyName.getValue().equals("")){
        		 AppGlobalString.propertyMap.put(propertyName.getValue(), propertyName.getValue());
        	 }        	
           
        }
    };
    
   
    BooleanProperty isPopup = new SimpleBooleanProperty(false) {
        @Override
        protected void invalidated() {
        	// Handlers are only installed here, when the flag becomes true.
        	if (isPopup.getValue()) {
                    root.setOnMouseEntered(new EventHandler<MouseEvent>() {
                        @Override
                        public void handle(MouseEvent event) {
                            //鼠标进入时显示手形光标
                            root.setCursor(Cursor.HAND);
                        }
                    });
                    root.setOnMouseExited(new EventHandler<MouseEvent>() {
                        @Override
                        public void handle(MouseEvent event) {
                            root.setCursor(null);
                        }
                    });
                    root.setOnMouseClicked(clicked());
                
            }
        }
    };
    public Text text;
    Ellipse ell;
    private Group root;

    /**
     * Builds no children: text, ell and root stay null, so changeColor, updateFillColor and the
     * popup handlers must not run on an instance made this way.
     */
    public CounterEllipse(boolean flag){
    	
    }
    
    public CounterEllipse() {
        //数值文本

        text = new Text();
        text.setTextAlignment(TextAlignment.CENTER);
        text.setStroke(Color.WHITE);
        text.setStrokeWidth(0.5);
        text.setFont(new Font("KaiTi", 12));
        text.setFill(Color.WHITE);
        // Because of this binding, count is the only way to change the text; calling setText on
        // the bound property would throw.
        text.textProperty().bind(count);
        text.textProperty().addListener(new ChangeListener() {
            @Override
            public void changed(ObservableValue observable, Object oldValue, Object newValue) {
                // Recenters from the current sizes: with width 50 and a 20-wide text, layoutX is
                // 15; with height 80 and a 16-high text, layoutY is (80-16)/2+10 = 42. Later
                // changes to width or height alone do not move the text.
                text.setLayoutX(width.subtract(text.getLayoutBounds().getWidth()).divide(2).getValue());
                text.setLayoutY(height.subtract(text.getLayoutBounds().getHeight()).divide(2).add(10).getValue());
                changeColor();
                updateFillColor();
            }
        });

        VBox vbox = new VBox();
        vbox.setAlignment(Pos.TOP_CENTER);
        vbox.setSpacing(4);

        CustomText titleText = new CustomText();
        titleText.title.bind(title);
        titleText.font.setValue(new Font("KaiTi", 12));

        root = new Group();
        //画椭圆
        ell = new Ellipse();
        // With the default 50 by 80, the center is (25, 40) and the radii are 20 and 35, leaving a
        // 5-pixel margin on each side; these bindings follow later size changes.
        ell.centerXProperty().bind(width.divide(2));
        ell.centerYProperty().bind(height.divide(2));
        ell.radiusXProperty().bind(width.subtract(10).divide(2));
        ell.radiusYProperty().bind(height.subtract(10).divide(2));
        root.getChildren().addAll(ell, text);

        vbox.getChildren().addAll(titleText, root);
        getChildren().add(vbox);
        
        // Because of this binding, isPopup follows the shared flag and cannot be set directly.
        isPopup.bind( AppGlobalString.isDataFlag);
    }

    public void updateFillColor() {
        // fillColor must hold a Color, or this cast throws.
        Color color = (Color) fillColor.getValue();

        Stop[] stops = new Stop[]{new Stop(0, Color.WHITESMOKE), new Stop(1, color)};
        // Proportional coordinates put the whitesmoke center at 30% of the ellipse's width and
        // height, with a radius of 40%, fading to the level color toward the rim.
        RadialGradient rg = new RadialGradient(0, 0, 0.3, 0.3, 0.4, true, CycleMethod.NO_CYCLE, stops);
        ell.setFill(rg);
    }

   public  EventHandler clicked() {
	   return new EventHandler<MouseEvent>(){
           @Override
           public void handle(MouseEvent event) {
        	   //鼠标右击菜单
               if (event.getButton().equals(MouseButton.SECONDARY)) {
            	   // The menu is shared by all nodes, so it is hidden, then reloaded with this
            	   // ellipse's type, title and property and an empty nodeid, and shown at the
            	   // click point.
            	   if(AppGlobalString.popSingleMenu.isShowing()){
                       AppGlobalString.popSingleMenu.hide();
                   }
            	   
                   AppGlobalString.popSingleMenu.nodeType.setValue("ellipse");
                   AppGlobalString.popSingleMenu.titleName.setValue(title.getValue());
                   AppGlobalString.popSingleMenu.propertyName.setValue(propertyName.getValue());
                   AppGlobalString.popSingleMenu.nodeid.setValue("");
                   AppGlobalString.popSingleMenu.setPopX(event.getSceneX());
                   AppGlobalString.popSingleMenu.setPopY(event.getSceneY());
                     
           			AppGlobalString.popSingleMenu.show(((Node) event.getSource()), event.getSceneX(), event.getSceneY());
    			  
               } else if (event.getButton().equals(MouseButton.PRIMARY)) {
            	   //左键单击时隐藏已显示的右键菜单
            	   AppGlobalString.popSingleMenu.hide();
               }
           }                           
       };
    }

    public void changeColor() {
    	// Without cached rules the fill falls back to the status color for Utils.GOOD, even when
    	// propertyName is empty.
    	List nodeThreshold=(List)AppGlobalString.cacheThresholdsMap.get(propertyName.getValue());
    	if(nodeThreshold!=null){
    		if (!propertyName.getValue().equals("")) {
    			String txtValue="0";
    			// Text longer than four characters loses its first four, so "CPU:85" gives "85";
    			// shorter text such as "12" is parsed whole. What remains must be numeric, or
    			// parseDouble throws.
    			if(text.getText().length()>4){
    				txtValue=text.getText().length()>4?text.getText().substring(4,text.getText().length()):"0";
    			}else{
    				txtValue=text.getText();
    			}
        		colorVal.setValue(Double.parseDouble(txtValue));
        		// The empty unit keeps the value unscaled; the returned change flag is not used
        		// here.
        		ConfigTool.updateThresholdNodeColor(nodeThreshold,fillColor,propertyName.getValue(), colorVal,"");
        	 }  
     	}else{
   		      Color color = GetStatusColor(Utils.GOOD.getValue());
	          fillColor.setValue(color);
   	    }
        
    }
}
