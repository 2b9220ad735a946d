/*
 * Closes the blogs activity when the first action button is clicked, by calling finish on the
 * activity given to the constructor.
 */
package com.tencent.pengyou.activity;

import com.tencent.pengyou.view.FirstActionButtonListener;

final class BlogsFinishListener implements FirstActionButtonListener
{
    private PersonBlogsActivity activity;

    BlogsFinishListener(PersonBlogsActivity act) {
        this.activity = act;
    }

	public final void onFirstActionBtnClick()
	{
		activity.finish();
	}
}
