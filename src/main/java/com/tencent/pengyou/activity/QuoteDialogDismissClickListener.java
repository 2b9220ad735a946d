/*
 * The click acts only on the dialog it is given and never reads the stored
 * BlogDetailQuoteClickListener owner.
 */
package com.tencent.pengyou.activity;

import android.content.DialogInterface;

/**
 * Only closes the dialog. The pressed button is ignored.
 */
final class QuoteDialogDismissClickListener implements android.content.DialogInterface.OnClickListener
    {
		/**
		 * Set once by the constructor and not read anywhere in this class.
		 */
		private BlogDetailQuoteClickListener owner;

		QuoteDialogDismissClickListener(BlogDetailQuoteClickListener owner) {	
			this.owner = owner;
		}

        public void onClick(DialogInterface dialog, int which)
        {
            dialog.dismiss();
        }
    }
