// Stand-in for the host SDK's JSON wrapper (absent here): an org.json object with a null-safe child getter.
package com.weltetia.jdsdk.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONObjectProxy extends JSONObject {

    public JSONObjectProxy(JSONObject object) {
        super();
        if (object != null) {
            java.util.Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                try {
                    put(key, object.opt(key));
                } catch (JSONException ignored) {
                }
            }
        }
    }

    public JSONObjectProxy getJSONObjectOrNull(String key) {
        JSONObject child = optJSONObject(key);
        return child == null ? null : new JSONObjectProxy(child);
    }
}
