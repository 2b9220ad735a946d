/*
 * Runs one upload worker as a per-task state machine on top of the socket loop it extends.
 * acquireRequest takes the first task from UploadManager. Each server reply goes from onResponse
 * to the task's parseResponse, whose code decides whether to send init packets, send chunk
 * packets, wait, retry, or move to the next queued task on the same connection. onError picks a
 * recovery from the stage the failure happened in and from per-stage counters. A retry happens
 * only through keepRunning, which makes the base run loop open a fresh connection, and the
 * counters are reset whenever a task succeeds or fails.
 */
package com.tencent.component.upload;

import android.util.Log;

import com.tencent.component.common.NetworkState;
import com.tencent.component.upload.report.AppReportItem;

final class RetryingUploader extends SocketUploader {
    /**
     * Counts reply-level and sending-stage failures for the current task; retryOrFail gives one
     * retry, and the second failure fails the task.
     */
    private int errorCount;
    /**
     * Start of the current phase in ms, reset on connect, on init and on chunk start; reportResult
     * sends it as the start time.
     */
    private long startTime;

    /**
     * Network type captured when init begins; reportResult drops the report if the type has
     * changed since then.
     */
    private int networkType;

    private BaseUploadTask request;
    private UploadManager manager;

    /**
     * 0 while connecting, 1 after init packets are queued, 2 after chunk packets are queued;
     * onError branches on it.
     */
    private int stage;
    private int stage0Retries;
    private int stage1Retries;
    /**
     * Position in retryDelays; it is not reset when waitForNetwork returns 1, so later waits
     * resume from the next, longer delay.
     */
    private int sleepIndex;
    /**
     * Set only when HTTP mode finishes init; the reconnect's onConnected then skips parsing and
     * queues chunk packets directly.
     */
    private boolean connected;

    /**
     * Sleep lengths in ms for waitForNetwork; together they bound one wait sequence to 110000 ms.
     */
    private final long[] retryDelays = {5000, 15000, 30000, 30000, 30000};
    
    public RetryingUploader(UploadManager uploadManager) {
		stage=0;
		stage0Retries = 0;
		stage1Retries = 0;
        errorCount = 0;
        this.sleepIndex = 0;
        startTime = 0L;
        networkType = 0;
        connected = false;
        this.manager = uploadManager;
        // Starts in socket mode on the manager's primary port; onError may switch the port or the
        // mode later.
        setPort(uploadManager.port);
        setMode(SocketUploader.MODE_SOCKET);
    }
    @Override
    protected final boolean acquireRequest() {
        UploadManager.getInstance();
        request = UploadManager.getInstance().pollTask();
        return request != null;
    }

    @Override
    protected final void onConnecting() {
    	// Runs before every connection attempt, including retries, so connect failures always
    	// count as stage 0.
    	startTime = System.currentTimeMillis();
        setHost(manager.host);
        // Short 5 s connect timeout; onConnected raises it to 40 s for the transfer.
        setTimeout(5000);
        stage = 0;
    }

    @Override
    public final void onConnected() {
        setTimeout(40000);
        // On the reconnect made after an HTTP-mode init, chunks resume at the task's offset
        // instead of re-running init.
        if (connected) {
        	startTime = System.currentTimeMillis();
            stage1Retries = 0;
            sleepIndex = 0;
            stage = 2;
            startSending(request.buildChunkPackets(), request.getOffset(), request.getLength());
            return;
        }
        UploadManager.getInstance().ensureWorker();
        new StringBuilder().append("connection = ").append(System.currentTimeMillis() - startTime).toString();
        // The first parse gets no reply data; the task's state alone decides the code returned.
        onResponse(null);
    }

    @Override
    public final void onResponse(byte[] response) {
        byte[] data=response;
        // The loop lets a finished task (code 3) hand the same connection to the next polled task,
        // parsed again with null data.
        while(request!=null){
        	switch(request.parseResponse(data)){
        	case 0:
        		startTime = System.currentTimeMillis();
                networkType = NetworkState.getInstance().getNetworkType();
                stage0Retries = 0;
                stage = 1;
                request.onStart();
                startSending(request.buildInitPackets(), 0L, request.getLength());
        		return;
        	case 1:
        		// In HTTP mode the connection is closed after init and reopened; connected=true
        		// routes the new connection straight to chunk sending.
        		if (getMode() == MODE_HTTP) {
        			connected = true;
        			stop();
                	keepRunning();
                	return;
                }
        		startTime = System.currentTimeMillis();
        		connected = false;
	            stage1Retries = 0;
	            sleepIndex = 0;
	            stage = 2;
	            startSending(request.buildChunkPackets(), request.getOffset(), request.getLength());
        		return;
        	case 2:
        		return;
        	case 100:
        		// Without delay, the first failure re-parses at once on this connection; a second
        		// failure fails the task.
        		retryOrFail(request.getError(),false);
        		return;
        	case 3:
            	// Success: reportResult(null) reports retCode 0, and every counter is cleared for
            	// the next task.
            	connected = false;
	            reportResult(null);
	            stage0Retries = 0;
	            stage1Retries = 0;
	            errorCount = 0;
	            sleepIndex = 0;
	            request = UploadManager.getInstance().pollTask();
	            if (request == null) {
	                stop();
	                return;
	            }
	            data = null;
	            break;
        	default:
        		failAndReset(request.getError(),false);
        		return;
        	}
        }
    }

