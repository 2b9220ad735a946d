/*
 * Part of the server stand-in (see StandInServer): the social commands — sign-in and session,
 * profiles, friends, feeds, moods (twitter), blogs, shares, likes, the message board, notices,
 * search and reports. Each command decodes the fields the app's request builder
 * (PengyouRequests, AccountManager) writes and answers with the attributes the app's handler
 * reads, computed from the Store; requests that post something add it to the Store.
 *
 * Tables used (seed.txt, section "social"): user, friend (a, b), apply (from, to), twitter,
 * twitter_comment, twitter_reply, blog, blog_comment, blog_reply, share, share_comment,
 * share_reply, message, message_reply, notice, visit, like, ignore, im_group, qq_group, version,
 * and (written here) report, imei, seen, push_option.
 */
package standin.server;

import com.qq.jce.wup.UniAttribute;
import com.qq.jce.wup.UniPacket;
import com.qq.taf.jce.JceStruct;
import com.tencent.qphone.base.kernel.SsoFrame;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import standin.server.Store.Record;

final class SocialCommands extends Commands {

    /** the business code of the app's login commands (AccountManager) */
    static final int CODE_PASS_ERROR = 1;
    static final int CODE_NOT_LOGIN = 2001;
    static final int CODE_VERIFY_CODE = 2002;

    /** feed payload keys are read by the app's feed models under these type names */
    static final int APP_TWITTER = 311;
    static final int APP_BLOG = 2;
    static final int APP_SHARE = 202;

    private SocialCommands(StandInServer server) {
        super(server);
    }

    // ================================================================ plumbing

    /** Answers a "PYMBService.req" command: returns the reply's "data" struct. */
    interface WupCommand {
        JceStruct answer(Req req) throws Exception;
    }

    static void register(StandInServer server) {
        new SocialCommands(server).registerAll();
    }

    /** Registers a "PYMBService.req" command: a plain UniPacket with retCode, retStr and data. */
    void onWup(String cmd, final WupCommand command) {
        server.register(cmd, (session, request) -> {
            Req req = decode(session, request);
            return wupReply(request, req.packet, () -> {
                requireUser(req);
                return command.answer(req);
            });
        });
    }

    Record target(Req req) throws Refused {
        return target(req, "u");
    }

    /**
     * The user, if it has joined the community (a seeded account with registered=0 has a login
     * but no profile until it sends FSregister); the app opens its registration on this text.
     */
    static Record registered(Record u) throws Refused {
        if ("0".equals(u.str("registered"))) {
            throw new Refused(ERR_DENIED, "未注册社区");
        }
        return u;
    }

    // ================================================================ store helpers

    List<Record> users() {
        return store.all("user");
    }

    /** The friends of a user, as user records, in the order the friendships were made. */
    List<Record> friendsOf(String uin) {
        List<Record> out = new ArrayList<Record>();
        for (Record f : store.all("friend")) {
            String other = f.str("a").equals(uin) ? f.str("b") : f.str("b").equals(uin) ? f.str("a") : null;
            Record u = other == null ? null : user(other);
            if (u != null && !out.contains(u)) {
                out.add(u);
            }
        }
        return out;
    }

    List<Record> commonFriends(String a, String b) {
        List<Record> out = new ArrayList<Record>();
        List<Record> fb = friendsOf(b);
        for (Record r : friendsOf(a)) {
            if (fb.contains(r)) {
                out.add(r);
            }
        }
        return out;
    }

    void makeFriends(String a, String b) {
        if (!a.equals(b) && !areFriends(a, b)) {
            store.add("friend", new Record().with("a", a).with("b", b).with("time", now()));
        }
        for (Record ap : store.all("apply")) {
            if ((ap.str("from").equals(a) && ap.str("to").equals(b)) || (ap.str("from").equals(b) && ap.str("to").equals(a))) {
                store.remove("apply", ap);
            }
        }
    }

    /** A pending request between the two: 1 the viewer asked the other, 2 the other asked the viewer, else 0. */
    int inviteState(String viewer, String other) {
        for (Record ap : store.all("apply")) {
            if (ap.str("from").equals(viewer) && ap.str("to").equals(other)) {
                return 1;
            }
            if (ap.str("from").equals(other) && ap.str("to").equals(viewer)) {
                return 2;
            }
        }
        return 0;
    }

    /** A new friend request is pushed to the one it asks as a notice (ChatCommands.pushNotice). */
    void pushApply(Record from, Record to) {
        String id = store.newId();
        ChatCommands.pushNotice(server, to.str("uin"), id, from.str("name") + "请求加你为好友", "0-" + id);
    }

    Record byId(String table, String id) throws Refused {
        return byId(table, id, "内容");
    }

    int likeCount(String key) {
        return store.where("like", "key", key).size();
    }

    /** Whether the user likes it; the feeds tell it as like_type 2 (liked) or 1 (not liked). */
    boolean liked(String key, String uin) {
        for (Record l : store.where("like", "key", key)) {
            if (l.str("uin").equals(uin)) {
                return true;
            }
        }
        return false;
    }

    /** Who else likes it: the app adds the viewer itself to the list when like_type is 2. */
    ArrayList<cannon.User> likeUsers(String key, String viewer) {
        ArrayList<cannon.User> out = new ArrayList<cannon.User>();
        for (Record l : store.where("like", "key", key)) {
            Record u = user(l.str("uin"));
            if (u != null && !l.str("uin").equals(viewer)) {
                out.add(userOf(u));
            }
        }
        return out;
    }

    // ================================================================ struct builders

    cannon.Friend friendOf(Record u, String viewer) {
        cannon.Friend f = new cannon.Friend();
        f.sex = u.num("sex");
        f.hash = u.str("hash");
        f.name = u.str("name");
        f.pic = u.str("pic");
        f.pic_ex = u.str("pic");
        f.pinyin = u.str("pinyin");
        f.mobile = u.str("mobile");
        f.schoolname = u.str("school");
        f.companyname = u.str("company");
        f.is_friend = areFriends(viewer, u.str("uin"));
        f.invitestate = inviteState(viewer, u.str("uin"));
        List<Record> common = commonFriends(viewer, u.str("uin"));
        f.samefriend = common.size();
        f.score = common.size();
        f.com_friends = usersOf(common);
        ArrayList<String> reason = new ArrayList<String>();
        if (!common.isEmpty()) {
            reason.add(common.size() + "个共同好友");
        }
        Record me = user(viewer);
        if (me != null && !u.str("school").isEmpty() && u.str("school").equals(me.str("school"))) {
            reason.add("同在" + u.str("school"));
        }
        if (me != null && !u.str("company").isEmpty() && u.str("company").equals(me.str("company"))) {
            reason.add("同在" + u.str("company"));
        }
        f.reason = reason;
        return fill(f);
    }

    cannon.SimpleProfile simpleOf(Record u, String viewer) {
        cannon.SimpleProfile p = new cannon.SimpleProfile();
        p.sex = u.num("sex");
        p.hash = u.str("hash");
        p.name = u.str("name");
        p.pic = u.str("pic");
        p.pic_ex = u.str("pic");
        p.qq = u.lng("uin");
        p.QQfriend = areFriends(viewer, u.str("uin"));
        p.friend = areFriends(viewer, u.str("uin"));
        p.registered = !"0".equals(u.str("registered"));
        p.invitestate = inviteState(viewer, u.str("uin"));
        p.common_friend = commonFriends(viewer, u.str("uin")).size();
        Record me = user(viewer);
        p.common_school = me != null && !u.str("school").isEmpty() && u.str("school").equals(me.str("school"));
        p.common_trade = me != null && !u.str("trade").isEmpty() && u.str("trade").equals(me.str("trade"));
        p.has_pic = u.str("pic").isEmpty() ? 0 : 1;
        return fill(p);
    }

    cannon.Profile profileOf(Record u, String viewer) {
        cannon.Profile p = new cannon.Profile();
        p.sex = u.num("sex");
        p.hash = u.str("hash");
        p.name = u.str("name");
        p.pic = u.str("pic");
        p.pic_ex = u.str("pic");
        p.phone = u.str("phone");
        p.mobile = u.str("mobile");
        p.email = u.str("email");
        p.depart = u.str("depart");
        p.trade = u.str("trade");
        p.company = u.str("company");
        p.province = u.str("province");
        p.city = u.str("city");
        p.district = u.str("district");
        p.addr = u.str("addr");
        p.homeprov = u.str("homeprov");
        p.homecity = u.str("homecity");
        p.homedistrict = u.str("homedistrict");
        p.bloodtype = u.str("bloodtype");
        p.astro = u.str("astro");
        String[] birth = u.str("birth").split("-");
        if (birth.length == 3) {
            p.birth_year = Integer.parseInt(birth[0]);
            p.birth_month = Integer.parseInt(birth[1]);
            p.birth_day = Integer.parseInt(birth[2]);
        }
        p.qq = u.lng("uin");
        p.is_reged = true;
        p.has_pic = u.str("pic").isEmpty() ? 0 : 1;
        p.intro = u.str("intro");
        p.target_isfriend = areFriends(viewer, u.str("uin"));
        p.invitestate = inviteState(viewer, u.str("uin"));
        p.target_friend_count = friendsOf(u.str("uin")).size();
        ArrayList<cannon.Education> edu = new ArrayList<cannon.Education>();
        if (!u.str("school").isEmpty()) {
            cannon.Education e = new cannon.Education();
            e.school = u.str("school");
            e.classname = u.str("classname");
            e.dept = u.str("dept");
            e.schooltype = u.num("schooltype");
            e.enrollyear = u.num("enrollyear");
            edu.add(fill(e));
            p.h_school = e.school;
            p.h_classname = e.classname;
            p.h_dept = e.dept;
            p.h_schooltype = e.schooltype;
            p.h_enrollyear = e.enrollyear;
        }
        p.education_list = edu;
        ArrayList<cannon.Interest> interests = new ArrayList<cannon.Interest>();
        p.interest_list = interests;
        return fill(p);
    }

    cannon.visitor visitorOf(Record visit) {
        Record g = user(visit.str("guest"));
        cannon.visitor v = new cannon.visitor();
        v.time = time(visit);
        v.split_time = splitTime(v.time);
        if (g != null) {
            v.hash = g.str("hash");
            v.name = g.str("name");
            v.pic = g.str("pic");
            v.pic_ex = g.str("pic");
        }
        v.is_new_visitor = visit.num("seen") == 0 ? 1 : 0;
        return fill(v);
    }

