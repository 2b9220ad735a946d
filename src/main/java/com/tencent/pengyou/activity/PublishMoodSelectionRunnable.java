/*
 * Moves the caret of the mood edit box to the end of its text.
 */
package com.tencent.pengyou.activity;

import android.text.Selection;
import android.text.Spannable;

final class PublishMoodSelectionRunnable implements Runnable {
    
    private PublishMoodActivity activity;
    
    PublishMoodSelectionRunnable(PublishMoodActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Nothing happens if the edit box does not exist yet.
        if (activity.edit != null) {
            // The text is passed back into setText before the caret is placed. The selection is
            // set only when the returned text is Spannable.
            activity.edit.setText(activity.edit.getText());
            CharSequence text = activity.edit.getText();
            if (text instanceof Spannable) {
                Spannable spanText = (Spannable) text;
                Selection.setSelection(spanText, text.length());
            }   
        }
    }

}
