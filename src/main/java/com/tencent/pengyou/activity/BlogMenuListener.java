/*
 * Forwards a SimpleCallback action to the blogs activity, so each onAction call opens its blog
 * menu through menuBlog.
 */
package com.tencent.pengyou.activity;

import com.tencent.pengyou.view.SimpleCallback;

final class BlogMenuListener implements SimpleCallback
{
    private PersonBlogsActivity activity;

    BlogMenuListener(PersonBlogsActivity act) {
        this.activity = act;
    }

	public final void onAction()
	{
		activity.menuBlog();
	}
}