    @Override
    public final void onError(UploadException exception) {
        // Code 4 marks a ClosedChannelException in the base loop; it is ignored without touching
        // running, so the loop repeats only if keepRunning was already called.
        if(4==exception.getRetCode())
        	return;
        connected = false;
        switch (stage) {
			case 0:
				stage0Retries++;
				// Stage 0 example: failure 1 sleeps 5 s and retries the same port; failure 2
				// sleeps and toggles to backupPort; failure 3 sleeps and retries there; failure 4
				// and later ask waitForNetwork.
				switch (stage0Retries) {
						case 2:
							 try {
		                            Thread.sleep(5000L);
		                        } catch (InterruptedException ignored) {
		                            ;
		                        }
		                        setPort(getPort() == manager.backupPort ? manager.port : manager.backupPort);
		                        keepRunning();
		                        return;
						case 1:
						case 3:
							 try {
		                            Thread.sleep(5000L);
		                        } catch (InterruptedException ignored) {
		                            ;
		                        }
		                        keepRunning();
							return;
						default:
							// 2 fails the task, 1 means the network came back so counting
							// restarts, and 0 means other workers run, so the task is requeued and
							// this worker ends.
							switch (waitForNetwork()) {
								case 2:
									 failAndReset(exception,true);
									return;
								case 1:
									stage0Retries = 0;
		                            keepRunning();
		                            return;
								case 0:
									manager.addTask(request);
									return;
							}
							break;
				}
				break;
			case 1:
                stage1Retries++;
                // Stage 1: failure 1 sleeps and retries, failure 2 sleeps and toggles socket/HTTP
                // mode, and later failures use waitForNetwork as in stage 0.
                switch (stage1Retries) {
                	case 1:
                		 try {
		                        Thread.sleep(5000L);
		                    } catch (InterruptedException ignored) {
		                        ;
		                    }
		                    keepRunning();
                		return;
                	case 2:
                		
                		 try {
		                        Thread.sleep(5000L);
		                    } catch (InterruptedException ignored) {
		                        ;
		                    }
		                    setMode(getMode() == MODE_SOCKET ? MODE_HTTP : MODE_SOCKET);
		                    keepRunning();
                		return;
                	default:
                		switch (waitForNetwork()) {
            			case 0:
            				manager.addTask(request);
            				return;
            			case 1:
            				stage1Retries = 0;
                          	keepRunning();
           				return;
            			case 2:
            				failAndReset(exception,true);
        				return;
                        }
                		break;
				}
                break;
			default:
				// While chunks are being sent, codes 1, 3, 5 and 6 get the single retry through
				// retryOrFail; errorCount is shared with reply code 100.
				switch(exception.getRetCode()){
					case 1:
					case 3:
					case 5:
					case 6:
						retryOrFail(exception,true);
						return;
					default:
						failAndReset(exception,true);
						return;
				}
        }
    }
    /**
     * Returns 2 at once if the network reports available, 0 if other workers are running, and
     * otherwise sleeps through the remaining delays. Example: if the network returns after the
     * 5000 ms sleep, it returns 1 with sleepIndex 1, and the next wait starts at 15000 ms.
     */
    private int waitForNetwork() {
        if (NetworkState.getInstance().isNetworkAvailable()){
        	return 2;
        }
        if (manager.runningCount > 1) {
            return 0;
        }
        for (;sleepIndex < retryDelays.length; sleepIndex += 1) {
            if (NetworkState.getInstance().isNetworkAvailable()){
            	return 1;
            }
            new StringBuilder("upload sleep : ").append(retryDelays[this.sleepIndex]).append("ms").toString();
            try {
            	Thread.sleep(retryDelays[this.sleepIndex]);
            } catch (InterruptedException ignored) {
                ;
            }
        }
        return 2;
    }
    /**
     * With delay, keepRunning makes the base loop reconnect; without delay, onResponse(null)
     * re-parses on the live connection.
     */
    private void retryOrFail(UploadException exception, boolean delay) {
        errorCount++;
        switch (errorCount) {
		case 1:
			if (delay){
				keepRunning();
				return;
			}
			onResponse(null);
			return;
		default:
			failAndReset(exception,delay);
        }
    }
    /**
     * delayCheck is true when called from onError, so the next task gets a fresh connection. When
     * false, it continues on the current one. Mode always returns to socket.
     */
    private void failAndReset(UploadException exception,boolean delayCheck){
		request.handleError(exception);
		reportResult(exception);
        stage0Retries = 0;
        stage1Retries = 0;
        errorCount = 0;
        sleepIndex = 0;
        setMode(SocketUploader.MODE_SOCKET);
        request = UploadManager.getInstance().pollTask();
        if (request == null) {
            stop();
        } else if(delayCheck){
        	keepRunning();
        }else{
        	onResponse(null);
        }
	}

    @Override
    protected final void onFinished() {
        // runningCount is shared by all workers; onCompleted fires only from the last worker to
        // finish with an empty queue.
        UploadManager.getInstance().runningCount--;
        if ((manager.taskQueue.size() == 0) && (manager.runningCount == 0) && (manager.listener != null)) {
            manager.listener.onCompleted();
        }
    }
    /**
     * A null exception means success with retCode 0; otherwise the code and the stack trace text
     * are reported.
     */
    private void reportResult(UploadException exception) {
        if (manager.listener == null) {
            return;
        }
        String msg = null;
        int retCode = 0;
        if (exception != null) {
            retCode = exception.getRetCode();
            msg = Log.getStackTraceString(exception);
        }
        boolean succ = retCode == 0;
        new StringBuilder().append("upload a pic ").append(succ ? "success" : "failed").append(". retCode : ").append(retCode).append(", msg : ").append(msg).toString();
        int currentNetworkType = NetworkState.getInstance().getNetworkType();
        if (this.networkType == currentNetworkType) {
            manager.listener.onResult(new AppReportItem(currentNetworkType, //
                    retCode, request.getUploadType(), //
                    request.getLength(), startTime, //
                    System.currentTimeMillis(), //
                    msg, request.getKey(), manager.host));
        }
    }
}
