/*
 * Carries three lists of invite entries, one each for email, mobile and QQ invites, and moves them
 * into and out of the JCE tagged binary format. writeTo emits the lists under tags 0, 1 and 2, and
 * readFrom reads them back from the same tags, so the two methods must keep matching tag numbers.
 * equals and display walk the same three fields.
 */
package circle;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class FetchGroupInviteListResponse extends JceStruct implements Cloneable
{
  /**
   * Static prototype lists shared by all instances, each holding one stInviteUserInfo so the
   * stream reader knows which element type to decode. They are built lazily on the first readFrom
   * call.
   */
  static ArrayList cache_invite_email_list;
  static ArrayList cache_invite_mobile_list;
  static ArrayList cache_invite_qq_list;
  public ArrayList invite_email_list = null;
  public ArrayList invite_mobile_list = null;
  public ArrayList invite_qq_list = null;

  /**
   * Compares the three lists field by field through JceUtil.equals; a null argument gives false.
   */
  public final boolean equals(Object other)
  {
    if (other == null)
      return false;
    FetchGroupInviteListResponse response = (FetchGroupInviteListResponse)other;
    return JceUtil.equals(this.invite_email_list, response.invite_email_list)
        && JceUtil.equals(this.invite_mobile_list, response.invite_mobile_list)
        && JceUtil.equals(this.invite_qq_list, response.invite_qq_list);
  }

  /**
   * Returns 0 for every instance, which stays consistent with equals; the exception is caught at
   * once and only its stack trace is printed.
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
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.invite_email_list, "invite_email_list");
    displayer.display(this.invite_mobile_list, "invite_mobile_list");
    displayer.display(this.invite_qq_list, "invite_qq_list");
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
    stream.write(this.invite_email_list, 0);
    stream.write(this.invite_mobile_list, 1);
    stream.write(this.invite_qq_list, 2);
  }

  public final void readFrom(JceInputStream stream)
  {
    if (cache_invite_email_list == null)
    {
      cache_invite_email_list = new ArrayList();
      stInviteUserInfo info = new stInviteUserInfo();
      cache_invite_email_list.add(info);
    }
    this.invite_email_list = stream.read(cache_invite_email_list, 0, true);
    if (cache_invite_mobile_list == null)
    {
      cache_invite_mobile_list = new ArrayList();
      stInviteUserInfo info = new stInviteUserInfo();
      cache_invite_mobile_list.add(info);
    }
    this.invite_mobile_list = stream.read(cache_invite_mobile_list, 1, true);
    if (cache_invite_qq_list == null)
    {
      cache_invite_qq_list = new ArrayList();
      stInviteUserInfo info = new stInviteUserInfo();
      cache_invite_qq_list.add(info);
    }
    this.invite_qq_list = stream.read(cache_invite_qq_list, 2, true);
  }
}
