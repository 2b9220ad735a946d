/*
 * Holds feed entries as an untyped list, plus a flag saying whether more entries remain.
 */
package com.tencent.qqservice.sub.wup.model;

import java.io.Serializable;
import java.util.ArrayList;

public class CircleFeedList implements Serializable {
	public ArrayList feedList;
	/* 是否还有更多 */
	public boolean has_more_feed;
	
}
