// Stand-in for the host SDK's request description (absent here): function id, host, JSON body and listener.
package com.weltetia.jdsdk.network.toolbox;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpSetting {

    private String functionId;
    private String host;
    private boolean post;
    private int effect;
    private int attempts = 1;
    private int cacheMode;
    private boolean useFastJsonParser;
    private JSONObject jsonParams = new JSONObject();
    private Object listener;

    public void setFunctionId(String functionId) {
        this.functionId = functionId;
    }

    public String getFunctionId() {
        return functionId;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getHost() {
        return host;
    }

    public void setPost(boolean post) {
        this.post = post;
    }

    public void setEffect(int effect) {
        this.effect = effect;
    }

    public void setAttempts(int attempts) {
        this.attempts = attempts;
    }

    public void setCacheMode(int cacheMode) {
        this.cacheMode = cacheMode;
    }

    public void setUseFastJsonParser(boolean useFastJsonParser) {
        this.useFastJsonParser = useFastJsonParser;
    }

    public void setJsonParams(JSONObject params) {
        this.jsonParams = params == null ? new JSONObject() : params;
    }

    public JSONObject getJsonParams() {
        return jsonParams;
    }

    public void putJsonParam(String key, Object value) {
        try {
            jsonParams.put(key, value);
        } catch (JSONException ignored) {
        }
    }

    public void setListener(HttpGroup.HttpTaskListener listener) {
        this.listener = listener;
    }

    public Object getListener() {
        return listener;
    }
}
