/*
 * One recommended friend: picture, name, hash, score, flag and samefriend count.
 */
package com.tencent.qqservice.sub.pengyou.model;

import com.tencent.qqservice.sub.pengyou.model.base.BaseJson;

public class RecommentInfo extends BaseJson{
	public String pic;
	public String name;
	public String hash;
	public int score;
	public int flag;
	public int samefriend;
}
