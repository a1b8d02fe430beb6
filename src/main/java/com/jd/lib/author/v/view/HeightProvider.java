package com.jd.lib.author.v.view;

/**
 * Implementers report a height through measuredHeight().
 */
public interface HeightProvider {
    int measuredHeight();
}
