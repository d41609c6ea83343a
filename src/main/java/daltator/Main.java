/*
 * Builds a screen-sized JavaFX dashboard of database monitoring panels and keeps it fed with data.
 * start calls getScene, which resets shared state in AppGlobalString, builds six panels and
 * sixteen SVxBar gauges through createCustomPane, and binds their scale and position to the global
 * width and height so the layout follows window resizes. getScene then starts one data gateway
 * thread per configured account in getAlwaysData and calls RefreshPaneData.startThread. Each
 * incoming batch goes through refreshPanelData, which replaces the static data map and writes
 * values into panel controls found by fixed index. The set* builders must therefore run before any
 * refresh, and the order in which they add controls fixes those indexes.
 */
package daltator;

import static javafx.beans.binding.Bindings.concat;
import static javafx.beans.binding.Bindings.format;
import static javafx.beans.binding.Bindings.when;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.animation.Timeline;
import javafx.application.Application;
import javafx.beans.property.BooleanProperty;
import javafx.beans.property.DoubleProperty;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleDoubleProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.embed.swing.JFXPanel;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Group;
import javafx.scene.Scene;
import javafx.scene.image.Image;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;
import javafx.scene.text.Text;
import javafx.scene.text.TextAlignment;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;

import javax.swing.JPanel;

import daltator.smackOperating.DataGateway;
import daltator.smackOperating.ReadSmackServiceFile;

/**
 * JavaFX entry class. Almost all of its state is static, so the set* builders and refresh*
 * updaters can be called without an instance; the instance is only needed for start, getScene and
 * the layout work.
 */
public class Main extends Application {

    /**
     * Middle section of the dashboard (physical-read gauge over a row of five columns), built in
     * createCustomPane and inserted as the fourth column of the main row in getScene.
     */
    private VBox zhbox; 
    private Timeline timer;  
    /**
     * Public shared flag that starts false.
     */
    public static BooleanProperty issetlogin = new SimpleBooleanProperty(false);
    private static ObjectProperty font = new SimpleObjectProperty(new Font(11));

    /**
     * Created in getScene and also published through AppGlobalString.popSingleMenu before the
     * panels are built.
     */
    private PopupMenu popSingleMenu;
    /**
     * Latest metric batch, keyed by the property-name strings held in AppGlobalString.
     * refreshPanelData clears and refills it on each batch; the refresh* methods read it and use
     * "0" for any missing key.
     */
    public static Map data = new HashMap();

    /**
     * Panels are assigned in loadCustomParent, filled by the matching set* method, and read back
     * by index in the refresh* methods.
     */
    private static Panel sessionPanel;
    private static Panel hostPanel;
    private static Panel serverProcessesPanel;

    private static Panel sgaPanel;
    private static Panel backgroundPanel;
    private static Panel diskPanel;
    /**
     * Gauges created in loadCustomParent and placed by createCustomPane and getScene;
     * refreshSessions sets xbar10 and xbar01, and refreshServerProcess sets all the others.
     */
    private static SVxBar xbar10;
    private static SVxBar xbar01;
    private static SVxBar xbar12;
    private static SVxBar xbar21;
    private static SVxBar xbar22;
    private static SVxBar xbar23;
    private static SVxBar xbar24;
    private static SVxBar xbar31;
    private static SVxBar xbar32;
    private static SVxBar xbar33;
    private static SVxBar xbar41;
    private static SVxBar xbar42;
    private static SVxBar xbar43;
    private static SVxBar xbar45;
    private static SVxBar xbar54;
    private static SVxBar xbar50;
    private static double mainWidth = 1024;
    /**
     * Set in getScene to the full screen height in pixels.
     */
    private static double mainHeight = 0;
    /**
     * Horizontal offset subtracted from the width scale in the toolVBox translateX binding.
     * getScene starts it at 0.98, and the width listener moves it between 0.98, 1.0, 1.02 and
     * 1.04.
     */
    private static DoubleProperty index = new SimpleDoubleProperty(0);
    /**
     * Vertical counterpart of index for the translateY binding: 1.0 normally, 0.97 when the scene
     * height drops below 600.
     */
    private static DoubleProperty indexHeight = new SimpleDoubleProperty(0);

    /**
     * launch makes JavaFX create an instance of this class and call start on the JavaFX
     * application thread.
     */
    public static void main(String[] args) {
        launch(args);
    }

    /**
     * Replaces every static panel and gauge reference with a new component from ComponentsArray.
     * It must run before setSessions, setHost and the other builders, because they add controls to
     * these objects; calling it again drops the references to anything built earlier.
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public static void loadCustomParent() {
        sessionPanel = ComponentsArray.sessionPanel();
        hostPanel = ComponentsArray.hostPanel();
        serverProcessesPanel = ComponentsArray.serverProcessesPanel();
        sgaPanel = ComponentsArray.sgaPanel();
        backgroundPanel = ComponentsArray.backgroundPanel();
        diskPanel = ComponentsArray.diskPanel();

        xbar10 = ComponentsArray.xbar10();

        xbar01 = ComponentsArray.xbar01();

        xbar12 = ComponentsArray.xbar12();

        xbar21 = ComponentsArray.xbar21();

        xbar22 = ComponentsArray.xbar22();

        xbar23 = ComponentsArray.xbar23();

        xbar24 = ComponentsArray.xbar24();

        xbar31 = ComponentsArray.xbar31();

        xbar32 = ComponentsArray.xbar32();

        xbar33 = ComponentsArray.xbar33();

        xbar41 = ComponentsArray.xbar41();

        xbar42 = ComponentsArray.xbar42();

        xbar43 = ComponentsArray.xbar43();

        xbar45 = ComponentsArray.xbar45();

        xbar54 = ComponentsArray.xbar54();

        xbar50 = ComponentsArray.xbar50();
    }

    /**
     * Creates the components, fills the six panels, then lays out the middle section: a title, the
     * physical-read gauge, and a row with a gauge column, the SGA panel, a gauge column, the
     * background-process panel and a final gauge column. Because loadCustomParent runs first, each
     * call builds a fresh set of panels.
     */
    public void createCustomPane() {
        loadCustomParent();
        setSessions();
        setHost();
        setServerProcesses();
        setSGA();
        setBackgroundProcesses();
        setDisk();
        zhbox = new VBox();
        zhbox.setAlignment(Pos.TOP_CENTER);
        zhbox.setTranslateX(0);
        zhbox.setSpacing(10);
        VBox physicalBox = new VBox();
        physicalBox.setAlignment(Pos.BASELINE_CENTER);
        // The title is bound to a string property in AppGlobalString, so its text follows any
        // later change to that property.
        CustomText text = new CustomText(); // 物理读/秒
        text.setTranslateY(10);
        text.title.bind(AppGlobalString.zhphysicalreads);
        // physicalBox holds only xbar50, which refreshServerProcess later sets from the
        // physical-reads rate.
        physicalBox.getChildren().add(xbar50);
        // Row of five columns with no gap between them; each column VBox is shifted 50 px down by
        // translateY.
        HBox hbox = new HBox();
        hbox.setSpacing(0);
        VBox vbox = new VBox();
        vbox.setTranslateX(0);
        vbox.setTranslateY(50);
        vbox.setAlignment(Pos.TOP_CENTER);
        vbox.setSpacing(5);
        CustomText vTxt = new CustomText(); // 逻辑读/秒
        vTxt.setTranslateY(10);
        vTxt.setTranslateY(90);
        vTxt.title.bind(AppGlobalString.zhlogicalreads);
        // Empty Text nodes filled with the scene background colour rgb(22, 22, 22) act as
        // invisible spacers between gauges. Each one adds a row plus the VBox spacing of 5, so
        // adding or removing one shifts every gauge below it.
        Text colorTxt = new Text();
        colorTxt.setFill(Color.rgb(22, 22, 22));
        Text colorTxt1 = new Text();
        colorTxt1.setFill(Color.rgb(22, 22, 22));
        // First column: label, then xbar12, xbar21, xbar22, xbar23 and xbar24, separated by two,
        // two, one and one spacers.
        vbox.getChildren().addAll(vTxt, xbar12, colorTxt, colorTxt1);

        colorTxt = new Text();
        colorTxt.setFill(Color.rgb(22, 22, 22));
        colorTxt1 = new Text();
        colorTxt1.setFill(Color.rgb(22, 22, 22));
        vbox.getChildren().addAll(xbar21, colorTxt, colorTxt1);

        colorTxt = new Text();
        colorTxt.setFill(Color.rgb(22, 22, 22));
        vbox.getChildren().addAll(xbar22, colorTxt);
        colorTxt = new Text();
        colorTxt.setFill(Color.rgb(22, 22, 22));
        vbox.getChildren().addAll(xbar23, colorTxt, xbar24);
        hbox.getChildren().add(vbox);

        // Second column holds only the SGA panel, which setSGA has already filled.
        vbox = new VBox();
        vbox.setTranslateX(0);
        vbox.setTranslateY(50);
        vbox.setSpacing(20);
        vbox.getChildren().add(sgaPanel);

        hbox.getChildren().add(vbox);

        // Third column: xbar31, two spacers, xbar32, one spacer, then xbar33.
        vbox = new VBox();
        vbox.setTranslateX(0);
        vbox.setTranslateY(50);
        vbox.setSpacing(5);

        colorTxt = new Text();
        colorTxt.setFill(Color.rgb(22, 22, 22));
        vbox.getChildren().addAll(xbar31, colorTxt);

        colorTxt = new Text();
        colorTxt.setFill(Color.rgb(22, 22, 22));
        vbox.getChildren().add(colorTxt);

        colorTxt = new Text();
        colorTxt.setFill(Color.rgb(22, 22, 22));
        vbox.getChildren().addAll(xbar32, colorTxt);
        colorTxt = new Text();
        colorTxt.setFill(Color.rgb(22, 22, 22));
        vbox.getChildren().addAll(colorTxt, xbar33);

        hbox.getChildren().add(vbox);

        // Fourth column holds the background-process panel filled by setBackgroundProcesses.
        vbox = new VBox();
        vbox.setTranslateX(0);
        vbox.setTranslateY(50);
        vbox.setSpacing(20);
        vbox.getChildren().add(backgroundPanel);
        hbox.getChildren().add(vbox);

        // Fifth column: xbar41, xbar42 and xbar43, each followed by two spacers, then xbar45, two
        // spacers and xbar54 at the bottom.
        vbox = new VBox();
        vbox.setTranslateX(0);
        vbox.setTranslateY(50);
        vbox.setAlignment(Pos.TOP_CENTER);
        vbox.setSpacing(5);

        colorTxt = new Text();
        colorTxt.setFill(Color.rgb(22, 22, 22));
        colorTxt1 = new Text();
        colorTxt1.setFill(Color.rgb(22, 22, 22));
        vbox.getChildren().addAll(xbar41, colorTxt, colorTxt1);

        colorTxt = new Text();
        colorTxt.setFill(Color.rgb(22, 22, 22));
        colorTxt1 = new Text();
        colorTxt1.setFill(Color.rgb(22, 22, 22));

        vbox.getChildren().addAll(xbar42, colorTxt, colorTxt1);
        colorTxt = new Text();
        colorTxt.setFill(Color.rgb(22, 22, 22));
        colorTxt1 = new Text();
        colorTxt1.setFill(Color.rgb(22, 22, 22));

        vbox.getChildren().addAll(xbar43, colorTxt, colorTxt1);
        colorTxt = new Text();
        colorTxt.setFill(Color.rgb(22, 22, 22));
        colorTxt1 = new Text();
        colorTxt1.setFill(Color.rgb(22, 22, 22));

        vbox.getChildren().addAll(xbar45, colorTxt, colorTxt1, xbar54);

        hbox.getChildren().add(vbox);
        // Stacks the title, the physical-read gauge and the five-column row from top to bottom.
        zhbox.getChildren().addAll(text, physicalBox, hbox);

    }

