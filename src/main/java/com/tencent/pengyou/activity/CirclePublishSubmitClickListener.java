/*
 * Publishes a mood from the circle publishing screen without waiting for the server: it builds the
 * post text, puts it with any photo and place into a placeholder CircleFeedItem and hands that to
 * the app's work handler. Blank text is accepted only with a photo attached or with location
 * enabled, and a fixed tag text is then used. Typed text longer than 140 characters after
 * filtering is dropped without any notice. Once the message is sent, the screen, draft and photo
 * state are cleared and the activity finishes.
 */
package com.tencent.pengyou.activity;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.tencent.pengyou.R;
import com.tencent.pengyou.model.CircleFeedItem;
import com.tencent.util.StringUtil;

final class CirclePublishSubmitClickListener implements View.OnClickListener
{
    private CirclePublishMoodActivity activity;

    CirclePublishSubmitClickListener( CirclePublishMoodActivity a )
    {
    	activity = a;
    }

	@Override
	public final void onClick(View v) {		
		String text = "";
	    String imgPath ="";
	    
	    // The length is taken after trim, so text made only of spaces counts as empty.
	    int textLen = activity.edit.getText().toString().trim().length();
	    boolean lbsenable = activity.mSetting.getBoolean2("lbsenable", false);
	    if(textLen==0)
		{
			activity.resetEdit();
			// Example: blank text with a photo posts the photo tag with the saved image path;
			// blank text with no photo but with location enabled posts the place tag and no image.
			if(PublishMoodActivity.upImgFrom!=0)
			{
				imgPath = activity.mSetting.getString2("ImgFromStr", "");
				text="#分享照片#";
			}else
			{
				if(!lbsenable){
					activity.toast(R.string.publish_mood_empty);
					return;
				}
				text="#我在这里#";
			}
			activity.mSetting.putInt2("mood_status", 1);
		}else
		{
			String filtered = StringUtil.filterText(activity.edit.getText().toString());
			// The 140 limit is checked on the filtered text before emoji encoding; when it fails,
			// nothing is reset and the screen stays open.
			if(filtered.length()<=140)
			{
				activity.resetEdit();
			    text = EmojiTextParser.encode(filtered);
			    if (PublishMoodActivity.upImgFrom != 0) {
			        imgPath = activity.mSetting.getString2("ImgFromStr", "");
			    }
				activity.mSetting.putInt2("mood_status", 1);
			}else
			{
				return;
			}
		}
		
		CircleFeedItem item = new CircleFeedItem();
		item.makeFakeFeed(2);
		// desc and content both get the same text with a trailing space.
		item.desc = item.content = text+" ";
		
		if( !TextUtils.isEmpty(imgPath) ) {
		    CircleFeedItem.CirclePhoto p = new CircleFeedItem.CirclePhoto(item);
		    p.url =imgPath;
		    item.photoUrls.add(p);
		}
		item.group_id = activity.groupId;
        item.topicId = "fakefeed";	/*标识是假的feed*/
        // Place data is attached only to posts without a photo, even when location is enabled.
        if(lbsenable && activity.currentPoi != null && TextUtils.isEmpty(imgPath)) {
	        /*	判断是否有lbs*/
	        item.lbs.point_x = String.valueOf(activity.lon);
	        item.lbs.point_y = String.valueOf(activity.lat);
            item.lbs.point_id = activity.currentPoi.poi_id;
            item.lbs.point_name = activity.currentPoi.name;
            item.lbs.point_desc = activity.currentPoi.desc;
        }
        
		// The item goes to the shared work handler as message 100010, so the upload runs outside
		// this listener.
		Message msg = activity.appEntity.getWorkHandler().obtainMessage();
		msg.what = 100010;
		msg.obj = item;
		activity.appEntity.getWorkHandler().sendMessage(msg);
		
		activity.enableEdit();
		activity.clearUI();
		// The cleanup resets the static photo flag and removes the photo and draft keys so the
		// next publish starts empty.
		PublishMoodActivity.upImgFrom=0;
		activity.mSetting.remove2("ImgFrom");
		activity.mSetting.remove2("ImgFromStr");
		activity.mSetting.remove2("draft");
		activity.finish();	
		
	}
}
