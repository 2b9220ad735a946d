/*
 * Stands in for the messaging SDK's protocol struct FileUpload.UploadUppInfoRsp, which can't be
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
 * Reply to a finished upload to the picture store: the picture's URL.
 */
public final class UploadUppInfoRsp extends JceStruct {
    public String sUrl = "";

    public boolean equals(Object o) {
        if (!(o instanceof UploadUppInfoRsp)) {
            return false;
        }
        UploadUppInfoRsp other = (UploadUppInfoRsp) o;
        return JceUtil.equals(this.sUrl, other.sUrl);
    }

    public int hashCode() {
        return Arrays.deepHashCode(new Object[] { sUrl });
    }

    public void writeTo(JceOutputStream out) {
        if (this.sUrl != null) {
            out.write(this.sUrl, 0);
        }
    }

    public void readFrom(JceInputStream in) {
        this.sUrl = in.readString(0, false);
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.sUrl, "sUrl");
    }
}
