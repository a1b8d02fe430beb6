/*
 * A one-shot layout callback. After the strip's next global layout it unregisters itself, reads
 * the pager's current item and scrolls the strip so that tab is in view.
 */
package com.jd.lib.qa.widget.hottabs;

import android.view.ViewTreeObserver;

final class StripLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final PagerSlidingTabStrip strip;

    StripLayoutListener(PagerSlidingTabStrip strip) {
        this.strip = strip;
    }

    @Override
    public final void onGlobalLayout() {
        strip.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        strip.currentPosition = strip.pager.getCurrentItem();
        strip.scrollToChild(strip.currentPosition, 0);
    }
}
