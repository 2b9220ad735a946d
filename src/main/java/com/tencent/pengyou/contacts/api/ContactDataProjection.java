/*
 * Column list for queries on ContactsContract data rows: the data row id and its owning contact
 * id.
 */
package com.tencent.pengyou.contacts.api;

import android.provider.ContactsContract.Data;

interface ContactDataProjection {
    final static String[] DATA_PROJECTION = new String[]{
        Data._ID,
        Data.CONTACT_ID
    };
}
