/*
 * Runs the network side of an upload worker on its own thread. run() opens a nonblocking socket
 * with a selector and connects to host:port. It then writes the current SendQueue when the socket
 * is writable, and it reassembles replies from reads and passes each complete one to onResponse.
 * Subclasses steer it through hooks, and they call startSending to queue data, keepRunning to ask
 * for another connection pass, and stop to end. A reply is either a frame led by a 4-byte
 * big-endian length that counts the prefix itself, or an HTTP response whose body carries such a
 * frame.
 */
package com.tencent.component.upload;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

public class SocketUploader
  implements Runnable
{
  public static final int MODE_HTTP = 1;
  public static final int MODE_SOCKET = 0;
  /**
   * Largest accepted framed reply; onHeader reports a larger one as error 6.
   */
  private static final int CHUNK_MAX_SIZE = 204800;
  String host = null;
  private int port = 0;
  private int timeout = 40000;
  private boolean running = true;
  int mode = MODE_HTTP;
  private ByteBuffer readBuffer;
  /**
   * 0 until a length prefix has been parsed; dispatchIfComplete compares bytesRead against it.
   */
  private int expectedSize;
  private int bytesRead;
  /**
   * 1 while reading an HTTP-style reply, 0 for a length-prefixed one.
   */
  private int readState = 1;
  private SendQueue sendQueue;
  private SocketChannel mChannel = null;
  private Selector mSelector = null;

  protected SocketUploader()
  {
  }

  @Override
public void run()
  {
    if (!acquireRequest()) {
      return;
    }
      passLoop:
      while (this.running) {
        // running is cleared at the start of each pass, so passLoop repeats only if a hook calls
        // keepRunning during the pass.
        this.running = false;
        onConnecting();
        // Reply assembly starts fresh on every connection.
        this.expectedSize = 0;
        this.bytesRead = 0;
        this.readBuffer = null;
        try
        {
          Selector selector = Selector.open();
          mSelector = selector;
          SocketChannel socket = SocketChannel.open();
          mChannel = socket;
          socket.socket().setSendBufferSize(65536);
          socket.socket().setReceiveBufferSize(65536);
          socket.configureBlocking(false);
          // 8 is OP_CONNECT.
          socket.register(selector, 8);
          InetSocketAddress address = new InetSocketAddress(this.host, this.port);
          socket.connect(address);
          mSelector = selector;
          mChannel = socket;
          /*
           * 如果超时的话timeout是0 则这里会一直阻塞等待连接成功或者失败
           */
          while ((selector.select(this.timeout) != 0))
          {//KEY_CONNECT等系统事件
            Set<SelectionKey> keys = selector.selectedKeys();
            Iterator<SelectionKey> itr = keys.iterator();
            while (itr.hasNext())
            {
              SelectionKey key = itr.next();
              // While the connect is pending, any event completes it and switches interest to
              // read/write; a failed finishConnect throws into the catch blocks below.
              if (socket.isConnectionPending())
              {//完成链接操作
                socket.finishConnect();
                socket.register(selector, SelectionKey.OP_READ | SelectionKey.OP_WRITE);
               //程序员自定义的实现类内部实现的回调
                onConnected();
                continue;
              }
              if (key.isWritable())
              {//写事件
                int flag = SelectionKey.OP_READ;
                // Once writeNext reports the queue fully written, only OP_READ stays registered.
                if ((this.sendQueue == null) || (!(this.sendQueue.writeNext(socket))))
                {//没有发送队列或者当前数据没写完时继续注册写事件
                  flag |= SelectionKey.OP_WRITE;
                }
                socket.register(selector, flag);
                continue;
              }
              if (key.isReadable())
              {//读事件
                //先准备好存放头的4个字节内存空间
                if (this.readBuffer == null) {
                  this.readBuffer = ByteBuffer.allocate(4);
                }
                // Results are summed; an end-of-stream -1 raises code 11.
                int count = socket.read(this.readBuffer);
                if(count < 0){
                	throw new UploadException(11,"received data = -1");
                }
                this.bytesRead += count;
                new StringBuilder().append("receied : ").append(this.bytesRead).toString();
                //读够了4个字节也就是头部的信息
                if ((this.expectedSize == 0) && (this.bytesRead == 4))
                {
                  ((Buffer) this.readBuffer).flip();//转换成读缓存去读
                  // The first 4 bytes decide the reply format through onHeader.
                  byte[] bRecvData = new byte[this.readBuffer.limit()];
                  this.readBuffer.get(bRecvData);
                  onHeader(bRecvData);//处理头部信息
                }
                 /*
                  * 开始解析肉
                  */
                else if (1 == this.readState)
                {//之前还没读完头
                  // The length is known, so the reply is dispatched once bytesRead reaches
                  // expectedSize.
                  if (this.expectedSize > 0)
                  {//头解出来了
                    dispatchIfComplete();
                  }
                  /*
                   * 头还没读完
                   * 1. 可能根本没读到
                   * 2. 头读了一段
                   */
                  else if (this.bytesRead > 0)
                  {
                	  byte[] array = this.readBuffer.array();
                	  byte[] sequence = new byte[] { 13, 10, 13, 10 };//找头的末尾
                      // The match must end within the filled part of the buffer, because the
                      // backing array may hold unfilled bytes beyond position.
                      int endIndex = indexOfSequence(array, sequence);
                      int startIndex = -1;
                      if ((endIndex < 0) || (this.readBuffer.position() < endIndex + 4))
                      {
                          startIndex = -1;
                      } else {
                          startIndex = endIndex;
                      }
                    if (startIndex >= 0)
                    {
                    	new StringBuilder().append("bRecvData.position() : ").append(this.readBuffer.position()).append(" index : ").append(endIndex).toString();
                      // Copies the bytes after the delimiter to the end of the filled data;
                      // onHeader then reads their first 4 bytes as a length prefix.
                      byte[] bRecvHttpHead = new byte[this.readBuffer.position() - endIndex];
                      System.arraycopy(this.readBuffer.array(), endIndex, bRecvHttpHead, 0, bRecvHttpHead.length);
                      onHeader(bRecvHttpHead);
                      dispatchIfComplete();
                    }
                    else
                    {
                    /*
                     * 头都没读完
                     */
                    StringBuilder logBuilder = new StringBuilder();
                    logBuilder.append("Httphead is longer than 120. state : ").append(this.readState);
                    logBuilder.toString();
                    // The buffer doubles only when full, for example 200 to 400 bytes, and reading
                    // continues on the next event.
                    if (!this.readBuffer.hasRemaining()) {
                    ByteBuffer bf = ByteBuffer.allocate(this.readBuffer.limit() << 1);//扩大一倍
                    ((Buffer) this.readBuffer).flip();//用读缓存读,这里调用这个函数也就是为了初始化position等标志
                    bf.put(this.readBuffer);//放到新的buffer里面
                    this.readBuffer = bf;//替换下
                    }
                    }
                  }
                }
                else{
                  dispatchIfComplete();
                }
                // A hook may have closed the channel during onResponse; continuing passLoop still
                // runs the finally block and then checks running.
                if (!socket.isOpen()) {
                  continue passLoop;
                }
                // Re-registering read and write lets a SendQueue queued by onResponse go out on
                // the next writable event.
                socket.register(selector, SelectionKey.OP_READ | SelectionKey.OP_WRITE);
              }
            }
            // Clearing the selected keys stops handled events from being processed again on the
            // next select.
            keys.clear();
          }
          // Reached only when select returns 0, meaning the timeout passed with no events; this is
          // reported as code 1.
          throw new UploadException(1,new StringBuilder().append("Selector.select() timeout ip :").append(address.getAddress().getHostAddress()).append(" port :").append(address.getPort()).toString());
        }
        catch (UploadException cause)
        {
          // UploadExceptions keep their own code; other failures map to 2 for a missing file, 3
          // for socket errors, 4 for a closed channel, 5 for other IO errors and 7 for anything
          // else.
          onError(cause);
        }
        catch (FileNotFoundException e) {
          onError(new UploadException(2, e));
        }
        catch (SocketException e) {
          onError(new UploadException(3, e));
        }
        catch (ClosedChannelException e) {
          onError(new UploadException(4, e));
        }
        catch (IOException e) {
          onError(new UploadException(5, e));
        }
        catch (Exception e) {
          onError(new UploadException(7, e));
        } finally {
          // Every pass closes its socket, so each retry opens a new one.
          closeChannel();
        }

      }

      // Runs once after the last pass; it is not reached when acquireRequest returns false.
      onFinished();
  }

  protected void onResponse(byte[] response)
  {
  }

  protected void onConnected()
  {
  }

  protected void onError(UploadException exception)
  {
  }

  protected boolean acquireRequest()
  {
    return true;
  }

  protected void onConnecting()
  {
  }

  protected void onFinished()
  {
  }

  /**
   * Errors from shutdown and close are ignored; nulling the fields makes later calls do nothing.
   */
  private void closeChannel() {
    if (this.mChannel != null) {
      try {
        this.mChannel.socket().shutdownInput();
        this.mChannel.socket().shutdownOutput();
      }catch (Exception ex){

      }
      try {
        this.mChannel.close();
      }catch (Exception ex){

      }
      this.mChannel = null;
    }
    if (this.mSelector != null) {
      try {
        this.mSelector.close();
      }catch (Exception ex){

      }
      this.mSelector = null;
    }
  }

  /**
   * Clears running so passLoop does not repeat, and closes the channel immediately.
   */
  protected final void stop() {
    this.running = false;
    closeChannel();
  }

  protected final void setHost(String host) {
    this.host = host;
  }

  protected final void setPort(int port) {
    this.port = port;
  }

  protected final int getPort() {
    return this.port;
  }

  protected final void setTimeout(int timeout) {
    this.timeout = timeout;
  }

  protected final void setMode(int mode) {
    this.mode = mode;
  }

  protected final int getMode() {
    return this.mode;
  }

  /**
   * Requests another pass after the current one ends; it also undoes stop()'s running=false if
   * called after it.
   */
  protected final void keepRunning() {
    this.running = true;
  }

  /**
   * Replaces any previous queue; writing starts on the next writable event.
   */
  protected final void startSending(ArrayList<Object> sendData, long writeOffset, long size) {
    this.sendQueue = new SendQueue(this, sendData, writeOffset, size);
  }

  /**
   * Read state is reset before onResponse is called, so the callback can start a new exchange. The
   * copy includes the 4 prefix bytes.
   */
  private void dispatchIfComplete()
  {
    if (this.bytesRead == this.expectedSize)
    {
      byte[] bRecvData = new byte[this.readBuffer.limit()];
      System.arraycopy(this.readBuffer.array(), 0, bRecvData, 0, bRecvData.length);
      this.expectedSize = 0;
      this.bytesRead = 0;
      this.readBuffer = null;
      onResponse(bRecvData);
    }
  }

  /**
   * Example: prefix 00 00 01 00 gives expectedSize 256; a 256-byte buffer holding those 4 bytes
   * replaces readBuffer, with bytesRead at 4 and 252 bytes still to read.
   */
  private void onHeader(byte[] bRecvData)
  {
    byte[] httpHead = new byte[4];//前面4个字节
    for (int i = 0; i < 4; ++i)
      httpHead[i] = bRecvData[i];
    boolean isHttp = (httpHead.length >= 4) && (httpHead[0] == 72) && (httpHead[1] == 84) && (httpHead[2] == 84) && (httpHead[3] == 80);//是否以"HTTP"开头
    if (isHttp)//http的话可能是返回比较长的头
    {
      this.readState = 1;//状态设为1
      this.readBuffer = ByteBuffer.allocate(200);
    }
    else//否则头是4+应该读取的字节
    {
      this.readState = 0;
      this.expectedSize = (httpHead[3] & 0xFF | (httpHead[2] & 0xFF) << 8 | (httpHead[1] & 0xFF) << 16 | (httpHead[0] & 0xFF) << 24);//前面四个是尺寸
      new StringBuilder().append("size : ").append(this.expectedSize).toString();
      if (this.expectedSize > CHUNK_MAX_SIZE)
      {
        closeChannel();
        onError(new UploadException(6, "recvData error"));
      }
      else
      {
        ByteBuffer bf = ByteBuffer.allocate(this.expectedSize);//尺寸够,直接用因为头也知道总尺寸
        // The prefix is rewritten low byte first before copying, so 256 becomes 00 01 00 00 in the
        // reply passed on.
        bRecvData[0] = (byte)this.expectedSize;
        bRecvData[1] = (byte)(this.expectedSize >> 8);
        bRecvData[2] = (byte)(this.expectedSize >> 16);
        bRecvData[3] = (byte)(this.expectedSize >> 24);
        bf.put(bRecvData);//塞到新的
        this.bytesRead = bf.position();
        this.readBuffer = bf;//把buff替换了
      }
    }
  }

  /**
   * Returns the index just past the first match, or -1. For example, a match at indices 10 to 13
   * returns 14.
   */
  private static int indexOfSequence(byte[] rcvData, byte[] delims){
    for (int i = delims.length - 1; i < rcvData.length; ++i){
      boolean isOk = true;
      int len = delims.length;
      int j = 0;
      while (j < len){
        if (rcvData[(i - delims.length + j + 1)] != delims[j]){
          isOk = false;
        }
        ++j;
      }
      if (isOk)
        return (i + 1);
    }
    return -1;
  }
}
