/*
 * Listener for the author tab pager. Each page selection sends a click event named after the tab,
 * and each tab switch moves the bold style from the old tab to the new one.
 */
package com.jd.lib.author.ui.list;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.jd.lib.author.v.view.SlidingTabView;
import com.weltetia.common.widget.custom.CusPageHold;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class TabPageListener extends SlidingTabView.TabPageListener {
    final ContentTabFragment owner;
    /**
     * Captured once at construction, so later changes in CusPageHold are not seen by this
     * listener.
     */
    String pageId = String.valueOf(CusPageHold.getInstance().get1());

    TabPageListener(ContentTabFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onPageSelected(int position) {
        // Positions beyond 1 leave the key empty, and the event is still sent.
        String key = "";
        switch (position) {
            case 0:
                key = "动态";
                break;
            case 1:
                key = "精选";
                break;
            default:
                break;
        }
        JDMtaUtils.onClickWithPageId(owner.getContext(), "DiscoverNewPublisher_Tab",
                "ContentAuthorActivity", key, pageId, "DiscoverNewPublisher");
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onTabSwitched(View newSelectedTab, View prevSelectedTab) {
        // The new tab is set bold and the previous one regular. Both must be TextViews, or the
        // casts throw.
        TextView newTab = (TextView) newSelectedTab;
        TextView prevTab = (TextView) prevSelectedTab;
        newTab.setTypeface(Typeface.DEFAULT_BOLD);
        prevTab.setTypeface(Typeface.DEFAULT);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }
}
