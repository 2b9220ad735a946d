/*
 * Comparator that orders Friend objects by pinyin using the shared collator and falls back to name
 * when the pinyin is equal.
 */
package com.tencent.pengyou.activity;

import cannon.Friend;

import com.tencent.pengyou.base.BaseActivity;

import java.util.Comparator;

/**
 * A Pinyin comparator for sorting friends
 * 
 */
final class PengyouMemberPinyinComparator implements Comparator
{
	private CircleMembersPengyouActivity activity;

	/**
	 * Create
	 * 
	 * @param activity
	 *            The activity belongs to
	 */
	PengyouMemberPinyinComparator(CircleMembersPengyouActivity activity)
	{
		this.activity = activity;
	}

    /**
     * 比较
     */
    public int compare(Object fnode1, Object fnode2)
    {
        Friend o1 = (Friend)fnode1;
        Friend o2 = (Friend)fnode2;
        // Null pinyin sorts before any non-null value, and two nulls compare equal without looking
        // at names; null against "li" returns -1.
        if (o1.pinyin == null)
            return o2.pinyin == null ? 0 : -1;
        else if (o2.pinyin == null)
            return 1;
        else if(o1.pinyin.equals(o2.pinyin)){
   			// When the pinyin is the same, the collator compares names to break the tie.
   			int result = BaseActivity.sCollator.compare(o1.name, o2.name);
            return result;
        }else{
        	int result = BaseActivity.sCollator.compare(o1.pinyin, o2.pinyin);
            return result;
        }
    }

}
