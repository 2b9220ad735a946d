/*
 * Handles the result of publishing a message from PublishMessageActivity. Code 1 clears the text,
 * toasts success and finishes with RESULT_OK. Codes -100 and -101 close the publish dialog,
 * re-enable editing and toast the failure. Only codes 1, -100 and -101 are acted on.
 */
package com.tencent.pengyou.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.tencent.pengyou.R;

final class PublishMessageHandler extends Handler
    {
        private PublishMessageActivity activity;

        PublishMessageHandler(PublishMessageActivity activity)
        {
            this.activity = activity;
        }

        public final void handleMessage(Message msg)
        {
            // Once the activity is destroyed, only the success toast is shown and no views are
            // touched.
            if (activity.isDestroy)
            {
                if (1 == msg.what)
                {
                    activity.toast(R.string.publish_message_success);
                }
                return;
            }
            switch (msg.what)
            {
                case 1:
                    activity.closePublishDialog();
                    activity.mEditText.setText(null);
                    activity.enableEdit();
                    activity.toast(R.string.publish_message_success);
                    // The result is set before finish so that the caller receives RESULT_OK.
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                    break;

                case -100:
                    activity.closePublishDialog();
                    activity.enableEdit();
                    // The message is appended only when present: an obj of "x" shows the failure
                    // string followed by ":x", and no obj shows the plain string.
                    if (null != msg.obj)
                    {
                        activity.toast(activity.getString(R.string.toast_getprofileInfo_fail) + ":"
                                + (String) msg.obj);
                    }
                    else
                    {
                        activity.toast(R.string.toast_getprofileInfo_fail);
                    }
                    break;

                case -101:
                    activity.closePublishDialog();
                    activity.enableEdit();
                    activity.toast(R.string.publish_message_time_out);
                    break;

                default:
                    break;
            }
        }
    }
