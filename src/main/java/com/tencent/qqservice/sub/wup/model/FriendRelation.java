/*
 * Holds relation data for one user: a friend list and fri_count, comp id, name and trade fields, a
 * school list, location, home, and two flags. comp_id and comp_trade_id are Integer, so they can
 * be null.
 */
package com.tencent.qqservice.sub.wup.model;

import cannon.Home;

import java.io.Serializable;
import java.util.ArrayList;

public class FriendRelation implements Serializable {
	public ArrayList friendlist;
	public Integer comp_id;
	public String comp_name;
	public ArrayList schoollist;
	public String location;
	public Integer comp_trade_id;
	public String comp_trade_name;
	public int fri_count;
	public Home home;
	public boolean is_qq;
	public boolean target_isfriend;
}
