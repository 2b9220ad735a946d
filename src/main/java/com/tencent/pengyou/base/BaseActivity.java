/*
 * Abstract activity base that ties a screen into the app session. Its onCreate registers three
 * broadcast receivers, pushes the activity into the session manager, checks free internal storage
 * and profile readiness, and applies a shared wallpaper background. onResume acts on those checks:
 * it exits the app or bounces to the splash screen, and otherwise replays pending update or
 * install prompts kept in static fields that all instances share. It also supplies the common
 * options menu, throttled image-pick and camera launches (a camera result is forwarded to the mood
 * publisher), a reusable progress dialog that can be raised from any thread, and helpers that
 * build colored count and prefix spans.
 */
package com.tencent.pengyou.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.im.ChatWindowActivity;
import com.tencent.im.base.IMBaseActivity;
import com.tencent.pengyou.R;
import com.tencent.pengyou.activity.CirclePublishMoodActivity;
import com.tencent.pengyou.activity.HelpActivity;
import com.tencent.pengyou.activity.HomeActivity;
import com.tencent.pengyou.activity.PublishBlogNewActivity;
import com.tencent.pengyou.activity.PublishMoodActivity;
import com.tencent.pengyou.activity.SplashActivity;
import com.tencent.pengyou.logic.IntentHelper;
import com.tencent.pengyou.logic.NoticeScheduler;
import com.tencent.pengyou.logic.UpdateInfo;
import com.tencent.pengyou.manager.AppSessionManager;
import com.tencent.pengyou.setting.BackgroundPicSettingActivity;
import com.tencent.pengyou.setting.MainSettingActivity;
import com.tencent.pengyou.view.CachedImageDrawable;
import com.tencent.tule.activity.SelectCompoundStyleActivity;
import com.tencent.util.BackgroundDrawable;
import com.tencent.util.CommonUtils;
import com.tencent.util.ImageUtil;

import java.io.File;
import java.text.Collator;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.tencent.pengyou.activity.ChirpSendPicActivity;
public abstract class BaseActivity extends Activity
{
	/**
	 * Static collator for Chinese-locale ordering, so all subclasses share one instance.
	 */
	public static final Collator sCollator = Collator.getInstance(Locale.CHINA);
	/**
	 * Formats times as 24-hour hours and minutes in the Chinese locale.
	 */
	public static final SimpleDateFormat DATEFORMAT = new SimpleDateFormat("HH:mm", Locale.CHINA);
	protected static final int ACTION_REFRESH = 0;
	
	protected static final int ACTION_LOADMORE = 1;
	
	/**
	 * Decoded wallpaper cached across all activities. setCustomBackGround builds it once and
	 * reuses it while it is non-null.
	 */
	public static Bitmap mBackgroundBitmap = null;
	
	/**
	 * Set to true when the user postpones a non-forced update prompt. It is cleared when
	 * showUpdateDialog(UpdateInfo) queues a prompt, and onResume replays savedUpdateInfo while it
	 * is true.
	 */
	static boolean needUpdateNoticeFlag = false;
	
	/**
	 * Read by onResume and cleared by showInstallDialog; nothing in this class sets it to true.
	 */
	static boolean needNoticInstall = false;
	
	/**
	 * Filled with the update's download URL when the user taps update-now. It is later tested as a
	 * file path in showInstallDialog and sent with the install broadcast.
	 */
	static String apkPath = "";
	
	/**
	 * Last UpdateInfo handed to ShowUpdateRunnable, kept so onResume can show the prompt again.
	 */
	static UpdateInfo savedUpdateInfo = null;
	
	/**
	 * True only between onResume and onPause. It gates toasts and the update dialog.
	 */
	public boolean mIsFront = false;
	
	public Dialog mDialog;
	
	/**
	 * Chooses which items optionMenuValid hides. The value 2 suppresses the menu entirely.
	 */
	protected byte activityType = 1;
	
	private Handler handler = new Handler();
	
	/**
	 * Timestamp in milliseconds of the last doInsertImage or doPinTu call, used for their 2-second
	 * throttle.
	 */
	protected long onClickLastTimeInsertImage = 0;
	
	/**
	 * Timestamp in milliseconds of the last doCamer call, used for the same 2-second throttle.
	 */
	protected long onClickLastTimeCamer = 0;
	
	/**
	 * Set in onCreate when storage is low or the profile is not ready. onResume then leaves this
	 * screen instead of showing it.
	 */
	protected boolean isInterrupt = false;
	
	private boolean needNotice = true;
	
	private BroadcastReceiver mExitAppReceiver = new FinishActivityReceiver();
	
	public boolean isDestroy = false;
	
	/**
	 * Per-screen opt-out of replayed update prompts, switched off by setNoUpdateNotice and reset
	 * in onDestroy.
	 */
	boolean needUpdateNotice = true;
	
	private boolean lowInternalMemory = false;
	
	/**
	 * Created during construction, so it posts to the thread that built the activity. Its queue is
	 * cleared before each dialog post, so only the newest queued prompt survives.
	 */
	protected Handler dialogHandler = new Handler();
	
	/**
	 * Both background flags are read by setBackground inside onCreate, so a subclass must set them
	 * before calling super.onCreate.
	 */
	private boolean applyBackground = true;
	
	private boolean applyBackgroundColor = true;
	
	public final AppEnvironment appEntity = (AppEnvironment) App.getAppDelegate();
	
	protected Toast enterCircleWorld = null;
	
