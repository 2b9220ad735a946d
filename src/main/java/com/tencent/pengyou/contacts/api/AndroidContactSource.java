/*
 * Reads and writes the phone's contacts through the Contacts provider, using the inherited
 * resolver. Each write first maps an aggregated contact id to a raw contact id with
 * getRawContactId, then inserts Data rows, or updates them, keyed by that raw id and a MIME type.
 * getContacts lists the aggregated contacts, and readData fills each one with its phone, email,
 * IM, note, website, nickname and organization rows. importContact compares such a filled Contact
 * with a ContactInfo and queues only the missing rows in one batch. Ids that arrive as strings go
 * through Long.parseLong, so a non-numeric id throws NumberFormatException.
 */
package com.tencent.pengyou.contacts.api;

import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.text.TextUtils;

import com.tencent.pengyou.contacts.ContactInfo;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * Contacts access through ContactsContract (SDK level 5 and above). Contact ids are the ids of
 * aggregated contacts; new data rows go to the first raw contact of the contact.
 */
public class AndroidContactSource extends ContactsApi {

	/**
	 * Custom label that insertData writes on every phone, email and organization row it adds.
	 */
	private static final String LABEL = "来自朋友网";

	@Override
	public final int updateNotes(String contactId, String notes) {
		long rawId = getRawContactId(Long.parseLong(contactId));
		// -1 means the contact has no raw contact, so nothing is written and 0 is returned.
		if (rawId < 0) {
			return 0;
		}
		ContentValues values = new ContentValues();
		values.put(CommonDataKinds.Note.NOTE, notes);
		// Updates every note row of the raw contact; if none exists, a single note row is
		// inserted, giving 1 on success.
		int count = resolver.update(Data.CONTENT_URI, values, Data.RAW_CONTACT_ID + "=? AND " + Data.MIMETYPE + "=?",
				new String[] { String.valueOf(rawId), CommonDataKinds.Note.CONTENT_ITEM_TYPE });
		if (count == 0) {
			// The insert needs the raw id and MIME type, which the update carried only in its
			// selection.
			values.put(Data.RAW_CONTACT_ID, rawId);
			values.put(Data.MIMETYPE, CommonDataKinds.Note.CONTENT_ITEM_TYPE);
			count = resolver.insert(Data.CONTENT_URI, values) != null ? 1 : 0;
		}
		return count;
	}

	@Override
	public final Uri insertIm(String contactId, int protocol, String data) {
		long rawId = getRawContactId(Long.parseLong(contactId));
		if (rawId < 0) {
			return null;
		}
		ContentValues values = new ContentValues();
		values.put(Data.RAW_CONTACT_ID, rawId);
		values.put(Data.MIMETYPE, CommonDataKinds.Im.CONTENT_ITEM_TYPE);
		values.put(CommonDataKinds.Im.DATA, data);
		// IM rows are typed OTHER, and the protocol is the one the caller passes, such as
		// PROTOCOL_QQ.
		values.put(CommonDataKinds.Im.TYPE, CommonDataKinds.Im.TYPE_OTHER);
		values.put(CommonDataKinds.Im.PROTOCOL, protocol);
		return resolver.insert(Data.CONTENT_URI, values);
	}

	@Override
	public Uri insertEmail(String contactId, String email) {
		return insertData(contactId, CommonDataKinds.Email.CONTENT_ITEM_TYPE, CommonDataKinds.Email.ADDRESS, email);
	}

	@Override
	public Uri insertOrganization(String contactId, String organization) {
		return insertData(contactId, CommonDataKinds.Organization.CONTENT_ITEM_TYPE, CommonDataKinds.Organization.COMPANY,
				organization);
	}

	@Override
	public Uri insertPhone(String contactId, String mobile) {
		// A phone number added here gets the custom label, not the mobile type.
		return insertData(contactId, CommonDataKinds.Phone.CONTENT_ITEM_TYPE, CommonDataKinds.Phone.NUMBER, mobile);
	}

	/** One data row of a custom type labelled as coming from the app. */
	private Uri insertData(String contactId, String mimeType, String column, String value) {
		// Returns null when the contact has no raw contact.
		long rawId = getRawContactId(Long.parseLong(contactId));
		if (rawId < 0) {
			return null;
		}
		ContentValues values = new ContentValues();
		values.put(Data.RAW_CONTACT_ID, rawId);
		values.put(Data.MIMETYPE, mimeType);
		values.put(column, value);
		// For phone, email and organization rows DATA2 is the type and DATA3 the custom label.
		values.put(Data.DATA2, CommonDataKinds.BaseTypes.TYPE_CUSTOM);
		values.put(Data.DATA3, LABEL);
		return resolver.insert(Data.CONTENT_URI, values);
	}

