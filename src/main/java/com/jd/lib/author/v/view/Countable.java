package com.jd.lib.author.v.view;

/**
 * Implementers report a size through count().
 */
public interface Countable {
    int count();
}
