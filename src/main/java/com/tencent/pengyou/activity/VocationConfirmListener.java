/*
 * Confirm-button handler for the vocation dialog that writes the currently selected mVocationStr
 * into the vocation text field.
 */
package com.tencent.pengyou.activity;

import android.content.DialogInterface;

final class VocationConfirmListener implements DialogInterface.OnClickListener
{
    private RegisterActivity activity;

    VocationConfirmListener(RegisterActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
        activity.vocation.setText(activity.mVocationStr);
    }
}
