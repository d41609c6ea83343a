/*
 * Draws a movable window on a Pane inside this Parent, with a title, a clipped content area, and
 * close and maximise buttons. The constructor binds the pane's position and preferred size to x,
 * y, width and height, then initNode builds the shapes and their handlers. Nothing is shown until
 * addControl lays the shapes out, places the window and adds the pane. onLayout recomputes every
 * shape from width, height and the title's height, and moveWindow keeps the window inside the
 * scene. The close handler and addNode share static maps in AppGlobalString, keyed by propertyName
 * or id.
 */
package daltator;

import java.util.List;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.DoubleProperty;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleDoubleProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.event.EventHandler;
import javafx.geometry.VPos;
import javafx.scene.Cursor;
import javafx.scene.Group;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.control.Label;
import javafx.scene.control.Tooltip;
import javafx.scene.effect.DropShadow;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Pane;
import javafx.scene.paint.Color;
import javafx.scene.paint.Paint;
import javafx.scene.shape.Rectangle;
import javafx.scene.text.Font;
import javafx.scene.text.FontWeight;
import javafx.scene.text.Text;

public class WindowMaximum extends Parent {

	public BooleanProperty txtVisible = new SimpleBooleanProperty(true);
	/**
	 * When true, clicks, presses, drags and moves call createNode.toFront(), so createNode must be
	 * non-null before any of these run.
	 */
	public BooleanProperty windowToFront = new SimpleBooleanProperty(true);
	public BooleanProperty maxVisible = new SimpleBooleanProperty(true);
	public BooleanProperty closeVisible = new SimpleBooleanProperty(true);
    /**
     * The listener added in initNode puts each new value into contentGroup in place of the old
     * one.
     */
    public ObjectProperty<Node> content = new SimpleObjectProperty<Node>();
    /**
     * Read only inside initNode, so changing it afterwards does not recolour bgRect or
     * contentAreaBG.
     */
    public Paint fill = Color.web("#464547");
    public StringProperty title = new SimpleStringProperty("");
    /**
     * Key for the close handler's lookups in openWindowMap, groupMap, loadPropertyMap and
     * paramsArray.
     */
    public StringProperty propertyName = new SimpleStringProperty("");
    public DoubleProperty x = new SimpleDoubleProperty(0);
    public DoubleProperty y = new SimpleDoubleProperty(0);
    //实际显示最小宽度   
    public double minWidth = 250;
    public double minHeight = 180;
    /**
     * Starts at 250 because minWidth is set first; later changes to minWidth do not update it.
     */
    public DoubleProperty width = new SimpleDoubleProperty(minWidth);
    public DoubleProperty height= new SimpleDoubleProperty(minHeight);
    /**
     * The position restored when the window is un-maximised. Every moveWindow call overwrites it,
     * but maximising does not.
     */
    public double originalX=0;
    public double originalY=0;
    /**
     * Parity state for the maximise button: 2 means normal size and 1 means maximised.
     */
    private int clickCount=2;
    
    public Node node;
    public boolean autoResize = false;
    public int margin = 4;
    public int arcSize = 8;

    private Text titleText;
    private Rectangle contentClipRect;
    private Group contentGroup;
    
    double startDragX = 0;
    double startDragY = 0;
    double startDragW = 0;
    double startDragH = 0;
    double dragDirection = -1;

    private Rectangle bgRect;
    Label close;
    private Rectangle closeButtonBorder;
    private Rectangle contentOuterBorder;
    private Rectangle contentInnerBorder;
    private Rectangle contentAreaBG;
    private Label maximum; 
    private Rectangle selectStyle;
    private Pane window;
    private BooleanProperty windowVisible=new SimpleBooleanProperty();
    /**
     * maximum's graphic is bound to this, so the button icon follows it.
     */
    private ObjectProperty<ImageView> imageObj=new SimpleObjectProperty<ImageView>();

    /**
     * After initNode this holds the maximise icon's view, so onLayout reads its 15 px fit size and
     * the maximise handler swaps its image.
     */
    private ImageView imageView;
    Node  createNode;
    
