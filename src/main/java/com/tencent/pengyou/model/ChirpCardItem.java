/*
 * Serializable contact card whose identity is its uin alone. equals and hashCode both read only
 * uin, so two cards with the same uin but different names, text or viewType count as one entry in
 * a hash set or map key.
 */
package com.tencent.pengyou.model;

import java.io.Serializable;

public class ChirpCardItem implements Serializable {
	
	public static int UIN_UNNEED_VISIBLE = -1;
	
	public static int UIN_NO_NETWORK = -2;

	public static int RECV_CARD_ITEM = -3;

	public long uin = 0;

	public String hash = "";

	public String name = "";

	public String pic = "";

	public String mobile = "";

	public String introduce = "";

	public int isfriend = 0;

	public String school_name = "";

	public String company_name = "";

	public int viewType = 0;


	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		ChirpCardItem other = (ChirpCardItem) obj;
		if (uin != other.uin)
			return false;
		return true;
	}

	@Override
	public int hashCode() {
		// Folds the 64-bit uin into an int the same way Long.hashCode does; for example, uin
		// 0x100000001 gives 1 ^ 1 = 0.
		return (int) (uin ^ (uin >>> 32));
	}

}
