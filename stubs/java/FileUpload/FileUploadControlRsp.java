/*
 * Stands in for the messaging SDK's protocol struct FileUpload.FileUploadControlRsp, which can't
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
 * Reply to the control packet: the offset from which the server wants the data.
 */
public final class FileUploadControlRsp extends JceStruct {
    public long offset = 0L;

    public long getOffset() {
        return offset;
    }

    public boolean equals(Object o) {
        if (!(o instanceof FileUploadControlRsp)) {
            return false;
        }
        FileUploadControlRsp other = (FileUploadControlRsp) o;
        return JceUtil.equals(this.offset, other.offset);
    }

    public int hashCode() {
        return Arrays.deepHashCode(new Object[] { offset });
    }

    public void writeTo(JceOutputStream out) {
        out.write(this.offset, 0);
    }

    public void readFrom(JceInputStream in) {
        this.offset = in.read(this.offset, 0, false);
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.offset, "offset");
    }
}
