/*
 * Empty BaseNavigator subclass for the answer screen; it adds no behavior.
 */
package com.jd.lib.wenda.presenter.answer;

import com.weltetia.cleanmvp.presenter.BaseNavigator;

public final class AnswerNavigator extends BaseNavigator {
}
