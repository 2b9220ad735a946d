/*
 * Timer task that shows the soft keyboard for the publish editor; it runs on the Timer's thread.
 */
package com.tencent.pengyou.activity;

import java.util.TimerTask;

final class ShowInputTimerTask extends TimerTask{
    private PublishMoodActivity activity;

    ShowInputTimerTask(PublishMoodActivity activity)
    {
        this.activity = activity;
    }
        
    @Override
    public final void run() {
    	activity.imm.showSoftInput(activity.edit, 2);
    }
	
}
