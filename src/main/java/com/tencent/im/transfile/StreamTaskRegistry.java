/*
 * Keeps at most one FileTransferTask for each (uin, peerUin, sessionId). The add methods create
 * and start a task the first time a key is seen. A repeated add does not create a second task; it
 * restarts the existing one through startWithRetry. The query methods return -1 when no
 * FileTransferTask is stored under the key. removeTask finishes the task and drops it from the
 * map.
 */
package com.tencent.im.transfile;

import java.util.HashMap;

/**
 * 传输任务注册管理器
 */
public final class StreamTaskRegistry {
	
	/**
	 * Key is built by key(): uin and peerUin are each prefixed by their text length, then sessionId follows.
	 */
	private HashMap tasks = new HashMap(20);
	private HashMap backupTasks = new HashMap(20);
	
	private static String key(String uin, String peerUin, long sessionId) {
		// The length prefixes keep keys distinct: ("1","23",7) gives "1:12:237" and ("12","3",7)
		// gives "2:121:37". A null uin counts as "null", with length 4.
		return String.valueOf(uin).length() + ":" + uin + String.valueOf(peerUin).length() + ":" + peerUin + sessionId;
	}
	
	/**
	 * Returns true only when a new task was created. The boolean given to the constructor and to
	 * start/startWithRetry is true here and false in the WithRef variants. This method sets
	 * transfer type 1, while addPicTask sets 2.
	 */
	public final boolean addPttTask(String uin, String peerUin, long sessionId, int chatType) {
		// has task?
		
		boolean isNew = false;
		
		if (!tasks.containsKey(key(uin, peerUin, sessionId)))
		{
			isNew = true;
			FileTransferTask t = new FileTransferTask(uin, peerUin, true);
			t.setSessionId(sessionId);
			t.setChatType(chatType);
			// Type 1 marks a picture transfer (a thumbnail is made after a download), 2 a voice one.
			t.setTransType(1);
			tasks.put(key(uin, peerUin, sessionId), t);
			t.start(true);
		}
		else
		{
			// The key is known to be present, so getTask cannot return null here.
			StreamTransferCallback take = getTask(uin, peerUin, sessionId);
			((FileTransferTask)take).startWithRetry(true);
		}
		return isNew;
	}
	
	/**
	 * Same as addPttTask, except the new task also receives filePtr as its file size.
	 */
	public final boolean addPttTaskWithRef(String uin, String peerUin, long filePtr, long sessionId, int chatType) {
		// has task?

		boolean isNew = false;
		if (!tasks.containsKey(key(uin, peerUin, sessionId)))
		{
			isNew = true;
			FileTransferTask t = new FileTransferTask(uin, peerUin, false);
			t.setSessionId(sessionId);
			t.setChatType(chatType);
			t.setFileSize(filePtr);
			t.setTransType(1);
			tasks.put(key(uin, peerUin, sessionId), t);
			t.start(false);
		}
		else 
		{
			StreamTransferCallback take = getTask(uin, peerUin, sessionId);
			((FileTransferTask)take).startWithRetry(false);
		}
		return isNew;
	}

	public final boolean removeTask(String uin, String peerUin, long sessionId) {
		// has task?
		
		boolean has = false;
		String hashkey = key(uin, peerUin, sessionId);
		if (tasks.containsKey(hashkey))
		{
			has = true;
			((FileTransferTask) tasks.get(hashkey)).finish();
			tasks.remove(hashkey);
		}
		return has;
	}

	public final StreamTransferCallback getTask(String uin, String peerUin, long sessionId) {
		StreamTransferCallback take = null;
		// Returns null when the map is empty or the key is absent.
		if (!tasks.isEmpty())
			take = (StreamTransferCallback) tasks.get(key(uin, peerUin, sessionId));
		return take;
	}
	
