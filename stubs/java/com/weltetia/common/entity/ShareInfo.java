// Stand-in for the host SDK's share description: link, title and summary.
package com.weltetia.common.entity;

public class ShareInfo {

    public final String url;
    public final String title;
    public final String summary;

    public ShareInfo(String url, String title, String summary, String imageUrl, String extra) {
        this.url = url;
        this.title = title;
        this.summary = summary;
    }
}
