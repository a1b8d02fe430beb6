/*
 * Turns the tag panel's close and tag-selected callbacks into the same rotate-arrow-and-toggle
 * step that the expand control performs. A selected tag also moves the ViewPager. The rotation,
 * arrowView, tagPanel and currentPage fields it touches are shared with ArrowClickListener, so the
 * arrow angle stays in step with whichever of the two toggled last.
 */
package com.jd.lib.qa.widget.hottabs;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

final class PanelCallbackAdapter
        implements TagPanel.TagPanelListener
{
    final TabStripController owner;
    final ViewPager                     pager;

    PanelCallbackAdapter( TabStripController owner, ViewPager pager )
    {
        this.owner = owner;
        this.pager = pager;
    }

    @Override
    public final void onClose()
    {
        if ( owner.tagPanel != null )
        {
            // On close the panel is normally showing, so the toggle below takes the hide branch
            // and turns the arrow a further 180 degrees.
            owner.rotation += 180F;
            try
            {
                View arrowView = owner.arrowView;
                if ( arrowView != null )
                {
                    arrowView.animate().setDuration( 250L ).setInterpolator( new AccelerateDecelerateInterpolator() ).rotation( owner.rotation ).start();
                }
                if ( !owner.tagPanel.isShowing() )
                {
                    owner.tagPanel.selectTab( owner.currentPage );
                }
                else
                {
                    owner.tagPanel.hide();
                }
            }
            catch ( NullPointerException ignored )
            {
            }
        }
    }

    @Override
    public final void onTabSelected( int position )
    {
        if ( pager != null )
        {
            // The pager moves first, so the tab strip follows the tag chosen in the panel.
            pager.setCurrentItem( position );
        }
        // Tags can only be tapped while the panel is visible, so this normally hides it and turns
        // the arrow.
        if ( owner.tagPanel != null )
        {
            owner.rotation += 180F;
            try
            {
                View arrowView = owner.arrowView;
                if ( arrowView != null )
                {
                    arrowView.animate().setDuration( 250L ).setInterpolator( new AccelerateDecelerateInterpolator() ).rotation( owner.rotation ).start();
                }
                if ( !owner.tagPanel.isShowing() )
                {
                    owner.tagPanel.selectTab( owner.currentPage );
                }
                else
                {
                    owner.tagPanel.hide();
                }
            }
            catch ( NullPointerException ignored )
            {
            }
        }
    }
}
