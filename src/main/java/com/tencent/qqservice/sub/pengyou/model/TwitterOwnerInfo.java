/*
 * Owner of a twitter page: logo, hash and realname, the last rewritten in onParsed.
 */
package com.tencent.qqservice.sub.pengyou.model;

import android.text.TextUtils;

import com.tencent.qqservice.sub.pengyou.model.base.BaseJson;
import com.tencent.util.StringUtil;

public class TwitterOwnerInfo extends BaseJson{
    public String user_logo;
    public String hash;
    public String realname;

    /**
     * Only a non-empty realname is passed through StringUtil.e; null or the empty string is left
     * as it is.
     */
    @Override
    public final void onParsed() {
        if (!TextUtils.isEmpty(realname))
            realname = StringUtil.e(realname);
    }
}
