/*
 * Carries the detail reply for one key as an eleven-field JCE struct, from key_type on tag 0
 * through send_uin on tag 10. Tags 0 to 3 are required on read and written without guards. Tags 4
 * to 8 are reference fields that are written only when non-null and read as optional, and tags 9
 * and 10 are optional longs. Nested structs and the list are decoded through static template
 * objects created on first use, so readFrom needs no per-call setup.
 */
package RalleRo;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class ChirpKeyinfoResponse extends JceStruct
  implements Cloneable
{
  public int key_type = 0;

  public String source_id = "";

  public long start_time = 0L;

  public long end_time = 0L;

  /**
   * remark, cardinfo and photoinfo are nested JCE structs that stay null until they are set or
   * read.
   */
  public CardRemark remark = null;

  public CardInfo cardinfo = null;

  public PhotoInfo photoinfo = null;

  /**
   * Holds FeedsRecvItem entries after readFrom, following the template in cache_recv_list.
   */
  public ArrayList recv_list = null;

  public String send_name = "";

  public long time = 0L;

  public long send_uin = 0L;

  public final boolean equals(Object other) { boolean bool;
    if (other == null) {
      bool = false;
    }
    else {
      ChirpKeyinfoResponse response = (ChirpKeyinfoResponse)other;
      bool = (JceUtil.equals(this.key_type, response.key_type)) && (JceUtil.equals(this.source_id, response.source_id)) && (JceUtil.equals(this.start_time, response.start_time)) && (JceUtil.equals(this.end_time, response.end_time)) && (JceUtil.equals(this.remark, response.remark)) && (JceUtil.equals(this.cardinfo, response.cardinfo)) && (JceUtil.equals(this.photoinfo, response.photoinfo)) && (JceUtil.equals(this.recv_list, response.recv_list)) && (JceUtil.equals(this.send_name, response.send_name)) && (JceUtil.equals(this.time, response.time)) && (JceUtil.equals(this.send_uin, response.send_uin));
    }
    return bool;
  }
  public final int hashCode() {
    try {
      throw new Exception("Need define key first!");
    } catch (Exception e) {
      e.printStackTrace();
    }return 0;
  }
  public final Object clone() {
    Object copy = null;
    try {
      copy = super.clone();
    }
    catch (CloneNotSupportedException e) {
      assert (false);
    }
    return copy;
  }

  public final void writeTo(JceOutputStream out) {
    out.write(this.key_type, 0);
    // source_id is written with no null check, while the reference fields below are each guarded,
    // so a null one simply leaves its tag out.
    out.write(this.source_id, 1);
    out.write(this.start_time, 2);
    out.write(this.end_time, 3);
    if (this.remark != null) {
      out.write(this.remark, 4);
    }
    if (this.cardinfo != null) {
      out.write(this.cardinfo, 5);
    }
    if (this.photoinfo != null) {
      out.write(this.photoinfo, 6);
    }
    if (this.recv_list != null) {
      out.write(this.recv_list, 7);
    }
    if (this.send_name != null) {
      out.write(this.send_name, 8);
    }
    out.write(this.time, 9);
    out.write(this.send_uin, 10);
  }

  /**
   * These four statics are shared by all instances and are used only by readFrom as decoding
   * templates; each is created the first time readFrom runs.
   */
  static CardRemark cache_remark;
  static CardInfo cache_cardinfo;
  static PhotoInfo cache_photoinfo;
  static ArrayList cache_recv_list;
  public final void readFrom(JceInputStream in) {
    this.key_type = in.read(this.key_type, 0, true);

    this.source_id = in.readString(1, true);

    this.start_time = in.read(this.start_time, 2, true);

    this.end_time = in.read(this.end_time, 3, true);

    // Because creation is lazy, the first readFrom call pays for the allocation and later calls
    // reuse the same template objects.
    if (cache_remark == null) {
      cache_remark = new CardRemark();
    }
    this.remark = in.read(cache_remark, 4, false);
    if (cache_cardinfo == null) {
      cache_cardinfo = new CardInfo();
    }
    this.cardinfo = in.read(cache_cardinfo, 5, false);
    if (cache_photoinfo == null) {
      cache_photoinfo = new PhotoInfo();
    }
    this.photoinfo = in.read(cache_photoinfo, 6, false);
    if (cache_recv_list == null) {
      // Template element tells the stream which item type to decode
      cache_recv_list = new ArrayList();
      FeedsRecvItem item = new FeedsRecvItem(); cache_recv_list.add(item);
    }
    this.recv_list = in.read(cache_recv_list, 7, false);

    // send_name becomes null if tag 8 is absent, since readString has no fallback; time and
    // send_uin instead keep their current values, which are 0 on a fresh instance.
    this.send_name = in.readString(8, false);

    this.time = in.read(this.time, 9, false);

    this.send_uin = in.read(this.send_uin, 10, false);
  }

  public final void display(StringBuilder builder, int level) {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.key_type, "key_type");
    displayer.display(this.source_id, "source_id");
    displayer.display(this.start_time, "start_time");
    displayer.display(this.end_time, "end_time");
    displayer.display(this.remark, "remark");
    displayer.display(this.cardinfo, "cardinfo");
    displayer.display(this.photoinfo, "photoinfo");
    displayer.display(this.recv_list, "recv_list");
    displayer.display(this.send_name, "send_name");
    displayer.display(this.time, "time");
    displayer.display(this.send_uin, "send_uin");
  }
}
