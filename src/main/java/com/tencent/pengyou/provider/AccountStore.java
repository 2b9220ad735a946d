/*
 * Persists login accounts in two places: a SharedPreferences file named uin_map that maps one uin
 * to another, and the loginaccounts rows reached through LoginAccountsContract.contentUri, which
 * hold each account's nick, head URL and default flag. Both row writers follow an
 * update-then-insert pattern. They insert only when the update on that uin matched no row, so an
 * account that is already stored is changed in place rather than added again. loadAccounts reads
 * every row back as ChatSummaryInfo objects.
 */
package com.tencent.pengyou.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.database.Cursor;
import android.text.TextUtils;

import com.tencent.pengyou.model.ChatSummaryInfo;

import java.util.ArrayList;

public final class AccountStore {
	private Context context;

	public AccountStore(Context context) {
		this.context = context;
	}

	/**
	 * Keyed by otheruin, so a later call with the same otheruin overwrites the earlier mapping;
	 * commit writes synchronously before returning.
	 */
	public final void putUinMapping(String uin, String otheruin) {
		SharedPreferences sp = context.getSharedPreferences("uin_map", 0);
		Editor editor = sp.edit();
		editor.putString(otheruin, uin);
		editor.commit();
	}

	/**
	 * Falls back to otheruin itself when no mapping was stored.
	 */
	public final String getUinMapping(String otheruin) {
		SharedPreferences sp = context.getSharedPreferences("uin_map", 0);
		return sp.getString(otheruin, otheruin);
	}

	/**
	 * uin must parse as a long. The update goes through the provider's loginaccounts path, so a
	 * non-zero def also resets isdefaultaccount to 0 on every other uin. An insert happens only
	 * when no row matched.
	 */
	public final void setDefaultAccount(String uin, int def) {
		ContentResolver cr = context.getContentResolver();
		ContentValues cv = new ContentValues();
		cv.put("uin", Long.valueOf(uin));
		cv.put("isdefaultaccount", Integer.valueOf(def));

		int count =  cr.update(LoginAccountsContract.contentUri, cv, "uin = ? ",
                new String[] { String.valueOf(uin) });

		if (count <= 0) {
            cv.put("uin", Long.parseLong(uin));
            cr.insert(LoginAccountsContract.contentUri, cv);
        }
	}

	/**
	 * An empty uin is ignored; any other uin must parse as a long. The account is always saved as
	 * the default, so the provider's update clears the flag on the other accounts.
	 */
	public final void saveAccount(String uin, String acount, String headUrl){
		if(TextUtils.isEmpty(uin))
			return;
		
		ContentResolver cr = context.getContentResolver();
		new ContentValues().clear();
		ContentValues cv = new ContentValues();
        cv.put("uin", Long.parseLong(uin));
        cv.put("nick", acount);
        cv.put("headurl", headUrl);
        cv.put("isdefaultaccount", 1);

        int count = cr.update(LoginAccountsContract.contentUri, cv, "uin = ? ",
                new String[] { String.valueOf(uin) });

		if (count <= 0)
			cr.insert(LoginAccountsContract.contentUri, cv);
	}
	
	/**
	 * Columns map onto ChatSummaryInfo as follows: nick to summary, uin to key, email to title, a
	 * non-zero isdefaultaccount to enabled, logintype to count and headurl to description. The
	 * cursor is closed after the last row.
	 */
	public final ArrayList loadAccounts(){
		ContentResolver cr = context.getContentResolver();
		Cursor cursor = cr.query(
				LoginAccountsContract.contentUri, null, null,null, null);
		ArrayList result = new ArrayList();
		if (cursor.moveToFirst()) {
             do {
            	 ChatSummaryInfo item = new ChatSummaryInfo();
                item.summary = cursor.getString(cursor.getColumnIndex("nick"));
                item.key = String.valueOf(cursor.getLong(cursor.getColumnIndex("uin")));
                item.title = cursor.getString(cursor.getColumnIndex("email"));
                item.enabled = cursor.getInt(cursor.getColumnIndex("isdefaultaccount")) != 0;
                item.count = cursor.getInt(cursor.getColumnIndex("logintype"));
            	item.description = cursor.getString(cursor.getColumnIndex("headurl"));
                result.add(item);
             }while (cursor.moveToNext());
		}
		cursor.close();
		return result;
	}
}
