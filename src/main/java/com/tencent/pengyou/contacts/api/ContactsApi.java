/*
 * Defines the common contact-store interface and picks its implementation at runtime. create
 * parses the platform SDK level, instantiates AndroidContactSource from level 5 up and
 * LegacyContactsApi below, then hands the instance the context's ContentResolver. Subclasses
 * implement reading, creating, photo and note updates. The concrete insertEmail,
 * insertOrganization and insertPhone helpers write straight to the legacy
 * android.provider.Contacts tables through that same resolver, and create is the only shown place
 * that sets it.
 */
package com.tencent.pengyou.contacts.api;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.Contacts;

import com.tencent.pengyou.contacts.ContactInfo;

public abstract class ContactsApi {
	
	protected ContentResolver resolver;

	public static ContactsApi create(Context context) {
		// Build.VERSION.SDK is a string, so it is parsed first, and a non-numeric value would
		// throw NumberFormatException out of create.
		Class c = Integer.parseInt(Build.VERSION.SDK) >= 5 ? AndroidContactSource.class
				: LegacyContactsApi.class;
		ContactsApi api;

		try {
			// Any reflective failure is rethrown as IllegalStateException rather than returning
			// null.
			api = (ContactsApi) c.newInstance();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}

		// Set after construction because newInstance cannot pass arguments, and every query in the
		// subclasses goes through it.
		api.resolver = context.getContentResolver();
		return api;
	}
	
	/**
	 * 更新联系人备注. 参数2:备注信息 返回:被修改的数据的行数
	 */
	public abstract int updateNotes(String contactId, String newNotes);
	/**
	 * 添加联系人即时通讯信息. 参数2:即时通讯类型 详细数据请参考: Im.PROTOCOL_AIM Im.PROTOCOL_GOOGLE_TALK
	 * Im.PROTOCOL_ICQ Im.PROTOCOL_JABBER Im.PROTOCOL_MSN Im.PROTOCOL_QQ
	 * Im.PROTOCOL_SKYPE Im.PROTOCOL_YAHOO Im.PROTOCOL_CUSTOM参数3:即时通讯联系方式
	 * 返回：新插入数据的Uri
	 */
	public abstract Uri insertIm(String contactId, int protocol, String data);
	/**
	 * 添加联系人邮箱. 参数2:邮箱地址 返回: 新插入数据的Uri
	 */
	public Uri insertEmail(String contactId, String email) {
		// Delegates to insertContactMethod with a fixed custom label, so the address is stored as
		// a custom-typed email method.
		return insertContactMethod(contactId, email, "来自朋友网");
	}
	/**
	 * 添加联系人单位信息. 参数2:单位信息 返回: 新插入数据的Uri
	 */
	public Uri insertOrganization(String contactId, String organization) {

		// Organization row tied to the person by PERSON_ID, with a custom type and the fixed
		// label.
		ContentValues orgValues = new ContentValues();
		orgValues.put(Contacts.Organizations.TYPE,Contacts.Organizations.TYPE_CUSTOM);
		orgValues.put(Contacts.Organizations.LABEL,"来自朋友网");
		orgValues.put(Contacts.Organizations.COMPANY,organization);
		orgValues.put(Contacts.Organizations.PERSON_ID,contactId);
		return resolver.insert(Contacts.Organizations.CONTENT_URI,orgValues);
	}
	/**
	 * 添加联系人电话. 参数2:电话 返回: 新插入数据的Uri
	 */
	public Uri insertPhone(String contactId, String mobile) {
		// Phone row in the legacy Phones table with a custom type and the fixed label, linked to
		// the person through PERSON_ID.
		ContentValues phoneValues = new ContentValues();
		phoneValues.put(Contacts.ContactMethods.TYPE, Contacts.ContactMethodsColumns.TYPE_CUSTOM);
		phoneValues.put(Contacts.ContactMethods.LABEL, "来自朋友网");
		phoneValues.put(Contacts.Phones.NUMBER, mobile);
		phoneValues.put(Contacts.Phones.PERSON_ID, contactId);
		return resolver.insert(Contacts.Phones.CONTENT_URI, phoneValues);
	}

	public abstract ContactList getContacts();

	public abstract int getContactCount();
	
	public abstract Contact createContact(String phone, String name);
	
	public abstract Bitmap loadPhoto(String phone, long contactId);

	public boolean importContact(Contact item, ContactInfo contactInfo, boolean isOverwrited)
	{
		// The base version imports nothing and reports false; a subclass must override it to
		// support importing.
		return false;
	}
	
	public abstract int updatePhoto(String contactId, byte[] photoData);
	
	protected Uri insertContactMethod(String contactId, String newMethod, String label) {
		// 添加电子邮件联系方式
		ContentValues vals = new ContentValues();
		// KIND_EMAIL is fixed, so this helper only ever adds email methods.
		vals.put(Contacts.ContactMethods.KIND, Contacts.KIND_EMAIL);
		vals.put(Contacts.ContactMethods.TYPE, Contacts.ContactMethodsColumns.TYPE_CUSTOM);
		vals.put(Contacts.ContactMethods.LABEL, label);
		vals.put(Contacts.ContactMethods.DATA, newMethod);
		vals.put(Contacts.ContactMethods.PERSON_ID, contactId);
		return resolver.insert(Contacts.ContactMethods.CONTENT_URI, vals);
	}
}
