/*
 * Holds one contact's id, display name and organization, plus lists of phones, emails, notes, IM
 * addresses, websites and nicknames, and answers whether the contact already has a given phone
 * number, email, QQ or MSN address. The lists are raw ArrayLists: the lookups cast their elements
 * to Phone, Email and IM, so any other element type makes them throw ClassCastException. Getters
 * return the live lists, so a caller that adds to one changes this contact, and setters swap a
 * whole list in.
 */
package com.tencent.pengyou.contacts.api;

import java.util.ArrayList;

/**
 * A contact of the phone as read from the contacts provider.
 */
public class Contact {
    private long id;
    private String displayName;
    /**
     * Starts empty rather than null, so the lookups can loop over it at once; setPhone with null
     * would make hasPhone throw.
     */
    private ArrayList phones = new ArrayList();
    private ArrayList emails = new ArrayList();
    private ArrayList notes = new ArrayList();
    private ArrayList imAddresses = new ArrayList();
    private ArrayList websites = new ArrayList();
    private ArrayList nicknames = new ArrayList();
    private Organization organization;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /** The key lists sort contacts by: the display name, "" without one. */
    public String getSortKey() {
        return displayName == null ? "" : displayName;
    }

    public ArrayList getPhone() {
        return phones;
    }

    public void setPhone(ArrayList phones) {
        this.phones = phones;
    }

    public ArrayList getEmail() {
        return emails;
    }

    public void setEmail(ArrayList emails) {
        this.emails = emails;
    }

    public ArrayList getNotes() {
        return notes;
    }

    public void setNotes(ArrayList notes) {
        this.notes = notes;
    }

    public ArrayList getImAddresses() {
        return imAddresses;
    }

    public void setImAddresses(ArrayList imAddresses) {
        this.imAddresses = imAddresses;
    }

    public ArrayList getWebsites() {
        return websites;
    }

    public void setWebsites(ArrayList websites) {
        this.websites = websites;
    }

    public ArrayList getNicknames() {
        return nicknames;
    }

    public void setNicknames(ArrayList nicknames) {
        this.nicknames = nicknames;
    }

    public Organization getOrganization() {
        return organization;
    }

    public void setOrganization(Organization organization) {
        this.organization = organization;
    }

    /** True when one of the phones is this number, compared as bare numbers. */
    public boolean hasPhone(String number) {
        // Both sides go through normalized, so "+86 (10) 1234" and "86101234" both become
        // "86101234" and match; a number with no digits matches a stored phone that also has none.
        String wanted = normalized(number);
        for (Object o : phones) {
            Phone p = (Phone) o;
            if (wanted.equals(normalized(p.getNumber()))) {
                return true;
            }
        }
        return false;
    }

    public boolean hasEmail(String address) {
        for (Object o : emails) {
            // Case is ignored, and a null address never matches, even a stored null.
            if (address != null && address.equalsIgnoreCase(((Email) o).getAddress())) {
                return true;
            }
        }
        return false;
    }

    public boolean hasQqAddress(String qq) {
        return hasImAddress(qq, 4);
    }

    public boolean hasMsnAddress(String msn) {
        return hasImAddress(msn, 1);
    }

    private boolean hasImAddress(String address, int protocol) {
        for (Object o : imAddresses) {
            IM im = (IM) o;
            // The protocol must match as well as the address, so a QQ address stored under another
            // protocol does not count.
            if (im.getProtocol() == protocol && address != null && address.equalsIgnoreCase(im.getAddress())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Keeps only the ASCII digits '0' to '9' in their order, dropping spaces, signs and brackets;
     * null gives the empty result.
     */
    private static String normalized(String number) {
        if (number == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < number.length(); i++) {
            char c = number.charAt(i);
            if (c >= '0' && c <= '9') {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
