// Stand-in for the host SDK's request queue (absent here): each request runs on a background thread,
// is POSTed as a JSON body to http://<host>/<functionId>, and its listener is called on that thread.
package com.weltetia.jdsdk.network.toolbox;

import com.jd.framework.json.JDJSON;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpGroup {

    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    public interface HttpTaskListener {
    }

    public interface OnStartListener extends HttpTaskListener {
        void onStart();
    }

    public interface OnEndListener extends HttpTaskListener {
        void onEnd(HttpResponse response);
    }

    public interface OnErrorListener extends HttpTaskListener {
        void onError(HttpError error);
    }

    public interface OnReadyListener extends HttpTaskListener {
        void onReady(HttpSettingParams params);
    }

    public interface OnProgressListener extends HttpTaskListener {
        void onProgress(int max, int progress);
    }

    public interface OnCommonListener extends OnEndListener, OnErrorListener, OnReadyListener {
    }

    public interface OnAllListener extends OnStartListener, OnEndListener, OnErrorListener, OnProgressListener {
    }

    public interface OnCommonNewListener<T> extends OnErrorListener, OnReadyListener {
        void onEnd(HttpResponse response, T data);
    }

    public static class HttpSettingParams {

        private final HttpSetting setting;

        HttpSettingParams(HttpSetting setting) {
            this.setting = setting;
        }

        public void putJsonParam(String key, Object value) {
            setting.putJsonParam(key, value);
        }
    }

    public void add(final HttpSetting setting) {
        POOL.execute(new Runnable() {
            @Override
            public void run() {
                execute(setting);
            }
        });
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static void execute(HttpSetting setting) {
        Object listener = setting.getListener();
        if (listener instanceof OnStartListener) {
            ((OnStartListener) listener).onStart();
        }
        if (listener instanceof OnReadyListener) {
            ((OnReadyListener) listener).onReady(new HttpSettingParams(setting));
        }
        String body;
        try {
            body = post("http://" + setting.getHost() + "/" + setting.getFunctionId(),
                    setting.getJsonParams().toString());
        } catch (Exception e) {
            if (listener instanceof OnErrorListener) {
                ((OnErrorListener) listener).onError(new HttpError(new HttpResponse("{}"), -1, e.toString()));
            }
            return;
        }
        HttpResponse response = new HttpResponse(body);
        String code = response.getJSONObject().optString("code");
        if (!"0".equals(code)) {
            if (listener instanceof OnErrorListener) {
                int jsonCode;
                try {
                    jsonCode = Integer.parseInt(code);
                } catch (NumberFormatException e) {
                    jsonCode = -1;
                }
                ((OnErrorListener) listener).onError(new HttpError(response, jsonCode,
                        response.getJSONObject().optString("message", null)));
            }
            return;
        }
        if (listener instanceof OnEndListener) {
            ((OnEndListener) listener).onEnd(response);
        }
        if (listener instanceof OnCommonNewListener) {
            Class<?> type = entityType(listener.getClass());
            Object data = null;
            if (type != null && type != Object.class) {
                try {
                    data = JDJSON.parseObject(body, type);
                } catch (RuntimeException e) {
                    data = null;
                }
            }
            ((OnCommonNewListener) listener).onEnd(response, data);
        }
    }

    /** The T of the OnCommonNewListener&lt;T&gt; that the listener's class (or a superclass) implements. */
    static Class<?> entityType(Class<?> clazz) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            for (Type t : c.getGenericInterfaces()) {
                if (t instanceof ParameterizedType
                        && ((ParameterizedType) t).getRawType() == OnCommonNewListener.class) {
                    Type arg = ((ParameterizedType) t).getActualTypeArguments()[0];
                    if (arg instanceof Class) {
                        return (Class<?>) arg;
                    }
                    if (arg instanceof ParameterizedType) {
                        return (Class<?>) ((ParameterizedType) arg).getRawType();
                    }
                }
            }
        }
        return null;
    }

    private static String post(String url, String json) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(10000);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        OutputStream out = connection.getOutputStream();
        out.write(json.getBytes(StandardCharsets.UTF_8));
        out.close();
        if (connection.getResponseCode() != 200) {
            throw new java.io.IOException("HTTP " + connection.getResponseCode());
        }
        InputStream in = connection.getInputStream();
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) > 0) {
            buffer.write(chunk, 0, n);
        }
        in.close();
        return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
    }
}
