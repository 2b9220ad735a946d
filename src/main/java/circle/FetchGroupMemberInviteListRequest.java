/*
 * Holds a single group id and serializes it as a JCE struct: writeTo puts it under tag 0 and
 * readFrom reads it back from tag 0 as a required field.
 */
package circle;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class FetchGroupMemberInviteListRequest extends JceStruct
  implements Cloneable
{
  public int group_id = 0;

  public final boolean equals(Object other)
  {
    if (other == null)
      return false;
    FetchGroupMemberInviteListRequest request = (FetchGroupMemberInviteListRequest)other;
    return JceUtil.equals(this.group_id, request.group_id);
  }

  /**
   * Every instance hashes to 0, after printing the stack trace of an exception that is thrown and
   * caught inside.
   */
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
    new JceDisplayer(builder, level).display(this.group_id, "group_id");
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
    stream.write(this.group_id, 0);
  }

  public final void readFrom(JceInputStream stream)
  {
    // Tag 0 is read as required, so the stream must carry it; the current value serves as the type
    // hint for the int read.
    this.group_id = stream.read(this.group_id, 0, true);
  }
}
