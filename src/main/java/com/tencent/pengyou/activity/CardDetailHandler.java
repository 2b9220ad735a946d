/*
 * Handles the replies to a friend request sent from the card detail screen. Every message first
 * dismisses the request dialog, then msg.what picks the outcome: -101 shows a timeout toast, -100
 * a failure toast with the reason from msg.obj, and 1 a success toast. On failure, the add-friend
 * button switches to its refused state only when the failed request's hash matches the card the
 * gallery is showing now.
 */
package com.tencent.pengyou.activity;

import RalleRo.FeedsItem;

import android.os.Handler;
import android.os.Message;

import com.tencent.pengyou.R;

final class CardDetailHandler extends Handler {

    private CardDetailActivity activity;

    CardDetailHandler(CardDetailActivity activity) {
        this.activity = activity;
    }

    public final void handleMessage(Message msg) {
        activity.friendRequestDialog.dismiss();
        switch (msg.what) {
            case -101:
                activity.appEntity.showToastRes(R.string.toast_refresh_timeout);
                break;
            case -100:
                if (msg.obj != null) {
                    activity.appEntity.showToast(activity.getString(R.string.operation_failed) + msg.obj);
                    // msg.arg1 is the key the request was stored under in addFriendMap; a missing
                    // entry gives null, so the button is left as it is.
                    String addHash = (String) activity.addFriendMap.get(msg.arg1);
                    // The selected item id is used as a position in cardList, so the adapter's
                    // item ids must equal positions.
                    int pos = (int) activity.gallery.getSelectedItemId();
                    // Out-of-range ids skip the button update, but the failure toast has already
                    // been shown.
                    if (pos >= 0 && pos < activity.cardList.size()) {
                        FeedsItem item = (FeedsItem) activity.cardList.get(pos);
                        String hash = "";
                        // Type 1 cards carry the hash in cardinfo when present; otherwise the
                        // photo's sender hash is used, and "" when neither is present.
                        if (item.type == 1 && item.cardinfo != null) {
                            hash = item.cardinfo.hash;
                        } else if (item.photoinfo != null)
                            hash = item.photoinfo.sender_hash;
                        if (addHash != null && addHash.equalsIgnoreCase(hash)) {
                            activity.llAddFriend.setEnabled(false);
                            activity.ivAddFriend.setImageResource(R.drawable.icon_not);
                            activity.tvAddFriend.setText(R.string.chirp_refuse);
                        }
                    }
                }
                break;
            case 1:// 加好友
                activity.addFriendMap.get(msg.arg1);
                activity.appEntity.showToastRes(R.string.chirp_add_friend_success);
                break;
            default:
                break;
        }
    }
}
