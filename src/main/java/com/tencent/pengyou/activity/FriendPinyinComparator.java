/*
 * Orders friends by pinyin, falling back to the name when pinyin is equal; both comparisons use
 * the shared collator in BaseActivity.
 */
package com.tencent.pengyou.activity;

import cannon.Friend;

import com.tencent.pengyou.base.BaseActivity;

import java.util.Comparator;

final class FriendPinyinComparator implements Comparator {
    
    private MyFriendsActivity activity;

    FriendPinyinComparator(MyFriendsActivity activity){
        this.activity = activity;
    }

    @Override
    public final int compare(Object arg0, Object arg1) {
        Friend friendA = (Friend)arg0;
        Friend friendB = (Friend)arg1;

        // Friends without pinyin sort before all others and tie with each other; for example, null
        // against "b" gives -1 and "b" against null gives 1.
        if (friendA.pinyin == null) {
            return friendB.pinyin == null ? 0 : -1;
        } else if (friendB.pinyin == null) {
            return 1;
        } else {
            if (friendA.pinyin.equals(friendB.pinyin)) {
                return BaseActivity.sCollator.compare(friendA.name, friendB.name);
            } else {
                return BaseActivity.sCollator.compare(friendA.pinyin, friendB.pinyin);
            }
        }

    }

}
