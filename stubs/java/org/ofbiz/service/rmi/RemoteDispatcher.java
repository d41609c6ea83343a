// Stand-in for OFBiz's org.ofbiz.service.rmi.RemoteDispatcher (OFBiz is not on Maven Central): only runSync, which the panel calls.
package org.ofbiz.service.rmi;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Map;

import org.ofbiz.service.GenericServiceException;

public interface RemoteDispatcher extends Remote {

    Map<String, Object> runSync(String serviceName, Map<String, ? extends Object> context) throws GenericServiceException, RemoteException;
}
