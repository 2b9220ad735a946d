/*
 * Orders Friend objects by pinyin, falling back to the name when the pinyins are equal, with both
 * strings compared through the shared collator in BaseActivity.
 */
package com.tencent.im;

import cannon.Friend;

import com.tencent.pengyou.base.BaseActivity;

import java.util.Comparator;

/**
 * 按照friend的拼音进行排序
 */
final class FriendPinyinComparator implements Comparator {
    private SelectFriendsActivity activity;

    FriendPinyinComparator(SelectFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object o1, Object o2) {
        // A null pinyin sorts first, and two null pinyins compare equal.
        if (((Friend) o1).pinyin == null) {
            return ((Friend) o2).pinyin == null ? 0 : -1;
        }
        if (((Friend) o2).pinyin == null) {
            return 1;
        }

        return ((Friend) o1).pinyin.equals(((Friend) o2).pinyin) ? BaseActivity.sCollator
                .compare(((Friend) o1).name, ((Friend) o2).name) : BaseActivity.sCollator
                .compare(((Friend) o1).pinyin, ((Friend) o2).pinyin);
    }

}
