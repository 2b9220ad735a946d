package com.tencent.pengyou.contacts;

/**
 * A friend's profile data as it is written into the phone's contacts: the fields the server
 * sends (name, numbers, email, company, IM addresses) plus the photo bytes to store.
 */
public class ContactInfo {
    public String name;
    public String hash;
    public String mobile;
    public String phone;
    public String tele;
    public String email;
    public String company;
    public String qq;
    public String msn;
    public String notes;
    public String website;
    public String profileUrl;
    public byte[] photo;
}
