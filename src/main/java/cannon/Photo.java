/*
 * Holds one photo record and converts it to and from the tagged JCE binary form. writeTo emits
 * each field under a fixed numeric tag, and readFrom pulls the same tags back, so the two methods
 * must keep the same tag-to-field mapping. Tags 1 to 7 are read as required and tags 8 to 14 as
 * optional. The comment list at tag 12 decodes into PhotoComment elements through a static
 * prototype list that every instance shares. equals and display walk the fields in the same tag
 * order.
 */
package cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class Photo extends JceStruct {

    public String hash = "";
    public String name = "";
    public String sid = "";
    public String lid = "";
    public String utime = "";
    public String title = "";
    public int time = 0;
    public String desc = "";
    public String surl = "";
    public String lurl = "";
    /**
     * Sent under tag 11 apart from commentlist; nothing here keeps this count equal to the list
     * size.
     */
    public int commment_count = 0;
    public ArrayList commentlist = null;
    public String lurl_ex = "";
    public String surl_ex = "";

	@Override
	public boolean equals(Object o) {
		// Requires o to be a Photo. Any other type makes the cast throw ClassCastException, and
		// null makes the first field access throw NullPointerException.
		Photo t = (Photo) o;
		return  (JceUtil.equals(this.hash, t.hash))
			&& (JceUtil.equals(this.name, t.name))
			&& (JceUtil.equals(this.sid, t.sid))
			&& (JceUtil.equals(this.lid, t.lid))
			&& (JceUtil.equals(this.utime, t.utime))
			&& (JceUtil.equals(this.title, t.title))
			&& (JceUtil.equals(this.time, t.time))
			&& (JceUtil.equals(this.desc, t.desc))
			&& (JceUtil.equals(this.surl, t.surl))
			&& (JceUtil.equals(this.lurl, t.lurl))
			&& (JceUtil.equals(this.commment_count, t.commment_count))
			&& (JceUtil.equals(this.commentlist, t.commentlist))
			&& (JceUtil.equals(this.lurl_ex, t.lurl_ex))
			&& (JceUtil.equals(this.surl_ex, t.surl_ex));
	}

	public Object clone() {
		Object o = null;
		// Delegates to the superclass copy. If that throws CloneNotSupportedException, the assert
		// stops execution only when assertions are enabled; otherwise null is returned.
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false;
		}
		return o;
	}

    @Override
	public void writeTo(JceOutputStream os) {
    	os.write(this.hash, 1);
    	os.write(this.name, 2);
    	os.write(this.sid, 3);
    	os.write(this.lid, 4);
    	os.write(this.utime, 5);
    	os.write(this.title, 6);
    	os.write(this.time, 7);
    	// Tags 8 to 14 are skipped when null. readFrom reads these tags as optional, so their
    	// absence from the stream is expected.
    	if (null != this.desc) {
    		os.write(this.desc, 8);
    	}
    	if (null != this.surl) {
    		os.write(this.surl, 9);
    	}
    	if (null != this.lurl) {
    		os.write(this.lurl, 10);
    	}
    	os.write(this.commment_count, 11);
    	if (null != this.commentlist) {
    		os.write(this.commentlist, 12);
    	}
    	if (null != this.lurl_ex) {
    		os.write(this.lurl_ex, 13);
    	}
    	if (null != this.surl_ex) {
    		os.write(this.surl_ex, 14);
    	}
	}

    @Override
	public void readFrom(JceInputStream is) {
    	this.hash = is.readString(1, true);
    	
    	this.name = is.readString(2, true);
    	
    	this.sid = is.readString(3, true);
    	
    	this.lid = is.readString(4, true);
    	
    	this.utime = is.readString(5, true);
    	
    	this.title = is.readString(6, true);
    	
    	this.time = is.read(this.time, 7, true);
    	
    	this.desc = is.readString(8, false);
    	
    	this.surl = is.readString(9, false);
    	
    	this.lurl = is.readString(10, false);
    	
    	this.commment_count = is.read(this.commment_count, 11, false);
    	
    	// Built on the first decode and then shared by all instances. Its single PhotoComment
    	// entry tells the list read which element type to decode for tag 12.
    	if (cache_commentlist == null) {
    		cache_commentlist = new ArrayList();
    		PhotoComment tmp = new PhotoComment();
    		cache_commentlist.add(tmp);
    	}
    	this.commentlist = is.read(cache_commentlist, 12, false);
    	
    	this.lurl_ex = is.readString(13, false);
    	
    	this.surl_ex = is.readString(14, false);
	}

    @Override
	public void display(StringBuilder sb, int level) {
		JceDisplayer _ds = new JceDisplayer(sb, level);
		_ds.display(this.hash, "hash");
		_ds.display(this.name, "name");
		_ds.display(this.sid, "sid");
		_ds.display(this.lid, "lid");
		_ds.display(this.utime, "utime");
		_ds.display(this.title, "title");
		_ds.display(this.time, "time");
		_ds.display(this.desc, "desc");
		_ds.display(this.surl, "surl");
		_ds.display(this.lurl, "lurl");
		_ds.display(this.commment_count, "commment_count");
		_ds.display(this.commentlist, "commentlist");
		_ds.display(this.lurl_ex, "lurl_ex");
		_ds.display(this.surl_ex, "surl_ex");
	}

	static ArrayList cache_commentlist;

}
