/*
 * Fills one author card view from an AuthorEntity: a rounded avatar, the name with search words
 * highlighted, an optional area tag and synopsis row, the follower text and a click handler. The
 * constructor looks up every child view once and builds the image options, so bind can run many
 * times on the same card. Each bind sets every visibility and text again and replaces the click
 * listener, so a reused card never keeps values from an earlier author.
 */
package com.jd.lib.meme.author;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.meme.R;
import com.jd.lib.meme.model.AuthorEntity;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.app.util.image.display.JDRoundedBitmapDisplayer;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.List;

/**
 * 作者卡片
 */
public final class AuthorCard {

    private final SimpleDraweeView avatarView;
    private final TextView tagView;
    private final View tagDividerView;
    private final TextView synopsisView;
    private final TextView fenView;
    private final TextView nameView;
    private final View rootView;
    private final View zaContentView;
    private final JDDisplayImageOptions imageOptions;

    public AuthorCard(View view) {
        this.avatarView = (SimpleDraweeView) view.findViewById(R.id.author_img);
        this.tagView = (TextView) view.findViewById(R.id.author_tag);
        this.tagDividerView = view.findViewById(R.id.author_tag_div);
        this.synopsisView = (TextView) view.findViewById(R.id.author_synopsis);
        this.fenView = (TextView) view.findViewById(R.id.author_fen);
        this.nameView = (TextView) view.findViewById(R.id.author_name);
        this.zaContentView = view.findViewById(R.id.author_za_content);
        this.rootView = view;
        imageOptions = new JDDisplayImageOptions();
        // The 42dp radius is converted to pixels for the screen density and rounds every avatar
        // this card loads.
        imageOptions.displayer(new JDRoundedBitmapDisplayer(DPIUtil.dip2px(42.0F)));
    }

    public final void bind(AuthorEntity authorInfo, List<String> highlights, ClickCallback clickCallback) {
        JDImageUtils.displayImage(authorInfo.pic, avatarView, imageOptions);
        HighlightHelper.highlight(nameView, authorInfo.name, highlights);

        boolean hasAreaInfo = !TextUtils.isEmpty(authorInfo.area);
        boolean hasSynopsisInfo = !TextUtils.isEmpty(authorInfo.synopsis);

        // The area and synopsis row is hidden only when both are empty; for example, an area of
        // "X" with no synopsis keeps the row visible, shows the tag and hides the divider.
        zaContentView.setVisibility(!(hasAreaInfo || hasSynopsisInfo) ? View.GONE : View.VISIBLE);
        if (hasAreaInfo) {
            tagView.setVisibility(View.VISIBLE);
            tagView.setText(authorInfo.area);
        } else {
            tagView.setVisibility(View.GONE);
        }
        // The divider only makes sense between two pieces, so it appears only when both the area
        // and the synopsis are present.
        tagDividerView.setVisibility(hasAreaInfo && hasSynopsisInfo ? View.VISIBLE : View.GONE);
        // The synopsis is set even when empty, which clears text left over from a previous author.
        synopsisView.setText(authorInfo.synopsis);
        fenView.setText(authorInfo.followNumStr);

        // A new listener is made on each bind, so a click always acts on the author bound last.
        rootView.setOnClickListener(new AuthorClickListener(this, authorInfo, clickCallback));
    }
}
