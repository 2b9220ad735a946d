package com.tencent.pengyou.manager;

final class PushStopRunnable
    implements Runnable
{

    PushStopRunnable(IMMessageHandler imhandler)
    {
        holder = imhandler;
    }

    @Override
    public final void run()
    {
        // Passes friend false and group true, which turns on group push; nothing is turned off.
        if(holder.manager.isConnected())
            holder.manager.setPushEnabled(false, true);
    }

    private IMMessageHandler holder;
}
