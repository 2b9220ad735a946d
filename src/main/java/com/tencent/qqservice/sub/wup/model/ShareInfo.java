/*
 * Wraps a single ShareDetail in a Serializable holder.
 */
package com.tencent.qqservice.sub.wup.model;

import cannon.ShareDetail;

import java.io.Serializable;

public class ShareInfo implements Serializable {
	public ShareDetail shareDetail;
}
