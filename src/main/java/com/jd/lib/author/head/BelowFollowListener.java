/*
 * Follow listener keyed by author id that, on a state update, stores the new value in the shared
 * head data and redraws only the lower follow button with it. The top button is refreshed by its
 * own listener.
 */
package com.jd.lib.author.head;

import com.jd.lib.author.m.entity.ContentAuthorHeadEntity;
import com.weltetia.common.widget.custom.FollowObservableManager;

final class BelowFollowListener extends FollowObservableManager.FollowListener {
    final AuthorHeadPresenter presenter;
    final ContentAuthorHeadEntity.Data data;

    BelowFollowListener(AuthorHeadPresenter presenter, String uuid, ContentAuthorHeadEntity.Data data) {
        super(uuid);
        this.presenter = presenter;
        this.data = data;
    }

    @Override
    public final void updateFollowState(int hasfollowed) {
        // Writing the shared data first keeps later rebinds of either button consistent.
        data.hasfollowed = hasfollowed;
        presenter.views.belowFollowBtn.setFollow(presenter.views.activity, data.hasfollowed, presenter.authorId);
    }
}
