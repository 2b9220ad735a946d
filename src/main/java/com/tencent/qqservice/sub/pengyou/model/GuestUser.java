package com.tencent.qqservice.sub.pengyou.model;

import com.tencent.qqservice.sub.pengyou.model.base.BaseJson;

/**
 * is_friend is an int flag here, not a boolean.
 */
public class GuestUser extends BaseJson{
    public String hash;    //好友的 hash值
    public String name;    //好友的 name
    public String pic;    //好友的头像
    public int score;  //好友的分值  积分
    public int is_friend; //和请求者是否是朋友

}
