/*
 * Returns a picked image from the RescoViewer grid to the caller. This happens when the viewer's
 * action is "SelectPhoto" and the clicked position lies inside m_sImgList. The path is built as
 * m_itemPath plus "/" plus the list entry and set as the RESULT_OK extra "ImageFilePath" with a
 * "select_img_from" marker, then the viewer finishes. Both branches on mLastActivityString produce
 * the same result.
 */
package com.tencent.tule.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class ImageItemClickListener implements AdapterView.OnItemClickListener {
    private RescoViewer viewer;
    private int selectedIndex;

    ImageItemClickListener(RescoViewer viewer) {
        this.viewer = viewer;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // selectedIndex records every click, including positions past the list and clicks under
        // another action.
        selectedIndex = position;
        if (position < viewer.m_sImgList.size()) {
            if (viewer.mAction != null && viewer.mAction.equals("SelectPhoto")) {
                if (viewer.mLastActivityString != null
                        && viewer.mLastActivityString.equals(CompoundPhotoActivity.class
                                .toString())) {
                    String imageFilePath = viewer.m_itemPath + "/"
                            + viewer.m_sImgList.get(position);
                    Intent intent = new Intent();
                    intent.putExtra("ImageFilePath", imageFilePath);
                    intent.putExtra("select_img_from", "select_img_from_rescoviewer");
                    viewer.setResult(Activity.RESULT_OK, intent);
                    viewer.finish();
                } else {
                    String imageFilePath = viewer.m_itemPath + "/"
                            + viewer.m_sImgList.get(position);
                    Intent intent = new Intent();
                    intent.putExtra("ImageFilePath", imageFilePath);
                    intent.putExtra("select_img_from", "select_img_from_rescoviewer");
                    viewer.setResult(Activity.RESULT_OK, intent);
                    viewer.finish();
                }
            }
        }
    }
}
