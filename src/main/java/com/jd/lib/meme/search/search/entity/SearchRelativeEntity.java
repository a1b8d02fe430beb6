/*
 * Public fields mirror the related word response: the code and the plain word list.
 */
package com.jd.lib.meme.search.search.entity;

import java.util.ArrayList;

/**
 * Related word response: {"code":"0","wd":[..]}.
 */
public class SearchRelativeEntity {

    public String code;
    public ArrayList<String> wd;
}
