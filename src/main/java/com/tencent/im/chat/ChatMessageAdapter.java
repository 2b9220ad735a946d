/*
 * Binds chat history rows from a database cursor to seven list-item layouts: received and sent
 * text, picture and voice messages, plus system notices. getItemViewType derives each row's layout
 * from its msgtype and issend columns, newView inflates that layout, and bindView fills it. For
 * pictures and voice clips that are not yet on external storage, bindView asks the file-transfer
 * manager for their status. Per-row caches keyed by the row id in column 0 (text, view type,
 * thumbnails, clip lengths, resend state) fill lazily and are all dropped by refresh. changeCursor
 * and onContentChanged rebuild the timestamp map with loadTimeInfos before posting a scroll task,
 * and bindView reads that map. Taps on containers and pending text bubbles reach onClick, which
 * runs a Runnable stored in the tapped view's tag or resends a text message.
 */
package com.tencent.im.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.im.ChatWindowActivity;
import com.tencent.im.audio.AmrPlayer;
import com.tencent.pengyou.R;
import com.tencent.pengyou.activity.ViewPhotoActivity;
import com.tencent.pengyou.activity.EmojiTextParser;
import com.tencent.pengyou.adapter.BaseCursorAdapter;
import com.tencent.pengyou.base.App;
import com.tencent.pengyou.base.FilePaths;
import com.tencent.pengyou.base.ProfileCache;
import com.tencent.pengyou.logic.PengyouUtils;
import com.tencent.pengyou.manager.AppSessionManager;
import com.tencent.pengyou.model.MediaRecordInfo;
import com.tencent.pengyou.model.MessageRecordInfo;
import com.tencent.pengyou.view.CachedImageDrawable;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.util.ImageUtil;
import com.tencent.util.TimeFormatter;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;

/**
 * Acts as the click listener for message containers and resendable text bubbles; what a tap does
 * is whatever bindView last put in the tapped view's tag.
 */
public final class ChatMessageAdapter extends BaseCursorAdapter implements View.OnClickListener {
	/**
	 * Hosting activity. It is used to start activities, load resources and register context menus,
	 * and the casts to ChatWindowActivity throughout this class require it to be one.
	 */
	Activity activity2;

	/**
	 * Indexed by the view type from getItemViewType: 0-2 are received text, picture and voice, 3-5
	 * the same when sent, and 6 a system notice. The order must match that arithmetic (msgtype,
	 * plus 3 when sent) and the count of 7 from getViewTypeCount.
	 */
	private static int[] itemLayoutIds = new int[] {
		R.layout.chatitem_ltxt, R.layout.chatitem_lpic, R.layout.chatitem_lptt,
		R.layout.chatitem_rtxt, R.layout.chatitem_rpic, R.layout.chatitem_rptt,
		R.layout.chatitem_sys
	};
	private final int minBubbleWidth = 80;
	private final int maxBubbleWidth = 200;
	private final int pttUnitSeconds = 60;
	/**
	 * Intrinsic size of the tap-to-load balloon drawable, read once in the constructor. It becomes
	 * the minimum size of a remote picture's preview, so the placeholder balloon keeps its size
	 * while no image is loaded.
	 */
	private final int balloonMinWidth;
	private final int balloonMinHeight;
	private MessageRecordInfo pttMessage = new MessageRecordInfo();
	
	/**
	 * Set on picture previews and voice layouts, whose tags hold a MessageRecordInfo snapshot of
	 * the row.
	 */
	private View.OnClickListener imageClickListener = new ParentClickListener(this);

	//一些成员的缓存
	private final HashMap imageCache = new HashMap();
	/**
	 * Clip length in seconds keyed by local file path, so AmrPlayer.getAmrDuration runs once per
	 * file instead of on every bind.
	 */
	private final HashMap pttDurationCache = new HashMap();
	/**
	 * Keyed by row id. It holds emoji-parsed CharSequences for text rows and resolved strings for
	 * system rows. A system row whose names could not all be found is never stored, so it is
	 * rebuilt on its next bind.
	 */
	private HashMap textCache = new HashMap();
	/**
	 * Row id to view type, so the issend and msgtype columns are read only once per row.
	 */
	private HashMap viewTypeCache = new HashMap();
	/**
	 * Row id to resend state for failed sent text: 0 while the retry button is offered, 1 once
	 * onClick has started a resend, which blocks further taps. In the voice case of bindView, a
	 * local ImageView with the same name hides this field.
	 */
	public HashMap pttStatus = new HashMap();
	
	/**
	 * Timestamp entries for the non-system rows, in cursor order, built by loadTimeInfos. Each
	 * later entry is compared against them.
	 */
	private ArrayList timeInfos = new ArrayList();
	/**
	 * Row id to whether that row's time label is shown. bindView treats a missing entry as hidden.
	 */
	private HashMap showTimeMap = new HashMap();

	private LayoutInflater inflater;
	/**
	 * Screen density factor. It turns dp widths into pixels and is passed to the emoji parser.
	 */
	private float density;/* 密度 */

	private int chatMode;

	// 打开图片查看页面
	static void viewPhoto(ChatMessageAdapter adapter, String url) {
		// A null or empty URL is ignored. Otherwise ViewPhotoActivity starts with the URL and an
		// empty title as extras.
		if (!TextUtils.isEmpty(url)) {
			Activity activity = adapter.activity2;
			Intent intent = new Intent(activity, ViewPhotoActivity.class);
			intent.putExtra("url", url);
			intent.putExtra("title", "");
			adapter.activity2.startActivity(intent);
		}
	}

	/**
	 * Turns auto-scroll off for this adapter and always returns false.
	 */
	static boolean disableAutoScroll(ChatMessageAdapter adapter) {
		adapter.autoScroll = false;
		return false;
	}

	/**
	 * Reads the inflater, density and balloon size once. The balloon drawable is fetched twice,
	 * once for its intrinsic width and once for its height.
	 */
	public ChatMessageAdapter(Activity activity, int chatMode) {
		//顾名思义，构造一个以Activity为实质内容的CursorAdapter(可以根据修改游标的各种方式更新视图)来产生View.
		super(activity);
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		activity2 = activity;
		density = activity.getResources().getDisplayMetrics().density;
		balloonMinWidth = activity2.getResources().getDrawable(R.drawable.chat_balloon_click).getIntrinsicWidth();
		this.chatMode = chatMode;
		balloonMinHeight = activity2.getResources().getDrawable(R.drawable.chat_balloon_click).getIntrinsicHeight();
	}
	/**
	 * Created on the thread that builds the adapter. Scroll tasks are posted here after cursor
	 * changes, so they run after the current call has returned.
	 */
	private Handler handler2 = new Handler();
	/**
	 * Starts true. disableAutoScroll clears it and setAutoScroll sets it.
	 */
	boolean autoScroll = true; //自动滚动
	/**
	 * Decides for each row whether its timestamp is shown. The first non-system row always shows
	 * it. Each later row shows it unless its time is strictly later than, and less than 180
	 * seconds after, the most recent row that showed one. Example: with one shown at t=1000, rows
	 * at 1100 and 1170 stay hidden, 1200 shows (gap 200), and a row at 990 shows because it is not
	 * later. When the cursor is null or empty nothing is cleared, and the previous results remain.
	 */
	private void loadTimeInfos(Cursor c) {
		if (c != null && c.moveToFirst()) {
			timeInfos.clear();
			showTimeMap.clear();
			do {
				// System rows (msgtype 3) get no entry, so they never become the reference point
				// for the 180-second window.
				if(c.getInt(c.getColumnIndex("msgtype")) == 3)//系统消息不显示时间
					;//nothing;
				else
				{
					MediaRecordInfo mediaRecordingInfo = new MediaRecordInfo();
					mediaRecordingInfo.rowId = c.getLong(0);
					// The count field is reused here to hold the row's time column.
					mediaRecordingInfo.count = c.getInt(c.getColumnIndex("time"));
					if(timeInfos.size() != 0)
					{
						int i = timeInfos.size();
						// Walks back to the latest entry that showed its time. The gap is measured
						// from that entry, not from the row just before. The loop always finds
						// one, because the first entry is always flagged.
						while(i > 0) { //找到上次显示过
							if(((MediaRecordInfo)timeInfos.get(i - 1)).flagged) 
							{
								// Equal times, or times earlier than the reference, fall into this
								// branch and show their label again.
								if(!(mediaRecordingInfo.count > ((MediaRecordInfo)timeInfos.get(i - 1)).count && mediaRecordingInfo.count - ((MediaRecordInfo)timeInfos.get(i - 1)).count < 180))
								{
									mediaRecordingInfo.flagged = true;
								}
								else
								{
									mediaRecordingInfo.flagged = false;
								}
								break;
							}
							else
							{
								i--;
							}
						}
					}
					else
					{
						//第一条记录一定显示时间
						mediaRecordingInfo.flagged = true;
					}
					timeInfos.add(mediaRecordingInfo);
					showTimeMap.put(mediaRecordingInfo.rowId, mediaRecordingInfo.flagged);
				}
			} while (c.moveToNext()); //向下走一步
		}
	}
	
