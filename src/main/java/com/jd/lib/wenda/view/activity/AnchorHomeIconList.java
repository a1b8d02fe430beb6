/*
 * An ArrayList of drawable resource ids that starts with a single entry, the anchor-home icon, and
 * keeps a reference to its AnswerActivity.
 */
package com.jd.lib.wenda.view.activity;

import com.jd.lib.meme.R;

import java.util.ArrayList;

final class AnchorHomeIconList extends ArrayList<Integer> {
    final AnswerActivity activity;

    AnchorHomeIconList(AnswerActivity answerActivity) {
        this.activity = answerActivity;
        add(R.drawable.faxian_anchor_home);
    }
}
