// Stand-in for the host SDK's top (banner) floor: the banner list as one row of type 524291.
package com.weltetia.common.widget.custom.pageload.entity;

import java.util.List;

public class TopEntity<T> extends IFloorEntity {

    public List<T> list;

    public TopEntity(List<T> list) {
        this.list = list;
    }

    public TopEntity(List<T> list, boolean banner) {
        this(list);
    }

    @Override
    public int getFloorType() {
        return FLOOR_TOP;
    }
}
