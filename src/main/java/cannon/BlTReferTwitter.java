/*
 * Carries the forwarded microblog content that BlTReferFeed nests at tag 4. It holds author
 * fields, source, image and video links, text, a list of comments and a nested BlTReferTwitterOrg.
 * writeTo encodes the eighteen fields under tags 0 to 17, readFrom decodes the same tags in order,
 * and display prints them labeled. The list and the nested struct are decoded through two static
 * prototypes, cache_comments and cache_org, which are set up on the first readFrom and shared by
 * every instance. Every field is optional on both sides.
 */
package cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * comments is a raw ArrayList, so the compiler does not check what it holds. The sample element in
 * readFrom is the only place the element type BlTReferTwitterComment appears.
 */
public final class BlTReferTwitter extends JceStruct {

    /**
     * 用户名
     */
    public String user_info_name = "";

    /**
     * 用户性别
     */
    public String user_info_sex = "";

    /**
     * 用户hash
     */
    public String user_info_hash = "";

    /**
     * 是否为朋友用户
     */
    public String user_info_is_pengyou_user = "";

    /**
     * 用户头像地址
     */
    public String user_info_logo_url = "";

    /**
     * 出处
     */
    public String from = "";

    /**
     * 图片链接
     */
    public String image_url = "";

    /**
     * 图片大图链接
     */
    public String image_bigurl = "";

    /**
     * 视频链接
     */
    public String video_playurl = "";

    /**
     * 视频图片
     */
    public String video_img = "";

    /**
     * 消息内容
     */
    public String content = "";

    /**
     * 评论
     */
    public ArrayList comments = null;

    /**
     * 转发的内容组成部分
     */
    public BlTReferTwitterOrg org = null;
    /**
     * 大图
     */
    public String image_url_ex = "";

    /**
     * 头像扩展
     */
    public String user_info_logo_url_ex = "";

    /**
     * 大的视频链接
     */
    public String video_playurl_ex = "";

    /**
     * 大图片
     */
    public String image_bigurl_ex = "";

    /**
     * 大的视频截图
     */
    public String video_img_ex = "";

    public boolean equals(Object obj) {
        // obj must be a non-null BlTReferTwitter. The comments list and the org struct are
        // compared through JceUtil.equals along with the strings.
        BlTReferTwitter other = (BlTReferTwitter) obj;
        return JceUtil.equals(this.user_info_name, other.user_info_name)
                && JceUtil.equals(this.user_info_sex, other.user_info_sex)
                && JceUtil.equals(this.user_info_hash, other.user_info_hash)
                && JceUtil.equals(this.user_info_is_pengyou_user, other.user_info_is_pengyou_user)
                && JceUtil.equals(this.user_info_logo_url, other.user_info_logo_url)
                && JceUtil.equals(this.from, other.from)
                && JceUtil.equals(this.image_url, other.image_url)
                && JceUtil.equals(this.image_bigurl, other.image_bigurl)
                && JceUtil.equals(this.video_playurl, other.video_playurl)
                && JceUtil.equals(this.video_img, other.video_img)
                && JceUtil.equals(this.content, other.content)
                && JceUtil.equals(this.comments, other.comments)
                && JceUtil.equals(this.org, other.org)
                && JceUtil.equals(this.image_url_ex, other.image_url_ex)
                && JceUtil.equals(this.user_info_logo_url_ex, other.user_info_logo_url_ex)
                && JceUtil.equals(this.video_playurl_ex, other.video_playurl_ex)
                && JceUtil.equals(this.image_bigurl_ex, other.image_bigurl_ex)
                && JceUtil.equals(this.video_img_ex, other.video_img_ex);
    }

