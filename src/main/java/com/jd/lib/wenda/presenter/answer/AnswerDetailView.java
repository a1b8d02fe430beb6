/*
 * Marker UI interface for the answer-detail presenter; it adds nothing to IBaseUI.
 */
package com.jd.lib.wenda.presenter.answer;

import com.weltetia.cleanmvp.presenter.IBaseUI;

public interface AnswerDetailView extends IBaseUI {
}
