/*
 * Wires a PagerSlidingTabStrip to a ViewPager and to a drop-down TagPanel built from the same
 * titles. bind sets tab padding by tab count. When more than four titles would overflow
 * DPIUtil.getWidth(), it shows an expand control and reserves room for it. It then creates the
 * panel; the panel's callbacks and the expand control's clicks all read and update this object's
 * package-visible fields. bind must run once after construction, because tagPanel stays null until
 * then.
 */
package com.jd.lib.qa.widget.hottabs;

import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.ArrayList;

public final class TabStripController
{

    private final PagerSlidingTabStrip strip;
    private final View                 collapseView;
    final         View                 arrowView;
    /**
     * Stays null until bind; every listener checks it before toggling.
     */
    TagPanel tagPanel;
    /**
     * Holds the selected page index. PageChangeListener keeps it current, and it picks which tag
     * is pre-checked when the panel opens.
     */
    int  currentPage;
    /**
     * The arrow's target angle in degrees. It grows by 180 on each toggle from any of the three
     * listeners.
     */
    float                rotation = 0f;

    public TabStripController( PagerSlidingTabStrip strip,
                               View collapseView,
                               View arrowView )
    {
        this.strip = strip;
        this.collapseView = collapseView;
        this.arrowView = arrowView;
    }

    public final void bind( ArrayList<String> titles, ViewPager pager, FrameLayout container )
    {

        // currentPage starts at 0 and changes only through this listener, so it tracks page
        // selections from here on.
        pager.addOnPageChangeListener(new PageChangeListener(this));
        strip.setVisibility(View.VISIBLE);
        strip.setTextSize(DPIUtil.dip2px(14.0F));
        strip.setTextColor(Color.parseColor("#666666"));
        PagerSlidingTabStrip tabStrip = strip;
        View expandView = collapseView;
        if (tabStrip != null)
        {
            int tabCount = titles.size();
            // The expand control is hidden by default and reappears only in the overflow case
            // below.
            expandView.setVisibility(View.GONE);
            tabStrip.setPadding(0, 0, 0, 0);
            tabStrip.getTabsContainer().setGravity(Gravity.CENTER);
            // Fewer tabs get wider padding so they spread across the row: 2 tabs get 40dp, 3 get
            // 22dp, 4 get 16dp and a single tab gets none. Any other count, including 0 and more
            // than 4, gets 12dp.
            switch (tabCount)
            {
                default:
                    tabStrip.setTabPadding(DPIUtil.dip2px(12.0F));
                    break;
                case 2:
                    tabStrip.setTabPadding(DPIUtil.dip2px(40.0F));
                    break;
                case 3:
                    tabStrip.setTabPadding(DPIUtil.dip2px(22.0F));
                    break;
                case 4:
                    tabStrip.setTabPadding(DPIUtil.dip2px(16.0F));
                    break;
                case 1:
                    tabStrip.setTabPadding(0);
            }
            // Estimates the row width using 12dp text plus 25dp per tab. For example, 6 titles
            // measuring 60px each with a 50px gap give 660px; against a width of 640 this switches
            // to the packed layout with the expand control.
            if (tabCount > 4)
            {
                int gap = DPIUtil.dip2px(25.0F);
                TextPaint paint = new TextPaint();
                paint.setTextSize(DPIUtil.dip2px(12.0F));

                // Sum of the measured tab title widths plus spacing
                int rowWidth = 0;
                for (int m = 0; m < tabCount; m++) {
                    try {
                        rowWidth = (int)(paint.measureText(titles.get(m)) + gap) + rowWidth;

                    } catch (Exception ex) {
                        // If measuring a title throws, a fixed fallback title is measured instead,
                        // so that tab still counts toward the estimate.
                        rowWidth = (int)(paint.measureText("默认") + gap) + rowWidth;
                    }
                }
                if (rowWidth > DPIUtil.getWidth())
                {
                    // Reserves 40dp at the strip's right edge, shows the expand control and packs
                    // the tabs with 10dp padding, centred vertically only.
                    tabStrip.setPadding(0, 0, DPIUtil.dip2px(40.0F), 0);
                    expandView.setVisibility(View.VISIBLE);
                    tabStrip.getTabsContainer().setGravity(Gravity.CENTER_VERTICAL);
                    tabStrip.setTabPadding(DPIUtil.dip2px(10.0F));
                }
            }
        }

        strip.setViewPager(pager);
        // The panel's callbacks go to PanelCallbackAdapter, which moves this pager when a tag is
        // picked.
        tagPanel = new TagPanel( pager.getContext(), new PanelCallbackAdapter( this, pager ) );
        tagPanel.setTags( titles );
        collapseView.setOnClickListener( new ArrowClickListener( this ) );
        // The panel view fills the container. It starts out GONE, so nothing appears until the
        // first toggle.
        if ( ( container != null ) && ( tagPanel != null ) && ( tagPanel.getView() != null ) )
        {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT );
            container.addView( tagPanel.getView(), params );
        }
    }
}
