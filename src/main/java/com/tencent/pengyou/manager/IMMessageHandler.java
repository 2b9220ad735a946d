/*
 * Handles IM server replies on a given looper by updating the shared IMManager state. Each Message
 * names its server command in the Bundle key "cmd", and what == 1 means success in every branch.
 * Hello replies track whether the link is up, and on reconnect they start the offline pull. Login
 * replies store the session details and call connect(). Offline and accost replies may schedule a
 * follow-up after 10 seconds, black-list replies are requested page by page until complete, and
 * config and silent-flag replies are saved to ServerConfigManager.
 */
package com.tencent.pengyou.manager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.Iterator;

import com.tencent.pengyou.logic.ServerConfigManager;

import pengyou.RespConf;
import pengyou.RespGetAccostOffLineMsg;
import pengyou.RespGetBlackList;
import pengyou.RespGetOffLineMsg;
import pengyou.RespGetSilentFlag;
import pengyou.RespLogin;

final class IMMessageHandler extends Handler
{
  /**
   * Holds the shared connection state this handler reads and updates; handleMessage runs on the
   * looper passed to the constructor, so those updates happen on that looper's thread.
   */
  final IMManager manager;

  IMMessageHandler(IMManager imManager, Looper looper)
  {
    super(looper);
    this.manager = imManager;
  }

  @Override
  public final void handleMessage(Message message)
  {
    String cmd = message.getData().getString("cmd");
    // Only hello replies use arg1, as the sequence number of the hello they answer.
    int seq = message.arg1;
    String logText = "IMM CMD:" + cmd + "," + message.what;
    if ("PYIMServer.ReqHello".equals(cmd))
    {
      // Stale hello replies are ignored
      if (seq >= this.manager.helloSeq)
      {
        if (message.what == 1)
        {
          // Only the step from disconnected to connected pulls offline messages and picks the
          // group sync mode; further successful hellos just keep connected true.
          if (!this.manager.connected)
          {
            this.manager.requestOfflineMsgs(true, true);
            // Full sync when the groups were never synced on this device (no list stamp yet).
            switch (ServerConfigManager.getInstance().getSvrGrpListStamp() == 0L ? 1 : 2)
            {
            // A stamp of 0 gives case 1 and full sync; any other stamp, such as 1500, gives case 2
            // and incremental sync.
            case 1:
            case 3:
              GroupManager.getInstance().setFullSync(true);
              break;
            case 2:
              GroupManager.getInstance().setFullSync(false);
              break;
            default:
              break;
            }
          }
          this.manager.connected = true;
        }
        else
        {
          // A failed hello marks the link down, so the next successful hello runs the reconnect
          // steps above again.
          this.manager.connected = false;
          String failText = "Hello failed: " + message.what + "," + message.arg1 + "," + message.arg2;
        }
      }
    }
    else if ("PYIMServer.ReqLogin".equals(cmd))
    {
      // started is cleared on every login reply, whether it succeeded or failed.
      this.manager.started = false;
      if (message.what == 1)
      {
        if ((message.obj instanceof RespLogin))
        {
          this.manager.connected = true;
          RespLogin loginResp = (RespLogin)message.obj;
          // The heartbeat interval is taken from the server's iHelloTime before connect() runs;
          // the reply, connect time and server time are recorded after it.
          IMManager.setHeartbeatInterval(this.manager, loginResp.iHelloTime);
          String helloText = "---iHelloTime:" + loginResp.iHelloTime;
          this.manager.connect();
          this.manager.loginMsg = loginResp;
          this.manager.connectTime = System.currentTimeMillis();
          this.manager.dumpState();
          this.manager.setLastMsgTime(loginResp.SvrTime);
        }
        else
        {
          this.manager.onLoginFailed("Message.obj类型错误  msg.obj isn't instanceof RespLogin");
        }
      }
      else
      {
        // On failure obj is taken as the error text for onLoginFailed.
        this.manager.onLoginFailed((String)message.obj);
      }
    }
    else if ("PYIMServer.ReqGetOffLineMsg".equals(cmd))
    {
      if (message.what == 1)
      {
        RespGetOffLineMsg offLineResp = (RespGetOffLineMsg)message.obj;
        String leftText = "Left num:" + offLineResp.iLeftMsgNum;
        // If messages are still left on the server, a follow-up is posted on this handler 10000 ms
        // later.
        if (offLineResp.iLeftMsgNum > 0)
          postDelayed(new PushStartRunnable(this), 10000L);
      }
    }
    else if ("PYIMServer.ReqGetBlackList".equals(cmd))
    {
      if (message.what == 1)
      {
        RespGetBlackList blackListResp = (RespGetBlackList)message.obj;
        // A null or empty page stops the paging without saving the list.
        if ((blackListResp.blackList != null) && (!blackListResp.blackList.isEmpty()))
        {
          // The list is created on first use and grows across pages.
          if (this.manager.blackListIds == null)
            this.manager.blackListIds = new ArrayList();
          // Example: with Total 250 and pages of 100, 100 and 50 ids, sizes 100 and 200 each
          // request the next page from Seek, and 250 saves the whole list.
          Iterator<String> iterator = blackListResp.blackList.iterator();
          while (iterator.hasNext())
            this.manager.blackListIds.add(iterator.next());
          // Request the next page until the whole list has arrived
          if (this.manager.blackListIds.size() < blackListResp.Total)
            this.manager.requestBlackList(blackListResp.Seek);
          else
            ServerConfigManager.getInstance().setIdList(this.manager.blackListIds);
        }
      }
    }
    else if ("PYIMServer.ReqGetAccostOffLineMsg".equals(cmd))
    {
      if (message.what == 1)
      {
        RespGetAccostOffLineMsg accostResp = (RespGetAccostOffLineMsg)message.obj;
        String accostText = "accost Left num:" + accostResp.iLeftMsgNum;
        // This is the same delayed follow-up as for offline messages, but it posts the accost
        // runnable.
        if (accostResp.iLeftMsgNum > 0)
          postDelayed(new PushStopRunnable(this), 10000L);
      }
    }
    else if ("PYIMServer.ReqConf".equals(cmd))
    {
      // Successful config and silent-flag replies are stored in ServerConfigManager as received.
      if (message.what == 1)
        ServerConfigManager.getInstance().saveConfig((RespConf)message.obj);
    }
    else if (("PYIMServer.ReqGetSilentFlag".equals(cmd)) && (message.what == 1))
    {
      ServerConfigManager.getInstance().saveSilentFlag((RespGetSilentFlag)message.obj);
    }
  }
}
