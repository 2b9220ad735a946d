/*
 * Handles taps on the card-detail screen's controls, and each case reads the selected gallery
 * position or the current key from the shared CardDetailActivity. Back broadcasts the card list
 * and returns a result intent before finishing. The other cases show the recipients, add a friend
 * or preview a photo, play a card's key as sound, or save a card or photo. Several cases read time
 * fields on the activity (lastClickPhotoTime, lastSaveAsTime, endTime), and Save-as also sets a
 * busy flag (isDownload) so repeated taps are ignored. Play stops the receiver and restarts it
 * later on the activity handler.
 */
package com.tencent.pengyou.activity;

import RalleRo.CardInfo;
import RalleRo.FeedsItem;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import com.tencent.pengyou.R;
import com.tencent.pengyou.manager.ReportManager;
import com.tencent.util.CommonUtils;

import java.util.ArrayList;

final class CardDetailClickListener implements View.OnClickListener
{
    final CardDetailActivity activity;

    CardDetailClickListener(CardDetailActivity parent)
    {
        activity = parent;
    }

    public final void onClick(View v)
    {
        switch (v.getId())
        {
        case R.id.backmain:
            // While a send is in progress, Back is ignored entirely, so the activity cannot finish
            // mid-send.
            if (!activity.isSending)
            {
                Intent intent = new Intent();
                Bundle bd = new Bundle();
                // Other screens listening for this action get the possibly edited card list before
                // this activity finishes.
                bd.putSerializable("key_chirp_list_detail_refresh_list", activity.cardList);
                intent.putExtras(bd);
                intent.setAction("action_chirp_list_detail_gallery");
                activity.ctx.sendBroadcast(intent);
                Intent itemIntent = new Intent(activity.ctx, ChirpListActivity.class);
                itemIntent.setFlags(0x20000);
                itemIntent.putExtra("chirp_first_show", false);
                intent.setFlags(0x4000000);
                activity.setResult(-1, itemIntent);
                activity.finish();
            }
            break;

        case R.id.chirp_show_recv:
            // The selected gallery item id is used as an index into cardList, so the range check
            // below prevents an out-of-bounds get when nothing is selected.
            int position = (int)activity.gallery.getSelectedItemId();
            if (position >= 0 && position < activity.cardList.size())
            {
                ArrayList recvList = ((FeedsItem)activity.cardList.get(position)).recv_list;
                int recvType = ((FeedsItem)activity.cardList.get(position)).type;
                Intent recvIntent = new Intent(activity, ChirpRecvMemberActivity.class);
                Bundle recvBundle = new Bundle();
                recvBundle.putSerializable("chirp_recv_list", recvList);
                recvBundle.putInt("recv_type", recvType);
                recvIntent.putExtras(recvBundle);
                activity.startActivity(recvIntent);
            }
            break;

        case R.id.chirp_add_friend:
            int pos = (int)activity.gallery.getSelectedItemId();
            FeedsItem fi = null;
            if (pos < activity.cardList.size())
            {
            	fi = (FeedsItem)activity.cardList.get(pos);
            }
            if (fi != null)
            {
            	// Type 1 items are cards that can send a friend request, and type 2 items are
            	// photos that open a preview.
            	if (fi.type == 1)
            	{
	            	 if (!CommonUtils.isNetworkConnected(activity))
	            	 {
	            		 activity.appEntity.showToastRes(R.string.chirp_no_network);
	            		 return;
	            	 }
	            	 ReportManager.getInstance().addReport(101102L);
	            	
	            	 String hash = null;
	            	 int is_friend = 0;
	            	 // The sender's hash and friend flag come from cardinfo when present,
	            	 // otherwise from photoinfo. If neither exists, hash stays null and no request
	            	 // is sent.
	            	 if (fi.cardinfo != null)
	            	 {
	            		hash = fi.cardinfo.hash;
	            		is_friend = fi.cardinfo.isfriend;
	            	 }
	            	 else if (fi.photoinfo != null)
	            	 {
	            		hash = fi.photoinfo.sender_hash;
	            		is_friend = fi.photoinfo.is_friend;
	            	 }
	            	 
	            	 if (hash != null && is_friend == 0)
	            	 {
	            		 // The returned request id is mapped to the target hash, so each pending
	            		 // request can be tied back to the person it was sent to.
	            		 int requestid = activity.sender.addFriend(hash, activity.handlerAddFriend);
	            		 activity.addFriendMap.put(requestid, hash);
	            		 // The button is disabled and relabelled at once, before any reply, which
	            		 // blocks a second request for the same card.
	            		 activity.llAddFriend.setEnabled(false);
	            		 activity.ivAddFriend.setImageResource(R.drawable.icon_add_off);
	            		 activity.tvAddFriend.setText(R.string.chirp_already_send);
	            		 activity.showRequestDialog(activity.getString(R.string.add_friend));
	            	 }
            	} else if (fi.type == 2) {
            		long currentTime = System.currentTimeMillis();
	            	// Taps within 1000 ms of the last accepted photo tap are dropped. The preview
	            	// also needs the photo to have loaded.
	            	if (currentTime - activity.lastClickPhotoTime > 1000) {
	            		activity.lastClickPhotoTime = currentTime;
	            		if (fi.photoinfo != null && activity.loadPhotoSuccessful) {
	            			Intent previewIntent = new Intent(activity, SimplePhotoPreviewActivity.class);
	            			previewIntent.putExtra("url", fi.photoinfo.lurl);
	            			activity.startActivity(previewIntent);
	            		}
	            	}
            	}
            }
            break;

        case R.id.chirp_user_sendcard:
            long currentKey = activity.getCurrentKey();
            // bits 29-31 of the key hold its type
            long type = currentKey >>> 29 & 7L;
            if (type == 0)
            {
                ReportManager.getInstance().addReport(101101L);
            } else
            if (type == 1)
            {
                ReportManager.getInstance().addReport(101202L);
            }
            // No new play starts while a send animation runs or a tone is still playing.
            if (!activity.isAnimating && !com.tencent.pengyou.audio.AudioBase.isTonePlaying())
            {
                if (currentKey > 0L)
                {
                	
                    // Being offline only blocks playback once the current time in seconds has
                    // reached endTime. Before that, the key plays without a network.
                    if (!CommonUtils.isNetworkConnected(activity) && System.currentTimeMillis() / 1000 >= activity.endTime)
                    {
                        activity.toast(R.string.chirp_no_network);
                    } else
                    {
                    	// The receiver is stopped before playing, then restarted 1700 ms later
                    	// whether or not play succeeded.
                    	activity.receiver.stop();
                        if (!activity.player.playIfAllowed(currentKey))
                        {
                            activity.toast(R.string.chirp_play_error);
                        } else
                        {
                            activity.doSendAnimation(activity.handler);
                        }
                        activity.handler.postDelayed(new StartReceiverTask(this), 1700L);
                    }
                } else 
                if (!CommonUtils.isNetworkConnected(activity))
                {
                    activity.toast(R.string.chirp_no_network);
                }
            }
            break;

        case R.id.chirp_save_as:
            if (activity.isAnimating)
            {
                break;
            }
            long currentTime = System.currentTimeMillis();
            // Save-as is debounced: a second tap within 1000 ms of the last accepted one does
            // nothing. Position 1 is only accepted if it lies in 0 to size minus 1.
            if (currentTime - activity.lastSaveAsTime <= 1000L)
            {
                break;
            }
            activity.lastSaveAsTime = currentTime;
            long position1 = activity.gallery.getSelectedItemId();
            if (position1 >= activity.cardList.size() || position1 < 0)
            {
                break;
            }
            FeedsItem fi1 = (FeedsItem)activity.cardList.get((int)position1);
            if (fi1.type == 1)
            {
            	// isDownload stays true until something else clears it, so repeated taps do not
            	// start more contact-loading tasks.
            	if (!activity.isDownload)
            	{
            		activity.isDownload = true;
	            	 CardInfo card = fi1.cardinfo;
	            	 ReportManager.getInstance().addReport(101103L);
	            	 activity.showRequestDialog("正在获取本地通讯录");
	            	 // Contact loading runs on the thread pool rather than the UI thread, while
	            	 // the request dialog stays shown.
	            	 activity.threadPool.submit(new LoadContactsTask(this, card));
            	}
            } else
            {
            	ReportManager.getInstance().addReport(101203L);
            	String strurl = fi1.photoinfo.lurl;
            	if (strurl != null)
            	{
            		String sdStatus = Environment.getExternalStorageState();   
            		// Photos are only saved when external storage reports MEDIA_MOUNTED. Otherwise
            		// a no-SD-card toast is shown.
            		if (Environment.MEDIA_MOUNTED.equals(sdStatus))
            		{
	            		activity.llSaveAs.setEnabled(false);
	            		activity.ivSaveAs.setImageResource(R.drawable.icon_download_over);
	            		activity.savePhoto2SystemAlbum(strurl, (int) position1);
            		} else {
            			activity.toast(R.string.no_have_sd_card);
            		}
            	}
            }
        }
    }
}
