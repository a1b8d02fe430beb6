// Stand-in for the host SDK's lazy pager fragment: lazyLoad() the first time the page is visible
// after its view exists; realResume() when it becomes visible and resumed, realStop() when it is
// hidden (user-visible hint off) or paused.
package com.weltetia.common.widget.custom.pageload;

import android.os.Bundle;
import android.view.View;

import com.weltetia.cleanmvp.ui.BaseFragment;

public abstract class LazyFragmentForStatePageAdapter extends BaseFragment {

    private boolean viewCreated;
    private boolean resumed;
    private boolean loaded;
    private boolean realResumed;

    public abstract void lazyLoad();

    public void realResume() {
    }

    public void realStop() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        update();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        update();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        update();
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        update();
    }

    @Override
    public void onDestroyView() {
        viewCreated = false;
        super.onDestroyView();
    }

    private void update() {
        boolean visible = viewCreated && resumed && getUserVisibleHint();
        if (visible && !loaded) {
            loaded = true;
            lazyLoad();
        }
        if (visible != realResumed) {
            realResumed = visible;
            if (visible) {
                realResume();
            } else {
                realStop();
            }
        }
    }
}
