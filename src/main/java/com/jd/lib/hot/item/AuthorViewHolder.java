/*
 * Binds an author row into an item view. The constructor looks up the avatar, name, view count,
 * product count, tag and the two separator dots once, and bind fills them for each item. The
 * avatar loads through JDImageUtils with one shared rounded-display option. Each separator dot is
 * shown only when both of the two texts it depends on are non-empty.
 */
package com.jd.lib.hot.item;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.meme.R;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.app.util.image.display.JDRoundedBitmapDisplayer;
import com.weltetia.common.utils.JDImageUtils;

/**
 * 创建作者信息View
 */
public final class AuthorViewHolder {

    /**
     * 作者头像
     */
    private SimpleDraweeView authorImage;
    /**
     * 作者名称
     */
    private TextView authorName;
    /**
     * 浏览量
     */
    private TextView browseNum;
    /**
     * 分隔点1
     */
    private View dividerOne;
    /**
     * 商品数
     */
    private TextView productNum;
    /**
     * 分隔点2
     */
    private View dividerTwo;
    /**
     * 标签
     */
    private TextView tag;
    /**
     * 图片加载配置项
     */
    private final JDDisplayImageOptions options;

    public AuthorViewHolder(View itemView) {
        authorImage = (SimpleDraweeView) itemView.findViewById(R.id.author_img);
        authorName = (TextView) itemView.findViewById(R.id.author_name);
        dividerOne = itemView.findViewById(R.id.point1);
        browseNum = (TextView) itemView.findViewById(R.id.browse_num);
        productNum = (TextView) itemView.findViewById(R.id.product_num);
        dividerTwo = itemView.findViewById(R.id.point2);
        tag = (TextView) itemView.findViewById(R.id.tag);

        // 圆角头像显示配置
        options = new JDDisplayImageOptions();
        // Built once here, so every bind call reuses the same options object instead of creating
        // one per item.
        options.displayer(new JDRoundedBitmapDisplayer(200));
    }

    /**
     * 加载作者信息
     *
     * @param authorImageUrl 作者头像URL
     * @param explorerName   作者名称
     * @param clickCount     浏览量
     * @param commodityCount 商品数
     * @param label          标签
     */
    public final void bind(String authorImageUrl, String explorerName, String clickCount, String commodityCount, String label) {
        // Only authorImage is null-checked. If the layout lacks R.id.author_img, nothing is bound;
        // when it is present, the other views are assumed to be found too.
        if (authorImage != null) {
            JDImageUtils.displayImage(authorImageUrl, authorImage, options);
            authorName.setText(explorerName);
            browseNum.setText(clickCount);
            tag.setText(label);
            productNum.setText(commodityCount);
            // Depends on name and view count. For example, name "Ann" with an empty count gives
            // GONE, and both non-empty gives VISIBLE. TextUtils.isEmpty treats null as empty too.
            dividerOne.setVisibility(TextUtils.isEmpty(explorerName) || TextUtils.isEmpty(clickCount) ? View.GONE : View.VISIBLE);
            // Depends on view count and label, not on commodityCount, so a non-empty product count
            // alone never shows this dot.
            dividerTwo.setVisibility(TextUtils.isEmpty(clickCount) || TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE);
        }
    }
}
