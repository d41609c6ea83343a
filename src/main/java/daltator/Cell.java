/*
 * Shows one 12-pixel colour swatch whose position, fill and id come from bound properties.
 * Hovering outlines it in white. Moving over it publishes its id and fill as the globally selected
 * colour, and pressing does the same and then closes the colour picker.
 */
package daltator;

import javafx.beans.property.IntegerProperty;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;
import javafx.beans.value.ObservableValue;
import javafx.event.EventHandler;
import javafx.scene.Group;
import javafx.scene.Parent;
import javafx.scene.input.MouseEvent;
import javafx.scene.paint.Color;
import javafx.scene.shape.Rectangle;

public class Cell extends Parent{

    public StringProperty colorStr = new SimpleStringProperty();
    public IntegerProperty row = new SimpleIntegerProperty();
    public IntegerProperty col = new SimpleIntegerProperty();
    public ObjectProperty color = new SimpleObjectProperty();
    public ObjectProperty stroke = new SimpleObjectProperty(Color.BLACK);
    
    private Rectangle rec;
    private static Group root;
    int size = 12;

    public Cell() {
        // Every new Cell reassigns the static root, so AppGlobalString.scene must already be set,
        // with a Group as its root, before the first Cell is built.
        root = (Group) AppGlobalString.scene.getRoot();
        rec = new Rectangle();
        rec.idProperty().bind(colorStr);
        rec.strokeProperty().bind(stroke);
        rec.fillProperty().bind(color);
        // col and row are used directly as pixel coordinates of the swatch.
        rec.xProperty().bind(col);
        rec.yProperty().bind(row);
        rec.setWidth(size);
        rec.setHeight(size);
        rec.setStrokeWidth(1);
        this.getChildren().add(rec);
        
        this.setOnMousePressed(mouseEvent("Pressed"));
        this.setOnMouseMoved(mouseEvent("Moved"));
        this.setOnMouseEntered(mouseEvent("Entered"));
        this.setOnMouseExited(mouseEvent("Exited"));
    }
    
    /**
     * The returned handler compares the captured name on each event; names other than the four
     * used here do nothing.
     */
    public EventHandler mouseEvent(String event){
        return new EventHandler<MouseEvent>(){
            @Override
            public void handle(MouseEvent e) {
                // Press and move both copy the swatch's id and fill into the global selection;
                // only a press also closes the picker.
                if(event.equals("Pressed")){
                    stroke.setValue(Color.WHITE);
                    AppGlobalString.selectedColorTxt.setValue(rec.getId());
                    AppGlobalString.selectedColor.setValue(rec.getFill());
                    AppGlobalString.selectColor.setFill(rec.getFill());
                    removeColorPicker();
                }else if(event.equals("Moved")){
                    stroke.setValue(Color.WHITE);
                    AppGlobalString.selectedColorTxt.setValue(rec.getId());
                    AppGlobalString.selectedColor.setValue(rec.getFill());
                    AppGlobalString.selectColor.setFill(rec.getFill());
                }else if(event.equals("Entered")){
                    stroke.setValue(Color.WHITE);
                }else if(event.equals("Exited")){
                    stroke.setValue(Color.BLACK);
                }
            }
        }; 
    }
    
    /**
     * Uses root from the most recently built Cell. With no colorNode, it removes each object in
     * colorPicker from root and clears openColorPickerFlag only if that collection is non-empty;
     * otherwise it removes just colorNode.
     */
    public static void removeColorPicker() {
        if (AppGlobalString.colorNode == null) {
            for (Object obj : AppGlobalString.colorPicker) {
                System.out.println("存在调色板对象");
                root.getChildren().remove(obj);
                AppGlobalString.openColorPickerFlag = false;
                
            }
        } else {//不全等与null
            root.getChildren().remove(AppGlobalString.colorNode);
            AppGlobalString.openColorPickerFlag = false;
            
        }

    }
}
