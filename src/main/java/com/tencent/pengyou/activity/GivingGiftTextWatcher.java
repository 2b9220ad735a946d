/*
 * Refreshes the character counter under the gift message box on each text change, then asks the
 * activity to re-check the text. The counter counts the trimmed text against a limit of 140. Up to
 * the limit it shows the number of characters left in grey, and above it shows the excess in red.
 */
package com.tencent.pengyou.activity;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

final class GivingGiftTextWatcher implements TextWatcher {
    GivingGiftTextWatcher(GivingGiftActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        int color;
        int cnt;
        // Trimming means leading and trailing spaces never count toward the limit.
        if (activity.edit.getText().toString().trim().length() <= 140) {
            color = Color.parseColor("#aaaaaa");
            // 130 trimmed characters show 10. Exactly 140 shows 0 and stays grey.
            cnt = 140 - (activity.edit.getText().toString().trim().length());
            activity.txtCharCnt.setText(cnt + "字" );
            activity.txtCharCnt.setTextColor(color);
        } else {
            color = 0xffff0000;
            // 141 trimmed characters show an excess of 1 in red.
            cnt = (activity.edit.getText().toString().trim().length() - 140);
            activity.txtCharCnt.setText("超出" + cnt + "字" );
            activity.txtCharCnt.setTextColor(color);
        }

        activity.txtCharCnt.postInvalidate();
        // checkText runs after the counter is updated, on every change.
        activity.checkText();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    private GivingGiftActivity activity;
}
