package com.tencent.pengyou.activity;

/**
 * Holds the share id and the sharer's hash for its activity.
 */
final class CircleShareLinkInfo2
{
	int shareId;
	String hash;
	private CircleDetailShareLinkActivity activity;
	
	CircleShareLinkInfo2(CircleDetailShareLinkActivity activity)
	{
		this.activity = activity;
	}
}
