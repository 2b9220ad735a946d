/*
 * Runs blog publishing steps on the looper it is given: message 1 uploads one image and caches its
 * parsed URL under the local path, and message 2 swaps each image key in the text for its cached
 * URL and submits the blog. canPublish lets a finished upload resume a deferred publish when
 * isStart is set.
 */
package com.tencent.pengyou.activity;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.component.publisher.PublishManager;
import com.tencent.component.publisher.impl.SendBlogTask;
import com.tencent.pengyou.R;
import com.tencent.pengyou.logic.QueryResult;
import com.tencent.pengyou.manager.PhotoUploadManager;

import java.util.Iterator;

/**
 * 
 * 上传日志图片并发布日志的 Handler
 *
 */

final class PublishBlogUploadHandler extends Handler{
	private PublishBlogActivity activity;
	public boolean isProcessing = false;
	public boolean canPublish = true;
	public PublishBlogUploadHandler(PublishBlogActivity paramActivity, Looper paramLooper) {
		super(paramLooper);
		this.activity = paramActivity;
	}

	@Override
	public final void handleMessage(Message paramMessage) {
		// Messages after the activity is destroyed are skipped entirely, and isProcessing then
		// stays false.
		if (!this.activity.isDestroy) {
			this.isProcessing = true;
			switch (paramMessage.what) {
				case 1: {						// 上传图片
					String imgPath = paramMessage.getData().getString("imgPath");
					if (!TextUtils.isEmpty(imgPath)) {
						QueryResult qresult = null;
						// content URIs need the Uri-based upload; any other string is treated as a
						// file path.
						if (imgPath.startsWith("content://")) {
							qresult = PhotoUploadManager.getInstance().uploadPhotoFromUri(activity, Uri.parse(imgPath), imgPath, imgPath, imgPath);
						} else {
							qresult = PhotoUploadManager.getInstance().uploadPhoto(imgPath, "", "", 1);
						}
						if (qresult != null && qresult.resultCode == 0) {// 成功
							String urlStr = qresult.url;
							if (!TextUtils.isEmpty(urlStr)) {
								String urlFlickr = activity.parseImageUrl(urlStr);
								if (!TextUtils.isEmpty(urlFlickr)) {
									activity.cache.put(imgPath, urlFlickr);
								}
							}
						} else {// 上传失败
							// Only uploads flagged as part of publishing abort; a failed
							// standalone upload falls through to the resume check below.
							if (paramMessage.getData().getBoolean("isPublishBlog")) {
								//上传失败停止发布操作
								this.removeMessages(1);
								this.removeMessages(2);
								String uploadFail = activity.getString(R.string.upload_fail_please_again);
								activity.showPublishDialog(uploadFail);
								activity.publishDialog.dismiss();
								this.activity.isStart = false;
								// This break leaves the switch, skipping the resume step.
								break;
							}
						}
						// 图片处理完后继续发布
						if (this.activity.isStart) {
							if (!this.canPublish) {
								this.canPublish = true;
								activity.doPublish(true);
							}
						}
					}
				}
				break;
				case 2: {						// 发布日志
					String title = paramMessage.getData().getString("title");
					String content = paramMessage.getData().getString("text");
					activity.wrapImage(content);
					Iterator<String> it = activity.imgs.keySet().iterator();
					String urlStr = null;
					while (it.hasNext()) {
						String key = it.next();
						urlStr = (String) activity.cache.get(key);
						if (!TextUtils.isEmpty(urlStr)) {
							content = content.replace(key, urlStr);
						} else {// 缓存中没有找到占位符对应的图片路径,删除占位符
							content = content.replace(key, "");
						}
					}
					// Leftover empty [img][/img] pairs, e.g. where a key was replaced by an empty
					// string, are stripped.
					content = content.replace("[img][/img]", "");
					String logContent = "------public blog content:" + content;
					SendBlogTask localsendBlogtask = new SendBlogTask();
					localsendBlogtask.blogTitle = title;
					localsendBlogtask.blogContent = content;
					PublishManager.getInstance().submitTask(localsendBlogtask);
					// sendMessage queues the message so the publish handler runs on its own
					// looper thread.
					Message localmessage = Message.obtain(null,1);
					this.activity.handlerPublish.sendMessage(localmessage);
				}
				break;
				default:
					break;
			}// switch
			// Reset after every handled message, including the failure path, because that break
			// exits only the switch.
			this.isProcessing = false;
		}
	}

}
