/*
 * Builds a vertical layout with a SlidingTabLayout strip on top and a ViewPager of fragments
 * filling the rest. setTabs installs a fragment adapter over the given TabItem list and links the
 * strip to the pager. A private page listener forwards pager callbacks to an optional
 * TabPageListener, adding onTabSwitched with the old and new tab views. The listener and the
 * adapter both read the outer fields when they are called, so the tabs list and the listener are
 * shared state.
 */
package com.jd.lib.author.v.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jd.lib.meme.R;

import java.util.List;

/**
 * Sliding tab layout above a view pager of fragments
 */
public class SlidingTabView extends LinearLayout {

    private ViewPager viewPager;
    private SlidingTabLayout tabLayout;
    private List<TabItem> tabs;
    private TabPageListener pageListener;
    @LayoutRes
    private int tabLayoutRes;

    public SlidingTabView(Context context) {
        super(context);
        initView(context, null);
    }

    public SlidingTabView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public SlidingTabView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SlidingTabView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }

    /**
     * Every constructor funnels here, so XML and code creation build the same child views.
     */
    private void initView(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);

        int stripResource = 0;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SlidingTabView);
            // Both attributes fall back to 0 when absent, and they are handed unchanged to the tab
            // strip.
            tabLayoutRes = a.getResourceId(R.styleable.SlidingTabView_tab_layout, 0);
            stripResource = a.getResourceId(R.styleable.SlidingTabView_table_scroll_drawable, 0);
            a.recycle();
        }
        tabLayout = new SlidingTabLayout(context);
        // The strip inflates each tab from tabLayoutRes and finds its title by R.id.title_tv, so a
        // custom tab layout needs a view with that id.
        tabLayout.setTabLayoutIds(tabLayoutRes, R.id.title_tv);
        tabLayout.setStripResource(stripResource);
        addView(tabLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        viewPager = new ViewPager(context);
        // A 0 height with weight 1 lets the pager take all the height the strip leaves over.
        LayoutParams vParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        // 10 dp rounded to the nearest pixel, so density 2.75 gives 27.5 + 0.5, truncated to 28.
        vParams.topMargin = (int) (getResources().getDisplayMetrics().density * 10 + 0.5);
        vParams.weight = 1;
        // FragmentStatePagerAdapter places its fragments in the container by that container's id,
        // so the pager needs one.
        viewPager.setId(R.id.viewpager_content);
        addView(viewPager, vParams);
    }

    /**
     * Reads the strip's child directly, so it gives null when i is not a current tab index.
     */
    public final View getTabView(int i) {
        return tabLayout.getTabStrip().getChildAt(i);
    }

    public final void setPageListener(TabPageListener listener) {
        this.pageListener = listener;
    }

    /**
     * A null list is stored but skips all setup, leaving any earlier adapter attached to the
     * pager.
     */
    public final void setTabs(List<TabItem> tabs, FragmentManager fm) {
        this.tabs = tabs;
        if (this.tabs != null) {
            viewPager.setAdapter(new TabPagerAdapter(fm));
            // Drops the listeners of an earlier call; setViewPager below adds the strip's again.
            viewPager.clearOnPageChangeListeners();
            // The inner listener reads the pageListener field when each callback fires, so
            // setPageListener works before or after setTabs.
            viewPager.addOnPageChangeListener(new PageChangeListener());
            tabLayout.setViewPager(viewPager);
        }
    }

    /**
     * Sliding tab view item
     */
    public final static class TabItem {
        /**
         * Package-private fields, read directly by TabPagerAdapter.
         */
        Fragment fragment;
        String title;

        /**
         * @param fragment fragment
         * @param title    tab title
         */
        public TabItem(Fragment fragment, String title) {
            this.fragment = fragment;
            this.title = title;
        }
    }

    private final class PageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Both positions start at 0, so the first selection of page 2 reports tab 2 as new and tab
         * 0 as previous.
         */
        int selectedPosition;
        int previousPosition;

        @Override
        public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (pageListener != null) {
                pageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public final void onPageSelected(int position) {
            this.selectedPosition = position;
            if (pageListener != null) {
                pageListener.onPageSelected(position);
                // Tab views are looked up at selection time; an index beyond the strip's children
                // yields null.
                View prevTab = getTabView(previousPosition);
                View nextTab = getTabView(selectedPosition);
                pageListener.onTabSwitched(nextTab, prevTab);
            }
            // Updated even with no listener set, so a listener attached later still gets the
            // correct previous tab.
            previousPosition = selectedPosition;
        }

        @Override
        public final void onPageScrollStateChanged(int state) {
            if (pageListener != null) {
                pageListener.onPageScrollStateChanged(state);
            }
        }
    }

    final class TabPagerAdapter extends FragmentStatePagerAdapter {


        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final Fragment getItem(int position) {
            // Returns the fragment instance stored in the TabItem; this and getPageTitle rely on
            // tabs being non-null, which holds because setTabs creates the adapter only for a
            // non-null list.
            return tabs.get(position).fragment;
        }

        @Override
        public final int getCount() {
            // Null-safe, since it reads the outer field, which a later setTabs(null) can clear.
            return tabs == null ? 0 : tabs.size();
        }

        @Nullable
        @Override
        public final CharSequence getPageTitle(int position) {
            return tabs.get(position).title;
        }
    }

    /**
     * Tab page listener
     */
    public static abstract class TabPageListener implements ViewPager.OnPageChangeListener {
        /**
         * Callback when the tab is switched
         *
         * @param newSelectedTab the new selected tab view
         * @param prevSelectedTab the previous selected tab view
         */
        public void onTabSwitched(View newSelectedTab, View prevSelectedTab) {
        }
    }
}
