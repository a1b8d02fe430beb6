// Stand-in for the host SDK's analytics reporter: logs each event instead of sending it.
package com.weltetia.jdsdk.mta;

import android.content.Context;
import android.util.Log;

public class JDMtaUtils {

    private static final String TAG = "JDMtaUtils";

    public static void onClickWithPageId(Context context, String eventId, String pageName, String pageId) {
        Log.d(TAG, "click " + eventId + " page=" + pageName + " pageId=" + pageId);
    }

    public static void onClickWithPageId(Context context, String eventId, String pageName, String eventParam, String pageId) {
        Log.d(TAG, "click " + eventId + " page=" + pageName + " param=" + eventParam + " pageId=" + pageId);
    }

    public static void onClickWithPageId(Context context, String eventId, String pageName, String eventParam,
                                         String pageParam, String pageId) {
        Log.d(TAG, "click " + eventId + " page=" + pageName + " param=" + eventParam + " pageParam=" + pageParam
                + " pageId=" + pageId);
    }

    public static void sendExposureData(Context context, String pageName, String pageId, String pageParam,
                                        String eventId, String eventParam, String a, String b, String c) {
        Log.d(TAG, "exposure " + eventId + " param=" + eventParam + " page=" + pageName + " pageParam=" + pageParam
                + " pageId=" + pageId);
    }

    public static void sendExposureDataOverLoad(Context context, String eventId, String eventParam, String pageParam,
                                                String pageId, String pageName) {
        Log.d(TAG, "exposure " + eventId + " param=" + eventParam + " page=" + pageName + " pageParam=" + pageParam
                + " pageId=" + pageId);
    }

    public static void sendPagePv(Context context, Object page, String pageParam, String pageId, String extra) {
        Log.d(TAG, "pv " + (page instanceof String ? page : page.getClass().getSimpleName()) + " pageParam="
                + pageParam + " pageId=" + pageId);
    }
}
