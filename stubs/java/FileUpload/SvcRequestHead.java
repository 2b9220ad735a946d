/*
 * Stands in for the messaging SDK's protocol struct FileUpload.SvcRequestHead, which can't be had:
 * only the fields the app reads or writes, each under its own JCE tag.
 */
package FileUpload;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Head of every upload packet: protocol version, platform, upload id and key, upload type, digests
 * of the description and the file, the stage (0 control, 1 data), offset and length of the data
 * that follows, checksum type, network, data type with its extra data, extension values and debug
 * text.
 */
public final class SvcRequestHead extends JceStruct {
    static byte[] cache_extraData;
    static Map<String, String> cache_extend;

    public int version = 0;
    public int platform = 0;
    public long uploadId = 0L;
    public String key = "";
    public int uploadType = 0;
    public String descMd5 = "";
    public String fileMd5 = "";
    public int stage = 0;
    public long offset = 0L;
    public long dataLength = 0L;
    public int checksumType = 0;
    public int networkType = 0;
    public String apn = "";
    public int dataType = 0;
    public byte[] extraData = null;
    public Map<String, String> extend = null;
    public String debugInfo = "";

    public void setUploadId(long uploadId) {
        this.uploadId = uploadId;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setUploadType(int uploadType) {
        this.uploadType = uploadType;
    }

    public void setDescMd5(String descMd5) {
        this.descMd5 = descMd5;
    }

    public void setFileMd5(String fileMd5) {
        this.fileMd5 = fileMd5;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    public long getDataLength() {
        return dataLength;
    }

    public void setDataLength(long dataLength) {
        this.dataLength = dataLength;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setExtraData(byte[] extraData) {
        this.extraData = extraData;
    }

    /** Version of the upload protocol this client speaks. */
    public static final int VERSION = 1;
    /** Platform code of Android clients. */
    public static final int PLATFORM_ANDROID = 2;
    /** Checksum type: digests are MD5, as hex strings. */
    public static final int CHECKSUM_MD5 = 1;

    public void initVersion() {
        this.version = VERSION;
    }

    public void initPlatform() {
        this.platform = PLATFORM_ANDROID;
    }

    public void initChecksumType() {
        this.checksumType = CHECKSUM_MD5;
    }

    /**
     * Starts an empty set of extension values.
     */
    public void initExtend() {
        this.extend = new HashMap<String, String>();
    }

    /**
     * Describes the device for the server's logs.
     */
    public void initDebugInfo() {
        this.debugInfo = android.os.Build.MODEL + "|" + android.os.Build.VERSION.RELEASE;
    }

    /**
     * Sets the network type.
     */
    public void setNetworkInfo(int networkType) {
        this.networkType = networkType;
    }

    /**
     * Sets the access point name of the network.
     */
    public void setNetworkInfo(String apn) {
        this.apn = apn;
    }

    public boolean equals(Object o) {
        if (!(o instanceof SvcRequestHead)) {
            return false;
        }
        SvcRequestHead other = (SvcRequestHead) o;
        return JceUtil.equals(this.version, other.version)
                && JceUtil.equals(this.platform, other.platform)
                && JceUtil.equals(this.uploadId, other.uploadId)
                && JceUtil.equals(this.key, other.key)
                && JceUtil.equals(this.uploadType, other.uploadType)
                && JceUtil.equals(this.descMd5, other.descMd5)
                && JceUtil.equals(this.fileMd5, other.fileMd5)
                && JceUtil.equals(this.stage, other.stage)
                && JceUtil.equals(this.offset, other.offset)
                && JceUtil.equals(this.dataLength, other.dataLength)
                && JceUtil.equals(this.checksumType, other.checksumType)
                && JceUtil.equals(this.networkType, other.networkType)
                && JceUtil.equals(this.apn, other.apn)
                && JceUtil.equals(this.dataType, other.dataType)
                && JceUtil.equals(this.extraData, other.extraData)
                && JceUtil.equals(this.extend, other.extend)
                && JceUtil.equals(this.debugInfo, other.debugInfo);
    }

    public int hashCode() {
        return Arrays.deepHashCode(new Object[] {
                version, platform, uploadId, key, uploadType, descMd5, fileMd5,
                stage, offset, dataLength, checksumType, networkType, apn, dataType,
                extraData, extend, debugInfo
        });
    }

    public void writeTo(JceOutputStream out) {
        out.write(this.version, 0);
        out.write(this.platform, 1);
        out.write(this.uploadId, 2);
        if (this.key != null) {
            out.write(this.key, 3);
        }
        out.write(this.uploadType, 4);
        if (this.descMd5 != null) {
            out.write(this.descMd5, 5);
        }
        if (this.fileMd5 != null) {
            out.write(this.fileMd5, 6);
        }
        out.write(this.stage, 7);
        out.write(this.offset, 8);
        out.write(this.dataLength, 9);
        out.write(this.checksumType, 10);
        out.write(this.networkType, 11);
        if (this.apn != null) {
            out.write(this.apn, 12);
        }
        out.write(this.dataType, 13);
        if (this.extraData != null) {
            out.write(this.extraData, 14);
        }
        if (this.extend != null) {
            out.write(this.extend, 15);
        }
        if (this.debugInfo != null) {
            out.write(this.debugInfo, 16);
        }
    }

    public void readFrom(JceInputStream in) {
        this.version = in.read(this.version, 0, false);
        this.platform = in.read(this.platform, 1, false);
        this.uploadId = in.read(this.uploadId, 2, false);
        this.key = in.readString(3, false);
        this.uploadType = in.read(this.uploadType, 4, false);
        this.descMd5 = in.readString(5, false);
        this.fileMd5 = in.readString(6, false);
        this.stage = in.read(this.stage, 7, false);
        this.offset = in.read(this.offset, 8, false);
        this.dataLength = in.read(this.dataLength, 9, false);
        this.checksumType = in.read(this.checksumType, 10, false);
        this.networkType = in.read(this.networkType, 11, false);
        this.apn = in.readString(12, false);
        this.dataType = in.read(this.dataType, 13, false);
        if (cache_extraData == null) {
            cache_extraData = new byte[1];
            cache_extraData[0] = 0;
        }
        this.extraData = (byte[]) in.read(cache_extraData, 14, false);
        if (cache_extend == null) {
            Map<String, String> proto = new HashMap<String, String>();
            String proto_k = "";
            String proto_v = "";
            proto.put(proto_k, proto_v);
            cache_extend = proto;
        }
        this.extend = (Map<String, String>) in.read(cache_extend, 15, false);
        this.debugInfo = in.readString(16, false);
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.version, "version");
        displayer.display(this.platform, "platform");
        displayer.display(this.uploadId, "uploadId");
        displayer.display(this.key, "key");
        displayer.display(this.uploadType, "uploadType");
        displayer.display(this.descMd5, "descMd5");
        displayer.display(this.fileMd5, "fileMd5");
        displayer.display(this.stage, "stage");
        displayer.display(this.offset, "offset");
        displayer.display(this.dataLength, "dataLength");
        displayer.display(this.checksumType, "checksumType");
        displayer.display(this.networkType, "networkType");
        displayer.display(this.apn, "apn");
        displayer.display(this.dataType, "dataType");
        displayer.display(this.extraData, "extraData");
        displayer.display(this.extend, "extend");
        displayer.display(this.debugInfo, "debugInfo");
    }
}
