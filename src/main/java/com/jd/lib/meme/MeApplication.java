/*
 * Application entry point: attachBaseContext, which Android calls before onCreate, installs
 * MultiDex, then onCreate passes this application to AuraGlobalSetting and calls
 * CoreLibGateWay.init(true).
 */
package com.jd.lib.meme;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.weltetia.common.auraSetting.AuraGlobalSetting;
import com.weltetia.corelib.CoreLibGateWay;

public class MeApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AuraGlobalSetting.initJdMallBaseApplication(this);
        CoreLibGateWay.init(true);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(base);
    }
}
