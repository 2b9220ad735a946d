/*
 * Restores the previous selection of the local album picker. After loading the local images, it
 * maps each path kept from the upload screen to its index in the image list and adds that index to
 * mSelectedPos. It then updates the selected count and refreshes the grid.
 */
package com.tencent.pengyou.activity;

import android.text.TextUtils;

final class RestoreAlbumSelectionTask implements Runnable {
    
    private LocalAlbumSingleSelectActivity activity;
    
    RestoreAlbumSelectionTask(LocalAlbumSingleSelectActivity a) {
        activity = a;
    }
    
    @Override
    public final void run() {
        int index;
        int counts;
        
        /* 先加载本地数据 */
        activity.mImgDataCollector.loadImages();
        
        // The selection is restored only when returning from the upload screen with a non-empty
        // path array.
        if ((activity.mLastStep.compareTo("LocalAlbumUploadActivity") == 0)
                && (activity.mLastSelectPath != null)
                && (activity.mLastSelectPath.length > 0)) {
            counts = activity.mLastSelectPath.length;
            final int size = activity.mImgDataCollector.getImageCount();
            
            for (index=0; index<counts; ++index) {
                String elem = activity.mLastSelectPath[index];
                if (TextUtils.isEmpty(elem)) {
                    continue;
                }
                
                // Each path is compared with every file name, and the first match wins; for
                // example, paths a.jpg and c.jpg against images a.jpg, b.jpg and c.jpg add
                // positions 0 and 2, while unmatched paths add nothing.
                for (int i=0; i<size; ++i) {
                    if (elem.compareTo(activity.mImgDataCollector.getImage(i).imageFileName) == 0) {
                        activity.mSelectedPos.add(i);
                        break;
                    }
                }
            }
            
            /* 这种情况下，至少有一个选中了。 */
            if (activity.mSelectedPos.size() > 0) {
                activity.mMultyHeader.setRightButtonEnable(true);
            }
        }
        
        // These run in every case, so the count and the grid are refreshed even when nothing was
        // restored.
        activity.showSelectedNum();
        
        /* 更新列表 */
        activity.mAlbumsGridAdapter.notifyDataSetChanged();
    }
}
