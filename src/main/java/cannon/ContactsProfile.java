/*
 * Holds one contact record of eighteen fields: mostly strings, plus int fields such as
 * isbirthyear, birthday, isF, Id, fromName and invitestate, and a long qq. readFrom decodes tags 1
 * to 18, of which only department and email are required, and writeTo emits the same tags in the
 * same order. equals and display go over all eighteen fields. getIsF and getId return two of the
 * int fields directly.
 */
package cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ContactsProfile extends JceStruct
{
  /**
   * Returns the int held for tag 11, which is 0 until it is set or read.
   */
  public int getIsF()
  {
    return this.isF;
  }

  /**
   * Returns the int held for tag 13, which is 0 until it is set or read.
   */
  public int getId()
  {
    return this.Id;
  }

  @Override
  public boolean equals(Object paramObject)
  {
    // Fields are compared in tag order and the first mismatch returns false.
    ContactsProfile localContactsProfile = (ContactsProfile)paramObject;
    if (!JceUtil.equals(this.department, localContactsProfile.department))
      return false;
    if (!JceUtil.equals(this.email, localContactsProfile.email))
      return false;
    if (!JceUtil.equals(this.isbirthyear, localContactsProfile.isbirthyear))
      return false;
    if (!JceUtil.equals(this.hash, localContactsProfile.hash))
      return false;
    if (!JceUtil.equals(this.addr, localContactsProfile.addr))
      return false;
    if (!JceUtil.equals(this.birthday, localContactsProfile.birthday))
      return false;
    if (!JceUtil.equals(this.company, localContactsProfile.company))
      return false;
    if (!JceUtil.equals(this.mobile, localContactsProfile.mobile))
      return false;
    if (!JceUtil.equals(this.name, localContactsProfile.name))
      return false;
    if (!JceUtil.equals(this.pic, localContactsProfile.pic))
      return false;
    if (!JceUtil.equals(this.isF, localContactsProfile.isF))
      return false;
    if (!JceUtil.equals(this.Tele, localContactsProfile.Tele))
      return false;
    if (!JceUtil.equals(this.Id, localContactsProfile.Id))
      return false;
    if (!JceUtil.equals(this.fromName, localContactsProfile.fromName))
      return false;
    if (!JceUtil.equals(this.MSN, localContactsProfile.MSN))
      return false;
    if (!JceUtil.equals(this.qq, localContactsProfile.qq))
      return false;
    if (!JceUtil.equals(this.invitestate, localContactsProfile.invitestate))
      return false;
    if (!JceUtil.equals(this.pic_ex, localContactsProfile.pic_ex))
      return false;
    return true;
  }

  public Object clone()
  {
    // Starts null, so if cloning is refused while assertions are off, null is returned.
    Object localObject = null;
    try
    {
      localObject = super.clone();
    }
    catch (CloneNotSupportedException localCloneNotSupportedException)
    {
      assert false;
    }
    return localObject;
  }

  @Override
  public void readFrom(JceInputStream paramJceInputStream)
  {
    // department and email are required, so decoding throws when tag 1 or tag 2 is absent; every
    // later tag is optional, and int and long reads fall back to the current field value.
    this.department = paramJceInputStream.readString(1, true);
    this.email = paramJceInputStream.readString(2, true);
    this.isbirthyear = paramJceInputStream.read(this.isbirthyear, 3, false);
    this.hash = paramJceInputStream.readString(4, false);
    this.addr = paramJceInputStream.readString(5, false);
    this.birthday = paramJceInputStream.read(this.birthday, 6, false);
    this.company = paramJceInputStream.readString(7, false);
    this.mobile = paramJceInputStream.readString(8, false);
    this.name = paramJceInputStream.readString(9, false);
    this.pic = paramJceInputStream.readString(10, false);
    this.isF = paramJceInputStream.read(this.isF, 11, false);
    this.Tele = paramJceInputStream.readString(12, false);
    this.Id = paramJceInputStream.read(this.Id, 13, false);
    this.fromName = paramJceInputStream.read(this.fromName, 14, false);
    this.MSN = paramJceInputStream.readString(15, false);
    // qq is a long, so the long overload is used and tag 16 can carry values beyond the int range.
    this.qq = paramJceInputStream.read(this.qq, 16, false);
    this.invitestate = paramJceInputStream.read(this.invitestate, 17, false);
    this.pic_ex = paramJceInputStream.readString(18, false);
  }

  @Override
  public void writeTo(JceOutputStream paramJceOutputStream)
  {
    // The two required strings are written without a null check, while the other strings at tags
    // 4, 5, 7 to 10, 12, 15 and 18 are skipped when null; all int and long fields are always
    // written.
    paramJceOutputStream.write(this.department, 1);
    paramJceOutputStream.write(this.email, 2);
    paramJceOutputStream.write(this.isbirthyear, 3);
    if (this.hash != null)
      paramJceOutputStream.write(this.hash, 4);
    if (this.addr != null)
      paramJceOutputStream.write(this.addr, 5);
    paramJceOutputStream.write(this.birthday, 6);
    if (this.company != null)
      paramJceOutputStream.write(this.company, 7);
    if (this.mobile != null)
      paramJceOutputStream.write(this.mobile, 8);
    if (this.name != null)
      paramJceOutputStream.write(this.name, 9);
    if (this.pic != null)
      paramJceOutputStream.write(this.pic, 10);
    paramJceOutputStream.write(this.isF, 11);
    if (this.Tele != null)
      paramJceOutputStream.write(this.Tele, 12);
    paramJceOutputStream.write(this.Id, 13);
    paramJceOutputStream.write(this.fromName, 14);
    if (this.MSN != null)
      paramJceOutputStream.write(this.MSN, 15);
    paramJceOutputStream.write(this.qq, 16);
    paramJceOutputStream.write(this.invitestate, 17);
    if (this.pic_ex != null)
      paramJceOutputStream.write(this.pic_ex, 18);
  }

  @Override
  public void display(StringBuilder paramStringBuilder, int paramInt)
  {
    // Fields are listed in the same order as readFrom, so the output lines up with tags 1 to 18.
    JceDisplayer localJceDisplayer = new JceDisplayer(paramStringBuilder, paramInt);
    localJceDisplayer.display(this.department, "department");
    localJceDisplayer.display(this.email, "email");
    localJceDisplayer.display(this.isbirthyear, "isbirthyear");
    localJceDisplayer.display(this.hash, "hash");
    localJceDisplayer.display(this.addr, "addr");
    localJceDisplayer.display(this.birthday, "birthday");
    localJceDisplayer.display(this.company, "company");
    localJceDisplayer.display(this.mobile, "mobile");
    localJceDisplayer.display(this.name, "name");
    localJceDisplayer.display(this.pic, "pic");
    localJceDisplayer.display(this.isF, "isF");
    localJceDisplayer.display(this.Tele, "Tele");
    localJceDisplayer.display(this.Id, "Id");
    localJceDisplayer.display(this.fromName, "fromName");
    localJceDisplayer.display(this.MSN, "MSN");
    localJceDisplayer.display(this.qq, "qq");
    localJceDisplayer.display(this.invitestate, "invitestate");
    localJceDisplayer.display(this.pic_ex, "pic_ex");
  }

  /**
   * String fields start empty rather than null, so writeTo includes them unless a caller sets them
   * to null.
   */
  public String department = "";
  public String email = "";
  public int isbirthyear = 0;
  public String hash = "";
  public String addr = "";
  public int birthday = 0;
  public String company = "";
  public String mobile = "";
  public String name = "";
  public String pic = "";
  public int isF = 0;
  public String Tele = "";
  public int Id = 0;
  public int fromName = 0;
  public String MSN = "";
  public long qq = 0L;
  public int invitestate = 0;
  public String pic_ex = "";
}
