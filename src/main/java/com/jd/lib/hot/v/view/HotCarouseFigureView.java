package com.jd.lib.hot.v.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.weltetia.app.mall.utils.ui.view.CarouseFigureImagePagerAdapter;

/**
 * Banner carousel: a pager with one image page per banner, a row of dots marking the shown page,
 * and, when autoPlay is on, a turn to the next page every few seconds.
 */
public class HotCarouseFigureView extends FrameLayout {
    private static final int INTERVAL = 3000;

    private final ViewPager pager;
    private final LinearLayout dots;
    private int dotWidth, dotHeight, dotGap, selectedRes, unselectedRes;
    private boolean autoPlay;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
            if (count > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % count);
            }
            postDelayed(this, INTERVAL);
        }
    };

    public HotCarouseFigureView(Context context) {
        super(context);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dots = new LinearLayout(context);
        addView(dots, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markDot(position);
            }
        });
    }

    /**
     * @param parent       the list holding the carousel
     * @param height       the carousel's height in px
     * @param autoPlay     turn the pages by themselves
     * @param showDots     show the page dots
     * @param dotsMargin   the dots' distance from the bottom in px
     */
    public void init(Context context, ViewGroup parent, int height, boolean autoPlay, boolean showDots, int dotsMargin) {
        // Called once the view sits in its card, so the card's own layout params are kept.
        getLayoutParams().height = height;
        this.autoPlay = autoPlay;
        dots.setVisibility(showDots ? VISIBLE : GONE);
        ((LayoutParams) dots.getLayoutParams()).bottomMargin = dotsMargin;
    }

    public void setCursor(int width, int height, int gap, int selectedRes, int unselectedRes) {
        this.dotWidth = width;
        this.dotHeight = height;
        this.dotGap = gap;
        this.selectedRes = selectedRes;
        this.unselectedRes = unselectedRes;
    }

    public void setAdapter(CarouseFigureImagePagerAdapter adapter) {
        pager.setAdapter(adapter);
        dots.removeAllViews();
        int count = adapter.getCount();
        for (int i = 0; i < count && count > 1; i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dotWidth, dotHeight);
            params.leftMargin = i > 0 ? dotGap : 0;
            dots.addView(new View(getContext()), params);
        }
        markDot(pager.getCurrentItem());
        removeCallbacks(turn);
        if (autoPlay && isAttachedToWindow()) {
            postDelayed(turn, INTERVAL);
        }
    }

    private void markDot(int position) {
        for (int i = 0; i < dots.getChildCount(); i++) {
            dots.getChildAt(i).setBackgroundResource(i == position ? selectedRes : unselectedRes);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(turn);
        if (autoPlay) {
            postDelayed(turn, INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turn);
        super.onDetachedFromWindow();
    }
}
