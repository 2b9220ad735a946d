package com.tencent.pengyou.activity;

import android.content.DialogInterface;

final class PublishBlogDismissListener2 implements DialogInterface.OnClickListener {
    
    private PublishBlogActivity activity;
    
    PublishBlogDismissListener2(PublishBlogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Either button only closes the dialog; the activity is not touched.
        dialog.dismiss();
    }
    
}
