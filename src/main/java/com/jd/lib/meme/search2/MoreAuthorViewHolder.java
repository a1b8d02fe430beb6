/*
 * Holds one author row in the search results, driving an AuthorCard created over the row's view.
 * Binding passes a more-author entity to the card, together with a click action. That action is
 * built from the keyword and source given through setParams and from fixed tracking page names.
 */
package com.jd.lib.meme.search2;

import android.view.View;

import com.jd.lib.meme.author.AuthorCard;
import com.jd.lib.meme.author.AuthorMtaClickAction;
import com.jd.lib.meme.model.SearchMoreAuthorEntity;
import com.weltetia.common.widget.custom.pageload.entity.IFloorEntity;
import com.weltetia.common.widget.custom.pageload.viewholder.BaseVH;

public final class MoreAuthorViewHolder extends BaseVH {
    private final AuthorCard authorCard;
    private String keyword, source;

    public MoreAuthorViewHolder(View itemView) {
        super(itemView);
        authorCard = new AuthorCard(itemView);
    }

    @Override
    public void bind(IFloorEntity iFloorEntity) {
        // Entities of any other type are ignored, so the card keeps whatever it last showed.
        if (iFloorEntity instanceof SearchMoreAuthorEntity.MoreAuthorEntity && authorCard != null) {
            SearchMoreAuthorEntity.MoreAuthorEntity morebean = (SearchMoreAuthorEntity.MoreAuthorEntity) iFloorEntity;
            // keyword and source are read at bind time, so setParams must run before bind or null
            // is passed to the click action.
            authorCard.bind(morebean, null, new AuthorMtaClickAction(morebean,
                    source, keyword,
                    "DiscoverSearchResultPublisher_Publisher",
                    "SearchAuthorsActivity", "DiscoverSearchResultPublisher"));
        }
    }

    /**
     * Returns this so it can be chained after construction.
     */
    public MoreAuthorViewHolder setParams(String keyword, String source) {
        this.keyword = keyword;
        this.source = source;
        return this;
    }
}
