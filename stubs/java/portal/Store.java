// Server replacement: the in-memory store, read from the seed files in stubs/seed/ (their top-level
// keys merged), with the paging and reply helpers the handlers share.
package portal;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

public class Store {

    /** The signed-in user of the stand-in login. */
    public static final String ME = "me";

    private final JSONObject data;
    private long clock = System.currentTimeMillis();

    public Store(JSONObject data) {
        this.data = data;
    }

    public static Store fromSeed() {
        File dir = new File(System.getProperty("portal.seed", "stubs/seed"));
        File[] files = dir.listFiles((d, name) -> name.endsWith(".json"));
        JSONObject data = new JSONObject(true);
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                try {
                    data.putAll(JSON.parseObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)));
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return new Store(data);
    }

    /** The named collection, created empty when the seed has none. */
    public JSONArray list(String name) {
        JSONArray list = data.getJSONArray(name);
        if (list == null) {
            list = new JSONArray();
            data.put(name, list);
        }
        return list;
    }

    /** The named object, created empty when the seed has none. */
    public JSONObject object(String name) {
        JSONObject object = data.getJSONObject(name);
        if (object == null) {
            object = new JSONObject(true);
            data.put(name, object);
        }
        return object;
    }

    /** The first element of the collection whose field equals the value, or null. */
    public JSONObject find(String name, String field, Object value) {
        for (Object o : list(name)) {
            JSONObject item = (JSONObject) o;
            if (value != null && String.valueOf(value).equals(item.getString(field))) {
                return item;
            }
        }
        return null;
    }

    /** A new id for the collection: one more than the largest numeric id in it. */
    public String nextId(String name) {
        long max = 0;
        for (Object o : list(name)) {
            try {
                max = Math.max(max, Long.parseLong(((JSONObject) o).getString("id")));
            } catch (NumberFormatException ignored) {
            }
        }
        return String.valueOf(max + 1);
    }

    /** A time stamp that grows with each call. */
    public long now() {
        clock = Math.max(clock + 1, System.currentTimeMillis());
        return clock;
    }

    public static JSONObject reply(String code) {
        JSONObject reply = new JSONObject(true);
        reply.put("code", code);
        return reply;
    }

    /**
     * A page of the items: {code "0", offset (the next one, or the same at the end), list}; offset ""
     * is the first page and an empty list means no more.
     */
    public static JSONObject page(List<?> items, String offset, int size) {
        int from = 0;
        try {
            from = offset == null || offset.isEmpty() ? 0 : Integer.parseInt(offset);
        } catch (NumberFormatException ignored) {
        }
        from = Math.max(0, Math.min(from, items.size()));
        int to = Math.min(items.size(), from + size);
        JSONObject reply = reply("0");
        reply.put("offset", String.valueOf(to));
        reply.put("list", new JSONArray(new java.util.ArrayList<Object>(items.subList(from, to))));
        return reply;
    }

    /** A jump to the screen named by des, with one String param. */
    public static JSONObject jump(String des, String key, String value) {
        JSONObject params = new JSONObject(true);
        params.put(key, value);
        JSONObject jump = new JSONObject(true);
        jump.put("des", des);
        jump.put("params", params);
        return jump;
    }

    /** True when the text holds a word of the seed's sensitiveWords list. */
    public boolean sensitive(String text) {
        if (text == null) {
            return false;
        }
        for (Object word : list("sensitiveWords")) {
            if (text.contains(String.valueOf(word))) {
                return true;
            }
        }
        return false;
    }
}
