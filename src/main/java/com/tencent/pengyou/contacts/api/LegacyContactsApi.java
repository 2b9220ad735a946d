/*
 * Implements the contact store over the pre-ContactsContract android.provider.Contacts tables, all
 * through the inherited resolver. Contact ids arrive as decimal strings and are parsed with
 * Long.parseLong, so a non-numeric id throws NumberFormatException. getContacts walks every person
 * and, for each one, runs separate queries for phones, emails, IMs and organization, using the
 * private getEmails and getIms helpers, so its cost grows with the number of people. createContact
 * and loadPhoto link people to phone numbers through the Phones table's PERSON_ID column.
 */
package com.tencent.pengyou.contacts.api;

import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.Contacts;
import android.text.TextUtils;

import com.tencent.pengyou.view.CachedImageDrawable;

import java.io.InputStream;
import java.util.ArrayList;

public class LegacyContactsApi extends ContactsApi {
	
	@Override
	public final int updateNotes(String contactId, String notes) {
		
		Uri contactUri = ContentUris.withAppendedId(Contacts.People.CONTENT_URI, Long.parseLong(contactId));
		ContentValues values = new ContentValues();
		values.put(Contacts.People.NOTES, notes);
		// Returns the provider's count of updated rows, which is 0 when no person has that id.
		return resolver.update(contactUri, values, null, null);
	}
	
	@Override
	public final Uri insertIm(String contactId, int protocol, String data) {
		Uri baseUri = ContentUris.withAppendedId(Contacts.People.CONTENT_URI, Long.parseLong(contactId));
		Uri contentUri = Uri.withAppendedPath(baseUri, Contacts.People.ContactMethods.CONTENT_DIRECTORY);
		
		ContentValues vals = new ContentValues();
		// The predefined protocol number is stored encoded in AUX_DATA, and getIms decodes it
		// again when reading.
		String auxData = Contacts.ContactMethods.encodePredefinedImProtocol(protocol);
		vals.put(Contacts.ContactMethods.KIND, Contacts.KIND_IM);
		vals.put(Contacts.ContactMethods.TYPE, Contacts.ContactMethodsColumns.TYPE_OTHER);
		vals.put(Contacts.ContactMethods.DATA, data);
		vals.put(Contacts.ContactMethods.PERSON_ID, contactId);
		vals.put(Contacts.ContactMethods.AUX_DATA, auxData);
		return resolver.insert(contentUri, vals);
	}
	
	@Override
	public final int updatePhoto(String contactId, byte[] photoData)
	{
		// The same numeric id is appended to the Photos URI as the row to update, and the result
		// is the number of rows changed.
		Uri contactUri = ContentUris.withAppendedId(Contacts.Photos.CONTENT_URI, Long.parseLong(contactId));
		ContentValues values = new ContentValues();
		values.put(Contacts.Photos.DATA, photoData);
		return resolver.update(contactUri, values, null, null);
	}
	
	@Override
	public final Contact createContact(String phone, String name) {
		ContentValues vals = new ContentValues();

		vals.put(Contacts.People.NAME, name);
		Uri people = resolver.insert(Contacts.People.CONTENT_URI, vals);

		// The new person's id is the last segment of the returned URI; a non-numeric segment
		// returns null before anything else is written.
		String personId = people.getLastPathSegment();
		if (!TextUtils.isDigitsOnly(personId)) return null;

		// Puts the new person into the My Contacts group before the phone row is added.
		Contacts.People.addToMyContactsGroup(resolver, Integer.parseInt(personId));
		// Insert phone number.
		vals.clear();
		vals.put(Contacts.Phones.TYPE, Contacts.Phones.TYPE_MOBILE);
		vals.put(Contacts.Phones.NUMBER, phone);
		vals.put(Contacts.Phones.PERSON_ID, personId);
		// The number is stored as the person's primary mobile number.
		vals.put(Contacts.Phones.ISPRIMARY, 1);
		Uri phoneUri = resolver.insert(Contacts.Phones.CONTENT_URI, vals);
		// A failed phone insert returns null, while the person row inserted above stays in the
		// store.
		if (phoneUri == null) return null;

		Contact contact = new Contact();
		contact.setId(Long.parseLong(personId));
		contact.setDisplayName(name);
		
		// The returned Contact mirrors what was written: the id, the name, and one Phone whose
		// type is TYPE_MOBILE as a string.
		Phone phoneNumber = new Phone(phone, String.valueOf(Contacts.Phones.TYPE_MOBILE));
		contact.getPhone().add(phoneNumber);
		return contact;
	}
	
	@Override
	public final Bitmap loadPhoto(String phone, long contactId) {

		Cursor titlesCur = resolver.query(Contacts.Phones.CONTENT_URI,
				new String[] { Contacts.Phones.PERSON_ID},Contacts.Phones.NUMBER +" = ?",
				new String[] { phone }, null);

		// Several people may share the number, so the loop scans the rows for one whose PERSON_ID
		// equals contactId. With no match, id ends as the last row's person: rows for persons 4
		// and 7 with contactId 9 give id 7, and that person's photo is loaded.
		if (titlesCur.moveToFirst()) {
			long id = titlesCur.getLong(0);
			if (id != contactId) {
				do {
					if (!titlesCur.moveToNext()) {
						break;
					}

					id = titlesCur.getLong(0);
				} while (id != contactId);
			}
			// The cursor is closed before the photo stream is opened, and the else branch closes
			// it when the number matched no row.
			titlesCur.close();

			InputStream photoInput = Contacts.People
					.openContactPhotoInputStream(resolver, ContentUris
							.withAppendedId(Contacts.People.CONTENT_URI,
									id));

			// A null stream means no photo, and the method falls through to return null.
			if (photoInput != null) {
				Bitmap result = CachedImageDrawable
						.decodeFromStreamPlain(photoInput);
				return result;
			}
		} else {
			titlesCur.close();
		}

		return null;
	}	
	
