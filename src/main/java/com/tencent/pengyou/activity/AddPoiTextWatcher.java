/*
 * Updates the character counter on each edit of the message box, measuring trimmed text against a
 * 140-character limit. The counter shows the remaining count in grey, or the excess in red. It
 * then asks the activity to re-check the text, and may save the raw text as a draft.
 */
package com.tencent.pengyou.activity;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

final class AddPoiTextWatcher implements TextWatcher {
    
    private AddPoiWallMessageActivity activity;

    AddPoiTextWatcher(AddPoiWallMessageActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        String con = activity.edit.getText().toString().trim();
        // remaining characters, or the excess once over 140
        int diff;
        if (con.length() <= 140) {
            int color = Color.parseColor("#aaaaaa");
            diff = 140 - con.length();
            activity.txtCharCnt.setText(diff + "字");
            activity.txtCharCnt.setTextColor(color);
        } else {
            diff = con.length() - 140;
            activity.txtCharCnt
                    .setText("超出" + diff + "字");
            activity.txtCharCnt.setTextColor(Color.RED);
        }
        activity.txtCharCnt.postInvalidate();
        activity.checkText();

        // diff holds the remaining count under the limit and the excess over it, so a draft is
        // saved for 0 to 139 trimmed characters or for 141 to 280. Exactly 140 gives diff 0 and
        // 281 gives 141, so neither saves.
        if (diff > 0 && diff <= 140) {
            activity.mSetting.putString2("AddWallMsg_draft",
                    activity.edit.getText().toString());
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}
    

    @Override
    public final void afterTextChanged(Editable s) {}
}
