// Stand-in for the host SDK's app-wide preferences helper (SharedPreferences of the application context).
package com.weltetia.jdsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.weltetia.common.auraSetting.AuraGlobalSetting;

public class SharedPreferencesUtil {

    private static SharedPreferences prefs() {
        return AuraGlobalSetting.getApplicationContext().getSharedPreferences("jdsdk_prefs", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String def) {
        return prefs().getString(key, def);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
