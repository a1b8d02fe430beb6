// Stand-in for the host SDK's search history row (absent here): one saved keyword.
package com.weltetia.common.entity;

public class SearchHistory {

    public String keyword;

    public SearchHistory(String keyword) {
        this.keyword = keyword;
    }
}
