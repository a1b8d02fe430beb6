// Stand-in for the host SDK's holder for unknown row types: an empty, zero-height view.
package com.weltetia.common.widget.custom.pageload.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class EmptyVH extends BaseVH {

    private EmptyVH(View itemView) {
        super(itemView);
    }

    public static EmptyVH build(Context context) {
        View view = new View(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        return new EmptyVH(view);
    }
}
