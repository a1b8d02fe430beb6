/*
 * Plain data holder for an author header response: a code string and a nested Data object whose
 * public fields carry display text, picture addresses, share fields and two int flags, with no
 * logic of its own.
 */
package com.jd.lib.author.m.entity;

/**
 * @Description 作者实体
 */
public class ContentAuthorHeadEntity {
    public String code;
    public Data data;

    public static class Data {
        public String authorName;
        public String authorSynopsis;
        public String authorLevelPic;
        public String focusAreaStr;
        public String authorRole;
        public String followNumsStr;
        public String authorPic;
        public String goodsNumsStr;
        public String backgroundPic;
        public int hasfollowed;
        public String shareUrl;
        public String shareSubTitle;
        public String shareTitle;
        public String shareImage;
        public int isShop;
    }
}
