// Stand-in for the host SDK's CPS/union tracking before a product jump (absent here): only logs.
package com.weltetia.common.cps;

import android.util.Log;

public class CpsUnplGenerateInteractor {

    public static void getData(String skuId, String unionId, String pin, String subPosition, String pageId) {
        Log.d("Cps", "unpl skuId=" + skuId + " unionId=" + unionId + " pin=" + pin
                + " subPosition=" + subPosition + " pageId=" + pageId);
    }
}
