// Stand-in for the host SDK's context-free toast helper: shows a Toast with the app context on the main thread.
package com.weltetia.jdsdk.widget;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import com.weltetia.common.auraSetting.AuraGlobalSetting;

public class ToastUtils {

    private static void show(final String text, final boolean center) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(AuraGlobalSetting.getApplicationContext(), text, Toast.LENGTH_SHORT);
                if (center) {
                    toast.setGravity(Gravity.CENTER, 0, 0);
                }
                toast.show();
            }
        });
    }

    public static void showToastInCenter(String text) {
        show(text, true);
    }

    public static void shortToast(String text) {
        show(text, false);
    }

    public static void showToast(String text) {
        show(text, false);
    }
}
