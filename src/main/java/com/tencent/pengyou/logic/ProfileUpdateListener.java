/*
 * Callback interface that receives a varargs array of RecentEntry values, possibly empty, through
 * onUpdateProfile.
 */
package com.tencent.pengyou.logic;

public interface ProfileUpdateListener {

	void onUpdateProfile(RecentEntry... entries);

}
