/*
 * Receives the author head load result and fills the author page header. On success it inflates
 * the header layout, closes the fail view, attaches the content tab fragment once, then binds the
 * share button, images, names, tags, counts and follow buttons from the data and sends exposure
 * events. On error it shows the fail layout with a retry handler. Follow state lives in the data's
 * hasfollowed field, which both follow buttons share; listeners and observers write back into it
 * and rebind the buttons.
 */
package com.jd.lib.author.head;

import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;

import com.jd.lib.author.content.AuthorHeadLoader;
import com.jd.lib.author.m.entity.ContentAuthorHeadEntity;
import com.jd.lib.author.ui.list.ContentTabFragment;
import com.jd.lib.author.v.activity.ContentAuthorActivity;
import com.jd.lib.meme.R;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.app.util.image.display.JDRoundedBitmapDisplayer;
import com.weltetia.common.entity.ShareInfo;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.common.utils.ShareUtil;
import com.weltetia.common.widget.custom.CusPageHold;
import com.weltetia.common.widget.custom.CusTextUtils;
import com.weltetia.common.widget.custom.CustomFollowUtil;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.utils.DPIUtil;

public final class AuthorHeadPresenter implements AuthorHeadLoader.HeadCallback {
    /**
     * Package-private so the retry and follow listeners can reach the views, id, channel and
     * fragment manager.
     */
    final AuthorHeadViews views;
    final String authorId;
    final String channel;
    final FragmentManager fragmentManager;

    private final JDDisplayImageOptions bgOptions;
    private final JDDisplayImageOptions avatarOptions;

    /**
     * Created on this presenter's first success only; later successes keep the existing fragment.
     */
    private ContentTabFragment contentFragment;

    public AuthorHeadPresenter(AuthorHeadViews views, String authorId, String channel, FragmentManager fragmentManager) {
        this.views = views;
        this.authorId = authorId;
        this.channel = channel;
        this.fragmentManager = fragmentManager;
        // The same bundled background drawable is shown for an empty URL, while loading, and on
        // failure.
        bgOptions = new JDDisplayImageOptions().showImageForEmptyUri(R.drawable.content_author_top_bg)
                .showImageOnLoading(R.drawable.content_author_top_bg)
                .showImageOnFail(R.drawable.content_author_top_bg);
        // Avatar drawn with a 65dp corner radius.
        avatarOptions = new JDDisplayImageOptions().displayer(new JDRoundedBitmapDisplayer(DPIUtil.dip2px(65)));
    }

    @Override
    public final void onSuccess(ContentAuthorHeadEntity.Data data) {
        if (views != null) {
            // Must run first: it inflates the layout and assigns every views field read below,
            // which stay null until this call.
            views.inflateContent();
            views.failLayout.closeFail();
            if (contentFragment == null) {
                contentFragment = ContentTabFragment.newInstance(authorId);
                contentFragment.setScrollHost(views.scrollView);
                // Puts the fragment into the content container, replacing whatever it held.
                fragmentManager.beginTransaction().replace(R.id.content_author_fragment, contentFragment).commit();
            }
            // Share appears only when a share URL exists; INVISIBLE keeps its space in the title
            // bar.
            if (!TextUtils.isEmpty(data.shareUrl)) {
                views.shareView.setVisibility(View.VISIBLE);
                views.shareView.setOnClickListener(new ShareClickListener(views.activity, data));
            } else {
                views.shareView.setVisibility(View.INVISIBLE);
            }
            JDImageUtils.displayImage(data.backgroundPic, views.bgImg, bgOptions);
            JDImageUtils.displayImage(data.authorPic, views.headImg, avatarOptions);
            views.belowNameView.setText(data.authorName);
            views.topNameView.setText(data.authorName);
            // Tags longer than five characters are cut, for example "abcdefgh" becomes "abcde...".
            CusTextUtils.showOrEmptyGone(views.areaView, shortenText(data.focusAreaStr));
            CusTextUtils.showOrEmptyGone(views.authorRoleView, shortenText(data.authorRole));
            // The level badge is loaded only when a URL exists and is removed from layout
            // otherwise.
            if(!TextUtils.isEmpty(data.authorLevelPic)) {
                views.levelImg.setVisibility(View.VISIBLE);
                JDImageUtils.displayImage(data.authorLevelPic, views.levelImg);
            } else {
                views.levelImg.setVisibility(View.GONE);
            }
            updateFollowState(data);
            views.goodsView.setText(data.goodsNumsStr);
            // The separator between goods and follower counts shows only when both strings are
            // non-empty.
            views.goodsPointFollowsView.setVisibility(TextUtils.isEmpty(data.goodsNumsStr) || TextUtils.isEmpty(data.followNumsStr) ? View.GONE : View.VISIBLE);
            views.followsView.setText(data.followNumsStr);
            // Falls back to a fixed placeholder text when the synopsis is empty.
            views.summaryView.setText(TextUtils.isEmpty(data.authorSynopsis) ? "Ta很神秘，还没留下任何信息" : data.authorSynopsis);
            // Two exposure events: one carries whether the author is a shop, the other records the
            // native page load.
            JDMtaUtils.sendExposureData(views.activity, "ContentAuthorActivity", "DiscoverNewPublisher",
                    String.valueOf(CusPageHold.getInstance().get1()),
                    "DiscoverNewPublisher_IsShop", data.isShop + "", "", "", "");
            JDMtaUtils.sendExposureData(views.activity, "ContentAuthorActivity", "DiscoverNewPublisher",
                    String.valueOf(CusPageHold.getInstance().get1()),
                    "DiscoverNewPublisher_Load", "Native", "", "", "");
        }
    }

