package com.tencent.qphone.base.kernel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.BaseActionListener;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A request the server never answers, or one that can't reach a server, still ends at its
 * listener: as a failed reply with the runtime's timeout or send-error code.
 */
@RunWith(RobolectricTestRunner.class)
public class GlobalRuntimeTest {

    private final BlockingQueue<FromServiceMsg> replies = new ArrayBlockingQueue<FromServiceMsg>(4);

    @After
    public void forgetTheServer() {
        System.clearProperty(GlobalRuntime.SERVER_PROPERTY);
    }

    private ToServiceMsg request(int requestId, long timeout) {
        ToServiceMsg msg = new ToServiceMsg("pengyou.service", "10001", "PengyouSvc.FSnews");
        msg.setRequestId(requestId);
        msg.setTimeout(timeout);
        msg.putWupBuffer(new byte[] { 1, 2, 3 });
        msg.actionListener = new BaseActionListener() {
            public void onActionResult(FromServiceMsg from) {
                replies.add(from);
            }
        };
        return msg;
    }

    @Test
    public void unansweredAndUnsentRequestsFailAtTheirListener() throws Exception {
        // a server that takes the connection and never answers
        final ServerSocket silent = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        final BlockingQueue<Socket> taken = new ArrayBlockingQueue<Socket>(1);
        Thread taker = new Thread() {
            public void run() {
                try {
                    Socket s = silent.accept();
                    taken.add(s);
                    InputStream in = s.getInputStream();
                    while (in.read() >= 0) {
                    }
                } catch (Exception ignored) {
                }
            }
        };
        taker.setDaemon(true);
        taker.start();
        System.setProperty(GlobalRuntime.SERVER_PROPERTY, "127.0.0.1:" + silent.getLocalPort());

        GlobalRuntime.sendSsoMsg(request(7, 600));
        FromServiceMsg timedOut = replies.poll(10, TimeUnit.SECONDS);
        assertNotNull("the timeout never reached the listener", timedOut);
        assertFalse(timedOut.isSuccess());
        assertEquals(GlobalRuntime.CODE_TIMEOUT, timedOut.getBusinessFailCode());
        assertEquals(7, timedOut.getRequestId());

        // the server goes away: the next request can't be sent
        silent.close();
        taken.take().close();
        for (int i = 0; i < 100 && GlobalManager.nowSocketConnAdd != null; i++) {
            Thread.sleep(20);
        }
        GlobalRuntime.sendSsoMsg(request(8, 30000));
        FromServiceMsg unsent = replies.poll(10, TimeUnit.SECONDS);
        assertNotNull("the send error never reached the listener", unsent);
        assertEquals(GlobalRuntime.CODE_SEND_ERROR, unsent.getBusinessFailCode());
        assertEquals(8, unsent.getRequestId());
    }
}
