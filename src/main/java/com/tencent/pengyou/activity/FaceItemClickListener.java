/*
 * Turns a tap in a face grid page into a global face index and inserts it into the chat edit text.
 */
package com.tencent.pengyou.activity;

import android.view.View;
import android.widget.AdapterView;

final class FaceItemClickListener implements AdapterView.OnItemClickListener {

    private EditTextControl control;

    private int page;

    FaceItemClickListener(EditTextControl editTextControl, int i) {
        this.control = editTextControl;
        this.page = i;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        // Pages count from 1 with 24 cells each; e.g. page 2, cell 3 gives (2-1)*24+3 = 27.
        this.control.insertEmotion(((this.page - 1) * 24) + i, this.control.chatEditText);
    }
}
