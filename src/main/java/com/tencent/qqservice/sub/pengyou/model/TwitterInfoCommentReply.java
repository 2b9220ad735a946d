/*
 * Reply under a TwitterInfoComment, with rid, author fields, text and time; time is a String here,
 * unlike the int in the comment.
 */
package com.tencent.qqservice.sub.pengyou.model;

import android.text.TextUtils;

import com.tencent.qqservice.sub.pengyou.model.base.BaseJson;
import com.tencent.util.StringUtil;

public class TwitterInfoCommentReply extends BaseJson{
	public String rid;
	public int source;
	public String time;
	public String source_name;
	public String name;
	public String content;
	public int ttype;
	public int termtype;
	public String pic;
	public String hash;

	public String split_time;

    /**
     * Same name rewrite as TwitterInfoComment: only a non-null, non-empty name goes through
     * StringUtil.e.
     */
    @Override
    public final void onParsed() {
        if (!TextUtils.isEmpty(name))
            name = StringUtil.e(name);
    }
}
