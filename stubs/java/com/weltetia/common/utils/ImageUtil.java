// Stand-in for the host SDK's layout-inflation helper (the given context, else the application context).
package com.weltetia.common.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.weltetia.common.auraSetting.AuraGlobalSetting;

public class ImageUtil {

    public static View inflate(int layout, ViewGroup root) {
        return inflate(layout, root, root != null);
    }

    public static View inflate(int layout, ViewGroup root, boolean attach) {
        Context context = root != null ? root.getContext() : AuraGlobalSetting.getApplicationContext();
        return inflate(context, layout, root, attach);
    }

    public static View inflate(Context context, int layout, ViewGroup root) {
        return inflate(context, layout, root, root != null);
    }

    public static View inflate(Context context, int layout, ViewGroup root, boolean attach) {
        return LayoutInflater.from(context).inflate(layout, root, attach);
    }
}
