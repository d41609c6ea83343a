/*
 * Shows a borderless floating window, 24 pixels high, holding a toolbar of service entries, each a
 * status circle followed by a white name. The user drags the window by its toolbar. Hovering,
 * pressing or dragging turns the bar, its side image and the scene fill black, and leaving turns
 * them gray again. addItem registers each service name once in AppGlobalString.liveConnMap as a
 * circle plus a blink timeline, and grows a width counter that can widen the window. clean empties
 * the bar and that map. refreshNodeColor uses the shared AppGlobalString level data to make one
 * circle blink in a level colour or sit gray.
 */
package daltator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javafx.animation.Animation;
import javafx.animation.KeyFrame;
import javafx.animation.KeyValue;
import javafx.animation.Timeline;
import javafx.beans.property.BooleanProperty;
import javafx.beans.property.IntegerProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleIntegerProperty;
import javafx.event.EventHandler;
import javafx.scene.Group;
import javafx.scene.Scene;
import javafx.scene.control.Label;
import javafx.scene.control.ToolBar;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.HBox;
import javafx.scene.paint.Color;
import javafx.scene.shape.Circle;
import javafx.scene.text.Text;
import javafx.stage.Stage;
import javafx.stage.StageStyle;
import javafx.util.Duration;

public class ServiceBar {

    private ToolBar toolBar;
    private Stage stage;
    private Scene scene;
    /**
     * Starting window width; it is replaced by the entry width total once that total exceeds the
     * current scene width.
     */
    private int sceneWidth = 200;
    /**
     * Pointer offset inside the window at press time, so a drag keeps the same grab point under
     * the pointer.
     */
    private double initX;
    private double initY;
    private String styleBlack = "-fx-background-color:black";
    private String styleGray = "-fx-background-color:#8a8c8e";
    private Color colorBlack = Color.BLACK;
    private Color colorGray = Color.web("#8a8c8e");
    private ImageView imageView;
    /**
     * Gray and black versions of the image drawn at the left end of the bar, loaded through
     * ComponentsArray's class resources.
     */
    private Image imageg = new Image(ComponentsArray.class.getResourceAsStream("images/lineg.jpg"));
    private Image imageb = new Image(ComponentsArray.class.getResourceAsStream("images/lineb.jpg"));

    /**
     * Total width the entries need. Only values larger than the current scene width take effect,
     * so the window grows but never shrinks here. Example: the scene is 200 wide, clean sets 60,
     * and three addItem calls raise it to 240 > 200, so the stage and toolbar become 240 wide.
     */
    private IntegerProperty nodeWidth = new SimpleIntegerProperty(0) {
        @Override
        protected void invalidated() {
            if (nodeWidth.getValue() > scene.getWidth()) {
                sceneWidth = nodeWidth.getValue();
                stage.setWidth(sceneWidth);
                toolBar.setPrefWidth(sceneWidth);
            }
        }
    };
    /**
     * Setting this to true shows the stage and setting it to false hides it; the stage exists once
     * the constructor has run.
     */
    public BooleanProperty isShow = new SimpleBooleanProperty(false) {
        @Override
        protected void invalidated() {
            if (isShow.getValue()) {
                stage.show();
            } else {
                stage.hide();
            }
        }
    };

