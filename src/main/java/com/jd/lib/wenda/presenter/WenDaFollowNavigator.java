/*
 * Empty BaseNavigator subclass for the follow screen; it adds no behavior.
 */
package com.jd.lib.wenda.presenter;

import com.weltetia.cleanmvp.presenter.BaseNavigator;

public final class WenDaFollowNavigator extends BaseNavigator {
}
