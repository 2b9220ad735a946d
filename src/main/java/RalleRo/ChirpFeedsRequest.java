/*
 * Carries a paged feed request as a JCE struct: a map with Long keys and Long values, plus a page
 * number and a page size. writeTo and readFrom must use the same tags (0 for key_list, 1 for page,
 * 2 for page_size) so that a value written on one side lands in the same field on the other.
 * readFrom relies on the static cache_key_list template to learn the map's key and value types.
 */
package RalleRo;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.HashMap;
import java.util.Map;

public final class ChirpFeedsRequest extends JceStruct implements Cloneable
{
  /**
   * Stays null unless it is set or read; when it is null, writeTo leaves tag 0 out of the stream
   * entirely.
   */
  public Map key_list = null;

  public int page = 0;

  public int page_size = 0;

  public ChirpFeedsRequest()
  {
  }
  public ChirpFeedsRequest(Map key_list, int page, int page_size) {
    this.key_list = key_list;
    this.page = page;
    this.page_size = page_size;
  }

  public final boolean equals(Object other) { boolean bool;
    if (other == null) {
      bool = false;
    }
    else {
      ChirpFeedsRequest request = (ChirpFeedsRequest)other;
      bool = (JceUtil.equals(this.key_list, request.key_list)) && (JceUtil.equals(this.page, request.page)) && (JceUtil.equals(this.page_size, request.page_size));
    }
    return bool;
  }
  /**
   * Returns 0 for every instance, after printing the stack trace of an exception it throws and
   * catches itself.
   */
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
    if (this.key_list != null) {
      out.write(this.key_list, 0);
    }
    out.write(this.page, 1);
    out.write(this.page_size, 2);
  }

  static Map cache_key_list;
  public final void readFrom(JceInputStream in) {
    if (cache_key_list == null) {
      // Template entry tells the stream which key and value types to decode
      cache_key_list = new HashMap();
      Long key = Long.valueOf(0L); Long value = Long.valueOf(0L); cache_key_list.put(key, value);
    }
    // All three reads are optional and pass the current value as the default, so a missing page or
    // page_size keeps whatever the field already held.
    this.key_list = in.read(cache_key_list, 0, false);

    this.page = in.read(this.page, 1, false);

    this.page_size = in.read(this.page_size, 2, false);
  }

  public final void display(StringBuilder builder, int level) {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.key_list, "key_list");
    displayer.display(this.page, "page");
    displayer.display(this.page_size, "page_size");
  }
}
