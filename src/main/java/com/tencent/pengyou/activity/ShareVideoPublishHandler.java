/*
 * Shows the result of sharing a video from ShareVideoDetailActivity while it is alive. The publish
 * dialog is closed for every code, and failures are toasted without restoring the edit text.
 * Success resets the editor and adds a local share feed with type 5, the title, summary, combined
 * text and the video's image.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.pengyou.R;

import java.util.ArrayList;

final class ShareVideoPublishHandler extends Handler {
    private ShareVideoDetailActivity activity;

    ShareVideoPublishHandler(ShareVideoDetailActivity paramShareVideoDetailActivity) {
        this.activity = paramShareVideoDetailActivity;
    }

    @Override
    public final void handleMessage(Message paramMessage) {
        // Unlike the blog handler, a destroyed activity gets no success toast, and success shows
        // no toast at all here.
        if (!this.activity.isDestroy) {
            this.activity.publishDialog.dismiss();
            switch (paramMessage.what) {
                case -101:
                    this.activity.toast(this.activity.getString(R.string.tab_text_share) + this.activity.getString(R.string.timeout));
                    break;
                case -100:
                    this.activity.toast(this.activity.getString(R.string.tab_text_share) + this.activity.getString(R.string.fail) + ":" + (String) paramMessage.obj);
                    break;
                case 1:
                    this.activity.resetEidtAndRefresh(false, false);
                    ArrayList localArrayList = new ArrayList();
                    // The image list may be empty, because imgUrl is added only when it is not
                    // null.
                    if (this.activity.uiShowInfo.imgUrl != null)
                        localArrayList.add(this.activity.uiShowInfo.imgUrl);
                    StringBuilder localStringBuilder = new StringBuilder();
                    // The combined text follows the blog rule: e.g. sent "wow", content "Video"
                    // and title "Cat" give "wow || Video:Cat"; an empty title drops the separator,
                    // giving "wowVideo:".
                    localStringBuilder.append(this.activity.mSendContent);
                    if ((!TextUtils.isEmpty(this.activity.mSendContent)) &&
                            (!TextUtils.isEmpty(this.activity.uiShowInfo.title)))
                        localStringBuilder.append(" || ");
                    localStringBuilder.append(this.activity.uiTitleInfo.content + ":" + this.activity.uiShowInfo.title);
                    // The last argument is an empty string here, where the blog handler passes the
                    // nickname.
                    this.activity.makeShareFakeFeed(5, this.activity.uiShowInfo.title, this.activity.uiShowInfo.summary, localStringBuilder.toString(), localArrayList, "");
                    break;
                default:
                    if (paramMessage.obj != null)
                        this.activity.toast(this.activity.getString(R.string.tab_text_share) + paramMessage.obj.toString());
                    break;
            }
        }
    }
}
