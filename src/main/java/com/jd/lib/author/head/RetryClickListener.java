/*
 * Retry handler for the fail layout that requests the head again for the same author and channel,
 * with a new presenter built from the old one's views and fragment manager.
 */
package com.jd.lib.author.head;

import android.view.View;

import com.jd.lib.author.content.AuthorHeadLoader;

final class RetryClickListener implements View.OnClickListener {
    final AuthorHeadPresenter presenter;

    RetryClickListener(AuthorHeadPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View v) {
        AuthorHeadLoader.loadHead(presenter.views.activity, presenter.authorId, presenter.channel,
                new AuthorHeadPresenter(presenter.views, presenter.authorId, presenter.channel, presenter.fragmentManager));
    }
}
