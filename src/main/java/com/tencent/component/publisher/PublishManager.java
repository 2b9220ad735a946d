/*
 * A singleton manager that runs an account's publish tasks one at a time on a single-thread
 * executor, keeps them in a TaskStore, and reports list changes to TaskListListener objects. init
 * loads the account's stored tasks into allTasks, pendingTasks and the inherited queue, then calls
 * scheduleNext; submitTask adds new tasks the same way and must come after init, since store and
 * allTasks are set there. scheduleNext hands the next queued task to a PublishRunnable; startTask
 * begins it and restarts a 10-second poll that checks the timeout against taskStartTime, which
 * onHeartbeat resets. The static onItemTaskSuccess and onItemTaskFail callbacks clear currentTask,
 * drop the task or keep it for retry, update the store and schedule the next task. Network
 * callbacks pause the queue while offline and resume it when the network returns.
 */
package com.tencent.component.publisher;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.component.common.NetworkState;
import com.tencent.component.common.ResultCallback;
import com.tencent.component.publisher.cache.TaskStore;
import com.tencent.component.publisher.cache.TaskStoreProxy;
import com.tencent.component.publisher.impl.PhotoUploadTask;
import com.tencent.component.publisher.impl.SendCircleFeedTask;
import com.tencent.component.publisher.ui.AlertDialogActivity;
import com.tencent.pengyou.base.App;
import com.tencent.pengyou.base.AppEnvironment;
import com.tencent.pengyou.base.NetStateListener;
import com.tencent.pengyou.model.CircleFeedItem;
import com.tencent.pengyou.model.FeedItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class PublishManager extends TaskQueue implements ResultCallback, NetStateListener
{
    /**
     * Set lazily by getInstance; the static result callbacks do nothing while it is null.
     */
    static PublishManager instance;
    private final String tag2 = PublishManager.class.getName();
    private boolean initialized = false;
    private TaskStore store;
    private String accountKey; // 账号相关标识
    /**
     * Starts at 1 and submitTask uses incrementAndGet, so the first submitted task gets id 2.
     */
    private AtomicInteger taskIdGenerator = new AtomicInteger(1);// 任务自动编号器
    private ExecutorService executor;
    private Context context;
    private boolean paused = false;
    /**
     * Starts true; init replaces it with whether AppEnvironment reports a network state above 0.
     */
    boolean networkAvailable = true;
    /**
     * The task last handed to the executor; scheduleNext compares against it so that the same task
     * is not submitted twice, and success, failure and cancel set it back to null.
     */
    BasePublishTask currentTask = null;

    private WorkStatusListener statusListener;

    /**
     * Stays -1 until the first network callback stores a type.
     */
    private int lastNetworkType = -1;

    /**
     * Takes one of three paths: a forced failure when failNextTask is set, a normal start when the
     * network is up, or an immediate failure with taskFailType 1 when it is down.
     */
    static void startTask(PublishManager manager, BasePublishTask task)
    {
        String msg = "PublishManager > startTask. tid=" + Thread.currentThread().getId() + " ++++task id="
                + (task != null ? task.taskIdentity : -1) + "   +++task title=" + task.getTitle()
                + "    +++task content=" + task.getContent();
        // The flag affects only one task: it is cleared after that task is failed through
        // onItemTaskFail.
        if (manager.failNextTask)
        {
            if (task != null)
            {
                task.resultMsg = "测试是上帝，她说失败就失败";
                getInstance().onHeartbeat(task);
                task.statusCode = 3;
                task.hasRecvResult = true;
                onItemTaskFail(task);
            }
            manager.failNextTask = false;
        }
        else if (task != null && manager.networkAvailable)
        {
            // A waiting task sleeps first unless its last failure was for lack of network
            // (taskFailType 1), in which case the type is cleared and it starts without delay.
            if (task.waittingTime > 0)
            {
                try
                {
                    if (task.taskFailType != 1)
                    {
                        Thread.sleep(task.waittingTime);
                    }
                    else
                    {
                        task.taskFailType = 0;
                    }
                }
                catch (InterruptedException e)
                {
                    e.printStackTrace();
                    Thread.currentThread().interrupt();
                    // On interrupt the task is not started and the timeout timer is not restarted.
                    return;
                }
                task.statusCode = 1;
                task.resultMsg = "";
                if (task.callback != null)
                {
                    Integer.valueOf(task.taskIdentity);
                }
                if (task.statusUpdateCallback != null)
                {
                    Integer.valueOf(task.statusCode);
                    task.statusUpdateCallback.onStatusUpdate();
                }
            }
            else
            {
                task.taskFailType = 0;
                Integer.valueOf(task.taskIdentity);
                task.statusCode = 1;
                if (task.statusUpdateCallback != null)
                {
                    Integer.valueOf(task.statusCode);
                    task.statusUpdateCallback.onStatusUpdate();
                }
                task.hasRecvResult = false;
            }
            // A cancelled java.util.Timer cannot schedule again, so a fresh Timer is built for
            // each task; it polls at once and then every 10000 ms.
            try
            {
                // 重新启动超时检测timer
                if (manager.timeoutTimer != null)
                {
                    manager.timeoutTimer.cancel();
                    manager.timeoutTimer.purge();
                    manager.timeoutTimer = null;
                }
                if (manager.timeoutTimer == null)
                {
                    manager.timeoutTimer = new Timer();
                }
                // taskStartTime is the base for checkTimeout and is moved forward by each
                // heartbeat of the current task.
                manager.taskStartTime = System.currentTimeMillis();
                manager.timeoutTimer.scheduleAtFixedRate(new PollTimerTask(manager), 0, 10000);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            task.start();
        }
        else if (task != null && !manager.networkAvailable)
        {
            // The task is failed through onItemTaskFail, which still uses a retry while retryCount
            // is above 0.
            task.taskFailType = 1;
            manager.currentTask = task;
            getInstance().onHeartbeat(task);
            task.statusCode = 3;
            task.hasRecvResult = true;
            onItemTaskFail(task);
        }
    }

    /**
     * Fails the current task once the time since taskStartTime reaches its timeout; for example
     * with a 60000 ms timeout and no heartbeats, the poll at 60 s fails it. The heartbeat call
     * first resets taskStartTime to now.
     */
    static void checkTimeout(PublishManager manager)
    {
        if (manager.currentTask != null
                && System.currentTimeMillis() - manager.taskStartTime >= manager.currentTask.getTimeout())
        {
            String msg = "超时：" + manager.currentTask;
            BasePublishTask task = manager.currentTask;
            getInstance().onHeartbeat(task);
            task.statusCode = 3;
            task.hasRecvResult = true;
            onItemTaskFail(task);
        }
    }

    /**
     * Synchronized so that concurrent first calls create only one manager.
     */
    public static synchronized PublishManager getInstance()
    {
        if (instance == null)
        {
            instance = new PublishManager();
        }

        return instance;
    }

    private PublishManager()
    {
        String msg = "new PublishManager. tid=" + Thread.currentThread().getId();
        listeners = new ArrayList<TaskListListener>();
    }

    /**
     * Rebuilds state only on first use or when the account key changes; a repeated call with the
     * same key does nothing.
     */
    public final void init(Context context, String accountKey)
    {
        String msg = "init: " + accountKey;
        if (!initialized || (this.accountKey == null) || !this.accountKey.equals(accountKey))
        {
            this.context = context;
            this.accountKey = accountKey;
            if (store != null)
            {
                // The previous account's store is closed before a new TaskStoreProxy is opened.
                store.close();
                store = null;
            }
            this.store = new TaskStoreProxy(this.context);
            ((AppEnvironment) App.getAppDelegate()).addListener(this);
            networkAvailable = ((AppEnvironment) App.getAppDelegate()).getNetworkState() > 0;

            if (allTasks != null)
            {
                allTasks.clear();
            }
            allTasks = store.queryByUin(this.accountKey);

            if (pendingTasks == null)
            {
                pendingTasks = new ArrayList<BasePublishTask>();
            }
            pendingTasks.clear();
            // After init, pendingTasks and allTasks hold the same tasks.
            pendingTasks.addAll(allTasks);

            try
            {
                for (TaskListListener listener : (ArrayList<TaskListListener>) listeners)
                {
                    listener.taskListChanged(allTasks, true, true);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            // The queue is cleared before the account's stored tasks are enqueued and scheduled.
            clear();
            this.enqueueAll(allTasks);
            this.initialized = true;
            scheduleNext();
        }
    }

    /**
     * Removes the finished task from the queue and the store, tells the UI on the main thread
     * after a 1000 ms delay, and starts the next task.
     */
    public static synchronized void onItemTaskSuccess(BasePublishTask task)
    {
        if (instance != null)
        {
            String msg = "PublishManager > onItemTaskSuccess. tid=" + Thread.currentThread().getId()
                    + " ++++id=" + (task != null ? task.taskIdentity : -1);
            instance.currentTask = null;

            instance.remove(task);

            instance.store.delete(task);

            // 在主线程通知界面
            new Handler(Looper.getMainLooper()).postDelayed(new RemoveTaskRunnable(task), 1000);
            instance.scheduleNext();
        }
    }

    /**
     * A failure with retries left keeps the task in the queue and sets status 4; otherwise status
     * 3 is final and the task leaves the queue but stays in allTasks. Because submitTask sets
     * retryCount to 3, a task passes the retry branch three times (3, 2, 1, then 0) and its fourth
     * failure is final; specialFail skips retries.
     */
    public static synchronized void onItemTaskFail(BasePublishTask task)
    {
        if (instance != null && task != null)
        {
            String msg = "PublishManager > onItemTaskFail. tid=" + Thread.currentThread().getId()
                    + " ++++id=" + (task != null ? task.taskIdentity : -1);
            task.lastRunedTime = System.currentTimeMillis();
            if (task.retryCount > 0 && task.specialFail == false)
            {
                task.retryCount--;
                instance.currentTask = null;
                instance.store.update(task);
                // The retry path does not call scheduleNext here; it posts a TaskFinishRunnable to
                // the main thread.
                task.statusCode = 4;

                // 在主线程通知界面
                new Handler(Looper.getMainLooper()).post(new TaskFinishRunnable(task));
            }
            else
            {
                task.statusCode = 3;
                if (!instance.networkAvailable)
                {
                    // Marks the failure as network-caused, which lets startTask skip the wait on a
                    // later start.
                    task.taskFailType = 1;
                }
                instance.store.update(task);
                if (task.callback != null)
                {
                    Integer temp = Integer.valueOf(task.taskIdentity);
                }
                if (task.statusUpdateCallback != null)
                {
                    Integer temp = Integer.valueOf(task.statusCode);
                    task.statusUpdateCallback.onStatusUpdate();
                }
                for (TaskListListener listener : (ArrayList<TaskListListener>) instance.listeners)
                {
                    listener.taskListChanged(instance.allTasks, false, task.getExtra() != null);
                }
                instance.currentTask = null;
                // The failed task stays listed in allTasks; getFeedItems leaves out tasks with
                // status 3.
                instance.remove(task);
                instance.scheduleNext();
            }
        }
    }

    public final void saveTask(BasePublishTask task)
    {
        // Does nothing before init has created the store.
        if (store != null)
        {
            store.update(task);
        }
    }

    public final void postRefresh()
    {
        new Handler(Looper.getMainLooper()).post(new TaskListNotifier(this));
    }

    /**
     * 加入一个要执行的任务
     * 
     * @param task
     * @return 任务id
     */
    public final synchronized int submitTask(BasePublishTask task)
    {
        // Returns -1 for null, 0 when the queue refuses the task, otherwise the new task id.
        if (task == null)
            return -1;

        if (super.enqueue(task))
        {
            // Each accepted submission gets a new id, a retry count of 3 and no start delay.
            task.taskIdentity = taskIdGenerator.incrementAndGet();
            task.retryCount = 3;
            if (task.retryCount > 3)
            {
                task.retryCount = 3;
            }

            if (task.waittingTime > 0)
            {
                task.waittingTime = 0;
            }

            String msg = "PublishManager > submitTask. tid=" + Thread.currentThread().getId() + " ++++id="
                    + (task != null ? task.taskIdentity : -1);

            // The contains check keeps a task already known from being inserted into the store or
            // the lists a second time.
            if (!allTasks.contains(task))
            {
                store.insert(task, accountKey);
                allTasks.add(task);
                pendingTasks.add(task);
            }

            for (TaskListListener listener : (ArrayList<TaskListListener>) listeners)
            {
                listener.taskListChanged(allTasks, true, task.getExtra() != null);
            }
            task.statusCode = 0;
            if (task.statusUpdateCallback != null)
            {
                Integer temp = Integer.valueOf(task.statusCode);
                task.statusUpdateCallback.onStatusUpdate();
            }
            // Status 0 is set after listeners are notified and before the task can be scheduled.
            scheduleNext();
            return task.taskIdentity;
        }
        return 0;
    }

    /**
     * With flush, pendingTasks is rebuilt from allTasks without the tasks that already succeeded:
     * photo uploads with any success index and circle feeds with success above 0 or status 2. It
     * then returns the extra objects of the tasks that are not failed, marking FeedItem as hidden
     * and CircleFeedItem as coming from the publish box.
     */
    public final List getFeedItems(boolean flush)
    {
        if (flush)
        {
            pendingTasks.clear();
            pendingTasks.addAll(allTasks);
            for (int i = 0; i < pendingTasks.size(); i++)
            {
                BasePublishTask task = (BasePublishTask) pendingTasks.get(i);
                if (task instanceof PhotoUploadTask)
                {
                    PhotoUploadTask photoTask = (PhotoUploadTask) task;
                    if (photoTask.successIndexs != null && photoTask.successIndexs.size() > 0)
                    {
                        pendingTasks.remove(task);
                        // Stepping i back after a removal keeps the element that shifted into slot
                        // i from being skipped.
                        i--;
                    }
                }
                else if (task instanceof SendCircleFeedTask)
                {
                    SendCircleFeedTask circleTask = (SendCircleFeedTask) task;
                    if (circleTask.success > 0 || circleTask.statusCode == 2)
                    // 任务已经执行成功,但是_item任务队列未及时清理
                    {
                        pendingTasks.remove(task);
                        i--;
                    }
                }
            }
        }
        List list = new ArrayList();
        for (BasePublishTask task : (List<BasePublishTask>) pendingTasks)
        {
            if (task.statusCode == 3)
            {
                continue;
            }
            Object obj = task.getExtra();
            // Tasks without an extra object add nothing to the result.
            if (obj != null)
            {
                if (obj instanceof FeedItem)
                {
                    ((FeedItem) obj).hidden = true;
                }
                else if (obj instanceof CircleFeedItem)
                {
                    ((CircleFeedItem) obj).isFromPublishBox = true;
                }

                list.add(obj);
            }
        }
        return list;
    }

    public final void resume()
    {
        setPaused(false);
        // flushing is cleared only here.
        flushing = false;
        scheduleNext();
    }

    public final void stop()
    {
        if (executor != null)
        {
            if (!executor.isShutdown())
            {
                // A shut-down executor is replaced by getExecutor the next time a task is
                // scheduled.
                executor.shutdown(); // Disable new tasks from being submitted
            }
        }
        setPaused(true); // 对外发出通知
    }

    @Override
    protected final boolean enqueueAll(List list)
    {
        String msg = "PublishManager > enqueueAll. tid=" + Thread.currentThread().getId();
        boolean ret = super.enqueueAll(list);
        scheduleNext();
        return ret;
    }

    @Override
    public final boolean remove(BasePublishTask task)
    {
        String msg = "PublishManager > remove. tid=" + Thread.currentThread().getId() + " ++++id="
                + (task != null ? task.taskIdentity : -1);
        return super.remove(task);
    }

    /**
     * Removes the task from the queue; if it is running, shutdownNow interrupts the executor
     * thread and a new executor takes the next task. It is deleted from the store and both lists
     * only when allTasks holds it.
     */
    public final boolean cancelTask(BasePublishTask task)
    {
        String msg = "PublishManager > removeTask. tid=" + Thread.currentThread().getId() + " ++++id="
                + (task != null ? task.taskIdentity : -1);
        boolean ret = remove(task);
        if (task != null)
        {
            task.onPrepare();
            if (task == currentTask)
            {
                currentTask = null;
                getExecutor().shutdownNow();
                scheduleNext();
            }
            if (allTasks.contains(task))
            {
                store.delete(task);
                allTasks.remove(task);
                if (pendingTasks.contains(task))
                {
                    pendingTasks.remove(task);
                }

                for (TaskListListener listener : (ArrayList<TaskListListener>) listeners)
                {
                    listener.taskListChanged(allTasks, true, task.getExtra() != null);
                }
            }
        }
        return ret;
    }

    public final List getTasks()
    {
        return allTasks;
    }

    /**
     * allTasks holds every task of the current account, failed ones included; pendingTasks is the
     * subset getFeedItems reads.
     */
    List allTasks;
    private List pendingTasks;
    ArrayList listeners;

    /**
     * A new listener gets the current list at once; a listener already registered is ignored.
     */
    public final void addListener(TaskListListener listener)
    {
        if (listener != null)
        {
            if (!listeners.contains(listener))
            {
                listeners.add(listener);
                listener.taskListChanged(allTasks, true, true);
            }
        }
    }

    public final void removeListener(TaskListListener listener)
    {
        if (listeners.contains(listener))
        {
            listeners.remove(listener);
        }
    }

    /**
     * The listener gets the current paused and network state at once.
     */
    public final void setStatusListener(WorkStatusListener listener)
    {
        statusListener = listener;
        if (statusListener != null)
        {
            statusListener.onWorkStatus(paused, networkAvailable);
        }
    }

    /**
     * Same pause and resume rule as onNetStateChanged, but reads the network type from
     * NetworkState.
     */
    @Override
    public final void onResult(boolean connected)
    {
        networkAvailable = connected;
        // 网络不可用时暂停发布任务
        if (!networkAvailable)
        {
            setPaused(true);
        }
        else
        {
            setPaused(false);
            scheduleNext();
        }
        final NetworkState ns = NetworkState.getInstance();
        lastNetworkType = ns.getNetworkType();
        String str = "lastNetworkType=" + lastNetworkType;
    }

    /**
     * One thread per pool, so tasks run one at a time; after a shutdown or termination a new pool
     * is made.
     */
    private ExecutorService getExecutor()
    {
        if (executor == null || executor.isShutdown() || executor.isTerminated())
        {
            executor = Executors.newFixedThreadPool(1);
        }
        return executor;
    }

    final void scheduleNext()
    {
        // 当前任务被暂停或无任务在队列中时不进行调度
        if (paused || isEmpty())
        {
            return;
        }

        ExecutorService executor = getExecutor();
        if (executor != null)
        {
            BasePublishTask task = peekNext();// 获取一个等待执行的任务
            // Submitting only when the next task differs from currentTask keeps repeated calls
            // from starting the same task twice while it runs.
            if (currentTask != task)
            {
                currentTask = task;
                executor.submit(new PublishRunnable(this, currentTask));// 加入到发布队列中
            }
        }
    }

    /**
     * Listeners are told only when the value actually changes.
     */
    private void setPaused(boolean newPaused)
    {
        if (paused != newPaused)
        {
            paused = newPaused;
            if (statusListener != null)
            {
                statusListener.onWorkStatus(paused, networkAvailable);
            }
        }
    }

    long taskStartTime;

    /**
     * Only the current task's heartbeat moves its timeout deadline forward.
     */
    public final void onHeartbeat(BasePublishTask task)
    {
        if (task == currentTask)
        {
            String msg = "心跳，timeout:" + task.getTimeout() / 1000;
            taskStartTime = System.currentTimeMillis();
        }

    }

    @Override
    public void onNetStateChanged(int nettype)
    {
        // Any network type above 0 counts as connected.
        if (nettype > 0)
        {
            networkAvailable = true;
        }
        else
        {
            networkAvailable = false;
        }
        // 网络不可用时暂停发布任务
        if (!networkAvailable)
        {
            setPaused(true);
        }
        else
        {
            setPaused(false);
            scheduleNext();
        }
        this.lastNetworkType = nettype;
        String str = "lastNetworkType=" + lastNetworkType;
    }

    private boolean flushing = false;
    public boolean failNextTask = false;

    public AlertDialogActivity alertDialog = null;

    Handler mainHandler = new ManagerHandler(this);

    /**
     * Replaced with a new Timer each time startTask begins a task.
     */
    Timer timeoutTimer = new Timer();// 超时检测timer

}