	/**
	 * Handles two kinds of tag. A Runnable is run and then removed from the view, so a second tap
	 * does nothing until bindView sets a new tag. A MessageRecordInfo with shMsgSeq 1 is a sent
	 * text to resend.
	 */
	@Override
	public final void onClick(View v) {
		final Object tag = v.getTag();
		if (tag != null) {
			if (tag instanceof Runnable) {
				((Runnable) tag).run();
				v.setTag(null);
			}
			if(tag instanceof MessageRecordInfo){
				if(((MessageRecordInfo)tag).shMsgSeq == 1){
					// Resends only while pttStatus holds 0 for this row id, and first marks it 1,
					// so repeated taps cannot send it twice. A missing or non-zero entry returns
					// without sending.
					if(pttStatus.containsKey((int)(((MessageRecordInfo) tag).id)) && pttStatus.get((int)(((MessageRecordInfo) tag).id)) != null && 0 == (Integer)pttStatus.get((int)(((MessageRecordInfo) tag).id))){
						pttStatus.put((int)(((MessageRecordInfo) tag).id), 1);
					}else{
						return;
					}
					
					// uinType picks the call: 0 sends to friendUin, 1 sends a temporary message to
					// friendUin, and 2 sends to the activity's group id. The returned send id is
					// then mapped to the row id in the activity's sendstatHashMap. Any other
					// uinType leaves sendId at 0, and that value is what gets mapped.
					long sendId = 0;
					if(((MessageRecordInfo)tag).uinType == 0)
						sendId = AppSessionManager.getInstance().getGroupManager().sendMessage(ProfileCache.getInstance().getHash(), ((MessageRecordInfo) tag).friendUin, ((MessageRecordInfo) tag).msg, ((ChatWindowActivity)activity2).msghandler);
					else if(((MessageRecordInfo)tag).uinType == 1)
						sendId = AppSessionManager.getInstance().getGroupManager().sendTempMessage(ProfileCache.getInstance().getHash(), ((MessageRecordInfo) tag).friendUin, ((MessageRecordInfo) tag).msg, ((ChatWindowActivity)activity2).msghandler);
					else if(((MessageRecordInfo)tag).uinType == 2)
						sendId = AppSessionManager.getInstance().getGroupManager().sendMessage(ProfileCache.getInstance().getHash(), ((ChatWindowActivity)activity2).getGrpId(), ((MessageRecordInfo) tag).msg, ((ChatWindowActivity)activity2).msghandler);
					
					((ChatWindowActivity)activity2).sendstatHashMap.put(sendId, ((MessageRecordInfo) tag).id);
				}
				
			}
		}
	}

	/**
	 * Returns the notice text for a system row. Each %s in msg is filled, in order, with the
	 * display name for the matching id in the pipe-separated frienduin column. Names come from the
	 * activity's friend-name map, falling back to requestName. If any name stays empty, null is
	 * returned and nothing is cached, so bindView hides the notice and the row is tried again on
	 * its next bind. Example: msg "%s invited %s" with frienduin "a|b" has a's name and then b's
	 * name substituted.
	 */
	private String buildSystemText(Cursor c) {
		final int lnth = 0;
		// Row id from column 0, read as an int and used as the cache key.
		final int rowId = c.getInt(lnth);
		String text = null;
		
		if (textCache.containsKey(rowId)) {
			text = (String) textCache.get(rowId);
		} else {
			String uin = c.getString(c.getColumnIndex("frienduin"));
			text = c.getString(c.getColumnIndex("msg"));
			// Text without a placeholder needs no names and is cached as it is.
			if (!text.contains("%s"))
			{
				textCache.put(rowId, text);
			}
			else
			{
				//找到群信息对应的uid
				String[] uids = uin.split("\\|");
				String temp;
				String[] names = new String[uids.length];
				boolean getNamesOk = true;
				//处理页面上系统通知的显示
				for (int k = 0; k < uids.length; k++)
				{
					temp = (String)((ChatWindowActivity)activity2).getFriendsName().get(uids[k]);
					if (temp != null && !temp.equals(""))
						names[k] = temp;
					else
					{
						names[k] = ((ChatWindowActivity)activity2).requestName(uids[k]);
						if (names[k] == null || names[k].equals(""))
							getNamesOk = false;
					}
				}
				// quoteReplacement stops a $ or backslash in a name from being read as a group
				// reference by replaceFirst. Names that are still null are skipped.
				for (int k = 0; k < names.length; k++)
				{
					if (names[k] != null)
						text = text.replaceFirst("%s", Matcher.quoteReplacement(names[k]));
				}
				// Only fully resolved text is cached, and the activity's upDataMember is called at
				// that point.
				if (getNamesOk && text != null && !text.equals(""))
				{
					textCache.put(rowId, text);
					((ChatWindowActivity)activity2).upDataMember();
				}
				else
				{
					text = null;
				}
			}
		}
		return text;
	}

	/**
	 * Received rows with msgtype 0, 1 or 2 map to types 0-2. Sent rows (issend non-zero) add 3,
	 * giving 3-5. Msgtype 3 becomes 6 whatever its direction. Example: a sent voice row with
	 * msgtype 2 and issend 1 gives type 5. The method moves the shared cursor, so callers pass the
	 * cursor's current position, as newView and bindView do. It throws if that position cannot be
	 * reached.
	 */
	@Override
	public final int getItemViewType(int location) {
		final int lnth = 0;
		int type = 0;
		/* 得到一个可插入指定位置的游标移动 */
		Cursor c = getCursor();
		if (c.moveToPosition(location)) {
			final int rowId = c.getInt(lnth);

			if (viewTypeCache.containsKey(rowId)) {
				type = (Integer) viewTypeCache.get(rowId);
			} else {
				//会话出去的出现在右边，会话进来的出现在左边。
				boolean issend = c.getInt(c.getColumnIndex("issend")) != 0;
				type = c.getInt(c.getColumnIndex("msgtype"));
				if (type == 3) {
					type = 6;
				} else {
					if (issend)
						type += 3;
				}
				// Cached per row id, so later calls for the same row skip the column reads.
				viewTypeCache.put(rowId, type);
			}
		} else {
			throw new IllegalStateException("couldn't move cursor to position " + location);
		}
		return type;
	}

