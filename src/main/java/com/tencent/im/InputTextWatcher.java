/*
 * Watches the chat input box. After each change it switches the send button between an enabled and
 * a disabled background, depending on whether the box holds text, and warns when the text reaches
 * the length limit.
 */
package com.tencent.im;

import android.text.Editable;
import android.text.TextWatcher;

import com.tencent.pengyou.R;

/**
 * 输入框文字变化监听
 */
final class InputTextWatcher implements TextWatcher {
    private ChatWindowActivity activity;

    InputTextWatcher(ChatWindowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                  int arg3) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        boolean bFormatErr = false;
        // Reads the activity's edit text rather than s; the two agree when this watcher is
        // attached to mMsgEditText.
        if (activity.mMsgEditText.getText().length() > 0) {
            activity.mBtnSend
                    .setBackgroundResource(R.drawable.chat_send_button_bg);
        } else {
            activity.mBtnSend
                    .setBackgroundResource(R.drawable.chat_sendbuttonno);
        }
        // 编辑框的最大长度为140个字，超过时将会提示限制的字数
        if (s.length() >= 140)
            bFormatErr = true;
        // The warning appears at exactly 140 characters as well as above, and again on each
        // further edit at that length; the text itself is not cut.
        if (bFormatErr) {
            activity.appEntity.showToast("最大允许发送140字");
        }
    }
}
