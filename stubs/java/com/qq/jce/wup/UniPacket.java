/*
 * Stand-in for the WUP part of the JCE codec library (see com.qq.taf.jce.JceStruct): a request
 * or reply packet: a 4-byte big-endian length that counts itself, then version (tag 1), request
 * id (tag 2), servant name (tag 3), function name (tag 4) and the named attributes of
 * UniAttribute (tags 5 and 6). decode skips the length, so a packet read off a length-framed
 * connection can be decoded as received.
 */
package com.qq.jce.wup;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public class UniPacket extends UniAttribute {

    private short version = 2;
    private int requestId;
    private String servantName = "";
    private String funcName = "";

    public UniPacket() {
    }

    /** A packet of the newer version, whose structs are read with getByClass. */
    public UniPacket(boolean useVersion3) {
        if (useVersion3) {
            version = 3;
        }
    }

    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    public int getRequestId() {
        return requestId;
    }

    public void setServantName(String servantName) {
        this.servantName = servantName;
    }

    public String getServantName() {
        return servantName;
    }

    public void setFuncName(String funcName) {
        this.funcName = funcName;
    }

    public String getFuncName() {
        return funcName;
    }

    @Override
    public byte[] encode() {
        JceOutputStream os = new JceOutputStream();
        os.setServerEncoding(encodeName);
        os.write(version, 1);
        os.write(requestId, 2);
        os.write(servantName, 3);
        os.write(funcName, 4);
        writeAttributes(os, 5);
        byte[] body = os.toByteArray();
        byte[] packet = new byte[body.length + 4];
        int length = packet.length;
        packet[0] = (byte) (length >>> 24);
        packet[1] = (byte) (length >>> 16);
        packet[2] = (byte) (length >>> 8);
        packet[3] = (byte) length;
        System.arraycopy(body, 0, packet, 4, body.length);
        return packet;
    }

    @Override
    public void decode(byte[] buffer) {
        JceInputStream is = new JceInputStream(buffer, 4);
        is.setServerEncoding(encodeName);
        version = is.read(version, 1, false);
        requestId = is.read(requestId, 2, false);
        servantName = is.readString(3, false);
        funcName = is.readString(4, false);
        readAttributes(is, 5);
    }
}
