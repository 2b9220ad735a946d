/*
 * Plain mutable holder pairing a public int with a public string.
 */
package com.tencent.util;

public final class NumberedText {

	public int number=0;
	public String text="";
}
