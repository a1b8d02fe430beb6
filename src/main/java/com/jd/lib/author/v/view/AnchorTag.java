/*
 * Product tag pinned over a content image. The constructor inflates the anchor_tag layout and
 * keeps its marker container and its left and right text and arrow views. bindPosition defers the
 * work to a pre-draw listener. layoutTag then uses measured sizes to place the tag at a percentage
 * point inside the parent's area, and bindTagText picks the side from direct, sets the text and
 * starts a blinking fade on the container.
 */
package com.jd.lib.author.v.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.author.m.entity.ContentAuthorListEntity;
import com.jd.lib.meme.R;
import com.weltetia.jdsdk.utils.DPIUtil;

/**
 * @Description 关联商品标签
 */
public class AnchorTag extends LinearLayout {
    int preDrawCount = 0;
    private Animation fadeAnimation;
    /**
     * Length of one fade direction in milliseconds; with reverse repeat, a full dim-and-back cycle
     * takes 800 ms.
     */
    private long animDuration = 400L;
    LinearLayout container;
    ImageView leftArrow;
    TextView leftTag;
    ImageView rightArrow;
    TextView rightTag;
    /**
     * When false, both arrows stay hidden whatever the direction.
     */
    boolean showArrows = false;
    int arrowGapPx = DPIUtil.dip2px(5);
    /**
     * When non-empty, shown instead of the product title.
     */
    String overrideText;

    public AnchorTag(Context context) {
        this(context, null);
    }

    public AnchorTag(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnchorTag(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with a null root drops the layout_* attributes of the layout's root, so the
        // view is added here with default layout parameters.
        View anchorRoot = LayoutInflater.from(getContext()).inflate(R.layout.anchor_tag, null);
        addView(anchorRoot);
        container = anchorRoot.findViewById(R.id.ll_anchor);
        leftArrow = anchorRoot.findViewById(R.id.iv_left_arrow);
        leftTag = anchorRoot.findViewById(R.id.tv_left_tag);
        rightArrow = anchorRoot.findViewById(R.id.iv_right_arrow);
        rightTag = anchorRoot.findViewById(R.id.tv_right_tag);
    }

    public void bindPosition(ContentAuthorListEntity.ArticlePositions positions, View parent) {
        // Hidden when any required data is missing. Otherwise positioning waits for a pre-draw
        // pass, when the parent and the tag have measured sizes, and a tag with text shows again.
        if (positions == null || parent == null || positions.articleSku == null) {
            setVisibility(GONE);
            return;
        }
        getViewTreeObserver().addOnPreDrawListener(new AnchorPreDrawListener(this, this, positions, parent));
    }

    /**
     * Both percentages must lie strictly between 0 and 100, so 0, 100 or a missing product all
     * fail; xPercent 100, for example, is rejected.
     */
    public static boolean hasValidPosition(ContentAuthorListEntity.ArticlePositions positions) {
        return positions != null && positions.articleSku != null &&
                (positions.xPercent > 0 && positions.xPercent < 100) && (positions.yPercent > 0 && positions.yPercent < 100);
    }

    // Places the tag so that its anchor point sits at the given percentage of the parent area
    static void layoutTag(AnchorTag tag, ContentAuthorListEntity.ArticlePositions positions, float left, float right, int height) {
        // For example, left 0, right 1000, height 600, xPercent 30 and yPercent 50 give anchorX
        // 300 and anchorY 300. yPercent is multiplied before dividing, so integer division drops
        // only the fraction.
        int anchorX = (int) (left + (right - left) * positions.xPercent / 100.0F);
        int anchorY = positions.yPercent * height / 100;
        // Measured sizes are read here, so this must run after a measure pass.
        int tagWidth = tag.getMeasuredWidth();
        int containerWidth = tag.container.getMeasuredWidth();
        if (positions.direct == 0) {
            // For a tag to the left of the anchor, this sum is its left edge. If that edge falls
            // before left, the tag is pinned at left plus the gap and the left text is capped to
            // fit. For example, anchorX 300, a tag 400 wide, a container 20 wide and no padding
            // give 300 - 400 + 10 = -90, which is below 0, so x becomes 5 dp and the text narrows.
            if (anchorX - tagWidth + containerWidth / 2 + tag.getPaddingRight() < left) {
                tag.setX(tag.arrowGapPx + left);
                tag.leftTag.setMaxWidth(anchorX - tag.leftArrow.getMeasuredWidth() - containerWidth / 2 - (int) left - tag.arrowGapPx);
            } else {
                tag.setX(anchorX - tagWidth + tag.getPaddingRight() + containerWidth / 2);
            }
        } else {
            // For any other direction the tag starts at the anchor. The right text is capped to
            // the room up to right, less the arrow, half the container and the gap.
            tag.setX(anchorX - tag.getPaddingLeft() - containerWidth / 2);
            tag.rightTag.setMaxWidth((int) (right - anchorX - containerWidth / 2 - tag.rightArrow.getMeasuredWidth() - tag.arrowGapPx));
        }
        // Vertically, the container's middle lands on anchorY.
        tag.setY(anchorY - tag.getPaddingTop() - tag.container.getMeasuredHeight() / 2);
    }

    static void bindTagText(AnchorTag tag, ContentAuthorListEntity.ArticlePositions positions) {
        int direct = positions.direct;
        // Carriage returns and line feeds are removed, so no line break reaches the tag text.
        String text = (TextUtils.isEmpty(tag.overrideText) ? positions.articleSku.title : tag.overrideText)
                .replace("\n", "").replace("\r", "");
        // Empty text hides the whole tag, and no blink starts.
        if (TextUtils.isEmpty(text)) {
            tag.setVisibility(GONE);
        } else {
            tag.setVisibility(VISIBLE);
            // An arrow appears only when showArrows is set, and only on the same side as the text.
            if (tag.showArrows) {
                if (direct == 0) {
                    tag.rightArrow.setVisibility(GONE);
                    tag.leftArrow.setVisibility(VISIBLE);
                } else {
                    tag.leftArrow.setVisibility(GONE);
                    tag.rightArrow.setVisibility(VISIBLE);
                }
            } else {
                tag.rightArrow.setVisibility(GONE);
                tag.leftArrow.setVisibility(GONE);
            }
            if (direct == 0) {
                tag.rightTag.setVisibility(GONE);
                tag.leftTag.setVisibility(VISIBLE);
                tag.leftTag.setText(text);
            } else {
                tag.leftTag.setVisibility(GONE);
                tag.rightTag.setVisibility(VISIBLE);
                tag.rightTag.setText(text);
            }
            tag.startBlink();
        }
    }

    public void setSmallTextSize() {
        // setTextSize with a single argument uses sp, so both sides become 11 sp.
        leftTag.setTextSize(11);
        rightTag.setTextSize(11);
    }

    void startBlink() {
        // Runs only when the inflated layout is present. The animation is built once and reused on
        // later calls.
        if (container != null && container.getChildCount() > 0) {
            if (fadeAnimation == null) {
                // Fades from full to half opacity and back, repeating without end.
                fadeAnimation = new AlphaAnimation(1.0f, 0.5f);
                //RESTART: 从头播放，REVERSE：反向播放
                fadeAnimation.setRepeatMode(Animation.REVERSE);
                //重复播放
                fadeAnimation.setRepeatCount(Animation.INFINITE);
                fadeAnimation.setDuration(animDuration);
            }
            container.startAnimation(fadeAnimation);
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Restarts the blink each time the window becomes visible again.
        if (visibility == VISIBLE) {
            startBlink();
        }
    }

}
