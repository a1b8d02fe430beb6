// Stand-in for the host SDK's "last read here, tap to refresh" row of the incremental lists.
package com.weltetia.common.widget.custom.pageload.viewholder;

import android.view.View;

import com.weltetia.common.widget.custom.pageload.entity.IFloorEntity;

public class LastReadVH extends BaseVH {

    public LastReadVH(View itemView, View.OnClickListener refresh) {
        super(itemView);
        itemView.setOnClickListener(refresh);
    }

    @Override
    public void bind(IFloorEntity entity) {
    }
}
