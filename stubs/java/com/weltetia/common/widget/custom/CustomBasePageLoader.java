// Stand-in for the host SDK's page bookkeeping of hand-made lists (absent here): the footer, the page
// number and the next offset; a page shorter than a screen's worth asks for the next one at once.
package com.weltetia.common.widget.custom;

public abstract class CustomBasePageLoader {

    /** Rows a page must bring to fill the list; a shorter page that is not empty loads the next. */
    static final int TOO_LESS = 5;

    protected CustomListFooterView footerView;
    public int page = 1;
    public String offSet = "";

    public CustomBasePageLoader(CustomListFooterView footerView) {
        this.footerView = footerView;
    }

    public abstract void showNextPage();

    public void checkTooLess(int count) {
        if (count > 0 && count < TOO_LESS) {
            showNextPage();
        }
    }

    /** Called on every scroll of the list. */
    public void onScroll() {
    }
}
