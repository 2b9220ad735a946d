/*
 * Shows the contacts in the sync result's synContactsList as a grid, with their count in the
 * header text. It reads the synResult and isReplace extras set by the previous step. The next
 * button reads as a finishing label when the result has nothing to add, and otherwise as a next
 * label. Back opens a confirmation dialog instead of leaving at once.
 */
package com.tencent.pengyou.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.tencent.pengyou.R;
import com.tencent.pengyou.adapter.ContactFaceUpAdapter;
import com.tencent.pengyou.base.BaseActivity;
import com.tencent.qqservice.sub.wup.model.SynContactsList;

import java.util.ArrayList;

public class ContactFaceUpActivity extends BaseActivity
{

	GridView faceGridView;
	ArrayList personList;
	Button nextButton;
	TextView upNum;
	SynContactsList synContactsList;
	boolean isReplace;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contact_faceup);
		Bundle b = getIntent().getExtras();
		// Launch extras are required: without them b is null and this throws, and synResult must
		// hold a SynContactsList.
		synContactsList = (SynContactsList) b.get("synResult");
		isReplace = b.getBoolean("isReplace");
		faceGridView = (GridView) findViewById(R.id.contect_faceup_gridview);
		personList = new ArrayList();
		upNum = (TextView) findViewById(R.id.contect_faceupnumber);
		upNum.setText(getResources().getString(R.string.contect_upnumber, synContactsList.synContactsList.size()));
		// The grid shows the result's own list object, not a copy.
		personList = synContactsList.synContactsList;
		nextButton = (Button) findViewById(R.id.contect_faceupnext);
		// Both follow-up lists being empty means no import step remains, so the button shows the
		// finishing text.
		if (synContactsList.addFriendList.size() == 0 && synContactsList.addContactsList.size() == 0)
		{
			nextButton.setText(R.string.contect_over);
		}
		else
		{
			nextButton.setText(R.string.contect_next);
		}
		nextButton.setOnClickListener(listener);
		adapter = new ContactFaceUpAdapter(this, personList);
		faceGridView.setAdapter(adapter);
	}

	/**
	 * Assigned in onCreate; it is null until then.
	 */
	private ContactFaceUpAdapter adapter;
	View.OnClickListener listener = new ContactFaceUpNextClickListener(this);

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		return true;
	}

	protected void showCancel(String cence)
	{
		Dialog dlg = new AlertDialog.Builder(this).setMessage(cence).setTitle(R.string.prompt)
				.setPositiveButton(R.string.dialog_button_positive, new ContactFaceUpFinishListener(this))
				.setNegativeButton(R.string.dialog_button_negative, new EmptyDialogClickListener(this)).create();
		// Without setCancelable(false) the back key could dismiss the dialog without either button
		// being chosen.
		dlg.setCancelable(false);
		dlg.show();
	}

	@Override
	protected boolean onBack()
	{
		// Returning true consumes back; leaving now depends on the positive button's listener.
		showCancel(getString(R.string.contect_out));
		return true;
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		personList = null;
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

}
