/*
 * Groups a topic's images and videos as two lists and encodes them as JCE tags 0 and 1. readFrom
 * decodes each list using a static one-element prototype list, holding stTopicMediaData_Image for
 * images and stTopicMediaData_Video for videos. The prototypes are built on the first call and
 * shared by every instance afterward.
 */
package circle;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class stTopicMediaData extends JceStruct implements Cloneable {
    /**
     * Both lists start null until readFrom runs or the caller sets them.
     */
    public stTopicMediaData() {
        this.image = null;
        this.video = null;
    }

    /**
     * The getters return the live lists, so edits made through them change this object.
     */
    public final ArrayList getImage() {
        return this.image;
    }

    public final ArrayList getVideo() {
        return this.video;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == null) {
            return false;
        }
        stTopicMediaData another = (stTopicMediaData) other;
        return JceUtil.equals(this.image, another.image) &&
                JceUtil.equals(this.video, another.video);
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
            // Shallow copy: the clone shares both lists with the original.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert (false);
        }
        return o;
    }

    @Override
    public final void writeTo(JceOutputStream _os) {
        _os.write(this.image, 0);
        _os.write(this.video, 1);
    }

    public ArrayList image;
    /**
     * Each prototype list holds one sample element that tells JceInputStream the element type for
     * its tag.
     */
    static ArrayList cache_image;
    public ArrayList video;
    static ArrayList cache_video;

    @Override
    public final void readFrom(JceInputStream _is) {
        if (cache_image == null) {
            cache_image = new ArrayList();
            stTopicMediaData_Image imageItem = new stTopicMediaData_Image();
            cache_image.add(imageItem);
        }
        // Both tags are read as required, so input is expected to carry both lists.
        this.image = _is.read(cache_image, 0, true);
        if (cache_video == null) {
            cache_video = new ArrayList();
            stTopicMediaData_Video videoItem = new stTopicMediaData_Video();
            cache_video.add(videoItem);
        }
        this.video = _is.read(cache_video, 1, true);
    }

    @Override
    public final void display(StringBuilder _os, int _level) {
        JceDisplayer _jd = new JceDisplayer(_os, _level);
        _jd.display(this.image, "image");
        _jd.display(this.video, "video");
    }
}
