/*
 * Serializable holder of an update's force flag, message text and download URL.
 */
package com.tencent.pengyou.logic;

import java.io.Serializable;

public class UpdateInfo implements Serializable {
	public boolean isForce;

	public String message;

	public String downUrl;
}
