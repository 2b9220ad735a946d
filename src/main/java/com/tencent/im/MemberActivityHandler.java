/*
 * Main-thread handler for the chat member screen that turns server replies into UI state. A
 * PYIMServer.ReqGetGrpMemberArch reply rebuilds mChatMemberList from the members stored by
 * GroupDataHelper. It uses cached profiles where present, requests the missing ones from
 * mProfileCache, and appends an add cell while the list is under mMaxMembers. A
 * PYIMServer.ReqGetBatchGrpData reply fetches each group's architecture and, if the stored group
 * name changed, updates the title and broadcasts the new name. Codes -101 and -100, and any code
 * other than 1, show a toast and close the message dialog.
 */
package com.tencent.im;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.im.base.ImInfoHolder;
import com.tencent.pengyou.R;
import com.tencent.pengyou.base.ProfileCache;
import com.tencent.pengyou.logic.PengyouUtils;
import com.tencent.pengyou.logic.RecentEntry;
import com.tencent.pengyou.manager.GroupManager;
import com.tencent.pengyou.provider.GroupDataHelper;

import java.util.ArrayList;
import java.util.Iterator;

import pengyou.GrpData;
import pengyou.RespGetBatchGrpData;
import pengyou.RespGetGrpMemberArch;

final class MemberActivityHandler extends Handler
{
  private IMChatMemberActivity activity;

  MemberActivityHandler(IMChatMemberActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void handleMessage(Message message)
  {
    // Replies that arrive after the activity is destroyed are ignored.
    if (this.activity.isDestroy)
      return;
    // The request name travels in the message's Bundle under "cmd". For member-arch replies the
    // dialog is closed up front, whatever the result code.
    String cmd = message.getData().getString("cmd");
    if ("PYIMServer.ReqGetGrpMemberArch".equals(cmd))
      this.activity.closeMsgDialog();
    switch (message.what)
    {
    case -101:
      this.activity.toast(R.string.timeout);
      this.activity.closeMsgDialog();
      break;
    case -100:
      // Code -100 shows the fail text, a colon, and then the String carried in obj.
      this.activity.toast(this.activity.getString(R.string.fail) + ":" + (String)message.obj);
      this.activity.closeMsgDialog();
      break;
    case 1:
      if ("PYIMServer.ReqGetGrpMemberArch".equals(cmd))
      {
        // An obj of another type leaves the list untouched. The reply's content is not read; the
        // members come from GroupDataHelper.
        if (!(message.obj instanceof RespGetGrpMemberArch))
          break;
        // The member list and newHashs are rebuilt from scratch on each reply, so stale entries do
        // not survive.
        this.activity.mChatMemberList.clear();
        ArrayList memberHashes = GroupDataHelper.getMemberUins(this.activity, this.activity.mGrpId);
        this.activity.newHashs.clear();
        for (int i = 0; i < memberHashes.size(); i++)
        {
          RecentEntry recentEntry = this.activity.mProfileCache.getProfile((String)memberHashes.get(i));
          ImInfoHolder infoHolder = new ImInfoHolder();
          infoHolder.firstText = ((String)memberHashes.get(i));
          infoHolder.thirdText = PengyouUtils.getFriendLogoUrl(infoHolder.firstText);
          infoHolder.count = 0;
          // A cached member gets its name, and its isTop value as flag. An uncached member gets an
          // empty name and flag true.
          if (recentEntry != null)
          {
            infoHolder.secondText = recentEntry.name;
            infoHolder.flag = recentEntry.isTop;
            this.activity.mChatMemberList.add(infoHolder);
          }
          else
          {
            // Profile not cached yet: remember the hash so it gets fetched below
            infoHolder.secondText = "";
            infoHolder.flag = true;
            // newHashs holds each hash once, so a hash listed twice is requested once, though both
            // entries are added to the member list.
            if (!this.activity.newHashs.contains(infoHolder.firstText))
              this.activity.newHashs.add(infoHolder.firstText);
            this.activity.mChatMemberList.add(infoHolder);
          }
        }
        // Only hashes without a cached profile are requested, all together in one requestProfiles
        // call.
        if (this.activity.newHashs.size() > 0)
        {
          String[] hashes = new String[this.activity.newHashs.size()];
          for (int j = 0; j < this.activity.newHashs.size(); j++)
            hashes[j] = ((String)this.activity.newHashs.get(j));
          this.activity.mProfileCache.requestProfiles(hashes);
        }
        // For example, with mMaxMembers 20, a list of 19 members gets an add cell with count 1,
        // while a list of 20 gets none.
        if (this.activity.mChatMemberList.size() < this.activity.mMaxMembers)
        {
          // Trailing "add member" cell
          ImInfoHolder addHolder = new ImInfoHolder();
          addHolder.count = 1;
          this.activity.mChatMemberList.add(addHolder);
        }
        this.activity.mChatMemberGridAdapter.notifyDataSetChanged();
        break;
      }
      // Any other command with code 1 is ignored unless it is PYIMServer.ReqGetBatchGrpData.
      if (!"PYIMServer.ReqGetBatchGrpData".equals(cmd))
        break;
      RespGetBatchGrpData batchGrpData = (RespGetBatchGrpData)message.obj;
      // A null reply, a null list or an empty list stops here, so the group name is not rechecked
      // either.
      if ((batchGrpData == null) || (batchGrpData.BatchGrpData == null) || (batchGrpData.BatchGrpData.size() == 0))
        break;
      Iterator iterator = batchGrpData.BatchGrpData.iterator();
      while (iterator.hasNext())
      {
        GrpData grpData = (GrpData)iterator.next();
        // Each returned group triggers fetchGroupArch, passing mRefreshHandler.
        GroupManager.getInstance().fetchGroupArch(grpData.GrpId, this.activity.mRefreshHandler);
      }
      String groupName = GroupDataHelper.getGroupName(this.activity, this.activity.mGrpId, ProfileCache.getInstance().getHash());
      // The title changes only when the stored name is non-empty and differs from mTroopName.
      // Receivers of pengyou.intent.im.update.grpname then get grpid and the new grpname.
      if ((!TextUtils.isEmpty(groupName)) && (groupName.compareTo(this.activity.mTroopName) != 0))
      {
        this.activity.mTroopName = groupName;
        this.activity.mGroupName.setText(this.activity.mTroopName);
        Intent intent = new Intent("pengyou.intent.im.update.grpname");
        intent.putExtra("grpid", this.activity.mGrpId);
        intent.putExtra("grpname", this.activity.mTroopName);
        this.activity.sendBroadcast(intent);
      }
      break;
    default:
      // Any other code toasts the text of obj when present and closes the dialog.
      if (message.obj != null)
        this.activity.toast(message.obj.toString());
      this.activity.closeMsgDialog();
      break;
    }
  }
}