    /**
     * Null and strings of up to five chars pass through unchanged; longer ones keep the first five
     * UTF-16 chars plus "...", so the result is eight chars.
     */
    private static String shortenText(String src) {
        if (src != null && src.length() > 5) {
            return src.substring(0, 5) + "...";
        }
        return src;
    }

    /**
     * Rebinds both follow buttons with the current hasfollowed and fresh listeners and observers;
     * the observers call back here, so a change made on either button refreshes both.
     */
    private void updateFollowState(ContentAuthorHeadEntity.Data data) {
        if (views != null) {
            views.topFollowBtn.setFollow(views.activity, data.hasfollowed, authorId, true,
                    new TopFollowListener(this, authorId, data));
            views.belowFollowBtn.setFollow(views.activity, data.hasfollowed, authorId, true,
                    new BelowFollowListener(this, authorId, data));
            views.belowFollowBtn.customFollowUtil.setOnFollowStateChangeObservable(new FollowStateObserver(data).setTopFlag(false));
            views.topFollowBtn.customFollowUtil.setOnFollowStateChangeObservable(new FollowStateObserver(data).setTopFlag(true));
        }
    }

    /**
     * Offers a retry that reloads the head with a new presenter.
     */
    @Override
    public final void onError() {
        if (views != null) views.failLayout.showFail(new RetryClickListener(this));
    }

    /**
     * Inner, not static, so it can reach views and updateFollowState.
     */
    private final class FollowStateObserver extends CustomFollowUtil.FollowStateChangeObservable {
        private final ContentAuthorHeadEntity.Data data;
        /**
         * Picks which click event id is reported; false unless set through setTopFlag.
         */
        private boolean topFlag;

        public FollowStateObserver(ContentAuthorHeadEntity.Data data) {
            this.data = data;
        }

        /**
         * Reports the click, tagging it as a top-bar or header follow by topFlag.
         */
        @Override
        public final void click(int hasfollowed) {
            if (views != null) {
                JDMtaUtils.onClickWithPageId(views.activity, topFlag ? "DiscoverNewPublisher_TopFollow" : "DiscoverNewPublisher_HeadFollow",
                        "ContentAuthorActivity", String.valueOf(hasfollowed), String.valueOf(CusPageHold.getInstance().get1()),"DiscoverNewPublisher");
            }
        }

        /**
         * Stores the new state in the shared data and rebinds both buttons so they agree.
         */
        @Override
        public final void stateChangedWithResult(int hasfollowed, boolean same, String msg) {
            if (data != null) {
                data.hasfollowed = hasfollowed;
                updateFollowState(data);
            }
        }

        /**
         * Returns this so construction and flag setting chain in one expression.
         */
        public final FollowStateObserver setTopFlag(boolean topFlag) {
            this.topFlag = topFlag;
            return this;
        }
    }

    private static final class ShareClickListener implements View.OnClickListener {
        private final ContentAuthorActivity activity;
        private final ShareInfo shareInfo;

        /**
         * Writes default title and subtitle into the shared data when they are empty, before
         * building the share info from it.
         */
        public ShareClickListener(ContentAuthorActivity activity, ContentAuthorHeadEntity.Data data) {
            this.activity = activity;
            if (TextUtils.isEmpty(data.shareTitle)) {
                data.shareTitle = "TA正在【乐享商城】分享好东西";
            }
            if (TextUtils.isEmpty(data.shareSubTitle)) {
                data.shareSubTitle = "快来pick吧~";
            }
            shareInfo = data != null ? new ShareInfo(data.shareUrl, data.shareTitle, data.shareSubTitle, data.shareImage, "") : null;
        }

        /**
         * Opens the share panel and reports the share click only when share info was built.
         */
        @Override
        public final void onClick(View v) {
            if (shareInfo != null) {
                ShareUtil.panel(activity, shareInfo);
                JDMtaUtils.onClickWithPageId(activity, "DiscoverNewPublisher_Share", "ContentAuthorActivity", "", String.valueOf(CusPageHold.getInstance().get1()), "DiscoverNewPublisher");
            }
        }
    }
}
