/*
 * Handles group responses for the groups listed in the owner GroupManager's pendingGrpIds. It acts
 * only on messages with what equal to 1. A batch group-data response starts a member-arch fetch
 * for each returned group that is still pending, and passes this handler, so the arch response is
 * handled here too. For a pending group, the arch response clears its recent flag, resets its
 * failed messages and removes its id from pendingGrpIds.
 */
package com.tencent.pengyou.manager;

import android.os.Handler;
import android.os.Message;

import com.tencent.pengyou.base.App;
import com.tencent.pengyou.provider.MessageDbHelper;

import java.util.ArrayList;
import java.util.Iterator;

import pengyou.GrpData;
import pengyou.RespGetBatchGrpData;
import pengyou.RespGetGrpMemberArch;

final class GroupDataHandler extends Handler
{

    GroupDataHandler(GroupManager groupmanager)
    {
        // Binds to the looper of the app state's background handler, so handleMessage runs on that
        // looper's thread and not on the thread that built the handler.
        super(groupmanager.appState.getBackgroundHandler().getLooper());
        owner = groupmanager;
    }

    @Override
    public final void handleMessage(Message message)
    {
        // The command string in the message's data bundle decides which response type obj is
        // expected to hold; any other command is ignored.
        String cmd = message.getData().getString("cmd");
        if(message.what == 1){
            if("PYIMServer.ReqGetGrpMemberArch".equals(cmd)){
                if(message.obj != null && (message.obj instanceof RespGetGrpMemberArch)){
                    RespGetGrpMemberArch respgetgrpmemberarch = (RespGetGrpMemberArch)message.obj;
                    // Acts only on groups still pending. A repeated arch response for the same
                    // group does nothing once the id has been removed.
                    if(respgetgrpmemberarch != null && owner.pendingGrpIds.contains(respgetgrpmemberarch.GrpId)){
                        MessageDbHelper.updateRecentFlag(App.getStoredContext(), owner.selfUin, respgetgrpmemberarch.GrpId,0);
                        MessageDbHelper.resetFailedMessages(App.getStoredContext(), owner.selfUin, respgetgrpmemberarch.GrpId);
                        // The id is removed only after both database updates, so the group stays
                        // pending until its flags and failed messages have been reset.
                        owner.pendingGrpIds.remove(Long.valueOf(respgetgrpmemberarch.GrpId));
                    }
                }
            } else
            if("PYIMServer.ReqGetBatchGrpData".equals(cmd) && (message.obj instanceof RespGetBatchGrpData)){
                RespGetBatchGrpData respgetbatchgrpdata = (RespGetBatchGrpData)message.obj;
                if(respgetbatchgrpdata != null){
                    ArrayList batchGrpData = respgetbatchgrpdata.BatchGrpData;
                    if(batchGrpData != null && batchGrpData.size() != 0){
                        for(Iterator iterator = batchGrpData.iterator(); iterator.hasNext();)
                        {
                            GrpData grpdata = (GrpData)iterator.next();
                            // Groups in the batch that are not pending are skipped, so only groups
                            // still waiting get an arch fetch.
                            if(owner.pendingGrpIds.contains(grpdata.GrpId))
                                GroupManager.getInstance().fetchGroupArch(grpdata.GrpId, this);
                        }
                    }
                }
            }
        }
    }

    private GroupManager owner;
}
