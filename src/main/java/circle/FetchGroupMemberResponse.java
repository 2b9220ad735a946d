/*
 * Carries two maps keyed by Integer, one to lists of stGroupMemberInfo and one to nested
 * String-to-Boolean maps, and moves them through the JCE tagged format under tags 0 and 1.
 * readFrom first builds static prototype maps whose single sample entry describes these nested
 * types, then reads both tags as required. writeTo emits them under the same tags.
 */
package circle;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class FetchGroupMemberResponse extends JceStruct
  implements Cloneable
{
  static Map cache_member_list;
  static Map cache_push_close_flag_list;
  public Map member_list = null;
  public Map push_close_flag_list = null;

  public final boolean equals(Object other)
  {
    if (other == null)
      return false;
    FetchGroupMemberResponse response = (FetchGroupMemberResponse)other;
    return JceUtil.equals(this.member_list, response.member_list)
        && JceUtil.equals(this.push_close_flag_list, response.push_close_flag_list);
  }

  public final int hashCode()
  {
    try
    {
      throw new Exception("Need define key first!");
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return 0;
  }

  public final void display(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.member_list, "member_list");
    displayer.display(this.push_close_flag_list, "push_close_flag_list");
  }

  public final Object clone()
  {
    try
    {
      return super.clone();
    }
    catch (CloneNotSupportedException e)
    {
      assert false;
      return null;
    }
  }

  public final void writeTo(JceOutputStream stream)
  {
    stream.write(this.member_list, 0);
    stream.write(this.push_close_flag_list, 1);
  }

  public final void readFrom(JceInputStream stream)
  {
    // The prototype nests a one-element list inside a map so the reader can decode map values as
    // lists of stGroupMemberInfo; it is built once and shared by all instances.
    if (cache_member_list == null)
    {
      cache_member_list = new HashMap();
      Integer key = Integer.valueOf(0);
      ArrayList list = new ArrayList();
      stGroupMemberInfo info = new stGroupMemberInfo();
      list.add(info);
      cache_member_list.put(key, list);
    }
    this.member_list = stream.read(cache_member_list, 0, true);
    if (cache_push_close_flag_list == null)
    {
      // Here the value prototype is itself a map with one String key and a Boolean value, so each
      // decoded entry maps an Integer to a String-to-Boolean map.
      cache_push_close_flag_list = new HashMap();
      Integer key = Integer.valueOf(0);
      HashMap flags = new HashMap();
      Boolean flag = Boolean.valueOf(false);
      flags.put("", flag);
      cache_push_close_flag_list.put(key, flags);
    }
    this.push_close_flag_list = stream.read(cache_push_close_flag_list, 1, true);
  }
}
