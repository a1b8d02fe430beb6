/*
 * Shows a pull-to-refresh list of questions, each with its counts and an optional latest-answer
 * line, and more pages load as the user scrolls. onCreateView connects an AnswerPageLoader, which
 * is built with a WenDaFollowPresenter on this fragment, to a LoadMoreRecyclerView.
 * onFollowListLoaded and onFollowListFailed take each page's result keyed by its offset, where an
 * empty offset means the first page. The inner ListAdapter shows whatever list the loader returns
 * plus one trailing footer row, which reuses the shared footer view. Taps on a row or its answer
 * run the JumpEntity stored in that view's tag.
 */
package com.jd.lib.wenda.view.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.jd.lib.meme.R;
import com.jd.lib.wenda.model.entity.WenDaEntity;
import com.jd.lib.wenda.model.list.AnswerPageLoader;
import com.jd.lib.wenda.presenter.FollowUi;
import com.jd.lib.wenda.presenter.WenDaFollowPresenter;
import com.jd.lib.wenda.view.widget.LoadMoreRecyclerView;
import com.jd.lib.wenda.view.widget.WendaTitleWidget;
import com.weltetia.cleanmvp.ui.BaseFragment;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.entity.JumpEntity;
import com.weltetia.common.jump.JumpUtil;
import com.weltetia.common.widget.custom.CustomListFooterView;
import com.weltetia.common.widget.custom.CustomNetFailLayout;
import com.weltetia.jdsdk.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 问答列表：问题（标题两行、标签）和它的最新回答，下拉刷新，滑动加载更多
 */
public class WenDaFragment extends BaseFragment implements FollowUi, View.OnClickListener {

    private AnswerPageLoader pageLoader;
    private LoadMoreRecyclerView listView;
    private CustomListFooterView footerView;
    private CustomNetFailLayout failView;
    /**
     * Built with the fragment, so the adapter exists before onCreateView attaches it and before
     * any result arrives.
     */
    private final ListAdapter adapter = new ListAdapter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        BaseActivity activity = (BaseActivity) getActivity();
        setIsUseBasePV(false);
        footerView = new CustomListFooterView.Builder(activity).create("暂无问题", "没有更多了");
        pageLoader = new AnswerPageLoader(footerView, new WenDaFollowPresenter(this));
        listView = new LoadMoreRecyclerView(activity, pageLoader);
        // Only pulling down from the top refreshes; more pages come from the loader as the list
        // scrolls.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onRefresh(PullToRefreshBase<RecyclerView> view) {
                pageLoader.onRefresh();
            }
        });
        listView.getRefreshableView().setAdapter(adapter);
        failView = new CustomNetFailLayout(activity, null);
        FrameLayout root = new FrameLayout(activity);
        root.addView(listView);
        root.addView(failView);
        // The first request goes out as soon as the view is built, before the fragment returns its
        // root.
        pageLoader.showPageOne();
        return root;
    }

    public void onFollowListLoaded(String offset, WenDaEntity e) {
        // Called on success and on failure alike, so the pull-to-refresh indicator always stops.
        listView.onRefreshComplete();
        failView.closeFail();
        if (TextUtils.isEmpty(offset)) {
            // Only a first-page load, whether from a pull or a retry, stores the response's
            // requestTime and resets the list's load count.
            SharedPreferencesUtil.putString("SP_WENDA_FOLLOW_LAST_UPDATE_TIME", e.requestTime);
            listView.resetLoadCount();
        }
        // items is replaced, not appended to, with the list loadEntities returns, so that list
        // must hold every row to show; notifyDataSetChanged then rebinds them all.
        adapter.items = pageLoader.loadEntities(offset, e);
        adapter.notifyDataSetChanged();
    }

    public void onFollowListFailed(String offset) {
        listView.onRefreshComplete();
        // A failed first page shows the fail view with this fragment as retry listener; a failed
        // later page only changes the footer state and leaves the rows in place.
        if (TextUtils.isEmpty(offset)) {
            failView.showFail(this);
        } else {
            footerView.setFooterState((short) 2);
        }
    }

    /** 失败页重试 */
    @Override
    public void onClick(View v) {
        // Every click reaching here comes from the fail view's retry, and it reloads the first
        // page.
        pageLoader.showPageOne();
    }

    private final class ListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
        List<WenDaEntity.Entity> items = new ArrayList<>();

        @Override
        public int getItemCount() {
            // One extra position is kept for the footer, so an empty list still has a count of 1
            // and shows only the footer.
            return items.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // With 3 items, positions 0 to 2 get type 0 (question rows) and position 3 gets type 1
            // (the footer).
            return position == items.size() ? 1 : 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 1) {
                // The same footer view is reused for every footer holder, and a View can have only
                // one parent, so it is detached from any earlier parent first; adding a view that
                // still has a parent throws IllegalStateException.
                if (footerView.getParent() != null) {
                    ((ViewGroup) footerView.getParent()).removeView(footerView);
                }
                return new RecyclerView.ViewHolder(footerView) {
                };
            }
            return new QuestionHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_wenda_list_normal, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The footer holder has nothing to bind; its state is driven through footerView
            // directly.
            if (!(holder instanceof QuestionHolder)) {
                return;
            }
            QuestionHolder h = (QuestionHolder) holder;
            WenDaEntity.Entity e = items.get(position);
            h.title.bindTitle(e);
            // For example, answerNum 3 and followNum 10 give "3个回答 · 10人关注".
            h.num.setText(e.answerNum + "个回答 · " + e.followNum + "人关注");
            // The tag carries the jump that onClick reads, so each row opens its own question.
            h.itemView.setTag(e.jump);
            h.itemView.setOnClickListener(this);
            // Visibility is set on every bind because holders are recycled; without this, a row
            // with no answer could show a previous row's answer text.
            h.answer.setVisibility(e.answer == null ? View.GONE : View.VISIBLE);
            if (e.answer != null) {
                // With an empty authorName only the answer text is shown; otherwise it reads
                // "authorName：text".
                h.answer.setText(TextUtils.isEmpty(e.answer.authorName) ? e.answer.text : e.answer.authorName + "：" + e.answer.text);
                h.answer.setTag(e.answer.jump);
                h.answer.setOnClickListener(this);
            }
        }

        /** 问题打开问题页，回答打开回答页 */
        @Override
        public void onClick(View v) {
            // The row and the answer line each carry their own JumpEntity tag, so the tapped view
            // alone decides which page opens.
            JumpUtil.execJump(v.getContext(), (JumpEntity) v.getTag(), -1);
        }
    }

    /**
     * Keeps the row's child views looked up once per holder rather than on every bind.
     */
    private static final class QuestionHolder extends RecyclerView.ViewHolder {
        final WendaTitleWidget title;
        final TextView answer;
        final TextView num;

        QuestionHolder(View v) {
            super(v);
            // The title area's LinearLayout is handed to a WendaTitleWidget, which fills it
            // through bindTitle.
            title = new WendaTitleWidget((LinearLayout) v.findViewById(R.id.top_title_content));
            answer = (TextView) v.findViewById(R.id.normal_a_text);
            num = (TextView) v.findViewById(R.id.normal_a_num);
        }
    }
}