    @Override
    public Object clone() {
        try {
            // The copy is shallow, so clone and original share the same comments ArrayList and org
            // object. Adding a comment through one of them adds it to both.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return null;
    }

    public void writeTo(JceOutputStream os) {
        // Every field is null-guarded, so any subset of fields may be sent. Tags 0 to 17 must stay
        // aligned with readFrom.
        if (null != user_info_name) {
            os.write(user_info_name, 0);
        }
        if (null != user_info_sex) {
            os.write(user_info_sex, 1);
        }
        if (null != user_info_hash) {
            os.write(user_info_hash, 2);
        }
        if (null != user_info_is_pengyou_user) {
            os.write(user_info_is_pengyou_user, 3);
        }
        if (null != user_info_logo_url) {
            os.write(user_info_logo_url, 4);
        }
        if (null != from) {
            os.write(from, 5);
        }
        if (null != image_url) {
            os.write(image_url, 6);
        }
        if (null != image_bigurl) {
            os.write(image_bigurl, 7);
        }
        if (null != video_playurl) {
            os.write(video_playurl, 8);
        }
        if (null != video_img) {
            os.write(video_img, 9);
        }
        if (null != content) {
            os.write(content, 10);
        }
        if (null != comments) {
            // The whole list goes under tag 11. A null list omits the tag, while an empty but
            // non-null list is still written.
            os.write(comments, 11);
        }
        if (null != org) {
            os.write(org, 12);
        }
        if (null != image_url_ex) {
            os.write(image_url_ex, 13);
        }
        if (null != user_info_logo_url_ex) {
            os.write(user_info_logo_url_ex, 14);
        }
        if (null != video_playurl_ex) {
            os.write(video_playurl_ex, 15);
        }
        if (null != image_bigurl_ex) {
            os.write(image_bigurl_ex, 16);
        }
        if (null != video_img_ex) {
            os.write(video_img_ex, 17);
        }
    }

    public void readFrom(JceInputStream is) {
        // All reads are optional. Each string read assigns its result directly, so the "" defaults
        // do not survive a decode.
        user_info_name = is.readString(0, false);
        user_info_sex = is.readString(1, false);
        user_info_hash = is.readString(2, false);
        user_info_is_pengyou_user = is.readString(3, false);
        user_info_logo_url = is.readString(4, false);
        from = is.readString(5, false);
        image_url = is.readString(6, false);
        image_bigurl = is.readString(7, false);
        video_playurl = is.readString(8, false);
        video_img = is.readString(9, false);
        content = is.readString(10, false);
        // A raw ArrayList carries no element type at runtime. The one sample
        // BlTReferTwitterComment is therefore what tells is.read how to decode each entry of tag
        // 11.
        if (null == cache_comments) {
            cache_comments = new ArrayList();
            BlTReferTwitterComment comment = new BlTReferTwitterComment();
            cache_comments.add(comment);
        }
        comments = is.read(cache_comments, 11, false);
        // Uses the same lazy, static setup as cache_comments, giving is.read the
        // BlTReferTwitterOrg prototype for tag 12.
        if (null == cache_org) {
            cache_org = new BlTReferTwitterOrg();
        }
        org = is.read(cache_org, 12, false);
        image_url_ex = is.readString(13, false);
        user_info_logo_url_ex = is.readString(14, false);
        video_playurl_ex = is.readString(15, false);
        image_bigurl_ex = is.readString(16, false);
        video_img_ex = is.readString(17, false);
    }

    public void display(StringBuilder sb, int level) {
        // Prints the fields in tag order with their label strings, including the list and the
        // nested struct.
        JceDisplayer _os_ = new JceDisplayer(sb, level);
        _os_.display(user_info_name, "user_info_name");
        _os_.display(user_info_sex, "user_info_sex");
        _os_.display(user_info_hash, "user_info_hash");
        _os_.display(user_info_is_pengyou_user, "user_info_is_pengyou_user");
        _os_.display(user_info_logo_url, "user_info_logo_url");
        _os_.display(from, "from");
        _os_.display(image_url, "image_url");
        _os_.display(image_bigurl, "image_bigurl");
        _os_.display(video_playurl, "video_playurl");
        _os_.display(video_img, "video_img");
        _os_.display(content, "content");
        _os_.display(comments, "comments");
        _os_.display(org, "org");
        _os_.display(image_url_ex, "image_url_ex");
        _os_.display(user_info_logo_url_ex, "user_info_logo_url_ex");
        _os_.display(video_playurl_ex, "video_playurl_ex");
        _os_.display(image_bigurl_ex, "image_bigurl_ex");
        _os_.display(video_img_ex, "video_img_ex");
    }

    /**
     * Static and lazily filled in readFrom, so all instances share this single-element sample
     * list; writeTo never writes it.
     */
    static ArrayList cache_comments;

    /**
     * Shared org prototype for tag 12. It is set by the first readFrom and never encoded.
     */
    static BlTReferTwitterOrg cache_org;
}
