/*
 * Main-thread handler for a chat window that reacts to send results and list-loading events,
 * switching on the message code. For send results, arg1 is a key into the activity's
 * sendstatHashMap. The long stored under that key is used as the adapter's pttStatus key and as
 * the id passed to MessageDbHelper.updateShmsgseq. A failure writes status 1 and a success writes
 * status 0, and the list is refreshed after each. On success the handler also passes the server
 * time to IMManager, and uses IMManager's cache map, keyed by the same arg1 text, to rewrite the
 * history row and save the message.
 */
package com.tencent.im;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.tencent.pengyou.R;
import com.tencent.pengyou.base.App;
import com.tencent.pengyou.logic.PengyouUtils;
import com.tencent.pengyou.manager.IMManager;
import com.tencent.pengyou.manager.ModelPair;
import com.tencent.pengyou.model.MessageRecordInfo;
import com.tencent.pengyou.provider.ChatHistoryContract;
import com.tencent.pengyou.provider.DiscussHistoryContract;
import com.tencent.pengyou.provider.MessageDbHelper;

import pengyou.GrpMsg;
import pengyou.Msg;
import pengyou.RespAccostClientMsg;
import pengyou.RespClientMsg;
import pengyou.RespUpGrpMsg;

final class ChatMessageHandler extends Handler
{
  private ChatWindowActivity activity;