    /**
     * The bindings make the pane move and resize whenever x, y, width or height change, including
     * the writes in moveWindow and the maximise handler.
     */
    public WindowMaximum() {
        window = new Pane();
        window.layoutXProperty().bind(x);
        window.layoutYProperty().bind(y);
        window.prefWidthProperty().bind(width);
        window.prefHeightProperty().bind(height);
        initNode();
    }
    
    /**
     * onLayout must run before moveWindow, because the clamp reads the pane's preferred size. For
     * example, with a scene 800 wide, width 250 and x 700, the window moves to x = 550.
     */
    public void addControl() {
    	originalX=x.getValue();
    	originalY=y.getValue();
        onLayout();
        node.setLayoutX(margin + 3);
        node.setLayoutY(margin + 8);
        moveWindow(originalX,originalY);
        // Child order sets the stacking: background first, then the borders, content above them,
        // and the buttons with their hover outlines on top.
        window.getChildren().addAll(bgRect, contentOuterBorder, contentInnerBorder, 
            contentAreaBG, node, contentGroup, closeButtonBorder, close,selectStyle,maximum );
        getChildren().add(window);
    }
    
    public void initNode() {
        // Clears contentGroup and adds the new value, so the group holds at most the latest
        // content node.
        content.addListener(new ChangeListener(){
			public void changed(ObservableValue ov, Object oldValue, Object newValue) {
				contentGroup.getChildren().clear();
				contentGroup.getChildren().addAll(content.getValue());
			}
        });
    	
        titleText = new Text();
        titleText.textProperty().bind(title);
        titleText.setFont(Font.font("sansserif", FontWeight.BOLD, 12));
        titleText.setFill(Color.WHITE);
        titleText.setTextOrigin(VPos.CENTER);
        titleText.visibleProperty().bind(txtVisible);
        node=titleText;

        // Offset 2 px inside the group; onLayout sets its size, or drops the clip when autoResize
        // is on.
        contentClipRect = new Rectangle();
        contentClipRect.setX(2);
        contentClipRect.setY(2);
        
        // Empty until content is set: the listener above adds it.
        contentGroup = new Group();
        contentGroup.setClip(contentClipRect);

        bgRect = new Rectangle();
        bgRect.setFill(fill);
        bgRect.setArcHeight(arcSize);
        bgRect.setArcWidth(arcSize);
        bgRect.setEffect(new DropShadow());
        
        bgRect.setOnMouseClicked(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent e) {
				if(windowToFront.getValue()==true)
				  createNode.toFront();
			}
        });
        
        // The move cursor is set on the title text, not on the background that received the press.
        bgRect.setOnMousePressed(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent e) {
				titleText.setCursor(Cursor.MOVE);
			}
        });

        bgRect.setOnMouseReleased(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent e) {
				titleText.setCursor(null);
			}
        });
        
        // The pointer's scene position becomes the window's top-left corner, so the window jumps
        // to the cursor before moveWindow clamps it.
        bgRect.setOnMouseDragged(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent e) {
				moveWindow(e.getSceneX(),e.getSceneY());
			}
        });
        
        // Loaded relative to this class's package through the class loader.
        Image image=new Image(this.getClass().getResourceAsStream("images/close.jpg"));
        imageView=new ImageView(image);
        imageView.setFitWidth(15);
        imageView.setFitHeight(15);
        close = new Label();
        close.setGraphic(imageView);
        close.visibleProperty().bind(closeVisible);
        Tooltip   closeTooltip=new Tooltip("Close");  
        Tooltip.install(close,closeTooltip);
        
        closeButtonBorder = new Rectangle();
        closeButtonBorder.setFill(Color.TRANSPARENT);
        closeButtonBorder.visibleProperty().bind(closeVisible);
        
        // Removes the window that addNode registered under propertyName. If groupMap has no list
        // for that name, only that name's entries are removed; otherwise each listed name's
        // entries are removed instead. The handler then clears isLoadCurveData.
        close.setOnMouseClicked(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent e) {
				Group root=(Group) AppGlobalString.scene.getRoot();
				root.getChildren().remove(AppGlobalString.openWindowMap.get(propertyName.getValue()));
				List list=(List) AppGlobalString.groupMap.get(propertyName.getValue());
				if(list==null){
					AppGlobalString.loadPropertyMap.remove(propertyName.getValue());
					AppGlobalString.paramsArray.remove(propertyName.getValue());
				}else{
					for(int i=0;i<list.size();i++){
						String newName=list.get(i).toString();
						AppGlobalString.paramsArray.remove(newName);
						AppGlobalString.loadPropertyMap.remove(newName);
					}
				}
				AppGlobalString.isLoadCurveData.setValue(false);
			}
        });

        // Outlines the close button in white while the pointer is over it.
        close.setOnMouseEntered(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent e) {
				closeButtonBorder.setStroke(Color.WHITE);
			    closeButtonBorder.setStrokeWidth(2);
			}
        });

        close.setOnMouseExited(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent e) {
				close.setCursor(null);
				closeButtonBorder.setStroke(null);
			    closeButtonBorder.setStrokeWidth(0);
			}
        });
        
        image=new Image(this.getClass().getResourceAsStream("images/max.jpg"));
        imageView=new ImageView(image);
        imageView.setFitWidth(15);
        imageView.setFitHeight(15);
        maximum=new Label();
        maximum.visibleProperty().bind(maxVisible);
        maximum.graphicProperty().bind(imageObj);
        imageObj.setValue(imageView);
        Tooltip   maximumTooltip=new Tooltip("Maximise chart");  
        Tooltip.install(maximum,maximumTooltip);
        selectStyle = new Rectangle();
        selectStyle.visibleProperty().bind(maxVisible);
        selectStyle.setFill(Color.TRANSPARENT);
        
        maximum.setOnMouseClicked(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent e) {
				if(windowToFront.getValue()==true)
				  createNode.toFront();
				// even count: maximise to screen size; odd count: restore previous size and position
				if(clickCount%2==0){
					width.setValue(AppGlobalString.screenWidth.getValue());
        		    height.setValue(AppGlobalString.screenHeight.getValue()-16);
        		    Image image=new Image(this.getClass().getResource("images/min.jpg").toExternalForm());
        		    imageView.setImage(image);
        		    imageObj.setValue(imageView);
        		    // Setting x and y directly bypasses moveWindow, so originalX and originalY
        		    // keep the position from before the window was maximised.
        		    x.setValue(0);
        		    y.setValue(0);
        		    clickCount=1;
				}else{
					width.setValue(minWidth);
        		    height.setValue(minHeight);
        		    Image image=new Image(this.getClass().getResource("images/max.jpg").toExternalForm());
        		    imageView.setImage(image);
        		    imageObj.setValue(imageView);
        		    x.setValue(originalX);
        		    y.setValue(originalY);
        		    clickCount=2;
				}
				// prefWidth and prefHeight are bound to width and height in the constructor, so the
				// size change itself comes through those bindings.
        		onLayout();
			}
        });

        maximum.setOnMouseEntered(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent e) {
				selectStyle.setStroke(Color.WHITE);
				selectStyle.setStrokeWidth(2);
			}
        });

        maximum.setOnMouseExited(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent e) {
				selectStyle.setStroke(null);
				selectStyle.setStrokeWidth(0);
			}
        });
        

        contentOuterBorder = new Rectangle();
        contentOuterBorder.setFill(Color.DARKGREY);

        contentInnerBorder = new Rectangle();
        contentInnerBorder.setFill(Color.LIGHTGRAY);
        
        contentAreaBG = new Rectangle();
        contentAreaBG.setFill(fill);
        
        contentAreaBG.setOnMousePressed(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent e) {
				if(windowToFront.getValue()==true)
				  createNode.toFront();
			}
        });
    }
    
    /**
     * The title height is the text height plus margin + 3; a 16 px text gives 23. The outer
     * border, inner border and content background step inward by 1 px each, giving a two-tone
     * frame.
     */
    public  void onLayout() {
        double titleHeight =
                titleText.getLayoutBounds().getHeight() + margin + 3;

        // Grows the window to fit the content. For example, content 400 px wide gives max(250, 400
        // + 12 + 30) = 442. The clip is removed because the window now covers the content.
        if (autoResize) {
        	width.setValue(Math.max(minWidth, contentGroup.getLayoutBounds().getWidth() + (margin + 2) * 2+30));
        	height.setValue(Math.max(minHeight, contentGroup.getLayoutBounds().getHeight() + margin * 3 +
                    titleHeight+30));
            contentGroup.setClip(null);
        } else {
            // The clip is 4 px narrower and 12 px shorter than the window, measured from its 2 px
            // offset.
            contentClipRect.setWidth(width.getValue() - 4);
            contentClipRect.setHeight(height.getValue() - 12);
        }

        titleText.setLayoutX(margin + 3);
        titleText.setLayoutY(margin + 8);

        // The close button sits 22 px in from the right edge and maximum sits 24 px to the left of
        // it; each hover rectangle follows its button.
        close.setLayoutX(width.getValue() - 22);
        close.setLayoutY(titleText.getLayoutBounds().getHeight() / 2);
        
        closeButtonBorder.setWidth(imageView.getFitWidth());
        closeButtonBorder.setHeight(imageView.getFitHeight());
        closeButtonBorder.setLayoutX(close.getLayoutX());
        closeButtonBorder.setLayoutY(close.getLayoutY());
        
        maximum.setLayoutX(close.getLayoutX()-24);
        maximum.setLayoutY(close.getLayoutY());

        selectStyle.setWidth(imageView.getFitWidth()+1);
        selectStyle.setHeight(imageView.getFitHeight());
        selectStyle.setLayoutX(maximum.getLayoutX()-1);
        selectStyle.setLayoutY(maximum.getLayoutY());
        
        // The content starts one margin below the title band, matching the outer border's top.
        contentGroup.setLayoutY(titleHeight + margin);
        contentGroup.setLayoutX(margin);

        bgRect.setWidth(width.getValue());
        bgRect.setHeight(height.getValue());

        contentOuterBorder.setLayoutX(margin);
        contentOuterBorder.setLayoutY(margin + titleHeight); 
        contentOuterBorder.setWidth(width.getValue() - margin * 2);
        contentOuterBorder.setHeight(height.getValue() - titleHeight -
            margin * 2);

        contentInnerBorder.setLayoutX(margin + 1);
        contentInnerBorder.setLayoutY(margin + titleHeight + 1); 
        contentInnerBorder.setWidth(width.getValue() - margin * 2 - 2);
        contentInnerBorder.setHeight(height.getValue() - titleHeight -
            margin * 2 - 2);
        
        contentAreaBG.setLayoutX(margin + 2);
        contentAreaBG.setLayoutY(margin + titleHeight + 2);
        contentAreaBG.setWidth(width.getValue() - margin * 2 - 4);
        contentAreaBG.setHeight(height.getValue() - titleHeight -
            margin * 2 - 4);

    }

	/**
	 * Adds the node to the scene's root Group, which must be a Group, and records it under id so
	 * the close handler can find it by propertyName.
	 */
	public static void addNode(Node  node,String  id){
    	Group sc=(Group) AppGlobalString.scene.getRoot();
		sc.getChildren().add(node);
		AppGlobalString.openWindowMap.put(id,node);
	}

    /**
     * Clamps each axis separately against the scene size and the pane's preferred size. For
     * example, with a scene 600 high and height 180, tempY 500 gives y = 420, and a negative tempY
     * gives 0.
     */
    public void moveWindow(double tempX,double tempY){
    	if(windowToFront.getValue()==true){
    		createNode.toFront();
    	}
    	// keep the window inside the scene bounds
    	if(tempX<0){
			x.setValue(0);
		}else if((tempX+window.getPrefWidth())>AppGlobalString.scene.getWidth()){
			x.setValue(AppGlobalString.scene.getWidth()-window.getPrefWidth());
		}else{
			x.setValue(tempX);
		}
		if(tempY<0){
			y.setValue(0);
		}else if((tempY+window.getPrefHeight())>AppGlobalString.scene.getHeight()){
			y.setValue(AppGlobalString.scene.getHeight()-window.getPrefHeight());
		}else{
			y.setValue(tempY);
		}
		// Records the clamped position, which is the one a later un-maximise restores.
		originalX=x.getValue();
		originalY=y.getValue();
    }
    
}
