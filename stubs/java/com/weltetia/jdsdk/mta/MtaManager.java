// Stand-in for the host SDK's per-page exposure collector: keeps the records per page id and logs them.
package com.weltetia.jdsdk.mta;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MtaManager {

    private static final MtaManager INSTANCE = new MtaManager();

    private final Map<String, List<String>> records = new HashMap<>();

    public static MtaManager getInstance() {
        return INSTANCE;
    }

    public synchronized void add(String pageId, String record) {
        List<String> list = records.get(pageId);
        if (list == null) {
            list = new ArrayList<>();
            records.put(pageId, list);
        }
        list.add(record);
        Log.d("MtaManager", "exposure " + pageId + " " + record);
    }

    public void onClickWithPageId(Context context, String eventId, String pageName, String eventParam, String pageId,
                                  String extra) {
        JDMtaUtils.onClickWithPageId(context, eventId, pageName, eventParam, pageId);
    }
}
