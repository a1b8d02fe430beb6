/*
 * A click handler bound to one tab index. It notifies the strip's optional tab-click listener,
 * then moves the pager to that page, smoothly or not depending on the strip's smoothScroll flag.
 */
package com.jd.lib.qa.widget.hottabs;

import android.view.View;

final class TabClickListener implements android.view.View.OnClickListener {
    final PagerSlidingTabStrip strip;
    final int position;

    TabClickListener(PagerSlidingTabStrip strip, int position) {
        this.strip = strip;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        if (strip.tabClickListener != null) {
            strip.tabClickListener.onTabClick(position);
        }
        strip.pager.setCurrentItem(position, strip.smoothScroll);
    }
}
