// Stand-in for the host SDK's popup: a PopupWindow sized to its content, shown as a drop-down or closed.
package com.weltetia.common.widget.popupwindow;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class JDPopupWindow extends PopupWindow {

    public JDPopupWindow(Activity activity) {
        super(activity);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /** Sets the content; the width is measured here so it is known before the first show. */
    public void addContent(View content) {
        setContentView(content);
        content.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        setWidth(content.getMeasuredWidth());
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void showOrClose(View anchor, int xOff, int yOff) {
        if (isShowing()) {
            dismiss();
        } else {
            showAsDropDown(anchor, xOff, yOff);
        }
    }
}
