/*
 * Receives the HTTP outcome of one EntityListLoader.LoadTask request and remembers the offset the
 * request was sent with. Errors and parsed responses are posted to the task's handler as
 * ErrorRunnable or SuccessRunnable, so the callback work runs there. The stored offset lets the
 * callbacks tell a first page from a later one.
 */
package com.jd.lib.wenda.model.list;

import com.jd.framework.json.JDJSON;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

final class ResponseListener implements HttpGroup.OnCommonListener {
    final String offset;
    final EntityListLoader.LoadTask owner;

    ResponseListener(EntityListLoader.LoadTask owner, String offset) {
        this.owner = owner;
        this.offset = offset;
    }

    @Override
    public final void onReady(HttpGroup.HttpSettingParams httpSetting) {
    }

    @Override
    public final void onError(HttpError error) {
        if (owner.handler != null) {
            owner.handler.post(new ErrorRunnable(this));
        }
    }

    @Override
    public final void onEnd(HttpResponse response) {
        // The JSON is parsed on the network callback thread into the loader's entityClass and cast
        // to ListEntity; if the handler is null, the result is dropped.
        EntityListLoader.ListEntity result = (EntityListLoader.ListEntity) JDJSON.parseObject(
                response.getFastJsonObject().toString(), owner.loader.entityClass);

        if (owner.handler != null) {
            owner.handler.post(new SuccessRunnable(this, result));
        }
    }
}
