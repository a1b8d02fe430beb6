// Stand-in for the host SDK's back-to-top button (absent here): only its listener type is used.
package com.weltetia.common.widget.custom;

public class CustomTopButton {

    public interface ITopButtonListener {
        void onClick(int index);

        void onShow();
    }
}
