/*
 * Entry screen of search that only hosts a SearchFragment, which is placed through the fragment
 * helper on every onCreate, including after the activity is recreated.
 */
package com.jd.lib.meme.search;

import android.os.Bundle;

import com.jd.lib.meme.search.search.SearchFragment;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.widget.custom.contentutils.FragmentUtil;

public class SearchMainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentUtil.replaceFragment(getSupportFragmentManager(),
                new SearchFragment(),
                null);
    }
}
