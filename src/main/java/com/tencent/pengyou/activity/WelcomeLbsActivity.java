/*
 * Shows an opt-in screen for the nearby-people search. Confirm stores lbs_status_<uin> as true in
 * ConfigPrefs. When launched from ModuleNavActivity, it then asks HomeActivity to show the nearby
 * tab wrapping LBSTabActivity; otherwise it opens PersonLBSSearchActivity and finishes. Cancel
 * sends a back-key press to a HomeActivity parent, or finishes this activity.
 */
package com.tencent.pengyou.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.pengyou.R;
import com.tencent.pengyou.base.BaseActivity;
import com.tencent.pengyou.base.ProfileCache;
import com.tencent.pengyou.manager.ConfigPrefs;

public class WelcomeLbsActivity extends BaseActivity implements View.OnClickListener {
	private TextView searchConfirm, searchCancel;
	private ImageView imageBanner;
	/**
	 * onCreate replaces this with the "from" extra, which getStringExtra returns as null when
	 * absent. The confirm handler calls compareTo on it, so the starting intent must supply
	 * "from".
	 */
	private String fromString = ""; 

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActivityType((byte) 2);
		initUI();
		fromString = getIntent().getStringExtra("from");
	}

	/**
	 * init the ui
	 */
	private void initUI() {
		setContentView(R.layout.search_near_person);
		imageBanner = (ImageView) findViewById(R.id.image_banner);
		searchConfirm = (TextView) findViewById(R.id.confirm);
		searchCancel = (TextView) findViewById(R.id.cancel);

		searchConfirm.setOnClickListener(this);
		searchCancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.confirm:
			String uin = ProfileCache.getInstance().getUin();
			// The key embeds the user's uin, so the choice is stored per account, e.g.
			// lbs_status_12345.
			ConfigPrefs.getInstance().putBoolean2("lbs_status_" + uin, true);
			if(fromString.compareTo("ModuleNavActivity")  == 0)
			{
				Intent intent = new Intent(this,LBSTabActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				Intent tabhost = new Intent(this,HomeActivity.class);
				// HomeActivity receives the destination tab identifier and the wrapped
				// LBSTabActivity intent as extras, instead of this activity starting
				// LBSTabActivity itself. This branch does not finish.
				tabhost.addCategory("android.intent.category.CENTER_PANEL");
				tabhost.putExtra("destIdentify","identify_nears");
				tabhost.putExtra("destIntent",intent);
				startActivity(tabhost);
			}
			else
			{
			    Intent intent = new Intent(this,PersonLBSSearchActivity.class);
			    startActivity(intent);
			    finish();
			}
			break;
		case R.id.cancel: {
			Activity activityParent = getParent();
			if ((activityParent != null) && (activityParent instanceof HomeActivity)) {
				// A synthetic back-key down event goes through the HomeActivity parent, so the
				// parent handles it as a back press. Without such a parent, the activity finishes
				// directly.
				KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
				((HomeActivity) activityParent).dispatchKeyEvent(keyEvent);
			}else {
			super.finish();
			}
			break;
		}
		default:
			break;
		}

	}
}
