/*
 * Mutable holder for one recent contact: name, hash, unread count, sort index and two flags, with
 * isDirty starting false.
 */
package com.tencent.pengyou.logic;

public final class RecentEntry {

	public boolean isDirty = false;

	public String name;

	public String hash;

	public int unreadCount;

	public int sortIndex;

	public boolean isTop;
}
