/*
 * Holds one set of connection settings and reads or rewrites entries of the shared
 * AppGlobalString.connectServiceMap, which maps a service key to a settings map; in that map, any
 * key containing "tablespace" holds a tablespace name. saveData writes the fields to a profile
 * through IniFile. sendSmackMessage loads a service's entry into the fields and sends them through
 * SendDataGateway, while getServiceMapItem only loads them. getProfileTablespace lists the
 * tablespaces of the service named in currentConnectMap, and deleteTableSpaceItem replaces a
 * service's tablespace entries.
 */
package daltator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import daltator.smackOperating.SendDataGateway;

public class DataBase {

    private String database;
    private String user;
    private String pass;
    private String port;
    private String server;
    private String os;
    private String osuser;
    private String ospass;
    private String section = "";
    private String[] selectnames;

    /**
     * XORs each character with the key's low 16 bits, e.g. 'a' (97) with key 3 gives 'b' (98);
     * applying it again with the same key restores the input. jiem is identical, so each undoes
     * the other.
     */
    public static String jiam(String ls_str, int ls_strkey) {
        char[] b = ls_str.toCharArray();
        for (int i = 0; i < b.length; i++) {
            b[i] = (char) (b[i] ^ ls_strkey);

        }
        return new String(b);
    }

    public static String jiem(String ls_str, int ls_strkey) {
        char[] b = ls_str.toCharArray();
        for (int i = 0; i < b.length; i++) {
            b[i] = (char) (b[i] ^ ls_strkey);
        }
        return new String(b);
    }

    /**
     * 保存Profile数据到配置文件中
     * 返回true为保保存成功，false 为保存失败
     */
    public boolean saveData() {
        // Writes the current field values, nulls included; any exception, including one from
        // IniFile, is logged and turns into false.
        try {
            //写配置文件
            HashMap<String, Object> profile = new HashMap<>();
            profile.put("serverName", getServer());
            profile.put("database", getDatabase());
            profile.put("port", getPort());
            profile.put("user", getUser());
            profile.put("password", getPass());
            //写配置文件操作
            IniFile.saveProfile(profile);
            return true;
        } catch (Exception ex) {
            Logger.getLogger(DataBase.class.getName()).log(Level.SEVERE, "保存配置异常：" + ex.getMessage(), "");
            return false;
        }
    }

    public void sendSmackMessage(String mapkey) {
        StringBuilder sb = new StringBuilder();
        Map<String, Object> map = (Map<String, Object>) AppGlobalString.connectServiceMap.get(mapkey);
        if (map != null) {
            List<Object> list = new ArrayList<>();
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                String key = entry.getKey();
                // toString is called on every value, so the entry must hold no null values.
                String value = entry.getValue().toString();
                if (key.equals("port")) {
                    this.setPort(value);
                } else if (key.equals("serverName")) {
                    this.setServer(value);
                } else if (key.equals("database")) {
                    this.setDatabase(value);
                } else if (key.equals("user")) {
                    this.setUser(value);
                } else if (key.equals("password")) {
                    this.setPass(value);
                } else if (key.indexOf("tablespace") != -1) {
                    sb.append(value);
                    sb.append(",");
                }
            }
            // Positional list: server, database, port, user, password XORed with key 3, then the
            // tablespace array; the receiver depends on this order.
            list.add(getServer());
            list.add(getDatabase());
            list.add(getPort());
            list.add(getUser());
            list.add(DataBase.jiem(getPass(), 3));
            // split drops trailing empty strings, so "a,b," gives ["a","b"], while no tablespaces
            // gives the single-element array [""].
            selectnames = sb.toString().split(",");
            list.add(selectnames);
            AppGlobalString.currentConnectMap.clear();
            AppGlobalString.bar.addItem(getDatabase());
            SendDataGateway.sendMessage(list);
        }
    }

    /**
     * Loads the six values without sending anything; startTxt goes into section. Each key must be
     * present because toString is called on each result, and an unknown service key leaves the
     * fields unchanged.
     */
    public void getServiceMapItem(String key) {
        Map<String, Object> map = (Map<String, Object>) AppGlobalString.connectServiceMap.get(key);
        if (map != null) {
            this.server=map.get("serverName").toString();
            this.database = map.get("database").toString();
            this.port = map.get("port").toString();
            this.user = map.get("user").toString();
            this.pass = map.get("password").toString();
            this.section = map.get("startTxt").toString();
        }

    }

    public String[] getProfileTablespace() {
        StringBuilder sb = new StringBuilder();
        // If no service is recorded, the empty builder splits into [""], a single empty name.
        String service = (String) AppGlobalString.currentConnectMap.get("service");
        if (service != null) {
            Map<String, Object> map = (Map<String, Object>) AppGlobalString.connectServiceMap.get(service);
            String key = "";
            String value = "";
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                key = entry.getKey();
                value = entry.getValue().toString();
                if (key.indexOf("tablespace")!=-1) {
                    sb.append(value);
                    sb.append(",");
                }
            }  
        }
        return sb.toString().split(",");
    }

    public void deleteServiceMapItem(String str) {
        AppGlobalString.connectServiceMap.remove(str);
    }

    /**
     * Drops every tablespace entry of the service and writes the given names back, numbered from
     * 1.
     */
    public void deleteTableSpaceItem(String mapkey, String[] tablespaceArray) {
        Map<String, Object> newMap = new HashMap<>();
        Map<String, Object> map = (Map<String, Object>) AppGlobalString.connectServiceMap.get(mapkey);
        String tablespacePrefix = "tablespace";
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue().toString();
            if (key.indexOf("tablespace") == -1) {
                newMap.put(key, value);
            } else {
                // The prefix is the first 10 characters of a tablespace key, e.g. "tablespace7"
                // gives "tablespace"; with no such key it keeps its initial value.
                tablespacePrefix = key.substring(0, 10);
            }
        }
        // e.g. ["A","B"] gives tablespace1=A and tablespace2=B; an empty array leaves the service
        // with no tablespace entries.
        for (int i = 1; i < tablespaceArray.length + 1; i++) {
            newMap.put(tablespacePrefix + i, tablespaceArray[i - 1]);
        }
        // The copy replaces the old map, and all values in it are now Strings.
        AppGlobalString.connectServiceMap.put(mapkey, newMap);
    }

    public void setDatabase(String str) {
        this.database = str;
    }

    public void setUser(String str) {
        this.user = str;
    }

    public void setPass(String str) {
        this.pass = str;
    }

    public void setPort(String str) {
        this.port = str;
    }

    public void setServer(String str) {
        this.server = str;
    }

    /// get型//
    public String getDatabase() {
        return this.database;
    }

    public String getUser() {
        return this.user;
    }

    public String getPass() {
        return this.pass;
    }

    public String getPort() {
        return this.port;
    }

    public String getServer() {
        return this.server;
    }

    public String getSection() {
        return this.section;
    }

    public void setSection(String str) {
        this.section = str;
    }
}
