/*
 * Runs contact synchronisation on the UI thread through message codes. Code 16 shows progress and
 * sends the mobile list to the server. Code 1 takes the server's contact list, turns each profile
 * into a ContactInfo and submits one update job per contact to the activity's executor. Code 32
 * closes the dialog, shows a completion toast and moves on. Codes -101 and -100, and any unknown
 * code, close the dialog and show an error toast. Messages that arrive after the activity is
 * destroyed are ignored.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import cannon.ContactsProfile;

import com.tencent.pengyou.R;
import com.tencent.pengyou.contacts.ContactInfo;
import com.tencent.qqservice.sub.wup.model.SynContactsList;

import java.util.ArrayList;

final class ContactSyncHandler extends Handler
{
	private ContactMainActivity activity;

	ContactSyncHandler(ContactMainActivity paramContactMainActivity)
	{
		this.activity = paramContactMainActivity;
	}

	@Override
	public final void handleMessage(Message paramMessage)
	{
		if (this.activity.isDestroy)
			return;
		switch (paramMessage.what)
		{
		case -101:
			this.activity.closePublishDialog();
			this.activity.toast(R.string.toast_refresh_timeout);
			break;
		case -100:
			this.activity.closePublishDialog();
			// Code -100 must carry the error text as a String in obj; any other type makes the
			// cast throw.
			this.activity.toast(this.activity.getString(R.string.toast_refresh_fail) + ":" + (String)paramMessage.obj);
			break;
		case 1:
			// If obj is missing or of another type, the previously stored synResult is used.
			if ((paramMessage != null) && (paramMessage.obj != null) && ((paramMessage.obj instanceof SynContactsList)))
				this.activity.synResult = ((SynContactsList)paramMessage.obj);
			// With an empty list goNext runs, and the case still goes on to set a count of zero
			// and show "(0/0)".
			if (this.activity.synResult.synContactsList.size() == 0)
				this.activity.goNext();
			this.activity.synContactsSize = this.activity.synResult.synContactsList.size();
			this.activity.contactInfolList = new ArrayList();
			TextView localTextView = this.activity.startsynchroText;
			ContactMainActivity localContactMainActivity = this.activity;
			Object[] formatArgs = new Object[1];
			// The progress text starts at (0/N), for example (0/12) for 12 synced contacts.
			formatArgs[0] = ("(0/" + this.activity.synContactsSize + ")");
			localTextView.setText(localContactMainActivity.getString(R.string.contect_updatalocal, formatArgs));
			for (int i = 0; i < this.activity.synResult.synContactsList.size(); i++)
			{
				ContactInfo localContactInfo = new ContactInfo();
				localContactInfo.company = ((ContactsProfile)this.activity.synResult.synContactsList.get(i)).company;
				localContactInfo.email = ((ContactsProfile)this.activity.synResult.synContactsList.get(i)).email;
				localContactInfo.mobile = ((ContactsProfile)this.activity.synResult.synContactsList.get(i)).mobile;
				localContactInfo.msn = ((ContactsProfile)this.activity.synResult.synContactsList.get(i)).MSN;
				localContactInfo.name = ((ContactsProfile)this.activity.synResult.synContactsList.get(i)).name;
				localContactInfo.hash = ((ContactsProfile)this.activity.synResult.synContactsList.get(i)).hash;
				localContactInfo.tele = ((ContactsProfile)this.activity.synResult.synContactsList.get(i)).Tele;
				// The profile link is built by appending the profile hash to a fixed query string.
				localContactInfo.profileUrl = ("http://profile.social.example/index.php?mod=profile&u=" + ((ContactsProfile)this.activity.synResult.synContactsList.get(i)).hash);
				// A qq value of 0 is not copied, so ContactInfo keeps its own default.
				if (((ContactsProfile)this.activity.synResult.synContactsList.get(i)).qq != 0L)
					localContactInfo.qq = String.valueOf(((ContactsProfile)this.activity.synResult.synContactsList.get(i)).qq);
				this.activity.contactInfolList.add(localContactInfo);
			}
			// The jobs iterate over a copy of the list. Index j pairs each ContactInfo with the
			// pic of the profile at the same position, which lines up because both lists were
			// filled in the same order.
			ArrayList localArrayList = new ArrayList();
			localArrayList.addAll(this.activity.contactInfolList);
			for (int j = 0; j < localArrayList.size(); j++)
				this.activity.mExecutor.submit(new ContactUpdateRunnable(this.activity, (ContactInfo)localArrayList.get(j), ((ContactsProfile)this.activity.synResult.synContactsList.get(j)).pic));
			break;
		// Sent by LoadMobileListRunnable once mobileList is built. The server reply is delivered
		// to the activity's handler.
		case 16:
			this.activity.startsynchroText.setText(R.string.contect_updating);
			this.activity.sender.getSynContacts(this.activity.mobileList, this.activity.handler);
			break;
		case 32:
			this.activity.closePublishDialog();
			this.activity.appEntity.showToast((String)this.activity.getText(R.string.contect_synover));
			this.activity.goNext();
			break;
		default:
			// Unknown codes close the dialog and show obj's text only when obj is present.
			this.activity.closePublishDialog();
			if (paramMessage.obj != null)
				this.activity.toast(paramMessage.obj.toString());
			break;
		}
	}
}
