/*
 * Data model for one page of an author's content list. The base class is parameterized with Item,
 * so each list entry is an Item, and each Item reports appearance as its floor type.
 * ArticlePositions pairs a product with a point on the cover image, and AnchorTag turns that point
 * into a tag placed over the image.
 */
package com.jd.lib.author.m.entity;

import com.weltetia.common.entity.JumpEntity;
import com.weltetia.common.widget.custom.pageload.entity.IFloorEntity;
import com.weltetia.common.widget.custom.pageload.entity.IncrementBaseTEntity;

import java.util.List;

/**
 * @Description 作者列表
 */
public class ContentAuthorListEntity extends IncrementBaseTEntity<ContentAuthorListEntity.Item> {

    /**
     * A point on the cover image where a product tag is pinned, read by AnchorTag.
     */
    public static class ArticlePositions {
        /**
         * In AnchorTag, 0 lays the tag out to the left of the point and any other value lays it
         * out to the right.
         */
        public int direct;
        /**
         * Percent of the image width. AnchorTag.hasValidPosition accepts only values strictly
         * between 0 and 100, and yPercent is checked the same way.
         */
        public int xPercent;
        public int yPercent;
        public ArticleSku articleSku;
    }

    public static class ArticleSku {
        public String skuId;
        public String img;
        public String price;
        public String title;
    }

    public static class Item extends IFloorEntity {
        public String id;
        // 内容标题
        public String title;
        // 内容简介
        public String summary;
        // 发布时间
        public String showTime;
        // 发布时间
        public String releaseTimeStr;
        public long publishTime;
        // 标题图片
        public String indexImage;
        // 评论数量
        public String commentNumStr;
        // 浏览量
        public String pageViewStr;
        // 关联商品数量
        public String skuNumStr;
        // 标签skuId信息
        public List<ContentAuthorListEntity.ArticlePositions> articlePositionSkus;
        // 笔记类型
        public int style;
        public int subPosition;
        // 状态
        public int status;
        // 是否是视频
        public int videoFlag;
        // 关联商品封面
        public List<String> skuImgs;
        // 是否置顶
        public int isTop;
        // 楼层类型
        public int appearance;
        // 是否展示评论数量
        public int showComment;
        public JumpEntity jump;

        /**
         * The floor type equals appearance, and no other field affects it.
         */
        @Override
        public int getFloorType() {
            return appearance;
        }
    }
}
