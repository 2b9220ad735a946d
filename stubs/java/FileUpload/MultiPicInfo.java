/*
 * Stands in for the messaging SDK's protocol struct FileUpload.MultiPicInfo, which can't be had:
 * only the fields the app reads or writes, each under its own JCE tag.
 */
package FileUpload;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * Place of a picture in a batch upload: the number of pictures in the batch and this picture's
 * index.
 */
public final class MultiPicInfo extends JceStruct {
    public int iBatUploadNum = 0;
    public int iCurUpload = 0;

    public boolean equals(Object o) {
        if (!(o instanceof MultiPicInfo)) {
            return false;
        }
        MultiPicInfo other = (MultiPicInfo) o;
        return JceUtil.equals(this.iBatUploadNum, other.iBatUploadNum)
                && JceUtil.equals(this.iCurUpload, other.iCurUpload);
    }

    public int hashCode() {
        return Arrays.deepHashCode(new Object[] { iBatUploadNum, iCurUpload });
    }

    public void writeTo(JceOutputStream out) {
        out.write(this.iBatUploadNum, 0);
        out.write(this.iCurUpload, 1);
    }

    public void readFrom(JceInputStream in) {
        this.iBatUploadNum = in.read(this.iBatUploadNum, 0, false);
        this.iCurUpload = in.read(this.iCurUpload, 1, false);
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.iBatUploadNum, "iBatUploadNum");
        displayer.display(this.iCurUpload, "iCurUpload");
    }
}
