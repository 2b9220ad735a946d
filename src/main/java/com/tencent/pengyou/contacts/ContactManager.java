/*
 * Keeps an in-memory copy of the device contacts read through ContactsApi, plus a map from each
 * formatted phone number to the contacts that hold it, and writes ContactInfo data into those
 * contacts. Readers check the cache against the provider's contact count and reload when the two
 * differ. getMobileNumbers rebuilds the number map on every call. The sync methods find or create
 * contacts and then run syncContactFields, which tries a bulk import before adding missing fields
 * one by one. The map is shared state: syncMobileContact and syncNewContact rely on it having been
 * built by getMobileNumbers or buildMobileList.
 */
package com.tencent.pengyou.contacts;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.pengyou.base.App;
import com.tencent.pengyou.contacts.api.Contact;
import com.tencent.pengyou.contacts.api.ContactList;
import com.tencent.pengyou.contacts.api.ContactsApi;
import com.tencent.pengyou.contacts.api.Organization;
import com.tencent.pengyou.contacts.api.Phone;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class ContactManager {

    /**
     * Package-visible so that ContactSyncThread can query it directly.
     */
    ContactsApi provider;

    private ContactList contactCache = new ContactList();
    /**
     * Maps a formatted number to an ArrayList of the Contacts that hold it. Only buildMobileMap
     * fills it, and each read path clears it at the start.
     */
    private HashMap mobileMap = new HashMap();

    private ContactManager(Context context) {
        provider = ContactsApi.create(context);
    }

    private static ContactManager instance;
    /**
     * Created on the first call with App.getStoredContext(); later calls return the same object.
     */
    public static ContactManager getInstance() {
        if (instance == null) {
            instance = new ContactManager(App.getStoredContext());
        }
        return instance;
    }

    /**
     * Empties the cached list in place along with the number map, so the next read finds an empty
     * cache and reloads from the provider.
     */
    public final void clearCache() {
        if (contactCache != null) {
            contactCache.getContacts().clear();
        }
        if (mobileMap != null) {
            mobileMap.clear();
        }
    }
    
    /**
     * Starts a ContactSyncThread, which reads the contact count away from the calling thread.
     */
    public final void startSync() {
        ContactSyncThread syncThread = new ContactSyncThread(this);
        syncThread.start();
    }

    /**
     * Returns the distinct formatted numbers and rebuilds mobileMap as a side effect. A valid
     * cache is reused. Otherwise allContacts is null on both fromCache paths, so buildMobileList
     * reloads from the provider.
     */
    public final ArrayList getMobileNumbers(boolean fromCache) {
        mobileMap.clear();
        ArrayList mobiles = null;
        ArrayList allContacts = getCachedContacts();
        if (allContacts != null) {
            mobiles = buildMobileMap(allContacts);
        } else {
            if (fromCache) {
                new StringBuilder().append("use the cache:").append((Object) null).toString();
                allContacts = null;
            }
            if (allContacts == null) {
                mobiles = buildMobileList();
            } else {
                mobiles = buildMobileMap(allContacts);
            }
        }
        return mobiles;
    }

    /**
     * Returns the cached list when its size matches the provider's count; otherwise it reloads
     * through loadContacts. mobileMap is cleared here and not refilled, so it stays empty until
     * getMobileNumbers or buildMobileList runs.
     */
    public final ArrayList getAllContacts(boolean fromCache) {
        mobileMap.clear();
        ArrayList allContacts = getCachedContacts();
        if (allContacts == null) {
            if (fromCache) allContacts = null;
            if (allContacts == null || allContacts.size() == 0) {
                loadContacts();
                allContacts = contactCache.getContacts();
            }
        }
        return allContacts;
    }

    public final HashMap getMobileMap() {
        return mobileMap;
    }

    /**
     * Looks up the photo by the first phone's number and the contact id. A null contact, a contact
     * with no phones, or any Throwable from the lookup gives null.
     */
    public final Bitmap getContactAvatar(Contact contact) {
        Bitmap photo = null;
        try {
            if (contact != null) {
                ArrayList phones = contact.getPhone();
                if (phones.size() > 0) {
                    Phone phone = (Phone)phones.get(0);
                    String phoneNumber = phone.getNumber();
                    long id = contact.getId();
                    photo = provider.loadPhoto(phoneNumber, id);
                }
            }
        } catch (Throwable t) {
        }
        return photo;
    }
    
    /**
     * Replaces the whole cache with a fresh ContactList from the provider rather than merging into
     * it.
     */
    private void loadContacts() {
        long start = System.currentTimeMillis();
        contactCache = provider.getContacts();
        int size = contactCache.getContacts().size();
        long time = System.currentTimeMillis() - start;
        String tag = "allContacts  count:" + size;
    }
    
    // 缓存条数与数据库不一致时视为缓存失效
    private ArrayList getCachedContacts() {
        // Example: 120 cached contacts against a provider count of 121 gives null, and so does an
        // empty cache, so callers reload; 120 against 120 returns the cached list.
        int count = 0;
        ArrayList allContacts = contactCache.getContacts();
        if (allContacts != null && allContacts.size() > 0) {
            count = allContacts.size();
            int dbcount = provider.getContactCount();
            if (dbcount != count) {
                allContacts = null;
            }
        } else {
            allContacts = null;
        }
        return allContacts;
    }

    /**
     * Walks every phone of every contact. Each non-empty formatted number is added once to the
     * returned list, and mobileMap maps it to each contact holding it, once per contact. Example:
     * A has number X twice and B has X once, which gives [X] and X -> [A, B]. A phone whose
     * formatting throws is skipped without stopping the walk.
     */
    private ArrayList buildMobileMap(ArrayList allContacts) {
        mobileMap.clear();

        ArrayList mobiles = new ArrayList();
        for (Iterator allIT = allContacts.iterator(); allIT.hasNext();) {
            Contact contact = (Contact)allIT.next();
            ArrayList mobileNumberes = contact.getPhone();
            for (Iterator it = mobileNumberes.iterator(); it.hasNext();) {
                Phone phone = (Phone)it.next();
                try {
                    String mobile = phone.getFormattedNumber();
                    if (!TextUtils.isEmpty(mobile)) {
                        if (!mobiles.contains(mobile))
                            mobiles.add(mobile);
                        ArrayList sameMobileContacts = (ArrayList)mobileMap.get(mobile);
                        if (sameMobileContacts == null) {
                            sameMobileContacts = new ArrayList();
                        }
                        if (!sameMobileContacts.contains(contact))
                            sameMobileContacts.add(contact);
                        mobileMap.put(mobile, sameMobileContacts);
                    }
                } catch (Exception e) {
                }
            }
        }
        return mobiles;
    }

    /**
     * Always reloads from the provider before building the map. If anything throws, the empty list
     * created at the start is returned, and mobileMap may be empty or only partly filled.
     */
    public final ArrayList buildMobileList() {
        
        ArrayList mobiles = new ArrayList();
        
        try {
            mobileMap.clear();
            
            loadContacts();
    
            long start = System.currentTimeMillis();
    
            mobiles = buildMobileMap(contactCache.getContacts());
    
            long mobileListBuild = System.currentTimeMillis() - start;
    
            String tag = "mobile list count:" + mobiles.size();
            tag = "mobileMap count:" + mobileMap.size();
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return mobiles;
    }

    /**
     * Finds the contacts holding contact.mobile in mobileMap, so the map must already be built,
     * and returns false when there are none. Each distinct contact id is synced once with the
     * caller's add flag. The result is true whatever syncContactFields returns.
     */
    public final boolean syncMobileContact(ContactInfo contact, boolean add) {
        String mobile = contact.mobile;
        ArrayList sameMobileContacts = (ArrayList)mobileMap.get(mobile);
        if (sameMobileContacts == null || sameMobileContacts.size() <= 0) {
            String tag = "the mobile number have no in contacts:" + mobile;
            return false;
        } else {
            ArrayList alreadySynedContacts = new ArrayList();
            for (Iterator sameIT = sameMobileContacts.iterator(); sameIT.hasNext();) {
                Contact finalContact = (Contact)sameIT.next();
                // Ids are compared as boxed longs, so two entries for the same stored contact are
                // synced only once.
                if (!alreadySynedContacts.contains(finalContact.getId())) {
                    syncContactFields(finalContact, contact, add);
                    alreadySynedContacts.add(finalContact.getId());
                } else {
                    String tag = "this number syned:" + finalContact.getDisplayName() + "," + contact.mobile;
                }
            }
            return true;
        }
    }
    
    /**
     * Copies mobile into phone first, so the field-by-field fallback in syncContactFields can add
     * that number to each contact. Returns false for a null or empty list. Otherwise it syncs each
     * distinct contact id once with addMoreInfo true and returns true.
     */
    public final boolean syncContactList(ArrayList contactList, ContactInfo contact) {
        String name = contact.name;
        contact.phone = contact.mobile;
        if (contactList == null || contactList.size() <= 0) {
            String tag = "the mobile number have no in contacts:" + name;
            return false;
        } else {
            ArrayList alreadySynedContacts = new ArrayList();
            for (Iterator sameIT = contactList.iterator(); sameIT.hasNext();) {
                Contact finalContact = (Contact)sameIT.next();
                if (!alreadySynedContacts.contains(finalContact.getId())) {
                    syncContactFields(finalContact, contact, true);
                    alreadySynedContacts.add(finalContact.getId());
                } else {
                    String tag = "this number syned:" + finalContact.getDisplayName() + "," + contact.mobile;
                }
            }
            return true;
        }
    }

    /**
     * Returns false when the number is already a key of mobileMap; this check covers only numbers
     * in the map at call time. Otherwise it creates the contact, adds it to the cache, and returns
     * the result of the field sync.
     */
    public final boolean syncNewContact(ContactInfo contact, boolean addMoreInfo) {
        String mobile = contact.mobile;
        if (mobileMap.containsKey(mobile)) {
            String tag = "The mobile is in contact:" + mobile;
            return false;
        }

        Contact newContact = provider.createContact(mobile, contact.name);
        if (newContact == null) {
            return false;
        }
        
        // 添加完以后立即写入缓存
        contactCache.addContact(newContact);
        return syncContactFields(newContact, contact, addMoreInfo);
    }

    /**
     * Same as syncNewContact but without the mobileMap check and always with addMoreInfo true; a
     * null from createContact gives false.
     */
    public final boolean syncContact(ContactInfo contact) {
        String mobile = contact.mobile;
        Contact newContact = provider.createContact(mobile, contact.name);
        if (newContact == null) {
            return false;
        }
        // 添加完以后立即写入缓存
        contactCache.addContact(newContact);
        
        return syncContactFields(newContact, contact, true);
    }

    /**
     * Tries provider.importContact first and stops with true when it succeeds. Otherwise each
     * non-empty ContactInfo field the contact lacks is written separately: phone, notes, company,
     * email, and the two IM fields through insertIm. The method then returns true regardless of
     * how those writes turned out.
     */
    private boolean syncContactFields(Contact finalContact, ContactInfo intimateObj, boolean addMoreInfo) {
        String id = String.valueOf(finalContact.getId());
        
        String tag = "synContact the contact:" + id;
        if (provider.importContact(finalContact, intimateObj, addMoreInfo)) {
            tag = "done:" + intimateObj.name;
            return true;
        }

        if (!TextUtils.isEmpty(intimateObj.phone) && !finalContact.hasPhone(intimateObj.phone)) {
            Uri uri = provider.insertPhone(id, intimateObj.phone);
            tag = "add phone:" + intimateObj.phone + "---" + uri;
        }
        // Notes are compared by substring containment against the contact's notes collection, so
        // text already present is not written again.
        if (!TextUtils.isEmpty(intimateObj.notes) && !finalContact.getNotes().contains(intimateObj.notes)) {
            Integer count = provider.updateNotes(id, intimateObj.notes);
            tag = "add notes:" + intimateObj.notes + "---" + count;
        }
        if (!TextUtils.isEmpty(intimateObj.company)) {
            Organization organization = finalContact.getOrganization();
            // Company is written when the contact has no organization or a different one, compared
            // case-sensitively.
            if (organization == null || !intimateObj.company.equals(organization.getOrganization())) {
                Uri uri = provider.insertOrganization(id, intimateObj.company);
                tag = "add company:" + intimateObj.company + "---" + uri;
            }
        }
        if (!TextUtils.isEmpty(intimateObj.email) && !finalContact.hasEmail(intimateObj.email)) {
            Uri uri = provider.insertEmail(id, intimateObj.email);
            tag = "add email:" + intimateObj.email + "---" + uri;
        }
        if (!TextUtils.isEmpty(intimateObj.qq) && !finalContact.hasQqAddress(intimateObj.qq)) {
            Uri uri = provider.insertIm(id, 4, intimateObj.qq);
            tag = "add qq:" + intimateObj.qq + "---" + uri;
        }
        if (!TextUtils.isEmpty(intimateObj.msn) && !finalContact.hasMsnAddress(intimateObj.msn)) {
            Uri uri = provider.insertIm(id, 1, intimateObj.msn);
            tag = "add msn:" + intimateObj.msn + "---" + uri;
        }
        if (!TextUtils.isEmpty(intimateObj.website) && !finalContact.getWebsites().contains(intimateObj.website)) {
            Uri uri = null;
            tag = "add website:" + intimateObj.website + "---" + uri;
        }
        if (!TextUtils.isEmpty(intimateObj.name)) {
            String name = intimateObj.name;
            if (!name.equalsIgnoreCase(finalContact.getDisplayName()) && !finalContact.getNicknames().contains(name)) {
                Uri uri = null;
                tag = "add nickname:" + intimateObj.name + "---" + uri;
            }
        }
        
        // The photo is written only when addMoreInfo is set, after all the other fields.
        if (addMoreInfo && intimateObj.photo != null) {
            // 同步头像
            byte[] bytes = intimateObj.photo;
            Integer count = provider.updatePhoto(id, bytes);
        }
        return true;
    }
}
