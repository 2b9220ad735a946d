package com.tencent.pengyou.contacts.api;

/**
 * One email address of a contact with its type.
 */
public class Email {
    private final String address;
    private final String type;

    public Email(String address, String type) {
        this.address = address;
        this.type = type;
    }

    public String getAddress() {
        return address;
    }

    public String getType() {
        return type;
    }
}
