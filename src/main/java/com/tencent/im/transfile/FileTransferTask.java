/*
 * Sends or fetches one chat file (image or voice) to or from a file server over HTTP, in chunks of
 * at most 1 MiB, each carried as a JCE-encoded request with an encrypted user-info block. An
 * upload runs start → startUpload → sendUploadChunk, and each server reply comes back through
 * onStatusChanged to handleUploadReply, which either sends the chunk the server asks for next or
 * records the returned file key. A download runs startDownload → requestDownloadChunk, then
 * un-masks and appends each reply and requests the next offset until the byte count reaches the
 * reported size. All progress lives in the shared TransferState, which notifyStatus posts to the
 * static handler, and finish cancels the request recorded in currentRequest. When no server entry
 * is available, the task registers as a ServerConfigManager listener and onReconnectSuccess
 * restarts the direction saved in isUpload.
 */
package com.tencent.im.transfile;

import KQQConfig.ServerListInfo;

import KQQFS.HttpDownloadReq;
import KQQFS.HttpDownloadResp;
import KQQFS.HttpUploadReq;
import KQQFS.HttpUploadResp;
import KQQFS.UsrInfo;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.format.Time;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.tencent.util.CommonUtils;
import com.tencent.pengyou.base.App;
import com.tencent.pengyou.base.AppConstants;
import com.tencent.pengyou.base.FilePaths;
import com.tencent.pengyou.base.ProfileCache;
import com.tencent.pengyou.logic.ServerConfigManager;
import com.tencent.pengyou.logic.StateListener;
import com.tencent.pengyou.manager.AppSessionManager;
import com.tencent.pengyou.provider.ChatHistoryContract;
import com.tencent.pengyou.provider.DiscussHistoryContract;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.Cryptor;
import com.tencent.qphone.base.util.MD5;
import com.tencent.util.ImageUtil;

import java.io.File;
import java.io.IOException;

/**
 * 文件传输类 负责上传和下载文件
 */
public final class FileTransferTask implements StreamTransferCallback, StateListener
{
    /**
     * Static and shared by every task; when it is null, notifyStatus still records the status in
     * fileState but sends nothing.
     */
    private static Handler handler = null;
    /**
     * Built by startUpload ("/mmu/0") or startDownload ("/mmd/0") from the picked server's host
     * and port, then reused for every chunk request of that run.
     */
    private String url = "";
    /**
     * Rebuilt on each start; sendUploadChunk overwrites its uSeq with this task's seqNo before
     * encoding every chunk.
     */
    private UsrInfo usrInfo = null;
    /**
     * Download only: encrypted once in startDownload and sent unchanged in every
     * requestDownloadChunk call; uploads encrypt into a local copy instead.
     */
    private byte[] uInfoEncryptData = null;
    /**
     * Per-task chunk counter starting at 0, copied into usrInfo.uSeq and incremented after each
     * upload chunk is enqueued.
     */
    private int seqNo = 0;
    /**
     * Shared with the UI as the obj of every status message, so the handler sees live field values
     * rather than a snapshot.
     */
    private TransferState fileState;
    private String filePath;

    /**
     * Value 1 selects images: kind flag 1, the "/photo/" directory and a thumbnail after download;
     * 2 selects the "/ptt/" directory.
     */
    private int transType;

    /**
     * Value 2 makes updateDbRecord write to the discussion history table, and any other value to
     * the chat history table.
     */
    private int chatType;

    /**
     * Used as the _id of the history row to update; 0 makes updateDbRecord skip the write.
     */
    private long sessionId = 0;

    /**
     * Set to the file length in startUpload and read only by onRetryDecision, which reports it as
     * lastSentBytes.
     */
    private long totalSize = 0; // http传输中要传送的总的字节数

    /**
     * onRetryDecision adds the request's progress to this to get an absolute position: for
     * example, 1048576 + 200000 gives 1248576.
     */
    private long uploadOffset = 0; // 当前上传块的起始偏移

    private int chunkIndex = 0;

    private int[] intBuffer = {};

    /**
     * Caps each upload chunk, is the length asked for in every download request, and limits how
     * much of a reply with code 1 is written.
     */
    private static int maxChunkSize = 1024 * 1024; // 单次传输的最大字节数

    // 上传方式特有的
    private byte[] md5Digest = null; // 文件的MD5

    // 下载方式特有的
    private int downloadOffset = 0;

    /**
     * Sent unchanged as shPicScale in every download request.
     */
    private short picScale = 960; // 图片缩放比,当前原图，选960

    // 是否已停止传输
    private boolean cancelled;

    // 是否是上传
    private boolean isUpload = true;

    /**
     * Affects all tasks because the field is static; it must be set before start for the UI to
     * receive any status.
     */
    public static void setHandler(final Handler main_handler)
    {
        handler = main_handler;
    }

