// Stand-in for the host SDK's footer row holder (holds the list's CustomListFooterView).
package com.weltetia.common.widget.custom.pageload.viewholder;

import com.weltetia.common.widget.custom.CustomListFooterView;

public class FooterVH extends BaseVH {

    /** The footer whose state the paging manager sets. */
    public final CustomListFooterView footerView;

    public FooterVH(CustomListFooterView footerView) {
        super(footerView);
        this.footerView = footerView;
    }
}
