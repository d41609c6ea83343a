/*
 * Builds a dialog in a Window for moving tablespace names between two lists. The left list holds
 * the profile's tablespaces from DataBase, and the right list starts from
 * AppGlobalString.queryTablespaces. Two image buttons move the selected name from one side to the
 * other. OK writes the right list to the profile under "tablespace" for the current service's
 * section and then closes; Cancel only closes. One handler serves all four buttons and chooses its
 * action by button id.
 */
package daltator;

import javafx.beans.property.DoubleProperty;
import javafx.beans.property.SimpleDoubleProperty;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.ListView;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.scene.shape.Rectangle;
import javafx.scene.text.Text;

class TablespaceSetup extends Parent {

    public DoubleProperty x = new SimpleDoubleProperty();
    public DoubleProperty y = new SimpleDoubleProperty();
    private VBox allowbutton;
    /**
     * The array's items are copied into the right list, so moving names between the lists leaves
     * the array unchanged.
     */
    private String[] selectdata;
    ListView allowselectitems;
    ListView selectedataView;
    Window window;
    DataBase data1 = new DataBase();

    public TablespaceSetup() {
        selectdata = AppGlobalString.queryTablespaces;
        allowbutton = new VBox();
        allowbutton.setSpacing(10);

        // Transparent 10 x 90 spacer that pushes the two move buttons down.
        Rectangle rec = new Rectangle();
        rec.setX(10);
        rec.setY(10);
        rec.setWidth(10);
        rec.setHeight(90);
        rec.setFill(Color.TRANSPARENT);

        Button but1 = new Button();
        but1.setId("btnselect");
        ImageView imgView = new ImageView();
        Image image = new Image(TablespaceSetup.class.getResource("images/aa.jpg").toExternalForm());
        imgView.setImage(image);
        but1.setGraphic(imgView);
        but1.setOnMouseClicked(butMouseClick());

        Button but2 = new Button();
        but2.setId("btndel");
        ImageView imgView2 = new ImageView();
        Image image2 = new Image(TablespaceSetup.class.getResource("images/bb.jpg").toExternalForm());
        imgView2.setImage(image2);
        but2.setGraphic(imgView2);
        but2.setOnMouseClicked(butMouseClick());

        allowbutton.getChildren().addAll(rec, but1, but2);

        HBox selectbox = new HBox();
        selectbox.setSpacing(20);
        selectbox.setTranslateX(5);
        selectbox.setTranslateY(5);
        selectbox.setAlignment(Pos.CENTER);

        VBox vbox = new VBox();
        vbox.setSpacing(8);

        Text text = new Text("配置文件表空间");

        allowselectitems = new ListView();
        allowselectitems.setPrefHeight(300);
        allowselectitems.getItems().addAll(data1.getProfileTablespace());
        vbox.getChildren().addAll(text, allowselectitems);
        selectbox.getChildren().addAll(vbox, allowbutton);


        vbox = new VBox();
        vbox.setSpacing(8);
        text = new Text("读取数据库表空间");
        selectedataView = new ListView();
        selectedataView.setPrefHeight(300);
        selectedataView.getItems().addAll(selectdata);
        vbox.getChildren().addAll(text, selectedataView);
        selectbox.getChildren().add(vbox);

        HBox hbox = new HBox();
        hbox.setPadding(new Insets(20));
        hbox.setSpacing(100);
        Button ok = new Button("确定");
        ok.setId("btn_ok");
        ok.setOnMouseClicked(butMouseClick());
        Button cancel = new Button("取消");
        cancel.setId("btn_cancel");
        cancel.setOnMouseClicked(butMouseClick());
        hbox.getChildren().addAll(new Text(" "), ok, cancel);

        VBox allbox = new VBox();
        allbox.getChildren().addAll(selectbox, hbox);

        window = new Window();

        window.title.setValue("配置表空间");
        // Placed at one third of the global width and height, read once rather than bound.
        window.x.setValue(AppGlobalString.width.divide(3).getValue());
        window.y.setValue(AppGlobalString.height.divide(3).getValue());
        window.width = 500;
        window.height = 400;
        window.content.setValue(allbox);
        window.createNode = this;
        window.addControl();
        getChildren().add(window);
    }

    public EventHandler butMouseClick() {

        return new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent t) {
                // The handler is only registered on buttons, and it picks its action from the
                // button id.
                Button but = ((Button) t.getSource());
                ListView view = allowselectitems;
                ListView view1 = selectedataView;
                if (but.getId().equals("btnselect")) {
                    int index = view.getSelectionModel().getSelectedIndex();
                    // No selection gives index -1, and nothing moves. Example: left [A, B, C] with
                    // B selected appends B to the right list, leaves [A, C] and selects A, so the
                    // next click moves A.
                    if (index >= 0) {
                        view1.getItems().add(view.getItems().get(index));
                        view.getItems().remove(index);
                        view.getSelectionModel().selectFirst();
                    }
                } else if (but.getId().equals("btndel")) {
                    int index = view1.getSelectionModel().getSelectedIndex();
                    if (index >= 0) {
                        view.getItems().add(view1.getItems().get(index));
                        view1.getItems().remove(index);
                        view1.getSelectionModel().selectFirst();
                    }
                } else if (but.getId().equals("btn_ok")) {
                    // The lists are written before the window closes.
                    submittablespace();
                    window.close();
                } else if (but.getId().equals("btn_cancel")) {
                    window.close();
                }
            }
        };
    }

    /**
     * Copies the right list's names into an array in display order.
     */
    public void submittablespace() {
        ListView v = selectedataView;
        String[] tablespaceArray = new String[v.getItems().size()];
        for (int i = 0; i < v.getItems().size(); i++) {
            tablespaceArray[i] = v.getItems().get(i).toString();
        }
        String key = AppGlobalString.currentConnectMap.get("service").toString();
        // Sets up the section for this service key; getSection depends on this call having run
        // first.
        data1.getServiceMapItem(key);
        // Only a successful profile write removes these names from the service data and reloads
        // the left list from the profile.
        if (IniFile.setProfileTablespace(data1.getSection(), "tablespace", tablespaceArray)) {
            data1.deleteTableSpaceItem(key, tablespaceArray);
            allowselectitems.getItems().clear();
            allowselectitems.getItems().addAll(data1.getProfileTablespace());
        }
    }
}
