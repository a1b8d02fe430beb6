/*
 * Public fields mirror the answer detail response, so the whole body maps straight onto this
 * class. Data holds the answer itself, its content blocks, its question and its sharing info,
 * while authorPageJump also appears at the top level. isSuccess treats only the code "0" as
 * success.
 */
package com.jd.lib.wenda.model.entity;

import com.weltetia.common.entity.JumpEntity;
import com.weltetia.common.entity.ShareEntity;

import java.util.List;

/**
 * jdDiscoveryAnswerDetail 的返回（整个响应体）
 */
public class AnswerEntity {
    public String code;
    public Data data;
    // 与 data 同级返回，使用前拷入 data
    public JumpEntity authorPageJump;

    public boolean isSuccess() {
        // The literal is compared first, so a missing code counts as failure and never throws.
        return "0".equals(code);
    }

    public static class Data {
        public String id;
        public boolean isPost;
        public String title;
        public String imghost;
        public String authorId;
        public String authorPic;
        public String authorName;
        public String showTime;
        public int hasfollowed;
        public JumpEntity authorPageJump;
        public List<Description> description;
        public Question question;
        public ShareEntity shareInfo;
        public String unionId;
        public String pin;
        public int subPosition;
        public int commentNum;
        public String commentNumStr;

        /**
         * 正文块：1 文本，3 商品，16 图片，7 视频（后三者 content 为 JSON 串）
         */
        public static class Description {
            public int type;
            public String content;
        }

        public static class Question {
            public String id;
            public String title;
            /**
             * The answer count is a string, unlike the int counters, and is used as it comes.
             */
            public String answerNum;
            public JumpEntity jump;
        }
    }
}
