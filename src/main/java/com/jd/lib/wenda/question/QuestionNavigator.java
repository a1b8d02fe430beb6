package com.jd.lib.wenda.question;

import com.weltetia.cleanmvp.presenter.BaseNavigator;

/**
 * 问题详情页导航器
 */
public final class QuestionNavigator extends BaseNavigator {

}
