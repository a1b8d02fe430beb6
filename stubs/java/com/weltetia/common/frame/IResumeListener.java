// Stand-in for the host SDK's resume callback, called by BaseActivity on its next onResume.
package com.weltetia.common.frame;

public interface IResumeListener {
    void onResume();
}
