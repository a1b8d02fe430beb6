/*
 * Follow listener keyed by author id that, on a state update, stores the new value in the shared
 * head data and redraws only the top follow button with it. The lower button is refreshed by its
 * own listener.
 */
package com.jd.lib.author.head;

import com.jd.lib.author.m.entity.ContentAuthorHeadEntity;
import com.weltetia.common.widget.custom.FollowObservableManager;

final class TopFollowListener extends FollowObservableManager.FollowListener {
    final AuthorHeadPresenter presenter;
    final ContentAuthorHeadEntity.Data data;

    TopFollowListener(AuthorHeadPresenter presenter, String uuid, ContentAuthorHeadEntity.Data data) {
        super(uuid);
        this.presenter = presenter;
        this.data = data;
    }

    @Override
    public final void updateFollowState(int hasfollowed) {
        // Writing the shared data first keeps later rebinds of either button consistent.
        data.hasfollowed = hasfollowed;
        presenter.views.topFollowBtn.setFollow(presenter.views.activity, data.hasfollowed, presenter.authorId);
    }
}
