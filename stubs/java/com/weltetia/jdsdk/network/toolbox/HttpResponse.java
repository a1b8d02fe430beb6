// Stand-in for the host SDK's response (absent here): the JSON body as org.json and as the fast-JSON object.
package com.weltetia.jdsdk.network.toolbox;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONObject;
import com.weltetia.jdsdk.utils.JSONObjectProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpResponse {

    private final String body;
    private final JSONObjectProxy jsonObject;

    public HttpResponse(String body) {
        this.body = body == null ? "{}" : body;
        JSONObject parsed;
        try {
            parsed = new JSONObject(this.body);
        } catch (JSONException e) {
            parsed = new JSONObject();
        }
        this.jsonObject = new JSONObjectProxy(parsed);
    }

    public String getString() {
        return body;
    }

    public JSONObjectProxy getJSONObject() {
        return jsonObject;
    }

    public JDJSONObject getFastJsonObject() {
        try {
            JDJSONObject object = JDJSON.parseObject(body);
            return object == null ? new JDJSONObject() : object;
        } catch (RuntimeException e) {
            return new JDJSONObject();
        }
    }
}
