/*
 * Holds one education entry with school, classname, schooltype, dept and enrollyear. readFrom and
 * writeTo map these to JCE tags 1 to 5, and display and equals visit them in the same order.
 */
package cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class Education extends JceStruct
{

    public void display(StringBuilder paramStringBuilder, int paramInt)
    {
      JceDisplayer localJceDisplayer = new JceDisplayer(paramStringBuilder, paramInt);
      localJceDisplayer.display(this.school, "school");
      localJceDisplayer.display(this.classname, "classname");
      localJceDisplayer.display(this.schooltype, "schooltype");
      localJceDisplayer.display(this.dept, "dept");
      localJceDisplayer.display(this.enrollyear, "enrollyear");
    }

    public boolean equals(Object paramObject)
    {
      // The first field that differs, checked in tag order, returns false.
      Education localEducation = (Education)paramObject;
      if (!JceUtil.equals(this.school, localEducation.school))
        return false;
      if (!JceUtil.equals(this.classname, localEducation.classname))
        return false;
      if (!JceUtil.equals(this.schooltype, localEducation.schooltype))
        return false;
      if (!JceUtil.equals(this.dept, localEducation.dept))
        return false;
      if (!JceUtil.equals(this.enrollyear, localEducation.enrollyear))
        return false;
      return true;
    }

    public Object clone()
    {
      // If super.clone throws while assertions are off, null is returned.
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
      // All five tags are optional; schooltype and enrollyear keep their current value when the
      // stream omits them.
      this.school = paramJceInputStream.readString(1, false);
      this.classname = paramJceInputStream.readString(2, false);
      this.schooltype = paramJceInputStream.read(this.schooltype, 3, false);
      this.dept = paramJceInputStream.readString(4, false);
      this.enrollyear = paramJceInputStream.read(this.enrollyear, 5, false);
    }

    public void writeTo(JceOutputStream paramJceOutputStream)
    {
      // The strings are written only when non-null and the two ints always, so tags 3 and 5 are
      // present in every encoding.
      if (this.school != null)
        paramJceOutputStream.write(this.school, 1);
      if (this.classname != null)
        paramJceOutputStream.write(this.classname, 2);
      paramJceOutputStream.write(this.schooltype, 3);
      if (this.dept != null)
        paramJceOutputStream.write(this.dept, 4);
      paramJceOutputStream.write(this.enrollyear, 5);
    }

    public Education()
    {
    }

    /**
     * Strings default to empty, so a fresh instance still writes tags 1, 2 and 4.
     */
    public String school = "";
    public String classname = "";
    public int schooltype = 0;
    public String dept = "";
    public int enrollyear = 0;
}
