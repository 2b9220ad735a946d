/*
 * On run, asks the PublishManager singleton to schedule its next queued task.
 */
package com.tencent.component.publisher;

final class ScheduleRunnable implements Runnable
{
    private TaskFinishRunnable manager;

    ScheduleRunnable(TaskFinishRunnable task)
    {
        manager = task;
    }

    @Override
    public final void run()
    {
        PublishManager.instance.scheduleNext();
    }

}
