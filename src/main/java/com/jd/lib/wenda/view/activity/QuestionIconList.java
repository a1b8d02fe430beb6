/*
 * An ArrayList of drawable ids for WenDaQuestionActivity's more menu, starting with the
 * anchor-home icon; a share icon may be inserted at index 0 later.
 */
package com.jd.lib.wenda.view.activity;

import com.jd.lib.meme.R;

import java.util.ArrayList;

final class QuestionIconList extends ArrayList<Integer> {
    final WenDaQuestionActivity activity;

    QuestionIconList(WenDaQuestionActivity activity) {
        this.activity = activity;
        add(R.drawable.faxian_anchor_home);
    }
}
