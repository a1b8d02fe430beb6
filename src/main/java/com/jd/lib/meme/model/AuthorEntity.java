/*
 * Plain data holder for one author record, filled by JSON parsing; as a list floor it reports type
 * 0, and subclasses override that.
 */
package com.jd.lib.meme.model;

import com.weltetia.common.entity.JumpEntity;
import com.weltetia.common.widget.custom.pageload.entity.IFloorEntity;

public class AuthorEntity extends IFloorEntity {
    public String area;
    public String id;
    public String name;
    public String pic;
    public String synopsis;
    public String followNumStr;
    public int shop;
    public JumpEntity jump;

    @Override
    public int getFloorType() {
        return 0;
    }
}
