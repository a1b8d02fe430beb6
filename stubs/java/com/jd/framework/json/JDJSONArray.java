// Stand-in for the host's JSON array (absent here), over fastjson's JSONArray.
package com.jd.framework.json;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class JDJSONArray {

    final JSONArray array;

    public JDJSONArray() {
        this(new JSONArray());
    }

    JDJSONArray(JSONArray array) {
        this.array = array;
    }

    public int size() {
        return array.size();
    }

    public JDJSONObject getJSONObject(int index) {
        Object value = array.get(index);
        return value instanceof JSONObject ? new JDJSONObject((JSONObject) value) : null;
    }

    public boolean add(Object value) {
        if (value instanceof JDJSONObject) {
            value = ((JDJSONObject) value).object;
        }
        return array.add(value);
    }

    @Override
    public String toString() {
        return array.toJSONString();
    }
}
