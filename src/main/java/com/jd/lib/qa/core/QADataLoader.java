/*
 * Builds one request for the Q&A tabs and queues it on the activity's async pool; the response
 * comes back through an anonymous listener. onEnd parses the body and keeps the non-null banners
 * together with their titles. onEnd and onError both post their outcome to the activity, so
 * Callback methods never run on the network listener's thread. A body that cannot be parsed, or
 * that has no usable banner, ends in onFail, the same as a network error.
 */
package com.jd.lib.qa.core;

import com.jd.framework.json.JDJSON;
import com.jd.lib.qa.m.entity.QATabEntity;
import com.weltetia.common.BaseActivity;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

import java.util.ArrayList;

/**
 * Loads the Q&A tabs (jdDiscoveryQATabs) and hands them to the callback on the UI thread: titles
 * and tabs in the same order, or onFail when the request fails or brings no tab.
 */
public final class QADataLoader {

    public interface Callback {
        void onFail();

        void onSuccess(ArrayList<String> tabNames, ArrayList<QATabEntity.IndexBanner> banners);
    }

    /**
     * Each call makes a new HttpSetting and a new listener, so calling it twice sends two requests
     * and the callback may run twice.
     */
    public static void load(final BaseActivity activity, final Callback cb) {
        HttpSetting setting = new HttpSetting();
        setting.setFunctionId("jdDiscoveryQATabs");
        setting.setHost(Configuration.getPortalHost());
        setting.setListener(new HttpGroup.OnCommonListener() {
            @Override
            public void onReady(HttpGroup.HttpSettingParams params) {
            }

            @Override
            public void onEnd(HttpResponse response) {
                QATabEntity entity = null;
                // A parse failure is swallowed and leaves entity null, which is later reported as
                // onFail rather than thrown on the network thread.
                try {
                    entity = JDJSON.parseObject(response.getString(), QATabEntity.class);
                } catch (RuntimeException ignored) {
                }
                // Both lists are filled here and only read inside the posted runnable, which is
                // why they are final locals.
                final ArrayList<String> names = new ArrayList<>();
                final ArrayList<QATabEntity.IndexBanner> banners = new ArrayList<>();
                if (entity != null && entity.indexBanner != null) {
                    for (QATabEntity.IndexBanner banner : entity.indexBanner) {
                        // Null entries are skipped in both lists at once, so indexes stay aligned:
                        // [A, null, B] gives names [A.title, B.title] and banners [A, B]. A null
                        // title is still added.
                        if (banner != null) {
                            names.add(banner.title);
                            banners.add(banner);
                        }
                    }
                }
                activity.post(new Runnable() {
                    @Override
                    public void run() {
                        // An empty list covers all three cases: an unparsable body, a missing
                        // indexBanner, or only null entries.
                        if (banners.isEmpty()) {
                            cb.onFail();
                        } else {
                            cb.onSuccess(names, banners);
                        }
                    }
                });
            }

            @Override
            public void onError(HttpError error) {
                activity.post(new Runnable() {
                    @Override
                    public void run() {
                        cb.onFail();
                    }
                });
            }
        });
        // The request starts only when it is added to the pool; every line before this one just
        // configures it.
        activity.getHttpGroupaAsynPool().add(setting);
    }

    /** The fail layout's retry: loads the tabs again. */
    public static void retry(BaseActivity activity, Callback cb) {
        // Nothing is cached or reset, so a retry is simply a fresh load with the same callback.
        load(activity, cb);
    }
}
