/*
 * Keeps a small key=value settings store in one local file, and can also overwrite that same file
 * with an XML document downloaded over HTTP. readDoc loads the file into the instance map, and
 * writeDoc rewrites the whole file from the map. The getters and savers each call readDoc first,
 * so they act on the file's current contents. Keys are never cleared between reads, so a key
 * dropped from the file stays in the map of the same instance.
 */
package daltator;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.Document;

public class ConfigManager {
	public Document doc;
    public HashMap map = new HashMap();
    
    /**
     * The download target and the settings file are this same path, reached here directly and
     * through file.
     */
    static String filePath ="c:/realpanel.xml";
    static File file = new File(filePath);
    //将远程配置文件复制到本地
    public static String copyRemoteFileToLocal(String urlStr){
    	// The base URL is whatever ReadUrl.getUrl returns, with the fixed resource path appended
    	// to it.
    	urlStr=ReadUrl.getUrl(urlStr);
    	String configUrl=urlStr+"/ecc/main/nnm/javafx/realpanel.xml";
    	System.out.println("url:"+configUrl);
    	try {                
                 URL url = new URL(configUrl);
                 HttpURLConnection urlCon = (HttpURLConnection)url.openConnection();
                 // Both connecting and reading give up after five seconds; a timeout lands in the
                 // catch and yields an empty string.
                 urlCon.setConnectTimeout(5000);
                 urlCon.setReadTimeout(5000);
                 try (BufferedReader in=new BufferedReader(new InputStreamReader(urlCon.getInputStream()));
                      BufferedWriter out = new BufferedWriter(new FileWriter(filePath))) {
                     String inputLine = " ";

                      while((inputLine = in.readLine())!= null) {
                          // Lines are rewritten with CRLF endings whatever the server sent, and
                          // the FileWriter truncates the file rather than appending to it.
                          out.write(inputLine+"\r\n");
                      }
                 }
                  return configUrl;
         }
         catch(Exception e)
         {
        	 Logger.getLogger(ConfigManager.class.getName()).log(Level.SEVERE,"复制远程配置文件到本地异常："+e.getMessage(),"");
             // Callers detect failure by the empty return; a failure during copying can leave a
             // partly written file behind.
             return "";
         }
    }
    
    public void readDoc() {
        try (BufferedReader bfr = new BufferedReader(new FileReader(file))) {
            String line = "";
            while ((line = bfr.readLine()) != null) {
                // The key is the text before the first '=', so "server=h" gives key "server"; a
                // later line with the same key replaces the earlier value.
                String key = line.split("=")[0];
                // Only the text between the first and second '=' is kept: "a=b=c" yields "b". A
                // line with nothing after '=' yields "", but a line without '=' throws, and the
                // rest of the file is not read.
                String value =line.split("=", -1)[1];
                if (map.containsKey(key)) {
                    map.remove(key);
                }
                map.put(key, value);
            }
        } catch (Exception ex) {
        	// Only the message is printed; entries read before the failure stay in the map.
        	System.out.println(ex.getMessage());
        }

    }

    public void writeDoc() {
        try {
            // Append is off, so on success the file holds exactly the map's entries, in HashMap
            // iteration order.
            BufferedWriter bfw = new BufferedWriter(new FileWriter(file, false));
            for (Object key : map.keySet()) {
                bfw.write(String.format("%s=%s", key, map.get(key)));
                bfw.newLine();
            }
            bfw.flush();
            bfw.close();
        } catch (Exception ex) {
        	System.out.println(ex.getMessage());
        }
    }

    public String getServerUrl() {
        try {
            readDoc();
            String server = "";
            String port = "";
            if (map.containsKey("port")) {
                port = (String) map.get("port");
            }
            if (map.containsKey("server")) {
                server = (String) map.get("server");
            }
            // Both parts are required: with either one missing or empty, the fixed local default
            // is returned, which unlike the formatted form has no trailing slash.
            if(server.equals("")||port.equals("")){
            	return "http://localhost:8080";
            }
            return String.format("http://%s:%s/", server, port);
        } catch (Exception ex) {
        	System.out.println(ex.getMessage());
        }
        return null;
    }
    
    public String getLastDevice(){
    	try {
            readDoc();
            // A key absent from the map is formatted as the text "null", giving "null;null;null"
            // before anything has been saved.
            return String.format("%s;%s;%s", map.get("id"),map.get("host"),map.get("name"));
        } catch (Exception ex) {
        	 System.out.println(ex.getMessage());
        }
        return null;
    }

    public void saveLastId(String id,String host,String name) {
        try {
            // Reading first keeps unrelated keys such as server and port, since writeDoc writes
            // back the whole map.
            readDoc();
            if (map.containsKey("id")) {
                map.remove("id");
            }
            map.put("id", id);
            
            if (map.containsKey("host")) {
                map.remove("host");
            }
            map.put("host", host);
            
            if (map.containsKey("name")) {
                map.remove("name");
            }
            map.put("name", name);
            writeDoc();           
        } catch (Exception ex) {
        	System.out.println(ex.getMessage());
        }
    }

    public void saveServerUrl(String url) {
        try {       
            readDoc();
            String temp=url.replaceAll("http://", "");
            int pos=temp.indexOf("/");
            if(pos>0){
                temp=temp.substring(0,pos);
            }
            String server = temp.split(":")[0]; 
            String port = "8080";
            if(temp.indexOf(":")>0){
                port = temp.split(":")[1];
            }else{
            	port="80";
            }
            
            if (map.containsKey("server")) {
                map.remove("server");
            }
            map.put("server", server);
            if (map.containsKey("port")) {
                map.remove("port");
            }
            map.put("port", port);
            writeDoc();           
        } catch (Exception ex) {
        	System.out.println(ex.getMessage());
        }
    }
}
