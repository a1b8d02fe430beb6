/*
 * String ids for WenDaQuestionActivity's more menu, kept parallel to QuestionIconList and starting
 * with back_to_kuaibao; a share title may be inserted before it.
 */
package com.jd.lib.wenda.view.activity;

import com.jd.lib.meme.R;

import java.util.ArrayList;

final class QuestionTitleList extends ArrayList<Integer> {
    final WenDaQuestionActivity activity;

    QuestionTitleList(WenDaQuestionActivity activity) {
        this.activity = activity;
        add(R.string.back_to_kuaibao);
    }
}
