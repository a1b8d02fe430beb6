// Stand-in for the host SDK's image-loading callback: told when the bitmap of a load has arrived.
package com.weltetia.app.util.image.listener;

import android.graphics.Bitmap;
import android.view.View;

public class JDSimpleImageLoadingListener {

    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
    }
}
