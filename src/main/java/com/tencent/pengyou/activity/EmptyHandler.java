/*
 * Handler for the person page that takes messages and discards them, because handleMessage has an
 * empty body.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

final class EmptyHandler extends Handler
{
    private PersonPageNewActivity activity;

    EmptyHandler(PersonPageNewActivity act) {
        this.activity = act;
    }

	public final void handleMessage(Message msg)
	{
	}
}
