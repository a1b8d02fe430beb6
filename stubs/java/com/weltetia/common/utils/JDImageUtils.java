// Stand-in for the host SDK's image loader: hands on to Fresco (SimpleDraweeView.setImageURI, the image pipeline).
package com.weltetia.common.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.app.util.image.listener.JDSimpleImageLoadingListener;

public class JDImageUtils {

    public static void displayImage(String url, ImageView view) {
        displayImage(url, view, null);
    }

    public static void displayImage(String url, ImageView view, JDDisplayImageOptions options) {
        if (!(view instanceof SimpleDraweeView)) {
            return;
        }
        SimpleDraweeView drawee = (SimpleDraweeView) view;
        if (options != null) {
            GenericDraweeHierarchy h = drawee.getHierarchy();
            if (options.getDisplayer() != null) {
                h.setRoundingParams(RoundingParams.fromCornersRadius(options.getDisplayer().getRadius()));
            }
            Drawable loading = options.getImageOnLoading(view.getContext());
            Drawable fail = options.getImageOnFail(view.getContext());
            Drawable empty = options.getImageForEmptyUri(view.getContext());
            Drawable placeholder = TextUtils.isEmpty(url) ? empty : loading;
            if (placeholder != null) {
                h.setPlaceholderImage(placeholder);
            }
            if (fail != null) {
                h.setFailureImage(fail);
            }
        }
        drawee.setImageURI(TextUtils.isEmpty(url) ? null : Uri.parse(url));
    }

    public static void loadImage(final String url, final ImageView view, final JDSimpleImageLoadingListener listener) {
        if (TextUtils.isEmpty(url) || listener == null) {
            return;
        }
        DataSource<CloseableReference<CloseableImage>> source =
                Fresco.getImagePipeline().fetchDecodedImage(ImageRequest.fromUri(url), null);
        source.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                // The pipeline's bitmap is released after this call, so the listener gets a copy.
                Bitmap copy = bitmap == null ? null
                        : bitmap.copy(bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888, false);
                listener.onLoadingComplete(url, view, copy);
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
            }
        }, UiThreadImmediateExecutorService.getInstance());
    }
}
