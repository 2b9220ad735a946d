/*
 * Starts the activity for a tapped shortcut in GiftSendActivity, using the IntentInfo stored in
 * the view's tag.
 */
package com.tencent.pengyou.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.pengyou.logic.IntentHelper;
import com.tencent.pengyou.model.IntentInfo;

/**
 * 快捷点击事件
 */
final class GiftShortcutClickListener implements AdapterView.OnItemClickListener {

    private GiftSendActivity activity;
    
    GiftShortcutClickListener(GiftSendActivity activity) {
        this.activity = activity;
    }

    public final void onItemClick(AdapterView<?> adapterview, View view, int i,
            long l) {
        Object obj = null;
        IntentInfo info = (IntentInfo) view.getTag();
        
        // With flags 1 the stored intent is used as is. With flags 0 a person page intent is
        // built, but only when url is non-empty. Any other value starts nothing.
        switch(info.flags) {
            case 1:
                obj = info.intent;
                break;

            case 0:
                if (!TextUtils.isEmpty(info.url)) {
                    obj = IntentHelper.buildPersonPageIntent(activity, info.title, info.url,
                            info.text, 1);
                }
                break;

            default:
                break;
        }

        // This also skips the start when flags is 1 but info.intent is null.
        if (obj != null) {
            activity.startActivity((Intent) obj);
        }
    }

}
