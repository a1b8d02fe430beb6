// Stand-in for the host SDK's fragment helper (absent here): puts a fragment into the activity's content area.
package com.weltetia.common.widget.custom.contentutils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

public class FragmentUtil {

    public static void replaceFragment(FragmentManager manager, Fragment fragment, String tag) {
        manager.beginTransaction().replace(android.R.id.content, fragment, tag).commit();
    }
}
