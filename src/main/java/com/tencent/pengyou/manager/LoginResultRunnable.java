/*
 * When run, it sends the user to login through AppSessionManager.gotoLogin, using the activity
 * held at construction as the Context. It first builds a log string with that activity's class
 * name.
 */
package com.tencent.pengyou.manager;

import android.app.Activity;
import android.content.Context;

final class LoginResultRunnable
    implements Runnable
{

    LoginResultRunnable(AppSessionManager appsessionmanager, Activity activity)
    {
        manager = appsessionmanager;
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        String activityInfo = (new StringBuilder("onLoginResult start LoginActivity  class=")).append(activity.getClass().getName()).toString();
        manager.gotoLogin((Context) activity);
    }

    private AppSessionManager manager;
    private Activity activity;
}
