/*
 * Text watcher that sends each completed edit to the publish activity's checkText; the other two
 * callbacks do nothing.
 */
package com.tencent.pengyou.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 编辑框检查
 */
final class CheckTextWatcher implements TextWatcher {

    /**
     * Activity
     */
    private PublishBlogNewActivity activity;

    /**
     * Create the state
     *
     * @param activity The activity belongs to
     */
    CheckTextWatcher(PublishBlogNewActivity activity) {
        this.activity = activity;
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * afterTextChanged fires once the editable holds the new text, so checkText sees the updated
     * content rather than the text before the change.
     */
    public final void afterTextChanged(Editable s) {
        activity.checkText();
    }

}
