/*
 * Stands in for the messaging SDK's protocol struct FileUpload.FileUploadControlReq, which can't
 * be had: only the fields the app reads or writes, each under its own JCE tag.
 */
package FileUpload;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * Body of the control packet that opens an upload: the upload type's own request (for a picture an
 * encoded PicUploadControlInfo).
 */
public final class FileUploadControlReq extends JceStruct {
    static byte[] cache_requestData;

    public byte[] requestData = null;

    public void setRequestData(byte[] requestData) {
        this.requestData = requestData;
    }

    public boolean equals(Object o) {
        if (!(o instanceof FileUploadControlReq)) {
            return false;
        }
        FileUploadControlReq other = (FileUploadControlReq) o;
        return JceUtil.equals(this.requestData, other.requestData);
    }

    public int hashCode() {
        return Arrays.deepHashCode(new Object[] { requestData });
    }

    public void writeTo(JceOutputStream out) {
        if (this.requestData != null) {
            out.write(this.requestData, 0);
        }
    }

    public void readFrom(JceInputStream in) {
        if (cache_requestData == null) {
            cache_requestData = new byte[1];
            cache_requestData[0] = 0;
        }
        this.requestData = (byte[]) in.read(cache_requestData, 0, false);
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.requestData, "requestData");
    }
}