    public ServiceBar() {
        // addItem skips names already in this shared map, so it is emptied first or entries left
        // from earlier would never get circles on this bar.
        AppGlobalString.liveConnMap.clear();
        final HBox hBox = new HBox();
        hBox.setTranslateX(3);
        Group root = new Group();

        toolBar = new ToolBar();
        toolBar.setStyle(styleGray);
        toolBar.setId("toolbar");

        toolBar.setOnMouseClicked(clickedEvent());

        imageView = new ImageView();
        imageView.setImage(imageg);
        imageView.setTranslateY(1);
        hBox.getChildren().addAll(imageView, toolBar);
        root.getChildren().add(hBox);

        // Undecorated, so the mouse handlers below are the only way to move the window.
        this.stage = new Stage(StageStyle.UNDECORATED);
        this.scene = new Scene(root, sceneWidth, 24, Color.BLACK);
        toolBar.setPrefWidth(scene.getWidth());
        // The row's style follows the toolbar's, so each setStyle on the toolbar recolours the
        // whole row.
        hBox.styleProperty().bind(toolBar.styleProperty());
        scene.setFill(colorGray);
        toolBar.setOnMousePressed(new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent me) {
                initX = me.getScreenX() - stage.getX();
                initY = me.getScreenY() - stage.getY();
                imageView.setImage(imageb);
                toolBar.setStyle(styleBlack);
                scene.setFill(colorBlack);
            }
        });

        // Places the window so the grab point stays under the pointer. Example: a press at screen
        // x 500 with the stage at x 450 stores initX 50, and dragging to x 620 moves the stage to
        // 570.
        toolBar.setOnMouseDragged(new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent me) {
                stage.setX(me.getScreenX() - initX);
                stage.setY(me.getScreenY() - initY);
                imageView.setImage(imageb);
                toolBar.setStyle(styleBlack);
                scene.setFill(colorBlack);
            }
        });
        toolBar.setOnMouseEntered(new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent me) {
                imageView.setImage(imageb);
                toolBar.setStyle(styleBlack);
                scene.setFill(colorBlack);
            }
        });
        toolBar.setOnMouseExited(new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent me) {
                imageView.setImage(imageg);
                toolBar.setStyle(styleGray);
                scene.setFill(colorGray);
            }
        });

        stage.setScene(scene);
    }
    /**
     * Gray given to circles whose highest level is not 6.
     */
    Color trColor = Color.web("#BBBBBB");

    public void refreshNodeColor() {
        // The current service leads to its settings map, whose "database" value is the key used in
        // liveConnMap. If that settings map or the level list is missing or empty, nothing
        // changes.
        String mapKey = (String) AppGlobalString.currentConnectMap.get("service");
        Map<String, Object> map = (Map<String, Object>) AppGlobalString.connectServiceMap.get(mapKey);
        if (map != null) {
            String database = map.get("database").toString();
            if (AppGlobalString.levelNumList.size() > 0) {
                // Sorts the shared list in place in descending order, so index 0 is the highest
                // level. That level's entry in levelNumMap holds the colour string at position 1.
                Collections.sort(AppGlobalString.levelNumList, Collections.reverseOrder());
                int levelIndex = (Integer) AppGlobalString.levelNumList.get(0);
                List array = (List) AppGlobalString.levelNumMap.get(levelIndex);
                String color = array.get(1).toString();

                // No circle is registered under the database name, so nothing is recoloured.
                List list = (List) AppGlobalString.liveConnMap.get(database);

                if (list != null) {
                    Circle circle = (Circle) list.get(0);
                    Timeline timeline = (Timeline) list.get(1);
                    // Only level 6 gets the level colour and blinks. Every other level turns the
                    // circle gray and stops the blink, with the circle fully shown again.
                    if (levelIndex != 6) {
                        circle.setFill(trColor);
                        timeline.stop();
                        circle.setOpacity(1);
                    } else {
                        circle.setFill(Utils.StringToColor(color));
                        timeline.play();
                    }
                }

            }
        }
    }

    /**
     * Resets the width counter to a 60 px base and forgets the entries, so addItem can rebuild
     * the bar.
     */
    public void clean() {
        toolBar.getItems().clear();
        AppGlobalString.liveConnMap.clear();
        nodeWidth.setValue(60);
    }

    public void addItem(String serviceName) {
        // Only the first call for a name builds an entry; repeated names are ignored.
        if (AppGlobalString.liveConnMap.get(serviceName) == null) {
            // holds the status circle and its blink animation
            List listNode = new ArrayList();
            HBox labHBox = new HBox();
            labHBox.setSpacing(2);
            labHBox.setTranslateX(1);

            // A radius-8 circle, starting green until refreshNodeColor recolours it.
            Circle circle1 = new Circle(8, 8, 8);
            circle1.setId(serviceName);
            circle1.setFill(Color.GREEN);
            listNode.add(circle1);

            Timeline timeline = new Timeline();

            // Fades the circle's opacity to 0 over 500 ms and repeats without end. Nothing starts
            // it here; refreshNodeColor plays and stops it.
            timeline.setCycleCount(Animation.INDEFINITE);
            KeyValue kv = new KeyValue(circle1.opacityProperty(), 0);
            KeyFrame kf = new KeyFrame(Duration.millis(500), kv);
            timeline.getKeyFrames().add(kf);
            listNode.add(timeline);

            Text lab = new Text();
            lab.setText(serviceName.concat(" "));
            lab.setFill(Color.WHITE);
            lab.setOnMouseClicked(clickedEvent());

            labHBox.getChildren().addAll(circle1, lab);

            toolBar.getItems().add(labHBox);//add an item

            // Each entry counts 60 px, which may widen the window through nodeWidth.
            nodeWidth.setValue(nodeWidth.getValue() + 60);

            AppGlobalString.liveConnMap.put(serviceName, listNode);
        }
    }

    /**
     * One handler shared by the toolbar and the entry labels; only a ToolBar source has an effect,
     * bringing the window to the front.
     */
    public EventHandler clickedEvent() {
        return new EventHandler<MouseEvent>() {

            @Override
            public void handle(MouseEvent t) {
                if (t.getSource() instanceof ToolBar) {
                    stage.toFront();
                } else if (t.getSource() instanceof Label) {
                }
            }
        };

    }

}
