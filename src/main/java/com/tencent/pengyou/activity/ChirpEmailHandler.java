/*
 * Handles the same message codes as the card handler, but for saving an email address. Code 300
 * opens the request dialog with an email-specific cancel listener. Codes 201 and 100 close it.
 * Code 1 removes any pending 100, broadcasts the edit box text and finishes the activity. Codes
 * -100, -101 and all others only show toasts, as in the card handler.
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

final class ChirpEmailHandler extends Handler {
    ChirpEmailHandler(ChirpModifyTelNumActivity activity)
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
                // obj must be a String or null. A null obj shows as null after the colon.
                activity.toast(activity.getString(R.string.fail) + ":" + ((String) msg.obj));
                break;
            }
            case -101:
            {
                activity.toast(R.string.timeout);
                break;
            }
			case 201:
				// Dismisses only a dialog that exists and is showing, so a 201 that comes before
				// any 300 does nothing.
				if (activity.dialog != null && activity.dialog.isShowing()) {
					try {
						activity.dialog.dismiss();
					} catch (Exception e) {
						
					}
				}
            	break;
            case 300:
                // Every 300 builds a new dialog and stores it in activity.dialog. Dismiss calls
                // reach only the latest one.
                activity.dialog = new Dialog(activity.ctx, R.style.FullHeightDialog);
                activity.dialog.setContentView(R.layout.chirp_request);
                activity.dialog.getWindow().getAttributes().flags |= WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
                activity.dialog.setOnCancelListener(new EmailDialogCancelListener(this));
				try {
					activity.dialog.show();
				} catch (Exception e) {
					
				}
                break;
            case 100:
                // The timeout toast and the dismissal both run here, unless a success removed this
                // message first.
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
                    activity.toast("设置电子邮件成功!");
                    // Removes the delayed timeout, so no timeout toast follows the success toast.
                    removeMessages(100);
                    Context ctx = activity.ctx;
                    // The intent is only built, never started
					new Intent(ctx, CardDetailActivity.class).putExtra("type", activity.edtEditor.getText().toString());
					
					// The broadcast puts the edit box text under the extra chirp_email_action. It
					// is sent before finish(), so the text is read while the activity is still
					// open.
					Intent intent = new Intent();
					intent.putExtra("chirp_email_action", activity.edtEditor.getText().toString());
					activity.ctx.sendBroadcast(intent);
                    activity.finish();
                    break;
                }
            default:
            {
                // Other codes show obj's text only when obj is not null.
                if (msg.obj != null)
                {
                    activity.toast(msg.obj.toString());
                }
            }
        }
    }

    final ChirpModifyTelNumActivity activity;
}
