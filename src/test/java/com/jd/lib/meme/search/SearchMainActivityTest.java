/*
 * Tests the search entry screen against a local PortalServer started fresh for each test. It
 * covers the prefilled keyword, hot words, saved history, related words while typing, and the
 * intents or results a search produces. The open helper builds SearchMainActivity from key/value
 * extras and waits until the associate panel is visible. History reads and writes happen in
 * background tasks, so tests call drainTasks before checking history views or the table. The
 * waitFor helper polls the main looper with a bounded number of rounds and fails as an assertion.
 */
package com.jd.lib.meme.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.jd.lib.meme.R;
import com.jd.lib.meme.search.search.SearchRelativeAdapter;
import com.weltetia.common.database.table.MeSearchHistoryTable;
import com.weltetia.common.task.TaskManager;
import com.weltetia.common.ui.JDDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import portal.PortalServer;

@RunWith(RobolectricTestRunner.class)
public class SearchMainActivityTest {

    private PortalServer server;

    @Before
    public void setUp() {
        server = PortalServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Extras are read as alternating keys and values, as in open("keyword", value); an odd count
     * throws ArrayIndexOutOfBoundsException.
     */
    private static Activity open(String... extras) {
        Intent intent = new Intent();
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        Activity activity = Robolectric.buildActivity(SearchMainActivity.class, intent).setup().get();
        waitFor(() -> activity.findViewById(R.id.search_associate).getVisibility() == View.VISIBLE);
        return activity;
    }

    /**
     * Allows up to 250 rounds of about 20 ms each. Checked exceptions from the condition are
     * wrapped in an AssertionError, so callers need no throws clause; an AssertionError from the
     * final check passes through unchanged.
     */
    private static void waitFor(Callable<Boolean> condition) {
        try {
            for (int i = 0; i < 250 && !condition.call(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertTrue(condition.call());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Waits until the background tasks queued so far and their results have run. */
    private static void drainTasks() {
        // A one-element array is used because the callback lambda cannot assign a local variable.
        boolean[] done = {false};
        TaskManager.executeTask(() -> null, r -> done[0] = true);
        waitFor(() -> done[0]);
    }

    private static int count(Activity activity, int recyclerId) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) activity.findViewById(recyclerId)).getAdapter();
        // A RecyclerView with no adapter yet counts as 0 rather than throwing.
        return adapter == null ? 0 : adapter.getItemCount();
    }

    @Test
    public void opensWithTitleKeywordKeyboardHotWordsAndHistory() {
        // History is saved before the activity opens, and drainTasks lets the activity's
        // background history load finish before the tags are read.
        MeSearchHistoryTable.saveSearchHistory("露营装备");
        Activity activity = open("keyword", "咖啡");
        drainTasks();
        EditText input = activity.findViewById(R.id.search_text);
        assertEquals("咖啡", input.getText().toString());
        assertEquals("请输入要搜索的关键词", input.getHint().toString());
        assertEquals("搜索", ((TextView) activity.findViewById(R.id.search_btn)).getText().toString());
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        assertTrue(shadowOf(imm).isSoftInputVisible());
        // Six hot-word rows are expected from the server data.
        assertEquals(6, count(activity, R.id.keys_list));
        ViewGroup tags = activity.findViewById(R.id.search_tag_list);
        // Each history tag stores its keyword as the view tag, and clicking it starts a search
        // with that keyword.
        assertEquals("露营装备", tags.getChildAt(0).getTag());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.search_history).getVisibility());
        tags.getChildAt(0).performClick();
        assertEquals("露营装备", shadowOf(activity).getNextStartedActivity().getStringExtra("keyword"));
    }

