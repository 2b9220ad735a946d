package com.tencent.pengyou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tencent.pengyou.R;
import com.tencent.pengyou.manager.ReportManager;
import com.tencent.util.CommonUtils;

/**
 * Buttons of the picture send screen, by view id: back to the chirp list, back to the album, the
 * yellow "received" bar, and send, which plays the picture's key as sound.
 */
final class ChirpSendPicClickListener implements View.OnClickListener {
	final ChirpSendPicActivity activity;

	ChirpSendPicClickListener(ChirpSendPicActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.backmain: {
			// Back is ignored while a send is in progress.
			if (activity.isSending) {
				return;
			}
			activity.cancleUpload();
			// The card list goes to the chirp list the same way the back key sends it.
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("key_chirp_list_detail_refresh_list", activity.cardList);
			intent.putExtras(bundle);
			intent.setAction("action_chirp_list_detail_gallery");
			activity.ctx.sendBroadcast(intent);
			Intent listIntent = new Intent(activity.ctx, ChirpListActivity.class);
			listIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			listIntent.putExtra("chirp_first_show", false);
			activity.startActivity(listIntent);
			activity.finish();
			break;
		}
		case R.id.chirp_show_recv:
			// Back to the album the picture was picked from.
			if (activity.isSending) {
				return;
			}
			activity.cancleUpload();
			activity.finish();
			break;
		case R.id.chirp_recevie_card:
			// A tap closes the bar at once instead of waiting for the delayed message.
			activity.handler.removeMessages(ChirpSendPicActivity.MSG_RESTORE_RECEIVE_ANIMATION);
			activity.undoYellowAnimation();
			break;
		case R.id.chirp_user_sendcard: {
			long currentKey = activity.getCurrentKey();
			// bits 29-31 of the key hold its type; a picture key is type 1
			long type = currentKey >>> 29 & 7L;
			if (type == 1) {
				ReportManager.getInstance().addReport(101202L);
			}
			// Taps are ignored while an animation runs or a tone is still playing.
			if (activity.isAnimating || com.tencent.pengyou.audio.AudioBase.isTonePlaying()) {
				return;
			}
			if (currentKey > 0L) {
				// endTime is in seconds; offline, a key can be sent until it expires.
				if (!CommonUtils.isNetworkConnected(activity) && System.currentTimeMillis() / 1000 >= activity.endTime) {
					activity.toast(R.string.chirp_no_network);
				} else {
					// Receiving stops while the key plays and starts again 1700 ms later.
					activity.receiver.stop();
					if (!activity.player.playIfAllowed(currentKey)) {
						activity.toast(R.string.chirp_play_error);
					} else {
						activity.doSendAnimation(activity.handler);
					}
					activity.handler.postDelayed(new ReceiverUnregisterTask(this), 1700L);
				}
			} else if (!CommonUtils.isNetworkConnected(activity)) {
				activity.toast(R.string.chirp_no_network);
			}
			break;
		}
		default:
			break;
		}
	}
}
