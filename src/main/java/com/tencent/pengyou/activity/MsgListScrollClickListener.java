/*
 * Scrolls the message list to a fixed row, chosen by the value given when the listener is built.
 */
package com.tencent.pengyou.activity;

import android.view.View;

final class MsgListScrollClickListener implements View.OnClickListener {
    private MsgListActivity activity;
    private int position;
    
    MsgListScrollClickListener(MsgListActivity activity, int postition) {
        this.activity = activity;
        this.position = postition;
    }
    
    @Override
    public final void onClick(View v) {
        // Position 1 selects row 1 and position 2 selects row 0; any other value leaves the list
        // where it is.
        switch (position) {
            case 1:
                activity.mListView.setSelection(1);
                break;
            case 2:
                activity.mListView.setSelection(0);
                break;
        }
    }
    
}
