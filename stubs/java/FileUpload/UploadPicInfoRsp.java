/*
 * Stands in for the messaging SDK's protocol struct FileUpload.UploadPicInfoRsp, which can't be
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
 * Reply to a finished picture upload: where the picture is stored (album, photo and storage
 * location).
 */
public final class UploadPicInfoRsp extends JceStruct {
    public String sAlbumID = "";
    public String sPhotoID = "";
    public String sSloc = "";

    public boolean equals(Object o) {
        if (!(o instanceof UploadPicInfoRsp)) {
            return false;
        }
        UploadPicInfoRsp other = (UploadPicInfoRsp) o;
        return JceUtil.equals(this.sAlbumID, other.sAlbumID)
                && JceUtil.equals(this.sPhotoID, other.sPhotoID)
                && JceUtil.equals(this.sSloc, other.sSloc);
    }

    public int hashCode() {
        return Arrays.deepHashCode(new Object[] { sAlbumID, sPhotoID, sSloc });
    }

    public void writeTo(JceOutputStream out) {
        if (this.sAlbumID != null) {
            out.write(this.sAlbumID, 0);
        }
        if (this.sPhotoID != null) {
            out.write(this.sPhotoID, 1);
        }
        if (this.sSloc != null) {
            out.write(this.sSloc, 2);
        }
    }

    public void readFrom(JceInputStream in) {
        this.sAlbumID = in.readString(0, false);
        this.sPhotoID = in.readString(1, false);
        this.sSloc = in.readString(2, false);
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.sAlbumID, "sAlbumID");
        displayer.display(this.sPhotoID, "sPhotoID");
        displayer.display(this.sSloc, "sSloc");
    }
}
