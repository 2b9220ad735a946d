/*
 * Carries one photo's URLs, title, description, like list and comment list, and converts it to and
 * from the JCE tagged binary format. writeTo emits the fields under tags 0 to 8, and readFrom
 * reads the same tags with the same types, so the two methods must change together. display prints
 * the same fields in tag order for debugging. The two static prototype lists are shared by every
 * instance and are created on the first readFrom.
 */
package circle;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class stPhotoURLandUGCList extends JceStruct implements Cloneable {
    public String desc;
    public ArrayList comment_list;
    public int like_type;
    public ArrayList like_list;
    public int photo_offset;
    public String photo_url;
    public String photo_url_big_show;
    public String photo_url_small_show;
    public String title;

    /**
     * Strings start empty and both lists start null, so a fresh instance has no like or comment
     * list until readFrom runs or the caller sets one.
     */
    public stPhotoURLandUGCList() {
        this.photo_url = "";
        this.photo_url_big_show = "";
        this.photo_url_small_show = "";
        this.title = "";
        this.desc = "";
        this.like_list = null;
        this.comment_list = null;
        this.like_type = 0;
        this.photo_offset = 0;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == null) {
            return false;
        }
        stPhotoURLandUGCList another = (stPhotoURLandUGCList) other;
        // Compares all nine fields through JceUtil in tag order, so two instances are equal only
        // when every URL, text, list and number matches.
        return JceUtil.equals(this.photo_url, another.photo_url) &&
                JceUtil.equals(this.photo_url_big_show, another.photo_url_big_show) &&
                JceUtil.equals(this.photo_url_small_show, another.photo_url_small_show) &&
                JceUtil.equals(this.title, another.title) &&
                JceUtil.equals(this.desc, another.desc) &&
                JceUtil.equals(this.like_list, another.like_list) &&
                JceUtil.equals(this.comment_list, another.comment_list) &&
                JceUtil.equals(this.like_type, another.like_type) &&
                JceUtil.equals(this.photo_offset, another.photo_offset);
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
        Object o = null;
        try {
            // Object.clone makes a shallow copy, so the clone shares like_list and comment_list
            // with the original.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert (false);
        }
        return o;
    }

    @Override
    public final void writeTo(JceOutputStream _os) {
        // Each value is identified on the wire by its tag number, not by field order; renumbering
        // a tag here without changing readFrom and the peers loses that field.
        _os.write(this.photo_url, 0);
        _os.write(this.photo_url_big_show, 1);
        _os.write(this.photo_url_small_show, 2);
        _os.write(this.title, 3);
        _os.write(this.desc, 4);
        _os.write(this.like_list, 5);
        _os.write(this.comment_list, 6);
        _os.write(this.like_type, 7);
        _os.write(this.photo_offset, 8);
    }

    /**
     * Prototype lists: each holds one sample element that tells JceInputStream which element type
     * to build for tag 5 and tag 6.
     */
    static ArrayList cache_like_list;
    static ArrayList cache_comment_list;

    @Override
    public final void readFrom(JceInputStream _is) {
        // Every tag is read with the required flag set, so all nine fields are expected in the
        // input.
        this.photo_url = _is.readString(0, true);
        this.photo_url_big_show = _is.readString(1, true);
        this.photo_url_small_show = _is.readString(2, true);
        this.title = _is.readString(3, true);
        this.desc = _is.readString(4, true);
        // Built on the first decode and then reused by every later call on any instance; stLike is
        // the element type for tag 5.
        if (cache_like_list == null) {
            cache_like_list = new ArrayList();
            stLike like = new stLike();
            cache_like_list.add(like);
        }
        this.like_list = _is.read(cache_like_list, 5, true);
        // Same lazy setup for tag 6, with stComment as the element type.
        if (cache_comment_list == null) {
            cache_comment_list = new ArrayList();
            stComment comment = new stComment();
            cache_comment_list.add(comment);
        }
        this.comment_list = _is.read(cache_comment_list, 6, true);
        // The current field value is passed only to select the int overload of read; the decoded
        // value replaces it.
        this.like_type = _is.read(this.like_type, 7, true);
        this.photo_offset = _is.read(this.photo_offset, 8, true);
    }

    @Override
    public final void display(StringBuilder _os, int _level) {
        JceDisplayer _jd = new JceDisplayer(_os, _level);
        _jd.display(this.photo_url, "photo_url");
        _jd.display(this.photo_url_big_show, "photo_url_big_show");
        _jd.display(this.photo_url_small_show, "photo_url_small_show");
        _jd.display(this.title, "title");
        _jd.display(this.desc, "desc");
        _jd.display(this.like_list, "like_list");
        _jd.display(this.comment_list, "comment_list");
        _jd.display(this.like_type, "like_type");
        _jd.display(this.photo_offset, "photo_offset");
    }
}
