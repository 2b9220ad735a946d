/*
 * Stands in for the messaging SDK's protocol struct FileUpload.SvcResponsePacket, which can't be
 * had: only the fields the app reads or writes, each under its own JCE tag.
 */
package FileUpload;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * Reply of the upload server: the result (0 success, -1000, -2000, -3000 failures), error code and
 * message, the command answered (0 control, 1 done, 2 progress) and its encoded reply.
 */
public final class SvcResponsePacket extends JceStruct {
    static byte[] cache_rspData;

    public int result = 0;
    public int errorCode = 0;
    public String errorMessage = "";
    public int cmdId = 0;
    public byte[] rspData = null;

    public int getResult() {
        return result;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public int getCmdId() {
        return cmdId;
    }

    public byte[] getRspData() {
        return rspData;
    }

    public boolean equals(Object o) {
        if (!(o instanceof SvcResponsePacket)) {
            return false;
        }
        SvcResponsePacket other = (SvcResponsePacket) o;
        return JceUtil.equals(this.result, other.result)
                && JceUtil.equals(this.errorCode, other.errorCode)
                && JceUtil.equals(this.errorMessage, other.errorMessage)
                && JceUtil.equals(this.cmdId, other.cmdId)
                && JceUtil.equals(this.rspData, other.rspData);
    }

    public int hashCode() {
        return Arrays.deepHashCode(new Object[] {
                result, errorCode, errorMessage, cmdId, rspData
        });
    }

    public void writeTo(JceOutputStream out) {
        out.write(this.result, 0);
        out.write(this.errorCode, 1);
        if (this.errorMessage != null) {
            out.write(this.errorMessage, 2);
        }
        out.write(this.cmdId, 3);
        if (this.rspData != null) {
            out.write(this.rspData, 4);
        }
    }

    public void readFrom(JceInputStream in) {
        this.result = in.read(this.result, 0, false);
        this.errorCode = in.read(this.errorCode, 1, false);
        this.errorMessage = in.readString(2, false);
        this.cmdId = in.read(this.cmdId, 3, false);
        if (cache_rspData == null) {
            cache_rspData = new byte[1];
            cache_rspData[0] = 0;
        }
        this.rspData = (byte[]) in.read(cache_rspData, 4, false);
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.result, "result");
        displayer.display(this.errorCode, "errorCode");
        displayer.display(this.errorMessage, "errorMessage");
        displayer.display(this.cmdId, "cmdId");
        displayer.display(this.rspData, "rspData");
    }
}
