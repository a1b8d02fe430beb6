/*
 * Horizontal strip of tab views kept in step with a ViewPager. setViewPager fills the
 * IndicatorView with one tab per adapter page, built from an optional custom layout or a default
 * TextView, and registers a listener on the pager. Page scrolls move the indicator and scroll the
 * strip so the current tab stays in view. Tab clicks select the matching page, and the current tab
 * is scrolled into view on attach.
 */
package com.jd.lib.author.v.view;

import android.content.Context;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

/**
 * 一个滑动的tab布局，与<code>ViewPager</code>联动。
 *
 * @see IndicatorView
 */
public class SlidingTabLayout extends HorizontalScrollView {
    private ViewPager viewPager;
    /**
     * Sole child of this scroll view; it holds the tab views and draws the indicator.
     */
    private final IndicatorView tabStrip;
    private ViewPager.OnPageChangeListener pageListener;
    private int tabLayoutRes;
    private int tabTextId;
    /**
     * Left margin kept before a tab when scrolling to it, except for the first tab at rest. It is
     * 24 dp, so 48 px at density 2.
     */
    private int scrollOffsetPx;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        float density = getResources().getDisplayMetrics().density;
        scrollOffsetPx = (int) (24 * density);
        tabStrip = new IndicatorView(context);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public final void setStripResource(@DrawableRes int res) {
        tabStrip.setIndicatorRes(res);
    }

    /**
     * Read only by setViewPager, so it must be called first for custom tabs to be used.
     */
    public final void setTabLayoutIds(int layout, int textId) {
        this.tabLayoutRes = layout;
        this.tabTextId = textId;
    }

    public final IndicatorView getTabStrip() {
        return this.tabStrip;
    }

    public final void setViewPager(ViewPager viewPager) {
        // Tabs from any earlier pager are removed first. The pager must already have an adapter,
        // because its count and titles are read here.
        this.tabStrip.removeAllViews();
        this.viewPager = viewPager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(new TabPageChangeListener());
            PagerAdapter adapter = this.viewPager.getAdapter();
            OnClickListener tabClickListener = new TabClickListener();
            for (int index = 0; index < adapter.getCount(); ++index) {
                View tabView = null;
                TextView tabTextView = null;
                if (this.tabLayoutRes != 0) {
                    tabView = LayoutInflater.from(getContext()).inflate(this.tabLayoutRes, this.tabStrip, false);
                    // textId may name a view inside the custom layout. If none is found, the root
                    // is used when it is a TextView.
                    tabTextView = tabView.findViewById(this.tabTextId);
                }
                if (tabView == null) {
                    tabView = createDefaultTextView(getContext());
                }
                if (tabTextView == null && TextView.class.isInstance(tabView)) {
                    tabTextView = (TextView) tabView;
                }
                // Each tab's text is the adapter's page title for that index.
                tabTextView.setText(adapter.getPageTitle(index));
                tabView.setOnClickListener(tabClickListener);
                tabStrip.addView(tabView);
            }
        }
    }

    /**
     * Default tab: centred 12 sp text, the theme's selectable background on API 11 and later, all
     * caps on API 14 and later, and 16 dp padding on every side.
     */
    private TextView createDefaultTextView(Context context) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            TypedValue outValue = new TypedValue();
            getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
            textView.setBackgroundResource(outValue.resourceId);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            textView.setAllCaps(true);
        }
        float density = getResources().getDisplayMetrics().density;
        int padding = (int) (16 * density);
        textView.setPadding(padding, padding, padding, padding);
        return textView;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (viewPager != null) {
            // Brings the current tab into view once the strip is attached, with no offset.
            scrollToTab(viewPager.getCurrentItem(), 0);
        }
    }

    private void scrollToTab(int tabIndex, int offset) {
        final int tabStripChildCount = tabStrip.getChildCount();
        // Out-of-range indexes are ignored.
        if (tabStripChildCount == 0 || tabIndex < 0 || tabIndex >= tabStripChildCount) {
            return;
        }

        View tabView = tabStrip.getChildAt(tabIndex);
        if (tabView != null) {
            int newScrollX = tabView.getLeft() + offset;
            // The first tab at rest is scrolled to its own left edge with no margin, and any other
            // case leaves scrollOffsetPx of space. For example, tab 2 with left 300, offset 0 and
            // margin 48 scrolls to 252. HorizontalScrollView clamps the result to its scroll
            // range.
            if (tabIndex > 0 || offset > 0) {
                newScrollX -= scrollOffsetPx;
            }
            scrollTo(newScrollX, 0);
        }
    }

    private final class TabClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            // The clicked view is matched by identity among the strip's children. Setting the
            // pager's item then moves the indicator through the page change listener.
            for (int i = 0; i < tabStrip.getChildCount(); i++) {
                if (v == tabStrip.getChildAt(i)) {
                    viewPager.setCurrentItem(i);
                    break;
                }
            }
        }
    }

    protected final class TabPageChangeListener implements ViewPager.OnPageChangeListener {
        private int scrollState;

        @Override
        public final void onPageScrolled(int position, float positionOffset,
                                         int positionOffsetPixels) {
            int tabStripChildCount = tabStrip.getChildCount();
            if ((tabStripChildCount == 0) || (position < 0) || (position >= tabStripChildCount)) {
                return;
            }

            // The indicator follows the fractional page position.
            tabStrip.setScrollPosition(position, positionOffset);

            View selectedTitle = tabStrip.getChildAt(position);
            // Extra scroll is the dragged fraction of the current tab's width, so an offset of 0.5
            // on a 200 px tab adds 100 px.
            int extraOffset = (selectedTitle != null)
                    ? (int) (positionOffset * selectedTitle.getWidth())
                    : 0;
            scrollToTab(position, extraOffset);

            if (pageListener != null) {
                pageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public final void onPageScrollStateChanged(int state) {
            scrollState = state;

            if (pageListener != null) {
                pageListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public final void onPageSelected(int position) {
            // Selection snaps the indicator and strip only when idle, because while dragging or
            // settling onPageScrolled already moves them.
            if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
                tabStrip.setScrollPosition(position, 0f);
                scrollToTab(position, 0);
            }

            if (pageListener != null) {
                pageListener.onPageSelected(position);
            }
        }

    }

    public interface DividerColorProvider {
        int getDividerColor(int position);
    }

}
