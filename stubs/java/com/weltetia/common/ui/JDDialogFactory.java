// Stand-in for the host SDK's dialog factory: the two-button style-2 dialog on layout jd_common_dialog_style_2.
package com.weltetia.common.ui;

import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import com.weltetia.common.R;

public class JDDialogFactory {

    private static final JDDialogFactory INSTANCE = new JDDialogFactory();

    public static JDDialogFactory getInstance() {
        return INSTANCE;
    }

    public JDDialog createJdDialogWithStyle2(Context context, String message, String leftText, String rightText) {
        JDDialog dialog = new JDDialog(context);
        dialog.setContentView(R.layout.jd_common_dialog_style_2);
        dialog.messageView = (TextView) dialog.findViewById(R.id.jd_dialog_message);
        dialog.setMessage(message, false, true);
        dialog.posButton = (Button) dialog.findViewById(R.id.jd_dialog_pos_button);
        dialog.posButton.setText(leftText);
        dialog.useCancelClickEvent(dialog.posButton);
        dialog.negButton = (Button) dialog.findViewById(R.id.jd_dialog_neg_button);
        dialog.negButton.setText(rightText);
        dialog.useCancelClickEvent(dialog.negButton);
        return dialog;
    }
}
