/*
 * Queues ContentProviderOperations that add or update data rows of one raw contact. Each operation
 * is appended to the shared BatchOperation's operations list rather than applied; the caller runs
 * the batch. Each add method clears the shared values buffer and fills it for one MIME type;
 * insertDataRow then stamps the raw contact id and builds an insert against the data URI flagged
 * as coming from a sync adapter. Empty or null input adds no operation. Only the first operation
 * an instance builds is marked yield-allowed, and every method returns this so calls can chain.
 */
package com.tencent.pengyou.contacts.api;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Im;
import android.provider.ContactsContract.CommonDataKinds.Nickname;
import android.provider.ContactsContract.CommonDataKinds.Note;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.CommonDataKinds.Website;
import android.provider.ContactsContract.Data;
import android.text.TextUtils;

public final class RawContactDataBuilder {
    /**
     * Raw contact that every inserted data row is attached to through RAW_CONTACT_ID.
     */
    private long rawContactId;

	private boolean pendingRaw;

	/**
	 * Shared batch; this class only appends to its operations list.
	 */
	private final BatchOperation batch;
	
	/**
	 * Reused buffer for every row; each add method clears it first, so fields never carry over
	 * between rows.
	 */
	private final ContentValues values = new ContentValues();

    private ContentProviderOperation.Builder operationBuilder;

    /**
     * True until the first operation is built.
     */
    private boolean yieldAllowed = true;

	/**
	 * The chained private constructor sets only the batch.
	 */
	public RawContactDataBuilder(long aRawContactId, BatchOperation batch) {
		this(batch);
		pendingRaw = false;
		this.rawContactId = aRawContactId;
	}

	private RawContactDataBuilder(BatchOperation batch) {
		this.batch = batch;
	}
	
    /**
     * Stored with TYPE_OTHER; an empty or null address adds nothing.
     */
    public RawContactDataBuilder addEmail(String email) {
        values.clear();
        if (!TextUtils.isEmpty(email)) {
            values.put(Email.DATA, email);
            values.put(Email.TYPE, Email.TYPE_OTHER);
            values.put(Data.MIMETYPE, Email.CONTENT_ITEM_TYPE);
            insertDataRow();
        }
        return this;
    }

    /**
     * The address passed as email goes into Im.DATA together with the caller's protocol constant.
     */
    public RawContactDataBuilder addIm(String email, int protocol) {
        values.clear();
        if (!TextUtils.isEmpty(email)) {
            values.put(Im.DATA, email);
            values.put(Im.PROTOCOL, protocol);
            values.put(Data.MIMETYPE, Im.CONTENT_ITEM_TYPE);
            insertDataRow();
        }
        return this;
    }

	public RawContactDataBuilder addWebsite(String site) {
		values.clear();
		if (!TextUtils.isEmpty(site)) {
			values.put(Website.URL, site);
			values.put(Data.MIMETYPE, Website.CONTENT_ITEM_TYPE);
			insertDataRow();
		}
		return this;
	}

	public RawContactDataBuilder addNickname(String nickname) {
		values.clear();
		if (!TextUtils.isEmpty(nickname)) {
			values.put(Nickname.NAME, nickname);
			values.put(Data.MIMETYPE, Nickname.CONTENT_ITEM_TYPE);
			insertDataRow();
		}
		return this;
	}

	/**
	 * Every number is added as a mobile number.
	 */
	public RawContactDataBuilder addPhone(String phoneNumber) {
		values.clear();
		if (!TextUtils.isEmpty(phoneNumber)) {
			values.put(Phone.NUMBER, phoneNumber);
			values.put(Phone.TYPE, Phone.TYPE_MOBILE);
			values.put(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
			insertDataRow();
		}
		return this;
	}

	public RawContactDataBuilder addNote(String note) {
		values.clear();
		if (!TextUtils.isEmpty(note)) {
			values.put(Note.NOTE, note);
			values.put(Data.MIMETYPE, Note.CONTENT_ITEM_TYPE);
			insertDataRow();
		}
		return this;
	}

	public RawContactDataBuilder addOrganization(String org) {
		values.clear();
		if (!TextUtils.isEmpty(org)) {
			values.put(Organization.COMPANY, org);
			// Organizations are always typed as work.
			values.put(Organization.TYPE, Organization.TYPE_WORK);
			values.put(Data.MIMETYPE, Organization.CONTENT_ITEM_TYPE);
			insertDataRow();
		}
		return this;
	}

	public RawContactDataBuilder addPhoto(byte photoData[]) {
		values.clear();
		if (photoData != null) {
			// Marked super primary so this photo becomes the default for the aggregated contact.
			values.put(Photo.IS_SUPER_PRIMARY, 1);
			values.put(Photo.PHOTO, photoData);
			values.put(Data.MIMETYPE, Photo.CONTENT_ITEM_TYPE);
			insertDataRow();
		}
		return this;
	}

    /**
     * Updates the existing photo row at dataUri in place; with null data nothing is queued and
     * values is left untouched.
     */
    public RawContactDataBuilder updatePhoto(byte photoData[], Uri dataUri) {
        if (photoData != null) {
            values.clear();
            values.put(ContactsContract.CommonDataKinds.Photo.PHOTO, photoData);

            operationBuilder = newUpdate(dataUri, true).withValues(values);
            batch.operations.add(operationBuilder.build());
        }
        return this;
    }
    private void insertDataRow() {
        // RAW_CONTACT_ID is added after the caller's fields to tie the row to this raw contact.
        values.put(Data.RAW_CONTACT_ID, rawContactId);
        // The sync-adapter flag marks the write as coming from a sync adapter.
        Uri uri = Data.CONTENT_URI.buildUpon()
            .appendQueryParameter(ContactsContract.CALLER_IS_SYNCADAPTER, "true").build();
        operationBuilder = newInsert(uri, true);
        operationBuilder.withValues(values);
        batch.operations.add(operationBuilder.build());
    }
    private ContentProviderOperation.Builder newInsert(Uri uri, boolean isSyncOperation){
        Uri uriNew = uri.buildUpon()
            .appendQueryParameter(ContactsContract.CALLER_IS_SYNCADAPTER, "true").build();
        return ContentProviderOperation.newInsert(uriNew).withYieldAllowed(yieldAllowed());
    }
    private ContentProviderOperation.Builder newUpdate(Uri uri, boolean isSyncOperation){
        Uri uriNew = uri.buildUpon()
            .appendQueryParameter(ContactsContract.CALLER_IS_SYNCADAPTER, "true").build();
        return ContentProviderOperation.newUpdate(uriNew).withYieldAllowed(yieldAllowed());
    }
    /**
     * Read-then-clear: the first call returns true and every later call returns false.
     */
    private boolean yieldAllowed(){
        boolean result = yieldAllowed;
        yieldAllowed = false; // only the first operation of this builder allows yielding
        return result;
    }
}
