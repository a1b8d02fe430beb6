// Stand-in for the host SDK's core-library gateway (absent here): init only records the debug flag.
package com.weltetia.corelib;

public class CoreLibGateWay {

    private static boolean debug;

    public static void init(boolean isDebug) {
        debug = isDebug;
    }

    public static boolean isDebug() {
        return debug;
    }
}
