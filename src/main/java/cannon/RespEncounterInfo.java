/*
 * Describes one nearby-encounter result as a JCE struct with fifteen fields under tags 0 to 14.
 * writeTo and readFrom use the same tag for each field. readFrom treats tags 0, 1, 2 and 13 as
 * required and the rest as optional, so a stream missing one of those four fails to decode, while
 * any other field may be absent. display lists the fields with labels in tag order.
 */
package cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RespEncounterInfo extends JceStruct {
   public long lNBID = 0L;
   public int iDistance = 0;
   /**
    * Declared as int and serialized at tag 2 as an int.
    */
   public int lTime = 0;
   public String strDescription = "";
   public String last_twitter = "";
   public String pic = "";
   public String name = "";
   public String hash = "";
   public int sex = 0;
   /**
    * These three boolean flags default to true, not false.
    */
   public boolean isfriend = true;
   public boolean is_common_school = true;
   public boolean is_common_company = true;
   public int common_num = 0;
   public String SiDistance = "";
   public String pic_ex = "";

   public RespEncounterInfo() {
   }

   /**
    * Compares all fifteen fields under JceUtil.equals.
    */
   public final boolean equals(Object o) {
      RespEncounterInfo info = (RespEncounterInfo)o;
      return JceUtil.equals(this.lNBID, info.lNBID) && JceUtil.equals(this.iDistance, info.iDistance) && JceUtil.equals(this.lTime, info.lTime) && JceUtil.equals(this.strDescription, info.strDescription) && JceUtil.equals(this.last_twitter, info.last_twitter) && JceUtil.equals(this.pic, info.pic) && JceUtil.equals(this.name, info.name) && JceUtil.equals(this.hash, info.hash) && JceUtil.equals(this.sex, info.sex) && JceUtil.equals(this.isfriend, info.isfriend) && JceUtil.equals(this.is_common_school, info.is_common_school) && JceUtil.equals(this.is_common_company, info.is_common_company) && JceUtil.equals(this.common_num, info.common_num) && JceUtil.equals(this.SiDistance, info.SiDistance) && JceUtil.equals(this.pic_ex, info.pic_ex);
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
    * Strings at tags 3 to 7 and 14 are skipped when null; the primitives at tags 0 to 2 and 8 to
    * 12 are always written.
    */
   public final void writeTo(JceOutputStream stream) {
      stream.write(this.lNBID, 0);
      stream.write(this.iDistance, 1);
      stream.write(this.lTime, 2);
      if(this.strDescription != null) {
         stream.write(this.strDescription, 3);
      }

      if(this.last_twitter != null) {
         stream.write(this.last_twitter, 4);
      }

      if(this.pic != null) {
         stream.write(this.pic, 5);
      }

      if(this.name != null) {
         stream.write(this.name, 6);
      }

      if(this.hash != null) {
         stream.write(this.hash, 7);
      }

      stream.write(this.sex, 8);
      stream.write(this.isfriend, 9);
      stream.write(this.is_common_school, 10);
      stream.write(this.is_common_company, 11);
      stream.write(this.common_num, 12);
      // Unlike the other strings, SiDistance at tag 13 is written with no null check, in line with
      // readFrom reading tag 13 as required.
      stream.write(this.SiDistance, 13);
      if(this.pic_ex != null) {
         stream.write(this.pic_ex, 14);
      }

   }

   public final void readFrom(JceInputStream stream) {
      // Passing true makes these three reads required; the current field value gives stream.read
      // the type to decode.
      this.lNBID = stream.read(this.lNBID, 0, true);
      this.iDistance = stream.read(this.iDistance, 1, true);
      this.lTime = stream.read(this.lTime, 2, true);
      this.strDescription = stream.readString(3, false);
      this.last_twitter = stream.readString(4, false);
      this.pic = stream.readString(5, false);
      this.name = stream.readString(6, false);
      this.hash = stream.readString(7, false);
      this.sex = stream.read(this.sex, 8, false);
      this.isfriend = stream.read(this.isfriend, 9, false);
      this.is_common_school = stream.read(this.is_common_school, 10, false);
      this.is_common_company = stream.read(this.is_common_company, 11, false);
      this.common_num = stream.read(this.common_num, 12, false);
      // Required like tags 0 to 2, so any encoder of this struct has to include SiDistance.
      this.SiDistance = stream.readString(13, true);
      // pic_ex at tag 14 is optional, like the other strings apart from tag 13.
      this.pic_ex = stream.readString(14, false);
   }

   public final void display(StringBuilder builder, int level) {
      JceDisplayer displayer = new JceDisplayer(builder, level);
      displayer.display(this.lNBID, "lNBID");
      displayer.display(this.iDistance, "iDistance");
      displayer.display(this.lTime, "lTime");
      displayer.display(this.strDescription, "strDescription");
      displayer.display(this.last_twitter, "last_twitter");
      displayer.display(this.pic, "pic");
      displayer.display(this.name, "name");
      displayer.display(this.hash, "hash");
      displayer.display(this.sex, "sex");
      displayer.display(this.isfriend, "isfriend");
      displayer.display(this.is_common_school, "is_common_school");
      displayer.display(this.is_common_company, "is_common_company");
      displayer.display(this.common_num, "common_num");
      displayer.display(this.SiDistance, "SiDistance");
      displayer.display(this.pic_ex, "pic_ex");
   }
}
