/*
 * Opens the message-publish screen for the user being viewed, passing the user's hash and name as
 * extras and using request code 2. When mUserHash is null, a short toast is shown instead; the
 * name is passed even if it is null.
 */
package com.tencent.pengyou.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.tencent.pengyou.R;
import com.tencent.pengyou.view.SimpleCallback;

final class PersonMessagesPublishAction implements SimpleCallback {
    private PersonMessagesActivity activity;

    PersonMessagesPublishAction(PersonMessagesActivity paramPersonMessagesActivity) {
        this.activity = paramPersonMessagesActivity;
    }

    @Override
    public final void onAction() {
        if (this.activity.mUserHash != null) {
            Context localContext = this.activity.getBaseContext();
            String userHash = this.activity.mUserHash;
            String userName = this.activity.mUserName;
            Intent localIntent = new Intent(localContext, PublishMessageActivity.class);
            localIntent.putExtra("hash", userHash);
            localIntent.putExtra("name", userName);
            this.activity.startActivityForResult(localIntent, 2);
        } else {
            // Duration 0 is Toast.LENGTH_SHORT.
            Toast.makeText(this.activity.getBaseContext(), R.string.userhash_is_null, 0).show();
        }
    }
}
