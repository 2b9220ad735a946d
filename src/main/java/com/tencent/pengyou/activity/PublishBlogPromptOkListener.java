/*
 * Closes the prompt dialog whichever button index arrives, and leaves the blog activity untouched.
 */
package com.tencent.pengyou.activity;

import android.content.DialogInterface;

final class PublishBlogPromptOkListener implements DialogInterface.OnClickListener {
    
    private PublishBlogActivity activity;
    
    PublishBlogPromptOkListener(PublishBlogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
    
}
