/*
 * Forwards clicks on the panel's close control to the panel's listener, if one is set.
 */
package com.jd.lib.qa.widget.hottabs;

import android.view.View;

final class PanelCloseListener
        implements View.OnClickListener
{
    final TagPanel panel;

    PanelCloseListener( TagPanel panel )
    {
        this.panel = panel;
    }

    @Override
    public final void onClick( View view )
    {
        if (panel.listener != null)
            panel.listener.onClose();
    }
}
