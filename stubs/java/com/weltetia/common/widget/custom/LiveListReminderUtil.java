// Stand-in for the host SDK's live reminder helper (absent here): keeps the reminders set for coming
// live shows in a local store (SharedPreferences "live_reminders": id -> publish time).
package com.weltetia.common.widget.custom;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.weltetia.common.auraSetting.AuraGlobalSetting;

import java.util.Map;

public class LiveListReminderUtil {

    private static final LiveListReminderUtil INSTANCE = new LiveListReminderUtil();

    public static LiveListReminderUtil getInstance() {
        return INSTANCE;
    }

    private SharedPreferences store() {
        return AuraGlobalSetting.getApplicationContext().getSharedPreferences("live_reminders", Context.MODE_PRIVATE);
    }

    /** Drops the reminders of shows that have started. */
    public void init() {
        SharedPreferences.Editor editor = store().edit();
        for (Map.Entry<String, ?> e : store().getAll().entrySet()) {
            if (!(e.getValue() instanceof Long) || (Long) e.getValue() < System.currentTimeMillis()) {
                editor.remove(e.getKey());
            }
        }
        editor.apply();
    }

    /** Nothing is held between screens: the store is written at once. */
    public void destroy() {
    }

    public boolean check(String id) {
        return id != null && store().contains(id);
    }

    /** Sets a reminder; a show that has already started can't be reminded of. */
    public boolean set(String source, String id, String title, long publishTime) {
        if (TextUtils.isEmpty(id) || publishTime < System.currentTimeMillis()) {
            return false;
        }
        return store().edit().putLong(id, publishTime).commit();
    }

    public boolean cancel(String id, long publishTime) {
        return check(id) && store().edit().remove(id).commit();
    }
}
