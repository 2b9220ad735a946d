package com.tencent.pengyou.activity;

import java.util.Comparator;

import com.tencent.pengyou.model.ContactItem;

/**
 * Sorts ContactItem objects only; any other element type throws ClassCastException.
 */
final class CircleMemberComparator implements Comparator {
	private CircleMembersContactActivity activity;

	CircleMemberComparator(
			CircleMembersContactActivity paramCircleMembersContactActivity) {
		this.activity = paramCircleMembersContactActivity;
	}

	// orders by type first, then by the collated sort name
	@Override
	public final int compare(Object paramObject1, Object paramObject2) {
		ContactItem localContactItem1 = (ContactItem) paramObject1;
		ContactItem localContactItem2 = (ContactItem) paramObject2;
		// Lower type values come first. Names within the same type are ordered by the activity's
		// mCollator, not String.compareTo.
		return localContactItem1.type == localContactItem2.type ? this.activity.mCollator
				.compare(localContactItem1.contact.getSortKey(),
						localContactItem2.contact.getSortKey())
				: localContactItem1.type < localContactItem2.type ? -1 : 1;
	}
}
