/*
 * Runs a small fixed set of worker threads and performs HTTP POST transfers for queued HttpRequest
 * objects, reporting each stage and result through the request's StreamTransferCallback. enqueue,
 * cancel and the worker threads share the tasks Vector and priorityCount, guarded by the lock
 * array, and start2 must run once before transfers proceed because the read loops abort when
 * running is false. performRequest sends the post body through a progress-reporting stream and
 * handles a 301/302 by rewriting the request. On a 200 or 206 it copies selected response headers
 * into a separate status HttpRequest. It then reads the body into the request's own output stream,
 * into a memory buffer, or in stream mode as a sequence of typed packets. Static counters total
 * the bytes sent and received across all instances.
 */
package com.tencent.im.transfile;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.util.HttpUtil;
import com.tencent.util.ProgressInputStream;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Vector;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.InputStreamEntity;

public final class HttpCommunicator
{
	/** Worker thread, 执行post */
	private WorkerThread[] workers;
	/** Http请求队列的容量 */
	private final int maxQueueSize;
	private final int highPriorityCount;

	private int taskIdCounter = 0;
	/**
	 * Pending requests, with priority-5 entries kept at the front; in the shown code it is only
	 * touched while holding lock.
	 */
	Vector tasks = new Vector();
	
	/**
	 * Number of priority-5 requests at the head of tasks, which is also the index where enqueue
	 * inserts the next one.
	 */
	volatile int priorityCount = 0; // 高优先权的请求的数目
	/**
	 * Set by start2; the body-read loops throw once it is false.
	 */
	volatile boolean running = false;
	private boolean disposed = false;


	private Context context;
	/**
	 * Zero-length array used purely as a monitor for tasks; notifyAll on it wakes threads waiting
	 * for queue changes.
	 */
	int[] lock = new int[0];
	
	/** 接收的传输量 */
	private static long totalReceived = 0;
	/** 发送的传输量 */
	private static long totalSent = 0;

	private String filePath = "";
	private String fileName = "";
	/**
	 * Incremented on every performRequest call, including the recursive WAP retry.
	 */
	private volatile int failed = 0;
	
	/** 构造函数 */
	public HttpCommunicator(Context con)
	{
		context = con;
		highPriorityCount = 2;
		maxQueueSize = 20;
		priorityCount = 0;
		
		// Four workers in total: the first highPriorityCount (2) get NORM_PRIORITY, the remaining
		// two MIN_PRIORITY.
		workers = new WorkerThread[highPriorityCount + 2];
				
		//初始化网络任务执行器
		for(int i=0;i<highPriorityCount;i++){
			workers[i] = new WorkerThread(this);
			workers[i].setPriority(Thread.NORM_PRIORITY);
		}
		
		for(int i=highPriorityCount;i<highPriorityCount + 2;i++){
			workers[i] = new WorkerThread(this);
			workers[i].setPriority(Thread.MIN_PRIORITY);
		}

	}
	
