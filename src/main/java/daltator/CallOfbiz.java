/*
 * Wraps calls to a remote service dispatcher that the constructor looks up once from the RMI_URL
 * setting. Each method resolves the current connection through the shared DataBase object and
 * calls a named service with runSync. It turns the outcome into a list, null or a boolean.
 * Exceptions are not propagated: they are logged and reported as null or false, including when the
 * lookup failed and rd is still null.
 */
package daltator;

import java.rmi.Naming;
import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.ofbiz.entity.GenericValue;
import org.ofbiz.service.GenericServiceException;
import org.ofbiz.service.rmi.RemoteDispatcher;

/**
 * Runs OFBiz services over RMI. Each call first adds the databaseip and databasename of the
 * connection chosen by the "service" entry in AppGlobalString.currentConnectMap.
 */
public class CallOfbiz {
    /**
     * Shared by all methods; each call runs getServiceMapItem for the current service key before
     * reading server and database.
     */
    DataBase data1 = new DataBase();
    /**
     * Stays null when the constructor's lookup fails; each method's catch then turns the resulting
     * exception into null or false.
     */
    protected RemoteDispatcher rd = null;

    public CallOfbiz() {

        try {
            System.out.println("rmi:" + Configure.getConfigureValue("RMI_URL"));
            rd = (RemoteDispatcher) Naming.lookup(Configure.getConfigureValue("RMI_URL"));

        } catch (Exception e) {
            Logger.getLogger(CallOfbiz.class.getName()).log(Level.SEVERE, "异常：" + e.getMessage() + " ,请查看ofbiz服务是否启动。", "");

        }
    }

    /**
     * Returns the "panelvalues" list, or null when server or database is missing, the service
     * returns no list, or any exception occurs. The two keys are put into the caller's context
     * even when the method then returns null.
     */
    public List<GenericValue> queryList(String method, Map<String, Object> context) {
        Map<String, Object> result;
        try {

            // A missing "service" entry throws on toString and ends in the generic catch.
            String key = AppGlobalString.currentConnectMap.get("service").toString();
            data1.getServiceMapItem(key);

            context.put("databaseip", data1.getServer());
            context.put("databasename", data1.getDatabase());
            if (data1.getServer() == null || data1.getDatabase() == null) {
                return null;
            }
            // runSync waits for the remote service and returns its result map.
            result = rd.runSync(method, context);

            if (result.get("panelvalues") == null) {

                return null;
            }
            return (List<GenericValue>) result.get("panelvalues");

        } catch (GenericServiceException ex) {
            Logger.getLogger(CallOfbiz.class.getName()).log(Level.SEVERE, "query Exception:" + ex.getMessage(), "");
            return null;
        } catch (RemoteException ex) {
            Logger.getLogger(CallOfbiz.class.getName()).log(Level.SEVERE, "remote connection Exception:" + ex.getMessage(), "");
            return null;
        } catch (Exception ex) {
            Logger.getLogger(CallOfbiz.class.getName()).log(Level.SEVERE, "call ofbiz query connection Exception:" + ex.getMessage(), "");
            return null;
        }
    }

    /**
     * Success only means saveThresholdsData ran without an exception, since its result map is not
     * inspected. A missing server or database returns false without making the call.
     */
    public boolean insertThresholds(Map<String, Object> context) {
        boolean isSuccess = false;

        try {
            String key = AppGlobalString.currentConnectMap.get("service").toString();
            data1.getServiceMapItem(key);
            context.put("databaseip", data1.getServer());
            context.put("databasename", data1.getDatabase());
            if (data1.getServer() != null && data1.getDatabase() != null) {
                rd.runSync("saveThresholdsData", context);
                isSuccess = true;
            }

        } catch (Exception ex) {
            isSuccess = false;
            Logger.getLogger(CallOfbiz.class.getName()).log(Level.SEVERE, "call insertThresholds Exception:" + ex.getMessage(), "");
        }

        return isSuccess;

    }

    /**
     * Deletes the threshold rows whose propertyname equals propertyName.
     */
    public boolean deleteThresholds(String propertyName) {
        boolean isDeleteSuccess = false;

        try {
            // A fresh map is built here, so unlike insertThresholds no caller map is changed.
            Map map = new HashMap();
            String key = AppGlobalString.currentConnectMap.get("service").toString();
            data1.getServiceMapItem(key);
            map.put("databaseip", data1.getServer());
            map.put("databasename", data1.getDatabase());
            map.put("propertyname", propertyName);
            if (data1.getServer() != null && data1.getDatabase() != null) {
                rd.runSync("deleteThresholdsData", map);
                isDeleteSuccess = true;
            }

        } catch (Exception ex) {
            Logger.getLogger(CallOfbiz.class.getName()).log(Level.SEVERE, "call deleteThresholdsData Exception:" + ex.getMessage(), "");
            isDeleteSuccess = false;
        }

        return isDeleteSuccess;

    }

    /**
     * Returns null when server or database is missing or the call fails; otherwise it returns
     * whatever the service put under "panelvalues", which may itself be null.
     */
    public List<GenericValue> queryThresholdData() {
        List<GenericValue> thresholdList = null;

        try {
            Map map = new HashMap();
            String key = AppGlobalString.currentConnectMap.get("service").toString();
            data1.getServiceMapItem(key);
            map.put("databaseip", data1.getServer());
            map.put("databasename", data1.getDatabase());
            if (data1.getServer() != null && data1.getDatabase() != null) {
                Map<String, Object> result = rd.runSync("queryThresholdData", map);
                thresholdList = (List<GenericValue>) result.get("panelvalues");

            }

        } catch (Exception ex) {
            Logger.getLogger(CallOfbiz.class.getName()).log(Level.SEVERE, "call queryLevelData Exception:" + ex.getMessage(), "");
        }

        return thresholdList;

    }

}
