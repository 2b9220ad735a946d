/*
 * Stands in for the messaging SDK's protocol struct KQQFS.HttpUploadReq, which can't be had: only
 * the fields the app reads or writes, each under its own JCE tag.
 */
package KQQFS;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * One chunk of a file upload: the encrypted UsrInfo, the file's size and digest of its first 10
 * MiB, the chunk's offset and length, and its bytes.
 */
public final class HttpUploadReq extends JceStruct {
    static byte[] cache_vEncryptUsrInfo;
    static byte[] cache_v10MMd5;
    static byte[] cache_vFileData;

    public byte[] vEncryptUsrInfo = null;
    public int uFileSize = 0;
    public byte[] v10MMd5 = null;
    public int uFromPos = 0;
    public int uLength = 0;
    public byte[] vFileData = null;

    public boolean equals(Object o) {
        if (!(o instanceof HttpUploadReq)) {
            return false;
        }
        HttpUploadReq other = (HttpUploadReq) o;
        return JceUtil.equals(this.vEncryptUsrInfo, other.vEncryptUsrInfo)
                && JceUtil.equals(this.uFileSize, other.uFileSize)
                && JceUtil.equals(this.v10MMd5, other.v10MMd5)
                && JceUtil.equals(this.uFromPos, other.uFromPos)
                && JceUtil.equals(this.uLength, other.uLength)
                && JceUtil.equals(this.vFileData, other.vFileData);
    }

    public int hashCode() {
        return Arrays.deepHashCode(new Object[] {
                vEncryptUsrInfo, uFileSize, v10MMd5, uFromPos, uLength, vFileData
        });
    }

    public void writeTo(JceOutputStream out) {
        if (this.vEncryptUsrInfo != null) {
            out.write(this.vEncryptUsrInfo, 0);
        }
        out.write(this.uFileSize, 1);
        if (this.v10MMd5 != null) {
            out.write(this.v10MMd5, 2);
        }
        out.write(this.uFromPos, 3);
        out.write(this.uLength, 4);
        if (this.vFileData != null) {
            out.write(this.vFileData, 5);
        }
    }

    public void readFrom(JceInputStream in) {
        if (cache_vEncryptUsrInfo == null) {
            cache_vEncryptUsrInfo = new byte[1];
            cache_vEncryptUsrInfo[0] = 0;
        }
        this.vEncryptUsrInfo = (byte[]) in.read(cache_vEncryptUsrInfo, 0, false);
        this.uFileSize = in.read(this.uFileSize, 1, false);
        if (cache_v10MMd5 == null) {
            cache_v10MMd5 = new byte[1];
            cache_v10MMd5[0] = 0;
        }
        this.v10MMd5 = (byte[]) in.read(cache_v10MMd5, 2, false);
        this.uFromPos = in.read(this.uFromPos, 3, false);
        this.uLength = in.read(this.uLength, 4, false);
        if (cache_vFileData == null) {
            cache_vFileData = new byte[1];
            cache_vFileData[0] = 0;
        }
        this.vFileData = (byte[]) in.read(cache_vFileData, 5, false);
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.vEncryptUsrInfo, "vEncryptUsrInfo");
        displayer.display(this.uFileSize, "uFileSize");
        displayer.display(this.v10MMd5, "v10MMd5");
        displayer.display(this.uFromPos, "uFromPos");
        displayer.display(this.uLength, "uLength");
        displayer.display(this.vFileData, "vFileData");
    }
}
