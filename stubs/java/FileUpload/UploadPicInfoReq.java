/*
 * Stands in for the messaging SDK's protocol struct FileUpload.UploadPicInfoReq, which can't be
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
 * Description of a picture upload: paths, digest, title and text, type, byte range, quality, size,
 * batch, extension, dimensions, state and orientation.
 */
public final class UploadPicInfoReq extends JceStruct {
    static MultiPicInfo cache_multiPicInfo;
    static PicExtendInfo cache_extendInfo;

    public String picPath = "";
    public String picMd5 = "";
    public String picTitle = "";
    public String picDesc = "";
    public int picType = 0;
    public long startOffset = 0L;
    public long endOffset = 0L;
    public int quality = 0;
    public long fileSize = 0L;
    public MultiPicInfo multiPicInfo = null;
    public PicExtendInfo extendInfo = null;
    public String filePath = "";
    public int width = 0;
    public int height = 0;
    public int uploadState = 0;
    public int orientation = 0;

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public void setPicMd5(String picMd5) {
        this.picMd5 = picMd5;
    }

    public void setPicTitle(String picTitle) {
        this.picTitle = picTitle;
    }

    public void setPicDesc(String picDesc) {
        this.picDesc = picDesc;
    }

    public void setPicType(int picType) {
        this.picType = picType;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setMultiPicInfo(MultiPicInfo multiPicInfo) {
        this.multiPicInfo = multiPicInfo;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    /**
     * Starts the byte range at the beginning of the file.
     */
    public void resetStartOffset() {
        this.startOffset = 0L;
    }

    /**
     * Ends the byte range at the end of the file (0 for no limit).
     */
    public void resetEndOffset() {
        this.endOffset = 0L;
    }

    /**
     * Sends no extension values.
     */
    public void clearExtendInfo() {
        this.extendInfo = null;
    }

    /**
     * Marks the upload as a new one (state 0).
     */
    public void resetUploadState() {
        this.uploadState = 0;
    }

    public boolean equals(Object o) {
        if (!(o instanceof UploadPicInfoReq)) {
            return false;
        }
        UploadPicInfoReq other = (UploadPicInfoReq) o;
        return JceUtil.equals(this.picPath, other.picPath)
                && JceUtil.equals(this.picMd5, other.picMd5)
                && JceUtil.equals(this.picTitle, other.picTitle)
                && JceUtil.equals(this.picDesc, other.picDesc)
                && JceUtil.equals(this.picType, other.picType)
                && JceUtil.equals(this.startOffset, other.startOffset)
                && JceUtil.equals(this.endOffset, other.endOffset)
                && JceUtil.equals(this.quality, other.quality)
                && JceUtil.equals(this.fileSize, other.fileSize)
                && JceUtil.equals(this.multiPicInfo, other.multiPicInfo)
                && JceUtil.equals(this.extendInfo, other.extendInfo)
                && JceUtil.equals(this.filePath, other.filePath)
                && JceUtil.equals(this.width, other.width)
                && JceUtil.equals(this.height, other.height)
                && JceUtil.equals(this.uploadState, other.uploadState)
                && JceUtil.equals(this.orientation, other.orientation);
    }

    public int hashCode() {
        return Arrays.deepHashCode(new Object[] {
                picPath, picMd5, picTitle, picDesc, picType, startOffset, endOffset,
                quality, fileSize, multiPicInfo, extendInfo, filePath, width,
                height, uploadState, orientation
        });
    }

    public void writeTo(JceOutputStream out) {
        if (this.picPath != null) {
            out.write(this.picPath, 0);
        }
        if (this.picMd5 != null) {
            out.write(this.picMd5, 1);
        }
        if (this.picTitle != null) {
            out.write(this.picTitle, 2);
        }
        if (this.picDesc != null) {
            out.write(this.picDesc, 3);
        }
        out.write(this.picType, 4);
        out.write(this.startOffset, 5);
        out.write(this.endOffset, 6);
        out.write(this.quality, 7);
        out.write(this.fileSize, 8);
        if (this.multiPicInfo != null) {
            out.write(this.multiPicInfo, 9);
        }
        if (this.extendInfo != null) {
            out.write(this.extendInfo, 10);
        }
        if (this.filePath != null) {
            out.write(this.filePath, 11);
        }
        out.write(this.width, 12);
        out.write(this.height, 13);
        out.write(this.uploadState, 14);
        out.write(this.orientation, 15);
    }

    public void readFrom(JceInputStream in) {
        this.picPath = in.readString(0, false);
        this.picMd5 = in.readString(1, false);
        this.picTitle = in.readString(2, false);
        this.picDesc = in.readString(3, false);
        this.picType = in.read(this.picType, 4, false);
        this.startOffset = in.read(this.startOffset, 5, false);
        this.endOffset = in.read(this.endOffset, 6, false);
        this.quality = in.read(this.quality, 7, false);
        this.fileSize = in.read(this.fileSize, 8, false);
        if (cache_multiPicInfo == null) {
            cache_multiPicInfo = new MultiPicInfo();
        }
        this.multiPicInfo = (MultiPicInfo) in.read(cache_multiPicInfo, 9, false);
        if (cache_extendInfo == null) {
            cache_extendInfo = new PicExtendInfo();
        }
        this.extendInfo = (PicExtendInfo) in.read(cache_extendInfo, 10, false);
        this.filePath = in.readString(11, false);
        this.width = in.read(this.width, 12, false);
        this.height = in.read(this.height, 13, false);
        this.uploadState = in.read(this.uploadState, 14, false);
        this.orientation = in.read(this.orientation, 15, false);
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.picPath, "picPath");
        displayer.display(this.picMd5, "picMd5");
        displayer.display(this.picTitle, "picTitle");
        displayer.display(this.picDesc, "picDesc");
        displayer.display(this.picType, "picType");
        displayer.display(this.startOffset, "startOffset");
        displayer.display(this.endOffset, "endOffset");
        displayer.display(this.quality, "quality");
        displayer.display(this.fileSize, "fileSize");
        displayer.display(this.multiPicInfo, "multiPicInfo");
        displayer.display(this.extendInfo, "extendInfo");
        displayer.display(this.filePath, "filePath");
        displayer.display(this.width, "width");
        displayer.display(this.height, "height");
        displayer.display(this.uploadState, "uploadState");
        displayer.display(this.orientation, "orientation");
    }
}