    /**
     * Wraps the scene in a JFXPanel inside a plain JPanel so it can be embedded in Swing. Each
     * call goes through getScene, which rebuilds every panel and starts another set of gateway
     * threads, so using this together with start runs two of everything.
     */
    public JPanel javafxIntoSwing() {
        JPanel jpanel = new JPanel();
        JFXPanel panel = new JFXPanel();
        panel.setScene(getScene());
        jpanel.add(panel);
        return jpanel;
    }

    /**
     * Builds the whole UI and starts the background work in a fixed order: reset the globals,
     * build the panels, fetch the remote settings, start the refresh thread, size everything from
     * the screen, create the Scene and its resize listeners, assemble the layout, start the
     * gateways, then read the profile. An Exception is logged and an Error is dropped; either way
     * the method returns whatever scene holds at that point.
     */
    public Scene getScene() {
        Scene scene = null;
        try {
            try {
                // New ServiceBar and CallOfbiz objects replace the global ones, and propertyMap is
                // cleared, so nothing from an earlier build carries over.
                AppGlobalString.bar = new ServiceBar();

                AppGlobalString.call = new CallOfbiz();
                AppGlobalString.propertyMap.clear();

                // The single popup menu is created and made global before createCustomPane builds
                // the controls.
                popSingleMenu = new PopupMenu("Single");
                AppGlobalString.popSingleMenu = popSingleMenu;

                createCustomPane();
               
                // Runs before getAlwaysData, which later in this method reads the service user,
                // password, port, sender and server name from AppGlobalString.
                ReadSmackServiceFile.getRemoteIniFile();
                RefreshPaneData.startThread();
                Group root = new Group();

                // These are one-time copies (getValue), not bindings, taken from the value width
                // holds at this point; the screen width is only stored into width a few lines
                // later. For example, with width 1024: panelWidth 128, panelWidth1 about 113.8,
                // panelWidth2 about 146.3.
                AppGlobalString.panelWidth.setValue((AppGlobalString.width).divide(8).getValue());
                AppGlobalString.panelWidth1.setValue((AppGlobalString.width).divide(9).getValue());
                AppGlobalString.panelWidth2.setValue((AppGlobalString.width).divide(7).getValue());

                // Gaps between panels, again copied once: with width 1024 they are about 68.3,
                // 102.4 and 60.2.
                AppGlobalString.panelInterval.setValue((AppGlobalString.width).divide(15).getValue());
                AppGlobalString.panelInterval1.setValue((AppGlobalString.width).divide(10).getValue());
                AppGlobalString.panelInterval2.setValue((AppGlobalString.width).divide(17).getValue());

                // Derived panel widths: SGA is panelWidth + 25, disk is panelWidth2 + 20 and
                // background is panelWidth1 + 5. With width 1024 they are 153, about 166.3 and
                // about 118.8.
                AppGlobalString.sgaPanelWidth.setValue((AppGlobalString.panelWidth.add(25)).getValue());
                AppGlobalString.diskPanelWidth.setValue(AppGlobalString.panelWidth2.add(20).getValue());
                AppGlobalString.backgroundPanelWidth.setValue(AppGlobalString.panelWidth1.add(5).getValue());

                // Screen size in pixels from the AWT Toolkit. For a 1920x1080 screen this gives
                // screenWidth 1920, screenHeight 1045, width 1920 and height 1030; width and
                // height then drive every scale binding below.
                double height = getHeight();
                double width = getWidth();
                AppGlobalString.screenWidth.setValue(width);
                AppGlobalString.screenHeight.setValue(height - 35);

                AppGlobalString.width.setValue(width);
                AppGlobalString.height.setValue(height - 50);
                mainHeight = height;

                // Initial offsets for a window as wide as the screen: 0.98 matches the width
                // listener's value for that case, and 1.0 matches its value for heights of 600 or
                // more.
                index.setValue(0.98);
                indexHeight.setValue(1.0);
                // The scene fill is the same rgb(22, 22, 22) used by the spacer Text nodes, which
                // is what hides them.
                scene = new Scene(root, AppGlobalString.width.getValue(), AppGlobalString.height.getValue(),
                        Color.rgb(22, 22, 22));

                // Published globally before the stylesheet is added and the listeners and content
                // are attached.
                AppGlobalString.scene = scene;

                // The stylesheet is resolved relative to the daltator package. A missing file
                // throws here after the Scene already exists, so the catch below returns that
                // Scene without listeners or content.
                scene.getStylesheets().add(Main.class.getResource("stylesheet.css").toExternalForm());

                // Picks the horizontal offset from the new width. Only widths below screenWidth
                // enter the first branch: 1170 to 1200 (exclusive) gives 1.02, below 1170 gives
                // 1.04, and above 1200 gives 1.0. Exactly 1170 or 1200 leaves index unchanged. A
                // width equal to or above screenWidth resets it to 0.98. For example, 1100 gives
                // 1.04.
                scene.widthProperty().addListener(new ChangeListener() {
                    public void changed(ObservableValue observable, Object oldValue, Object newValue) {
                        // The new value is a Number; it is turned into a double by parsing its
                        // string form.
                        double newWidth = Double.parseDouble(newValue.toString());
                        if (newWidth != AppGlobalString.screenWidth.getValue()
                                && !(newWidth > AppGlobalString.screenWidth.getValue())) {
                            if (newWidth < 1200 && newWidth > 1170) {
                                index.setValue(1.02);
                            } else if (newWidth < 1170) {
                                index.setValue(1.04);
                            } else if (newWidth > 1200 && newWidth < AppGlobalString.screenWidth.getValue()) {
                                index.setValue(1.0);
                            }

                        } else {
                            index.setValue(0.98);
                        }
                        // Storing the width last means the bindings on toolVBox recompute with the
                        // index chosen above already in place.
                        AppGlobalString.width.setValue(newWidth);
                       
                    }
                });

                // Heights below 600 give indexHeight 0.97 and all others 1.0. The new height is
                // then stored into AppGlobalString.height, which drives toolVBox's vertical scale
                // and offset.
                scene.heightProperty().addListener(new ChangeListener() {

                    public void changed(ObservableValue observable, Object oldValue, Object newValue) {
                        double newHeight = Double.parseDouble(newValue.toString());
                        if(newHeight<600){
                            indexHeight.setValue(0.97);
                        }else{
                            indexHeight.setValue(1.0);
                        }
                        AppGlobalString.height.setValue(newHeight);
                        
                    }
                });

                // Main row of the dashboard: sessions/host, network, server processes, the middle
                // section, then disk.
                HBox hbox = new HBox();

                VBox toolVBox = new VBox();

                toolVBox.setSpacing(2);
                hbox.setId("winmain");
                // Visibility follows winmainVisible, so the whole panel can be hidden without
                // being removed from the scene.
                toolVBox.visibleProperty().bind(AppGlobalString.winmainVisible);
                // Uses 1024x768 as the reference size. The scale is width/1024 and the shift is
                // (scale - index)/2 * 1024. At width 1920 with index 0.98: (1.875 - 0.98)/2 * 1024
                // = about 458 px. At width 1100 with index 1.04: (1.0742 - 1.04)/2 * 1024 = about
                // 17.5 px.
                toolVBox.translateXProperty().bind(
                        (AppGlobalString.width.divide(1024).subtract(index)).divide(2).multiply(1024));
                // Same rule vertically on a 768 base: at height 1030 with indexHeight 1.0, (1.3411
                // - 1.0)/2 * 768 = about 131 px.
                toolVBox.translateYProperty().bind(
                        (AppGlobalString.height.divide(768).subtract(indexHeight)).divide(2).multiply(768));
                // Scaling follows the scene size continuously, so the whole dashboard stretches
                // with the window rather than reflowing.
                toolVBox.scaleXProperty().bind((AppGlobalString.width).divide(1024));
                toolVBox.scaleYProperty().bind((AppGlobalString.height).divide(768));
                toolVBox.setPadding(new Insets(2, 40, 30, 40));
                hbox.setSpacing(0);
                // Pushes the main row 30 px down, below the toolbar and separator line added above
                // it.
                hbox.setTranslateY(30);
                // First column: session panel above the host (tablespace) panel, 20 px apart.
                VBox vb1 = new VBox();
                vb1.setTranslateX(0);
                vb1.setSpacing(20);
                vb1.getChildren().addAll(sessionPanel, hostPanel);
                hbox.getChildren().add(vb1);

                // Network column: a white "SQL*Net" label moved down 90 px, xbar10, two
                // background-coloured spacers, then xbar01.
                vb1 = new VBox();
                vb1.setAlignment(Pos.TOP_CENTER);
                vb1.setTranslateX(0);
                vb1.setSpacing(5);
                Text txt = new Text("SQL*Net");
                txt.setFill(Color.WHITE);
                txt.setTranslateY(90);
                vb1.getChildren().addAll(txt, xbar10);
                txt = new Text("");
                txt.setFill(Color.rgb(22, 22, 22));
                vb1.getChildren().add(txt);
                txt = new Text("");
                txt.setFill(Color.rgb(22, 22, 22));
                vb1.getChildren().addAll(txt, xbar01);
                hbox.getChildren().add(vb1);

                // Third column holds only the server-processes panel.
                vb1 = new VBox();
                vb1.setTranslateX(0);
                vb1.setSpacing(0);
                vb1.getChildren().add(serverProcessesPanel);

                hbox.getChildren().addAll(vb1);

                // The middle section built by createCustomPane becomes the fourth column, so
                // createCustomPane must have run before this point.
                hbox.getChildren().add(zhbox);
                // Last column holds the disk panel.
                vb1 = new VBox();
                vb1.setTranslateX(0);
                vb1.setSpacing(10);
                vb1.getChildren().add(diskPanel);
                hbox.getChildren().add(vb1);
                // Top to bottom: toolbar, separator line, then the main row.
                toolVBox.getChildren().addAll(ComponentsArray.toolBar(), ComponentsArray.addLine(), hbox);

                root.getChildren().add(toolVBox);

                // Gateways start only after the scene and all panels exist, so incoming data
                // always has controls to update.
                getAlwaysData();

                // Last step; if anything above throws, the profile is not read.
                IniFile.readProfile();
            } catch (Exception e) {
                // Only the exception message is logged, not the stack trace, and the scene created
                // so far is still returned.
                Logger.getLogger(Main.class.getName()).log(Level.SEVERE, "创建Scene组件异常：" + e.getMessage(), "");
            }
        } catch (Throwable e) {
        }
        // If a failure happens before the Scene constructor runs, this returns null, and start
        // then passes that value to setScene.
        return scene;
    }