	protected Toast shareToCircle = null;
	
	protected Toast speakInCircle = null;
	
	 /**
	  * Built lazily by menuUpdate and reused on later checks.
	  */
	 Dialog checkupdateDialog = null;

	/**
	 * Passed to the send manager's checkUpdate as the target for its result.
	 */
	private Handler updateHandler = new UpdateCheckHandler(this);
	
	/**
	 * 512 KiB, that is 524288 bytes of free internal storage; less than this makes the app refuse
	 * to run.
	 */
	private static final long MIN_INTERNAL_MEMORY = 1024 * 512L;
	
    private boolean needCheck = true;
    
    /**
     * Ensures the custom title layout is installed on the window only once.
     */
    private boolean hasSet = false;
	
	public void setCommonBackground(boolean applyBackground)
	{
		this.applyBackground = applyBackground;
	}
	
	public void setCommonBackgroundColor(boolean applyBackgroundColor)
	{
		this.applyBackgroundColor = applyBackgroundColor;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Marked as started before super.onCreate, so code reached from the framework callback
		// already sees the flag.
		appEntity.started = true;
		
		super.onCreate(savedInstanceState);
		
		// The session manager tracks this activity from here until popActivity in onDestroy.
		// containActivity and exitApp rely on that list.
		AppSessionManager.getInstance().pushActivity(this);
		//Activity会话处理接口
		
		registerReceiver(mExitAppReceiver, new IntentFilter("com.tencent.pengyou.intent.action.EXIT_APP"));
		// All three receivers are unregistered in onDestroy. Any path that skips this registration
		// would make that unregister throw.
		registerReceiver(updateReceiver, new IntentFilter("pengyou.intent.update.notice"));
		registerReceiver(installReceiver, new IntentFilter("pengyou.intent.updateInstall.notice"));
		
		File dir = Environment.getDataDirectory();
		StatFs sf = new StatFs(dir.getPath());
		// Free bytes are the block size times the available blocks, both long. For example,
		// 4096-byte blocks with 100 available give 409600, which is below 524288, so the device
		// counts as low on memory.
		long blockSize = sf.getBlockSize();

		long availCount = sf.getAvailableBlocks();
		
		if (blockSize * availCount < MIN_INTERNAL_MEMORY)
		{
			lowInternalMemory = true;
			
			isInterrupt = true;
		}
		

		// A screen that requires login cannot run until the profile cache is ready. onResume
		// redirects it to the splash screen.
		if (needCheckLogin() && !ProfileCache.getInstance().isReady())
		{
			isInterrupt = true;
		}		
		
		// Applied to the window's content frame, which outlives later setContentView calls, so
		// subclasses may set their layout after super.onCreate.
		setBackground();
		
		// MyDialog.onBackPressed reads this reference to reach the owning screen.
		ctx = this;
	}
	
	public static void setCustomBackGround(View v, int width,
			Resources resources)
	{
		int[] wallpapersResId = BackgroundPicSettingActivity.wallpapersResId;
		// Only the first call decodes. Source 0 picks a bundled wallpaper by index, source 1 loads
		// a saved path from external storage, and any miss falls back to the first bundled
		// wallpaper.
		if (mBackgroundBitmap == null)
		{
			UserSettings connectionChecker = ((AppEnvironment) App.getAppDelegate()).getConnectionChecker();
			
			if (connectionChecker.backgroundSource == 0)
			{
				// An out-of-range index leaves the bitmap null. For example, with 5 wallpapers an
				// index of 7 ends in the wallpapersResId[0] fallback below.
				if (connectionChecker.backgroundApkIndex < wallpapersResId.length)
				{
					Bitmap rawBitmap = BitmapFactory.decodeResource(resources,
							wallpapersResId[connectionChecker.backgroundApkIndex]);
					mBackgroundBitmap = Bitmap.createScaledBitmap(rawBitmap, rawBitmap
							.getWidth(), rawBitmap.getHeight(), false);
				}
			}
			else if (connectionChecker.backgroundSource == 1)
			{
			
				if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
				{
					boolean isEmpty = TextUtils.isEmpty(connectionChecker.backgroundSdPath);
					
					if (!isEmpty)
					{
						// Decoding errors, out-of-memory included, are swallowed so that an
						// unreadable or oversized file drops to the default wallpaper instead of
						// crashing.
						try {
							mBackgroundBitmap = CachedImageDrawable.loadBitmap(connectionChecker.backgroundSdPath);
						} catch (OutOfMemoryError e) {
							
						} catch (Exception e)
						{
							
						}
						
					}
				}
			}

			if (mBackgroundBitmap == null)
			{
				Bitmap rawBitmap = BitmapFactory.decodeResource(resources, wallpapersResId[0]);
				mBackgroundBitmap = Bitmap.createScaledBitmap(rawBitmap, rawBitmap
						.getWidth(), rawBitmap.getHeight(), false);
			}
		}
		// Runs on every call, cached or not, and passes along only the view width.
		v.setBackgroundDrawable(new BackgroundDrawable(width));
	}
	
	public void setNoUpdateNotice()
	{
		needUpdateNotice = false;
	}
	
	public void setNoNotice()
	{
		needNotice = false;
	}
	
