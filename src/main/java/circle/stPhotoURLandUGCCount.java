/*
 * Carries a photo together with its like and comment counters as nine tagged JCE fields. Tags 0 to
 * 4 hold the same five strings, in the same order, as stPhotoURL, and tags 5 to 8 add
 * like_quantity, comment_quantity, like_type and photo_offset. writeTo, readFrom and display all
 * follow this tag order, and every tag is required on read. The constructor starts the strings as
 * "" and the counters at 0.
 */
package circle;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class stPhotoURLandUGCCount extends JceStruct implements Cloneable{
    public String photo_url;
    public String photo_url_big_show;
    public String photo_url_small_show;
    public String title;
    public String desc;
    public int like_quantity;
    public int comment_quantity;
    public int like_type;
    public int photo_offset;

    /**
     * Null gives false; otherwise the five strings and then the four ints are compared, and the
     * first mismatch ends the check.
     */
    @Override
	public final boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		stPhotoURLandUGCCount ugccount = (stPhotoURLandUGCCount) o;
		return JceUtil.equals(this.photo_url, ugccount.photo_url)
				&& JceUtil.equals(this.photo_url_big_show,
						ugccount.photo_url_big_show)
				&& JceUtil.equals(this.photo_url_small_show,
						ugccount.photo_url_small_show)
				&& JceUtil.equals(this.title, ugccount.title)
				&& JceUtil.equals(this.desc, ugccount.desc)
				&& JceUtil.equals(this.like_quantity, ugccount.like_quantity)
				&& JceUtil.equals(this.comment_quantity,
						ugccount.comment_quantity)
				&& JceUtil.equals(this.like_type, ugccount.like_type)
				&& JceUtil
						.equals(this.photo_offset, ugccount.photo_offset);
	}

    @Override
	public final int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Delegates to super.clone(); if that throws CloneNotSupportedException, the assert fires only
     * when assertions are enabled, and obj stays null, so null is returned.
     */
    @Override
	public final Object clone() {
        Object obj = null;
        try {
            obj = super.clone();
            return obj;
        } catch (CloneNotSupportedException e) {
            assert(false);
        }
        return obj;
    }

    /**
     * Counters start at 0 and strings at "", so a new instance writes all nine tags with defined
     * values.
     */
    public stPhotoURLandUGCCount() {
        this.photo_url = "";
        this.photo_url_big_show = "";
        this.photo_url_small_show = "";
        this.title = "";
        this.desc = "";
        this.like_quantity = 0;
        this.comment_quantity = 0;
        this.like_type = 0;
        this.photo_offset = 0;
    }

    /**
     * The strings fill tags 0 to 4, as in stPhotoURL, and the counters follow: like_quantity at 5,
     * comment_quantity at 6, like_type at 7 and photo_offset at 8.
     */
    @Override
	public final void writeTo(JceOutputStream _os) {
        _os.write(this.photo_url, 0);
        _os.write(this.photo_url_big_show, 1);
        _os.write(this.photo_url_small_show, 2);
        _os.write(this.title, 3);
        _os.write(this.desc, 4);
        _os.write(this.like_quantity, 5);
        _os.write(this.comment_quantity, 6);
        _os.write(this.like_type, 7);
        _os.write(this.photo_offset, 8);
    }

    /**
     * Every tag from 0 to 8 is required. Input holding only the five photo strings, laid out like
     * a stPhotoURL, does not decode here because tags 5 to 8 are missing.
     */
    @Override
	public final void readFrom(JceInputStream _is) {
        this.photo_url = _is.readString(0, true);
        this.photo_url_big_show = _is.readString(1, true);
        this.photo_url_small_show = _is.readString(2, true);
        this.title = _is.readString(3, true);
        this.desc = _is.readString(4, true);
        // The int reads pass the current field value only to choose the int overload, and the
        // decoded value replaces it.
        this.like_quantity = _is.read(this.like_quantity, 5, true);
        this.comment_quantity = _is.read(this.comment_quantity, 6, true);
        this.like_type = _is.read(this.like_type, 7, true);
        this.photo_offset = _is.read(this.photo_offset, 8, true);
    }

    /**
     * Prints the strings and then the counters, each under its field name, at the caller's indent.
     */
    @Override
	public final void display(StringBuilder _os, int indent) {
        JceDisplayer _ds = new JceDisplayer(_os, indent);
        _ds.display(this.photo_url, "photo_url");
        _ds.display(this.photo_url_big_show, "photo_url_big_show");
        _ds.display(this.photo_url_small_show, "photo_url_small_show");
        _ds.display(this.title, "title");
        _ds.display(this.desc, "desc");
        _ds.display(this.like_quantity, "like_quantity");
        _ds.display(this.comment_quantity, "comment_quantity");
        _ds.display(this.like_type, "like_type");
        _ds.display(this.photo_offset, "photo_offset");
    }
}
