package com.jd.lib.wenda.model.entity;

import com.weltetia.common.entity.JumpEntity;

import org.json.JSONObject;

import java.util.List;

/**
 * The data object of discoveryAnswerList: the question header (sent with showQuestion 1) and a
 * page of its answers. code, offset and shareInfo are set from the response by the listener.
 */
public class WenDaQuestionEntity {
    public String code;
    public String offset;
    public transient JSONObject shareInfo;
    public String imghost;
    public List<EntityList> list;

    public String id;
    public String title;
    public String detail;
    public String img;
    public String answerNum;
    public String followNum;
    public boolean followed;

    public boolean isSuccess() {
        return "0".equals(code);
    }

    /** One answer row. */
    public static class EntityList {
        public String id;
        public String text;
        public List<String> imgs;
        public String authorName;
        public String authorPic;
        public String likeNum;
        public boolean liked;
        public String commentNum;
        public JumpEntity jump;
        public JumpEntity commentJump;
    }
}
