/*
 * Dialog item listener for the chat insert menu: item 0 starts image insertion, item 1 starts
 * doPinTu on the activity, and any other index does nothing.
 */
package com.tencent.im;

import android.content.DialogInterface;

/**
 * 插入菜单的点击监听器
 */
final class InsertMenuClickListener implements DialogInterface.OnClickListener {
    private ChatWindowActivity activity;

    InsertMenuClickListener(ChatWindowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:// 插入图片
                activity.doInsertImage();
                break;
            case 1:// 拼图
                activity.doPinTu();
                break;
            default:
                break;
        }
    }
}
