/*
 * Handles a click on the "more authors" control by calling the item's wrap-bundle hook and
 * ignoring its result.
 */
package com.jd.lib.meme.search2;

import android.view.View;

final class AuthorMoreClickListener implements View.OnClickListener {
  final AuthorMoreItem owner;

  AuthorMoreClickListener(AuthorMoreItem owner) {
    this.owner = owner;
  }

  @Override
  public final void onClick(View view) {
    owner.getWrapBundle().itemClickHook();
  }
}
