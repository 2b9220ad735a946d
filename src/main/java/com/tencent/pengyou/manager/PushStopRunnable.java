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
        // Passes friend false and accost true, which asks for the strangers' offline messages only.
        if(holder.manager.isConnected())
            holder.manager.requestOfflineMsgs(false, true);
    }

    private IMMessageHandler holder;
}
