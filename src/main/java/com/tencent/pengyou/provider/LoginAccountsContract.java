/*
 * Non-instantiable holder of the loginaccounts URI. Its notify=false does not stop the provider's
 * update notification.
 */
package com.tencent.pengyou.provider;

import android.net.Uri;
import android.provider.BaseColumns;

public final class LoginAccountsContract implements BaseColumns {
	private LoginAccountsContract(){}
	
	public static final Uri contentUri = 
		Uri.parse("content://com.tencent.pengyou.provider/loginaccounts?notify=false");
}
