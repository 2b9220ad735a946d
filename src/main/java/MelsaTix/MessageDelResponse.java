/*
 * Wraps one boolean, del_result, reporting the outcome of a delete, encoded at JCE tag 0; display
 * prints it by name.
 */
package MelsaTix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class MessageDelResponse extends JceStruct implements Cloneable {
    public boolean del_result;

    /**
     * Defaults to true, and readFrom keeps this value when tag 0 is absent because the field is
     * read as optional.
     */
    public MessageDelResponse() {
        del_result = true;
    }

    public final boolean equals(Object o) {
        if(null == o)
            return false;
        MessageDelResponse messagedelresponse = (MessageDelResponse)o;
        return JceUtil.equals(del_result, messagedelresponse.del_result);
    }

    public final int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch(Exception exception) {
            exception.printStackTrace();
        }
        return 0;
    }

    public final Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch(CloneNotSupportedException clonenotsupportedexception) {
            assert false;
        }
        return o;
    }

    /**
     * Tag 0 is always written, even though the reader treats it as optional.
     */
    public final void writeTo(JceOutputStream jceoutputstream) {
        jceoutputstream.write(del_result, 0);
    }

    /**
     * The existing del_result is passed as the fallback; for example a fresh instance reading a
     * stream with no tag 0 ends with del_result still true.
     */
    public final void readFrom(JceInputStream jceinputstream) {
        del_result = jceinputstream.read(del_result, 0, false);
    }

    public final void display(StringBuilder stringbuilder, int i) {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(del_result, "del_result");
    }
}
