/*
 * Handles taps on a CirclePuzzleView in the circle feed; the view's tag must be a CircleFeedItem.
 * Null and fake feeds are ignored. Type-4 items with share type 4 or 5 open their share URL in a
 * viewer, and every other type opens a photo preview built from the puzzle view's current URL.
 */
package com.tencent.pengyou.adapter;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.tencent.pengyou.logic.IntentHelper;
import com.tencent.pengyou.model.CircleFeedItem;
import com.tencent.pengyou.view.CirclePuzzleView;

final class FeedClickListener implements View.OnClickListener
{
	private CircleFeedAdapter host;
	
	FeedClickListener(CircleFeedAdapter i) {
		host = i;
	}

	@Override
	public void onClick(View v) {
		// The cast fails for any view that is not a CirclePuzzleView.
		CirclePuzzleView puzzleView = (CirclePuzzleView) v;
		CircleFeedItem item = (CircleFeedItem) v.getTag();
		if(null == item || item.isFakeFeed) {
			return;
		}
		
		if (item.getType() == 4) {
			if (item.shareType == 5 || item.shareType==4) {
				if (!TextUtils.isEmpty(item.campus_share_url)) {
					Uri uri = Uri.parse(item.campus_share_url);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					host.context.startActivity(intent);
				}
			}
		} else {
			String url = puzzleView.getUrl();		
			Intent intent = IntentHelper.buildCirclePhotoPreviewIntent(host.context, item, url);
			host.context.startActivity(intent); 
		}
	}

}
