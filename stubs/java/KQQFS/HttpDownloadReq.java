/*
 * Stands in for the messaging SDK's protocol struct KQQFS.HttpDownloadReq, which can't be had:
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
 * Asks for one chunk of a file: the encrypted UsrInfo, the file's key, the picture scale, and the
 * chunk's offset and length.
 */
public final class HttpDownloadReq extends JceStruct {
    static byte[] cache_vEncryptUsrInfo;
    static byte[] cache_vFileKey;

    public byte[] vEncryptUsrInfo = null;
    public byte[] vFileKey = null;
    public short shPicScale = 0;
    public int uFromPos = 0;
    public int uLength = 0;

    public boolean equals(Object o) {
        if (!(o instanceof HttpDownloadReq)) {
            return false;
        }
        HttpDownloadReq other = (HttpDownloadReq) o;
        return JceUtil.equals(this.vEncryptUsrInfo, other.vEncryptUsrInfo)
                && JceUtil.equals(this.vFileKey, other.vFileKey)
                && JceUtil.equals(this.shPicScale, other.shPicScale)
                && JceUtil.equals(this.uFromPos, other.uFromPos)
                && JceUtil.equals(this.uLength, other.uLength);
    }

    public int hashCode() {
        return Arrays.deepHashCode(new Object[] {
                vEncryptUsrInfo, vFileKey, shPicScale, uFromPos, uLength
        });
    }

    public void writeTo(JceOutputStream out) {
        if (this.vEncryptUsrInfo != null) {
            out.write(this.vEncryptUsrInfo, 0);
        }
        if (this.vFileKey != null) {
            out.write(this.vFileKey, 1);
        }
        out.write(this.shPicScale, 2);
        out.write(this.uFromPos, 3);
        out.write(this.uLength, 4);
    }

    public void readFrom(JceInputStream in) {
        if (cache_vEncryptUsrInfo == null) {
            cache_vEncryptUsrInfo = new byte[1];
            cache_vEncryptUsrInfo[0] = 0;
        }
        this.vEncryptUsrInfo = (byte[]) in.read(cache_vEncryptUsrInfo, 0, false);
        if (cache_vFileKey == null) {
            cache_vFileKey = new byte[1];
            cache_vFileKey[0] = 0;
        }
        this.vFileKey = (byte[]) in.read(cache_vFileKey, 1, false);
        this.shPicScale = in.read(this.shPicScale, 2, false);
        this.uFromPos = in.read(this.uFromPos, 3, false);
        this.uLength = in.read(this.uLength, 4, false);
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.vEncryptUsrInfo, "vEncryptUsrInfo");
        displayer.display(this.vFileKey, "vFileKey");
        displayer.display(this.shPicScale, "shPicScale");
        displayer.display(this.uFromPos, "uFromPos");
        displayer.display(this.uLength, "uLength");
    }
}
