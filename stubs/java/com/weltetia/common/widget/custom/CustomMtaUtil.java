// Stand-in for the host SDK's analytics-parameter builder: joins parts into one parameter string.
package com.weltetia.common.widget.custom;

public class CustomMtaUtil {

    public static String zuhe(Object... parts) {
        return zuheWithFu("_", parts);
    }

    public static String zuheWithFu(String sep, Object... parts) {
        StringBuilder sb = new StringBuilder();
        if (parts != null) {
            for (int i = 0; i < parts.length; i++) {
                if (i > 0) {
                    sb.append(sep);
                }
                sb.append(parts[i] == null ? "" : parts[i]);
            }
        }
        return sb.toString();
    }
}
