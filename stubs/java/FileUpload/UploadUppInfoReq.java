/*
 * Stands in for the messaging SDK's protocol struct FileUpload.UploadUppInfoReq, which can't be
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
 * Description of an upload to the picture store: the application id.
 */
public final class UploadUppInfoReq extends JceStruct {
    public String appid = "";

    public boolean equals(Object o) {
        if (!(o instanceof UploadUppInfoReq)) {
            return false;
        }
        UploadUppInfoReq other = (UploadUppInfoReq) o;
        return JceUtil.equals(this.appid, other.appid);
    }

    public int hashCode() {
        return Arrays.deepHashCode(new Object[] { appid });
    }

    public void writeTo(JceOutputStream out) {
        if (this.appid != null) {
            out.write(this.appid, 0);
        }
    }

    public void readFrom(JceInputStream in) {
        this.appid = in.readString(0, false);
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.appid, "appid");
    }
}
