// Stand-in for the host SDK's global start-up (absent here): keeps the application context for the
// SDK stand-ins' static helpers and initialises Fresco, which the image views need.
package com.weltetia.common.auraSetting;

import android.app.Application;
import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.soloader.SoLoader;

public class AuraGlobalSetting {

    private static Application application;

    public static void initJdMallBaseApplication(Application app) {
        application = app;
        SoLoader.setInTestMode();
        Fresco.initialize(app);
    }

    public static Context getApplicationContext() {
        return application;
    }
}
