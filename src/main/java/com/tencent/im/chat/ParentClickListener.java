/*
 * Forwards each click to the clicked view's parent by calling performClick on it, so the parent's
 * click handling runs instead.
 */
package com.tencent.im.chat;

import android.view.View;
import android.view.ViewGroup;

final class ParentClickListener implements View.OnClickListener {
    private ChatMessageAdapter owner;

    ParentClickListener(ChatMessageAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        ((ViewGroup) v.getParent()).performClick();
    }
}
