/*
 * Lets the user compose a blog post with a title and a body, where each photo is stored in the
 * body text as an [img]path[/img] tag and drawn as an inline thumbnail span. Photo pickers return
 * to onActivityResult, which sends each picked path through a preview screen (request 604) and
 * then appends the returned path to the body as a tagged, image-spanned block. checkText
 * recomputes the overflow notice and the post button's enabled state and click listener from the
 * current lengths. On publish, doPublish validates the trimmed title and body, and
 * handlerPublishBlog rescans the body for tags, builds a FeedItem with one photo per tag, posts it
 * to the app handler and finishes.
 */
package com.tencent.pengyou.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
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

import cannon.BlogFeed;

import com.tencent.pengyou.R;
import com.tencent.pengyou.base.BaseActivity;
import com.tencent.pengyou.logic.IntentHelper;
import com.tencent.pengyou.model.FeedItem;
import com.tencent.pengyou.view.CachedImageDrawable;
import com.tencent.util.CommonUtils;
import com.tencent.util.ImageUtil;
import com.tencent.util.StringUtil;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;

public class PublishBlogNewActivity extends BaseActivity  {
	private static final int UPLOAD_PHOTO = 1;	
	private static final int PUBLISH_BLOG = 2;

	/**
	 * canAddPhoto refuses further photos once the body already holds this many tags.
	 */
	private static final int PHOTO_MAX = 3;
	/**
	 * Limits of 50 title and 5000 body characters; doPublish compares them with trimmed lengths,
	 * checkText with raw lengths.
	 */
	public static final int MAX_TITLESIZE = 0x32;
	public static final int MAX_BODYSIZE = 0x1388;
	/**
	 * getImgSpan shrinks wider images to this width, keeping the aspect ratio; narrower ones keep
	 * their own size.
	 */
	public static final int MAX_PIC_W = 200;//图片宽度最大显示200px;
	private Button btnPost;
	private Button btnBack;
	private ImageView btnInsert;
	private ImageView btnCamera;
	private ImageView btnPinTu;
	private ScrollView scrollView;
	/**
	 * Decode box for getImage; while zero or negative, getImage sets them to 300x240 before
	 * computing the sample size.
	 */
	private int mWidth, mHeight;

	private boolean isStart = false;
	
	/**
	 * These tags delimit image paths inside the body text itself; the spans only change how a tag
	 * is displayed, so the text sent on publish still contains the tags.
	 */
	final static String IMG = "[img]";
	final static String IMG2 = "[/img]";
	
	private TextView title, txtNotify;
	private Dialog publishDialog;
	private ProgressBar publishDialogPb = null;
	private ImageView uploadFlagImage = null;
	private TextView publishDialogText;

	EditText editTextTitle;
	EditText editTextBody;
	private static final String IS_PUBLISH_BLOG = "isPublishBlog"; 
	private static final String TITLE = "title"; 
	private static final String TEXT = "text"; 
	/**
	 * Refilled by every wrapImage call with the path of each tag in body order; canAddPhoto counts
	 * it and handlerPublishBlog turns it into feed photos.
	 */
	ArrayList imgs = new ArrayList();
	
	/**
	 * The editor that onResume focuses and shows the keyboard for, and that onPause hides the
	 * keyboard from.
	 */
	EditText mFocusEditText;
	boolean isFromShare = false;

	private View.OnFocusChangeListener mFocusChangeListener = new PublishBlogNewFocusListener(this);

	private TextWatcher textWatcher = new CheckTextWatcher(this);

	private View.OnClickListener insertImageOnclick =new InsertImageAddPhotoListener(this);

	private View.OnClickListener pinTuOnclick =new PinTuAddPhotoListener(this);

	private View.OnClickListener camerOnclick =new CameraAddPhotoListener(this);
	private View.OnClickListener titleBackOnclick = new PublishBackClickListener(this);
	private View.OnClickListener postBlogOnclick = new PublishClickListener(this);
	private View.OnClickListener rewriteOnClick = new EditModeClickListener(this);
	
	protected DialogInterface.OnClickListener okListener = new DialogDismissListener(this);

	
	/**
	 * Array form of okListener, as showButtonDialog takes it, used by the empty-title and
	 * empty-body prompts.
	 */
	DialogInterface.OnClickListener[] okListeners = new DialogInterface.OnClickListener[]{okListener};

