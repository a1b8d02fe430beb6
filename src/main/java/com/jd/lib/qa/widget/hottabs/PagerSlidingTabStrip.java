/*
 * Shows a horizontally scrolling row of tab titles bound to a ViewPager. setViewPager must come
 * before notifyDataSetChanged, which reads the pager's adapter to build one TextView per page. The
 * pager's scroll callbacks update currentPosition and its offset, scroll the strip and redraw it.
 * onDraw then slides the indicator between the current tab and the next one. The look comes from
 * XML attributes, with defaults in dp scaled by screen density; only the position survives a saved
 * state.
 */
package com.jd.lib.qa.widget.hottabs;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.meme.R;

/**
 * A row of tab titles over a ViewPager: one TextView per page title, an indicator under the
 * selected tab that follows the pager's scrolling, and a tap on a tab selects its page.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    public interface OnTabClickListener {
        void onTabClick(int position);
    }

    private final LinearLayout tabsContainer;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    ViewPager pager;
    OnTabClickListener tabClickListener;
    boolean smoothScroll = true;
    /**
     * The page the indicator starts from; during a drag it is the page to the left of the drag.
     */
    int currentPosition;
    /**
     * The fraction, from 0 up to 1, of the way from currentPosition toward the next tab.
     */
    private float currentPositionOffset;
    private int tabCount;
    private int indicatorColor;
    private int underlineColor;
    private int indicatorHeight;
    private int underlineHeight;
    private int scrollOffset;
    private int tabPadding;
    private int tabTextSize;
    private int tabTextColor = Color.parseColor("#666666");
    private int selectedTabTextColor;
    private boolean selectedTabTextBold;
    private boolean shouldExpand;
    /**
     * The last x passed to scrollTo, kept so that drag frames which land on the same x do not
     * scroll again.
     */
    private int lastScrollX;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Filling the viewport lets the container span the full width when the tabs are narrower,
        // which the equal weights of shouldExpand need.
        setFillViewport(true);
        // A ViewGroup skips onDraw by default; without this line neither the underline nor the
        // indicator would be drawn.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Defaults are in dp and turned into pixels: at density 3 the indicator is 6 px, the
        // scroll offset 156 px and the tab padding 36 px.
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PagerSlidingTabStrip);
        indicatorColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsIndicatorColor, Color.parseColor("#F23030"));
        underlineColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsUnderlineColor, Color.TRANSPARENT);
        indicatorHeight = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsIndicatorHeight, (int) (2 * density));
        underlineHeight = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsUnderlineHeight, 0);
        scrollOffset = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsScrollOffset, (int) (52 * density));
        tabPadding = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsTabPaddingLeftRight, (int) (12 * density));
        shouldExpand = a.getBoolean(R.styleable.PagerSlidingTabStrip_pstsShouldExpand, false);
        // Read after indicatorColor, so that by default the selected title takes the indicator's
        // color.
        selectedTabTextColor = a.getColor(R.styleable.PagerSlidingTabStrip_selectedTabTextColor, indicatorColor);
        selectedTabTextBold = a.getBoolean(R.styleable.PagerSlidingTabStrip_selectedTabTextBold, true);
        a.recycle();
        // Text size does not come from the attributes: it is 14 times density, in pixels, and
        // updateTabStyles applies it as a pixel size.
        tabTextSize = (int) (14 * density);
    }

    public LinearLayout getTabsContainer() {
        return tabsContainer;
    }

    /**
     * Each setter restyles the tabs at once; tabs built later pick up the same values in
     * notifyDataSetChanged.
     */
    public void setTextSize(int px) {
        tabTextSize = px;
        updateTabStyles();
    }

    public void setTextColor(int color) {
        tabTextColor = color;
        updateTabStyles();
    }

    public void setTabPadding(int px) {
        tabPadding = px;
        updateTabStyles();
    }

    /** Takes the titles from the pager's adapter; the pager's other listeners stay. */
    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new StripPageListener());
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        // Throws if no pager has been set or the pager has no adapter. All tabs are rebuilt from
        // scratch.
        tabCount = pager.getAdapter().getCount();
        for (int i = 0; i < tabCount; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setFocusable(true);
            tab.setOnClickListener(new TabClickListener(this, i));
            // With shouldExpand, width 0 and weight 1 split the strip equally; otherwise each tab
            // wraps its text and the strip scrolls once the tabs are wider than the view.
            tabsContainer.addView(tab, i, shouldExpand
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        // This syncs with the pager so the first draw marks the right tab before any scroll
        // callback arrives.
        currentPosition = pager.getCurrentItem();
        updateTabStyles();
        getViewTreeObserver().addOnGlobalLayoutListener(new StripLayoutListener(this));
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
            // Selection is read from the pager's current item, not from currentPosition, so before
            // a pager is set no tab is styled as selected.
            boolean selected = pager != null && i == pager.getCurrentItem();
            tab.setTextColor(selected ? selectedTabTextColor : tabTextColor);
            tab.setTypeface(null, selected && selectedTabTextBold ? Typeface.BOLD : Typeface.NORMAL);
        }
    }

    void scrollToChild(int position, int offset) {
        // Returns early when there are no tabs or the index has no child, for example before the
        // tabs are built.
        if (tabCount == 0 || tabsContainer.getChildAt(position) == null) {
            return;
        }
        int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
        // The scroll offset is taken off everywhere except the very start (tab 0, offset 0), so
        // the active tab sits scrollOffset px from the left edge. A tab at left 400 with offset
        // 156 scrolls to 244; HorizontalScrollView clamps out-of-range values.
        if (position > 0 || offset > 0) {
            newScrollX -= scrollOffset;
        }
        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;
            scrollTo(newScrollX, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn in the layout editor or when there are no tabs.
        if (isInEditMode() || tabCount == 0) {
            return;
        }
        int height = getHeight();
        paint.setColor(underlineColor);
        // The underline spans the whole container width; its default height of 0 makes it an empty
        // rectangle.
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, paint);
        // currentPosition can point past the last child, for example after a restore, hence the
        // null check.
        View current = tabsContainer.getChildAt(currentPosition);
        if (current == null) {
            return;
        }
        float left = current.getLeft();
        float right = current.getRight();
        View next = tabsContainer.getChildAt(currentPosition + 1);
        // Both edges are interpolated linearly toward the next tab. At offset 0.25, with the
        // current tab at 0–100 and the next at 100–260, the indicator spans 25–140.
        if (currentPositionOffset > 0f && next != null) {
            left = currentPositionOffset * next.getLeft() + (1f - currentPositionOffset) * left;
            right = currentPositionOffset * next.getRight() + (1f - currentPositionOffset) * right;
        }
        paint.setColor(indicatorColor);
        // Each side is inset by tabPadding, so the bar matches the text area: with padding 36,
        // 25–140 becomes 61–104.
        canvas.drawRect(left + tabPadding, height - indicatorHeight, right - tabPadding, height, paint);
    }

    private final class StripPageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            currentPosition = position;
            currentPositionOffset = positionOffset;
            View tab = tabsContainer.getChildAt(position);
            if (tab != null) {
                // The strip scrolls by the same fraction of the current tab's width that the pager
                // has moved, so it tracks the drag.
                scrollToChild(position, (int) (positionOffset * tab.getWidth()));
            }
            // A redraw on every scroll frame keeps the indicator under the moving page.
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            // Only the text styles change on selection; the indicator already follows
            // onPageScrolled.
            updateTabStyles();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                // Once scrolling stops, the strip snaps to the settled page with no offset, which
                // removes any drift left from the last drag frame.
                scrollToChild(pager.getCurrentItem(), 0);
            }
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // Only currentPosition is saved; the offset starts at its old value in the field, or 0 in
        // a new view.
        SavedState state = new SavedState(super.onSaveInstanceState());
        state.currentPosition = currentPosition;
        return state;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The cast requires the state to come from onSaveInstanceState above.
        SavedState saved = (SavedState) state;
        super.onRestoreInstanceState(saved.getSuperState());
        currentPosition = saved.currentPosition;
        // Layout is requested so that the restored position is laid out and drawn again.
        requestLayout();
    }

    static class SavedState extends BaseSavedState {
        /**
         * Android looks up this static CREATOR to rebuild the saved state from a Parcel.
         */
        public static final Parcelable.Creator CREATOR = new SavedStateCreator();
        int currentPosition;

        SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Reads in the same order writeToParcel writes: the super state first, then the position.
         */
        SavedState(Parcel in, byte unused) {
            super(in);
            currentPosition = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            // Written after the super state, matching the order the Parcel constructor reads.
            dest.writeInt(currentPosition);
        }
    }
}
