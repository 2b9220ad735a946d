/*
 * Runnable that moves the mood editor's cursor to the end of its text, after the last character.
 */
package com.tencent.pengyou.activity;

final class PublishMoodSelectionTask implements Runnable
{
	private PublishMoodActivity activity;
	
	PublishMoodSelectionTask(PublishMoodActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void run()
	{
		activity.edit.setSelection(activity.edit.getText().toString().length());
	}
}
