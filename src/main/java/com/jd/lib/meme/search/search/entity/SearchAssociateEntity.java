/*
 * Public fields mirror the hot word response's JSON keys, one HotWord per entry with its text,
 * flag and jump.
 */
package com.jd.lib.meme.search.search.entity;

import com.weltetia.common.entity.JumpEntity;

import java.util.List;

/**
 * Hot word response: {"code":"0","hotwords":[{"hotWord":..,"showHot":..,"jump":{..}}]}.
 */
public class SearchAssociateEntity {

    public String code;
    public List<HotWord> hotwords;

    public static class HotWord {
        public String hotWord;
        public boolean showHot;
        public JumpEntity jump;
    }
}
