package com.tencent.pengyou.activity;

final class CircleShareLinkInfo
{
	private CircleDetailShareLinkActivity activity;
	int shareType;
    String shareTitle;
    String shareUrl;
    String shareSummary;
    
    String pictureUrl;
    
    String text;
    String title;
    
    /**
     * Starts with share type 0 and empty text fields; shareTitle, shareUrl and shareSummary stay
     * null.
     */
    CircleShareLinkInfo(CircleDetailShareLinkActivity activity)
	{

    	this.activity = activity;
		shareType = 0;
		pictureUrl = "";
		title = "";
		this.text = "";
	}
}
