/*
 * Main-thread handler that turns file transfer status messages into chat screen updates, each
 * message carrying a TransferState in obj. Some codes just reload the list or redraw the adapter.
 * Code 1003 sends the transferred file as a picture or voice message to a friend, stranger or
 * group, then moves a cached ModelPair from the session key to the key the send returned. Code
 * 3000 asks the user to sign in again. Every other code finds the visible list row tagged with the
 * file's key and updates its progress bar.
 */
package com.tencent.im;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;

import com.tencent.im.transfile.TransferState;
import com.tencent.pengyou.R;
import com.tencent.pengyou.base.ProfileCache;
import com.tencent.pengyou.manager.AppSessionManager;
import com.tencent.pengyou.manager.IMManager;
import com.tencent.pengyou.manager.ModelPair;

/**
 * 文件消息的传输处理过程
 */
final class FileTransferHandler extends Handler {
    /**
     * Chat screen whose list view, adapter and msghandler the branches read and update.
     */
    private ChatWindowActivity activity;

    FileTransferHandler(ChatWindowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        String str = "msg.what status: " + msg.what;
        // The cast runs before the switch, so every message must carry a TransferState or null in
        // obj; only the 1003 and default branches dereference it.
        TransferState st = (TransferState)msg.obj;
        switch (msg.what)
        {
            // Reloads the message list through the activity.
            case 1001:
                activity.refreshMsgList();
                break;
            case 1003:
                {
                    // Each send call below takes the user's hash, the target, the transfer's
                    // fileKey and msghandler for replies, and returns a long key. fileKey stays 0
                    // when no type or mode case matches, and then the cached pair is removed but
                    // not re-keyed.
                    long fileKey = 0;
                    switch (st.chatTypeFlag)
                    {
                        case 1: // 图片 (chatTypeFlag is the transfer type: 1 picture, 2 voice)
                            // transMode is the chat type: 0 a friend, 1 a stranger, 2 a group,
                            // whose id is fileSource, parsed as a long.
                            switch (st.transMode)
                            {
                                case 0:
                                    fileKey = AppSessionManager
                                            .getInstance().getGroupManager()
                                            .sendPictureMsg(ProfileCache.getInstance().getHash(),
                                                    st.fileSource,
                                                    st.fileKey,
                                                    activity.msghandler);
                                    break;
                                case 1:
                                    fileKey = AppSessionManager
                                            .getInstance().getGroupManager().sendAccostPictureMsg(
                                                    ProfileCache.getInstance().getHash(),
                                                    st.fileSource,
                                                    st.fileKey,
                                                    activity.msghandler);
                                    break;
                                case 2:
                                    fileKey = AppSessionManager.getInstance().getGroupManager()
                                            .sendGroupPictureMsg(ProfileCache.getInstance().getHash(),
                                                    Long.valueOf(st.fileSource).longValue(),
                                                    st.fileKey,
                                                    activity.msghandler);
                            }
                            break;
                        case 2: // 语音
                            switch (st.transMode)
                            {
                                case 0:
                                    fileKey = AppSessionManager
                                            .getInstance()
                                            .getGroupManager()
                                            .sendVoiceMsg(ProfileCache.getInstance().getHash(),
                                                    st.fileSource,
                                                    st.fileKey,
                                                    activity.msghandler);
                                    break;
                                case 1:
                                    fileKey = AppSessionManager
                                            .getInstance()
                                            .getGroupManager()
                                            .sendAccostVoiceMsg(ProfileCache.getInstance().getHash(),
                                                    st.fileSource,
                                                    st.fileKey,
                                                    activity.msghandler);
                                    break;
                                // Same id parsing as the picture case: fileSource must be a
                                // decimal long.
                                case 2:
                                    fileKey = AppSessionManager
                                            .getInstance()
                                            .getGroupManager()
                                            .sendGroupVoiceMsg(ProfileCache.getInstance().getHash(),
                                                    Long.valueOf(st.fileSource).longValue(),
                                                    st.fileKey,
                                                    activity.msghandler);
                            }
                            break;
                    }

                    // The list is reloaded whether or not a send was made.
                    activity.refreshMsgList();

                    IMManager.getInstance();
                    // Pending entries are cached under "&" plus the session id, so session 42
                    // gives "&42".
                    String key = "&" + st.sessionId;
                    ModelPair pair = (ModelPair) IMManager
                            .getInstance()
                            .getCacheMap()
                            .get(key);
                    if (null != pair) {
                        IMManager.getInstance().getCacheMap().remove(key);
                        // A nonzero key moves the pair to its decimal string, so 7 becomes "7";
                        // when the key is 0 the pair is only removed.
                        if (0 != fileKey) {
                            IMManager.getInstance().getCacheMap()
                                    .put(Long.toString(fileKey), pair);
                        }
                    }
                    break;
                }

            // Both codes only redraw rows from the adapter's current data, without reloading the
            // list.
            case 1005:
            case 2005:
                activity.mMsgListAdapter.notifyDataSetChanged();
                break;

            // After reloading, the list jumps to the newest row only when the last visible
            // position equals the item count. With 10 items and position 10 it selects index 9;
            // otherwise the user's scroll position is kept.
            case 2003:
                activity.refreshMsgList();
                int lastVisiblePosition = activity.mMsgListView.getLastVisiblePosition();
                int count = activity.mMsgListAdapter.getCount();
                if(lastVisiblePosition == count) activity.mMsgListView.setSelection(count - 1);
                break;
            // Redraws the list, shows a toast asking the user to sign in again, then calls
            // menuAccountChange on the activity.
            case 3000:
            	activity.mMsgListAdapter.notifyDataSetChanged();
            	activity.toast("身份失效，请重新登录");
            	activity.menuAccountChange();
            	break;
            default:
                // Only rows currently laid out are searched, so a file message that is off screen
                // gets no update here.
                int childCount = activity.mMsgListView.getChildCount();
                String infoStr = "count = " + childCount;
                // 需要根据不同的message类型构建相应的key
                String key;
                // For example, fileKeyStr "k", fileSource "5" and sessionId 3 give the tag "k53";
                // a row matches only if its tag equals this string.
                if (msg.what >= 2000) // 接收到文件
                    key = st.fileKeyStr + st.fileSource + st.sessionId;
                else
                    // 发送的文件与接收到的文件消息有区别
                    key = st.filePath + st.fileSource + st.sessionId;
                View item = null;
                // Stops at the first row whose tag matches; item is reset after each miss, so it
                // stays null when no row matches.
                for (int i = 0; i < childCount; i++) {
                    item = activity.mMsgListView.getChildAt(i);
                    if (item.getTag() != null && item.getTag().equals(key))
                        break;
                    item = null;
                }

                str = "key:" + key;
                str = "item : " + item;
                // 找到将要更新的文件item
                if (item != null) {
                    if (st.chatTypeFlag == 1)// 对于单人聊天文件传输
                    {
                        // Rows without a progressBar view are left unchanged.
                        ProgressBar pb = (ProgressBar) item
                                .findViewById(R.id.progressBar);
                        if (pb != null) {
                            str = "progressBar" + pb;
                            switch (msg.what) {
                                case 1001:

                                    pb.setVisibility(View.VISIBLE);
                                    pb.setProgress(0);
                                    break;
                                case 1002:
                                    str = "STATUS_SEND_PROCESS "
                                            + "transsize:" + st.lastBytes + " "
                                            + "filesize:" + st.lastSentBytes;
                                    // Scales sent bytes to the bar's max: with max 100, lastBytes
                                    // 512 and lastSentBytes 1024, p is 50.
                                    int p = (int) (st.lastBytes * pb.getMax() / st.lastSentBytes);
                                    // The bar is hidden only when p is exactly 100, so with a max
                                    // of 100 a complete send removes it from view.
                                    if(p == 100)
                                    {
                                        pb.setVisibility(View.GONE);
                                    }
                                    else
                                    {
                                        pb.setProgress(p);
                                        pb.setVisibility(View.VISIBLE);
                                    }

                                    break;
                                case 2001:
                                    pb.setVisibility(View.VISIBLE);
                                    pb.setProgress(0);
                                    break;
                                case 2002:
                                    str = "STATUS_RECV_PROCESS "
                                            + "transsize:" + st.transferredBytes + " "
                                            + "filesize:" + st.fileSize;
                                    // Same scaling for receiving: 300 of 1200 bytes with max 100
                                    // gives 25. The bar stays visible here even at full progress.
                                    int pos = (int) (st.transferredBytes * pb.getMax() / st.fileSize);
                                    pb.setVisibility(View.VISIBLE);
                                    pb.setProgress(pos);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                    break;
                }
        }
    }
}
