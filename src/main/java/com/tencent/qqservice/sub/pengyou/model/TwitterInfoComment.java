/*
 * One comment on a twitter post with author, text, source, numeric time, nested replies and a
 * deletable flag; onParsed rewrites name.
 */
package com.tencent.qqservice.sub.pengyou.model;

import android.text.TextUtils;

import com.tencent.qqservice.sub.pengyou.model.base.BaseJson;
import com.tencent.util.StringUtil;

public class TwitterInfoComment extends BaseJson {
    public int source;
    public int time;
    public String source_name;
    public String name;
    public String content;
    public int ttype;
    public int termtype;
    public String pic;
    public String hash;
    public String cid;

    public TwitterInfoCommentReply[] replies;
    public String split_time;
    public boolean deletable;

    /**
     * When name is non-empty it is replaced by StringUtil.e(name); TextUtils.isEmpty catches both
     * null and the empty string, so e never receives either.
     */
    @Override
    public final void onParsed() {
        if (!TextUtils.isEmpty(name))
            name = StringUtil.e(name);
    }
}
