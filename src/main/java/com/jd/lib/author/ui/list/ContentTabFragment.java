/*
 * Host fragment with two tabs, each an AuthorListFragment for the same author with a different
 * type, 0 and 5. onCreate registers each tab title with CusPageHold under an author-specific key
 * before it creates that tab's list. onCreateView sizes the root from the scroll host when one is
 * set, and onViewCreated hands the tabs to the SlidingTabView and attaches a TabPageListener.
 */
package com.jd.lib.author.ui.list;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.lib.author.v.view.HeightProvider;
import com.jd.lib.author.v.view.SlidingTabView;
import com.jd.lib.meme.R;
import com.weltetia.common.widget.custom.CusPageHold;

import java.util.ArrayList;
import java.util.List;

public final class ContentTabFragment extends Fragment {

    private SlidingTabView tabView;
    private List<SlidingTabView.TabItem> tabs;
    private HeightProvider scrollHost;

    public static ContentTabFragment newInstance(String authorId) {
        Bundle bundle = new Bundle();
        bundle.putString("authorId", authorId);
        ContentTabFragment fragment = new ContentTabFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The author id comes from CusPageHold.get1 rather than from this fragment's arguments.
        String authorId = String.valueOf(CusPageHold.getInstance().get1());
        tabs = new ArrayList<>(2);
        String title = "Ta的动态";
        // Registered before the list fragment is created, because that fragment maps this title to
        // its exposure key.
        CusPageHold.getInstance().add(title, authorId + "_动态");
        tabs.add(new SlidingTabView.TabItem(AuthorListFragment.newInstance(0, authorId, title), title));

        title = "精选";
        CusPageHold.getInstance().add(title, authorId + "_精选");
        tabs.add(new SlidingTabView.TabItem(AuthorListFragment.newInstance(5, authorId, title), title));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View tabView = inflater.inflate(R.layout.fragment_content_tab, container, false);
        // Applies only if setScrollHost was called before the view is created. The height is the
        // host's measured height minus the content_author_top_height dimension, so 1800 px minus
        // 300 px gives a tab area 1500 px tall. Without a host, the layout's own parameters stand.
        if (scrollHost != null) {
            tabView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (scrollHost.measuredHeight() - getResources().getDimension(R.dimen.content_author_top_height))));
        }
        return tabView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tabView = (SlidingTabView) view;
        tabView.setTabs(tabs, getChildFragmentManager());
        tabView.setPageListener(new TabPageListener(this));
        // The first tab starts bold, matching the bold style TabPageListener gives the selected
        // tab on each switch.
        TextView firstTab = (TextView) tabView.getTabView(0);
        firstTab.setTypeface(Typeface.DEFAULT_BOLD);
    }

    public void setScrollHost(HeightProvider scrollHost) {
        this.scrollHost = scrollHost;
    }


}
