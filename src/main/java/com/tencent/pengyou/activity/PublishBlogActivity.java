/*
 * Runs a blog editor with a title field and a body field, where pictures sit in the body as
 * [img]path[/img] tags that are drawn as scaled ImageSpans. A picture from the camera or gallery
 * goes first to a preview screen; its result (request 604) appends the tag to the body and queues
 * an upload on a background HandlerThread. Publishing checks the trimmed lengths and then queues
 * one publish message on the same handler, after queuing uploads for any tagged path that has no
 * entry in cache yet. Helper listener classes hold this activity and call back into its
 * package-visible methods, such as doPublish, enableEdit and checkText.
 */
package com.tencent.pengyou.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.pengyou.R;
import com.tencent.pengyou.base.BaseActivity;
import com.tencent.pengyou.logic.IntentHelper;
import com.tencent.pengyou.view.CachedImageDrawable;
import com.tencent.util.CommonUtils;
import com.tencent.util.ImageUtil;
import com.tencent.util.StringUtil;

import java.io.File;
import java.io.InputStream;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Timer;

public class PublishBlogActivity extends BaseActivity {
	/**
	 * Message codes for handlerUpload: photo uploads and the final publish share one background
	 * queue, so they run in the order they were sent.
	 */
	private static final int UPLOAD_PHOTO = 1;
	private static final int PUBLISH_BLOG = 2;

	/**
	 * Length limits counted in chars on the trimmed text; the body count includes the raw tag text
	 * of every picture.
	 */
	public static final int MAX_TITLESIZE = 50;
	public static final int MAX_BODYSIZE = 5000;
	private static final int PHOTO_MAX = 3;
	public static final int MAX_PIC_W = 200;

	private static final String TITLE = "title";
	private static final String TEXT = "text";
	private static final String IS_PUBLISH_BLOG = "isPublishBlog";

	boolean isStart = false;
	/**
	 * Keys are the image paths found by the most recent wrapImage call, with null values; it is
	 * cleared and refilled on each parse, so a path tagged twice counts once.
	 */
	HashMap imgs = new HashMap();
	/**
	 * checkPhoto reads this by local path; an absent or empty value makes that path be queued for
	 * upload again at publish time.
	 */
	HashMap cache = new HashMap();

	/**
	 * Set from the preview result and passed back into the next preview intent.
	 */
	boolean isFromShare = false;
	private HandlerThread handlerThread;
	/**
	 * Runs on handlerThread's looper, off the UI thread; doPublish reads its isProcessing and
	 * clears its canPublish.
	 */
	private PublishBlogUploadHandler handlerUpload;

	private TextView title;
	private TextView txtNotify;
	EditText editTextTitle;
	EditText editTextBody;
	private ScrollView scrollView;
	private ImageView btnInsert;
	private ImageView btnPinTu;
	private ImageView btnCamera;
	private Button btnPost;
	private Button btnBack;

	Dialog publishDialog;
	private TextView publishDialogText;
	private ImageView uploadFlagImage;
	private ProgressBar publishDialogPb;

	InputMethodManager imm;
	/**
	 * Starts as the title field; onResume focuses it and onPause hides the keyboard using its
	 * window token.
	 */
	EditText mFocusEditText;

	/**
	 * Tag markers that delimit an image path inside the body text.
	 */
	static final String IMG = "[img]";
	static final String IMG2 = "[/img]";
	static final String IMG_URL_PREFIX = "result=0&url=";

