package com.tencent.pengyou.manager;

final class PushStartRunnable
    implements Runnable
{

    PushStartRunnable(IMMessageHandler imhandler)
    {
        holder = imhandler;
    }

    @Override
    public final void run()
    {
        // Turns on friend push only, and only while connected.
        if(holder.manager.isConnected())
            holder.manager.setPushEnabled(true, false);
    }

    private IMMessageHandler holder;
}