	@Override
	public final ContactList getContacts() {
		ContactList contacts = new ContactList();
		Cursor cursor = resolver.query(Contacts.People.CONTENT_URI, null, null, null, null);
		Cursor cursor2;
		
		// The cursor starts before the first row, so moveToNext visits every person, starting with
		// the first.
		if (cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				Contact contact = new Contact();
				String col_id = cursor.getString(cursor.getColumnIndex(Contacts.People._ID));
				contact.setId(Long.parseLong(col_id));
				contact.setDisplayName(cursor.getString(cursor.getColumnIndex(Contacts.People.DISPLAY_NAME)));

				// Load phones
				ArrayList phones = new ArrayList();
				cursor2 = resolver.query(Contacts.Phones.CONTENT_URI,
						null,
						Contacts.Phones.PERSON_ID + " = ?",
						new String[]{col_id}, null);
				while (cursor2.moveToNext())
					phones.add(new Phone(cursor2.getString(cursor2.getColumnIndex(Contacts.Phones.NUMBER)), 
							cursor2.getString(cursor2.getColumnIndex(Contacts.Phones.TYPE)))); 
				cursor2.close();
				contact.setPhone(phones);
				contact.setEmail(getEmails(col_id));
				// Notes
				ArrayList notes = new ArrayList();
				// Notes always hold exactly one element, which may be null.
				notes.add(cursor.getString(cursor.getColumnIndex(Contacts.People.NOTES)));
				contact.setNotes(notes);
				
				contact.setImAddresses((getIms(col_id)));

				Organization organization = new Organization();
				
				// Organization
				String personId = col_id;
				String orgWhere = Contacts.Organizations.PERSON_ID + " = ?";
				String[] orgWhereParams = new String[]{personId};
				Cursor orgCursor = resolver.query(Contacts.Organizations.CONTENT_URI, null,
						orgWhere, orgWhereParams, null);
				// Only the first organization row is used, and company and title are kept only
				// when the company is non-empty; otherwise the contact gets an empty Organization.
				if (orgCursor.moveToFirst()) {
					String orgName = orgCursor.getString(orgCursor.getColumnIndex(Contacts.Organizations.COMPANY));
					String title = orgCursor.getString(orgCursor.getColumnIndex(Contacts.Organizations.TITLE));
					if (!TextUtils.isEmpty(orgName)) {
						organization.setOrganization(orgName);
						organization.setTitle(title);
					}
				}
				orgCursor.close();
				contact.setOrganization(organization);
				contacts.addContact(contact);
			}
		}
		cursor.close();
		return contacts;
	}
	
	private ArrayList getEmails(String id) {
		ArrayList emails = new ArrayList();
		Cursor cursor = resolver.query(Contacts.ContactMethods.CONTENT_EMAIL_URI, null, 
				Contacts.ContactMethods.PERSON_ID +  " = ?", new String[]{id}, null);
		while (cursor.moveToNext())
		{
			// Only the address is read, and every email gets an empty second constructor argument.
			emails.add(new Email(cursor.getString(cursor.getColumnIndex(Contacts.ContactMethods.DATA)), ""));
		}
		cursor.close();
		return emails;
	}
	
	private ArrayList getIms(String id) {
		ArrayList ims = new ArrayList();
		Cursor imCursor = resolver.query(Contacts.ContactMethods.CONTENT_URI,
				null, Contacts.ContactMethods.PERSON_ID + " = ? AND " +
				Contacts.ContactMethods.KIND + " = ?",
				new String[] { id, Integer.toString(Contacts.KIND_IM) },
				null);

		while (imCursor.moveToNext()) {
			String imAddress = imCursor.getString(imCursor
					.getColumnIndex(Contacts.ContactMethods.DATA));
			// The raw TYPE column value, not a text label, is passed to IM as its label.
			String label = imCursor.getString(imCursor
					.getColumnIndex(Contacts.ContactMethods.TYPE));
			String auxData = imCursor.getString(imCursor
					.getColumnIndex(Contacts.ContactMethods.AUX_DATA));
			Integer protocolInt;
			int protocol = android.provider.ContactsContract.CommonDataKinds.Im.PROTOCOL_CUSTOM;
			// For predefined protocols the decoded value is an Integer; any other value makes the
			// cast throw, the exception is swallowed, and protocol stays PROTOCOL_CUSTOM.
			try {
				protocolInt = (Integer) Contacts.ContactMethods
						.decodeImProtocol(auxData);
				if (protocolInt != null) {
					protocol = protocolInt.intValue();
				}
			} catch (Exception e) {
				// ignore;
			}
			// Rows with an empty address are skipped.
			if (!TextUtils.isEmpty(imAddress)) {
				ims.add(new IM(imAddress, label, protocol));
			}
		}

		imCursor.close();
		return ims;
	}

	@Override
	public final int getContactCount() {
		// Counts people by querying every person row with all columns.
		Cursor cursor = resolver.query(Contacts.People.CONTENT_URI, null, null, null, null);
		int count = cursor.getCount();
		cursor.close();
		return count;
	}
}
