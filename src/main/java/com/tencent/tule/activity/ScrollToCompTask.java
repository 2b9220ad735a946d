/*
 * Scrolls the compound screen's scrollview_comp to its bottom with fullScroll(FOCUS_DOWN), and
 * does nothing when the layout has no such view.
 */
package com.tencent.tule.activity;

import android.widget.ScrollView;

import com.tencent.pengyou.R;

final class ScrollToCompTask implements Runnable {

    private CompoundPhotoActivity activity;

    ScrollToCompTask(CompoundPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ScrollView scrollview = (ScrollView) activity
                .findViewById(R.id.scrollview_comp);
        if (scrollview != null) {
            scrollview.fullScroll(ScrollView.FOCUS_DOWN);
        }
    }

}
