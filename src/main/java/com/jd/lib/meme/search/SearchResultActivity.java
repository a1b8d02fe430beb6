/*
 * Hosts the search result fragment and reloads it when a screen it launched returns RESULT_OK,
 * optionally with a new keyword.
 */
package com.jd.lib.meme.search;

import android.content.Intent;
import android.os.Bundle;

import com.weltetia.common.BaseActivity;
import com.weltetia.common.widget.custom.contentutils.FragmentUtil;

public class SearchResultActivity extends BaseActivity {

    /**
     * Created together with the activity, so reload in onActivityResult reaches the same fragment
     * that onCreate placed.
     */
    private ResultFragment resultFragment = new ResultFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUseBasePV(false);
        FragmentUtil.replaceFragment(getSupportFragmentManager(),
                resultFragment,
                null);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled, and requestCode is ignored. The returned keyword
        // replaces the intent extra before the results reload.
        switch (resultCode) {
            case RESULT_OK:
                // The extra is only replaced when both intents exist; the reload still runs when
                // either is missing.
                if (getIntent() != null && data != null) {
                    getIntent().putExtra("keyword", data.getStringExtra("keyword"));
                }
                resultFragment.reload();
                break;
            default:
        }
    }
}
