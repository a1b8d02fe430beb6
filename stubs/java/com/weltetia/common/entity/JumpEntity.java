// Stand-in for the host SDK's jump description: destination activity class name and its parameters.
package com.weltetia.common.entity;

import java.util.LinkedHashMap;
import java.util.Map;

public class JumpEntity {

    /** Full class name of the activity to start. */
    public String des;

    /** Parameters handed on as String extras. */
    public Map<String, Object> params;

    public void addParam(String key, Object value) {
        if (params == null) {
            params = new LinkedHashMap<>();
        }
        params.put(key, value);
    }
}
