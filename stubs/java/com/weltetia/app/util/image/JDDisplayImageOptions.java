// Stand-in for the host SDK's image display options: rounding and placeholders (a Drawable or a drawable id).
package com.weltetia.app.util.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.weltetia.app.util.image.display.JDRoundedBitmapDisplayer;

public class JDDisplayImageOptions {

    private JDRoundedBitmapDisplayer displayer;
    private Drawable onLoading, onFail, forEmptyUri;
    private int onLoadingRes, onFailRes, forEmptyUriRes;

    public JDDisplayImageOptions displayer(JDRoundedBitmapDisplayer displayer) {
        this.displayer = displayer;
        return this;
    }

    public JDDisplayImageOptions showImageOnLoading(Drawable d) {
        onLoading = d;
        return this;
    }

    public JDDisplayImageOptions showImageOnLoading(int resId) {
        onLoadingRes = resId;
        return this;
    }

    public JDDisplayImageOptions showImageOnFail(Drawable d) {
        onFail = d;
        return this;
    }

    public JDDisplayImageOptions showImageOnFail(int resId) {
        onFailRes = resId;
        return this;
    }

    public JDDisplayImageOptions showImageForEmptyUri(Drawable d) {
        forEmptyUri = d;
        return this;
    }

    public JDDisplayImageOptions showImageForEmptyUri(int resId) {
        forEmptyUriRes = resId;
        return this;
    }

    /** Placeholder style code of the host; the stand-in has a single style. */
    public JDDisplayImageOptions setPlaceholder(int style) {
        return this;
    }

    public JDRoundedBitmapDisplayer getDisplayer() {
        return displayer;
    }

    public Drawable getImageOnLoading(Context c) {
        return pick(c, onLoading, onLoadingRes);
    }

    public Drawable getImageOnFail(Context c) {
        return pick(c, onFail, onFailRes);
    }

    public Drawable getImageForEmptyUri(Context c) {
        return pick(c, forEmptyUri, forEmptyUriRes);
    }

    private static Drawable pick(Context c, Drawable d, int res) {
        return d != null ? d : res != 0 ? ContextCompat.getDrawable(c, res) : null;
    }
}
