// Stand-in for the host SDK's paged response entity: code, next offset, the rows, an optional top floor.
package com.weltetia.common.widget.custom.pageload.entity;

import java.util.List;

public class IncrementBaseTEntity<T extends IFloorEntity> {

    public String code;
    /** Offset of the next page. */
    public String offset;
    public List<T> list;

    /** Banner floor shown above the rows; null = none. */
    public TopEntity getTopEntity() {
        return null;
    }
}