	@Override
	protected void onResume()
	{
		
		Activity parentActivity = getParent();
		
		// When embedded in HomeActivity, the host window controls keyboard behavior, so this
		// screen's soft-input mode is copied onto it.
		if (parentActivity != null && parentActivity instanceof HomeActivity)
		{
			parentActivity.getWindow().setSoftInputMode(getWindow().getAttributes().softInputMode);
		}
		
		appEntity.sessionState = 1;
		appEntity.started = true;
		appEntity.context = this;	
		AppSessionManager.getInstance().bringActivityToFront(this);
		// Session fields are updated before super.onResume, so the app context already points at
		// this screen while the framework resumes it.
		super.onResume();
		mIsFront = true;
		if (needNotice)
		{
			checkNotice();
		}
		
		// The low-memory exit takes precedence over the splash redirect. Login is checked again
		// because the profile cache can change between create and resume.
		if (lowInternalMemory)
		{
			appEntity.showToast("机身内存太小，无法使用软件，请清理后再试。");
			AppSessionManager.getInstance().exitApp();
		}
		else if (isInterrupt || (needCheckLogin() && !ProfileCache.getInstance().isReady())) 
		{
			Intent intent = new Intent(this, SplashActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		}
		else
		{
			// A postponed update is replayed only when the global flag is set and this screen has
			// not opted out. An install prompt is checked independently.
			if (needUpdateNoticeFlag && needUpdateNotice)
			{
				showUpdateDialog(savedUpdateInfo);
			}
			
			if (needNoticInstall)
			{
				showInstallDialog();
			}
		}
	}
	
	private void checkNotice()
	{
		if (appEntity.getConnectionChecker().canRecvImMsg(false))
		{
			// Chat screens are excluded, so notice scheduling starts only from other screens that
			// are allowed to receive messages.
			if (!(this instanceof IMBaseActivity) && !(this instanceof ChatWindowActivity))
				NoticeScheduler.startNotice(
						this, 1);
		}
	}
	
	@Override
	protected void onPause()
	{
		// Cleared so that nothing holds a paused screen as the current context. onResume sets it
		// back.
		appEntity.context = null;
		super.onPause();
		mIsFront = false;
	}
	
	@Override
	protected void onStop()
	{
		super.onStop();
	}
	protected void setActivityType(byte type)
	{
		activityType = type;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Only the first press counts, not auto-repeats. The onBack hook gets first refusal; under
		// HomeActivity the key is left to the parent; otherwise this screen finishes.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
		{
			if (onBack())
			{
				return true;
			}
			Activity parentActivity = getParent();
			if (parentActivity != null && parentActivity instanceof HomeActivity)
			{
				return false;
			}
			else
			{
				this.finish();
				return true;
			}
			
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Hook for subclasses. Returning true consumes the back key before any default handling.
	 */
	protected boolean onBack()
	{
		return false;
	}
	
	/**
	 * 根据页面状态隐藏菜单项
	 * @param menu
	 */
	protected void optionMenuValid(Menu menu)
	{
		// common_menu must define every id used here, because findItem returns null for an absent
		// item. Seven items are hidden for all types, then extras depend on activityType 0, 3 or
		// 1. Any other value leaves the remaining items visible.
		menu.findItem(R.id.menu_album).setVisible(false);
		menu.findItem(R.id.menu_agreeall).setVisible(false);
		menu.findItem(R.id.menu_empty_the_list).setVisible(false);
		menu.findItem(R.id.menu_empty_history).setVisible(false);// 清空聊天记录
		menu.findItem(R.id.menu_switch_tele).setVisible(false);
		menu.findItem(R.id.menu_shield).setVisible(false);
		menu.findItem(R.id.menu_lift_shield).setVisible(false);
		
		if (activityType == 0)
		{
			menu.findItem(R.id.menu_refresh).setVisible(false);
			menu.findItem(R.id.menu_feed).setVisible(false);
			menu.findItem(R.id.menu_blog).setVisible(false);
			menu.findItem(R.id.menu_photograph).setVisible(false);
			menu.findItem(R.id.menu_main).setVisible(false);
		}
		else if (activityType == 3)
		{
			menu.findItem(R.id.menu_update).setVisible(false);
			menu.findItem(R.id.menu_feedback).setVisible(false);
			menu.findItem(R.id.menu_help).setVisible(false);
			menu.findItem(R.id.menu_exit).setVisible(false);
			menu.findItem(R.id.menu_set).setVisible(false);
		}
		else if (activityType == 1)
		{
			menu.findItem(R.id.menu_feed).setVisible(false);
			menu.findItem(R.id.menu_blog).setVisible(false);
			menu.findItem(R.id.menu_photograph).setVisible(false);
			menu.findItem(R.id.menu_update).setVisible(false);
			menu.findItem(R.id.menu_feedback).setVisible(false);
			menu.findItem(R.id.menu_help).setVisible(false);
			menu.findItem(R.id.menu_account_change).setVisible(false);
			menu.findItem(R.id.menu_exit).setVisible(false);
			menu.findItem(R.id.menu_set).setVisible(false);
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{

		// Type 2 gets no options menu at all, because returning false keeps it from being shown.
		if (activityType != 2)
		{
			MenuInflater inflater = this.getMenuInflater();
			inflater.inflate(R.menu.common_menu, menu);
			optionMenuValid(menu);
			
			return true;
		}
		
		return false;
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		// Always returns true, so the inflated menu is shown without further per-open filtering.
		super.onPrepareOptionsMenu(menu);
		
		return true;
	}
	public void CloseCheckupdateDialog()
	{
		// Does nothing until menuUpdate has created the dialog.
		if(checkupdateDialog!=null)
			checkupdateDialog.dismiss();
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
		case R.id.menu_feed:
			menuFeed();// 说一说

			break;
		case R.id.menu_blog:

			menuBlog();

			break;

		case R.id.menu_photograph:

			menuphotograph();

			break;
			
		case R.id.menu_refresh:
			
			// Cached images are trimmed before the subclass's refresh hook runs.
			CachedImageDrawable.trimCache();
			menuRefresh();
			break;
		case R.id.menu_feedback:

			menuFeedback();

			break;
			
		case R.id.menu_update:

			menuUpdate();
			break;
		case R.id.menu_help:
			Intent intent = new Intent(this, HelpActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);

			break;
		case R.id.menu_account_change:

			menuAccountChange();
			
			break;
		case R.id.menu_set:

			menuSet();

			break;

		case R.id.menu_main:

			menuToMain();
			
			break;

		case R.id.menu_exit:

			exitApp();

			break;
		}
		// Returns false even for handled items, which lets other handlers also see the selection.
		return false;
	}
	
	protected void menuRefresh()
	{
		
	};
	 
	public void menuToMain() // 回到个人资料主页面
	{
		Intent intent = IntentHelper.buildHomeIntent(this);

		// buildHomeIntent may return null, in which case nothing is launched.
		if (intent != null)
		{
			startActivity(intent);
		}
	}
	
	private void menuUpdate() // 检查更新
	{
		
		// One dialog is reused across checks. The image is hidden, the update text is shown, and
		// then the check starts; its result goes to updateHandler.
		if (checkupdateDialog == null)
		{
			checkupdateDialog = new Dialog(this, R.style.qZoneInputDialog); 
			checkupdateDialog.setContentView(R.layout.publishdialog);
		}
		
		TextView dialogTextView = (TextView) checkupdateDialog.findViewById(R.id.dialogText);
		ImageView dialogImage = (ImageView) checkupdateDialog.findViewById(R.id.uploadDialogImage);
		View processBar = checkupdateDialog.findViewById(R.id.footLoading);
		
		dialogImage.setVisibility(View.GONE);
		
		
		dialogTextView.setText(R.string.update);
		checkupdateDialog.show();
		AppSessionManager.getInstance().getSendManager().checkUpdate(updateHandler);
	}
	
	private void menuFeedback() // 反馈
	{
		// Falls back to "v1.0" if the package lookup fails. Otherwise it reads
		// versionName(versionCode), for example "2.1(45)".
		String version = "v1.0";
		
		try
		{
			PackageManager pManager = getPackageManager();
			PackageInfo packageInfo = pManager.getPackageInfo(getPackageName(), 0);
			version = packageInfo.versionName + "(" + packageInfo.versionCode + ")";
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		String sessionKey = AppSessionManager.getInstance().getSessionKey();
		// The web page URL is the web host plus fixed query parameters, with the current session
		// key and the version tag appended.
		Uri uri = Uri.parse(App.getWebHost() + "/g/s?aid=wapsupport&fid=681&sid="
				+ sessionKey + "&adtag=" + version);
		startActivity(new Intent(Intent.ACTION_VIEW, uri));
	}

	public void menuAccountChange() // 切换帐号
	{
		Intent intent = new Intent(this, HomeActivity.class);
		// HomeActivity reads the change_account extra. CLEAR_TOP removes the screens above an
		// existing HomeActivity.
		intent.putExtra("change_account", true);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}
	
	private void menuSet()
	{
		// The settings intent travels inside a HomeActivity intent as the destIntent extra, tagged
		// with a center-panel category and a setting identifier.
		Intent actinfo= new Intent(this,MainSettingActivity.class);
		Intent intent=new Intent(this, HomeActivity.class);
		intent.addCategory("android.intent.category.CENTER_PANEL");
		intent.putExtra("destIdentify", "identify_setting");
		intent.putExtra("destIntent", actinfo);
		startActivity(intent);
	}
	
	private void menuHelp() // 帮助
	{
		Intent intent = new Intent(this, HelpActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}
	
	protected void menuFeed() // 说一说
	{
		Intent intent = new Intent(this, PublishMoodActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// Request code 642 has no case in onActivityResult here, so its result goes to the
		// superclass unless a subclass overrides it.
		startActivityForResult(intent, 642);
	}
	
	protected void menuCircleFeed(int groupId) // 生活圈动态说一说
	{
		Intent intent = new Intent(this, CirclePublishMoodActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// The circle id travels as the groupid extra for CirclePublishMoodActivity.
		intent.putExtra("groupid", groupId);
		startActivity(intent);
	}
	
	public void menuBlog() // 写日志
	{
		Intent intent = new Intent(this, PublishBlogNewActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
	}
	
	protected void menuphotograph()
	{
		doCamer();
	}
	
	/**
	 * Holds the camera output path between goToCameraActivity and onActivityResult case 600.
	 */
	protected String tmpPath;// 外部调用的，启动拍照前保存图片路径tmpPath
	
	private void doInsertImageImpl()
	{
		
		boolean hasCard = Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState());
		// Picking an image needs mounted external storage. Without it an error dialog is shown and
		// no picker starts.
		if (!hasCard)
		{
			AlertDialog.Builder b = new AlertDialog.Builder(this);
			b.setTitle(R.string.operation_failed);
			b.setIcon(R.drawable.dialog_information);
			b.setMessage(R.string.no_have_sd_card);
			b.setNegativeButton(R.string.dialog_button_positive, null);
			b.show();
		}
		else
		{
			try
			{
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.setType("image/*");
				// Request code 605 is shared with doPinTuImpl. Its result is not handled in this
				// class's switch.
				startActivityForResult(intent, 605);
			}
			catch (Exception e)
			{
				appEntity.showToast(getString(R.string.getimage_application_fail));
			}
		}
	}
	
	public void doInsertImage()
	{
		// The timestamp is refreshed on every call, ignored ones too, so rapid taps keep extending
		// the block. Taps at 0 s, 1.5 s and 3 s run only the first, because 3 - 1.5 is not over 2.
		if (System.currentTimeMillis() - onClickLastTimeInsertImage > 2000)
		{
			doInsertImageImpl();
		}
		onClickLastTimeInsertImage = System.currentTimeMillis();
	}
	
    public void doPinTu()
    {
        // Shares onClickLastTimeInsertImage with doInsertImage, so a tap on either blocks both for
        // 2 seconds.
        if (System.currentTimeMillis() - onClickLastTimeInsertImage > 2000)
        {
            doPinTuImpl();
        }
        onClickLastTimeInsertImage = System.currentTimeMillis();
    }
    
    private void doPinTuImpl()
    {
        
        boolean hasCard = Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState());
        if (!hasCard)
        {
            AlertDialog.Builder b = new AlertDialog.Builder(this);
            b.setTitle(R.string.operation_failed);
            b.setIcon(R.drawable.dialog_information);
            b.setMessage(R.string.no_have_sd_card);
            b.setNegativeButton(R.string.dialog_button_positive, null);
            b.show();
        }
        else
        {
        	// An explicit component receives the GET_CONTENT action, and its result returns under
        	// the same 605 code as the plain image picker.
        	Intent intent = new Intent(this, SelectCompoundStyleActivity.class);
			intent.setAction(Intent.ACTION_GET_CONTENT);//android.intent.action.GET_CONTENT
			startActivityForResult(intent, 605);
        }
    }
	
	private void doCamerImpl()
	{
		
		boolean hasCard = Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState());
		if (!hasCard)
		{
			AlertDialog.Builder b = new AlertDialog.Builder(this);
			b.setTitle(R.string.operation_failed);
			b.setIcon(R.drawable.dialog_information);
			b.setMessage(R.string.no_have_sd_card);
			b.setNegativeButton(R.string.dialog_button_positive, null);
			b.show();
		}
		else
		{
			// Saved in the field so that onActivityResult can pass the capture path on.
			tmpPath = goToCameraActivity();
		}
	}
	
	public void doCamer()
	{
		if (System.currentTimeMillis() - onClickLastTimeCamer > 2000)
		{
			doCamerImpl();
		}
		onClickLastTimeCamer = System.currentTimeMillis();
	}
	
	private String goToCameraActivity()
	{ // 拍摄照片并返回文件路径
		// A random UUID file name under picturesDir avoids clashing with earlier captures.
		// ensureDirs runs first so the camera app can write there.
		String tmpPath = FilePaths.picturesDir + File.separatorChar
				+ UUID.randomUUID().toString() + ".jpg";
		String cameraPath = "camerapath:" + tmpPath;
		ImageUtil.ensureDirs();
		
		File file = new File(tmpPath);
		
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		try
		{
			startActivityForResult(intent, 600);
		}
		catch (Exception e)
		{
			AlertDialog.Builder b = new AlertDialog.Builder(this);
			b.setTitle(getString(R.string.camera_failed_to_start));
			b.setIcon(R.drawable.dialog_information);
			b.setMessage(getString(R.string.camera_can_not_start));
			b.setNegativeButton(getString(R.string.ok), null);
			b.show();
		}
		// The path is returned even when the camera fails to start, so tmpPath may name a file
		// that is never written.
		return tmpPath;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Cancelled results are dropped entirely; they are not forwarded to the superclass either.
		if (resultCode != RESULT_CANCELED) {
			switch (requestCode) {
			case 600:
				// A camera capture opens PublishMoodActivity with the saved path, any returned
				// data URI, and from=main.
				Intent bI = new Intent(this, PublishMoodActivity.class);			
				bI.putExtra("tmpPath", tmpPath);
				if(data != null)
					bI.setData(data.getData());
				bI.putExtra("from", "main");
				startActivity(bI);
				break;
			default:
				super.onActivityResult(requestCode, resultCode, data);
			}
		}
	}
	
	@Override
	public void onDestroy()
	{
		// Closes the message dialog first. The three unregister calls below pair with the
		// registrations in onCreate.
		closeMsgDialog();
		isDestroy = true;
		
		needUpdateNotice = true;
		
		unregisterReceiver(mExitAppReceiver);
		unregisterReceiver(updateReceiver);
		unregisterReceiver(installReceiver);
		AppSessionManager.getInstance().popActivity(this);
		super.onDestroy();
	}
	
	@Override
	public void finish()
	{
		super.finish();
	}
	
	protected void exitApp()
	{ // 退出程序

		new AlertDialog.Builder(this).setTitle(R.string.dialog_title).setMessage(
				R.string.dialog_exitmessage).setPositiveButton(R.string.dialog_exit,
				new DialogInterface.OnClickListener()
				{
					
					public void onClick(DialogInterface dialog, int which)
					{
						
						// Starts UpdateSkipThread before shutting down through the session
						// manager.
						new UpdateSkipThread().start();
						AppSessionManager.getInstance().exitApp();
						
					}
				}).setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener()
		{
			
			public void onClick(DialogInterface dialog, int which)
			{
				
				dialog.dismiss();
			}
		}).create().show();
	}
	
	public void toast(String prompt)
	{
		// Toasts are suppressed while this screen is not in front.
		if(mIsFront)
			Toast.makeText(this, prompt, Toast.LENGTH_SHORT).show();
	}
	
	public void toast(int resId)
	{
		if(mIsFront)
			Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();	
	}
	
	public void dismissInputMothed(View v)
	{
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		
		// A null view passes a null token instead of failing on the lookup.
		imm.hideSoftInputFromWindow(v == null ? null : v.getWindowToken(), 0);
	}
	
	public SpannableString getCommentCntString(String cnt)
	{
		String subject = "共有" + cnt + "条评论";
		SpannableString styledText = new SpannableString(subject);
		// The two-character prefix puts the count at index 2. For cnt "15", the span covers
		// indexes 2 to 4.
		styledText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.comment_nike)), ("共有").length(),("共有").length() + cnt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return styledText;
	}
	
	private SpannableString getSpannableStringBuilder(String commentCnt, String forwardCnt, String likeCnt)
	{
		String subject = new String(" ");
		StringBuffer spannableStringBuilder = new StringBuffer("共有");
		// Empty counts are left out. Each present count adds a number, a label and a trailing
		// space.
		if (!TextUtils.isEmpty(commentCnt)){
			spannableStringBuilder.append(commentCnt);
			spannableStringBuilder.append("条评论");
			spannableStringBuilder.append(subject);
		}
		if (!TextUtils.isEmpty(forwardCnt)){
			spannableStringBuilder.append(forwardCnt);
			spannableStringBuilder.append("个转发");
			spannableStringBuilder.append(subject);
		}
		if (!TextUtils.isEmpty(likeCnt)){
			spannableStringBuilder.append(likeCnt);
			spannableStringBuilder.append("个赞");
			spannableStringBuilder.append(subject);
		}
		SpannableString result = new SpannableString(spannableStringBuilder.toString());
		
		// Every digit run in the built text is colored. For "3", "" and "12" the text is 共有3条评论
		// 12个赞 with a trailing space, giving spans 2-3 and 7-9. All three empty leave just the
		// prefix with no spans.
		Pattern r = Pattern.compile("\\d+");
		Matcher m = r.matcher(spannableStringBuilder.toString());
        while (m.find()) {
        	result.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.comment_nike)), m.start(), m.end(), Spannable.SPAN_MARK_MARK);
            String digits = m.group();
            int start = m.start();
            int end = m.end();
            String str = digits + ", " + start + ", " + end;
        }
		return result;
	}
	
