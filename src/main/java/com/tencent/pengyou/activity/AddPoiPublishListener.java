/*
 * Checks and sends the composed wall message. Blank text gives a toast, and filtered text over 140
 * characters returns silently. Otherwise the editor is locked, the text is emoji-encoded, and an
 * AddPoiWallPublishTask is started with the text, image path and sync flag in a Bundle.
 */
package com.tencent.pengyou.activity;

import android.os.Bundle;
import android.view.View;

import com.tencent.pengyou.R;
import com.tencent.util.StringUtil;

class AddPoiPublishListener implements View.OnClickListener {
    
    private AddPoiWallMessageActivity activity;

    AddPoiPublishListener(AddPoiWallMessageActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
		if (activity.edit.getText().toString().trim().length() == 0){
			activity.toast(R.string.publish_mood_empty);
		}else{
			String con = StringUtil.filterText(activity.edit.getText().toString());
			// The limit applies to the filtered text, not to what the user typed.
			if (con.length() > 140) {
				return;
			}

			activity.disableEdit();
			con = EmojiTextParser.encode(con);
			activity.mSetting.getBoolean2("AddWallMsg_bSyncQQ", false);
			boolean bSyncMBSet = activity.mSetting.getBoolean2(
					"AddWallMsg_bSyncMB", false);
			String imgPart = "";

			// An image path is sent only when an image source is set; otherwise imgPath goes out
			// as an empty string.
			if (AddPoiWallMessageActivity.upImgFrom != 0) {
				imgPart = activity.mSetting.getString2(
						"AddWallMsgImgFromStr", "");
			}
			activity.mSetting.putInt2("mood_status", 1);

			activity.showPublishDialog(R.string.add_wall_msg_ing);

			Bundle data = new Bundle();
			data.putString("imgPath", imgPart);
			data.putString("con", con);
			data.putBoolean("bSyncMBSet", bSyncMBSet);

			AddPoiWallPublishTask task = new AddPoiWallPublishTask(activity);
			task.execute(data);
		}
	}
}
