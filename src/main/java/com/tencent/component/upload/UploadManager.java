/*
 * Queues upload tasks in one process-wide instance and starts a RetryingUploader thread to work
 * through them. Tasks are appended under a lock on taskQueue and taken from the front by pollTask,
 * which returns null once the queue is empty. Host, ports, context and callback are plain fields
 * that the setters overwrite without locking.
 */
package com.tencent.component.upload;

import android.content.Context;

import com.tencent.qphone.base.kernel.GlobalRuntime;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

public final class UploadManager {
	/* user param */
	private Context context = null;
	// the upload server is the one the server setting names (GlobalRuntime.SERVER_PROPERTY)
	String host = GlobalRuntime.getServerAddress().getHostString();
	/**
	 * Port and backup port both start from the configured server address; setPorts can replace
	 * them.
	 */
	int port = GlobalRuntime.getServerAddress().getPort();
	int backupPort = port;
	private	String[] hostList = new String[4];
	
	/* run time object */
	LinkedList taskQueue = null;
	/**
	 * Counts started workers and is only incremented in this class; ensureWorker starts a thread
	 * only while it is zero or less.
	 */
	Integer runningCount = 0;
	UploadCallback listener = null;

	/* singleton method */
	private UploadManager() {
		if(null == taskQueue){
			taskQueue = new LinkedList();
		}
	}

	private static UploadManager instance = null;

	/**
	 * Synchronized so that concurrent first calls create a single instance.
	 */
	public static synchronized UploadManager getInstance() {
		if (null == instance) {
			instance = new UploadManager();
		}
		return instance;
	}
	
	/*
	 * manage method
	 */

	public final void addTask(BaseUploadTask task) {
		synchronized (taskQueue) {
			taskQueue.addLast(task);
		}
		ensureWorker();
	}
	
	public final void addTasks(ArrayList tasks) {
		synchronized (taskQueue) {
			for (Iterator iterator = tasks.iterator(); iterator.hasNext();) {
				taskQueue.addLast((BaseUploadTask) iterator.next());
			}
		}
		ensureWorker();
	}
	
	/**
	 * Removes the first equal queued task; a task already taken by pollTask is no longer in the
	 * queue, so false is returned.
	 */
	public final boolean removeTask(BaseUploadTask task) {
		synchronized (taskQueue) {
			return taskQueue.remove(task);
		}
	}
	
	
	final BaseUploadTask pollTask() {
		synchronized (taskQueue) {
			if (taskQueue.size() == 0) {
				return null;
			}
			return (BaseUploadTask) taskQueue.removeFirst();
		}
	}
	
	/**
	 * Starts a worker named after the current count, e.g. UploadTask-0 for the first; when a
	 * worker has already been counted, new tasks just wait in the queue.
	 */
	final void ensureWorker() {
		if (runningCount <= 0) {
			Thread t = new Thread(new RetryingUploader(this));
			t.setName("UploadTask-" + runningCount);
			runningCount++;
			t.start();
		}
	}

	public final void setContext(Context context) {
		this.context = context;
	}

	public final Context getContext() {
		return context;
	}

	public final void setHost(String host) {
		this.host = host;
	}

	// first value is the main port, an optional second one the backup port
	public final void setPorts(int... ports) {
		// An empty array passes this check, and ports[0] then throws
		// ArrayIndexOutOfBoundsException; with a single value the backup port keeps its old value.
		if (ports != null) {
			port = ports[0];
			if (ports.length > 1) {
				backupPort = ports[1];
			}
		}
	}

	public final void setCallback(UploadCallback callback) {
		listener = callback;
	}
}
