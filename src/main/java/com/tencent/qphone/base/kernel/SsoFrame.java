package com.tencent.qphone.base.kernel;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * One frame on the SSO connection between the app (GlobalRuntime) and the server. Plain Java, so
 * the server side uses this same class. Each frame is, big-endian (DataOutputStream):
 *
 * <pre>
 * int    length       number of bytes that follow this field
 * byte   kind         KIND_REQUEST (app to server), KIND_REPLY (server to app, answers the request
 *                     with the same ssoSeq) or KIND_PUSH (server to app, unasked)
 * int    ssoSeq       request sequence; a reply carries its request's, a push its own
 * int    appId        app id of the request (replies repeat it)
 * int    resultCode   replies: 1000 success, 1001 business failure, other codes transport
 *                     failures; pushes: 1000 (the push classes drop anything else);
 *                     requests: 0
 * int    bizCode      replies with 1001: the server's own failure code, else 0
 * UTF    serviceCmd   command, e.g. "PengyouSvc.getFriendList", "login.auth"
 * UTF    uin          account the frame is for
 * UTF    message      failure text of a reply ("" when none)
 * int    wupLength    then wupLength bytes: the request or reply body (the WUP packet the
 *                     command's builder wrote or its handler reads)
 * </pre>
 *
 * A frame is at most MAX_LENGTH bytes long.
 */
public final class SsoFrame {

    public static final byte KIND_REQUEST = 0;
    public static final byte KIND_REPLY = 1;
    public static final byte KIND_PUSH = 2;

    public static final int RESULT_SUCCESS = 1000;
    public static final int RESULT_BUSINESS_FAIL = 1001;

    public static final int MAX_LENGTH = 16 * 1024 * 1024;

    public byte kind;
    public int ssoSeq;
    public int appId;
    public int resultCode;
    public int bizCode;
    public String serviceCmd = "";
    public String uin = "";
    public String message = "";
    public byte[] wup = new byte[0];

    public SsoFrame() {
    }

    public SsoFrame(byte kind, int ssoSeq, int appId, String serviceCmd, String uin, byte[] wup) {
        this.kind = kind;
        this.ssoSeq = ssoSeq;
        this.appId = appId;
        this.serviceCmd = serviceCmd == null ? "" : serviceCmd;
        this.uin = uin == null ? "" : uin;
        this.wup = wup == null ? new byte[0] : wup;
    }

    /** writes the whole frame and flushes the stream */
    public void writeTo(OutputStream out) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream(64 + wup.length);
        DataOutputStream d = new DataOutputStream(body);
        d.writeByte(kind);
        d.writeInt(ssoSeq);
        d.writeInt(appId);
        d.writeInt(resultCode);
        d.writeInt(bizCode);
        d.writeUTF(serviceCmd == null ? "" : serviceCmd);
        d.writeUTF(uin == null ? "" : uin);
        d.writeUTF(message == null ? "" : message);
        d.writeInt(wup == null ? 0 : wup.length);
        if (wup != null) {
            d.write(wup);
        }
        d.flush();
        DataOutputStream o = new DataOutputStream(out);
        o.writeInt(body.size());
        body.writeTo(o);
        o.flush();
    }

    /**
     * Reads one frame.
     *
     * @return the frame, or null when the stream ends before a new frame starts
     */
    public static SsoFrame readFrom(InputStream in) throws IOException {
        DataInputStream d = new DataInputStream(in);
        int length;
        try {
            length = d.readInt();
        } catch (EOFException e) {
            return null;
        }
        if (length < 0 || length > MAX_LENGTH) {
            throw new IOException("bad frame length " + length);
        }
        byte[] body = new byte[length];
        d.readFully(body);
        DataInputStream b = new DataInputStream(new java.io.ByteArrayInputStream(body));
        SsoFrame f = new SsoFrame();
        f.kind = b.readByte();
        f.ssoSeq = b.readInt();
        f.appId = b.readInt();
        f.resultCode = b.readInt();
        f.bizCode = b.readInt();
        f.serviceCmd = b.readUTF();
        f.uin = b.readUTF();
        f.message = b.readUTF();
        int wupLength = b.readInt();
        if (wupLength < 0 || wupLength > length) {
            throw new IOException("bad body length " + wupLength);
        }
        f.wup = new byte[wupLength];
        b.readFully(f.wup);
        return f;
    }

    /** a reply to this request frame: same seq, app id, command and uin, with the given result */
    public SsoFrame reply(int resultCode, int bizCode, String message, byte[] wup) {
        SsoFrame r = new SsoFrame(KIND_REPLY, ssoSeq, appId, serviceCmd, uin, wup);
        r.resultCode = resultCode;
        r.bizCode = bizCode;
        r.message = message == null ? "" : message;
        return r;
    }

    @Override
    public String toString() {
        return "SsoFrame[kind=" + kind + ",seq=" + ssoSeq + ",cmd=" + serviceCmd + ",uin=" + uin + ",result="
                + resultCode + "/" + bizCode + ",wup=" + (wup == null ? 0 : wup.length) + "]";
    }
}
