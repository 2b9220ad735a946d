package com.tencent.pengyou.activity;

/**
 * Holds the share id and the sharer's hash for its activity.
 */
final class CircleShareLinkRequestInfo
{
	int shareId;
	String hash;
	private CircleDetailShareLinkActivity activity;
	
	CircleShareLinkRequestInfo(CircleDetailShareLinkActivity activity)
	{
		this.activity = activity;
	}
}
