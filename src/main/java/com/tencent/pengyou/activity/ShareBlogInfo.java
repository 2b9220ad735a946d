/*
 * Holds an int code and a String text, bound to a ShareBlogDetailActivity; the package constructor
 * delegates to the private one.
 */
package com.tencent.pengyou.activity;

final class ShareBlogInfo
{

    ShareBlogInfo(ShareBlogDetailActivity shareblogdetailactivity)
    {
        this(shareblogdetailactivity, (byte)0);
    }

    private ShareBlogInfo(ShareBlogDetailActivity shareblogdetailactivity, byte byte0)
    {
        activity = shareblogdetailactivity;
    }

    int code;
    String text;
    private ShareBlogDetailActivity activity;
}
