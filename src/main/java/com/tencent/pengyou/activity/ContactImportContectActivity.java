/*
 * Lets the user choose which of the sync result's addContactsList entries to import, with check
 * state kept in checkedHashMap, which the ContactSelectAdapter shares. The select-all and import
 * buttons share one click listener, while checkbox changes and row clicks each have their own, and
 * background results arrive on handler. A progress dialog is built the first time it is needed and
 * reused after that. goNext moves to the friend import step when addFriendList has entries and to
 * the home screen otherwise, finishing this activity either way.
 */
package com.tencent.pengyou.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.pengyou.R;
import com.tencent.pengyou.adapter.ContactSelectAdapter;
import com.tencent.pengyou.base.BaseActivity;
import com.tencent.pengyou.contacts.ContactManager;
import com.tencent.pengyou.logic.IntentHelper;
import com.tencent.qqservice.sub.wup.model.SynContactsList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ContactImportContectActivity extends BaseActivity
{

	ListView mListView;
	ArrayList personList;
	ContactSelectAdapter adapter;
	TextView importnumber;
	Button allSel;
	Dialog startsynchroDialog;
	Dialog publishDialog;
	SynContactsList synResult;
	Button nextButton;
	ContactManager contactManager;
	TextView startsynchroText;
	boolean isReplace;
	private ImageView uploadFlagImage = null;
	private ProgressBar startsynchroPb = null;
	boolean isCancelAddMood = false;
	ListView improtList;
	boolean isAllsel = true;
	/**
	 * Shared with the adapter, so checks made in rows and by the listeners land in the same map.
	 */
	HashMap checkedHashMap;
	protected static final int over = 0x0010;
	int addContactsSize = 0;
	ExecutorService mExecutor;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contact_importcontact);
		int cores = Runtime.getRuntime().availableProcessors();
		// Pool size scales with cores, e.g. 4 cores give 20 threads.
		mExecutor = Executors.newFixedThreadPool(cores * 5);
		Bundle b = getIntent().getExtras();
		synResult = (SynContactsList) b.get("synResult");
		isReplace = b.getBoolean("isReplace");
		mListView = (ListView) findViewById(R.id.contactimport_list);
		checkedHashMap = new HashMap();
		personList = new ArrayList();
		importnumber = (TextView) findViewById(R.id.contect_importnumber);
		// Shows the number of contacts offered for import, taken from the same list the adapter
		// shows.
		importnumber.setText(getResources().getString(R.string.contect_importnumber, synResult.addContactsList.size()));
		personList = synResult.addContactsList;
		contactManager = ContactManager.getInstance();
		adapter = new ContactSelectAdapter(this, personList, checkedHashMap);
		adapter.setCheckedListener(onCheckedChangeListener);
		adapter.setItemClickListener(onClickListener);
		mListView.setAdapter(adapter);
		allSel = (Button) findViewById(R.id.contect_allsel);
		allSel.setOnClickListener(listener);
		nextButton = (Button) findViewById(R.id.contect_import);
		nextButton.setOnClickListener(listener);
		// Same view id as mListView, so both fields refer to one ListView.
		improtList = (ListView) findViewById(R.id.contactimport_list);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		return true;
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// shutdownNow interrupts running tasks and drops queued ones, so work still pending at
		// destroy is not run.
		mExecutor.shutdownNow();
		contactManager.clearCache();
		if (startsynchroDialog != null && startsynchroDialog.isShowing())
		{
			startsynchroDialog.dismiss();
		}
	}

	final void goNext()
	{
		if (synResult.addFriendList.size() != 0)
		{
			Intent intent = new Intent(ContactImportContectActivity.this, ContactImportFriendActivity.class);
			// CLEAR_TOP removes any activities above an existing instance of the target from the
			// back stack.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("contact_friend_list", synResult.addFriendList);
			startActivity(intent);
			finish();
		}
		else
		{
			startActivity(IntentHelper.buildHomeIntent(this));
			finish();
		}
	}

	private void showPublishDialog(int id)
	{
		showPublishDialog(getResources().getString(id));
	}

	/**
	 * Returns early while the dialog is visible, so a second call does not change its text. The
	 * dialog and its views are built once and cached in fields; each call resets the image to
	 * hidden and the progress bar to visible.
	 */
	void showPublishDialog(String string)
	{
		if (startsynchroDialog != null && startsynchroDialog.isShowing() == true)
		{
			return;
		}
		if (startsynchroDialog == null)
		{
			startsynchroDialog = new Dialog(ContactImportContectActivity.this, R.style.qZoneInputDialog);
			startsynchroDialog.setContentView(R.layout.publishdialog);
			startsynchroDialog.setOnCancelListener(new ImportCancelListener(this));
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

	protected void showCancel(String cence)
	{
		Dialog dlg = new AlertDialog.Builder(this).setMessage(cence).setTitle(R.string.prompt)
				.setPositiveButton(R.string.dialog_button_positive, new ContactImportFinishListener(this))
				.setNegativeButton(R.string.dialog_button_negative, new ContactImportNoopDialogListener(this)).create();
		// Only the two buttons can close the dialog.
		dlg.setCancelable(false);
		dlg.show();
	}

	@Override
	protected boolean onBack()
	{
		// Returning true consumes back; the dialog's positive listener decides whether to leave.
		showCancel(getString(R.string.contect_out));
		return true;
	}

	/**
	 * Each listener and the handler receives this activity and is built during construction,
	 * before onCreate.
	 */
	CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new ContactCheckChangeListener(this);

	View.OnClickListener onClickListener = new ContactSelectToggleListener(this);

	View.OnClickListener listener = new ContactImportClickListener(this);

	Handler handler = new ContactImportHandler(this);

}
