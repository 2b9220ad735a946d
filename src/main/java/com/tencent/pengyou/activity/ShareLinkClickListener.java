/*
 * Opens the share detail activity's link in whatever app handles ACTION_VIEW for that URI; a null
 * or empty url makes the click do nothing.
 */
package com.tencent.pengyou.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

final class ShareLinkClickListener implements View.OnClickListener{
	private ShareLinkDetailActivity activity;
	
	/*default*/ ShareLinkClickListener(ShareLinkDetailActivity a)
	{
		activity = a;
	}
	
	public final void onClick(View v)
	{
		if(! TextUtils.isEmpty(activity.uiShowInfo.url)){
			// The URL string is parsed as it stands, with no scheme added, so its scheme decides
			// which app receives it.
			Uri uri = Uri.parse(activity.uiShowInfo.url);
			   Intent intent=new Intent(Intent.ACTION_VIEW, uri);
			   activity.startActivity(intent);
		}
	}
	
}
