/*
 * Binds rows of a recent-contacts cursor to ChatListItemView rows and fills only entries whose
 * uintype is 1. Each row is read into a ChatMessageInfo, then given an avatar, a name, a message
 * preview, a formatted time and an unread badge taken from the unreadCounts map passed in. The
 * adapter registers with FriendRelationManager, and each profile update posts a single refresh to
 * the handler. refresh() unregisters, clears the shared member count listener, and empties both
 * the unread map and the name cache.
 */
package com.tencent.im.chat;

import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.im.chatitem.ChatListItemView;
import com.tencent.pengyou.adapter.BaseCursorAdapter;
import com.tencent.pengyou.logic.FriendRelationManager;
import com.tencent.pengyou.logic.PengyouUtils;
import com.tencent.pengyou.logic.ProfileUpdateListener;
import com.tencent.pengyou.logic.RecentEntry;
import com.tencent.pengyou.manager.UnreadCountManager;
import com.tencent.pengyou.model.ChatMessageInfo;
import com.tencent.pengyou.view.CachedImageDrawable;
import com.tencent.util.TimeFormatter;

import java.util.HashMap;

public final class RecentContactAdapter extends BaseCursorAdapter implements
		ProfileUpdateListener {
	/**
	 * bindView looks names up here by friendUin before falling back to resolveName.
	 */
	private HashMap nameCache = new HashMap();
	private HashMap unreadCounts;
	private FriendRelationManager messageCenter = FriendRelationManager
			.getInstance();

	public RecentContactAdapter(Context context, HashMap unreadCounts) {
		super(context);
		this.unreadCounts = unreadCounts;
		this.disable();
		this.messageCenter.addListener(this);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		return new ChatListItemView(context);
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		// A null view gets a fresh item view, so bindView still works when called without newView.
		ChatListItemView itemView = (view == null) ? new ChatListItemView(
				context) : ((ChatListItemView) view);
		ChatMessageInfo info = buildMessage(cursor);
		// only entries of uin type 1 are bound
		if (info == null || info.uinType != 1) {
			// A skipped row clears the text and badge a recycled view last displayed.
			itemView.getNameView().setText("");
			itemView.getInfoView().setText("");
			itemView.getTimeView().setText("");
			itemView.getUnreadCntView().setVisibility(View.GONE);
			return;
		}

		itemView.setTag(info);

		if (itemView != null && info != null) {
			ImageView iconView = itemView.getHeadPicView();
			String url = PengyouUtils.getFriendLogoUrl(info.friendUin);
			if (iconView != null) {
				// Width and height minus one are passed; before the first layout both are 0, so -1
				// is passed.
				iconView.setImageDrawable(CachedImageDrawable.createAvatarDrawable(url,
						iconView.getWidth() - 1, iconView.getHeight() - 1));
			}

			TextView nameView = itemView.getNameView();
			{
				String friendUin = info.friendUin;

				if (this.nameCache == null) {
					this.nameCache = new HashMap();
				}
				String friendName = nameCache.containsKey(friendUin) ? ((String) this.nameCache
						.get(friendUin)) : resolveName(friendUin);
				nameView.setText(friendName);
			}

			itemView.getGrpMemberCntView().setVisibility(View.GONE);

			TextView infoView = itemView.getInfoView();
			// The preview depends on msgType: 0 shows the message text, 1 the [图片] image label, 2
			// the [语音] voice label, and any other value an empty string.
			String infoStr = (info == null) ? "" : (info.msgType == 0) ? info.msg
					: (info.msgType == 1) ? "[图片]"
							: (info.msgType == 2) ? "[语音]" : "";
			infoView.setText(infoStr);

			TextView timeView = itemView.getTimeView();
			String time = TimeFormatter.formatTime(info.time);
			timeView.setText(time);

			// A uin missing from the map counts as 0. So does a null map, which is the case after
			// refresh().
			int unreadCount = 0;
			if (info != null && this.unreadCounts != null) {
				unreadCount = this.unreadCounts.containsKey(info.friendUin) ? ((Integer) this.unreadCounts
						.get(info.friendUin)).intValue()
						: 0;
			}
			// When formatUnreadCount returns an empty string the badge is hidden; otherwise it
			// shows that text.
			String countStr = PengyouUtils.formatUnreadCount(unreadCount);
			if (TextUtils.isEmpty(countStr)) {
				itemView.getUnreadCntView().setVisibility(View.GONE);
			} else {
				itemView.getUnreadCntView().setText(countStr);
				itemView.getUnreadCntView().setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Returns null for a null cursor. If any of the eight columns is missing,
	 * getColumnIndexOrThrow throws, the trace is printed and null is returned. A failure while
	 * reading values returns a partly filled object.
	 */
	private static ChatMessageInfo buildMessage(Cursor cursor) {
		ChatMessageInfo chatMessage = null;
		try {
			if (cursor == null) {
				return null;
			}

			int idIdx = cursor.getColumnIndexOrThrow(BaseColumns._ID);
			int selfUinIdx = cursor.getColumnIndexOrThrow("selfuin");
			int friendUinIdx = cursor
					.getColumnIndexOrThrow("frienduin");
			int timeIdx = cursor.getColumnIndexOrThrow("time");
			int msgIdx = cursor
					.getColumnIndexOrThrow("msg");
			int msgTypeIdx = cursor
					.getColumnIndexOrThrow("msgtype");
			int uinTypeIdx = cursor
					.getColumnIndexOrThrow("uintype");
			int groupIdIdx = cursor
					.getColumnIndexOrThrow("grpid");

			chatMessage = new ChatMessageInfo();
			chatMessage.id = cursor.getLong(idIdx);
			chatMessage.selfUin = cursor.getString(selfUinIdx);
			chatMessage.friendUin = cursor.getString(friendUinIdx);
			// time is read with getInt, so only 32-bit values survive.
			chatMessage.time = cursor.getInt(timeIdx);
			chatMessage.msg = cursor.getString(msgIdx);
			chatMessage.msgType = cursor.getInt(msgTypeIdx);
			chatMessage.uinType = cursor.getInt(uinTypeIdx);
			chatMessage.groupId = cursor.getLong(groupIdIdx);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return chatMessage;
	}

	@Override
	public void refresh() {
		// After this the adapter gets no profile updates and the unread map is null, so later
		// binds show no badges.
		super.refresh();
		this.messageCenter.removeListener(this);
		UnreadCountManager.getInstance().clearMemberCountListener();

		if (this.unreadCounts != null) {
			this.unreadCounts.clear();
			this.unreadCounts = null;
		}
		if (this.nameCache != null)
			this.nameCache.clear();
	}

	@Override
	public void onUpdateProfile(RecentEntry... recentEntries) {
		// Removing pending callbacks first collapses a burst of updates into one notify.
		this.handler.removeCallbacksAndMessages(null);
		this.handler.post(new NotifyDataChangedTask(this));
	}
}
