// Stand-in for the host SDK's list view holder base: view lookup and binding of a floor.
package com.weltetia.common.widget.custom.pageload.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.weltetia.common.widget.custom.pageload.entity.IFloorEntity;

public abstract class BaseVH extends RecyclerView.ViewHolder {

    public BaseVH(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T find(int id) {
        return (T) itemView.findViewById(id);
    }

    public void bind(IFloorEntity entity) {
    }
}
