/*
 * Runnable that passes a contact list to the ContactDataDealer's activity for display, then closes
 * its message dialog.
 */
package com.tencent.pengyou.activity;

import java.util.ArrayList;

final class ShowListRunnable implements Runnable
{
	private ContactDataDealer owner;
	private ArrayList items;
	ShowListRunnable(ContactDataDealer o, ArrayList i)
	{
		owner = o;
		items = i;
		
	}
	public final void run()
	{
		owner.activity.showListUI(items);
	    owner.activity.closeMsgDialog();
	}

}