	private View.OnClickListener countClickListener = new TitleEmptyClickListener(this);

		
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setActivityType((byte) 2);
		initUI();
		// Must follow initUI, which looks up editTextTitle; onResume dereferences this field.
		mFocusEditText = editTextTitle;
	}
	

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		CommonUtils.showKeyboardDelayed(this, mFocusEditText);
		mFocusEditText.requestFocus();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(mFocusEditText.getWindowToken(), 0);
	}

	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled result returns here, before the switch, so even request codes that would
		// fall through to super are ignored.
		if(resultCode == Activity.RESULT_CANCELED){
			return ;
		}
		
		switch(requestCode){
			case 600:
				Uri pickedUri = null;
				if(data != null)
					pickedUri = data.getData();
				//如果返回的Uri为空则使用tmpPath
				String localPath = pickedUri ==null ? tmpPath : ImageUtil.getRealPathFromUri(this, pickedUri);
				
				// Both picker branches go to the preview screen, whose result comes back under
				// request 604.
				showPhotoPreviewActivity(localPath);
			break;
			case 605:
				Uri uri =  data.getData();
				localPath = ImageUtil.getRealPathFromUri(this, uri);
				showPhotoPreviewActivity(localPath);
				
				break;
			// Unless the preview reports deletion, the returned path is appended to the body as a
			// newline-framed image tag; IsShare is stored so the next showPhotoPreviewActivity
			// call passes it on.
			case 604:
				//处理图片显示
				Boolean isDel = data.getBooleanExtra("IsDel", false);
				isFromShare = data.getBooleanExtra("IsShare", false);
				if(!isDel){
					String path = data.getStringExtra("ImagePath");
					SpannableString editable = insertImage(path);
					Editable eb = editTextBody.getText();
					eb.append(editable);
				}
				break;
				default:
					super.onActivityResult(requestCode, resultCode, data);
					break;
		}
		
	}

	@Override
	protected boolean onBack() {
		// The title is trimmed with StringUtil.trimSpace and the body with String.trim; if either
		// is non-empty, a confirm dialog is shown and the back press is consumed by returning
		// true.
		String title = StringUtil.trimSpace(editTextTitle.getText().toString());
		String text = editTextBody.getText().toString().trim();
		
		DialogInterface.OnClickListener[] listeners = {new PublishBlogNewExitListener(this), new PublishBlogNewDismissListener(this)};

		if(!TextUtils.isEmpty(title) || !TextUtils.isEmpty(text)){
			CommonUtils.showButtonDialog(this, getString(R.string.prompt), getString(R.string.leave_prompt), listeners);
			return true;
		}else {
			return super.onBack();
		}
	}


		
	/**
	 * If localPath does not contain the type-0 image directory anywhere in it, the preview is
	 * given a new save path in that directory named by the current time in milliseconds, and the
	 * directories are ensured; otherwise the preview saves over the picked file itself.
	 */
	public void showPhotoPreviewActivity(String localPath){
		File dir =ImageUtil.getDirByType(0);
		String savePath;
		if(localPath.indexOf(dir.getAbsolutePath()) < 0) {
			savePath = dir.getAbsolutePath() + File.separatorChar +  new Date().getTime();
			ImageUtil.ensureDirs();
		}else
			savePath = localPath;
		Intent intent = IntentHelper.buildUploadPreviewIntent(this, localPath, savePath, 0, isFromShare);
		startActivityForResult(intent, 604);
	}

	/**
	 * Both editors share one text watcher and one focus listener; the publish dialog is built here
	 * but appears only through showPublishDialog.
	 */
	private void initUI() {
		this.setContentView(R.layout.blogedit);
		title				= (TextView)findViewById(R.id.title);
		txtNotify 	= (TextView)findViewById(R.id.TextViewNotif);
		
		editTextTitle	= (EditText)findViewById(R.id.EditTextTitle);
		editTextTitle.addTextChangedListener(textWatcher);
		
		editTextBody 	= (EditText)findViewById(R.id.EditTextBody);
		editTextBody.addTextChangedListener(textWatcher);
		editTextBody.setLinksClickable(true);
		editTextBody.setFocusableInTouchMode(true);
		scrollView 		= (ScrollView)findViewById(R.id.ScrollViewBlogEdit);
		btnInsert 		= (ImageView) findViewById(R.id.ButtonLocal);
		btnInsert.setOnClickListener(insertImageOnclick);
		btnInsert.setEnabled(true);
		
		btnPinTu 		= (ImageView) findViewById(R.id.ButtonPinTu);
		btnPinTu.setOnClickListener(pinTuOnclick);
		btnPinTu.setEnabled(true);
		btnPost 		= (Button) findViewById(R.id.ButtonPost);
		btnPost.setOnClickListener(postBlogOnclick);
		btnPost.setEnabled(true);
		btnBack 	= (Button)findViewById(R.id.title_back);
		btnBack.setOnClickListener(titleBackOnclick);
		
		btnCamera =(ImageView) findViewById(R.id.ButtonCamera);
		btnCamera.setOnClickListener(camerOnclick);
		btnCamera.setEnabled(true);
		
		publishDialog = new Dialog(this,R.style.qZoneInputDialog);
		publishDialog.setContentView(R.layout.publishdialog);
		publishDialogText = (TextView) publishDialog.findViewById(R.id.dialogText);
		uploadFlagImage = (ImageView) publishDialog.findViewById(R.id.uploadDialogImage);
		publishDialogPb = (ProgressBar) publishDialog.findViewById(R.id.footLoading);
		
		editTextTitle.setOnFocusChangeListener(mFocusChangeListener);
		editTextBody.setOnFocusChangeListener(mFocusChangeListener);
	}
	
	final void clearUI() {
		this.editTextBody.setText(null);
		this.editTextTitle.setText(null);
	}

	/**
	 * Rescans the whole body through wrapImage, which decodes every tagged image just to refill
	 * imgs; returns false when there are three or more tags.
	 */
	final boolean canAddPhoto(){
		wrapImage(editTextBody.getText().toString().trim());
		if (imgs.size() >= PHOTO_MAX) {
			return false;
		}
		return true;
	}
	
	/**
	 * Checks run in order: empty title, empty body, title too long, body too long, and the first
	 * failure ends the call with false. Empty fields raise a dialog, while length failures only
	 * set txtNotify text. Example: a 51-character title with an empty body yields the empty-body
	 * dialog, since emptiness is checked first.
	 */
	final boolean doPublish() {
		String title = StringUtil.trimSpace(editTextTitle.getText().toString());
		String text = editTextBody.getText().toString().trim();

		if (title.length() == 0) {
			notifyTitleEmpty();
			return false;
		}
		
		if (text.length() == 0) {
			notifyBodyEmpty();
			return false;
		}
		
		if (title.length() > MAX_TITLESIZE) {
			notifyTitleTooLong();
			return false;
		}
		if (text.length() > MAX_BODYSIZE) {
			notifyBodyTooLong();
			return false;
		}
		

		handlerPublishBlog(title, text);
		return true;
	}
	

	
	/**
	 * Resets the dialog to its spinner state before showing it, hiding the upload flag image.
	 */
	private void showPublishDialog(String text) {
		publishDialogText.setText(text);
		publishDialogPb.setVisibility(View.VISIBLE);
		uploadFlagImage.setVisibility(View.GONE);
		publishDialog.show();
	}
	
	/**
	 * Puts the screen in a read-only state in which the post button becomes a rewrite button bound
	 * to rewriteOnClick; enableEdit undoes each of these changes.
	 */
	private void disableEdit()
	{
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
	
	final void enableEdit()
	{
		editTextTitle.setFocusable(true);
		editTextBody.setFocusable(true);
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
	
	private void notifyTitleEmpty(){
		CommonUtils.showButtonDialog(this, getString(R.string.prompt), getString(R.string.title_is_empty), okListeners);
	}
	
	
	private void notifyTitleTooLong(){
		String tip = getString(R.string.title_can_not_exceed) + MAX_TITLESIZE + getString(R.string.word);
		txtNotify.setText(tip);
	}
	
	private void notifyBodyTooLong(){
		String tip = getString(R.string.text_can_not_exceed) + MAX_BODYSIZE + getString(R.string.word);
		txtNotify.setText(tip);
	}
	
	private void notifyBodyEmpty(){
		CommonUtils.showButtonDialog(this, getString(R.string.prompt), getString(R.string.text_is_empty), okListeners);
	}
	
	
	
	/**
	 * Integer scaling, for example 400x300 gives h = 300*200/400 = 150 and w = 200. The url is
	 * passed to the ImageSpan as its source string.
	 */
	private ImageSpan getImgSpan(BitmapDrawable bmp, String url)
	{
		int w = bmp.getBitmap().getWidth();
		int h = bmp.getBitmap().getHeight();
		if (w > MAX_PIC_W) {
			h = h * MAX_PIC_W / w;
			w = MAX_PIC_W;
			bmp.setBounds(0, 0, w, h);
		}else{
			bmp.setBounds(0, 0, w, h);			
		}
		
		return new ImageSpan(bmp, url, ImageSpan.ALIGN_BASELINE);
	}
	
	/**
	 * Two-pass decode: the first pass reads only the bounds, and the second decodes with
	 * inSampleSize set to the larger of the rounded-up width and height ratios against the decode
	 * box. Non-content URIs are decoded from their string form, content URIs through the
	 * ContentResolver. Any exception shows a toast and returns null; a null stream returns a
	 * drawable whose bitmap is null, so callers check getBitmap as well.
	 */
	public BitmapDrawable getImage(Uri path)
	{
		Bitmap bitmap = null;
		InputStream is = null;
		try {
			if (!path.toString().startsWith("content://")) {
				BitmapFactory.Options opt1 = new BitmapFactory.Options();
				opt1.inJustDecodeBounds = true;


				CachedImageDrawable.decodeFromPath(path.toString(), opt1);

				if (mWidth <= 0) {
					mWidth = 300;
				}

				if (mHeight <= 0) {
					mHeight = 240;
				}
				// Ceiling division: a 1000x600 image against 300x240 gives dx = 3+1 = 4 and dy =
				// 2+1 = 3, so inSampleSize is 4.
				int dx = opt1.outWidth / mWidth;
				int dy = opt1.outHeight / mHeight;

				if ((opt1.outWidth % mWidth) != 0) {
					dx++;
				}
				if ((opt1.outHeight % mHeight) != 0) {
					dy++;
				}

				BitmapFactory.Options opt = new BitmapFactory.Options();
				if (dx > dy) {
					opt.inSampleSize = dx;
				} else {
					opt.inSampleSize = dy;
				}



				bitmap = CachedImageDrawable.decodeFromPath(path.toString(), opt);

				if (bitmap != null) {
					bitmap.getWidth();
					bitmap.getHeight();
				}
			} else {
				is = getContentResolver().openInputStream(path);
				if(is == null){
					return new BitmapDrawable(bitmap);
				}
				

				BitmapFactory.Options opt1 = new BitmapFactory.Options();
				opt1.inJustDecodeBounds = true;
				


				CachedImageDrawable.decodeFromStream(is, opt1);
				


				is.close();
				
				
				if (mWidth <= 0) {
					mWidth = 300;
				}

				if (mHeight <= 0) {
					mHeight = 240;
				}

				int dx = opt1.outWidth / mWidth;
				int dy = opt1.outHeight / mHeight;

				if ((opt1.outWidth % mWidth) != 0) {
					dx++;
				}
				if ((opt1.outHeight % mHeight) != 0) {
					dy++;
				}


				BitmapFactory.Options opt = new BitmapFactory.Options();
				
			

				if (dx > dy) {
					opt.inSampleSize = dx;
				} else {
					opt.inSampleSize = dy;
				}
				is = getContentResolver().openInputStream(path);
				bitmap = CachedImageDrawable.decodeFromStream(is, opt);

				if (bitmap != null) {
					bitmap.getWidth();
					bitmap.getHeight();
				}
				is.close();
				is = null;
			}
			return new BitmapDrawable(bitmap);
		} catch (Exception e) {
			Toast.makeText(this, getString(R.string.image_resolution_error), Toast.LENGTH_SHORT).show();
			if(is != null)
				try {
					is.close();
				} catch(Exception e2) { }
		}
		return null;
	}
	
	/**
	 * Returns the index just past the first [/img] at or after start; wrapImage calls it only
	 * after confirming that such a tag exists.
	 */
	static int getEndOfImgTag(String text, int start)
	{
		return text.indexOf(IMG2, start) + IMG2.length();
	}
	
	/**
	 * Takes the text between the first ']' after start and the next '['; for "[img]/a.jpg[/img]"
	 * that is /a.jpg.
	 */
	static Uri getImageUri(String text, int start)
	{
		int b1 = text.indexOf("]", start) + 1;
		int b2 = text.indexOf("[", b1);
		return Uri.parse(text.substring(b1, b2));
	}
	
	/**
	 * Walks each [img]…[/img] pair from left to right and spans the whole tag when its image
	 * decodes. The path is added to imgs even when decoding fails. The loop stops when no opening
	 * tag remains or when the next opening tag has no closing tag after it.
	 */
	private SpannableString wrapImage(String text)
	{
		SpannableString spanString = new SpannableString(text);
		int start = text.indexOf(IMG);
		imgs.clear();
		while (start >= 0 && text.indexOf(IMG2, start) >= 0) {
			Uri uri = getImageUri(text, start);
			
			int end = getEndOfImgTag(text, start);
			BitmapDrawable bmp = getImage(uri);
			if (bmp != null && bmp.getBitmap() != null)
				spanString.setSpan(getImgSpan(bmp, uri.toString()), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			start = text.indexOf(IMG, end);
			imgs.add(uri.toString());
		}
		return spanString;
	}
	

	/**
	 * Builds "\n[img]path[/img]\n" and spans only the tag; lastIndexOf is exact here because the
	 * buffer holds a single tag.
	 */
	private SpannableString insertImage(String path)
	{
		String imgTag = IMG + path + IMG2;
		StringBuffer sbSB = new StringBuffer();
		sbSB.append("\n");
		sbSB.append(imgTag);
		sbSB.append("\n");
		BitmapDrawable bmp = getImage(Uri.parse(path));
		SpannableString result = new SpannableString(sbSB);
		if (bmp != null && bmp.getBitmap() != null)
			result.setSpan(getImgSpan(bmp, path), sbSB.lastIndexOf(IMG), sbSB.lastIndexOf(IMG2) + IMG2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return result;
	}
	

	/**
	 * Uses raw, untrimmed lengths. Title overflow takes precedence: the notice shows the title
	 * excess and the rest of the method is skipped, so the post listener is left unchanged.
	 * Otherwise the body excess decides the notice. An empty body also hides the scrollbar, and
	 * when both fields are empty the post button is bound to countClickListener instead of
	 * postBlogOnclick. Example: a 55-character title shows an excess of 5.
	 */
	final void checkText() {
		int titlelen = editTextTitle.getText().toString().length()  ;
		int textlen  =  editTextBody.getText().toString().length()  ;
		if ((titlelen - MAX_TITLESIZE) > 0)
			showOverSizeNotifiction(titlelen - MAX_TITLESIZE);
		else {
			if (titlelen == 0 ) {
				txtNotify.setVisibility(View.GONE);
				txtNotify.setText("");
			}
			showOverSizeNotifiction(textlen - MAX_BODYSIZE);	
				if (textlen == 0) {
					txtNotify.setVisibility(View.GONE);
					txtNotify.setText("");
					scrollView.setVerticalScrollBarEnabled(false);
				}
				else
					scrollView.setVerticalScrollBarEnabled(true);
				
				if (titlelen == 0 && textlen ==0  ){
					btnPost.setOnClickListener(countClickListener);
				}else{
					btnPost.setOnClickListener(postBlogOnclick);
				}
		}
	}
	
	
	/**
	 * A positive excess shows a red notice with the count and disables posting; zero or a negative
	 * value hides the notice and enables posting.
	 */
	private void showOverSizeNotifiction(int overSize) {
		if (overSize > 0) {
			txtNotify.setVisibility(View.VISIBLE);
			txtNotify.setText(getString(R.string.Exceed) + overSize + getString(R.string.word));
			txtNotify.setTextColor(0xffff0000);
			btnPost.setEnabled(false);
		}else{
			txtNotify.setVisibility(View.GONE);
			txtNotify.setText("");
			btnPost.setEnabled(true);
		}
	}
	
	/**
	 * The summary is the body text with its tags still inline, because spans do not change
	 * toString; the photos follow the tag order recorded in imgs.
	 */
	private void handlerPublishBlog(String title, String text) { 
		//处理博文数据,发布博文
		SpannableString body = wrapImage(text);
		FeedItem feed = new FeedItem();
		feed.initNew(1);
		BlogFeed blog = feed.getBlogFeed();
		blog.title = title;
		blog.summary = (body.toString());
		for (Object img : imgs) {
			FeedItem.Photo p = new FeedItem.Photo(feed);
			p.url = (String)img;
			feed.photos.add(p);
		}
		
		// Sending happens through the app's main handler (getToastHandler) after this activity has finished. The
		// what value 10001 must match what that handler expects.
		Message msg = appEntity.getToastHandler().obtainMessage();
		msg.what = 10001; 
		msg.obj = feed;

		appEntity.getToastHandler().sendMessage(msg);
		// The editors are reset and cleared before the activity returns to the main screen and
		// finishes.
		enableEdit();
		
		editTextTitle.setText(null);
		editTextBody.setText(null);
		this.menuToMain();
		
		this.finish(); 
	}                       
}
