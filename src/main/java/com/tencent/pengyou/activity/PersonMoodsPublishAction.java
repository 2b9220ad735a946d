/*
 * Opens PublishMoodActivity for a result with request code 1, so the result comes back to
 * PersonMoodsActivity under that code.
 */
package com.tencent.pengyou.activity;

import android.content.Intent;

import com.tencent.pengyou.view.SimpleCallback;

final class PersonMoodsPublishAction implements SimpleCallback {
    private PersonMoodsActivity activity;

    PersonMoodsPublishAction(PersonMoodsActivity paramPersonMoodsActivity) {
        this.activity = paramPersonMoodsActivity;
    }

    @Override
    public final void onAction() {
        Intent localIntent = new Intent(this.activity, PublishMoodActivity.class);
        this.activity.startActivityForResult(localIntent, 1);
    }
}
