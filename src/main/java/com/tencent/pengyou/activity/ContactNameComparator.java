/*
 * Orders ContactItems by numeric type, lowest first, and within one type by the activity's
 * collator on the contacts' sort keys. For example, a type 1 item precedes any type 2 item
 * whatever its name.
 */
package com.tencent.pengyou.activity;

import java.util.Comparator;

import com.tencent.pengyou.model.ContactItem;

final class ContactNameComparator implements Comparator {

	private NewUserAddFriendActivity activity;
	ContactNameComparator(NewUserAddFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public final int compare(Object first, Object second) {
		ContactItem item1 = (ContactItem) first;
		ContactItem item2 = (ContactItem) second;
		if (item1.type == item2.type) {
			return activity.mCollator.compare(item1.contact.getSortKey(), item2.contact.getSortKey());
		}
		return item1.type < item2.type ? -1 : 1;
	}
}
