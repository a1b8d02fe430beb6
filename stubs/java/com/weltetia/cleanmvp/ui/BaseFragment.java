// Stand-in for the host SDK's base fragment: the hosting BaseActivity, page PV, view creation through onCreateViews.
package com.weltetia.cleanmvp.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.weltetia.common.BaseActivity;
import com.weltetia.jdsdk.mta.JDMtaUtils;

public class BaseFragment extends Fragment {

    /** The hosting activity (null when the host is not a BaseActivity). */
    public BaseActivity thisActivity;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean useBasePV = true;
    private String pageId;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        thisActivity = context instanceof BaseActivity ? (BaseActivity) context : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateViews(inflater, savedInstanceState);
    }

    public View onCreateViews(LayoutInflater inflater, Bundle savedInstanceState) {
        return null;
    }

    public void setIsUseBasePV(boolean useBasePV) {
        this.useBasePV = useBasePV;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (useBasePV) {
            JDMtaUtils.sendPagePv(getActivity(), getClass().getSimpleName(), "", pageId, "");
        }
    }

    /** Key events handed on by the host; true = consumed. */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /** Runs the task on the UI thread. */
    public void post(Runnable runnable) {
        handler.post(runnable);
    }
}