    /**
     * 构造函数
     * 
     * @param msg_id
     *            消息ID
     * @param filePath
     *            源文件地址与fileKey 其中上传文件，filePath为源文件(封装为filePath)；下载文件，filePath是fileKey （封装为filePath）
     * @param isUpload
     *            是否是上传
     */
    public FileTransferTask(String msg_id, String filePath, boolean isUpload)
    {
        // For uploads (kind 0), TransferState opens the source file and takes its size; for
        // downloads (kind 1), it stores the filePath argument as fileKeyStr.
        fileState = new TransferState(msg_id, filePath,
                isUpload ? 0 : 1);
        // Holds msg_id, which startDownload passes as the subdirectory name under
        // FilePaths.chatDir.
        this.filePath = msg_id;
    }

    /**
     * 设置总长度
     * 
     * @param size
     */
    public final void setFileSize(final long size)
    {
        // For downloads, this value is replaced by uFileLen from every reply, so it only matters
        // until the first chunk arrives.
        fileState.fileSize = size;
    }

    /**
     * 设置会话ID
     * 
     * @param session_id
     */
    public final void setSessionId(final long session_id)
    {
        this.sessionId = session_id;
        // Both copies are needed: the field feeds updateDbRecord and the download path, and the
        // fileState copy is passed to removeTask.
        fileState.sessionId = session_id;
    }

    /**
     * 设置传输类型 表情 图片 语音
     * 
     * @param type
     */
    public final void setTransType(final int type)
    {
        this.transType = type;
        // Mirrored into fileState so that UI code reading the status message can see the media
        // type.
        fileState.chatTypeFlag = type;
    }

    /**
     * 设置聊天类型 私聊 讨论组
     * 
     * @param type
     */
    public final void setChatType(final int type)
    {
        this.chatType = type;
        fileState.transMode = type;
    }

    /**
     * 获取已传输文件数据长度
     * 
     * @return
     */
    public final long getTransferredSize()
    {
        // For downloads, this is the running sum of bytes written; for uploads, it is set only on
        // success, to the last reply's contentLength.
        return fileState.transferredBytes;
    }

    /**
     * 获取文件总长度
     * 
     * @return
     */
    public final long getFileSize()
    {
        return fileState.fileSize;
    }

    /**
     * 获取上传文件的总长度
     * 
     * @return
     */
    public final long getStartOffset()
    {
        // onRetryDecision sets lastSentBytes to the whole file length of the upload, so this pairs
        // with getEndOffset as a total.
        return fileState.lastSentBytes;
    }

    /**
     * 获取已上传数据的位置
     * 
     * @return
     */
    public final long getEndOffset()
    {
        // The absolute uploaded position computed in onRetryDecision from uploadOffset plus
        // in-flight progress.
        return fileState.lastBytes;
    }

    /**
     * 获取文件状态
     * 
     * @return
     */
    public final long getStatus()
    {
        // Starts at -1 in TransferState until the first notifyStatus call.
        return fileState.status;
    }

    /**
     * 启动并开始从头传送 这通常是用于用户启动时的首次传送
     */
    public final void start(boolean isUpload)
    {
        // With no logged-in uin, the method returns without posting any status and without
        // changing state.
        ProfileCache pc = ProfileCache.getInstance();
        if (pc.getUin() == null)
            return;
        // When offline, it posts the kind-specific error status (1005 for upload, 2005 for
        // download) and cancels any current request.
        if (!CommonUtils.isNetworkConnected(App.getStoredContext()))
        {
            if (fileState.kind == 0)
                notifyStatus(1005);
            else
                notifyStatus(2005);
            finish();
        }
        else
        {
            // Cleared so that replies are accepted again after an earlier finish set it.
            cancelled = false;
            String debugStr = "";
            debugStr = "trans start transType:" + transType;

            // The direction comes from the argument, not from fileState.kind, so the caller must
            // pass the same direction the task was built with.
            if (isUpload)
            {
                notifyStatus(1001);
                startUpload();
            }
            else
            {
                notifyStatus(2001);
                startDownload();
            }
        }
    }

    /**
     * 启动并开始从头传输 这通常是用于用户启动时的首次传送
     */
    public final void startWithRetry(boolean isUpload)
    {
        // Same flow as start, except that a download with no file key is failed up front, because
        // requestDownloadChunk calls fileKeyStr.getBytes().
        ProfileCache pc = ProfileCache.getInstance();
        if (pc.getUin() == null)
            return;
        if (!CommonUtils.isNetworkConnected(App.getStoredContext()))
        {
            if (fileState.kind == 0)
                notifyStatus(1005);
            else
                notifyStatus(2005);
            finish();
        }
        else
        {
            cancelled = false;

            if (isUpload)

            {
                notifyStatus(1001);
                startUpload();
            }
            else
            {
                if (fileState.fileKeyStr == null)
                {
                    notifyStatus(2005);
                    finish();
                }
                else
                {
                    notifyStatus(2001);
                    startDownload();
                }
            }
        }
    }

