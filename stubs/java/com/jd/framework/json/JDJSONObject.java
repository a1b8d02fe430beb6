// Stand-in for the host's JSON object (absent here), over fastjson's JSONObject.
package com.jd.framework.json;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class JDJSONObject {

    final JSONObject object;

    public JDJSONObject() {
        this(new JSONObject());
    }

    JDJSONObject(JSONObject object) {
        this.object = object == null ? new JSONObject() : object;
    }

    public Object put(String key, Object value) {
        if (value instanceof JDJSONObject) {
            value = ((JDJSONObject) value).object;
        } else if (value instanceof JDJSONArray) {
            value = ((JDJSONArray) value).array;
        }
        return object.put(key, value);
    }

    public String optString(String key) {
        Object value = object.get(key);
        return value == null ? "" : (value instanceof String ? (String) value : JSON.toJSONString(value));
    }

    public int optInt(String key) {
        try {
            Integer value = object.getInteger(key);
            return value == null ? 0 : value;
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public boolean optBoolean(String key) {
        try {
            Boolean value = object.getBoolean(key);
            return value != null && value;
        } catch (RuntimeException e) {
            return false;
        }
    }

    public JDJSONObject optJSONObject(String key) {
        Object value = object.get(key);
        return value instanceof JSONObject ? new JDJSONObject((JSONObject) value) : null;
    }

    public JDJSONArray optJSONArray(String key) {
        Object value = object.get(key);
        return value instanceof JSONArray ? new JDJSONArray((JSONArray) value) : null;
    }

    @Override
    public String toString() {
        return object.toJSONString();
    }
}
