/*
 * Handles clicks on RescoViewer controls; only the cancel button is handled, and it finishes the
 * viewer.
 */
package com.tencent.tule.activity;

import android.content.Intent;
import android.view.View;

import com.tencent.pengyou.R;

final class RescoClickListener implements View.OnClickListener {
    private RescoViewer owner;

    RescoClickListener(RescoViewer rescoviewer) {
        this.owner = rescoviewer;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.resco_cancel:
                // Only when launched from CompoundPhotoActivity with action SelectPhoto does
                // cancel return RESULT_OK (-1) with operation return2album; otherwise the viewer
                // finishes with no result set here.
                if (owner.mLastActivityString != null && owner.mLastActivityString.equals(
                    CompoundPhotoActivity.class.toString()) && owner.mAction != null && owner.mAction.compareTo("SelectPhoto") == 0) {
                Intent intent = new Intent();
                intent.putExtra("operation", "return2album");
                owner.setResult(-1, intent);
                }
                owner.finish();
                break;
        }
    }
}