    @Override
    public final void onReset()
    {
        // Called by the transfer layer when a transfer is reset; it is treated as a failure of the
        // current direction.
        if (fileState.kind == 0)
            notifyStatus(1005);
        else
            notifyStatus(2005);
        finish();
    }

    @Override
    public final boolean onRetryDecision(HttpRequest request, int reason)
    {
        // Reason 6 is what UploadProgressListener.onProgress passes, and only uploads turn it into
        // a progress status; the method always returns true.
        if (reason == 6)
        {
            if (fileState.kind == 0)
            {
                String debugStr = (new StringBuilder())
                        .append("status uploading transferedSize")
                        .append(request.transferredSize).append("total size")
                        .append(request.contentLength).toString();

                // The offset of the current chunk plus the bytes of it sent so far gives the
                // absolute position in the file.
                fileState.lastBytes = uploadOffset + request.transferredSize;
                fileState.lastSentBytes = totalSize;
                notifyStatus(1002);
            }
        }
        return true;
    }

    @Override
    public final void onStatusChanged(HttpRequest request,
            HttpRequest newrequest)
    {
        try
        {
            // Both checks throw into the outer catch, so a reply from any request other than the
            // latest one enqueued fails the whole transfer.
            if (fileState == null)
                throw new Exception("send or recv mFile==null");
            if (request != fileState.currentRequest)
                throw new Exception("send or recv req!=mFile.curRequest");

            // Download chunk requests are also POST, so a 200 reply to a download reaches
            // handleUploadReply as well, which branches on fileState.kind.
            if (newrequest.statusCode == 200)
            {
                // A GET reply restarts the download from offset 0.
                if ("GET".equals(request.getMethod()))
                {
                    startDownload();
                }
                else
                {
                    // A false return, which means an error reply code or a parse exception, ends
                    // the transfer with the error status.
                    if (!handleUploadReply(newrequest))
                    {
                        if (fileState.kind == 0)
                            notifyStatus(1005);
                        else
                            notifyStatus(2005);
                        finish();
                    }
                }
            }
            else if (newrequest.statusCode == 206)// HttpURLConnection.HTTP_PARTIAL
            {
                // A 206 reply is parsed by handleDownloadBytes; replies that arrive after finish
                // set cancelled are dropped.
                try
                {
                    if (cancelled)
                        return;
                    // handleDownloadBytes returns true or throws a RuntimeException, and the
                    // exception is caught just below and reported as a failure.
                    if (handleDownloadBytes(newrequest.getResponseData()))
                        return;
                }
                catch (Exception e)
                {
                    if (fileState.kind == 0)
                        notifyStatus(1005);
                    else
                        notifyStatus(2005);
                    finish();
                    return;
                }
                fileState.transferredBytes += newrequest.getResponseData().length;

                String debugStr = (new StringBuilder())
                        .append("down transferedSize/fileSize: ")
                        .append(fileState.transferredBytes).append("/")
                        .append(fileState.fileSize).toString();
                if (fileState.transferredBytes == fileState.fileSize)
                {
                    updateDbRecord();
                    // 压缩原图
                    if (transType == 1)
                    {
                        BaseApplication.getContext();
                        // 从文件中解析图片大小，并计算缩放比例，压缩，产生小图
                        ImageUtil.compressFileScaled(
                                fileState.filePath,
                                ImageUtil.getThumbPath(
                                        App.getStoredContext(),
                                        Uri.parse(fileState.filePath)), 120 * 2,
                                180);
                    }
                    notifyStatus(2003);
                    AppSessionManager
                            .getInstance()
                            .getFileTransferManager()
                            .removeTask(fileState.fileSource,
                                    fileState.filePath, fileState.sessionId);
                }
                else
                {
                    if (!cancelled)
                        notifyStatus(2002);
                }
            }
            else if (newrequest.statusCode == 404)
            {
                if (fileState.kind == 0)
                    notifyStatus(1005);
                else
                    notifyStatus(2005);
                finish();
            }
        }
        catch (Exception e)
        {
            // 失败
            if (fileState.kind == 0)
                notifyStatus(1005);
            else
                notifyStatus(2005);
            finish();
        }
    }

    /**
     * 通知界面传输状态
     * 
     * @param status
     */
    private void notifyStatus(int status)
    {
        // The status is stored in fileState even when no handler is set; removeMessages drops any
        // queued message with the same code, so only the newest one stays queued.
        Message msg = new Message();
        fileState.status = status;
        msg.what = status;
        msg.obj = fileState;
        if (handler != null)
        {
            handler.removeMessages(status);
            handler.sendMessage(msg);
        }
    }

