// Stand-in for the host SDK's debug log: the debug flag and android.util.Log output.
package com.weltetia.corelib.utils;

public class Log {

    public static boolean D = true;

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }
}
