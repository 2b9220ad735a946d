/*
 * Asks for one page of passive feed in a group, carrying a page number, page size and group id
 * that writeTo puts under tags 0, 1 and 2 and readFrom reads back. A convenience constructor sets
 * all three fields. Its parameter order is pagenum, pagesize, group_id, which matches the tag
 * order rather than the field declaration order.
 */
package circle;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class FetchPassiveFeedRequest extends JceStruct
  implements Cloneable
{
  public int group_id = 0;
  public int pagenum = 0;
  public int pagesize = 0;

  public FetchPassiveFeedRequest()
  {
  }

  public FetchPassiveFeedRequest(int pagenum, int pagesize, int group_id)
  {
    this.pagenum = pagenum;
    this.pagesize = pagesize;
    this.group_id = group_id;
  }

  public final boolean equals(Object other)
  {
    if (other == null)
      return false;
    FetchPassiveFeedRequest request = (FetchPassiveFeedRequest)other;
    return JceUtil.equals(this.pagenum, request.pagenum)
        && JceUtil.equals(this.pagesize, request.pagesize)
        && JceUtil.equals(this.group_id, request.group_id);
  }

  public final int hashCode()
  {
    try
    {
      throw new Exception("Need define key first!");
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return 0;
  }

  public final void display(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.pagenum, "pagenum");
    displayer.display(this.pagesize, "pagesize");
    displayer.display(this.group_id, "group_id");
  }

  public final Object clone()
  {
    try
    {
      return super.clone();
    }
    catch (CloneNotSupportedException e)
    {
      assert false;
      return null;
    }
  }

  public final void writeTo(JceOutputStream stream)
  {
    stream.write(this.pagenum, 0);
    stream.write(this.pagesize, 1);
    stream.write(this.group_id, 2);
  }

  public final void readFrom(JceInputStream stream)
  {
    // pagenum and pagesize are optional, so when tag 0 or 1 is absent the field keeps its current
    // value, which is 0 on a new instance; group_id at tag 2 is required.
    this.pagenum = stream.read(this.pagenum, 0, false);
    this.pagesize = stream.read(this.pagesize, 1, false);
    this.group_id = stream.read(this.group_id, 2, true);
  }
}