    public String getTitle() {
        // Window title used by start.
        return "Oracle实时面板图";
    }

    /**
     * Builds the scene first, then stores the stage globally, sets the title and icon, and shows
     * the window. The icon is loaded from images/se_.gif relative to this class's package.
     */
    public void start(Stage primaryStage) throws IOException {
        Scene scene = getScene();
        AppGlobalString.primaryStage = primaryStage;
        primaryStage.setTitle(getTitle());
        Image image = new Image(this.getClass().getResourceAsStream("images/se_.gif"));

        primaryStage.getIcons().add(image);
        
        // Closing the window calls System.exit, which ends the whole JVM, including the gateway
        // threads started in getAlwaysData.
        primaryStage.setOnCloseRequest(new EventHandler<WindowEvent>() {
            public void handle(javafx.stage.WindowEvent event) {
                System.exit(0);

            }
        });
        primaryStage.setScene(scene);
        primaryStage.show();
    }

    /**
     * Expects list.get(0) to be a Map of metric values and list.get(1) to be a String[] of
     * tablespace names. It replaces the data map, updates the global flags and counter, then
     * refreshes sessions, server processes, SGA and host in that order. Any exception is printed
     * and logged, and the remaining refresh steps are skipped.
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public void refreshPanelData(List list) {
        try {

            // 每次重新刷新控件数据之前先清空之前的数据
            AppGlobalString.levelNumList.clear();
            AppGlobalString.levelNumMap.clear();
            
            // The counter is read before the data map is replaced.
            double realTimeCount = AppGlobalString.realTime.getValue();
            // Clear and putAll keep the same static map object, so code holding a reference to
            // data sees the new batch.
            data.clear();
            Map newPaneData = (Map) list.get(0); // 获取刷新界面控件需要的所有数据
            data.putAll(newPaneData);
            // A wrong element type throws ClassCastException here, after the data map has already
            // been replaced; none of the refresh steps then run.
            String tableSpace[] = (String[]) list.get(1); // 待查询的表空间名称

            AppGlobalString.queryTablespaces = tableSpace;
            // An empty batch leaves isDataFlag and realTime untouched, but the refresh steps below
            // still run and show "0" for every missing value.
            if (data.size() > 0) {
                // Once true, this stays true here; the isPopup properties of the tablespace and
                // disk texts are bound to it, so their popups turn on with the first non-empty
                // batch.
                AppGlobalString.isDataFlag.setValue(true); // 这个标示，只要是有数据就true！！！

                // realTime resets to 0 while loadPropertyMap is empty. Otherwise it counts up
                // by one per non-empty batch. A value of exactly 0.1 is left unchanged.
                if (AppGlobalString.loadPropertyMap.isEmpty()) {
                    AppGlobalString.realTime.setValue(0);
                } else if (realTimeCount != 0.1) {
                    // For example, a counter of 3 becomes 4 on the next non-empty batch while
                    // loadPropertyMap holds entries.
                    realTimeCount += 1;
                    AppGlobalString.realTime.setValue(realTimeCount);
                }

            }

            // The order matters: an exception in refreshSessions stops the server-process, SGA and
            // host updates for this batch.
            refreshSessions();
            refreshServerProcess();
            refreshSGA();
            refreshHost();
        } catch (Exception e) {
            System.out.println("异常：" + e.getMessage());
            Logger.getLogger(Main.class.getName()).log(Level.SEVERE, "刷新元素面板异常：" + e.getMessage(), "");
        }

    }

    /**
     * Starts one DataGateway per service account, each on its own new thread, using the server,
     * port and sender from AppGlobalString. An empty user array starts no threads. Each call
     * starts a new set of threads in addition to any already running.
     */
    public static void getAlwaysData() {
        try {
            // User and password arrays are paired by index. If the password array is shorter, the
            // loop throws partway through: gateways already started keep running, and the
            // remaining accounts are skipped; the exception is logged.
            List<String> userList = Arrays.asList((String[]) AppGlobalString.smackServiceUser.getValue());
            List<String> pwdList = Arrays.asList((String[]) AppGlobalString.smackServicePassWord.getValue());
            // A non-numeric port throws here, so no gateway starts at all.
            int port = Integer.parseInt(AppGlobalString.smackServicePort.getValue());
            // Every gateway gets the same buffer (1) and delay (100) values.
            int buffer = 1;
            int delay = 100;
            String from = AppGlobalString.smackServiceFrom.getValue();
            String server = AppGlobalString.smackServiceName.getValue();

            // 每个账号启动一个数据网关线程
            for (int i = 0; i < userList.size(); i++) {
                DataGateway gateway = new DataGateway(server, port, userList.get(i), pwdList.get(i), from, buffer,
                        delay);
                // The thread is started straight away and no reference to it is kept here, so this
                // class cannot stop it; closing the window ends it through System.exit.
                new Thread(gateway).start();
            }
        } catch (Exception e) {
            Logger.getLogger(Main.class.getName()).log(Level.SEVERE, "数据网关启动异常：" + e.getMessage(), e);
        }
    }

