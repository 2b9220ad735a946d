/*
 * Carries one registration-notice feed item as a JCE struct. writeTo emits each field under a
 * fixed numeric tag from 0 to 5, readFrom pulls the fields back by the same tags, and display
 * prints them with their labels. Nested Relation, Infos and User values are encoded as
 * sub-structs, and readFrom decodes them through static template instances shared by every
 * RegNotifyFeed. Tag numbers must stay identical in writeTo and readFrom, or a peer reads a value
 * into the wrong field.
 */
package cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RegNotifyFeed extends JceStruct {
   /**
    * Templates passed to stream.read so it knows which struct type to decode; each is created on
    * the first readFrom that needs it and then reused by all instances.
    */
   static Infos cache_infos;
   static User cache_org_user_info;
   static Relation cache_relation;
   public String type = "";
   public long time = 0L;
   public String split_time = "";
   public Relation relation = null;
   public Infos infos = null;
   public User org_user_info = null;

   public RegNotifyFeed() {
   }

   /**
    * Equal only when all six fields match under JceUtil.equals, nested structs included.
    */
   public final boolean equals(Object o) {
      RegNotifyFeed feed = (RegNotifyFeed)o;
      return JceUtil.equals(this.type, feed.type) && JceUtil.equals(this.time, feed.time) && JceUtil.equals(this.split_time, feed.split_time) && JceUtil.equals(this.relation, feed.relation) && JceUtil.equals(this.infos, feed.infos) && JceUtil.equals(this.org_user_info, feed.org_user_info);
   }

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
    * Null object fields are left out of the stream, so a feed with relation null writes tags 0, 1,
    * 2, 4 and 5 but no tag 3; time is a primitive and is always written.
    */
   public final void writeTo(JceOutputStream stream) {
      if(this.type != null) {
         stream.write(this.type, 0);
      }

      stream.write(this.time, 1);
      if(this.split_time != null) {
         stream.write(this.split_time, 2);
      }

      if(this.relation != null) {
         stream.write(this.relation, 3);
      }

      if(this.infos != null) {
         stream.write(this.infos, 4);
      }

      if(this.org_user_info != null) {
         stream.write(this.org_user_info, 5);
      }

   }

   /**
    * Every tag is read as optional (false), so a message lacking any of them still decodes.
    */
   public final void readFrom(JceInputStream stream) {
      this.type = stream.readString(0, false);
      this.time = stream.read(this.time, 1, false);
      this.split_time = stream.readString(2, false);
      if(cache_relation == null) {
         cache_relation = new Relation();
      }

      this.relation = stream.read(cache_relation, 3, false);
      if(cache_infos == null) {
         cache_infos = new Infos();
      }

      this.infos = stream.read(cache_infos, 4, false);
      if(cache_org_user_info == null) {
         cache_org_user_info = new User();
      }

      this.org_user_info = stream.read(cache_org_user_info, 5, false);
   }

   public final void display(StringBuilder builder, int level) {
      JceDisplayer displayer = new JceDisplayer(builder, level);
      displayer.display(this.type, "type");
      displayer.display(this.time, "time");
      displayer.display(this.split_time, "split_time");
      displayer.display(this.relation, "relation");
      displayer.display(this.infos, "infos");
      displayer.display(this.org_user_info, "org_user_info");
   }
}
