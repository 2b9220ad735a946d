/*
 * Wraps a list of group ids for the JCE tagged format, with tag 0 as the only field. The list is
 * optional in both directions: writeTo skips it when null and readFrom reads it as not required.
 */
package circle;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class FetchGroupMemberRequest extends JceStruct
  implements Cloneable
{
  /**
   * Static prototype holding one Integer, created on the first readFrom, that tells the reader to
   * decode the list's elements as integers.
   */
  static ArrayList cache_group_id_list;
  public ArrayList group_id_list = null;

  /**
   * Stores the given reference as is, so later changes to the caller's list show up in this
   * request.
   */
  public final void setGroupIdList(ArrayList group_id_list)
  {
    this.group_id_list = group_id_list;
  }

  public final boolean equals(Object other)
  {
    if (other == null)
      return false;
    FetchGroupMemberRequest request = (FetchGroupMemberRequest)other;
    return JceUtil.equals(this.group_id_list, request.group_id_list);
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
    new JceDisplayer(builder, level).display(this.group_id_list, "group_id_list");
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
    if (this.group_id_list != null)
      stream.write(this.group_id_list, 0);
  }

  public final void readFrom(JceInputStream stream)
  {
    if (cache_group_id_list == null)
    {
      cache_group_id_list = new ArrayList();
      Integer element = Integer.valueOf(0);
      cache_group_id_list.add(element);
    }
    this.group_id_list = stream.read(cache_group_id_list, 0, false);
  }
}
