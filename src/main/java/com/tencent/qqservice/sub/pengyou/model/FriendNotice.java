/*
 * JSON model for a friend notice about one person: name, pic, hash, school, company, trade and
 * desc, plus common friends and times.
 */
package com.tencent.qqservice.sub.pengyou.model;

import com.tencent.qqservice.sub.pengyou.model.base.BaseJson;

public class FriendNotice  extends BaseJson {
    public String desc;
    public String trade;
    public String company;
    public String schoolname;
    public String hash;
    public String name;
    public String pic;
    public int com_fri_count;
    public UserInfo[] com_friends; 
    public String split_time;  
    public int time;
}
