// Stand-in for the host SDK's activity interface (what SDK helpers need from a screen); BaseActivity implements it.
package com.weltetia.common.frame;

import com.weltetia.jdsdk.network.toolbox.HttpGroup;

public interface IMyActivity {

    HttpGroup getHttpGroupaAsynPool();
}
