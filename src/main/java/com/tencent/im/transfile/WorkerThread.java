package com.tencent.im.transfile;

/**
 * One of HttpCommunicator's executors: takes the first queued request and performs it, until the
 * communicator stops running.
 */
final class WorkerThread extends Thread
{
    private HttpCommunicator communicator;
    /** Id of the request being performed, 0 while idle. */
    volatile int taskId = 0;
    /** Set by HttpCommunicator.cancel for the running request. */
    volatile boolean canceled = false;

    WorkerThread(HttpCommunicator communicator)
    {
        this.communicator = communicator;
        // Idle workers wait for requests forever; they must not keep the process alive.
        setDaemon(true);
    }

    @Override
    public void run()
    {
        while (communicator.running)
        {
            HttpRequest request = null;
            synchronized (communicator.lock)
            {
                while (communicator.running && communicator.tasks.isEmpty())
                {
                    try
                    {
                        communicator.lock.wait();
                    }
                    catch (InterruptedException e)
                    {
                        return;
                    }
                }
                if (!communicator.running)
                    return;
                request = (HttpRequest) communicator.tasks.remove(0);
                // Keeps priorityCount equal to the number of queued priority-5 requests.
                if (request.getPriority() == 5 && communicator.priorityCount > 0)
                    communicator.priorityCount--;
                taskId = request.getId();
                canceled = false;
            }
            try
            {
                communicator.performRequest(request, this, false);
            }
            finally
            {
                taskId = 0;
            }
        }
    }
}
