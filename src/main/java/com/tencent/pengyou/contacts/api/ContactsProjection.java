/*
 * Column list for ContactsContract contact queries: id, lookup key, display name and photo id.
 */
package com.tencent.pengyou.contacts.api;

import android.provider.ContactsContract.Contacts;

interface ContactsProjection {
    final static String[] CONTACT_PROJECTION = new String[]{
        Contacts._ID,
        Contacts.LOOKUP_KEY,
        Contacts.DISPLAY_NAME,
        Contacts.PHOTO_ID,
    };
}
