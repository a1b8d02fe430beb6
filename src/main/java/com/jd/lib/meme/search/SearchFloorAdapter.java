/*
 * Adapter that turns a list of floor entities into rows. It uses each entity's floor type as the
 * view type, creates a footer holder or a more-author holder to match, and binds by handing the
 * entity to its holder. The list is held by reference, not copied, so changes to it show once the
 * adapter is notified.
 */
package com.jd.lib.meme.search;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.jd.lib.meme.R;
import com.jd.lib.meme.search2.MoreAuthorViewHolder;
import com.weltetia.common.widget.custom.CustomListFooterView;
import com.weltetia.common.widget.custom.pageload.entity.IFloorEntity;
import com.weltetia.common.widget.custom.pageload.viewholder.BaseVH;
import com.weltetia.common.widget.custom.pageload.viewholder.FooterVH;

import java.util.List;

public final class SearchFloorAdapter extends RecyclerView.Adapter<BaseVH> {

    private final List<IFloorEntity> floors;
    private final String keyword;
    private final String source;
    /**
     * Created lazily from the first parent's context and then reused for every later row.
     */
    private LayoutInflater inflater;

    public SearchFloorAdapter(List<IFloorEntity> floors, String keyword, String source) {
        this.floors = floors;
        this.keyword = keyword;
        this.source = source;
    }

    @Override
    public final int getItemViewType(int position) {
        // The view type comes from the entity itself, so MoreAuthorEntity items give 88 and reach
        // the author case below.
        return floors.get(position).getFloorType();
    }

    @Override
    public final void onBindViewHolder(BaseVH holder, int position) {
        holder.bind(floors.get(position));
    }

    @Override
    public final int getItemCount() {
        return floors.size();
    }

    @Override
    public final BaseVH onCreateViewHolder(ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        BaseVH baseVH = null;
        switch (viewType) {
            case 524290:
                // Builds the footer from the application context, with one text for the error
                // state and one for the end of the list.
                baseVH = new FooterVH(new CustomListFooterView.Builder(parent.getContext().getApplicationContext()).create("系统异常，请稍后再试", "已经到底了~"));
                break;
            case 88:
                // Author rows are inflated without being attached to the parent and receive the
                // keyword and source through setParams.
                baseVH = new MoreAuthorViewHolder(
                        inflater.inflate(R.layout.layout_more_author_item, parent, false)).setParams(keyword, source);
                break;
            default:
                break;
        }
        return baseVH;
    }
}
