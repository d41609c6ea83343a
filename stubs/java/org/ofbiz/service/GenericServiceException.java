// Stand-in for OFBiz's org.ofbiz.service.GenericServiceException (OFBiz is not on Maven Central).
package org.ofbiz.service;

public class GenericServiceException extends Exception {

    public GenericServiceException(String message) {
        super(message);
    }
}
