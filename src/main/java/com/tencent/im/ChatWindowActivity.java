/*
 * Runs one chat screen, either with a single peer (chatType 0 or 1, keyed by friendHash) or with a
 * group (chatType 2, keyed by grpId). doCreate first reads these values from the launching Intent,
 * then builds the top bar, input bar, toolbar and message list. Finally it either asks the IM
 * manager to prefetch messages or pages in history through loadmore. The MediaRef returned by
 * getSession is shared state: its hidden and enabled flags choose between reading the local
 * database and requesting roamed messages, and its presence in the IM manager's session list
 * decides which path the first load takes. Text, pictures and voice clips all leave through
 * AppSessionManager.sendChatMsg with content type 0, 1 or 2. A voice clip is recorded between
 * onStartAudioRecord and onStopAudioRecord, and several Handler subclasses carry background
 * results back to this screen until doDestroy clears them.
 */
package com.tencent.im;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.os.StatFs;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.im.audio.AmrRecorder;
import com.tencent.im.audio.PlayListener;
import com.tencent.im.audio.RecordCallback;
import com.tencent.im.base.IMBaseActivity;
import com.tencent.im.chat.ChatMessageAdapter;
import com.tencent.im.transfile.FileTransferTask;
import com.tencent.im.transfile.PttFileUtil;
import com.tencent.im.transfile.TransferKeyFormatter;
import com.tencent.pengyou.R;
import com.tencent.pengyou.activity.PYLogActivity;
import com.tencent.pengyou.base.AppConfig;
import com.tencent.pengyou.base.FilePaths;
import com.tencent.pengyou.base.ProfileCache;
import com.tencent.pengyou.logic.FriendRelationManager;
import com.tencent.pengyou.logic.IntentHelper;
import com.tencent.pengyou.logic.ProfileUpdateListener;
import com.tencent.pengyou.logic.RecentEntry;
import com.tencent.pengyou.logic.ServerConfigManager;
import com.tencent.pengyou.manager.AppSessionManager;
import com.tencent.pengyou.manager.IMManager;
import com.tencent.pengyou.manager.MediaRef;
import com.tencent.pengyou.model.GroupMemberInfo;
import com.tencent.pengyou.model.MessageRecordInfo;
import com.tencent.pengyou.model.MoodEditControl;
import com.tencent.pengyou.provider.ChatHistoryContract;
import com.tencent.pengyou.provider.DiscussHistoryContract;
import com.tencent.pengyou.provider.GroupDataHelper;
import com.tencent.pengyou.provider.MessageDbHelper;
import com.tencent.pengyou.view.ChatEditText;
import com.tencent.qqservice.sub.im.IMCommand;
import com.tencent.util.CommonUtils;
import com.tencent.util.FileLog;
import com.tencent.util.ImageUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Implements ProfileUpdateListener so that FriendRelationManager can push name updates to
 * onUpdateProfile; doCreate adds the listener and doDestroy removes it.
 */