	/**
	 * Parses emoji codes in the msg column into spans, scaled by screen density. If the parser
	 * returns null, the plain string is kept. Either result is cached by row id, so scrolling back
	 * to a row does not parse it again.
	 */
	private CharSequence buildMessageText(Cursor c) {
		final int lnth = 0;
		CharSequence text = null;
		final int rowId = c.getInt(lnth);
		/* 分析文本中的表情符号 */
		if (textCache.containsKey(rowId)) {
			text = (CharSequence) textCache.get(rowId);
		} else {
			text = c.getString(c.getColumnIndex("msg"));
			SpannableString spannableString = EmojiTextParser.parse(text.toString(), density, activity2.getApplicationContext());
			if (spannableString != null) {
				text = spannableString;
			}
			textCache.put(rowId, text);
		}
		return text;
	}
	
	/**
	 * Drops every per-row cache and the timestamp map, since row ids and contents may change.
	 * Until loadTimeInfos runs again, showTimeMap is empty and bindView hides every time label.
	 */
	@Override
	public final void refresh() {
		super.refresh();
		showTimeMap.clear();
		timeInfos.clear();
		imageCache.clear();
		pttDurationCache.clear();
		textCache.clear();
		viewTypeCache.clear();
		pttStatus.clear();
	}

	/**
	 * Empties the list after its messages were deleted: the per-row caches are dropped and the
	 * cursor is queried again, so it holds what is left in the database.
	 */
	public final void clearMessages() {
		// refresh runs first, so no cache entry from before the deletion survives the requery.
		// notifyDataSetChanged then has the list rebind its rows.
		refresh();
		Cursor c = getCursor();
		if (c != null && !c.isClosed()) {
			c.requery();
		}
		notifyDataSetChanged();
	}

	/**
	 * Inflates the layout for the row's view type without attaching it to the parent. The cursor
	 * is already at the row being created.
	 */
	@Override
	public final View newView(Context context, Cursor c, ViewGroup p) {
		int viewType = getItemViewType(c.getPosition());
		View view = inflater.inflate(itemLayoutIds[viewType], p, false);
		return view;
	}