    /**
     * Updates the PGA rows and most of the gauges. The index 3 must match the position of pgaTable
     * among the controls added in setServerProcesses, so adding or removing a control before it
     * there changes the index needed here. A null result skips the whole update, including the
     * gauges.
     */
    public static void refreshServerProcess() throws Exception {
        TextTable control = (TextTable) serverProcessesPanel.getControlByIndex(3);// 专门针对PGA进行更新
        if (control == null) {
            return;
        }
        if (data != null ) {
            // A missing key shows "0" instead of the initial "N/A", so after the first refresh
            // "N/A" no longer appears in these rows.
            String pga_total = data.get(AppGlobalString.pga_total.getValue()) == null ? "0" : data.get(AppGlobalString.pga_total.getValue()).toString();
            control.Set(AppGlobalString.pga_total.getValue(),pga_total);
            String pga_used = data.get(AppGlobalString.pga_used.getValue()) == null ? "0" : data.get(AppGlobalString.pga_used.getValue()).toString();
            control.Set(AppGlobalString.pga_used.getValue(),pga_used);
            // The gauges take their values from rate properties in AppGlobalString, not from the
            // data map.
            xbar12.setValue(AppGlobalString.Logicalreadsrate.getValue());
            xbar21.setValue(AppGlobalString.Blockchangesrate.getValue());
            xbar22.setValue(AppGlobalString.Redobufferentriesrate.getValue());
            xbar23.setValue(AppGlobalString.Parserequestsrate.getValue());
            xbar24.setValue(AppGlobalString.SQLexecutionrate.getValue());
        
            xbar31.setValue(AppGlobalString.Physicalwritesrate.getValue());
            xbar32.setValue(AppGlobalString.FlashbackIOrate.getValue());
            xbar33.setValue(AppGlobalString.Redowritesrate.getValue());
        
            // The fifth column reuses the physical-write, flashback and redo-write rates of the
            // third column, and xbar45 and xbar54 both show the archiving rate.
            xbar41.setValue(AppGlobalString.Physicalwritesrate.getValue());
            xbar42.setValue(AppGlobalString.FlashbackIOrate.getValue());
            xbar43.setValue(AppGlobalString.Redowritesrate.getValue());
            xbar45.setValue(AppGlobalString.archivingrate.getValue());
            xbar54.setValue(AppGlobalString.archivingrate.getValue());
        
            // The top gauge of the middle section shows the physical-reads rate.
            xbar50.setValue(AppGlobalString.Physicalreadsrate.getValue());
        }
    }

    /**
     * Fills the SGA panel. The order of addControl, addLine and addEmptyTextControl calls fixes
     * the indexes that refreshSGA uses for the four tables (6, 14, 18 and 24), so any insertion or
     * removal here must be matched there.
     */
    public static void setSGA() {
        sgaPanel.addEmptyTextControl(1);
        CustomText text1 = new CustomText(); // 当前大小
        text1.title.bind(AppGlobalString.zhcurrentsize);
        sgaPanel.addControl(text1);
        CustomText total = new CustomText(); // 总大小
        total.setTranslateY(3);
        total.title.bind(AppGlobalString.totalsga);
        total.fill.setValue(Color.web("#00C001"));
        sgaPanel.addControl(total);
        sgaPanel.addLine();

        // The second argument of each AddKeyVal is the key that refreshSGA later passes to Set to
        // find the row; "N/A" is the value shown until the first refresh.
        TextTable bufferCacheTable = new TextTable(); // 内存使用情况 buffer_cache、recycle_pool、keep_pool
        bufferCacheTable.keyColor = Color.WHITE;
        bufferCacheTable.valColor = Color.GREY;
        bufferCacheTable.AddKeyVal(AppGlobalString.zhbuffercache, AppGlobalString.Buffer_cache.getValue(), "N/A", Color.web("#00C001"), true);
        bufferCacheTable.AddKeyVal(AppGlobalString.zhrecyclepool, AppGlobalString.Recycle_pool.getValue(), "N/A", Color.web("#00C001"), true);
        bufferCacheTable.AddKeyVal(AppGlobalString.zhkeeppool, AppGlobalString.Keep_pool.getValue(), "N/A", Color.web("#00C001"), true);
        sgaPanel.addControl(bufferCacheTable);
        sgaPanel.addEmptyTextControl(2);

        CustomText bufferCacheRate = new CustomText();
        bufferCacheRate.title.bind(AppGlobalString.zhbuffercacheratio);
        bufferCacheRate.font.setValue(new Font("KaiTi", 13));
        sgaPanel.addControl(bufferCacheRate);
        Bar bufferCacheBar = new Bar();
        bufferCacheBar.groupName.bind(AppGlobalString.zhbuffercacheratio);
        bufferCacheBar.title.setValue("");
        bufferCacheBar.propertyName.setValue(AppGlobalString.Buffer_cache_hit_rate.getValue());
        bufferCacheBar.width.setValue(140);
        bufferCacheBar.max.setValue("");
        // The bar's fill follows the hit-rate property, which is expected as a fraction from 0 to
        // 1.
        bufferCacheBar.percent.bind(AppGlobalString.Buffercachehitrate);
        bufferCacheBar.min.setValue("");
        // -1 means no value and shows "N/A". Otherwise the fraction is multiplied by 100 and
        // rounded to a whole number, so 0.934 shows as "93%".
        bufferCacheBar.val.bind(
                when(AppGlobalString.Buffercachehitrate.isEqualTo(-1)).then("N/A")
                .otherwise(format("%.0f", AppGlobalString.Buffercachehitrate.multiply(100))
                .concat("%")));
        // Unlike the session and tablespace bars, this bar's status is always GOOD, whatever the
        // hit rate.
        bufferCacheBar.status.bind(Utils.GOOD);
        sgaPanel.addControl(bufferCacheBar);
        sgaPanel.addLine();

        TextTable redoBufferTable = new TextTable(); // redo_buffer
        redoBufferTable.keyColor = Color.WHITE;
        redoBufferTable.valColor = Color.GREEN;
        redoBufferTable.AddKeyVal(AppGlobalString.zhredobuffer, AppGlobalString.redo_buffer.getValue(), "N/A", Color.web("#00C001"), true);
        sgaPanel.addControl(redoBufferTable);
        sgaPanel.addLine();

        TextTable sharedPoolTable = new TextTable(); // 共享池
        sharedPoolTable.keyColor = Color.WHITE;
        sharedPoolTable.valColor = Color.GREEN;
        sharedPoolTable.AddKeyVal(AppGlobalString.zhsharedpool, AppGlobalString.Shared_pool.getValue(), "N/A", Color.web("#00C001"), true);
        sgaPanel.addControl(sharedPoolTable);
        sgaPanel.addEmptyTextControl(2);

        CustomText used = new CustomText(); // 已用共享池百分比
        used.font.setValue(new Font("KaiTi", 13));
        used.title.bind(AppGlobalString.zhsharedpoolused);
        sgaPanel.addControl(used);
        Bar sharedPoolBar = new Bar();
        sharedPoolBar.groupName.bind(AppGlobalString.zhsharedpoolused);
        sharedPoolBar.title.setValue("");
        sharedPoolBar.propertyName.setValue(AppGlobalString.shared_pool_percent.getValue());
        sharedPoolBar.width.setValue(140);
        sharedPoolBar.max.setValue("");
        sharedPoolBar.percent.bind(AppGlobalString.sharedpoolpercent);
        sharedPoolBar.min.setValue("");
        // Same rule as the buffer cache bar: -1 shows "N/A", and 0.456 shows "46%".
        sharedPoolBar.val.bind(
                when(AppGlobalString.sharedpoolpercent.isEqualTo(-1)).then("N/A")
                .otherwise(format("%.0f", AppGlobalString.sharedpoolpercent.multiply(100))
                .concat("%")));
        sharedPoolBar.status.bind(Utils.GOOD);

        sgaPanel.addControl(sharedPoolBar);
        sgaPanel.addEmptyTextControl(1);

        TextTable javaPoolTable = new TextTable(); // java_pool和large_pool
        javaPoolTable.keyColor = Color.WHITE;
        javaPoolTable.valColor = Color.GREEN;
        javaPoolTable.AddKeyVal(AppGlobalString.zhjavapool, AppGlobalString.java_pool.getValue(), "N/A", Color.web("#00C001"), true);
        javaPoolTable.AddKeyVal(AppGlobalString.zhlargepool, AppGlobalString.large_pool.getValue(), "N/A", Color.web("#00C001"), true);
        sgaPanel.addControl(javaPoolTable);
        sgaPanel.addEmptyTextControl(1);

        CustomText autoMemoryText = new CustomText();
        // The label is the auto-memory text followed directly by the Automode value; it turns
        // green only when Automode is exactly "On" (case-sensitive) and is white otherwise.
        autoMemoryText.title.bind(AppGlobalString.zhautomemory.concat(AppGlobalString.Automode));
        autoMemoryText.fill.bind(
                when(AppGlobalString.Automode.isEqualTo("On"))
                .then(Color.web("#00C001")).otherwise(Color.WHITE));
        sgaPanel.addControl(autoMemoryText);

    }

    /**
     * Writes buffer cache, recycle pool, keep pool, redo buffer, shared pool, java pool and large
     * pool sizes into the four SGA tables by index. There is no null check here: if a control at
     * one of these indexes is missing or not a TextTable, the exception goes to refreshPanelData
     * and refreshHost is skipped.
     */
    public static void refreshSGA() throws Exception {
        TextTable control = (TextTable) sgaPanel.getControlByIndex(6); // 专门针对SGA进行更新
        // 数据库缓冲区缓存
        String value = data.get(AppGlobalString.Buffer_cache.getValue()) == null ? "0" : data.get(AppGlobalString.Buffer_cache.getValue()).toString();
        control.Set(AppGlobalString.Buffer_cache.getValue(), value);
        value = data.get(AppGlobalString.Recycle_pool.getValue()) == null ? "0" : data.get(AppGlobalString.Recycle_pool.getValue()).toString();
        control.Set(AppGlobalString.Recycle_pool.getValue(), value);
        value = data.get(AppGlobalString.Keep_pool.getValue()) == null ? "0" : data.get(AppGlobalString.Keep_pool.getValue()).toString();
        control.Set(AppGlobalString.Keep_pool.getValue(), value);

        // 其他SGA区域
        control = (TextTable) sgaPanel.getControlByIndex(14); // 专门针对SGA进行更新
        value = data.get(AppGlobalString.redo_buffer.getValue()) == null ? "0" : data.get(AppGlobalString.redo_buffer.getValue()).toString();
        control.Set(AppGlobalString.redo_buffer.getValue(), value);

        // 共享池
        control = (TextTable) sgaPanel.getControlByIndex(18); // 专门针对SGA进行更新
        value = data.get(AppGlobalString.Shared_pool.getValue()) == null ? "0" : data.get(AppGlobalString.Shared_pool.getValue()).toString();
        control.Set(AppGlobalString.Shared_pool.getValue(), value);

        // java_pool+large_pool
        control = (TextTable) sgaPanel.getControlByIndex(24); // 专门针对SGA进行更新
        value = data.get(AppGlobalString.java_pool.getValue()) == null ? "0" : data.get(AppGlobalString.java_pool.getValue()).toString();
        control.Set(AppGlobalString.java_pool.getValue(), value);
        value = data.get(AppGlobalString.large_pool.getValue()) == null ? "0" : data.get(AppGlobalString.large_pool.getValue()).toString();
        control.Set(AppGlobalString.large_pool.getValue(), value);

    }

