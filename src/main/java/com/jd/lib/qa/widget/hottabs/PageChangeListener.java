/*
 * Keeps the controller's currentPage equal to the pager's selected index, ignoring scroll
 * callbacks. The tag panel uses that index to pre-check the matching tag when it opens.
 */
package com.jd.lib.qa.widget.hottabs;

import android.support.v4.view.ViewPager;

final class PageChangeListener
        implements ViewPager.OnPageChangeListener
{
    final TabStripController owner;

    PageChangeListener( TabStripController owner )
    {
        this.owner = owner;
    }

    @Override
    public final void onPageScrollStateChanged( int state )
    {
    }

    @Override
    public final void onPageScrolled( int position, float positionOffset, int positionOffsetPixels )
    {
    }

    @Override
    public final void onPageSelected( int position )
    {
        owner.currentPage = position;
    }
}
