/*
 * Cancel listener for a dialog in PublishMessageActivity; its onCancel has an empty body, so
 * cancelling triggers no extra work here.
 */
package com.tencent.pengyou.activity;

import android.content.DialogInterface;

final class PublishMessageCancelListener implements DialogInterface.OnCancelListener
    {
        private PublishMessageActivity activity;

        PublishMessageCancelListener(PublishMessageActivity activity)
        {
            this.activity = activity;
        }

        public final void onCancel(DialogInterface dialog)
        {
        }
    }
