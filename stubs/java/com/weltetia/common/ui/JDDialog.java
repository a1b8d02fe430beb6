// Stand-in for the host SDK's dialog: a Dialog with message and two buttons (pos = left, neg = right).
package com.weltetia.common.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class JDDialog extends Dialog {

    public TextView messageView;
    public Button posButton;
    public Button negButton;

    public JDDialog(Context context) {
        super(context);
    }

    public void setMessage(String message, boolean html, boolean center) {
        if (messageView != null) {
            messageView.setText(message);
        }
    }

    /** The button closes the dialog. */
    public void useCancelClickEvent(Button button) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
    }

    public void setOnLeftButtonClickListener(View.OnClickListener listener) {
        if (posButton != null) {
            posButton.setOnClickListener(listener);
        }
    }

    public void setOnRightButtonClickListener(View.OnClickListener listener) {
        if (negButton != null) {
            negButton.setOnClickListener(listener);
        }
    }
}
