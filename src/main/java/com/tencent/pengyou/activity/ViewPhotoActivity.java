/*
 * Shows one album photo full-screen inside an ImageWorkSpaceView pager, with rotate, zoom, save
 * and previous/next controls. onCreate reads either a Photo (album mode, with aid and hash) or a
 * plain title and url from the intent extras, builds placeholder pages up to the selected
 * position, then starts loading. In album mode startLoadPhoto checks a per-activity PhotoInfo
 * cache, and on a miss asks the send manager for the photo info, passing photoHandler. loadData
 * then decodes the image from its local cache file or downloads it with PhotoLoadTask, and
 * updateUI fits it to the screen and puts a RotatableBitmapDrawable on the current page. Zoom and
 * pan state lives in mZoomWidth/mZoomHeight and totalX/totalY, which the touch handler, the zoom
 * buttons and changeCurrentView all share.
 */
package com.tencent.pengyou.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cannon.Photo;

import com.tencent.pengyou.R;
import com.tencent.pengyou.base.App;
import com.tencent.pengyou.base.BaseActivity;
import com.tencent.pengyou.base.FilePaths;
import com.tencent.pengyou.logic.PengyouUtils;
import com.tencent.pengyou.manager.AppSessionManager;
import com.tencent.pengyou.view.ImageWorkSpaceView;
import com.tencent.pengyou.view.IndexListener;
import com.tencent.qqservice.sub.wup.model.PhotoInfo;
import com.tencent.util.CommonUtils;
import com.tencent.util.Entities;
import com.tencent.util.ImageUtil;
import com.tencent.util.KeyValuePair;
import com.tencent.util.RotatableBitmapDrawable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

import org.apache.http.client.HttpClient;

/**
 * onClick serves the toolbar and the previous/next buttons, and onTouch pans the ImageView inside
 * each pager page.
 */
