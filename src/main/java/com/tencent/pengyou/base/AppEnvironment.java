package com.tencent.pengyou.base;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.tencent.pengyou.activity.MessageCallback;
import com.tencent.pengyou.activity.TaskMessageCallback;
import com.tencent.pengyou.logic.NoticeScheduler;
import com.tencent.pengyou.manager.ResourceManager;
import com.tencent.util.CommonUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * =====================================================================================
 * App Environment The class manages all the environments of the application
 * instance
 * =====================================================================================
 */
public final class AppEnvironment extends AppDelegate {

    /** This context. */
    public Context context;

    /** the application session state. */
    public int sessionState = 1;

    /** Is started. */
    public boolean started = false;

    /** Is initialized. */
    public boolean initialized;

    /** The retry count. */
    private int retryCount = 0;
    /** network state. */
    int networkState = 0;

    /** The weak reference. */
    WeakReference weakReference;

    /**
     * Get the network state
     * 
     * @return the network state
     */
    public final int getNetworkState() {
        return networkState;
    }

    /** Connectivity manager. */
    ConnectivityManager connectivityManager;
    /** The user settings. */
    private UserSettings connectionChecker;

    /**
     * Gets the connection checker.
     * 
     * @return the connection checker
     */
    public final UserSettings getConnectionChecker() {
        if (connectionChecker == null) {
            connectionChecker = new UserSettings();
        }

        connectionChecker.loadSettings(appContext);
        return connectionChecker;
    }

    /** The media receiver. */
    private BroadcastReceiver mediaReceiver = new SdCardReceiver(this);

    /** The connectivity receiver. */
    private BroadcastReceiver connectivityReceiver = new NetStateReceiver(this);

    /** The toast handler. */
    private Handler toastHandler = new MainMessageHandler(this);

    /** The work handler. */
    private Handler workHandler = new PendingMessageHandler(this);

    /** start time in seconds */
    public int startTime = 0;

    /**
     * Instantiates a new app environment.
     * 
     * @param application
     *            the application
     */
    public AppEnvironment(Application application) {
        super(application);

        handlerThread.start();

        backgroundHandler = new Handler(handlerThread.getLooper());
        startTime = (int) (System.currentTimeMillis() / 1000);

        connectivityManager = (ConnectivityManager) application
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        networkState = CommonUtils.getNetworkType(connectivityManager);

        ResourceManager.getInstance().cleanupOldCache();

        IntentFilter mediaReceiverFilter = new IntentFilter(Intent.ACTION_MEDIA_MOUNTED);
        mediaReceiverFilter.addAction(Intent.ACTION_MEDIA_EJECT);
        mediaReceiverFilter.addDataScheme("file");
        application.registerReceiver(mediaReceiver, mediaReceiverFilter);

        IntentFilter networkFilter = new IntentFilter();
        networkFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        application.registerReceiver(connectivityReceiver, networkFilter);

        new Handler().postDelayed(new LazyInitTask(this), 8000);
    }

    @Override
    public final void onMemoryLow() {
        ResourceManager.getInstance().clearAllCaches();
    }

    /** The listeners. */
    ArrayList listeners = new ArrayList();

    /**
     * Gets the network class.
     * 
     * @return the network class
     */
    public final int getNetworkClass() {
        return networkState;
    }

    /**
     * Adds the listener.
     * 
     * @param listener
     *            the listener
     */
    public final void addListener(NetStateListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Removes the listener.
     * 
     * @param netStateListener the network state listener
     */
    public final void removeListener(NetStateListener netStateListener) {
        listeners.remove(netStateListener);
    }

    /** The message handler. */
    MessageCallback messageHandler;

    /**
     * Sets the message handler.
     * 
     * @param messageHandler
     *            the new message handler
     */
    public final void setMessageHandler(MessageCallback messageHandler) {
        this.messageHandler = messageHandler;

        if (this.messageHandler != null) {
            for (Message msg : (ArrayList<Message>) pendingMessages) {
                switch (msg.what) {
                case 10001: {
                    this.messageHandler.onSuccess(msg);
                    break;
                }
                default:
                    this.messageHandler.onFailure(msg);
                }

            }

            pendingMessages.clear();
        }
    }

    /** The push handler. */
    TaskMessageCallback pushHandler;

    /**
     * Sets the push handler.
     * 
     * @param pushHandler
     *            the new push handler
     */
    public final void setPushHandler(TaskMessageCallback pushHandler) {
        this.pushHandler = pushHandler;

        if (this.pushHandler != null) {

            synchronized (pendingTaskMessages) {
                while (pendingTaskMessages.size() > 0) {
                    Message msg = (Message) pendingTaskMessages.get(0);
                    pendingTaskMessages.remove(0);
                    switch (msg.what) {
                    case 100010: {
                        this.pushHandler.onSuccess(msg);
                        break;
                    }
                    default:
                        this.pushHandler.onFailure(msg);
                    }

                }
            }

        }
    }

    /** The pending messages. */
    ArrayList pendingMessages = new ArrayList();

    /** The pending task messages. */
    ArrayList pendingTaskMessages = new ArrayList();

    /**
     * Schedules or cancels the notice depending on the user settings.
     * 
     * @param context
     *            the context
     */
    public final void checkNetworkAndConnect(Context context) {
        NoticeScheduler.scheduling = true;
        UserSettings userSettings = getConnectionChecker();
        boolean shouldCancel = !userSettings.canRecvImMsg(true)
                && !userSettings.canRecvPyMsg(true);
        if (!shouldCancel) {
            NoticeScheduler.scheduleNotice(context, true);
        } else {
            NoticeScheduler.cancelNotice(context);
        }
    }

    /** The background handler. */
    private Handler backgroundHandler;

    /** The handler thread. */
    private HandlerThread handlerThread = new HandlerThread("main-handler-thread");

    /**
     * Gets the background handler.
     * 
     * @return the background handler
     */
    public final Handler getBackgroundHandler() {
        return backgroundHandler;
    }

    /**
     * Gets the toast handler.
     * 
     * @return the toast handler
     */
    public final Handler getToastHandler() {
        return toastHandler;
    }

    /**
     * Gets the work handler.
     * 
     * @return the work handler
     */
    public final Handler getWorkHandler() {
        return workHandler;
    }

    /**
     * Show toast.
     * 
     * @param message
     *            the message
     */
    public final void showToast(CharSequence message) {
        toastHandler.post(new ToastTask(this, message));
    }

    /**
     * Show toast res.
     * 
     * @param messageId
     *            the message id
     */
    public final void showToastRes(int messageId) {
        String message = appContext.getString(messageId);
        toastHandler.post(new ToastTask(this, message));
    }
}
