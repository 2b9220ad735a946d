/*
 * Switches a text editor's bottom area between the soft keyboard and an emotion panel when its
 * toggle button is clicked, chosen by the edit control's bottomMode. From NORMAL or INPUTMETHOD it
 * shows the emotion panel, hides the keyboard, makes the text field unclickable and sets the
 * pressed icon; from EMOTION it hides the panel, focuses the field and shows the keyboard. In a
 * chat window it also calls changeInput on the activity and uses chat icons, so the edit control's
 * activity must then be a ChatWindowActivity.
 */
package com.tencent.pengyou.model;

import android.view.View;
import android.widget.ImageView;

import com.tencent.im.ChatWindowActivity;
import com.tencent.pengyou.R;

final class InputModeClickListener implements View.OnClickListener {

    private MoodEditControl editControl;

    InputModeClickListener(MoodEditControl m) {
        editControl = m;
    }

    @Override
    public final void onClick(View v) {
        // A mode other than these three falls to default and changes nothing.
        switch (editControl.bottomMode) {
            case NORMAL:
                editControl.bottomMode = MoodEditControl.ChatBottomMode.EMOTION;
                editControl.emoView.setVisibility(View.VISIBLE);
                if (editControl.isChatWindow==true) {
                    ((ChatWindowActivity) editControl.activity).changeInput();
                    ((ImageView) v).setImageResource(R.drawable.chat_smiles);
                } else {
                    ((ImageView) v).setImageResource(R.drawable.public_mood_smilebtn_press);
                }
                editControl.editText.setClickable(false);
                editControl.inputMethodManager.hideSoftInputFromWindow(editControl.editText.getWindowToken(), 0);
                break;

            // Reaches the same end state as NORMAL, except the chat window is notified before the
            // mode changes rather than after the panel is shown.
            case INPUTMETHOD:
                if(editControl.isChatWindow==true)
                {
                	((ChatWindowActivity)editControl.activity).changeInput();
                }
            	editControl.bottomMode = MoodEditControl.ChatBottomMode.EMOTION;

            	editControl.emoView.setVisibility(View.VISIBLE);
                editControl.inputMethodManager.hideSoftInputFromWindow(editControl.editText.getWindowToken(), 0);
                if(editControl.isChatWindow==true)
                	((ImageView) v).setImageResource(R.drawable.chat_smiles);
                else
                	((ImageView) v).setImageResource(R.drawable.public_mood_smilebtn_press);
                editControl.editText.setClickable(false);
                break;

            case EMOTION:
            	// In a chat window the activity is also given setBottomGONE(true) and
            	// setSizechange(true) before the keyboard is requested.
            	if (editControl.isChatWindow==true) {
            		 ((ChatWindowActivity) editControl.activity).changeInput();
            		 ((ChatWindowActivity) editControl.activity).setBottomGONE(true);
                     ((ChatWindowActivity) editControl.activity).setSizechange(true);
            		 
				}
                
                // Focus comes first so showSoftInput has a focused view to attach to;
                // keyboardShown records that the keyboard was requested.
                editControl.editText.requestFocus();
                editControl.bottomMode = MoodEditControl.ChatBottomMode.INPUTMETHOD;
                editControl.keyboardShown = true;
                editControl.emoView.setVisibility(View.GONE);
                editControl.inputMethodManager.showSoftInput(editControl.editText, 0);
                if(editControl.isChatWindow==true)
                	((ImageView) v).setImageResource(R.drawable.chat_smile);
                else
                	((ImageView) v).setImageResource(R.drawable.public_mood_smilebtn_normal);
               
                editControl.editText.setClickable(true);
                break;

            default:
                break;
        }
    }
}
