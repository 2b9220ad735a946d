/*
 * Part of the server stand-in (see StandInServer): the "PYMBService.req" commands of circles
 * (the group block of PengyouCommands) and of sound-code cards (chirp). Their requests carry the
 * app's request struct under "cannon" (circle.*, RalleRo.*); the reply is a plain WUP packet with
 * retCode, retStr and "data" (the handlers take a success only with data), computed from the Store.
 *
 * Tables (seed.txt, section "photos, circles, places, gifts, cards"): circle (id, name, owner),
 * circle_member (gid, uin, push_close, seen: when the member last read the topics, passive_seen:
 * when the member last read the news of others' answers), circle_invite (gid, kind qq/email/
 * mobile, value, name), circle_topic (id, gid, uin, content, lbs fields), circle_photo (id, gid,
 * topic, uin, title, desc, color), circle_comment (id, gid, topic, photo: a photo URL or empty,
 * uin, content), circle_like (gid, topic, photo, uin); chirp_card (uin, mobile, introduce, email:
 * what the owner put on the card), chirp_key (key, uin, type 1 card / 2 photo, source, lurl,
 * start, end), chirp_recv (key, uin: who received it), card_remark (uin, hash, incident, at, loc),
 * card_deleted (uin, hash), chirp_feed_del (uin, source, at, type).
 */
package standin.server;

import com.qq.jce.wup.UniPacket;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import standin.server.Store.Record;

final class CircleCommands extends Commands {

    private final PhotoCommands photos;

    CircleCommands(PhotoCommands photos) {
        super(photos.server);
        this.photos = photos;
    }

    /** Answers a "PYMBService.req" command: returns the reply's "data". */
    interface WupCommand<T> {
        Serializable answer(Req req, Record me, T ask) throws Exception;
    }

    /** Registers a command whose request struct (under "cannon") is of the given class. */
    <T> void onWup(String cmd, final Class<T> askClass, final WupCommand<T> command) {
        server.register(cmd, (session, request) -> {
            // the request packet (length-prefixed); its "cannon" is the app's request struct
            UniPacket packet = new UniPacket();
            packet.setEncodeName("utf-8");
            packet.decode(removeLengthPrefix(request.wup));
            Req req = new Req(session, request, packet, null);
            return wupReply(request, packet, () -> {
                Record me = requireUser(req);
                Object ask;
                try {
                    ask = req.packet.get("cannon");
                } catch (RuntimeException e) {
                    throw new Refused(ERR_PARAM, "请求不完整");
                }
                if (askClass != null && !askClass.isInstance(ask)) {
                    throw new Refused(ERR_PARAM, "请求不完整");
                }
                return command.answer(req, me, askClass == null ? null : askClass.cast(ask));
            });
        });
    }

    void registerAll() {
        registerCircles();
        registerTopics();
        registerCards();
    }

    // ================================================================ circles

    Record circle(int gid) throws Refused {
        Record c = store.find("circle", "id", String.valueOf(gid));
        if (c == null) {
            throw new Refused(ERR_NOT_FOUND, "圈子不存在");
        }
        return c;
    }

    Record membership(Record circle, Record u) {
        for (Record m : store.where("circle_member", "gid", circle.str("id"))) {
            if (m.str("uin").equals(u.str("uin"))) {
                return m;
            }
        }
        return null;
    }

    /** The circle gid, of which the sender must be a member. */
    Record myCircle(int gid, Record me) throws Refused {
        Record c = circle(gid);
        if (membership(c, me) == null) {
            throw new Refused(ERR_DENIED, "你不是该圈子的成员");
        }
        return c;
    }

    Record ownCircle(int gid, Record me) throws Refused {
        Record c = myCircle(gid, me);
        if (!c.str("owner").equals(me.str("uin"))) {
            throw new Refused(ERR_DENIED, "只有圈主可以这样做");
        }
        return c;
    }

    List<Record> members(Record circle) {
        List<Record> out = new ArrayList<Record>();
        for (Record m : oldestFirst(store.where("circle_member", "gid", circle.str("id")))) {
            Record u = user(m.str("uin"));
            if (u != null) {
                out.add(u);
            }
        }
        return out;
    }

    List<Record> circlesOf(Record me) {
        List<Record> out = new ArrayList<Record>();
        for (Record m : store.where("circle_member", "uin", me.str("uin"))) {
            Record c = store.find("circle", "id", m.str("gid"));
            if (c != null && !out.contains(c)) {
                out.add(c);
            }
        }
        return out;
    }

    /** The circles a request names; all of the sender's when it names none. */
    List<Record> named(List<?> ids, Record me) throws Refused {
        if (ids == null || ids.isEmpty()) {
            return circlesOf(me);
        }
        List<Record> out = new ArrayList<Record>();
        for (Object id : ids) {
            out.add(myCircle(((Number) id).intValue(), me));
        }
        return out;
    }

    void join(Record circle, Record u) {
        if (membership(circle, u) == null) {
            store.add("circle_member", new Record().with("gid", circle.str("id")).with("uin", u.str("uin"))
                    .with("time", now()).with("seen", now()).with("passive_seen", now()));
        }
    }

    circle.stGroupInfo infoOf(Record c, Record me) {
        circle.stGroupInfo x = new circle.stGroupInfo();
        x.group_id = c.num("id");
        x.create_time = time(c);
        int updated = x.create_time;
        for (Record t : store.where("circle_topic", "gid", c.str("id"))) {
            updated = Math.max(updated, time(t));
        }
        x.update_time = updated;
        Record owner = user(c.str("owner"));
        x.owner_hash = owner == null ? "" : owner.str("hash");
        x.owner_name = owner == null ? "" : owner.str("name");
        x.group_name = c.str("name");
        x.webim_groupid = c.str("webim");
        x.unread_count = unread(c, me);
        x.passive_feed_count = passiveFeeds(c, me).size();
        return fill(x);
    }

    /** Topics of others the member hasn't read yet. */
    int unread(Record c, Record me) {
        Record m = membership(c, me);
        int seen = m == null ? now() : m.num("seen");
        int n = 0;
        for (Record t : store.where("circle_topic", "gid", c.str("id"))) {
            if (!t.str("uin").equals(me.str("uin")) && time(t) > seen) {
                n++;
            }
        }
        return n;
    }

    circle.stGroupMemberInfo memberOf(Record c, Record u) {
        circle.stGroupMemberInfo x = new circle.stGroupMemberInfo();
        Record m = membership(c, u);
        x.hash = u.str("hash");
        x.name = u.str("name");
        x.sex = u.num("sex");
        x.pic = u.str("pic");
        x.have_pic = !x.pic.isEmpty();
        x.online = u.num("online");
        x.join_time = m == null ? 0 : time(m);
        x.last_time = m == null ? 0 : Math.max(x.join_time, m.num("seen"));
        return fill(x);
    }

    circle.stTopicUserInfo topicUserOf(Record u) {
        circle.stTopicUserInfo x = new circle.stTopicUserInfo();
        if (u != null) {
            x.u = u.str("hash");
            x.realname = u.str("name");
            x.logo = u.str("pic");
            x.pic = !x.logo.isEmpty();
            x.sex = u.num("sex");
        }
        x.showplat = "";
        return fill(x);
    }

