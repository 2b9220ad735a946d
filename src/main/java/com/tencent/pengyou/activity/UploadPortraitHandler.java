/*
 * Does portrait work on the looper passed to the constructor and reports the outcome to the
 * activity's mHandler. Message 200 hashes the file at desUserHeaderImg with MD5 and uploads it
 * through PhotoUploadManager. It answers 601 when the result's returnCode is 0, and 602 when
 * hashing fails, no result comes back or the code is nonzero.
 */
package com.tencent.pengyou.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.pengyou.logic.PhotoUploadResult;
import com.tencent.pengyou.manager.PhotoUploadManager;
import com.tencent.qphone.base.util.MD5;

import java.io.File;

final class UploadPortraitHandler extends Handler {
    
    private UploadPortraitActivity activity;
    
    public UploadPortraitHandler(UploadPortraitActivity activity, Looper test){
        super(test);
        this.activity = activity;
    }
    
    @Override
    public final void handleMessage(Message msg){   
        super.handleMessage(msg);
        // Messages that arrive after the activity is destroyed are dropped, so no reply reaches
        // mHandler.
        if (activity.isDestroy){
            return;
        }   
        switch(msg.what){
        
        case 100:
            // Message 100 carries the bitmap in obj; after saving it, message 0 is sent to the
            // activity's mHandler.
            Bitmap bitmap = (Bitmap)msg.obj;
            activity.saveUserIcon(bitmap);
            activity.mHandler.sendEmptyMessage(0);
            break;            
        case 200:
            String md5= null;
            // If reading or hashing the file throws, 602 is sent with no obj and the upload is
            // skipped.
            try {
                File f = new File(activity.desUserHeaderImg);
                md5 = MD5.getFileMD5(f);
            } catch (Exception e) {
                activity.mHandler.sendEmptyMessage(602);
                break;
            }
            PhotoUploadManager mPhotoUploadManager = PhotoUploadManager.getInstance();               
            PhotoUploadResult mPhotoUploadResult = mPhotoUploadManager.uploadPortrait(activity.desUserHeaderImg, md5);
            // A null result and a nonzero returnCode both lead to 602, but only the latter carries
            // the result's errorString in obj, so receivers must allow obj to be null.
            if (mPhotoUploadResult == null){
                activity.mHandler.sendEmptyMessage(602);
            } else if (mPhotoUploadResult.returnCode == 0){
                activity.mHandler.sendEmptyMessage(601);                   
            }else{
                Message message = new Message();
                message.what = 602;
                message.obj = mPhotoUploadResult.errorString;
                activity.mHandler.sendMessage(message);
            }     
            break;
        }
    }
}
