/*
 * Dispatches clicks on the contact screen by view id. Tapping the text toggles the checkbox,
 * tapping the checkbox copies its state into isReplace, and the sync control shows a progress
 * dialog and starts loading.
 */
package com.tencent.pengyou.activity;

import android.view.View;

import com.tencent.pengyou.R;

final class ContactReplaceClickListener
	implements View.OnClickListener
{
	private ContactMainActivity activity;

	ContactReplaceClickListener(ContactMainActivity paramContactMainActivity)
	{
		this.activity = paramContactMainActivity;
	}

	@Override
	public final void onClick(View paramView)
	{
		switch (paramView.getId())
		{
		// The text view has no check state of its own, so it flips the box and then mirrors the
		// new state into isReplace.
		case R.id.contect_replacetxt:
			this.activity.wReplace.setChecked(!this.activity.wReplace.isChecked());
			if (this.activity.wReplace.isChecked())
			{
				this.activity.isReplace = true;
			}
			else
			{
				this.activity.isReplace = false;
			}
			break;
		case R.id.contect_replace:
			if (this.activity.wReplace.isChecked())
			{
				this.activity.isReplace = true;
			}
			else
			{
				this.activity.isReplace = false;
			}
			break;
		case R.id.contect_startsynchro:
			this.activity.showPublishDialog(R.string.contect_loading);
			this.activity.startLoading();
			break;
		default:
			break;
		}
	}
}
