/*
 * Builds an Oracle connection-settings window with a list of saved connection names from IniFile
 * on the left and a form on the right with server, port, database, user and password fields and
 * five buttons. Clicking a list item loads its values into the form through data1, locks the
 * server and database fields, and keeps the item's section in sectionLabel for later deletion. A
 * single handler serves all five buttons and tells them apart by id. Save either adds a new entry
 * or updates the selected one. Connect saves first when needed and then calls sendSmackMessage
 * with a "database/server" key or the selected item. clean resets the form afterwards.
 */
package daltator;

import java.util.Map;

import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.ListView;
import javafx.scene.control.PasswordField;
import javafx.scene.control.TextField;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;
import javafx.scene.text.Text;

public class OracleSetup extends Parent {

    public HBox hb;
    public TextField server,port,dbBase,userName;
    public PasswordField passWord;

    Window window;

    Text info;

    ListView connItems;

    /**
     * Shared by the list-click handler, which loads the selected entry into it, and by
     * saveService, which fills and saves it for new entries.
     */
    DataBase data1 = new DataBase();
    /**
     * Never added to the scene; it only carries the section of the last clicked item for the
     * delete button.
     */
    private Label sectionLabel = new Label();

    public OracleSetup() {
        HBox hbox = new HBox();
        hbox.setSpacing(10);

        connItems = new ListView();
        connItems.setPrefHeight(220);
        connItems.setTranslateX(5);
        connItems.setTranslateY(5);

        connItems.getItems().addAll(IniFile.getConnectService());

        connItems.setOnMouseClicked(
                new EventHandler<MouseEvent>() {
                    @Override
                    public void handle(MouseEvent t) {
                        // A click on an empty part of the list leaves the index at -1, so nothing
                        // is loaded.
                        if (connItems.getSelectionModel().getSelectedIndex() == -1) {
                            return;
                        }
                        String item = (String)connItems.getItems().get(connItems.getSelectionModel().getSelectedIndex());

                        //直接从配置连接对象的Map中取到连接值
                        data1.getServiceMapItem(item);

                        //为连接面板添加值
                        server.setText(data1.getServer());
                        // Server and database are locked because an update builds its key as
                        // "database/server" from these two fields, so the key stays that of the
                        // selected entry.
                        server.setDisable(true);
                        dbBase.setText(data1.getDatabase());
                        dbBase.setDisable(true);

                        userName.setText(data1.getUser());
                        port.setText(data1.getPort());
                        passWord.setText(DataBase.jiem(data1.getPass(), 3));

                        sectionLabel.setText(data1.getSection());
                    }
                });
        hbox.getChildren().add(connItems);


        VBox vb = new VBox();
        vb.setTranslateX(10);
        vb.setTranslateY(15);
        vb.setSpacing(3);

        Text titleTxt = new Text("基本设置");
        vb.getChildren().add(titleTxt);

        hb = new HBox();
        Text hostAddr = new Text("           服务器：");
        server = new TextField();
        server.setPrefWidth(200);
        // A red asterisk marks each field that saveService requires; the password has none and may
        // be empty.
        Text txt = new Text(" *");
        txt.setFill(Color.RED);
        txt.setFont(new Font("KaiTi", 15));
        hb.getChildren().addAll(hostAddr,server,txt);
        vb.getChildren().add(hb);

        hb = new HBox();
        Text portText = new Text("              端口：");
        port = new TextField();
        // 1521 is the standard Oracle listener port and serves as the default.
        port.setText("1521");
        port.setPrefWidth(200);
        txt = new Text(" *");
        txt.setFill(Color.RED);
        txt.setFont(new Font("KaiTi", 15));
        hb.getChildren().addAll(portText,port,txt);
        vb.getChildren().add(hb);

        hb = new HBox();
        Text databaseText = new Text("           数据库：");
        dbBase = new TextField();
        dbBase.setPrefWidth(200);
        txt = new Text(" *");
        txt.setFill(Color.RED);
        txt.setFont(new Font("KaiTi", 15));
        hb.getChildren().addAll(databaseText,dbBase,txt);
        vb.getChildren().add(hb);

        hb = new HBox();
        Text loginText = new Text("Oracle 用户名：");
        userName = new TextField();
        userName.setPrefWidth(200);
        txt = new Text(" *");
        txt.setFill(Color.RED);
        txt.setFont(new Font("KaiTi", 15));
        hb.getChildren().addAll(loginText,userName,txt);
        vb.getChildren().add(hb);

        hb = new HBox();
        Text passwordT = new Text("   Oracle 密码：");
        passWord = new PasswordField();
        passWord.setPrefWidth(200);
        hb.getChildren().addAll(passwordT, passWord);
        vb.getChildren().add(hb);

        hb = new HBox();
        hb.setPadding(new Insets(14));
        hb.setSpacing(20);
        Button saveBut = new Button("保存");
        // butEvent dispatches on these ids, so each button needs a distinct, non-null id.
        saveBut.setId("save");
        saveBut.setOnMouseClicked(butEvent());
        Button connectBut = new Button("连接");
        connectBut.setId("connect");
        connectBut.setOnMouseClicked(butEvent());
        Button deleteBut = new Button("删除");
        deleteBut.setId("delete");
        deleteBut.setOnMouseClicked(butEvent());
        Button cleanBut = new Button("清空");
        cleanBut.setId("clean");
        cleanBut.setOnMouseClicked(butEvent());
        Button cancelBut = new Button("取消");
        cancelBut.setId("cancel");
        cancelBut.setOnMouseClicked(butEvent());
        hb.getChildren().addAll(saveBut, connectBut, deleteBut, cleanBut, cancelBut);

        // Shows validation and error messages; clean and successful saves clear it.
        info = new Text();
        info.setFill(Color.RED);
        info.setFont(new Font("KaiTi", 12));
        vb.getChildren().addAll(hb,info);

        hbox.getChildren().add(vb);

        window = new Window();
        window.title.setValue("服务器设置");
        // Values are read once, not bound: a 1200 by 900 application area places the window at
        // 400, 300.
        window.x.setValue(AppGlobalString.width.divide(3).getValue());
        window.y.setValue(AppGlobalString.height.divide(3).getValue());
        window.width = 570;
        window.height = 260;
        window.content.setValue(hbox);
        window.createNode = this;
        window.addControl();

        getChildren().add(window);
    }

