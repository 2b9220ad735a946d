/*
 * Holds one shared item: s_type and time, two User records, shareid, title, summary, desc,
 * comment_count, image and video lists, sharecount, a list of CampusShareComment entries and
 * like_type. readFrom decodes these by tags 1 to 15, and writeTo encodes them under the same tags.
 * display and equals visit the fields in that same order. Nested structs and lists are decoded
 * through static templates that are built on first use and shared by all instances.
 */
package cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class CampusShare extends JceStruct
{

    @Override
    public void display(StringBuilder paramStringBuilder, int paramInt)
    {
      // Labels match the field names, so a dumped struct can be lined up with the tags used in
      // readFrom.
      JceDisplayer localJceDisplayer = new JceDisplayer(paramStringBuilder, paramInt);
      localJceDisplayer.display(this.s_type, "s_type");
      localJceDisplayer.display(this.time, "time");
      localJceDisplayer.display(this.split_time, "split_time");
      localJceDisplayer.display(this.user_info, "user_info");
      localJceDisplayer.display(this.o_user_info, "o_user_info");
      localJceDisplayer.display(this.shareid, "shareid");
      localJceDisplayer.display(this.title, "title");
      localJceDisplayer.display(this.summary, "summary");
      localJceDisplayer.display(this.desc, "desc");
      localJceDisplayer.display(this.comment_count, "comment_count");
      localJceDisplayer.display(this.image, "image");
      localJceDisplayer.display(this.video, "video");
      localJceDisplayer.display(this.sharecount, "sharecount");
      localJceDisplayer.display(this.comments, "comments");
      localJceDisplayer.display(this.like_type, "like_type");
    }

    @Override
    public boolean equals(Object paramObject)
    {
      // Checks run in tag order and the first mismatch returns false, so a difference in like_type
      // is reached only after all earlier fields match.
      CampusShare localCampusShare = (CampusShare)paramObject;
      if (!JceUtil.equals(this.s_type, localCampusShare.s_type))
        return false;
      if (!JceUtil.equals(this.time, localCampusShare.time))
        return false;
      if (!JceUtil.equals(this.split_time, localCampusShare.split_time))
        return false;
      if (!JceUtil.equals(this.user_info, localCampusShare.user_info))
        return false;
      if (!JceUtil.equals(this.o_user_info, localCampusShare.o_user_info))
        return false;
      if (!JceUtil.equals(this.shareid, localCampusShare.shareid))
        return false;
      if (!JceUtil.equals(this.title, localCampusShare.title))
        return false;
      if (!JceUtil.equals(this.summary, localCampusShare.summary))
        return false;
      if (!JceUtil.equals(this.desc, localCampusShare.desc))
        return false;
      if (!JceUtil.equals(this.comment_count, localCampusShare.comment_count))
        return false;
      if (!JceUtil.equals(this.image, localCampusShare.image))
        return false;
      if (!JceUtil.equals(this.video, localCampusShare.video))
        return false;
      if (!JceUtil.equals(this.sharecount, localCampusShare.sharecount))
        return false;
      if (!JceUtil.equals(this.comments, localCampusShare.comments))
        return false;
      if (!JceUtil.equals(this.like_type, localCampusShare.like_type))
        return false;
      return true;
    }

    public Object clone()
    {
      // When super.clone throws, the assert fails only with assertions enabled; otherwise the
      // method returns null.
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
      // All tags are optional; each int read passes the current field value, which is kept when
      // the tag is missing.
      this.s_type = paramJceInputStream.read(this.s_type, 1, false);
      this.time = paramJceInputStream.read(this.time, 2, false);
      this.split_time = paramJceInputStream.readString(3, false);
      // Tags 4 and 5 each have their own static User template, cache_user_info and
      // cache_o_user_info, each created once and then shared by all instances.
      if (cache_user_info == null)
        cache_user_info = new User();
      this.user_info = paramJceInputStream.read(cache_user_info, 4, false);
      if (cache_o_user_info == null)
        cache_o_user_info = new User();
      this.o_user_info = paramJceInputStream.read(cache_o_user_info, 5, false);
      this.shareid = paramJceInputStream.read(this.shareid, 6, false);
      this.title = paramJceInputStream.readString(7, false);
      this.summary = paramJceInputStream.readString(8, false);
      this.desc = paramJceInputStream.readString(9, false);
      this.comment_count = paramJceInputStream.read(this.comment_count, 10, false);
      // Each list template holds exactly one element whose type tells the stream how to decode the
      // items: Image for tag 11, Video for tag 12 and CampusShareComment for tag 14.
      if (cache_image == null)
      {
        cache_image = new ArrayList();
        Image localImage = new Image();
        cache_image.add(localImage);
      }
      this.image = paramJceInputStream.read(cache_image, 11, false);
      if (cache_video == null)
      {
        cache_video = new ArrayList();
        Video localVideo = new Video();
        cache_video.add(localVideo);
      }
      this.video = paramJceInputStream.read(cache_video, 12, false);
      this.sharecount = paramJceInputStream.read(this.sharecount, 13, false);
      if (cache_comments == null)
      {
        cache_comments = new ArrayList();
        CampusShareComment localCampusShareComment = new CampusShareComment();
        cache_comments.add(localCampusShareComment);
      }
      this.comments = paramJceInputStream.read(cache_comments, 14, false);
      this.like_type = paramJceInputStream.read(this.like_type, 15, false);
    }

    public void writeTo(JceOutputStream paramJceOutputStream)
    {
      // s_type, time, shareid, comment_count, sharecount and like_type are always written; User,
      // string and list fields are written only when non-null, so a null value leaves that tag out
      // of the stream.
      paramJceOutputStream.write(this.s_type, 1);
      paramJceOutputStream.write(this.time, 2);
      if (this.split_time != null)
        paramJceOutputStream.write(this.split_time, 3);
      if (this.user_info != null)
        paramJceOutputStream.write(this.user_info, 4);
      if (this.o_user_info != null)
        paramJceOutputStream.write(this.o_user_info, 5);
      paramJceOutputStream.write(this.shareid, 6);
      if (this.title != null)
        paramJceOutputStream.write(this.title, 7);
      if (this.summary != null)
        paramJceOutputStream.write(this.summary, 8);
      if (this.desc != null)
        paramJceOutputStream.write(this.desc, 9);
      paramJceOutputStream.write(this.comment_count, 10);
      if (this.image != null)
        paramJceOutputStream.write(this.image, 11);
      if (this.video != null)
        paramJceOutputStream.write(this.video, 12);
      paramJceOutputStream.write(this.sharecount, 13);
      if (this.comments != null)
        paramJceOutputStream.write(this.comments, 14);
      paramJceOutputStream.write(this.like_type, 15);
    }

    public CampusShare()
    {
    }

    /**
     * On a fresh instance these defaults stay for any int tag the stream omits, while the User and
     * list fields start null and so are not written until they are set or read.
     */
    public int s_type = 0;
    public int time = 0;
    public String split_time = "";
    public User user_info = null;
    public User o_user_info = null;
    public int shareid = 0;
    public String title = "";
    public String summary = "";
    public String desc = "";
    public int comment_count = 0;
    public ArrayList image = null;
    public ArrayList video = null;
    public int sharecount = 0;
    public ArrayList comments = null;
    public int like_type = 0;
    /**
     * Static templates, created lazily in readFrom and shared across every CampusShare instance.
     */
    static User cache_user_info;
    static User cache_o_user_info;
    static ArrayList cache_image;
    static ArrayList cache_video;
    static ArrayList cache_comments;
}
