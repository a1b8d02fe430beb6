// Stand-in for the host SDK's login gate: the user counts as logged in, so the task runs at once.
package com.weltetia.common.login;

import android.app.Activity;

public class LoginUserHelper {

    private static final LoginUserHelper INSTANCE = new LoginUserHelper();

    public static LoginUserHelper getInstance() {
        return INSTANCE;
    }

    public void executeLoginRunnable(Activity activity, Runnable task, int source) {
        if (task != null) {
            task.run();
        }
    }
}
