// Stand-in for the host SDK's banner pager adapter: one image page per banner of the listener, a tap
// on a page calls the listener's onClick with its position.
package com.weltetia.app.mall.utils.ui.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.common.utils.JDImageUtils;

public class CarouseFigureImagePagerAdapter extends PagerAdapter {

    public interface CarouseFigureImageAdapterListener {
        int getCount();

        String getImageUrl(int position);

        void onClick(int position);

        JDDisplayImageOptions getJDDisplayImageOptions();
    }

    private final Context context;
    private final boolean fill;
    private final CarouseFigureImageAdapterListener listener;

    /** fill: the image fills (crops to) the page. */
    public CarouseFigureImagePagerAdapter(Context context, boolean fill, CarouseFigureImageAdapterListener listener) {
        this.context = context;
        this.fill = fill;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return listener.getCount();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        SimpleDraweeView image = new SimpleDraweeView(context);
        image.getHierarchy().setActualImageScaleType(fill ? ScalingUtils.ScaleType.CENTER_CROP : ScalingUtils.ScaleType.FIT_CENTER);
        JDImageUtils.displayImage(listener.getImageUrl(position), image, listener.getJDDisplayImageOptions());
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(position);
            }
        });
        container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
