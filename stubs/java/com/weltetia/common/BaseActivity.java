// Stand-in for the host SDK's base screen: page PV, a request queue per activity, UI-thread posts, resume listeners.
package com.weltetia.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.frame.IResumeListener;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;

import java.util.ArrayList;
import java.util.List;

public class BaseActivity extends AppCompatActivity implements IMyActivity {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final HttpGroup httpGroup = new HttpGroup();
    private final List<IResumeListener> resumeListeners = new ArrayList<>();
    private String pageId;
    private boolean useBasePV = true;

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    /** Page parameter sent with this screen's PV; screens override it. */
    public String getPageParam() {
        return "";
    }

    public void setUseBasePV(boolean useBasePV) {
        this.useBasePV = useBasePV;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (useBasePV) {
            JDMtaUtils.sendPagePv(this, this, getPageParam(), pageId, "");
        }
        // A copy, so a listener may remove itself while being called.
        for (IResumeListener listener : new ArrayList<>(resumeListeners)) {
            listener.onResume();
        }
    }

    @Override
    public HttpGroup getHttpGroupaAsynPool() {
        return httpGroup;
    }

    public void post(Runnable runnable) {
        handler.post(runnable);
    }

    public void post(Runnable runnable, int delayMs) {
        handler.postDelayed(runnable, delayMs);
    }

    public void addResumeListener(IResumeListener listener) {
        resumeListeners.add(listener);
    }

    public void removeResumeListener(IResumeListener listener) {
        resumeListeners.remove(listener);
    }

    public BaseActivity getThisActivity() {
        return this;
    }

    public void hideSoftInput() {
        View focus = getCurrentFocus();
        View view = focus != null ? focus : getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void onTitleBack() {
        finish();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