    /**
     * Builds three tablespace cylinders, indexes 1 to 3, on the host panel. Each takes its name,
     * used fraction, total and free values from the matching numbered AppGlobalString properties.
     * Status is ERROR above 0.9, WARNING above 0.75 and GOOD otherwise: 0.80 gives WARNING, and
     * exactly 0.9 is still WARNING.
     */
    public static void setHost() {

        DiskCylinder tablespaceuserate1 = new DiskCylinder();
        tablespaceuserate1.groupName.bind(AppGlobalString.zhtablespaces);
        tablespaceuserate1.index.setValue(1);
        tablespaceuserate1.title.bind(AppGlobalString.tablespacename1); // 表空间(0)Name
        tablespaceuserate1.propertyName.setValue(AppGlobalString.tablespace_used_percent1.getValue());
        tablespaceuserate1.height.setValue(100);
        tablespaceuserate1.width.setValue(30);
        tablespaceuserate1.percent.bind(AppGlobalString.tablespaceusedpercent1); // 表空间(0)已用空间占比
        tablespaceuserate1.status.bind(
                when(AppGlobalString.tablespaceusedpercent1.greaterThan(0.9))
                .then(Utils.ERROR)
                .otherwise(when(AppGlobalString.tablespaceusedpercent1.greaterThan(0.75))
                .then(Utils.WARNING)
                .otherwise(Utils.GOOD)));

        CustomText usedper = new CustomText(); // 表空间(0)已用空间(%)
        // Popups for this text follow isDataFlag, so they only work after refreshPanelData has
        // seen a non-empty batch.
        usedper.isPopup.bind(AppGlobalString.isDataFlag);
        usedper.index.setValue(1);
        usedper.groupName.bind(AppGlobalString.zhtablespaces);
        usedper.extension.setValue("Used %");
        // Shows the used fraction as a percentage with one decimal: 0.8234 becomes "82.3%".
        usedper.title.bind(
                format("%.1f", AppGlobalString.tablespaceusedpercent1.multiply(100))
                .concat("%"));
        usedper.propertyName.setValue(AppGlobalString.tablespace_used_percent1.getValue());
        usedper.fill.setValue(Color.web("#00C001"));
        tablespaceuserate1.addText(usedper);

        CustomText size = new CustomText(); // 表空间(0)大小
        size.title.bind(AppGlobalString.zhsize);
        // symbol is switched off for the fixed labels (size, free) and left at its default for the
        // value texts.
        size.symbol.setValue(false);
        size.alignment.setValue(TextAlignment.LEFT);
        tablespaceuserate1.addText(size);

        CustomText tablespacetotal1 = new CustomText(); // 表空间(0)总空间(G)
        tablespacetotal1.title.bind(AppGlobalString.tablespacetotal1);
        tablespacetotal1.alignment.setValue(TextAlignment.LEFT);
        tablespaceuserate1.addText(tablespacetotal1);

        // One empty control separates the size pair from the free-space pair inside the cylinder.
        tablespaceuserate1.addEmptyTextControl(1);
        // 空余
        CustomText free = new CustomText(); // 表空间(0)空余
        free.title.bind(AppGlobalString.zhfree);
        free.symbol.setValue(false);
        free.alignment.setValue(TextAlignment.LEFT);
        tablespaceuserate1.addText(free);
        // 表空间(0)空闲空间(G)
        CustomText tablespacefree1 = new CustomText();
        tablespacefree1.isPopup.bind(AppGlobalString.isDataFlag);
        tablespacefree1.title.bind(AppGlobalString.tablespacefree1);
        tablespacefree1.index.setValue(1);
        tablespacefree1.titleName.bind(AppGlobalString.zhfree);
        tablespacefree1.groupName.bind(AppGlobalString.zhtablespaces);
        tablespacefree1.extension.setValue("");
        tablespacefree1.propertyName.setValue(AppGlobalString.tablespace_free1.getValue());
        tablespacefree1.fill.setValue(Color.web("#00C001"));
        tablespacefree1.alignment.setValue(TextAlignment.LEFT);
        tablespaceuserate1.addText(tablespacefree1);

        HBox cyliner1 = new HBox();
        cyliner1.getChildren().add(tablespaceuserate1);
        // The first cylinder gets an empty control above it; the first two are followed by a
        // separator line and the last is not.
        hostPanel.addEmptyTextControl(1);
        hostPanel.addControl(cyliner1);
        hostPanel.addLine();

        // /////////////////////////////////第二个/////////////////////////////////////////

        DiskCylinder tablespaceuserate2 = new DiskCylinder();
        tablespaceuserate2.groupName.bind(AppGlobalString.zhtablespaces);
        tablespaceuserate2.index.setValue(2);
        tablespaceuserate2.title.bind(AppGlobalString.tablespacename2); // 表空间(1)Name
        tablespaceuserate2.propertyName.setValue(AppGlobalString.tablespace_used_percent2.getValue());
        tablespaceuserate2.height.setValue(100);
        tablespaceuserate2.width.setValue(30);
        tablespaceuserate2.percent.bind(AppGlobalString.tablespaceusedpercent2); // 表空间(1)已用空间占比
        tablespaceuserate2.status.bind(
                when(AppGlobalString.tablespaceusedpercent2.greaterThan(0.9))
                .then(Utils.ERROR)
                .otherwise(when(AppGlobalString.tablespaceusedpercent2.greaterThan(0.75))
                .then(Utils.WARNING)
                .otherwise(Utils.GOOD)));

        CustomText usedper2 = new CustomText(); // 表空间(1)已用空间(%)
        usedper2.isPopup.bind(AppGlobalString.isDataFlag);
        usedper2.index.setValue(2);
        usedper2.groupName.bind(AppGlobalString.zhtablespaces);
        usedper2.extension.setValue("Used %");
        // For example, 0.912 shows as "91.2%", and the cylinder status is ERROR because it is
        // above 0.9.
        usedper2.title.bind(
                format("%.1f", AppGlobalString.tablespaceusedpercent2.multiply(100))
                .concat("%"));
        usedper2.propertyName.setValue(AppGlobalString.tablespace_used_percent2.getValue());
        usedper2.fill.setValue(Color.web("#00C001"));
        usedper2.alignment.setValue(TextAlignment.LEFT);
        tablespaceuserate2.addText(usedper2);

        CustomText size2 = new CustomText(); // 表空间(1)大小
        size2.title.bind(AppGlobalString.zhsize);
        size2.symbol.setValue(false);
        size2.alignment.setValue(TextAlignment.LEFT);
        tablespaceuserate2.addText(size2);

        CustomText tablespacetotal2 = new CustomText(); // 表空间(1)总空间(G)
        tablespacetotal2.title.bind(AppGlobalString.tablespacetotal2);
        tablespacetotal2.alignment.setValue(TextAlignment.LEFT);
        tablespaceuserate2.addText(tablespacetotal2);

        tablespaceuserate2.addEmptyTextControl(1);
        // 空余
        CustomText free2 = new CustomText(); // 表空间(1)空余
        free2.title.bind(AppGlobalString.zhfree);
        free2.symbol.setValue(false);
        free2.alignment.setValue(TextAlignment.LEFT);
        tablespaceuserate2.addText(free2);
        // 表空间(1)空闲空间(G)
        CustomText tablespacefree2 = new CustomText();
        tablespacefree2.isPopup.bind(AppGlobalString.isDataFlag);
        tablespacefree2.title.bind(AppGlobalString.tablespacefree2);
        tablespacefree2.index.setValue(2);
        tablespacefree2.groupName.bind(AppGlobalString.zhtablespaces);
        tablespacefree2.titleName.bind(AppGlobalString.zhfree);
        tablespacefree2.extension.setValue("");
        tablespacefree2.propertyName.setValue(AppGlobalString.tablespace_free2.getValue());
        tablespacefree2.fill.setValue(Color.web("#00C001"));
        tablespacefree2.alignment.setValue(TextAlignment.LEFT);
        tablespaceuserate2.addText(tablespacefree2);

        HBox cyliner2 = new HBox();
        cyliner2.getChildren().add(tablespaceuserate2);
        hostPanel.addControl(cyliner2);
        hostPanel.addLine();

        // ///////////////////////第3个///////////////////////////////////////////////

        DiskCylinder tablespaceuserate3 = new DiskCylinder();
        tablespaceuserate3.groupName.bind(AppGlobalString.zhtablespaces);
        tablespaceuserate3.index.setValue(3);
        tablespaceuserate3.title.bind(AppGlobalString.tablespacename3); // 表空间(2)Name
        tablespaceuserate3.propertyName.setValue(AppGlobalString.tablespace_used_percent3.getValue());
        tablespaceuserate3.height.setValue(100);
        tablespaceuserate3.width.setValue(30);
        tablespaceuserate3.percent.bind(AppGlobalString.tablespaceusedpercent3); // 表空间(2)已用空间占比
        tablespaceuserate3.status.bind(
                when(AppGlobalString.tablespaceusedpercent3.greaterThan(0.9))
                .then(Utils.ERROR)
                .otherwise(when(AppGlobalString.tablespaceusedpercent3.greaterThan(0.75))
                .then(Utils.WARNING)
                .otherwise(Utils.GOOD)));

        CustomText usedper3 = new CustomText(); // 表空间(2)已用空间(%)
        usedper3.isPopup.bind(AppGlobalString.isDataFlag);
        usedper3.index.setValue(3);
        usedper3.groupName.bind(AppGlobalString.zhtablespaces);
        usedper3.extension.setValue("Used %");
        usedper3.title.bind(
                format("%.1f", AppGlobalString.tablespaceusedpercent3.multiply(100))
                .concat("%"));
        usedper3.propertyName.setValue(AppGlobalString.tablespace_used_percent3.getValue());
        usedper3.fill.setValue(Color.web("#00C001"));
        usedper3.alignment.setValue(TextAlignment.LEFT);
        tablespaceuserate3.addText(usedper3);

        CustomText size3 = new CustomText(); // 表空间(2)大小
        size3.title.bind(AppGlobalString.zhsize);
        size3.symbol.setValue(false);
        size3.alignment.setValue(TextAlignment.LEFT);
        tablespaceuserate3.addText(size3);

        CustomText tablespacetotal3 = new CustomText(); // 表空间(2)总空间(G)
        tablespacetotal3.title.bind(AppGlobalString.tablespacetotal3);
        tablespacetotal3.alignment.setValue(TextAlignment.LEFT);
        tablespaceuserate3.addText(tablespacetotal3);

        tablespaceuserate3.addEmptyTextControl(1);
        // 空余
        CustomText free3 = new CustomText(); // 表空间(2)空余
        free3.title.bind(AppGlobalString.zhfree);
        free3.symbol.setValue(false);
        free3.alignment.setValue(TextAlignment.LEFT);
        tablespaceuserate3.addText(free3);
        // 表空间(2)空闲空间（G）
        CustomText tablespacefree3 = new CustomText();
        tablespacefree3.isPopup.bind(AppGlobalString.isDataFlag);
        tablespacefree3.title.bind(AppGlobalString.tablespacefree3);
        tablespacefree3.index.setValue(3);
        tablespacefree3.groupName.bind(AppGlobalString.zhtablespaces);
        tablespacefree3.titleName.bind(AppGlobalString.zhfree);
        tablespacefree3.extension.setValue("");
        tablespacefree3.propertyName.setValue(AppGlobalString.tablespace_free3.getValue());
        tablespacefree3.fill.setValue(Color.web("#00C001"));
        tablespacefree3.alignment.setValue(TextAlignment.LEFT);
        tablespaceuserate3.addText(tablespacefree3);
        HBox cyliner3 = new HBox();
        cyliner3.getChildren().add(tablespaceuserate3);
        hostPanel.addControl(cyliner3);
    }

