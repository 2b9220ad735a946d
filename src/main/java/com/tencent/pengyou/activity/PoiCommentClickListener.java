/*
 * Click listener that forwards a comment-button tap to the POI detail activity, passing the
 * localized R.string.publishing text as the argument.
 */
package com.tencent.pengyou.activity;

import android.view.View;

import com.tencent.pengyou.R;

final class PoiCommentClickListener implements View.OnClickListener {
	
    private PoiDetailPageActivity activity;

    PoiCommentClickListener(PoiDetailPageActivity arg2) {        
        this.activity = arg2;
    }
    
	@Override
	public final void onClick(View view) {
		activity.onClickCommentButton(activity.getString(R.string.publishing));
	}

}
