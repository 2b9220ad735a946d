/*
 * Starting screen for syncing the phone address book. onCreate builds the UI, creates a thread
 * pool, marks appEntity initialized, gets the ContactManager and request sender, and starts the
 * manager's sync. The replace checkbox, its label and the start button share one click listener,
 * startLoading runs LoadMobileListRunnable on its own thread, and results reach
 * ContactSyncHandler. goNext picks the first non-empty list in the sync result: synContactsList
 * leads to the face-up screen, then addContactsList to contact import, then addFriendList to
 * friend import; if all are empty a toast is shown and this screen stays.
 */
package com.tencent.pengyou.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.pengyou.R;
import com.tencent.pengyou.base.BaseActivity;
import com.tencent.pengyou.contacts.ContactManager;
import com.tencent.pengyou.manager.AppSessionManager;
import com.tencent.pengyou.manager.base.SocialRequestSender;
import com.tencent.qqservice.sub.wup.model.SynContactsList;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 手机通讯录同步入口，根据同步结果跳转到下一步
 */
public class ContactMainActivity extends BaseActivity
{

	CheckBox wReplace;
	private TextView wReplaceTxT;
	private Button startsynchro;
	SynContactsList synResult;
	private String hash;
	private Message message;
	/**
	 * Starts true to match the checkbox, which initUI checks.
	 */
	boolean isReplace = true;
	ExecutorService mExecutor;
	List contactInfolList;
	SocialRequestSender sender;
	Dialog startsynchroDialog;
	Dialog publishDialog;
	ContactManager contactManager;
	private final int loadOver = 0x0010;
	private final int updateOver = 0x0020;
	TextView startsynchroText;
	private ImageView uploadFlagImage = null;
	private ProgressBar startsynchroPb = null;
	boolean isCancelAddMood = false;
	int synContactsSize = 0;
	ArrayList mobileList;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contect_main_activity);
		initUI();

		int cores = Runtime.getRuntime().availableProcessors();
		// Pool size scales with cores, e.g. 4 cores give 20 threads; onDestroy shuts it down.
		mExecutor = Executors.newFixedThreadPool(cores * 5);
		appEntity.initialized = true;
		contactManager = ContactManager.getInstance();

		sender = AppSessionManager.getInstance().getSendManager();

		contactManager.startSync();
	}

	private void initUI()
	{
		wReplace = (CheckBox) findViewById(R.id.contect_replace);
		wReplace.setOnClickListener(listener);
		wReplaceTxT = (TextView) findViewById(R.id.contect_replacetxt);
		wReplaceTxT.setOnClickListener(listener);
		wReplace.setChecked(true);
		startsynchro = (Button) findViewById(R.id.contect_startsynchro);
		startsynchro.setOnClickListener(listener);
		findViewById(R.id.left_nav_btn).setOnClickListener(new ContactFinishClickListener(this));
	}

	View.OnClickListener listener = new ContactReplaceClickListener(this);

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		mExecutor.shutdownNow();
		if (startsynchroDialog != null && startsynchroDialog.isShowing())
		{
			startsynchroDialog.dismiss();
		}
		contactManager.clearCache();
		handler.removeCallbacksAndMessages(null);
	}

	void startLoading()
	{
		// Runs on a plain thread rather than mExecutor, so shutdownNow in onDestroy does not stop
		// it.
		Thread loadThread = new Thread(new LoadMobileListRunnable(this));
		loadThread.start();
	}

	void showPublishDialog(int getStringId)
	{
		showPublishDialog(getResources().getString(getStringId));
	}

	/**
	 * Returns early while the dialog is visible; otherwise it builds the dialog once, caches its
	 * views, and resets the image to hidden and the progress bar to visible.
	 */
	private void showPublishDialog(String string)
	{
		if (startsynchroDialog != null && startsynchroDialog.isShowing() == true)
		{
			return;
		}
		if (startsynchroDialog == null)
		{
			startsynchroDialog = new Dialog(ContactMainActivity.this, R.style.qZoneInputDialog);
			startsynchroDialog.setContentView(R.layout.publishdialog);
			startsynchroDialog.setOnCancelListener(new AddMoodCancelListener(this));
			startsynchroText = (TextView) startsynchroDialog.findViewById(R.id.dialogText);
			uploadFlagImage = (ImageView) startsynchroDialog.findViewById(R.id.uploadDialogImage);
			startsynchroPb = (ProgressBar) startsynchroDialog.findViewById(R.id.footLoading);
		}
		startsynchroText.setText(string);
		uploadFlagImage.setVisibility(View.GONE);
		startsynchroPb.setVisibility(View.VISIBLE);
		startsynchroDialog.show();
	}

	/**
	 * Does nothing if the dialog was never built or is already hidden.
	 */
	void closePublishDialog()
	{
		if (startsynchroDialog == null || startsynchroDialog.isShowing() == false)
		{
			return;
		}
		startsynchroDialog.dismiss();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		return true;
	}

	final void goNext()
	{
		// synResult must be set first or this throws. Example: an empty synContactsList and 2
		// entries in addContactsList open contact import.
		if (synResult.synContactsList.size() != 0)
		{
			Intent intent = new Intent(ContactMainActivity.this, ContactFaceUpActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("isReplace", isReplace);
			// The whole result goes along, so later steps can read the lists this screen did not
			// use.
			intent.putExtra("synResult", synResult);
			startActivity(intent);
			finish();
		}
		else if (synResult.addContactsList.size() != 0)
		{
			Intent intent = new Intent(this, ContactImportContectActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("synResult", synResult);
			intent.putExtra("isReplace", isReplace);
			startActivity(intent);
			finish();
		}
		else if (synResult.addFriendList.size() != 0)
		{
			Intent intent = new Intent(this, ContactImportFriendActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("contact_friend_list", synResult.addFriendList);
			startActivity(intent);
			finish();
		}
		else
		{
			// No screen is started, so the user stays here.
			toast((String) getText(R.string.contect_synnomes));
		}
	}

	/**
	 * Built during construction; onDestroy removes its queued messages.
	 */
	Handler handler = new ContactSyncHandler(this);

}
