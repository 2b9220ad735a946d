/*
 * Handles touches on compound photo views by recording the touched index on the activity, updating
 * the controls, and then acting on the CompoundImageView state values 0, 1 and 2. State 0 hides
 * the delete button and leaves the event unconsumed. States 1 and 2 forward the event to the view
 * when it allows moving.
 */
package com.tencent.tule.activity;

import android.view.MotionEvent;
import android.view.View;

import com.tencent.tule.view.CompoundImageView;

final class CompoundPhotoTouchListener implements View.OnTouchListener {

    private CompoundPhotoActivity activity;

    CompoundPhotoTouchListener(CompoundPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // getIndex gives -1 for a view outside the photo list. In that case updateCtrlsState and
        // m_CurTouchViewIndex receive -1 too, and the event is still consumed.
        int photoViewid = activity.getIndex(view);
        activity.updateCtrlsState(photoViewid);
        activity.m_CurTouchViewIndex = photoViewid;
        if (photoViewid != -1) {
            CompoundImageView imgView = (CompoundImageView) view;
            if (imgView.getState() == 0) {
                activity.m_DelBtn.setVisibility(View.GONE);
                return false;
            }
            // The first touch on a state-1 view moves it to state 2 and shows the delete button.
            // Later touches mark the compound as changed.
            if (1 == imgView.getState()) {
                imgView.setState(2);
                if (imgView.getEnableMoveXY()) {
                    imgView.handleTouch(event);
                }
                imgView.invalidate();
                activity.showDelBtn(imgView);
            } else if (2 == imgView.getState()) {
                activity.onChangedCompoundImg();
                if (imgView.getEnableMoveXY())
                    imgView.handleTouch(event);
            }
        }
        return true;
    }

}
