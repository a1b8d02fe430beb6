// Stand-in for the host SDK's list-row bundle (absent here): carries a row's click hook.
package com.weltetia.common.listui;

public class WrapBundle {

    public interface ItemHook {
        boolean itemHook();
    }

    private ItemHook itemHook;

    public WrapBundle setItemHook(ItemHook itemHook) {
        this.itemHook = itemHook;
        return this;
    }

    /** Runs the hook; true means it consumed the click. False when there is no hook. */
    public boolean itemClickHook() {
        return itemHook != null && itemHook.itemHook();
    }
}