    /**
     * 开始上传
     */
    private void startUpload()
    {
        // 取URL server list,配失败了重新加入监听重试一次
        ServerListInfo slistInfo;
        // The connection type returned by getConnInfo picks server list 1 or 0.
        if (BaseApplication.getConnInfo() == 1)
            slistInfo = ServerConfigManager.getInstance().pickServer(1);
        else
            slistInfo = ServerConfigManager.getInstance().pickServer(0);

        if (slistInfo != null)
        {
            url = "http://" + slistInfo.sIP + ":" + slistInfo.iPort + "/mmu/0";

            // The file length is read again here because it is reported as the total in
            // onRetryDecision.
            totalSize = fileState.file.length();
            chunkIndex = 0;

            // 封装成最终请求字节流
            short iKindFlag = (short) ((transType == 1) ? 1 : 2);
            byte[] sessionKey = AppSessionManager.getInstance().getSessionKey()
                    .getBytes();
            RequestSeqGenerator.getInstance();
            // A global sequence number for UsrInfo; sendUploadChunk later replaces uSeq with this
            // task's own per-chunk seqNo.
            int seqNo = RequestSeqGenerator.nextSeq();
            long uin = Long.valueOf(ProfileCache.getInstance().getUin());
            usrInfo = new UsrInfo(uin, uin, seqNo,
                    AppConstants.APPID_KQQ, iKindFlag, sessionKey);

            // The digest covers at most the first 10 MiB: a 25 MiB file hashes its first 10485760
            // bytes, and a 3 MiB file hashes all of it; every chunk carries it as v10MMd5.
            if (fileState.file.length() > 10 * 1024 * 1024)
            {
                md5Digest = MD5.toMD5Byte(fileState.inputStream, 10 * 1024 * 1024L);
            }
            else
            {
                md5Digest = MD5.toMD5Byte(fileState.inputStream, fileState.file.length());
            }
            // The stream is opened again at byte 0 after the digest pass read from it, so chunk
            // reads start at the beginning of the file.
            fileState.openInputStream();

            // 读入的数据在sendUploadChunk 中进行赋值
            sendUploadChunk(usrInfo, 0);
        }
        else
        {
            // With no server entry, the direction is saved and the task waits for the
            // ServerConfigManager callback (onReconnectSuccess or onReconnectFailed).
            isUpload = true;
            ServerConfigManager.getInstance().addListener(this);
        }
    }

    /**
     * 指定产生上传的数据包 这可以用于重传整包也可以用于续传
     * 
     * @param info
     *            上传信息
     * @param uFromPos
     *            上传数据的开始位置
     */
    private void sendUploadChunk(UsrInfo info, int uFromPos)
    {
        // Recorded before the range check, so even a rejected position becomes the base for
        // progress reporting.
        uploadOffset = uFromPos; // 记录偏移量已经送给了http发送队列中
        // A position outside [0, fileSize) returns silently, with no request and no status.
        if (uFromPos >= fileState.fileSize || uFromPos < 0)
            return;// assert
        //
        info.uSeq = seqNo;
        // The chunk length is the remaining bytes capped at maxChunkSize; for example, a
        // 2621440-byte file sent from 2097152 gives a 524288-byte chunk.
        int maxBufferSize = (int) (fileState.fileSize - uFromPos);
        if (maxBufferSize > maxChunkSize)
            maxBufferSize = maxChunkSize;
        byte[] buffer = new byte[maxBufferSize];
        // 从文件中读数据
        try
        {
            if (fileState.inputStream == null)
            {
                if (fileState.kind == 0)
                    notifyStatus(1005);
                else
                    notifyStatus(2005);
                finish();
                return;
            }
            // The read continues from the stream's current position; uFromPos only sizes the chunk
            // and labels it in the request.
            fileState.inputStream.read(buffer, 0, buffer.length);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            if (fileState.kind == 0)
                notifyStatus(1005);
            else
                notifyStatus(2005);
            finish();
            return;
        }

        // User info is encoded and encrypted with the file-server key for each chunk, because its
        // uSeq changes per chunk.
        JceOutputStream bs = new JceOutputStream();
        info.writeTo(bs);
        byte[] uInfoEncryptData = bs.toByteArray();
        Cryptor oCryptor = new Cryptor();

        ServerConfigManager simcm = ServerConfigManager.getInstance();
        uInfoEncryptData = oCryptor.encrypt(uInfoEncryptData,
                simcm.getFileSvrKey());
        simcm = null;

        HttpUploadReq chunkUpload = new HttpUploadReq();
        chunkUpload.vEncryptUsrInfo = uInfoEncryptData.clone();
        // The file size is narrowed to int for the request field.
        chunkUpload.uFileSize = (int) fileState.fileSize;
        chunkUpload.v10MMd5 = md5Digest.clone();
        chunkUpload.uFromPos = uFromPos;
        chunkUpload.uLength = buffer.length;
        chunkUpload.vFileData = buffer.clone();

        JceOutputStream msgJceOut = new JceOutputStream();
        chunkUpload.writeTo(msgJceOut);
        byte[] datas = msgJceOut.toByteArray();
        HttpRequest request = new HttpRequest(url, datas, this);

        request.setMethod("POST");

        // For uploads, prepare runs before setUpload(true) and before the Content-Length header is
        // added.
        request.prepare();
        request.setUpload(true);

        String moblie_length = String.valueOf(datas.length);
        if (moblie_length != null)
        {
            // The explicit Content-Length is the byte length of the encoded HttpUploadReq.
            request.headers.put("Content-Length",
                    moblie_length);
        }

        AppSessionManager
                .getInstance()
                .getTransferClient()
                .enqueue(
                        request
                );

        // Recording the request lets onStatusChanged reject replies from older requests and lets
        // finish cancel this one.
        fileState.currentRequest = request;
        seqNo++;
    }