    /** The visits to a host, newest first, one per visitor. */
    List<Record> visitsTo(String host) {
        List<Record> out = new ArrayList<Record>();
        Set<String> guests = new LinkedHashSet<String>();
        for (Record v : newestFirst(store.where("visit", "host", host))) {
            if (guests.add(v.str("guest"))) {
                out.add(v);
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- moods (twitter)

    /** The comments of a mood, oldest first, each with its replies. */
    ArrayList<cannon.TwitterComment> twitterComments(Record t, String viewer) {
        ArrayList<cannon.TwitterComment> out = new ArrayList<cannon.TwitterComment>();
        for (Record c : store.where("twitter_comment", "tid", t.str("id"))) {
            Record cu = user(c.str("uin"));
            cannon.TwitterComment tc = new cannon.TwitterComment();
            tc.cid = c.num("id");
            tc.content = c.str("content");
            tc.time = time(c);
            tc.split_time = splitTime(tc.time);
            tc.deletable = c.str("uin").equals(viewer) || t.str("uin").equals(viewer);
            if (cu != null) {
                tc.hash = cu.str("hash");
                tc.name = cu.str("name");
                tc.pic = cu.str("pic");
                tc.pic_ex = cu.str("pic");
            }
            tc.source_name = "朋友网";
            ArrayList<cannon.TwitterCommentReply> replies = new ArrayList<cannon.TwitterCommentReply>();
            for (Record r : store.where("twitter_reply", "cid", c.str("id"))) {
                Record ru = user(r.str("uin"));
                cannon.TwitterCommentReply tr = new cannon.TwitterCommentReply();
                tr.rid = r.num("id");
                tr.content = r.str("content");
                tr.time = time(r);
                tr.split_time = splitTime(tr.time);
                if (ru != null) {
                    tr.hash = ru.str("hash");
                    tr.u = ru.str("hash");
                    tr.name = ru.str("name");
                    tr.nickname = ru.str("name");
                    tr.realname = ru.str("name");
                    tr.pic = ru.str("pic");
                    tr.pic_ex = ru.str("pic");
                    tr.sex = ru.num("sex");
                }
                tr.is_pengyou_user = true;
                tr.source_name = "朋友网";
                replies.add(fill(tr));
            }
            tc.twittercommentreply_list = replies;
            out.add(fill(tc));
        }
        return out;
    }

    cannon.Twitter twitterOf(Record t, String viewer) {
        Record u = user(t.str("uin"));
        cannon.Twitter x = new cannon.Twitter();
        x.tid = t.str("id");
        x.content = t.str("content");
        x.time = time(t);
        x.split_time = splitTime(x.time);
        x.url = t.str("image");
        x.bigurl = t.str("image");
        x.url_ex = t.str("image");
        x.bigurl_ex = t.str("image");
        if (u != null) {
            x.hash = u.str("hash");
            x.name = u.str("name");
            x.pic = u.str("pic");
            x.pic_ex = u.str("pic");
        }
        x.replyable = true;
        x.forwardable = true;
        x.source_name = "朋友网";
        x.lbs_point_id = t.str("posid");
        x.lbs_point_name = t.str("posname");
        x.lbs_point_desc = t.str("posdesc");
        x.lbs_point_x = t.num("posx");
        x.lbs_point_y = t.num("posy");
        ArrayList<cannon.TwitterComment> comments = twitterComments(t, viewer);
        x.twittercomment_list = comments;
        x.comm_count = comments.size();
        x.rt_count = store.where("twitter", "org", t.str("id")).size();
        Record org = t.str("org").isEmpty() ? null : store.find("twitter", "id", t.str("org"));
        if (org != null) {
            Record ou = user(org.str("uin"));
            x.rt_flag = 1;
            x.org_tid = org.str("id");
            x.org_content = org.str("content");
            x.org_time = time(org);
            x.org_split_time = splitTime(x.org_time);
            x.org_url = org.str("image");
            x.org_bigurl = org.str("image");
            if (ou != null) {
                x.org_hash = ou.str("hash");
                x.org_name = ou.str("name");
                x.org_pic = ou.str("pic");
            }
        }
        return fill(x);
    }

    cannon.TwitterFeed twitterFeedOf(Record t, String viewer) {
        cannon.Twitter tw = twitterOf(t, viewer);
        cannon.TwitterFeed f = new cannon.TwitterFeed();
        f.tid = tw.tid;
        f.content = tw.content;
        f.time = tw.time;
        f.split_time = tw.split_time;
        f.comm_count = tw.comm_count;
        f.twittercomment_list = tw.twittercomment_list;
        f.image1_url = tw.url;
        f.image1_bigurl = tw.bigurl;
        f.image1_url_ex = tw.url;
        f.image1_bigurl_ex = tw.bigurl;
        f.org_tid = tw.org_tid;
        f.org_content = tw.org_content;
        f.org_time = tw.org_time;
        f.org_split_time = tw.org_split_time;
        f.org_nick = tw.org_name;
        f.org_url = tw.org_url;
        f.org_bigurl = tw.org_bigurl;
        f.lbs_point_id = tw.lbs_point_id;
        f.lbs_point_name = tw.lbs_point_name;
        f.lbs_point_desc = tw.lbs_point_desc;
        f.lbs_point_x = tw.lbs_point_x;
        f.lbs_point_y = tw.lbs_point_y;
        f.counter_key = "twitter_" + t.str("id");
        f.like_counts = likeCount(f.counter_key);
        f.like_type = liked(f.counter_key, viewer) ? 2 : 1;
        f.like_users = likeUsers(f.counter_key, viewer);
        return fill(f);
    }

    // ---------------------------------------------------------------- blogs

    ArrayList<cannon.BlogComment> blogComments(Record b) {
        ArrayList<cannon.BlogComment> out = new ArrayList<cannon.BlogComment>();
        for (Record c : store.where("blog_comment", "blogid", b.str("id"))) {
            Record cu = user(c.str("uin"));
            cannon.BlogComment bc = new cannon.BlogComment();
            bc.cid = c.num("id");
            bc.content = c.str("content");
            bc.time = time(c);
            bc.split_time = splitTime(bc.time);
            bc.replyable = true;
            bc.from = "朋友网";
            if (cu != null) {
                bc.hash = cu.str("hash");
                bc.name = cu.str("name");
                bc.pic = cu.str("pic");
                bc.pic_ex = cu.str("pic");
            }
            ArrayList<cannon.BlogCommentReply> replies = new ArrayList<cannon.BlogCommentReply>();
            for (Record r : store.where("blog_reply", "cid", c.str("id"))) {
                Record ru = user(r.str("uin"));
                cannon.BlogCommentReply br = new cannon.BlogCommentReply();
                br.content = r.str("content");
                br.time = time(r);
                br.split_time = splitTime(br.time);
                br.from = "朋友网";
                br.is_pengyou_user = true;
                if (ru != null) {
                    br.hash = ru.str("hash");
                    br.name = ru.str("name");
                    br.pic = ru.str("pic");
                    br.pic_ex = ru.str("pic");
                    br.sex = ru.num("sex");
                }
                replies.add(fill(br));
            }
            bc.blogcommentreplylist = replies;
            out.add(fill(bc));
        }
        return out;
    }

    cannon.BlogTitle blogTitleOf(Record b) {
        cannon.BlogTitle t = new cannon.BlogTitle();
        t.id = b.num("id");
        t.title = b.str("title");
        t.time = time(b);
        t.split_time = splitTime(t.time);
        t.category = b.str("category").isEmpty() ? "个人日志" : b.str("category");
        t.img_flag = b.str("image").isEmpty() ? 0 : 1;
        t.read_count = b.num("reads");
        t.comment_count = store.where("blog_comment", "blogid", b.str("id")).size();
        t.is_reprint = !b.str("org").isEmpty();
        return fill(t);
    }

    static String summary(String content) {
        String s = content.replaceAll("<[^>]*>", "");
        return s.length() > 80 ? s.substring(0, 80) + "…" : s;
    }

    cannon.BlogFeed blogFeedOf(Record b, String viewer) {
        cannon.BlogFeed f = new cannon.BlogFeed();
        f.bid = b.num("id");
        f.title = b.str("title");
        f.summary = summary(b.str("content"));
        f.time = time(b);
        f.split_time = splitTime(f.time);
        ArrayList<cannon.BlogComment> comments = blogComments(b);
        f.blogcomment_list = comments;
        f.comm_count = comments.size();
        f.image1_url = b.str("image");
        f.image1_bigurl = b.str("image");
        f.counter_key = "blog_" + b.str("id");
        f.like_counts = likeCount(f.counter_key);
        f.like_type = liked(f.counter_key, viewer) ? 2 : 1;
        f.like_users = likeUsers(f.counter_key, viewer);
        return fill(f);
    }

    // ---------------------------------------------------------------- shares

    /** The share types the app's feeds know: 1 blog, 2 album, 3 photo, 4 web page, 5 video, 17 mood. */
    static int shareType(String type) {
        if (type == null) {
            return 4;
        }
        try {
            return Integer.parseInt(type.trim());
        } catch (NumberFormatException e) {
            // named types
        }
        if ("blog".equalsIgnoreCase(type)) {
            return 1;
        }
        if ("album".equalsIgnoreCase(type)) {
            return 2;
        }
        if ("photo".equalsIgnoreCase(type)) {
            return 3;
        }
        if ("video".equalsIgnoreCase(type)) {
            return 5;
        }
        if ("twitter".equalsIgnoreCase(type) || "mood".equalsIgnoreCase(type)) {
            return 17;
        }
        return 4;
    }

    /** A stored record by its id, or by the alternative id field its table may use (lid, aid). */
    Record findAny(String table, String id, String altKey) {
        Record r = store.find(table, "id", id);
        return r != null ? r : store.find(table, altKey, id);
    }

    ArrayList<cannon.ShareComment> shareComments(Record s) {
        ArrayList<cannon.ShareComment> out = new ArrayList<cannon.ShareComment>();
        for (Record c : store.where("share_comment", "shareid", s.str("id"))) {
            Record cu = user(c.str("uin"));
            cannon.ShareComment sc = new cannon.ShareComment();
            sc.cid = c.num("id");
            sc.content = c.str("content");
            sc.time = time(c);
            sc.split_time = splitTime(sc.time);
            sc.replyable = true;
            sc.from = "朋友网";
            if (cu != null) {
                sc.hash = cu.str("hash");
                sc.name = cu.str("name");
                sc.pic = cu.str("pic");
                sc.pic_ex = cu.str("pic");
                sc.uin = cu.lng("uin");
            }
            ArrayList<cannon.ShareCommentReply> replies = new ArrayList<cannon.ShareCommentReply>();
            for (Record r : store.where("share_reply", "cid", c.str("id"))) {
                Record ru = user(r.str("uin"));
                cannon.ShareCommentReply sr = new cannon.ShareCommentReply();
                sr.content = r.str("content");
                sr.time = time(r);
                sr.split_time = splitTime(sr.time);
                sr.from = "朋友网";
                sr.is_pengyou_user = true;
                if (ru != null) {
                    sr.hash = ru.str("hash");
                    sr.name = ru.str("name");
                    sr.pic = ru.str("pic");
                    sr.pic_ex = ru.str("pic");
                    sr.uin = ru.lng("uin");
                    sr.sex = ru.num("sex");
                }
                replies.add(fill(sr));
            }
            sc.sharecommentreply_list = replies;
            out.add(fill(sc));
        }
        return out;
    }

    /** The share's picture: its own, else that of the stored photo (or album) it shares. */
    String shareImage(Record s) {
        int st = shareType(s.str("type"));
        Record p = !s.str("image").isEmpty() ? null : st == 3 ? findAny("photo", s.str("srcid"), "lid")
                : st == 2 ? store.find("photo", "aid", s.str("srcid")) : null;
        return p == null ? s.str("image") : p.str("url");
    }

    /** A seeded address on this machine (host 127.0.0.1) as served by the stand-in's HTTP port. */
    String onThisMachine(String url) {
        return url.startsWith("http://127.0.0.1/") ? server.httpBase() + url.substring("http://127.0.0.1".length()) : url;
    }

    cannon.ShareFeed shareFeedOf(Record s, String viewer) {
        cannon.ShareFeed f = new cannon.ShareFeed();
        f.shareid = s.num("id");
        f.share_type = shareType(s.str("type"));
        f.title = s.str("title");
        f.desc = s.str("reason");
        f.summary = s.str("summary");
        f.time = time(s);
        f.split_time = splitTime(f.time);
        f.image1_url = shareImage(s);
        f.image1_bigurl = f.image1_url;
        f.blogid = s.num("blogid");
        ArrayList<cannon.ShareComment> comments = shareComments(s);
        f.sharecomment_list = comments;
        f.comment_count = comments.size();
        f.sharecount = store.where("share", "org", s.str("id")).size();
        Record sharer = user(s.str("uin"));
        if (sharer != null) {
            f.share_user_info = userOf(sharer);
        }
        Record owner = user(s.str("owner"));
        if (owner == null) {
            owner = sharer;
        }
        if (owner != null) {
            f.user_info = userOf(owner);
            f.org_hash = owner.str("hash");
            f.org_name = owner.str("name");
            f.org_pic = owner.str("pic");
            f.org_sex = owner.num("sex");
            f.org_is_pengyou_user = true;
        }
        cannon.Meta meta = new cannon.Meta();
        meta.appid = APP_SHARE;
        meta.skey = s.str("id");
        f.meta = meta;
        f.counter_key = "share_" + s.str("id");
        f.like_counts = likeCount(f.counter_key);
        f.like_type = liked(f.counter_key, viewer) ? 2 : 1;
        f.like_users = likeUsers(f.counter_key, viewer);
        return fill(f);
    }

    /**
     * A stored photo (the photo table of PhotoCommands) as the share detail lists it: its id under
     * "id" or "lid", its picture under "url" (or "lurl"/"surl").
     */
    cannon.Photo photoOf(Record p) {
        cannon.Photo x = new cannon.Photo();
        Record owner = user(p.str("uin"));
        x.lid = p.str("lid").isEmpty() ? p.str("id") : p.str("lid");
        x.sid = x.lid;
        x.title = p.str("title");
        x.desc = p.str("desc");
        x.time = time(p);
        x.utime = splitTime(x.time);
        x.lurl = p.str("lurl").isEmpty() ? p.str("url") : p.str("lurl");
        x.surl = p.str("surl").isEmpty() ? x.lurl : p.str("surl");
        if (owner != null) {
            x.hash = owner.str("hash");
            x.name = owner.str("name");
        }
        return fill(x);
    }

    // ---------------------------------------------------------------- feeds

    /** One news feed item: the header the list shows and the payload under its type name. */
    cannon.PengyouFeed feedOf(Record author, String type, int appid, String key, int time, JceStruct payload) {
        cannon.PengyouFeed f = new cannon.PengyouFeed();
        f.meta_appid = appid;
        f.meta_typeid = 0;
        f.meta_key = key;
        if (author != null) {
            f.user_sex = author.num("sex");
            f.user_hash = author.str("hash");
            f.user_name = author.str("name");
            f.user_pic = author.str("pic");
            f.user_pic_ex = author.str("pic");
            f.user_qq = author.lng("uin");
        }
        f.user_is_pengyou_user = true;
        f.feedname = type;
        f.feedtype = type;
        UniAttribute data = new UniAttribute();
        data.setEncodeName("utf8");
        data.put(type, fill(payload));
        f.feeddata = data.encode();
        f.feedtime = time;
        f.feed_split_time = splitTime(time);
        f.user_from = "campus";
        return fill(f);
    }

    /** A feed entry with its time, for sorting and paging. */
    static final class Item {
        final int time;
        final cannon.PengyouFeed feed;

        Item(int time, cannon.PengyouFeed feed) {
            this.time = time;
            this.feed = feed;
        }
    }

    /** The posts (moods, blogs, shares, uploaded photos) of the given authors, newest first. */
    List<Item> postsOf(Set<String> authors, String viewer) {
        List<Item> items = new ArrayList<Item>();
        for (Record t : store.all("twitter")) {
            if (authors.contains(t.str("uin"))) {
                items.add(new Item(time(t), feedOf(user(t.str("uin")), "twitter_post", APP_TWITTER, t.str("id"),
                        time(t), twitterFeedOf(t, viewer))));
            }
        }
        for (Record b : store.all("blog")) {
            if (authors.contains(b.str("uin"))) {
                String type = b.str("org").isEmpty() ? "add_blog" : "reprint_blog";
                items.add(new Item(time(b), feedOf(user(b.str("uin")), type, APP_BLOG, b.str("id"), time(b),
                        blogFeedOf(b, viewer))));
            }
        }
        for (Record s : store.all("share")) {
            if (authors.contains(s.str("uin"))) {
                items.add(new Item(time(s), feedOf(user(s.str("uin")), "campus_share", APP_SHARE, s.str("id"),
                        time(s), shareFeedOf(s, viewer))));
            }
        }
        for (Record u : store.all("photo_upload")) {
            if (authors.contains(u.str("uin"))) {
                cannon.PhotoUploadFeed pf = PhotoCommands.uploadFeedOf(server, u);
                pf.like_type = liked(pf.counter_key, viewer) ? 2 : 1;
                items.add(new Item(time(u), feedOf(user(u.str("uin")), "upload_photo", 0, u.str("id"), time(u), pf)));
            }
        }
        sortItems(items);
        return items;
    }

    static void sortItems(List<Item> items) {
        Collections.sort(items, new Comparator<Item>() {
            public int compare(Item a, Item b) {
                return b.time - a.time;
            }
        });
    }

    /** Pages a feed by offset: page_param is the offset of the next page ("" for the first). */
    void answerFeed(Req req, UniAttribute out, List<Item> items, int size, String moreName) {
        int from = 0;
        String param = req.str("page_param");
        if (!param.isEmpty()) {
            try {
                from = Integer.parseInt(param);
            } catch (NumberFormatException e) {
                from = 0;
            }
        } else if (req.num("page") > 0) {
            from = req.num("page") * size;
        }
        ArrayList<cannon.PengyouFeed> list = new ArrayList<cannon.PengyouFeed>();
        for (int i = from; i < items.size() && i < from + size; i++) {
            list.add(items.get(i).feed);
        }
        out.put("feedlist", list);
        out.put(moreName, from + size < items.size());
        out.put("page_param", String.valueOf(from + list.size()));
    }

    /** What happened to the user's own things: comments, replies, board messages (FeedEntry types). */
    List<Item> myFeed(Record me) {
        String uin = me.str("uin");
        List<Item> items = new ArrayList<Item>();
        for (Record c : store.all("twitter_comment")) {
            Record t = store.find("twitter", "id", c.str("tid"));
            if (t == null || !t.str("uin").equals(uin) || c.str("uin").equals(uin)) {
                continue;
            }
            Record cu = user(c.str("uin"));
            cannon.TwitterCmtFeed f = new cannon.TwitterCmtFeed();
            f.cid = c.num("id");
            f.content = t.str("content");
            f.cmt_content = c.str("content");
            f.cmt_time = time(c);
            f.cmt_split_time = splitTime(f.cmt_time);
            f.owner_tid = t.str("id");
            fillCmt(f, cu, me);
            f.image_url = t.str("image");
            f.image_bigurl = t.str("image");
            items.add(new Item(f.cmt_time, feedOf(cu, "twitter_comment", APP_TWITTER, t.str("id"), f.cmt_time, f)));
        }
        for (Record c : store.all("blog_comment")) {
            Record b = store.find("blog", "id", c.str("blogid"));
            if (b == null || !b.str("uin").equals(uin) || c.str("uin").equals(uin)) {
                continue;
            }
            Record cu = user(c.str("uin"));
            cannon.BlogCmtFeed f = new cannon.BlogCmtFeed();
            f.cid = c.num("id");
            f.owner_blogid = b.num("id");
            f.title = b.str("title");
            f.comment = c.str("content");
            f.cmt_time = time(c);
            f.comm_split_time = splitTime(f.cmt_time);
            if (cu != null) {
                f.cmt_sex = cu.num("sex");
                f.cmt_hash = cu.str("hash");
                f.cmt_name = cu.str("name");
                f.cmt_pic = cu.str("pic");
            }
            f.cmt_is_pengyou_user = true;
            f.owner_sex = me.num("sex");
            f.owner_hash = me.str("hash");
            f.owner_name = me.str("name");
            f.owner_pic = me.str("pic");
            f.owner_is_pengyou_user = true;
            items.add(new Item(f.cmt_time, feedOf(cu, "blog_cmt", APP_BLOG, b.str("id"), f.cmt_time, f)));
        }
        for (Record c : store.all("share_comment")) {
            Record s = store.find("share", "id", c.str("shareid"));
            if (s == null || !s.str("uin").equals(uin) || c.str("uin").equals(uin)) {
                continue;
            }
            Record cu = user(c.str("uin"));
            cannon.ShareCmtFeed f = new cannon.ShareCmtFeed();
            f.cid = c.num("id");
            f.shareid = s.num("id");
            f.title = s.str("title");
            f.comment = c.str("content");
            f.cmt_time = time(c);
            f.cmt_split_time = splitTime(f.cmt_time);
            if (cu != null) {
                f.cmt_sex = cu.num("sex");
                f.cmt_hash = cu.str("hash");
                f.cmt_name = cu.str("name");
                f.cmt_pic = cu.str("pic");
            }
            f.cmt_is_pengyou_user = true;
            f.owner_sex = me.num("sex");
            f.owner_hash = me.str("hash");
            f.owner_name = me.str("name");
            f.owner_pic = me.str("pic");
            f.owner_is_pengyou_user = true;
            f.share_user_info = userOf(me);
            items.add(new Item(f.cmt_time, feedOf(cu, "share_cmt", APP_SHARE, s.str("id"), f.cmt_time, f)));
        }
        for (Record m : store.where("message", "owner", uin)) {
            if (m.str("uin").equals(uin)) {
                continue;
            }
            Record mu = user(m.str("uin"));
            cannon.CMessageFeed f = new cannon.CMessageFeed();
            f.sn = m.num("id");
            f.content = m.str("content");
            f.time = time(m);
            f.split_time = splitTime(f.time);
            f.owner_sex = me.num("sex");
            f.owner_hash = me.str("hash");
            f.owner_name = me.str("name");
            f.owner_pic = me.str("pic");
            f.owner_is_pengyou_user = true;
            if (mu != null) {
                f.org_sex = mu.num("sex");
                f.org_hash = mu.str("hash");
                f.org_name = mu.str("name");
                f.org_pic = mu.str("pic");
            }
            f.org_is_pengyou_user = true;
            f.messagecommentlist = messageComments(m);
            items.add(new Item(f.time, feedOf(mu, "campus_msg", 0, m.str("id"), f.time, f)));
        }
        // gifts others sent the user
        for (Record g : store.where("gift", "to", uin)) {
            Record gu = user(g.str("from"));
            Record item = store.find("gift_item", "id", g.str("item"));
            if (gu == null || item == null) {
                continue;
            }
            cannon.RecvGiftFeed f = new cannon.RecvGiftFeed();
            f.type = "recv_gift";
            f.time = time(g);
            f.split_time = splitTime(time(g));
            f.gift_id = item.lng("id");
            f.gift_name = item.str("name");
            f.content = g.str("content");
            f.picurl = item.str("pic");
            f.picurl_ex = item.str("pic");
            f.nick = gu.str("name");
            f.pic = gu.str("pic");
            f.org_id = gu.str("hash");
            f.org_user_info = userOf(gu);
            items.add(new Item(time(g), feedOf(gu, "recv_gift", 0, g.str("id"), time(g), f)));
        }
        // likes of the user's posts by others: one entry per post, headed by the latest liker
        String[][] kinds = {{"twitter", "twitter", "tid"}, {"blog", "blog", "bid"}, {"share", "share", "sid"}};
        for (String[] kind : kinds) {
            for (Record post : store.where(kind[0], "uin", uin)) {
                List<Record> likes = new ArrayList<Record>();
                for (Record l : newestFirst(store.where("like", "key", kind[0] + "_" + post.str("id")))) {
                    if (!l.str("uin").equals(uin)) {
                        likes.add(l);
                    }
                }
                if (likes.isEmpty()) {
                    continue;
                }
                cannon.LikedMyFeed f = new cannon.LikedMyFeed();
                f.type = kind[1];
                f.time = time(likes.get(0));
                f.split_time = splitTime(f.time);
                f.like_num = likes.size();
                f.title = kind[0].equals("twitter") ? post.str("content") : post.str("title");
                f.summary = kind[0].equals("blog") ? summary(post.str("content")) : "";
                f.image_url = post.str("image");
                f.image_big_url = post.str("image");
                ArrayList<cannon.User> likers = new ArrayList<cannon.User>();
                for (Record l : likes.subList(1, likes.size())) {
                    Record lu = user(l.str("uin"));
                    if (lu != null) {
                        likers.add(userOf(lu));
                    }
                }
                f.like_users = likers;
                if (kind[2].equals("tid")) {
                    f.tid = post.str("id");
                } else if (kind[2].equals("bid")) {
                    f.bid = post.str("id");
                } else {
                    f.sid = post.str("id");
                }
                items.add(new Item(f.time, feedOf(user(likes.get(0).str("uin")), "liked", 0, post.str("id"), f.time, f)));
            }
        }
        sortItems(items);
        return items;
    }

    void fillCmt(cannon.TwitterCmtFeed f, Record cu, Record owner) {
        if (cu != null) {
            f.cmt_sex = String.valueOf(cu.num("sex"));
            f.cmt_hash = cu.str("hash");
            f.cmt_name = cu.str("name");
            f.cmt_pic = cu.str("pic");
        }
        f.cmt_is_pengyou_user = true;
        f.owner_sex = owner.num("sex");
        f.owner_hash = owner.str("hash");
        f.owner_name = owner.str("name");
        f.owner_pic = owner.str("pic");
        f.owner_is_pengyou_user = true;
        f.twitter_user_info_name = owner.str("name");
        f.twitter_user_info_hash = owner.str("hash");
        f.twitter_user_info_sex = owner.num("sex");
        f.twitter_user_info_logo_url = owner.str("pic");
    }

    // ---------------------------------------------------------------- messages and notices

    ArrayList<cannon.MessageComment> messageComments(Record m) {
        ArrayList<cannon.MessageComment> out = new ArrayList<cannon.MessageComment>();
        for (Record c : store.where("message_reply", "sn", m.str("id"))) {
            Record cu = user(c.str("uin"));
            cannon.MessageComment mc = new cannon.MessageComment();
            mc.cid = c.num("id");
            mc.content = c.str("content");
            mc.time = time(c);
            mc.split_time = splitTime(mc.time);
            mc.replyable = true;
            mc.is_pengyou_user = true;
            if (cu != null) {
                mc.hash = cu.str("hash");
                mc.name = cu.str("name");
                mc.pic = cu.str("pic");
                mc.pic_ex = cu.str("pic");
                mc.sex = cu.num("sex");
            }
            out.add(fill(mc));
        }
        return out;
    }

    cannon.Message messageOf(Record m, String viewer) {
        Record mu = user(m.str("uin"));
        cannon.Message x = new cannon.Message();
        x.sn = m.num("id");
        x.content = m.str("content");
        x.time = time(m);
        x.split_time = splitTime(x.time);
        x.replyable = true;
        x.deletable = m.str("owner").equals(viewer) || m.str("uin").equals(viewer);
        if (mu != null) {
            x.hash = mu.str("hash");
            x.name = mu.str("name");
            x.pic = mu.str("pic");
            x.pic_ex = mu.str("pic");
        }
        ArrayList<cannon.MessageComment> comments = messageComments(m);
        x.messagecommentlist = comments;
        x.comm_count = comments.size();
        return fill(x);
    }

    cannon.FriendNotice friendNoticeOf(Record apply, String viewer) {
        Record from = user(apply.str("from"));
        cannon.FriendNotice n = new cannon.FriendNotice();
        n.time = time(apply);
        n.split_time = splitTime(n.time);
        n.desc = apply.str("desc").isEmpty() ? "请求加你为好友" : apply.str("desc");
        n.applyfrom = apply.str("via").isEmpty() ? "朋友网" : apply.str("via");
        if (from != null) {
            n.hash = from.str("hash");
            n.name = from.str("name");
            n.pic = from.str("pic");
            n.pic_ex = from.str("pic");
            n.schoolname = from.str("school");
            n.company = from.str("company");
            n.trade = from.str("trade");
            List<Record> common = commonFriends(viewer, from.str("uin"));
            n.com_fri_count = common.size();
            n.com_friends = usersOf(common);
        }
        return fill(n);
    }

    cannon.Notice noticeOf(Record r) {
        cannon.Notice n = new cannon.Notice();
        n.title = r.str("title");
        n.content = r.str("content");
        n.time = time(r);
        n.split_time = splitTime(n.time);
        n.stype = r.num("stype");
        Record from = user(r.str("from"));
        if (from != null) {
            n.hash = from.str("hash");
            n.name = from.str("name");
            n.pic = from.str("pic");
            n.pic_ex = from.str("pic");
        }
        return fill(n);
    }

    /** The time the user last fetched a list ("seen" records), 0 when never. */
    int seen(String uin, String what) {
        for (Record s : store.where("seen", "uin", uin)) {
            if (s.str("what").equals(what)) {
                return s.num("time");
            }
        }
        return 0;
    }

    void markSeen(String uin, String what) {
        for (Record s : store.where("seen", "uin", uin)) {
            if (s.str("what").equals(what)) {
                s.with("time", now());
                return;
            }
        }
        store.add("seen", new Record().with("uin", uin).with("what", what).with("time", now()));
    }

    // ================================================================ commands

    private void registerAll() {
        registerLogin();
        registerProfiles();
        registerFriends();
        registerFeeds();
        registerPosts();
        registerMessages();
        registerMisc();
    }

    // ---------------------------------------------------------------- sign-in and session

    static byte[] md5(String s) {
        try {
            return MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A picture of the challenge text (PNG); empty when no picture can be drawn here. */
    static byte[] challengePicture(String code) {
        try {
            java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(120, 40,
                    java.awt.image.BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics2D g = img.createGraphics();
            g.setColor(java.awt.Color.WHITE);
            g.fillRect(0, 0, 120, 40);
            g.setColor(java.awt.Color.DARK_GRAY);
            g.setFont(new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.BOLD, 26));
            g.drawString(code, 14, 30);
            g.dispose();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            javax.imageio.ImageIO.write(img, "png", bos);
            return bos.toByteArray();
        } catch (Throwable t) {
            return new byte[0];
        }
    }

    static UniPacket loginRequest(SsoFrame request) {
        UniPacket in = new UniPacket(true);
        in.setEncodeName("UTF-8");
        in.decode(request.wup);
        return in;
    }

    /** The account a login request names, when the request carries its signature; else null. */
    Record signedBySig(SsoFrame request, UniPacket in) {
        Record u = user(in.get("uin") == null ? request.uin : String.valueOf(in.<Object>get("uin")));
        byte[] sig = in.get("sig");
        return u == null || sig == null || !hex(sig).equals(hex(sigOf(u))) ? null : u;
    }

    static UniPacket loginReply(UniPacket request) {
        UniPacket p = new UniPacket(true);
        p.setEncodeName("UTF-8");
        p.setRequestId(request.getRequestId());
        p.setServantName(request.getServantName());
        p.setFuncName(request.getFuncName());
        return p;
    }

    private void registerLogin() {
        StandInServer.Command auth = new StandInServer.Command() {
            public SsoFrame handle(StandInServer.Session session, SsoFrame request) throws Exception {
                UniPacket in = loginRequest(request);
                String name = in.get("uin") == null ? request.uin : String.valueOf(in.<Object>get("uin"));
                Record u = user(name == null ? "" : name.trim());
                if (u == null) {
                    return request.reply(SsoFrame.RESULT_BUSINESS_FAIL, CODE_PASS_ERROR, "帐号不存在", null);
                }
                byte[] pwd = in.get("pwd");
                boolean tokenLogin = Boolean.TRUE.equals(in.get("tokenLogin"));
                boolean ok;
                if (tokenLogin) {
                    byte[] token = in.get("token");
                    ok = token != null && hex(token).equals(hex(sigOf(u)));
                } else {
                    ok = pwd != null && hex(pwd).equals(hex(md5(u.str("password"))));
                }
                if (!ok) {
                    return request.reply(SsoFrame.RESULT_BUSINESS_FAIL, CODE_PASS_ERROR, "密码错误，请重新输入", null);
                }
                // an account that asks for a verify code: challenged until the code is typed right
                String code = u.str("verifycode");
                String typed = in.get("verifyCode") == null ? "" : (String) in.get("verifyCode");
                if (!code.isEmpty() && !code.equalsIgnoreCase(typed.trim())) {
                    UniPacket ch = loginReply(in);
                    ch.put("pic", challengePicture(code));
                    ch.put("notestr", typed.isEmpty() || Boolean.TRUE.equals(in.get("refer"))
                            ? "请输入图片中的字符" : "验证码错误，请重新输入");
                    return request.reply(SsoFrame.RESULT_BUSINESS_FAIL, CODE_VERIFY_CODE, "需要输入验证码", ch.encode());
                }
                session.uin = u.str("uin");
                UniPacket out = loginReply(in);
                out.put("uin", u.str("uin"));
                out.put("sid", sidOf(u));
                out.put("sig", sigOf(u));
                store.add("login", new Record().with("uin", u.str("uin")).with("time", now()));
                SsoFrame reply = StandInServer.reply(request, out.encode());
                reply.uin = u.str("uin");
                return reply;
            }
        };
        server.register("login.auth", auth);
        server.register("login.changeUinAuth", auth);
        server.register("login.getSid", new StandInServer.Command() {
            public SsoFrame handle(StandInServer.Session session, SsoFrame request) throws Exception {
                UniPacket in = loginRequest(request);
                Record u = signedBySig(request, in);
                if (u == null) {
                    return request.reply(SsoFrame.RESULT_BUSINESS_FAIL, CODE_NOT_LOGIN, "未登录", null);
                }
                session.uin = u.str("uin");
                UniPacket out = loginReply(in);
                out.put("sid", sidOf(u));
                return StandInServer.reply(request, out.encode());
            }
        });
        // exchanges the signature of a signed-in account for fresh ones (type 0: the login signature)
        server.register("login.chgTok", new StandInServer.Command() {
            public SsoFrame handle(StandInServer.Session session, SsoFrame request) throws Exception {
                UniPacket in = loginRequest(request);
                Record u = signedBySig(request, in);
                if (u == null) {
                    return request.reply(SsoFrame.RESULT_BUSINESS_FAIL, CODE_NOT_LOGIN, "未登录", null);
                }
                Security.CustomSigContent content = new Security.CustomSigContent();
                content.ulSigType = 0L;
                content.SigContent = sigOf(u);
                Security.RespondCustomSig resp = new Security.RespondCustomSig();
                resp.SigList = new ArrayList<Security.CustomSigContent>();
                resp.SigList.add(content);
                UniPacket out = loginReply(in);
                out.put("RespondCustomSig", resp);
                return StandInServer.reply(request, out.encode());
            }
        });
    }

    /** The session id and signature of a signed-in account: derived from its uin and password. */
    static String sidOf(Record u) {
        return hex(md5("sid:" + u.str("uin") + ":" + u.str("password")));
    }

    static byte[] sigOf(Record u) {
        return md5("sig:" + u.str("uin") + ":" + u.str("password"));
    }

    // ---------------------------------------------------------------- profiles

    private void registerProfiles() {
        // base info of a person's page (also counts as a visit when it is someone else's)
        on("PengyouSvc.FSgetBaseInfo", (req, out) -> {
            Record me = requireUser(req);
            Record u = registered(target(req));
            String uin = u.str("uin");
            boolean owner = uin.equals(me.str("uin"));
            if (!owner) {
                store.add("visit", new Record().with("host", uin).with("guest", me.str("uin")).with("time", now()));
            }
            out.put("is_owner", owner);
            out.put("album_count", store.where("album", "uin", uin).size());
            out.put("msg_count", store.where("message", "owner", uin).size());
            out.put("share_count", store.where("share", "uin", uin).size());
            out.put("twitter_count", store.where("twitter", "uin", uin).size());
            out.put("blog_count", store.where("blog", "uin", uin).size());
            List<Record> moods = newestFirst(store.where("twitter", "uin", uin));
            if (!moods.isEmpty()) {
                out.put("lasttwitter", twitterOf(moods.get(0), me.str("uin")));
            }
            ArrayList<cannon.visitor> visitors = new ArrayList<cannon.visitor>();
            for (Record v : page(visitsTo(uin), 0, 9)) {
                visitors.add(visitorOf(v));
            }
            out.put("visitorlist", visitors);
            out.put("work_info", (u.str("company") + " " + u.str("depart")).trim());
            out.put("profile", profileOf(u, me.str("uin")));
            out.put("is_friend", areFriends(me.str("uin"), uin));
            out.put("comm_count", commonFriends(me.str("uin"), uin).size());
            ArrayList<cannon.Friend> friends = new ArrayList<cannon.Friend>();
            for (Record f : page(friendsOf(uin), 0, 9)) {
                friends.add(friendOf(f, me.str("uin")));
            }
            out.put("friendlist", friends);
        });
        on("PengyouSvc.FSgetProfileInfo", (req, out) -> {
            Record me = requireUser(req);
            out.put("profile", profileOf(registered(target(req)), me.str("uin")));
        });
        on("PengyouSvc.FSgetProfileInfoBatch", (req, out) -> {
            Record me = requireUser(req);
            ArrayList<cannon.Profile> list = new ArrayList<cannon.Profile>();
            for (String q : req.str("qqlist").replaceAll("[\\[\\]\\s\"']", "").split("[,;|]")) {
                Record u = user(q);
                if (u != null) {
                    list.add(profileOf(u, me.str("uin")));
                }
            }
            if (list.isEmpty()) {
                throw new Refused(ERR_NOT_FOUND, "用户不存在");
            }
            out.put("userlist", list);
        });
        on("PengyouSvc.FSsetProfileIntroduce", (req, out) -> {
            Record me = requireUser(req);
            me.with("intro", req.str("introduce").trim());
        });
        on("PengyouSvc.FSgetVisitor", (req, out) -> {
            Record me = requireUser(req);
            Record u = target(req);
            int since = req.num("timestamp");
            ArrayList<cannon.visitor> list = new ArrayList<cannon.visitor>();
            int newest = since;
            for (Record v : visitsTo(u.str("uin"))) {
                cannon.visitor x = visitorOf(v);
                x.is_new_visitor = x.time > since ? 1 : 0;
                list.add(x);
                newest = Math.max(newest, x.time);
            }
            if (u == me) {
                for (Record v : store.where("visit", "host", me.str("uin"))) {
                    v.with("seen", 1);
                }
            }
            out.put("visitorlist", list);
            out.put("timestamp", newest);
            out.put("splittime", list.isEmpty() ? "" : list.get(0).split_time);
        });
        on("PengyouSvc.FSgetRecentBirth", (req, out) -> {
            Record me = requireUser(req);
            java.util.Calendar today = java.util.Calendar.getInstance();
            List<Object[]> found = new ArrayList<Object[]>();
            for (Record f : friendsOf(me.str("uin"))) {
                String[] b = f.str("birth").split("-");
                if (b.length != 3) {
                    continue;
                }
                java.util.Calendar next = java.util.Calendar.getInstance();
                next.set(today.get(java.util.Calendar.YEAR), Integer.parseInt(b[1]) - 1, Integer.parseInt(b[2]), 0, 0, 0);
                java.util.Calendar start = (java.util.Calendar) today.clone();
                start.set(java.util.Calendar.HOUR_OF_DAY, 0);
                start.set(java.util.Calendar.MINUTE, 0);
                start.set(java.util.Calendar.SECOND, 0);
                start.add(java.util.Calendar.SECOND, -1);
                if (next.before(start)) {
                    next.add(java.util.Calendar.YEAR, 1);
                }
                int days = (int) ((next.getTimeInMillis() - start.getTimeInMillis()) / 86400000L);
                found.add(new Object[] {f, next, days});
            }
            Collections.sort(found, (a, b) -> (Integer) a[2] - (Integer) b[2]);
            ArrayList<cannon.FriendBirthDay> list = new ArrayList<cannon.FriendBirthDay>();
            for (Object[] o : page(found, req.num("pageNo") - 1, Math.max(1, req.num("pageSize") == 0 ? 20 : req.num("pageSize")))) {
                Record f = (Record) o[0];
                cannon.FriendBirthDay fb = new cannon.FriendBirthDay();
                fb.simpleProfile = simpleOf(f, me.str("uin"));
                fb.time = (int) (((java.util.Calendar) o[1]).getTimeInMillis() / 1000L);
                fb.relat_days = (byte) Math.min(127, (Integer) o[2]);
                fb.is_lunar = false;
                fb.is_send = false;
                for (Record g : store.where("gift", "from", me.str("uin"))) {
                    if (g.str("to").equals(f.str("uin"))) {
                        fb.is_send = true;
                    }
                }
                fb.desc = String.format("%tF", (java.util.Calendar) o[1]); // the birthday's date, yyyy-MM-dd
                list.add(fill(fb));
            }
            out.put("friendBirthDayList", list);
        });
        on("PengyouSvc.FSgetSixDegree", (req, out) -> {
            Record me = requireUser(req);
            Record dest = target(req, "target_u");
            // breadth-first search over friendships
            HashMap<String, String> prev = new HashMap<String, String>();
            List<String> queue = new ArrayList<String>();
            queue.add(me.str("uin"));
            prev.put(me.str("uin"), "");
            for (int i = 0; i < queue.size() && !prev.containsKey(dest.str("uin")); i++) {
                for (Record f : friendsOf(queue.get(i))) {
                    if (!prev.containsKey(f.str("uin"))) {
                        prev.put(f.str("uin"), queue.get(i));
                        queue.add(f.str("uin"));
                    }
                }
            }
            if (!prev.containsKey(dest.str("uin"))) {
                throw new Refused(ERR_NOT_FOUND, "你们之间没有关系链");
            }
            List<String> path = new ArrayList<String>();
            for (String at = dest.str("uin"); !at.isEmpty(); at = prev.get(at)) {
                path.add(0, at);
            }
            ArrayList<cannon.PathUser> list = new ArrayList<cannon.PathUser>();
            for (int i = 0; i < path.size(); i++) {
                Record u = user(path.get(i));
                cannon.PathUser p = new cannon.PathUser();
                p.hash = u.str("hash");
                p.name = u.str("name");
                p.sex = u.num("sex");
                p.pic = u.str("pic");
                p.pic_ex = u.str("pic");
                p.prev_relation = i == 0 ? 0 : 1;
                list.add(fill(p));
            }
            out.put("path1", list);
        });
        // people at an event: the users who went there (event_user records: eid, uin); sex 2 all
        on("PengyouSvc.FSgetEventUsers", (req, out) -> {
            Record me = requireUser(req);
            String eid = req.str("eid");
            int sex = req.num("sex");
            List<cannon.User> all = new ArrayList<cannon.User>();
            for (Record e : store.where("event_user", "eid", eid)) {
                Record u = user(e.str("uin"));
                if (u != null && (sex == 2 || u.num("sex") == sex)) {
                    all.add(userOf(u));
                }
            }
            putPage1(req, out, "users", all, 20, x -> x);
            out.put("eid", eid);
        });
        on("PengyouSvc.FSclearFromEvent", (req, out) -> {
            Record me = requireUser(req);
            boolean removed = false;
            for (Record e : store.where("event_user", "eid", req.str("id"))) {
                if (e.str("uin").equals(me.str("uin"))) {
                    removed |= store.remove("event_user", e);
                }
            }
            if (!removed) {
                throw new Refused(ERR_NOT_FOUND, "你不在这个活动中");
            }
        });
    }

    // ---------------------------------------------------------------- friends

    /** Friends of my friends I am not friends with, not ignored, best matches first. */
    List<Record> recommendations(Record me) {
        final String uin = me.str("uin");
        List<Record> out = new ArrayList<Record>();
        Set<String> ignored = new LinkedHashSet<String>();
        for (Record i : store.where("ignore", "uin", uin)) {
            ignored.add(i.str("target"));
        }
        for (Record u : users()) {
            String other = u.str("uin");
            if (other.equals(uin) || "0".equals(u.str("registered")) || areFriends(uin, other) || ignored.contains(other)
                    || ignored.contains(u.str("hash"))) {
                continue;
            }
            boolean related = !commonFriends(uin, other).isEmpty()
                    || (!u.str("school").isEmpty() && u.str("school").equals(me.str("school")))
                    || (!u.str("company").isEmpty() && u.str("company").equals(me.str("company")));
            if (related) {
                out.add(u);
            }
        }
        Collections.sort(out, (a, b) -> commonFriends(uin, b.str("uin")).size() - commonFriends(uin, a.str("uin")).size());
        return out;
    }

    private void registerFriends() {
        on("PengyouSvc.FSgetFriendList", (req, out) -> {
            Record me = requireUser(req);
            Record u = req.str("u").isEmpty() ? me : target(req);
            List<Record> friends = friendsOf(u.str("uin"));
            int size = req.pageSize(20);
            if (req.num("all") == 1) {
                size = Math.max(size, friends.size());
            }
            putPage(req, out, "friendlist", friends, size, f -> friendOf(f, me.str("uin")));
            out.put("friends_count", friends.size());
        });
        on("PengyouSvc.FSgetGuestFriendList", (req, out) -> {
            Record me = requireUser(req);
            Record u = target(req);
            List<Record> friends = friendsOf(u.str("uin"));
            int size = req.pageSize(20);
            putPage1(req, out, "friendlist", friends, size, f -> friendOf(f, me.str("uin")));
            out.put("friends_count", friends.size());
            out.put("common_friends_count", commonFriends(me.str("uin"), u.str("uin")).size());
        });
        on("PengyouSvc.FSgetOnlineFriend", (req, out) -> {
            Record me = requireUser(req);
            me.with("online", 1);
            ArrayList<cannon.Friend> online = new ArrayList<cannon.Friend>();
            for (Record f : friendsOf(me.str("uin"))) {
                if (f.num("online") == 1) {
                    online.add(friendOf(f, me.str("uin")));
                }
            }
            out.put("online_friends", online);
        });
        on("PengyouSvc.FSgetCommonFriend", (req, out) -> {
            Record me = requireUser(req);
            Record u = target(req);
            List<Record> common = commonFriends(me.str("uin"), u.str("uin"));
            putPage1(req, out, "friendlist", common, 20, f -> friendOf(f, me.str("uin")));
            out.put("owner_hash", u.str("hash"));
            out.put("owner_name", u.str("name"));
            out.put("common_friends_count", common.size());
        });
        on("PengyouSvc.FSgetFriendRelation", (req, out) -> {
            Record me = requireUser(req);
            Record u = target(req);
            out.put("target_isfriend", areFriends(me.str("uin"), u.str("uin")));
            cannon.Home home = new cannon.Home();
            home.hometown_province = u.str("homeprov");
            home.hometown_city = u.str("homecity");
            out.put("home", fill(home));
            out.put("location", (u.str("province") + " " + u.str("city")).trim());
            out.put("is_qq", areFriends(me.str("uin"), u.str("uin")));
            List<Record> common = commonFriends(me.str("uin"), u.str("uin"));
            ArrayList<cannon.Friend> list = new ArrayList<cannon.Friend>();
            for (Record f : common) {
                list.add(friendOf(f, me.str("uin")));
            }
            out.put("friendlist", list);
            out.put("fri_count", common.size());
            out.put("comp_trade_id", u.num("trade_id"));
            out.put("comp_trade_name", u.str("trade"));
            out.put("comp_id", u.num("company_id"));
            out.put("comp_name", u.str("company"));
            ArrayList<cannon.School> schools = new ArrayList<cannon.School>();
            if (!u.str("school").isEmpty()) {
                cannon.School s = new cannon.School();
                s.schoolname = u.str("school");
                s.schooltype = u.num("schooltype");
                s.schoolid = u.num("school_id");
                schools.add(fill(s));
            }
            out.put("schoollist", schools);
        });
        on("PengyouSvc.FSaddFriend", (req, out) -> {
            Record me = requireUser(req);
            Record u = target(req);
            if (u == me) {
                throw new Refused(ERR_PARAM, "不能加自己为好友");
            }
            if (areFriends(me.str("uin"), u.str("uin"))) {
                throw new Refused(ERR_PARAM, "你们已经是好友了");
            }
            boolean theyAsked = false;
            for (Record ap : store.where("apply", "from", u.str("uin"))) {
                theyAsked |= ap.str("to").equals(me.str("uin"));
            }
            if (theyAsked) {
                makeFriends(me.str("uin"), u.str("uin"));
                return;
            }
            for (Record ap : store.where("apply", "from", me.str("uin"))) {
                if (ap.str("to").equals(u.str("uin"))) {
                    ap.with("time", now());
                    return;
                }
            }
            store.add("apply", new Record().with("from", me.str("uin")).with("to", u.str("uin")).with("time", now()));
            pushApply(me, u);
        });
        on("PengyouSvc.FSdelFriend", (req, out) -> {
            Record me = requireUser(req);
            Record u = target(req);
            boolean removed = false;
            for (Record f : store.all("friend")) {
                if ((f.str("a").equals(me.str("uin")) && f.str("b").equals(u.str("uin")))
                        || (f.str("b").equals(me.str("uin")) && f.str("a").equals(u.str("uin")))) {
                    removed |= store.remove("friend", f);
                }
            }
            if (!removed) {
                throw new Refused(ERR_NOT_FOUND, "对方不是你的好友");
            }
        });
        on("PengyouSvc.FSagreeFriendApply", (req, out) -> {
            Record me = requireUser(req);
            Record u = target(req);
            boolean applied = false;
            for (Record ap : store.where("apply", "from", u.str("uin"))) {
                applied |= ap.str("to").equals(me.str("uin"));
            }
            if (!applied) {
                throw new Refused(ERR_NOT_FOUND, "好友请求不存在或已处理");
            }
            makeFriends(me.str("uin"), u.str("uin"));
        });
        on("PengyouSvc.FSdelFriendApply", (req, out) -> {
            Record me = requireUser(req);
            Record u = target(req);
            boolean removed = false;
            for (Record ap : store.where("apply", "from", u.str("uin"))) {
                if (ap.str("to").equals(me.str("uin"))) {
                    removed |= store.remove("apply", ap);
                }
            }
            if (!removed) {
                throw new Refused(ERR_NOT_FOUND, "好友请求不存在或已处理");
            }
        });
        on("PengyouSvc.FSrecommendFriend", (req, out) -> {
            Record me = requireUser(req);
            List<Record> rec = recommendations(me);
            int size = req.pageSize(20);
            putPage1(req, out, "friendlist", rec, size, f -> friendOf(f, me.str("uin")));
            out.put("friends_count", rec.size());
        });
        on("PengyouSvc.FSignoreTheRecommendation", (req, out) -> {
            Record me = requireUser(req);
            Record u = target(req);
            store.add("ignore", new Record().with("uin", me.str("uin")).with("target", u.str("uin")).with("time", now()));
        });
        onWup("PYMBService.req.friendDelMayKnown", req -> {
            Record me = requireUser(req);
            cannon.FriendDelMayknowRequest r = req.packet.getByClass("cannon", new cannon.FriendDelMayknowRequest());
            if (r == null) {
                throw new Refused(ERR_PARAM, "参数错误");
            }
            int n = 0;
            for (Field f : r.getClass().getFields()) {
                if (Modifier.isStatic(f.getModifiers())) {
                    continue;
                }
                Object v = f.get(r);
                List<Object> values = new ArrayList<Object>();
                if (v instanceof java.util.Collection) {
                    values.addAll((java.util.Collection<?>) v);
                } else if (v != null) {
                    values.add(v);
                }
                for (Object o : values) {
                    Record u = user(String.valueOf(o));
                    if (u != null && u != me) {
                        store.add("ignore", new Record().with("uin", me.str("uin")).with("target", u.str("uin"))
                                .with("time", now()));
                        n++;
                    }
                }
            }
            if (n == 0) {
                throw new Refused(ERR_NOT_FOUND, "用户不存在");
            }
            return null;
        });
        on("PengyouSvc.FSdoMakeQQfriend", (req, out) -> {
            // makes pengyou friends of the user's QQ friends who use the service (im_friend records)
            Record me = requireUser(req);
            for (Record f : store.where("im_friend", "uin", me.str("uin"))) {
                if (user(f.str("friend")) != null) {
                    makeFriends(me.str("uin"), user(f.str("friend")).str("uin"));
                }
            }
        });
        on("PengyouSvc.inviteFriend", (req, out) -> {
            Record me = requireUser(req);
            store.add("invite", new Record().with("uin", me.str("uin")).with("time", now()));
        });
        on("PengyouSvc.FSinviteIMFriend", (req, out) -> {
            Record me = requireUser(req);
            Record u = target(req, "t_hash");
            if (areFriends(me.str("uin"), u.str("uin"))) {
                throw new Refused(ERR_PARAM, "你们已经是好友了");
            }
            store.add("apply", new Record().with("from", me.str("uin")).with("to", u.str("uin"))
                    .with("via", "QQ好友").with("time", now()));
            pushApply(me, u);
        });
        on("PengyouSvc.FSgetIMFriendGroup", (req, out) -> {
            Record me = requireUser(req);
            ArrayList<cannon.Group> list = new ArrayList<cannon.Group>();
            for (Record g : store.where("im_group", "uin", me.str("uin"))) {
                cannon.Group x = new cannon.Group();
                x.groupid = g.num("id");
                x.groupname = g.str("name");
                x.friendcount = imFriends(me, g.str("id")).size();
                list.add(fill(x));
            }
            out.put("groupList", list);
        });
        on("PengyouSvc.FSgetIMFriendListByGroup", (req, out) -> {
            Record me = requireUser(req);
            ArrayList<cannon.SimpleProfile> list = new ArrayList<cannon.SimpleProfile>();
            for (Record u : imFriends(me, String.valueOf(req.num("groupid")))) {
                list.add(simpleOf(u, me.str("uin")));
            }
            out.put("simpleProfileList", list);
        });
        on("PengyouSvc.FSgetIMGroupList", (req, out) -> {
            Record me = requireUser(req);
            List<cannon.QQGroup> all = new ArrayList<cannon.QQGroup>();
            for (Record g : store.all("qq_group")) {
                if (Arrays.asList(g.str("members").split(",")).contains(me.str("uin"))) {
                    cannon.QQGroup q = new cannon.QQGroup();
                    q.gid = g.lng("id");
                    q.name = g.str("name");
                    q.desc = g.str("desc");
                    q.notice = g.str("notice");
                    q.member_num = g.str("members").split(",").length;
                    q.maxmember = 200;
                    q.time = time(g);
                    all.add(fill(q));
                }
            }
            // the app counts pages from 1 (SearchQQGroupActivity)
            int size = req.num("pageSize") > 0 ? req.num("pageSize") : 20;
            out.put("qqGroupList", new ArrayList<cannon.QQGroup>(page(all, req.num("pageNo") - 1, size)));
            out.put("page", req.num("pageNo"));
            out.put("total_page", totalPages(all.size(), size));
        });
        on("PengyouSvc.FSgetIMGroupMembers", (req, out) -> {
            Record me = requireUser(req);
            Record g = store.find("qq_group", "id", String.valueOf(req.lng("gid")));
            if (g == null) {
                throw new Refused(ERR_NOT_FOUND, "群不存在");
            }
            ArrayList<cannon.SimpleProfile> list = new ArrayList<cannon.SimpleProfile>();
            for (String m : g.str("members").split(",")) {
                Record u = user(m.trim());
                if (u != null && u != me) {
                    list.add(simpleOf(u, me.str("uin")));
                }
            }
            out.put("simpleProfileList", list);
        });
        on("PengyouSvc.FSgetSynContacts", (req, out) -> {
            Record me = requireUser(req);
            Object clist = req.raw("clist");
            ArrayList<cannon.ContactsProfile> list = new ArrayList<cannon.ContactsProfile>();
            List<Record> found = new ArrayList<Record>();
            if (clist instanceof java.util.Collection) {
                for (Object o : (java.util.Collection<?>) clist) {
                    Record u = null;
                    for (String key : contactKeys(o)) {
                        for (Record c : users()) {
                            if (!key.isEmpty() && (key.equals(c.str("mobile")) || key.equals(c.str("email")))) {
                                u = c;
                            }
                        }
                    }
                    if (u != null && u != me) {
                        found.add(u);
                        list.add(contactOf(u, me, 0));
                    }
                }
            }
            // the friends the phone lacks: Id -1, for the app to import
            for (Record f : friendsOf(me.str("uin"))) {
                if (!found.contains(f)) {
                    list.add(contactOf(f, me, -1));
                }
            }
            out.put("userlist", list);
        });
        on("PengyouSvc.FSsearchPengyou", (req, out) -> {
            Record me = requireUser(req);
            String func = req.packet.getFuncName();
            if ("company".equals(func)) {
                // people of the user's own company
                List<cannon.SearchProfile> all = new ArrayList<cannon.SearchProfile>();
                for (Record u : users()) {
                    if (u != me && !me.str("company").isEmpty() && me.str("company").equals(u.str("company"))) {
                        all.add(searchOf(u, me));
                    }
                }
                putSearchPage(req, out, all);
                return;
            }
            String name = req.str("name").trim();
            String school = req.str("school").trim();
            // the school's department (找同学)
            String dept = req.str("depart").trim();
            String location = req.str("location").trim();
            int sex = req.num("sex");
            int enroll = req.num("enrollyear");
            if (name.isEmpty() && school.isEmpty() && dept.isEmpty() && location.isEmpty()) {
                throw new Refused(ERR_PARAM, "请输入搜索条件");
            }
            List<cannon.SearchProfile> all = new ArrayList<cannon.SearchProfile>();
            for (Record u : users()) {
                if (u == me || "0".equals(u.str("registered"))) {
                    continue;
                }
                if (!name.isEmpty() && !u.str("name").contains(name)) {
                    continue;
                }
                if (!school.isEmpty() && !u.str("school").contains(school)) {
                    continue;
                }
                if (!dept.isEmpty() && !u.str("dept").contains(dept)) {
                    continue;
                }
                if (!location.isEmpty() && !(u.str("province") + u.str("city")).contains(location)) {
                    continue;
                }
                // the search asks 1 for men, 2 for women (stored as 0)
                if (sex != 0 && u.num("sex") != sex % 2) {
                    continue;
                }
                if (enroll != 0 && u.num("enrollyear") != enroll) {
                    continue;
                }
                all.add(searchOf(u, me));
            }
            putSearchPage(req, out, all);
        });
        on("PengyouSvc.FSgetMicroblogFollows", (req, out) -> {
            // microblog follows both ways: the user's friends who have a microblog id
            Record me = requireUser(req);
            ArrayList<cannon.SimpleProfile> list = new ArrayList<cannon.SimpleProfile>();
            for (Record f : friendsOf(me.str("uin"))) {
                if (!f.str("weibo").isEmpty()) {
                    list.add(simpleOf(f, me.str("uin")));
                }
            }
            out.put("simpleProfileList", list);
        });
        on("PengyouSvc.FSgetMicroblogUserInfo", (req, out) -> {
            requireUser(req);
            HashMap<String, cannon.MicroBlogUserInfo> map = new HashMap<String, cannon.MicroBlogUserInfo>();
            for (String h : req.str("hashs").split(",")) {
                Record u = user(h.trim());
                if (u != null && !u.str("weibo").isEmpty()) {
                    cannon.MicroBlogUserInfo m = new cannon.MicroBlogUserInfo();
                    m.uin = u.lng("uin");
                    m.hash = u.str("hash");
                    m.id = u.str("weibo");
                    m.nickname = u.str("name");
                    m.faceurl = u.str("pic");
                    m.faceurl_ex = u.str("pic");
                    map.put(u.str("hash"), fill(m));
                }
            }
            if (map.isEmpty()) {
                throw new Refused(ERR_NOT_FOUND, "该用户没有开通微博");
            }
            out.put("microBlogUserInfoMap", map);
        });
        onWup("PYMBService.req.uploadAddressBook", req -> {
            Record me = requireUser(req);
            circle.AddrbookUploadRequest r = req.packet.getByClass("cannon", new circle.AddrbookUploadRequest());
            if (r == null) {
                throw new Refused(ERR_PARAM, "参数错误");
            }
            store.add("addrbook", new Record().with("uin", me.str("uin")).with("data", String.valueOf(r))
                    .with("time", now()));
            return null;
        });
    }

    cannon.ContactsProfile contactOf(Record u, Record me, int id) {
        cannon.ContactsProfile p = new cannon.ContactsProfile();
        p.Id = id;
        p.hash = u.str("hash");
        p.name = u.str("name");
        p.pic = u.str("pic");
        p.mobile = u.str("mobile");
        p.email = u.str("email");
        p.company = u.str("company");
        p.department = u.str("depart");
        p.qq = u.lng("uin");
        p.isF = areFriends(me.str("uin"), u.str("uin")) ? 1 : 0;
        p.invitestate = inviteState(me.str("uin"), u.str("uin"));
        return fill(p);
    }

    /** The keys (phone numbers, addresses) of one uploaded contact, whatever struct carries it. */
    static List<String> contactKeys(Object contact) {
        List<String> out = new ArrayList<String>();
        if (contact == null) {
            return out;
        }
        if (contact instanceof String) {
            out.add(((String) contact).trim());
            return out;
        }
        for (Field f : contact.getClass().getFields()) {
            try {
                Object v = f.get(contact);
                if (v instanceof String) {
                    out.add(((String) v).replaceAll("[\\s-]", ""));
                } else if (v instanceof java.util.Collection) {
                    for (Object o : (java.util.Collection<?>) v) {
                        out.addAll(contactKeys(o));
                    }
                }
            } catch (Exception ignored) {
                // unreadable field
            }
        }
        return out;
    }

    List<Record> imFriends(Record me, String groupId) {
        List<Record> out = new ArrayList<Record>();
        for (Record f : store.where("im_friend", "uin", me.str("uin"))) {
            if (f.str("group").equals(groupId)) {
                Record u = user(f.str("friend"));
                if (u != null) {
                    out.add(u);
                }
            }
        }
        return out;
    }

    /** One page of search results, with their count and the number of pages. */
    static void putSearchPage(Req req, UniAttribute out, List<cannon.SearchProfile> all) {
        out.put("profileList", new ArrayList<cannon.SearchProfile>(page(all, req.num("page") - 1, 20)));
        out.put("totalnum", String.valueOf(all.size()));
        out.put("page_total", totalPages(all.size(), 20));
        out.put("page", req.num("page"));
    }

    cannon.SearchProfile searchOf(Record u, Record me) {
        cannon.SearchProfile p = new cannon.SearchProfile();
        p.name = u.str("name");
        p.hash = u.str("hash");
        p.pic = u.str("pic");
        p.pic_ex = u.str("pic");
        p.sex = u.num("sex");
        p.is_online = u.num("online");
        p.is_friend = areFriends(me.str("uin"), u.str("uin")) ? 1 : 0;
        p.invitestate = inviteState(me.str("uin"), u.str("uin"));
        p.info = u.str("school").isEmpty() ? u.str("company") : u.str("school");
        return fill(p);
    }

    // ---------------------------------------------------------------- feeds

    private void registerFeeds() {
        AttrCommand news = (req, out) -> {
            Record me = requireUser(req);
            Set<String> authors = new LinkedHashSet<String>();
            if ("profile".equals(req.str("source"))) {
                authors.add(target(req).str("uin"));
            } else {
                authors.add(me.str("uin"));
                for (Record f : friendsOf(me.str("uin"))) {
                    authors.add(f.str("uin"));
                }
            }
            int size = req.pageSize(20);
            answerFeed(req, out, postsOf(authors, me.str("uin")), size, "has_more_feed");
        };
        on("PengyouSvc.FSnews", news);
        on("PengyouSvc.FSgetFeedNewsLocal", news);
        on("PengyouSvc.FSgetMiniFeed", (req, out) -> {
            Record me = requireUser(req);
            Set<String> authors = new LinkedHashSet<String>();
            authors.add(target(req).str("uin"));
            int size = req.pageSize(20);
            answerFeed(req, out, postsOf(authors, me.str("uin")), size, "has_more_feed");
        });
        on("PengyouSvc.FSgetMyFeed", (req, out) -> {
            Record me = requireUser(req);
            int size = req.pageSize(30);
            answerFeed(req, out, myFeed(me), size, "has_more");
            markSeen(me.str("uin"), "myfeed");
        });
        on("PengyouSvc.FSaddLike", (req, out) -> {
            Record me = requireUser(req);
            String key = likeKey(req);
            if (liked(key, me.str("uin"))) {
                throw new Refused(ERR_PARAM, "你已经赞过了");
            }
            store.add("like", new Record().with("uin", me.str("uin")).with("key", key).with("appid", req.num("appid"))
                    .with("typeid", req.num("typeid")).with("time", now()));
        });
        on("PengyouSvc.FSdelLike", (req, out) -> {
            Record me = requireUser(req);
            String key = likeKey(req);
            boolean removed = false;
            for (Record l : store.where("like", "key", key)) {
                if (l.str("uin").equals(me.str("uin"))) {
                    removed |= store.remove("like", l);
                }
            }
            if (!removed) {
                throw new Refused(ERR_NOT_FOUND, "你还没有赞过");
            }
        });
    }

    /**
     * The counter key a like is kept under: the feed item's counter key (front_key, e.g.
     * "twitter_12") when sent, else the one of the object its app id and meta key name.
     */
    static String likeKey(Req req) throws Refused {
        String front = req.str("front_key");
        if (!front.isEmpty() && !"null".equals(front)) {
            return front;
        }
        String key = req.str("key");
        if (key.isEmpty() || "null".equals(key)) {
            throw new Refused(ERR_PARAM, "参数错误");
        }
        if (key.contains("_")) {
            return key;
        }
        switch (req.num("appid")) {
            case APP_TWITTER:
                return "twitter_" + key;
            case APP_BLOG:
                return "blog_" + key;
            case APP_SHARE:
                return "share_" + key;
            default:
                return req.num("appid") + "_" + key;
        }
    }

    // ---------------------------------------------------------------- moods, blogs, shares

    /** The user a post belongs to must be the one "u" names (when it names one). */
    void checkOwner(Req req, Record post) throws Refused {
        String u = req.str("u");
        if (!u.isEmpty() && !"null".equals(u)) {
            Record owner = user(u);
            if (owner == null || !owner.str("uin").equals(post.str("uin"))) {
                throw new Refused(ERR_NOT_FOUND, "内容不存在或已被删除");
            }
        }
    }

    private void registerPosts() {
        // ---- moods
        on("PengyouSvc.FSaddTwitter", (req, out) -> {
            Record me = requireUser(req);
            String content = req.str("content").trim();
            String rich = req.str("richval");
            if (content.isEmpty() && rich.isEmpty()) {
                throw new Refused(ERR_PARAM, "内容不能为空");
            }
            Record t = post("twitter").with("uin", me.str("uin")).with("content", content);
            if (req.num("richtype") != 0 && !rich.isEmpty()) {
                t.with("image", rich.split("\\|")[0]);
            }
            if (!req.str("posid").isEmpty()) {
                t.with("posid", req.str("posid")).with("posname", req.str("posname")).with("posdesc", req.str("posdesc"))
                        .with("posx", req.num("posx")).with("posy", req.num("posy"));
            }
            out.put("tid", t.str("id"));
        });
        AttrCommand twitterInfo = (req, out) -> {
            Record me = requireUser(req);
            Record t = byId("twitter", req.str("tid"));
            checkOwner(req, t);
            cannon.Twitter tw = twitterOf(t, me.str("uin"));
            int size = req.pageSize(20);
            int all = tw.twittercomment_list.size();
            tw.twittercomment_list = new ArrayList<Object>(page(new ArrayList<Object>(tw.twittercomment_list), req.num("page") - 1, size));
            out.put("twitter", tw);
            out.put("total_page", totalPages(all, size));
            out.put("page", req.num("page"));
            out.put("is_master", t.str("uin").equals(me.str("uin")));
            out.put("data.is_company_broad_cast", false);
        };
        on("PengyouSvc.FSgetTwitterInfo", twitterInfo);
        on("PengyouSvc.FSgetTwitterInfoComment", twitterInfo);
        on("PengyouSvc.FSgetTwitterPage", (req, out) -> {
            Record me = requireUser(req);
            Record u = target(req);
            List<Record> all = newestFirst(store.where("twitter", "uin", u.str("uin")));
            int size = req.pageSize(20);
            boolean owner = u == me;
            putPage(req, out, "twitterlist", all, size, t -> twitterOf(t, me.str("uin")));
            out.put("deletable", owner);
            out.put("is_owner", owner);
        });
        on("PengyouSvc.FSgetTwitterBatch", (req, out) -> {
            requireUser(req);
            ArrayList<cannon.LasterTwitter> list = new ArrayList<cannon.LasterTwitter>();
            for (String q : req.str("qqlist").replaceAll("[\\[\\]\\s\"']", "").split("[,;|]")) {
                Record u = user(q);
                if (u == null) {
                    continue;
                }
                List<Record> moods = newestFirst(store.where("twitter", "uin", u.str("uin")));
                cannon.LasterTwitter l = new cannon.LasterTwitter();
                l.hash = u.str("hash");
                l.name = u.str("name");
                l.pic = u.str("pic");
                l.pic_ex = u.str("pic");
                l.qq = u.lng("uin");
                if (!moods.isEmpty()) {
                    l.tid = moods.get(0).str("id");
                    l.lasttwitter = moods.get(0).str("content");
                    l.t1_source = "0";
                }
                list.add(fill(l));
            }
            out.put("lasttwitterlist", list);
        });
        on("PengyouSvc.FSgetTwitterTopic", (req, out) -> {
            requireUser(req);
            List<Record> topics = newestFirst(store.all("topic"));
            if (topics.isEmpty()) {
                throw new Refused(ERR_NOT_FOUND, "暂无话题");
            }
            out.put("topic", topics.get(0).str("topic"));
            out.put("introduce", topics.get(0).str("introduce"));
        });
        on("PengyouSvc.FSaddTwitterComment", (req, out) -> {
            Record me = requireUser(req);
            Record t = byId("twitter", req.str("tid"));
            String content = text(req, "content");
            Record c = post("twitter_comment").with("tid", t.str("id")).with("uin", me.str("uin")).with("content", content);
            out.put("cid", c.num("id"));
        });
        on("PengyouSvc.FSaddTwitterReplyComment", (req, out) -> {
            Record me = requireUser(req);
            Record t = byId("twitter", req.str("tid"));
            Record c = byId("twitter_comment", String.valueOf(req.num("cid")));
            if (!c.str("tid").equals(t.str("id"))) {
                throw new Refused(ERR_NOT_FOUND, "评论不存在或已被删除");
            }
            String content = text(req, "content");
            Record r = post("twitter_reply").with("cid", c.str("id")).with("uin", me.str("uin")).with("content", content);
            Record to = user(req.str("cu"));
            if (to != null) {
                r.with("to", to.str("uin"));
            }
            out.put("jsonstring", "{\"ret\":0,\"rid\":" + r.str("id") + "}");
        });
        on("PengyouSvc.FSreprintTwitter", (req, out) -> {
            Record me = requireUser(req);
            String utid = req.str("utid");
            String tid = utid.contains("-") ? utid.substring(utid.lastIndexOf('-') + 1) : utid;
            Record t = byId("twitter", tid);
            // a repost of a repost points at the original
            String org = t.str("org").isEmpty() ? t.str("id") : t.str("org");
            Record rt = post("twitter").with("uin", me.str("uin")).with("content", req.str("content").trim()).with("org", org);
            if (req.bool("andComment") && !req.str("content").trim().isEmpty()) {
                post("twitter_comment").with("tid", t.str("id")).with("uin", me.str("uin")).with("content", req.str("content").trim());
            }
            out.put("tid", rt.str("id"));
        });

        // ---- blogs
        on("PengyouSvc.FSaddBlog", (req, out) -> {
            Record me = requireUser(req);
            String title = text(req, "title");
            String content = text(req, "content");
            Record b = post("blog").with("uin", me.str("uin")).with("title", title).with("content", content);
            out.put("id", b.num("id"));
        });
        on("PengyouSvc.FSgetBlogInfo", (req, out) -> {
            Record me = requireUser(req);
            Record b = byId("blog", String.valueOf(req.num("id")));
            checkOwner(req, b);
            if (!b.str("uin").equals(me.str("uin"))) {
                b.with("reads", b.num("reads") + 1);
            }
            Record author = user(b.str("uin"));
            cannon.BlogDetail d = new cannon.BlogDetail();
            d.id = b.num("id");
            d.title = b.str("title");
            d.content = b.str("content");
            d.is_reprint = !b.str("org").isEmpty();
            d.blog_u = author == null ? "" : author.str("hash");
            d.realname = author == null ? "" : author.str("name");
            d.read_count = b.num("reads");
            ArrayList<cannon.BlogComment> comments = blogComments(b);
            d.comment_count = comments.size();
            d.comment_page_count = totalPages(comments.size(), 20);
            d.split_time = splitTime(time(b));
            d.is_master = b.str("uin").equals(me.str("uin"));
            d.content_page_curr = 1;
            d.content_page_total = 1;
            out.put("blogdetail", fill(d));
            out.put("blogcommentlist", new ArrayList<cannon.BlogComment>(page(comments, 0, 20)));
            out.put("content_page_curr", 1);
            out.put("content_page_total", 1);
            // the author's blogs before and after this one
            List<Record> blogs = newestFirst(store.where("blog", "uin", b.str("uin")));
            int i = blogs.indexOf(b);
            if (i + 1 < blogs.size()) {
                out.put("pre", blogTitleOf(blogs.get(i + 1)));
            }
            if (i > 0) {
                out.put("next", blogTitleOf(blogs.get(i - 1)));
            }
        });
        on("PengyouSvc.FSGetBlogInfoComment", (req, out) -> {
            Record me = requireUser(req);
            Record b = byId("blog", String.valueOf(req.num("id")));
            checkOwner(req, b);
            ArrayList<cannon.BlogComment> comments = blogComments(b);
            out.put("title", b.str("title"));
            out.put("comment_count", comments.size());
            out.put("is_master", b.str("uin").equals(me.str("uin")));
            putPage(req, out, "blogcommentlist", comments, 20, c -> c);
        });
        on("PengyouSvc.FSgetBlogList", (req, out) -> {
            requireUser(req);
            Record u = target(req);
            List<Record> all = newestFirst(store.where("blog", "uin", u.str("uin")));
            putPage(req, out, "bloglist", all, 20, this::blogTitleOf);
            out.put("total", all.size());
        });
        on("PengyouSvc.FSaddBlogComment", (req, out) -> {
            Record me = requireUser(req);
            Record b = byId("blog", String.valueOf(req.num("id")));
            String content = text(req, "comment");
            Record c = post("blog_comment").with("blogid", b.str("id")).with("uin", me.str("uin")).with("content", content);
            out.put("cid", c.num("id"));
        });
        on("PengyouSvc.FSaddBlogReplyComment", (req, out) -> {
            Record me = requireUser(req);
            Record b = byId("blog", String.valueOf(req.num("id")));
            Record c = byId("blog_comment", String.valueOf(req.num("subid")));
            if (!c.str("blogid").equals(b.str("id"))) {
                throw new Refused(ERR_NOT_FOUND, "评论不存在或已被删除");
            }
            String content = text(req, "reply");
            post("blog_reply").with("cid", c.str("id")).with("uin", me.str("uin")).with("content", content);
        });
        on("PengyouSvc.FSreprintBlog", (req, out) -> {
            Record me = requireUser(req);
            Record b = byId("blog", String.valueOf(req.num("id")));
            if (b.str("uin").equals(me.str("uin"))) {
                throw new Refused(ERR_PARAM, "不能转载自己的日志");
            }
            Record r = post("blog").with("uin", me.str("uin")).with("title", b.str("title"))
                    .with("content", b.str("content")).with("org", b.str("id"));
            out.put("id", r.num("id"));
        });

        // ---- shares
        on("PengyouSvc.FSaddShare", (req, out) -> {
            Record me = requireUser(req);
            String type = req.str("type");
            String id = req.str("id");
            if (id.isEmpty()) {
                throw new Refused(ERR_PARAM, "分享的内容不存在");
            }
            Record s = post("share").with("uin", me.str("uin")).with("type", shareType(type)).with("srcid", id)
                    .with("aid", req.str("aid")).with("reason", req.str("reason").trim());
            Record owner = req.str("u").isEmpty() ? me : user(req.str("u"));
            if (owner != null) {
                s.with("owner", owner.str("uin"));
            }
            // the title and summary of what is shared, where the store has it
            int st = shareType(type);
            Record src = st == 1 ? store.find("blog", "id", id) : st == 2 ? findAny("album", id, "aid")
                    : st == 3 ? findAny("photo", id, "lid") : st == 17 ? store.find("twitter", "id", id) : null;
            if (src != null) {
                s.with("title", src.str("title").isEmpty() ? src.str("name") : src.str("title"));
                String text = src.str("content").isEmpty() ? src.str("desc") : src.str("content");
                s.with("summary", summary(text));
                s.with("image", src.str("url").isEmpty() ? src.str("image") : src.str("url"));
                if (owner == null || req.str("u").isEmpty()) {
                    s.with("owner", src.str("uin"));
                }
                if (st == 1) {
                    s.with("blogid", id);
                }
            } else if (st == 1 || st == 2 || st == 3 || st == 17) {
                store.remove("share", s);
                throw new Refused(ERR_NOT_FOUND, "分享的内容不存在");
            } else {
                s.with("title", id).with("url", id);
            }
            out.put("id", s.num("id"));
        });
        on("PengyouSvc.FSaddShareFromShare", (req, out) -> {
            Record me = requireUser(req);
            Record src = byId("share", String.valueOf(req.num("id")));
            Record s = post("share");
            for (String k : new String[] {"type", "srcid", "aid", "title", "summary", "image", "url", "blogid", "owner"}) {
                s.with(k, src.str(k));
            }
            s.with("uin", me.str("uin")).with("reason", req.str("reason").trim()).with("org", src.str("id"));
            out.put("id", s.num("id"));
        });
        on("PengyouSvc.FSgetShareInfo", (req, out) -> {
            Record me = requireUser(req);
            Record s = byId("share", String.valueOf(req.num("id")));
            Record sharer = user(s.str("uin"));
            Record owner = user(s.str("owner"));
            if (owner == null) {
                owner = sharer;
            }
            cannon.ShareDetail d = new cannon.ShareDetail();
            d.share_id = s.num("id");
            d.type = shareType(s.str("type"));
            d.desc = s.str("reason");
            d.share_time = splitTime(time(s));
            d.from = "朋友网";
            if (sharer != null) {
                d.share_hash = sharer.str("hash");
                d.share_name = sharer.str("name");
                d.share_pic = sharer.str("pic");
            }
            if (owner != null) {
                d.origin_hash = owner.str("hash");
                d.origin_name = owner.str("name");
                d.origin_pic = owner.str("pic");
            }
            Record blog = d.type == 1 ? store.find("blog", "id", s.str("srcid")) : null;
            if (blog != null) {
                d.blog_id = blog.num("id");
                d.blog_title = blog.str("title");
                d.blog_content = blog.str("content");
            }
            if (d.type == 3) {
                d.photo_pid = s.str("srcid");
                d.photo_aid = s.str("aid");
                d.photo_title = s.str("title");
                d.photo_desc = s.str("summary");
                d.photo_url = shareImage(s);
                d.photo_big_url = d.photo_url;
            } else if (d.type == 2) {
                d.album_id = s.str("srcid");
                d.album_title = s.str("title");
                ArrayList<cannon.Photo> photos = new ArrayList<cannon.Photo>();
                for (Record p : store.all("photo")) {
                    if (!s.str("srcid").isEmpty() && (s.str("srcid").equals(p.str("aid")) || s.str("srcid").equals(p.str("album")))) {
                        photos.add(photoOf(p));
                    }
                }
                d.album_photolist = photos;
            } else if (d.type != 1) {
                d.web_title = s.str("title");
                d.web_summary = s.str("summary");
                d.web_srcurl = onThisMachine(s.str("url"));
                d.web_image = s.str("image");
                if (d.type == 5) {
                    d.video_info = new cannon.Video();
                    d.video_info.playurl = s.str("url");
                    d.video_info.origin_url = s.str("url");
                    d.video_info.img = s.str("image");
                }
            }
            ArrayList<cannon.ShareComment> comments = shareComments(s);
            d.comment_count = comments.size();
            d.total_page = totalPages(comments.size(), 20);
            d.page = 1;
            d.sharecomment_list = new ArrayList<cannon.ShareComment>(page(comments, 0, 20));
            out.put("sharedetail", fill(d));
        });
        on("PengyouSvc.FSgetShareInfoComment", (req, out) -> {
            requireUser(req);
            Record s = byId("share", String.valueOf(req.num("id")));
            ArrayList<cannon.ShareComment> comments = shareComments(s);
            out.put("comment_count", comments.size());
            // The share screens number pages from 1 (a request for 0 is the first) and keep
            // "加载更多" while page < total_page.
            int p = Math.max(1, req.num("page"));
            out.put("sharecommentlist", new ArrayList<cannon.ShareComment>(page(comments, p - 1, 20)));
            out.put("total_page", totalPages(comments.size(), 20));
            out.put("page", p);
        });
        on("PengyouSvc.FSaddShareComment", (req, out) -> {
            Record me = requireUser(req);
            Record s = byId("share", String.valueOf(req.num("id")));
            String content = text(req, "content");
            Record c = post("share_comment").with("shareid", s.str("id")).with("uin", me.str("uin")).with("content", content);
            out.put("cid", c.num("id"));
        });
        on("PengyouSvc.FSaddShareReplyComment", (req, out) -> {
            Record me = requireUser(req);
            Record s = byId("share", String.valueOf(req.num("id")));
            Record c = byId("share_comment", String.valueOf(req.num("cid")));
            if (!c.str("shareid").equals(s.str("id"))) {
                throw new Refused(ERR_NOT_FOUND, "评论不存在或已被删除");
            }
            String content = text(req, "content");
            post("share_reply").with("cid", c.str("id")).with("uin", me.str("uin")).with("content", content);
        });
    }

    // ---------------------------------------------------------------- message board and notices

    private void registerMessages() {
        on("PengyouSvc.FSaddMessage", (req, out) -> {
            Record me = requireUser(req);
            Record owner = target(req);
            String content = text(req, "content");
            Record m = post("message").with("owner", owner.str("uin")).with("uin", me.str("uin")).with("content", content);
            out.put("sn", m.num("id"));
        });
        on("PengyouSvc.FSgetMessageList", (req, out) -> {
            Record me = requireUser(req);
            Record owner = target(req);
            List<Record> all = newestFirst(store.where("message", "owner", owner.str("uin")));
            int size = req.pageSize(20);
            putPage1(req, out, "messagelist", all, size, m -> messageOf(m, me.str("uin")));
            out.put("count", all.size());
        });
        on("PengyouSvc.FSreplyMessage", (req, out) -> {
            Record me = requireUser(req);
            Record m = byId("message", String.valueOf(req.num("sn")));
            String content = text(req, "content");
            Record r = post("message_reply").with("sn", m.str("id")).with("uin", me.str("uin")).with("content", content);
            out.put("cid", r.num("id"));
        });
        on("PengyouSvc.FSdelMessage", (req, out) -> {
            Record me = requireUser(req);
            Record m = byId("message", String.valueOf(req.num("sn")));
            if (!m.str("owner").equals(me.str("uin")) && !m.str("uin").equals(me.str("uin"))) {
                throw new Refused(ERR_DENIED, "没有权限删除这条留言");
            }
            store.remove("message", m);
            for (Record r : store.where("message_reply", "sn", m.str("id"))) {
                store.remove("message_reply", r);
            }
        });
        on("PengyouSvc.FSgetFriendNotice", (req, out) -> {
            Record me = requireUser(req);
            List<Record> all = newestFirst(store.where("apply", "to", me.str("uin")));
            int size = req.pageSize(20);
            putPage1(req, out, "noticelist", all, size, a -> friendNoticeOf(a, me.str("uin")));
            markSeen(me.str("uin"), "friendreq");
        });
        on("PengyouSvc.FSgetSystemNotice", (req, out) -> {
            Record me = requireUser(req);
            List<Record> all = new ArrayList<Record>();
            for (Record n : store.all("notice")) {
                if (n.str("uin").equals(me.str("uin")) || n.str("uin").isEmpty()) {
                    all.add(n);
                }
            }
            all = newestFirst(all);
            int size = req.pageSize(30);
            putPage1(req, out, "noticelist", all, size, this::noticeOf);
            markSeen(me.str("uin"), "sysmsg");
        });
        on("PengyouSvc.FSgetNoticeCount", (req, out) -> {
            Record me = requireUser(req);
            String uin = me.str("uin");
            int friendreq = 0;
            for (Record a : store.where("apply", "to", uin)) {
                if (time(a) > seen(uin, "friendreq")) {
                    friendreq++;
                }
            }
            int myfeed = 0;
            for (Item i : myFeed(me)) {
                if (i.time > seen(uin, "myfeed")) {
                    myfeed++;
                }
            }
            int sys = 0;
            for (Record n : store.all("notice")) {
                if ((n.str("uin").equals(uin) || n.str("uin").isEmpty()) && time(n) > seen(uin, "sysmsg")) {
                    sys++;
                }
            }
            out.put("friendreq_count", friendreq);
            out.put("myfeed_count", myfeed);
            out.put("sysmsg_count", sys);
            out.put("notice_count", friendreq + myfeed + sys);
            out.put("is_social_member", 1);
        });
    }

    // ---------------------------------------------------------------- the rest

    /** The newest version record of the seed ("version" table: version, url, msg, force). */
    Record latestVersion() {
        Record best = null;
        for (Record v : store.all("version")) {
            if (best == null || v.num("code") > best.num("code")) {
                best = v;
            }
        }
        return best;
    }

    private void registerMisc() {
        on("PengyouSvc.FScheckUpdate", (req, out) -> {
            requireUser(req);
            Record v = latestVersion();
            int mine = req.packet.containsKey("version") ? req.num("version") : 0;
            if (v != null && v.num("code") > mine) {
                // the package is served on the HTTP port under the path of the record's URL
                out.put("upUrl", server.httpBase() + java.net.URI.create(v.str("url")).getPath());
                out.put("upMsg", v.str("msg"));
            }
        });
        on("PengyouSvc.FSregister", (req, out) -> {
            Record me = requireUser(req);
            String name;
            try {
                name = java.net.URLDecoder.decode(req.str("name"), "UTF-8").trim();
            } catch (IllegalArgumentException e) {
                name = req.str("name").trim();
            }
            if (name.isEmpty()) {
                throw new Refused(ERR_PARAM, "请填写真实姓名");
            }
            Record trade = store.find("trade", "id", String.valueOf(req.num("tradeid")));
            me.with("name", name).with("sex", req.num("sex")).with("trade_id", req.num("tradeid"))
                    .with("trade", trade == null ? "" : trade.str("name"));
            if (req.num("year") > 0) {
                me.with("birth", req.num("year") + "-" + req.num("month") + "-" + req.num("day"));
            }
            me.with("registered", 1);
        });
        on("PengyouSvc.FSreportImei", (req, out) -> {
            Record me = requireUser(req);
            if (req.str("IMEI").isEmpty()) {
                throw new Refused(ERR_PARAM, "参数错误");
            }
            store.add("imei", new Record().with("uin", me.str("uin")).with("imei", req.str("IMEI"))
                    .with("fid", req.str("fid")).with("time", now()));
        });
        on("PengyouSvc.getPushBanner", (req, out) -> {
            requireUser(req);
            int t = now();
            for (Record b : store.all("banner")) {
                if ((b.num("start") == 0 || b.num("start") <= t) && (b.num("end") == 0 || b.num("end") >= t)) {
                    cannon.BannerInfo x = new cannon.BannerInfo();
                    x.type = b.num("type");
                    x.need_sid = b.num("need_sid");
                    x.img_url = b.str("img");
                    x.img_href = b.str("href");
                    x.start = b.num("start");
                    x.end = b.num("end");
                    out.put("banner", fill(x));
                    return;
                }
            }
            throw new Refused(ERR_NOT_FOUND, "暂无推荐");
        });
        on("PengyouSvc.reqAddPushList", (req, out) -> {
            Record me = requireUser(req);
            Record opt = store.find("push_option", "uin", me.str("uin"));
            if (opt == null) {
                opt = store.add("push_option", new Record().with("uin", me.str("uin")));
            }
            opt.with("time", now()).with("on", 1);
        });
        on("cmd.test", (req, out) -> {
            requireUser(req);
            out.put("errMsg", "");
        });
        onWup("PYMBService.req.reportClick", req -> {
            Record me = requireUser(req);
            Report.ReportClickRequest r = req.packet.getByClass("cannon", new Report.ReportClickRequest());
            store.add("report", new Record().with("uin", me.str("uin")).with("kind", "click")
                    .with("data", String.valueOf(r)).with("time", now()));
            return null;
        });
        onWup("PYMBService.req.reportLogin", req -> {
            Record me = requireUser(req);
            Report.ReportLoginRequest r = req.packet.getByClass("cannon", new Report.ReportLoginRequest());
            store.add("report", new Record().with("uin", me.str("uin")).with("kind", "login")
                    .with("data", String.valueOf(r)).with("time", now()));
            return null;
        });
    }
}
