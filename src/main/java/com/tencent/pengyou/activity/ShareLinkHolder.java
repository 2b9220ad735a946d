/*
 * Holds a type code and a title for the link detail screen.
 */
package com.tencent.pengyou.activity;

final class ShareLinkHolder {
	private ShareLinkDetailActivity activity;

	ShareLinkHolder(ShareLinkDetailActivity a) {
		activity = a;
	}

	int type;
	String title;
}