    // 刷新会话面板的数据
    public static void refreshSessions() throws Exception {
        TextTable control = (TextTable) sessionPanel.getControlByIndex(1);// 专门针对会话控件进行更新
        if (control == null) {
            return;
        }
        if (data != null ) {
            // The shared info object is refreshed with the new data and its labels are updated
            // before the table rows are set.
            OracleInfo.Refresh(data);
            OracleInfo.RefreshLabels();

            String mapValue = data.get(AppGlobalString.response_time.getValue()) == null ? "0"
                    : data.get(AppGlobalString.response_time.getValue()).toString();
            // The value must be a whole number; a string such as "12.5" makes parseInt throw, and
            // refreshPanelData then skips the remaining refresh steps for this batch.
            int responseTime = Integer.parseInt(mapValue);
            String value = "n/a";
            // Values above 10 are shown as they are, and anything up to 10 shows "<10": 8 and 10
            // both show "<10", while 11 shows "11". A missing key parses as 0, so it also shows
            // "<10".
            if (responseTime > 10) {
                value = responseTime + "";
            } else {
                value = "<10";
            }
            control.Set(AppGlobalString.response_time.getValue(), value);

            String total_users = data.get(AppGlobalString.total_users.getValue()) == null ? "0"
                    : data.get(AppGlobalString.total_users.getValue()).toString();
            control.Set(AppGlobalString.total_users.getValue(), total_users);

            String active_users = data.get(AppGlobalString.active_users.getValue()) == null ? "0"
                    : data.get(AppGlobalString.active_users.getValue()).toString();
            control.Set(AppGlobalString.active_users.getValue(), active_users);

            // xbar10 shows the send rate and xbar01 the receive rate, matching their places above
            // and below the spacers in the network column.
            xbar10.setValue(AppGlobalString.sendrate.getValue());
            xbar01.setValue(AppGlobalString.receivedrate.getValue());
        }

    }

    /**
     * Fills the session panel: one empty control, the three-row session table (at index 1, which
     * refreshSessions relies on), a separator, two empty controls, the active-session label and
     * its bar.
     */
    public static void setSessions() {
        sessionPanel.addEmptyTextControl(1);

        TextTable sessionTable = new TextTable();
        // 数据有“N/A”、有数字两种情况，刷新的时候动态更改
        sessionTable.valColor = Color.GREEN;
        sessionTable.keyColor = Color.WHITE;
        // The keys given here are the ones refreshSessions passes to Set; every row starts as
        // "N/A" until the first refresh.
        sessionTable.AddKeyVal(AppGlobalString.zhresponse, AppGlobalString.response_time.getValue(), "N/A",
                Color.web("#00C001"), true);
        sessionTable.AddKeyVal(AppGlobalString.zhtotalusers, AppGlobalString.total_users.getValue(), "N/A",
                Color.web("#00C001"), false);
        sessionTable.AddKeyVal(AppGlobalString.zhactiveusers, AppGlobalString.active_users.getValue(), "N/A",
                Color.web("#00C001"), true);
        sessionPanel.addControl(sessionTable);
        sessionPanel.addLine(); //第一个线隔开
        sessionPanel.addEmptyTextControl(2);
        CustomText text1 = new CustomText();
        text1.font.setValue(new Font("KaiTi", 13));
        text1.title.bind(AppGlobalString.zhactivesessions);
        sessionPanel.addControl(text1);

        Bar bar = new Bar(); // 活动会话%
        bar.groupName.bind(AppGlobalString.zhactivesessions);
        bar.title.setValue("");
        bar.propertyName.setValue(AppGlobalString.percent_active.getValue());
        bar.max.setValue("");
        bar.percent.bind(AppGlobalString.percentactive);
        bar.min.setValue("");
        // -1 shows "N/A"; otherwise the value is rounded to a whole percentage, so 0.72 shows
        // "72%".
        bar.val.bind(
                when(AppGlobalString.percentactive.isEqualTo(-1)).then("N/A")
                .otherwise(format("%.0f", AppGlobalString.percentactive.multiply(100))
                .concat("%")));
        // Thresholds are higher than for tablespaces: above 0.96 is ERROR and above 0.7 is
        // WARNING, so 0.72 is WARNING and 0.96 is still WARNING.
        bar.status.bind(
                when(AppGlobalString.percentactive.greaterThan(0.96))
                .then(Utils.ERROR)
                .otherwise(when(AppGlobalString.percentactive.greaterThan(0.7))
                .then(Utils.WARNING)
                .otherwise(Utils.GOOD)));
        sessionPanel.addControl(bar);
    }

