/*
 * Plain holder that pairs a name with a value, plus a count that starts at 0.
 */
package com.tencent.util;

public final class ItemInfo {
	public String name;
	public String value;
	public int count = 0;
}
