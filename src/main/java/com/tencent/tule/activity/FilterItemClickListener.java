/*
 * Applies the filter at a tapped gallery position of UploadPreviewPhotoActivity: it moves the
 * selection highlight to the tapped item, shows a progress dialog and runs UploadFilterTask on a
 * new thread. The activity's m_processing flag serializes filters, so taps during work are
 * ignored.
 */
package com.tencent.tule.activity;

import android.view.View;

import com.tencent.pengyou.R;
import com.tencent.tule.view.GalleryClickListener;

final class FilterItemClickListener
        implements
        GalleryClickListener {
    final UploadPreviewPhotoActivity activity;

    FilterItemClickListener(UploadPreviewPhotoActivity uploadpreviewphotoactivity) {
        this.activity = uploadpreviewphotoactivity;
    }

    @Override
    public final void onItemClick(View itemView, int id) {
        // Retapping the already selected position, or tapping while a filter is running, does
        // nothing.
        if (!activity.m_processing && activity.selectposition != id) {
            activity.m_processing = true;
            activity.mLastSelectedImageButton
                    .setBackgroundDrawable(null);
            itemView.findViewById(R.id.AppBtnImageView).setBackgroundDrawable(
                    activity.getBaseContext().getResources().getDrawable(
                            R.drawable.share_filters_select));
            // Remembered so the next selection can clear this highlight.
            activity.mLastSelectedImageButton = itemView
                    .findViewById(R.id.AppBtnImageView);
            if (activity.mIsFinished) {
                return;
            }
            activity.showMsgDialog(
                    activity.getString(R.string.share_dealing));
            activity.selectposition = id;
            Thread thread = new Thread(new UploadFilterTask(this, id));
            thread.start();
        }

    }
}
