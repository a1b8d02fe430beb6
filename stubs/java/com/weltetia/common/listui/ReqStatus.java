// Stand-in for the host SDK's list request states (absent here).
package com.weltetia.common.listui;

public enum ReqStatus {
    NET_ERROR, DATA_ERROR, DATA_EMPTY, NOMORE
}
