// Stand-in for the host SDK's core-library gateway (absent here): nothing to set up, so init does nothing.
package com.weltetia.corelib;

public class CoreLibGateWay {

    public static void init(boolean isDebug) {
    }
}
