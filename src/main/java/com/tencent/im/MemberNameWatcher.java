/*
 * Watches the group name box and shows the modify button only when the text is non-empty and
 * differs from mTroopName.
 */
package com.tencent.im;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 监听群名输入框，实现文字改变时改变按钮状态
 */
final class MemberNameWatcher implements TextWatcher {
    private IMChatMemberActivity activity;

    MemberNameWatcher(IMChatMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // compareTo is exact and case-sensitive, so "ab" against "AB" counts as a change;
        // mTroopName must not be null here.
        if (s.length() > 0
                && (activity.mTroopName
                .compareTo(s.toString()) != 0)) {
            activity.showModifyButton(true);
        } else {
            activity.showModifyButton(false);
        }
    }
}
