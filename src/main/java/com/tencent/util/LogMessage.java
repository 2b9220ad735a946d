/*
 * Keeps log records in a pool. obtain takes an instance from a lock-guarded, singly linked free
 * list or allocates one. recycle clears the fields and pushes the instance back while fewer than
 * 50 are pooled, leaving extras to the garbage collector.
 */
package com.tencent.util;

final class LogMessage {
	private static Object poolLock = new Object();
	private static LogMessage pool = null;
	private static int poolSize = 0;
	private LogMessage nextInPool;
	public int level;
	public String tag;
	public String message;
	public long timestamp;

	private static LogMessage acquire() {
		synchronized (poolLock) {
			if (pool != null) {
				LogMessage m = pool;
				pool = m.nextInPool;
				poolSize -= 1;
				return m;
			}
		}
		return new LogMessage();
	}

	public static LogMessage obtain(int level, String tag, String message,
			long timestamp) {
		LogMessage m = acquire();
		m.level = level;
		m.tag = tag;
		m.message = message;
		m.timestamp = timestamp;
		return m;
	}

	/**
	 * A recycled instance may be handed out again at once, so callers must not touch it
	 * afterwards.
	 */
	public final void recycle() {
		this.level = 0;
		this.tag = null;
		this.message = null;
		this.timestamp = 0L;
		synchronized (poolLock) {
			if (poolSize < 50) {
				this.nextInPool = pool;
				pool = this;
				poolSize += 1;
			}
		}
	}
}
