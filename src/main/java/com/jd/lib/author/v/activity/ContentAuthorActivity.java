/*
 * Author page screen. It reads the author id and channel from the intent, calls
 * CusPageHold.onCreate and stores the author id with add1. It then loads the header data through
 * AuthorHeadLoader into an AuthorHeadPresenter, which drives AuthorHeadViews and receives the
 * support fragment manager.
 */
package com.jd.lib.author.v.activity;

import android.os.Bundle;

import com.jd.lib.author.content.AuthorHeadLoader;
import com.jd.lib.author.head.AuthorHeadPresenter;
import com.jd.lib.author.head.AuthorHeadViews;
import com.jd.lib.meme.R;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.widget.custom.CusPageHold;
import com.weltetia.common.widget.custom.CustomMtaUtil;
import com.weltetia.common.widget.custom.LiveListReminderUtil;

public class ContentAuthorActivity extends BaseActivity {
    private String authorId;
    private String channel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageId("DiscoverNewPublisher");
        setContentView(R.layout.activity_content_author);
        authorId = getIntent().getStringExtra("authorId");
        // Missing extras become empty strings, so the holder, the loader, the presenter and
        // getPageParam never receive null.
        authorId = authorId == null ? "" : authorId;
        channel = getIntent().getStringExtra("channel");
        channel = channel == null ? "" : channel;
        CusPageHold.getInstance().onCreate();
        // Stored before the header load, ahead of the tab code that reads the author id through
        // CusPageHold.get1.
        CusPageHold.getInstance().add1(authorId);
        AuthorHeadViews views = new AuthorHeadViews(this);
        AuthorHeadLoader.loadHead(this, authorId, channel,
                new AuthorHeadPresenter(views, authorId, channel, getSupportFragmentManager()));

    }

    @Override
    public String getPageParam() {
        // The page parameter is built from the channel and the author id, both non-null after
        // onCreate.
        return CustomMtaUtil.zuhe(channel, authorId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // init runs on every resume, while destroy runs once in onDestroy.
        LiveListReminderUtil.getInstance().init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LiveListReminderUtil.getInstance().destroy();
    }

}
