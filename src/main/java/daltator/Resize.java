/*
 * Builds a translucent resize frame from eight thin rectangles (four corners and four edges), each
 * with its own resize cursor, plus a draggable circle and a group for controls, all held under one
 * Group child. Pressing any border rectangle records the starting position, size and node-local
 * mouse point. Dragging turns the mouse offset into signed width and height deltas for resize,
 * which enforces minimum sizes and, on west or north sides, moves x or y so the opposite side
 * stays put. The circle's handlers update the same x and y fields from screen coordinates.
 */
package daltator;

import javafx.event.EventHandler;
import javafx.scene.Cursor;
import javafx.scene.Group;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.input.MouseEvent;
import javafx.scene.paint.Color;
import javafx.scene.shape.Circle;
import javafx.scene.shape.Rectangle;

public class Resize extends  Parent
{
    public Resize()
    {
        // initNode must run before tGroup is filled, because addAll reads the rectangles, circle
        // and group that initNode creates. Field initializers have already run at this point, so
        // initNode sees width 1024, height 768 and BORDER 5.
        initNode();

        tGroup = new Group();
        // JavaFX draws later children above earlier ones, so the circle and the control group are
        // drawn over the border rectangles.
        tGroup.getChildren().addAll(nwR, nR, neR, eR, seR, sR, swR, wR, circle,group);

        this.getChildren().add(tGroup);

    }


    /**
     * initNode copies this array into group once. Because field initializers run before the
     * constructor body, group receives the empty array, and assigning a new array later does not
     * change group.
     */
    public Node[] controls = new Node[]{};
    public double width = 1024;
    public double height = 768;
    /**
     * Lower limits that resize clamps to, so no drag can make the frame smaller than 300 by 300.
     */
    double MIN_WIDTH = 300;
    double MIN_HEIGHT = 300;

    Color backgroundColor = Color.rgb(0, 0, 0, 0.6);
    /**
     * Thickness of every border rectangle. Edge rectangles are shortened by two BORDERs so the
     * corners fill the gaps, e.g. nR starts at x 5 and is 1024 - 10 = 1014 wide.
     */
    public int BORDER = 5;

    /**
     * Set by startResizing on press and cleared by doneResizing on release of any border
     * rectangle.
     */
    public boolean resizing;
    /**
     * Top-left position, written by resize when a west or north side is dragged and by the
     * circle's drag handler.
     */
    public double x, y;


    /**
     * Snapshot taken by saveInitialPos on press; each drag measures its delta from these values,
     * not from the previous drag event, so deltas are totals since the press.
     */
    double initialX, initialY, initialMouseX, initialMouseY, initialWidth, initialHeight;

    /**
     * Pointer position minus x and y at press, so the grabbed point stays under the pointer while
     * dragging the circle.
     */
    double dragOffsetX,dragOffsetY;

    /**
     * Border handles named by compass side; each gets its own press, drag and release handlers in
     * initNode.
     */
    Rectangle
            nwR, // north west
            nR,
            neR,
            eR,
            seR,
            sR,
            swR,
            wR;

    Circle circle;

    Group group,tGroup;