    // 服务器进程面板：PGA 与各类服务器进程计数
    public static void setServerProcesses() {
        serverProcessesPanel.addEmptyTextControl(2);
        CustomText text = new CustomText();
        text.title.setValue("PGA");
        serverProcessesPanel.addControl(text);

        TextTable pgaTable = new TextTable();
        pgaTable.valColor = Color.GREEN;
        pgaTable.keyColor = Color.WHITE;
        pgaTable.groupName.setValue("PGA");
        pgaTable.AddKeyVal(AppGlobalString.zhtarget, AppGlobalString.pga_total.getValue(), "N/A", Color.web("#00C001"), true);
        pgaTable.AddKeyVal(AppGlobalString.zhused, AppGlobalString.pga_used.getValue(), "N/A", Color.web("#00C001"), true);
        serverProcessesPanel.addControl(pgaTable);

        serverProcessesPanel.addLine();

        serverProcessesPanel.addEmptyTextControl(1);
        // Each counter's text follows its AppGlobalString count property as a string; propertyName
        // carries that property's key.
        CounterEllipse dedicatedServers = new CounterEllipse();
        dedicatedServers.height.setValue(50);
        dedicatedServers.width.setValue(100);
        dedicatedServers.title.bind(AppGlobalString.zhdedicated);
        dedicatedServers.propertyName.setValue(AppGlobalString.Dedicated_servers.getValue());
        dedicatedServers.count.bind(AppGlobalString.Dedicatedservers.asString());
        serverProcessesPanel.addControl(dedicatedServers);
        serverProcessesPanel.addEmptyTextControl(2);

        CounterEllipse sharedServer = new CounterEllipse();
        sharedServer.height.setValue(50);
        sharedServer.width.setValue(100);
        sharedServer.title.bind(AppGlobalString.zhshared);
        sharedServer.propertyName.setValue(AppGlobalString.shared_servers.getValue());
        sharedServer.count.bind(AppGlobalString.sharedservers.asString());
        serverProcessesPanel.addControl(sharedServer);

        serverProcessesPanel.addEmptyTextControl(2);
        CounterEllipse Dispatcher = new CounterEllipse();
        Dispatcher.height.setValue(50);
        Dispatcher.width.setValue(100);
        Dispatcher.title.bind(AppGlobalString.zhdispatchers);
        Dispatcher.propertyName.setValue(AppGlobalString.Dispatcher_processes.getValue());
        Dispatcher.count.bind(AppGlobalString.Dispatcherprocesses.asString());
        serverProcessesPanel.addControl(Dispatcher);

        serverProcessesPanel.addEmptyTextControl(2);
        CounterEllipse ParallelQuery = new CounterEllipse();
        ParallelQuery.height.setValue(50);
        ParallelQuery.width.setValue(100);
        ParallelQuery.title.bind(AppGlobalString.zhparallelquery);
        ParallelQuery.propertyName.setValue(AppGlobalString.Parallel_query.getValue());
        ParallelQuery.count.bind(AppGlobalString.Parallelquery.asString());
        serverProcessesPanel.addControl(ParallelQuery);

        serverProcessesPanel.addEmptyTextControl(2);
        CounterEllipse Jobqueue = new CounterEllipse();
        Jobqueue.height.setValue(50);
        Jobqueue.width.setValue(100);
        Jobqueue.title.bind(AppGlobalString.zhjobqueue);
        Jobqueue.propertyName.setValue(AppGlobalString.job_queues.getValue());
        Jobqueue.count.bind(AppGlobalString.jobqueues.asString());
        serverProcessesPanel.addControl(Jobqueue);

        serverProcessesPanel.addEmptyTextControl(2);
        HBox hbox = new HBox();
        hbox.setSpacing(6);
        CustomText processT = new CustomText();
        processT.font.setValue(new Font("KaiTi", 12));
        processT.title.bind(AppGlobalString.zhtotal);
        processT.setTranslateX(30);
        hbox.getChildren().add(processT);
        CustomText processText = new CustomText();
        processText.setTranslateX(35);
        processText.font.setValue(new Font("KaiTi", 12));
        // The total is a live sum of the five counts: 20 dedicated, 0 shared, 1 dispatcher, 2
        // parallel and 4 job-queue processes show "27".
        processText.title
                .bind(AppGlobalString.Dedicatedservers
                        .add(AppGlobalString.sharedservers
                        .add(AppGlobalString.Dispatcherprocesses
                        .add(AppGlobalString.Parallelquery
                        .add(AppGlobalString.jobqueues))))
                        .asString());
        processText.fill.setValue(Color.web("#00C001"));
        hbox.getChildren().add(processText);
        serverProcessesPanel.addControl(hbox);

    }

    /**
     * Fills the background-process panel with four counters separated by empty controls. Each
     * counter shows a fixed prefix followed by its count, so a dbwrnum of 2 shows "DBWR2".
     */
    public static void setBackgroundProcesses() {
        backgroundPanel.addEmptyTextControl(4);
        CounterEllipse databaseWriteProcesses = new CounterEllipse();
        databaseWriteProcesses.height.set(50);
        databaseWriteProcesses.width.setValue(100);
        databaseWriteProcesses.title.bind(AppGlobalString.zhdatabasewriter);
        databaseWriteProcesses.propertyName.setValue(AppGlobalString.dbwr_num.getValue());
        // Bindings.concat builds a string that follows dbwrnum, so the text updates whenever that
        // property changes.
        databaseWriteProcesses.count.bind(concat("DBWR").concat(AppGlobalString.dbwrnum));
        backgroundPanel.addControl(databaseWriteProcesses);

        backgroundPanel.addEmptyTextControl(3);
        CounterEllipse recoverProcesses = new CounterEllipse();
        recoverProcesses.height.set(50);
        recoverProcesses.width.setValue(100);
        recoverProcesses.title.bind(AppGlobalString.zhrecoverywriter);
        recoverProcesses.propertyName.setValue(AppGlobalString.rvwr_num.getValue());
        recoverProcesses.count.bind(concat("RVWR").concat(AppGlobalString.rvwrnum));
        backgroundPanel.addControl(recoverProcesses);

        backgroundPanel.addEmptyTextControl(3);
        CounterEllipse redologWriteProcesses = new CounterEllipse();
        redologWriteProcesses.height.set(50);
        redologWriteProcesses.width.setValue(100);
        redologWriteProcesses.title.bind(AppGlobalString.zhredologwriter);
        redologWriteProcesses.propertyName.setValue(AppGlobalString.lgwr_num.getValue());
        redologWriteProcesses.count.bind(concat("LGWR").concat(AppGlobalString.lgwrnum));
        backgroundPanel.addControl(redologWriteProcesses);

        backgroundPanel.addEmptyTextControl(3);
        CounterEllipse archiverProcesses = new CounterEllipse();
        archiverProcesses.height.set(50);
        archiverProcesses.width.setValue(100);
        archiverProcesses.title.bind(AppGlobalString.zharchiver);
        archiverProcesses.propertyName.setValue(AppGlobalString.arch_num.getValue());
        archiverProcesses.count.bind(concat("ARCH").concat(AppGlobalString.archnum));
        backgroundPanel.addControl(archiverProcesses);

        backgroundPanel.addEmptyTextControl(2);
    }

