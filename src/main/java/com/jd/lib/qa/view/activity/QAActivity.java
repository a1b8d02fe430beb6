/*
 * Shows the Q&A tab page: a header sized to the screen width, a tab strip over a pager of feeds,
 * and an add button. onCreate asks the data loader for the tab list and hands it a callback. On
 * success the callback builds one pager page per tab, binds the strip and records the current tab;
 * on failure it shows a retry layout. The exposure tracker and the show-id tracker are shared
 * singletons: the entrance id is set on the show-id tracker at start, and both trackers are reset
 * in onDestroy.
 */
package com.jd.lib.qa.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jd.lib.meme.R;
import com.jd.lib.qa.core.QADataLoader;
import com.jd.lib.qa.core.QATabPagerAdapter;
import com.jd.lib.qa.core.manager.QAExposureTracker;
import com.jd.lib.qa.core.manager.ShowIdTracker;
import com.jd.lib.qa.m.entity.QATabEntity;
import com.jd.lib.qa.widget.hottabs.TabStripController;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.widget.custom.CustomMtaUtil;
import com.weltetia.common.widget.custom.CustomNetFailLayout;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.ArrayList;

/**
 * 问答Tab页
 */
public class QAActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageId("NewQA");
        setContentView(R.layout.activity_qa);
        findViewById(R.id.back).setOnClickListener(new BackClickListener(this));
        final ViewPager mainTab = findViewById(R.id.vp);
        final TabStripController tabController = new TabStripController(findViewById(R.id.tablayout), findViewById(R.id.arrow_layout), findViewById(R.id.arrow));
        QADataLoader.load(this, new QAPageCallback(tabController, mainTab, findViewById(R.id.pannel_content), getSupportFragmentManager(), findViewById(R.id.fail)));
        ShowIdTracker.getInstance().bindAddButton(this, findViewById(R.id.add));
        final View header = findViewById(R.id.top_bg);
        final ViewGroup.LayoutParams lp = header.getLayoutParams();
        // Keeps the header at a 519:1125 ratio of the screen width; for example, a width of 1080
        // gives 1080*519/1125 = 498 after integer division.
        lp.height = DPIUtil.getWidth() * 519 / 1125;
        header.setLayoutParams(lp);
        // Reads the intent's id extra, which is null when absent.
        ShowIdTracker.getInstance().setEntranceId(getIntent().getStringExtra("id"));
    }

    @Override
    protected void onDestroy() {
        // Resetting both singletons stops this page's tab and show ids from carrying into the next
        // visit.
        super.onDestroy();
        QAExposureTracker.getInstance().reset();
        ShowIdTracker.getInstance().clear();
    }

    /**
     * Receives the tab load result and wires the views that can only be filled once data arrives;
     * the pager, the strip and the fail layout are null-checked before use.
     */
    static final class QAPageCallback implements QADataLoader.Callback {
        private final TabStripController tabController;
        private final ViewPager viewPager;
        private final FrameLayout contentPanel;
        private final FragmentManager fragmentManager;
        private final CustomNetFailLayout failLayout;
        private TabPageChangeListener pageChangeListener;

        public QAPageCallback(TabStripController tabController, ViewPager viewPager, final FrameLayout contentPanel, final FragmentManager fragmentManager, final CustomNetFailLayout failLayout) {
            this.tabController = tabController;
            this.viewPager = viewPager;
            this.contentPanel = contentPanel;
            this.fragmentManager = fragmentManager;
            this.failLayout = failLayout;
            // The page listener is attached now but has no banners until onSuccess, so selections
            // before then are ignored.
            if (this.viewPager != null) {
                pageChangeListener = new TabPageChangeListener(viewPager.getContext());
                viewPager.addOnPageChangeListener(pageChangeListener);
            }
        }

        @Override
        public final void onFail() {
            if (failLayout != null) {
                failLayout.showFail(new RetryClickListener(this));
            }
        }

        @Override
        public final void onSuccess(ArrayList<String> tabNames, ArrayList<QATabEntity.IndexBanner> banners) {
            if (tabController != null && viewPager != null) {
                if (failLayout != null) {
                    failLayout.closeFail();
                }
                // Keeps every tab's page alive off screen; for example, 4 tabs give a limit of 4.
                viewPager.setOffscreenPageLimit(tabNames.size());
                // Pages come from banners and titles come from tabNames; onPageSelected looks up
                // the banner at the selected position.
                viewPager.setAdapter(new QATabPagerAdapter(fragmentManager, banners));
                tabController.bind(tabNames, viewPager, contentPanel);
                if (pageChangeListener!=null) {
                    pageChangeListener.setBanners(banners);
                }
                // Setting the adapter does not report the first page through onPageSelected, so
                // tab 0 is recorded here.
                QAExposureTracker.getInstance().setCurrentTab(banners.get(0).id, banners.get(0).title);
            }
        }

        private final static class TabPageChangeListener implements ViewPager.OnPageChangeListener {
            private final Context context;
            private ArrayList<QATabEntity.IndexBanner> banners;

            public TabPageChangeListener(Context context) {
                this.context = context;
            }

            @Override
            public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public final void onPageSelected(int position) {
                // The size check skips positions past the end of the list and any selection made
                // before banners arrive.
                if (banners != null && banners.size() > position) {
                    final QATabEntity.IndexBanner banner = banners.get(position);
                    if (banner != null) {
                        QAExposureTracker.getInstance().setCurrentTab(banner.id, banner.title);
                        // Sends the tab click event with the banner id and title combined by the
                        // shared helper.
                        JDMtaUtils.onClickWithPageId(context, "NewQA_Tab", "QAActivity", CustomMtaUtil.zuhe(banner.id, banner.title), "NewQA");
                    }
                }
            }

            @Override
            public final void onPageScrollStateChanged(int state) {
            }

            /**
             * Holds the caller's list by reference, so later changes to it show up in lookups.
             */
            public final void setBanners(final ArrayList<QATabEntity.IndexBanner> banners) {
                this.banners = banners;
            }
        }
    }
}
