/*
 * Stands in for the messaging SDK's protocol struct FileUpload.PicUploadControlInfo, which can't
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
 * Control request of a picture upload: the picture's type and title.
 */
public final class PicUploadControlInfo extends JceStruct {
    public int picType = 0;
    public String picTitle = "";

    public void setPicType(int picType) {
        this.picType = picType;
    }

    public void setPicTitle(String picTitle) {
        this.picTitle = picTitle;
    }

    public boolean equals(Object o) {
        if (!(o instanceof PicUploadControlInfo)) {
            return false;
        }
        PicUploadControlInfo other = (PicUploadControlInfo) o;
        return JceUtil.equals(this.picType, other.picType)
                && JceUtil.equals(this.picTitle, other.picTitle);
    }

    public int hashCode() {
        return Arrays.deepHashCode(new Object[] { picType, picTitle });
    }

    public void writeTo(JceOutputStream out) {
        out.write(this.picType, 0);
        if (this.picTitle != null) {
            out.write(this.picTitle, 1);
        }
    }

    public void readFrom(JceInputStream in) {
        this.picType = in.read(this.picType, 0, false);
        this.picTitle = in.readString(1, false);
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.picType, "picType");
        displayer.display(this.picTitle, "picTitle");
    }
}
