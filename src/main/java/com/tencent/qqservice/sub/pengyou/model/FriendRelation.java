/*
 * JSON model for how a target user relates: target_isfriend, fri_count, is_qq, schools, company,
 * home, location and common friends.
 */
package com.tencent.qqservice.sub.pengyou.model;

import com.tencent.qqservice.sub.pengyou.model.base.BaseJson;

public class FriendRelation extends BaseJson{

    public int target_isfriend;
    public int fri_count;
    public boolean is_qq;
    public School[] school;
    public Company company;
    public UserInfo[] common_friends;
    public Home home;
    public UserInfo target_user;
    public Location location;

}
