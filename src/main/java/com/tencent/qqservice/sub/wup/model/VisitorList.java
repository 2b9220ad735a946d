/*
 * Holds visitor entries as an untyped list, with a time stamp and a split label.
 */
package com.tencent.qqservice.sub.wup.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 访问我的人
 *
 */
public class VisitorList implements Serializable {
	public ArrayList visitor_info;
	
	public int timeStamp;
	public String splitTime;//标签

	/**
	 * Prints only visitor_info; timeStamp and splitTime are left out of the output.
	 */
	public String toString() {
		return "VisitorList [visitor_info=" + visitor_info + "]";
	}

	
}
