/*
 * Shows the result of sharing a blog from CircleDetailShareBlogActivity. After destroy, only
 * success is toasted. While the activity is alive, the publish dialog is closed and failures put
 * copyComment back into the edit box. Success resets the editor and adds a local share feed built
 * from the sent text and the blog's title, URL and author.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.pengyou.R;
import com.tencent.util.StringUtil;

final class ShareBlogPublishHandler extends Handler {
    private CircleDetailShareBlogActivity activity;

    ShareBlogPublishHandler(CircleDetailShareBlogActivity paramCircleDetailShareBlogActivity) {
        this.activity = paramCircleDetailShareBlogActivity;
    }

    @Override
    public final void handleMessage(Message paramMessage) {
        if (this.activity.isDestroy) {
            if (1 == paramMessage.what) {
                this.activity.toast(R.string.share_success);
            }
        } else {
            this.activity.publishDialog.dismiss();
            switch (paramMessage.what) {
                default:
                    // Codes other than 1, -100 and -101 toast the share label plus the message
                    // object, and restore copyComment even when there is no object.
                    if (paramMessage.obj != null)
                        this.activity.toast(this.activity.getString(R.string.tab_text_share) + paramMessage.obj.toString());
                    this.activity.edit.setText(this.activity.copyComment);
                    break;
                case -100:
                    this.activity.toast(this.activity.getString(R.string.tab_text_share) + this.activity.getString(R.string.fail) + ":" + (String) paramMessage.obj);
                    this.activity.edit.setText(this.activity.copyComment);
                    break;
                case -101:
                    this.activity.toast(this.activity.getString(R.string.tab_text_share) + this.activity.getString(R.string.timeout));
                    this.activity.edit.setText(this.activity.copyComment);
                    break;
                case 1:
                    this.activity.toast(R.string.share_success);
                    this.activity.resetEidtAndRefresh(false, false);
                    StringBuilder localStringBuilder = new StringBuilder();
                    localStringBuilder.append(this.activity.mSendContent);
                    // The separator goes in only when both the sent text and the title are
                    // non-empty; e.g. sent "nice", content "Blog" and title "Trip" give "nice ||
                    // Blog:Trip", and empty sent text gives "Blog:Trip".
                    if ((!TextUtils.isEmpty(this.activity.mSendContent)) &&
                            (!TextUtils.isEmpty(this.activity.uiShowInfo.title)))
                        localStringBuilder.append(" || ");
                    localStringBuilder.append(this.activity.uiTitleInfo.content + ":" + this.activity.uiShowInfo.title);
                    // The plain text and image URLs taken from shareUrl become the feed's summary
                    // and images.
                    this.activity.makeShareFakeFeed(1, this.activity.uiShowInfo.title, StringUtil.getPlainText(this.activity.uiShowInfo.shareUrl), localStringBuilder.toString(), StringUtil.getImageUrls(this.activity.uiShowInfo.shareUrl), this.activity.uiShowInfo.nickname);
            }
        }
    }
}
