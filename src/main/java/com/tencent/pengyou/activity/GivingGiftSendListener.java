package com.tencent.pengyou.activity;

import android.view.View;

import com.tencent.pengyou.R;
import com.tencent.pengyou.manager.AppSessionManager;
import com.tencent.util.StringUtil;

final class GivingGiftSendListener implements View.OnClickListener {
    GivingGiftSendListener(GivingGiftActivity activity) {
        this.activity = activity;
    }

    /**
     * Empty or whitespace-only text only shows a toast. The 140 check uses the trimmed text,
     * so leading and trailing spaces do not count. Over 140, nothing happens.
     */
    @Override
    public void onClick(View v) {
        int validLen = activity.edit.getText().toString().trim().length();
        activity.editText = StringUtil.filterText(activity.edit.getText().toString());

        if (activity.editText.trim().length() == 0) {
            activity.appEntity.showToastRes(R.string.giving_tv_empty);
        } else if (validLen <= 140) {
            activity.disableEdit();
            activity.showMsgDialog(R.string.sending_gift);
            AppSessionManager.getInstance().getSendManager()
                .sendGift(activity.hashes, activity.type, activity.itemId, activity.editText, activity.mHandler);
        }
    }

    private GivingGiftActivity activity;
}
