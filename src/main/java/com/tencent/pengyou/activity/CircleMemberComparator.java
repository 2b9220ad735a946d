/*
 * Comparator for ContactItem lists in CircleMembersContactActivity that borrows the activity's
 * shared mCollator for name ordering.
 */
package com.tencent.pengyou.activity;

import java.util.Comparator;

import com.tencent.pengyou.model.ContactItem;

final class CircleMemberComparator implements Comparator {
	private CircleMembersContactActivity activity;

	CircleMemberComparator(
			CircleMembersContactActivity paramCircleMembersContactActivity) {
		this.activity = paramCircleMembersContactActivity;
	}

	// orders by type first, then by the collated sort name
	@Override
	public final int compare(Object first, Object second) {
		ContactItem firstContact = (ContactItem) first;
		ContactItem secondContact = (ContactItem) second;
		// Types are compared with a fixed -1 or 1 rather than a subtraction. For example, types 0
		// and 2 give -1, and only equal types reach the collator on contact.getSortKey().
		return firstContact.type == secondContact.type ? this.activity.mCollator
				.compare(firstContact.contact.getSortKey(),
						secondContact.contact.getSortKey())
				: firstContact.type < secondContact.type ? -1 : 1;
	}
}
