/*
 * OK action of the person page's input dialog: it saves the EditText's text through
 * setPersonIntroduce, hides the soft keyboard and dismisses mDialog.
 */
package com.tencent.pengyou.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

final class InputDialogOkListener
    implements android.content.DialogInterface.OnClickListener
{

    InputDialogOkListener(PersonPageClickListener personpageclicklistener, EditText edittext)
    {
        holder = personpageclicklistener;
        editText = edittext;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        // The whole text is passed as is, empty or not; no trimming or check is done here.
        holder.activity.setPersonIntroduce(editText.getText().toString());
        Context context = holder.activity;
        ((InputMethodManager)context.getSystemService("input_method")).hideSoftInputFromWindow(editText.getWindowToken(), 0);
        holder.activity.mDialog.dismiss();
    }

    private PersonPageClickListener holder;
    private EditText editText;
}
