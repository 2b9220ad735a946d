/*
 * Handles replies to the home screen's profile request; for codes 1, -100 and -101 it acts only
 * when the cmd in the message data is the profile-info command. On success it stores the profile
 * in ProfileCache, locks it, broadcasts a profile-update intent and, if the progress dialog is
 * showing, closes it with a success toast. On error or timeout it closes the dialog and reports
 * failure only when no cached profile with a hash exists. Any other code toasts the text of
 * message.obj.
 */
package com.tencent.pengyou.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cannon.Profile;

import com.tencent.pengyou.R;
import com.tencent.pengyou.base.ProfileCache;

final class HomeProfileHandler extends Handler {
	
	private HomeActivity activity;

	HomeProfileHandler(HomeActivity a)
	{
		activity=a;
	}

	@Override
	public final void handleMessage(Message message) 
	{
		// cmd may be null; the equals calls below are made on the literal, so a null cmd just
		// fails to match.
		String cmd = (String)message.getData().get("cmd");
        switch(message.what)
        {
            case 1:
               if("PengyouSvc.FSgetProfileInfo".equals(cmd))
               {
            	   ProfileCache.getInstance().setProfile((Profile)message.obj);
            	   // The cache is locked right after the new profile is set, before other screens
            	   // hear of the change through the broadcast.
            	   ProfileCache.getInstance().lock();
                   activity.sendBroadcast(new Intent("pengyou.myprofile.update"));
            	   // The success toast shows only when the dialog was open, so a refresh started
            	   // without the dialog gives no toast.
            	   if(activity.publishDialog.isShowing())
            	   {
            		   activity.publishDialog.dismiss();
            		   activity.appEntity.showToastRes(R.string.toast_getprofileInfo_succ);
            	   }
               }
               break;
            case -100: 
                if("PengyouSvc.FSgetProfileInfo".equals(cmd))
                {
                	if(activity.publishDialog.isShowing())
                	{
                		activity.publishDialog.dismiss();
                	}
                	// A cached profile with a non-empty hash counts as usable, so a failed refresh
                	// over it is not reported.
                	if(ProfileCache.getInstance().getProfile()==null||TextUtils.isEmpty(ProfileCache.getInstance().getProfile().hash))
                	{
                	    activity.showProfileFail((String)message.obj);
                	}
                }
                break;
            case -101: //timeout
                if("PengyouSvc.FSgetProfileInfo".equals(cmd))
                { 
                	if(activity.publishDialog.isShowing())
                	{
                		activity.publishDialog.dismiss();
                	}
                	if(ProfileCache.getInstance().getProfile()==null||TextUtils.isEmpty(ProfileCache.getInstance().getProfile().hash))
                	{
                	    // A timeout carries no server text, so null is passed, as the cancel
                	    // listener also does.
                	    activity.showProfileFail(null);
                	}
                	
                }
                break;
            default:
                // Unlisted codes toast whatever cmd came with them; a null obj shows nothing.
                if(message.obj!=null)
                {
                    activity.appEntity.showToast(message.obj.toString());
                }
                break;
        }
		
	}	
}
