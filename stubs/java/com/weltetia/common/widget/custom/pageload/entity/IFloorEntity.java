// Stand-in for the host SDK's list-row entity base: id and the floor (view) type; the paging SDK's own floor types.
package com.weltetia.common.widget.custom.pageload.entity;

public class IFloorEntity {

    /** "Last read here" divider floor. */
    public static final int FLOOR_LAST_READ = 524289;
    /** List footer floor. */
    public static final int FLOOR_FOOTER = 524290;
    /** Banner floor on top of the list (TopEntity). */
    public static final int FLOOR_TOP = 524291;

    public String id;

    /** The RecyclerView view type of this row. */
    public int getFloorType() {
        return 0;
    }
}