	public final long getDownloadedSize(String uin, String peerUin,long sessionId) {
		String hashkey = key(uin, peerUin, sessionId);
		long tmpl = -1;
		if (!tasks.isEmpty() && tasks.containsKey(hashkey)) {
			StreamTransferCallback take = (StreamTransferCallback) tasks.get(hashkey);
			if( take instanceof FileTransferTask ){
				tmpl = ((FileTransferTask) take).getTransferredSize();
			}
		}
			
		return tmpl;
	}
	
	public final long getDownloadSize(String uin, String peerUin,long sessionId) {
		String hashkey = key(uin, peerUin, sessionId);
		long tmpl = -1;
		if (!tasks.isEmpty() && tasks.containsKey(hashkey)) {
			StreamTransferCallback take = (StreamTransferCallback) tasks.get(hashkey);
			if( take instanceof FileTransferTask ){
				tmpl = ((FileTransferTask) take).getFileSize();
			}
		}
		return tmpl;
	}
	
	public final long getUploadedSize(String uin, String peerUin,long sessionId) {
		String hashkey = key(uin, peerUin, sessionId);
		long tmpl = -1;
		if (!tasks.isEmpty() && tasks.containsKey(hashkey)) {
			StreamTransferCallback take = (StreamTransferCallback) tasks.get(hashkey);
			if( take instanceof FileTransferTask ){
				// Returns the task's end offset.
				tmpl = ((FileTransferTask) take).getEndOffset();
			}
		}
		return tmpl;
	}
	
	public final long getUploadSize(String uin, String peerUin,long sessionId) {
		String hashkey = key(uin, peerUin, sessionId);
		long tmpl = -1;
		if (!tasks.isEmpty() && tasks.containsKey(hashkey)) {
			StreamTransferCallback take = (StreamTransferCallback) tasks.get(hashkey);
			if( take instanceof FileTransferTask ){
				// Returns the task's start offset.
				tmpl = ((FileTransferTask) take).getStartOffset();
			}
		}
		return tmpl;
	}
	
	public final int getStatus(String uin, String peerUin,long sessionId) {
		String hashkey = key(uin, peerUin, sessionId);
		int tpye = -1;
		if (!tasks.isEmpty() && tasks.containsKey(hashkey)) {
			StreamTransferCallback take = (StreamTransferCallback) tasks.get(hashkey);
			if( take instanceof FileTransferTask ){
				// The task's status, narrowed to int; -1 means no task is stored under the key.
				tpye = (int)((FileTransferTask) take).getStatus();
			}
		}
		
		return tpye;
	}
	public final boolean addPicTask(String uin, String peerUin, long sessionId, int chatType) {
		// has task?
		boolean isNew = false;	
		if (!tasks.containsKey(key(uin, peerUin, sessionId)))
		{
			isNew = true;
			FileTransferTask t = new FileTransferTask(uin, peerUin,true);
			t.setSessionId(sessionId);
			t.setChatType(chatType);
			t.setTransType(2);
			tasks.put(key(uin, peerUin, sessionId), t);
			t.start(true);
		}
		else
		{
			StreamTransferCallback take = getTask(uin, peerUin, sessionId);
			((FileTransferTask)take).startWithRetry(true);
		}
		return isNew;
	}
	
	/**
	 * Same as addPicTask, except the new task also receives filePtr as its file size.
	 */
	public final boolean addPicTaskWithRef(String uin, String peerUin, long filePtr, long sessionId, int chatType) {
		// has task
		boolean isNew = false;
		if (!tasks.containsKey(key(uin, peerUin, sessionId)))
		{
			isNew = true;
			FileTransferTask t = new FileTransferTask(uin, peerUin,false);
			t.setSessionId(sessionId);
			t.setChatType( chatType);
			t.setFileSize(filePtr);
			t.setTransType(2);
			tasks.put(key(uin, peerUin, sessionId), t);
			t.start(false);
		}
		else
		{
			StreamTransferCallback take = getTask(uin, peerUin, sessionId);
			((FileTransferTask) take).startWithRetry(false);
		}
		return isNew;
	}
}