	/**
	 * Runs one request to completion on the calling worker; isRetry is true only for the second
	 * pass made after a WAP content type is detected.
	 */
	final void  performRequest(HttpRequest request, WorkerThread pThread,boolean isRetry)
	{
		failed++;
		
		int error = 0;
		String errorMsg = "";
		int erroCode = 0;
		// Separate result object handed to the callback, identified by its own hash code and
		// carrying the caller's tag.
		HttpRequest statusMsg = 
			new HttpRequest(null, null, null);
		statusMsg.setId(statusMsg.hashCode());
		statusMsg.tag = request.tag;
		StreamTransferCallback callback = request.getCallback();
		HttpClient client = null;
		InputStream in = null;
		ByteArrayOutputStream out = null;
		try
		{
			//非重试时通知开始
			if(!isRetry)
				request.getCallback().onRetryDecision(request,1);
			
			int retryTimes = 0;
			while(true)
			{
				// A fresh client is created on every pass of the loop, including after a redirect.
				client =HttpUtil.createClient();
				
				// 只处理POST请求
				if(request.getMethod().equals("POST"))
				{
					byte[] sendBuffer = request.getPostData();
					request.contentLength = sendBuffer.length;
					String lastAddress = request.getUrl();
					
					HttpPost httpPost = new HttpPost(lastAddress);
					
					Enumeration keys = request.headers.keys();
					String key = "";
					while(keys.hasMoreElements()){
						key = (String)keys.nextElement();
						httpPost.addHeader(key, (String)request.headers.get(key));
					}
					// Any Content-Length copied from request.headers is dropped because the entity
					// below supplies the length itself.
					httpPost  .removeHeaders("Content-Length"); 
					ByteArrayInputStream localByteArrayInputStream = new ByteArrayInputStream(sendBuffer);
					// Wraps the post body so an UploadProgressListener tied to this request and
					// callback sees the bytes as they are read during sending.
					ProgressInputStream localProgressInputStream = new ProgressInputStream(localByteArrayInputStream,new UploadProgressListener(this, request, callback));
					httpPost.setEntity(new InputStreamEntity(localProgressInputStream, sendBuffer.length));		
					
					HttpResponse response = client.execute(httpPost);  
					
					// Counted only after execute returns, as the whole buffer; the class lock
					// guards the static total shared by all instances.
					synchronized(HttpCommunicator.class) { totalSent += sendBuffer.length; }

					int responseCode = response.getStatusLine().getStatusCode();
					final String ResponseCode = "responseCode: "+Integer.toString(responseCode);						
					// Redirects are followed only while retryTimes is below 16; any other status,
					// or a redirect at that limit, goes to the switch below.
					if((responseCode == 302 || responseCode == 301) && retryTimes<16)
					{
						Header newUrlHeader = response.getFirstHeader("Location");
						String newUrl = null;
						if(newUrlHeader!=null)
							newUrl = newUrlHeader.getValue();
						boolean isEmpty = TextUtils.isEmpty(newUrl);
						if (isEmpty) 
						{
							throw new IOException("Redirect failed!");
						} 
						else 
						{
							try
							{
								Thread.sleep(100);
							}
							catch(Throwable t)
							{
							}
							
							short protocol = UrlHelper.getProtocol(newUrl);
							// A Location whose protocol code is 5 ends the request with status 400
							// and the message on the next line; the return skips the final result
							// block, leaving onReset as the only notification.
							if(protocol==5)
							{
								 statusMsg.setErrorMessage("不支持https协议！");
								 statusMsg.statusCode = 400;
								 callback.onReset();
								 return;
							}
							
							String absoluteUrl = UrlHelper.toAbsoluteUrl(newUrl, 
									protocol, request.getReferer());
							String referer = request.getReferer();
							if(referer!=null)
								request.headers.put("Referer",
										referer);
							// After this rewrite the method is GET, so the next loop pass fails
							// the POST test and returns through the else branch without further
							// callbacks.
							request.setUrl(absoluteUrl);
							request.setMethod("GET");
							retryTimes++;
						}
					}
					else
					{
						//判断重试的结果
						if(!isRetry)
							request.getCallback().onRetryDecision(request,2);
						//获得各种http头信息
						{
							switch (responseCode) 
							{
								case 200:
								case 206:
								{
									Header contentTypeHeader = null;
									contentTypeHeader = response.getFirstHeader("Content-Type");
									String value = null;
									if(contentTypeHeader!=null)
										value = contentTypeHeader.getValue();
									String strContentType = null;
									if(value==null)
										strContentType = "";
									else
										strContentType = value.toLowerCase();
									
									//首次请求且需识别wap时，若返回wml则重试
									if((!isRetry)&&(request.detectWap)&&
											(strContentType.indexOf("text/vnd.wap.wml") != -1 || strContentType.indexOf("application/vnd.wap.wmlc") != -1))
									{
										// The retry passes isRetry=true, so this condition cannot
										// fire again and stages 1 and 2 are not re-signalled; this
										// call then returns with nothing opened yet.
										performRequest(request,pThread, true);
										return;
									}
									
									//保存Content-Type
									if(strContentType != null)
										statusMsg.headers.put(
											"Content-Type", strContentType);
									statusMsg.statusCode = responseCode;
									//检查数据类型
									if(request.getAcceptType()!=null && 
										request.getAcceptType().length()>0 && 
										strContentType.indexOf(request.getAcceptType())==-1)
									{
										// Substring test on the lowercased Content-Type: an accept
										// type "image/" against "text/html" gives -1, so the
										// request is reset and abandoned.
										error = 1;
										errorMsg = "UNNeeded content type" + strContentType;
										statusMsg.setErrorMessage(errorMsg);
										callback.onReset();
										return;
									}					
									
									Header cacheHeader = response.getFirstHeader("cache-control");
									String value2 = null;
									if(cacheHeader!=null)
										value2=cacheHeader.getValue();
									if (value2!=null && !(value2==null))
										statusMsg.headers.put("cache-control",value2);
									
									// 读取失败时写入0
									try
									{
										Header LastModifiedHeader = response.getFirstHeader("last-modified");
										String value3 = null;
										if(LastModifiedHeader!=null)
											value3 = LastModifiedHeader.getValue();
										if(value3 != null){
											statusMsg.headers.put(
													"last-modified",value3);
										}
									}
									catch(Throwable t)
									{
										// If reading the header throws, "0" is stored as
										// last-modified instead.
										long date = 0L;
										String lastModified = Long.toString(date);
										if (lastModified != null)
										{
											statusMsg.headers.put(
													"last-modified", lastModified);
										}
									}
									
									Header ReturnCodeHeader = response.getFirstHeader("User-ReturnCode");
									String value4 = null;
									if(ReturnCodeHeader!=null)
										value4 = ReturnCodeHeader.getValue();
									
									if (value4!=null && !(value4==null))
										statusMsg.headers.put("User-ReturnCode",value4);

									Header RandgeHeader = response.getFirstHeader("content-range");
									String value5 = null;
									if(RandgeHeader!=null)
										value5 = RandgeHeader.getValue();
									
									if (value5!=null && !(value5==null))
										statusMsg.headers.put("content-range",value5);
									
									Header RangeHeader = response.getFirstHeader("Range");
									String value6 = null;
									if(RangeHeader!=null)
										value6 = RangeHeader.getValue();
									
									if (value6!=null && !(value6==null))
										statusMsg.headers.put("Range",value6);
									
									long contentLength = 0L;
									try
									{	
										Header contentLengthHeader = response.getFirstHeader("Content-Length");
										String value7 = null;
										if(contentLengthHeader!=null)
											value7 = contentLengthHeader.getValue();
										// A missing header leaves value7 null, parseLong throws,
										// the exception is swallowed and contentLength stays 0.
										contentLength = Long.parseLong(value7);
									}
									catch(Exception ex)
									{
									}
									statusMsg.contentLength = contentLength;
									request.contentLength = statusMsg.contentLength;
									// Progress restarts at zero for the response body; stage 3
									// below marks the start of reading.
									request.transferredLength = 0;
									
									callback.onRetryDecision(request,3);
									in = response.getEntity().getContent();
									OutputStream outRes = request.getOutputStream();
									byte[] body = null;
									if(outRes != null)
									{
										// Caller-supplied stream: the body is copied in
										// getBufferSize() chunks and never kept in memory, so body
										// stays null.
										int bufsize = request.getBufferSize();
										int total = 0;
										byte[]buf = new byte[bufsize];
										// Stops as soon as read returns 0 or -1.
										for(int count = in.read(buf); count > 0; count = in.read(buf))
										{
											// Checked once per chunk; the thrown IOException is
											// caught below and reported with error code 0x1000000
											// through onReset.
											if(!running || pThread.canceled)
											{
												throw new IOException(
													"HttpCommunicator closed or msg caceled!");
											}
											
											outRes.write(buf, 0, count);
                                            outRes.flush();
											total+=count;
											request.transferredLength += count;
											synchronized(HttpCommunicator.class) { totalReceived += count; }
										}
										// Replaces the header-derived length with the bytes
										// actually copied.
										request.contentLength = total;
										statusMsg.contentLength = total;
									}
									else		//若为图片或文本用buffer方式进行操作
									{
										out = new ByteArrayOutputStream();
										byte[] tmp = new byte[2048];
                                        // Holds the previous chunk in stream mode so it is only
                                        // sent once the next read shows whether it was the last.
                                        byte[] forFloater = null;
										int count = in.read(tmp);								    
                                        HttpRequest updateRequest = statusMsg.clone();
                                        // 是否为第一个包
            							boolean isFirstPackage = true;
										// Stream-mode trace with three chunks: chunk 1 is stored
										// as type 1; chunk 2 sends chunk 1 (type 1) and stores
										// chunk 2 as type 2; chunk 3 sends chunk 2 and stores
										// chunk 3; after the loop chunk 3 is sent as type 3.
										while(count > 0)
										{
											// 有数据就先通知上一个包
											if(request.isStreamMode() && forFloater!=null && forFloater.length > 0)
											{
												updateRequest.setData(forFloater);
												callback.onStatusChanged(request, updateRequest);
											}
											
											// 更新进度
											request.transferredLength += count;
											
											if(!running || pThread.canceled)
											{
												throw new IOException(
													"HttpCommunicator closed or msg caceled!");
											}
											
											if(request.isStreamMode())
											{
												// 将数据copy到供返回值传递的缓存中
                                                forFloater = new byte[count];
                                                // Copied because tmp is overwritten by the next
                                                // read.
                                                System.arraycopy(tmp, 0, forFloater, 0, count);
                                                updateRequest = statusMsg.clone();											
												
												{
													if(isFirstPackage)
													{
														updateRequest.packageType = 1;
														isFirstPackage = false;
													}
													else
														updateRequest.packageType = 2;
												}
											}
											else
											{
												// 写入内存缓冲
												out.write(tmp, 0, count);
											}
											
											count = in.read(tmp);
										}
										

										
										callback.onRetryDecision(request,5);
										
										// A response that produced exactly one chunk still has
										// type 1 here and becomes type 4; otherwise the held last
										// chunk becomes type 3.
										if(updateRequest.packageType == 1)
											updateRequest.packageType = 4;
										else
										{
											updateRequest.packageType = 3;
											
										}
										
										if(request.isStreamMode() && forFloater!=null && forFloater.length > 0)
										{
											updateRequest.setData(forFloater);
											callback.onStatusChanged(request, updateRequest);
										}
										
										if(!request.isStreamMode())
										{
											// 将主要的data成分复制给msg
											out.flush();
											// Buffered mode: the whole body becomes statusMsg's
											// data and both lengths are set to its size.
											body = out.toByteArray();
											statusMsg.contentLength = body.length;
											request.contentLength = body.length;
											
                                            synchronized(HttpCommunicator.class) { totalReceived += statusMsg.contentLength; }
										}
										else
											synchronized(HttpCommunicator.class) { totalReceived += request.transferredLength; }
									}
									
									error = 0;
									errorMsg = "";
									// body is null in both stream mode and caller-stream mode;
									// only buffered mode carries data.
									statusMsg.setData(body);
									break;
								}// End case 200 & 206
								// 416 is not treated as an error: the status is recorded, onReset
								// is called, and the success path below still runs.
								case 416:
								{
									statusMsg.statusCode = responseCode;
									callback.onReset();
									error = 0;
									errorMsg = "";
									break;
								}
								// Any other code, e.g. 404, becomes an error whose erroCode is the
								// HTTP status itself.
								default:
								{
									error = 1;
									errorMsg = "Response code: " + responseCode;
									erroCode = responseCode;
								}
							
							}
							// Leaves the while loop for every non-redirect outcome handled by the
							// switch.
							break;
						}
					}
				}
				else
				{
					return;
				}
		    }// End while(true)
			// Stage 4 is reached only through that break, not through the early returns.
			callback.onRetryDecision(request,4);
		}
		catch(IllegalArgumentException iae)
		{
			// Each exception type maps to its own error code; the message is passed on to
			// statusMsg in the result block.
			iae.printStackTrace();
	        errorMsg = "IllegalArgumentException: " + iae.getMessage();
	        error = 1;
	        erroCode = 0x1010002;
		}
		catch(IOException e)
		{
			e.printStackTrace();
	        errorMsg = "IOException: " + e.getMessage();
	        error = 1;
	        erroCode = 0x1000000;
		}
		catch(SecurityException e)
		{
			e.printStackTrace();
	        errorMsg = "SecurityException: " + e.getMessage();
	        error = 1;
			erroCode = 0x1010003;
		}
		catch(Throwable e)
		{
			e.printStackTrace();
	        errorMsg = "Throwable: " + e.getMessage();
	        error = 1;
	        erroCode = 0x1000000;
		}
		finally
		{
			// 关闭流
			if(out != null)
			{
				try
				{
					out.close();
				}
				catch(IOException e)
				{
				}
			}
			if(in != null)
			{
				try
				{
					in.close();
				}
				catch(IOException e)
				{
				}
			}
		}

		//===============================RequestReturn=====================================
		{
			//Retry finished
			callback.onRetryDecision(request,5);
			// Failures from the switch default or any catch block end here with statusMsg holding
			// the message and code before onReset.
			if(error==1)
			{
				try
				{
					statusMsg.setErrorMessage(errorMsg);
					statusMsg.statusCode = erroCode;
					callback.onReset();
				}
				catch(Throwable tt)
				{
					tt.printStackTrace();
				}

			}
			else
			{
				try
				{
					// Buffered and caller-stream results are delivered in one call as type 4;
					// stream mode already delivered its packets during reading.
					if(!request.isStreamMode())
					{
						statusMsg.packageType = 4;
						callback.onStatusChanged(request, statusMsg);
					}
				}
				catch(Throwable tt)
				{
					tt.printStackTrace();
				}

			}
		}
	}


