/*
 * RecyclerView adapter that lists hot words as rows, each with an optional hot marker. Binding a
 * row gives it a new click listener that captures the word, the page name and the row position. A
 * click first logs the event, then either runs the word's jump target or hands the word text to
 * the hot-word listener. The adapter keeps the list it was given, so the item count follows that
 * list at every call.
 */
package com.jd.lib.meme.search.search;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.lib.meme.R;
import com.jd.lib.meme.search.search.entity.SearchAssociateEntity;
import com.weltetia.common.jump.JumpUtil;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.widget.custom.CustomMtaUtil;
import com.weltetia.jdsdk.mta.JDMtaUtils;

import java.util.List;

final public class SearchAssociateAdapter extends RecyclerView.Adapter<SearchAssociateAdapter.AssociateHolder> {

    final private String pageName;
    final private HotWordListener listener;
    final private List<SearchAssociateEntity.HotWord> hotWords;
    public SearchAssociateAdapter(List<SearchAssociateEntity.HotWord> words, HotWordListener listener, String pageName){
        this.hotWords = words;
        this.listener = listener;
        this.pageName = pageName;
    }

    /**
     * 回调
     */
    public interface HotWordListener{
        /**
         * Called with the word text only when the clicked hot word has no jump target with a
         * non-empty destination.
         */
        void onHotWordClick(String hotWord);
    }

    static final class AssociateHolder extends RecyclerView.ViewHolder {
        private TextView hotWordView;
        public AssociateHolder(View view) {
            super(view);
            hotWordView = (TextView) view.findViewById(R.id.text);
        }
    }

    /**
     * Holds everything one row needs at click time, so a click does not read the adapter's list
     * again.
     */
    private static final class HotWordClickListener implements View.OnClickListener {

        private final HotWordListener listener;
        private final SearchAssociateEntity.HotWord hotWord;
        private final String pageName;
        private final int position;
        public HotWordClickListener(SearchAssociateEntity.HotWord hotWord, HotWordListener listener, String pageName, int position){
            this.hotWord = hotWord;
            this.listener = listener;
            this.pageName = pageName;
            this.position = position;
        }

        @Override
        public final void onClick (View v){
            // The log entry joins the page name, the word, 1 or 0 for the hot flag and the row
            // position.
            JDMtaUtils.onClickWithPageId(v.getContext(), "Discover_SearchSearchHot", SearchFragment.class.getSimpleName(), CustomMtaUtil.zuhe(new Object[]{pageName, hotWord.hotWord, hotWord.showHot ? 1 : 0, position}),"DiscoverSearch");
            // A jump with a non-empty destination takes precedence over a search; with a null
            // listener, a plain word click does nothing beyond the log.
            if (hotWord.jump != null && !TextUtils.isEmpty(hotWord.jump.des)) {
                JumpUtil.execJump(v.getContext(), hotWord.jump, 4);
            } else {
                if(listener != null){
                    listener.onHotWordClick(hotWord.hotWord);
                }
            }
        }
    }

    @Override
    final public int getItemCount (){
        return hotWords.size();
    }

    @Override
    public final AssociateHolder onCreateViewHolder (ViewGroup parent,int viewType){
        return new AssociateHolder(ImageUtil.inflate(R.layout.layout_associate_item, parent, false));
    }

    @Override
    public final void onBindViewHolder (AssociateHolder holder, int position){
        SearchAssociateEntity.HotWord word = hotWords.get(position);
        holder.hotWordView.setText(word.hotWord);

        // Setting null for non-hot words clears any marker that a recycled row kept from an
        // earlier hot word.
        Drawable hotDrawable = word.showHot ? ContextCompat.getDrawable(holder.itemView.getContext(), R.drawable.drawable_hot) : null;
        holder.hotWordView.setCompoundDrawablesWithIntrinsicBounds(null, null, hotDrawable, null);
        holder.itemView.setOnClickListener(new HotWordClickListener(word, listener, pageName, position));
    }
}
