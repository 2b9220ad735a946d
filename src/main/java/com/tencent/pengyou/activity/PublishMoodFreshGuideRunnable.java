/*
 * Calls showFreshGuide on the mood activity when run, so the call can be posted to run later.
 */
package com.tencent.pengyou.activity;

final class PublishMoodFreshGuideRunnable implements Runnable {
    
    private PublishMoodActivity activity;
    
    PublishMoodFreshGuideRunnable(PublishMoodActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.showFreshGuide();        
    }

}
