/*
 * Sets the given text on the activity's mTextView when run. Posting the task to the UI thread is
 * up to the caller.
 */
package com.tencent.pengyou.activity;

final class PYLogSetTextRunnable implements Runnable {
  
  private PYLogActivity activity;
  private CharSequence text;
  
  PYLogSetTextRunnable(final PYLogActivity activity, final CharSequence text) {
    this.activity = activity;
    this.text = text;
  }

@Override
public final void run() {
  activity.mTextView.setText(text);
}

}
