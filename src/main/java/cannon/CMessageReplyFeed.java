/*
 * Holds one reply feed entry with an owner side and an org side, each carrying sex, hash, name,
 * picture and a pengyou-user flag, plus content, time, split_time, sn and a list of comments.
 * readFrom fills the public fields from a JCE stream by tags 1 to 17, and writeTo emits them under
 * the same tags. display and equals walk the same fields in the same order. The comment list is
 * decoded through a static template list that is built once and then shared by every instance.
 */
package cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class CMessageReplyFeed extends JceStruct
{

    @Override
    public void display(StringBuilder paramStringBuilder, int paramInt)
    {
      // Each display call appends one labelled field to the builder at indent level paramInt, in
      // the same order as the tags.
      JceDisplayer localJceDisplayer = new JceDisplayer(paramStringBuilder, paramInt);
      localJceDisplayer.display(this.owner_sex, "owner_sex");
      localJceDisplayer.display(this.owner_hash, "owner_hash");
      localJceDisplayer.display(this.owner_name, "owner_name");
      localJceDisplayer.display(this.owner_pic, "owner_pic");
      localJceDisplayer.display(this.owner_is_pengyou_user, "owner_is_pengyou_user");
      localJceDisplayer.display(this.org_sex, "org_sex");
      localJceDisplayer.display(this.org_hash, "org_hash");
      localJceDisplayer.display(this.org_name, "org_name");
      localJceDisplayer.display(this.org_pic, "org_pic");
      localJceDisplayer.display(this.org_is_pengyou_user, "org_is_pengyou_user");
      localJceDisplayer.display(this.content, "content");
      localJceDisplayer.display(this.time, "time");
      localJceDisplayer.display(this.split_time, "split_time");
      localJceDisplayer.display(this.sn, "sn");
      localJceDisplayer.display(this.messagecommentlist, "messagecommentlist");
      localJceDisplayer.display(this.org_pic_ex, "org_pic_ex");
      localJceDisplayer.display(this.owner_pic_ex, "owner_pic_ex");
    }

    /**
     * Returns the held list itself, not a copy, so edits made through it change what writeTo later
     * sends; it starts null on a fresh instance.
     */
    public ArrayList getMessagecommentlist() {
        return this.messagecommentlist;
    }

    @Override
    public boolean equals(Object paramObject)
    {
      // Fields are compared in tag order and the first mismatch returns false, so two distinct
      // objects whose seventeen fields all match are equal.
      CMessageReplyFeed localCMessageReplyFeed = (CMessageReplyFeed)paramObject;
      if (!JceUtil.equals(this.owner_sex, localCMessageReplyFeed.owner_sex))
        return false;
      if (!JceUtil.equals(this.owner_hash, localCMessageReplyFeed.owner_hash))
        return false;
      if (!JceUtil.equals(this.owner_name, localCMessageReplyFeed.owner_name))
        return false;
      if (!JceUtil.equals(this.owner_pic, localCMessageReplyFeed.owner_pic))
        return false;
      if (!JceUtil.equals(this.owner_is_pengyou_user, localCMessageReplyFeed.owner_is_pengyou_user))
        return false;
      if (!JceUtil.equals(this.org_sex, localCMessageReplyFeed.org_sex))
        return false;
      if (!JceUtil.equals(this.org_hash, localCMessageReplyFeed.org_hash))
        return false;
      if (!JceUtil.equals(this.org_name, localCMessageReplyFeed.org_name))
        return false;
      if (!JceUtil.equals(this.org_pic, localCMessageReplyFeed.org_pic))
        return false;
      if (!JceUtil.equals(this.org_is_pengyou_user, localCMessageReplyFeed.org_is_pengyou_user))
        return false;
      if (!JceUtil.equals(this.content, localCMessageReplyFeed.content))
        return false;
      if (!JceUtil.equals(this.time, localCMessageReplyFeed.time))
        return false;
      if (!JceUtil.equals(this.split_time, localCMessageReplyFeed.split_time))
        return false;
      if (!JceUtil.equals(this.sn, localCMessageReplyFeed.sn))
        return false;
      if (!JceUtil.equals(this.messagecommentlist, localCMessageReplyFeed.messagecommentlist))
        return false;
      if (!JceUtil.equals(this.org_pic_ex, localCMessageReplyFeed.org_pic_ex))
        return false;
      if (!JceUtil.equals(this.owner_pic_ex, localCMessageReplyFeed.owner_pic_ex))
        return false;
      return true;
    }

    public Object clone()
    {
      // Starts null so that, when cloning is refused and assertions are disabled, the method
      // returns null instead of a copy.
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
      // Every tag is optional (false), so a missing tag does not throw; for int and boolean reads
      // the current field value is passed in and is kept when the tag is absent.
      this.owner_sex = paramJceInputStream.read(this.owner_sex, 1, false);
      this.owner_hash = paramJceInputStream.readString(2, false);
      this.owner_name = paramJceInputStream.readString(3, false);
      this.owner_pic = paramJceInputStream.readString(4, false);
      this.owner_is_pengyou_user = paramJceInputStream.read(this.owner_is_pengyou_user, 5, false);
      this.org_sex = paramJceInputStream.read(this.org_sex, 6, false);
      this.org_hash = paramJceInputStream.readString(7, false);
      this.org_name = paramJceInputStream.readString(8, false);
      this.org_pic = paramJceInputStream.readString(9, false);
      this.org_is_pengyou_user = paramJceInputStream.read(this.org_is_pengyou_user, 10, false);
      this.content = paramJceInputStream.readString(11, false);
      this.time = paramJceInputStream.read(this.time, 12, false);
      this.split_time = paramJceInputStream.readString(13, false);
      this.sn = paramJceInputStream.read(this.sn, 14, false);
      // The template list is static and built only on the first call, so all instances share it;
      // its single MessageComment element tells the stream which element type to decode for tag
      // 15.
      if (cache_messagecommentlist == null)
      {
        cache_messagecommentlist = new ArrayList();
        MessageComment localMessageComment = new MessageComment();
        cache_messagecommentlist.add(localMessageComment);
      }
      // Sits between tags 14 and 16 so the reads stay in the ascending tag order that writeTo
      // uses.
      this.messagecommentlist = paramJceInputStream.read(cache_messagecommentlist, 15, false);
      this.org_pic_ex = paramJceInputStream.readString(16, false);
      this.owner_pic_ex = paramJceInputStream.readString(17, false);
    }

    public void writeTo(JceOutputStream paramJceOutputStream)
    {
      // Int and boolean fields are always written, while each string or list field is skipped when
      // null, so a receiver sees that tag as absent; strings default to empty rather than null, so
      // they are written unless a caller clears them.
      paramJceOutputStream.write(this.owner_sex, 1);
      if (this.owner_hash != null)
        paramJceOutputStream.write(this.owner_hash, 2);
      if (this.owner_name != null)
        paramJceOutputStream.write(this.owner_name, 3);
      if (this.owner_pic != null)
        paramJceOutputStream.write(this.owner_pic, 4);
      paramJceOutputStream.write(this.owner_is_pengyou_user, 5);
      paramJceOutputStream.write(this.org_sex, 6);
      if (this.org_hash != null)
        paramJceOutputStream.write(this.org_hash, 7);
      if (this.org_name != null)
        paramJceOutputStream.write(this.org_name, 8);
      if (this.org_pic != null)
        paramJceOutputStream.write(this.org_pic, 9);
      paramJceOutputStream.write(this.org_is_pengyou_user, 10);
      if (this.content != null)
        paramJceOutputStream.write(this.content, 11);
      paramJceOutputStream.write(this.time, 12);
      if (this.split_time != null)
        paramJceOutputStream.write(this.split_time, 13);
      paramJceOutputStream.write(this.sn, 14);
      // A null list leaves tag 15 out entirely, while an empty list is still written.
      if (this.messagecommentlist != null)
        paramJceOutputStream.write(this.messagecommentlist, 15);
      if (this.org_pic_ex != null)
        paramJceOutputStream.write(this.org_pic_ex, 16);
      if (this.owner_pic_ex != null)
        paramJceOutputStream.write(this.owner_pic_ex, 17);
    }

    public CMessageReplyFeed()
    {
    }

    /**
     * On a fresh instance these defaults are what readFrom keeps for any int or boolean tag the
     * stream lacks.
     */
    public int owner_sex = 0;
    public String owner_hash = "";
    public String owner_name = "";
    public String owner_pic = "";
    /**
     * Both pengyou-user flags start true, so on a fresh instance a stream that omits tag 5 or tag
     * 10 leaves them true.
     */
    public boolean owner_is_pengyou_user = true;
    public int org_sex = 0;
    public String org_hash = "";
    public String org_name = "";
    public String org_pic = "";
    public boolean org_is_pengyou_user = true;
    public String content = "";
    public int time = 0;
    public String split_time = "";
    public int sn = 0;
    public ArrayList messagecommentlist = null;
    public String org_pic_ex = "";
    public String owner_pic_ex = "";
    /**
     * Created lazily in readFrom and shared by all instances as the decode template for tag 15.
     */
    static ArrayList cache_messagecommentlist;
}
