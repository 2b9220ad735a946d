/*
 * Part of the server stand-in (see StandInServer): the chat commands — the IM server
 * (PYIMServer.*: sign-in of the chat channel, one-to-one messages, offline, roaming and prefetched
 * messages, recent chats, user status, configuration), chat groups (list, data, members, stamps,
 * management, group messages), strangers (accost messages, black list, the stranger switch), the
 * server list of ConfigService.ClientReq, voice stream chunks (StreamSvr.UploadStreamMsg) and the
 * push registration of the service layer (StatSvc.*, CliNotifySvc.*). Each request is decoded as
 * the app's ImPacketBuilder (or push class) writes it and answered with the struct the app's
 * handler reads, computed from the Store. The file transfer of chat pictures and voice (KQQFS
 * structs over HTTP, /mmu/0 upload, /mmd/0 download) lives in ChatFiles.
 *
 * People are named in chat by their mid: the "hash" field of their user record.
 *
 * Tables (seed.txt, section "chat"): chat_msg (kind c2c or accost; from, to: mids; text, or body:
 * the base64 of the message bytes the app sent; type: message type, 1 rich; delivered, acked),
 * chat_group (id, name, owner, members: mids; arch, data: the member and data stamps), grp_msg
 * (grp, from, text or body), and (written here) chat_grp_pos (grp, mid, pos: the last group message
 * the member got; floor: where its current offline fetch started), chat_nature (grp, mid, nature),
 * chat_list_stamp (mid, stamp), im_black (mid, black), im_silent (mid, flag), im_login, im_report,
 * push_reg, notify_reg, notice_pushed, svc_push (notices for a user: pushNotice), client_report.
 */
package standin.server;

import com.qq.jce.wup.UniPacket;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.qphone.base.kernel.SsoFrame;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import pengyou.AccostSvrMsg;
import pengyou.ConfStamp;
import pengyou.CreateGrp;
import pengyou.ExtResult_FailGrpMember;
import pengyou.FileSvrConf;
import pengyou.GrpAddMember;
import pengyou.GrpAlterInfo;
import pengyou.GrpConf;
import pengyou.GrpData;
import pengyou.GrpInfoItem;
import pengyou.GrpMemberNature;
import pengyou.GrpMemberNatureAlter;
import pengyou.GrpMngNotify;
import pengyou.GrpMsg;
import pengyou.GrpStamp;
import pengyou.Msg;
import pengyou.MsgItem;
import pengyou.OffLMsg;
import pengyou.QuitGrp;
import pengyou.RecentInfo;
import pengyou.ReqDownGrpMsg;
import pengyou.ReqHeader;
import pengyou.RespHeader;
import pengyou.RichMsg;
import pengyou.RoamGrpMsg;
import pengyou.SetGrpData;
import pengyou.StatusInfo;
import pengyou.SvrMsg;
import pengyou.UserAlterGrpInfo;

import standin.server.Store.Record;

final class ChatCommands {

    /** the push commands the app listens on (IMCommand.PYIMSERVER_PUSH, PYGROUPSVC_PUSH) */
    static final String IM_PUSH = "PYIMServer.Push";
    static final String GROUP_PUSH = "PYGroupSvc.Push";

    /**
     * iReplyCode of the IM replies (0: success; the app shows strResult otherwise, and for a
     * refused one-to-one message the notice of ChatMessageHandler: 1002 a stranger who takes none,
     * 1001 blocked)
     */
    static final int RC_PARAM = 1;
    static final int RC_REFUSED = 1002;
    static final int RC_BLOCKED = 1001;
    /** the app re-creates the group when a group reply says 4 (ImResponseReceiver) */
    static final int RC_NO_GROUP = 4;
    static final int RC_NOT_MEMBER = 5;
    static final int RC_FULL = 6;

    /** the business code of a request sent for nobody signed in */
    static final int CODE_NOT_LOGIN = 2001;

    /** message types (pengyou.MsgType) */
    static final short TYPE_RICH = 1;
    static final short TYPE_GROUP_NOTIFY = 6;
    /** the first message of a created group (ImPacketBuilder.buildCreateGrp) */
    static final short TYPE_GROUP_FIRST = 1000;

    /** management types (IMCommand.MNG_TYPE_*) */
    static final short MNG_CREATE = 6;
    static final short MNG_ADD_MEMBER = 7;
    static final short MNG_NATURE = 8;
    static final short MNG_QUIT = 9;
    static final short MNG_SET_DATA = 10;

    /** group item types of GrpAlterInfo (GroupManager): member stamp, data stamp, unread count */
    static final int ITEM_ARCH_STAMP = 1;
    static final int ITEM_DATA_STAMP = 2;
    static final int ITEM_UNREAD = 3;

    /** what the server asks of the app: heartbeat seconds, group limits, page sizes */
    static final int HELLO_SECONDS = 240;
    static final int MAX_GROUP_MEMBERS = 50;
    static final int MAX_GROUPS = 20;
    static final int MEMBER_PAGE = 50;
    static final int GROUP_PAGE = 20;
    static final int QUERY_SECONDS = 300;
    /** the notify push id the app registers (MessageManager.registerNotifyPush) */
    static final long NOTIFY_PUSH_ID = 32L;

    private final StandInServer server;
    private final Store store;
    private final long startTime = System.currentTimeMillis() / 1000;
    private final Object lock = new Object();
    private int pushSeq = 1;

    private ChatCommands(StandInServer server) {
        this.server = server;
        this.store = server.store;
    }

    static void register(StandInServer server) {
        new ChatCommands(server).registerAll();
    }

    // ================================================================ plumbing

    /** A refused request: answered with this iReplyCode and text in the reply's header. */
    static final class Refused extends Exception {
        final int code;

        Refused(int code, String text) {
            super(text);
            this.code = code;
        }
    }

    /** A request nobody may send: answered with a failed frame. */
    static final class NotSignedIn extends Exception {
        NotSignedIn(String text) {
            super(text);
        }
    }

    /** One decoded request. */
    final class Req {
        final StandInServer.Session session;
        final SsoFrame frame;
        final UniPacket packet;
        final String func;
        /** the signed-in user it is sent for */
        final Record me;

        Req(StandInServer.Session session, SsoFrame frame, UniPacket packet, Record me) {
            this.session = session;
            this.frame = frame;
            this.packet = packet;
            this.func = packet.getFuncName();
            this.me = me;
        }

        String uin() {
            return me.str("uin");
        }

        String mid() {
            return midOf(me);
        }

        <T> T get(String name) {
            return packet.get(name);
        }
    }

    /** Answers a request with a reply struct, whose header carries the outcome. */
    interface Answer {
        JceStruct answer(Req req) throws Exception;
    }

    /**
     * Registers a command whose reply is a UniPacket named after the reply struct's class and
     * holding it under that name (IMSubHandler reads the entry named as the packet's function).
     */
    void on(String cmd, final boolean lengthPrefixed, final Answer answer) {
        server.register(cmd, new StandInServer.Command() {
            public SsoFrame handle(StandInServer.Session session, SsoFrame request) throws Exception {
                UniPacket in = new UniPacket();
                in.setEncodeName("utf-8");
                in.decode(lengthPrefixed ? Commands.removeLengthPrefix(request.wup) : request.wup);
                Req req;
                try {
                    req = new Req(session, request, in, signedIn(session, request, in));
                } catch (NotSignedIn e) {
                    return request.reply(SsoFrame.RESULT_BUSINESS_FAIL, CODE_NOT_LOGIN, e.getMessage(), null);
                }
                JceStruct out = answer.answer(req);
                UniPacket reply = new UniPacket();
                reply.setEncodeName("utf-8");
                reply.setRequestId(in.getRequestId());
                reply.setServantName(in.getServantName());
                String name = out.getClass().getSimpleName();
                reply.setFuncName(name);
                reply.put(name, out);
                return StandInServer.reply(request, reply.encode());
            }
        });
    }

    void on(String cmd, Answer answer) {
        on(cmd, false, answer);
    }

    /**
     * The user a request is sent for: the frame's uin (else the packet's), a seeded user. The
     * connection must be signed in as that user; one not signed in yet is signed in by the chat
     * channel's own login (its token list), as the messaging server does for its connection.
     */
    Record signedIn(StandInServer.Session session, SsoFrame frame, UniPacket in) throws NotSignedIn {
        String uin = frame.uin;
        if ((uin == null || uin.isEmpty()) && in.containsKey("uin")) {
            uin = String.valueOf(in.<Object>get("uin"));
        }
        if (uin == null || uin.isEmpty()) {
            uin = session.uin;
        }
        Record u = uin == null ? null : store.find("user", "uin", uin);
        if (u == null) {
            throw new NotSignedIn("未登录");
        }
        if (session.uin == null || session.uin.isEmpty()) {
            session.uin = uin;
        } else if (!session.uin.equals(uin)) {
            throw new NotSignedIn("未登录");
        }
        return u;
    }

    static RespHeader header(ReqHeader req, int code, String text) {
        RespHeader h = new RespHeader();
        h.shVersion = 0;
        h.iSeq = req == null ? 0 : req.iSeq;
        h.lMID = req == null ? 0L : req.lMID;
        h.iReplyCode = code;
        h.strResult = text == null ? "" : text;
        return h;
    }

    static RespHeader ok(ReqHeader req) {
        return header(req, 0, "");
    }

    long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** a record's time: "time" seconds, or "ago" seconds before the server started */
    long timeOf(Record r) {
        if (r.containsKey("time")) {
            return r.lng("time");
        }
        return startTime - r.lng("ago");
    }

    static String midOf(Record user) {
        String hash = user.str("hash");
        return hash.isEmpty() ? user.str("uin") : hash;
    }

    /** the user of a mid (a user's hash, or its uin); null when there is none */
    Record userByMid(String mid) {
        if (mid == null || mid.isEmpty()) {
            return null;
        }
        Record u = store.find("user", "hash", mid);
        return u != null ? u : store.find("user", "uin", mid);
    }

    static byte[] encode(JceStruct s) {
        JceOutputStream out = new JceOutputStream();
        out.setServerEncoding("utf-8");
        s.writeTo(out);
        return out.toByteArray();
    }

