/*
 * Holds the text views of one location-list row for reuse, with a reference to its owning adapter.
 */
package com.tencent.pengyou.adapter;

import android.widget.TextView;

final class ContactViewHolder {

	public TextView personCountView;
	public TextView statusView;
	
	public TextView nameView;
	public TextView infoView;
	
	private final LbsLocationAdapter owner;
	
	ContactViewHolder(LbsLocationAdapter owner) {
		this.owner = owner;
	}
}
