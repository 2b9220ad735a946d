/*
 * Cancel action of a text input dialog opened from the person page. It hides the soft keyboard for
 * the given EditText through the activity's imm, then dismisses mDialog without saving the text.
 */
package com.tencent.pengyou.activity;

import android.content.DialogInterface;
import android.widget.EditText;

final class InputDialogCancelListener
    implements android.content.DialogInterface.OnClickListener
{

    InputDialogCancelListener(PersonPageClickListener personpageclicklistener, EditText edittext)
    {
        holder = personpageclicklistener;
        editText = edittext;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        holder.activity.imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        holder.activity.mDialog.dismiss();
    }

    private PersonPageClickListener holder;
    private EditText editText;
}
