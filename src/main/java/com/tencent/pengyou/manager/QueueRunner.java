package com.tencent.pengyou.manager;

/**
 * Runs on ResourceManager's check thread: hands every pending request to the thread pool,
 * requests marked pressed (friend icons) before the others, and skips one that is already
 * running.
 */
final class QueueRunner implements Runnable {

    private final ResourceManager manager;

    QueueRunner(ResourceManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        while (true) {
            PhotoItem next = null;
            synchronized (manager.pendingRequests) {
                if (manager.pendingRequests.isEmpty()) {
                    return;
                }
                for (Object o : manager.pendingRequests) {
                    if (((PhotoItem) o).pressed) {
                        next = (PhotoItem) o;
                        break;
                    }
                }
                if (next == null) {
                    next = (PhotoItem) manager.pendingRequests.get(0);
                }
                manager.pendingRequests.remove(next);
            }
            if (!manager.runningTasks.containsKey(next)) {
                manager.submitTask(next);
            }
        }
    }
}