	/**
	 * Returns the new request id, or -1 when 20 (maxQueueSize) requests are already waiting; ids
	 * start at 1 because the counter is pre-incremented.
	 */
	public final int enqueue(HttpRequest t)
	{
		synchronized(lock)
		{
			int ret = -1;
			if(tasks.size() < maxQueueSize)
			{
				t.setId(
					++taskIdCounter);
				
				if(t.getPriority() == 5)
				{
					// Keeps priority requests first-in-first-out among themselves: with [P1, N1]
					// and priorityCount 1, a new P2 goes to index 1, giving [P1, P2, N1] and
					// priorityCount 2.
					tasks.insertElementAt(t, priorityCount++);
				}
				else
				{
					tasks.addElement(t);
				}
				// Stage 0 is signalled while still holding lock, before waiting threads are woken.
				t.getCallback().onRetryDecision(t, 0);
				lock.notifyAll();
				ret = taskIdCounter;
			}
			return ret;
		}
	}

	public final void start2()
	{
		// A second call throws while running is true, so worker threads are started only once.
		if(running)
			throw new IllegalStateException("HttpCommunicator already in using or disposed!");

		running = true;
		for(int i = 0; i < (highPriorityCount +2); i++){
	
			workers[i].start();
		}
	
	}

	/**
	 * A still-queued request is simply removed; otherwise the first worker whose taskId matches is
	 * flagged, and its read loop aborts at the next chunk.
	 */
	public final void cancel(int id)
	{
		HttpRequest t = null;
		synchronized(lock)
		{
			Enumeration e = tasks.elements();
			while(e.hasMoreElements())
			{
				t = (HttpRequest) e.nextElement();
				if(t.getId() == id)
				{
					// Keeps priorityCount in step with the number of priority entries at the front
					// of tasks.
					if(t.getPriority() == 5)
						priorityCount--;
					
					tasks.removeElement(t);
					
					
					return;
				}
			}
			// Reached only when no queued request has this id.
			lock.notifyAll();
		}

		for(int j = 0; j < (highPriorityCount +2); j++)
		{
			if(workers[j].taskId == id)
			{
				workers[j].canceled = true;
				break;
			}
		}


	}

       
}
