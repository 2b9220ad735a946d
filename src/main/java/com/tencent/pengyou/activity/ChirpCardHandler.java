/*
 * Turns reply and timer messages for the contact card editing screen into UI steps on
 * ChirpModifyTelNumActivity, reaching its dialog, context and toasts through one field. Code 300
 * opens a full-height request dialog. Codes 201 and 100 close that dialog, and 100 also shows a
 * timeout toast. Code 1 reports success, removes any pending 100 and finishes the activity. Codes
 * -100, -101 and all others only show toasts.
 */
package com.tencent.pengyou.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;
import android.widget.Toast;

import com.tencent.pengyou.R;

final class ChirpCardHandler extends Handler {
    ChirpCardHandler(ChirpModifyTelNumActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case -100:
            {
                // -100 expects obj to be a String or null. A null obj shows as the text null after
                // the colon.
                activity.toast(activity.getString(R.string.fail) + ":" + ((String) msg.obj));
                break;
            }
            case -101:
            {
                activity.toast(R.string.timeout);
                break;
            }
			case 201:
				// The dialog is dismissed only when one exists and is showing, so a 201 that comes
				// before any 300, or a repeated 201, does nothing.
				if (activity.dialog != null && activity.dialog.isShowing()) {
					try {
						activity.dialog.dismiss();
					} catch (Exception e) {
						
					}
				}
            	break;
            case 300:
                // Each 300 replaces activity.dialog with a new dialog. Later 201 and 100 messages
                // act only on the newest one.
                activity.dialog = new Dialog(activity.ctx, R.style.FullHeightDialog);
                activity.dialog.setContentView(R.layout.chirp_request);
                // The flag is OR'd into the existing window flags, so flags already set are kept.
                activity.dialog.getWindow().getAttributes().flags |= WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
				activity.dialog.setOnCancelListener(new DialogCancelListener(this));
				try {
					activity.dialog.show();
				} catch (Exception e) {
					
				}
                break;
            case 100:
                // 100 is the timeout path. It shows a fixed toast, then closes the dialog the same
                // way 201 does.
                Toast.makeText(activity.ctx, "修改超时", Toast.LENGTH_SHORT).show();
                if (activity.dialog != null && activity.dialog.isShowing()) {
					try {
						activity.dialog.dismiss();
					} catch (Exception e) {
						
					}
				}
            	break;
            case 1:
                {
                    activity.toast("设置个人资料成功!");
                    // Removing the pending 100 keeps the timeout toast and dismissal from running
                    // after a success.
                    removeMessages(100);
                    Context ctx = activity.ctx;
                    // The intent is only built, never started
                    new Intent(ctx, CardDetailActivity.class).putExtra("type", "type_my_card");
                    activity.finish();
                    break;
                }
            default:
            {
                // Unknown codes show obj's text and stay silent when obj is null.
                if (msg.obj != null)
                {
                    activity.toast(msg.obj.toString());
                }
            }
        }
    }

    final ChirpModifyTelNumActivity activity;
}
