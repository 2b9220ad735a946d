package com.tencent.pengyou.activity;

import FileUpload.UploadUppInfoRsp;

import android.os.Handler;
import android.os.Message;

import com.tencent.pengyou.R;
import com.tencent.pengyou.provider.ChirpStorageItem;
import com.tencent.util.CommonUtils;

/**
 * Main handler of the picture send screen: upload results (11 success, 12 failure), keys heard
 * by the sound receiver (200000) and the close of the yellow bar (10002).
 */
final class ChirpSendPicHandler extends Handler {
	private ChirpSendPicActivity activity;

	ChirpSendPicHandler(ChirpSendPicActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 11:
			activity.uploadPicOver(msg.obj instanceof UploadUppInfoRsp ? (UploadUppInfoRsp) msg.obj : null);
			break;
		case 12:
			activity.uploadPicOver(null);
			break;
		case 200000: {
			long key = ((Long) msg.obj).longValue();
			// Bits 29 to 31 of the key give its type: 0 a card, 1 a picture. Other types are
			// dropped.
			int type = (int) ((key >>> 29) & 0x00000007);
			switch (type) {
			case 0:
				activity.doYellowAnimation(R.string.chirp_recv_card);
				break;
			case 1:
				activity.doYellowAnimation(R.string.chirp_recv_photo);
				break;
			default:
				return;
			}
			// This device's own key is only shown, never stored.
			if (activity.myKey.longValue() != key) {
				// Time in seconds; keys heard offline are flagged and counted.
				long ts = System.currentTimeMillis() / 1000;
				ChirpStorageItem item;
				if (CommonUtils.isNetworkConnected(activity)) {
					item = new ChirpStorageItem(key, ts, false);
				} else {
					item = new ChirpStorageItem(key, ts, true);
					int count = activity.sp.getInt("key_recv_item_count_no_net", 0);
					activity.sp.edit().putInt("key_recv_item_count_no_net", ++count).commit();
				}
				activity.dbStorage.saveItem(item, String.valueOf(activity.myUin));
			}
			break;
		}
		case ChirpSendPicActivity.MSG_RESTORE_RECEIVE_ANIMATION:
			activity.undoYellowAnimation();
			break;
		default:
			break;
		}
	}
}
