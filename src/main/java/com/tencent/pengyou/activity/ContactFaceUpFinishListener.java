package com.tencent.pengyou.activity;

import android.content.DialogInterface;

/**
 * 对话框按钮监听器：关闭页面
 */
final class ContactFaceUpFinishListener implements DialogInterface.OnClickListener {

    private ContactFaceUpActivity activity;

    /**
     * Create the state
     *
     * @param activity The activity belongs to
     */
    ContactFaceUpFinishListener(ContactFaceUpActivity activity) {
        this.activity = activity;
    }

    /**
     * 点击：关闭页面
     */
    public final void onClick(DialogInterface dialog, int which) {
        // The button index is not checked, so every button finishes the page.
        activity.finish();
    }
}
