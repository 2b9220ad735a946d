/*
 * Attachment data held entirely as strings: type, pictype, height, width, who and three urls, so
 * height and width need parsing before numeric use.
 */
package com.tencent.qqservice.sub.pengyou.model;

import com.tencent.qqservice.sub.pengyou.model.base.BaseJson;

public class RichInfo extends BaseJson {
    public String type;
    public String height;
    public String width;
    public String url1;
    public String url2;
    public String url3;
    public String who;
    public String pictype;
}
