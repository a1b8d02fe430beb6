/*
 * Draws a tab indicator and optional vertical dividers beneath a row of tab children. A caller
 * loads the indicator drawable with setIndicatorRes and reports pager progress with
 * setScrollPosition, which stores the selected index and fraction and then invalidates. onDraw
 * slides the drawable between the selected child and the next one by that fraction, centers it
 * horizontally and pins it to the bottom edge. Divider colors come from a DividerColorProvider,
 * with the built-in ColorScheme used when none is set.
 */
package com.jd.lib.author.v.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

final class IndicatorView extends LinearLayout {

    private final Paint underlinePaint;
    private int selectedIndex;
    private float positionOffset;
    /**
     * Optional provider of divider colors; while it is null, onDraw falls back to defaultColors.
     */
    private SlidingTabLayout.DividerColorProvider tabColors;
    private final ColorScheme defaultColors;
    private final int underlineColor;
    private boolean showDivider;
    private final Paint dividerPaint;
    private final float dividerHeightRatio;
    @DrawableRes
    private int indicatorRes;
    private Drawable indicatorDrawable;
    private final int underlineHeight;
    private final Paint rectPaint;
    private final int tabSpacing;
    private int indicatorWidth;
    private int indicatorHeight;

    IndicatorView(Context context) {
        super(context, null);
        // A ViewGroup skips onDraw by default when it has no background, so without this the
        // indicator and dividers would never paint.
        setWillNotDraw(false);
        float density = getResources().getDisplayMetrics().density;
        TypedValue outValue = new TypedValue();
        // Resolves the theme's foreground color so the underline and divider colors keep its RGB,
        // here at alpha 38 and 32 out of 255.
        context.getTheme().resolveAttribute(android.R.attr.colorForeground, outValue, true);
        int themeForegroundColor = outValue.data;
        underlineColor = withAlpha(themeForegroundColor, (byte) 38);

        defaultColors = new ColorScheme();
        defaultColors.setColors(-13388315);
        defaultColors.setDividerColors(withAlpha(themeForegroundColor, (byte) 32));

        // Sizes given in dp are scaled by density and truncated, so at density 3 this gives 6 px.
        underlineHeight = (int) (2 * density);
        underlinePaint = new Paint();
        underlinePaint.setColor(underlineColor);

        tabSpacing = (int) (8 * density);
        rectPaint = new Paint();

        dividerHeightRatio = 0.5f;
        dividerPaint = new Paint();
        dividerPaint.setStrokeWidth((int) (1.0f * density));
    }

    public final void setIndicatorRes(@DrawableRes int indicatorRes) {
        this.indicatorRes = indicatorRes;
        // An id of 0 loads nothing and leaves any earlier drawable and its size in place.
        if (this.indicatorRes != 0) {
            this.indicatorDrawable = getResources().getDrawable(this.indicatorRes);
            // The intrinsic size fixes the drawn indicator's width and height.
            indicatorWidth = indicatorDrawable.getIntrinsicWidth();
            indicatorHeight = indicatorDrawable.getIntrinsicHeight();
        }
    }

    /**
     * The position must be a valid child index, because onDraw reads that child's edges on the
     * next draw.
     */
    final void setScrollPosition(int position, float positionOffset) {
        this.selectedIndex = position;
        this.positionOffset = positionOffset;
        invalidate();
    }

    protected final void onDraw(Canvas canvas) {
        int height = getHeight();
        int childCount = getChildCount();
        SlidingTabLayout.DividerColorProvider colorProvider = tabColors != null ? tabColors : defaultColors;
        // The ratio is clamped to the range 0 to 1 and then scaled by height, so 0.5 at a height
        // of 48 gives 24.
        int dividerHeightPx = (int) (Math.min(Math.max(0.0F, dividerHeightRatio), 1.0F) * height);
        int top;
        int bottom;
        int left;
        int right;
        if (childCount > 0 && indicatorDrawable != null) {
            View selectedTitle = getChildAt(selectedIndex);
            left = selectedTitle.getLeft();
            right = selectedTitle.getRight();
            // While scrolling, each edge moves toward the next tab by the offset: at offset 0.25,
            // with the current tab at 0 to 100 and the next at 100 to 200, this gives left 25 and
            // right 125.
            if (positionOffset > 0.0F && selectedIndex < getChildCount() - 1) {
                View nextTitle = getChildAt(selectedIndex + 1);
                left = (int) (positionOffset * nextTitle.getLeft() + (1.0F - positionOffset) * left);
                right = (int) (positionOffset * nextTitle.getRight() + (1.0F - positionOffset) * right);
            }
            Rect indicatorBounds = new Rect();
            // Centers the drawable in that span and sits it on the bottom: with a 40 px width and
            // the span 25 to 125, it covers 55 to 95.
            indicatorBounds.set(left + (right - left - indicatorWidth) / 2, height - indicatorHeight, left + (right - left - indicatorWidth) / 2 + indicatorWidth, height);
            indicatorDrawable.setBounds(indicatorBounds);
            indicatorDrawable.draw(canvas);
        }
        // Centers each divider vertically: a height of 48 with 24 px dividers gives top 12 and
        // bottom 36.
        top = (height - dividerHeightPx) / 2;
        bottom = top + dividerHeightPx;
        // Dividers go only between tabs, at each tab's right edge, never after the last.
        for (int i = 0; i < childCount - 1; ++i) {
            if (showDivider) {
                View tab = getChildAt(i);
                dividerPaint.setColor(colorProvider.getDividerColor(i));
                canvas.drawLine(tab.getRight(), top, tab.getRight(), bottom, dividerPaint);
            }
        }
    }

    /**
     * Keeps the color's RGB and replaces its alpha.
     */
    private static int withAlpha(int color, byte alpha) {
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * Fallback divider color provider that cycles through a fixed list of colors.
     */
    private final static class ColorScheme implements SlidingTabLayout.DividerColorProvider {
        private int[] colors;
        private int[] dividerColors;

        private ColorScheme() {
        }

        public final int getDividerColor(int position) {
            // Cycles through dividerColors by position; the array must be set and non-empty.
            return this.dividerColors[position % this.dividerColors.length];
        }

        final void setColors(int... colors) {
            this.colors = colors;
        }

        final void setDividerColors(int... colors) {
            this.dividerColors = colors;
        }
    }
}
