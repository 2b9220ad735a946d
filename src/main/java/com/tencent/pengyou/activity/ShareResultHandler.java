/*
 * Handles the reply to sharing a circle video. It dismisses publishDialog and toasts the result.
 * On success it resets the input and passes makeShareFakeFeed a feed entry built from the shown
 * video's cover, link and summary. Once the activity is destroyed, only a success toast is shown.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.pengyou.R;

import java.util.ArrayList;

final class ShareResultHandler extends Handler
{

	private CircleDetailShareVideoActivity activity;
	
	ShareResultHandler(CircleDetailShareVideoActivity act)
	{
		activity = act;
	}
	
    @Override
    public final void handleMessage(Message message)
    {
        if (activity.isDestroy)
        {
        	if(1==message.what)
        		activity.toast(R.string.share_success);
            return;
        }
        activity.publishDialog.dismiss();
        switch (message.what)
        {
            default:
            	if(message.obj!=null)
            		activity.toast(activity.getString(R.string.tab_text_share) + message.obj.toString());
                break;

            case -100:
                activity.toast(activity.getString(R.string.tab_text_share) + activity.getString(R.string.fail) +":"+(String)message.obj);
                break;
                
            case -101:
                activity.toast(activity.getString(R.string.tab_text_share) + activity.getString(R.string.timeout));
                // Returning here ends the handler just as break would, since nothing follows the
                // switch.
                return;

            case 1: 
            	activity.toast(R.string.share_success);
                activity.resetEidtAndRefresh(false, false);
                ArrayList imageList = new ArrayList();
                imageList.add(activity.uiShowInfo.cover);
                StringBuilder stringbuilder = new StringBuilder();
                stringbuilder.append(activity.mSendContent);
                // The " || " separator is added only when both the user's text and the link are
                // non-empty; for example, text "hi" gives "hi || title:link", while empty text
                // gives just "title:link".
                if (!TextUtils.isEmpty(activity.mSendContent) && !TextUtils.isEmpty(activity.uiShowInfo.link))
                {
                    stringbuilder.append(" || ");
                }
                stringbuilder.append(activity.uiTitleInfo.content+":"+activity.uiShowInfo.link);
                // Type 5 and an empty last argument are passed as they are, and the cover is the
                // only image in the list.
                activity.makeShareFakeFeed(5, activity.uiShowInfo.link, activity.uiShowInfo.summary, stringbuilder.toString(), imageList, "");
                break;
        }
    }
}