	/**
	 * Target decode size for getImage; nothing here sets them, so getImage falls back to 300x240
	 * when they are zero or less.
	 */
	private int mWidth;
	private int mHeight;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActivityType((byte) 2);
		initUI();
		// The thread must be started before getLooper, or there is no looper to build the upload
		// handler on.
		handlerThread = new HandlerThread("publish_blog");
		handlerThread.start();
		handlerUpload = new PublishBlogUploadHandler(PublishBlogActivity.this,
				handlerThread.getLooper());
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		mFocusEditText = editTextTitle;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Drops queued messages from both handlers and quits the background looper, so uploads or
		// publishes still waiting in the queue never run.
		handlerPublish.removeCallbacksAndMessages(null);
		handlerUpload.removeCallbacksAndMessages(null);
		handlerThread.getLooper().quit();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Timer timer = new Timer();
		// The keyboard task runs 800 ms later on the Timer's own thread, giving the window time to
		// be shown.
		timer.schedule(new PublishBlogShowKeyboardTask(this), 800);
		mFocusEditText.requestFocus();
	}

	@Override
	protected void onPause() {
		super.onPause();
		imm.hideSoftInputFromWindow(mFocusEditText.getWindowToken(), 0);
	}

	/**
	 * Request 600 brings a photo back in the intent or, when no Uri comes back, in the file at
	 * tmpPath; 605 is a picked Uri; 604 is the preview result. Any of them sends the picture on to
	 * the preview, except 604, which ends the chain.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_CANCELED) {
			return;
		}
		String path = null;
		Uri u = null;
		switch (requestCode) {
		case 600:
			if (data != null) {
				u = data.getData();
			}
			if (u == null) {
				showPhotoPreviewActivity(tmpPath);
			} else {
				path = ImageUtil.getRealPathFromUri(this, u);
				showPhotoPreviewActivity(path);
			}

			break;
		case 604:

			Boolean isDelete = data.getBooleanExtra("IsDel", false);
			isFromShare = data.getBooleanExtra("IsShare", false);
			// A kept picture is appended as a tagged span at the end of the body and queued for
			// upload at once, not as part of publishing.
			if (!isDelete) {
				String path2 = data.getStringExtra("ImagePath");
				SpannableString sp = insertImage(path2);
				editTextBody.getText().append(sp);
				sendMessageUploadPhoto(path2, false);
			}
			break;
		case 605:
			String sPath = ImageUtil.getRealPathFromUri(this, data.getData());
			showPhotoPreviewActivity(sPath);
			break;
		default:
			super.onActivityResult(requestCode, resultCode, data);
			break;
		}

	}

	/**
	 * With any text left in the title or body, a confirm dialog with exit and dismiss listeners is
	 * shown, and true is returned so the back press is consumed.
	 */
	protected boolean onBack() {
		String strTitle = StringUtil.trim(editTextTitle.getText().toString());
		String strBody = editTextBody.getText().toString().trim();

		// the content is empty
		if (TextUtils.isEmpty(strTitle) && TextUtils.isEmpty(strBody)) {
			return super.onBack();
		} else {
			DialogInterface.OnClickListener[] listener = {
					new PublishBlogExitListener(this),
					new PublishBlogDismissListener(this) };
			CommonUtils.showButtonDialog(this, getString(R.string.prompt),
					getString(R.string.leave_prompt), listener);
			return true;
		}
	}

	/**
	 * A path outside the type-0 cache dir gets a new target there named by the current time in
	 * milliseconds, for example <cacheDir>/<millis>; a path already inside is passed as its own
	 * target. The preview's answer returns as request 604.
	 */
	public void showPhotoPreviewActivity(String sPath) {
		final int type = 0;
		File cacheDir = ImageUtil.getDirByType(type);

		String newPath = sPath;
		if (sPath.indexOf(cacheDir.getAbsolutePath()) < 0) {
			newPath = cacheDir.getAbsolutePath()
					+ File.separatorChar
					+ new Date().getTime();
			ImageUtil.ensureDirs();

		}
		Intent inte = IntentHelper.buildUploadPreviewIntent(this, sPath,
				newPath, type, isFromShare);
		startActivityForResult(inte, 604);
	}

	private void initUI() {
		// Both edit fields share one TextWatcher and one focus listener, and the publish dialog is
		// built once here so showPublishDialog can reuse it.
		setContentView(R.layout.blogedit);
		title = (TextView) findViewById(R.id.title);
		txtNotify = (TextView) findViewById(R.id.TextViewNotif);
		editTextTitle = (EditText) findViewById(R.id.EditTextTitle);
		editTextTitle.addTextChangedListener(textWatcher);
		editTextBody = (EditText) findViewById(R.id.EditTextBody);
		editTextBody.addTextChangedListener(textWatcher);
		editTextBody.setLinksClickable(true);
		editTextBody.setFocusableInTouchMode(true);
		scrollView = (ScrollView) findViewById(R.id.ScrollViewBlogEdit);
		btnInsert = (ImageView) findViewById(R.id.ButtonLocal);
		btnInsert.setOnClickListener(insertImageOnclick);
		btnInsert.setEnabled(true);

		btnPinTu = (ImageView) findViewById(R.id.ButtonPinTu);
		btnPinTu.setOnClickListener(pinTuOnclick);
		btnPinTu.setEnabled(true);

		btnPost = (Button) findViewById(R.id.ButtonPost);
		btnPost.setOnClickListener(postBlogOnclick);
		btnPost.setEnabled(true);

		btnBack = (Button) findViewById(R.id.title_back);
		btnBack.setOnClickListener(titleBackOnclick);

		btnCamera = (ImageView) findViewById(R.id.ButtonCamera);
		btnCamera.setOnClickListener(camerOnclick);
		btnCamera.setEnabled(true);

		publishDialog = new Dialog(this, R.style.qZoneInputDialog);
		publishDialog.setContentView(R.layout.publishdialog);
		publishDialogText = (TextView) publishDialog
				.findViewById(R.id.dialogText);
		uploadFlagImage = (ImageView) publishDialog
				.findViewById(R.id.uploadDialogImage);
		publishDialogPb = (ProgressBar) publishDialog
				.findViewById(R.id.footLoading);

		editTextTitle.setOnFocusChangeListener(mFocusChangeListener);
		editTextBody.setOnFocusChangeListener(mFocusChangeListener);
	}

	final void clearUI() {
		editTextTitle.setText(null);
		editTextBody.setText(null);
	}

	private View.OnClickListener insertImageOnclick = new PublishBlogInsertImageListener(
			this);

	private View.OnClickListener pinTuOnclick = new PublishBlogPhotoClickListener(
			this);

	private View.OnClickListener camerOnclick = new PublishBlogCameraClickListener(
			this);

	private View.OnClickListener titleBackOnclick = new PublishBlogBackListener(this);

	private View.OnClickListener postBlogOnclick = new PublishBlogSubmitListener(
			this);

	/**
	 * Re-parses the body first so the count matches the tags now in the text; with PHOTO_MAX 3 it
	 * allows adding while 0 to 2 distinct paths are tagged.
	 */
	final boolean canAddPhoto() {
		wrapImage(editTextBody.getText().toString().trim());
		return imgs.size() < PHOTO_MAX;
	}

	/**
	 * isPublishBlog marks uploads queued by checkPhoto during publishing, as opposed to uploads
	 * started right after a picture is inserted.
	 */
	private void sendMessageUploadPhoto(String imgPath, boolean isPublishBlog) {
		Message msg = handlerUpload.obtainMessage(UPLOAD_PHOTO);
		msg.getData().putString("imgPath", imgPath);
		msg.getData().putBoolean(IS_PUBLISH_BLOG, isPublishBlog);
		handlerUpload.sendMessage(msg);
	}

	private void sendMessagePublishBlog(String strTitle, String strText) {
		Message msg = handlerUpload.obtainMessage(PUBLISH_BLOG);
		msg.getData().putString(TITLE, strTitle);
		msg.getData().putString(TEXT, strText);
		handlerUpload.sendMessage(msg);
	}

	/**
	 * Checks run in a fixed order: empty title, empty body, title over 50, body over 5000; the
	 * first to fail shows its notice and returns false. Example: a 51-char title with a valid body
	 * goes to notifyTitleTooLong. When an upload is in progress and isPublishAll is false, it only
	 * clears canPublish and returns true without queuing the publish.
	 */
	final boolean doPublish(boolean isPublishAll) {
		String strTitle = editTextTitle.getText().toString();
		strTitle = StringUtil.trim(strTitle);
		String strBody = editTextBody.getText().toString().trim();
		DialogInterface.OnClickListener[] listener = { okListener };
		if (strTitle.length() == 0) {
			CommonUtils.showButtonDialog(this, getString(R.string.prompt),
					getString(R.string.title_is_empty), listener);
			return false;
		} else if (strBody.length() == 0) {
			CommonUtils.showButtonDialog(this, getString(R.string.prompt),
					getString(R.string.text_is_empty), listener);
			return false;
		} else if (strTitle.length() > MAX_TITLESIZE) {
			notifyTitleTooLong();
			return false;
		} else if (strBody.length() > MAX_BODYSIZE) {
			notifyBodyTooLong();
			return false;
		} else if (handlerUpload.isProcessing && !isPublishAll) {
			handlerUpload.canPublish = false;
			return true;
		}
		checkPhoto();
		sendMessagePublishBlog(strTitle, strBody);
		return true;
	}

	/**
	 * Uses imgs as left by the last wrapImage call, since doPublish does not re-parse the body;
	 * each path with no cached upload value is queued before the publish message.
	 */
	private void checkPhoto() {
		Iterator iter = imgs.keySet().iterator();

		while (iter.hasNext()) {
			String url = (String) iter.next();
			String newUrl = (String) cache.get(url);
			if (TextUtils.isEmpty(newUrl))
				sendMessageUploadPhoto(url, true);
		}
	}

	Handler handlerPublish = new PublishBlogHandler(this);

	// publish dialog
	final void showPublishDialog(String text) {
		// Resets the dialog to the loading state, with the spinner shown and the result image
		// hidden, because the same dialog instance is reused.
		publishDialogText.setText(text);
		publishDialogPb.setVisibility(View.VISIBLE);
		uploadFlagImage.setVisibility(View.GONE);
		publishDialog.show();
	}

	/**
	 * Greys out and locks both fields and turns the post button into a rewrite button with
	 * rewriteOnClick; enableEdit reverses every step.
	 */
	private void disableEdit() {
		editTextTitle.setFocusable(false);
		editTextBody.setFocusable(false);
		editTextTitle.setTextColor(0x77777777);
		editTextBody.setTextColor(0x77777777);
		title.setText(R.string.title_sending_blog);
		btnPost.setText(R.string.rewrite);
		btnPost.setEnabled(true);
		btnPost.setOnClickListener(rewriteOnClick);
		btnCamera.setEnabled(false);
		btnInsert.setEnabled(false);
		btnPinTu.setEnabled(false);
	}

	final void enableEdit() {
		editTextTitle.setFocusable(true);
		editTextBody.setFocusable(true);
		// Needed again because setFocusable(false) also clears focusable-in-touch-mode, so without
		// these the fields could not be tapped into.
		editTextTitle.setFocusableInTouchMode(true);
		editTextBody.setFocusableInTouchMode(true);
		editTextTitle.setTextColor(0xff000000);
		editTextBody.setTextColor(0xff000000);
		editTextTitle.requestFocus();
		title.setText(R.string.title_write_blog);
		btnPost.setText(R.string.publish);
		btnPost.setEnabled(true);
		btnPost.setOnClickListener(postBlogOnclick);
		btnCamera.setEnabled(true);
		btnInsert.setEnabled(true);
		btnPinTu.setEnabled(true);
	}

	private void notifyTitleEmpty() {
		DialogInterface.OnClickListener[] listener = { okListener };
		CommonUtils.showButtonDialog(this, getString(R.string.prompt),
				getString(R.string.title_is_empty), listener);
	}

	private void notifyTitleTooLong() {
		// Builds the notice as a prefix string plus the number 50 plus the unit string.
		txtNotify.setText(getString(R.string.title_can_not_exceed)
				+ MAX_TITLESIZE + getString(R.string.word));
	}

	private void notifyBodyTooLong() {
		txtNotify.setText(getString(R.string.text_can_not_exceed)
				+ MAX_BODYSIZE + getString(R.string.word));
	}

	private void notifyBodyEmpty() {
		DialogInterface.OnClickListener[] listener = { okListener };

		CommonUtils.showButtonDialog(this, getString(R.string.prompt),
				getString(R.string.text_is_empty), listener);
	}

	private TextWatcher textWatcher = new PublishBlogTextWatcher(this);

	final String parseImageUrl(String url) {
		String strUrl = url.trim();
		if (strUrl.startsWith(IMG_URL_PREFIX)) {

			int pos = strUrl.indexOf(IMG_URL_PREFIX);
			int post = strUrl.indexOf("&albumid=");
			if (post > pos) {
				strUrl = strUrl.substring(pos + IMG_URL_PREFIX.length(), post);
			} else {
				strUrl = strUrl.substring(pos + IMG_URL_PREFIX.length());
			}
			strUrl = strUrl.trim();
		} else if (!strUrl.startsWith("http://")) {
			strUrl = null;
		}
		return strUrl;

	}

	/**
	 * Wider bitmaps are scaled to MAX_PIC_W while keeping the aspect ratio, for example 800x600
	 * becomes 200x150; narrower ones keep their size. The span keeps url as its source text.
	 */
	private ImageSpan getImgSpan(BitmapDrawable d, String url) {
		if (d == null || d.getBitmap() == null) {
			return null;
		}
		int bWidth = d.getBitmap().getWidth();
		int bHeight = d.getBitmap().getHeight();
		if (bWidth > MAX_PIC_W) {
			d.setBounds(0, 0, MAX_PIC_W, (bHeight * MAX_PIC_W) / bWidth);
		} else {
			d.setBounds(0, 0, bWidth, bHeight);
		}
		return new ImageSpan(d, url, ImageSpan.ALIGN_BASELINE);
	}

	/*
	 * image resolution
	 */
	public BitmapDrawable getImage(Uri imageUri) {
		InputStream in = null;
		Bitmap bitmap = null;
		try {
			if (!imageUri.toString().startsWith("content://")) {
				BitmapFactory.Options opts = new BitmapFactory.Options();
				opts.inJustDecodeBounds = true;
				bitmap = CachedImageDrawable.decodeFromPath(
						imageUri.toString(), opts);

				if (mWidth <= 0) {
					mWidth = 300;
				}
				if (mHeight <= 0) {
					mHeight = 240;
				}
				int widthBe = opts.outWidth / mWidth;
				int heightBe = opts.outHeight / mHeight;
				if ((opts.outWidth % mWidth) != 0) {
					widthBe += 1;
				}
				if ((opts.outHeight % mHeight) != 0) {
					heightBe += 1;
				}

				BitmapFactory.Options opts1 = new BitmapFactory.Options();

				if (widthBe > heightBe) {
					opts1.inSampleSize = widthBe;
				} else {
					opts1.inSampleSize = heightBe;
				}
				bitmap = CachedImageDrawable.decodeFromPath(
						imageUri.toString(), opts1);
				if (bitmap != null) {
					int width = bitmap.getWidth();
					int height = bitmap.getHeight();
				}

				in = null;
			} else {
				in = getContentResolver().openInputStream(imageUri);
				// A null stream yields a drawable with no bitmap, which getImgSpan turns into no
				// span.
				if (null == in) {
					return new BitmapDrawable(bitmap);
				}
				BitmapFactory.Options opts = new BitmapFactory.Options();
				opts.inJustDecodeBounds = true;
				CachedImageDrawable.decodeFromStream(in, opts);
				in.close();

				if (mWidth <= 0) {
					mWidth = 300;
				}
				if (mHeight <= 0) {
					mHeight = 240;
				}
				int widthBe = opts.outWidth / mWidth;
				int heightBe = opts.outHeight / mHeight;
				if ((opts.outWidth % mWidth) != 0) {
					widthBe += 1;
				}
				if ((opts.outHeight % mHeight) != 0) {
					heightBe += 1;
				}

				BitmapFactory.Options opts1 = new BitmapFactory.Options();
				in = getContentResolver().openInputStream(imageUri);

				if (widthBe > heightBe) {
					opts1.inSampleSize = widthBe;
				} else {
					opts1.inSampleSize = heightBe;
				}
				bitmap = CachedImageDrawable.decodeFromStream(in, opts1);
				if (bitmap != null) {
					int width = bitmap.getWidth();
					int height = bitmap.getHeight();
				}

				in.close();
				in = null;
			}

			return new BitmapDrawable(bitmap);
		} catch (Exception e) {
			Toast.makeText(this,
					getString(R.string.image_resolution_error),
					Toast.LENGTH_SHORT).show();
			if (in != null) {
				try {
					in.close();
				} catch (Exception e1) {
				}
			}
		}
		return null;
	}

	/**
	 * Index just past the next [/img] at or after start; wrapImage only calls it after making sure
	 * such a tag exists.
	 */
	static int getEndOfImgTag(String text, int start) {
		return text.indexOf(IMG2, start) + IMG2.length();
	}

	/**
	 * Returns the text between the first ']' at or after start and the next '['. Example:
	 * "[img]/a.jpg[/img]" with start 0 gives "/a.jpg".
	 */
	static Uri getImageUri(String text, int start) {
		int min = text.indexOf("]", start);
		int max = text.indexOf("[", min + 1);
		return Uri.parse(text.substring(min + 1, max));
	}

	/**
	 * For each complete tag pair, the span covers the whole tag text, so the raw path is drawn as
	 * the picture. Scanning stops at the first [img] that has no [/img] after it. Every call
	 * decodes every tagged image again.
	 */
	final SpannableString wrapImage(String str) {
		SpannableString sp = new SpannableString(str);
		int index = str.indexOf(IMG);
		imgs.clear();
		while (index >= 0) {
			if (str.indexOf(IMG2, index) < 0)
				break;

			Uri u = getImageUri(str, index);
			int end = getEndOfImgTag(str, index);
			BitmapDrawable iv = getImage(u);
			ImageSpan span = getImgSpan(iv, u.toString());
			if (span != null)
				sp.setSpan(span, index, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			index = str.indexOf(IMG, end);
			if (!imgs.containsKey(u.toString()))
				imgs.put(u.toString(), null);
		}
		return sp;
	}

	/**
	 * Returns "\n[img]path[/img]\n" with the span covering only the tag, not the newlines. The
	 * body text keeps the raw tag, which later wrapImage calls read back.
	 */
	private SpannableString insertImage(String path) {
		String imgTag = (new StringBuilder(IMG)).append(path).append(IMG2)
				.toString();
		StringBuffer insertStr = new StringBuffer();
		insertStr.append("\n");
		insertStr.append(imgTag);
		insertStr.append("\n");

		BitmapDrawable iv = getImage(Uri.parse(path));
		ImageSpan span = getImgSpan(iv, path);
		SpannableString sp = new SpannableString(insertStr);
		if (span != null)
			sp.setSpan(span, insertStr.lastIndexOf(IMG), insertStr
					.lastIndexOf(IMG2) + IMG2.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return sp;
	}

	/*
	 * check the blog whether is too big
	 */
	final void checkText() {
		String titleStr = editTextTitle.getText().toString();
		int titleLen = titleStr.length();
		String bodyStr = editTextBody.getText().toString();
		int bodyLen = bodyStr.length();
		int titleSurPlus = titleLen - MAX_TITLESIZE;
		if (titleSurPlus > 0) {
			showOverSizeNotifiction(titleSurPlus);
		} else {
			if (titleLen == 0) {
				txtNotify.setVisibility(View.GONE);
				txtNotify.setText("");
			}
			int bodySurPlus = bodyLen - MAX_BODYSIZE;
			showOverSizeNotifiction(bodySurPlus);
			if (bodyLen == 0) {
				txtNotify.setVisibility(View.GONE);
				txtNotify.setText("");
				scrollView.setVerticalScrollBarEnabled(false);
			} else {
				scrollView.setVerticalScrollBarEnabled(true);
			}

			if (titleLen == 0 && bodyLen == 0) {
				btnPost.setOnClickListener(countClickListener);
			} else {
				btnPost.setOnClickListener(postBlogOnclick);
			}
		}

	}

	/**
	 * A positive overflow shows a red "exceeded by N" notice and disables post; zero or a negative
	 * value hides the notice and enables post.
	 */
	private void showOverSizeNotifiction(int value) {
		if (value > 0) {
			txtNotify.setVisibility(View.VISIBLE);
			txtNotify.setText(getString(R.string.Exceed) + value
					+ getString(R.string.word));
			txtNotify.setTextColor(0xffff0000);
			btnPost.setEnabled(false);
		} else {
			txtNotify.setVisibility(View.GONE);
			txtNotify.setText("");
			btnPost.setEnabled(true);
		}
	}

	private View.OnClickListener rewriteOnClick = new PublishBlogRetryListener(this);

	/**
	 * Single-button listener used by the validation dialogs in doPublish and the notify methods.
	 */
	protected DialogInterface.OnClickListener okListener = new PublishBlogPromptOkListener(this);

	private View.OnFocusChangeListener mFocusChangeListener = new PublishBlogFocusListener(this);

	DialogInterface.OnClickListener[] dialogListeners = { okListener };

	private View.OnClickListener countClickListener = new PublishBlogTitleEmptyListener(this);
}
