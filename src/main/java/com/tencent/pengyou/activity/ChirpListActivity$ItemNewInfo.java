package com.tencent.pengyou.activity;

import java.io.Serializable;

/**
 * Key of a hash and a split time; equals and hashCode both read these fields, so neither may be
 * null.
 */
public class ChirpListActivity$ItemNewInfo implements Serializable {
	public String hash = "";
	public String splite_time = "";
	
	@Override
	public int hashCode() {
		return hash.hashCode() * 31 + splite_time.hashCode();
	}
	
	@Override
	public boolean equals(Object obj) {
		boolean result = false;
		final ChirpListActivity$ItemNewInfo item = obj == null ? null : (ChirpListActivity$ItemNewInfo)obj;
		if(item == null){ 
			return false;
		} 
		result = this.hash.equals(item.hash) && this.splite_time.equals(item.splite_time);
		return result;
	}
	
}
