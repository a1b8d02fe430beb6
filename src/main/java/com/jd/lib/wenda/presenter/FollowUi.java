package com.jd.lib.wenda.presenter;

import com.weltetia.cleanmvp.presenter.IBaseUI;

/**
 * 问答列表UI接口
 */
public interface FollowUi extends IBaseUI {
}
