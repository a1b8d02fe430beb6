/*
 * Hosts a question's answer list. onCreate places an AnswerListFragment, given the intent extras,
 * in the main container and registers with EventDispatcher so that a dispatcher notification
 * finishes the activity. The more menu is built only when an EventBus event of type
 * WENDA_QUESTION_SHARE arrives, and a parseable message adds a share entry at the front of the
 * parallel icon and title lists. Menu clicks either open the share panel or notify the dispatcher,
 * and both send tracking events. EventBus registration follows onStart and onStop, while the
 * dispatcher listener lives from onCreate to onDestroy.
 */
package com.jd.lib.wenda.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.meme.R;
import com.jd.lib.wenda.model.list.EventDispatcher;
import com.jd.lib.wenda.view.fragment.AnswerListFragment;
import com.jd.lib.wenda.view.widget.NavigatorPopup;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.entity.ShareInfo;
import com.weltetia.common.helper.PDHelper;
import com.weltetia.common.utils.ShareUtil;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.utils.JSONObjectProxy;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WenDaQuestionActivity extends BaseActivity {

    private NavigatorPopup moreMenu;
    private SimpleDraweeView moreButton;

    /**
     * These two lists are parallel: the entries at the same index pair an icon with a title, so
     * any insert must go into both lists at the same index.
     */
    private List<Integer> menuIcons;
    private List<Integer> menuTitles;

    private String questionId;
    /**
     * Null until the first share event; it also marks whether the share entry has been inserted.
     */
    private ShareInfo shareInfo;
    private ActivityFinishListener finishListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUseBasePV(false);
        setContentView(R.layout.wen_da_question);

        moreButton = (SimpleDraweeView) findViewById(R.id.wenda_title_more);
        findViewById(R.id.title_back).setOnClickListener(new TitleBackClickListener(this));

        Bundle extras = getIntent().getExtras();
        // Missing extras become an empty Bundle, so questionId is null and the fragment still
        // receives an arguments object.
        if (extras == null) {
            extras = new Bundle();
        }

        questionId = extras.getString("id");

        AnswerListFragment fragment = new AnswerListFragment();
        fragment.setArguments(extras);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.wen_da_main_container, fragment)
                .commit();

        // Kept in a field so that onDestroy removes the same instance that was added.
        finishListener = new ActivityFinishListener();
        EventDispatcher.getInstance().addListener(finishListener);

        menuIcons = new QuestionIconList(this);
        menuTitles = new QuestionTitleList(this);
    }

    /**
     * EventBus calls this on the main thread for posted BaseEvents while the activity is
     * registered between onStart and onStop; only WENDA_QUESTION_SHARE events are used.
     */
    public void onEventMainThread(BaseEvent event) {
        if (event == null) { return; }

        if (!"WENDA_QUESTION_SHARE".equals(event.getType())) { return; }

        JSONObjectProxy shareJson = null;
        try {
            if (!TextUtils.isEmpty(event.getMessage())) {
                JSONObject object = new JSONObject(event.getMessage());
                shareJson = new JSONObjectProxy(object);
            }

            if (shareJson != null) {
                String avatar = shareJson.optString("avatar", "");
                String content = shareJson.optString("content", "");
                String title = shareJson.optString("title", "");
                String url = shareJson.optString("url", "");

                // Only the first share event builds shareInfo and inserts entries. Later events
                // keep the first share data and insert nothing, so each list gains at most one
                // entry.
                if (shareInfo == null) {
                    shareInfo = new ShareInfo(url, title, content, avatar, "");

                    menuIcons.add(0, R.drawable.wenda_share);
                    menuTitles.add(0, R.string.question_share);
                }
            }

            // A new popup is built for every share event, even when the message was empty, and it
            // replaces the previous one as the button's click listener.
            moreMenu = new NavigatorPopup(this, moreButton, menuIcons, menuTitles,
                    new MoreMenuClickListener());

            moreButton.setOnClickListener(moreMenu);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Because registration happens in onStart and removal in onStop, share events are
        // delivered only while the activity is started.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy () {
        super.onDestroy();
        // Removes the listener so the dispatcher no longer holds this destroyed activity.
        EventDispatcher.getInstance().removeListener(finishListener);
    }

    /**
     * A non-static inner class, so onEvent can call the enclosing activity's finish.
     */
    private final class ActivityFinishListener implements EventDispatcher.Listener {
        @Override
        public final void onEvent() {
            finish();
        }
    }

    final class MoreMenuClickListener implements View.OnClickListener {
        @Override
        public final void onClick(View v) {
            // When PDHelper.canClick returns false, nothing is handled and the popup is not
            // dismissed either.
            if (!PDHelper.canClick()) { return; }

            // The clicked item's tag, unboxed to int, picks the action. With a share entry, 0 is
            // share and 1 is back; without one, 0 falls through into the back case.
            switch ((int) v.getTag()) {
                case 0:

                    if (shareInfo != null) {
                        ShareUtil.panel(WenDaQuestionActivity.this, shareInfo);

                        JDMtaUtils.onClickWithPageId(WenDaQuestionActivity.this, "DiscoverQA_Question_Share",
                                WenDaQuestionActivity.class.getName(), "",
                                questionId, "DiscoverQA_Question");
                        break;
                    }
                    // Without a share entry, index 0 is the back item
                case 1:
                    // Notifies the dispatcher's listeners; this activity's finishListener, added
                    // in onCreate, responds by calling finish.
                    EventDispatcher.getInstance().notifyListeners();

                    JDMtaUtils.onClickWithPageId(WenDaQuestionActivity.this, "DiscoverQA_Question_MoreBack",
                            WenDaQuestionActivity.class.getName(), "",
                            questionId, "DiscoverQA_Question");
                    break;
                default:
                    break;
            }

            // Runs after every handled click, including tags that match no case, so the popup
            // closes either way.
            if (moreMenu != null) {
                moreMenu.getPopupWindow().dismiss();
            }
        }
    }
}
