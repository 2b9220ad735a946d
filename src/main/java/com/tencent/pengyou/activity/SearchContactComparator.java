/*
 * Orders contact items by type, lowest first, and within one type by the contact's sort key
 * through the activity's collator, so items of each type stay grouped.
 */
package com.tencent.pengyou.activity;

import java.util.Comparator;

import com.tencent.pengyou.model.ContactItem;

final class SearchContactComparator implements Comparator
{
	private SearchContactActivity activity;
	
	SearchContactComparator(SearchContactActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final int compare(Object lhs, Object rhs)
	{
		ContactItem ci0 = (ContactItem)lhs;
		ContactItem ci1 = (ContactItem)rhs;
		if(ci0.type == ci1.type) {
		    String n0 = ci0.contact.getSortKey();
		    String n1 = ci1.contact.getSortKey();
		    return activity.mCollator.compare(n0, n1);
		}
		// Example: types 1 and 2 give -1, so the type 1 item sorts first.
		if(ci0.type < ci1.type) return -1;
		return 1;
	}
}
