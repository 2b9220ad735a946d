package com.tencent.pengyou.contacts.api;

/**
 * One instant-messaging address of a contact: the address, its type label and its protocol (the
 * contacts provider's IM protocol numbers: 1 MSN, 4 QQ, ...).
 */
public class IM {
    private final String address;
    private final String type;
    private final int protocol;

    public IM(String address, String type, int protocol) {
        this.address = address;
        this.type = type;
        this.protocol = protocol;
    }

    public String getAddress() {
        return address;
    }

    public String getType() {
        return type;
    }

    public int getProtocol() {
        return protocol;
    }
}