    /**
     * 异或加密
     * 
     * @param buffer
     */
    private static void xorWithKey(byte[] buffer, byte[] key, int startIndex,
            int endIndex)
    {
        // XORs buffer[startIndex, endIndex) with the key repeated from startIndex; with key length
        // 4, start 2 and end 9, bytes 2–5 use key[0..3] and bytes 6–8 use key[0..2]. Out-of-range
        // bounds leave the buffer unchanged, and applying the same key twice restores the bytes.
        int bufSize = buffer.length;

        if (startIndex < 0 || startIndex > bufSize || endIndex < 0
                || endIndex > bufSize)
            return; // assert

        int keySize = key.length;

        while (startIndex < bufSize && startIndex < endIndex)
        {
            for (int i = 0; i < keySize; i++)
            {
                if (startIndex + i < bufSize && startIndex + i < endIndex)
                {
                    buffer[startIndex + i] ^= key[i];
                }
                else
                {
                    break;
                }
            }
            startIndex += keySize;
        }
    }

    /**
     * 回收所有资源
     */
    public final void finish()
    {
        // cancelled is set first so that 206 replies arriving after this call are dropped; the
        // request is cancelled by id through the transfer client, and the file streams are left as
        // they are.
        cancelled = true;
        if (fileState.currentRequest != null)
        {
            int requestID = fileState.currentRequest.getId();
            AppSessionManager.getInstance().getTransferClient().cancel(requestID);
        }
    }