    static <T extends JceStruct> T decode(byte[] bytes, T proto) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        JceInputStream in = new JceInputStream(bytes);
        in.setServerEncoding("utf-8");
        proto.readFrom(in);
        return proto;
    }

    /** the body bytes of a stored message: the bytes the app sent, or a rich text of "text" */
    static byte[] bodyOf(Record m) {
        if (m.containsKey("body")) {
            return Base64.getDecoder().decode(m.str("body"));
        }
        MsgItem item = new MsgItem();
        item.cType = (byte) (m.containsKey("ctype") ? m.num("ctype") : 1);
        item.MsgContent = m.str("text").getBytes(java.nio.charset.StandardCharsets.UTF_8);
        RichMsg rich = new RichMsg();
        rich.VecMsg = new ArrayList<MsgItem>();
        rich.VecMsg.add(item);
        return encode(rich);
    }

    static short typeOf(Record m) {
        return (short) (m.containsKey("type") ? m.num("type") : TYPE_RICH);
    }

    /**
     * The text a rich message carries, "" when it carries none (used to refuse empty messages).
     */
    static String textOf(short type, byte[] body) {
        if (body == null) {
            return "";
        }
        if (type != TYPE_RICH) {
            return new String(body, java.nio.charset.StandardCharsets.UTF_8).trim();
        }
        RichMsg rich = decode(body, new RichMsg());
        StringBuilder sb = new StringBuilder();
        if (rich != null && rich.VecMsg != null) {
            for (MsgItem item : rich.VecMsg) {
                if (item != null && item.MsgContent != null) {
                    sb.append(new String(item.MsgContent, java.nio.charset.StandardCharsets.UTF_8));
                }
            }
        }
        return sb.toString().trim();
    }

    /** gives seeded records an id and a time, so they sort and page as posted ones do */
    private void prepareSeed() {
        for (String table : new String[] {"chat_msg", "grp_msg"}) {
            for (Record r : store.all(table)) {
                if (!r.containsKey("id")) {
                    r.with("id", store.newId());
                }
                if (!r.containsKey("time")) {
                    r.with("time", timeOf(r));
                }
                if (!r.containsKey("msgid")) {
                    r.with("msgid", r.str("id"));
                }
            }
        }
        // seeded voice files: "seconds" of AMR-NB (12.2 kbit/s frames of silence, 50 a second)
        for (Record f : store.all("chat_file")) {
            if (!f.containsKey("bytes")) {
                byte[] amr = new byte[6 + 50 * f.num("seconds") * 32];
                System.arraycopy("#!AMR\n".getBytes(java.nio.charset.StandardCharsets.ISO_8859_1), 0, amr, 0, 6);
                for (int i = 6; i < amr.length; i += 32) {
                    amr[i] = 0x3c;
                }
                f.with("size", amr.length).with("bytes", Base64.getEncoder().encodeToString(amr));
            }
        }
        for (Record g : store.all("chat_group")) {
            if (!g.containsKey("arch")) {
                g.with("arch", 1);
            }
            if (!g.containsKey("data")) {
                g.with("data", 1);
            }
        }
    }

    void registerAll() {
        prepareSeed();
        registerFriends();
        registerStrangers();
        registerGroups();
        registerConfig();
        registerPushRegistration();
        registerStream();
    }

    // ================================================================ one-to-one messages

    Msg msgOf(Record m) {
        Msg msg = new Msg();
        msg.shMsgType = typeOf(m);
        msg.iMsgID = (int) m.lng("msgid");
        msg.strFromMid = m.str("from");
        msg.strToMid = m.str("to");
        msg.iMsgTime = (int) m.lng("time");
        msg.strMsg = bodyOf(m);
        return msg;
    }

    /** Pushes a stored message to its receiver; true when a connection of the receiver got it. */
    boolean pushMsg(Record m) {
        Record to = userByMid(m.str("to"));
        if (to == null) {
            return false;
        }
        ReqHeader h = new ReqHeader();
        h.iSeq = nextPushSeq();
        h.lMID = to.lng("uin");
        UniPacket p = new UniPacket(true);
        p.setEncodeName("utf-8");
        p.setServantName("PYIMServer");
        boolean accost = "accost".equals(m.str("kind"));
        if (accost) {
            AccostSvrMsg s = new AccostSvrMsg();
            s.stHeader = h;
            s.stMsg = msgOf(m);
            p.setFuncName("AccostSvrMsg");
            p.put("AccostSvrMsg", s);
        } else {
            SvrMsg s = new SvrMsg();
            s.stHeader = h;
            s.stMsg = msgOf(m);
            p.setFuncName("SvrMsg");
            p.put("SvrMsg", s);
        }
        boolean sent = server.push(to.str("uin"), IM_PUSH, p.encode());
        if (sent) {
            m.with("delivered", 1);
        }
        return sent;
    }

    int nextPushSeq() {
        synchronized (lock) {
            return pushSeq++;
        }
    }

    /** Whether mid has put other on its black list. */
    boolean blocks(String mid, String other) {
        for (Record b : store.where("im_black", "mid", mid)) {
            if (b.str("black").equals(other)) {
                return true;
            }
        }
        return false;
    }

    boolean areFriends(String uinA, String uinB) {
        for (Record f : store.all("friend")) {
            if ((f.str("a").equals(uinA) && f.str("b").equals(uinB))
                    || (f.str("a").equals(uinB) && f.str("b").equals(uinA))) {
                return true;
            }
        }
        return false;
    }

    /** The stranger switch of a user: 0 accepts stranger messages, 1 rejects them. */
    int silentFlag(String mid) {
        Record r = store.find("im_silent", "mid", mid);
        return r == null ? 0 : r.num("flag");
    }

    /**
     * Stores a message the app sent (ClientMsg or AccostClientMsg) and pushes it to its receiver;
     * kept as an offline message when the receiver is not connected.
     */
    Record sendMsg(Req req, Msg msg, String kind) throws Refused {
        if (msg == null) {
            throw new Refused(RC_PARAM, "消息为空");
        }
        if (!req.mid().equals(msg.strFromMid)) {
            throw new Refused(RC_PARAM, "发送者不是当前用户");
        }
        Record to = userByMid(msg.strToMid);
        if (to == null) {
            throw new Refused(RC_PARAM, "对方不存在");
        }
        if (to.str("uin").equals(req.uin())) {
            throw new Refused(RC_PARAM, "不能给自己发消息");
        }
        if (textOf(msg.shMsgType, msg.strMsg).isEmpty()) {
            throw new Refused(RC_PARAM, "消息内容不能为空");
        }
        String toMid = midOf(to);
        if (blocks(toMid, req.mid())) {
            throw new Refused(RC_BLOCKED, "对方已将你加入黑名单");
        }
        if ("accost".equals(kind) && !areFriends(req.uin(), to.str("uin")) && silentFlag(toMid) == 1) {
            throw new Refused(RC_REFUSED, "对方不接收陌生人消息");
        }
        Record m = new Record()
                .with("id", store.newId())
                .with("kind", kind)
                .with("from", req.mid())
                .with("to", toMid)
                .with("type", msg.shMsgType)
                .with("msgid", msg.iMsgID)
                .with("time", now())
                .with("body", Base64.getEncoder().encodeToString(msg.strMsg))
                .with("delivered", 0);
        store.add("chat_msg", m);
        pushMsg(m);
        return m;
    }

    /**
     * Answers a message the app sent (kind c2c or accost): the reply's header, and through setMsg
     * the reply's message: the message as stored, or as sent when it is refused.
     */
    RespHeader answerSent(Req req, ReqHeader h, Msg msg, String kind, java.util.function.Consumer<Msg> setMsg) {
        try {
            Record m = sendMsg(req, msg, kind);
            setMsg.accept(msgOf(m));
            return ok(h);
        } catch (Refused r) {
            setMsg.accept(msg == null ? new Msg() : msg);
            return header(h, r.code, r.getMessage());
        }
    }

    /** Takes the acknowledgement of a pushed message: the message the reply echoes. */
    Msg acked(Req req, Msg msg, String kind) {
        ack(req, msg, kind);
        return msg == null ? new Msg() : msg;
    }

    /** An acknowledgement of a pushed message (RespSvrMsg, RespAccostSvrMsg): marks it got. */
    void ack(Req req, Msg msg, String kind) {
        if (msg == null) {
            return;
        }
        for (Record m : store.where("chat_msg", "to", req.mid())) {
            if (m.str("kind").equals(kind) && m.str("from").equals(msg.strFromMid)
                    && m.lng("msgid") == msg.iMsgID && m.lng("time") == msg.iMsgTime) {
                m.with("delivered", 1).with("acked", 1);
            }
        }
    }

    /** the messages not yet delivered to mid, oldest first */
    List<Record> undelivered(String mid, String kind) {
        List<Record> out = new ArrayList<Record>();
        for (Record m : store.where("chat_msg", "to", mid)) {
            if (m.str("kind").equals(kind) && m.num("delivered") == 0) {
                out.add(m);
            }
        }
        sortById(out);
        return out;
    }

    static void sortById(List<Record> list) {
        Collections.sort(list, new Comparator<Record>() {
            public int compare(Record a, Record b) {
                return Long.compare(a.lng("id"), b.lng("id"));
            }
        });
    }

    /** Pushes up to max offline messages of a kind to the requester; returns {sent, left}. */
    int[] pushOffline(Req req, String kind, int max) {
        List<Record> pending = undelivered(req.mid(), kind);
        int limit = max <= 0 ? pending.size() : Math.min(max, pending.size());
        int sent = 0;
        for (int i = 0; i < limit; i++) {
            if (!pushMsg(pending.get(i))) {
                break;
            }
            sent++;
        }
        return new int[] {sent, pending.size() - sent};
    }

    /** the one-to-one messages between two mids (both kinds), oldest first */
    List<Record> conversation(String a, String b) {
        List<Record> out = new ArrayList<Record>();
        for (Record m : store.all("chat_msg")) {
            String from = m.str("from");
            String to = m.str("to");
            if ((from.equals(a) && to.equals(b)) || (from.equals(b) && to.equals(a))) {
                out.add(m);
            }
        }
        sortById(out);
        return out;
    }

    private void registerFriends() {
        on("PYIMServer.ReqLogin", req -> {
            pengyou.ReqLogin in = req.get("ReqLogin");
            pengyou.RespLogin out = new pengyou.RespLogin();
            if (in == null || in.stHeader == null || in.stHeader.lMID != req.me.lng("uin")) {
                out.stHeader = header(in == null ? null : in.stHeader, RC_PARAM, "登录帐号不符");
                return out;
            }
            store.add("im_login", new Record().with("uin", req.uin()).with("time", now())
                    .with("appid", in.appID).with("models", in.models).with("manufactor", in.manufactor));
            onlineChange(req.uin(), true);
            out.stHeader = ok(in.stHeader);
            out.iHelloTime = HELLO_SECONDS;
            out.SvrTime = (int) now();
            return out;
        });
        on("PYIMServer.ReqLogout", req -> {
            pengyou.ReqLogout in = req.get("ReqLogout");
            onlineChange(req.uin(), false);
            pengyou.RespChangeClientConf out = new pengyou.RespChangeClientConf();
            out.stHeader = ok(in == null ? null : in.stHeader);
            return out;
        });
        // the heartbeat: tells how many messages wait (ImRequestSender.queryUnread)
        on("PYIMServer.ReqHello", req -> {
            pengyou.ReqHello in = req.get("ReqHello");
            Record hello = store.find("im_hello", "uin", req.uin());
            if (hello == null) {
                hello = store.add("im_hello", new Record().with("uin", req.uin()));
            }
            hello.with("time", now());
            pengyou.RespGetOffLineMsgCount out = new pengyou.RespGetOffLineMsgCount();
            out.stHeader = ok(in == null ? null : in.stHeader);
            out.MsgCount = undelivered(req.mid(), "c2c").size() + undelivered(req.mid(), "accost").size();
            int grp = 0;
            for (Record g : groupsOf(req.mid())) {
                grp += unread(g, req.mid()).size();
            }
            out.GrpMsgCount = grp;
            return out;
        });
        on("PYIMServer.ReqConf", req -> {
            pengyou.ReqConf in = req.get("ReqConf");
            pengyou.RespConf out = new pengyou.RespConf();
            out.stHeader = ok(in == null ? null : in.stHeader);
            out.vecConfStamp = new ArrayList<ConfStamp>();
            if (in != null && in.vecConfType != null) {
                for (byte type : in.vecConfType) {
                    ConfStamp s = new ConfStamp();
                    s.cConfType = type;
                    s.lStamp = startTime;
                    out.vecConfStamp.add(s);
                }
            }
            out.grpConf = new GrpConf();
            out.grpConf.MaxGrpMemberNum = MAX_GROUP_MEMBERS;
            out.grpConf.MaxGrpNum = MAX_GROUPS;
            out.fileSvrConf = new FileSvrConf();
            out.fileSvrConf.strIP = "127.0.0.1";
            out.fileSvrConf.iPort = server.httpPort();
            return out;
        });
        // the device report; answered with a bare header
        on("PYIMServer.ReqReported", req -> {
            pengyou.ReqReported in = req.get("ReqReported");
            if (in != null) {
                store.add("im_report", new Record().with("uin", req.uin()).with("appid", in.appID)
                        .with("imei", in.imei).with("models", in.models).with("manufactor", in.manufactor)
                        .with("system", in.system).with("width", in.width).with("height", in.height)
                        .with("time", now()));
            }
            pengyou.RespChangeClientConf out = new pengyou.RespChangeClientConf();
            out.stHeader = in == null ? header(null, RC_PARAM, "上报为空") : ok(null);
            return out;
        });
        // the status of each friend of the user (online count: those with status 1)
        on("PYIMServer.ReqOnlineCount", req -> {
            pengyou.ReqOnlineCount in = req.get("ReqOnlineCount");
            pengyou.RespBatchGetUserStatus out = new pengyou.RespBatchGetUserStatus();
            out.stHeader = ok(in == null ? null : in.stHeader);
            ArrayList<StatusInfo> list = new ArrayList<StatusInfo>();
            for (Record f : store.all("friend")) {
                String other = f.str("a").equals(req.uin()) ? f.str("b") : f.str("b").equals(req.uin()) ? f.str("a") : null;
                Record u = other == null ? null : store.find("user", "uin", other);
                if (u != null) {
                    list.add(statusOf(u));
                }
            }
            out.vStatusInfo = list;
            return out;
        });
        // built with a length prefix (ImPacketBuilder.encodeBatchUserStatus)
        on("PYIMServer.ReqBatchGetUserStatus", true, req -> {
            pengyou.ReqBatchGetUserStatus in = req.get("ReqBatchGetUserStatus");
            pengyou.RespBatchGetUserStatus out = new pengyou.RespBatchGetUserStatus();
            ArrayList<StatusInfo> list = new ArrayList<StatusInfo>();
            if (in == null || in.vUserID == null) {
                out.stHeader = header(in == null ? null : in.stHeader, RC_PARAM, "没有要查询的用户");
            } else {
                out.stHeader = ok(in.stHeader);
                for (String mid : new LinkedHashSet<String>(in.vUserID)) {
                    Record u = userByMid(mid);
                    StatusInfo s = u == null ? new StatusInfo() : statusOf(u);
                    s.Mid = mid;
                    list.add(s);
                }
            }
            out.vStatusInfo = list;
            return out;
        });
        // ClientMsg: a message to send, or (function RespSvrMsg) the acknowledgement of a push
        on("PYIMServer.ClientMsg", req -> {
            if ("RespSvrMsg".equals(req.func)) {
                pengyou.RespSvrMsg in = req.get("RespSvrMsg");
                pengyou.RespSvrMsg out = new pengyou.RespSvrMsg();
                out.stHeader = header(null, 0, "");
                out.stMsg = acked(req, in == null ? null : in.stMsg, "c2c");
                return out;
            }
            pengyou.ClientMsg in = req.get("ClientMsg");
            pengyou.RespClientMsg out = new pengyou.RespClientMsg();
            out.stHeader = answerSent(req, in == null ? null : in.stHeader, in == null ? null : in.stMsg, "c2c",
                    m -> out.stMsg = m);
            return out;
        });
        // offline messages come as pushes; the reply tells how many were sent and how many wait
        on("PYIMServer.ReqGetOffLineMsg", req -> {
            pengyou.ReqGetOffLineMsg in = req.get("ReqGetOffLineMsg");
            pengyou.RespGetOffLineMsg out = new pengyou.RespGetOffLineMsg();
            int[] r = pushOffline(req, "c2c", in == null ? 0 : in.iMsgNum);
            out.stHeader = ok(in == null ? null : in.stHeader);
            out.iMsgNum = r[0];
            out.iLeftMsgNum = r[1];
            return out;
        });
        // the history with one friend before a time (0: the newest), oldest first
        on("PYIMServer.ReqGetPrefetchMsg", req -> {
            pengyou.ReqGetPrefetchMsg in = req.get("ReqGetPrefetchMsg");
            pengyou.RespGetPrefetchMsg out = new pengyou.RespGetPrefetchMsg();
            out.C2CMsg = new ArrayList<Msg>();
            if (in == null || userByMid(in.Mid) == null) {
                out.stHeader = header(in == null ? null : in.stHeader, RC_PARAM, "对方不存在");
                return out;
            }
            out.stHeader = ok(in.stHeader);
            out.Mid = in.Mid;
            List<Record> older = new ArrayList<Record>();
            for (Record m : conversation(req.mid(), midOf(userByMid(in.Mid)))) {
                if (in.MsgTime <= 0 || m.lng("time") < in.MsgTime) {
                    older.add(m);
                }
            }
            List<Record> page = lastPage(older, in.MsgNum, true);
            for (Record m : page) {
                out.C2CMsg.add(msgOf(m));
            }
            out.LeftMsg = older.size() - page.size();
            out.MsgSeek = page.isEmpty() ? 0L : page.get(0).lng("time");
            return out;
        });
        // the roaming history with one friend before a seek (0: the newest), oldest first
        on("PYIMServer.ReqGetC2CRoamMsg", req -> {
            pengyou.ReqGetC2CRoamMsg in = req.get("ReqGetC2CRoamMsg");
            pengyou.RespGetC2CRoamMsg out = new pengyou.RespGetC2CRoamMsg();
            out.C2CMsg = new ArrayList<Msg>();
            if (in == null || userByMid(in.FriMid) == null) {
                out.stHeader = header(in == null ? null : in.stHeader, RC_PARAM, "对方不存在");
                return out;
            }
            out.stHeader = ok(in.stHeader);
            out.FriMid = in.FriMid;
            List<Record> older = new ArrayList<Record>();
            for (Record m : conversation(req.mid(), midOf(userByMid(in.FriMid)))) {
                if (in.MsgSeek <= 0 || m.lng("id") < in.MsgSeek) {
                    older.add(m);
                }
            }
            List<Record> page = lastPage(older, in.MsgNum, false);
            for (Record m : page) {
                out.C2CMsg.add(msgOf(m));
            }
            out.MsgSeek = page.isEmpty() || page.size() == older.size() ? 0L : page.get(0).lng("id");
            return out;
        });
        // the recent chats: friends and groups by the time of their last message, newest first
        on("PYIMServer.ReqGetRecentFriendsV2", req -> {
            pengyou.ReqGetRecentFriendsV2 in = req.get("ReqGetRecentFriendsV2");
            pengyou.RespGetRecentFriendsV2 out = new pengyou.RespGetRecentFriendsV2();
            out.stHeader = ok(in == null ? null : in.stHeader);
            out.lUin = req.me.lng("uin");
            out.iSeq = in == null ? 0 : in.iSeq;
            List<RecentInfo> all = recentOf(req.mid());
            int begin = in == null ? 0 : Math.max(0, in.BeginSeq);
            int num = in == null || in.ReqNum <= 0 ? all.size() : in.ReqNum;
            ArrayList<RecentInfo> page = new ArrayList<RecentInfo>();
            for (int i = begin; i < all.size() && page.size() < num; i++) {
                page.add(all.get(i));
            }
            out.vecRecInfo = page;
            out.EndSeq = page.isEmpty() ? begin - 1 : begin + page.size() - 1;
            out.result = 0;
            return out;
        });
    }

    /**
     * The last num records of a list (all when num is 0 or less); with sameTimeWhole, the page
     * grows back over records of the same second as its first, so a time seek skips none.
     */
    static List<Record> lastPage(List<Record> list, int num, boolean sameTimeWhole) {
        int from = num <= 0 ? 0 : Math.max(0, list.size() - num);
        if (sameTimeWhole) {
            while (from > 0 && from < list.size() && list.get(from - 1).lng("time") == list.get(from).lng("time")) {
                from--;
            }
        }
        return new ArrayList<Record>(list.subList(from, list.size()));
    }

    List<RecentInfo> recentOf(String mid) {
        Map<String, Long> friends = new HashMap<String, Long>();
        for (Record m : store.all("chat_msg")) {
            String other = m.str("from").equals(mid) ? m.str("to") : m.str("to").equals(mid) ? m.str("from") : null;
            if (other != null && "c2c".equals(m.str("kind"))) {
                Long t = friends.get(other);
                if (t == null || t < m.lng("time")) {
                    friends.put(other, m.lng("time"));
                }
            }
        }
        List<RecentInfo> out = new ArrayList<RecentInfo>();
        for (Map.Entry<String, Long> e : friends.entrySet()) {
            RecentInfo r = new RecentInfo();
            r.idType = 1;
            r.strPYID = e.getKey();
            r.recentTime = e.getValue();
            out.add(r);
        }
        for (Record g : groupsOf(mid)) {
            long last = 0;
            for (Record m : store.where("grp_msg", "grp", g.str("id"))) {
                last = Math.max(last, m.lng("time"));
            }
            if (last > 0) {
                RecentInfo r = new RecentInfo();
                r.idType = 2;
                r.lGrpID = g.lng("id");
                r.recentTime = last;
                out.add(r);
            }
        }
        Collections.sort(out, new Comparator<RecentInfo>() {
            public int compare(RecentInfo a, RecentInfo b) {
                return Long.compare(b.recentTime, a.recentTime);
            }
        });
        return out;
    }

    /** Keeps who is signed in to the chat channel. */
    void onlineChange(String uin, boolean online) {
        Record r = store.find("im_online", "uin", uin);
        if (r == null) {
            r = store.add("im_online", new Record().with("uin", uin));
        }
        r.with("online", online ? 1 : 0).with("time", now());
    }

    /** 1 when the user is signed in to the chat channel (or seeded as online), else 0 */
    StatusInfo statusOf(Record u) {
        StatusInfo s = new StatusInfo();
        s.Mid = midOf(u);
        Record r = store.find("im_online", "uin", u.str("uin"));
        s.iStatus = r != null ? r.num("online") : u.num("online");
        return s;
    }

    // ================================================================ strangers

    private void registerStrangers() {
        on("PYIMServer.AccostClientMsg", req -> {
            if ("RespAccostSvrMsg".equals(req.func)) {
                pengyou.RespAccostSvrMsg in = req.get("RespAccostSvrMsg");
                pengyou.RespAccostSvrMsg out = new pengyou.RespAccostSvrMsg();
                out.stHeader = header(null, 0, "");
                out.stMsg = acked(req, in == null ? null : in.stMsg, "accost");
                return out;
            }
            pengyou.AccostClientMsg in = req.get("AccostClientMsg");
            pengyou.RespAccostClientMsg out = new pengyou.RespAccostClientMsg();
            out.stHeader = answerSent(req, in == null ? null : in.stHeader, in == null ? null : in.stMsg, "accost",
                    m -> out.stMsg = m);
            return out;
        });
        on("PYIMServer.ReqGetAccostOffLineMsg", req -> {
            pengyou.ReqGetAccostOffLineMsg in = req.get("ReqGetAccostOffLineMsg");
            pengyou.RespGetAccostOffLineMsg out = new pengyou.RespGetAccostOffLineMsg();
            int[] r = pushOffline(req, "accost", in == null ? 0 : in.iMsgNum);
            out.stHeader = ok(in == null ? null : in.stHeader);
            out.iMsgNum = r[0];
            out.iLeftMsgNum = r[1];
            return out;
        });
        // the black list in pages: Seek is where the next page starts
        on("PYIMServer.ReqGetBlackList", req -> {
            pengyou.ReqGetBlackList in = req.get("ReqGetBlackList");
            pengyou.RespGetBlackList out = new pengyou.RespGetBlackList();
            out.blackList = new ArrayList<String>();
            List<Record> all = store.where("im_black", "mid", req.mid());
            int seek = in == null ? 0 : Math.max(0, in.Seek);
            int num = in == null || in.Num <= 0 ? all.size() : in.Num;
            for (int i = seek; i < all.size() && out.blackList.size() < num; i++) {
                out.blackList.add(all.get(i).str("black"));
            }
            out.stHeader = ok(in == null ? null : in.stHeader);
            out.Total = all.size();
            out.Seek = seek + out.blackList.size();
            return out;
        });
        // which of the given people are on the user's black list
        on("PYIMServer.ReqGetBlackListByMid", req -> {
            pengyou.ReqGetBlackListByMid in = req.get("ReqGetBlackListByMid");
            pengyou.RespGetBlackList out = new pengyou.RespGetBlackList();
            out.blackList = new ArrayList<String>();
            if (in == null || in.List == null) {
                out.stHeader = header(in == null ? null : in.stHeader, RC_PARAM, "没有要查询的用户");
                return out;
            }
            for (String mid : in.List) {
                if (blocks(req.mid(), mid)) {
                    out.blackList.add(mid);
                }
            }
            out.stHeader = ok(in.stHeader);
            out.Total = out.blackList.size();
            out.Seek = out.blackList.size();
            return out;
        });
        // setType 1 adds to the black list, 0 takes off it
        on("PYIMServer.ReqSetBlackList", req -> {
            pengyou.ReqSetBlackList in = req.get("ReqSetBlackList");
            pengyou.RespBlackList out = new pengyou.RespBlackList();
            if (in == null || in.blackList == null || in.blackList.isEmpty() || (in.setType != 0 && in.setType != 1)) {
                out.stHeader = header(in == null ? null : in.stHeader, RC_PARAM, "参数错误");
                return out;
            }
            for (String mid : in.blackList) {
                if (userByMid(mid) == null) {
                    out.stHeader = header(in.stHeader, RC_PARAM, "用户不存在");
                    return out;
                }
            }
            synchronized (lock) {
                for (String mid : in.blackList) {
                    for (Record b : store.where("im_black", "mid", req.mid())) {
                        if (b.str("black").equals(mid)) {
                            store.remove("im_black", b);
                        }
                    }
                    if (in.setType == 1) {
                        store.add("im_black", new Record().with("mid", req.mid()).with("black", mid).with("time", now()));
                    }
                }
            }
            out.stHeader = ok(in.stHeader);
            return out;
        });
        on("PYIMServer.ReqGetSilentFlag", req -> {
            pengyou.ReqGetSilentFlag in = req.get("ReqGetSilentFlag");
            pengyou.RespGetSilentFlag out = new pengyou.RespGetSilentFlag();
            out.stHeader = ok(in == null ? null : in.stHeader);
            out.setType = silentFlag(req.mid());
            return out;
        });
        // 0 accepts stranger messages, 1 rejects them
        on("PYIMServer.ReqSetSilentFlag", req -> {
            pengyou.ReqSetSilentFlag in = req.get("ReqSetSilentFlag");
            pengyou.RespGetSilentFlag out = new pengyou.RespGetSilentFlag();
            if (in == null || (in.setType != 0 && in.setType != 1)) {
                out.stHeader = header(in == null ? null : in.stHeader, RC_PARAM, "参数错误");
                out.setType = silentFlag(req.mid());
                return out;
            }
            synchronized (lock) {
                Record r = store.find("im_silent", "mid", req.mid());
                if (r == null) {
                    r = store.add("im_silent", new Record().with("mid", req.mid()));
                }
                r.with("flag", in.setType);
            }
            out.stHeader = ok(in.stHeader);
            out.setType = in.setType;
            return out;
        });
    }

    // ================================================================ groups

    Record group(long id) {
        return store.find("chat_group", "id", String.valueOf(id));
    }

    static List<String> membersOf(Record g) {
        List<String> out = new ArrayList<String>();
        for (String m : g.str("members").split(",")) {
            if (!m.trim().isEmpty() && !out.contains(m.trim())) {
                out.add(m.trim());
            }
        }
        return out;
    }

    static void setMembers(Record g, List<String> members) {
        StringBuilder sb = new StringBuilder();
        for (String m : members) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(m);
        }
        g.with("members", sb.toString());
    }

    List<Record> groupsOf(String mid) {
        List<Record> out = new ArrayList<Record>();
        for (Record g : store.all("chat_group")) {
            if (membersOf(g).contains(mid)) {
                out.add(g);
            }
        }
        return out;
    }

    /** the member list stamp of a user: changes whenever the user joins or leaves a group */
    long listStamp(String mid) {
        Record r = store.find("chat_list_stamp", "mid", mid);
        return r == null ? 1L : r.lng("stamp");
    }

    void bumpListStamp(String mid) {
        Record r = store.find("chat_list_stamp", "mid", mid);
        if (r == null) {
            r = store.add("chat_list_stamp", new Record().with("mid", mid).with("stamp", 1));
        }
        r.with("stamp", r.lng("stamp") + 1);
    }

    /** The stamps and the groups with unread messages of a user, as GroupManager reads them. */
    UserAlterGrpInfo alterInfoOf(String mid, List<Record> groups) {
        UserAlterGrpInfo info = new UserAlterGrpInfo();
        info.UsrAlterGrpInfo = new ArrayList<GrpAlterInfo>();
        long arch = 0;
        long data = 0;
        for (Record g : groupsOf(mid)) {
            arch += g.lng("arch");
            data += g.lng("data");
        }
        for (Record g : groups) {
            GrpAlterInfo a = new GrpAlterInfo();
            a.GrpId = g.lng("id");
            a.AlterInfo = new ArrayList<GrpInfoItem>();
            a.AlterInfo.add(item(ITEM_ARCH_STAMP, g.lng("arch")));
            a.AlterInfo.add(item(ITEM_DATA_STAMP, g.lng("data")));
            a.AlterInfo.add(item(ITEM_UNREAD, unread(g, mid).size()));
            info.UsrAlterGrpInfo.add(a);
        }
        info.GrpListStamp = listStamp(mid);
        info.SvrGrpArchStamp = arch;
        info.SvrGrpDataStamp = data;
        return info;
    }

    static GrpInfoItem item(int type, long content) {
        GrpInfoItem i = new GrpInfoItem();
        i.Type = type;
        i.Content = content;
        return i;
    }

    Record posOf(Record g, String mid) {
        for (Record p : store.where("chat_grp_pos", "grp", g.str("id"))) {
            if (p.str("mid").equals(mid)) {
                return p;
            }
        }
        // a member starts with what the group held when it joined (seed: "since" messages)
        return store.add("chat_grp_pos", new Record().with("grp", g.str("id")).with("mid", mid)
                .with("pos", g.containsKey("since") ? g.lng("since") : 0L).with("floor", 0));
    }

    /** the group's messages after id, from others than mid, oldest first */
    List<Record> groupMsgsAfter(Record g, String mid, long after) {
        List<Record> out = new ArrayList<Record>();
        for (Record m : store.where("grp_msg", "grp", g.str("id"))) {
            if (m.lng("id") > after && !m.str("from").equals(mid)) {
                out.add(m);
            }
        }
        sortById(out);
        return out;
    }

    List<Record> unread(Record g, String mid) {
        return groupMsgsAfter(g, mid, posOf(g, mid).lng("pos"));
    }

    GrpMsg grpMsgOf(Record m) {
        GrpMsg msg = new GrpMsg();
        msg.shMsgType = typeOf(m);
        msg.GrpMsgID = (int) m.lng("msgid");
        msg.lFromMid = m.str("from");
        msg.lGrpId = m.lng("grp");
        msg.iMsgTime = (int) m.lng("time");
        msg.strMsg = bodyOf(m);
        return msg;
    }

    /** Pushes a group message to one member; true when a connection of the member got it. */
    boolean pushGroupMsg(String mid, GrpMsg msg) {
        Record to = userByMid(mid);
        if (to == null) {
            return false;
        }
        ReqDownGrpMsg down = new ReqDownGrpMsg();
        down.stHeader = new ReqHeader();
        down.stHeader.iSeq = nextPushSeq();
        down.stHeader.lMID = to.lng("uin");
        down.stMsg = msg;
        UniPacket p = new UniPacket(true);
        p.setEncodeName("utf-8");
        p.setServantName("PYGroupSvc");
        p.setFuncName("ReqDownGrpMsg");
        p.put("ReqDownGrpMsg", down);
        return server.push(to.str("uin"), GROUP_PUSH, p.encode());
    }

    /** Tells the members of a group (but the one who made it) of a management change. */
    void notifyGroup(Record g, Iterable<String> members, String fromMid, short mngType, JceStruct pack) {
        GrpMsg msg = new GrpMsg();
        msg.shMsgType = TYPE_GROUP_NOTIFY;
        msg.GrpMsgID = nextPushSeq();
        msg.lFromMid = fromMid;
        msg.lGrpId = g.lng("id");
        msg.iMsgTime = (int) now();
        for (String mid : members) {
            if (mid.equals(fromMid)) {
                continue;
            }
            GrpMngNotify notify = new GrpMngNotify();
            notify.shMngType = mngType;
            notify.vMngPack = encode(pack);
            notify.AlterGrpInfo = alterInfoOf(mid, membersOf(g).contains(mid)
                    ? Collections.singletonList(g) : new ArrayList<Record>());
            msg.strMsg = encode(notify);
            pushGroupMsg(mid, msg);
        }
    }

    /**
     * Members refused when added to a group: unknown people and those over the size limit. The
     * ones taken are added to the list.
     */
    ArrayList<String> addMembers(List<String> members, List<String> toAdd) {
        ArrayList<String> failed = new ArrayList<String>();
        for (String mid : toAdd) {
            Record u = userByMid(mid);
            if (u == null || members.size() >= MAX_GROUP_MEMBERS) {
                failed.add(mid);
            } else if (!members.contains(midOf(u))) {
                members.add(midOf(u));
            }
        }
        return failed;
    }

    private void registerGroups() {
        on("PYIMServer.ReqGetGrpList", req -> {
            pengyou.ReqGetGrpList in = req.get("ReqGetGrpList");
            pengyou.RespGetGrpList out = new pengyou.RespGetGrpList();
            out.stHeader = ok(in == null ? null : in.stHeader);
            out.vGrpId = new ArrayList<Long>();
            for (Record g : groupsOf(req.mid())) {
                out.vGrpId.add(g.lng("id"));
            }
            out.SvrGrpListStamp = listStamp(req.mid());
            return out;
        });
        // the stamps of the user's groups whose stamps differ from the app's (new ones included)
        on("PYIMServer.ReqGetGrpDiff", req -> {
            pengyou.ReqGetGrpDiff in = req.get("ReqGetGrpDiff");
            pengyou.RespGetGrpDiff out = new pengyou.RespGetGrpDiff();
            out.stHeader = ok(in == null ? null : in.stHeader);
            out.GrpDiff = new ArrayList<GrpStamp>();
            Map<Long, GrpStamp> known = new HashMap<Long, GrpStamp>();
            if (in != null && in.GrpStamps != null) {
                for (GrpStamp s : in.GrpStamps) {
                    known.put(s.GrpId, s);
                }
            }
            for (Record g : groupsOf(req.mid())) {
                GrpStamp k = known.get(g.lng("id"));
                if (k == null || k.GrpArchStamp != g.lng("arch") || k.GrpDataStamp != g.lng("data")) {
                    GrpStamp s = new GrpStamp();
                    s.GrpId = g.lng("id");
                    s.GrpArchStamp = g.lng("arch");
                    s.GrpDataStamp = g.lng("data");
                    out.GrpDiff.add(s);
                }
            }
            return out;
        });
        // the member list of a group in pages from BeginSeq
        on("PYIMServer.ReqGetGrpMemberArch", req -> {
            pengyou.ReqGetGrpMemberArch in = req.get("ReqGetGrpMemberArch");
            pengyou.RespGetGrpMemberArch out = new pengyou.RespGetGrpMemberArch();
            out.GrpMember = new ArrayList<GrpMemberNature>();
            Record g = in == null ? null : group(in.GrpId);
            if (g == null) {
                out.stHeader = header(in == null ? null : in.stHeader, RC_NO_GROUP, "群不存在");
                out.GrpId = in == null ? 0L : in.GrpId;
                return out;
            }
            List<String> members = membersOf(g);
            if (!members.contains(req.mid())) {
                out.stHeader = header(in.stHeader, RC_NOT_MEMBER, "你不是该群成员");
                out.GrpId = in.GrpId;
                return out;
            }
            int begin = Math.max(0, in.BeginSeq);
            for (int i = begin; i < members.size() && out.GrpMember.size() < MEMBER_PAGE; i++) {
                out.GrpMember.add(natureOf(g, members.get(i)));
            }
            out.stHeader = ok(in.stHeader);
            out.GrpId = in.GrpId;
            out.GrpMemberArchStamp = (int) g.lng("arch");
            out.EndSeq = begin + out.GrpMember.size() - 1;
            out.TotalNum = members.size();
            return out;
        });
        on("PYIMServer.ReqGetBatchGrpData", req -> {
            pengyou.ReqGetBatchGrpData in = req.get("ReqGetBatchGrpData");
            pengyou.RespGetBatchGrpData out = new pengyou.RespGetBatchGrpData();
            out.BatchGrpData = new ArrayList<GrpData>();
            if (in == null || in.vGrpId == null) {
                out.stHeader = header(in == null ? null : in.stHeader, RC_PARAM, "没有要查询的群");
                return out;
            }
            int begin = Math.max(0, in.BeginSeq);
            for (int i = begin; i < in.vGrpId.size() && out.BatchGrpData.size() < GROUP_PAGE; i++) {
                Record g = group(in.vGrpId.get(i));
                GrpData d = new GrpData();
                d.GrpId = in.vGrpId.get(i);
                if (g != null && membersOf(g).contains(req.mid())) {
                    d.GrpName = g.str("name");
                    d.GrpMemberNum = membersOf(g).size();
                    d.GrpDataStamp = (int) g.lng("data");
                }
                out.BatchGrpData.add(d);
            }
            out.stHeader = ok(in.stHeader);
            out.EndSeq = begin + out.BatchGrpData.size() - 1;
            out.TotalNum = in.vGrpId.size();
            return out;
        });
        // the stamps of the user's groups and their unread counts, in pages from BeginSeq
        on("PYIMServer.ReqGetGrpAlterInfo", req -> {
            pengyou.ReqGetGrpAlterInfo in = req.get("ReqGetGrpAlterInfo");
            pengyou.RespGetGrpAlterInfo out = new pengyou.RespGetGrpAlterInfo();
            List<Record> groups = groupsOf(req.mid());
            int begin = in == null ? 0 : Math.max(0, in.BeginSeq);
            List<Record> page = new ArrayList<Record>();
            for (int i = begin; i < groups.size() && page.size() < GROUP_PAGE; i++) {
                page.add(groups.get(i));
            }
            out.stHeader = ok(in == null ? null : in.stHeader);
            out.AlterGrpInfo = alterInfoOf(req.mid(), page);
            out.EndSeq = begin + page.size() - 1;
            out.TotalNum = groups.size();
            return out;
        });
        // the app tells what it has read: a group item of unread count 0 marks the group read
        on("PYIMServer.ReqSetGrpAlterInfo", req -> {
            pengyou.ReqSetGrpAlterInfo in = req.get("ReqSetGrpAlterInfo");
            pengyou.RespGetGrpAlterInfo out = new pengyou.RespGetGrpAlterInfo();
            if (in == null || in.AlterGrpInfo == null) {
                out.stHeader = header(in == null ? null : in.stHeader, RC_PARAM, "参数错误");
                return out;
            }
            List<Record> touched = new ArrayList<Record>();
            if (in.AlterGrpInfo.UsrAlterGrpInfo != null) {
                for (GrpAlterInfo a : in.AlterGrpInfo.UsrAlterGrpInfo) {
                    Record g = group(a.GrpId);
                    if (g == null || !membersOf(g).contains(req.mid())) {
                        continue;
                    }
                    if (a.AlterInfo != null) {
                        for (GrpInfoItem i : a.AlterInfo) {
                            if (i.Type == ITEM_UNREAD) {
                                List<Record> unread = unread(g, req.mid());
                                int read = (int) Math.max(0, unread.size() - i.Content);
                                if (read > 0) {
                                    posOf(g, req.mid()).with("pos", unread.get(read - 1).lng("id"));
                                }
                            }
                        }
                    }
                    touched.add(g);
                }
            }
            out.stHeader = ok(in.stHeader);
            out.AlterGrpInfo = alterInfoOf(req.mid(), touched);
            out.EndSeq = touched.size() - 1;
            out.TotalNum = touched.size();
            return out;
        });
        on("PYIMServer.ReqMngGrp", req -> {
            pengyou.ReqMngGrp in = req.get("ReqMngGrp");
            pengyou.RespMngGrp out = new pengyou.RespMngGrp();
            if (in == null) {
                out.stHeader = header(null, RC_PARAM, "参数错误");
                return out;
            }
            out.GrpId = in.GrpId;
            out.shMngType = in.shMngType;
            try {
                synchronized (lock) {
                    manage(req, in, out);
                }
                out.stHeader = ok(in.stHeader);
            } catch (Refused r) {
                out.stHeader = header(in.stHeader, r.code, r.getMessage());
            }
            if (out.AlterGrpInfo == null) {
                Record g = group(out.GrpId);
                out.AlterGrpInfo = alterInfoOf(req.mid(), g != null && membersOf(g).contains(req.mid())
                        ? Collections.singletonList(g) : new ArrayList<Record>());
            }
            return out;
        });
        // a group message to send, or (function RespDownGrpMsg) the acknowledgement of a push
        on("PYIMServer.ReqUpGrpMsg", req -> {
            if ("RespDownGrpMsg".equals(req.func)) {
                pengyou.RespDownGrpMsg in = req.get("RespDownGrpMsg");
                pengyou.RespDownGrpMsg out = new pengyou.RespDownGrpMsg();
                out.stHeader = header(null, 0, "");
                out.stMsg = in == null || in.stMsg == null ? new GrpMsg() : in.stMsg;
                if (in != null && in.stMsg != null) {
                    ackGroup(req, in.stMsg);
                }
                return out;
            }
            pengyou.ReqUpGrpMsg in = req.get("ReqUpGrpMsg");
            pengyou.RespUpGrpMsg out = new pengyou.RespUpGrpMsg();
            out.stMsg = in == null || in.stMsg == null ? new GrpMsg() : in.stMsg;
            try {
                Record m = sendGroupMsg(req, in == null ? null : in.stMsg);
                out.stHeader = ok(in.stHeader);
                out.stMsg = grpMsgOf(m);
            } catch (Refused r) {
                out.stHeader = header(in == null ? null : in.stHeader, r.code, r.getMessage());
            }
            return out;
        });
        // the unread messages of a group, newest first, in pages before OffMsgSeek (0: newest)
        on("PYIMServer.ReqGetGrpOffLMsg", req -> {
            pengyou.ReqGetGrpOffLMsg in = req.get("ReqGetGrpOffLMsg");
            pengyou.RespGetGrpOffLMsg out = new pengyou.RespGetGrpOffLMsg();
            out.vOffLMsg = new ArrayList<OffLMsg>();
            Record g = in == null ? null : group(in.GrpId);
            if (g == null || !membersOf(g).contains(req.mid())) {
                out.stHeader = header(in == null ? null : in.stHeader, g == null ? RC_NO_GROUP : RC_NOT_MEMBER,
                        g == null ? "群不存在" : "你不是该群成员");
                out.GrpId = in == null ? 0L : in.GrpId;
                return out;
            }
            List<Record> msgs;
            synchronized (lock) {
                Record pos = posOf(g, req.mid());
                if (in.OffMsgSeek <= 0) {
                    // a new fetch: what is unread now is what it pages through
                    pos.with("floor", pos.lng("pos"));
                    List<Record> unread = groupMsgsAfter(g, req.mid(), pos.lng("pos"));
                    if (!unread.isEmpty()) {
                        pos.with("pos", unread.get(unread.size() - 1).lng("id"));
                    }
                }
                msgs = new ArrayList<Record>();
                for (Record m : groupMsgsAfter(g, req.mid(), pos.lng("floor"))) {
                    if ((in.OffMsgSeek <= 0 ? m.lng("id") <= pos.lng("pos") : m.lng("id") < in.OffMsgSeek)
                            && typeOf(m) != TYPE_GROUP_NOTIFY) {
                        msgs.add(m);
                    }
                }
            }
            int num = in.MsgNum <= 0 ? GROUP_PAGE : in.MsgNum;
            List<Record> page = lastPage(msgs, num, false);
            Collections.reverse(page);
            for (Record m : page) {
                OffLMsg o = new OffLMsg();
                o.stMsg = grpMsgOf(m);
                out.vOffLMsg.add(o);
            }
            out.stHeader = ok(in.stHeader);
            out.GrpId = in.GrpId;
            out.OffMsgSeek = page.isEmpty() ? 0L : page.get(page.size() - 1).lng("id");
            return out;
        });
        // a group's history before a time (0: the newest), oldest first
        on("PYIMServer.ReqGetGrpPrefetchMsg", req -> {
            pengyou.ReqGetGrpPrefetchMsg in = req.get("ReqGetGrpPrefetchMsg");
            pengyou.RespGetGrpPrefetchMsg out = new pengyou.RespGetGrpPrefetchMsg();
            out.GrpMsgs = new ArrayList<GrpMsg>();
            Record g = in == null ? null : group(in.GrpId);
            if (g == null || !membersOf(g).contains(req.mid())) {
                out.stHeader = header(in == null ? null : in.stHeader, g == null ? RC_NO_GROUP : RC_NOT_MEMBER,
                        g == null ? "群不存在" : "你不是该群成员");
                return out;
            }
            List<Record> older = new ArrayList<Record>();
            for (Record m : history(g)) {
                if (in.MsgTime <= 0 || m.lng("time") < in.MsgTime) {
                    older.add(m);
                }
            }
            List<Record> page = lastPage(older, in.MsgNum, true);
            for (Record m : page) {
                out.GrpMsgs.add(grpMsgOf(m));
            }
            out.stHeader = ok(in.stHeader);
            out.GrpId = in.GrpId;
            out.LeftMsg = older.size() - page.size();
            out.GrpMsgSeek = page.isEmpty() ? 0L : page.get(0).lng("time");
            return out;
        });
        // a group's roaming history before a seek (0: the newest), oldest first
        on("PYIMServer.ReqGetGrpRoamMsg", req -> {
            pengyou.ReqGetGrpRoamMsg in = req.get("ReqGetGrpRoamMsg");
            pengyou.RespGetGrpRoamMsg out = new pengyou.RespGetGrpRoamMsg();
            out.vRoamGrpMsg = new ArrayList<RoamGrpMsg>();
            Record g = in == null ? null : group(in.GrpId);
            if (g == null || !membersOf(g).contains(req.mid())) {
                out.stHeader = header(in == null ? null : in.stHeader, g == null ? RC_NO_GROUP : RC_NOT_MEMBER,
                        g == null ? "群不存在" : "你不是该群成员");
                return out;
            }
            List<Record> older = new ArrayList<Record>();
            for (Record m : history(g)) {
                if (in.MsgSeek <= 0 || m.lng("id") < in.MsgSeek) {
                    older.add(m);
                }
            }
            List<Record> page = lastPage(older, in.MsgNum, false);
            for (Record m : page) {
                RoamGrpMsg r = new RoamGrpMsg();
                r.stMsg = grpMsgOf(m);
                out.vRoamGrpMsg.add(r);
            }
            out.stHeader = ok(in.stHeader);
            out.GrpId = in.GrpId;
            out.MsgSeek = page.isEmpty() || page.size() == older.size() ? 0L : page.get(0).lng("id");
            return out;
        });
    }

    /** a group's messages, oldest first */
    List<Record> history(Record g) {
        List<Record> out = store.where("grp_msg", "grp", g.str("id"));
        sortById(out);
        return out;
    }

    GrpMemberNature natureOf(Record g, String mid) {
        GrpMemberNature n = new GrpMemberNature();
        n.Mid = mid;
        Record u = userByMid(mid);
        n.Nick = u == null ? mid : u.str("name");
        for (Record r : store.where("chat_nature", "grp", g.str("id"))) {
            if (r.str("mid").equals(mid)) {
                n.Nature = (byte) r.num("nature");
            }
        }
        return n;
    }

    /** Stores a group message from a member and pushes it to the other members. */
    Record sendGroupMsg(Req req, GrpMsg msg) throws Refused {
        if (msg == null) {
            throw new Refused(RC_PARAM, "消息为空");
        }
        Record g = group(msg.lGrpId);
        if (g == null) {
            throw new Refused(RC_NO_GROUP, "群不存在");
        }
        List<String> members = membersOf(g);
        if (!members.contains(req.mid()) || !req.mid().equals(msg.lFromMid)) {
            throw new Refused(RC_NOT_MEMBER, "你不是该群成员");
        }
        if (textOf(msg.shMsgType, msg.strMsg).isEmpty()) {
            throw new Refused(RC_PARAM, "消息内容不能为空");
        }
        Record m = new Record()
                .with("id", store.newId())
                .with("grp", g.str("id"))
                .with("from", req.mid())
                .with("type", msg.shMsgType)
                .with("msgid", msg.GrpMsgID)
                .with("time", now())
                .with("body", Base64.getEncoder().encodeToString(msg.strMsg));
        List<Record> before = new ArrayList<Record>();
        synchronized (lock) {
            for (String mid : members) {
                before.add(mid.equals(req.mid()) ? null : unread(g, mid).isEmpty() ? posOf(g, mid) : null);
            }
            store.add("grp_msg", m);
            // the sender has read its own group up to here
            posOf(g, req.mid()).with("pos", m.lng("id"));
        }
        GrpMsg down = grpMsgOf(m);
        for (int i = 0; i < members.size(); i++) {
            String mid = members.get(i);
            if (mid.equals(req.mid())) {
                continue;
            }
            // a member who had nothing unread and got this one has read up to it
            if (pushGroupMsg(mid, down) && before.get(i) != null) {
                before.get(i).with("pos", m.lng("id"));
            }
        }
        return m;
    }

    /** An acknowledgement of a pushed group message: the member has it. */
    void ackGroup(Req req, GrpMsg msg) {
        Record g = group(msg.lGrpId);
        if (g == null || !membersOf(g).contains(req.mid())) {
            return;
        }
        synchronized (lock) {
            List<Record> unread = unread(g, req.mid());
            // read up to the acknowledged message when nothing older is still unread
            if (!unread.isEmpty() && unread.get(0).str("from").equals(msg.lFromMid)
                    && unread.get(0).lng("msgid") == msg.GrpMsgID) {
                posOf(g, req.mid()).with("pos", unread.get(0).lng("id"));
            }
        }
    }

    /** One management request (create, add members, member nature, quit, rename). */
    void manage(Req req, pengyou.ReqMngGrp in, pengyou.RespMngGrp out) throws Refused {
        String me = req.mid();
        switch (in.shMngType) {
            case MNG_CREATE: {
                CreateGrp create = decode(in.vReqMngPack, new CreateGrp());
                if (create == null || create.GrpMember == null || create.GrpMember.isEmpty()) {
                    throw new Refused(RC_PARAM, "群成员为空");
                }
                if (!me.equals(create.Mid)) {
                    throw new Refused(RC_PARAM, "创建者不是当前用户");
                }
                if (groupsOf(me).size() >= MAX_GROUPS) {
                    throw new Refused(RC_FULL, "群数量已达上限");
                }
                Record g = in.GrpId > 0 ? group(in.GrpId) : null;
                if (g != null && membersOf(g).contains(me)) {
                    // the group exists already (the app re-creates a group it was told is gone)
                    out.GrpId = g.lng("id");
                    return;
                }
                long id = 800000;
                for (Record other : store.all("chat_group")) {
                    id = Math.max(id, other.lng("id"));
                }
                List<String> members = new ArrayList<String>();
                members.add(me);
                ArrayList<String> failed = addMembers(members, create.GrpMember);
                if (members.size() < 2) {
                    throw new Refused(RC_PARAM, "群成员不存在");
                }
                String name = create.GrpName == null || create.GrpName.trim().isEmpty()
                        ? defaultName(members) : create.GrpName.trim();
                g = new Record().with("id", id + 1).with("name", name).with("owner", me)
                        .with("arch", 1).with("data", 1).with("time", now());
                setMembers(g, members);
                store.add("chat_group", g);
                for (String mid : members) {
                    bumpListStamp(mid);
                    // a new member has nothing unread of what came before
                    posOf(g, mid);
                }
                out.GrpId = g.lng("id");
                setFailed(out, failed);
                CreateGrp pack = new CreateGrp();
                pack.GrpName = name;
                pack.GrpMember = new ArrayList<String>(members);
                pack.Mid = me;
                pack.FirstMsg = create.FirstMsg;
                if (pack.FirstMsg != null) {
                    pack.FirstMsg.lGrpId = g.lng("id");
                }
                notifyGroup(g, members, me, MNG_CREATE, pack);
                return;
            }
            case MNG_ADD_MEMBER: {
                Record g = memberGroup(in.GrpId, me);
                GrpAddMember add = decode(in.vReqMngPack, new GrpAddMember());
                if (add == null || add.Member == null || add.Member.isEmpty()) {
                    throw new Refused(RC_PARAM, "没有要添加的成员");
                }
                List<String> members = membersOf(g);
                List<String> old = new ArrayList<String>(members);
                ArrayList<String> failed = addMembers(members, add.Member);
                List<String> added = new ArrayList<String>(members);
                added.removeAll(old);
                if (added.isEmpty() && !failed.isEmpty()) {
                    setFailed(out, failed);
                    throw new Refused(RC_FULL, "添加成员失败");
                }
                setMembers(g, members);
                // a new member sees the group from now on
                for (String mid : added) {
                    long last = 0;
                    for (Record m : store.where("grp_msg", "grp", g.str("id"))) {
                        last = Math.max(last, m.lng("id"));
                    }
                    posOf(g, mid).with("pos", last);
                    bumpListStamp(mid);
                }
                g.with("arch", g.lng("arch") + 1);
                setFailed(out, failed);
                GrpAddMember pack = new GrpAddMember();
                pack.Member = new ArrayList<String>(added);
                pack.Mid = me;
                notifyGroup(g, members, me, MNG_ADD_MEMBER, pack);
                return;
            }
            case MNG_NATURE: {
                Record g = memberGroup(in.GrpId, me);
                GrpMemberNatureAlter alter = decode(in.vReqMngPack, new GrpMemberNatureAlter());
                if (alter == null || alter.vGrpMemberNature == null || alter.vGrpMemberNature.isEmpty()) {
                    throw new Refused(RC_PARAM, "参数错误");
                }
                for (GrpMemberNature n : alter.vGrpMemberNature) {
                    // each member sets only its own nature (the group's message switch)
                    if (!me.equals(n.Mid)) {
                        throw new Refused(RC_PARAM, "只能修改自己的设置");
                    }
                }
                for (GrpMemberNature n : alter.vGrpMemberNature) {
                    Record r = null;
                    for (Record x : store.where("chat_nature", "grp", g.str("id"))) {
                        if (x.str("mid").equals(n.Mid)) {
                            r = x;
                        }
                    }
                    if (r == null) {
                        r = store.add("chat_nature", new Record().with("grp", g.str("id")).with("mid", n.Mid));
                    }
                    r.with("nature", n.Nature);
                }
                g.with("arch", g.lng("arch") + 1);
                return;
            }
            case MNG_QUIT: {
                Record g = memberGroup(in.GrpId, me);
                QuitGrp quit = decode(in.vReqMngPack, new QuitGrp());
                if (quit == null || !me.equals(quit.Mid)) {
                    throw new Refused(RC_PARAM, "退出者不是当前用户");
                }
                List<String> members = membersOf(g);
                List<String> before = new ArrayList<String>(members);
                members.remove(me);
                bumpListStamp(me);
                if (members.isEmpty()) {
                    store.remove("chat_group", g);
                } else {
                    setMembers(g, members);
                    if (me.equals(g.str("owner"))) {
                        g.with("owner", members.get(0));
                    }
                    g.with("arch", g.lng("arch") + 1);
                }
                QuitGrp pack = new QuitGrp();
                pack.Mid = me;
                notifyGroup(g, before, me, MNG_QUIT, pack);
                out.AlterGrpInfo = alterInfoOf(me, new ArrayList<Record>());
                return;
            }
            case MNG_SET_DATA: {
                Record g = memberGroup(in.GrpId, me);
                SetGrpData set = decode(in.vReqMngPack, new SetGrpData());
                if (set == null || set.GrpName == null || set.GrpName.trim().isEmpty()) {
                    throw new Refused(RC_PARAM, "群名称不能为空");
                }
                g.with("name", set.GrpName.trim());
                g.with("data", g.lng("data") + 1);
                SetGrpData pack = new SetGrpData();
                pack.GrpName = set.GrpName.trim();
                notifyGroup(g, membersOf(g), me, MNG_SET_DATA, pack);
                return;
            }
            default:
                throw new Refused(RC_PARAM, "未知的操作 " + in.shMngType);
        }
    }

    Record memberGroup(long id, String mid) throws Refused {
        Record g = group(id);
        if (g == null) {
            throw new Refused(RC_NO_GROUP, "群不存在");
        }
        if (!membersOf(g).contains(mid)) {
            throw new Refused(RC_NOT_MEMBER, "你不是该群成员");
        }
        return g;
    }

    /** the members who could not be added, as the app's group screens read them */
    static void setFailed(pengyou.RespMngGrp out, ArrayList<String> failed) {
        if (failed.isEmpty()) {
            out.iExtCode = 0;
            return;
        }
        ExtResult_FailGrpMember ext = new ExtResult_FailGrpMember();
        ext.vGrpMember = failed;
        out.iExtCode = 1;
        out.vExtResult = encode(ext);
    }

    /** a group's name when none is given: its first members' names */
    String defaultName(List<String> members) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < members.size() && i < 3; i++) {
            Record u = userByMid(members.get(i));
            if (sb.length() > 0) {
                sb.append('、');
            }
            sb.append(u == null ? members.get(i) : u.str("name"));
        }
        return sb.toString();
    }

    // ================================================================ ConfigService.ClientReq

    private void registerConfig() {
        server.register("ConfigService.ClientReq", new StandInServer.Command() {
            public SsoFrame handle(StandInServer.Session session, SsoFrame request) throws Exception {
                UniPacket in = new UniPacket(true);
                in.setEncodeName("UTF-8");
                in.decode(request.wup);
                Object t = in.get("iCmdType");
                int cmdType = t instanceof Number ? ((Number) t).intValue() : 0;
                UniPacket out = new UniPacket(true);
                out.setEncodeName("UTF-8");
                out.setRequestId(in.getRequestId());
                out.setServantName(in.getServantName());
                out.setFuncName("ClientRes");
                out.put("iCmdType", cmdType);
                String uin = request.uin == null || request.uin.isEmpty() ? session.uin : request.uin;
                if (in.containsKey("SDKUpgradeReq")) {
                    // upgrades of the SDK apps asked for (table sdk_upgrade: appid, type, version, url,
                    // title, desc)
                    KQQConfig.UpgradeReq req = in.getByClass("SDKUpgradeReq", new KQQConfig.UpgradeReq());
                    KQQConfig.UpgradeRes res = new KQQConfig.UpgradeRes();
                    res.upgradeInfoList = new ArrayList<KQQConfig.UpgradeInfo>();
                    if (req != null && req.appIdList != null) {
                        for (Integer appId : req.appIdList) {
                            for (Record r : store.where("sdk_upgrade", "appid", String.valueOf(appId))) {
                                KQQConfig.UpgradeInfo u = new KQQConfig.UpgradeInfo();
                                u.appId = appId;
                                u.upgradeType = r.num("type");
                                u.newVersion = r.str("version");
                                u.url = r.str("url");
                                u.title = r.str("title");
                                u.description = r.str("desc");
                                res.upgradeInfoList.add(u);
                            }
                        }
                    }
                    out.put("iResult", 0);
                    out.put("SDKUpgradeRes", res);
                } else if (in.containsKey("report")) {
                    // a report (BusinessHelper.report): kept
                    Object report = in.get("report");
                    store.add("client_report", new Record().with("uin", uin).with("type", cmdType)
                            .with("report", report).with("time", now()));
                    out.put("iResult", 0);
                } else {
                    // the server lists (the picture server request, GlobalRuntime.referUploadServiceList):
                    // the file server is this machine's HTTP port, for mobile and wifi alike
                    KQQConfigAdapter.GetServerListResV2 list = new KQQConfigAdapter.GetServerListResV2();
                    list.vServerList = new ArrayList<KQQConfig.ServerListInfo>();
                    list.vWifiServerList = new ArrayList<KQQConfig.ServerListInfo>();
                    KQQConfig.ServerListInfo info = new KQQConfig.ServerListInfo();
                    info.sIP = "127.0.0.1";
                    info.iPort = server.httpPort();
                    list.vServerList.add(info);
                    list.vWifiServerList.add(info);
                    list.iLastTime = (int) startTime;
                    out.put("iResult", 0);
                    out.put("GetServerListResV2", list);
                }
                return StandInServer.reply(request, out.encode());
            }
        });
    }

    // ================================================================ push registration

    private void registerPushRegistration() {
        // the message push of the service layer (MsgPushManager): which push ids the uin wants
        server.register("StatSvc.register", new StandInServer.Command() {
            public SsoFrame handle(StandInServer.Session session, SsoFrame request) throws Exception {
                UniPacket in = pushPacket(request);
                QQService.SvcReqRegister req = in.getByClass("SvcReqRegister", new QQService.SvcReqRegister());
                Record u = req == null ? null : store.find("user", "uin", String.valueOf(req.uin));
                if (u == null) {
                    return request.reply(SsoFrame.RESULT_BUSINESS_FAIL, CODE_NOT_LOGIN, "未登录", null);
                }
                Record r = store.find("push_reg", "uin", u.str("uin"));
                if (r == null) {
                    r = store.add("push_reg", new Record().with("uin", u.str("uin")));
                }
                r.with("pushids", req.pushIds).with("status", req.status).with("mode", req.pushMode)
                        .with("enable", req.pushEnable).with("time", now());
                QQService.SvcRespRegister resp = new QQService.SvcRespRegister();
                resp.uin = req.uin;
                resp.result = 0;
                UniPacket out = pushReply(in, "SvcRespRegister");
                out.put("SvcRespRegister", resp);
                return StandInServer.reply(request, out.encode());
            }
        });
        // a poll of the message push: the queued pushes of the registered ids (table svc_push)
        server.register("StatSvc.get", new StandInServer.Command() {
            public SsoFrame handle(StandInServer.Session session, SsoFrame request) throws Exception {
                UniPacket in = pushPacket(request);
                QQService.SvcReqGet req = in.getByClass("SvcReqGet", new QQService.SvcReqGet());
                Record reg = req == null ? null : store.find("push_reg", "uin", String.valueOf(req.uin));
                QQService.SvcRespGet resp = new QQService.SvcRespGet();
                resp.queryInterval = QUERY_SECONDS;
                resp.pushMsgs = new HashMap<Long, QQService.SvcMsgPush>();
                if (reg == null) {
                    // not registered: the app registers again
                    resp.result = 1;
                } else {
                    resp.result = 0;
                    long ids = req.pushIds != 0 ? req.pushIds : reg.lng("pushids");
                    for (Record p : store.where("svc_push", "uin", reg.str("uin"))) {
                        long id = p.lng("pushid");
                        if ((ids & id) != 0 && p.num("sent") == 0) {
                            append(resp.pushMsgs, id, p);
                            p.with("sent", 1);
                        }
                    }
                }
                UniPacket out = pushReply(in, "SvcRespGet");
                out.put("SvcRespGet", resp);
                return StandInServer.reply(request, out.encode());
            }
        });
        // the notify push (NotifyPushManager): the notices of the user
        server.register("CliNotifySvc.register", new StandInServer.Command() {
            public SsoFrame handle(StandInServer.Session session, SsoFrame request) throws Exception {
                UniPacket in = pushPacket(request);
                QQService.SvcReqRegister2 req = in.getByClass("SvcReqRegister2", new QQService.SvcReqRegister2());
                Record u = req == null ? null : store.find("user", "uin", String.valueOf(req.uin));
                if (u == null) {
                    return request.reply(SsoFrame.RESULT_BUSINESS_FAIL, CODE_NOT_LOGIN, "未登录", null);
                }
                Record r = store.find("notify_reg", "uin", u.str("uin"));
                if (r == null) {
                    r = store.add("notify_reg", new Record().with("uin", u.str("uin")));
                }
                r.with("pushids", req.notifyPushId).with("time", now());
                QQService.SvcRespRegister2 resp = new QQService.SvcRespRegister2();
                resp.uin = req.uin;
                resp.pushMsgs = new HashMap<Long, String>();
                UniPacket out = pushReply(in, "SvcRespRegister2");
                out.put("SvcRespRegister2", resp);
                return StandInServer.reply(request, out.encode());
            }
        });
        server.register("CliNotifySvc.get", new StandInServer.Command() {
            public SsoFrame handle(StandInServer.Session session, SsoFrame request) throws Exception {
                UniPacket in = pushPacket(request);
                QQService.SvcReqGet req = in.getByClass("SvcReqGet", new QQService.SvcReqGet());
                Record reg = req == null ? null : store.find("notify_reg", "uin", String.valueOf(req.uin));
                QQService.SvcRespGet resp = new QQService.SvcRespGet();
                resp.queryInterval = QUERY_SECONDS;
                resp.pushMsgs = new HashMap<Long, QQService.SvcMsgPush>();
                if (reg == null) {
                    resp.result = 1;
                } else {
                    resp.result = 0;
                    long ids = req.notifyPushId != 0 ? req.notifyPushId : reg.lng("pushids");
                    if ((ids & NOTIFY_PUSH_ID) != 0) {
                        QQService.SvcMsgPush notices = newNotices(reg.str("uin"));
                        if (!notices.vecMsgInfos.isEmpty()) {
                            resp.pushMsgs.put(NOTIFY_PUSH_ID, notices);
                        }
                        // and what pushNotice could not push at once
                        for (Record p : store.where("svc_push", "uin", reg.str("uin"))) {
                            if (p.lng("pushid") == NOTIFY_PUSH_ID && p.num("sent") == 0) {
                                append(resp.pushMsgs, NOTIFY_PUSH_ID, p);
                                p.with("sent", 1);
                            }
                        }
                    }
                }
                UniPacket out = pushReply(in, "SvcRespGet");
                out.put("SvcRespGet", resp);
                return StandInServer.reply(request, out.encode());
            }
        });
        // the app's answers to pushes of the two kinds (SvcRespPush): nothing more to do
        StandInServer.Command pushAck = new StandInServer.Command() {
            public SsoFrame handle(StandInServer.Session session, SsoFrame request) throws Exception {
                UniPacket in = pushPacket(request);
                QQService.SvcRespPush resp = in.getByClass("SvcRespPush", new QQService.SvcRespPush());
                if (resp == null) {
                    return request.reply(SsoFrame.RESULT_BUSINESS_FAIL, 1, "应答为空", null);
                }
                store.add("push_ack", new Record().with("uin", resp.uin).with("cmd", request.serviceCmd)
                        .with("seq", request.ssoSeq).with("time", now()));
                return StandInServer.reply(request, new byte[0]);
            }
        };
        server.register("PushService.push", pushAck);
        server.register("CliNotifySvc.push", pushAck);
    }

    static UniPacket pushPacket(SsoFrame request) {
        UniPacket in = new UniPacket(true);
        in.setEncodeName("UTF-8");
        in.decode(request.wup);
        return in;
    }

    static UniPacket pushReply(UniPacket in, String func) {
        UniPacket out = new UniPacket(true);
        out.setEncodeName("UTF-8");
        out.setRequestId(in.getRequestId());
        out.setServantName(in.getServantName());
        out.setFuncName(func);
        return out;
    }

    /**
     * Queues a notice for the user in svc_push (id, content, plusinfo, as ServerMsgHandler.onSvcPush
     * reads them) and pushes it at once (CliNotifySvc.SvcReqPush, as NotifyPushManager.onPushMsg
     * reads it) when the user has registered the notify push and is connected; else the user's
     * next CliNotifySvc.get takes it.
     */
    static void pushNotice(StandInServer server, String uin, String id, String content, String plusinfo) {
        Record p = server.store.add("svc_push", new Record().with("uin", uin).with("pushid", NOTIFY_PUSH_ID)
                .with("id", id).with("content", content).with("plusinfo", plusinfo).with("sent", 0));
        Record reg = server.store.find("notify_reg", "uin", uin);
        if (reg == null || (reg.lng("pushids") & NOTIFY_PUSH_ID) == 0) {
            return;
        }
        QQService.SvcReqPush push = new QQService.SvcReqPush();
        push.pushMsgs = new HashMap<Long, QQService.SvcMsgPush>();
        append(push.pushMsgs, NOTIFY_PUSH_ID, p);
        push.pushCmd = "CliNotifySvc.push";
        UniPacket out = new UniPacket(true);
        out.setEncodeName("UTF-8");
        out.setServantName("NotifySvc");
        out.setFuncName("SvcReqPush");
        out.put("SvcReqPush", push);
        if (server.push(uin, "CliNotifySvc.SvcReqPush", out.encode())) {
            p.with("sent", 1);
        }
    }

    /** adds a queued push record (its fields but uin, pushid, sent) to the push of its id */
    static void append(Map<Long, QQService.SvcMsgPush> pushes, long id, Record p) {
        QQService.SvcMsgPush push = pushes.get(id);
        if (push == null) {
            push = new QQService.SvcMsgPush();
            push.vecMsgInfos = new ArrayList<QQService.SvcMsgInfo>();
            pushes.put(id, push);
        }
        QQService.SvcMsgInfo info = new QQService.SvcMsgInfo();
        info.msgInfos = new HashMap<String, String>();
        for (Map.Entry<String, String> e : p.entrySet()) {
            if (!e.getKey().equals("uin") && !e.getKey().equals("pushid") && !e.getKey().equals("sent")) {
                info.msgInfos.put(e.getKey(), e.getValue());
            }
        }
        push.vecMsgInfos.add(info);
    }

    /**
     * The notices (table notice: for the uin, or for everyone when its uin is empty) not yet
     * pushed to the uin, as ServerMsgHandler.onSvcPush reads them (id, content, plusinfo); marks
     * them pushed.
     */
    QQService.SvcMsgPush newNotices(String uin) {
        QQService.SvcMsgPush push = new QQService.SvcMsgPush();
        push.vecMsgInfos = new ArrayList<QQService.SvcMsgInfo>();
        synchronized (lock) {
            for (Record n : store.all("notice")) {
                if (!n.str("uin").isEmpty() && !n.str("uin").equals(uin)) {
                    continue;
                }
                boolean pushed = false;
                for (Record p : store.where("notice_pushed", "uin", uin)) {
                    pushed |= p.str("id").equals(n.str("id"));
                }
                if (pushed) {
                    continue;
                }
                QQService.SvcMsgInfo info = new QQService.SvcMsgInfo();
                info.msgInfos = new HashMap<String, String>();
                info.msgInfos.put("id", n.str("id"));
                info.msgInfos.put("content", n.str("title").isEmpty() ? n.str("content")
                        : n.str("title") + "：" + n.str("content"));
                info.msgInfos.put("plusinfo", n.str("stype") + "-" + n.str("id"));
                push.vecMsgInfos.add(info);
                store.add("notice_pushed", new Record().with("uin", uin).with("id", n.str("id")));
            }
        }
        return push;
    }

    // ================================================================ voice stream chunks

    /**
     * StreamSvr.UploadStreamMsg: one chunk of a voice message streamed while it is recorded. The
     * packet carries the stream's key ("key"), the chunk's position ("seq", from 0) and its bytes
     * ("data"); "last" (true) closes the stream, which is then kept as a file of ChatFiles under
     * its key and can be fetched from /mmd/0. Answered with "iResult" 0 and the next seq expected;
     * a chunk out of order gets iResult 1 with the seq expected.
     */
    private void registerStream() {
        server.register("StreamSvr.UploadStreamMsg", new StandInServer.Command() {
            public SsoFrame handle(StandInServer.Session session, SsoFrame request) throws Exception {
                UniPacket in = new UniPacket(true);
                in.setEncodeName("UTF-8");
                in.decode(request.wup);
                String uin = request.uin == null || request.uin.isEmpty() ? session.uin : request.uin;
                Object key = in.get("key");
                Object seq = in.get("seq");
                byte[] data = in.get("data");
                if (store.find("user", "uin", uin == null ? "" : uin) == null) {
                    return request.reply(SsoFrame.RESULT_BUSINESS_FAIL, CODE_NOT_LOGIN, "未登录", null);
                }
                if (key == null || !(seq instanceof Number) || data == null) {
                    return request.reply(SsoFrame.RESULT_BUSINESS_FAIL, 1, "参数错误", null);
                }
                int expected = ChatFiles.streamChunk(store, uin, String.valueOf(key), ((Number) seq).intValue(), data,
                        Boolean.TRUE.equals(in.get("last")));
                UniPacket out = new UniPacket(true);
                out.setEncodeName("UTF-8");
                out.setRequestId(in.getRequestId());
                out.setServantName(in.getServantName());
                out.setFuncName("UploadStreamMsgResp");
                out.put("iResult", expected == ((Number) seq).intValue() + 1 ? 0 : 1);
                out.put("seq", expected);
                return StandInServer.reply(request, out.encode());
            }
        });
    }
}
