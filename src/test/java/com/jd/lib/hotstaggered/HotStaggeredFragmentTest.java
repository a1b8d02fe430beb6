/*
 * Robolectric tests open HotStaggeredFragment, or its UnifiedFragment form, in a plain
 * BaseActivity against a local PortalServer. They reuse findList, waitFor and latestToast from
 * HotFragmentTest. Each test calls open first, which sets the controller that tearDown later takes
 * through its lifecycle. The tests check the two-column layout and the expected view-type order
 * for each feed and each style argument. They also check refresh animation and toasts, the silent
 * refresh of a hidden feed, load more up to a full-width footer, and card jumps.
 */
package com.jd.lib.hotstaggered;

import static com.jd.lib.hot.HotFragmentTest.findList;
import static com.jd.lib.hot.HotFragmentTest.latestToast;
import static com.jd.lib.hot.HotFragmentTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.jd.lib.hotstaggered.model.animation.StaggeredItemAnimator;
import com.jd.lib.hotstaggered.view.fragment.HotStaggeredFragment;
import com.jd.lib.hotstaggered.view.fragment.UnifiedFragment;
import com.jd.lib.meme.R;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.widget.custom.CustomListFooterView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import portal.PortalServer;

@RunWith(RobolectricTestRunner.class)
public class HotStaggeredFragmentTest {
    private PortalServer server;
    private ActivityController<BaseActivity> controller;
    private HotStaggeredFragment fragment;
    private RecyclerView list;

    @Before
    public void setUp() {
        server = PortalServer.start();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        server.stop();
    }

    /**
     * Builds a new activity each time and adds the given fragment with tab name 热评 and the given
     * style; an empty style is used for the default feed.
     */
    private void open(HotStaggeredFragment fragment, String style) throws Exception {
        this.fragment = fragment;
        Bundle args = new Bundle();
        args.putString("tabName", "热评");
        args.putString("style", style);
        fragment.setArguments(args);
        controller = Robolectric.buildActivity(BaseActivity.class).setup();
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        list = findList(fragment.getView());
        // Returns once the list has an adapter and laid-out children.
        waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
    }

    private List<Integer> types() {
        List<Integer> types = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            types.add(list.getAdapter().getItemViewType(i));
        }
        return types;
    }

    /**
     * Scrolls to the position, waits for its view, then idles so its binding is finished before
     * the view is returned.
     */
    private View card(int position) throws Exception {
        list.scrollToPosition(position);
        waitFor(() -> list.getLayoutManager().findViewByPosition(position) != null);
        shadowOf(Looper.getMainLooper()).idle();
        return list.getLayoutManager().findViewByPosition(position);
    }

    private String title(int position) throws Exception {
        return ((TextView) card(position).findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void eachFragmentLoadsItsOwnTwoColumnFeed() throws Exception {
        open(new HotStaggeredFragment(), "");
        assertEquals(2, ((StaggeredGridLayoutManager) list.getLayoutManager()).getSpanCount());
        // Expected view types of the default feed, with 524290 in the last position, where the end
        // footer sits.
        assertEquals(java.util.Arrays.asList(701, 700, 711, 700, 701, 700, 524290), types());
        assertEquals("露营装备清单（2）", title(0));
        // The first activity is destroyed here, and open replaces the controller, so tearDown
        // destroys only the second activity.
        controller.pause().stop().destroy();

        // UnifiedFragment fetches a different feed, with its own type order and first title.
        open(new UnifiedFragment(), "");
        assertEquals(java.util.Arrays.asList(700, 701, 711, 700, 701, 700, 524290), types());
        assertEquals("晒晒我的桌面改造（102）", title(0));
    }

    @Test
    public void styleArgumentKeepsCardsOfThatStyle() throws Exception {
        // Style "2" keeps three cards plus the footer.
        open(new HotStaggeredFragment(), "2");
        assertEquals(java.util.Arrays.asList(700, 711, 701, 524290), types());
    }

    @Test
    public void pullAndDragRefreshBringNewCardsThroughTheAnimator() throws Exception {
        open(new HotStaggeredFragment(), "");
        StaggeredItemAnimator animator = (StaggeredItemAnimator) list.getItemAnimator();
        ((PullToRefreshBase) list.getParent().getParent()).setRefreshing();
        // The first wait catches the animator running with the top card faded; the second waits
        // for the animation to end at full alpha.
        waitFor(() -> animator.isRunning() && list.getLayoutManager().findViewByPosition(0).getAlpha() < 1f);
        waitFor(() -> !animator.isRunning() && list.getLayoutManager().findViewByPosition(0).getAlpha() == 1f);
        waitFor(() -> "2条内容更新".equals(latestToast()));
        // After the refresh, a different card is at the top.
        assertEquals("小户型收纳思路（4）", title(0));
        int shown = ShadowToast.shownToastCount();
        fragment.dragPullRefresh();
        waitFor(() -> ShadowToast.shownToastCount() > shown && "内容在路上，等下再来逛".equals(latestToast()));
    }

    @Test
    public void hiddenFeedRefreshesWithoutToast() throws Exception {
        open(new HotStaggeredFragment(), "");
        // With the user-visible hint set to false, the refresh must still load (10 items) but show
        // no toast.
        fragment.setUserVisibleHint(false);
        int shown = ShadowToast.shownToastCount();
        fragment.dragPullRefresh();
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        // The looper is idled 20 times so any toast that was going to be posted would show up
        // before the count is compared.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(shown, ShadowToast.shownToastCount());
    }

    @Test
    public void scrollingLoadsMoreUntilTheFullWidthEndFooter() throws Exception {
        open(new HotStaggeredFragment(), "");
        waitFor(() -> {
            list.scrollBy(0, 5000);
            View last = list.getLayoutManager().findViewByPosition(list.getAdapter().getItemCount() - 1);
            return last instanceof CustomListFooterView
                    && "已经到底了".equals(((TextView) ((ViewGroup) last).getChildAt(1)).getText().toString());
        });
        View footer = list.getLayoutManager().findViewByPosition(list.getAdapter().getItemCount() - 1);
        // The footer must span both columns rather than sit in one of them.
        assertTrue(((StaggeredGridLayoutManager.LayoutParams) footer.getLayoutParams()).isFullSpan());
        // The feed ends with 13 items in total, footer included.
        assertEquals(13, list.getAdapter().getItemCount());
    }

    @Test
    public void tappingArticleAndOperationCardsOpensTheirJumps() throws Exception {
        open(new HotStaggeredFragment(), "");
        // Card 1 must open the answer page for 5002, and card 2 the question page for 6.
        card(1).performClick();
        Intent opened = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals("com.jd.lib.wenda.view.activity.AnswerActivity", opened.getComponent().getClassName());
        assertEquals("5002", opened.getStringExtra("id"));
        card(2).performClick();
        opened = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals("com.jd.lib.wenda.view.activity.WenDaQuestionActivity", opened.getComponent().getClassName());
        assertEquals("6", opened.getStringExtra("id"));
    }
}
