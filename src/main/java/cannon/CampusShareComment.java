/*
 * Holds one comment on a share: from, nick, content, time, split_time and an optional User.
 * readFrom and writeTo map these to tags 1 to 6 in ascending order, and display and equals go
 * through the same six fields.
 */
package cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CampusShareComment extends JceStruct
{

    @Override
    public void display(StringBuilder paramStringBuilder, int paramInt)
    {
      JceDisplayer localJceDisplayer = new JceDisplayer(paramStringBuilder, paramInt);
      localJceDisplayer.display(this.from, "from");
      localJceDisplayer.display(this.nick, "nick");
      localJceDisplayer.display(this.content, "content");
      localJceDisplayer.display(this.time, "time");
      localJceDisplayer.display(this.split_time, "split_time");
      localJceDisplayer.display(this.user_info, "user_info");
    }

    @Override
    public boolean equals(Object paramObject)
    {
      CampusShareComment localCampusShareComment = (CampusShareComment)paramObject;
      if (!JceUtil.equals(this.from, localCampusShareComment.from))
        return false;
      if (!JceUtil.equals(this.nick, localCampusShareComment.nick))
        return false;
      if (!JceUtil.equals(this.content, localCampusShareComment.content))
        return false;
      if (!JceUtil.equals(this.time, localCampusShareComment.time))
        return false;
      if (!JceUtil.equals(this.split_time, localCampusShareComment.split_time))
        return false;
      if (!JceUtil.equals(this.user_info, localCampusShareComment.user_info))
        return false;
      return true;
    }

    public Object clone()
    {
      // Null is returned if cloning is refused while assertions are disabled.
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

    public void readFrom(JceInputStream paramJceInputStream)
    {
      // No tag is required, so a stream carrying only some of the six fields still decodes; the
      // int reads keep the current value when their tag is missing.
      this.from = paramJceInputStream.read(this.from, 1, false);
      this.nick = paramJceInputStream.readString(2, false);
      this.content = paramJceInputStream.readString(3, false);
      this.time = paramJceInputStream.read(this.time, 4, false);
      this.split_time = paramJceInputStream.readString(5, false);
      // The User template is static, created on the first read and then shared by all instances
      // for decoding tag 6.
      if (cache_user_info == null)
        cache_user_info = new User();
      this.user_info = paramJceInputStream.read(cache_user_info, 6, false);
    }

    public void writeTo(JceOutputStream paramJceOutputStream)
    {
      // from and time are always written, while nick, content, split_time and user_info are
      // written only when non-null; user_info starts null, so tag 6 is absent until it is set or
      // read.
      paramJceOutputStream.write(this.from, 1);
      if (this.nick != null)
        paramJceOutputStream.write(this.nick, 2);
      if (this.content != null)
        paramJceOutputStream.write(this.content, 3);
      paramJceOutputStream.write(this.time, 4);
      if (this.split_time != null)
        paramJceOutputStream.write(this.split_time, 5);
      if (this.user_info != null)
        paramJceOutputStream.write(this.user_info, 6);
    }

    public CampusShareComment()
    {
    }

    public int from = 0;
    public String nick = "";
    public String content = "";
    public int time = 0;
    public String split_time = "";
    public User user_info = null;
    static User cache_user_info;
}
