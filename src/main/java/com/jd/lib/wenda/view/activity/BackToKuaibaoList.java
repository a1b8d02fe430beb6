/*
 * An ArrayList of string resource ids that starts with a single entry, back_to_kuaibao, and keeps
 * a reference to its AnswerActivity.
 */
package com.jd.lib.wenda.view.activity;

import com.jd.lib.meme.R;

import java.util.ArrayList;

final class BackToKuaibaoList extends ArrayList<Integer> {
    final AnswerActivity activity;

    BackToKuaibaoList(AnswerActivity answerActivity) {
        this.activity = answerActivity;
        add(R.string.back_to_kuaibao);
    }
}
