/*
 * One system notice: title, text, numeric time and split time, stype and a related user in
 * ext_info.
 */
package com.tencent.qqservice.sub.pengyou.model;

import com.tencent.qqservice.sub.pengyou.model.base.BaseJson;

public class SystemNotice extends BaseJson{
    public String title;
    public int time;
    public UserInfo ext_info;
    public int stype;
    public String content;
    public String split_time;
}