    public void initNode()
    {


        /**
         * 外围边框
         */
        nwR = new Rectangle();
        // The north-west corner has no translation, so it sits at the origin.
        nwR.setWidth(BORDER);
        nwR.setHeight(BORDER);
        nwR.setStroke(null);
        nwR.setFill(backgroundColor);
        nwR.setCursor(Cursor.NW_RESIZE);
        nwR.setOnMousePressed(startResizing());
        nwR.setOnMouseDragged(new EventHandler<MouseEvent>()
        {
            @Override
            public void handle(MouseEvent e) {
                double xDelta = e.getX() - initialMouseX, yDelta = e.getY() - initialMouseY;
                // For the north-west corner, dragging right or down should shrink the frame, so
                // both deltas are negated, and x and y are moved to keep the right and bottom
                // sides fixed.
                resize(-xDelta, -yDelta, true, true, false, false);
                mouseDelta(xDelta, yDelta, e);

            }
        });
        nwR.setOnMouseReleased(doneResizing());

        nR = new Rectangle();
        // Starts after the north-west corner and spans the space between the two north corners.
        nR.setTranslateX(BORDER);
        nR.setWidth(width - BORDER * 2);
        nR.setHeight(BORDER);
        nR.setStroke(null);
        nR.setFill(backgroundColor);
        nR.setCursor(Cursor.N_RESIZE);
        nR.setOnMousePressed(startResizing());
        nR.setOnMouseDragged(new EventHandler<MouseEvent>()
        {
            @Override
            public void handle(MouseEvent e) {
                double xDelta = e.getX() - initialMouseX, yDelta = e.getY() - initialMouseY;
                // Vertical only: width delta is 0, and y moves because the top side is the one
                // dragged.
                resize(0, -yDelta, false, true, false, true);
                mouseDelta(xDelta, yDelta, e);

            }
        });
        nR.setOnMouseReleased(doneResizing());

        neR = new Rectangle();
        // At x 1024 - 5 = 1019, so the corner ends flush with the right side.
        neR.setTranslateX(width - BORDER);
        neR.setWidth(BORDER);
        neR.setHeight(BORDER);
        neR.setStroke(null);
        neR.setFill(backgroundColor);
        neR.setCursor(Cursor.NE_RESIZE);
        neR.setOnMousePressed(startResizing());
        neR.setOnMouseDragged(new EventHandler<MouseEvent>()
        {

            @Override
            public void handle(MouseEvent e) {
                double xDelta = e.getX() - initialMouseX, yDelta = e.getY() - initialMouseY;
                // Dragging right widens and dragging up heightens, so only the height delta is
                // negated and only y moves.
                resize(xDelta, -yDelta, false, true, false, false);
                mouseDelta(xDelta, yDelta, e);

            }
        });

        neR.setOnMouseReleased(doneResizing());

        eR = new Rectangle();
        eR.setTranslateX(width - BORDER);
        eR.setTranslateY(BORDER);
        eR.setWidth(BORDER);
        eR.setHeight(height - BORDER * 2);
        eR.setStroke(null);
        eR.setFill(backgroundColor);
        eR.setCursor(Cursor.E_RESIZE);
        eR.setOnMousePressed(startResizing());

        eR.setOnMouseDragged(new EventHandler<MouseEvent>()
        {

            @Override
            public void handle(MouseEvent e) {
                double xDelta = e.getX() - initialMouseX, yDelta = e.getY() - initialMouseY;
                // East edge: width grows with rightward drag and the origin stays, so neither x
                // nor y is updated.
                resize(xDelta, 0, false, false, true, false);
                mouseDelta(xDelta, yDelta, e);
            }
        });

        eR.setOnMouseReleased(doneResizing());

        seR = new Rectangle();
        seR.setTranslateX(width - BORDER);
        seR.setTranslateY(height - BORDER);
        seR.setWidth(BORDER);
        seR.setHeight(BORDER);
        seR.setStroke(null);
        seR.setFill(backgroundColor);
        seR.setCursor(Cursor.SE_RESIZE);
        seR.setOnMousePressed(startResizing());
        seR.setOnMouseDragged(new EventHandler<MouseEvent>()
        {

            @Override
            public void handle(MouseEvent e) {
                double xDelta = e.getX() - initialMouseX, yDelta = e.getY() - initialMouseY;
                // South-east corner: both deltas are used as they are and the origin never moves.
                resize(xDelta, yDelta, false, false, false, false);
                mouseDelta(xDelta, yDelta, e);

            }
        });
        seR.setOnMouseReleased(doneResizing());

        sR = new Rectangle();
        sR.setTranslateX(BORDER);
        sR.setTranslateY(height - BORDER);
        sR.setWidth(width - BORDER * 2);
        sR.setHeight(BORDER);
        sR.setStroke(null);
        sR.setFill(backgroundColor);
        sR.setCursor(Cursor.S_RESIZE);
        sR.setOnMousePressed(startResizing());

        sR.setOnMouseDragged(new EventHandler<MouseEvent>()
        {

            @Override
            public void handle(MouseEvent e) {
                double xDelta = e.getX() - initialMouseX, yDelta = e.getY() - initialMouseY;
                // South edge: height only, origin fixed.
                resize(0, yDelta, false, false, false, true);
                mouseDelta(xDelta, yDelta, e);

            }
        });

        sR.setOnMouseReleased(doneResizing());

        swR = new Rectangle();
        swR.setTranslateY(height - BORDER);
        swR.setWidth(BORDER);
        swR.setHeight(BORDER);
        swR.setStroke(null);
        swR.setFill(backgroundColor);
        swR.setCursor(Cursor.SW_RESIZE);
        swR.setOnMousePressed(startResizing());

        swR.setOnMouseDragged(new EventHandler<MouseEvent>()
        {

            @Override
            public void handle(MouseEvent e) {
                double xDelta = e.getX() - initialMouseX, yDelta = e.getY() - initialMouseY;
                // South-west corner: width delta negated with x moved to keep the right side
                // fixed; height grows directly downward.
                resize(-xDelta, yDelta, true, false, false, false);
                mouseDelta(xDelta, yDelta, e);

            }
        });
        swR.setOnMouseReleased(doneResizing());

        wR = new Rectangle();
        wR.setTranslateY(BORDER);
        wR.setWidth(BORDER);
        wR.setHeight(height - BORDER * 2);
        wR.setStroke(null);
        wR.setFill(backgroundColor);
        wR.setCursor(Cursor.W_RESIZE);

        wR.setOnMousePressed(startResizing());
        wR.setOnMouseDragged(new EventHandler<MouseEvent>()
        {

            @Override
            public void handle(MouseEvent e) {
                double xDelta = e.getX() - initialMouseX, yDelta = e.getY() - initialMouseY;
                // West edge: width delta negated and x moved so the right side stays put; height
                // untouched.
                resize(-xDelta, 0, true, false, true, false);
                mouseDelta(xDelta, yDelta, e);

            }
        });
        wR.setOnMouseReleased(doneResizing());

        /**
         * 接受鼠标拖动
         */
        circle = new Circle();

        // Centered at (100, 100) with radius 40, inside the default frame.
        circle.setCenterX(100.0f);
        circle.setCenterY(100.0f);
        circle.setRadius(40.0f);
        circle.setFill(Color.BLACK);


        // 添加鼠标事件处理
        circle.setOnMousePressed(new EventHandler<MouseEvent>()
        {
            @Override
            public void handle(MouseEvent e)
            {
                // Example: press at screen x 500 while x is 100 gives offset 400.
                dragOffsetX = e.getScreenX() - x;
                dragOffsetY = e.getScreenY() - y;
            }
        });

        circle.setOnMouseDragged(new EventHandler<MouseEvent>()
        {
            @Override
            public void handle(MouseEvent e)
            {
                // Continuing the example, dragging to screen x 530 sets x to 530 - 400 = 130.
                x = e.getScreenX() - dragOffsetX;
                y = e.getScreenY() - dragOffsetY;
            }
        });


        /**
         * 组合
         */

        group = new Group();

        // add controls
        group.getChildren().addAll(controls);
    }