    /**
     * 处理上传或下载http reply的数据
     * 
     * @param newRequest
     *            http请求
     */
    private boolean handleUploadReply(HttpRequest newRequest)
    {
        try
        {
            if (fileState.kind == 0)// 正在上传
            {
                byte[] buf = newRequest.getResponseData();
                HttpUploadResp jceupResp = new HttpUploadResp();
                JceInputStream bsreqUpLoadResp = new JceInputStream(buf);
                jceupResp.readFrom(bsreqUpLoadResp);
                int resultCode = jceupResp.iReplyCode;
                // The server's reply code decides the next step: finish, send another chunk, or
                // fail.
                switch (resultCode)
                {
                // Reply code -6102 is handled exactly like 0, as a completed upload.
                case -6102:
                case 0:// 整个成功
                    {
                        // The file key bytes are decoded with the platform default charset.
                        String fileKey = new String(jceupResp.vFileKey);
                        String debugStr = (new StringBuilder())
                                .append("analysUpLoadCmdData ret fileKey:")
                                .append(fileKey).toString();

                        fileState.fileKey = fileKey;
                        // Set to the last reply's contentLength.
                        fileState.transferredBytes = newRequest.contentLength;
                        // The history row is updated before the completion status is posted and
                        // the task is removed from the manager.
                        updateDbRecord();
                        notifyStatus(1003);
                        AppSessionManager
                                .getInstance()
                                .getFileTransferManager()
                                .removeTask(fileState.fileSource,
                                        fileState.filePath, fileState.sessionId);
                        return true;
                    }
                // The server names the next position to send, which drives continuation and
                // resends.
                case 1:
                    {
                        sendUploadChunk(usrInfo, jceupResp.uFromPos);
                        return true;
                    }
                // Codes 2 and 3, and any unlisted code, return false, so onStatusChanged posts the
                // error status and finishes.
                case 2:
                    {
                        return false;
                    }
                case 3:
                    {
                        return false;
                    }
                case 4:
                    {
                        // Code 4 posts status 3000 and finishes here, and returns true so that the
                        // caller does not also post the error status.
                        notifyStatus(3000);
                        finish();
                        return true;
                    }
                default:
                    {
                        return false;
                    }
                }
            }
            else if (fileState.kind == 1)
            {
                String lenStr = "totle len:" + newRequest.contentLength;
                String bufLenStr = "buf len: " + newRequest.getResponseData().length;
                byte[] buf = newRequest.getResponseData();
                HttpDownloadResp rsp = new HttpDownloadResp();
                JceInputStream bsrsp = new JceInputStream(buf);
                rsp.readFrom(bsrsp);
                long totleLen = rsp.uFileLen;// totle len
                // encryType 1 means the bytes from encryFrom to encryTo are XOR-masked with
                // encryKey; other values are written as received.
                byte encryType = rsp.encryType;
                int fromPos = rsp.encryFrom;
                int toPos = rsp.encryTo;
                byte[] keyBuf = rsp.encryKey;
                byte[] fileBuf = rsp.vFileData;// buf
                int defalutLen = fileBuf.length;
                int resultCode = rsp.iReplyCode;
                switch (resultCode)
                {
                case 0:
                    {
                        if (encryType == 1)
                        {
                            xorWithKey(fileBuf, keyBuf, fromPos, toPos);
                        }
                        fileState.getOutputStream().write(fileBuf);
                        fileState.transferredBytes += fileBuf.length;
                        // The total size is taken from every reply, so completion is checked
                        // against the server's latest figure.
                        fileState.fileSize = totleLen;
                        // 还需要更新数据库
                        if (fileState.transferredBytes == fileState.fileSize)
                        {
                            updateDbRecord();
                            if (transType == 1)
                            {
                                String debugStr = fileState.filePath;
                                BaseApplication.getContext();
                                String thumbPath = ImageUtil
                                        .getThumbPath(
                                                BaseApplication.getContext(),
                                                Uri.parse(fileState.filePath));
                                ImageUtil.compressFileScaled(debugStr,
                                        thumbPath, 120 * 2,
                                        180);
                            }
                            notifyStatus(2003);
                            AppSessionManager
                                    .getInstance()
                                    .getFileTransferManager()
                                    .removeTask(fileState.fileSource,
                                            fileState.filePath,
                                            fileState.sessionId);
                        }
                        else
                        // 下载正常继续
                        {
                            // The next request starts where this data ended; for example, after
                            // two full chunks the offset is 2097152.
                            downloadOffset += fileBuf.length;
                            requestDownloadChunk(downloadOffset);
                        }
                        return true;
                    }
                case 1:
                    {
                        int dataLen = 0;
                        if (encryType == 1)
                        {
                            xorWithKey(fileBuf, keyBuf, fromPos, toPos);
                        }
                        // A reply longer than maxChunkSize has only its first maxChunkSize bytes
                        // written and counted.
                        if (defalutLen > maxChunkSize)
                        {
                            dataLen = maxChunkSize;
                        }
                        else
                        {
                            dataLen = defalutLen;
                        }
                        fileState.getOutputStream().write(fileBuf,
                                0, dataLen);
                        fileState.transferredBytes += dataLen;
                        fileState.fileSize = totleLen;
                        downloadOffset += dataLen;
                        requestDownloadChunk(downloadOffset);
                        return true;
                    }
                case 2:
                    {
                        return false;
                    }
                case 3:
                    {
                        return false;
                    }
                case 4:
                    {
                        // Status 3000 is posted without calling finish, and no further chunk is
                        // requested, so the download stops here.
                        notifyStatus(3000);
                        return true;
                    }
                }
                // Unlisted download codes return true without requesting another chunk.
                return true;
            }
            return true;
        }
        catch (Exception e)
        {
            // Any parse or write exception returns false, which the caller turns into the error
            // status and finish.
            return false;
        }
    }

    /**
     * Rewrites the "msg" column of the history row whose _id is sessionId; for example, path "a"
     * and size 2048 give "a|2048|0" after the formatter's leading 0x16 character.
     */
    private void updateDbRecord()
    {
        ContentValues msgValues = new ContentValues();
        String result = TransferKeyFormatter.format(
                fileState.filePath, fileState.fileSize, false);
        Context context = App.getStoredContext();
        final long sessionId = this.sessionId;
        final int chatType = this.chatType;
        // Nothing is written when there is no session id.
        if (sessionId == 0 || result == null)
            return;
        ContentValues values = new ContentValues();
        values.put("msg", result);
        // 讨论组与私聊写入不同的表
        Uri uri = (chatType == 2) ? DiscussHistoryContract.noNotifyUri
                : ChatHistoryContract.noNotifyUri;
        String where = "_id=?";
        int ret = context.getContentResolver()
                .update(uri, values, where,
                        new String[] { String.valueOf(sessionId) });
    }

