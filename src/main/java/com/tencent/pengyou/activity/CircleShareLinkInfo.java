package com.tencent.pengyou.activity;

final class CircleShareLinkInfo
{
	private CircleDetailShareLinkActivity activity;
	int commentCount;
    String time;
    String url;
    String summary;
    
    String picUrl;
    
    String desc;
    String title;
    
    /**
     * Starts with comment count 0 and empty text fields; time, url and summary stay null.
     */
    CircleShareLinkInfo(CircleDetailShareLinkActivity activity)
	{

    	this.activity = activity;
		commentCount = 0;
		picUrl = "";
		title = "";
		this.desc = "";
	}
}
