/*
 * Runs when a receive animation ends. It hides all three animation layouts and clears the
 * activity's doingAnimation flag, then shows the next queued response if there is one. The
 * activity's animationResponses list is used as a queue taken from its head. A null entry is
 * removed but shows nothing.
 */
package com.tencent.pengyou.activity;

import RalleRo.ChirpKeyinfoResponse;

import android.view.View;
import android.view.animation.Animation;

final class ChirpAnimationListener implements Animation.AnimationListener {
    private ChirpListActivity activity;

    ChirpAnimationListener(ChirpListActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onAnimationStart(Animation animation) {}

    @Override
    public final void onAnimationRepeat(Animation animation) {

    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Cleared first because the chirp click listener ignores every click while this flag is
        // set.
        activity.doingAnimation = false;
        
        activity.layoutRecvAnimation.setVisibility(View.INVISIBLE);
        activity.layoutChirpAnimation.setVisibility(View.INVISIBLE);
        activity.layoutChirpPhotoAnimation.setVisibility(View.INVISIBLE);
        
        if(activity.animationResponses.size()>0){
            ChirpKeyinfoResponse resp = (ChirpKeyinfoResponse) activity.animationResponses.remove(0);
            if(resp != null){
                activity.layoutRecvAnimation.setVisibility(View.VISIBLE);
                // key_type 1 fills and shows the card layout and 2 the photo layout; any other
                // type leaves only the outer receive layout visible.
                if(resp.key_type == 1){
                    activity.layoutChirpAnimation.setVisibility(View.VISIBLE);
                    activity.layoutChirpPhotoAnimation.setVisibility(View.INVISIBLE);
    
                    activity.fillCardInfo(resp, activity.layoutChirpAnimation);
                    activity.recvOnNetWork(activity.layoutChirpAnimation, resp.key_type);
                }else if(resp.key_type == 2){
                    activity.layoutChirpPhotoAnimation.setVisibility(View.VISIBLE);
                    activity.layoutChirpAnimation.setVisibility(View.INVISIBLE);
                    
                    activity.fillPhotoInfo(resp, activity.layoutChirpPhotoAnimation);
                    activity.recvOnNetWork(activity.layoutChirpPhotoAnimation, resp.key_type);
                }
            }
        }
    }
}
