/*
 * Text watcher for the mood publishing edit box; every change, whatever its position or size,
 * makes the activity run checkText again.
 */
package com.tencent.pengyou.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class CirclePublishTextWatcher implements TextWatcher
{
    private CirclePublishMoodActivity activity;

    CirclePublishTextWatcher( CirclePublishMoodActivity a)
    {
    	activity = a;
    }
    	public final void afterTextChanged(Editable s)
    	{
    		
    	}

    	public final void beforeTextChanged(CharSequence s, int start, int count,
    		int after) {
    	}

    	public final void onTextChanged(CharSequence s, int start, int before, int count) 
    	{
    		// The text is read back from the edit box itself, not from the CharSequence passed in.
    		String text = activity.edit.getText().toString().trim();
    		activity.checkText();
    	}

}
