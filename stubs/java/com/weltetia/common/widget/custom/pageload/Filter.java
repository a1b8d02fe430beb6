// Stand-in for the host SDK's floor filter of the paging lists: a floor whose canAdd is false is dropped.
package com.weltetia.common.widget.custom.pageload;

import com.weltetia.common.widget.custom.pageload.entity.IFloorEntity;

public class Filter {

    public interface IExFilter {
        boolean canAdd(IFloorEntity entity);
    }
}
