/*
 * Handles network replies and sound-recognition events for the chirp list. A sound key received
 * while online starts a key-info request for the span from the key to now. The returned request
 * hash keys that time span in requestKeyInfoHashMap until the reply arrives. Replies are queued
 * behind a running animation or shown in the card or photo layout, and then inserted into the
 * list. When offline, the key is stored locally instead. Failed requests have their span saved so
 * it can be retried later.
 */
package com.tencent.pengyou.activity;

import RalleRo.ChirpFeedsResponse;
import RalleRo.ChirpKeyinfoResponse;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.tencent.pengyou.R;
import com.tencent.pengyou.provider.ChirpStorageItem;
import com.tencent.pengyou.manager.AppSessionManager;
import com.tencent.util.CommonUtils;

final class ChirpListHandler extends Handler {

  private ChirpListActivity activity;

  ChirpListHandler(ChirpListActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void handleMessage(android.os.Message msg) {
    if (null == msg) {
      return;
    }
    // arg1 carries the request hash that keys requestKeyInfoHashMap. Case 200000 overwrites it
    // with the hash of the new request it sends.
    int hashCode = msg.arg1;
    switch (msg.what) {
    case -101:
      activity.onLoad();
      activity.toast(R.string.timeout);
      break;
    case -100:
      activity.onLoad();
      activity.toast(activity.getString(R.string.fail) + ":" + (String) msg.obj);
      break;
    case 1:
      // A null payload returns here, before the stored-range check at the end.
      if (null == msg.obj) {
        return;
      }
      if (msg.obj instanceof ChirpFeedsResponse) {
        activity.loadListInfo((ChirpFeedsResponse) msg.obj);
        activity.onLoad();
      } else if (msg.obj instanceof ChirpKeyinfoResponse) {
        long currentTime = System.currentTimeMillis();
        long currentTimeSeconds = currentTime / 1000;
        // If no pending span matches this request, endTime defaults to the current time in
        // seconds.
        long endTime = currentTimeSeconds;
        ChirpTimeRange timeRange = (ChirpTimeRange) activity.requestKeyInfoHashMap
            .get(hashCode);
        if (null != timeRange) {
          endTime = timeRange.endTime;
          // The request has been answered, so its span is dropped and will not be saved for retry.
          activity.requestKeyInfoHashMap.remove(hashCode);
        }
        // While an animation runs, the response is queued instead of shown. It is still inserted
        // into the list below either way.
        if (activity.doingAnimation) {
          activity.animationResponses
              .add((ChirpKeyinfoResponse) msg.obj);
        } else {
          activity.layoutRecvAnimation.setVisibility(View.VISIBLE);

          ChirpKeyinfoResponse resp = (ChirpKeyinfoResponse) msg.obj;
          if (resp != null) {
            // key_type 1 shows the card layout and 2 shows the photo layout. Any other value shows
            // neither, although the receive layout above is already visible.
            activity.itemType = resp.key_type;
            if (activity.itemType == 1) {

              activity.layoutChirpAnimation.setVisibility(View.VISIBLE);
              activity.layoutChirpPhotoAnimation.setVisibility(View.GONE);

              activity.fillCardInfo(resp, activity.layoutChirpAnimation);

              activity.recvOnNetWork(activity.layoutChirpAnimation,
                  activity.itemType);

            } else if (activity.itemType == 2) {

              activity.layoutChirpPhotoAnimation.setVisibility(View.VISIBLE);
              activity.layoutChirpAnimation.setVisibility(View.GONE);

              activity.fillPhotoInfo(resp, activity.layoutChirpPhotoAnimation);

              activity.recvOnNetWork(
                  activity.layoutChirpPhotoAnimation,
                  activity.itemType);
            }
          }
        }

        activity.insertKeyInfoToList((ChirpKeyinfoResponse) msg.obj,
            endTime);
      }
      break;
    case 200000:
      if (null == msg.obj) {
        return;
      }
      // In this case msg.obj must be a Long. It is unboxed as the received key.
      long recvKey = (Long) msg.obj;
      String logText = "SoundParams.MSG_SOUND_OK, recv key is " + recvKey;

      activity.waveView.setRecvResult(true);

      // Offline path. The key is saved with the current time in seconds and flagged true, as the
      // retry records below are. A persisted counter of offline receipts is then raised and
      // displayed; for example, a stored 2 becomes 3.
      if (!CommonUtils.isNetworkConnected(activity.ctx)) {
        activity.layoutNoNetItem.setVisibility(View.VISIBLE);
        ChirpStorageItem item = new ChirpStorageItem(recvKey,
            System.currentTimeMillis() / 1000, true);
        activity.chirpStorage.saveItem(item, activity.loginUin);

        activity.recvWhenNoNetWork(recvKey);

        int count = activity.sp.getInt("key_recv_item_count_no_net", 0);
        SharedPreferences.Editor editor = activity.sp.edit();
        editor.putInt("key_recv_item_count_no_net", count + 1).commit();
        activity.tvNoNetRecvCount.setText(String.valueOf(count + 1));
        return;
      }
      ChirpStorageItem noTimeSpanItem = new ChirpStorageItem(recvKey,
          System.currentTimeMillis() / 1000,
          false);
      // Online path. The request spans recvKey as the start to now as the end. Its returned hash
      // keys the span, so the case 1 reply or the failure check below can find it.
      ChirpTimeRange newTimeRange = new ChirpTimeRange(activity);
      newTimeRange.startTime = recvKey;
      newTimeRange.endTime = System.currentTimeMillis() / 1000;
      hashCode = AppSessionManager.getInstance().getSendManager().chirpGetKey(null,
          newTimeRange.startTime, newTimeRange.endTime, 0L, 0L, "", 0,
          activity.chirpHandler);
      activity.requestKeyInfoHashMap.put(hashCode, newTimeRange);
      break;
    case 200001:
      // Cases 200001 and 200002 return early and skip the stored-range check.
      activity.waveView.setRecvResult(false);
      return;
    case 200002:
      activity.waveView.resetWave();
      return;
    default:
      break;

    }
    // hashCode is arg1, or the new request's hash after case 200000. Case 1 has already removed
    // its own entry.
    ChirpTimeRange timeRange = (ChirpTimeRange) activity.requestKeyInfoHashMap.get(hashCode);

    // requests that ended without a response are stored so they can be retried later
    if (null != timeRange && msg.what != 1
        && msg.what != 200002
        && msg.what != 200001
        && msg.what != 200000) {
      ChirpStorageItem timeToSaveItem = new ChirpStorageItem(
          timeRange.startTime, timeRange.endTime,
          true);
      activity.chirpStorage.saveItem(timeToSaveItem, activity.loginUin);
      // Removing the entry stops a later message with the same hash from saving this span a second
      // time.
      activity.requestKeyInfoHashMap.remove(hashCode);
    }
  }

}
