/*
 * Encodes a login request as JCE tags 0 to 7: header, token type, application id and login type,
 * then a list of token ids, two device strings and a client ability struct. The four leading
 * fields are written in every case, while each of the last four is written only when non-null.
 * readFrom requires only the header at tag 0 and decodes every other tag as optional, using static
 * prototypes for the list and the two structs.
 */
package pengyou;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Login to the IM server with the client's tokens and device description.
 */
public final class ReqLogin extends JceStruct {
    static ReqHeader cache_stHeader;
    /**
     * One-element prototype list whose Integer entry tells the reader to decode tag 4 as a list of
     * ints.
     */
    static ArrayList<Integer> cache_vTokenID;
    /**
     * Prototype for the struct at tag 7, made on first read and shared by all instances.
     */
    static CliAbility cache_clientAbility;

    public ReqHeader stHeader = null;
    public int tokenType = 0;
    public int appID = 0;
    public long loginType = 0L;
    public ArrayList<Integer> vTokenID = null;
    /**
     * Both strings start empty rather than null, so a fresh request writes tags 5 and 6; setting
     * them to null leaves those tags out.
     */
    public String models = "";
    public String manufactor = "";
    public CliAbility clientAbility = null;

    public boolean equals(Object o) {
        if (!(o instanceof ReqLogin)) {
            return false;
        }
        ReqLogin other = (ReqLogin) o;
        return JceUtil.equals(this.stHeader, other.stHeader)
                && JceUtil.equals(this.tokenType, other.tokenType)
                && JceUtil.equals(this.appID, other.appID)
                && JceUtil.equals(this.loginType, other.loginType)
                && JceUtil.equals(this.vTokenID, other.vTokenID)
                && JceUtil.equals(this.models, other.models)
                && JceUtil.equals(this.manufactor, other.manufactor)
                && JceUtil.equals(this.clientAbility, other.clientAbility);
    }

    public int hashCode() {
        return Arrays.deepHashCode(new Object[] {
                stHeader, tokenType, appID, loginType, vTokenID, models, manufactor,
                clientAbility
        });
    }

    /**
     * Tags go out in ascending order, the same order readFrom consumes them.
     */
    public void writeTo(JceOutputStream out) {
        out.write(this.stHeader, 0);
        out.write(this.tokenType, 1);
        out.write(this.appID, 2);
        out.write(this.loginType, 3);
        // Each null check leaves its tag out of the output; the header and primitive fields have
        // no such check.
        if (this.vTokenID != null) {
            out.write(this.vTokenID, 4);
        }
        if (this.models != null) {
            out.write(this.models, 5);
        }
        if (this.manufactor != null) {
            out.write(this.manufactor, 6);
        }
        if (this.clientAbility != null) {
            out.write(this.clientAbility, 7);
        }
    }

    public void readFrom(JceInputStream in) {
        if (cache_stHeader == null) {
            cache_stHeader = new ReqHeader();
        }
        // Required: a login message without its header fails to decode.
        this.stHeader = in.read(cache_stHeader, 0, true);
        this.tokenType = in.read(this.tokenType, 1, false);
        this.appID = in.read(this.appID, 2, false);
        this.loginType = in.read(this.loginType, 3, false);
        if (cache_vTokenID == null) {
            ArrayList<Integer> proto = new ArrayList<Integer>();
            Integer proto_e = Integer.valueOf(0);
            proto.add(proto_e);
            cache_vTokenID = proto;
        }
        this.vTokenID = in.read(cache_vTokenID, 4, false);
        // readString takes no default value, unlike the primitive reads above, so the field's
        // initial empty string is not kept as a fallback.
        this.models = in.readString(5, false);
        this.manufactor = in.readString(6, false);
        if (cache_clientAbility == null) {
            cache_clientAbility = new CliAbility();
        }
        // An absent tag 7 is allowed here, since the read passes false for required.
        this.clientAbility = in.read(cache_clientAbility, 7, false);
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.stHeader, "stHeader");
        displayer.display(this.tokenType, "tokenType");
        displayer.display(this.appID, "appID");
        displayer.display(this.loginType, "loginType");
        displayer.display(this.vTokenID, "vTokenID");
        displayer.display(this.models, "models");
        displayer.display(this.manufactor, "manufactor");
        displayer.display(this.clientAbility, "clientAbility");
    }
}
