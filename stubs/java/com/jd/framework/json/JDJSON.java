// Stand-in for the host's JSON library (absent here), handed on to fastjson.
package com.jd.framework.json;

import com.alibaba.fastjson.JSON;

import java.util.List;

public class JDJSON {

    public static <T> T parseObject(String json, Class<T> clazz) {
        if (json == null || json.trim().isEmpty()) {
            return null;
        }
        return JSON.parseObject(json, clazz);
    }

    public static <T> List<T> parseArray(String json, Class<T> clazz) {
        if (json == null || json.trim().isEmpty()) {
            return null;
        }
        return JSON.parseArray(json, clazz);
    }

    public static JDJSONObject parseObject(String json) {
        if (json == null || json.trim().isEmpty()) {
            return null;
        }
        return new JDJSONObject(JSON.parseObject(json));
    }
}
