// Stand-in for the host SDK's network-state helper (ConnectivityManager of the application context).
package com.weltetia.jdsdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.weltetia.common.auraSetting.AuraGlobalSetting;

public class NetUtils {

    public static boolean isWifi() {
        ConnectivityManager cm = (ConnectivityManager) AuraGlobalSetting.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
