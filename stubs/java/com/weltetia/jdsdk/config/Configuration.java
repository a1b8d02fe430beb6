// Stand-in for the host SDK's configuration (absent here): the portal host is the system property
// portal.host, which tests and the start launcher point at the local server replacement.
package com.weltetia.jdsdk.config;

public class Configuration {

    public static String getPortalHost() {
        return System.getProperty("portal.host", "127.0.0.1:0");
    }
}
