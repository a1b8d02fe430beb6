/*
 * On each scroll, records the feed's first visible adapter position in the fragment. When the list
 * is at the top and the skin status is not 1, it also puts the skin background drawable on the
 * fragment's content layout.
 */
package com.jd.lib.hotstaggered.view.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import com.jd.lib.meme.R;

final class FragmentScrollListener extends RecyclerView.OnScrollListener {
    final HotStaggeredFragment fragment;

    FragmentScrollListener(HotStaggeredFragment fragment) {
        super();
        this.fragment = fragment;

    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (recyclerView != null) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager != null && layoutManager instanceof StaggeredGridLayoutManager) {
                // Sized for the two spans set in the fragment's LoadConfig; the smaller of the two
                // positions is kept, e.g. [3, 1] gives 1.
                int[] firstVisibleItemPositions = new int[2];
                ((StaggeredGridLayoutManager) layoutManager).findFirstVisibleItemPositions(firstVisibleItemPositions);
                fragment.firstVisiblePosition = firstVisibleItemPositions[0] > firstVisibleItemPositions[1] ? firstVisibleItemPositions[1] : firstVisibleItemPositions[0];
            } else if (layoutManager != null && layoutManager instanceof GridLayoutManager) {
                fragment.firstVisiblePosition = ((GridLayoutManager) layoutManager).findFirstVisibleItemPosition();
            } else {
                // Any other layout manager stores -1, which never matches the top-of-list check
                // below.
                fragment.firstVisiblePosition = -1;
            }
            // Scrolling away from the top does not switch the background back here; that is left
            // to realResume and SkinStatusListener.
            if (fragment.skinStatus != 1 && fragment.firstVisiblePosition == 0) {
                fragment.contentLayout.setBackgroundResource(R.drawable.hot_staggered_fragment_skin_bg);
            }
        }

    }


}
