package com.tencent.tule.activity;

/**
 * Stores the current bitmap as mFileCachePath/selectposition, e.g. ".../3". The path goes into
 * mfilterPaths only when StoreBmpFile returns 0. Any other result goes to RunOnUI_Toast.
 */
final class StoreFilterTask implements Runnable {
    private UploadPreviewPhotoActivity activity;
    
    StoreFilterTask(UploadPreviewPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.mIsFinished) {
            String tmp = activity.mFileCachePath + "/" + activity.selectposition;
            int ret = activity.StoreBmpFile(tmp);

            if (!activity.mIsFinished) {
                if (ret != 0) {
                    if (!activity.mIsFinished) {
                        activity.RunOnUI_Toast(ret);
                    }

                } else {
                    UploadPreviewPhotoActivity.mfilterPaths.put(activity.selectposition, tmp);
                }
            }
        }

    }
}
