/*
 * Builds a movable panel with a rounded grey background and a drop shadow, a white title, a
 * content area inside two nested borders, and a close glyph. The constructor only creates the pane
 * and binds its position to x and y. Callers set content, createNode and the size fields, then
 * call addControl, which runs initNode to create the nodes, onLayout to size them, and then adds
 * them to the pane in painting order. close and addNode share the scene root and openWindowMap
 * through AppGlobalString: addNode puts a node in the root and registers it under itself, and
 * close removes the entry stored under createNode and shows the main window again.
 */
package daltator;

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
import javafx.scene.control.Tooltip;
import javafx.scene.effect.DropShadow;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Pane;
import javafx.scene.paint.Color;
import javafx.scene.paint.Paint;
import javafx.scene.shape.Rectangle;
import javafx.scene.text.Font;
import javafx.scene.text.FontWeight;
import javafx.scene.text.Text;

public class Window extends Parent {

    public ObjectProperty content = new SimpleObjectProperty();
    public Paint fill = Color.GRAY;
    public StringProperty title = new SimpleStringProperty("");
    public DoubleProperty x = new SimpleDoubleProperty();
    public DoubleProperty y = new SimpleDoubleProperty();
    public double width = 500;
    public double height = 400;
    public double minWidth = 180;
    public double minHeight = 180;
    Node createNode;
    public boolean autoResize = false;
    public int margin = 4;
    public int arcSize = 8;
    Text titleText;
    Rectangle contentClipRect;
    Group contentGroup;
    double startDragX = 0.0;
    double startDragY = 0.0;
    double startDragW = 0.0;
    double startDragH = 0.0;
    /**
     * Drag handling here sets x and y straight from the pointer, so none of the startDrag fields
     * or dragDirection is read.
     */
    double dragDirection = -1;
    Rectangle bgRect;
    Text close;
    Rectangle closeButtonBorder;
    Rectangle contentOuterBorder;
    Rectangle contentInnerBorder;
    Rectangle contentAreaBG;
    Pane window;
    BooleanProperty windowVisible = new SimpleBooleanProperty();