    HashMap<String, Boolean> pushFlags(Record c) {
        HashMap<String, Boolean> flags = new HashMap<String, Boolean>();
        for (Record m : store.where("circle_member", "gid", c.str("id"))) {
            Record u = user(m.str("uin"));
            if (u != null) {
                flags.put(u.str("hash"), m.num("push_close") != 0);
            }
        }
        return flags;
    }

    /** Invites out of the request's QQ numbers, mail addresses and phone numbers (value to name). */
    void invite(Record c, Record me, Map<?, ?> qq, Map<?, ?> email, Map<?, ?> mobile) {
        Object[][] kinds = {{"qq", qq}, {"email", email}, {"mobile", mobile}};
        for (Object[] k : kinds) {
            Map<?, ?> m = (Map<?, ?>) k[1];
            if (m == null) {
                continue;
            }
            for (Map.Entry<?, ?> e : m.entrySet()) {
                String value = String.valueOf(e.getKey()).trim();
                if (value.isEmpty() || "0".equals(value)) {
                    continue;
                }
                // a QQ number of a user of ours makes that user a member at once
                Record u = "qq".equals(k[0]) ? user(value) : null;
                if (u != null) {
                    join(c, u);
                    continue;
                }
                boolean known = false;
                for (Record i : store.where("circle_invite", "gid", c.str("id"))) {
                    known |= i.str("kind").equals(k[0]) && i.str("value").equals(value);
                }
                if (!known) {
                    post("circle_invite").with("gid", c.str("id")).with("kind", k[0]).with("value", value)
                            .with("name", e.getValue() == null ? "" : String.valueOf(e.getValue())).with("from", me.str("uin"));
                }
            }
        }
    }

    ArrayList<circle.stInviteUserInfo> invites(Record c, String kind) {
        ArrayList<circle.stInviteUserInfo> out = new ArrayList<circle.stInviteUserInfo>();
        for (Record i : store.where("circle_invite", "gid", c.str("id"))) {
            if (i.str("kind").equals(kind)) {
                circle.stInviteUserInfo x = new circle.stInviteUserInfo();
                x.id = i.str("id");
                x.name = i.str("name").isEmpty() ? i.str("value") : i.str("name");
                x.pic = "";
                out.add(fill(x));
            }
        }
        return out;
    }

    circle.FetchGroupInviteListResponse inviteList(Record c) {
        circle.FetchGroupInviteListResponse rsp = new circle.FetchGroupInviteListResponse();
        rsp.invite_email_list = invites(c, "email");
        rsp.invite_mobile_list = invites(c, "mobile");
        rsp.invite_qq_list = invites(c, "qq");
        return rsp;
    }

