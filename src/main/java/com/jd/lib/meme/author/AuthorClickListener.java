/*
 * Handles a click on an author card: when it holds an author, it runs that author's jump through
 * JumpUtil with the fixed argument 4, then notifies the optional callback; with a null author the
 * click does nothing.
 */
package com.jd.lib.meme.author;

import android.view.View;

import com.jd.lib.meme.model.AuthorEntity;
import com.weltetia.common.jump.JumpUtil;

final class AuthorClickListener implements View.OnClickListener {

  final ClickCallback callback;
  final AuthorEntity entity;
  final AuthorCard owner;

  AuthorClickListener(AuthorCard owner, AuthorEntity entity, ClickCallback callback) {
    this.owner = owner;
    this.entity = entity;
    this.callback = callback;
  }

  @Override
  public final void onClick(View view) {
    if (entity != null) {
      JumpUtil.execJump(view.getContext(), entity.jump, 4);
      if (callback != null) {
        callback.onClicked(view.getContext());
      }
    }
  }
}
