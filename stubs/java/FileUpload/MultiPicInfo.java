/*
 * Stands in for the messaging SDK's protocol struct FileUpload.MultiPicInfo, which can't be had: only the
 * fields the app reads or writes, each under its own JCE tag.
 */
package FileUpload;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * shell
 */
public final class MultiPicInfo extends JceStruct {

    public void writeTo(JceOutputStream out) {
    }

    public void readFrom(JceInputStream in) {
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
    }
}
