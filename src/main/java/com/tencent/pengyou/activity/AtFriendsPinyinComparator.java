/*
 * Gives Friend objects a total order by their pinyin strings, comparing through the shared
 * BaseActivity.sCollator rather than by plain string order.
 */
package com.tencent.pengyou.activity;

import cannon.Friend;

import com.tencent.pengyou.base.BaseActivity;

import java.util.Comparator;

/**
 * 汉字转换为拼音排序的比较器
 * 
 */
final class AtFriendsPinyinComparator implements Comparator {
	private AtFriendsActivity activity;
	
	AtFriendsPinyinComparator(AtFriendsActivity atFriendsActivity) {
		activity = atFriendsActivity;
	}
	
	@Override
	public final int compare(Object arg0, Object arg1) {
		// Friends without pinyin sort first. Equal pinyin falls back to collator order of the
		// names.
		Friend user1 = (Friend) arg0;
		// Both arguments must be Friend objects; anything else throws ClassCastException.
		Friend user2 = (Friend) arg1;
		
		// 当拼音不同的时候比较拼音
		if (user1.pinyin == null) {
			// Two friends that both lack pinyin compare as equal and return 0.
			return user2.pinyin == null ? 0 : -1;
		}
		
		if (user2.pinyin == null) {
			return 1;
		}
		
		if (user1.pinyin.equals(user2.pinyin)) {
			return BaseActivity.sCollator.compare(user1.name, user2.name);
		} else {
			return BaseActivity.sCollator.compare(user1.pinyin, user2.pinyin);
		}
	}
}
