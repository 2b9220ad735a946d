package com.tencent.pengyou.activity;

import android.content.DialogInterface;

import com.tencent.pengyou.R;

/**
 * On a dialog button press, this tells the owning BlogDetailQuoteClickListener's activity to
 * quote, passing the "quoting" string as the label.
 */
final class QuoteDialogClickListener implements android.content.DialogInterface.OnClickListener
    {
		private BlogDetailQuoteClickListener owner;
		
		QuoteDialogClickListener(BlogDetailQuoteClickListener owner) {	
			this.owner = owner;
		}
        
        public void onClick(DialogInterface dialog, int which)
        {
            this.owner.activity.onClickQuoteButton(owner.activity.getString(R.string.quoting));
        }
    }
