package com.jd.lib.wenda.presenter.answer;

import android.view.View;

import com.jd.lib.wenda.model.entity.answeritem.AnswerProduct3ItemEntity;
import com.weltetia.common.cps.CpsUnplGenerateInteractor;
import com.weltetia.common.jump.JumpUtil;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.mta.JDMtaUtils;

/**
 * 跳转到商品详情
 */
final class AnswerProductClickListener implements View.OnClickListener {
    final AnswerAdapter adapter;
    /**
     * The sku and jump come from product, while unionId, pin and subPosition come from
     * productItem.
     */
    final AnswerProduct3ItemEntity.Product product;
    final AnswerProduct3ItemEntity productItem;

    AnswerProductClickListener(AnswerAdapter answerAdapter, AnswerProduct3ItemEntity.Product product, AnswerProduct3ItemEntity item) {
        adapter = answerAdapter;
        this.product = product;
        productItem = item;
    }

    @Override
    public final void onClick(View view) {
        // Called before the jump with the sku, the item's union fields and the answer id. Nothing
        // here waits for its result.
        CpsUnplGenerateInteractor.getData(product.skuId, productItem.unionId, productItem.pin, productItem.subPosition, adapter.answerId);
        JumpUtil.execJump(view.getContext(), product.jump, -1);
        JDMtaUtils.onClickWithPageId(view.getContext(), "DiscoverQA_Answer_Product", "AnswerActivity", product.skuId, adapter.answerId, "DiscoverQA_Answer");
        if (Log.D) {
            Log.d("AnswerAdapter", "DiscoverQA_Answer_Product event_param = " + product.skuId + ", page_param = " + adapter.answerId);
        }
    }
}
