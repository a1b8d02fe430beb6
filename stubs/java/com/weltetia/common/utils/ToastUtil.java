// Stand-in for the host SDK's custom toast: the message in the given layout's text view, at the given
// gravity and offset, on the main thread; one toast at a time.
package com.weltetia.common.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.widget.TextView;
import android.widget.Toast;

public class ToastUtil {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Toast toast;

    public static void toastBuild(final Context context, final String msg, final int gravity, final int xOffset,
                                  final int yOffset, final int layoutRes) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                cancel();
                // The host's toast layout is a single text view.
                TextView view = (TextView) LayoutInflater.from(context).inflate(layoutRes, null);
                view.setText(msg);
                toast = new Toast(context.getApplicationContext());
                toast.setView(view);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setGravity(gravity, xOffset, yOffset);
                toast.show();
            }
        });
    }

    public static void cancelToast() {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                cancel();
            }
        });
    }

    private static void cancel() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }
}
