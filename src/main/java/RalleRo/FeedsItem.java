/*
 * Carries one feed entry as a Jce struct. writeTo puts each field under a fixed numeric tag from 0
 * to 9, and readFrom reads it back by the same tag. equals, hashCode and display all walk the same
 * ten fields in the same order. Null reference fields are left out of the output, while the four
 * numeric fields are always written. The three static cache_ fields are shared by every instance
 * and are built on the first readFrom, then reused.
 */
package RalleRo;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * One entry of the card and picture feed: its kind (1 card, 2 picture), the card or the picture,
 * the receivers, the sender's name and id, the source id, the time, the date header it falls
 * under, and whether it is new.
 */
public final class FeedsItem extends JceStruct {
    /**
     * Prototypes that tell the reader which struct type to build for tags 1, 2 and 3; they hold no
     * data of any one item.
     */
    static CardInfo cache_cardinfo;
    static PhotoInfo cache_photoinfo;
    static ArrayList<FeedsRecvItem> cache_recv_list;

    public int type = 0;
    public CardInfo cardinfo = null;
    public PhotoInfo photoinfo = null;
    public ArrayList<FeedsRecvItem> recv_list = null;
    public String send_name = "";
    public long send_uin = 0L;
    public String source_id = "";
    public long time = 0L;
    public String split_time = "";
    public int is_new = 0;

    /**
     * Two items are equal only when all ten fields match; the nested card, picture and receiver
     * list are compared through JceUtil.equals.
     */
    public boolean equals(Object o) {
        if (!(o instanceof FeedsItem)) {
            return false;
        }
        FeedsItem other = (FeedsItem) o;
        return JceUtil.equals(this.type, other.type)
                && JceUtil.equals(this.cardinfo, other.cardinfo)
                && JceUtil.equals(this.photoinfo, other.photoinfo)
                && JceUtil.equals(this.recv_list, other.recv_list)
                && JceUtil.equals(this.send_name, other.send_name)
                && JceUtil.equals(this.send_uin, other.send_uin)
                && JceUtil.equals(this.source_id, other.source_id)
                && JceUtil.equals(this.time, other.time)
                && JceUtil.equals(this.split_time, other.split_time)
                && JceUtil.equals(this.is_new, other.is_new);
    }

    /**
     * Hashes the same ten fields that equals compares, so equal items hash alike; a field added to
     * one method has to be added to the other.
     */
    public int hashCode() {
        return Arrays.deepHashCode(new Object[] {
                type, cardinfo, photoinfo, recv_list, send_name, send_uin,
                source_id, time, split_time, is_new
        });
    }

    /**
     * The tag numbers here must match those in readFrom, since a reader finds each value by its
     * tag.
     */
    public void writeTo(JceOutputStream out) {
        out.write(this.type, 0);
        // A null card, picture, list or string is not written, so the entry then carries nothing
        // under that tag.
        if (this.cardinfo != null) {
            out.write(this.cardinfo, 1);
        }
        if (this.photoinfo != null) {
            out.write(this.photoinfo, 2);
        }
        if (this.recv_list != null) {
            out.write(this.recv_list, 3);
        }
        if (this.send_name != null) {
            out.write(this.send_name, 4);
        }
        out.write(this.send_uin, 5);
        if (this.source_id != null) {
            out.write(this.source_id, 6);
        }
        out.write(this.time, 7);
        if (this.split_time != null) {
            out.write(this.split_time, 8);
        }
        out.write(this.is_new, 9);
    }

    public void readFrom(JceInputStream in) {
        // Every tag is read as optional (false), so an entry lacking a tag still parses; for
        // numeric fields the current value is passed along as the fallback.
        this.type = in.read(this.type, 0, false);
        if (cache_cardinfo == null) {
            cache_cardinfo = new CardInfo();
        }
        this.cardinfo = in.read(cache_cardinfo, 1, false);
        if (cache_photoinfo == null) {
            cache_photoinfo = new PhotoInfo();
        }
        this.photoinfo = in.read(cache_photoinfo, 2, false);
        if (cache_recv_list == null) {
            // The list prototype holds one FeedsRecvItem so that the reader knows which element
            // type to decode.
            ArrayList<FeedsRecvItem> proto = new ArrayList<FeedsRecvItem>();
            FeedsRecvItem proto_e = new FeedsRecvItem();
            proto.add(proto_e);
            cache_recv_list = proto;
        }
        this.recv_list = in.read(cache_recv_list, 3, false);
        this.send_name = in.readString(4, false);
        this.send_uin = in.read(this.send_uin, 5, false);
        this.source_id = in.readString(6, false);
        this.time = in.read(this.time, 7, false);
        this.split_time = in.readString(8, false);
        this.is_new = in.read(this.is_new, 9, false);
    }

    /**
     * Appends each field with its name as label to builder at the given nesting level, in tag
     * order.
     */
    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.type, "type");
        displayer.display(this.cardinfo, "cardinfo");
        displayer.display(this.photoinfo, "photoinfo");
        displayer.display(this.recv_list, "recv_list");
        displayer.display(this.send_name, "send_name");
        displayer.display(this.send_uin, "send_uin");
        displayer.display(this.source_id, "source_id");
        displayer.display(this.time, "time");
        displayer.display(this.split_time, "split_time");
        displayer.display(this.is_new, "is_new");
    }
}
