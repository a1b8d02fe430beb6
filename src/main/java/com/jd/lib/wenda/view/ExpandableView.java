/*
 * Shows a text and an optional image inside a block that starts capped at a fixed height and can
 * be opened to its full size. bindData fills the text and image and arms the mask, and a runnable
 * posted after inflation measures the content and decides whether to clip. Tapping the mask runs
 * expand(), which animates the block's height from the collapsed height to the content height and
 * hides the icon and mask. These helpers work directly on the package-private fields shared here.
 */
package com.jd.lib.wenda.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.meme.R;
import com.jd.lib.wenda.model.list.SizeRatioParser;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.utils.DPIUtil;

// a view that contains a text, an image and a mask which opens the full content when tapped
public class ExpandableView extends LinearLayout {

    /**
     * onOverflow fires when the layout pass finds the content taller than the collapsed height;
     * onToggle fires after a mask tap has started the expansion.
     */
    public interface ExpandableCallback {
        void onOverflow();
        void onToggle();
    }
    ExpandableCallback listener;

    ImageView totalPageIcon;
    LinearLayout textAndImageFloor;
    RelativeLayout questionMaskFloor;
    TextView contentText;
    SimpleDraweeView image;

    /**
     * Set by the layout runnable; it drives the visibility of the expand icon and the mask.
     */
    boolean clipped = true;
    /**
     * Height the block is capped at, and the start height of the expand animation.
     */
    int collapsedHeight;
    int anchorOffset;
    TextView anchorView;
    String imageUrl;

    static final int maxHeight = DPIUtil.getWidthByDesignValue720(440);
    static final int textPadding = DPIUtil.getWidthByDesignValue720(78);
    static final int bottomPadding = DPIUtil.getWidthByDesignValue720(42);
    static final int emptyTextPadding = DPIUtil.getWidthByDesignValue720(42);

    public ExpandableView(Context context) {
        super(context);
        initViews();
    }

    public ExpandableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ExpandableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        ImageUtil.inflate(R.layout.expandable_view, this);
        contentText = (TextView) findViewById(R.id.id_textview);
        image = (SimpleDraweeView) findViewById(R.id.id_image_view);
        totalPageIcon = (ImageView) findViewById(R.id.id_total_page);
        textAndImageFloor = (LinearLayout) findViewById(R.id.id_text_and_image_floor);
        questionMaskFloor = (RelativeLayout) findViewById(R.id.wenda_question_mengceng_floor);
        // The block starts capped at maxHeight until the posted layout runnable replaces it with a
        // measured height.
        setViewHeight(textAndImageFloor, maxHeight);
    }

    /**
     * A view without layout params is left as it is.
     */
    static void setViewHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            params.height = height;
            view.setLayoutParams(params);
        }
    }

    public final void bindData(String content, String imageAddr, TextView anchor) {
        contentText.setText(content);
        anchorView = anchor;
        imageUrl = imageAddr;
        if (!TextUtils.isEmpty(imageAddr)) {
            image.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams params = image.getLayoutParams();
            float sizeRatio = SizeRatioParser.parseRatio(imageAddr);
            if ( sizeRatio > 0) {
                // Image height follows the ratio parsed from the address, applied to the screen
                // width minus 30dp; a 1080px screen at density 3 with ratio 1.5 gives (1080 - 90)
                // / 1.5 = 660px. A non-positive ratio or result keeps the layout's own height.
                int imageHeight = (int) ((DPIUtil.getWidth() - DPIUtil.dip2px(30f)) / sizeRatio);
                if (imageHeight > 0) {
                    params.height = imageHeight;
                }
            }
            image.setLayoutParams(params);
            JDImageUtils.displayImage(imageAddr, image, new JDDisplayImageOptions().setPlaceholder(19));
        } else {
            image.setVisibility(GONE);
        }
        // A new click listener is installed on every bind, replacing the previous one.
        questionMaskFloor.setOnClickListener(new ExpandableViewClickListener(this));
    }

    public final void setListener(ExpandableCallback callback) {
        listener = callback;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // onFinishInflate runs only when this view is inflated from XML; posting lets the runnable
        // read line count and heights after layout rather than during inflation, when they are
        // still zero.
        post(new ExpandableLayoutRunnable(this));
    }

    int getExpandedHeight() {
        // Unlike the animated target in expand(), this uses bottomPadding.
        return contentText.getLineHeight() * contentText.getLineCount() + image.getHeight() + bottomPadding;
    }

    // animates the block from the clipped height to the full content height and hides the mask
    void expand() {
        Animation animation;
        if (!TextUtils.isEmpty(contentText.getText())) {
            // The target adds textPadding (78 design units) when there is text and
            // emptyTextPadding (42) otherwise.
            animation = new HeightAnimation(textAndImageFloor, collapsedHeight, contentText.getLineHeight() * contentText.getLineCount() + image.getHeight() + textPadding);
        } else {
            animation = new HeightAnimation(textAndImageFloor, collapsedHeight, contentText.getLineHeight() * contentText.getLineCount() + image.getHeight() + emptyTextPadding);
        }
        animation.setFillAfter(true);
        // Any running animation is cleared first; the animation is started on this view but
        // resizes only textAndImageFloor.
        clearAnimation();
        startAnimation(animation);
        totalPageIcon.setVisibility(GONE);
        questionMaskFloor.setVisibility(GONE);
    }

    final class HeightAnimation extends Animation {
        private final int startHeight;
        private final int endHeight;
        private final View target;

        public HeightAnimation(View target, int start, int end) {
            this.target = target;
            startHeight = start;
            endHeight = end;
            setDuration(500);
        }

        @Override
        protected final void applyTransformation(float interpolatedTime, Transformation t) {
            // Linear step between the two heights; from 400 to 700 at interpolated time 0.5 gives
            // 550.
            int newHeight = (int) (startHeight + (endHeight - startHeight) * interpolatedTime);
            target.getLayoutParams().height = newHeight;
            target.requestLayout();
        }

        @Override
        public final void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
        }

        @Override
        public final boolean willChangeBounds() {
            return true;
        }
    }
}
