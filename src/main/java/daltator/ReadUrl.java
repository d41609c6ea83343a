package daltator;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 *       自动获取本机IP
 */
public class ReadUrl {
	
	public static String getUrl(String url){
		String baseUrl = "";
		int eccIndex = url.indexOf("/ecc/");
		 String serviceIP = url.substring(0, eccIndex);
		 String[] localArray = serviceIP.split(":");
		 String localUrl = localArray[0]+":"+localArray[1];
		if (localUrl.equals("http://localhost")||localUrl.equals("http://127.0.0.1")) {
			String localIP = getLocalHost();
			// With no port the result ends in a bare colon.
			String port = (localArray.length==3)?localArray[2]:"";
			baseUrl = "http://"+localIP+":"+port;
		}else{
			baseUrl = serviceIP;
		}
		return baseUrl;
	}
	
	/** * 获取本地IP地址
	 * host.getHostAddress();
	 */ 
	public static String getLocalHost() {
		String sIP = "";
		InetAddress objAddr;
		try { objAddr = InetAddress.getLocalHost(); sIP = objAddr.getHostAddress();
		} catch (UnknownHostException ex) {
			Logger.getLogger(ReadUrl.class.getName()).log(Level.SEVERE, "获取本地IP异常：" + ex.getMessage(), "");
		} 
		return sIP;
	}
	
	
}
