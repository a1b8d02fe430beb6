/*
 * Shows the paged list of authors that match a search keyword. onCreate builds a paging manager
 * for the more-authors model. It gives the manager a callback that adds the keyword from the txt
 * extra to requests, and a data object that creates the adapter. It then places the list under an
 * inflated title bar and loads page one. A private item decoration draws separators and picks row
 * backgrounds by adapter position.
 */
package com.jd.lib.meme.search;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.jd.lib.meme.R;
import com.jd.lib.meme.model.SearchMoreAuthorEntity;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.widget.custom.pageload.TPagingLoadingManager;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;
import com.weltetia.jdsdk.utils.DPIUtil;

public class SearchAuthorsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageId("DiscoverSearchResultPublisher");
        TPagingLoadingManager tPagingLoadingManager = new TPagingLoadingManager(SearchMoreAuthorEntity.class);
        // Builds the list container with pull-to-refresh turned off (mode DISABLED) and the
        // function id discSearchAuthorExecute; the keyword comes from the txt extra and is null if
        // the caller set none.
        FrameLayout frameLayout = tPagingLoadingManager.build(
                this,
                new TPagingLoadingManager.LoadConfig(0, "discSearchAuthorExecute", PullToRefreshBase.Mode.DISABLED,
                        new KeywordLoadCallBack(getIntent().getStringExtra("txt"))),
                new SearchAuthorsData(this, tPagingLoadingManager)
        );
        tPagingLoadingManager.setItemDecoration(new AuthorsDividerDecoration(), -1);
        tPagingLoadingManager.setScrollToShowTopPosition(10);
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        ImageUtil.inflate(this, R.layout.layout_search_authors_title, linearLayout, true);
        // The back view only exists after the title layout above is inflated into linearLayout; in
        // the other order findViewById would return null and this call would throw.
        linearLayout.findViewById(R.id.back).setOnClickListener(new BackClickListener(this));
        // In the vertical layout, the list takes the space left under the title.
        linearLayout.addView(frameLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(linearLayout);
        // The first request starts only after the content view is set.
        tPagingLoadingManager.loadPageOne();
    }

    /**
     * Returns the source extra passed by the launching screen, or null if none was set.
     */
    public String getPageParam() {
        return getIntent().getStringExtra("source");
    }

    /**
     * Decoration for the author rows: a 9dp gap above the first item, backgrounds chosen by
     * position, and a 1px gray line under rows, inset 12dp on each side.
     */
    private static final class AuthorsDividerDecoration extends RecyclerView.ItemDecoration {

        private final Paint paint;
        private final int padding;

        public AuthorsDividerDecoration() {
            paint = new Paint();
            paint.setColor(Color.parseColor("#e5e5e5"));
            paint.setStrokeWidth(1);
            // Horizontal inset for the divider line, converted once from dp to pixels.
            padding = DPIUtil.dip2px(12);
        }

        @Override
        public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int childAdapterPosition = parent.getChildAdapterPosition(view);
            // Only position 0 gets a top offset; no other row is given an offset here.
            if (childAdapterPosition == 0) {
                outRect.top = DPIUtil.dip2px(9);
                return;
            }
        }

        @Override
        public final void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDrawOver(c, parent, state);
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View view = parent.getChildAt(i);
                // Only ConstraintLayout children are styled; other child views are left as they
                // are.
                if (view instanceof ConstraintLayout) {
                    int childAdapterPosition = parent.getChildAdapterPosition(view);
                    // The first row gets the top background and a divider along its bottom edge.
                    if (childAdapterPosition == 0) {
                        view.setBackgroundResource(R.drawable.search_authors_item_top_bg);
                        c.drawLine(view.getLeft() + padding, view.getBottom(), view.getRight() - padding, view.getBottom(), paint);
                    } else if (childAdapterPosition == state.getItemCount() - 2) {
                        // The item just before the last gets the bottom background and no divider;
                        // with 5 items that is position 3. With only 2 items, position 0 matches
                        // the first-row branch first and keeps the top background.
                        view.setBackgroundResource(R.drawable.search_authors_item_bottom_bg);
                    } else {
                        // Middle rows are set back to white, which also clears a top or bottom
                        // background left on a recycled view.
                        view.setBackgroundColor(Color.WHITE);
                        c.drawLine(view.getLeft() + padding, view.getBottom(), view.getRight() - padding, view.getBottom(), paint);
                    }
                }
            }
        }
    }

    /**
     * Adds the keyword as the txt JSON parameter on requests the manager builds; a null keyword is
     * passed on as it is.
     */
    private static final class KeywordLoadCallBack extends TPagingLoadingManager.LoadConfig.ILoadCallBack {

        private final String keyword;

        public KeywordLoadCallBack(String keyword) {
            this.keyword = keyword;
        }

        @Override
        public final void addExtendParam(HttpSetting setting) {
            setting.putJsonParam("txt", keyword);
        }
    }
}
