/*
 * Editor action listener for the mood editor that handles no action; returning false leaves every
 * IME action to the TextView's default handling.
 */
package com.tencent.pengyou.activity;

import android.view.KeyEvent;
import android.widget.TextView;

final class MoodEditorActionListener implements TextView.OnEditorActionListener {
    private CirclePublishMoodActivity moodActivity;

    MoodEditorActionListener(CirclePublishMoodActivity activity) {
        this.moodActivity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        return false;
    }
}
