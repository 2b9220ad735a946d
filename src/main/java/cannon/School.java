/*
 * Encodes a school entry as a JCE struct with an int, a string and another int under tags 1, 2 and
 * 3; no tag 0 is used, so a peer schema must number these fields the same way. writeTo skips a
 * null name, readFrom treats all three tags as optional, and display prints them in tag order.
 */
package cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class School extends JceStruct {
   public int schoolid = 0;
   public String schoolname = "";
   public int schooltype = 0;

   public School() {
   }

   public final boolean equals(Object o) {
      School school = (School)o;
      return JceUtil.equals(this.schoolid, school.schoolid) && JceUtil.equals(this.schoolname, school.schoolname) && JceUtil.equals(this.schooltype, school.schooltype);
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
    * The two ints at tags 1 and 3 are always written; only the string at tag 2 can be left out.
    */
   public final void writeTo(JceOutputStream stream) {
      stream.write(this.schoolid, 1);
      if(this.schoolname != null) {
         stream.write(this.schoolname, 2);
      }

      stream.write(this.schooltype, 3);
   }

   /**
    * All three reads are optional, so a stream carrying, for example, only tag 1 still decodes.
    */
   public final void readFrom(JceInputStream stream) {
      this.schoolid = stream.read(this.schoolid, 1, false);
      this.schoolname = stream.readString(2, false);
      this.schooltype = stream.read(this.schooltype, 3, false);
   }

   public final void display(StringBuilder builder, int level) {
      JceDisplayer displayer = new JceDisplayer(builder, level);
      displayer.display(this.schoolid, "schoolid");
      displayer.display(this.schoolname, "schoolname");
      displayer.display(this.schooltype, "schooltype");
   }
}
