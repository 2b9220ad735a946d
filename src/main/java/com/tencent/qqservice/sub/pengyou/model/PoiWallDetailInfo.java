/*
 * Serializable holder of EventData and PoiData, a participant count, an auto flag, raw users and
 * feeds lists and a wall type.
 */
package com.tencent.qqservice.sub.pengyou.model;

import cannon.EventData;
import cannon.PoiData;

import java.io.Serializable;
import java.util.ArrayList;

public class PoiWallDetailInfo implements Serializable{
	public EventData event_data;
	/**
	 * Boxed Integer and Boolean fields start null, so unboxing them before assignment throws
	 * NullPointerException.
	 */
	public Integer participant_count;
	public PoiData poi_data;
	public Boolean auto;
	public ArrayList users ;
	public ArrayList feeds;
	public String wall_type;
}
