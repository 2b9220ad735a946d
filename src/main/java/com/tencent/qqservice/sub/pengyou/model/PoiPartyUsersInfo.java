/*
 * Serializable rather than BaseJson; page and total_page are boxed Integer starting null, and
 * users is a raw list.
 */
package com.tencent.qqservice.sub.pengyou.model;

import java.io.Serializable;
import java.util.ArrayList;

public class PoiPartyUsersInfo implements Serializable{
	public String poi_id;
	public String eid;
	public Integer page;
	public Integer total_page;
	public ArrayList users;
	
}