    /**
     * 开始下载
     */
    private void startDownload()
    {
        // 取URL server list,配失败了重新加入监听重试一次
        ServerListInfo slistInfo;
        if (BaseApplication.getConnInfo() == 1)
            slistInfo = ServerConfigManager.getInstance().pickServer(1);
        else
            slistInfo = ServerConfigManager.getInstance().pickServer(0);

        if (slistInfo != null)
        {

            url = "http://" + slistInfo.sIP + ":" + slistInfo.iPort + "/mmd/0";
            // Resolves and creates the local file under chatDir/<msg_id>, named after the file
            // key, before any bytes are requested.
            fileState.setFilePath(getTransferFilePath(
                    filePath, fileState.fileKeyStr,
                    transType, sessionId));

            // 封装成最终请求字节流
            short iKindFlag = (short) ((transType == 1) ? 1 : 2);
            byte[] sessionKey = AppSessionManager.getInstance().getSessionKey()
                    .getBytes();
            RequestSeqGenerator.getInstance();
            int seqNo = RequestSeqGenerator.nextSeq();
            long uin = Long.valueOf(ProfileCache.getInstance().getUin());
            usrInfo = new UsrInfo(uin, uin, seqNo,
                    AppConstants.APPID_KQQ, iKindFlag, sessionKey);

            // User info is encrypted once here, so every chunk of this download carries the same
            // uSeq.
            JceOutputStream bs = new JceOutputStream();
            usrInfo.writeTo(bs);
            uInfoEncryptData = bs.toByteArray();
            Cryptor oCryptor = new Cryptor();
            ServerConfigManager simcm = ServerConfigManager.getInstance();
            uInfoEncryptData = oCryptor.encrypt(uInfoEncryptData,
                    simcm.getFileSvrKey());
            simcm = null;

            // Every call to startDownload restarts at offset 0.
            downloadOffset = 0;
            requestDownloadChunk(downloadOffset);
        }
        else
        {
            isUpload = false;
            ServerConfigManager.getInstance().addListener(this);
        }
    }

    /**
     * 请求下载一块数据
     * 
     * @param uFromPos
     *            偏移
     */
    private void requestDownloadChunk(int uFromPos)
    {
        // Always asks for maxChunkSize bytes; the reply may carry fewer, and the reply's handler
        // decides the next offset.
        HttpDownloadReq chunkDownload = new HttpDownloadReq();
        chunkDownload.shPicScale = picScale;
        chunkDownload.uFromPos = uFromPos;
        chunkDownload.uLength = maxChunkSize;
        chunkDownload.vEncryptUsrInfo = uInfoEncryptData;
        // fileKeyStr must be non-null here, which startWithRetry checks before downloading.
        chunkDownload.vFileKey = fileState.fileKeyStr.getBytes();

        JceOutputStream msgJceOut = new JceOutputStream();
        chunkDownload.writeTo(msgJceOut);
        byte[] datas = msgJceOut.toByteArray();
        HttpRequest request = new HttpRequest(url, datas, this);

        request.setMethod("POST");

        String moblie_length = String.valueOf(datas.length);
        if (moblie_length != null)
        {
            request.headers.put("Content-Length",
                    moblie_length);
        }

        request.prepare();
        request.setUpload(false);

        AppSessionManager.getInstance().getTransferClient()
                .enqueue(request);

        // Replaces the tracked request so that onStatusChanged accepts only this chunk's reply.
        fileState.currentRequest = request;
    }

    /**
     * 获取保存文件的全路径
     * 
     * @param source
     *            子目录名
     * @param fileKey
     *            文件key
     * @param fileType
     *            图片或语音
     * @return
     */
    private static String getTransferFilePath(String source, String fileKey,
            int fileType, long sessionId)
    {
        // For example, source "m1", type 1 and key "k" give chatDir + "m1/photo/k"; other types
        // append the key directly to chatDir + source.
        String filePath = FilePaths.chatDir + source;
        String filename = null;

        // 使用fileKey（接收的FileName不能为null）
        switch (fileType)
        {
        case 1: // 图片
            filePath += "/photo/";
            // Without a key, the name is the session id followed by a yyyyMMddHHmmss timestamp.
            if (fileKey == null)
            {
                Time now = new Time();
                now.setToNow();
                filename = sessionId + now.format("%Y%m%d%H%M%S");
            }
            else
            {
                filename = fileKey;
            }
            break;

        case 2: // 语音
            filePath += "/ptt/";
            if (fileKey == null) // 如果fileKey不存在,用时间作为文件名.
            {
                Time now = new Time();
                now.setToNow();
                // The voice fallback name adds a fixed prefix in front of the session id and
                // timestamp.
                filename = "语音聊天_" + sessionId + now.format("%Y%m%d%H%M%S");
            }
            else
            {
                filename = fileKey;
            }
            break;

        default:
            filename = fileKey;
            break;
        }

        // 文件名必须落在目标目录内,否则用时间作为文件名
        if (filename != null && !isInDirectory(filePath, filename))
        {
            Time now = new Time();
            now.setToNow();
            filename = sessionId + now.format("%Y%m%d%H%M%S");
        }

        // 如果mFilePath不存在,则创建文件夹
        String debugStr = (new StringBuilder())
                .append("getTransferFilePath dir: ").append(filePath)
                .toString();

        // The results of mkdirs and createNewFile are ignored, and the path is returned either
        // way.
        File fileDir = new File(filePath);
        if (!fileDir.exists())
            fileDir.mkdirs();

        // 创建文件
        File file = new File(filePath + filename);
        if (!file.exists())
        {
            try
            {
                file.createNewFile();
            }
            catch (IOException e)
            {
            }
        }

        String debugStr1 = (new StringBuilder())
                .append("getTransferFilePath : ")
                .append(file.getAbsoluteFile().toString()).toString();

        // Returns the absolute path, which becomes fileState.filePath and the target of
        // getOutputStream.
        filePath = file.getAbsoluteFile().toString();
        return filePath;
    }

