/*
 * RecyclerView adapter for the related words suggested for the typed keyword, showing each
 * non-empty word as a clickable row. It records the highest row position bound since the last
 * reset. Its package-visible listener, keyword and page parameter are read by the row click
 * handler to search and to log.
 */
package com.jd.lib.meme.search.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.meme.R;
import com.weltetia.common.utils.ImageUtil;

import java.util.ArrayList;

/**
 * 搜索联想词的adapter
 */
final public class SearchRelativeAdapter extends RecyclerView.Adapter<SearchRelativeAdapter.RelativeViewHolder> {

    /**
     * Read by the row click handler, which calls its performSearch with the clicked word.
     */
    BaseSearchView listener;
    String keyword;
    String pageParam;
    /**
     * Highest position passed to onBindViewHolder since construction or the last reset; it starts
     * at 0.
     */
    private int maxPosition;
    private ArrayList<String> items;

    public SearchRelativeAdapter(ArrayList<String> items, BaseSearchView listener, String key, String param){
        this.items = items;
        this.listener = listener;
        this.keyword = key;
        this.pageParam = param;
    }

    static final class RelativeViewHolder extends RecyclerView.ViewHolder{

        TextView textView;
        LinearLayout itemLayout;

        public RelativeViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.search_relative_text);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.search_relative_item);
        }
    }

    @Override
    final public int getItemCount (){
        return items.size();
    }

    @Override
    public final RelativeViewHolder onCreateViewHolder (ViewGroup parent,int viewType){
        return new RelativeViewHolder(ImageUtil.inflate(R.layout.search_relative_item, parent, false));
    }

    /**
     * Sets the count back to 0; the next bind of a higher row raises it again.
     */
    public final void resetMaxPosition(){
        maxPosition = 0;
    }

    public final int getMaxPosition(){
        return maxPosition;
    }

    @Override
    public final void onBindViewHolder (RelativeViewHolder holder, int position){
        // The value only grows: binding rows 0 to 6 and then scrolling back to row 2 leaves it at
        // 6.
        if(position > maxPosition){
            maxPosition = position;
        }
        // A null or empty entry hides its row and gets no click listener; a word shows it again.
        if(items.get(position) == null || items.get(position).equals("")){
            holder.itemLayout.setVisibility(View.GONE);
        } else {
            String word = items.get(position);
            holder.itemLayout.setVisibility(View.VISIBLE);
            holder.textView.setText(word);
            holder.itemLayout.setOnClickListener(new RelativeItemClickListener(this, word, position));
        }
    }
}