    /**
     * Fills the disk panel with four cylinders in the disk-storage group, indexes 1 to 4: data
     * files, flashback recovery, redo logs and archive logs. The first three are each followed by
     * a separator line.
     */
    public static void setDisk() {
        DiskCylinder datafile = new DiskCylinder();
        datafile.groupName.bind(AppGlobalString.zhdiskstorage);
        datafile.index.setValue(1);
        datafile.title.bind(AppGlobalString.zhdatabasefiles);
        datafile.propertyName.setValue(AppGlobalString.pages_percent_used.getValue());
        datafile.height.setValue(100);
        datafile.width.setValue(30);
        datafile.percent.bind(AppGlobalString.pagespercentused);
        // A one-time copy of GOOD, not a binding, so the data-file cylinder never changes status.
        datafile.status.setValue(Utils.GOOD.getValue());

        CustomText fileText = new CustomText(); // 在线文件
        fileText.title.bind(AppGlobalString.zhonlinefiles);
        fileText.symbol.setValue(false);
        fileText.alignment.setValue(TextAlignment.LEFT);
        datafile.addText(fileText);
        CustomText onlineNum = new CustomText();
        onlineNum.title.bind(AppGlobalString.Onlinefiles);
        onlineNum.fill.setValue(Color.WHITE);
        onlineNum.alignment.setValue(TextAlignment.LEFT);
        datafile.addText(onlineNum);
        datafile.addEmptyTextControl(1);

        CustomText spaceTxt = new CustomText(); // 在线表空间
        spaceTxt.title.bind(AppGlobalString.zhonlinetablespaces);
        spaceTxt.symbol.setValue(false);
        spaceTxt.alignment.setValue(TextAlignment.LEFT);
        datafile.addText(spaceTxt);
        CustomText pages = new CustomText();
        pages.title.bind(AppGlobalString.Onlinetablespaces);
        pages.fill.setValue(Color.web("#00C001"));
        pages.alignment.setValue(TextAlignment.LEFT);

        datafile.addText(pages);
        datafile.addEmptyTextControl(1);
        // 已用
        CustomText pagesTxt = new CustomText();
        pagesTxt.title.bind(AppGlobalString.zhused);
        pagesTxt.symbol.setValue(false);
        pagesTxt.alignment.setValue(TextAlignment.LEFT);
        datafile.addText(pagesTxt);
        // Used-page count; like the other value texts it gets popups once isDataFlag turns true.
        CustomText pageuse = new CustomText(); // 数据文件中已用页
        pageuse.title.bind(AppGlobalString.pagesused);
        pageuse.isPopup.bind(AppGlobalString.isDataFlag);
        pageuse.groupName.bind(AppGlobalString.zhdiskstorage);
        pageuse.index.setValue(1);
        pageuse.titleName.bind(AppGlobalString.zhused);
        pageuse.propertyName.setValue(AppGlobalString.pages_used.getValue());
        pageuse.fill.setValue(Color.web("#00C001"));
        pageuse.alignment.setValue(TextAlignment.LEFT);
        datafile.addText(pageuse);

        // 已用比例
        CustomText usedPercent = new CustomText();
        usedPercent.title.bind(AppGlobalString.pagesused);
        usedPercent.isPopup.bind(AppGlobalString.isDataFlag);
        usedPercent.groupName.bind(AppGlobalString.zhdiskstorage);
        usedPercent.index.setValue(1);
        usedPercent.titleName.bind(AppGlobalString.zhused);
        usedPercent.extension.setValue("Used %");
        usedPercent.propertyName.setValue(AppGlobalString.pages_percent_used.getValue());
        usedPercent.fill.setValue(Color.web("#00C001"));
        usedPercent.alignment.setValue(TextAlignment.LEFT);
        // A second bind on the same property replaces the one made a few lines above, so this text
        // shows the percentage. -1 shows "N/A"; otherwise the default double string is used, so
        // 0.5 shows "50.0%".
        usedPercent.title.bind(
                when(AppGlobalString.pagespercentused.isEqualTo(-1)).then("N/A")
                .otherwise(AppGlobalString.pagespercentused.multiply(100)
                .asString().concat("%")));
        datafile.addText(usedPercent);

        VBox cyliner5 = new VBox();
        cyliner5.getChildren().add(datafile);

        diskPanel.addEmptyTextControl(1);
        diskPanel.addControl(cyliner5);
        diskPanel.addLine();

        DiskCylinder Flashback_rate = new DiskCylinder();
        Flashback_rate.groupName.bind(AppGlobalString.zhdiskstorage);
        Flashback_rate.index.setValue(2);
        Flashback_rate.title.bind(AppGlobalString.zhflashbackrecovery);
        Flashback_rate.propertyName.setValue(AppGlobalString.flash_percent_used.getValue());
        Flashback_rate.height.setValue(1000);
        Flashback_rate.width.setValue(30);
        Flashback_rate.percent.bind(AppGlobalString.flashpercentused);
        // Same thresholds as the tablespaces: above 0.9 is ERROR and above 0.75 is WARNING.
        Flashback_rate.status.bind(
                when(AppGlobalString.flashpercentused.greaterThan(0.9))
                .then(Utils.ERROR)
                .otherwise(when(AppGlobalString.flashpercentused.greaterThan(0.75))
                .then(Utils.WARNING)
                .otherwise(Utils.GOOD)));

        CustomText fileTxt1 = new CustomText(); // 大小
        fileTxt1.title.bind(AppGlobalString.zhsize);
        fileTxt1.symbol.setValue(false);
        fileTxt1.alignment.setValue(TextAlignment.LEFT);
        Flashback_rate.addText(fileTxt1);

        CustomText pagesText = new CustomText();
        pagesText.title.bind(AppGlobalString.flashpagesall);
        pagesText.fill.setValue(Color.WHITE);
        pagesText.alignment.setValue(TextAlignment.LEFT);

        Flashback_rate.addText(pagesText);

        Flashback_rate.addEmptyTextControl(1);

        // 已用
        CustomText pagesTxt1 = new CustomText();
        pagesTxt1.title.bind(AppGlobalString.zhused);

        pagesTxt1.symbol.setValue(false);
        pagesTxt1.alignment.setValue(TextAlignment.LEFT);
        Flashback_rate.addText(pagesTxt1);

        // 已用(M)
        CustomText pagesText1 = new CustomText();
        pagesText1.title.bind(AppGlobalString.flashused);
        pagesText1.isPopup.bind(AppGlobalString.isDataFlag);
        pagesText1.groupName.bind(AppGlobalString.zhdiskstorage);
        pagesText1.index.setValue(2);
        pagesText1.titleName.bind(AppGlobalString.zhused);
        pagesText1.propertyName.setValue(AppGlobalString.flash_used.getValue());
        pagesText1.fill.setValue(Color.web("#00C001"));
        pagesText1.alignment.setValue(TextAlignment.LEFT);
        Flashback_rate.addText(pagesText1);
        HBox cyliner6 = new HBox();
        cyliner6.getChildren().add(Flashback_rate);
        diskPanel.addControl(cyliner6);
        diskPanel.addLine();

        // redo
        DiskCylinder Redo_rate = new DiskCylinder();
        Redo_rate.groupName.bind(AppGlobalString.zhdiskstorage);
        Redo_rate.index.setValue(3);
        Redo_rate.title.bind(AppGlobalString.zhredologs);
        Redo_rate.propertyName.setValue(AppGlobalString.log_percent_active.getValue());
        Redo_rate.height.setValue(1000);
        Redo_rate.width.setValue(30);
        Redo_rate.percent.bind(AppGlobalString.logpercentactive);
        // The redo log warning threshold is lower: above 0.5 is already WARNING, so 0.6 is WARNING
        // here but would be GOOD for the flashback area.
        Redo_rate.status.bind(
                when(AppGlobalString.logpercentactive.greaterThan(0.9))
                .then(Utils.ERROR)
                .otherwise(when(AppGlobalString.logpercentactive.greaterThan(0.5))
                .then(Utils.WARNING)
                .otherwise(Utils.GOOD)));

        CustomText sizeText = new CustomText(); // 组
        sizeText.title.bind(AppGlobalString.zhgroups);
        sizeText.symbol.setValue(false);
        sizeText.alignment.setValue(TextAlignment.LEFT);
        Redo_rate.addText(sizeText);

        CustomText pagesText2 = new CustomText();
        pagesText2.title.bind(AppGlobalString.groupcount);
        pagesText2.fill.setValue(Color.WHITE);
        pagesText2.alignment.setValue(TextAlignment.LEFT);
        Redo_rate.addText(pagesText2);

        Redo_rate.addEmptyTextControl(1);
        CustomText pagesTxt2 = new CustomText();
        pagesTxt2.title.bind(AppGlobalString.zhsize);
        pagesTxt2.symbol.setValue(false);
        pagesTxt2.alignment.setValue(TextAlignment.LEFT);
        Redo_rate.addText(pagesTxt2);
        CustomText pagesText3 = new CustomText();
        pagesText3.title.bind(AppGlobalString.logaveragesize);
        pagesText3.fill.setValue(Color.WHITE);
        pagesText3.alignment.setValue(TextAlignment.LEFT);
        Redo_rate.addText(pagesText3);
        HBox cyliner7 = new HBox();
        cyliner7.getChildren().add(Redo_rate);
        diskPanel.addControl(cyliner7);
        diskPanel.addLine();

        DiskCylinder Archive_rate = new DiskCylinder();
        Archive_rate.groupName.bind(AppGlobalString.zhdiskstorage);
        Archive_rate.index.setValue(4);
        Archive_rate.title.bind(AppGlobalString.zharchivelog);
        Archive_rate.propertyName.setValue(AppGlobalString.percent_archive.getValue());
        Archive_rate.height.setValue(1000);
        Archive_rate.width.setValue(30);
        Archive_rate.percent.bind(AppGlobalString.percentarchive);
        // The archive cylinder's status is a fixed GOOD, like the data-file cylinder.
        Archive_rate.status.setValue(Utils.GOOD.getValue());

        CustomText destText = new CustomText();
        destText.title.bind(AppGlobalString.zhdestinations);
        destText.symbol.setValue(false);
        destText.alignment.setValue(TextAlignment.LEFT);
        Archive_rate.addText(destText);

        CustomText dest1Txt = new CustomText();
        dest1Txt.title.bind(AppGlobalString.archivecount);
        dest1Txt.fill.setValue(Color.web("#00C001"));
        dest1Txt.alignment.setValue(TextAlignment.LEFT);
        Archive_rate.addText(dest1Txt);

        Archive_rate.addEmptyTextControl(1);

        // 归档磁盘空间disk
        CustomText diskText = new CustomText();
        diskText.title.bind(AppGlobalString.zhdisks);
        diskText.symbol.setValue(false);
        diskText.alignment.setValue(TextAlignment.LEFT);
        Archive_rate.addText(diskText);

        CustomText diskTxt = new CustomText();

        diskTxt.title.bind(AppGlobalString.archivedisks);
        diskTxt.fill.setValue(Color.web("#00C001"));
        diskTxt.alignment.setValue(TextAlignment.LEFT);
        Archive_rate.addText(diskTxt);

        Archive_rate.addEmptyTextControl(1);
        // 总计
        CustomText totalText = new CustomText();
        totalText.title.bind(AppGlobalString.zhtotal);
        totalText.symbol.setValue(false);
        totalText.alignment.setValue(TextAlignment.LEFT);
        Archive_rate.addText(totalText);

        CustomText totalTxt = new CustomText();

        totalTxt.title.bind(AppGlobalString.totalarchive);
        totalTxt.fill.setValue(Color.WHITE);
        totalTxt.alignment.setValue(TextAlignment.LEFT);
        Archive_rate.addText(totalTxt);

        Archive_rate.addEmptyTextControl(1);
        // 空闲
        CustomText freeText = new CustomText();
        freeText.title.bind(AppGlobalString.zhfreemin);
        freeText.symbol.setValue(false);
        freeText.alignment.setValue(TextAlignment.LEFT);
        Archive_rate.addText(freeText);

        // Free archive space is the only archive value with a popup, shown once isDataFlag is
        // true.
        CustomText freeTxt = new CustomText();
        freeTxt.title.bind(AppGlobalString.freearchive);
        freeTxt.isPopup.bind(AppGlobalString.isDataFlag);
        freeTxt.groupName.bind(AppGlobalString.zhdiskstorage);
        freeTxt.index.setValue(4);
        freeTxt.titleName.bind(AppGlobalString.zhfreemin);
        freeTxt.propertyName.setValue(AppGlobalString.free_archive.getValue());
        freeTxt.fill.setValue(Color.web("#00C001"));
        freeTxt.alignment.setValue(TextAlignment.LEFT);
        Archive_rate.addText(freeTxt);
        HBox cyliner8 = new HBox();
        cyliner8.getChildren().add(Archive_rate);
        diskPanel.addControl(cyliner8);

    }

    /**
     * Called last in refreshPanelData. It has no body, so the host panel's tablespace controls
     * change only through their bindings to AppGlobalString.
     */
    public static void refreshHost() {

    }

    /**
     * Returns the screen width in pixels from the AWT Toolkit, widened to double; getScene stores
     * it as screenWidth and width.
     */
    public double getWidth() {
        Toolkit kit = Toolkit.getDefaultToolkit(); // 获取当前屏幕的尺寸
        Dimension scrSize = kit.getScreenSize();
        return scrSize.width;
    }

    /**
     * Returns the screen height in pixels; getScene subtracts 35 for screenHeight and 50 for the
     * scene height.
     */
    public double getHeight() {
        Toolkit kit = Toolkit.getDefaultToolkit(); // 获取当前屏幕的尺寸
        Dimension scrSize = kit.getScreenSize();
        return scrSize.height;
    }
}
