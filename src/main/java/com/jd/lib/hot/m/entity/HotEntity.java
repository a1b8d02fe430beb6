/*
 * Models one page of the hot feed. Besides the item list from the incremental paging base, it
 * carries banner settings and a click token. getTopEntity turns the banners into a top entity only
 * when at least one banner has an image. Each item reports its appearance as its floor type, which
 * the fragment's filter uses to choose per-type checks.
 */
package com.jd.lib.hot.m.entity;

import android.text.TextUtils;

import com.weltetia.common.entity.JumpEntity;
import com.weltetia.common.widget.custom.pageload.entity.IFloorEntity;
import com.weltetia.common.widget.custom.pageload.entity.IncrementBaseTEntity;
import com.weltetia.common.widget.custom.pageload.entity.TopEntity;

import java.util.List;

public class HotEntity extends IncrementBaseTEntity<HotEntity.ItemEntity> {

    public List<Banner> bannerConfig;
    public String clk;

    public TopEntity getTopEntity() {
        TopEntity topEntity = null;
        // Returns null when the list is null, empty, or has no non-null banner with an image.
        // Otherwise the whole list is wrapped, including entries without an image.
        if (null != bannerConfig) {
            for (int i = 0; i < bannerConfig.size(); i++) {
                Banner banner = bannerConfig.get(i);
                if (null != banner && !TextUtils.isEmpty(banner.indexImage)) {
                    topEntity = new TopEntity(this.bannerConfig);
                    break;
                }
            }
        }
        return topEntity;
    }


    public static class Banner {
        public JumpEntity jump;
        public String indexImage;
        public String id;
    }

    public static class ItemEntity extends IFloorEntity {
        public int appearance;
        public int style;
        public String title;
        public String vid;
        public String indexImage;
        public List<String> skuImgs;
        public String authorPic;
        public String authorName;
        public String pageViewStr;
        public JumpEntity jump;
        public String styleTag;
        public String skuNumStr;
        public String picNumStr;
        public List<String> topIcons; // 上槽位置帽子
        public VideoInfo videoInfo;
        public String subPosition;

        @Override
        public int getFloorType() {
            // Appearance doubles as the floor type, so anything that branches on floor type is
            // reading this field.
            return appearance;
        }
    }

    public static class VideoInfo {
        public String vd;
        public String playUrl;
    }
}