    /**
     * Initialize the window with the eventHandler
     */
    public Window() {
        window = new Pane();

        window.layoutXProperty().bind(x);
        window.layoutYProperty().bind(y);
        window.setOnMouseClicked(new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent e) {
                // createNode must be set before the pane is clicked, since the handler calls it
                // directly.
                createNode.toFront();
            }
        });
    }

    public void addControl() {
        this.initNode();
        // Binding the flag to visibility lets the listener read the current state, so the window
        // comes to the front each time it is shown again.
        windowVisible.bind(this.visibleProperty());
        this.visibleProperty().addListener(new ChangeListener() {
            @Override
            public void changed(ObservableValue ov, Object oldValue, Object newValue) {
                if (windowVisible.getValue()) {
                    toFront();
                }
            }
        });
        // Layout runs before the nodes are added, so they enter the pane already sized.
        onLayout();
        // Children paint in list order. The shadowed background goes first, the content group over
        // its white field, and the close glyph and its border last so they stay on top and receive
        // clicks.
        window.getChildren().addAll(bgRect, contentOuterBorder, contentInnerBorder, contentAreaBG, titleText, contentGroup, closeButtonBorder, close);
        getChildren().add(window);
    }

    /**
     * Initialize all the subnodes in the window
     */
    public void initNode() {
        // Replacing content swaps out the group's children while the clip and position stay the
        // same.
        content.addListener(new ChangeListener() {
            @Override
            public void changed(ObservableValue ov, Object oldValue, Object newValue) {
                contentGroup.getChildren().clear();
                contentGroup.getChildren().addAll((Node) content.getValue());
            }
        });
        //Text title
        titleText = new Text();
        titleText.textProperty().bind(title);
        titleText.setFont(Font.font("sansserif", FontWeight.BOLD, 12));
        titleText.setFill(Color.WHITE);
        titleText.setTextOrigin(VPos.TOP);
        //Group for content
        contentClipRect = new Rectangle();
        contentClipRect.setX(2);
        contentClipRect.setY(2);
        // clip is set only after width and height of the window known
        contentGroup = new Group();
        // content must already hold a node when addControl runs, because its current value is
        // added here.
        contentGroup.getChildren().addAll((Node) content.getValue());
        contentGroup.setClip(contentClipRect);
        // Background of dialog
        bgRect = new Rectangle();
        bgRect.setFill(fill);
        bgRect.setArcHeight(arcSize);
        bgRect.setArcWidth(arcSize);
        bgRect.setEffect(new DropShadow());

        //Mouse events set the move cursor and drag the window inside the scene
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
        bgRect.setOnMouseDragged(new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent e) {
                // The window's top-left corner follows the pointer's scene position and is not
                // offset by where the press began. The corner is clamped so the pane stays inside
                // the scene. For example, with an 800-wide scene, a 500-wide pane and the pointer
                // at x 400, 900 exceeds 800, so x becomes 300.
                double tempX = e.getSceneX();
                double tempY = e.getSceneY();

                if (tempX < 0) {
                    x.setValue(0);
                } else if (tempX + window.getWidth() > AppGlobalString.scene.getWidth()) {
                    x.setValue(AppGlobalString.scene.getWidth() - window.getWidth());
                } else {
                    x.setValue(tempX);
                }
                if (tempY < 0) {
                    y.setValue(0);
                } else if (tempY + window.getHeight() > AppGlobalString.scene.getHeight()) {
                    y.setValue(AppGlobalString.scene.getHeight() - window.getHeight());
                } else {
                    y.setValue(tempY);
                }
            }
        });
        //The close button
        close = new Text("\u00D7");
        close.setFont(Font.font("KaiTi", 18));
        close.setFill(Color.WHITE);
        // 500 puts the glyph at 478; onLayout places it again for the final width.
        close.setLayoutX(width - 22);
        // The text origin is the default baseline, so this y places the glyph's baseline about
        // half a title height below 12.
        close.setLayoutY(titleText.getLayoutBounds().getHeight() / 2 + 12);
        Tooltip t = new Tooltip("Close");
        Tooltip.install(close, t);

        //The close button border
        closeButtonBorder = new Rectangle();
        //Adding/subtracting 3 for the size of the button
        closeButtonBorder.setWidth(close.getBoundsInParent().getWidth() + 3);
        closeButtonBorder.setHeight(close.getBoundsInParent().getHeight() - 3);
        closeButtonBorder.setLayoutX(close.getLayoutX() - 1);
        // Moving up 14 from the glyph's baseline lines the border up with the visible cross.
        closeButtonBorder.setLayoutY(close.getLayoutY() - 14);
        closeButtonBorder.setFill(Color.TRANSPARENT);
        //Close event
        close.setOnMouseClicked(new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent e) {
                close();
            }
        });
        //Border event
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
                // Leaving the glyph clears the hover outline shown on entry and the cursor.
                close.setCursor(null);
                closeButtonBorder.setStroke(null);
                closeButtonBorder.setStrokeWidth(0);
            }
        });

        // border around content
        contentOuterBorder = new Rectangle();
        contentOuterBorder.setFill(Color.DARKGREY);
        // inner border around the content
        contentInnerBorder = new Rectangle();
        contentInnerBorder.setFill(Color.LIGHTGRAY);
        //background field for content
        contentAreaBG = new Rectangle();
        contentAreaBG.setFill(Color.WHITE);
        // bring the window to front when the content area is pressed
        contentAreaBG.setOnMousePressed(new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent e) {
                toFront();
            }
        });

    }

    /**
     * Set all size and layout of the subNode in the window
     */
    public void onLayout() {
        // The title band is the text height plus the margin plus 3; a 15-pixel title with margin 4
        // gives 22.
        double titleHeight = titleText.getLayoutBounds().getHeight() + margin + 3;

        // With autoResize on, the size comes from the content plus padding, limited below by the
        // minimums. Content 100 wide gives max(180, 100 + 12 + 30) = 180.
        if (autoResize) {
            // write the calculated size back to width and height
            width = Math.max(minWidth, contentGroup.getLayoutBounds().getWidth()
                    + (margin + 2) * 2 + 30);
            height = Math.max(minHeight, contentGroup.getLayoutBounds().getHeight()
                    + margin * 3 + titleHeight + 30);

            // remove any clip
            contentGroup.setClip(null);
        } else {
            // fixed size, set clip to match the width/height
            contentClipRect.setWidth(width - 4);
            contentClipRect.setHeight(height - 12);
        }
        // The close glyph and its border move every time because width may have just changed in
        // the auto-resize branch.
        close.setLayoutX(width - 22);
        closeButtonBorder.setLayoutX(close.getLayoutX() - 1);

        titleText.setLayoutX(margin + 3);
        titleText.setLayoutY(margin + 3);
        contentGroup.setLayoutY(titleHeight + margin);
        contentGroup.setLayoutX(margin);

        bgRect.setWidth(width);
        bgRect.setHeight(height);

        // Each border layer is inset one more pixel and loses two more pixels of size. At width
        // 500 and margin 4 the outer, inner and white layers are 492, 490 and 488 wide.
        contentOuterBorder.setLayoutX(margin);
        contentOuterBorder.setLayoutY(margin + titleHeight);
        contentOuterBorder.setWidth(width - margin * 2);
        contentOuterBorder.setHeight(height - titleHeight - margin * 2);

        contentInnerBorder.setLayoutX(margin + 1);
        contentInnerBorder.setLayoutY(margin + titleHeight + 1);
        contentInnerBorder.setWidth(width - margin * 2 - 2);
        contentInnerBorder.setHeight(height - titleHeight - margin * 2 - 2);

        contentAreaBG.setLayoutX(margin + 2);
        contentAreaBG.setLayoutY(margin + titleHeight + 2);
        contentAreaBG.setWidth(width - margin * 2 - 4);
        contentAreaBG.setHeight(height - titleHeight - margin * 2 - 4);
    }

    /**
     * Close window
     */
    public void close() {
        // Remove Node
        Group root = (Group) AppGlobalString.scene.getRoot();
        Node openNode = (Node) AppGlobalString.openWindowMap.get(this.createNode);
        root.getChildren().remove(openNode);
        AppGlobalString.winmainVisible.setValue(true);
    }

    /**
     * Add Node to Main Group
     */
    public static void addNode(Node node) {
        // Mapping the node to itself lets close find it later when it is the window's createNode.
        Group sc = (Group) AppGlobalString.scene.getRoot();
        sc.getChildren().add(node);
        AppGlobalString.openWindowMap.put(node, node);
    }
}
