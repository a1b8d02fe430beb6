/*
 * Builds the state page for a search that found nothing or failed. Each call inflates a new layout
 * and sets its texts, image and retry button according to style. Style 1 gives the empty-result
 * page with no retry button. Any other value gives the network error page, whose button calls the
 * listener set beforehand.
 */
package com.jd.lib.meme.search;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.weltetia.common.R;
import com.weltetia.common.utils.ImageUtil;

public final class StatePageFactory {

    private View.OnClickListener retryListener;

    /**
     * Returns this for chaining. A view only gets the listener that was set when it was created,
     * so set the listener before calling createView.
     */
    public final StatePageFactory setRetryListener(View.OnClickListener retryListener) {
        this.retryListener = retryListener;
        return this;
    }

    public final View createView(int style) {
        View inflate = ImageUtil.inflate(R.layout.jd_common_state_page_01, null);
        Button retryButton = inflate.findViewById(R.id.jd_tip_button);
        // The button text is set for every style, even though style 1 hides the button.
        retryButton.setText(R.string.listui_reloading);
        ImageView jdImage = inflate.findViewById(R.id.jd_tip_image);
        TextView tvOne = inflate.findViewById(R.id.jd_tip_tv1);
        TextView tvTwo = inflate.findViewById(R.id.jd_tip_tv2);

        switch (style) {
            case 1:
                tvTwo.setVisibility(View.VISIBLE);
                tvTwo.setText("没有找到相关内容，换个搜索词试试吧");
                jdImage.setBackgroundResource(R.drawable.fx_nodata_dog);
                // The empty-result page shows only the second text line and the image.
                tvOne.setVisibility(View.GONE);
                retryButton.setVisibility(View.GONE);
                break;
            default:
                tvOne.setVisibility(View.VISIBLE);
                tvOne.setText(R.string.listui_errview_neterror);
                tvTwo.setVisibility(View.VISIBLE);
                tvTwo.setText(R.string.listui_errview_checksetting);
                jdImage.setBackgroundResource(R.drawable.y_03);
                retryButton.setVisibility(View.VISIBLE);
                // If no listener was set, this passes null and the button has no click action.
                retryButton.setOnClickListener(retryListener);
                break;
        }
        return inflate;
    }
}