    /**
     * Compares the canonical parent of dirPrefix + name with that of dirPrefix + "0", a plain
     * probe name; "/c/m1/photo/" + "../x" gives parent /c/m1 instead of /c/m1/photo, so the result
     * is false. An IOException also gives false.
     */
    private static boolean isInDirectory(String dirPrefix, String name)
    {
        try
        {
            File expected = new File(dirPrefix + "0").getCanonicalFile()
                    .getParentFile();
            File actual = new File(dirPrefix + name).getCanonicalFile()
                    .getParentFile();
            return expected != null && expected.equals(actual);
        }
        catch (IOException e)
        {
            return false;
        }
    }

    /**
     * 处理下载返回的数据
     * 
     * @param bytesData
     * @return
     */
    private boolean handleDownloadBytes(byte[] bytesData)
    {
        try
        {
            // Only reply code 0 is handled; other codes write nothing. Exceptions are passed on to
            // the caller as unchecked exceptions; otherwise true is returned.
            HttpDownloadResp httpDownloadResp = new HttpDownloadResp();
            JceInputStream bsreqUpLoadResp = new JceInputStream(bytesData);
            httpDownloadResp.readFrom(bsreqUpLoadResp);

            long totleLen = httpDownloadResp.uFileLen;// totle len

            byte encryType = httpDownloadResp.encryType;
            int fromPos = httpDownloadResp.encryFrom;
            int toPos = httpDownloadResp.encryTo;
            byte[] keyBuf = httpDownloadResp.encryKey;
            byte[] fileBuf = httpDownloadResp.vFileData;// buf

            int result = httpDownloadResp.iReplyCode;
            switch (result)
            {
            case 0:
                {
                    if (encryType == 1)
                    {
                        // This uses the same masking and completion rules as the download branch
                        // of handleUploadReply.
                        xorWithKey(fileBuf, keyBuf, fromPos, toPos);
                    }

                    fileState.getOutputStream().write(fileBuf);
                    fileState.transferredBytes += fileBuf.length;
                    fileState.fileSize = totleLen;
                    // 还需要更新数据库
                    if (fileState.transferredBytes == fileState.fileSize)
                    {
                        updateDbRecord();
                        if (transType == 1)
                        {
                            String debugStr = fileState.filePath;
                            BaseApplication.getContext();

                            String thumbPath = ImageUtil.getThumbPath(
                                    BaseApplication.getContext(),
                                    Uri.parse(fileState.filePath));
                            ImageUtil.compressFileScaled(debugStr,
                                    thumbPath, 120 * 2,
                                    180);
                        }
                        notifyStatus(2003);
                        AppSessionManager
                                .getInstance()
                                .getFileTransferManager()
                                .removeTask(fileState.fileSource,
                                        fileState.filePath, fileState.sessionId);
                    }
                    else
                    {
                        // Posts progress only; unlike handleUploadReply, this path does not
                        // request a further chunk.
                        notifyStatus(2002);
                    }
                    break;
                }
            }
        }
        catch (Exception e)
        {
            // Wrapped so that onStatusChanged's catch posts the error status and finishes.
            throw new RuntimeException(e);
        }
        return true;
    }

    @Override
    public final void onReconnectSuccess() // 重连成功
    {
        // isUpload starts true and is overwritten only when startUpload or startDownload had to
        // wait for a server entry.
        if (isUpload)
            startUpload();
        else
            startDownload();
    }

    @Override
    public final void onReconnectFailed() // 重连失败
    {
        // 上传 下载 失败
        if (fileState.kind == 0)
            notifyStatus(1005);
        else
            notifyStatus(2005);
        finish();
    }
}
