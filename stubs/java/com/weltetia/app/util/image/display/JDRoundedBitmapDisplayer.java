// Stand-in for the host SDK's rounded-corner image displayer: holds the corner radius in px.
package com.weltetia.app.util.image.display;

public class JDRoundedBitmapDisplayer {

    private final int radiusPx;

    public JDRoundedBitmapDisplayer(int radiusPx) {
        this.radiusPx = radiusPx;
    }

    public int getRadius() {
        return radiusPx;
    }
}
