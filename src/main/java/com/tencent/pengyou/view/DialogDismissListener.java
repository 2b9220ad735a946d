/*
 * Dialog button listener that dismisses the dialog on any click, whatever the button index.
 */
package com.tencent.pengyou.view;

import android.content.DialogInterface;

final class DialogDismissListener implements android.content.DialogInterface.OnClickListener
{
    private CircleMyFeedView feedView;

    DialogDismissListener(CircleMyFeedView circlemyfeedview)
    {
    	 feedView = circlemyfeedview;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
    }
}
