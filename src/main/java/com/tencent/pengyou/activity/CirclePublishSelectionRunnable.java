/*
 * Runnable for the mood screen's edit box; the selection index equals the current text length, so
 * an empty box gives 0.
 */
package com.tencent.pengyou.activity;

final class CirclePublishSelectionRunnable implements Runnable 
{
	private CirclePublishMoodActivity activity;

	CirclePublishSelectionRunnable( CirclePublishMoodActivity a)
	{
    	activity = a;
	}
	
	public final void run(){
		activity.edit.setSelection(activity.edit.getText().toString().length());//将光标移至文字末尾
	}
}