  ChatMessageHandler(ChatWindowActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void handleMessage(Message message)
  {
    // Messages that arrive after the activity is destroyed are dropped, so no views or database
    // rows are touched for a closed window.
    if (this.activity.isDestroy)
      return;
    switch (message.what)
    {
    // Code -101 applies only to a still-tracked arg1: it puts pttStatus 0 and writes status 1
    // through updateShmsgseq. Untracked keys are ignored.
    case -101:
      if (this.activity.sendstatHashMap.get((long) message.arg1) != null)
      {
        // The tracked value is used in two ways: narrowed to int as the pttStatus key, and as a
        // long in the database update.
        int m = ((Long)this.activity.sendstatHashMap.get((long) message.arg1)).intValue();
        this.activity.mMsgListAdapter.pttStatus.put(m, 0);
        MessageDbHelper.updateShmsgseq(this.activity.getBaseContext(), ((Long)this.activity.sendstatHashMap.get(Long.valueOf(message.arg1))).longValue(), 1, this.activity.chatType);
        this.activity.refreshMsgList();
      }
      break;
    case -100:
      // For chats other than chatType 2, arg2 1002 or 1001 also saves a local system message to
      // the conversation. It uses chat_fail_nostranger for 1002 and chat_black for 1001, stamped
      // with IMManager's last message time.
      if ((this.activity.chatType != 2) && ((message.arg2 == 1002) || (message.arg2 == 1001)))
      {
        if (message.arg2 == 1002)
          PengyouUtils.saveSystemMsgWithType(this.activity.friendHash, this.activity.getText(R.string.chat_fail_nostranger).toString(), IMManager.getInstance().getLastMsgTime(), this.activity.chatType);
        else
          PengyouUtils.saveSystemMsgWithType(this.activity.friendHash, this.activity.getText(R.string.chat_black).toString(), IMManager.getInstance().getLastMsgTime(), this.activity.chatType);
      }
      // Unlike code -101, pttStatus is overwritten only when the key already exists, so this
      // branch adds no new entry. Database status 1 is written either way.
      if (this.activity.sendstatHashMap.get((long) message.arg1) != null)
      {
        int k = ((Long)this.activity.sendstatHashMap.get((long) message.arg1)).intValue();
        if (this.activity.mMsgListAdapter.pttStatus.containsKey(((Long)this.activity.sendstatHashMap.get((long) message.arg1)).intValue()))
          this.activity.mMsgListAdapter.pttStatus.put(k, 0);
        MessageDbHelper.updateShmsgseq(this.activity.getBaseContext(), ((Long)this.activity.sendstatHashMap.get(Long.valueOf(message.arg1))).longValue(), 1, this.activity.chatType);
        this.activity.refreshMsgList();
      }
      break;
    case 1:
      {
        // On success, a tracked send that has a pttStatus entry loses that entry and gets status 0
        // in the database. The sendstatHashMap entry is removed whenever it existed, even without
        // a pttStatus entry.
        if (this.activity.sendstatHashMap.get((long) message.arg1) != null)
        {
          if (this.activity.mMsgListAdapter.pttStatus.containsKey(((Long)this.activity.sendstatHashMap.get((long) message.arg1)).intValue()))
          {
            this.activity.mMsgListAdapter.pttStatus.remove(Integer.valueOf(((Long)this.activity.sendstatHashMap.get(Long.valueOf(message.arg1))).intValue()));
            MessageDbHelper.updateShmsgseq(this.activity.getBaseContext(), ((Long)this.activity.sendstatHashMap.get(Long.valueOf(message.arg1))).longValue(), 0, this.activity.chatType);
            this.activity.refreshMsgList();
          }
          this.activity.sendstatHashMap.remove(Long.valueOf(message.arg1));
        }
        // Server time of the sent message, 0 if the response carries none
        int k;
        // Only RespClientMsg, RespAccostClientMsg and RespUpGrpMsg are read. Any other obj,
        // including null, falls through to the else branch.
        if (message.obj instanceof RespClientMsg)
        {
          Msg clientMsg = ((RespClientMsg)message.obj).stMsg;
          k = clientMsg == null ? 0 : clientMsg.iMsgTime;
        }
        else if (message.obj instanceof RespAccostClientMsg)
        {
          Msg accostMsg = ((RespAccostClientMsg)message.obj).stMsg;
          k = accostMsg == null ? 0 : accostMsg.iMsgTime;
        }
        else if (message.obj instanceof RespUpGrpMsg)
        {
          GrpMsg grpMsg = ((RespUpGrpMsg)message.obj).stMsg;
          k = grpMsg == null ? 0 : grpMsg.iMsgTime;
        }
        else
        {
          k = 0;
        }
        // The time is passed on even when it is 0.
        IMManager.getInstance().setLastMsgTime(k);
        // The cache map is keyed by arg1 as decimal text; for example, arg1 42 looks up "42".
        String cacheKey = Long.toString(message.arg1);
        if (IMManager.getInstance().getCacheMap().containsKey(cacheKey))
        {
          ModelPair modelPair = (ModelPair)IMManager.getInstance().getCacheMap().get(cacheKey);
          // Without a server time nothing is persisted, but the cache entry is still removed
          // below.
          if (k != 0)
          {
            if (modelPair != null)
            {
              modelPair.setFlag(k);
              Context context = this.activity;
              MessageRecordInfo recordInfo = modelPair.getProfile();
              int uinType = recordInfo == null ? 0 : recordInfo.uinType;
              if (recordInfo != null)
              {
                ContentValues contentValues = new ContentValues();
                ContentResolver contentResolver = context.getContentResolver();
                recordInfo.writeToValues(contentValues);
                // Records whose uinType is 2 are updated through DiscussHistoryContract and all
                // others through ChatHistoryContract, matching the row by the record's id.
                contentResolver.update(uinType == 2 ? DiscussHistoryContract.notifyUri : ChatHistoryContract.notifyUri, contentValues, "_id=?", new String[] { String.valueOf(recordInfo.id) });
              }
              // saveMessage runs even when getProfile returned null.
              MessageDbHelper.saveMessage(App.getStoredContext(), modelPair.getDetail(), modelPair.getDetail().msg);
            }
            this.activity.refreshMsgList();
            this.activity.checkMsgNoTime();
          }
          IMManager.getInstance().getCacheMap().remove(cacheKey);
        }
        break;
      }
    case 8:
      {
        // Group chats (chatType 2) count messages by grpId as text; other chats count them by
        // friendHash.
        if (this.activity.chatType == 2)
          this.activity.totalNum = MessageDbHelper.getMessageCount(this.activity.getBaseContext(), this.activity.selHash, String.valueOf(this.activity.grpId), this.activity.chatType);
        else
          this.activity.totalNum = MessageDbHelper.getMessageCount(this.activity.getBaseContext(), this.activity.selHash, this.activity.friendHash, this.activity.chatType);
        // The header is shown only when messages exist and either more are stored than nowNum or
        // the session is enabled. For example, totalNum 50 with nowNum 20 shows it, and totalNum 0
        // hides it.
        if ((this.activity.totalNum > 0) && ((this.activity.nowNum < this.activity.totalNum) || (this.activity.getSession().isEnabled())))
          this.activity.showListHeader(true);
        else
          this.activity.showListHeader(false);
        // nowNum is clamped so it never exceeds the stored count; for example, 20 against 15
        // stored becomes 15.
        if (this.activity.nowNum >= this.activity.totalNum)
          this.activity.nowNum = this.activity.totalNum;
        // CursorLoadTask fills activity.cursor and then posts code 8 to the activity's msghandler;
        // this line swaps the adapter onto that cursor.
        this.activity.mMsgListAdapter.changeCursor(this.activity.cursor);
        // Debug text, not logged
        String debugText = "mMsgListAdapter.changeCursor(cursor):" + this.activity.cursor;
        break;
      }
    case 32:
      // KeyboardChangeListener posts code 32 when the layout grows by more than 100 density-scaled
      // pixels.
      this.activity.setBottomGONE(false);
      break;
    default:
      break;
    }
  }
}
