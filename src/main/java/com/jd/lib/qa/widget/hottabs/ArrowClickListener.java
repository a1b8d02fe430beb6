/*
 * Handles clicks on the strip's expand control. It adds half a turn to the controller's shared
 * rotation and animates the arrow to that angle. It then toggles the tag panel, opening it on the
 * current page's tag or hiding it if it is already showing.
 */
package com.jd.lib.qa.widget.hottabs;

import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

final class ArrowClickListener implements View.OnClickListener {
    final TabStripController owner;

    ArrowClickListener(TabStripController owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        if (owner.tagPanel != null) {
            // The angle accumulates rather than flipping between two values, so each click turns
            // the arrow a further 180 degrees in the same direction: 0, 180, 360 and so on.
            owner.rotation += 180.0F;
            try
            {
                View arrowView = owner.arrowView;
                if (arrowView != null)
                     arrowView.animate().setDuration( 250L ).setInterpolator(new AccelerateDecelerateInterpolator()).rotation( owner.rotation).start();

                if (!owner.tagPanel.isShowing()) {
                    owner.tagPanel.selectTab(owner.currentPage);
                } else {
                    owner.tagPanel.hide();
                }

            } catch (NullPointerException ignored) {
            }
        }
    }
}
