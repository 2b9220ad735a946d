/*
 * Describes one photo as five string fields under JCE tags 0 to 4: a base URL, big and small
 * display URLs, a title and a description. writeTo, readFrom and display all walk the fields in
 * the same tag order, and every tag is required on read. stPassiveFeed decodes its tag 11 list of
 * photos with a stPhotoURL as the sample element.
 */
package circle;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class stPhotoURL extends JceStruct implements Cloneable {
    public String photo_url;
    public String photo_url_big_show;
    public String photo_url_small_show;
    public String title;
    public String desc;

    /**
     * Null gives false; otherwise the five strings are compared in tag order, stopping at the
     * first mismatch.
     */
    @Override
	public final boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		stPhotoURL photourl = (stPhotoURL) o;
		return JceUtil.equals(this.photo_url, photourl.photo_url)
				&& JceUtil.equals(this.photo_url_big_show,
						photourl.photo_url_big_show)
				&& JceUtil.equals(this.photo_url_small_show,
						photourl.photo_url_small_show)
				&& JceUtil.equals(this.title, photourl.title)
				&& JceUtil.equals(this.desc, photourl.desc);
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

    @Override
	public final Object clone() {
        Object obj = null;
        try {
            obj = super.clone();
            return obj;
        } catch (CloneNotSupportedException e) {
            assert (false);
        }
        return obj;
    }

    /**
     * Every field starts as "", so a new instance has no null strings to write.
     */
    public stPhotoURL() {
        this.photo_url = "";
        this.photo_url_big_show = "";
        this.photo_url_small_show = "";
        this.title = "";
        this.desc = "";
    }

    /**
     * photo_url is tag 0, photo_url_big_show is 1, photo_url_small_show is 2, title is 3 and desc
     * is 4.
     */
    @Override
	public final void writeTo(JceOutputStream _os) {
        _os.write(this.photo_url, 0);
        _os.write(this.photo_url_big_show, 1);
        _os.write(this.photo_url_small_show, 2);
        _os.write(this.title, 3);
        _os.write(this.desc, 4);
    }

    /**
     * All five tags are required, so input missing any of them, such as one without a desc, fails
     * to decode.
     */
    @Override
	public final void readFrom(JceInputStream _is) {
        this.photo_url = _is.readString(0, true);
        this.photo_url_big_show = _is.readString(1, true);
        this.photo_url_small_show = _is.readString(2, true);
        this.title = _is.readString(3, true);
        this.desc = _is.readString(4, true);
    }

    /**
     * Fields are printed in tag order under their own names.
     */
    @Override
	public final void display(StringBuilder _os, int indent) {
        JceDisplayer _ds = new JceDisplayer(_os, indent);
        _ds.display(this.photo_url, "photo_url");
        _ds.display(this.photo_url_big_show, "photo_url_big_show");
        _ds.display(this.photo_url_small_show, "photo_url_small_show");
        _ds.display(this.title, "title");
        _ds.display(this.desc, "desc");
    }
}
