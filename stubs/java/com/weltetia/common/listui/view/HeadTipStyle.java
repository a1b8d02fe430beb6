// Stand-in for the host SDK's tip styles of the paging lists: NO_BG shows the tip above the list,
// RED_WHITE leaves the showing to the caller (an empty stub above the list).
package com.weltetia.common.listui.view;

public enum HeadTipStyle {
    NO_BG,
    RED_WHITE
}
