/*
 * Timer task that, when run on the timer's thread, asks the input method service to show the soft
 * keyboard for the stored EditText with flag 1.
 */
package com.tencent.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.TimerTask;

final class ShowKeyboardTask extends TimerTask
{
  private Context context;
  private EditText editText;

  ShowKeyboardTask(Context paramContext, EditText paramEditText)
  {
    this.context = paramContext;
    this.editText = paramEditText;
  }

  @Override
  public final void run()
  {
    Context localContext = this.context;
    EditText localEditText = this.editText;
    ((InputMethodManager)localContext.getSystemService("input_method")).showSoftInput(localEditText, 1);
  }
}
