// Stand-in for the host SDK's user settings: "auto-play videos on Wi-Fi", kept in the app's preferences (default on).
package com.weltetia.common.utils;

import android.content.Context;

import com.weltetia.common.auraSetting.AuraGlobalSetting;

public class JDSettingUtils {

    public static boolean isWifiVideoAutoPlay() {
        return AuraGlobalSetting.getApplicationContext().getSharedPreferences("jdsdk_prefs", Context.MODE_PRIVATE)
                .getBoolean("wifi_video_auto_play", true);
    }
}
