// Stand-in for the host SDK's base adapter of the paging lists: one row per floor, its view type the
// floor type, binding through BaseVH.bind. With stableIds each floor keeps its id across a refresh,
// so the list's item animator animates the new rows in.
package com.weltetia.common.widget.custom.pageload;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.weltetia.common.widget.custom.pageload.entity.IFloorEntity;
import com.weltetia.common.widget.custom.pageload.viewholder.BaseVH;
import com.weltetia.common.widget.custom.pageload.viewholder.EmptyVH;

import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseTAdapter extends RecyclerView.Adapter<BaseVH> {

    protected final List<IFloorEntity> floors;
    protected LayoutInflater inflater;
    private final Map<IFloorEntity, Long> ids = new IdentityHashMap<>();

    public BaseTAdapter(List<IFloorEntity> floors) {
        this(floors, false);
    }

    public BaseTAdapter(List<IFloorEntity> floors, boolean stableIds) {
        this.floors = floors;
        setHasStableIds(stableIds);
    }

    @Override
    public BaseVH onCreateViewHolder(ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        return EmptyVH.build(parent.getContext());
    }

    @Override
    public void onBindViewHolder(BaseVH holder, int position) {
        holder.bind(floors.get(position));
    }

    @Override
    public int getItemViewType(int position) {
        return floors.get(position).getFloorType();
    }

    @Override
    public long getItemId(int position) {
        Long id = ids.get(floors.get(position));
        if (id == null) {
            id = (long) ids.size();
            ids.put(floors.get(position), id);
        }
        return id;
    }

    @Override
    public int getItemCount() {
        return floors.size();
    }
}
