/*
 * Uploads one photo from the circle feed on a worker thread, showing a progress dialog. The result
 * code is reported through publishProgress; code 0 shows the success toast and every other code
 * the failure toast. A relayout is then requested and a WindowRefreshTask is posted one second
 * later on the activity's handler. The uploading flag is true from construction until the upload
 * attempt ends.
 */
package com.tencent.pengyou.activity;

import android.os.AsyncTask;

import com.tencent.pengyou.R;
import com.tencent.pengyou.logic.QueryResult;
import com.tencent.pengyou.manager.PhotoUploadManager;

final class CircleFeedPhotoUploadTask extends AsyncTask {

    final CircleFeedActivity activity;

    private boolean uploading;

    CircleFeedPhotoUploadTask(CircleFeedActivity circleFeedActivity) {
        this(circleFeedActivity, (byte) 0);
    }

    private CircleFeedPhotoUploadTask(CircleFeedActivity circleFeedActivity, byte b) {
        this.uploading = true;
        this.activity = circleFeedActivity;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // Only the first path is uploaded; uploadPhoto always returns null, so onPostExecute
        // receives null.
        return uploadPhoto((String[]) params);
    }

    @Override
    protected final void onPostExecute(Object result) {
        // This closes the dialog a second time after onProgressUpdate, which covers the case where
        // no progress was published.
        this.activity.closeMsgDialog();
    }

    @Override
    protected final void onProgressUpdate(Object[] values) {
        Integer[] codes = (Integer[]) values;
        this.activity.closeMsgDialog();
        switch (codes[0].intValue()) {
            case 0:
                this.activity.toast(R.string.toast_upload_succ);
                break;
            default:
                this.activity.toast(R.string.toast_upload_fail);
                break;
        }
        this.activity.getWindow().getDecorView().requestLayout();
        this.activity.handler.postDelayed(new WindowRefreshTask(this), 1000);
        super.onProgressUpdate(codes);
    }

    @Override
    protected final void onPreExecute() {
        this.activity.showMsgDialog(this.activity.getString(R.string.publish_photo_ing));
    }

    private Integer uploadPhoto(String... photoPathes) {
        String str = photoPathes[0];
        try {
            // A null QueryResult is reported as -1, the same as an exception.
            QueryResult uploadResult = PhotoUploadManager.getInstance().uploadPhoto(str, "", "", 0);
            if (uploadResult != null) {
                publishProgress(new Integer[]{Integer.valueOf(uploadResult.resultCode)});
                return null;
            }
            publishProgress(new Integer[]{-1});
            return null;
        } catch (Exception e) {
            // On an exception -1 is published, so the failure toast appears, and onPostExecute
            // still closes the dialog.
            e.printStackTrace();
            publishProgress(new Integer[]{-1});
            return null;
        } finally {
            this.uploading = false;
        }
    }
}
