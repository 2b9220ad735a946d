/*
 * Mutable holder for a raw ArrayList of Contact objects; setContacts replaces the list, and
 * addContact appends to whichever list is current.
 */
package com.tencent.pengyou.contacts.api;

import java.util.ArrayList;

public final class ContactList {
	private ArrayList contacts = new ArrayList();

	public final ArrayList getContacts() {
		return contacts;
	}

	public final void setContacts(ArrayList contacts) {
		this.contacts = contacts;
	}

	public final void addContact(Contact contact) {
		this.contacts.add(contact);
	}
}
