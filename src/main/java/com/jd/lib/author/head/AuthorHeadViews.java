/*
 * Holds the author page header views and builds them on demand. The constructor finds only the
 * content frame and fail layout; every other public view field stays null until inflateContent
 * clears the frame, inflates the native header layout into it and looks each view up from the
 * activity. Each call replaces the previous views, so callers must reacquire them after
 * re-inflating.
 */
package com.jd.lib.author.head;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.author.v.activity.ContentAuthorActivity;
import com.jd.lib.author.v.view.ContentAuthorNestedScroll;
import com.jd.lib.meme.R;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.widget.custom.CustomNetFailLayout;
import com.weltetia.common.widget.custom.FXUnifyFollowBtn;
import com.weltetia.jdsdk.utils.FontsUtil;
import com.weltetia.sdk.utils.DPIUtil;

public final class AuthorHeadViews {
    public final ContentAuthorActivity activity;
    private final FrameLayout contentFrame;
    public final CustomNetFailLayout failLayout;
    public View shareView;
    public SimpleDraweeView bgImg;
    public SimpleDraweeView headImg;
    public SimpleDraweeView levelImg;
    public TextView topNameView;
    public TextView belowNameView;
    public TextView authorRoleView;
    public TextView areaView;
    public TextView goodsView;
    public TextView followsView;
    public TextView summaryView;
    public FXUnifyFollowBtn topFollowBtn;
    public FXUnifyFollowBtn belowFollowBtn;
    public View goodsPointFollowsView;

    public ContentAuthorNestedScroll scrollView;

    public AuthorHeadViews(ContentAuthorActivity activity) {
        this.activity = activity;
        contentFrame = activity.findViewById(R.id.content_author_content);
        failLayout = activity.findViewById(R.id.fail);
    }

    public final void inflateContent() {
        // LOLLIPOP_MR1 is API 22, so only API 23 and above get the transparent background.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            contentFrame.setBackgroundColor(Color.TRANSPARENT);
        }
        // Clears earlier content so repeated calls, such as after a retry, do not stack layouts.
        contentFrame.removeAllViews();
        ImageUtil.inflate(R.layout.layout_content_author_native, contentFrame, true);
        // The back button delegates to the activity's back handling.
        activity.findViewById(R.id.back).setOnClickListener(new BackClickListener(this));
        shareView = activity.findViewById(R.id.share);
        bgImg = activity.findViewById(R.id.bg);
        // 背景图按屏幕宽度、1125:923 的宽高比缩放
        ViewGroup.LayoutParams bgImgLp = bgImg.getLayoutParams();
        bgImgLp.width = DPIUtil.getWidth(activity);
        // Integer math with the multiply first keeps precision; a 1080px screen gives 1080 * 923 /
        // 1125 = 886px.
        bgImgLp.height = bgImgLp.width * 923 / 1125;
        bgImg.setLayoutParams(bgImgLp);
        headImg = activity.findViewById(R.id.headimg);
        levelImg = activity.findViewById(R.id.level);
        topNameView = activity.findViewById(R.id.top_name);
        belowNameView = activity.findViewById(R.id.below_name);
        areaView = activity.findViewById(R.id.area);
        authorRoleView = activity.findViewById(R.id.authorRole);
        goodsView = activity.findViewById(R.id.goods);
        FontsUtil.changeTextFont(goodsView, 4097);
        followsView = activity.findViewById(R.id.follows);
        FontsUtil.changeTextFont(followsView, 4097);
        summaryView = activity.findViewById(R.id.summary);
        topFollowBtn = activity.findViewById(R.id.top_follow);
        belowFollowBtn = activity.findViewById(R.id.below_follow);
        goodsPointFollowsView = activity.findViewById(R.id.goods_point_follows);
        scrollView = activity.findViewById(R.id.scroll);
        // Hands the title and top containers to the nested scroll view along with the scroll
        // itself.
        scrollView.setLinkedViews(activity.findViewById(R.id.title_content), activity.findViewById(R.id.top_content));
    }
}
