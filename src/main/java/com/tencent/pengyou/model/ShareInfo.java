/*
 * Carries a shared link's title, URLs, picture, summary and integer type.
 */
package com.tencent.pengyou.model;

public final class ShareInfo {

    public String title;
    public String linkUrl;
    public String picUrl;
    public String summary;
    public String url;
    public int type;

}
