// Stand-in for the host SDK's per-screen value holder: two fixed slots and keyed values, reset by onCreate.
package com.weltetia.common.widget.custom;

import java.util.HashMap;
import java.util.Map;

public class CusPageHold {

    private static final CusPageHold INSTANCE = new CusPageHold();

    private Object value1;
    private Object value2;
    private final Map<String, Object> values = new HashMap<>();

    public static CusPageHold getInstance() {
        return INSTANCE;
    }

    public synchronized void onCreate() {
        value1 = null;
        value2 = null;
        values.clear();
    }

    public synchronized void add1(String value) {
        value1 = value;
    }

    public synchronized Object get1() {
        return value1;
    }

    public synchronized void add2(String value) {
        value2 = value;
    }

    public synchronized Object get2() {
        return value2;
    }

    public synchronized void add(String key, String value) {
        values.put(key, value);
    }

    public synchronized Object get(String key) {
        return values.get(key);
    }
}
