/*
 * Handles a tap on an ExpandableView's mask by starting the expansion and then, if a listener is
 * set, reporting the toggle.
 */
package com.jd.lib.wenda.view;

import android.view.View;

final class ExpandableViewClickListener implements View.OnClickListener {

    final ExpandableView expandableView;

    ExpandableViewClickListener(ExpandableView view) {
        expandableView = view;
    }

    @Override
    public final void onClick(View v) {
        expandableView.expand();
        if (expandableView.listener != null) {
            expandableView.listener.onToggle();
        }
    }
}
