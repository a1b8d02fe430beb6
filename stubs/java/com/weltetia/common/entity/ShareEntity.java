// Stand-in for the host SDK's share entity as the server sends it (parsed from JSON).
package com.weltetia.common.entity;

public class ShareEntity {
    public String url;
    public String title;
    public String content;
    public String avatar;
}
