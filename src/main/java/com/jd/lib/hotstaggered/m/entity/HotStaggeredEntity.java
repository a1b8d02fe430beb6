/*
 * Holds one parsed feed response: the clk value plus, through the generic base, a list of
 * ListEntity entries, each one floor of the staggered feed.
 */
package com.jd.lib.hotstaggered.m.entity;

import com.weltetia.common.entity.JumpEntity;
import com.weltetia.common.widget.custom.pageload.entity.IFloorEntity;
import com.weltetia.common.widget.custom.pageload.entity.IncrementBaseTEntity;

public class HotStaggeredEntity extends IncrementBaseTEntity<HotStaggeredEntity.ListEntity> {

    /**
     * Passed to HotStaggeredAdapter by FeedAdapterFactory, which uses an empty string when there
     * is no entity.
     */
    public String clk;

    public static class ListEntity extends IFloorEntity {
        public int subPosition;
    	public JumpEntity jump;
        public int style;
		//显示样式，即楼层类型
        public int appearance;
        /**
         * FloorTypeFilter in HotStaggeredFragment reads this, so appearance, not style, decides
         * whether an entry is kept.
         */
        @Override
        public int getFloorType() {
            return appearance;
        }
		//文章封面图
        public String indexImage;
		//作者头像
        public String authorPic;
		//商品标签
        public String labelStr;
		//商品图片
        public String labelSkuImage;
        public int videoFlag;
		//文章标题
        public String title;
		//作者昵称
        public String authorName;
		//	浏览人数、阅读量
        public String pageViewStr;
        //	作者id
        public String authorId;
        public int showFollowInfo;

    }
}
