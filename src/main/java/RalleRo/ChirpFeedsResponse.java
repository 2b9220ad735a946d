/*
 * Holds one page of feed results encoded to or decoded from a JCE stream: a list of FeedsItem
 * entries, the page number, a total count and a more value. Every field is required on read, so
 * the stream raises an error if any of tags 0 to 3 is absent. writeTo writes all four fields
 * without null checks. The static cache_feeds_data list holds one FeedsItem only so the stream
 * knows which element type to build.
 */
package RalleRo;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class ChirpFeedsResponse extends JceStruct
  implements Cloneable
{
  /**
   * Null until it is read or set, and writeTo passes it to the stream with no null check.
   */
  public ArrayList feeds_data = null;

  public int page = 0;

  public int total_count = 0;

  public int more = 0;

  public final boolean equals(Object other) {
    boolean bool;
    if (other == null) {
      bool = false;
    }
    else {
      ChirpFeedsResponse response = (ChirpFeedsResponse)other;
      bool = (JceUtil.equals(this.feeds_data, response.feeds_data)) && (JceUtil.equals(this.page, response.page)) && (JceUtil.equals(this.total_count, response.total_count)) && (JceUtil.equals(this.more, response.more));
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
    out.write(this.feeds_data, 0);
    out.write(this.page, 1);
    out.write(this.total_count, 2);
    out.write(this.more, 3);
  }

  /**
   * Shared by all instances and filled lazily on the first readFrom call.
   */
  static ArrayList cache_feeds_data;
  public final void readFrom(JceInputStream in) {
    if (cache_feeds_data == null) {
      // Template element tells the stream which item type to decode
      cache_feeds_data = new ArrayList();
      FeedsItem item = new FeedsItem(); cache_feeds_data.add(item);
    }
    this.feeds_data = in.read(cache_feeds_data, 0, true);

    this.page = in.read(this.page, 1, true);

    this.total_count = in.read(this.total_count, 2, true);

    this.more = in.read(this.more, 3, true);
  }

  public final void display(StringBuilder builder, int level) {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.feeds_data, "feeds_data");
    displayer.display(this.page, "page");
    displayer.display(this.total_count, "total_count");
    displayer.display(this.more, "more");
  }
}
