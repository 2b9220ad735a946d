/*
 * Lists chirp feed entries (sent cards or photos) plus one trailing row, which always reuses a
 * single ChirpTeachItemView. Each feed row is a ChirpListItemView. It shows the sender's name and
 * avatar, a month/day header when the parallel flags list says so, a sent-or-received icon, and
 * the receivers other than the current user. The adapter is also the click listener for receiver
 * avatars and the add-remark button. The remark request goes through the session send manager, and
 * remarkHandler shows the reply as a toast. flags is read at the same positions as feeds, so it
 * needs at least as many entries.
 */
package com.tencent.pengyou.adapter;

import RalleRo.ChirpSetremarkRequest;
import RalleRo.FeedsItem;
import RalleRo.FeedsRecvItem;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.tencent.pengyou.R;
import com.tencent.pengyou.base.ProfileCache;
import com.tencent.pengyou.logic.IntentHelper;
import com.tencent.pengyou.manager.AppSessionManager;
import com.tencent.pengyou.view.CachedImageDrawable;
import com.tencent.pengyou.view.ChirpListItemView;
import com.tencent.pengyou.view.ChirpTeachItemView;

import java.util.ArrayList;

public final class FeedsAdapter extends ArrayAdapter implements View.OnClickListener{
    private ArrayList feeds, flags;
    /**
     * picUrl, sendName and senderHash are scratch fields overwritten on each bind; they only ever
     * hold the last bound row's values.
     */
    private String picUrl = "";
    private String sendName = "";
    private String senderHash = "";
    private ChirpTeachItemView loadMoreView;
    private Context context;
	
	/**
	 * The extra trailing position returns null, e.g. with 3 feeds position 3 gives null.
	 */
	public Object getItem(int i) {
		if (feeds != null && i < feeds.size())
            return (FeedsItem) feeds.get(i);
		else return null;
	}

	public FeedsAdapter(Context context, ArrayList feeds, ArrayList flags) {
		super(context, 0, feeds);
		
		this.context = context;
		this.feeds = feeds;
		this.flags = flags;
		loadMoreView = new ChirpTeachItemView (this.context);
	}

	public long getItemId(int i) {return (long) i;}

	/**
	 * One row more than the data, e.g. 3 feeds give 4 rows; null feeds still give the single
	 * trailing row.
	 */
	public int getCount() {
		if (feeds!=null)
			return feeds.size()+1;
		else
			return 1;
		
	}
	
