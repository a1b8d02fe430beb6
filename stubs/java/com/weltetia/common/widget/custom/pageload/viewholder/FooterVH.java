// Stand-in for the host SDK's footer row holder (holds the list's CustomListFooterView).
package com.weltetia.common.widget.custom.pageload.viewholder;

import com.weltetia.common.widget.custom.CustomListFooterView;

public class FooterVH extends BaseVH {

    public FooterVH(CustomListFooterView footerView) {
        super(footerView);
    }
}
