/*
 * Holds one named list entry of an integer type, backed by a Contact, a ContactsProfile or a plain
 * string value.
 */
package com.tencent.pengyou.model;

import cannon.ContactsProfile;

import com.tencent.pengyou.contacts.api.Contact;

public final class ContactItem {

    public String name;
    public int type;
    public Contact contact;
    public ContactsProfile profile;
    public String value;

    /**
     * Items with a contact hash like that contact; the rest fall back to identity hashing, as
     * equals is not overridden.
     */
    @Override
    public final int hashCode() {
        if (contact != null)
            return contact.hashCode();
        else
            return super.hashCode();
    }

    public ContactItem(String n, int t) {
        this.name = n;
        this.type = t;
    }

    /**
     * Value entries always get type 2.
     */
    public ContactItem(String n, String v) {
        this.name = n;
        this.value = v;
        this.type = 2;
    }

}
