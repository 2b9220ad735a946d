/*
 * Switches the chat input bottom area between the emotion panel and the soft keyboard, keeping
 * EditTextControl.bottomMode in step with what is shown. The clicked view must be an ImageView,
 * because its icon is swapped to advertise the other mode.
 */
package com.tencent.pengyou.activity;

import android.view.View;
import android.widget.ImageView;

import com.tencent.pengyou.R;

final class ChatBottomModeToggleListener implements View.OnClickListener {

    private EditTextControl control;

    ChatBottomModeToggleListener(EditTextControl editTextControl) {
        this.control = editTextControl;
    }

    @Override
    public final void onClick(View view) {
        switch (this.control.bottomMode) {
            // NORMAL and INPUTMETHOD both lead to EMOTION: the panel appears (0 is VISIBLE), the
            // keyboard is hidden, and the edit text stops being clickable, so a tap does not
            // reopen the keyboard over the panel.
            case NORMAL:
                this.control.bottomMode = EditTextControl.ChatBottomMode.EMOTION;
                this.control.emoView.setVisibility(0);
                ((ImageView) view).setImageResource(R.drawable.chat_keypad_button);
                this.control.chatEditText.setClickable(false);
                this.control.inputMethodManager.hideSoftInputFromWindow(this.control.chatEditText.getWindowToken(), 0);
                return;
            case INPUTMETHOD:
                this.control.bottomMode = EditTextControl.ChatBottomMode.EMOTION;
                this.control.emoView.setVisibility(0);
                this.control.inputMethodManager.hideSoftInputFromWindow(this.control.chatEditText.getWindowToken(), 0);
                ((ImageView) view).setImageResource(R.drawable.chat_keypad_button);
                this.control.chatEditText.setClickable(false);
                return;
            case EMOTION:
                // The edit text must hold focus before showSoftInput, because the input method
                // only opens for a focused view; the panel is hidden (8 is GONE) and
                // softInputShown records that the keyboard is up.
                this.control.chatEditText.requestFocus();
                this.control.bottomMode = EditTextControl.ChatBottomMode.INPUTMETHOD;
                this.control.softInputShown = true;
                this.control.emoView.setVisibility(8);
                this.control.inputMethodManager.showSoftInput(this.control.chatEditText, 0);
                ((ImageView) view).setImageResource(R.drawable.chat_emotion_button);
                this.control.chatEditText.setClickable(true);
                return;
            default:
                return;
        }
    }
}
