/*
 * Handles the reply to the registration request sent by RegisterSubmitListener, ignoring it once
 * the activity is destroyed. Timeouts and failures show a toast; on success it may call
 * doMakeQQfriend, then caches the returned profile and moves on to portrait upload.
 */
package com.tencent.pengyou.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import cannon.Profile;

import com.tencent.pengyou.R;
import com.tencent.pengyou.base.ProfileCache;

final class RegisterProfileHandler extends Handler
{
	private RegisterActivity activity;
	
	RegisterProfileHandler(RegisterActivity activity)
	{
		this.activity = activity;
	}
	
    public final void handleMessage(Message msg)
    {
    	if (!activity.isDestroy)
    	{

              switch (msg.what)
                {
                case -101:
                	activity.appEntity.showToast(activity.getString(R.string.timeout));
                    break;
                case -100:
                	activity.appEntity.showToast(activity.getString(R.string.fail)+":"+(String) msg.obj);
                    break;
                case 1:
                    // isCheck is the static flag set by AgreeCheckListener; this call runs whether
                    // or not a profile came back.
                    if (RegisterActivity.isCheck)
                    	activity.sender.doMakeQQfriend();
                    Profile profile = (Profile) msg.obj;
                    // A success reply without a profile shows nothing and stays on this screen.
                    if (profile != null)
                    {
                    	activity.appEntity.showToast("恭喜你，注册成功!");
                        // The profile's trade is overwritten with the vocation chosen in the
                        // dialog before it goes into ProfileCache.
                        activity.mProfileInfo = profile;
                        activity.mProfileInfo.trade = activity.mVocationStr;
                        ProfileCache.getInstance().setProfile(activity.mProfileInfo);
                        Intent intent = new Intent(activity, UploadPortraitActivity.class);
                        activity.startActivity(intent);
                        activity.finish();
                    }
                    break;
                default:
                	if(msg.obj != null){
                		activity.appEntity.showToast(msg.obj.toString());
                	}
                    break;
                }

    		
    	}
    }
}
