/*
 * Stands in for the messaging SDK's protocol struct FileUpload.PicExtendInfo, which can't be had:
 * only the fields the app reads or writes, each under its own JCE tag.
 */
package FileUpload;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Extension values of a picture upload.
 */
public final class PicExtendInfo extends JceStruct {
    static Map<String, String> cache_params;

    public Map<String, String> params = null;

    public boolean equals(Object o) {
        if (!(o instanceof PicExtendInfo)) {
            return false;
        }
        PicExtendInfo other = (PicExtendInfo) o;
        return JceUtil.equals(this.params, other.params);
    }

    public int hashCode() {
        return Arrays.deepHashCode(new Object[] { params });
    }

    public void writeTo(JceOutputStream out) {
        if (this.params != null) {
            out.write(this.params, 0);
        }
    }

    public void readFrom(JceInputStream in) {
        if (cache_params == null) {
            Map<String, String> proto = new HashMap<String, String>();
            String proto_k = "";
            String proto_v = "";
            proto.put(proto_k, proto_v);
            cache_params = proto;
        }
        this.params = (Map<String, String>) in.read(cache_params, 0, false);
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.params, "params");
    }
}
