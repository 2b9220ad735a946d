/*
 * Handles the back button of the chirp image screen. It returns an intent aimed at
 * ChirpListActivity, with chirp_first_show set to false, as the result with RESULT_OK, and then
 * finishes.
 */
package com.tencent.pengyou.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.tencent.pengyou.R;

final class ChirpImageBackClickListener implements View.OnClickListener {

    private ChirpImageActivity activity;

    ChirpImageBackClickListener(ChirpImageActivity chirpImageActivity) {
        this.activity = chirpImageActivity;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.backmain:
                Context context = this.activity.ctx;
                Intent intent = new Intent(context, ChirpListActivity.class);
                intent.setFlags(131072);
                intent.putExtra("chirp_first_show", false);
                intent.setFlags(67108864);
                // The intent is only handed back as result data here; the caller decides what to
                // do with it.
                this.activity.setResult(-1, intent);
                this.activity.finish();
                return;
            // Clicks on views with any other id do nothing.
            default:
                return;
        }
    }
}
