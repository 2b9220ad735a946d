/*
 * Handles the result of sharing the link. If the activity has been destroyed, it only shows the
 * success toast. Otherwise it closes the publish dialog. On success it resets the page and builds
 * a fake feed entry from the share's title, summary, picture and a combined description. Failures
 * show a toast prefixed with the share label.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.pengyou.R;

import java.util.ArrayList;

/**
 * Handler
 */
final class ShareLinkShareHandler extends Handler {

    /**
     * 响应的Activity
     */
    private CircleDetailShareLinkActivity activity;

    /**
     * Create the state
     *
     * @param activity The activity belongs to
     */
    ShareLinkShareHandler(CircleDetailShareLinkActivity activity) {
        this.activity = activity;
    }

    public final void handleMessage(Message msg) {
        if (activity.isDestroy) {
            if (1 == msg.what)
                activity.toast(R.string.share_success);
            return;
        }

        activity.publishDialog.dismiss();

        switch (msg.what) {
            case 1:
                activity.toast(R.string.share_success);
                activity.resetEidtAndRefresh(false, false);
                // The picture list holds a single entry, the share's picUrl.
                ArrayList<String> titleList = new ArrayList<String>();
                titleList.add(activity.uiShowInfo.picUrl);
                StringBuilder sbDesc = new StringBuilder();
                sbDesc.append(activity.mSendContent);
                // The separator is added only when both the user's text and the share description
                // are non-empty; "nice" with title content "T" and description "a clip" gives
                // "nice || T:a clip".
                if (!TextUtils.isEmpty(activity.mSendContent) && !TextUtils.isEmpty(activity.uiShowInfo.desc))
                    sbDesc.append(" || ");
                sbDesc.append(activity.uiTitleInfo.content + ":" + activity.uiShowInfo.desc);
                // makeShareFakeFeed gets type 4, the share's title and summary, the built
                // description, the picture list and an empty last argument.
                activity.makeShareFakeFeed(4, activity.uiShowInfo.title, activity.uiShowInfo.summary, sbDesc.toString(), titleList, "");
                break;
            case -100:
                activity.toast(activity.getString(R.string.tab_text_share) + activity.getString(R.string.fail) + ":" + (String) msg.obj);
                break;
            case -101:
                activity.toast(activity.getString(R.string.tab_text_share) + activity.getString(R.string.timeout));
                break;
            default:
                if (msg.obj != null)
                    activity.toast(activity.getString(R.string.tab_text_share) + msg.obj.toString());
                break;
        }
    }
}