public class ViewPhotoActivity extends BaseActivity implements OnClickListener,
		OnTouchListener {

	/**
	 * Each child is a LinearLayout that wraps exactly one ImageView, and mPhotoPos indexes into
	 * these children.
	 */
	private ImageWorkSpaceView mWorkSpace;
	private final int mScreenWidth = App.screenWidth;
	private final int mScreenHeight = App.screenHeight;// 屏幕
	/**
	 * mBitmapWidth/Height hold the decoded bitmap size, and mDisplayWidth/Height hold the fitted
	 * size at scale 1, which is the base for the zoom limits.
	 */
	private int mDisplayWidth, mDisplayHeight, mBitmapWidth, mBitmapHeight;
	/**
	 * Current on-screen size after zooming. It is compared with the display size for the zoom
	 * limits and with the screen size for the pan limits.
	 */
	private float mZoomWidth, mZoomHeight;
	private RotatableBitmapDrawable mShowDrawable;
	private Bundle mData;
	private ImageView mRotateBtn, mSaveBtn, mZoomOutBtn, mZoomInBtn;
	private Bitmap mBakShowPhoto;
	private boolean mIsOwnAlbums = true;
	private boolean mIsFeedView = false;
	String aid, hash;
	HttpClient mHttpClient = null;
	private String mPhotoTitleText;
	private String firstPhotoId, endPhotoId;
	private boolean mIsShowBtn = false;
	/**
	 * Index of the current page in mWorkSpace, not of the photo in the album. It becomes 1 when
	 * checkAddView inserts a page at the front.
	 */
	int mPhotoPos = 0;
	Photo photo;
	private PhotoInfo photoInfo;
	/**
	 * Tap timestamps and counter for the no-argument onTouch double-tap detector.
	 */
	private long mFirClick, mSecClick;
	private int mClickCount;
	private ProgressBar publishDialogPb;
	private ImageView uploadFlagImage;
	private TextView publishDialogText;
	private Dialog publishDialog;
	private TextView mPhotoTitle, mPhotoSize;
	private PhotoLoadTask mLoadImgTask;
	/**
	 * recyleBitmap hands each newly filled view to this cache and recycles the bitmap of the view
	 * it returns.
	 */
	private RecentImageViewCache mQueue = new RecentImageViewCache(this);
	/**
	 * Maps the getCacheKey string to PhotoInfo. It is nulled in onDestroy and recreated lazily by
	 * its readers.
	 */
	HashMap photoInfoMap = new HashMap();// 缓存
	TextView mCommentTitle;
	private Context ctx;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ctx = this;
		setContentView(R.layout.albumshowphoto);
		
		mData = getIntent().getExtras();

		// A Photo extra means album mode, and only then are aid and hash read.
		photo = (Photo) mData.get("Photo");
		String preURL = null;
		if (photo != null) {
			mPhotoTitleText = photo.title;
			preURL = photo.lurl;
			aid = mData.getString("aid");
			hash = mData.getString("hash");
		} else {
			mPhotoTitleText = mData.getString("title");
			preURL = mData.getString("url");
		}
		// A missing title becomes empty so that unescape and setText always get a string.
		if (mPhotoTitleText == null)
			mPhotoTitleText = "";
		mPhotoTitleText = Entities.unescape(mPhotoTitleText);
		// Must run after photo is assigned, because initUI hides the comment count and the
		// previous/next buttons when photo is null.
		initUI();

		// Tries SelectedPhotoPos first, then photo_pos. Bundle.getInt gives 0 for an absent key,
		// so with neither key set the position ends up 0.
		mPhotoPos = mData.getInt("SelectedPhotoPos", -1);
		if (mPhotoPos == -1)
			mPhotoPos = getIntent().getExtras().getInt("photo_pos");
		// A negative position or feed mode leaves a single page at index 0.
		if (mIsFeedView || mPhotoPos < 0) {
			mPhotoPos = 0;
			initWorkSpaceView(0);
		} else {
			initWorkSpaceView(mPhotoPos);
		}

		// Album mode goes through the info lookup, and plain mode downloads the url directly.
		if (photo != null)
			startLoadPhoto(photo);
		else if (preURL != null) {
			downImage(preURL);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		// Dropping pending handler messages and cancelling the load task keeps replies from
		// touching views after destroy.
		photoHandler.removeCallbacksAndMessages(null);

		if (mLoadImgTask != null)
			mLoadImgTask.cancel();
		if (photoInfoMap != null) {// 缓存
			photoInfoMap.clear();
			photoInfoMap = null;
		}
		if (publishDialog != null && publishDialog.isShowing())
			publishDialog.dismiss();
		super.onDestroy();
	}

	/**
	 * Binds the views and builds the reusable loading dialog. All four tool buttons start hidden
	 * until a successful updateUI sets mIsShowBtn.
	 */
	private void initUI() {
		mWorkSpace = (ImageWorkSpaceView) findViewById(R.id.image_photo);
		mWorkSpace.setOnScreenChangeListener(photoOnScreenChangeListener);

		mPhotoTitle = (TextView) findViewById(R.id.photo_title);
		mPhotoTitle.setText(mPhotoTitleText);
		mPhotoSize = (TextView) findViewById(R.id.photo_size);
		mCommentTitle = (TextView) findViewById(R.id.comment_num_text);
		if(photo==null)
		{
			mCommentTitle.setVisibility(View.GONE);
		}
		mCommentTitle.setOnClickListener(onClicListener);

		mRotateBtn = (ImageView) findViewById(R.id.rotateButton);
		mSaveBtn = (ImageView) findViewById(R.id.downButton);
		mDelBtn = (ImageView) findViewById(R.id.delButton);
		mZoomOutBtn = (ImageView) findViewById(R.id.zoomoutButton);
		mZoomInBtn = (ImageView) findViewById(R.id.zoominButton);

		publishDialog = new Dialog(this, R.style.qZoneInputDialog);
		publishDialog.setContentView(R.layout.publishdialog);
		publishDialogText = (TextView) publishDialog
				.findViewById(R.id.dialogText);
		uploadFlagImage = (ImageView) publishDialog
				.findViewById(R.id.uploadDialogImage);
		publishDialogPb = (ProgressBar) publishDialog
				.findViewById(R.id.footLoading);

		mRotateBtn = (ImageView) findViewById(R.id.rotateButton);
		mRotateBtn.setOnClickListener(this);
		mRotateBtn.setVisibility(View.GONE);
		mSaveBtn = (ImageView) findViewById(R.id.downButton);
		mSaveBtn.setOnClickListener(this);
		mSaveBtn.setVisibility(View.GONE);
		mZoomInBtn = (ImageView) findViewById(R.id.zoominButton);
		mZoomInBtn.setOnClickListener(this);
		mZoomInBtn.setVisibility(View.GONE);
		mZoomOutBtn = (ImageView) findViewById(R.id.zoomoutButton);
		mZoomOutBtn.setOnClickListener(this);
		mZoomOutBtn.setVisibility(View.GONE);

		// Previous/next exist only in album mode, and updateButton later toggles them from the
		// PhotoInfo neighbours.
		if (photo == null) {
			findViewById(R.id.btn_last).setVisibility(View.GONE);
			findViewById(R.id.btn_next).setVisibility(View.GONE);
		} else {
			findViewById(R.id.btn_last).setOnClickListener(this);
			findViewById(R.id.btn_next).setOnClickListener(this);
		}
	}

	/**
	 * Creates pos + 1 placeholder pages and shows the last one; for example, pos 3 gives pages 0
	 * to 3 with page 3 current. Every page receives the workspace's own LayoutParams object, first
	 * resized to the screen.
	 */
	private void initWorkSpaceView(int pos) {
		RelativeLayout.LayoutParams re = (RelativeLayout.LayoutParams) mWorkSpace
				.getLayoutParams();
		re.height = App.screenHeight;
		re.width = App.screenWidth;

		// FILL_PARENT here, whereas pages added later by getItemView wrap their content.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		params.gravity = Gravity.CENTER;

		for (int j = 0; j <= pos; j++) {
			LinearLayout view = new LinearLayout(this);
			view.setLayoutParams(re);
			view.setGravity(Gravity.CENTER);
			ImageView imgView = new ImageView(this);
			imgView.setAdjustViewBounds(true);
			imgView.setScaleType(ScaleType.CENTER);
			imgView.setImageDrawable(getResources().getDrawable(
					R.drawable.qzone_photo_yulan_normal));
			imgView.setOnTouchListener(this);
			view.addView(imgView, params);
			mWorkSpace.addView(view);
		}
		mWorkSpace.setCurrentScreenWithScroll(pos);
	}

	/*
	 * 隐藏标题栏
	 */
	public void goneBtn() {
		mPhotoSize.setVisibility(View.GONE);
		mPhotoTitle.setVisibility(View.GONE);
		mZoomOutBtn.setVisibility(View.GONE);
		mZoomInBtn.setVisibility(View.GONE);
		mSaveBtn.setVisibility(View.GONE);
		mRotateBtn.setVisibility(View.GONE);
	}

	/*
	 * 显示标题栏
	 */
	public void showBtn() {
		// mIsShowBtn becomes true only after a bitmap has been shown, so showBtn does nothing
		// before that.
		if (mIsShowBtn) {
			mZoomOutBtn.setVisibility(View.VISIBLE);
			mZoomInBtn.setVisibility(View.VISIBLE);
			mSaveBtn.setVisibility(View.VISIBLE);
			mRotateBtn.setVisibility(View.VISIBLE);
			mPhotoSize.setVisibility(View.VISIBLE);
			mPhotoTitle.setVisibility(View.VISIBLE);
		}
	}

	private ImageView mDelBtn;

	@Override
	public void onClick(View v) {
		// Every click is ignored until a drawable is showing, and each accepted click re-shows the
		// toolbar.
		if (mShowDrawable != null) {
			showBtn();
			switch (v.getId()) {
			// checkEnable follows rotate and zoom so the zoom buttons reflect the new size.
			case R.id.rotateButton:
				onRotate();
				checkEnable();
				break;

			case R.id.downButton:
				onSavePhoto();
				break;

			case R.id.zoomoutButton:
				onZoomOut();
				checkEnable();
				break;

			case R.id.zoominButton:
				onZoomIn();
				checkEnable();
				break;
			case R.id.btn_last:
				// Ignored while a download is still running.
				if (mLoadImgTask != null && mLoadImgTask.isRunning()) {
					break;
				}
				if (photoInfo != null && photoInfo.prePhoto != null) {
					// The index never goes below 0. Normally checkAddView has already inserted a
					// front page, so a photo with a predecessor sits at index 1 or more.
					mPhotoPos--;
					if (mPhotoPos < 0) {
						mPhotoPos = 0;
						break;
					}
					mWorkSpace.snapToScreen(mPhotoPos);
					startLoadPhoto(photoInfo.prePhoto);
				}
				break;
			case R.id.btn_next:
				if (photoInfo != null && photoInfo.nextPhoto != null) {
					mPhotoPos++;
					// Clamped to the last page. checkAddView appends a tail page whenever the last
					// page is current and a next photo exists.
					if (mPhotoPos > mWorkSpace.getChildCount() - 1) {
						mPhotoPos = mWorkSpace.getChildCount() - 1;
						break;
					}
					mWorkSpace.snapToScreen(mPhotoPos);
					startLoadPhoto(photoInfo.nextPhoto);
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * A null photo is ignored. A cache hit loads synchronously; a miss records the photo, shows
	 * the spinner and requests its info.
	 */
	private void startLoadPhoto(Photo photo) {
		if (photo != null) {
			// Uses aid and hash from the intent, so when either is empty the lookup always misses.
			PhotoInfo photoCache = getPhotoInfoFromCache(aid, photo.lid, hash);
			if (photoCache != null) {
				loadData(photoCache);
			} else {
				this.photo = photo;
				showPublishDialog(getString(R.string.loading));// 弹出滚动圈
				// 获取照片信息
				AppSessionManager.getInstance().getSendManager().getPhotoInfo(aid,
						this.photo.lid, hash, photoHandler);
			}
		}
	}

	/**
	 * 照片信息缓存 key：albumId#_#photoId#_#hash value:PhotoInfo
	 */
	private String getCacheKey(String albumId, String photoId, String hash) {
		// Returns "" if any part is empty, otherwise joins the parts with "#_#"; for example,
		// "a1", "p9", "h" gives "a1#_#p9#_#h".
		String key = "";
		if (!TextUtils.isEmpty(albumId) && !TextUtils.isEmpty(photoId)
				&& !TextUtils.isEmpty(hash)) {
			key = new StringBuffer().append(albumId).append("#_#")
					.append(photoId).append("#_#").append(hash).toString();
		}
		return key;
	}

	private PhotoInfo getPhotoInfoFromCache(String albumId, String photoId,
			String hash) {
		PhotoInfo result = null;
		if (!TextUtils.isEmpty(albumId) && !TextUtils.isEmpty(photoId)
				&& !TextUtils.isEmpty(hash)) {
			if (photoInfoMap == null) {
				photoInfoMap = new HashMap();
			}
			result = (PhotoInfo) photoInfoMap.get(getCacheKey(albumId, photoId,
					hash));
		}
		return result;
	}

	/**
	 * Makes p the current PhotoInfo, caches it under its current photo, shows the image from disk
	 * or downloads it, and refreshes the previous/next buttons.
	 */
	final void loadData(PhotoInfo p) {
		if (p != null) {
			photoInfo = p;
			Photo curPhoto = photoInfo.curPhoto;
			if (photoInfoMap == null) {
				photoInfoMap = new HashMap();
			}
			// The first entry stored for a key is kept, and later ones with the same key are not
			// stored.
			if (curPhoto != null
					&& !(photoInfoMap.containsKey(getCacheKey(aid, curPhoto.lid, hash)))) {
				photoInfoMap.put(getCacheKey(aid, curPhoto.lid, hash),
						photoInfo);
			}
			// Without a current photo only a toast is shown, and the page keeps its previous
			// image.
			if (curPhoto == null) {
				appEntity.showToast("没有该照片");
			} else {
				photo = curPhoto;
				// getFileSize returns 0 for a missing cache file, so a positive size means the
				// bitmap can be decoded from disk.
				int size = getFileSize(curPhoto.lurl);
				if (size > 0) {
					updateUI(getBitmap(curPhoto.lurl), true, size, mPhotoPos);
				} else {
					downImage(curPhoto.lurl);
				}
			}
			updateButton();
		}
	}

	/**
	 * Empty paths are ignored. Each call replaces the mLoadImgTask reference that onDestroy and
	 * the previous button check.
	 */
	private void downImage(String path) {
		if (!TextUtils.isEmpty(path)) {
			mLoadImgTask = new PhotoLoadTask(this);
			mLoadImgTask.execute(path);
		}
	}

	private void updateButton() { // 判断能否向上向下切换
		if (photoInfo != null) {
			if (photoInfo.prePhoto != null)
				findViewById(R.id.btn_last).setVisibility(View.VISIBLE);
			else
				findViewById(R.id.btn_last).setVisibility(View.GONE);
			if (photoInfo.nextPhoto != null)
				findViewById(R.id.btn_next).setVisibility(View.VISIBLE);
			else
				findViewById(R.id.btn_next).setVisibility(View.GONE);
		}
	}

	/**
	 * Zoom in is disabled at twice the display width or when the next 10% step would exceed 800 px
	 * on either axis. Zoom out is disabled at half the display width or below.
	 */
	private void checkEnable() {
		float tmpX = (float) (mZoomWidth * 1.1);
		float tmpY = (float) (mZoomHeight * 1.1);
		if (mZoomWidth >= mDisplayWidth * ZOOM_MAX || mShowDrawable == null
				|| tmpX > 800 || tmpY > 800) {
			mZoomInBtn.setEnabled(false);
		} else {
			mZoomInBtn.setEnabled(true);
		}

		if (mZoomWidth <= mDisplayWidth * ZOOM_MIN
				|| mShowDrawable == null) {
			mZoomOutBtn.setEnabled(false);
		} else {
			mZoomOutBtn.setEnabled(true);
		}

	}

	/**
	 * 双击在原始大小和两倍放大之间切换
	 */
	private boolean onTouch() {
		mClickCount++;
		if (mClickCount == 1) {
			mFirClick = System.currentTimeMillis();
		} else if (mClickCount == 2) {
			mSecClick = System.currentTimeMillis();
			if (mSecClick - mFirClick < 1500) {

				// changeCurrentView swaps in a fresh ImageView so the rescaled drawable is laid
				// out again and the pan offsets return to zero.
				if (mZoomWidth != mDisplayWidth) {
					mShowDrawable.setScale(1.0f);
					changeCurrentView(mShowDrawable);
					mZoomWidth = mDisplayWidth;
					mZoomHeight = mDisplayHeight;
				} else {
					mZoomWidth = mDisplayWidth * ZOOM_MAX;
					mZoomHeight = mDisplayHeight * ZOOM_MAX;
					mShowDrawable.setScale(ZOOM_MAX);
					changeCurrentView(mShowDrawable);
				}
			}
			mClickCount = 0;
			mFirClick = 0L;
			mSecClick = 0L;
		}
		return true;
	}

	/**
	 * totalX/totalY hold the cumulative pan of the current image view, kept within the limits
	 * computed in onTouch, and scrollByX/Y hold the step passed to scrollBy.
	 */
	int totalX;
	int totalY;
	private float afterX, afterY;
	int scrollByX;
	int scrollByY;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int left;
		int right;
		int top;
		int bottom;
		// A view that is null or not yet laid out is routed to onClick instead of being panned.
		if (v == null || v.getWidth() == 0) {
			onClick(v);
			return true;
		}
		int x1 = (int) (mZoomWidth / 2 - App.screenWidth / 2);// 图片向左(上)位移的最大距离
		int y1 = (int) (mZoomHeight / 2 - App.screenHeight / 2);// 最大距离小于0就不让滑动了
		if (x1 < 0)
			x1 = 0;
		if (y1 < 0)
			y1 = 0;
		int x2 = -x1;// 图片向右位移的最大距离
		int y2 = -y1;
		left = x2;
		right = x1;// 设定了图片的移动的最大和最小距离
		top = y2;
		bottom = y1;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// While the image overflows the screen, the parent pager is told not to intercept, so
			// a drag pans the image instead of changing page. ACTION_UP releases this.
			if (mZoomWidth > mScreenWidth || mZoomHeight > mScreenHeight) {
				v.getParent().requestDisallowInterceptTouchEvent(true);
			}
			afterX = event.getX();
			afterY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			float currentX = event.getX();
			float currentY = event.getY();
			// The step is the previous point minus the current point, so dragging right gives a
			// negative scroll, which moves the content right.
			scrollByX = (int) (afterX - currentX);
			scrollByY = (int) (afterY - currentY);
			if (currentX > afterX) {// 右滑
				if (totalX == left)
					scrollByX = 0;
				if (totalX > left)
					totalX += scrollByX;// 右滑的总距离
				// This trims the step to land exactly on the limit. For example, with left -260
				// and totalX -250, a 20 px drag gives totalX -270, so scrollByX becomes -260 -
				// (-270 + 20) = -10 and totalX becomes -260.
				if (totalX < left) {
					scrollByX = left - (totalX - scrollByX);
					totalX = left;// 不让移动超过最大距离
				}
			}
			if (currentX < afterX) {// 左滑
				if (totalX == right)
					scrollByX = 0;
				if (totalX < right)
					totalX += scrollByX;
				if (totalX > right) {
					scrollByX = right - (totalX - scrollByX);
					totalX = right;

				}
			}
			if (currentY > afterY) {// 下滑
				if (totalY == top)
					scrollByY = 0;
				if (totalY > top)
					totalY += scrollByY;
				if (totalY < top) {
					scrollByY = top - (totalY - scrollByY);
					totalY = top;
				}
			}
			if (currentY < afterY) {// 上滑
				if (totalY == bottom)
					scrollByY = 0;
				if (totalY < bottom)
					totalY += scrollByY;
				if (totalY > bottom) {
					scrollByY = bottom - (totalY - scrollByY);
					totalY = bottom;
				}
			}
			// Applies the clamped step, then makes the current point the baseline for the next
			// move.
			v.scrollBy(scrollByX, scrollByY);
			afterX = currentX;
			afterY = currentY;
			break;
		case MotionEvent.ACTION_UP:
			v.getParent().requestDisallowInterceptTouchEvent(false);
			break;
		default:
			break;
		}

		return true;
	}

	/**
	 * Maps the url to its local cache path. Returns 0 for an empty url or a missing file; the
	 * length is cast to int.
	 */
	private int getFileSize(String path) {
		int size = 0;
		if (TextUtils.isEmpty(path)) {
			return size;
		}
		String cacheKey = PengyouUtils.toCacheKey(path);
		File file = new File(cacheKey);
		if (file.exists()) {
			size = (int) file.length();
		}
		return size;
	}

	/**
	 * Decodes the cached file subsampled to about the screen size, or returns null if the file is
	 * absent.
	 */
	private Bitmap getBitmap(String path) {
		Bitmap bitmapShow = null;
		if (TextUtils.isEmpty(path)) {
			return bitmapShow;
		}
		String cacheKey = PengyouUtils.toCacheKey(path);
		File file = new File(cacheKey);
		if (file.exists()) {
			bitmapShow = CommonUtils.decodeSampledBitmap(cacheKey, App.screenWidth,
					App.screenHeight);
		}
		return bitmapShow;
	}

	/**
	 * Grows the pager lazily: it appends a page when the last page is current and a next photo
	 * exists, and inserts one at the front when page 0 is current and a previous photo exists. For
	 * example, [A] at 0 with both neighbours becomes [h, A, t] with mPhotoPos 1.
	 */
	private void checkAddView() {
		if (mIsFeedView || photoInfo == null) {
			return;
		}
		boolean addTail = false;
		boolean addHead = false;
		if (photoInfo.nextPhoto != null
				&& mPhotoPos == mWorkSpace.getChildCount() - 1)
			addTail = true;
		if (photoInfo.prePhoto != null && mPhotoPos == 0)
			addHead = true;
		if (addHead || addTail) {
			if (addTail) {
				LinearLayout view = getItemView();
				if (view != null)
					mWorkSpace.addView(view);
			}
			// The front insertion shifts every index by one, so mPhotoPos and the workspace's
			// current screen move to 1 to stay on the same photo.
			if (addHead) {
				LinearLayout view = getItemView();
				if (view != null) {
					mWorkSpace.addView(view, 0);
					mPhotoPos = 1;
					mWorkSpace.resetToSecondScreen();
					mWorkSpace.setCurrentScreenWithScroll(mPhotoPos);
					mWorkSpace.invalidate();
				}
			}
		}
	}

	/**
	 * A null bitmap shows a toast, chosen by notCancel, and clears the drawable. Otherwise the
	 * bitmap is fitted to the screen and wrapped. In both cases the page at mPhotoPos is then
	 * updated.
	 */
	final void updateUI(Bitmap bitmapShow, boolean notCancel, int size,
			int position) {
		if (bitmapShow == null) {
			if (!notCancel) {
				appEntity.showToast("取消加载");
			} else
				appEntity.showToast("加载失败");
			mShowDrawable = null;
		} else {

			// Integer kilobytes; for example, 250000 bytes shows "244k".
			mPhotoSize.setText(size / 1024 + "k");
			if (photo != null) {
				mPhotoTitle.setText(photo.title);
			}
			mBitmapWidth = bitmapShow.getWidth();
			mBitmapHeight = bitmapShow.getHeight();
			int screenWidth = mScreenWidth;
			int screenHeight = mScreenHeight;
			// An image smaller than the screen on both axes is shown at its own size. Otherwise it
			// is scaled by the smaller ratio; for example, 960x1280 on 480x800 gives min(0.5,
			// 0.625) = 0.5, so 480x640.
			if (screenWidth > mBitmapWidth && screenHeight > mBitmapHeight) {
				mDisplayWidth = mBitmapWidth;
				mDisplayHeight = mBitmapHeight;
				mZoomWidth = mDisplayWidth;
				mZoomHeight = mDisplayHeight;
			} else {
				float skaleWidth = (float) screenWidth / mBitmapWidth;
				float skaleHeight = (float) screenHeight / mBitmapHeight;
				float skale = Math.min(skaleWidth, skaleHeight);
				mDisplayWidth = (int) (mBitmapWidth * skale);
				mDisplayHeight = (int) (mBitmapHeight * skale);
				// The clamp to at least 1 keeps a very thin image from scaling to a zero
				// dimension.
				mDisplayWidth = Math.max(1, mDisplayWidth);
				mDisplayHeight = Math.max(1, mDisplayHeight);
				mZoomWidth = mDisplayWidth;
				mZoomHeight = mDisplayHeight;
				bitmapShow = ImageUtil.scaleBitmap(bitmapShow, mDisplayWidth,
						mDisplayHeight);
			}
			mIsShowBtn = true;
			showBtn();
			mShowDrawable = new RotatableBitmapDrawable(bitmapShow);
		}
		// Runs even after a failure, so the neighbour pages still get created.
		checkAddView();
		ImageView view = getViewByIndex(mPhotoPos);
		if (view != null) {
			view.setImageDrawable(mShowDrawable);
			view.scrollTo(0, 0);
			// Called after the new drawable is set, so mQueue decides which older view gives up
			// its bitmap.
			recyleBitmap(view);
			checkEnable();
		}
	}

	/**
	 * Builds a placeholder page like those made in initWorkSpaceView, but with the image view
	 * wrapping its content.
	 */
	private LinearLayout getItemView() {
		RelativeLayout.LayoutParams re = (RelativeLayout.LayoutParams) mWorkSpace
				.getLayoutParams();
		re.height = App.screenHeight;
		re.width = App.screenWidth;

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;

		LinearLayout view = new LinearLayout(ctx);
		view.setLayoutParams(re);
		view.setGravity(Gravity.CENTER);
		ImageView imgView = new ImageView(ctx);
		imgView.setAdjustViewBounds(true);
		imgView.setScaleType(ScaleType.CENTER);
		imgView.setImageResource(R.drawable.qzone_photo_yulan_normal);
		imgView.setOnTouchListener(this);
		view.addView(imgView, params);

		return view;
	}

	// 获取当前view的索引位置
	public int getCurrentScreenIndex() {
		return mWorkSpace.getCurrentScreen();
	}

	/**
	 * The returned view is reset to the placeholder before its bitmap is recycled, so a recycled
	 * bitmap is not left attached to a view.
	 */
	public void recyleBitmap(ImageView view) {
		ImageView curImageView = mQueue.cacheView(view);
		if (curImageView != null && curImageView.getDrawable() != null && curImageView.getDrawable() instanceof RotatableBitmapDrawable) {
			Drawable drawable = curImageView.getDrawable();
			RotatableBitmapDrawable rotatableDrawable = (RotatableBitmapDrawable) drawable;
			curImageView.setImageResource(R.drawable.qzone_photo_yulan_normal);
			rotatableDrawable.recycle();
		}
	}

	/**
	 * Assumes each page holds its ImageView at child 0.
	 */
	public ImageView getCurrentView() {
		return (ImageView) ((LinearLayout) mWorkSpace
				.getChildAt(mWorkSpace.getCurrentScreen())).getChildAt(0);
	}

	/**
	 * Returns null when no page exists at index.
	 */
	public ImageView getViewByIndex(int index) {
		LinearLayout preview = (LinearLayout) mWorkSpace.getChildAt(index);
		if (preview == null)
			return null;
		return (ImageView) preview.getChildAt(0);
	}

	/**
	 * Skipped when the inherited isDestroy flag is set. Otherwise it shows the spinner and hides
	 * the result icon.
	 */
	final void showPublishDialog(String text) {
		if (isDestroy)
			return;
		publishDialogText.setText(text);
		publishDialogPb.setVisibility(View.VISIBLE);
		uploadFlagImage.setVisibility(View.GONE);
		publishDialog.show();
	}

	final void closePublishDialog() {
		if (isDestroy)
			return;
		if (publishDialog != null && publishDialog.isShowing())
			publishDialog.dismiss();
	}

	/**
	 * Zoom limits as multiples of the display size.
	 */
	private static final float ZOOM_MAX = 2.0F, ZOOM_MIN = 0.5F;

	/**
	 * Replaces the current page's image view with a new one sized to the bitmap. The pan totals
	 * reset because the new view starts unscrolled.
	 */
	private void changeCurrentView(Bitmap drawable) {
		totalX = 0;
		totalY = 0;
		int index = mWorkSpace.getCurrentScreen();
		LinearLayout innerView = (LinearLayout) mWorkSpace.getChildAt(index);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				drawable.getWidth(), drawable.getHeight());
		params.gravity = Gravity.CENTER;
		ImageView view = new ImageView(this);
		view.setAdjustViewBounds(true);
		view.setScaleType(ScaleType.CENTER);
		view.setImageBitmap(drawable);
		view.setOnTouchListener(this);
		innerView.removeViewAt(0);
		innerView.addView(view, params);
	}

	/**
	 * Like the Bitmap overload, except the new view wraps the drawable at its current scale.
	 */
	private void changeCurrentView(Drawable drawable) {
		totalX = 0;
		totalY = 0;
		int index = mWorkSpace.getCurrentScreen();
		LinearLayout innerView = (LinearLayout) mWorkSpace.getChildAt(index);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		ImageView view = new ImageView(this);
		view.setAdjustViewBounds(true);
		view.setScaleType(ScaleType.CENTER);
		view.setImageDrawable(drawable);
		view.setOnTouchListener(this);
		innerView.removeViewAt(0);
		innerView.addView(view, params);
	}

	/**
	 * 旋转
	 */
	private void onRotate() {
		if (mShowDrawable != null) {
			mShowDrawable.setRotation(mShowDrawable.getRotation() + 90);
			mDisplayWidth = mShowDrawable.getIntrinsicWidth();
			mDisplayHeight = mShowDrawable.getIntrinsicHeight();
			mZoomWidth = mDisplayWidth;
			mZoomHeight = mDisplayHeight;
		}
	}

	/**
	 * 放大
	 */
	private void onZoomIn() {
		if (mZoomWidth >= mDisplayWidth * ZOOM_MAX || mShowDrawable == null) {
			return;
		}
		float tmpX = (float) (mZoomWidth * 1.1);
		float tmpY = (float) (mZoomHeight * 1.1);
		if (tmpX > 800 || tmpY > 800) {
			return;
		}
		mZoomWidth = tmpX;
		mZoomHeight = tmpY;
		mShowDrawable.setScale((float) (mShowDrawable.getScale() * 1.1));
	}

	/**
	 * 缩小
	 */
	private void onZoomOut() {
		if (mZoomWidth <= mDisplayWidth * ZOOM_MIN
				|| mShowDrawable == null) {
			return;
		}
		mZoomWidth = (float) (mZoomWidth * 0.9);
		mZoomHeight = (float) (mZoomHeight * 0.9);
		mShowDrawable.setScale((float) (mShowDrawable.getScale() * 0.9));
	}

	/*
	 * 保存
	 */
	private void onSavePhoto() {
		if (mShowDrawable != null && mShowDrawable.getBitmap() != null) {
			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			boolean ismount = true;
			String state = Environment.getExternalStorageState();
			// Without mounted external storage only an error dialog is shown.
			if (!Environment.MEDIA_MOUNTED.equals(state)) {
				ismount = false;
			}
			if (!ismount) {
				dialog.setTitle("操作失败");
				dialog.setIcon(R.drawable.dialog_information);
				dialog.setMessage("手机没有SD卡，请插入后再试");
				dialog.setNegativeButton("确定", new ViewPhotoDialogListener(this));
				dialog.show();
			} else {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				// Compresses into memory first, so the file is written from one byte buffer.
				boolean success = mShowDrawable.getBitmap().compress(
						Bitmap.CompressFormat.PNG, 100, baos); // 把位图对象压缩为PNG格式，质量为0到100之间，返回是否压缩成功。
				if (success == false) {
					Toast.makeText(this, "保存失败，后稍后再试！", Toast.LENGTH_SHORT).show();
				} else {
					KeyValuePair retInfo = new KeyValuePair();
					String inName = String.valueOf(System.currentTimeMillis());
					byte[] byteBuffer = baos.toByteArray();
					if (inName == null || inName.length() == 0) {
						inName = Long.toString(System.currentTimeMillis());
					}
					retInfo.key = FilePaths.picDir + inName + ".png";
					FileOutputStream outStream = null;
					boolean hasException = false;
					try {
						File desfile = new File(retInfo.key);
						// Any existing file with the same name is removed before the new file is
						// created.
						if (desfile.exists()) {
							desfile.delete();
						}
						if (!desfile.exists()) {
							if (desfile.getParentFile().exists() == false) {
								if (!desfile.getParentFile().mkdirs()) {
									retInfo.value = "创建目录失败，请检查SD卡是否工作正常!";
								} else {
									desfile.createNewFile();
								}
							} else {
								desfile.createNewFile();
							}
							// retInfo.value is the error slot: while it is null the save has
							// succeeded so far.
							if (retInfo.value == null) {
								outStream = new FileOutputStream(desfile);
								outStream.write(byteBuffer);
								outStream.flush();
							}
						}
					} catch (Exception e) {
						hasException = true;
						retInfo.value = "保存文件失败，请检查SD卡是否工作正常!";
					} finally {
						if (outStream != null) {
							try {
								outStream.close();
							} catch (IOException e) {
							}
						}
						// After an exception the partially written file is deleted.
						if (hasException == true) {
							File file = new File(retInfo.key);
							if (file.exists()) {
								file.delete();
							}
						}
					}
					if (retInfo.value == null) {
						File desfile = new File(retInfo.key);
						if (desfile.exists()) {
							// The scan broadcast makes the new file visible to media apps.
							Uri data = Uri.fromFile(desfile);
							Intent broadIntent = new Intent(
									Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, data);
							sendBroadcast(broadIntent);
						}
						Toast.makeText(this, "相片已保存至" + FilePaths.picDir,
								Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(this, retInfo.value, Toast.LENGTH_SHORT)
								.show();
					}
				}
			}
		}
	}

	@Override
	public void optionMenuValid(Menu menu) {
		super.optionMenuValid(menu);
		menu.findItem(R.id.menu_refresh).setVisible(false);
	}

	/**
	 * 切换到指定位置的照片，位置无效或未变化时返回false
	 */
	public boolean swipeImage(int position) {
		if (position < 0 || position >= mWorkSpace.getChildCount()
				|| position == mPhotoPos)
			return false;
		int oldPos = mPhotoPos;
		mPhotoPos = position;
		if (photoInfo != null) {
			if (mPhotoPos > oldPos) {
				startLoadPhoto(photoInfo.nextPhoto);
			} else {
				startLoadPhoto(photoInfo.prePhoto);
			}
		}
		return true;
	}

	/**
	 * Passed to getPhotoInfo, and its pending messages are dropped in onDestroy.
	 */
	private Handler photoHandler = new ViewPhotoHandler(this);

	private OnClickListener onClicListener = new ViewPhotoCommentClickListener(
			this);

	/**
	 * Registered on mWorkSpace in initUI to receive page changes.
	 */
	private IndexListener photoOnScreenChangeListener = new ViewPhotoSwipeListener(
			this);

	private OnTouchListener photoOnTouchListener = new ViewPhotoTouchListener(
			this);
}
