/*
 * Reruns the member search after every edit of the watched text.
 */
package com.tencent.pengyou.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class SearchTextWatcher
    implements TextWatcher
{

    SearchTextWatcher(CircleMembersQQActivity circlemembersqqactivity)
    {
        activity = circlemembersqqactivity;
    }

    @Override
    public final void afterTextChanged(Editable editable)
    {
        // Fires once per change, typing or deletion alike, so each keystroke runs a full doSearch;
        // the other two callbacks are left empty.
        activity.doSearch();
    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    private CircleMembersQQActivity activity;
}
