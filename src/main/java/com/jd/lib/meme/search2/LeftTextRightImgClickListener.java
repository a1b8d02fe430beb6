/*
 * Click handling for a left-text, right-image search result card. If the owner's wrap bundle hook
 * does not consume the click, a click event is sent with the page name, source, keyword, search
 * algorithm and entity fields taken from the owning item. In every case the click then follows the
 * entity's jump.
 */
package com.jd.lib.meme.search2;

import android.content.Context;
import android.view.View;

import com.weltetia.common.jump.JumpUtil;
import com.weltetia.common.widget.custom.CustomMtaUtil;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class LeftTextRightImgClickListener implements View.OnClickListener {
    final LeftTextRightImgItem owner;
    final Context context;
    final int position;

    LeftTextRightImgClickListener(LeftTextRightImgItem owner, Context context, int position) {
        this.owner = owner;
        this.context = context;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // A true result from itemClickHook suppresses only the tracking event.
        if (!owner.getWrapBundle().itemClickHook()) {
            // Click position is reported 1-based. A click at adapter position 0 sends 1.
            JDMtaUtils.onClickWithPageId(context, "Discover_SearchResultCard", owner.pageName, CustomMtaUtil.zuhe(
                    owner.source, owner.keyword, owner.data.id, owner.data.subPosition, owner.data.authorId,
                    position + 1, owner.data.style, owner.searchAlgorithm, owner.data.appearance), "DiscoverSearchResult");
        }
        // Runs whether or not tracking was sent.
        JumpUtil.execJump(v.getContext(), owner.data.jump, 4);
    }

}
