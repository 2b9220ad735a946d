/*
 * Represents one search-result profile as a JCE struct with ten fields at tags 1 to 10. writeTo
 * and readFrom pair each field with the same tag. Every tag is read as optional, and every string
 * field is skipped on write when null, so a profile can travel with only some fields set. display
 * prints the fields with labels in tag order.
 */
package cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SearchProfile extends JceStruct {
   public String name = "";
   public String pic = "";
   public String hash = "";
   public int sex = 0;
   /**
    * is_online, is_friend and invitestate are ints here, unlike the boolean flags in Relation, and
    * are written as ints at tags 5, 6 and 9.
    */
   public int is_online = 0;
   public int is_friend = 0;
   public String distance = "";
   public String info = "";
   public int invitestate = 0;
   public String pic_ex = "";

   public SearchProfile() {
   }

   /**
    * Matches only when all ten fields match under JceUtil.equals.
    */
   public final boolean equals(Object o) {
      SearchProfile profile = (SearchProfile)o;
      return JceUtil.equals(this.name, profile.name) && JceUtil.equals(this.pic, profile.pic) && JceUtil.equals(this.hash, profile.hash) && JceUtil.equals(this.sex, profile.sex) && JceUtil.equals(this.is_online, profile.is_online) && JceUtil.equals(this.is_friend, profile.is_friend) && JceUtil.equals(this.distance, profile.distance) && JceUtil.equals(this.info, profile.info) && JceUtil.equals(this.invitestate, profile.invitestate) && JceUtil.equals(this.pic_ex, profile.pic_ex);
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
    * A profile whose distance and info are null, for example, writes tags 1 to 6, 9 and 10 and
    * leaves out tags 7 and 8.
    */
   public final void writeTo(JceOutputStream stream) {
      if(this.name != null) {
         stream.write(this.name, 1);
      }

      if(this.pic != null) {
         stream.write(this.pic, 2);
      }

      if(this.hash != null) {
         stream.write(this.hash, 3);
      }

      // The three ints at tags 4, 5 and 6 go out on every call, whatever the strings around them
      // hold.
      stream.write(this.sex, 4);
      stream.write(this.is_online, 5);
      stream.write(this.is_friend, 6);
      if(this.distance != null) {
         stream.write(this.distance, 7);
      }

      if(this.info != null) {
         stream.write(this.info, 8);
      }

      stream.write(this.invitestate, 9);
      if(this.pic_ex != null) {
         stream.write(this.pic_ex, 10);
      }

   }

   /**
    * Reads use tags 1 to 10 in ascending order, the same tags writeTo assigns, and none is
    * required.
    */
   public final void readFrom(JceInputStream stream) {
      this.name = stream.readString(1, false);
      this.pic = stream.readString(2, false);
      this.hash = stream.readString(3, false);
      this.sex = stream.read(this.sex, 4, false);
      this.is_online = stream.read(this.is_online, 5, false);
      this.is_friend = stream.read(this.is_friend, 6, false);
      this.distance = stream.readString(7, false);
      this.info = stream.readString(8, false);
      this.invitestate = stream.read(this.invitestate, 9, false);
      this.pic_ex = stream.readString(10, false);
   }

   public final void display(StringBuilder builder, int level) {
      JceDisplayer displayer = new JceDisplayer(builder, level);
      displayer.display(this.name, "name");
      displayer.display(this.pic, "pic");
      displayer.display(this.hash, "hash");
      displayer.display(this.sex, "sex");
      displayer.display(this.is_online, "is_online");
      displayer.display(this.is_friend, "is_friend");
      displayer.display(this.distance, "distance");
      displayer.display(this.info, "info");
      displayer.display(this.invitestate, "invitestate");
      displayer.display(this.pic_ex, "pic_ex");
   }
}