	@Override
	public final int updatePhoto(String contactId, byte[] photoData) {
		long rawId = getRawContactId(Long.parseLong(contactId));
		// A null photo writes nothing and returns 0.
		if (rawId < 0 || photoData == null) {
			return 0;
		}
		ContentValues values = new ContentValues();
		values.put(CommonDataKinds.Photo.PHOTO, photoData);
		// Same update-then-insert pattern as updateNotes, with the photo bytes as the value.
		int count = resolver.update(Data.CONTENT_URI, values, Data.RAW_CONTACT_ID + "=? AND " + Data.MIMETYPE + "=?",
				new String[] { String.valueOf(rawId), CommonDataKinds.Photo.CONTENT_ITEM_TYPE });
		if (count == 0) {
			values.put(Data.RAW_CONTACT_ID, rawId);
			values.put(Data.MIMETYPE, CommonDataKinds.Photo.CONTENT_ITEM_TYPE);
			count = resolver.insert(Data.CONTENT_URI, values) != null ? 1 : 0;
		}
		return count;
	}

	@Override
	public final Contact createContact(String phone, String name) {
		ContentValues values = new ContentValues();
		// An empty raw contact is created first; its id links the name and phone rows added after
		// it.
		Uri rawUri = resolver.insert(RawContacts.CONTENT_URI, values);
		if (rawUri == null) {
			return null;
		}
		long rawId = ContentUris.parseId(rawUri);
		values.clear();
		values.put(Data.RAW_CONTACT_ID, rawId);
		values.put(Data.MIMETYPE, CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
		values.put(CommonDataKinds.StructuredName.DISPLAY_NAME, name);
		resolver.insert(Data.CONTENT_URI, values);
		values.clear();
		values.put(Data.RAW_CONTACT_ID, rawId);
		values.put(Data.MIMETYPE, CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
		values.put(CommonDataKinds.Phone.NUMBER, phone);
		values.put(CommonDataKinds.Phone.TYPE, CommonDataKinds.Phone.TYPE_MOBILE);
		if (resolver.insert(Data.CONTENT_URI, values) == null) {
			return null;
		}
		// Falls back to the raw id when the aggregate contact id cannot be read from the new raw
		// contact.
		long contactId = rawId;
		Cursor c = resolver.query(ContentUris.withAppendedId(RawContacts.CONTENT_URI, rawId),
				new String[] { RawContacts.CONTACT_ID }, null, null, null);
		if (c != null) {
			if (c.moveToFirst() && !c.isNull(0)) {
				contactId = c.getLong(0);
			}
			c.close();
		}
		Contact contact = new Contact();
		contact.setId(contactId);
		contact.setDisplayName(name);
		contact.getPhone().add(new Phone(phone, String.valueOf(CommonDataKinds.Phone.TYPE_MOBILE)));
		return contact;
	}

	@Override
	public final Bitmap loadPhoto(String phone, long contactId) {
		Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
		// The photo is looked up by aggregated contact id; a contact without a photo gives no
		// stream, and null is returned.
		InputStream in = ContactsContract.Contacts.openContactPhotoInputStream(resolver, uri);
		if (in == null) {
			return null;
		}
		try {
			// The stream is closed in finally whether decoding succeeds or not, and errors on
			// close are ignored.
			return BitmapFactory.decodeStream(in);
		} finally {
			try {
				in.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Writes the profile into the contact in one batch: the fields it lacks are added, the photo
	 * when asked for. False when the contact has no raw contact or the batch fails.
	 */
	@Override
	public boolean importContact(Contact item, ContactInfo info, boolean isOverwrited) {
		long rawId = getRawContactId(item.getId());
		if (rawId < 0) {
			return false;
		}
		BatchOperation batch = new BatchOperation(resolver);
		// The builder writes its rows into the batch, and batch.execute() at the end gives the
		// method's result.
		RawContactDataBuilder builder = new RawContactDataBuilder(rawId, batch);
		// Each field is added only when it is non-empty and not already on the contact, so
		// importing the same profile twice adds nothing the second time.
		if (!TextUtils.isEmpty(info.phone) && !item.hasPhone(info.phone)) {
			builder.addPhone(info.phone);
		}
		if (!TextUtils.isEmpty(info.email) && !item.hasEmail(info.email)) {
			builder.addEmail(info.email);
		}
		if (!TextUtils.isEmpty(info.qq) && !item.hasQqAddress(info.qq)) {
			builder.addIm(info.qq, CommonDataKinds.Im.PROTOCOL_QQ);
		}
		if (!TextUtils.isEmpty(info.msn) && !item.hasMsnAddress(info.msn)) {
			builder.addIm(info.msn, CommonDataKinds.Im.PROTOCOL_MSN);
		}
		if (!TextUtils.isEmpty(info.company)) {
			Organization org = item.getOrganization();
			// The company is compared exactly with the one organization readData kept; a different
			// company adds another organization row and leaves the old one in place.
			if (org == null || !info.company.equals(org.getOrganization())) {
				builder.addOrganization(info.company);
			}
		}
		// Notes and websites are matched as exact strings against what readData collected.
		if (!TextUtils.isEmpty(info.notes) && !item.getNotes().contains(info.notes)) {
			builder.addNote(info.notes);
		}
		if (!TextUtils.isEmpty(info.website) && !item.getWebsites().contains(info.website)) {
			builder.addWebsite(info.website);
		}
		// The name becomes a nickname only when it differs from the display name ignoring case
		// ("abc" against "ABC" is skipped) and is not a nickname already.
		if (!TextUtils.isEmpty(info.name) && !info.name.equalsIgnoreCase(item.getDisplayName())
				&& !item.getNicknames().contains(info.name)) {
			builder.addNickname(info.name);
		}
		// The photo is written only when overwriting is asked for; otherwise the current photo is
		// left as it is.
		if (isOverwrited && info.photo != null) {
			builder.addPhoto(info.photo);
		}
		return batch.execute();
	}

	@Override
	public final ContactList getContacts() {
		ContactList contacts = new ContactList();
		Cursor cursor = resolver.query(ContactsContract.Contacts.CONTENT_URI,
				new String[] { ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME }, null, null, null);
		if (cursor == null) {
			return contacts;
		}
		// Each contact costs one more Data query, made in readData.
		while (cursor.moveToNext()) {
			Contact contact = new Contact();
			contact.setId(cursor.getLong(0));
			contact.setDisplayName(cursor.getString(1));
			readData(contact);
			contacts.addContact(contact);
		}
		cursor.close();
		return contacts;
	}

	/** Reads the data rows of one contact into it. */
	private void readData(Contact contact) {
		// DATA1 is the value, DATA2 the type, DATA4 the organization title and DATA5 the IM
		// protocol; CONTACT_ID selects the rows of all raw contacts of the aggregate.
		Cursor c = resolver.query(Data.CONTENT_URI, new String[] { Data.MIMETYPE, Data.DATA1, Data.DATA2, Data.DATA4,
				Data.DATA5 }, Data.CONTACT_ID + "=?", new String[] { String.valueOf(contact.getId()) }, null);
		if (c == null) {
			return;
		}
		// Only the first non-empty organization is kept, and it is set on the contact even when no
		// organization row exists.
		Organization organization = new Organization();
		while (c.moveToNext()) {
			String mime = c.getString(0);
			String data1 = c.getString(1);
			if (CommonDataKinds.Phone.CONTENT_ITEM_TYPE.equals(mime)) {
				contact.getPhone().add(new Phone(data1, c.getString(2)));
			} else if (CommonDataKinds.Email.CONTENT_ITEM_TYPE.equals(mime)) {
				contact.getEmail().add(new Email(data1, c.getString(2)));
			} else if (CommonDataKinds.Im.CONTENT_ITEM_TYPE.equals(mime)) {
				// A missing protocol counts as custom, and empty IM addresses are dropped.
				int protocol = c.isNull(4) ? CommonDataKinds.Im.PROTOCOL_CUSTOM : c.getInt(4);
				if (!TextUtils.isEmpty(data1)) {
					contact.getImAddresses().add(new IM(data1, c.getString(2), protocol));
				}
			} else if (CommonDataKinds.Note.CONTENT_ITEM_TYPE.equals(mime)) {
				contact.getNotes().add(data1);
			} else if (CommonDataKinds.Website.CONTENT_ITEM_TYPE.equals(mime)) {
				contact.getWebsites().add(data1);
			} else if (CommonDataKinds.Nickname.CONTENT_ITEM_TYPE.equals(mime)) {
				contact.getNicknames().add(data1);
			} else if (CommonDataKinds.Organization.CONTENT_ITEM_TYPE.equals(mime)) {
				if (!TextUtils.isEmpty(data1) && organization.getOrganization() == null) {
					organization.setOrganization(data1);
					organization.setTitle(c.getString(3));
				}
			}
		}
		c.close();
		contact.setOrganization(organization);
	}

	@Override
	public final int getContactCount() {
		// Counts aggregated contacts, not raw ones; 0 when the provider returns no cursor.
		Cursor cursor = resolver.query(ContactsContract.Contacts.CONTENT_URI, new String[] { ContactsContract.Contacts._ID },
				null, null, null);
		if (cursor == null) {
			return 0;
		}
		int count = cursor.getCount();
		cursor.close();
		return count;
	}

	/** The first raw contact of an aggregated contact, -1 when there is none. */
	private long getRawContactId(long contactId) {
		Cursor c = resolver.query(RawContacts.CONTENT_URI, new String[] { RawContacts._ID }, RawContacts.CONTACT_ID + "=?",
				new String[] { String.valueOf(contactId) }, null);
		long id = -1;
		if (c != null) {
			// Takes whichever raw contact the provider returns first.
			if (c.moveToFirst()) {
				id = c.getLong(0);
			}
			c.close();
		}
		return id;
	}
}
