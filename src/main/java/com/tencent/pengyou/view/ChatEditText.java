/*
 * Text input that reports input-state changes to an optional BooleanCallback observer. A tap that
 * does not end a long click reports (true, true), and the D-pad centre key reports (true, false).
 * Back, the IME Done action and an editor-flagged Enter report (false, false). Deleting with the
 * caret at position 0 and a left compound drawable present removes all compound drawables.
 */
package com.tencent.pengyou.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RotateDrawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.tencent.pengyou.R;

public class ChatEditText extends EditText {
    private String tag = "Jane Doe ChatEditText";
    /**
     * Set from outside through setLongClicked. It suppresses the observer call for the next
     * ACTION_UP and is reset on every ACTION_UP.
     */
    private boolean longClicked = false;
    private Context context;

    private RotateDrawable progressDrawable;

    private BooleanCallback observer;

    public ChatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        this.progressDrawable = (RotateDrawable) context.getResources().getDrawable(
                R.drawable.progressbar_drawable_default);

        // The field starts without focus; onTouchEvent requests focus on the first touch.
        this.clearFocus();
    }

    public void setLongClicked(boolean longClicked) {
        this.longClicked = longClicked;
    }

    public void setObserver(BooleanCallback observer) {
        this.observer = observer;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        return super.onCreateInputConnection(outAttrs);
    }

    @Override
    public boolean onPrivateIMECommand(String action, Bundle data) {
        // Private IME commands are reported as not handled.
        return false;
    }

    @Override
    public void onEditorAction(int actionCode) {
        switch (actionCode) {
            case EditorInfo.IME_ACTION_DONE: {
                InputMethodManager imm =
                        (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden, and the observer notified, only when the input method
                // service is available.
                if (imm != null) {
                    imm.hideSoftInputFromWindow(getWindowToken(), 0);
                    if (observer != null) {
                        observer.onToggle(false, false);
                    }
                }
            }
                break;

            default:
                break;
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        // Captured before super.onKeyUp runs, so the DEL check sees the selection as it stands at
        // this key event.
        int selectStart = this.getSelectionStart();
        int selectEnd = this.getSelectionEnd();

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                if (observer != null) {
                    observer.onToggle(false, false);
                }
            }
                break;

            case KeyEvent.KEYCODE_DPAD_CENTER: {
                if (observer != null) {
                    observer.onToggle(true, false);
                }
            }
                break;

            case KeyEvent.KEYCODE_ENTER: {
                // enter key sent as an editor action
                if ((event.getFlags() & KeyEvent.FLAG_EDITOR_ACTION) != 0) {
                    if (observer != null) {
                        observer.onToggle(false, false);
                    }
                }
            }
                break;

            case KeyEvent.KEYCODE_DEL: {
                if (selectStart == selectEnd) {
                    // delete only one character.
                    if (selectStart == 0) {
                        Boolean hasDrawable = new Boolean(false);
                        Drawable hit[] = getCompoundDrawables();
                        hasDrawable = hit == null ? false : hit[0] != null;
                        if (hasDrawable) {
                            this.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        }
                    }
                }
            }
                break;

            default:
                break;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        this.requestFocus();
        boolean result = true;
        // Exceptions from the superclass are swallowed. result then stays true, so the tap still
        // reaches the observer.
        try {
            result = super.onTouchEvent(event);
        } catch (Exception ex) {
            // ignored
        }
        if (action == MotionEvent.ACTION_UP) {
            if (result && !longClicked) {
                if (observer != null) {
                    observer.onToggle(true, true);
                }
            }
            longClicked = false;
        }
        return result;
    }

    public void setImage(Object image) {
    }
}