	public View getView(int index, View convertView, ViewGroup viewgroup) {
		View myView = null;
		ChirpListItemView itemView = null;
		FeedsItem item = null;
		
		if(feeds != null && index < feeds.size()) {
			// A recycled ChirpTeachItemView is the shared trailing row and cannot show a feed, so
			// a fresh ChirpListItemView is made instead.
			if (convertView == null || convertView instanceof ChirpTeachItemView) {
				myView = new ChirpListItemView (context);;
			} else {
				myView = convertView;
			}	
		} else {
			// The same instance, built once in the constructor, is returned every time for the
			// trailing position.
			myView = loadMoreView;
		} 
		
		if (myView instanceof ChirpListItemView)
		{
			itemView = (ChirpListItemView) myView;
			
			if (feeds != null && index < feeds.size()) {
				item = (FeedsItem) feeds.get(index);
			}

			boolean showDate = ((Boolean) flags.get(index)).booleanValue();
			
			if (item != null) 
			{
				long t1 = System.currentTimeMillis();
				// An is_new of 0 uses the normal selector; any other value uses the highlighted
				// one.
				if (0 == item.is_new)
				{	
					itemView.dataLayout.setBackgroundResource(R.drawable.chirp_list_item_selector);
				}
				else
				{
					itemView.dataLayout.setBackgroundResource(R.drawable.chirp_list_new_item_selector);
				}
				
				// Type 1 is a card whose sender data comes from cardinfo; every other type reads
				// it from photoinfo.
				if (item.type == 1) {
					sendName = item.cardinfo.name;
					picUrl = item.cardinfo.pic;
					senderHash = item.cardinfo.hash;
					itemView.fromTypeView.setImageDrawable(context.getResources().getDrawable(R.drawable.chirp_item_sendcard_indicator));
				}else {
					sendName = item.send_name;
					picUrl = item.photoinfo.lurl;
					senderHash = item.photoinfo.sender_hash;
					itemView.fromTypeView.setImageDrawable(context.getResources().getDrawable(R.drawable.chirp_item_sendpic_indicator));
				}

				itemView.nameView.setText(sendName);
				Drawable drawable = CachedImageDrawable.createDrawable(picUrl, itemView.userIconView.getWidth()-1, itemView.userIconView.getHeight()-1);
				itemView.userIconView.setImageDrawable(drawable);
				itemView.userIconView.setTag(item);
				// The avatar neither takes focus nor consumes clicks, leaving those to the list
				// row.
				itemView.userIconView.setFocusable(false);
				itemView.userIconView.setClickable(false);
				// onClick handles this button under R.id.card_add_remark and reads its tag as the
				// FeedsItem.
				itemView.addRemarkButton.setOnClickListener(this);
				
				// When split_time holds 年, 月 and 日, the month between 年 and 月 gets a '/' prefix
				// and is padded to two digits ('3' becomes '/03', '12' becomes '/12'). The day
				// between 月 and 日 is padded the same way ('7' becomes '07'). If a marker is
				// missing, temp stays null and the header keeps whatever visibility the recycled
				// view had.
				if (showDate)
				{					
					String temp[] = null;
					String timeString = item.split_time;
					int y,m,d = -1;
					y = timeString.indexOf("年");
					m = timeString.indexOf("月");
					d = timeString.indexOf("日");
					if ((y != -1) && (m != -1) && (d != -1))
					{
						temp = new String[2];
						temp[0] = timeString.substring(y+1, m);
						if (temp[0].length() == 1)
						{
							temp[0] = "/0" + temp[0];
						}
						else
						{
							temp[0] = "/" + temp[0];
						}
						temp[1] = timeString.substring(m+1, d);
						if (temp[1].length() == 1)
						{
							temp[1] = "0" + temp[1];
						}
					}
					if (temp != null)
					{
						itemView.dateView.setText(temp[1]);
						itemView.monthView.setText(temp[0]);
						itemView.headerLayout.setVisibility(View.VISIBLE);
					}
				}
				else
				{
					itemView.headerLayout.setVisibility(View.GONE);
				}
				
				// The sender's uin is compared with the logged-in profile's qq to choose the
				// sent-by-me or received-from-other icon.
				if (item.send_uin == ProfileCache.getInstance().getProfile().qq) {
					itemView.downloadView.setImageDrawable(context.getResources().getDrawable(R.drawable.chirp_item_send_from_myself));
				}else {
					itemView.downloadView.setImageDrawable(context.getResources().getDrawable(R.drawable.chirp_item_received_from_other));
				}
				
				if(item.recv_list!=null && item.recv_list.size()>0)
				{
					//判断是不是自己
					if(item.recv_list.size() == 1 && ProfileCache.getInstance().getHash()
					   .equals(item.recv_list.get(0).hash))
					{
						// A list whose only receiver is the current user is hidden rather than
						// shown.
						itemView.receivedUserListContainer.setVisibility(View.INVISIBLE);
						itemView.receivedUserListLayout.setVisibility(View.GONE);
					}
					else
					{
						itemView.receivedUserListContainer.setVisibility(View.VISIBLE);
						itemView.receivedUserListLayout.setVisibility(View.VISIBLE);
						//去掉自己的hash
						for(int i=0;i<item.recv_list.size();i++) 
						{
							FeedsRecvItem temRecvitem = item.recv_list.get(i);
							if(ProfileCache.getInstance().getHash().equals(temRecvitem.hash))
							{
								// The removal changes item.recv_list itself, so later binds of the
								// same item see the shorter list; break stops after the first
								// match.
								item.recv_list.remove(i);
								break;
							}
						}
						int count = item.recv_list.size();
						if (count < 5)
						{
							count = item.recv_list.size();
						}
						itemView.setPraiseUsers(item.recv_list, this);
						// Counts above 5 get the "等" prefix: 7 receivers read "等7人收到" when the
						// current user sent the feed and "等7人也收到" otherwise, while 3 reads "3人收到"
						// either way.
						int countSum = item.recv_list.size();
						if (item.send_uin == ProfileCache.getInstance().getProfile().qq)
							itemView.receivedUserCountView.setText(countSum > 5 ? "等" + countSum + "人收到" : countSum+"人收到");
						else
							itemView.receivedUserCountView.setText(countSum > 5 ? "等" + countSum + "人也收到" : countSum+"人收到");
					}
				}
				else
				{
					itemView.receivedUserListContainer.setVisibility(View.INVISIBLE);
					itemView.receivedUserListLayout.setVisibility(View.GONE);
				}
				
				long t2 = System.currentTimeMillis();
				
				String timing = "fill value:" + (t2 - t1);
			}
			
			// Rows with no item get a null tag.
			itemView.setTag(item);
		}			
		return myView;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.image_praise_usericon:
			Intent i = null;
			if(v.getTag()!=null){			
				FeedsRecvItem item = (FeedsRecvItem)v.getTag();
            	if (!TextUtils.isEmpty(item.hash)) {
        			if (item.hash.equals(ProfileCache.getInstance().getHash())) {
        				// The last argument is 0 when the tapped receiver is the current user and
        				// 1 otherwise.
        				i = IntentHelper.buildPersonPageIntent(context, 
        						item.name, item.hash, item.pic, 0);     		
        			} else {
        				i = IntentHelper.buildPersonPageIntent(context, 
        						item.name, item.hash, item.pic, 1);
        			}				
        }				
				if (null != i) {
					context.startActivity(i);
				}
			}
			break;
		case R.id.card_add_remark: {
			// a remark on a card: when it was exchanged
			FeedsItem feed = (FeedsItem) v.getTag();
			// The request is keyed by the card's hash and the feed's time, and the reply arrives
			// on remarkHandler.
			if (feed != null && feed.cardinfo != null) {
				ChirpSetremarkRequest remark = new ChirpSetremarkRequest();
				remark.hash = feed.cardinfo.hash;
				remark.time = feed.time;
				AppSessionManager.getInstance().getSendManager().sendSetremark(remark, remarkHandler);
			}
			break;
		}
		default:
			break;
		}
	}

	/** The reply to 添加备注. */
	private final Handler remarkHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Only msg.what == 1 counts as success; any other value shows the failure string.
			Toast.makeText(context, msg.what == 1 ? R.string.chirp_remark_added : R.string.fail, Toast.LENGTH_SHORT).show();
		}
	};
}
