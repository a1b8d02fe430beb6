// Stand-in for the host SDK's "refresh this tab" call (the Discover tab bar asks the shown page).
package com.weltetia.common.listui;

public interface IDragPullRefresh {
    void dragPullRefresh();
}
