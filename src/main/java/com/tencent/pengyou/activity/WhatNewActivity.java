/*
 * Shows a gallery of three guide images, with an invite-friends toggle and a start button. The
 * start button posts an InviteRunnable on inviteHandler when inviting is on, opens HomeActivity
 * with FLAG_ACTIVITY_CLEAR_TOP, and schedules WhatNewFinishRunnable five seconds later. onDestroy
 * removes any pending inviteHandler work.
 */
package com.tencent.pengyou.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.Gallery;
import android.widget.ImageView;

import com.tencent.pengyou.R;

public class WhatNewActivity extends Activity implements View.OnClickListener{
	Gallery mGallery;
	int width;
	int height;
	int[] news = new int[] { R.drawable.guide1, R.drawable.guide2, R.drawable.guide3 };
	private WhatNewAdapter mAdapter;
	private Context mContext;
	/**
	 * Starts true, so the invite runs unless the user toggles it off. Each tap on the invite row
	 * flips it, and the checkbox's enabled state follows.
	 */
	private boolean isInviteFriend = true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.what_new_layout);
		mContext = this;
		Display display = getWindowManager().getDefaultDisplay();
		width = display.getWidth();
		height = display.getHeight();
		mGallery = (Gallery) findViewById(R.id.what_new_gallery);
		mAdapter = new WhatNewAdapter(this, mContext, news);
		mGallery.setAdapter(mAdapter);
		mGallery.setOnItemClickListener(new WhatNewItemClickListener(this));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only inviteHandler is cleared here. The delayed finish runnable is posted to a separate
		// Handler created in onClick and is not removed.
		inviteHandler.removeCallbacksAndMessages(null);//防止导致Handler不被回收
	}
	
	/**
	 * Declared after the methods, but initialized with the other fields at construction, so it
	 * exists before onCreate runs.
	 */
	Handler inviteHandler = new WhatNewHandler(this);
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.what_new_invite_layout:
			ImageView checkBox = (ImageView)v.findViewById(R.id.what_new_invite_checkbox);
			isInviteFriend = !isInviteFriend;
			checkBox.setEnabled(isInviteFriend);
			break;
		case R.id.what_new_btn:
			if (isInviteFriend) {
				inviteHandler.post(new InviteRunnable(this));
			}
            Intent intent = new Intent(WhatNewActivity.this, HomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        	// 5*1000 is 5000 ms. A new Handler on this thread carries the delayed finish, apart
        	// from inviteHandler.
        	new Handler().postDelayed(new WhatNewFinishRunnable(this), 5*1000);
			break;

		default:
			break;
		}
	}
}
