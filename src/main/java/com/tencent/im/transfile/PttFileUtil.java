package com.tencent.im.transfile;

import android.os.Environment;
import android.text.format.Time;

import com.tencent.pengyou.base.FilePaths;

import java.io.File;
import java.io.IOException;

/**
 * Names the local files that recorded voice messages are written to.
 */
public final class PttFileUtil
{
    /**
     * Returns a new .amr path under the chat folder of the given account, e.g.
     * chatDir/&lt;uin&gt;/ptt/pengyou_20120101120000.amr, creating the folder and an empty file.
     * Returns "" when the account is unknown or external storage is not mounted, or the file
     * cannot be created.
     */
    public static String buildFilePath(String uin)
    {
        if (uin == null || uin.length() == 0)
            return "";
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
            return "";
        File dir = new File(FilePaths.chatDir + uin + File.separator + "ptt");
        if (!dir.exists() && !dir.mkdirs())
            return "";
        Time now = new Time();
        now.setToNow();
        String base = "pengyou_" + now.format("%Y%m%d%H%M%S");
        File file = new File(dir, base + ".amr");
        // Two recordings within one second get distinct names.
        for (int i = 1; file.exists(); i++)
            file = new File(dir, base + "_" + i + ".amr");
        try
        {
            if (!file.createNewFile())
                return "";
        }
        catch (IOException e)
        {
            return "";
        }
        return file.getAbsolutePath();
    }
}
