/*
 * On each click, builds two image upload tasks that share the same upload id, key and title. Each
 * task gets its own callback, and both go to the upload manager singleton in one batch.
 */
package com.tencent.component.upload.demo;

import FileUpload.MultiPicInfo;

import android.os.Environment;
import android.view.View;

import com.tencent.component.upload.UploadManager;
import com.tencent.component.upload.image.PicUploadTask;

import java.io.File;
import java.util.ArrayList;

final class UploadClickListener implements android.view.View.OnClickListener
{

    private UploadTestDemoActivity activity;

    UploadClickListener(UploadTestDemoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        ArrayList tasks = new ArrayList();

        // The loop index keeps the two tasks' path and MD5 strings apart, and the current time in
        // milliseconds is appended to both as well.
        for (int i = 0; i < 2; i++)
        {
            PicUploadTask task = new PicUploadTask();
            task.setUploadId(2370296476l);
            task.setKey("mqzone");
            task.resetStage();
            task.setThumbData(new byte[0]);
            task.setPicTitle("V14Tlzma484YPV");
            task.setPicDesc("");
            task.setPicPath("Titleabcdefedf" + i + System.currentTimeMillis());
            task.setPicMd5("descabcd" + i + System.currentTimeMillis());
            task.resetStartOffset();
            task.resetEndOffset();
            task.setQuality(0);
            task.setFileSize(0L);
            task.setMultiPicInfo((MultiPicInfo) null);
            task.clearExtendInfo();
            // Both tasks point at the same file, b.jpg at the root of external storage, whatever
            // path string was set above.
            task.setFile(new File(Environment.getExternalStorageDirectory() + "/b.jpg"));
            task.setListener(new DemoUploadCallback(this));
            tasks.add(task);
        }

        // Hands over the whole list in a single call.
        UploadManager.getInstance().addTasks(tasks);
    }

}
