/*
 * Handler that translates result messages into messages for CircleMyFeedView's
 * circleMyFeedViewHandler. Code 1 sends a success string and hides the comment layout. Codes -100
 * and -101 send code 2 with failure or timeout text, and any other code forwards its object's
 * text. Every path except success then restores the pending text.
 */
package com.tencent.pengyou.view;

import android.os.Handler;
import android.os.Message;

import com.tencent.pengyou.R;

final class CircleMyFeedHandler extends Handler {
    private CircleMyFeedView feedView;

    CircleMyFeedHandler(CircleMyFeedView view) {
		feedView = view;
	}
	
	@Override
	public final void handleMessage(Message message) {
        // This runs before the switch, so every result, including unknown codes, first sends code
        // 4.
        feedView.circleMyFeedViewHandler.obtainMessage(4).sendToTarget();
        switch (message.what) {
            case 1:
                feedView.circleMyFeedViewHandler
                        .obtainMessage(1,
                                feedView.getContext().getResources().getString(R.string.toast_reply_success))
                        .sendToTarget();
                feedView.parentActivity.hideLayoutComment();
                // Success returns here, so restorePendingText below runs only for the other codes.
                return;
            case -100:
                // message.obj must be non-null here, unlike in the default branch, which checks it
                // first.
                feedView.circleMyFeedViewHandler.obtainMessage(
                        2,
                        feedView.getContext().getResources().getString(R.string.fail) + ":"
                                + message.obj.toString()).sendToTarget();
                break;
            case -101:
                feedView.circleMyFeedViewHandler.obtainMessage(
                        2,
                        feedView.getContext().getResources().getString(R.string.timeout)
                                + "\uFF0C\u8BF7\u91CD\u65B0\u56DE\u590D\u3002")
                        .sendToTarget();
                break;
            default:
                // An unknown code with a null obj sends nothing beyond the code-4 message.
                if (message.obj != null)
                    feedView.circleMyFeedViewHandler.obtainMessage(2, message.obj.toString())
                            .sendToTarget();
                break;
        }
        feedView.restorePendingText();
    }
}
