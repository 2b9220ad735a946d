/*
 * Stands in for the messaging SDK's protocol struct KQQFS.HttpDownloadResp, which can't be had:
 * only the fields the app reads or writes, each under its own JCE tag.
 */
package KQQFS;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * One chunk of a downloaded file: the reply code, the file's length, how the chunk is scrambled
 * (type, byte range and key), and its bytes.
 */
public final class HttpDownloadResp extends JceStruct {
    static byte[] cache_encryKey;
    static byte[] cache_vFileData;

    public int iReplyCode = 0;
    public long uFileLen = 0L;
    public byte encryType = 0;
    public int encryFrom = 0;
    public int encryTo = 0;
    public byte[] encryKey = null;
    public byte[] vFileData = null;

    public boolean equals(Object o) {
        if (!(o instanceof HttpDownloadResp)) {
            return false;
        }
        HttpDownloadResp other = (HttpDownloadResp) o;
        return JceUtil.equals(this.iReplyCode, other.iReplyCode)
                && JceUtil.equals(this.uFileLen, other.uFileLen)
                && JceUtil.equals(this.encryType, other.encryType)
                && JceUtil.equals(this.encryFrom, other.encryFrom)
                && JceUtil.equals(this.encryTo, other.encryTo)
                && JceUtil.equals(this.encryKey, other.encryKey)
                && JceUtil.equals(this.vFileData, other.vFileData);
    }

    public int hashCode() {
        return Arrays.deepHashCode(new Object[] {
                iReplyCode, uFileLen, encryType, encryFrom, encryTo, encryKey,
                vFileData
        });
    }

    public void writeTo(JceOutputStream out) {
        out.write(this.iReplyCode, 0);
        out.write(this.uFileLen, 1);
        out.write(this.encryType, 2);
        out.write(this.encryFrom, 3);
        out.write(this.encryTo, 4);
        if (this.encryKey != null) {
            out.write(this.encryKey, 5);
        }
        if (this.vFileData != null) {
            out.write(this.vFileData, 6);
        }
    }

    public void readFrom(JceInputStream in) {
        this.iReplyCode = in.read(this.iReplyCode, 0, false);
        this.uFileLen = in.read(this.uFileLen, 1, false);
        this.encryType = in.read(this.encryType, 2, false);
        this.encryFrom = in.read(this.encryFrom, 3, false);
        this.encryTo = in.read(this.encryTo, 4, false);
        if (cache_encryKey == null) {
            cache_encryKey = new byte[1];
            cache_encryKey[0] = 0;
        }
        this.encryKey = (byte[]) in.read(cache_encryKey, 5, false);
        if (cache_vFileData == null) {
            cache_vFileData = new byte[1];
            cache_vFileData[0] = 0;
        }
        this.vFileData = (byte[]) in.read(cache_vFileData, 6, false);
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.iReplyCode, "iReplyCode");
        displayer.display(this.uFileLen, "uFileLen");
        displayer.display(this.encryType, "encryType");
        displayer.display(this.encryFrom, "encryFrom");
        displayer.display(this.encryTo, "encryTo");
        displayer.display(this.encryKey, "encryKey");
        displayer.display(this.vFileData, "vFileData");
    }
}
