/*
 * Receives the gallery broadcast that carries a serialized list of feed items and copies each
 * item's is_new flag onto the activity's own list, matching items by position. It then asks the
 * list adapter to redraw.
 */
package com.tencent.pengyou.activity;

import RalleRo.FeedsItem;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

final class ChirpGalleryReceiver extends BroadcastReceiver {

  private ChirpListActivity activity;

  ChirpGalleryReceiver(ChirpListActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onReceive(Context context, Intent intent) {
    ArrayList<FeedsItem> refreshList = null;

    // Intents that have no action, an empty action or no extras are dropped before any cast.
    if (intent == null || intent.getAction() == null
        || "".equals(intent.getAction())
        || null == intent.getExtras()) {
      String logText = "intent is " + intent + ", ";

      return;
    }

    if ("action_chirp_list_detail_gallery".equals(intent.getAction())) {
      // If the payload is not an ArrayList, the cast throws a ClassCastException, which is a
      // RuntimeException. The exception is printed, refreshList stays null, and only the adapter
      // refresh below still happens.
      try {
        refreshList = (ArrayList<FeedsItem>) intent.getExtras()
            .getSerializable("key_chirp_list_detail_refresh_list");
      } catch (RuntimeException e) {
        e.printStackTrace();
      }
      if (null != refreshList && null != activity.list) {
        // Items are matched by index only. For example, with 5 activity items and 3 refresh items,
        // items 0 to 2 take the new flags and items 3 and 4 keep theirs.
        for (int i = 0; i < activity.list.size(); i++) {
          if (i < refreshList.size()) {
            ((FeedsItem) activity.list.get(i)).is_new = refreshList.get(i).is_new;
          }
        }
      }
      if (null != activity.listAdapter) {
        activity.listAdapter.notifyDataSetChanged();
      }
    }
  }

}
