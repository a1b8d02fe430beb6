/*
 * Builds the followed-questions screen in code. An EntityListLoader creates the list layout and a
 * tip view, which are stacked under an inflated title bar in a vertical LinearLayout before
 * loading starts. The loader's helpers, FollowListRequestParams and FollowListLoadCallback, share
 * state through followAdapter and a timestamp kept in shared preferences. Touches and top-button
 * clicks refresh the adapter's tips, and UpdateTipBinder turns each entity's updateNum into the
 * head tip text.
 */
package com.jd.lib.wenda.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.jd.lib.meme.R;
import com.jd.lib.wenda.presenter.FollowListAdapter;
import com.jd.lib.wenda.model.entity.WenDaFollowEntity;
import com.jd.lib.wenda.model.list.EntityListLoader;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.listui.view.HeadTipView;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.widget.custom.CustomListFooterView;
import com.weltetia.jdsdk.utils.DPIUtil;

public class WenDaMyFollowActivity extends BaseActivity {

    /**
     * Set by FollowListLoadCallback.createAdapter and read by the touch and top-button handlers;
     * each of them null-checks it because it stays null until the first load builds the adapter.
     */
    FollowListAdapter followAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageId("DiscoverQA_Follow");
        EntityListLoader listLoader = new EntityListLoader<WenDaFollowEntity>(WenDaFollowEntity.class);

        CustomListFooterView footerView = new CustomListFooterView.Builder(this)
                .create("您还没有关注的问答噢！赶快去关注吧~", "没有更多内容了");

        // The config carries a 6 dp value converted to pixels, the request function name and the
        // params setter; the same footerView goes to both the layout and the callback.
        FrameLayout childLayout = listLoader.createLayout(this, footerView, new EntityListLoader.ListConfig(
                DPIUtil.dip2px(6.0F), "discFocusQuesList", new FollowListRequestParams(this)),
                new FollowListLoadCallback(this, footerView));
        childLayout.setBackgroundColor(Color.parseColor("#f3f3f3"));

        LinearLayout mainContainer = new LinearLayout(this);
        mainContainer.setOrientation(LinearLayout.VERTICAL);

        View headView = ImageUtil.inflate(this, R.layout.layout_wenda_myfollow_title, mainContainer, true);
        headView.findViewById(R.id.follow_back).setOnClickListener(
                new BackClickListener(this));
        // The title header is already attached, so the tip view comes below it and the list
        // layout fills the rest.
        mainContainer.addView(listLoader.createTipView(this, new UpdateTipBinder()));
        mainContainer.addView(childLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        setContentView(mainContainer);

        // Data is requested only after the whole view tree has been built and set as the content
        // view.
        listLoader.loadData();

        listLoader.setTopButtonListener(new TopButtonClickListener(this));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Activity.onTouchEvent receives only touches that no view consumed, so this refresh runs
        // on touches outside views that handle them.
        if (followAdapter != null) {
            followAdapter.updateTips();
        }
        return super.onTouchEvent(event);
    }

    /**
     * Static, so it holds no reference to the activity.
     */
    private static final class UpdateTipBinder implements EntityListLoader.ItemTipBinder {
        @Override
        public final void bindTip(HeadTipView headTipView, Object data) {
            if (data instanceof WenDaFollowEntity) {
                WenDaFollowEntity entity = (WenDaFollowEntity) data;
                // An empty or "0" count shows the no-updates tip. Any other value, such as "3", is
                // placed into the unread-updates message as it is, without parsing.
                if (TextUtils.isEmpty(entity.updateNum) || TextUtils.equals("0", entity.updateNum)) {
                    headTipView.showHeadViewTip("暂无更新");
                } else {
                    headTipView.showHeadViewTip(String.format("有%s条更新未读", entity.updateNum));
                }
            }
        }
    }
}
