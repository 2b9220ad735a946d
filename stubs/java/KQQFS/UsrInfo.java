/*
 * Stands in for the messaging SDK's protocol struct KQQFS.UsrInfo, which can't be had: only the
 * fields the app reads or writes, each under its own JCE tag.
 */
package KQQFS;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * Who transfers a file: sender and receiver, sequence number, application id, transfer kind (1
 * picture, 2 file) and session key. Sent encrypted with the file server's key.
 */
public final class UsrInfo extends JceStruct {
    static byte[] cache_vSessionKey;

    public long uFromUin = 0L;
    public long uToUin = 0L;
    public int uSeq = 0;
    public int uAppId = 0;
    public short shKindFlag = 0;
    public byte[] vSessionKey = null;

    public UsrInfo() {
    }

    public UsrInfo(long uFromUin,
            long uToUin,
            int uSeq,
            int uAppId,
            short shKindFlag,
            byte[] vSessionKey) {
        this.uFromUin = uFromUin;
        this.uToUin = uToUin;
        this.uSeq = uSeq;
        this.uAppId = uAppId;
        this.shKindFlag = shKindFlag;
        this.vSessionKey = vSessionKey;
    }

    public boolean equals(Object o) {
        if (!(o instanceof UsrInfo)) {
            return false;
        }
        UsrInfo other = (UsrInfo) o;
        return JceUtil.equals(this.uFromUin, other.uFromUin)
                && JceUtil.equals(this.uToUin, other.uToUin)
                && JceUtil.equals(this.uSeq, other.uSeq)
                && JceUtil.equals(this.uAppId, other.uAppId)
                && JceUtil.equals(this.shKindFlag, other.shKindFlag)
                && JceUtil.equals(this.vSessionKey, other.vSessionKey);
    }

    public int hashCode() {
        return Arrays.deepHashCode(new Object[] {
                uFromUin, uToUin, uSeq, uAppId, shKindFlag, vSessionKey
        });
    }

    public void writeTo(JceOutputStream out) {
        out.write(this.uFromUin, 0);
        out.write(this.uToUin, 1);
        out.write(this.uSeq, 2);
        out.write(this.uAppId, 3);
        out.write(this.shKindFlag, 4);
        if (this.vSessionKey != null) {
            out.write(this.vSessionKey, 5);
        }
    }

    public void readFrom(JceInputStream in) {
        this.uFromUin = in.read(this.uFromUin, 0, false);
        this.uToUin = in.read(this.uToUin, 1, false);
        this.uSeq = in.read(this.uSeq, 2, false);
        this.uAppId = in.read(this.uAppId, 3, false);
        this.shKindFlag = in.read(this.shKindFlag, 4, false);
        if (cache_vSessionKey == null) {
            cache_vSessionKey = new byte[1];
            cache_vSessionKey[0] = 0;
        }
        this.vSessionKey = (byte[]) in.read(cache_vSessionKey, 5, false);
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.uFromUin, "uFromUin");
        displayer.display(this.uToUin, "uToUin");
        displayer.display(this.uSeq, "uSeq");
        displayer.display(this.uAppId, "uAppId");
        displayer.display(this.shKindFlag, "shKindFlag");
        displayer.display(this.vSessionKey, "vSessionKey");
    }
}
