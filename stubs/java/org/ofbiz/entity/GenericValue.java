// Stand-in for OFBiz's org.ofbiz.entity.GenericValue (OFBiz is not on Maven Central): only the members the panel calls.
package org.ofbiz.entity;

import java.io.Serializable;
import java.util.Map;

public class GenericValue implements Serializable {

    private Map<String, Object> fields;

    public GenericValue(Map<String, Object> fields) {
        this.fields = fields;
    }

    public Map<String, Object> getAllFields() {
        return fields;
    }
}
