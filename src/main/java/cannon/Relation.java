/*
 * Holds five boolean relationship flags as a JCE struct, each written and read under its own tag
 * from 0 to 4 and printed by display in that same order. All flags start as true, and readFrom
 * passes each current value into stream.read as the default for that tag.
 */
package cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class Relation extends JceStruct {
   public boolean is_friend = true;
   public boolean is_qqfriend = true;
   public boolean is_twitterfocus = true;
   public boolean is_emailfriend = true;
   public boolean is_msn_friend = true;

   public Relation() {
   }

   /**
    * Equality holds only when all five flags match.
    */
   public final boolean equals(Object o) {
      Relation relation = (Relation)o;
      return JceUtil.equals(this.is_friend, relation.is_friend) && JceUtil.equals(this.is_qqfriend, relation.is_qqfriend) && JceUtil.equals(this.is_twitterfocus, relation.is_twitterfocus) && JceUtil.equals(this.is_emailfriend, relation.is_emailfriend) && JceUtil.equals(this.is_msn_friend, relation.is_msn_friend);
   }

   /**
    * If super.clone throws, the assert fires only with assertions enabled; otherwise the method
    * returns null.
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
    * Booleans are primitives, so all five tags go out on every call with no null check.
    */
   public final void writeTo(JceOutputStream stream) {
      stream.write(this.is_friend, 0);
      stream.write(this.is_qqfriend, 1);
      stream.write(this.is_twitterfocus, 2);
      stream.write(this.is_emailfriend, 3);
      stream.write(this.is_msn_friend, 4);
   }

   /**
    * All five tags are optional; the tag used for each read matches the one used for that flag in
    * writeTo.
    */
   public final void readFrom(JceInputStream stream) {
      this.is_friend = stream.read(this.is_friend, 0, false);
      this.is_qqfriend = stream.read(this.is_qqfriend, 1, false);
      this.is_twitterfocus = stream.read(this.is_twitterfocus, 2, false);
      this.is_emailfriend = stream.read(this.is_emailfriend, 3, false);
      this.is_msn_friend = stream.read(this.is_msn_friend, 4, false);
   }

   public final void display(StringBuilder builder, int level) {
      JceDisplayer displayer = new JceDisplayer(builder, level);
      displayer.display(this.is_friend, "is_friend");
      displayer.display(this.is_qqfriend, "is_qqfriend");
      displayer.display(this.is_twitterfocus, "is_twitterfocus");
      displayer.display(this.is_emailfriend, "is_emailfriend");
      displayer.display(this.is_msn_friend, "is_msn_friend");
   }
}
