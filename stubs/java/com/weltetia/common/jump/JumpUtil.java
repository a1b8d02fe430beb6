// Stand-in for the host SDK's jump router: starts the activity named by the jump, its params as String extras.
package com.weltetia.common.jump;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.weltetia.common.entity.JumpEntity;

import java.util.Map;

public class JumpUtil {

    public static void execJump(Context context, JumpEntity jump, int source) {
        if (context == null || jump == null || TextUtils.isEmpty(jump.des)) {
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(context, jump.des);
        if (jump.params != null) {
            for (Map.Entry<String, Object> e : jump.params.entrySet()) {
                intent.putExtra(e.getKey(), e.getValue() == null ? null : String.valueOf(e.getValue()));
            }
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