	/**
	 * Fills a row at the cursor's current position, branching on its view type. For picture and
	 * voice rows, msg holds a segment after a \026 separator that splits on '|'. Field 0 is the
	 * file name; a name starting with FilePaths.externalDir is a local file. Any other name is
	 * looked up in the file-transfer manager by uin, file name and row id. Message branches that
	 * do not return early then set the time label from showTimeMap. They also tag a view with a
	 * MessageRecordInfo whose shMsgSeq may be overwritten to reflect the transfer state.
	 */
	@Override
	public final void bindView(View view, Context context, Cursor c) {
		final int rowId = c.getInt(0);
		int type = getItemViewType(c.getPosition());
		String positionTag = c.getPosition()+"cursor.getPosition()";
		switch (type) {
		case 0: {
			/* 接收到的文本，显示在左边 */
			CharSequence text = buildMessageText(c);
			RelativeLayout relativeLayoutReceiveTxtContainer = (RelativeLayout) view.findViewById(R.id.RelativeLayoutAlignLeft);
			if (relativeLayoutReceiveTxtContainer != null) {
				relativeLayoutReceiveTxtContainer.setVisibility(View.VISIBLE);
			}
			TextView receiveTxtText = (TextView) view.findViewById(R.id.TextViewMsgAlignLeft);
			final TextView timeText = (TextView) view.findViewById(R.id.TextViewTimeLeft);
			ImageView portraitImage = (ImageView) view.findViewById(R.id.chat_iconl);
			String friendUin = c.getString(c.getColumnIndex("frienduin"));
			// The avatar's tag carries the friend uin for avatarClickListener.
			portraitImage.setTag(friendUin);//绑定uin
			portraitImage.setOnClickListener(avatarClickListener);
			//异步加载头像
			String url = PengyouUtils.getFriendLogoUrl(friendUin);
			if(portraitImage != null)
				portraitImage.setImageDrawable(CachedImageDrawable.createAvatarDrawable(url, portraitImage.getWidth() -1 ,portraitImage.getHeight() -1));
			
			ImageView receiveTxtButton = (ImageView) view.findViewById(R.id.llicon);
			receiveTxtButton.setVisibility(View.GONE);
			// Snapshot of the row, set as the bubble's tag and read by the context menu registered
			// on the bubble.
			MessageRecordInfo info = new MessageRecordInfo();
			info.uinType = c.getInt(c.getColumnIndex("uintype"));
			info.id = (int)(c.getLong(0));
			info.friendUin = c.getString(c.getColumnIndex("frienduin"));
			info.shMsgSeq = c.getInt(c.getColumnIndex("shmsgseq"));
			info.msg = text.toString();
			info.msgType = c.getInt(c.getColumnIndex("msgtype"));
			//消息框上绑定消息id
			receiveTxtText.setOnCreateContextMenuListener(activity2);
			receiveTxtText.setTag(info);
			// Received text takes no resend taps, so any listener is removed.
			receiveTxtText.setOnClickListener(null);
			receiveTxtText.setBackgroundResource(R.drawable.balloon_l_selector);
			receiveTxtText.setText(text);
			
			Long rowid = c.getLong(0);
			int msgtime = c.getInt(c.getColumnIndex("time"));
			// Shown only when loadTimeInfos flagged this row and the time column is non-zero. A
			// missing map entry also hides it.
			if ((Boolean)showTimeMap.get(rowid) != null && (Boolean)showTimeMap.get(rowid) == true && msgtime != 0) {
				timeText.setVisibility(View.VISIBLE);
				timeText.setText(TimeFormatter.formatTimeWithSeconds(msgtime));
			}
			else {
				timeText.setVisibility(View.GONE);
			}
			break;
		}
		// Received picture. A local file shows a cached thumbnail and tags the container with a
		// MessageTask for the file. A remote file's display is driven by its transfer status.
		case 1: {
			/* 接收到的图片，显示在左边 */
			final View container = view.findViewById(R.id.llMsgText);
			container.setOnClickListener(this);
			/* 填入接收的时间 */
			final TextView timeText = (TextView) view.findViewById(R.id.TextViewTimeLeft);
			String uin = c.getString(c.getColumnIndex("frienduin"));
			ImageView portraitImage = (ImageView) view.findViewById(R.id.chat_iconlpic);
			//异步加载头像
			String url2 = PengyouUtils.getFriendLogoUrl(uin);
			if(portraitImage != null)
				portraitImage.setImageDrawable(CachedImageDrawable.createAvatarDrawable(url2, portraitImage.getWidth() -1 , portraitImage.getHeight() -1));
			portraitImage.setTag(uin);
			portraitImage.setOnClickListener(avatarClickListener);
			final ImageView imageView = (ImageView) view.findViewById(R.id.receiveImagePreview);
			imageView.setVisibility(View.VISIBLE);
			final ProgressBar receiveImageProsessBar = (ProgressBar) view.findViewById(R.id.progressBar);
			receiveImageProsessBar.setVisibility(View.GONE);
			long msgId = c.getLong(0);
			int uinType = c.getInt(c.getColumnIndex("uintype"));
			int msgtime = c.getInt(c.getColumnIndex("time"));
			long msgSeq = c.getLong(c.getColumnIndex("msgseq"));
			MessageRecordInfo info = new MessageRecordInfo();
			info.uinType = uinType;
			info.id = msgId;
			info.friendUin = uin;
			info.shMsgSeq = c.getInt(c.getColumnIndex("shmsgseq"));
			info.msgType = c.getInt(c.getColumnIndex("msgtype"));
			// In a discussion group (uinType 2) the transfer lookup key uses msgseq instead of the
			// friend uin.
			if (uinType == 2)//讨论组下
				uin = String.valueOf(msgSeq);
			String content=c.getString(c.getColumnIndex("msg"));
			// Takes the segment after the \026 separator and splits it on '|'. Field 0 is the file
			// name, and field 1 is passed to DownloadTask.
			String[] contentPart = content.split("\026")[1].split("\\|");
			String filename=contentPart[0];
			
			view.setTag(filename + uin + msgId);
			// Local files need no transfer state. The minimum size set for remote placeholders is
			// reset to 0, since this view may have been recycled from a remote row.
			if (filename.startsWith(FilePaths.externalDir)) {//对于本地文件的显示，不需要异步接收的状态管理
				imageView.setMinimumWidth(0);
				imageView.setMinimumHeight(0);
				String thumbnailUrl = ImageUtil.getThumbPath(context, Uri.parse(filename));
				Uri thumbnailUri = Uri.parse(thumbnailUrl);
				Drawable thumbnail = loadBubbleImage(context, thumbnailUri);
				// If no thumbnail loads, a broken-image balloon is shown and the container's tag
				// is cleared, so a tap does nothing.
				if (thumbnail == null) {
					thumbnail = activity2.getResources().getDrawable(R.drawable.chat_balloon_break);
					container.setTag(null);
				} else {
					container.setTag(new MessageTask(this, filename));
				}
				imageView.setImageDrawable(thumbnail);
				imageView.setVisibility(View.VISIBLE);
			} else { //网络资源的显示
				// Remote picture: the preview starts hidden and empty at the balloon's minimum
				// size, and the status below decides what becomes visible.
				int msgFlag = AppSessionManager.getInstance().getFileTransferManager().getStatus(uin, filename, msgId);
				imageView.setVisibility(View.GONE);
				imageView.setMinimumWidth(balloonMinWidth);
				imageView.setMinimumHeight(balloonMinHeight);
				imageView.setImageDrawable(null);
				switch (msgFlag) { 
				// Statuses -1, 2004 and 2005 show a tap-to-load balloon, with a different drawable
				// for 2004 and 2005, and tag the container with a DownloadTask. For -1 with
				// getConnInfo returning 1, onClick runs that task immediately and clears the tag.
				// Content with more than three fields returns here, so the time label and the
				// preview's tag are not set.
				case -1: // 接收失败点击重新提示
				case 2004:
				case 2005: {
					imageView.setImageResource(msgFlag == -1 ? R.drawable.chat_balloon_click : R.drawable.chat_balloon_reclick);
					imageView.setVisibility(View.VISIBLE);
					if (contentPart.length <= 3) {
						container.setTag(new DownloadTask(this, receiveImageProsessBar, uin, filename, contentPart[1], msgId, imageView));
						//wifi下自动接收
						if (msgFlag == -1 && BaseApplication.getConnInfo() == 1) {
							onClick(container);
						}
					}
					else return;
					break;
				}
				// Only the tag's shMsgSeq changes here: 0 marks the transfer as finished, while 2
				// below marks one in progress.
				case 1003: // 接收成功
					info.shMsgSeq = 0;
					break;
				case 2001: // 发送接收请求，提示进度条
					container.setTag(null);
					imageView.setVisibility(View.GONE);
					receiveImageProsessBar.setVisibility(View.VISIBLE);
					receiveImageProsessBar.setProgress(0);
					info.shMsgSeq = 2;
					break;
				case 2002: {
					// 显示传输进度条
					container.setTag(null);
					long transferSize = AppSessionManager.getInstance().getFileTransferManager().getDownloadSize(uin, filename, msgId);
					if (transferSize != 0) {
						// Percentage of bytes received, computed in long before the int cast:
						// 3,000 of 12,000 gives 25. A total of 0 leaves the views as they were set
						// above.
						int progress = (int) (AppSessionManager.getInstance().getFileTransferManager().getDownloadedSize(
								uin, filename, msgId) * 100 / transferSize);
						imageView.setVisibility(View.GONE);
						receiveImageProsessBar.setVisibility(View.VISIBLE);
						receiveImageProsessBar.setProgress(progress);
						info.shMsgSeq = 2; //显示进程用
					}
				}
					break;
				default:
					break;
				}
			}
			if ((Boolean)this.showTimeMap.get(msgId) != null && (Boolean)this.showTimeMap.get(msgId) == true && msgtime != 0) {
				timeText.setVisibility(View.VISIBLE);
				timeText.setText(TimeFormatter.formatTimeWithSeconds(msgtime));
			} else {
				timeText.setVisibility(View.GONE);
			}
			container.setBackgroundResource(R.drawable.balloon_lpic_selector);
			imageView.setOnCreateContextMenuListener(activity2);
			imageView.setTag(info);
			imageView.setOnClickListener(imageClickListener);
		}
			break;
		// Received voice clip. A local file shows its length, a width that grows with it and an
		// unread badge when field 3 is 0; a tap runs PttStartRunnable. A remote file's display is
		// driven by its transfer status.
		case 2: {
			/* 接收到的语音，显示在左边 */
			View container = view.findViewById(R.id.llMsgText);
			final RelativeLayout receiveTxtContainer = (RelativeLayout) view.findViewById(R.id.RelativeLayoutAlignLeft);
			final TextView timeText = (TextView) view.findViewById(R.id.TextViewTimeLeft);
			/*接收的麦克风图片*/
			final ImageView pttIcon = (ImageView) view.findViewById(R.id.receiveptt);
			/*接收的语音时间*/
			final TextView pttTime = (TextView) view.findViewById(R.id.receiveptttime);
			/*语音的状态*/
			final ImageView pttStatus = (ImageView) view.findViewById(R.id.llicon);
			String uin = c.getString(c.getColumnIndex("frienduin"));
			long msgSeq = c.getLong(c.getColumnIndex("msgseq"));
			int uinType = c.getInt(c.getColumnIndex("uintype"));
			if (uinType == 2)//讨论组下
				uin = String.valueOf(msgSeq);
			/*发送失败，重发按钮*/
			final TextView pttFailedLabel = (TextView) view.findViewById(R.id.receivepttretry);
			ImageView portraitImage = (ImageView) view.findViewById(R.id.chat_iconlptt);
			//异步加载头像
			String url_double_ptt = PengyouUtils.getFriendLogoUrl(c.getString(c.getColumnIndex("frienduin")));
			if(portraitImage != null)
				portraitImage.setImageDrawable(CachedImageDrawable.createAvatarDrawable(url_double_ptt,portraitImage.getWidth() - 1 ,portraitImage.getHeight() - 1));
			portraitImage.setTag(c.getString(c.getColumnIndex("frienduin")));
			portraitImage.setOnClickListener(avatarClickListener);
			long msgId = c.getLong(0);
			int msgtime = c.getInt(c.getColumnIndex("time"));
			// Clears any blink animation left on this recycled view from an earlier binding.
			if (container.getAnimation() != null) {
				container.clearAnimation();
				container.setAnimation(null);
			}
			if (receiveTxtContainer != null) {
				receiveTxtContainer.setVisibility(View.VISIBLE);
			}
			String content = c.getString(c.getColumnIndex("msg"));
			String[] contentPart = content.split("\026")[1].split("\\|");
			String filename = contentPart[0];
			// With fewer than four fields the clip counts as read (1). Otherwise field 3 is parsed
			// as an integer.
			int ptt_isread = contentPart.length < 4?1:Integer.valueOf(contentPart[3]);//4:已读为1 未读为0
			int pttShMsgSeq = c.getInt(c.getColumnIndex("shmsgseq"));
			
			view.setTag(filename + uin + msgId);
			
			if (filename.startsWith(FilePaths.externalDir)) {//对于已经下载到本地的音频
				container.setClickable(true);
				container.clearAnimation();
				container.setAnimation(null);
				pttIcon.setVisibility(View.VISIBLE);
				Integer duration;
				// Reads the clip length from the file only the first time this path is seen.
				if (pttDurationCache.containsKey(filename)) {
					duration = (Integer) pttDurationCache.get(filename);
				} else {
					duration = AmrPlayer.getAmrDuration(filename);
					pttDurationCache.put(filename, duration);
				}
				pttTime.setText(duration.toString() + "\"");
				// The bubble width in dp grows 2 dp per second from 80: a 15-second clip gives 80
				// + 15*120/60 = 110 dp, which is then multiplied by density for pixels.
				int pttWidth = 80 + duration * 120 / 60;//当前语音屏幕的宽度计算
				container.getLayoutParams().width = (int)(pttWidth * density);
				pttFailedLabel.setVisibility(View.GONE);
				// The icon's AnimationDrawable runs only for the clip the activity is playing.
				// Otherwise it is stopped on its first frame, so a recycled view does not keep
				// animating.
				if(((ChatWindowActivity)activity2).isPlayingSamePtt(filename)){
					AnimationDrawable drawable = (AnimationDrawable)pttIcon.getDrawable();
					drawable.start();
				}else{
					AnimationDrawable drawable = (AnimationDrawable)pttIcon.getDrawable();
					drawable.selectDrawable(0);
					drawable.stop();
				}
				//判断接收到的语音是否应该显示未读标志
				if (ptt_isread == 0)//对应的0为未读，显示未读标志图标
				{
					pttStatus.setVisibility(View.VISIBLE);
					pttStatus.setImageResource(R.drawable.noread);
				}
				else 
					pttStatus.setVisibility(View.GONE);
				// Tapping hands this runnable to onClick, which runs it once and clears the tag.
				container.setTag(new PttStartRunnable(this, filename, pttIcon));
				container.setOnClickListener(this);
			} else {
				int msgFlag = AppSessionManager.getInstance().getFileTransferManager().getStatus(uin, filename, msgId);
				pttIcon.setVisibility(View.VISIBLE);
				pttTime.setText(null);//当网络资源准备异步下载时肯定不显示下载好的语音时长
				switch (msgFlag) {
				// Statuses -1, 2004 and 2005: without mounted external storage, a toast is shown
				// and binding stops. Otherwise a retry runnable is set on the tag. 2004 and 2005
				// show the lose icon and retry text. For -1, the download starts at once when
				// getConnInfo returns 1; otherwise the bubble widens to 130 dp with a
				// tap-to-receive label.
				case -1:// 接收失败
				case 2004: //网络ptt连续点击时，给以相同的提示文字
				case 2005:
					container.setClickable(true);
					container.clearAnimation();
					container.setAnimation(null);
					if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
						Toast.makeText(App.getStoredContext(), R.string.chat_check_audio, Toast.LENGTH_SHORT).show();
						return;
					}
					pttIcon.setVisibility(View.GONE);
				    String pttUid = contentPart[1];
				    Runnable runnable = new SendFailedRetryRunnable(this, pttFailedLabel, container, uin, filename, pttUid, msgId);
					if((msgFlag != -1))
					{
						pttStatus.setVisibility(View.VISIBLE);
						pttStatus.setImageResource(R.drawable.lose);
						pttFailedLabel.setText(R.string.chat_retry);
						pttFailedLabel.setVisibility(View.VISIBLE);
					}
					else
					{
						pttStatus.setVisibility(View.GONE);
						pttFailedLabel.setVisibility(View.GONE);
					}
					container.setTag(runnable);
					container.setOnClickListener(this);
					//wifi下网络语音的自动接收
					if(BaseApplication.getConnInfo() == 1 && msgFlag == -1){
						onClick(container);
					}else if(msgFlag == -1){
						container.getLayoutParams().width = (int)(130 * density);
						pttFailedLabel.setText(R.string.chat_recptt);
						pttFailedLabel.setVisibility(View.VISIBLE);
					}
					break;
				// Statuses 2000 and 2001 disable taps and start the blink, and the tag records
				// shMsgSeq 2. A later rebind with a settled status clears the animation.
				case 2000:
				case 2001: // 发送接收请求
					container.setOnClickListener(null);
					container.setClickable(false);
					pttFailedLabel.setVisibility(View.GONE);
					blinkView(container);
					pttShMsgSeq = 2;
					break;
				case 2002: // 请求接收ok，开始读传送过来的数据
					container.setOnClickListener(null);
					container.setClickable(false);
					pttFailedLabel.setVisibility(View.GONE);
					// Starts blinking only when the icon has no animation attached.
					if (pttIcon.getAnimation() == null) {
						blinkView(container);
						pttShMsgSeq = 2;
					}
					break;
				case 2003: // 下载ok
					pttShMsgSeq = 0;
					break;
				default:
					break;
				}
			}
			if (msgtime != 0) {
				if ((Boolean)showTimeMap.get(msgId) != null && (Boolean)showTimeMap.get(msgId) == true) {
					timeText.setVisibility(View.VISIBLE);
					timeText.setText(TimeFormatter.formatTimeWithSeconds(msgtime));
				} else {
					timeText.setVisibility(View.GONE);
				}
			} else {
				timeText.setVisibility(View.GONE);
			}
			// Built after the status switch, so the tag's shMsgSeq is the adjusted value: 2 during
			// a transfer and 0 once it is done.
			MessageRecordInfo info = new MessageRecordInfo();
			info.uinType = uinType;
			info.id = msgId;
			info.friendUin = c.getString(c.getColumnIndex("frienduin"));
			info.shMsgSeq = pttShMsgSeq;
			info.msgType = c.getInt(c.getColumnIndex("msgtype"));
			RelativeLayout ll_container3 = (RelativeLayout)view.findViewById(R.id.lptt_layout);
			ll_container3.setOnCreateContextMenuListener(activity2);
			ll_container3.setTag(info);
			ll_container3.setOnClickListener(imageClickListener);
		}
			break;
		// Sent text. When shMsgSeq is 1, the bubble offers a resend: unless pttStatus already
		// marks one under way, the entry is set to 0 and both the retry icon and the click
		// listener are enabled.
		case 3: {
			/* 发送后的消息文本，显示在右边 */
			CharSequence text = buildMessageText(c);
			View receiveTxtContainer = view.findViewById(R.id.TextViewMsgAlignRight);
            RelativeLayout relativeLayoutReceiveTxtContainer = (RelativeLayout) view.findViewById(R.id.RelativeLayoutAlignRight);
            relativeLayoutReceiveTxtContainer.setVisibility(View.VISIBLE);
            TextView receiveTxtText = (TextView) view.findViewById(R.id.TextViewMsgAlignRight);
            receiveTxtText.setText(text);
			/*显示发送得时间*/
			final TextView timeText = (TextView) view.findViewById(R.id.TextViewTimeRight);
			ImageView portraitImage = (ImageView) view.findViewById(R.id.chat_iconr);
			portraitImage.setOnClickListener(avatarClickListener);//登陆用户头像的事件绑定
			/*let's给登录用户添加头像*/
			String myUtil = ProfileCache.getInstance().getHash();
			//异步加载头像
			String url = PengyouUtils.getFriendLogoUrl(myUtil);
			if(portraitImage != null)
				portraitImage.setImageDrawable(CachedImageDrawable.createAvatarDrawable(url,portraitImage.getWidth() -1 ,portraitImage.getHeight() -1));
			ImageView sendTxtButton = (ImageView) view.findViewById(R.id.rricon);
			sendTxtButton.setVisibility(View.GONE);	
			int sendTextId = (int)(c.getLong(0));
			int shMsgSeq = c.getInt(c.getColumnIndex("shmsgseq"));
			MessageRecordInfo info = new MessageRecordInfo();
			info.uinType = c.getInt(c.getColumnIndex("uintype"));
			info.id = sendTextId;
			info.friendUin = c.getString(c.getColumnIndex("frienduin"));
			info.shMsgSeq = shMsgSeq;
			info.msg = text.toString();
			info.msgType = c.getInt(c.getColumnIndex("msgtype"));
			if(shMsgSeq == 1){
				// An entry of 1 means onClick has already started a resend, so the button stays
				// hidden and taps are ignored.
				if(this.pttStatus.containsKey(sendTextId) && ( (Integer)this.pttStatus.get(sendTextId)) == 1){
					sendTxtButton.setVisibility(View.GONE);//禁止点击发送
					receiveTxtText.setOnClickListener(null);
				}else{
					this.pttStatus.put(sendTextId, 0);
					sendTxtButton.setVisibility(View.VISIBLE);
					receiveTxtText.setOnClickListener(this);
				}
			}
			//绑定文字信息
			receiveTxtText.setOnCreateContextMenuListener(activity2);
			receiveTxtText.setTag(info);
			receiveTxtText.setBackgroundResource(R.drawable.balloon_r_selector);
			int sendTextTime = c.getInt(c.getColumnIndex("time"));
			Long rowid = c.getLong(0);
			if ((Boolean)this.showTimeMap.get(rowid) != null && (Boolean)this.showTimeMap.get(rowid) == true && sendTextTime != 0) {
				timeText.setVisibility(View.VISIBLE);
				timeText.setText(TimeFormatter.formatTimeWithSeconds(sendTextTime));
			} else {
				timeText.setVisibility(View.GONE);
			}
			break;
		}
		// Sent picture. A local file shows a thumbnail. When field 1 parses to 0 or less and a
		// transfer task exists, upload progress comes from the status. A remote file follows the
		// same status handling as a received picture, with ProgressSendRunnable in place of
		// DownloadTask.
		case 4: {
			/* 发送后的图片，显示在右边 */
			final View container = view.findViewById(R.id.rrMsgText);
			container.setOnClickListener(this);
			/*外部RelativeLayoutId*/
            RelativeLayout relativeLayoutReceiveTxtContainer = (RelativeLayout) view.findViewById(R.id.RelativeLayoutAlignRight);
            relativeLayoutReceiveTxtContainer.setVisibility(View.VISIBLE);
			/*显示发送得时间*/
			final TextView timeText = (TextView) view.findViewById(R.id.TextViewTimeRight);
			ImageView portraitImage = (ImageView) view.findViewById(R.id.chat_iconrpic);
			portraitImage.setOnClickListener(avatarClickListener);//登陆用户头像的事件绑定;
			/*let's给登录用户添加头像*/
			String myUtil = ProfileCache.getInstance().getHash();
			String url = PengyouUtils.getFriendLogoUrl(myUtil);
			if(portraitImage != null)
				portraitImage.setImageDrawable(CachedImageDrawable.createAvatarDrawable(url,portraitImage.getWidth() -1 ,portraitImage.getHeight() -1));
			final ImageView imageView = (ImageView) view.findViewById(R.id.sendImagePreview);
			final ProgressBar sendImageProsessBar = (ProgressBar) view.findViewById(R.id.progressBar);
			sendImageProsessBar.setVisibility(View.GONE);
			sendImageProsessBar.setProgress(0);
			ImageView sendTxtButton = (ImageView) view.findViewById(R.id.rricon);
			sendTxtButton.setVisibility(View.GONE);	
			final long msgId = c.getLong(0);
			int shMsgSeq = c.getInt(c.getColumnIndex("shmsgseq"));
			int uiType = c.getInt(c.getColumnIndex("uintype"));
			String uin = c.getString(c.getColumnIndex("frienduin"));
			int msgtime = c.getInt(c.getColumnIndex("time"));
			long msgseq = c.getLong(c.getColumnIndex("msgseq"));
			if (uiType == 2)//讨论组下
				uin = String.valueOf(msgseq);
			MessageRecordInfo info = new MessageRecordInfo();
			info.uinType = uiType;
			info.id = msgId;
			info.friendUin = c.getString(c.getColumnIndex("frienduin"));
			info.shMsgSeq = shMsgSeq;
			info.msgType = c.getInt(c.getColumnIndex("msgtype"));
			String content=c.getString(c.getColumnIndex("msg"));
			String strLog = "str: " + content;
			String[] contentPart = content.split("\026")[1].split("\\|");
			String filename = contentPart[0];
			view.setTag(filename + uin + msgId);
			
			if (filename.startsWith(FilePaths.externalDir)) {
				// 本地文件, external storage
				long len = 0;
				// Field 1 is parsed as a length. A positive value skips the transfer lookup below,
				// leaving only the thumbnail and CallbackRunnable.
				if (contentPart != null) {
					if (contentPart.length > 1)
						len = Long.parseLong(contentPart[1] == null ? "0" : contentPart[1]);
				}
				Uri uri = Uri.parse(filename);
				imageView.setVisibility(View.VISIBLE);
				String thumbnailUrl = ImageUtil.getThumbPath(context, uri);
				Uri thumbnailUri = Uri.parse(thumbnailUrl);
				Drawable thumbnail = loadBubbleImage(context, thumbnailUri);
				if (thumbnail == null)
					thumbnail = activity2.getResources().getDrawable(R.drawable.chat_balloon_break);
				//显示本地文件
				imageView.setImageDrawable(thumbnail);
				// Default tap action for a local file. Statuses 1004, 1005 and 3000 replace it
				// with SendRunnable.
				container.setTag(new CallbackRunnable(this, filename));
				if(len <= 0 && AppSessionManager.getInstance().getFileTransferManager().getTask(uin, filename, msgId) != null){
					int msgFlag2 = AppSessionManager.getInstance().getFileTransferManager().getStatus(uin, filename, msgId);
					sendImageProsessBar.setVisibility(View.VISIBLE);
					String statusLog = "status: " + msgFlag2;
				
					switch(msgFlag2){
					case 1001:// request upload
						sendImageProsessBar.setVisibility(View.VISIBLE);
						sendImageProsessBar.setProgress(0);
						info.shMsgSeq = 2;
						break;
					case 1002:
						long transferSize2 = AppSessionManager.getInstance().getFileTransferManager().getUploadSize(uin, filename, msgId);
						if (transferSize2 != 0) {
							// Upload percentage: 600 of 800 bytes shows 75. At 100 the bar is
							// hidden and the state reset to 0 without waiting for status 1003.
							int progress = (int) (AppSessionManager.getInstance().getFileTransferManager().getUploadedSize(uin, filename, msgId) * 100 / transferSize2);
							if(progress == 100){
								sendImageProsessBar.setVisibility(View.GONE);
								info.shMsgSeq = 0;
								break;
							}
							sendImageProsessBar.setProgress(progress);
							sendImageProsessBar.setVisibility(View.VISIBLE);
							info.shMsgSeq = 2;
						}
						break;
					case 1003: // 发送成功
						sendImageProsessBar.setVisibility(View.GONE);
						sendTxtButton.setVisibility(View.GONE);
						info.shMsgSeq = 0;
						break;
					// Hides the bar and arms SendRunnable for the next tap.
					case 1004:// expired
					case 1005:
					case 3000:
					    sendImageProsessBar.setVisibility(View.GONE);
						container.setTag(new SendRunnable(this, uin, filename, msgId));
						break;
					default:
						break;
					}
				}
			} else {
				int msgFlag = AppSessionManager.getInstance().getFileTransferManager().getStatus(uin, filename, msgId);
				imageView.setVisibility(View.GONE);
				imageView.setMinimumWidth(balloonMinWidth);
				imageView.setMinimumHeight(balloonMinHeight);
				imageView.setImageDrawable(null);
				switch (msgFlag) {
				case -1:// 发送失败，进入点击重发状态
				case 2004: //网络图片连续点击时，给以相同的提示文字
				case 2005:
					imageView.setImageResource(msgFlag == -1 ? R.drawable.chat_balloon_click : R.drawable.chat_balloon_reclick);
					imageView.setVisibility(View.VISIBLE);
					if (contentPart.length <= 3) {
						container.setTag(new ProgressSendRunnable(this, sendImageProsessBar, uin, filename, contentPart[1], msgId, imageView));
						if(msgFlag == -1 && BaseApplication.getConnInfo() == 1){
							//自动发送
							onClick(container);
						}
					}
					else return;
					break;
				case 2001: // 发送请求，显示进度条0%
					container.setTag(null);
					imageView.setVisibility(View.GONE);
					sendImageProsessBar.setVisibility(View.VISIBLE);
					sendImageProsessBar.setProgress(0);
					info.shMsgSeq = 2;
					break;
				case 2002: {
					//显示传输进度条
					container.setTag(null);
					// This branch reads the download sizes, the same calls as the received-picture
					// case.
					long transferSize = AppSessionManager.getInstance().getFileTransferManager().getDownloadSize(uin, filename, msgId);
					if (transferSize != 0) {
						int progress = (int) (AppSessionManager.getInstance().getFileTransferManager().getDownloadedSize(uin, filename, msgId) * 100 / transferSize);
						imageView.setVisibility(View.GONE);
						sendImageProsessBar.setVisibility(View.VISIBLE);
						sendImageProsessBar.setProgress(progress);
						info.shMsgSeq = 2;
					}
					break;
				}
				case 2003:
					info.shMsgSeq = 0;
					break;
				default:
					break;
				}
			}
			if((Boolean)this.showTimeMap.get(msgId) != null && (Boolean)this.showTimeMap.get(msgId) == true && msgtime != 0){
				timeText.setVisibility(View.VISIBLE);
				timeText.setText(TimeFormatter.formatTimeWithSeconds(msgtime));
			}else{
				timeText.setVisibility(View.GONE);
			}
			container.setBackgroundResource(R.drawable.balloon_rpic_selector);
			imageView.setOnCreateContextMenuListener(activity2);
			imageView.setTag(info);
			imageView.setOnClickListener(imageClickListener);
			break;
		}
		// Sent voice clip. A local file shows its length and width as received voice does. When
		// field 1 parses to 0 or less and a task exists, the status either makes the bubble blink
		// or arms ResendRunnable. Otherwise the icon animation follows playback and the tag is a
		// PttStopRunnable. A remote file follows the received-voice status handling, using
		// SendFailedRunnable and the rricon view.
		case 5: {
			/* 发送的语音，显示在右方 */
			/*全局容器*/
			final View container = view.findViewById(R.id.rrMsgText);
			container.setOnClickListener(this);
			final RelativeLayout sendTxtContainer = (RelativeLayout) view.findViewById(R.id.RelativeLayoutAlignRight);
			/*发送时间*/
			final TextView timeText = (TextView) view.findViewById(R.id.TextViewTimeRight);
			/*发送语音icon*/
			final ImageView pttIcon = (ImageView) view.findViewById(R.id.sendptt);
			/*语音时长*/
			final TextView pttTime = (TextView) view.findViewById(R.id.sendptttime);
			/*发送失败提示错误标签*/
			TextView pttFailedLabel = (TextView) view.findViewById(R.id.sendpttretry);
			String uin0 = c.getString(c.getColumnIndex("frienduin"));
			long msgSeq = c.getLong(c.getColumnIndex("msgseq"));
			int uinType = c.getInt(c.getColumnIndex("uintype"));
			if (uinType == 2)//讨论组下
				uin0 = String.valueOf(msgSeq);
			/*let's给登录用户添加头像*/
			ImageView portraitImage = (ImageView) view.findViewById(R.id.chat_iconrptt);
			portraitImage.setOnClickListener(avatarClickListener);
			String myUtil = ProfileCache.getInstance().getHash();
			String url = PengyouUtils.getFriendLogoUrl(myUtil);
			if(portraitImage != null)
				portraitImage.setImageDrawable(CachedImageDrawable.createAvatarDrawable(url,portraitImage.getWidth() -1 ,portraitImage.getHeight() -1));
			//发送的语音是否听过icon
			ImageView pttReadableIcon = (ImageView) view.findViewById(R.id.rricon);
			pttReadableIcon.setVisibility(View.GONE);
			
			final long msgId = c.getLong(0);
			
			int msgtime = c.getInt(c.getColumnIndex("time"));
			sendTxtContainer.setVisibility(View.VISIBLE);
			String content = c.getString(c.getColumnIndex("msg"));
			MessageRecordInfo info = new MessageRecordInfo();
			info.uinType = uinType;
			info.id = msgId;
			info.friendUin = c.getString(c.getColumnIndex("frienduin"));
			info.shMsgSeq = c.getInt(c.getColumnIndex("shmsgseq"));
			info.msgType = c.getInt(c.getColumnIndex("msgtype"));
			String[] contentPart = content.split("\026")[1].split("\\|");
			String filename = contentPart[0];
			
			view.setTag(filename + uin0 + msgId);
			
			if (filename.startsWith(FilePaths.externalDir)) {//对于本地文件
				long len = 0;
				if (contentPart != null) {
					if (contentPart.length > 1)
						len = Long.parseLong(contentPart[1] == null ? "0" : contentPart[1]);
				}
				Integer duration;
				if (pttDurationCache.containsKey(filename)) {
					duration = (Integer) pttDurationCache.get(filename);
				} else {
					duration = AmrPlayer.getAmrDuration(filename);//get音频转换成amr的时长
					pttDurationCache.put(filename, duration);
				}
				pttTime.setText(duration.toString() + "\"");
				pttIcon.setVisibility(View.VISIBLE);
				// Same width rule as received voice: 80 dp plus 2 dp per second, multiplied by
				// density.
				int pttWidth = 80 + duration * 120 / 60;//当前语音屏幕的宽度计算
				container.getLayoutParams().width = (int)(pttWidth * density);
				pttIcon.setVisibility(View.VISIBLE);
				
				// The transfer status is consulted only while the length field is 0 or less and
				// the manager still has a task for this key.
				if (len <= 0 && AppSessionManager.getInstance().getFileTransferManager().getTask(uin0, filename, msgId) != null) {
					switch (AppSessionManager.getInstance().getFileTransferManager().getStatus(uin0, filename, msgId)) {
					case -1:
						blinkView(container);
						break;
					case 1000:
					case 1001:// request upload
						blinkView(container);
						info.shMsgSeq = 2;
						break;
					case 1002:
						if (pttIcon.getAnimation() == null) {
							blinkView(container);
							info.shMsgSeq = 2;
						}
						break;
					case 1003:
						container.clearAnimation();
						container.setAnimation(null);
						info.shMsgSeq = 0;
						break;
					case 1004:// expired
					case 1005:
						container.clearAnimation();
						container.setAnimation(null);
						pttIcon.setVisibility(View.GONE);
						pttFailedLabel.setVisibility(View.VISIBLE);
						// Shows the failed label in place of the icon and arms ResendRunnable for
						// the next tap.
						container.setTag(new ResendRunnable(this, uin0, filename, msgId));
						break;
					default:
						break;
					}
				} else {
					pttFailedLabel.setVisibility(View.GONE);
					container.clearAnimation();
					container.setAnimation(null);
					if(((ChatWindowActivity)activity2).isPlayingSamePtt(filename)){
						AnimationDrawable drawable = (AnimationDrawable)pttIcon.getDrawable();
						drawable.start();
					}else{
						AnimationDrawable drawable = (AnimationDrawable)pttIcon.getDrawable();
						drawable.selectDrawable(0);
						drawable.stop();
					}
					container.setTag(new PttStopRunnable(this, filename, pttIcon));
				}
			} else {//对于准备展现从网络接收过来的语音
				// Remote sent voice uses the same status flow as received voice, with the lose
				// icon shown on rricon.
				int msgFlag = AppSessionManager.getInstance().getFileTransferManager().getStatus(uin0, filename, msgId);
				pttIcon.setVisibility(View.VISIBLE);
				pttTime.setText(null);
				switch (msgFlag) {
				case -1:
				case 2004:
				case 2005:
					container.setClickable(true);
					container.clearAnimation();
					container.setAnimation(null);
					if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
						Toast.makeText(App.getStoredContext(), R.string.chat_check_audio, Toast.LENGTH_SHORT).show();
						return;
					}
					pttIcon.setVisibility(View.GONE);
					String pttUid = contentPart[1];
					Runnable runnable = new SendFailedRunnable(this, pttFailedLabel, container, uin0, filename, pttUid, msgId);
					if (msgFlag != -1) {
						pttReadableIcon.setVisibility(View.VISIBLE);
						pttReadableIcon.setImageResource(R.drawable.lose);
						pttFailedLabel.setText(R.string.chat_retry);
						pttFailedLabel.setVisibility(View.VISIBLE);
					} else {
						pttReadableIcon.setVisibility(View.GONE);
						pttFailedLabel.setVisibility(View.GONE);
					}
					container.setTag(runnable);
					container.setOnClickListener(this);
					if(BaseApplication.getConnInfo() == 1 && msgFlag == -1){
						onClick(container);
					}else if(msgFlag == -1){
						container.getLayoutParams().width = (int)(130 * density);
						pttFailedLabel.setText(R.string.chat_recptt);
						pttFailedLabel.setVisibility(View.VISIBLE);
					}
					break;
				case 1003:
					info.shMsgSeq = 0;
					break;
				case 2000:
				case 2001:
					container.setOnClickListener(null);
					container.setClickable(false);
					pttFailedLabel.setVisibility(View.GONE);
					blinkView(container);
					info.shMsgSeq = 2;
					break;
				case 2002:
					container.setOnClickListener(null);
					container.setClickable(false);
					pttFailedLabel.setVisibility(View.GONE);
					if (pttIcon.getAnimation() == null) {
						blinkView(container);
						info.shMsgSeq = 2;
					}
					break;
				default:
					break;
				}
			}
			if ((Boolean)this.showTimeMap.get(msgId) != null && (Boolean)this.showTimeMap.get(msgId) == true && msgtime != 0) {
				timeText.setVisibility(View.VISIBLE);
				timeText.setText(TimeFormatter.formatTimeWithSeconds(msgtime));
			} else {
				timeText.setVisibility(View.GONE);
			}
			
			RelativeLayout ll_container3 = (RelativeLayout)view.findViewById(R.id.rptt_layout);
			ll_container3.setOnCreateContextMenuListener(activity2);
			ll_container3.setTag(info);
			ll_container3.setOnClickListener(imageClickListener);
			break;
		}
		// System notice. The whole layout is hidden while buildSystemText returns null or empty,
		// so an unresolved name shows nothing rather than a raw %s.
		case 6: {
			String text = buildSystemText(c);
			if (text == null || text.equals("")) {
				((RelativeLayout) view.findViewById(R.id.chat_TextSysLayout)).setVisibility(View.GONE);
			} else {
				((RelativeLayout) view.findViewById(R.id.chat_TextSysLayout)).setVisibility(View.VISIBLE);
				TextView systemTxt = (TextView) view.findViewById(R.id.chat_TextSys);
				systemTxt.setText(text);
			}
			break;
		}
		default:
			break;
		}
	}
	
	/**
	 * Swaps the cursor, recomputes which rows show their time, then posts ScrollToBottomTask so it
	 * runs after this call returns.
	 */
	@Override
	public final void changeCursor(Cursor cursor) {
		super.changeCursor(cursor);
		this.loadTimeInfos(cursor);
		this.handler2.post(new ScrollToBottomTask(this));
	}

	/**
	 * Recomputes timestamps for the requeried data and posts ConditionalScrollTask. When the
	 * activity's getCursorNum equals this adapter's row count, the list header is shown.
	 */
	@Override
	protected final void onContentChanged() {
		super.onContentChanged();
		//加载数据和滚动到底部
		this.loadTimeInfos(this.getCursor());
		this.handler2.post(new ConditionalScrollTask(this));
		if(((ChatWindowActivity)activity2).getCursorNum() == this.getCount())
		{
			((ChatWindowActivity)this.activity2).showListHeader(true);
		}
	}

	@Override
	public final int getViewTypeCount() {
		// Must equal the length of itemLayoutIds and cover every type getItemViewType can return
		// (0-6).
		return 7;
	}
	
	public final void setAutoScroll(boolean autoScroll) {
		this.autoScroll = autoScroll;
	}
	
	/**
	 *气泡上面的图片view加载图片
	 */
	private Drawable loadBubbleImage(Context context, Uri uri) {
		// Thumbnails are cached as soft references keyed by the URL string, so memory pressure may
		// clear them, after which they are reloaded. Returns null when the bitmap cannot be loaded
		// or an exception is thrown, and caches nothing in that case.
		String url = uri.toString();
		SoftReference imageReference = (SoftReference) imageCache.get(url);
		Drawable image = null;
		if (imageReference != null) {
			image = (Drawable) imageReference.get();
		}
		
		if (image == null) {	
			try {
				Bitmap img = CachedImageDrawable.loadBitmap(url);
				if (img == null) {
					return image;
				}
				Context appcontext = context;
				BitmapDrawable drawable = new BitmapDrawable(appcontext.getResources(),img);
				image = drawable;
					
				imageReference = new SoftReference(drawable);
				imageCache.put(url, imageReference);
			} catch (Exception e) {
			} 
		}
		
		return image;
	}
	
	/**
	 * Shared by every avatar view. Received rows tag the avatar with the friend uin, while sent
	 * rows set no tag.
	 */
	private View.OnClickListener avatarClickListener=new ClickHandler(this);
	// 淡入淡出循环的闪烁动画
	final void blinkView(View view) {
		// Each animation's listener receives the view and the opposite animation. bindView stops
		// the blink with clearAnimation when it rebinds the view with a settled status.
		Animation animIn = AnimationUtils.loadAnimation(this.activity2, R.anim.alpha_fade_in);
		Animation animOut = AnimationUtils.loadAnimation(this.activity2, R.anim.alpha_fade_out);
		animIn.setAnimationListener(new FadeInEndListener(this, view, animOut));
		animOut.setAnimationListener(new FadeOutEndListener(this, view, animIn));
		view.startAnimation(animIn);
	}
}
