package com.tencent.pengyou.activity;

/**
 * Holds a share type and a link for its activity.
 */
final class CircleShareLinkInfo2
{
	int shareType;
	String shareLink;
	private CircleDetailShareLinkActivity activity;
	
	CircleShareLinkInfo2(CircleDetailShareLinkActivity activity)
	{
		this.activity = activity;
	}
}
