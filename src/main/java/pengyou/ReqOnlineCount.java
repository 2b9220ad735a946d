package pengyou;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * shell
 */
public final class ReqOnlineCount extends JceStruct {

    public void writeTo(JceOutputStream out) {
    }

    public void readFrom(JceInputStream in) {
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
    }
}
