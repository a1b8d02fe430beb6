/*
 * Holds one search result entry parsed from JSON; its appearance code decides which list item
 * SearchResponseListener builds for it, and its two getters give null-tolerant reads.
 */
package com.jd.lib.meme.model;

import com.jd.lib.author.m.entity.ContentAuthorListEntity;
import com.weltetia.common.entity.JumpEntity;

import java.util.List;

public class RecommendEntity {
    public String id;
    public String authorId;
    public String authorName;
    public int appearance;
    public String indexImage;
    public String pageViewStr; //流量值
    public String hitSkuNumStr; //sku数值
    public String likeNumStr;  //点赞
    public String title;
    public String summary;
    public String[] skuImgs;
    public int videoFlag;
    public VideoInfo videoInfo;
    public String type;
    public int subPosition;
    public int style;
    public List<String> highlight;
    public List<ContentAuthorListEntity.ArticlePositions> articlePositionSkus;
    public JumpEntity jump;

    public static class VideoInfo {
        public String vd;
    }

    /**
     * Returns null when no video info was parsed, otherwise the vd string as it is.
     */
    public String getPlayTime() {
        return videoInfo == null ? null : videoInfo.vd;
    }

    /**
     * Never returns null: a missing jump yields a new empty JumpEntity on every call, so changes
     * made to that object are not kept.
     */
    public JumpEntity getJump() {
        if (jump == null) {
            return new JumpEntity();
        }
        return jump;
    }
}
