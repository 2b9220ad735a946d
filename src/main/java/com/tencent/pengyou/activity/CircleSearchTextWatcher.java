/*
 * Text watcher that reruns the member search after every edit of the search field, so results
 * follow the typed text.
 */
package com.tencent.pengyou.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class CircleSearchTextWatcher implements TextWatcher
{
	private CircleMembersContactActivity activity;
	
	CircleSearchTextWatcher(CircleMembersContactActivity activity)
	{
		this.activity = activity;
	}
	
	/**
	 * Only afterTextChanged acts; this and beforeTextChanged are left empty.
	 */
	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count)
	{}
	
	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after)
	{}
	
	@Override
	public final void afterTextChanged(Editable s)
	{
		activity.doSearch();
	}
}