    @Test
    public void typingShowsAtMostTenRelatedWordsAndEmptyingHidesThem() {
        Activity activity = open();
        EditText input = activity.findViewById(R.id.search_text);
        View relative = activity.findViewById(R.id.search_relative);
        assertEquals(View.GONE, activity.findViewById(R.id.search_clean).getVisibility());
        // Setting the text fires the activity's text watcher, which requests related words; the
        // panel becomes visible once they arrive.
        input.setText("手机");
        waitFor(() -> relative.getVisibility() == View.VISIBLE);
        assertEquals(10, count(activity, R.id.search_relative_recycler));
        // A row hidden for an empty entry shows again when it is bound to a word.
        RecyclerView.Adapter rows = new SearchRelativeAdapter(new ArrayList<>(Arrays.asList("", "手机壳")), null, "手机", "");
        RecyclerView.ViewHolder row = rows.createViewHolder(activity.findViewById(R.id.search_relative_recycler), 0);
        rows.bindViewHolder(row, 0);
        rows.bindViewHolder(row, 1);
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.search_relative_item).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.search_clean).getVisibility());
        // A very long input must raise the length toast, and the looper has to be idled before the
        // toast is recorded.
        input.setText("手机手机手机手机手机手机手机手机手机手机手机手机手机手机手机");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("搜索内容不超过30个字", ShadowToast.getTextOfLatestToast());
        // Emptying the box must hide both the related panel and the clear button.
        input.setText("");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, relative.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.search_clean).getVisibility());
    }

    @Test
    public void searchSavesHistoryAndOpensResultsWithLaunchExtras() {
        Activity activity = open("params", "{\"name\":\"home\"}");
        EditText input = activity.findViewById(R.id.search_text);
        // The keyword in the results intent has no surrounding spaces, so the search trims its
        // input.
        input.setText(" 咖啡豆 ");
        // Calling onEditorAction with the search action stands in for the keyboard's search key.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.jd.lib.meme.search.SearchResultActivity", next.getComponent().getClassName());
        assertEquals("咖啡豆", next.getStringExtra("keyword"));
        assertEquals("{\"name\":\"home\"}", next.getStringExtra("params"));
        assertTrue(activity.isFinishing());
        // The history write is asynchronous; after draining, the newest keyword is at index 0.
        drainTasks();
        assertEquals("咖啡豆", MeSearchHistoryTable.getAllSearchHistory().get(0).keyword);
    }

    @Test
    public void emptyKeywordDoesNothing() {
        Activity activity = open();
        activity.findViewById(R.id.search_btn).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void fromResultsTheRelatedWordGoesBackAsResult() {
        // With this from value, choosing a word returns it as the activity result instead of
        // starting a results screen.
        Activity activity = open("from", "SearchResultActivity");
        ((EditText) activity.findViewById(R.id.search_text)).setText("露营");
        RecyclerView list = activity.findViewById(R.id.search_relative_recycler);
        // "露营" yields exactly two related rows here, and the second one is clicked.
        waitFor(() -> list.getChildCount() == 2);
        list.getChildAt(1).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("露营帐篷", shadowOf(activity).getResultIntent().getStringExtra("keyword"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void hotWordWithJumpOpensItsJumpAndOneWithoutSearches() {
        Activity activity = open();
        RecyclerView keys = activity.findViewById(R.id.keys_list);
        waitFor(() -> keys.getChildCount() == 6);
        // The third hot word carries a jump and opens it while the page stays open; the first has
        // none and starts an ordinary keyword search.
        keys.getChildAt(2).performClick();
        Intent jump = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.jd.lib.wenda.view.activity.WenDaQuestionActivity", jump.getComponent().getClassName());
        assertEquals("1", jump.getStringExtra("id"));
        assertFalse(activity.isFinishing());
        keys.getChildAt(0).performClick();
        assertEquals("手机摄影", shadowOf(activity).getNextStartedActivity().getStringExtra("keyword"));
    }

    @Test
    public void clearHistoryAfterConfirmStaysClearedOnReopen() {
        MeSearchHistoryTable.saveSearchHistory("夏季穿搭");
        Activity activity = open();
        drainTasks();
        View history = activity.findViewById(R.id.search_history);
        assertEquals(View.VISIBLE, history.getVisibility());
        activity.findViewById(R.id.history_delete).performClick();
        JDDialog dialog = (JDDialog) ShadowDialog.getLatestDialog();
        // In this dialog the negButton is the one that confirms clearing.
        dialog.negButton.performClick();
        assertEquals(View.GONE, history.getVisibility());
        assertFalse(dialog.isShowing());
        // A new activity reads the table again, so an empty history here shows that the clear was
        // stored and not just hidden.
        Activity reopened = open();
        drainTasks();
        assertEquals(View.GONE, reopened.findViewById(R.id.search_history).getVisibility());
        assertEquals(0, ((ViewGroup) reopened.findViewById(R.id.search_tag_list)).getChildCount());
    }

    @Test
    public void backFinishesThePage() {
        Activity activity = open();
        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }
}
