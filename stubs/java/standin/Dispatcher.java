// Stand-in for the OFBiz server's RMI service dispatcher: serves the panel's history and threshold
// services from memory.
package standin;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.ofbiz.entity.GenericValue;
import org.ofbiz.service.GenericServiceException;
import org.ofbiz.service.rmi.RemoteDispatcher;

/**
 * Every answer is a map whose "panelvalues" is a List of GenericValue.
 */
class Dispatcher extends UnicastRemoteObject implements RemoteDispatcher {

    private final List<Map<String, Object>> thresholds = Collections.synchronizedList(new ArrayList<Map<String, Object>>());

    Dispatcher() throws RemoteException {
        super();
    }

    @Override
    public Map<String, Object> runSync(String serviceName, Map<String, ? extends Object> context) throws GenericServiceException {
        List<GenericValue> values = new ArrayList<>();
        // This stub uses the context as given and checks no parameter against a service
        // definition, unlike the OFBiz dispatcher, which by default validates a service's input
        // and fails the call when a required parameter is missing.
        if (serviceName.equals("queryHistoryData")) {
            // Rows from index "from" (inclusive) to "to" (exclusive) among that database's rows of
            // that property.
            Map<String, Object> fields = new HashMap<>();
            fields.put("databaseip", context.get("databaseip"));
            fields.put("databasename", context.get("databasename"));
            fields.put("propertyname", context.get("propertyname"));
            int from = ((Number) context.get("from")).intValue();
            int to = ((Number) context.get("to")).intValue();
            List<Map<String, Object>> rows = matching(Backend.HISTORY, fields);
            for (int i = Math.max(from, 0); i < to && i < rows.size(); i++) {
                values.add(new GenericValue(rows.get(i)));
            }
        } else if (serviceName.equals("saveThresholdsData")) {
            Map<String, Object> row = new HashMap<>(context);
            thresholds.add(row);
            values.add(new GenericValue(new HashMap<>(row)));
        } else if (serviceName.equals("deleteThresholdsData")) {
            synchronized (thresholds) {
                Iterator<Map<String, Object>> it = thresholds.iterator();
                while (it.hasNext()) {
                    Map<String, Object> row = it.next();
                    if (matches(row, context)) {
                        values.add(new GenericValue(new HashMap<>(row)));
                        it.remove();
                    }
                }
            }
        } else if (serviceName.equals("queryThresholdData")) {
            for (Map<String, Object> row : matching(thresholds, context)) {
                values.add(new GenericValue(row));
            }
        } else {
            throw new GenericServiceException("Unknown service: " + serviceName);
        }
        Map<String, Object> result = new HashMap<>();
        result.put("panelvalues", values);
        return result;
    }

    /**
     * Copies of the rows whose fields equal every given field, in order.
     */
    private static List<Map<String, Object>> matching(List<Map<String, Object>> rows, Map<String, ? extends Object> fields) {
        List<Map<String, Object>> found = new ArrayList<>();
        synchronized (rows) {
            for (Map<String, Object> row : rows) {
                if (matches(row, fields)) {
                    found.add(new HashMap<>(row));
                }
            }
        }
        return found;
    }

    private static boolean matches(Map<String, Object> row, Map<String, ? extends Object> fields) {
        for (Map.Entry<String, ? extends Object> field : fields.entrySet()) {
            if (!Objects.equals(row.get(field.getKey()), field.getValue())) {
                return false;
            }
        }
        return true;
    }
}
