/*
 * Uploads a batch of local photos as one publish task, with one upload job per photo, and reports
 * progress and the final outcome to the publish manager. runTask fixes a batch ID. uploadPhotos
 * then shrinks large files and queues a PicUploadTask for each photo not yet uploaded. Each
 * per-photo result passes through recordPhotoResult, which moves the photo's index between the
 * success and failure lists and saves the task. It then passes through updateProgress, which ends
 * the task once the result count reaches the photo count. Because the index lists are saved, a
 * rerun skips photos that already succeeded.
 */
package com.tencent.component.publisher.impl;

import com.tencent.pengyou.manager.PhotoUploadManager;
import com.tencent.qphone.base.kernel.AccountManager;

import FileUpload.MultiPicInfo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import cannon.PhotoUploadFeed;

import com.tencent.component.publisher.BasePublishTask;
import com.tencent.component.publisher.PublishManager;
import com.tencent.component.upload.UploadManager;
import com.tencent.component.upload.image.PicUploadTask;
import com.tencent.pengyou.base.App;
import com.tencent.pengyou.base.AppEnvironment;
import com.tencent.pengyou.base.FilePaths;
import com.tencent.pengyou.base.ProfileCache;
import com.tencent.pengyou.manager.AppSessionManager;
import com.tencent.pengyou.manager.ResourceManager;
import com.tencent.pengyou.model.FeedItem;
import com.tencent.pengyou.view.CachedImageDrawable;
import com.tencent.tule.common.ImageUtils;
import com.tencent.util.cache.ImageCacheEx;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public class PhotoUploadTask extends BasePublishTask {

    private static final long serialVersionUID = 1147088795632938823L;
    
    public static final int MSG_UPLOAD_PROGRESS = 12001;
    
    private static final boolean MODE_SINGLE = true;
    
    /**
     * Album to upload into. When it is empty, photos are sent with picture type 1 and no title;
     * otherwise they are sent with type 0 and this ID as the title.
     */
    private String albumId;
    /**
     * Passed to each upload job as its MD5 field, and also shown as the task content and the feed
     * description.
     */
    private String photoDesc;
    public String albumTitle;
    /**
     * Local file paths in upload order. A photo's position here is the index kept in the success
     * and failure lists and sent as the job's sequence.
     */
    private ArrayList photoPaths;
    /**
     * Every PicUploadTask queued by uploadPhotos, kept so onPrepare can remove them from
     * UploadManager.
     */
    public ArrayList adapterList;
    /**
     * Indexes into photoPaths. recordPhotoResult keeps each index in at most one of this list and
     * successIndexs.
     */
    private ArrayList failedIndexs;
    public ArrayList successIndexs;
    /**
     * success is recomputed from the size of successIndexs. fail counts failure reports in the
     * current run and is reset to 0 by runTask.
     */
    int success = 0;
    int fail = 0;
    public boolean faked = false;
    /**
     * Photos that already succeeded before this run, plus every result reported during it.
     * Reaching photoPaths.size() triggers completion in updateProgress.
     */
    private int curr = 0;
    /**
     * Set to the current time on the first run and sent with every upload job. A saved value above
     * zero is reused on later runs.
     */
    private long batchID;
    
    boolean test = false;
    
    public PhotoUploadTask(ArrayList photoPaths, String photoDesc, String albumId) {
        this.photoPaths = photoPaths;
        this.photoDesc = photoDesc;
        this.albumId = albumId;
    }

    // Called by the upload callback when a single photo has been uploaded.
    static void onPhotoUploadSucceeded(PhotoUploadTask task, PicUploadTask uploadTask) {
        // The result is recorded before updateProgress because updateProgress reads curr and
        // successIndexs to decide whether the batch is finished.
        task.recordPhotoResult(uploadTask.getSequence(), true);
        Message msg = Message.obtain();
        msg.what = 1;
        msg.obj = uploadTask.getExtraInfo();
        msg.arg1 = task.success;
        msg.arg2 = task.fail;
        task.updateProgress();
    }

    // Called by the upload callback when a single photo failed to upload.
    static void onPhotoUploadFailed(PhotoUploadTask task, PicUploadTask uploadTask) {
        // The failure is recorded first so that fail and curr already include this photo when
        // updateProgress checks for completion.
        task.recordPhotoResult(uploadTask.getSequence(), false);
        String text = "图片" + uploadTask.getExtraInfo() + "上传失败";
        Message msg = Message.obtain();
        msg.what = -100;
        msg.obj = text;
        msg.arg1 = task.success;
        msg.arg2 = task.fail;
        task.updateProgress();
    }

    @Override
    public final Object runTask() {
        // Only the first run picks a batch ID and saves the task; later runs keep the saved ID.
        if (batchID <= 0) {
            batchID = System.currentTimeMillis();
            PublishManager.getInstance().saveTask(this);
        }
        
        // With no photo list there is nothing to upload, so the task reports success at once.
        if (this.photoPaths == null) {
            onSuccess();
            return null;
        }
        
        PhotoUploadHandler taskCallback = new PhotoUploadHandler(this, Looper.getMainLooper());
        
        try {
            if (MODE_SINGLE) {
                // Photos that succeeded in an earlier run count as done, so curr starts at their
                // number and only the remaining photos move it toward photoPaths.size(). For
                // example, 5 photos with 3 earlier successes start at 3/5.
                success = successIndexs == null ? 0 : successIndexs.size();
                fail = 0;
                curr = success;
                String msg = (fail <= 0) ? String.format("进度：%d/%d",
                        curr, photoPaths.size()) : String.format("进度:%d/%d 成功:%d 失败:%d",
                        curr, photoPaths.size(), success, fail);
                updateProgress(msg);
                
                uploadPhotos(taskCallback);
            }
        } catch (Exception e) {
            // Any exception while queuing marks the task failed with status 3 and hands it to
            // PublishManager as a failed item.
            e.printStackTrace();
            PublishManager.getInstance().onHeartbeat(this);
            this.statusCode = 3;
            this.hasRecvResult = true;
            PublishManager.onItemTaskFail(this);
        }

        return null;
    }
    
    private void uploadPhotos(Handler taskCallback) {
        int photoCount = this.photoPaths.size();
        
        if (adapterList == null)
            adapterList = new ArrayList();
        
        for (int index = 0; index < photoCount; index++) {
            Integer iIdx = Integer.valueOf(index);
            
            // An uploaded photo is not sent again. Only the progress text is refreshed, since
            // runTask already counted it in curr; when every photo was uploaded before, the last
            // one finishes the task.
            if (successIndexs != null && successIndexs.contains(iIdx)) {
                if (curr < photoCount || (index == photoCount - 1 && successIndexs.size() == photoCount))
                    updateProgress();
            } else {
                String photoPath = (String) this.photoPaths.get(index);
                
                // Large photos are downsampled into a temp file and a thumbnail is cached for it
                File originPhoto = new File(photoPath);
                // Files of 2,000,000 bytes or more are decoded at reduced size. The first decode
                // reads only the bounds. The sample size is the larger of width/1000 and
                // height/1000, so a 4000x3000 photo gets 4 and decodes at 1000x750.
                if (originPhoto.length() >= 2000000) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    CachedImageDrawable.decodeFromPath(photoPath, options);
                    options.inSampleSize = Math.max(options.outWidth / 1000, options.outHeight / 1000);
                    options.inJustDecodeBounds = false;
                    Bitmap bmp = CachedImageDrawable.decodeFromPath(photoPath, options);
                    if (null != bmp) {
                        // The reduced image is written as a JPEG at quality 90 to a new temp file,
                        // and that path is uploaded instead of the original.
                        photoPath = FilePaths.externalDir + "uploadtmp_" + System.currentTimeMillis();
                        
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        bmp.compress(Bitmap.CompressFormat.JPEG, 90, baos);
                        
                        if (ImageUtils.saveBytesToFile(photoPath, baos.toByteArray())) {
                            // Fits the long side to 300 px and scales the short side by the same
                            // ratio. For example, 1000x750 gives 300x225.
                            int sw = bmp.getWidth();
                            int sh = bmp.getHeight();
                            if (sw > sh) {
                                if (sw > 300) {
                                    sh = sh * 300 / sw;
                                    sw = 300;
                                }
                            } else if (sh > 300) {
                                sw = sw * 300 / sh;
                                sh = 300;
                            }
                            
                            // The thumbnail is stored in cache 4 under the temp path, and the
                            // larger bitmap is recycled once the thumbnail exists.
                            Bitmap thumb = Bitmap.createScaledBitmap(bmp, sw, sh, true);
                            bmp.recycle();
                            final ImageCacheEx thumbCache = (ImageCacheEx) ResourceManager.getInstance().getCache(4);
                            thumbCache.putBitmap(photoPath, thumb);
                        } else {
                            if (bmp != null)
                                bmp.recycle();
                            // If decoding or saving fails, the path is cleared, which makes this
                            // photo count as failed below.
                            photoPath = null;
                        }
                    } else {
                        photoPath = null;
                    }
                }
                
                if (photoPath != null && photoPath.length() > 0 && (index != 1 || !test)) {
                    String md5 = this.photoDesc;
                    String albumID = this.albumId;
                    
                    long uploadID = batchID;
                    String extraInfo = photoPath;
                    
                    // Each remaining photo becomes one job. Its multi-picture info carries the
                    // batch size and this index, and its sequence is the index so the callback can
                    // map the result back to photoPaths.
                    PicUploadTask task = new PicUploadTask();
                    String uin = ProfileCache.getInstance().getUin();
                    // Long.parseLong throws NumberFormatException for a non-numeric uin. That
                    // exception reaches runTask's catch and fails the whole task.
                    task.setUploadId(Long.parseLong(uin));
                    
                    task.setKey("mcampus");
                    task.resetStage();
                    task.setPicDesc(PhotoUploadManager.hexTicket(AccountManager.getHa3(uin)));
                    if (TextUtils.isEmpty(albumID)) {
                        task.setPicType(1);
                    } else {
                        task.setPicType(0);
                        task.setPicTitle(albumID);
                    }
                    task.setPicMd5(md5);
                    
                    task.resetStartOffset();
                    task.resetEndOffset();
                    task.setQuality(1);
                    task.setFileSize(uploadID);
                    MultiPicInfo multiPicInfo = new MultiPicInfo();
                    multiPicInfo.iBatUploadNum = photoCount;
                    multiPicInfo.iCurUpload = index;
                    task.setMultiPicInfo(multiPicInfo);
                    task.clearExtendInfo();
                    task.setFile(new File(extraInfo));
                    task.setExtraInfo(extraInfo);
                    task.setSequence(index);
                    task.setOrientation(1);
                    // Per-photo results come back through PhotoUploadCallback, which is given
                    // taskCallback bound to the main looper.
                    task.setListener(new PhotoUploadCallback(this, taskCallback));
                    if (MODE_SINGLE)
                        UploadManager.getInstance().addTask(task);
                    adapterList.add(task);
                } else {
                    // A photo with no usable path is recorded as failed right away and progress is
                    // refreshed, so the batch can still reach its total and finish.
                    test = false;
                    recordPhotoResult(index, false);
                    updateProgress();
                }
            }
        }
    }
    
    @Override
    protected final void onPrepare() {
        if (MODE_SINGLE) {
            // Removes from UploadManager every upload job this task queued earlier.
            if (adapterList != null) {
                for (Iterator iterator = adapterList.iterator(); iterator.hasNext();) {
                    PicUploadTask currTask = (PicUploadTask) iterator.next();
                    UploadManager.getInstance().removeTask(currTask);
                }
            }
        }
    }
    
    @SuppressWarnings("all")
    @Override
    protected final long getTimeout() {
        // Without photos the timeout is a fixed 40 seconds. Otherwise each photo not yet counted
        // in curr gets 120 seconds: 5 photos with curr 2 give 3 * 120000 = 360000 ms. curr is
        // capped at the photo count, so the result never goes below zero.
        if (this.photoPaths == null)
            return 40 * 1000;
        else {
            int current = this.curr > this.photoPaths.size() ? this.photoPaths.size() : this.curr;
            return (this.photoPaths.size() - current) * 120 * 1000;
        }
    }
    
    @SuppressWarnings({"unchecked"})
    final void recordPhotoResult(int index, boolean isSuccess) {
        // curr rises on every call, including repeated reports for the same index.
        curr++;
        
        if (MODE_SINGLE) {
            if (failedIndexs == null)
                failedIndexs = new ArrayList();
            
            if (successIndexs == null)
                successIndexs = new ArrayList();
            
            Integer iIdx = Integer.valueOf(index);
            
            // A success moves the index out of the failure list. A failure does the reverse and
            // raises fail, which a later success does not lower.
            if (isSuccess) {
                if (failedIndexs.contains(iIdx))
                    failedIndexs.remove(iIdx);
                if (!successIndexs.contains(iIdx))
                    successIndexs.add(iIdx);
            } else {
                fail++;
                if (!failedIndexs.contains(iIdx))
                    failedIndexs.add(iIdx);
                if (successIndexs.contains(iIdx))
                    successIndexs.remove(iIdx);
            }
            
            // The task is saved after every result so the index lists survive for a rerun.
            PublishManager.getInstance().saveTask(this);
        }
    }
    
    @SuppressWarnings("all")
    final void updateProgress() {
        // success comes from the list size rather than a counter, so duplicate success reports for
        // one index are not counted twice.
        success = successIndexs == null ? 0 : successIndexs.size();
        updateProgress(String.format("进度:%d/%d 成功:%d 失败:%d",
                curr > this.photoPaths.size() ? this.photoPaths.size() : curr,
                this.photoPaths.size(), success, fail));
        
        // Completion is decided only once curr reaches the photo count. If all photos succeeded,
        // it sends toast message 1 with taskIdentity and calls onSuccess. Any shortfall sends -100
        // and fails the task with status 3; for example, 5 photos with 4 successes and 1 failure
        // take the failure path.
        if (curr >= this.photoPaths.size())
            if (success == this.photoPaths.size()) {
                Message msg = new Message();
                msg.what = 1;
                msg.arg1 = taskIdentity;
                ((AppEnvironment) App.getAppDelegate()).getToastHandler().sendMessage(msg);
                
                notifyUploadFinished();
                onSuccess();
                
            } else {
                Message msg = new Message();
                msg.what = -100;
                msg.arg1 = taskIdentity;
                ((AppEnvironment) App.getAppDelegate()).getToastHandler().sendMessage(msg);
                notifyUploadFinished();
                PublishManager.getInstance().onHeartbeat(this);
                this.statusCode = 3;
                this.hasRecvResult = true;
                PublishManager.onItemTaskFail(this);
            }
    }

    private void notifyUploadFinished() {
        String msg = "图片已上传完。";
        if (success > 0) {
            msg = msg + "成功" + success + "张。";
        }
        if (fail > 0) {
            msg = msg + "失败" + fail + "张。";
        }
    }

    @Override
    public final Object getExtra() {
        return buildFeedItem();
    }
    
    public final FeedItem buildFeedItem() {
        // Builds a feed entry of type "upload_photo" whose photos point at the local file paths,
        // and posts it to the toast handler as message 10001.
        FeedItem feedWrapper = new FeedItem();
        feedWrapper.sortOrder = taskIdentity;
        feedWrapper.feedType = "upload_photo";
        
        for (Iterator ite = photoPaths.iterator(); ite.hasNext(); ) {
            FeedItem.Photo photo = new FeedItem.Photo(feedWrapper);
            photo.url = (String) ite.next();
            feedWrapper.photos.add(photo);
        }
        feedWrapper.initNew(3);
        PhotoUploadFeed uploadFeed = feedWrapper.getPhotoUploadFeed();
        uploadFeed.desc = photoDesc;
        uploadFeed.title = albumTitle;
        
        Message msg = ((AppEnvironment) App.getAppDelegate()).getToastHandler().obtainMessage();
        msg.what = 10001;
        msg.obj = feedWrapper;
        ((AppEnvironment) App.getAppDelegate()).getToastHandler().sendMessage(msg);
        
        // The entry gets status 2 when the task has status 2 or at least one photo succeeded, even
        // if others failed. Otherwise status 3 is copied only when the task has it.
        if (statusCode == 2
                || (successIndexs != null && successIndexs.size() > 0)
                )
            feedWrapper.sendStatus = 2;
        else if (statusCode == 3)
            feedWrapper.sendStatus = 3;
        return feedWrapper;
    }

    @Override
    public final String getTitle() {
        // A missing photo list counts as zero photos, and the album title is appended only when it
        // is set.
        int picCount = this.photoPaths != null ? this.photoPaths.size() : 0;
        return "上传" + picCount + "张照片" + (albumTitle == null ? "" : "至：" + albumTitle);
    }

    @Override
    public final String getContent() {
        return "" + (photoDesc == null ? "" : photoDesc);
    }

    @Override
    public final String getIconUrl() {
        // The first photo path serves as the icon; the result is null when the list is empty or
        // missing.
        if (photoPaths != null) {
            return photoPaths.size() > 0 ? (String)photoPaths.get(0) : null;
        }
        return null;
    }
}
