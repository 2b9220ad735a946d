/*
 * Stand-in for a second phone: another seeded user signed in on a loopback connection of its own
 * to the stand-in server's SSO port, sending with the app's own packet builders what a person on
 * that phone sends (a chat message to the app's user, a stranger's message, a group message, a
 * change of the black list), so that the server pushes it to the app while it runs.
 */
package standin.device;

import com.qq.jce.wup.UniAttribute;
import com.qq.jce.wup.UniPacket;
import com.qq.taf.jce.JceStruct;
import com.tencent.pengyou.base.ProfileCache;
import com.tencent.qphone.base.kernel.AccountManager;
import com.tencent.qphone.base.kernel.SsoFrame;
import com.tencent.qphone.base.util.MD5;
import com.tencent.qqservice.sub.im.ImPacketBuilder;
import com.tencent.qqservice.sub.pengyou.PengyouRequests;
import com.tencent.qqservice.support.PacketCodec;

import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;

import pengyou.RespAccostClientMsg;
import pengyou.RespBlackList;
import pengyou.RespClientMsg;
import pengyou.RespHeader;
import pengyou.RespUpGrpMsg;

final class SecondPhone {

    private final String host;
    private final int port;
    private String account;
    private String password;
    private int seq = 1;

    SecondPhone(String address) {
        host = address.substring(0, address.lastIndexOf(':'));
        port = Integer.parseInt(address.substring(address.lastIndexOf(':') + 1));
    }

    /**
     * Plays `from <account> <password> <what> <args>`: chat <text>, accost <text>,
     * group <id> <text>, black <hash>, unblack <hash>. Returns what the server answered.
     */
    String play(String line) throws Exception {
        String[] w = line.split("\\s+", 4);
        account = w[1];
        password = w[2];
        w = w[3].split("\\s+", 2);
        String what = w[0];
        String rest = w.length > 1 ? w[1] : "";
        try (Socket s = new Socket(host, port)) {
            s.setSoTimeout(10000);
            byte[] login = AccountManager.buildLoginBytes(account, MD5.toMD5Byte(password), false, 0, 0, false, new byte[0]);
            SsoFrame r = send(s, account, "login.auth", login);
            if (r.resultCode != SsoFrame.RESULT_SUCCESS) {
                return account + " not signed in: " + r.message;
            }
            UniPacket in = new UniPacket(true);
            in.setEncodeName("UTF-8");
            in.decode(r.wup);
            String uin = String.valueOf(in.<Object>get("uin"));
            String mid = profileHash(s, uin);
            if (mid == null) {
                return account + ": no profile";
            }
            String to = ProfileCache.getInstance().getHash();
            switch (what) {
                case "chat":
                    return outcome(send(s, uin, "PYIMServer.ClientMsg",
                            ImPacketBuilder.encodeClientMsg(uin, mid, to, (byte) 1, rest)), new RespClientMsg());
                case "accost":
                    return outcome(send(s, uin, "PYIMServer.AccostClientMsg",
                            ImPacketBuilder.encodeAccostClientMsg(uin, mid, to, (byte) 1, rest)), new RespAccostClientMsg());
                case "group":
                    String[] g = rest.split("\\s+", 2);
                    return outcome(send(s, uin, "PYIMServer.ReqUpGrpMsg", ImPacketBuilder.encodeUpGrpMsg(uin, mid,
                            Long.parseLong(g[0]), (byte) 1, g.length > 1 ? g[1] : "")), new RespUpGrpMsg());
                case "black":
                case "unblack":
                    return outcome(send(s, uin, "PYIMServer.ReqSetBlackList", ImPacketBuilder.encodeSetBlackList(uin,
                            what.equals("black") ? 1 : 0, new ArrayList<String>(Collections.singletonList(rest.trim())))),
                            new RespBlackList());
                default:
                    throw new IllegalArgumentException("unknown second phone step: " + line);
            }
        }
    }

    /** The hash (mid) that the server knows the user by: its own profile's (null when it has none). */
    private String profileHash(Socket s, String uin) throws Exception {
        SsoFrame r = send(s, uin, "PengyouSvc.FSgetProfileInfo", PengyouRequests.getProfileInfo(uin, 1, null));
        UniPacket p = new UniPacket();
        p.setEncodeName("utf-8");
        p.decode(PacketCodec.removeLengthPrefix(r.wup));
        UniAttribute attr = new UniAttribute();
        attr.setEncodeName("utf-8");
        attr.decode((byte[]) p.get("cannon"));
        cannon.Profile profile = (cannon.Profile) attr.get("profile");
        return profile == null ? null : profile.hash;
    }

    /** Sends a request and returns its reply, passing over the pushes that come first. */
    private SsoFrame send(Socket s, String uin, String cmd, byte[] body) throws Exception {
        int mySeq = seq++;
        new SsoFrame(SsoFrame.KIND_REQUEST, mySeq, 1, cmd, uin, body).writeTo(s.getOutputStream());
        while (true) {
            SsoFrame f = SsoFrame.readFrom(s.getInputStream());
            if (f == null) {
                throw new IllegalStateException("connection closed waiting for " + cmd);
            }
            if (f.kind == SsoFrame.KIND_REPLY && f.ssoSeq == mySeq) {
                return f;
            }
        }
    }

    /** The server's answer: ok, or its reason. */
    private String outcome(SsoFrame r, JceStruct reply) throws Exception {
        if (r.resultCode != SsoFrame.RESULT_SUCCESS) {
            return account + ": " + r.message;
        }
        UniPacket p = new UniPacket();
        p.setEncodeName("utf-8");
        p.decode(r.wup);
        String name = reply.getClass().getSimpleName();
        RespHeader h = (RespHeader) reply.getClass().getField("stHeader").get(p.getByClass(name, reply));
        return account + ": " + (h.iReplyCode == 0 ? "sent" : h.strResult + " [" + h.iReplyCode + "]");
    }
}
