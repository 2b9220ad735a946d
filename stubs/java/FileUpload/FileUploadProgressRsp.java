/*
 * Stands in for the messaging SDK's protocol struct FileUpload.FileUploadProgressRsp, which can't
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
 * Progress of an upload: bytes received so far and the total.
 */
public final class FileUploadProgressRsp extends JceStruct {
    public long uploadedSize = 0L;
    public long totalSize = 0L;

    public long getUploadedSize() {
        return uploadedSize;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public boolean equals(Object o) {
        if (!(o instanceof FileUploadProgressRsp)) {
            return false;
        }
        FileUploadProgressRsp other = (FileUploadProgressRsp) o;
        return JceUtil.equals(this.uploadedSize, other.uploadedSize)
                && JceUtil.equals(this.totalSize, other.totalSize);
    }

    public int hashCode() {
        return Arrays.deepHashCode(new Object[] { uploadedSize, totalSize });
    }

    public void writeTo(JceOutputStream out) {
        out.write(this.uploadedSize, 0);
        out.write(this.totalSize, 1);
    }

    public void readFrom(JceInputStream in) {
        this.uploadedSize = in.read(this.uploadedSize, 0, false);
        this.totalSize = in.read(this.totalSize, 1, false);
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.uploadedSize, "uploadedSize");
        displayer.display(this.totalSize, "totalSize");
    }
}
