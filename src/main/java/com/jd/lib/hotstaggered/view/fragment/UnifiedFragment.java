/*
 * Same feed as HotStaggeredFragment, loaded with a different feed type string.
 */
package com.jd.lib.hotstaggered.view.fragment;

public class UnifiedFragment extends HotStaggeredFragment{

    @Override
    public final String getFeedType() {
        return "discoveryUnifiedFeedExecute";
    }
}