public class ChatWindowActivity extends IMBaseActivity implements
		ProfileUpdateListener, IMCommand {

	/**
	 * Request code for the member list screen; onActivityResult reads that screen's "operation"
	 * extra and either finishes this screen or refreshes the member count.
	 */
	public static final int CHATMEMBER_REQUESTCODE = 0;

	private static final int PTT_SHOWWINDOW = 1;

	/**
	 * What-code 0 is used on two handlers: ppthandler receives it 60000 ms after recording starts,
	 * and imageAniHandler receives it 500 ms after the level window appears. onStopAudioRecord and
	 * dismissPPTWindow remove the pending ones.
	 */
	private static final int PTT_TIMEOUT = 0;
	/**
	 * Context menu id for deleting a message; onMenuItemSelected handles it by marking the row
	 * isread 2 instead of removing it.
	 */
	private static final int CONTEXT_MENU_DELETE = 1025;

	private final int GETQUREY = 8;
	private final int BOTTOM_PANNEL_OPEN = 16;
	private final int BOTTOM_PANNEL_CLOSE = 32;

	public final static int DLG_CHOOSE_PHOTO = 1;

	public final static int UPLOAD_LOCALPHOTO_REQUEST = 2; // 发送图片
	static final int MaxAmplitude = 1200;
	static final int MidAmplitude = 500;
	static final int MinAmplitude = 4;

	RecordCallback mRecordProcessListener;

	/**
	 * TEXT_MODE or AUDIO_MODE; initSkin uses this value to swap the edit box and send button for
	 * the press-to-talk label.
	 */
	int inputtype = TEXT_MODE;

	int cursorNum = 0;

	/**
	 * Number of rows the list should cover; each readFromDB(true) raises it by 20, and getMoreNum
	 * reports the size of the last step.
	 */
	int nowNum = 0;

	/**
	 * Tag of the row that opened the context menu, kept until onMenuItemSelected acts on it.
	 */
	private Object selectContextMenuItem;

	/**
	 * Hash of the signed-in user, read once in doCreate; group sends pass it where one-to-one
	 * sends pass friendHash.
	 */
	String selHash;

	ChatEditText mMsgEditText;

	private ImageView pttButton;

	/**
	 * Peer hash for chatType 0 and 1; it stays empty in group chats, and the prefetch and roam
	 * requests check for that before sending.
	 */
	String friendHash = "";

	private RecentEntry miniProfile;

	/**
	 * Group id for chatType 2; prefetch and roam requests for a group are sent only when it is
	 * above 0.
	 */
	public long grpId = 0l;

	Button mBtnSend;

	float mDensity;

	private LinearLayout mMsgBottomTab;

	ChatMessageAdapter mMsgListAdapter;

	/**
	 * GroupMemberInfo list of the group, loaded in parseIntent; its size is shown next to the
	 * group name.
	 */
	ArrayList friendsList = new ArrayList();

	/**
	 * Maps a member hash to its display name; parseIntent fills it and onUpdateProfile keeps it
	 * current in group chats.
	 */
	private HashMap friendnameList = new HashMap();

	String friendsName;

	private View mMsgListHeader;

	private ProgressBar prBar;

	private TextView btnLoadMore;

	private LinearLayout loadMore;

	private final int TYPE_TOPLEVEL_WIN_NORMAL = 1;
	private final int TYPE_TOPLEVEL_WIN_MODAL = 2;

	/**
	 * Controller that holds the player/recorder and the wake lock used by recording and playback.
	 */
	PttController ptt;

	private ImageView subView;
	private WindowManager wm;
	TextView topBar;
	TextView topNum;

	public String troopName;
	/**
	 * Side of the square recording level image in pixels; getLayout resets it from the screen
	 * density.
	 */
	int imageW = 150;
	int imageH = 150;

	/**
	 * Row count before the last page step; getMoreNum returns nowNum minus this value.
	 */
	private int lastNum;
	protected int totalNum = 0;

	protected Cursor cursor;

	protected MoodEditControl editTextControl;

	ImageView imageAni;
	private static final int AUDIO_MODE = 1;

	private static final int TEXT_MODE = 0;

	int AniEndY = 150;
	MessageListView mMsgListView;

	/**
	 * parseIntent and onUpdateProfile can move a one-to-one chat between 0 and 1 according to the
	 * profile's isTop flag.
	 */
	public int chatType; // 0 好友消息聊天， 1 临时聊天， 2 群聊天
	/**
	 * Maps the first element of each text send result to the second element; only
	 * createTextMessageToshow fills it.
	 */
	public HashMap sendstatHashMap;

	private long[] sendResult;

	/**
	 * Session cache built lazily by getSession; read it through getSession, except in loadmore,
	 * which passes the field directly after getSession has already set it.
	 */
	private MediaRef mSession;
	private Handler ppthandler;
	public boolean isStartAudioRecord;
	/**
	 * Path of the clip now playing; a length of 0 means nothing is playing, and stopPlayPTT and
	 * playPTT test it that way.
	 */
	String curPttPath = "";
	/**
	 * Row ImageView whose AnimationDrawable shows the playing state; it is cleared together with
	 * curPttPath.
	 */
	View mpptView = null;
	int ptttype = -1;
	int paddingH;
	public PlayListener onUpdataPlayPttStateListener = null;

	private ImageView mChatMember = null;
	private TextView strangerNotify;
	private ImageView mChatBack = null;
	private FriendRelationManager mProfileCache = FriendRelationManager
			.getInstance();
	private BroadcastReceiver updateGrpNameReceiver;
	/**
	 * Makes checkMsgNoTime start its loader thread at most once for each activity instance.
	 */
	private boolean checkMsgNoTimeFromDB = false;
	/**
	 * Receives roam and prefetch results; sendFailMsg posts -100 to it when a request could not be
	 * issued.
	 */
	private Handler handlerRoamMsg = new RoamMsgHandler(this);
	Handler handlerShield = new ShieldHandler(this);
	private Handler handlerLiftShield = new LiftShieldHandler(this);
	public Handler msghandler = new ChatMessageHandler(this);
	/**
	 * Main-thread handler used by setReaded; clearing it before each post keeps at most one
	 * mark-as-read task pending.
	 */
	private Handler setReadedHandler = new Handler();
	int pttDialogH;
	int pttDialogW;
	int paddingW;

	// 编辑文字框常量
	private final int MaxNum = 140;
	boolean isChange = false;
	String pttPath = "";
	/**
	 * True while mReceiver is registered for screen-off broadcasts; it prevents registering twice
	 * and unregistering when not registered.
	 */
	private boolean receiverRegistered = false;
	Handler imageAniHandler = new PowerLevelHandler(this);
	private HashMap mGrpNameMap;

	/**
	 * Scroll tasks are posted here after the bottom bar changes visibility, so they run after the
	 * current event has finished.
	 */
	Handler selectLastHandler = new Handler();
	private Handler transferHandler = new FileTransferHandler(this);

	/**
	 * Creates the handlers, receivers and callbacks that need this instance before any view
	 * exists; the screen-off receiver is only registered while a recording runs.
	 */
	public ChatWindowActivity() {

		sendstatHashMap = new HashMap();
		mReceiver = new ScreenOffReceiver(this);

		ppthandler = new PttHandler(this);

		updateGrpNameReceiver = new GroupNameReceiver(this);
		mRecordProcessListener = new ChatCallback(this);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// When the base class sets isInterrupt, all of this screen's work is skipped.
		if (this.isInterrupt) {
			return;
		}
		mMsgListAdapter.notifyDataSetChanged();

		AppSessionManager.getInstance();
		// Points FileTransferTask at this screen's transfer handler, so transfer progress reaches
		// this screen while it is in front.
		FileTransferTask.setHandler(transferHandler);

	}

	@Override
	protected void onPause() {
		super.onPause();
		if (this.isInterrupt) {
			return;
		}
		// On leaving, marks messages read and ends any recording, which sends it if it is long
		// enough. It also stops playback and clears the session's hidden flag, so the next
		// loadmore skips the local-only path.
		setReaded();

		onStopAudioRecord();
		stopPlayPTT();

		this.getSession().setHidden(false);

	}

	@Override
	public void doDestroy() {
		// With isInterrupt set, only the base cleanup runs. Otherwise this method drops the
		// profile listener, stops playback and clears pending messages on the handlers so that
		// none run against a finished screen. It then closes the cursor and unregisters the group
		// name receiver that doCreate registered.
		if (this.isInterrupt) {
			super.doDestroy();
			return;
		}
		mProfileCache.removeListener(this);
		stopPlayPTT();

		imageAniHandler.removeCallbacksAndMessages(null);
		msghandler.removeCallbacksAndMessages(null);
		transferHandler.removeCallbacksAndMessages(null);
		imageAniHandler.removeCallbacksAndMessages(null);
		ppthandler.removeCallbacksAndMessages(null);
		handlerRoamMsg.removeCallbacksAndMessages(null);

		if (cursor != null) {
			cursor.close();
		}
		mMsgListAdapter.refresh();

		unregisterReceiver(updateGrpNameReceiver);

		super.doDestroy();
	}

	@Override
	public void doCreate(Bundle savedInstanceState) {

		// The order matters here. parseIntent must come before the init methods, because
		// initChatTopTab and initChatMsgList read the chatType, friendsName and troopName it sets.
		// initChatBottom must also come before initChatBottomTab, whose initSkin uses
		// mMsgEditText, mBtnSend and tvAudioPress.
		setContentView(R.layout.chatwindow);

		editTextControl = new MoodEditControl(this);
		ptt = new PttController(this, this);
		// Applies the saved playback mode to the controller before anything plays: endPttOnSpeaker
		// when isPlayPttMode is true, stopPtt otherwise.
		if (AppConfig.getInstance().isPlayPttMode()) {
			ptt.endPttOnSpeaker();
		} else {
			ptt.stopPtt();
		}
		mDensity = this.getResources().getDisplayMetrics().density;
		selHash = ProfileCache.getInstance().getHash();
		Intent it = this.getIntent();
		parseIntent(it);

		mProfileCache.addListener(this);

		initChatTopTab();
		initChatBottom();
		initChatBottomTab();
		initChatMsgList();
		this.setOnUpdataPlayPttStateListener(new PttCallback(this));

		registerReceiver(updateGrpNameReceiver, new IntentFilter(
				"pengyou.intent.im.update.grpname"));
		mIsFront = true;
		// A peer on ServerConfigManager's shield list gets a reminder toast when the chat opens.
		if (ServerConfigManager.getInstance().containsId(friendHash)) {
			toast(R.string.shield_cue);
		}
		// If the session is not yet in the IM manager's list, this chat has not been loaded
		// before, so it prefetches messages newer than the newest stored one. Otherwise it pages
		// history through loadmore.
		if (!isReadTimestamp()) {
			this.requestPrefetchMsg();
		} else {
			this.loadmore();
		}

		checkMsgNoTime();
		setReaded();

	}

	final void checkMsgNoTime() {
		// When the IM manager reports a nonzero last message time, MsgLoadThread runs once with
		// that time; the flag blocks later calls.
		int msgTime = IMManager.getInstance().getLastMsgTime();
		if (msgTime != 0 && !checkMsgNoTimeFromDB) {
			new MsgLoadThread(this, msgTime).start();
			checkMsgNoTimeFromDB = true;
		}
	}

	private boolean isReadTimestamp() {
		// Uses the list's contains, so a freshly built MediaRef counts as present only if it
		// equals a stored session.
		return IMManager.getInstance().getSessionList().contains(getSession());
	}

	final MediaRef getSession() {
		// Builds a key from the user hash, chatType and peer (friendHash for 0 and 1, grpId for
		// 2), then prefers the IM manager's stored session equal to that key so that flags shared
		// with other screens are seen. If none is stored, it falls back to the key. The result is
		// cached, so later chatType changes do not rebuild it.
		if (mSession == null) { // init mSession
			MediaRef type = null;
			switch (this.chatType) {
			case 0:
			case 1:
				type = new MediaRef(ProfileCache.getInstance().getHash(),
						this.chatType, this.friendHash);
				break;
			case 2:
				type = new MediaRef(ProfileCache.getInstance().getHash(),
						this.chatType, this.grpId);
				break;
			}

			mSession = IMManager.getInstance().findSession(type);
			if (mSession == null) {
				mSession = type;
			}
		}
		return mSession;
	}

	private void requestPrefetchMsg() {
		// Asks the IM manager for messages newer than getMsgTimestamp. A negative return is
		// treated as a request that was not sent and goes through sendFailMsg, so handlerRoamMsg
		// sees it as a failure.
		switch (this.chatType) {
		case 0:
		case 1:
			if (!TextUtils.isEmpty(friendHash)
					&& IMManager.getInstance().requestPrefetchMsg(friendHash,
							chatType, getMsgTimestamp(), handlerRoamMsg) < 0) {
				sendFailMsg();
			}
			break;
		case 2:
			boolean hasGrp = grpId > 0;
			if (hasGrp
					&& IMManager.getInstance().requestGroupPrefetchMsg(grpId,
							chatType, // 群聊天
							getMsgTimestamp(), handlerRoamMsg) < 0) {
				sendFailMsg();
			}
			break;
		}
	}

	private int getMsgTimestamp() {
		// Returns the time of the newest stored message for this chat, or 0 when there is none. As
		// side effects it sets the session's priority to that time and adds the session to the IM
		// manager's list, which makes isReadTimestamp true on the next open.
		MessageRecordInfo info = null;
		int timestamp = 0;
		switch (this.chatType) {
		case 0:
		case 1:
			info = MessageDbHelper.getLatestMessage(this, ProfileCache
					.getInstance().getHash(), friendHash, chatType);
			break;
		case 2:
			info = MessageDbHelper.getLatestMessage(this, ProfileCache
					.getInstance().getHash(), String.valueOf(grpId), chatType);
			break;
		}

		if (info != null) {
			timestamp = info.time;
			getSession().setPriority(timestamp);
		}
		if (!IMManager.getInstance().getSessionList().contains(getSession())) {
			IMManager.getInstance().getSessionList().add(getSession());
		}

		return timestamp;
	}

	private void sendFailMsg() {
		// Posts what -100 from the caller's thread, so failure handling runs on handlerRoamMsg's
		// thread like any other reply.
		handlerRoamMsg.sendEmptyMessage(-100);
	}

	private void smartLoadMore() {
		loadmore();

	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View view,
			ContextMenu.ContextMenuInfo menuInfo) {
		// Rows with shMsgSeq 2 get only the title. msgType 0 gets copy and delete, 1 and 2 get
		// delete only, and any other type or a non-message tag gets no items.
		menu.setHeaderTitle(R.string.context_title);
		selectContextMenuItem = view.getTag();
		if (selectContextMenuItem instanceof MessageRecordInfo) {
			MessageRecordInfo msgRecord = (MessageRecordInfo) selectContextMenuItem;
			if (msgRecord.shMsgSeq == 2) {
				return;
			}
			switch (msgRecord.msgType) {
			case 0:
				menu.add(0, android.R.id.copy, 0, android.R.string.copy)
						.setAlphabeticShortcut('c');
				menu.add(0, CONTEXT_MENU_DELETE, 0,
						getString(R.string.chat_delete));
				break;
			case 1:
			case 2:
				menu.add(0, CONTEXT_MENU_DELETE, 0,
						getString(R.string.chat_delete));
				break;
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.menu_empty_history) {
			this.clearHistory();
			return true;
		} else if (item.getItemId() == R.id.menu_switch_tele) {
			// newvalue holds the mode before the flip, so each branch sets the item to switch back
			// and applies the new mode to ptt. For example, if the old value is false, the mode
			// becomes true and endPttOnSpeaker runs, as in doCreate.
			boolean newvalue = AppConfig.getInstance().isPlayPttMode();
			AppConfig.getInstance().setPlayPttMode(!newvalue);
			if (!newvalue) {
				item.setTitle(getText(R.string.menu_switch_tele));
				item.setIcon(R.drawable.menu_switch_tele);
				ptt.endPttOnSpeaker();
				appEntity.showToastRes(R.string.menu_switch_speakertoast);
			} else {
				item.setTitle(getText(R.string.menu_switch_speaker));
				item.setIcon(R.drawable.menu_switch_speaker);
				ptt.stopPtt();
				appEntity.showToastRes(R.string.menu_switch_teletoast);
			}
			return true;
		}
		// Shielding asks for confirmation first. Lifting the shield shows a progress message and
		// gets its result on handlerLiftShield. Both then fall through to the base class.
		if (item.getItemId() == R.id.menu_shield) {// 屏蔽
			showDialogShield();
		} else if (item.getItemId() == R.id.menu_lift_shield) {// 解除屏蔽
			showMsgDialog("正在解除屏蔽对方消息");
			AppSessionManager.getInstance().getGroupManager()
					.liftShield(friendHash, handlerLiftShield);

		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		// Only one of the shield and lift-shield items is shown, chosen by whether the peer is on
		// the shield list. Group chats have an empty friendHash and leave both items as the menu
		// defines them.
		if (!TextUtils.isEmpty(friendHash)) {
			if (ServerConfigManager.getInstance().containsId(friendHash)) {
				menu.findItem(R.id.menu_lift_shield).setVisible(true);// 显示解除屏蔽
				menu.findItem(R.id.menu_shield).setVisible(false);// 不显示 屏蔽
			} else {
				menu.findItem(R.id.menu_lift_shield).setVisible(false);// 不显示解除屏蔽
				menu.findItem(R.id.menu_shield).setVisible(true);// 显示 屏蔽
			}
		}
		return true;
	}

	@Override
	protected void optionMenuValid(Menu menu) {
		super.optionMenuValid(menu);
		menu.findItem(R.id.menu_empty_history).setVisible(true);
		// Uses the same title and icon pairing as onOptionsItemSelected, so the item always offers
		// the mode that is not active.
		if (AppConfig.getInstance().isPlayPttMode()) {
			menu.findItem(R.id.menu_switch_tele).setTitle(
					getText(R.string.menu_switch_tele));
			menu.findItem(R.id.menu_switch_tele).setIcon(
					R.drawable.menu_switch_tele);
		} else {
			menu.findItem(R.id.menu_switch_tele).setTitle(
					getText(R.string.menu_switch_speaker));
			menu.findItem(R.id.menu_switch_tele).setIcon(
					R.drawable.menu_switch_speaker);
		}
		menu.findItem(R.id.menu_switch_tele).setVisible(true);
		menu.findItem(R.id.menu_refresh).setVisible(false);

	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		// Acts on the selectContextMenuItem stored by onCreateContextMenu. Delete is a soft
		// delete: isread becomes 2 through the chat table's no-notify URI, or the discussion
		// table's when uinType is 2. Rows with id 0 skip the update. Either way the list is
		// reloaded by readFromDB(false), which keeps the current row count.
		switch (item.getItemId()) {
		case android.R.id.copy:
			String str = ((MessageRecordInfo) selectContextMenuItem).msg;
			ClipboardManager cb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			cb.setText(str);
			break;
		case CONTEXT_MENU_DELETE:
			MessageRecordInfo info = (MessageRecordInfo) selectContextMenuItem;

			long id = info.id;
			int uinType = info.uinType;

			if (id != 0) {
				ContentValues values = new ContentValues();
				// 2 表示已删除
				values.put("isread", Integer.valueOf(2));

				ContentResolver resolver = this.getContentResolver();
				Uri uri = ChatHistoryContract.noNotifyUri;
				if (uinType == 2) {
					uri = DiscussHistoryContract.noNotifyUri;
				}
				resolver.update(uri, values, "_id=?",
						new String[] { String.valueOf(id) });
			}

			readFromDB(false);
			break;

		}

		return super.onMenuItemSelected(featureId, item);
	}

	@Override
	public String getOrRequestName2(String key) { // 覆盖父类方法
		return super.getOrRequestName2(key);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// On release, cancel or outside events, this hides the soft keyboard and the emoji panel.
		// It does so only when the touch is at or above the send button's top edge and outside the
		// edit box. For example, with the button's top at 1000, a release at y 400 beside the box
		// hides them, while one at y 1200 passes through. Every event still reaches the base
		// dispatch.
		if (event.getAction() == MotionEvent.ACTION_CANCEL
				|| event.getAction() == MotionEvent.ACTION_UP
				|| event.getAction() == MotionEvent.ACTION_OUTSIDE) {
			Rect rect = new Rect();
			mBtnSend.getGlobalVisibleRect(rect);
			if (rect.contains((int) event.getRawX(), (int) event.getRawY())) {
				return super.dispatchTouchEvent(event);
			}

			int top = rect.top;
			float y = event.getRawY();
			if (top < y) {
				return super.dispatchTouchEvent(event);
			}

			mMsgEditText.getGlobalVisibleRect(rect);
			if (!rect.contains((int) event.getRawX(), (int) event.getRawY())) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getWindow().peekDecorView()
						.getWindowToken(), 0);
				editTextControl.hideEmoView();
			}

		}
		return super.dispatchTouchEvent(event);
	}

	// 创建dlg
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case DLG_CHOOSE_PHOTO:
			// Photo source chooser with two entries; InsertMenuClickListener receives the chosen
			// index.
			dialog = new AlertDialog.Builder(this).setTitle(
					R.string.mood_input_choose).setItems(
					new CharSequence[] {
							getResources().getString(
									R.string.mood_input_photo),
							getResources().getString(
									R.string.mood_input_pintu) },
					new InsertMenuClickListener(this)).create();
			break;
		default:
			dialog = super.onCreateDialog(id);
		}
		return dialog;
	}

	@Override
	protected boolean onBack() {
		// The first back press closes an open emoji panel and shows the bottom bar again; the base
		// back handling runs only when hideEmoView reports nothing was closed.
		boolean b = editTextControl.hideEmoView();
		if (b) {
			setBottomGONE(false);
		} else {
			b = super.onBack();
		}
		return b;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results are ignored. Code 600 passes the picked Uri's real path to the preview
		// with fromType 1, or tmpPath when no Uri came back. Code 605 uses fromType 2 and needs
		// data. Code 604 is the preview's own result, and its ImagePath is sent unless IsDel is
		// true.
		if (resultCode != RESULT_CANCELED) {
			switch (requestCode) {
			case CHATMEMBER_REQUESTCODE:
				// When the member screen gives no operation, 1 is used. Deleting, creating a group
				// or shielding finishes this chat, while adding a member refreshes the count.
				int operation = data.getIntExtra("operation", 1);
				switch (operation) {
				case IMChatMemberActivity.CHATMEMBERDELETE:
					finish();
					break;
				case IMChatMemberActivity.CHATMEMBERADDMEMBER:
					upDataMember();
					break;
				case IMChatMemberActivity.CHATMEMBERCREATGROUP:
					finish();
					break;
				case IMChatMemberActivity.CHATMEMBERSHIELDMSG:
					finish();
					break;

				}
				break;
			case 600:
				Uri data2 = null;
				if (data != null) {
					data2 = data.getData();
				}
				showPhotoPreviewActivity(
						data2 == null ? tmpPath : ImageUtil
								.getRealPathFromUri(this, data2),
						1);
				break;

			case 605:
				if (data != null) {
					showPhotoPreviewActivity(
							ImageUtil.getRealPathFromUri(this, data.getData()),
							2);
				}
				break;

			case 604:
				boolean isDel = data.getBooleanExtra("IsDel", false);
				if (!isDel)
					onSendPic(data.getStringExtra("ImagePath"));

				break;
			default:
				super.onActivityResult(requestCode, resultCode, data);
				break;
			}
		}
	}

	@Override
	public void onUpdateProfile(RecentEntry... entries) {
		// Group chats record every entry's name, then refresh the member count and the list on the
		// UI thread. One-to-one chats use only the first entry matching friendHash, and only while
		// friendsName is empty. That entry sets chatType from isTop and sets the name before the
		// title is redrawn on the UI thread.
		if (this.chatType == 2) {
			for (RecentEntry entry : entries) {
				friendnameList.put(entry.hash, entry.name);
			}
			upDataMember();
			this.runOnUiThread(new AdapterRefreshRunnable(this));
			return;
		}

		if (TextUtils.isEmpty(friendsName)) {
			for (RecentEntry entry : entries) {
				if (TextUtils.equals(friendHash, entry.hash)) {
					if (entry.isTop) {
						this.chatType = 0;
					} else {
						this.chatType = 1;
					}
					this.friendsName = entry.name;

					runOnUiThread(new TitleUpdateRunnable(this));
					return;
				}
			}
		}
	}

	protected void clearHistory() {
		// Only builds and shows the confirmation; ClearChatDialogListener does the clearing when
		// OK is pressed.
		AlertDialog dialog = new AlertDialog.Builder(this).setTitle(
				R.string.delete_history).setMessage(R.string.delete_history_ok)
				.setPositiveButton(R.string.button_ok,
						new ClearChatDialogListener(this)).setNegativeButton(
						R.string.btn_cancel,
						new ClearHistoryCancelListener(this)).create();
		dialog.show();

	}

	public long getGrpId() {
		return grpId;
	}

	private void initChatTopTab() {
		mChatBack = (ImageView) findViewById(R.id.chatwindow_backbtn);
		mChatBack.setOnClickListener(new FinishClickListener(this));
		topBar = (TextView) findViewById(R.id.chat_name);
		topNum = (TextView) findViewById(R.id.chat_number);

		strangerNotify = (TextView) findViewById(R.id.stranger_notify);
		// Group chats show troopName with the member count in parentheses, for example "(5)" for
		// five members. Other chats show friendsName, asking getOrRequestName2 when the Intent
		// gave none, and hide the count.
		if (this.chatType == 2) {
			topBar.setText(this.troopName);
			topNum.setText("(" + this.friendsList.size() + ")");
		} else {
			if (this.friendsName == null || this.friendsName.equals("")) {
				this.friendsName = getOrRequestName2(friendHash);
			}
			topBar.setText(this.friendsName);
			topNum.setVisibility(View.GONE);
		}

		mChatMember = (ImageView) findViewById(R.id.chatwindow_memberbtn);
		mChatMember.setOnClickListener(new MemberListClickListener(this));
		strangerNotify.setOnClickListener(new OpenSettingClickListener(this));

		// The stranger notice is shown only for chatType 1, and only while the connection
		// checker's strangerEnabled is set.
		if (chatType == 1
				&& appEntity.getConnectionChecker().strangerEnabled) {
			strangerNotify.setVisibility(View.VISIBLE);
		} else {
			strangerNotify.setVisibility(View.GONE);
		}

	}

	public String getName() {
		return this.friendsName;
	}

	public void upDataMember() {
		// Reads the member count on the calling thread; only chatType 2 posts the top bar update
		// to the UI thread.
		int size = GroupDataHelper.getMemberCount(this, grpId);
		if (this.chatType == 2) {
			runOnUiThread(new TopNumUpdateTask(this, size));
		}
	}

	public HashMap getFriendsName() {

		return this.friendnameList;
	}

	// 获取intent相关信息
	private void parseIntent(Intent it) {

		// uinType defaults to 0. For a group it loads the name, falling back to the generic group
		// title, then the members and each member's known name, skipping empty names. Otherwise it
		// reads hash and name, and a cached profile sets chatType to 0 if isTop is true, else to
		// 1.
		this.chatType = it.getIntExtra("uinType", 0);
		if (this.chatType == 2) {
			grpId = it.getLongExtra("grpId", 0L);
			this.troopName = GroupDataHelper.getGroupName(this, grpId, selHash);
			if (this.troopName == null || this.troopName.equals(""))
				troopName = (String) getText(R.string.chat_groupchat);
			this.friendsList = GroupDataHelper.getGroupMembers(this, grpId);
			for (int i = 0; i < friendsList.size(); i++) {
				String chatName = getOrRequestName2(((GroupMemberInfo) friendsList
						.get(i)).memberUin);
				if (chatName == null || chatName.equals("")) {
				} else {
					friendnameList.put(((GroupMemberInfo) friendsList.get(i)).memberUin,
							chatName);
				}

			}

		} else {
			this.friendHash = it.getStringExtra("hash");
			this.friendsName = it.getStringExtra("name");

			miniProfile = FriendRelationManager.getInstance().getProfile(
					friendHash);
			if (miniProfile != null) {
				if (miniProfile.isTop) {
					this.chatType = 0;
				} else {
					this.chatType = 1;
				}
			}
		}
	}

	public String getname() {
		// Group chats always get an empty name here, as does a one-to-one chat whose name is still
		// null.
		if ((this.chatType == 0 || this.chatType == 1)
				&& friendsName != null) {
			return friendsName;
		}

		return "";
	}

	public String requestName(String key) {
		return getOrRequestName2(key);
	}

	final void readFromDB(boolean isMore) {
		// Paging moves the window by 20: with nowNum 20, the call sets lastNum to 20 and nowNum to
		// 40. With isMore false the count stays the same and the data is simply reloaded. Each
		// call starts a new thread that runs CursorLoadTask.
		if (isMore) {
			lastNum = nowNum;
			nowNum = nowNum + 20;
		}
		Thread t = new Thread(new CursorLoadTask(this));
		t.start();
	}

	void moreMsgLoadOver() {
		readFromDB(true);
	}

	final void loadmore() {
		// There are three paths by session flag. A hidden session pages from the local database
		// and clears the flag. An enabled session shows the progress row and requests roamed
		// messages, with failure reported through sendFailMsg. Any other session pages from the
		// database.
		if (getSession().isHidden()) {
			this.readFromDB(true);
			getSession().setHidden(false);
		} else if (this.getSession().isEnabled()) {
			showLoadMoreProgressBar(true);
			switch (this.chatType) {
			case 0:
			case 1:
				if (!TextUtils.isEmpty(friendHash)
						&& IMManager.getInstance().requestRoamMsg(
								friendHash, this.chatType, mSession,
								handlerRoamMsg) < 0) {
					sendFailMsg();
				}
				break;
			case 2:
				boolean hasGrp = grpId > 0;
				if (hasGrp
						&& IMManager.getInstance().requestGroupRoamMsg(
								grpId, this.chatType, mSession, // 群聊天
								handlerRoamMsg) < 0) {
					sendFailMsg();
				}
				break;
			}
		} else {
			this.readFromDB(true);
		}
	}

	public int getCursorNum() {
		return cursorNum;
	}

	public int getMoreNum() {
		// Size of the last page step: 0 before any paging and 20 after any readFromDB(true), since
		// readFromDB(false) moves neither value.
		return nowNum - lastNum;
	}

	public void setReaded() {
		// Replaces any pending mark-as-read task with a new ClearMessagesTask posted to the main
		// thread.
		setReadedHandler.removeCallbacksAndMessages(null);
		setReadedHandler.post(new ClearMessagesTask(this));
	}

	void initChatMsgList() {
		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMsgListView = (MessageListView) findViewById(R.id.ListViewMsgList);
		mMsgListView.setDivider(null);

		mMsgListView.setDividerHeight(0);
		mMsgListHeader = inflater.inflate(R.layout.chatlistheader, null);
		// The header is added before setAdapter, which ListView requires on older platform
		// versions. It holds the load-more row, progress bar and label used by
		// showLoadMoreProgressBar and showListHeader.
		mMsgListView.addHeaderView(mMsgListHeader);

		mMsgListAdapter = new ChatMessageAdapter(this, chatType);
		mMsgListView.setAdapter(mMsgListAdapter);
		mMsgListView.setOnScrollListener(new EmptyScrollListener(this));
		// List size changes go to KeyboardChangeListener, which is how the screen detects the soft
		// keyboard opening and closing.
		mMsgListView.setOnSizeChangedListener(new KeyboardChangeListener(this));

		loadMore = (LinearLayout) mMsgListHeader.findViewById(R.id.loadMore);
		loadMore.setOnClickListener(new LoadMoreClickListener(this));
		prBar = (ProgressBar) mMsgListHeader.findViewById(R.id.progess_loading);
		btnLoadMore = (TextView) mMsgListHeader
				.findViewById(R.id.buttonChatHistory);

	}

	public ListView getMsgListView() {
		return mMsgListView;
	}

	private WindowManager.LayoutParams getWinLayParams(int windowType) {
		// Builds parameters for a floating system-alert window, centred and sized to its content;
		// this window type needs the SYSTEM_ALERT_WINDOW permission. The modal type dims what is
		// behind it. The normal type is not focusable, so touches outside the window go to the
		// window behind. Both watch outside touches and may extend past the screen edges.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.FILL_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		lp.dimAmount = 0.5f;

		if (windowType == TYPE_TOPLEVEL_WIN_MODAL) {
			lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		} else if (windowType == TYPE_TOPLEVEL_WIN_NORMAL) {
			lp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		}

		lp.flags |= WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
		lp.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
		lp.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;

		lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.gravity = Gravity.CENTER;
		lp.format = PixelFormat.TRANSLUCENT;
		return lp;
	}

	/**
	 * 更新录音状态
	 * 
	 * @param level
	 */

	void updatePower(int level) {
		// Draws the recorder icon into an imageH square, then uses SRC_IN to paint a mask level
		// pixels tall at the bottom, so only the icon's opaque pixels in those rows take the mask
		// colour. For example, with imageH 100 and level 40, the 100x40 mask lands at y 60 and
		// tints rows 60 to 99. level must be above 0 for createBitmap.
		Bitmap src = BitmapFactory.decodeResource(getResources(),
				R.drawable.chat_recorder);

		Bitmap mask = makeSrc(imageH, level, 0xFF73C5FF);
		Bitmap des = Bitmap.createBitmap(imageH, imageH, Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(des);

		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		canvas.drawBitmap(src, 0, 0, paint);

		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(mask, 0, imageH - level, paint);
		imageAni.setImageBitmap(des);

	}

	private ImageView getLayout() {
		// Sets the icon size from density: above 1 and below 2 gives 100, 2 or more gives 140, and
		// anything else gives density*100, for example 0.75 gives 75. The dialog is 167x159 in dp
		// units, and padding centres the icon. At density 1.5 the dialog is 250x238, the icon is
		// 100, and the padding is 75 and 69.
		if (mDensity > 1 && mDensity < 2) {
			imageW = 100;
			imageH = 100;
		} else if (mDensity >= 2) {
			imageW = 140;
			imageH = 140;
		} else {
			imageW = (int) (mDensity * 100);
			imageH = (int) (mDensity * 100);
		}

		pttDialogW = (int) (167 * mDensity);
		pttDialogH = (int) (159 * mDensity);

		paddingW = (pttDialogW - imageW) / 2;
		paddingH = (pttDialogH - imageH) / 2;

		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		imageAni = (ImageView) inflater.inflate(R.layout.chat_recorder, null);
		// 手动设置边距，防止拉伸
		imageAni.setPadding(paddingW, paddingH, paddingW, paddingH);

		// Starts the level display at 1, the smallest level updatePower can draw.
		updatePower(1);
		return imageAni;

	}

	private Bitmap makeSrc(int w, int h, int color) {
		// Returns a w by h bitmap filled with a single colour, used as the mask in updatePower.
		Bitmap bm = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bm);

		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(color);
		canvas.drawRect(0, 0, w, h, paint);
		return bm;
	}

	void createPPTWindow() {
		// Shows the level view as a floating window and records it in wm and subView for
		// dismissPPTWindow. It then queues the first PTT_TIMEOUT on imageAniHandler after 500 ms.
		wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		subView = getLayout();
		WindowManager.LayoutParams lp = getWinLayParams(TYPE_TOPLEVEL_WIN_NORMAL);
		wm.addView(subView, lp);

		imageAniHandler.sendEmptyMessageDelayed(PTT_TIMEOUT, 500);
	}

	void dismissPPTWindow() {
		// Removes the window only when one was added, then clears both references so a second call
		// does nothing to the window. It always cancels imageAniHandler's pending PTT_TIMEOUT.
		if (wm != null && subView != null) {
			wm.removeViewImmediate(subView);
			subView = null;
			wm = null;

		}

		if (imageAniHandler != null) {
			imageAniHandler.removeMessages(PTT_TIMEOUT);
		}

	}

	public void setOnUpdataPlayPttStateListener(
			PlayListener onUpdataPlayPttStateListener) {
		this.onUpdataPlayPttStateListener = onUpdataPlayPttStateListener;
	}

	/**
	 * 设置底部界面的显示及隐藏
	 * 
	 * @param isHide
	 *            true：隐藏，false:显示
	 */
	public void setBottomGONE(boolean isHide) {
		// In both cases the scroll runs later through selectLastHandler, after the visibility
		// change. Hiding always scrolls to the bottom, while showing uses the checking task.
		if (isHide) {
			mMsgBottomTab.setVisibility(View.GONE);
			selectLastHandler.post(new ScrollToBottomTask(this));
		} else {
			mMsgBottomTab.setVisibility(View.VISIBLE);
			selectLastHandler.post(new ScrollToBottomCheckTask(this));
		}

	}

	void initChatBottomTab() {
		// Must run after initChatBottom, since initSkin uses the views found there.
		mMsgBottomTab = (LinearLayout) findViewById(R.id.RelativeLayoutChatBottomTab);

		ImageView cameraBtn = (ImageView) findViewById(R.id.buttonSnapshot);
		cameraBtn.setOnClickListener(new CameraClickListener(this));
		ImageView localBtn = (ImageView) findViewById(R.id.buttonLocal);
		localBtn.setOnClickListener(new ToolbarClickListener(this));

		pttButton = (ImageView) findViewById(R.id.buttonptt);
		pttButton.setOnClickListener(new InputModeToggleListener(this));

		initSkin();
	}

	/**
	 * 切换到文字输入模式
	 * 
	 */

	public void changeInput() {

		inputtype = TEXT_MODE;
		initSkin();

	}

	public void setSizechange(boolean flag) {
		this.isChange = flag;
	}

	final void initSkin() {
		// TEXT_MODE shows the edit box and send button and hides the press-to-talk label; audio
		// mode does the reverse. pttButton shows the icon for switching to the other mode.
		if (inputtype == TEXT_MODE) {
			mMsgEditText.setVisibility(View.VISIBLE);
			mBtnSend.setVisibility(View.VISIBLE);
			tvAudioPress.setVisibility(View.GONE);
			pttButton.setImageResource(R.drawable.icon_talkbacksel);
		} else {
			mMsgEditText.setVisibility(View.GONE);
			mBtnSend.setVisibility(View.GONE);
			tvAudioPress.setVisibility(View.VISIBLE);
			pttButton.setImageResource(R.drawable.icon_writesel);

		}
	}

	/**
	 * Press-to-talk label; its long-click and touch listeners start and stop recording.
	 */
	private TextView tvAudioPress;

	void initChatBottom() {
		mBtnSend = (Button) findViewById(R.id.ButtonSend);
		mBtnSend.setOnClickListener(new SendClickListener(this));
		mMsgEditText = (ChatEditText) findViewById(R.id.entry);

		mMsgEditText.addTextChangedListener(new InputTextWatcher(this));

		tvAudioPress = (TextView) findViewById(R.id.textaudio);
		tvAudioPress.setOnLongClickListener(new AudioLongClickListener(this));

		tvAudioPress.setOnTouchListener(new AudioRecordTouchListener(this));

	}

	public void onSendMessage(EditText editText) {
		String msg = editText.getText().toString();
		// A whitespace-only entry is not sent. In chatType 0, the two log commands are matched
		// ignoring case and are never sent.
		if (msg.trim().length() != 0) {
			if (chatType == 0) {
				if (msg.compareToIgnoreCase(FilePaths.enableFileLogKey) == 0) {
					FilePaths.fileLogEnabled = !FilePaths.fileLogEnabled;
					if (FilePaths.fileLogEnabled)
						FileLog.enableAll();
					else
						FileLog.disableAll();
					toast("file log now is "
							+ (FilePaths.fileLogEnabled ? "enabled"
									: "disabled"));
					return;
				} else if (msg.compareToIgnoreCase(FilePaths.showFileLogKey) == 0) {
					FilePaths.fileLogEnabled = true;
					FileLog.enableAll();
					Intent intent = new Intent(this, PYLogActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					return;
				}
			}
			// Auto-scroll is turned on so the new row comes into view; the box is cleared only
			// after the text has been handed off.
			mMsgListAdapter.setAutoScroll(true);
			createTextMessageToshow(msg);
			editText.setText("");
		}

	}

	public void onSendPic(String path) {
		// Wraps the path as a transfer key and sends content type 1. Groups send from selHash and
		// one-to-one chats to friendHash; no handler is given, so no send status is recorded.
		mMsgListAdapter.setAutoScroll(true);

		String file = TransferKeyFormatter.format(path, 0L, true);
		if (this.chatType == 2) {
			AppSessionManager.getInstance().sendChatMsg(selHash, file, this.chatType,
					1, grpId, null);
		} else {
			AppSessionManager.getInstance().sendChatMsg(friendHash, file,
					this.chatType, 1, grpId,
					null);
		}

	}

	public void onSendAudio(String path) {

		File recordedFile = new File(path);

		String debugInfo = "------ppt size:" + recordedFile.length();

		mMsgListAdapter.setAutoScroll(true);

		String file = TransferKeyFormatter.format(path, 0L, true);
		if (this.chatType == 2) {
			AppSessionManager.getInstance().sendChatMsg(selHash, file, this.chatType,
					2, grpId, null);
		} else {
			AppSessionManager.getInstance().sendChatMsg(friendHash, file,
					this.chatType, 2, grpId,
					null);
		}

	}

	private void createTextMessageToshow(String msg) {
		// Sends the trimmed text as type 0 with msghandler for status replies. When the send
		// returns a result, its first element is mapped to its second in sendstatHashMap.
		String message = msg.trim();
		if (this.chatType == 2) {
			sendResult = AppSessionManager.getInstance().sendChatMsg(selHash,
					message, this.chatType, 0, grpId,
					msghandler);
		} else {
			sendResult = AppSessionManager.getInstance().sendChatMsg(friendHash,
					message, this.chatType, 0, grpId,
					msghandler);
		}

		if (sendResult != null) {
			sendstatHashMap.put(sendResult[0], sendResult[1]);
		}

	}

	public void playPTT(String path, View view, int type) {

		new File(path);
		if (curPttPath.length() > 0 && !curPttPath.equals(path)) {
			mMsgListAdapter.notifyDataSetChanged();
		}
		ptt.startPtt(path, view, type);
	}

	public boolean isPlayingSamePtt(String pttPath) {
		// Exact string match against the path now playing; the adapter can use it to decide which
		// row shows the playing state.
		boolean matched = false;

		String debugInfo = "curp: " + curPttPath + " ptt: " + pttPath;

		matched = curPttPath.equals(pttPath);
		return matched;
	}

	public void stopPlayPTT() {
		// If a clip is playing, resets its row's animation to the first frame and stops it;
		// mpptView must then be an ImageView holding an AnimationDrawable. The playback state is
		// then cleared and the player released, creating a player first if none exists.
		if (curPttPath.length() > 0) {
			AnimationDrawable drawable = (AnimationDrawable) ((ImageView) mpptView)
					.getDrawable(); // 得到指向背景资源的指针
			drawable.selectDrawable(0); // 设置成初始图片
			drawable.stop();
		}
		mpptView = null;
		curPttPath = "";
		ptttype = -1;
		if (ptt.player == null) {
			ptt.player = new AmrRecorder();
		}
		ptt.player.release();

	}

	void onStartAudioRecord() {
		// Marks recording, changes the label to its release text and builds the clip path. If the
		// path comes back empty, only a toast is shown and no window, timeout or receiver is set
		// up.
		isStartAudioRecord = true;
		tvAudioPress.setText(R.string.chat_release);
		pttPath = PttFileUtil.buildFilePath(selHash);
		if (pttPath.equals("")) {
			appEntity.showToastRes(R.string.chat_check_audio);
		} else {
			// 显示录音窗口
			createPPTWindow();
			// Starting a recording drops any playing row's state and redraws the list, so no row
			// keeps a playing animation.
			if (ptt.player != null && ptt.player.isPlaying()
					&& curPttPath.length() > 0) {
				// 如果正在播放语音，则停止播放
				mpptView = null;
				curPttPath = "";
				ptttype = -1;
				mMsgListAdapter.notifyDataSetChanged();
			}
			// sdcard可用且有剩余空间时开始录音
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)
					&& new StatFs(Environment.getExternalStorageDirectory()
							.getAbsolutePath()).getAvailableBlocks() > 1) {
				// Recording starts only when external storage is mounted and has more than one
				// free block. The recorder is created once, with an error listener bound to ptt.
				if (ptt.player == null) {
					ptt.player = new AmrRecorder();
					ptt.player.setErrorListener(new PttErrorListener(ptt));
				}
				ptt.player.startRecording(pttPath,
						ptt.activity.mRecordProcessListener);
				// The wake lock is created once per PttController and acquired for each recording.
				// It is released in onStopAudioRecord.
				if (ptt.wakeLock == null) {
					ptt.wakeLock = ((PowerManager) ptt.activity
							.getSystemService(Context.POWER_SERVICE))
							.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK,
									"SoundRecorder");
				}
				if (!ptt.wakeLock.isHeld()) {
					ptt.wakeLock.acquire();
				}
			} else {
				Toast.makeText(ptt.activity, "sdcard不可用",
						Toast.LENGTH_SHORT).show();
			}
			// Screen-off broadcasts are watched only while recording, and onStopAudioRecord
			// unregisters them.
			if (!receiverRegistered) {
				this.registerForBroadcasts();
			}
			// ppthandler receives PTT_TIMEOUT 60000 ms after the start unless onStopAudioRecord
			// removes it first.
			ppthandler.sendEmptyMessageDelayed(PTT_TIMEOUT, 60000);

		}

	}

	void onStopAudioRecord() {
		// The cleanup runs on every call, including from onPause: timeout, receiver, label and
		// window. The clip is finished only while the recorder reports recording: the wake lock is
		// released and the recorder stopped. A getDuration below 1600 deletes the file and shows a
		// toast, while a longer one is sent. For example, 900 is discarded and 2500 is sent.
		if (ppthandler.hasMessages(PTT_TIMEOUT)) {
			ppthandler.removeMessages(PTT_TIMEOUT);
		}
		unregisterForBroadcasts();
		tvAudioPress.setText(R.string.chat_press);
		dismissPPTWindow();
		if (ptt.player == null ? false : ptt.player.isRecording()) {
			if (ptt.player != null) {
				if (ptt.wakeLock != null && ptt.wakeLock.isHeld()) {
					ptt.wakeLock.release();
				}

				ptt.player.stopPlayback();

			}
			long length;
			length = ptt.player != null ? ptt.player.getDuration() : 0;

			if (length < 1600) {
				if (ptt.player != null) {
					File f = ptt.player.getFile();
					if (f != null && f.exists()) {
						f.delete();
					}
				}
				Toast.makeText(this, R.string.chat_press_less,
						Toast.LENGTH_SHORT).show();
			} else {// 大于制定时间，则发送ppt文件
				onSendAudio(pttPath);
				pttPath = "";
			}
		}
	}

	/**
	 * Screen-off receiver created in the constructor; it is registered on the application context
	 * only while a recording runs.
	 */
	private BroadcastReceiver mReceiver;

	/**
	 * Registers on the application context, so unregisterForBroadcasts must use the same context,
	 * and it does.
	 */
	public void registerForBroadcasts() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		synchronized (mReceiver) {
			getApplicationContext().registerReceiver(mReceiver, filter);
			receiverRegistered = true;
		}

	}

	public void unregisterForBroadcasts() {
		synchronized (mReceiver) {
			if (mReceiver != null && receiverRegistered) {
				getApplicationContext().unregisterReceiver(mReceiver);
				receiverRegistered = false;
			}
		}

	}

	void showPanel(int requestCode) {
		// Opens the photo source dialog for any requestCode.
		showDialog(DLG_CHOOSE_PHOTO);
	}

	public static String getTransferFilePath(String prefix) {
		// With a null prefix, builds externalDir/pengyou_ followed by the local time to the second
		// and .amr. It creates the folder and an empty file when they are missing and returns the
		// absolute path. Two calls within the same second get the same name, and the existing file
		// is reused.
		String filename = "";
		String savePath = FilePaths.externalDir + "/";
		if (prefix == null) {
			filename = "pengyou_" + getTransFileDateTime();
		}

		File dir = new File(savePath);
		if (!dir.exists()) {
			dir.mkdirs();
		}

		File ptt = new File(savePath + filename + ".amr");
		if (!ptt.exists()) {
			try {
				ptt.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return ptt.getAbsoluteFile().toString();
	}

	private static String getTransFileDateTime() {

		// Formats the current local time as year, month, day, hour, minute and second digits with
		// no separators.
		Time nowtime = new Time();
		nowtime.setToNow();
		return nowtime.format("%Y%m%d%H%M%S");
	}

	public void showLoadMoreProgressBar(boolean flag) {
		// The spinner and loading label appear only when flag is true and the header row is
		// visible; in every other case the idle history label is restored.
		if (this.loadMore.getVisibility() == View.VISIBLE) {

			if (flag) {
				prBar.setVisibility(View.VISIBLE);
				btnLoadMore.setText(getString(R.string.load_roam_msg_ing));
			} else {
				prBar.setVisibility(View.GONE);
				btnLoadMore.setText(getString(R.string.chat_check_history));
			}
		} else {
			prBar.setVisibility(View.GONE);
			btnLoadMore.setText(getString(R.string.chat_check_history));
		}
	}

	public boolean isShowLoadMoreProgressBar() {
		// Reports loading only while the header row is visible and its spinner is shown.
		if (this.loadMore.getVisibility() == View.VISIBLE) {
			return prBar.getVisibility() == View.VISIBLE;
		}
		return false;
	}

	public void showListHeader(boolean flag) {
		if (flag) {
			loadMore.setVisibility(View.VISIBLE);
		} else {
			loadMore.setVisibility(View.GONE);
		}
	}

	public void showPhotoPreviewActivity(String imgPath, int fromType) {
		// Hides the keyboard first. An image already inside the type 3 image folder is saved over
		// itself; any other image gets a new file there named by the current millisecond time. The
		// preview returns with code 604.
		dismissInputMothed(mMsgEditText);
		String saveFile = null;
		File dir = ImageUtil.getDirByType(3);
		if (imgPath.indexOf(dir.getAbsolutePath()) >= 0) {
			saveFile = imgPath;
		} else {
			saveFile = dir.getAbsolutePath() + File.separatorChar
					+ new Date().getTime();
			ImageUtil.ensureDirs();
		}

		Intent intent = IntentHelper.buildUploadPreviewIntent(this, imgPath,
				saveFile, fromType, false);
		this.startActivityForResult(intent, 604);

	}

	private String getGrpName(long grpId) {
		// Caches names per group. It uses the stored group name if there is one, else up to three
		// member names, else the generic title. The generic title is not cached, so a later call
		// tries the lookups again.
		if (mGrpNameMap == null) {
			mGrpNameMap = new HashMap();
		}
		String grpName = null;
		if (mGrpNameMap.containsKey(grpId)) {
			grpName = (String) mGrpNameMap.get(grpId);
		} else {
			grpName = GroupDataHelper.getGroupName(this, grpId, selHash);

			if (TextUtils.isEmpty(grpName)) {
				grpName = getGrpMember(grpId); // 成员名
				if (TextUtils.isEmpty(grpName)) {
					grpName = (String) getText(R.string.chat_groupchat);
				} else {
					mGrpNameMap.put(grpId, grpName);
				}
			} else {
				mGrpNameMap.put(grpId, grpName);
			}

		}

		return grpName;
	}

	private String getGrpMember(long grpId) { // 群聊name
		// Joins the non-empty names of up to three members with commas and adds "..." when more
		// members follow. Members A, B, C and D give "A,B,C...", and members A and B give "A,B".
		// No comma follows the third name or the last member's name.
		ArrayList grpList = GroupDataHelper.getGroupMembers(this, grpId);
		String name = "";

		if (grpList == null || grpList.isEmpty()) {
			return name;
		}
		int size = grpList.size();
		int aSize = 3;
		int count = 0;
		StringBuffer buf = new StringBuffer();
		for (Object obj : grpList) {
			if (count < aSize) {
				GroupMemberInfo memberInfo = (GroupMemberInfo) obj;
				String value = getOrRequestName2(memberInfo.memberUin);
				if (!TextUtils.isEmpty(value)) {
					buf.append(value);
					if (count != (aSize - 1) && count != (size - 1)) {
						buf.append(",");
					}
				}
				count++;
			} else {
				if (buf.length() > 0) {
					buf.append("...");
				}
				break;
			}
		}
		name = buf.toString();

		return name;
	}

	void updateGroupName(String troopName) {
		topBar.setText(troopName);
	}

	private void showDialogShield() {
		// OK goes to ShieldDialogClickListener, which carries out the shield; cancel goes to
		// CancelDialogListener.
		ShieldDialogClickListener listener_ok = new ShieldDialogClickListener(
				this);
		CancelDialogListener listener_cancel = new CancelDialogListener(this);
		CommonUtils.showButtonDialog(this, getString(R.string.shield),
				getString(R.string.shield_cue2), new DialogInterface.OnClickListener[] {
						listener_ok, listener_cancel });
	}

	void refreshMsgList() {
		// Requeries the adapter's current cursor in place on the calling thread; it does nothing
		// before the adapter or its cursor exists.
		if (mMsgListAdapter != null) {
			if (mMsgListAdapter.getCursor() != null) {
				mMsgListAdapter.getCursor().requery();
			}

		}
	}

	/**
	 * The message list; reports its size changes, so the activity can tell when the soft keyboard
	 * opens or closes.
	 */
	public static class MessageListView extends ListView {

		/**
		 * initChatMsgList sets this right after the view is found; onSizeChanged calls it without
		 * a check, so it must be set before the first size change.
		 */
		private RectChangeCallback sizeChangedListener;

		public MessageListView(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
		}

		public MessageListView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		public void setOnSizeChangedListener(RectChangeCallback listener) {
			sizeChangedListener = listener;
		}

		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh) {
			super.onSizeChanged(w, h, oldw, oldh);
			sizeChangedListener.onRectChanged(w, h, oldw, oldh);

		}
	}
}
