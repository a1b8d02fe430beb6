// Stand-in for the host SDK's JSON helper (absent here).
package com.weltetia.common.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser {

    /** The JSON object the text holds, or null for null or text that is no JSON object. */
    public static JSONObject parseParamsJsonFromString(String text) {
        if (text == null) {
            return null;
        }
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            return null;
        }
    }
}
