/*
 * Click handler for the option rows of a PersonPageFunctionDialog. It maps the clicked row to a
 * number from 1 to 5, puts that in arg1 of a what=1 message, posts the message to the dialog's
 * handler if one is set, then dismisses the dialog.
 */
package com.tencent.pengyou.view;

import android.os.Message;
import android.view.View;

import com.tencent.pengyou.R;

final class DialogButtonClickListener implements View.OnClickListener {
    private PersonPageFunctionDialog dialog = null;
    
    DialogButtonClickListener(PersonPageFunctionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        Message msg = new Message();
        msg.what = 1;
        switch(v.getId()) {
        case R.id.LayoutContent1:
            msg.arg1 = 1;
            break;
        case R.id.LayoutContent2:
            msg.arg1 = 2;
            break;
        case R.id.LayoutContent3:
            msg.arg1 = 3;
            break;
        case R.id.LayoutContent4:
            msg.arg1 = 4;
            break;
        case R.id.LayoutContent5:
            msg.arg1 = 5;
            break;
        // Views with any other id act as the first row.
        default:
            msg.arg1 = 1;
            break;
        }
        if(dialog.handler != null) {
            dialog.handler.sendMessage(msg);
        }
        // The dialog is dismissed even when no handler is set.
        dialog.dismiss();
    }
}
