/*
 * Turns a tap in an emotion grid page into a global emotion index and inserts that emotion into
 * the chat edit text.
 */
package com.tencent.pengyou.activity;

import android.view.View;
import android.widget.AdapterView;

final class EmotionItemClickListener implements AdapterView.OnItemClickListener {

    private EditTextControl control;

    private int page;

    EmotionItemClickListener(EditTextControl editTextControl, int i) {
        this.control = editTextControl;
        this.page = i;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        // Pages count from 1 with 21 cells each; e.g. page 2, cell 3 gives (2-1)*21+3 = 24.
        this.control.insertEmotion(((this.page - 1) * 21) + i, this.control.chatEditText);
    }
}
