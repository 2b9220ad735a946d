/*
 * Dialog button handler whose onClick does nothing, so pressing that button only closes the dialog
 * as the platform does by default.
 */
package com.tencent.pengyou.activity;

import android.content.DialogInterface;

final class RegisterDialogCancelListener implements DialogInterface.OnClickListener
{
    private RegisterActivity activity;

    RegisterDialogCancelListener(RegisterActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which)
    {

    }
}
