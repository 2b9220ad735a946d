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
        // Asks for the friends' offline messages only, and only while connected.
        if(holder.manager.isConnected())
            holder.manager.requestOfflineMsgs(true, false);
    }

    private IMMessageHandler holder;
}