    /** Groups of the sender's friends worth a circle: 1 school, 2 company, 3 home town. */
    Map<Integer, Object[]> recommendations(Record me) {
        Map<Integer, Object[]> out = new java.util.LinkedHashMap<Integer, Object[]>();
        String[][] keys = {{"school", "同学"}, {"company", "同事"}, {"homecity", "老乡"}};
        Set<String> names = new LinkedHashSet<String>();
        for (Record c : circlesOf(me)) {
            names.add(c.str("name"));
        }
        for (int i = 0; i < keys.length; i++) {
            String value = me.str(keys[i][0]);
            if (value.isEmpty()) {
                continue;
            }
            List<Record> people = new ArrayList<Record>();
            for (Record f : store.all("user")) {
                if (!f.str("uin").equals(me.str("uin")) && value.equals(f.str(keys[i][0]))
                        && areFriends(me.str("uin"), f.str("uin"))) {
                    people.add(f);
                }
            }
            String name = value + keys[i][1];
            if (!people.isEmpty() && !names.contains(name)) {
                out.put(i + 1, new Object[] {name, people});
            }
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    private void registerCircles() {
        onWup("PYMBService.req.createGroup", circle.AddGroupRequest.class, (req, me, ask) -> {
            String name = ask.name == null ? "" : ask.name.trim();
            if (name.isEmpty()) {
                throw new Refused(ERR_PARAM, "圈子名称不能为空");
            }
            Record c = post("circle").with("name", name).with("owner", me.str("uin"));
            join(c, me);
            if (ask.member_list != null) {
                for (Object h : ask.member_list) {
                    Record u = user(String.valueOf(h));
                    if (u != null) {
                        join(c, u);
                    }
                }
            }
            invite(c, me, ask.qq_list, ask.email_list, ask.mobile_list);
            circle.AddGroupResponse rsp = new circle.AddGroupResponse();
            rsp.group_id = c.num("id");
            return rsp;
        });
        onWup("PYMBService.req.addGroupMember", circle.AddGroupMemberRequest.class, (req, me, ask) -> {
            Record c = myCircle(ask.group_id, me);
            ArrayList<String> added = new ArrayList<String>();
            if (ask.member_list != null) {
                for (Object h : ask.member_list) {
                    Record u = user(String.valueOf(h));
                    if (u == null) {
                        throw new Refused(ERR_NOT_FOUND, "用户不存在");
                    }
                    if (membership(c, u) == null) {
                        join(c, u);
                        added.add(u.str("hash"));
                    }
                }
            }
            invite(c, me, ask.qq_list, ask.email_list, ask.mobile_list);
            circle.AddGroupMemberResponse rsp = new circle.AddGroupMemberResponse();
            rsp.hash_list = added;
            return rsp;
        });
        onWup("PYMBService.req.deleteGroupMember", circle.DeleteGroupMemberRequest.class, (req, me, ask) -> {
            Record c = ownCircle(ask.group_id, me);
            if (ask.member_list == null || ask.member_list.isEmpty()) {
                throw new Refused(ERR_PARAM, "请选择成员");
            }
            for (Object h : ask.member_list) {
                Record u = user(String.valueOf(h));
                Record m = u == null ? null : membership(c, u);
                if (m == null) {
                    throw new Refused(ERR_NOT_FOUND, "该用户不是圈子成员");
                }
                if (u.str("uin").equals(me.str("uin"))) {
                    throw new Refused(ERR_PARAM, "不能删除自己");
                }
                store.remove("circle_member", m);
            }
            return infoOf(c, me);
        });
        onWup("PYMBService.req.quitGroup", circle.QuiteGroupMemberRequest.class, (req, me, ask) -> {
            for (Record c : named(ask.group_id_list, me)) {
                store.remove("circle_member", membership(c, me));
                List<Record> rest = members(c);
                if (rest.isEmpty()) {
                    store.remove("circle", c);
                } else if (c.str("owner").equals(me.str("uin"))) {
                    c.with("owner", rest.get(0).str("uin"));
                }
            }
            return groupInfo(me, new ArrayList<Object>());
        });
        onWup("PYMBService.req.changeGroupManager", circle.ModifyGroupOwnerRequest.class, (req, me, ask) -> {
            Record c = ownCircle(ask.group_id, me);
            Record u = user(ask.new_owner_hash);
            if (u == null || membership(c, u) == null) {
                throw new Refused(ERR_NOT_FOUND, "新圈主必须是圈子成员");
            }
            c.with("owner", u.str("uin"));
            return infoOf(c, me);
        });
        onWup("PYMBService.req.modifyGroupName", circle.ModifyGroupNameRequest.class, (req, me, ask) -> {
            Record c = myCircle(ask.group_id, me);
            String name = ask.new_group_name == null ? "" : ask.new_group_name.trim();
            if (name.isEmpty()) {
                throw new Refused(ERR_PARAM, "圈子名称不能为空");
            }
            c.with("name", name);
            return infoOf(c, me);
        });
        onWup("PYMBService.req.fetchGroupInfo", circle.FetchGroupInfoRequest.class,
                (req, me, ask) -> groupInfo(me, ask.group_id_list));
        onWup("PYMBService.req.fetchGroupMember", circle.FetchGroupMemberRequest.class, (req, me, ask) -> {
            circle.FetchGroupMemberResponse rsp = new circle.FetchGroupMemberResponse();
            HashMap<Integer, ArrayList<circle.stGroupMemberInfo>> lists = new HashMap<Integer, ArrayList<circle.stGroupMemberInfo>>();
            HashMap<Integer, HashMap<String, Boolean>> flags = new HashMap<Integer, HashMap<String, Boolean>>();
            for (Record c : named(ask.group_id_list, me)) {
                ArrayList<circle.stGroupMemberInfo> list = new ArrayList<circle.stGroupMemberInfo>();
                for (Record u : members(c)) {
                    list.add(memberOf(c, u));
                }
                lists.put(c.num("id"), list);
                flags.put(c.num("id"), pushFlags(c));
            }
            rsp.member_list = lists;
            rsp.push_close_flag_list = flags;
            return rsp;
        });
        onWup("PYMBService.req.fetchGroupCount", circle.FetchGroupCountRequest.class, (req, me, ask) -> {
            circle.FetchGroupCountResponse rsp = new circle.FetchGroupCountResponse();
            HashMap<Integer, Integer> unread = new HashMap<Integer, Integer>();
            HashMap<Integer, Integer> passive = new HashMap<Integer, Integer>();
            for (Record c : named(ask.group_id_list, me)) {
                unread.put(c.num("id"), unread(c, me));
                passive.put(c.num("id"), passiveFeeds(c, me).size());
                rsp.unread_quantity += unread.get(c.num("id"));
                rsp.passive_feed_quantity += passive.get(c.num("id"));
            }
            rsp.unread_count = unread;
            rsp.passive_feed_count = passive;
            return rsp;
        });
        onWup("PYMBService.req.fetchGroupInviteList", circle.FetchGroupInviteListRequest.class, (req, me, ask) -> {
            Record c = myCircle(ask.group_id, me);
            return inviteList(c);
        });
        onWup("PYMBService.req.fetchGroupMemberInviteList", circle.FetchGroupMemberInviteListRequest.class, (req, me, ask) -> {
            Record c = myCircle(ask.group_id, me);
            circle.FetchGroupMemberInviteListResponse rsp = new circle.FetchGroupMemberInviteListResponse();
            rsp.group_id = c.num("id");
            rsp.invite_email_list = invites(c, "email");
            rsp.invite_mobile_list = invites(c, "mobile");
            rsp.invite_qq_list = invites(c, "qq");
            ArrayList<circle.stGroupMemberInfo> list = new ArrayList<circle.stGroupMemberInfo>();
            for (Record u : members(c)) {
                list.add(memberOf(c, u));
            }
            rsp.member_list = list;
            HashMap<Integer, Boolean> flag = new HashMap<Integer, Boolean>();
            flag.put(c.num("id"), membership(c, me).num("push_close") != 0);
            rsp.push_close_flag_list = flag;
            return rsp;
        });
        onWup("PYMBService.req.deleteGroupInvite", circle.DeleteGroupInviteRequest.class, (req, me, ask) -> {
            Record c = myCircle(ask.group_id, me);
            Record i = store.find("circle_invite", "id", ask.id == null ? "" : ask.id);
            if (i == null || !i.str("gid").equals(c.str("id"))) {
                throw new Refused(ERR_NOT_FOUND, "邀请不存在");
            }
            store.remove("circle_invite", i);
            return inviteList(c);
        });
        onWup("PYMBService.req.fetchGroupRecommendMemberInfo", circle.FetchRecommendMemberInfoRequest.class, (req, me, ask) -> {
            Map<Integer, Object[]> recs = recommendations(me);
            HashMap<Integer, ArrayList<circle.stTopicUserInfo>> out = new HashMap<Integer, ArrayList<circle.stTopicUserInfo>>();
            List<?> ids = ask.recommend_group_id_list;
            for (Map.Entry<Integer, Object[]> e : recs.entrySet()) {
                if (ids != null && !ids.isEmpty() && !ids.contains(e.getKey())) {
                    continue;
                }
                ArrayList<circle.stTopicUserInfo> list = new ArrayList<circle.stTopicUserInfo>();
                for (Record u : (List<Record>) e.getValue()[1]) {
                    list.add(topicUserOf(u));
                }
                out.put(e.getKey(), list);
            }
            circle.FetchRecommendMemberInfoResponse rsp = new circle.FetchRecommendMemberInfoResponse();
            rsp.recommend_member_info_list = out;
            return rsp;
        });
        onWup("PYMBService.req.updateGroupPushCloseFlag", circle.UpdateGroupPushCloseFlagRequest.class, (req, me, ask) -> {
            if (ask.group_push_close_flag == null || ask.group_push_close_flag.isEmpty()) {
                throw new Refused(ERR_PARAM, "请求不完整");
            }
            HashMap<Integer, Integer> now = new HashMap<Integer, Integer>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) ask.group_push_close_flag).entrySet()) {
                Record c = myCircle(((Number) e.getKey()).intValue(), me);
                int flag = ((Number) e.getValue()).intValue();
                membership(c, me).with("push_close", flag);
                now.put(c.num("id"), flag);
            }
            circle.UpdateGroupPushCloseFlagRequest rsp = new circle.UpdateGroupPushCloseFlagRequest();
            rsp.group_push_close_flag = now;
            return rsp;
        });
    }

    circle.FetchGroupInfoResponse groupInfo(Record me, List<?> ids) throws Refused {
        circle.FetchGroupInfoResponse rsp = new circle.FetchGroupInfoResponse();
        HashMap<Integer, circle.stGroupInfo> groups = new HashMap<Integer, circle.stGroupInfo>();
        for (Record c : named(ids, me)) {
            groups.put(c.num("id"), infoOf(c, me));
        }
        rsp.group_list = groups;
        ArrayList<circle.stRecommendGroupInfo> recs = new ArrayList<circle.stRecommendGroupInfo>();
        for (Map.Entry<Integer, Object[]> e : recommendations(me).entrySet()) {
            circle.stRecommendGroupInfo r = new circle.stRecommendGroupInfo();
            r.group_id = e.getKey();
            r.group_name = (String) e.getValue()[0];
            recs.add(fill(r));
        }
        rsp.recommend_list = recs;
        return rsp;
    }

    // ================================================================ topics, photos, comments, likes

    Record topic(Record c, String id) throws Refused {
        Record t = id == null || id.isEmpty() ? null : store.find("circle_topic", "id", id);
        if (t == null || !t.str("gid").equals(c.str("id"))) {
            throw new Refused(ERR_NOT_FOUND, "内容不存在或已被删除");
        }
        return t;
    }

    /** The circle photo with the given URL (large or small), or null. */
    Record photoByUrl(Record c, String url) {
        if (url == null || url.isEmpty()) {
            return null;
        }
        for (Record p : store.where("circle_photo", "gid", c.str("id"))) {
            if (url.equals(p.str("url")) || url.equals(p.str("surl"))) {
                return p;
            }
        }
        return null;
    }

    static boolean sameThing(Record r, Record topic, Record photo) {
        return r.str("topic").equals(topic == null ? "" : topic.str("id"))
                && r.str("photo").equals(photo == null ? "" : photo.str("url"));
    }

    List<Record> comments(Record c, Record topic, Record photo) {
        List<Record> out = new ArrayList<Record>();
        for (Record r : oldestFirst(store.where("circle_comment", "gid", c.str("id")))) {
            if (photo == null ? r.str("topic").equals(topic.str("id")) : sameThing(r, topic, photo)
                    || (topic == null && r.str("photo").equals(photo.str("url")))) {
                out.add(r);
            }
        }
        return out;
    }

    List<Record> likes(Record c, Record topic, Record photo) {
        List<Record> out = new ArrayList<Record>();
        for (Record r : store.where("circle_like", "gid", c.str("id"))) {
            if (photo == null ? r.str("topic").equals(topic.str("id")) && r.str("photo").isEmpty()
                    : r.str("photo").equals(photo.str("url"))) {
                out.add(r);
            }
        }
        return out;
    }

    boolean likedBy(List<Record> likes, Record me) {
        for (Record l : likes) {
            if (l.str("uin").equals(me.str("uin"))) {
                return true;
            }
        }
        return false;
    }

    circle.stComment commentOf(Record r) {
        circle.stComment x = new circle.stComment();
        x.content = r.str("content");
        x.time = time(r);
        x.split_time = splitTime(x.time);
        x.cid = r.num("id");
        x.uin = topicUserOf(user(r.str("uin")));
        return fill(x);
    }

    circle.stLike likeOf(Record l) {
        circle.stLike x = new circle.stLike();
        Record u = user(l.str("uin"));
        if (u != null) {
            x.name = u.str("name");
            x.sex = u.num("sex");
            x.pic = u.str("pic");
            x.hash = u.str("hash");
        }
        return fill(x);
    }

    circle.stTopicLBSData lbsOf(Record t) {
        if (t.str("point_id").isEmpty() && t.str("point_name").isEmpty()) {
            return null;
        }
        circle.stTopicLBSData x = new circle.stTopicLBSData();
        x.point_id = t.str("point_id");
        x.point_name = t.str("point_name");
        x.point_desc = t.str("point_desc");
        x.point_x = t.str("point_x");
        x.point_y = t.str("point_y");
        return fill(x);
    }

    void putLbs(Record t, circle.stTopicLBSData lbs) {
        if (lbs != null) {
            t.with("point_id", nz(lbs.point_id)).with("point_name", nz(lbs.point_name)).with("point_desc", nz(lbs.point_desc))
                    .with("point_x", nz(lbs.point_x)).with("point_y", nz(lbs.point_y));
        }
    }

    static String nz(String s) {
        return s == null ? "" : s.trim();
    }

    List<Record> topicPhotos(Record t) {
        return oldestFirst(store.where("circle_photo", "topic", t.str("id")));
    }

    circle.stTopic topicOf(Record t, Record me, boolean cut) {
        circle.stTopic x = new circle.stTopic();
        x.topic_id = t.str("id");
        List<Record> ps = topicPhotos(t);
        x.type = ps.isEmpty() ? "twitter_post" : "upload_photo";
        x.s_type = ps.isEmpty() ? 0 : 1;
        x.content = cut && t.str("content").length() > 140 ? t.str("content").substring(0, 140) + "…" : t.str("content");
        x.summary = x.content;
        x.title = ps.isEmpty() ? "" : ps.get(0).str("title");
        x.desc = ps.isEmpty() ? "" : ps.get(0).str("desc");
        x.time = time(t);
        x.split_time = splitTime(x.time);
        x.uin = topicUserOf(user(t.str("uin")));
        x.lbs = lbsOf(t);
        List<Record> likes = likes(store.find("circle", "id", t.str("gid")), t, null);
        x.like_counts = likes.size();
        x.like_type = likedBy(likes, me) ? 2 : 1;
        x.like_users = new ArrayList<Object>();
        for (Record l : likes) {
            x.like_users.add(topicUserOf(user(l.str("uin"))));
        }
        x.comment = new ArrayList<Object>();
        List<Record> cs = new ArrayList<Record>();
        for (Record r : oldestFirst(store.where("circle_comment", "topic", t.str("id")))) {
            cs.add(r);
        }
        x.totalcomment = cs.size();
        for (Record r : cs.subList(Math.max(0, cs.size() - 3), cs.size())) {
            x.comment.add(commentOf(r));
        }
        circle.stTopicMediaData media = new circle.stTopicMediaData();
        media.image = new ArrayList<Object>();
        media.video = new ArrayList<Object>();
        for (Record p : ps) {
            circle.stTopicMediaData_Image img = new circle.stTopicMediaData_Image();
            img.src = p.str("surl");
            img.src_big = p.str("url");
            img.largeid = p.str("url");
            img.smallid = p.str("surl");
            img.phototype = "jpg";
            img.text = p.str("title");
            img.con = p.str("desc");
            media.image.add(fill(img));
        }
        x.media = media;
        x.totalmedia = ps.size();
        x.multiupnumber = ps.size();
        x.url = ps.isEmpty() ? "" : ps.get(0).str("url");
        return fill(x);
    }

    /**
     * What others did to the member's topics (comments, likes) and on topics the member commented
     * on, newest first: the circle's "passive feed". Only what came after passive_seen counts as new.
     */
    List<Object[]> passiveAll(Record c, Record me) {
        List<Object[]> out = new ArrayList<Object[]>();
        Set<String> mine = new LinkedHashSet<String>();
        for (Record t : store.where("circle_topic", "gid", c.str("id"))) {
            if (t.str("uin").equals(me.str("uin"))) {
                mine.add(t.str("id"));
            }
        }
        for (Record r : store.where("circle_comment", "gid", c.str("id"))) {
            if (mine.contains(r.str("topic")) && !r.str("uin").equals(me.str("uin"))) {
                out.add(new Object[] {r, 1});
            }
        }
        for (Record l : store.where("circle_like", "gid", c.str("id"))) {
            if (mine.contains(l.str("topic")) && !l.str("uin").equals(me.str("uin"))) {
                out.add(new Object[] {l, 2});
            }
        }
        out.sort((a, b) -> Integer.compare(time((Record) b[0]), time((Record) a[0])));
        return out;
    }

    List<Object[]> passiveFeeds(Record c, Record me) {
        Record m = membership(c, me);
        int seen = m == null ? now() : m.num("passive_seen");
        List<Object[]> out = new ArrayList<Object[]>();
        for (Object[] o : passiveAll(c, me)) {
            if (time((Record) o[0]) > seen) {
                out.add(o);
            }
        }
        return out;
    }

    circle.stPassiveFeed passiveOf(Record c, Record me, Object[] o) {
        Record r = (Record) o[0];
        circle.stPassiveFeed x = new circle.stPassiveFeed();
        x.group_id = c.num("id");
        x.login_user_info = topicUserOf(me);
        x.trigger_user_info = topicUserOf(user(r.str("uin")));
        x.trigger_time = time(r);
        x.trigger_time_split = splitTime(x.trigger_time);
        x.action_type = (Integer) o[1];
        Record t = store.find("circle_topic", "id", r.str("topic"));
        x.trigger_comment = new ArrayList<Object>();
        if ((Integer) o[1] == 1) {
            x.trigger_comment.add(commentOf(r));
        }
        x.topic_content_photo = new ArrayList<Object>();
        x.topic_user_info = topicUserOf(null);
        if (t != null) {
            List<Record> ps = topicPhotos(t);
            x.topic_type = ps.isEmpty() ? 0 : 1;
            x.topic_content_text = t.str("content");
            x.topic_user_info = topicUserOf(user(t.str("uin")));
            x.topic_id = t.str("id");
            x.lbs = lbsOf(t);
            for (Record p : ps) {
                x.topic_content_photo.add(photoUrlOf(p));
            }
        }
        return fill(x);
    }

    circle.stPhotoURL photoUrlOf(Record p) {
        circle.stPhotoURL x = new circle.stPhotoURL();
        x.photo_url = p.str("url");
        x.photo_url_big_show = p.str("url");
        x.photo_url_small_show = p.str("surl");
        x.title = p.str("title");
        x.desc = p.str("desc");
        return fill(x);
    }

    static <T> List<T> pageOf(List<T> all, int pagenum, int pagesize) {
        return page(all, Math.max(0, pagenum - 1), pagesize <= 0 ? 20 : pagesize);
    }

    private void registerTopics() {
        onWup("PYMBService.req.fetchGroupTopicInfo", circle.FetchTopicInfoRequest.class, (req, me, ask) -> {
            Record c = myCircle(ask.group_id, me);
            List<Record> topics = new ArrayList<Record>();
            boolean all = ask.topic_id_list == null || ask.topic_id_list.isEmpty();
            if (all) {
                topics = newestFirst(store.where("circle_topic", "gid", c.str("id")));
                membership(c, me).with("seen", now());
            } else {
                for (Object id : ask.topic_id_list) {
                    topics.add(topic(c, String.valueOf(id)));
                }
            }
            List<Record> shown = all ? pageOf(topics, ask.pagenum, ask.pagesize) : topics;
            circle.FetchTopicInfoResponse rsp = new circle.FetchTopicInfoResponse();
            rsp.feeds = new ArrayList<Object>();
            for (Record t : shown) {
                rsp.feeds.add(topicOf(t, me, ask.flag_cut_content));
            }
            int size = ask.pagesize <= 0 ? 20 : ask.pagesize;
            rsp.morefeed = all && Math.max(1, ask.pagenum) * size < topics.size();
            return rsp;
        });
        onWup("PYMBService.req.fetchGroupPassiveFeed", circle.FetchPassiveFeedRequest.class, (req, me, ask) -> {
            Record c = myCircle(ask.group_id, me);
            List<Object[]> all = passiveAll(c, me);
            circle.FetchPassiveFeedResponse rsp = new circle.FetchPassiveFeedResponse();
            rsp.quantity = passiveFeeds(c, me).size();
            rsp.data = new ArrayList<Object>();
            for (Object[] o : pageOf(all, ask.pagenum, ask.pagesize)) {
                rsp.data.add(passiveOf(c, me, o));
            }
            int size = ask.pagesize <= 0 ? 20 : ask.pagesize;
            rsp.morefeed = Math.max(1, ask.pagenum) * size < all.size();
            membership(c, me).with("passive_seen", now());
            return rsp;
        });
        onWup("PYMBService.req.groupAddTopic", circle.AddTopicRequest.class, (req, me, ask) -> {
            Record c = myCircle(ask.group_id, me);
            String text = nz(ask.content_text);
            if (text.isEmpty()) {
                throw new Refused(ERR_PARAM, "内容不能为空");
            }
            Record t = post("circle_topic").with("gid", c.str("id")).with("uin", me.str("uin")).with("content", text);
            putLbs(t, ask.lbs);
            membership(c, me).with("seen", now());
            return topicOf(t, me, false);
        });
        onWup("PYMBService.req.groupAddComment", circle.AddCommentRequest.class, (req, me, ask) -> {
            Record c = myCircle(ask.group_id, me);
            Record t = topic(c, ask.topic_id);
            String text = nz(ask.content_text);
            if (text.isEmpty()) {
                throw new Refused(ERR_PARAM, "内容不能为空");
            }
            Record p = photoByUrl(c, ask.photo_url);
            if (!nz(ask.photo_url).isEmpty() && p == null) {
                throw new Refused(ERR_NOT_FOUND, "照片不存在或已被删除");
            }
            Record r = post("circle_comment").with("gid", c.str("id")).with("topic", t.str("id"))
                    .with("photo", p == null ? "" : p.str("url")).with("uin", me.str("uin")).with("content", text);
            return commentOf(r);
        });
        onWup("PYMBService.req.groupAddPhoto", circle.AddPhotoRequest.class, (req, me, ask) -> {
            Record c = myCircle(ask.group_id, me);
            String content = nz(ask.content_photo);
            if (content.isEmpty()) {
                throw new Refused(ERR_PARAM, "没有图片");
            }
            Record t;
            if (nz(ask.topic_id).isEmpty()) {
                t = post("circle_topic").with("gid", c.str("id")).with("uin", me.str("uin"))
                        .with("content", nz(ask.content_text));
                putLbs(t, ask.lbs);
            } else {
                t = topic(c, ask.topic_id);
            }
            Record p = post("circle_photo").with("gid", c.str("id")).with("topic", t.str("id"))
                    .with("uin", me.str("uin")).with("title", nz(ask.title)).with("desc", nz(ask.desc));
            if (ask.content_photo_is_base64) {
                byte[] bytes;
                try {
                    bytes = Base64.getDecoder().decode(content.replaceAll("\\s", ""));
                } catch (IllegalArgumentException e) {
                    bytes = new byte[0];
                }
                if (bytes.length == 0) {
                    store.remove("circle_photo", p);
                    throw new Refused(ERR_PARAM, "不是图片");
                }
                photos.putCirclePhoto(p, bytes);
            } else {
                // a picture uploaded before: its URL (and the small one, where the store knows it)
                Record up = null;
                for (Record q : store.all("photo")) {
                    if (content.equals(q.str("url")) || content.equals(q.str("surl"))) {
                        up = q;
                    }
                }
                p.with("url", up == null ? content : up.str("url")).with("surl", up == null ? content : up.str("surl"));
            }
            membership(c, me).with("seen", now());
            circle.AddPhotoResponse rsp = new circle.AddPhotoResponse();
            rsp.topic_id = t.str("id");
            rsp.photo_url = p.str("url");
            rsp.photo_url_big_show = p.str("url");
            rsp.photo_url_small_show = p.str("surl");
            return rsp;
        });
        onWup("PYMBService.req.groupLike", circle.ModifyLikeRequest.class, (req, me, ask) -> {
            Record c = myCircle(ask.group_id, me);
            Record t = topic(c, ask.topic_id);
            Record p = photoByUrl(c, ask.photo_url);
            if (!nz(ask.photo_url).isEmpty() && p == null) {
                throw new Refused(ERR_NOT_FOUND, "照片不存在或已被删除");
            }
            List<Record> likes = likes(c, t, p);
            Record mine = null;
            for (Record l : likes) {
                if (l.str("uin").equals(me.str("uin"))) {
                    mine = l;
                }
            }
            if (ask.like_or_not != 0 && mine == null) {
                mine = store.add("circle_like", new Record().with("gid", c.str("id")).with("topic", t.str("id"))
                        .with("photo", p == null ? "" : p.str("url")).with("uin", me.str("uin")).with("time", now()));
            } else if (ask.like_or_not == 0 && mine != null) {
                store.remove("circle_like", mine);
            }
            return likeOf(mine != null ? mine : new Record().with("uin", me.str("uin")));
        });
        onWup("PYMBService.req.fetchGroupPhotoList", circle.FetchPhotoListRequest.class, (req, me, ask) -> {
            Record c = myCircle(ask.group_id, me);
            List<Record> ps = nz(ask.topic_id).isEmpty()
                    ? newestFirst(store.where("circle_photo", "gid", c.str("id")))
                    : topicPhotos(topic(c, ask.topic_id));
            circle.FetchPhotoListResponse rsp = new circle.FetchPhotoListResponse();
            rsp.photo_quantity_total = ps.size();
            rsp.photo_list = new ArrayList<Object>();
            int size = ask.pagesize <= 0 ? 20 : ask.pagesize;
            int from = Math.max(0, ask.pagenum - 1) * size;
            Record at = photoByUrl(c, ask.photo_url);
            if (at != null && ps.contains(at)) {
                // the page that holds the photo asked for
                from = ps.indexOf(at) / size * size;
            }
            for (int i = from; i < ps.size() && i < from + size; i++) {
                Record p = ps.get(i);
                circle.stPhotoURLandUGCCount x = new circle.stPhotoURLandUGCCount();
                x.photo_url = p.str("url");
                x.photo_url_big_show = p.str("url");
                x.photo_url_small_show = p.str("surl");
                x.title = p.str("title");
                x.desc = p.str("desc");
                List<Record> likes = likes(c, null, p);
                x.like_quantity = likes.size();
                x.like_type = likedBy(likes, me) ? 2 : 1;
                x.comment_quantity = comments(c, null, p).size();
                x.photo_offset = i;
                rsp.photo_list.add(fill(x));
            }
            return rsp;
        });
        onWup("PYMBService.req.fetchGroupComment", circle.FetchCommentRequest.class, (req, me, ask) -> {
            Record c = myCircle(ask.group_id, me);
            Record p = photoByUrl(c, ask.photo_url);
            List<Record> cs;
            if (p != null) {
                cs = comments(c, null, p);
            } else if (!nz(ask.photo_url).isEmpty()) {
                throw new Refused(ERR_NOT_FOUND, "照片不存在或已被删除");
            } else {
                cs = comments(c, topic(c, ask.topic_id), null);
            }
            circle.FetchCommentResponse rsp = new circle.FetchCommentResponse();
            rsp.total_quantity = cs.size();
            rsp.data = new ArrayList<Object>();
            for (Record r : pageOf(cs, ask.pagenum, ask.pagesize)) {
                rsp.data.add(commentOf(r));
            }
            return rsp;
        });
        onWup("PYMBService.req.fetchGroupPhotoUGC", circle.FetchPhotoUGCRequest.class, (req, me, ask) -> {
            Record c = myCircle(ask.group_id, me);
            List<Record> ps = new ArrayList<Record>();
            if (ask.photo_url_list != null && !ask.photo_url_list.isEmpty()) {
                for (Object u : ask.photo_url_list) {
                    Record p = photoByUrl(c, String.valueOf(u));
                    if (p == null) {
                        throw new Refused(ERR_NOT_FOUND, "照片不存在或已被删除");
                    }
                    ps.add(p);
                }
            } else {
                ps = topicPhotos(topic(c, ask.topic_id));
            }
            List<Record> order = newestFirst(store.where("circle_photo", "gid", c.str("id")));
            circle.FetchPhotoUGCResponse rsp = new circle.FetchPhotoUGCResponse();
            rsp.photo_list = new ArrayList<Object>();
            for (Record p : ps) {
                circle.stPhotoURLandUGCList x = new circle.stPhotoURLandUGCList();
                x.photo_url = p.str("url");
                x.photo_url_big_show = p.str("url");
                x.photo_url_small_show = p.str("surl");
                x.title = p.str("title");
                x.desc = p.str("desc");
                x.photo_offset = order.indexOf(p);
                List<Record> likes = likes(c, null, p);
                x.like_type = likedBy(likes, me) ? 2 : 1;
                x.like_list = new ArrayList<Object>();
                for (Record l : likes) {
                    x.like_list.add(likeOf(l));
                }
                x.comment_list = new ArrayList<Object>();
                for (Record r : comments(c, null, p)) {
                    x.comment_list.add(commentOf(r));
                }
                rsp.photo_list.add(fill(x));
            }
            return rsp;
        });
    }

    // ================================================================ sound-code cards

    /** What the user puts on the card: the card record's fields over the profile's. */
    RalleRo.CardInfo cardOf(Record u, Record viewer) {
        RalleRo.CardInfo x = new RalleRo.CardInfo();
        Record card = store.find("chirp_card", "uin", u.str("uin"));
        x.name = u.str("name");
        x.pic = u.str("pic");
        x.hash = u.str("hash");
        x.mobile = card != null && card.get("mobile") != null ? card.str("mobile") : u.str("mobile");
        x.email = card != null && card.get("email") != null ? card.str("email") : u.str("email");
        x.introduce = card != null && card.get("introduce") != null ? card.str("introduce") : u.str("intro");
        x.school_name = u.str("school");
        x.company_name = u.str("company");
        x.isfriend = viewer != null && areFriends(u.str("uin"), viewer.str("uin")) ? 1 : 0;
        return fill(x);
    }

    RalleRo.CardRemark remarkOf(Record me, Record holder) {
        for (Record r : store.where("card_remark", "uin", me.str("uin"))) {
            if (r.str("hash").equals(holder.str("hash"))) {
                RalleRo.CardRemark x = new RalleRo.CardRemark();
                x.incident = r.str("incident");
                x.time = r.lng("at");
                x.location = r.str("loc");
                return fill(x);
            }
        }
        return null;
    }

    Record key(long key) {
        return store.find("chirp_key", "key", String.valueOf(key));
    }

    RalleRo.PhotoInfo photoInfoOf(Record k, Record viewer) {
        RalleRo.PhotoInfo x = new RalleRo.PhotoInfo();
        Record sender = user(k.str("uin"));
        x.lurl = k.str("lurl");
        x.surl = k.str("lurl");
        x.aid = k.str("aid");
        x.lid = k.str("lid");
        x.sid = k.str("source");
        x.sender_hash = sender == null ? "" : sender.str("hash");
        x.is_friend = sender != null && viewer != null && areFriends(sender.str("uin"), viewer.str("uin")) ? 1 : 0;
        return fill(x);
    }

    ArrayList<RalleRo.FeedsRecvItem> receivers(Record k) {
        ArrayList<RalleRo.FeedsRecvItem> out = new ArrayList<RalleRo.FeedsRecvItem>();
        Set<String> seen = new LinkedHashSet<String>();
        for (Record r : store.where("chirp_recv", "key", k.str("key"))) {
            Record u = user(r.str("uin"));
            if (u != null && seen.add(u.str("uin"))) {
                RalleRo.FeedsRecvItem x = new RalleRo.FeedsRecvItem();
                x.hash = u.str("hash");
                x.name = u.str("name");
                x.pic = u.str("pic");
                out.add(fill(x));
            }
        }
        return out;
    }

    /** Receives key for the user (once); false when the key is unknown. */
    boolean receive(Record me, long key, long at) {
        Record k = key(key);
        if (k == null) {
            return false;
        }
        // heard again: what the user took off the list comes back
        for (Record d : store.where("chirp_feed_del", "uin", me.str("uin"))) {
            if (d.str("key").equals(k.str("key"))) {
                store.remove("chirp_feed_del", d);
            }
        }
        for (Record r : store.where("chirp_recv", "key", k.str("key"))) {
            if (r.str("uin").equals(me.str("uin"))) {
                return true;
            }
        }
        if (!k.str("uin").equals(me.str("uin"))) {
            store.add("chirp_recv", new Record().with("key", k.str("key")).with("uin", me.str("uin"))
                    .with("at", at).with("time", now()));
            // a received card is held again even if it was deleted before
            for (Record d : store.where("card_deleted", "uin", me.str("uin"))) {
                Record sender = user(k.str("uin"));
                if (k.num("type") == 1 && sender != null && d.str("hash").equals(sender.str("hash"))) {
                    store.remove("card_deleted", d);
                }
            }
        }
        return true;
    }

    /** The cards the user holds: the senders of the card keys received, newest first. */
    List<Object[]> cardsHeld(Record me) {
        List<Object[]> out = new ArrayList<Object[]>();
        Set<String> seen = new LinkedHashSet<String>();
        Set<String> deleted = new LinkedHashSet<String>();
        for (Record d : store.where("card_deleted", "uin", me.str("uin"))) {
            deleted.add(d.str("hash"));
        }
        for (Record r : newestFirst(store.where("chirp_recv", "uin", me.str("uin")))) {
            Record k = store.find("chirp_key", "key", r.str("key"));
            Record sender = k == null || k.num("type") != 1 ? null : user(k.str("uin"));
            if (sender != null && !deleted.contains(sender.str("hash")) && seen.add(sender.str("uin"))) {
                out.add(new Object[] {sender, r});
            }
        }
        return out;
    }

    /** A key not in use; bits 29-31 tell the phone what it is: 0 a card (type 1), 1 a photo (type 2). */
    long newKey(int type) {
        long key;
        do {
            key = (100000L + (long) (Math.random() * ((1L << 29) - 100000L))) | (type == 2 ? 1L << 29 : 0L);
        } while (key(key) != null);
        return key;
    }

    private void registerCards() {
        // the sender sends a card (type 1) or a photo (type 2) under a key; 0 asks for a new key
        onWup("PYMBService.req.chirpGetKey", Object.class, (req, me, ask) -> {
            if (ask instanceof RalleRo.ChirpKeyinfoRequest) {
                return keyInfo(me, (RalleRo.ChirpKeyinfoRequest) ask);
            }
            if (!(ask instanceof RalleRo.ChirpGetkeyRequest)) {
                throw new Refused(ERR_PARAM, "请求不完整");
            }
            RalleRo.ChirpGetkeyRequest g = (RalleRo.ChirpGetkeyRequest) ask;
            if (g.type == 2 && nz(g.lurl).isEmpty()) {
                throw new Refused(ERR_PARAM, "没有图片");
            }
            long key = g.chirp_key;
            Record k = key == 0 ? null : key(key);
            if (k != null && !k.str("uin").equals(me.str("uin"))) {
                throw new Refused(ERR_DENIED, "声波码已被占用");
            }
            if (k == null) {
                if (key == 0) {
                    key = newKey(g.type);
                }
                k = store.add("chirp_key", new Record().with("key", key).with("time", now()));
            }
            long start = g.start_time != 0 ? g.start_time : now();
            long end = g.end_time != 0 ? g.end_time : start + 600;
            k.with("uin", me.str("uin")).with("type", g.type).with("source", g.type == 1 ? me.str("hash") : nz(g.source_id))
                    .with("lurl", nz(g.lurl)).with("start", start).with("end", end).with("optype", g.optype);
            RalleRo.ChirpGetkeyResponse rsp = new RalleRo.ChirpGetkeyResponse();
            rsp.chirp_key = key;
            rsp.start_time = start;
            rsp.end_time = end;
            rsp.source_id = k.str("source");
            rsp.type = g.type;
            return rsp;
        });
        onWup("PYMBService.req.chirpSetCardInfo", RalleRo.ChirpSetcardRequest.class, (req, me, ask) -> {
            Record card = store.find("chirp_card", "uin", me.str("uin"));
            if (card == null) {
                card = store.add("chirp_card", new Record().with("uin", me.str("uin")));
            }
            if (ask.mobile != null) {
                card.with("mobile", ask.mobile.trim());
            }
            if (ask.email != null) {
                card.with("email", ask.email.trim());
            }
            if (ask.introduce != null) {
                card.with("introduce", ask.introduce.trim());
            }
            return cardOf(me, me);
        });
        onWup("PYMBService.req.chirpSetCardRemark", RalleRo.ChirpSetremarkRequest.class, (req, me, ask) -> {
            Record holder = user(nz(ask.hash));
            if (holder == null) {
                throw new Refused(ERR_NOT_FOUND, "名片不存在");
            }
            Record r = null;
            for (Record x : store.where("card_remark", "uin", me.str("uin"))) {
                if (x.str("hash").equals(holder.str("hash"))) {
                    r = x;
                }
            }
            if (r == null) {
                r = store.add("card_remark", new Record().with("uin", me.str("uin")).with("hash", holder.str("hash")));
            }
            r.with("incident", nz(ask.incident)).with("at", ask.time).with("loc", nz(ask.loc)).with("time", now());
            return remarkOf(me, holder);
        });
        onWup("PYMBService.req.chirpGetCardList", RalleRo.ChirpCardlistRequest.class, (req, me, ask) -> {
            RalleRo.ChirpCardlistResponse rsp = new RalleRo.ChirpCardlistResponse();
            ArrayList<Long> invalid = new ArrayList<Long>();
            if (ask.key_list != null) {
                // keys the phone heard and the server hasn't seen it receive
                for (Map.Entry<?, ?> e : ((Map<?, ?>) ask.key_list).entrySet()) {
                    long key = ((Number) e.getKey()).longValue();
                    long at = e.getValue() instanceof Number ? ((Number) e.getValue()).longValue() : now();
                    if (!receive(me, key, at)) {
                        invalid.add(key);
                    }
                }
            }
            List<Object[]> held = cardsHeld(me);
            int size = ask.page_size <= 0 ? 20 : ask.page_size;
            rsp.card_list = new ArrayList<Object>();
            for (Object[] o : page(held, ask.page, size)) {
                Record u = (Record) o[0];
                Record r = (Record) o[1];
                RalleRo.CardInfo ci = cardOf(u, me);
                RalleRo.CardlistItem x = new RalleRo.CardlistItem();
                x.hash = ci.hash;
                x.name = ci.name;
                x.pic = ci.pic;
                x.pic_big = ci.pic;
                x.pinyin = u.str("pinyin");
                x.updatetime = time(r);
                x.split_time = splitTime(time(r));
                x.is_new = now() - time(r) < 86400 ? 1 : 0;
                x.isfriend = ci.isfriend;
                x.mobile = ci.mobile;
                x.introduce = ci.introduce;
                x.school_name = ci.school_name;
                x.company_name = ci.company_name;
                x.email = ci.email;
                rsp.card_list.add(fill(x));
            }
            rsp.page = ask.page;
            rsp.total_count = held.size();
            rsp.more = (ask.page + 1) * size < held.size() ? 1 : 0;
            rsp.invalid_key_list = invalid;
            return rsp;
        });
        onWup("PYMBService.req.chirpGetCardDetailInfo", RalleRo.ChirpCardinfoRequest.class, (req, me, ask) -> {
            Record holder = user(nz(ask.hash));
            if (holder == null) {
                throw new Refused(ERR_NOT_FOUND, "名片不存在");
            }
            RalleRo.ChirpCardinfoResponse rsp = new RalleRo.ChirpCardinfoResponse();
            rsp.cardinfo = cardOf(holder, me);
            rsp.remark = remarkOf(me, holder);
            if (rsp.remark == null) {
                rsp.remark = fill(new RalleRo.CardRemark());
            }
            rsp.chirp_key = ask.chirp_key;
            rsp.start_time = ask.start_time;
            rsp.end_time = ask.end_time;
            if (holder.str("uin").equals(me.str("uin"))) {
                // my own card is sent under a key of mine; a new one once the asked one is not
                Record k = ask.chirp_key == 0 ? null : key(ask.chirp_key);
                if (k == null || !k.str("uin").equals(me.str("uin")) || k.num("type") != 1 || k.lng("end") <= now()) {
                    long start = now();
                    k = store.add("chirp_key", new Record().with("key", newKey(1)).with("time", start)
                            .with("uin", me.str("uin")).with("type", 1).with("source", me.str("hash"))
                            .with("start", start).with("end", start + 600));
                }
                rsp.chirp_key = k.lng("key");
                rsp.start_time = k.lng("start");
                rsp.end_time = k.lng("end");
            }
            return rsp;
        });
        onWup("PYMBService.req.chirpDeleteCard", RalleRo.ChirpDelcardRequest.class, (req, me, ask) -> {
            Record holder = user(nz(ask.hash));
            boolean held = false;
            for (Object[] o : cardsHeld(me)) {
                held |= o[0] == holder;
            }
            if (holder == null || !held) {
                throw new Refused(ERR_NOT_FOUND, "名片不存在");
            }
            store.add("card_deleted", new Record().with("uin", me.str("uin")).with("hash", holder.str("hash"))
                    .with("at", ask.time).with("time", now()));
            return cardOf(holder, me);
        });
        onWup("PYMBService.req.chirpGetFeedList", RalleRo.ChirpFeedsRequest.class, (req, me, ask) -> {
            if (ask.key_list != null) {
                for (Map.Entry<?, ?> e : ((Map<?, ?>) ask.key_list).entrySet()) {
                    long at = e.getValue() instanceof Number ? ((Number) e.getValue()).longValue() : now();
                    receive(me, ((Number) e.getKey()).longValue(), at);
                }
            }
            List<Record> keys = new ArrayList<Record>();
            for (Record k : store.all("chirp_key")) {
                boolean mine = k.str("uin").equals(me.str("uin"));
                boolean got = false;
                for (Record r : store.where("chirp_recv", "key", k.str("key"))) {
                    got |= r.str("uin").equals(me.str("uin"));
                }
                if ((mine || got) && !feedDeleted(me, k)) {
                    keys.add(k);
                }
            }
            keys = newestFirst(keys);
            int size = ask.page_size <= 0 ? 20 : ask.page_size;
            RalleRo.ChirpFeedsResponse rsp = new RalleRo.ChirpFeedsResponse();
            rsp.feeds_data = new ArrayList<Object>();
            // the app asks from page 1
            for (Record k : page(keys, ask.page - 1, size)) {
                rsp.feeds_data.add(feedOf(k, me));
            }
            rsp.page = ask.page;
            rsp.total_count = keys.size();
            rsp.more = ask.page * size < keys.size() ? 1 : 0;
            return rsp;
        });
        onWup("PYMBService.req.chirpDelFeeds", RalleRo.ChirpDelFeedsRequest.class, (req, me, ask) -> {
            Record found = null;
            for (Record k : store.all("chirp_key")) {
                Record sender = user(k.str("uin"));
                boolean sameSender = ask.send_uin == 0 || (sender != null && sender.lng("uin") == ask.send_uin);
                if (k.str("source").equals(nz(ask.source_id)) && sameSender && (ask.type == 0 || k.num("type") == ask.type)) {
                    found = k;
                }
            }
            if (found == null) {
                throw new Refused(ERR_NOT_FOUND, "动态不存在");
            }
            store.add("chirp_feed_del", new Record().with("uin", me.str("uin")).with("key", found.str("key")).with("time", now()));
            return feedOf(found, me);
        });
    }

    boolean feedDeleted(Record me, Record k) {
        for (Record d : store.where("chirp_feed_del", "uin", me.str("uin"))) {
            if (d.str("key").equals(k.str("key"))) {
                return true;
            }
        }
        return false;
    }

    RalleRo.FeedsItem feedOf(Record k, Record me) {
        RalleRo.FeedsItem x = new RalleRo.FeedsItem();
        Record sender = user(k.str("uin"));
        x.type = k.num("type");
        if (x.type == 1 && sender != null) {
            x.cardinfo = cardOf(sender, me);
        } else {
            x.photoinfo = photoInfoOf(k, me);
        }
        x.recv_list = receivers(k);
        x.send_name = sender == null ? "" : sender.str("name");
        x.send_uin = sender == null ? 0 : sender.lng("uin");
        x.source_id = k.str("source");
        x.time = k.lng("start") != 0 ? k.lng("start") : time(k);
        // the list reads the day as yyyy年MM月dd日
        x.split_time = new java.text.SimpleDateFormat("yyyy年MM月dd日").format(new java.util.Date(time(k) * 1000L));
        x.is_new = 0;
        for (Record r : store.where("chirp_recv", "key", k.str("key"))) {
            if (r.str("uin").equals(me.str("uin")) && now() - time(r) < 86400) {
                x.is_new = 1;
            }
        }
        return fill(x);
    }

    /** A key received: what was sent under it, and the receiver is recorded. */
    RalleRo.ChirpKeyinfoResponse keyInfo(Record me, RalleRo.ChirpKeyinfoRequest ask) throws Refused {
        Record k = key(ask.chirp_key);
        if (k == null) {
            throw new Refused(ERR_NOT_FOUND, "声波码无效");
        }
        if (k.lng("end") != 0 && ask.recv_time != 0 && sameUnit(ask.recv_time, k.lng("end")) > k.lng("end")) {
            throw new Refused(ERR_NOT_FOUND, "声波码已过期");
        }
        receive(me, ask.chirp_key, ask.recv_time);
        Record sender = user(k.str("uin"));
        RalleRo.ChirpKeyinfoResponse rsp = new RalleRo.ChirpKeyinfoResponse();
        rsp.key_type = k.num("type");
        rsp.source_id = k.str("source");
        rsp.start_time = k.lng("start");
        rsp.end_time = k.lng("end");
        if (rsp.key_type == 1 && sender != null) {
            rsp.cardinfo = cardOf(sender, me);
            rsp.remark = remarkOf(me, sender);
        } else {
            rsp.photoinfo = photoInfoOf(k, me);
        }
        rsp.recv_list = receivers(k);
        rsp.send_name = sender == null ? "" : sender.str("name");
        rsp.send_uin = sender == null ? 0 : sender.lng("uin");
        rsp.time = time(k);
        return rsp;
    }

    /** A receive time in the unit of the key's times (the phone may count milliseconds). */
    static long sameUnit(long t, long ref) {
        if (t > 100000000000L && ref < 100000000000L) {
            return t / 1000;
        }
        if (t < 100000000000L && ref > 100000000000L) {
            return t * 1000;
        }
        return t;
    }
}