    /**
     * type must be non-null. "save" and "delete" reload the list from IniFile so added or removed
     * entries appear. "update" and "clean" keep the list. Any other value only clears info.
     */
    public void clean(String type) {
        if (type.equals("save") || type.equals("delete")) {
            server.setText("");
            dbBase.setText("");

            server.setDisable(false);
            dbBase.setDisable(false);

            userName.setText("");
            port.setText("");
            passWord.setText("");
            // Cleared before reloading so entries are not listed twice.
            connItems.getItems().clear();
            connItems.getItems().addAll(IniFile.getConnectService());
        } else if (type.equals("update") || type.equals("clean")) {
            server.setText("");
            dbBase.setText("");

            server.setDisable(false);
            dbBase.setDisable(false);
            userName.setText("");
            port.setText("");
            passWord.setText("");
            // The next save then adds a new connection instead of updating the one selected.
            connItems.getSelectionModel().clearSelection();
        }
        info.setText("");
    }

    //按钮的事件绑定
    public EventHandler butEvent() {
        // Returns a fresh handler on each call; every button gets its own instance with the same
        // logic.
        return new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent e) {
                // The cast holds because the handler is only attached to Buttons.
                Button btn = ((Button) e.getSource());
                if (btn.getId().equals("save")) {
                    Map<String, Object> serviceMap = null;
                    // Save becomes an update only when an item is selected and connectServiceMap
                    // has an entry for it; otherwise a new entry is saved.
                    if (connItems.getSelectionModel().getSelectedIndex() != -1) {
                        String item = (String) connItems.getItems().get(connItems.getSelectionModel().getSelectedIndex());
                        serviceMap = (Map) AppGlobalString.connectServiceMap.get(item);
                    }

                    if (serviceMap == null) saveService("save");
                    else saveService("update");
                } else if (btn.getId().equals("clean")) {
                    clean("clean");
                } else if (btn.getId().equals("cancel")) {
                    window.close();
                } else if (btn.getId().equals("connect")) {
                    // With nothing selected, the connection is identified by the typed fields:
                    // database "orcl" and server "S" give the key "orcl/S".
                    if (connItems.getSelectionModel().getSelectedIndex() == -1) {
                        String serviceStr = server.getText().trim();
                        String dbBaseStr = dbBase.getText().trim();

                        //先判断服务器是否已经存在于连接列表中
                        //如果不存在，则添加
                        String key = dbBaseStr.concat("/").concat(serviceStr);
                        Map<String, Object> serviceMap = (Map) AppGlobalString.connectServiceMap.get(key);
                        boolean serviceSaved = serviceMap != null;
                        if (serviceMap == null) {
                            // A failed validation returns false, so no connection is attempted and
                            // the window stays open with the message in info.
                            serviceSaved = saveService("save");
                        }
                        if (serviceSaved) {
                            new DataBase().sendSmackMessage(key); //连接数据库
                            window.close();
                        }
                    } else {
                        info.setText("");
                        // With a selection, the item name itself is the key, and the form fields
                        // are not validated.
                        String item = (String) connItems.getItems().get(connItems.getSelectionModel().getSelectedIndex());

                        //连接
                        new DataBase().sendSmackMessage(item); //连接数据库
                        window.close();
                    }
                    // Reset after every connect click, whether or not a connection was sent.
                    AppGlobalString.connFlag.setValue("");
                } else if (btn.getId().equals("delete")) {
                    // Deletion needs a selected item; without one, only a hint appears.
                    if (connItems.getSelectionModel().getSelectedIndex() == -1) info.setText("请选中左边列表中的一项，再进行删除");
                    else {
                        info.setText("");
                        String item = (String) connItems.getItems().get(connItems.getSelectionModel().getSelectedIndex());
                        String section = sectionLabel.getText(); //得到section
                        // The map entry is removed and the form cleared only if IniFile reports
                        // that the profile was deleted.
                        if (IniFile.deleteProfile(section)) {
                            data1.deleteServiceMapItem(item); //移除map中的item
                            clean("delete");
                        }
                    }
                }
            }
        };
    }

    /**
     * Returns false with a message in info at the first failed check, in this order: the four
     * required fields are non-empty, the port is an integer, and the server passes
     * Utils.IPMacCheck. Returns true after saving.
     */
    public boolean saveService(String type) {
        String serviceStr = server.getText().trim();
        String dbBaseStr = dbBase.getText().trim();
        String userNameStr = userName.getText().trim();
        String portStr = port.getText().trim();
        String passStr = passWord.getText().trim();
        if ((serviceStr.equals("")) || (dbBaseStr.equals("")) || (userNameStr.equals("")) || (portStr.equals(""))) {
            info.setText("必填项不能为空");
            return false;
        } else {
            if (!Utils.IsInteger(portStr)) {
                info.setText("端口号是非法数字型");
                return false;
            } else {
                if (!Utils.IPMacCheck(serviceStr)) {
                    info.setText("服务器的IP校验无效");
                    return false;
                }
            }
        }

        // Reached only when every check has passed.
        info.setText("");
            //保存
            if (type.equals("save")) {
                data1.setServer(serviceStr);
                data1.setDatabase(dbBaseStr);
                data1.setPort(portStr);
                data1.setUser(userNameStr);
                // New entries store the password passed through DataBase.jiam with 3, the same
                // second argument the list handler gives to jiem when loading.
                data1.setPass(DataBase.jiam(passStr, 3));
                data1.saveData();
            } else {
                // Updates find the profile by the same "database/server" key used by connect.
                String key = dbBaseStr.concat("/").concat(serviceStr);
                IniFile.updateProfile(key,portStr,userNameStr,passStr);
            }
            // Clears the form; after "save" this also reloads the list so the new entry shows.
            clean(type);
            return true;
    }
}
