// Stand-in for the host SDK's share panel: an ACTION_SEND chooser with the share text.
package com.weltetia.common.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.weltetia.common.entity.ShareInfo;

public class ShareUtil {

    public static void panel(Activity activity, ShareInfo info) {
        if (activity == null || info == null) {
            return;
        }
        StringBuilder text = new StringBuilder();
        for (String part : new String[]{info.title, info.summary, info.url}) {
            if (!TextUtils.isEmpty(part)) {
                if (text.length() > 0) {
                    text.append('\n');
                }
                text.append(part);
            }
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, info.title);
        send.putExtra(Intent.EXTRA_TEXT, text.toString());
        activity.startActivity(Intent.createChooser(send, info.title));
    }
}
