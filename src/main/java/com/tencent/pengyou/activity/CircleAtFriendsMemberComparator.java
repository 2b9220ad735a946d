/*
 * Orders SearchParams by keyword using the shared BaseActivity.sCollator. A null keyword sorts
 * before any non-null one, and two null keywords compare equal.
 */
package com.tencent.pengyou.activity;

import com.tencent.pengyou.base.BaseActivity;
import com.tencent.pengyou.model.SearchParams;

import java.util.Comparator;

final class CircleAtFriendsMemberComparator implements Comparator {

    private CircleAtFriendsActivity activity;

    CircleAtFriendsMemberComparator(CircleAtFriendsActivity circleAtFriendsActivity) {
        this.activity = circleAtFriendsActivity;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        int i;
        SearchParams searchParams = (SearchParams) o1;
        SearchParams searchParams2 = (SearchParams) o2;
        if (searchParams.keyword == null) {
            // Example: a null keyword against "Li" gives -1, so the null entry comes first.
            return searchParams2.keyword == null ? 0 : -1;
        }
        if (searchParams2.keyword == null) {
            i = 1;
        } else {
            i = BaseActivity.sCollator.compare(searchParams.keyword, searchParams2.keyword);
        }
        return i;
    }
}
