/*
 * Carries a comment notice on a shared item as a JCE struct with twenty fields at tags 1 to 20:
 * the share title and id, the commenter's details, the share owner's details, a list of replies
 * and the sharing user. writeTo omits any null string, list or struct field and always writes the
 * ints and booleans. readFrom decodes every tag as optional. The reply list and the user struct
 * are decoded through static templates shared by every instance and built on the first readFrom.
 */
package cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class ShareCmtFeed extends JceStruct {
   /**
    * Template list for decoding tag 17. readFrom fills it with one ShareCommentReply element, and
    * all instances share it.
    */
   static ArrayList cache_reply_list;
   /**
    * Template for decoding the User struct at tag 18, shared by all instances.
    */
   static User cache_share_user_info;
   public String title = "";
   public int shareid = 0;
   public String comment = "";
   public int cid = 0;
   public int cmt_sex = 0;
   public String cmt_hash = "";
   public String cmt_name = "";
   public String cmt_pic = "";
   /**
    * Both is_pengyou_user flags default to true.
    */
   public boolean cmt_is_pengyou_user = true;
   public int cmt_time = 0;
   public String cmt_split_time = "";
   public int owner_sex = 0;
   public String owner_hash = "";
   public String owner_name = "";
   public String owner_pic = "";
   public boolean owner_is_pengyou_user = true;
   /**
    * Raw ArrayList; readFrom decodes it with a template whose element is a ShareCommentReply.
    */
   public ArrayList reply_list = null;
   public User share_user_info = null;
   public String owner_pic_ex = "";
   public String cmt_pic_ex = "";

   public ShareCmtFeed() {
   }

   /**
    * Equality covers all twenty fields, including the reply list and the nested user.
    */
   public final boolean equals(Object o) {
      ShareCmtFeed feed = (ShareCmtFeed)o;
      return JceUtil.equals(this.title, feed.title) && JceUtil.equals(this.shareid, feed.shareid) && JceUtil.equals(this.comment, feed.comment) && JceUtil.equals(this.cid, feed.cid) && JceUtil.equals(this.cmt_sex, feed.cmt_sex) && JceUtil.equals(this.cmt_hash, feed.cmt_hash) && JceUtil.equals(this.cmt_name, feed.cmt_name) && JceUtil.equals(this.cmt_pic, feed.cmt_pic) && JceUtil.equals(this.cmt_is_pengyou_user, feed.cmt_is_pengyou_user) && JceUtil.equals(this.cmt_time, feed.cmt_time) && JceUtil.equals(this.cmt_split_time, feed.cmt_split_time) && JceUtil.equals(this.owner_sex, feed.owner_sex) && JceUtil.equals(this.owner_hash, feed.owner_hash) && JceUtil.equals(this.owner_name, feed.owner_name) && JceUtil.equals(this.owner_pic, feed.owner_pic) && JceUtil.equals(this.owner_is_pengyou_user, feed.owner_is_pengyou_user) && JceUtil.equals(this.reply_list, feed.reply_list) && JceUtil.equals(this.share_user_info, feed.share_user_info) && JceUtil.equals(this.owner_pic_ex, feed.owner_pic_ex) && JceUtil.equals(this.cmt_pic_ex, feed.cmt_pic_ex);
   }

   /**
    * If super.clone throws, the assert fires only with assertions enabled; otherwise null is
    * returned.
    */
   public final Object clone() {
      Object o = null;

      try {
         o = super.clone();
      } catch (CloneNotSupportedException e) {
         assert false;
      }

      return o;
   }

   /**
    * Tag numbers here start at 1 and must match readFrom exactly. A feed with reply_list null, for
    * example, writes nothing under tag 17, and a null share_user_info leaves out tag 18.
    */
   public final void writeTo(JceOutputStream stream) {
      if(this.title != null) {
         stream.write(this.title, 1);
      }

      stream.write(this.shareid, 2);
      if(this.comment != null) {
         stream.write(this.comment, 3);
      }

      stream.write(this.cid, 4);
      stream.write(this.cmt_sex, 5);
      if(this.cmt_hash != null) {
         stream.write(this.cmt_hash, 6);
      }

      if(this.cmt_name != null) {
         stream.write(this.cmt_name, 7);
      }

      if(this.cmt_pic != null) {
         stream.write(this.cmt_pic, 8);
      }

      // Booleans and ints such as the flags at tags 9 and 16 and the time at tag 10 are never
      // skipped.
      stream.write(this.cmt_is_pengyou_user, 9);
      stream.write(this.cmt_time, 10);
      if(this.cmt_split_time != null) {
         stream.write(this.cmt_split_time, 11);
      }

      stream.write(this.owner_sex, 12);
      if(this.owner_hash != null) {
         stream.write(this.owner_hash, 13);
      }

      if(this.owner_name != null) {
         stream.write(this.owner_name, 14);
      }

      if(this.owner_pic != null) {
         stream.write(this.owner_pic, 15);
      }

      stream.write(this.owner_is_pengyou_user, 16);
      if(this.reply_list != null) {
         stream.write(this.reply_list, 17);
      }

      if(this.share_user_info != null) {
         stream.write(this.share_user_info, 18);
      }

      if(this.owner_pic_ex != null) {
         stream.write(this.owner_pic_ex, 19);
      }

      if(this.cmt_pic_ex != null) {
         stream.write(this.cmt_pic_ex, 20);
      }

   }

   /**
    * Every read is optional, so a stream carrying only tags 1 and 2, for example, still yields a
    * ShareCmtFeed.
    */
   public final void readFrom(JceInputStream stream) {
      this.title = stream.readString(1, false);
      this.shareid = stream.read(this.shareid, 2, false);
      this.comment = stream.readString(3, false);
      this.cid = stream.read(this.cid, 4, false);
      this.cmt_sex = stream.read(this.cmt_sex, 5, false);
      this.cmt_hash = stream.readString(6, false);
      this.cmt_name = stream.readString(7, false);
      this.cmt_pic = stream.readString(8, false);
      this.cmt_is_pengyou_user = stream.read(this.cmt_is_pengyou_user, 9, false);
      this.cmt_time = stream.read(this.cmt_time, 10, false);
      this.cmt_split_time = stream.readString(11, false);
      this.owner_sex = stream.read(this.owner_sex, 12, false);
      this.owner_hash = stream.readString(13, false);
      this.owner_name = stream.readString(14, false);
      this.owner_pic = stream.readString(15, false);
      this.owner_is_pengyou_user = stream.read(this.owner_is_pengyou_user, 16, false);
      // Built only on the first decode; later calls reuse the same list, so its single element has
      // to stay in place.
      if(cache_reply_list == null) {
         // a template element tells the stream which type the list holds
         cache_reply_list = new ArrayList();
         ShareCommentReply reply = new ShareCommentReply();
         cache_reply_list.add(reply);
      }

      this.reply_list = stream.read(cache_reply_list, 17, false);
      if(cache_share_user_info == null) {
         cache_share_user_info = new User();
      }

      // Tag 18 is decoded through the shared User template created just above.
      this.share_user_info = stream.read(cache_share_user_info, 18, false);
      this.owner_pic_ex = stream.readString(19, false);
      this.cmt_pic_ex = stream.readString(20, false);
   }

   /**
    * Prints all twenty fields with their labels in tag order, nested list and struct included.
    */
   public final void display(StringBuilder builder, int level) {
      JceDisplayer displayer = new JceDisplayer(builder, level);
      displayer.display(this.title, "title");
      displayer.display(this.shareid, "shareid");
      displayer.display(this.comment, "comment");
      displayer.display(this.cid, "cid");
      displayer.display(this.cmt_sex, "cmt_sex");
      displayer.display(this.cmt_hash, "cmt_hash");
      displayer.display(this.cmt_name, "cmt_name");
      displayer.display(this.cmt_pic, "cmt_pic");
      displayer.display(this.cmt_is_pengyou_user, "cmt_is_pengyou_user");
      displayer.display(this.cmt_time, "cmt_time");
      displayer.display(this.cmt_split_time, "cmt_split_time");
      displayer.display(this.owner_sex, "owner_sex");
      displayer.display(this.owner_hash, "owner_hash");
      displayer.display(this.owner_name, "owner_name");
      displayer.display(this.owner_pic, "owner_pic");
      displayer.display(this.owner_is_pengyou_user, "owner_is_pengyou_user");
      displayer.display(this.reply_list, "reply_list");
      displayer.display(this.share_user_info, "share_user_info");
      displayer.display(this.owner_pic_ex, "owner_pic_ex");
      displayer.display(this.cmt_pic_ex, "cmt_pic_ex");
   }

   /**
    * Returns the reply_list field itself. Callers get null before any list is assigned or decoded,
    * and changes they make to the list show up in this feed.
    */
   public final ArrayList getReplyList() {
      return this.reply_list;
   }
}
