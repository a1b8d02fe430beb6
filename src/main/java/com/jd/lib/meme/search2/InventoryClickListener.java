/*
 * Handles a click on an inventory result row. Unless the item's wrap-bundle hook reports that it
 * took the click, it sends a click event built from the source, keyword, inventory fields, the
 * one-based position and the search algorithm. It then runs the inventory's jump in every case.
 */
package com.jd.lib.meme.search2;

import android.content.Context;
import android.view.View;

import com.weltetia.common.jump.JumpUtil;
import com.weltetia.common.widget.custom.CustomMtaUtil;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class InventoryClickListener implements View.OnClickListener {
  final Context context;
  final InventoryItem owner;
  final int position;

  InventoryClickListener(InventoryItem owner, Context context, int position) {
    this.owner = owner;
    this.context = context;
    this.position = position;
  }

  @Override
  public final void onClick(View view) {
    // A true result from the hook suppresses only the report, not the jump.
    if (!owner.getWrapBundle().itemClickHook()) {
      JDMtaUtils.onClickWithPageId(context,
              "Discover_SearchResultCard",
              owner.pageName,
              CustomMtaUtil.zuhe(new Object[]{owner.source, owner.keyword, owner.data.id,
                      owner.data.subPosition, owner.data.authorId, (position + 1),
                      owner.data.style, owner.searchAlgorithm,
                      owner.data.appearance}),
              "DiscoverSearchResult");
    }
    // The jump runs whether or not the hook took the click.
    JumpUtil.execJump(view.getContext(), owner.data.jump, 4);
  }
}
