/*
 * Opens SimplePhotoPreviewActivity for a tapped photo, passing the view's tag (a URL string) as
 * the "url" extra. Null or empty tags are ignored.
 */
package com.tencent.pengyou.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.tencent.pengyou.activity.SimplePhotoPreviewActivity;

final class CircleFeedPhotoClickListener implements View.OnClickListener
{
	private CircleFeedAdapter host;
	
	CircleFeedPhotoClickListener(CircleFeedAdapter i) {
		host = i;
	}

	@Override
	public void onClick(View v) {
		String url = (String) v.getTag();
		if (!TextUtils.isEmpty(url)) 
		{
			Intent intent = new Intent(host.context, SimplePhotoPreviewActivity.class);
			intent.putExtra("url", url);
	
			host.context.startActivity(intent);
		}
	}

}
