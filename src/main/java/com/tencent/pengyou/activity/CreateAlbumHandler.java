/*
 * Handles the reply to a create-album request. On success it builds an Album from the activity's
 * pending name and the returned id, sets it as the OK result and finishes the activity. Failures
 * and timeouts only show a toast, and the message dialog is closed first unless the activity is
 * destroyed.
 */
package com.tencent.pengyou.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cannon.Album;

final class CreateAlbumHandler extends Handler
{
	@Override
	public void handleMessage(Message msg) {
		if (activity.isDestroy)
			return;
		activity.closeMsgDialog();
		switch (msg.what) {
		case 1: {
			String id = (String) msg.obj;
			// An empty id counts as failure even when the code is 1.
			if (!TextUtils.isEmpty(id)) {
				Album album = new Album();
				album.title = activity.mNewAlbumName;
				album.id = id;
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putSerializable("Album", album);
				intent.putExtras(bundle);
				activity.setResult(Activity.RESULT_OK, intent);
				activity.finish();
			} else {
				activity.toast("创建新相册失败");
			}
			break;
		}
		case -100:
			activity.toast("创建新相册失败");
			break;
		case -101:
			activity.toast("创建新相册超时");
			break;
		}
	}
	
	CreateAlbumHandler(LocalUploadAlbumListActivity activity)
	{
		this.activity = activity;
	}
	
	private LocalUploadAlbumListActivity activity;

	
}
