/*
 * Basic user record used across these models: name, hash, logo_url, pic, sex and is_pengyou_user.
 */
package com.tencent.qqservice.sub.pengyou.model;

import com.tencent.qqservice.sub.pengyou.model.base.BaseJson;

public class UserInfo extends BaseJson {
    public String name;
    public String hash;
    public String logo_url;
    public String pic;
    public int sex;
    
    /**
     * Starts at -1 rather than 0, so an unassigned value stands apart from a zero written in
     * later.
     */
    public int is_pengyou_user = -1;
}