	public SpannableString getSpannableStringBuilder(int commentCnt, int forwardCnt, int likeCnt)
	{
		// Zero and negative counts become empty strings, so their segments are omitted.
		String commStr = commentCnt > 0 ? String.valueOf(commentCnt) : "";
		String forwardStr = forwardCnt > 0 ? String.valueOf(forwardCnt) : "";
		String likeStr = likeCnt > 0 ? String.valueOf(likeCnt) : "";
		return getSpannableStringBuilder(commStr, forwardStr, likeStr);
	}
	
	public SpannableString getCommentReplyCntString(String user, String cnt)
	{
		// The span starts after the trimmed user name and its added space. It covers cnt plus the
		// reply string's length plus one, so reply_cnt must be at least that long or setSpan
		// throws.
		user = user.trim() + " ";
		String subject = user + cnt + getString(R.string.reply_cnt);
		SpannableString styledText = new SpannableString(subject);
		styledText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.comment_nike)), user.length(), user.length() + cnt.length()+ getString(R.string.reply).length()+1,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return styledText;
	}
	
	public SpannableString getSpannableString(String content)
	{
		return getSpannableString("", content);
	}
	
	public SpannableString getSpannableString(String prefix, String content)
	{
		return getSpannableString(prefix, content, "");
	}
	
	public SpannableString getSpannableString(String prefix, String content, String description)
	{
		StringBuilder subjectSbr = null;
			// The prefix is trimmed and followed by one space. Only the content is colored. For
			// prefix " Tom " and content "hi", the text is "Tom hi" with span 4 to 6. An empty
			// prefix yields a leading space and a span starting at 1.
			subjectSbr = new StringBuilder(prefix.trim());
			subjectSbr.append(" ").append(content).append(description);
		String subject = subjectSbr.toString();
		SpannableString styledText = new SpannableString(subject);
		styledText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.comment_nike)), prefix.trim().length() + 1, prefix.trim().length() + 1
				+ content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return styledText;
	}
	
	protected boolean needCheckLogin() {
		// onCreate and onResume both consult this. setNeedCheckLogin must run before
		// super.onCreate to affect the first check.
		return needCheck;
	}
	
	public void setNeedCheckLogin(boolean check) {
		needCheck = check;
	}
	
	public void setCustomTitle(String title)
	{
        // The custom title feature is installed once. Each call then only replaces the text,
        // prefixed with a space.
        if(!hasSet){
            getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
            hasSet = true;
        }
		changeTitle(" " + title);
	}
	
	protected void changeTitle(String title)
	{
		TextView textView = (TextView) findViewById(R.id.ActivityPageTitle);
		// Without the custom title view, the standard window title is used instead.
		if (textView != null)
		{
			textView.setText(title);
		}
		else
		{
			setTitle(title);
		}
	}
	
	/**
	 * Built on the first call and reused, so its message and buttons come from the first
	 * UpdateInfo this activity sees.
	 */
	AlertDialog updateConformDialog = null;

	final void showUpdateDialog(UpdateInfo updateInfo,boolean forced)
	{
		// Nothing is shown while this screen is in the background. The prompt stays in
		// savedUpdateInfo for a later replay.
		if(mIsFront)
		{
			if (updateConformDialog == null)
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setIcon(R.drawable.dialog_information);
				builder.setMessage(updateInfo.message);
				
				// A non-forced update offers a postpone button that re-arms the replay flag. A
				// forced update offers only an exit button that shuts the app down.
				if(forced==false)
				{
					builder.setTitle("版本更新提醒");
					builder.setNegativeButton("暂不更新", new DialogInterface.OnClickListener()
						{	
							public void onClick(DialogInterface dialog, int which) 
							{		
								dialog.dismiss();
								needUpdateNoticeFlag = true;
							}
						});	
				}
				else
				{
					builder.setTitle("您的版本已过期");
					builder.setNegativeButton("退出程序", new DialogInterface.OnClickListener()
						{	
							public void onClick(DialogInterface dialog, int which) 
							{		
								dialog.dismiss();
								AppSessionManager.getInstance().exitApp();
							}
						});	
				}
				
				 builder.setNeutralButton("立即更新", new DialogInterface.OnClickListener()
				 {
							public void onClick(DialogInterface dialog, int whichButton)
							{
								// Records the download URL in apkPath and starts the BaseTask
								// service with it and the update-download tag.
								Intent it = new Intent(BaseActivity.this, BaseTask.class);
								apkPath = updateInfo.downUrl;
								it.putExtra("apkPath",updateInfo.downUrl);
								it.putExtra("tag", IntentActions.IntentKeys.TAG_UPDATE_DOWNLOAD);
								startService(it);
							}
						});
				
				updateConformDialog = builder.create();
			}
				
			if (!updateConformDialog.isShowing())
			{
				// Made non-cancelable, so the back key cannot dismiss it without a choice.
				updateConformDialog.setCancelable(false);
				updateConformDialog.show();
			}
		}
		
	}
	
	final void showUpdateDialog(UpdateInfo updateInfo)
	{
		// A null info is ignored. Otherwise any queued prompt, install ones included since they
		// share the handler, is dropped before posting this one.
		if (updateInfo != null)
		{
			needUpdateNoticeFlag = false;
			dialogHandler.removeCallbacksAndMessages(null);
			dialogHandler.post(new ShowUpdateRunnable(updateInfo));
		}
	}
	
	final void showInstallDialog()
	{
		// Cleared even when no file exists, so a missing download is not retried on the next
		// resume.
		needNoticInstall = false;
		
		if (apkPath != null && new File(apkPath).exists())
		{
			dialogHandler.removeCallbacksAndMessages(null);
			dialogHandler.post(new ShowInstallNoticeRunnable());
		}
	}
	
	final void showInstallNoticeDialog()
	{
		// Built once per activity and reused. It is shown non-cancelable, only when not already
		// showing.
		if (installConformDialog == null)
		{	
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setIcon(R.drawable.dialog_information);
			builder.setTitle("更新安装提醒");
			builder.setMessage("更新安装包已经下载完成，是否立即安装");
		
			builder.setPositiveButton("立即安装", new InstallConfirmClickListener());
				
			builder.setNegativeButton("稍后安装", new ClearInstallDialogListener());
			installConformDialog = builder.create();
		}
		if (!installConformDialog.isShowing())
		{
			installConformDialog.setCancelable(false);
			installConformDialog.show();
		}
	}
	
	class ShowUpdateRunnable implements Runnable
	{
		private UpdateInfo updateInfo = null;
		public ShowUpdateRunnable(UpdateInfo updateInfo)
		{
			this.updateInfo = updateInfo;
		}
		public void run()
		{
			// Saving the info first lets onResume replay a prompt that was postponed or skipped
			// while this screen was not in front.
			savedUpdateInfo = updateInfo;
			showUpdateDialog(updateInfo, updateInfo.isForce);
			
			
		}
	}
	
	class ShowInstallNoticeRunnable implements Runnable
	{
		public void run()
		{
			showInstallNoticeDialog();
		}
	}
	
	AlertDialog installConformDialog = null;
	
	/**
	 * Both receivers are built with this activity and registered in onCreate under the update and
	 * install notice actions.
	 */
	private BroadcastReceiver installReceiver = new com.tencent.pengyou.base.InstallApkReceiver(this);

	private BroadcastReceiver updateReceiver = new com.tencent.pengyou.base.UpdateInfoReceiver(this);

	class DismissDialogListener implements DialogInterface.OnClickListener
	{
		public void onClick(DialogInterface dialog, int which)
		{
			dialog.dismiss();
		}
	}

	class FinishActivityReceiver extends BroadcastReceiver
	{
		/**
		 * Each activity registered for the exit broadcast finishes itself when it arrives.
		 */
		public void onReceive(Context context, Intent intent)
		{
			finish();
		}
	}

	public void notifyEmpty()
	{
		// Shows a prompt dialog with the empty-notification text and one dismissing button.
		CommonUtils.showButtonDialog(this, getString(R.string.prompt), getString(R.string.notify_empty), new DialogInterface.OnClickListener[]{new DismissDialogListener()});
	}

	public void showMsgDialog(int msg)
	{
		showMsgDialog(getString(msg));
	}
	
	protected void showMsgDialog(Context context, int msg)
	{
		showMsgDialog(context, getString(msg));
	}

	public void showMsgDialog(String msg)
	{
		showMsgDialog(BaseActivity.this, msg);
	}

	public void showMsgDialog(final Context context, final String msg)
	{
		// On the main thread the dialog is shown at once. Other threads post it with
		// runOnUiThread, because views may only be touched on the UI thread.
		if (Looper.myLooper() == Looper.getMainLooper())
		{
			showMsgDialogOnUi(context, msg);
			return;
		}
		runOnUiThread(new ShowMsgDialogRunnable(context, msg));
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		return super.dispatchTouchEvent(ev);
	}	
	
	protected void showMsgDialogOnUi(final Context context, String msg)
	{
			// Ignored after onDestroy. While the dialog is showing, only its text changes. The
			// context argument matters only on the first creation, when the dialog is bound to it.
			if(isDestroy)
			{
				return;
			}
			if (mDialog != null && mDialog.isShowing())
			{// 向已显示的dialog设置文本
				mDialogText.setText(msg);
			}
			else
			{
				
				if (mDialog == null)
				{
					// The dialog reuses the publish layout with the image hidden and the loading
					// bar shown. Its text view is cached for later updates.
					mDialog = new MyDialog(this, context);
					
					mDialog.setContentView(R.layout.publishdialog);
					mDialog.findViewById(R.id.uploadDialogImage).setVisibility(View.GONE);
					mDialog.findViewById(R.id.footLoading).setVisibility(View.VISIBLE);
					mDialogText = (TextView) mDialog.findViewById(R.id.dialogText);
				}
				mDialogText.setText(msg);
				mDialog.show();
			}
	}
	/**
	 * Hook that MyDialog.dismiss calls after each dismissal. It is empty here.
	 */
	protected void dismissDialog()
	{
	}
	
	public void closeMsgDialog()
	{
		if (mDialog != null && mDialog.isShowing())
		{
			mDialog.dismiss();
		}
	}

	private TextView mDialogText;
	@Override
	protected void finalize() throws Throwable
	{
		try {
			super.finalize();
			String string = "---finalize:" + this;
		} finally {
		}
	}
	
	class ShowMsgDialogRunnable implements Runnable
	{
		private Context mContext;
		
		private String mMsg;
		
		public ShowMsgDialogRunnable(final Context context, final String msg)
		{
			mContext = context;
			mMsg = msg;
		}
		
		public void run()
		{
			// The post may run after this screen has left the session. It is shown only while the
			// session manager still contains the activity.
			if (AppSessionManager.getInstance().containActivity(BaseActivity.this))
			{
				showMsgDialogOnUi(mContext, mMsg);
			}
		}
		
	}
	
	Context ctx;
	
	private void setBackground()
	{
		View view = findViewById(android.R.id.content);
		if (view != null)
		{
			// The wallpaper takes precedence. The opaque white color applies only when the
			// wallpaper is off and the color flag is on.
			if (applyBackground)
				setCustomBackGround(view, getWindowManager().getDefaultDisplay()
						.getWidth(), this.getResources());
			else if (applyBackgroundColor)
			{
				view.setBackgroundColor(0xffffffff);
			}
		}
		
	}

	class ClearInstallDialogListener implements DialogInterface.OnClickListener
	{
		/**
		 * Only dismisses. The install flag was already cleared in showInstallDialog, so the prompt
		 * is not replayed on resume.
		 */
		public void onClick(DialogInterface dialog, int which)
		{
			dialog.dismiss();
		}
	}
	class InstallConfirmClickListener implements DialogInterface.OnClickListener
	{
		public void onClick(DialogInterface dialog, int which)
		{
			// 通过广播启动安装
			dialog.dismiss();
			
			// The stored apkPath is handed on in an install broadcast together with the
			// update-install tag.
			Intent it = new Intent(IntentActions.INTENT_INSTALLDOWNLOAD);
			it.putExtra("apkPath", apkPath);
			it.putExtra("tag", IntentActions.IntentKeys.TAG_UPDATEINSTALL_DOWNLOAD);
			sendBroadcast(it);

		}
	}

	class UpdateInfoReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			// A missing extra yields null, which showUpdateDialog ignores.
			showUpdateDialog((UpdateInfo) intent.getSerializableExtra("updateInfo"));
		}
	}

	class InstallApkReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			// Routes to showInstallDialog, which shows a prompt only if apkPath names an existing
			// file.
			showInstallDialog();
		}
	}
	

	/**
	 * Progress dialog that calls back into its owning activity. Each dismissal runs the activity's
	 * dismissDialog hook, and a back press cancels an upload when the owner's ctx is a
	 * ChirpSendPicActivity.
	 */
	public static class MyDialog extends Dialog
	{
		private BaseActivity activity;
		public MyDialog(BaseActivity father, Context context)
		{
			super(context,R.style.qZoneInputDialog);
			activity = father;
		}

		@Override
		public void dismiss()
		{
			super.dismiss();
			activity.dismissDialog();
		}
	
		@Override
		public void onBackPressed()
		{
			super.onBackPressed();
		
			if (activity.ctx instanceof ChirpSendPicActivity)
			{
				((ChirpSendPicActivity)activity.ctx).cancleUpload();
			}
		}
	
	}
}
