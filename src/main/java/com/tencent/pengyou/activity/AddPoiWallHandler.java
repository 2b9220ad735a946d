/*
 * Reacts on the main thread to the outcome of publishing a wall message. Code -101 shows the
 * time-out toast and -100 the failure toast; both re-enable editing and close the publish dialog.
 * Code 1, when its cmd extra names the add-poi-message service, resets the editor, removes the
 * saved draft and image source, and finishes the screen with RESULT_OK.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

import com.tencent.pengyou.R;

final class AddPoiWallHandler extends Handler {

    private AddPoiWallMessageActivity activity;

    AddPoiWallHandler(AddPoiWallMessageActivity addPoiWallMessageActivity) {
        this.activity = addPoiWallMessageActivity;
    }

    @Override
    public final void handleMessage(Message message) {
        // Once the activity is destroyed its views are left alone: only a code-1 message still
        // toasts success, whatever its cmd, and every other code is dropped.
        if (this.activity.isDestroy) {
            if (1 == message.what) {
                this.activity.toast(R.string.add_wall_msg_success);
                return;
            }
            return;
        }
        // getData never yields null, so a message without a cmd extra gives null here, and the
        // constant-first equals below then skips the success branch.
        String string = (String) message.getData().get("cmd");
        switch (message.what) {
            case -101:
                this.activity.enableEdit();
                this.activity.closePublishDialog();
                this.activity.toast(R.string.publish_mood_time_out);
                return;
            case -100:
                this.activity.enableEdit();
                this.activity.closePublishDialog();
                // Any failure detail in obj is appended after a colon to the fail string; without
                // it only the plain fail string is shown.
                if (message.obj != null) {
                    this.activity.toast(this.activity.getString(R.string.add_wall_msg_fail) + ":" + ((String) message.obj));
                    return;
                }
                this.activity.toast(R.string.add_wall_msg_fail);
                return;
            case 1:
                if ("PengyouSvc.FSaddPoiMessage".equals(string)) {
                    this.activity.enableEdit();
                    this.activity.resetEdit();
                    this.activity.closePublishDialog();
                    this.activity.toast(R.string.add_wall_msg_success);
                    // Clears the draft and the remembered image source in memory and in settings
                    // before closing.
                    this.activity.mSetting.remove2(AddPoiWallMessageActivity.Draft);
                    AddPoiWallMessageActivity.upImgFrom = 0;
                    this.activity.mSetting.remove2("AddWallMsgImgFrom");
                    this.activity.mSetting.remove2("AddWallMsgImgFromStr");
                    this.activity.setResult(-1);
                    this.activity.finish();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
