package com.tencent.im.transfile;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 用来表示传输状态，用户界面能够显示状态，及中断进行重传都需要该结构
 * 
 */
public final class TransferState
{
    /**
     * kind 0 is an upload; any other value is handled as a download.
     */
    public int kind; // 0: upload, 1: download
    public long transferredBytes; // number of transferredBytes size
    public long lastSentBytes; // total size of the file to upload
    public long fileSize; // transfer total size
    public long lastBytes; // uploaded position
    public int status = -1; // last notified status
    public String fileKey; // uploaded key for download
    public String fileKeyStr; // the key that file server generated
    public String fileSource;
    public String filePath; // current filePath
    private OutputStream outputStream = null;
    public long sessionId; //
    public int chatTypeFlag; // transfer type: 1 photo, 2 voice
    public int transMode;
    public File file; // local file to upload
    public InputStream inputStream; // upload input
    public HttpRequest currentRequest;

    public TransferState(String fileSource, String filePath, int iKind)
    {
        try
        {
            this.fileSource = fileSource;
            this.kind = iKind;
            // For an upload the path is a local file whose size is read and whose stream is
            // opened; for a download it is the server key. A missing file leaves fileSize 0 and
            // inputStream null, because exceptions are swallowed.
            if (iKind == 0)
            {
                this.filePath = filePath;
                file = new File(this.filePath);
                if (file.exists() && this.kind == 0)
                    fileSize = file.length();
                inputStream = new FileInputStream(filePath);
            }
            else
            {
                fileKeyStr = filePath;
            }
        }
        catch (Exception oEx)
        {
            // nothing
        }
    }

    /**
     * set file path for store
     * 
     * @param filePath
     */
    public final void setFilePath(String filePath)
    {
        this.filePath = filePath;
    }

    /**
     * get the output stream for file
     */
    public final OutputStream getOutputStream()
    {
        // Opened once on first use, replacing any existing file contents. Returns null if the path
        // cannot be opened.
        if (outputStream == null)
            try
            {
                outputStream = new FileOutputStream(filePath);
            }
            catch (FileNotFoundException e)
            {
            }
        return outputStream;
    }

    private static int sequence = 0;

    public final InputStream openInputStream()
    {
        try
        {
            // Replaces the current stream; null when the file is missing.
            inputStream = new FileInputStream(filePath);
        }
        catch (FileNotFoundException e)
        {
            inputStream = null;
        }
        return inputStream;
    }

}
