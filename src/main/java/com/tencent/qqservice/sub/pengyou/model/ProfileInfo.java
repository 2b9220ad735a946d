/*
 * Profile of one user: the UserInfo, qq number, friend count and relation, location and home
 * fields, contact fields, birth date split into three ints, interests and educations.
 */
package com.tencent.qqservice.sub.pengyou.model;

import com.tencent.qqservice.sub.pengyou.model.base.BaseJson;

public class ProfileInfo extends BaseJson{
	public UserInfo user_info;
	public long qq;
	/**
	 * Starts at 1 rather than Java's default 0, so that is its value unless something assigns
	 * another.
	 */
	public int is_reged = 1;
	public String city;
	public int target_friend_count;
	public int target_isfriend;
	public String homecity;
	public String trade;
	public String phone;
	public String mobile;
	public String email;
	public String bloodtype;
	
	public String astro;
	public String company;
	public String depart;
	public String msn;
	/**
	 * Birth date is three separate ints; each stays 0 when never set.
	 */
	public int birth_year;
	public int birth_month;
	public int birth_day;
	public Interest[] interest;
	public String province;
	public String msg;
	public Education[] educations;
	public String addr;
	public String district;
	public String homeprov;
	public String homedistrict;
}
