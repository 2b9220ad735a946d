/*
 * Handles card-detail messages on the UI thread. A card-info response (code 1) stores the time
 * window and this device's key, and in the own-card view it shows that single card. A received key
 * (code 200000) plays a receive animation chosen by the key's type and, unless the key is this
 * device's own, stores it with a timestamp. The remaining codes show save toasts or undo the
 * animation.
 */
package com.tencent.pengyou.activity;

import RalleRo.CardInfo;
import RalleRo.ChirpCardinfoResponse;
import RalleRo.FeedsItem;

import android.os.Handler;
import android.os.Message;

import com.tencent.pengyou.R;
import com.tencent.pengyou.provider.ChirpStorageItem;
import com.tencent.util.CommonUtils;

final class CardDetailMessageHandler extends Handler {
	private CardDetailActivity activity;
	
	CardDetailMessageHandler(CardDetailActivity cardDetailActivity) {
		activity = cardDetailActivity;
	}
	
	/*
	 * (non-Javadoc)
	 * @see android.os.Handler#handleMessage(android.os.Message)
	 */
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			ChirpCardinfoResponse obj = (ChirpCardinfoResponse) msg.obj;
			FeedsItem feedsItem = new FeedsItem();
			CardInfo cardInfo = obj.getCardinfo();
			
			activity.startTime = obj.start_time;
			activity.endTime = obj.end_time;
			
			activity.myKey = obj.chirp_key;
			// In the own-card view, msg.arg1 looks up a key in sequenceMap, and that key is mapped
			// to the returned chirp_key in keyMap. Numbers not found in sequenceMap are skipped.
			if ("type_my_card".equals(CardDetailActivity.currentType)) {
				// 添加swap数据
				String key = (String) activity.sequenceMap.get(msg.arg1);
				if (key != null) {
					activity.keyMap.put(key, obj.chirp_key);
				}
				
				activity.cardList.clear();
				feedsItem.type = 1;
				feedsItem.cardinfo = cardInfo;
				activity.cardList.add(feedsItem);
				activity.cardAdapter.notifyDataSetChanged();
			}
			
			break;
		case 200000: {
			long key = (Long) msg.obj;
			String debug = "recved key: " + key + "  Mykey : " + activity.myKey;
			
			// Bits 29 to 31 of the key give its type. For example, key 0x20000000 shifted right by
			// 29 is 1, so after masking it plays the photo animation.
			int type = (int)((key >>> 29) & 0x00000007);
			
			switch (type) {
			case 0:
				activity.doYellowAnimation(R.string.chirp_recv_card);
				break;
				
			case 1:
				activity.doYellowAnimation(R.string.chirp_recv_photo);
				
				break;
				
			default:
				// Any type other than 0 or 1 returns here, so no animation plays and nothing is
				// stored.
				return;
			}
			if (activity.myKey == key) {
				// 判断是自己发出去的cardid，走完本流程即可
			} else {
				// 记录各个不同的cardid以及收到的时间
				ChirpStorageItem item = null;
				// The timestamp is in seconds.
				long ts = System.currentTimeMillis() / 1000;
				// An item received while offline is flagged true and also increments a counter
				// kept in preferences.
				if (CommonUtils.isNetworkConnected(activity)) {
					item = new ChirpStorageItem(key, ts, false);
				} else {
					item = new ChirpStorageItem(key, ts, true);
					int count = activity.sp.getInt(
							"key_recv_item_count_no_net", 0);
					activity.sp.edit().putInt(
							"key_recv_item_count_no_net", 
							++count).commit();
				}
				
				item.key = key;
				item.timestamp = ts;
				activity.dbStorage.saveItem(item,
						String.valueOf(activity.myUin));
			}
		}
			break;
		case CardDetailActivity.MSG_SAVE_SUCCESS:
			activity.appEntity
					.showToastRes(R.string.chirp_save_success);
			break;
		case CardDetailActivity.MSG_SAVE_FAIL:
			activity.appEntity
					.showToastRes(R.string.chirp_save_failed);
			
			break;
			
			// 取消贴黄动画
		case CardDetailActivity.MSG_RESTORE_RECEIVE_ANIMATION:
			activity.undoYellowAnimation();
			break;
		default:
			break;
		}
	}
}
