/*
 * JSON model for one friend's name, pic, pinyin, hash, mobile and sex. toString returns only
 * pinyin, which is null when unset.
 */
package com.tencent.qqservice.sub.pengyou.model;

import com.tencent.qqservice.sub.pengyou.model.base.BaseJson;

public class FriendInfo extends BaseJson{
	public String name;
    public String pic;
    public String pinyin;
    public String hash;
    public String mobile;
    public int sex;
    

	@Override
	public String toString() {
		return pinyin;
	}
	
}
