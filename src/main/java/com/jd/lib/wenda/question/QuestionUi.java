package com.jd.lib.wenda.question;

import com.weltetia.cleanmvp.presenter.IBaseUI;

/**
 * 问题详情页UI接口
 */
public interface QuestionUi extends IBaseUI {
}
