/*
 * Bundles a group's member list, its three invite lists, a map of push flags and the group id, and
 * moves them through the JCE tagged format. writeTo emits member_list, the email, mobile and QQ
 * invite lists, push_close_flag_list and group_id under tags 0 through 5 in that order. readFrom
 * reads the same tags back, all as required. Before each collection read, readFrom lazily fills a
 * static prototype so the reader knows the element types.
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

public final class FetchGroupMemberInviteListResponse extends JceStruct
  implements Cloneable
{
  /**
   * Static prototypes shared by every instance and built on the first readFrom. Each carries one
   * sample element or entry that fixes the type the stream decodes for the matching field.
   */
  static ArrayList cache_invite_email_list;
  static ArrayList cache_invite_mobile_list;
  static ArrayList cache_invite_qq_list;
  static ArrayList cache_member_list;
  static Map cache_push_close_flag_list;
  public int group_id = 0;
  public ArrayList invite_email_list = null;
  public ArrayList invite_mobile_list = null;
  public ArrayList invite_qq_list = null;
  public ArrayList member_list = null;
  public Map push_close_flag_list = null;

  /**
   * Equal only when all six fields match through JceUtil.equals, checked in tag order; a null
   * argument gives false.
   */
  public final boolean equals(Object other)
  {
    if (other == null)
      return false;
    FetchGroupMemberInviteListResponse response = (FetchGroupMemberInviteListResponse)other;
    return JceUtil.equals(this.member_list, response.member_list)
        && JceUtil.equals(this.invite_email_list, response.invite_email_list)
        && JceUtil.equals(this.invite_mobile_list, response.invite_mobile_list)
        && JceUtil.equals(this.invite_qq_list, response.invite_qq_list)
        && JceUtil.equals(this.push_close_flag_list, response.push_close_flag_list)
        && JceUtil.equals(this.group_id, response.group_id);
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
    displayer.display(this.invite_email_list, "invite_email_list");
    displayer.display(this.invite_mobile_list, "invite_mobile_list");
    displayer.display(this.invite_qq_list, "invite_qq_list");
    displayer.display(this.push_close_flag_list, "push_close_flag_list");
    displayer.display(this.group_id, "group_id");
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

  /**
   * Tag numbers here must line up with readFrom: for example invite_qq_list goes out as tag 3 and
   * is read back from tag 3 into the same field.
   */
  public final void writeTo(JceOutputStream stream)
  {
    stream.write(this.member_list, 0);
    stream.write(this.invite_email_list, 1);
    stream.write(this.invite_mobile_list, 2);
    stream.write(this.invite_qq_list, 3);
    stream.write(this.push_close_flag_list, 4);
    stream.write(this.group_id, 5);
  }

  public final void readFrom(JceInputStream stream)
  {
    if (cache_member_list == null)
    {
      cache_member_list = new ArrayList();
      stGroupMemberInfo info = new stGroupMemberInfo();
      cache_member_list.add(info);
    }
    this.member_list = stream.read(cache_member_list, 0, true);
    if (cache_invite_email_list == null)
    {
      cache_invite_email_list = new ArrayList();
      stInviteUserInfo info = new stInviteUserInfo();
      cache_invite_email_list.add(info);
    }
    this.invite_email_list = stream.read(cache_invite_email_list, 1, true);
    if (cache_invite_mobile_list == null)
    {
      cache_invite_mobile_list = new ArrayList();
      stInviteUserInfo info = new stInviteUserInfo();
      cache_invite_mobile_list.add(info);
    }
    this.invite_mobile_list = stream.read(cache_invite_mobile_list, 2, true);
    if (cache_invite_qq_list == null)
    {
      cache_invite_qq_list = new ArrayList();
      stInviteUserInfo info = new stInviteUserInfo();
      cache_invite_qq_list.add(info);
    }
    this.invite_qq_list = stream.read(cache_invite_qq_list, 3, true);
    // The map prototype pairs an Integer key with a Boolean value, so the decoded
    // push_close_flag_list is typed as Integer to Boolean.
    if (cache_push_close_flag_list == null)
    {
      cache_push_close_flag_list = new HashMap();
      Integer key = Integer.valueOf(0);
      Boolean flag = Boolean.valueOf(false);
      cache_push_close_flag_list.put(key, flag);
    }
    this.push_close_flag_list = stream.read(cache_push_close_flag_list, 4, true);
    // group_id comes last, at tag 5, and is read as required; the current field value only
    // supplies the int type.
    this.group_id = stream.read(this.group_id, 5, true);
  }
}
