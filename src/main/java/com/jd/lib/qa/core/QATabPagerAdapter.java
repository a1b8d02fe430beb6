/*
 * Gives the pager one QAFeedFragment per tab from a single banner list, so the page count, the
 * titles and the fragments always agree. The list is kept as passed, not copied.
 * FragmentPagerAdapter calls getItem only for a position that has no fragment yet.
 */
package com.jd.lib.qa.core;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.jd.lib.qa.m.entity.QATabEntity;
import com.jd.lib.qa.view.fragment.QAFeedFragment;

import java.util.ArrayList;

/**
 * One QAFeedFragment per tab, titled by the tab.
 */
public final class QATabPagerAdapter extends FragmentPagerAdapter {
    private final ArrayList<QATabEntity.IndexBanner> banners;

    public QATabPagerAdapter(FragmentManager fm, ArrayList<QATabEntity.IndexBanner> banners) {
        super(fm);
        this.banners = banners;
    }

    @Override
    public Fragment getItem(int position) {
        return QAFeedFragment.newInstance(banners.get(position));
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return banners.get(position).title;
    }
}