    /**
     * Called from the startResizing handler on press, so it must run before any drag handler reads
     * the initial values.
     */
    void saveInitialPos(MouseEvent e) {
        initialX = x;
        initialY = y;
        initialWidth = width;
        initialHeight = height;


        // Node-local getX and getY: the drag handlers subtract them from later getX and getY
        // values, so both stay in the same coordinate space.
        initialMouseX = e.getX();
        initialMouseY = e.getY();

    }

    public void mouseDelta(double widthDelta, double heightDelta, MouseEvent e){
        deltaFunction(widthDelta, heightDelta, e);
    }


    public  void deltaFunction(double widthDelta, double heightDelta, MouseEvent e)
    {
        double xDelta = e.getX() - initialMouseX;
        double yDelta = e.getY() - initialMouseY;
    }


    /**
     * Returns a new handler on each call, so each rectangle gets its own instance; it sets the
     * flag and then takes the snapshot that later drags measure against.
     */
    public EventHandler startResizing() {

        return new EventHandler<MouseEvent>() {
            public void handle(MouseEvent e) {
                resizing = true;
                saveInitialPos(e);
            }
        };
    }

    public EventHandler doneResizing() {
        return new EventHandler<MouseEvent>() {
            public void handle(MouseEvent e) {
                resizing = false;
            }
        };
    }

    void resize(double widthDelta, double heightDelta,
                boolean updateX, boolean updateY, boolean widthOnly, boolean heightOnly) {
        // Example: initialWidth 320 with delta -50 gives 270, which is below 300, so the width
        // becomes 300.
        double newWidth = initialWidth + widthDelta < MIN_WIDTH ? MIN_WIDTH : initialWidth + widthDelta;
        // Same clamping as width, against MIN_HEIGHT.
        double newHeight = initialHeight + heightDelta < MIN_HEIGHT ? MIN_HEIGHT : initialHeight + heightDelta;
        if (updateX) {
            // Example for the west side: initialX 100, initialWidth 400, widthDelta -50 gives
            // newWidth 350 and x 100 + 400 - 350 = 150, so the right side stays at 500. If clamped
            // to 300, x becomes 200 and the right side still ends at 500.
            x = initialX + initialWidth - newWidth;
        }
        if (updateY) {
            y = initialY + initialHeight - newHeight;
        }
        width = newWidth;
        height = newHeight;
    }


    double getPrefWidth(double fitWidth) {
        return -1;
    }

    double getPrefHeight(double fitHeight) {
        return -1;
    }



}
