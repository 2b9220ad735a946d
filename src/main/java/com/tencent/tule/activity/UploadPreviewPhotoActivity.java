/*
 * Previews a local photo before upload, lets the user apply one of a fixed set of filters from a
 * gallery or turn the picture by 90 degrees, and then returns it to the calling activity as
 * submitted or deleted. The working image is the static bitmap bmp. Its raw ARGB_8888 pixels are
 * dumped to headerless files under getFilesDir(), so the unfiltered state can be rebuilt before
 * each filter or rotation, and the width, height and row size needed to read them back are kept in
 * fields. Decoding, filtering, rotating and caching run on worker threads that post view updates,
 * toasts and dialog dismissals back to the UI thread. m_processing turns away a second decode or
 * rotation, and inselect turns away a second filter. Submitting shows a progress dialog and starts
 * a save thread, and handler finishes the activity when MSG_SAVEFILE_SUCCESS arrives.
 */
package com.tencent.tule.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.drew.imaging.ImageMetadataReader;
import com.drew.imaging.ImageProcessingException;
import com.drew.metadata.Directory;
import com.drew.metadata.Metadata;
import com.drew.metadata.exif.ExifIFD0Directory;
import com.tencent.pengyou.R;
import com.tencent.pengyou.view.CachedImageDrawable;
import com.tencent.tule.album.ImageFilters;
import com.tencent.tule.common.BaseInfo;
import com.tencent.tule.common.ImageUtils;
import com.tencent.tule.view.GalleryClickListener;
import com.tencent.tule.view.PhotoGallery;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UploadPreviewPhotoActivity extends Activity implements View.OnClickListener{

    public static final int SHARESCANREQUESTCODE = 100;
    public static final int CLIPPINGREQUESTCODE = 101;
    private TextView mDelView;
	private boolean mIsPhotoPreview = false;
	private boolean mIsFromShare = false;
	Dialog mDialog;
	private TextView mDialogText;
	/**
	 * Working image for display, filters and rotation. It is written by the decode, rotation and
	 * filter threads and read on the UI thread. Being static it outlives the instance: onCreate
	 * reuses a non-null value instead of decoding, and onStop may drop it.
	 */
	public static Bitmap bmp;
	boolean mIsChange = false;
	private Dialog publishDialog = null;
	private ProgressBar publishDialogPb = null;
	private TextView publishDialogText = null;
	private ImageView uploadFlagImage = null;
	private TextView mSubmitBtn;
	private ImageView mRotateLeftBtn;
	private ImageView mRotateRightBtn;
	private List m_list;
	private PhotoGallery mphotoGallery;
	public static final String ISNEEDSAVEFILE = "IsNeedSaveFile";
	public static final String IMAGE = "image";
	public static final String NUMBER = "number";
	public static final String NAME = "name";
	private SimpleAdapter m_simpleadapter;
	private boolean m_isOnCreate;
	private Uri callingUri = null;
	
	/**
	 * Any filter other than the original is refused with DOFILTER_ERROR_TOOSMALL when bmp is
	 * narrower or shorter than these 250 pixels.
	 */
	public static final int MINBITMAPWIDTH = 250;
	public static final int MINBITMAPHEIGHT = 250;
    /**
     * Bounding box for the decoded preview, 670 wide by 800 tall. DecodeBitmapFromFile swaps the
     * two when the image will be turned by 90 or 270 degrees.
     */
    public static final int MAXBITMAPHEIGHT = 800;
    public static final int MAXBITMAPWIDTH = 670;
	
	boolean m_isOperate = false;
	boolean m_processing = false;
	String m_CurFilter = null;
	/**
	 * Pixel geometry of the bitmap stored at mBitmapPath, set by DecodeBitmapTask.
	 * GetBmpbackFromFile reads the srcTmp copies instead when it loads that file.
	 */
	public static int srcWidth, srcHeight, srcRowsize;
	/**
	 * Geometry of the preview as first stored at mLittleBitmapPath.
	 */
	int littleWidth, littleHeight, littleRowSize;
	/**
	 * Geometry used to read the little pixel files back. The rotation tasks overwrite it with the
	 * turned size, e.g. 670x502 becomes 502x670.
	 */
	public static int tmpWidth, tmpHeight, tmpRowSize;
	public static int srcTmpWidth, srcTmpHeight, srcTmpRowSize;
	public static final String FILTER_NONE = "none";
	/**
	 * Holds the decimal text of the resource id, not the displayed text of the string.
	 */
	public static final String FILTER_SOURCE = R.string.share_imagemanager_ori + "";
	public static final String FILTER_COLDCOLOR = "ColdColor";
	public static final String FILTER_WARN = "Warn";
	public static final String FILTER_FRESHSUNSHINE = "FreshSunShine";
	public static final String FILTER_NOTICE = "Notice";
	public static final String FILTER_FILM = "Film";
	public static final String FILTER_POLA = "Pola";
	public static final String FILTER_SKETCH = "Sketch";
	public static final String FILTER_OLDPIC = "Oldpic";
	public static final String FILTER_REDLOMO = "RedLomo";
	public static final String FILTER_WINDOW = "Window";
	public static final String FILTER_STAMP = "Stamp";
	public static final String FILTER_LOMO= "Lomo";	
	public static final String FILTER_BW = "bw";
	public static final String FILTER_NEON = "Neon";
	public static final String FILTER_PRINT = "Print";
	public static final String FILTER_ENHANCE = "Enhance";
	public static final String FILTER_TONNYSOFT = "TonnySoft";

	public static final String FILTER_TONNYLOMO = "TonnyLomo";

	public static final String FILTER_TILTSHIFTRADIAL = "TiltShiftRadial";

	/**
	 * Maps a gallery position to the pixel file that StoreFilterTask wrote for that filter. It is
	 * static, so clearFilterCache in onCreate deletes files left by an earlier instance.
	 */
	static SparseArray mfilterPaths = new SparseArray();

	/**
	 * Turn in degrees still owed by the image at mBitmapPath. It comes from the intent, is
	 * replaced by an EXIF value and reset to 0 once DecodeBitmapFromFile puts the turn into the
	 * pixels, moves in steps of 90 in the rotation tasks, and is applied in finalyPicture.
	 */
	int degree = 0;
	private int degreeTmp = 0;
	
	/**
	 * Negative result codes shared with the ImageFilters return values; getErrorString turns them
	 * into toast text.
	 */
	public static final int DOFILTER_ERROR_DOING = -5;
	public static final int DOFILTER_ERROR_UNKNOWN = -6;
	public static final int DOFILTER_ERROR_IOFAIL = -7;
	public static final int DOFILTER_ERROR_DECODE = -8;
	public static final int DOFILTER_ERROR_TOOSMALL = -9;
	public static final int DOFILTER_ERROR_TURNLEFTORRIGHT = -10;
	
	
    /**
     * what codes dispatched in handler.
     */
    public static final int MSG_SUBMIT = 999998;
    public static final int MSG_QUIT = 999996;
    public static final int MSG_SAVEFILE_SUCCESS = 999999;
    public static final int MSG_SAVEFILE_FAIL = 999997;

	public static final String LOCALPHOTOPATHURI = "LocalPhotoPathUri";
	/**
	 * Suffixes under getFilesDir() for headerless ARGB_8888 pixel dumps: the data and little files
	 * hold the decoded picture, and the tmp names hold a rotated copy.
	 */
	public static final String BMPFILENAME = "/srcbmp_data";
	public static final String BMPFILENAMETMP = "/srcbmp_tmp";
	public static final String BMPLITTLEFILENAME = "/srcbmp_little";
	public static final String BMPLITTLEFILENAMETMP = "/srcbmp_littletmp";

	String mBitmapPath = null;
	private String mBitmapPathTmp = null;
	String mLittleBitmapPath = null;
	private String mLittleBitmapPathTmp = null;

	boolean mIsStoreBmpFile = false;
	private boolean mIsStoreBmpFileTmp = false;
	/**
	 * Once true, GetBmpbackFromFile(null) reads the rotated tmp file instead of the original
	 * preview file; only the rotation tasks set it.
	 */
	private boolean mIsStoreLittleFileTmp = false;

	/**
	 * Set in onDestroy; afterwards showMsgDialog does nothing and the rotate handlers start no
	 * task.
	 */
	boolean mIsFinished = false;
	
	String mLocalPhotoPathUri = null;
	
	public static final String LASTACTIVITYSTRING = "LastActivityString";
	/**
	 * Name of the filter currently in bmp. FILTER_NONE tells doFilter that bmp already holds
	 * unfiltered pixels, so it skips reloading them. Any value that matches no filter name forces
	 * a reload.
	 */
	String mlastOpr = "";
	private ImageFilters filterFunction = new ImageFilters();
	/**
	 * True while doFilter runs. doFilter sets it, each caller clears it afterwards, and gallery
	 * taps are ignored in between.
	 */
	boolean inselect = false;
	/**
	 * Absolute path of getFilesDir(), used as the prefix for every pixel file.
	 */
	String mFileCachePath = "";
	String mFilePath;
	String mFilePathDst;
	private int mUpImgFromLocal;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		BaseInfo.initDisplay(this);
		mFileCachePath = this.getFilesDir().getAbsolutePath();
		Intent it = getIntent();
		Bundle b = it.getExtras();
		if (b != null) {
			mBitmapPath = b.getString("sourceFilePath");
			mLittleBitmapPath = b.getString("sourceLittleFilePath");

			callingUri = (Uri) b.getParcelable("callingUri");

			mLocalPhotoPathUri = b.getString(LOCALPHOTOPATHURI);
			
			// A missing key gives 0, meaning no pending turn.
			degree = b.getInt("degree");

			// IMAGE_URI overrides LocalPhotoPathUri as the photo to show. A non-String value only
			// shows a toast and leaves mFilePath null.
			if (b.containsKey("IMAGE_URI")) {
				Object obj = b.get("IMAGE_URI");
				if (obj instanceof String)
					mFilePath = (String) obj;
				else
					ImageUtils.showToast(this, getText(R.string.share_input_string_invalidtype));
				mLocalPhotoPathUri = mFilePath;
			}
			// Path handed back to the caller on submit or delete; it defaults to the source photo.
			if(b.containsKey("IMAGE_URI_DST")) {
				mFilePathDst = b.getString("IMAGE_URI_DST");
			} else {
				mFilePathDst = mFilePath;
			}
			// Preview mode changes which extras onSubmitPhoto and onDelPhoto return; the default
			// here is true.
			mIsPhotoPreview = b.getBoolean("IsPreview", true);
			
			mUpImgFromLocal = b.getInt("UpImgFromLocal", 0);
			mIsFromShare = b.getBoolean("IsShare", false);
		}
		// A missing photo ends the screen as if it were deleted. The return skips inflating the
		// layout for an activity that is already finishing.
		File file = new File(mLocalPhotoPathUri);
		if (!file.exists()) {
			ImageUtils.showToast(UploadPreviewPhotoActivity.this, getText(R.string.share_image_file_not_found));
			onDelPhoto();
			return;
		}
		// The defaults apply only when the caller gave no source path; the tmp paths always live
		// under mFileCachePath.
		if (mBitmapPath == null) {
			mBitmapPath = mFileCachePath + BMPFILENAME;
			mLittleBitmapPath = mFileCachePath + BMPLITTLEFILENAME;
		}
		mBitmapPathTmp = mFileCachePath + BMPFILENAMETMP;
		mLittleBitmapPathTmp = mFileCachePath + BMPLITTLEFILENAMETMP;

		// Position 0 is the original picture in the gallery list.
		selectposition = 0;
		mlastOpr = FILTER_NONE;
		filterFunction.init(getBaseContext());
		   //竖屏 
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); 
		
		setContentView(R.layout.share_imagemanager);

		mShowView = (ImageView) findViewById(R.id.managerview);
		// bmp is still null here unless an earlier instance left it set; DecodeBitmapTask fills
		// the view later.
		mShowView.setImageBitmap(bmp);
		mShowView.invalidate();
		mSubmitBtn = (TextView) findViewById(R.id.submitButton);
		mSubmitBtn.setOnClickListener(listener);
		mDelView = (TextView) findViewById(R.id.deleteImg);
		mDelView.setOnClickListener(listener);
		mRotateLeftBtn = (ImageView) findViewById(R.id.rotateLeftButton);
		mRotateLeftBtn.setOnClickListener(listener);
		
		
		mRotateRightBtn = (ImageView) findViewById(R.id.rotateRightButton);
		mRotateRightBtn.setOnClickListener(listener);

		mphotoGallery = (PhotoGallery) findViewById(R.id.gallery);
		initPhotoGallery();
		
		// With no shared bitmap, the photo is decoded on a worker thread. Otherwise the existing
		// bitmap becomes the preview, its size becomes the little and tmp geometry, and srcTmp
		// copies the static src values.
		if (bmp == null)
			LoadBitmap();
		else {
			littleWidth = bmp.getWidth();
			littleHeight = bmp.getHeight();
			littleRowSize = bmp.getRowBytes();
			tmpWidth = littleWidth;
			tmpHeight = littleHeight;
			tmpRowSize = littleRowSize;
			
			mIsStoreBmpFile = true;
			
			srcTmpWidth = srcWidth;
			srcTmpHeight = srcHeight;
			srcTmpRowSize = srcRowsize;
			
		}
		// mfilterPaths is static, so filter files left by an earlier instance are removed before
		// new ones are cached.
		clearFilterCache();
		// Lets the first onResume, which directly follows onCreate, skip reloading.
		m_isOnCreate = true;
		mIsFinished = false;
		
		
	}

	
	/**
	 * Deletes each cached filter file and empties the map; a failed delete is ignored.
	 */
	final void clearFilterCache(){
		for (int i = 0; i < mfilterPaths.size(); ++i) {
			File f = new File((String) (mfilterPaths.valueAt(i)));
			f.delete();
		}
		mfilterPaths.clear();
	}

	/**
	 * Fills the filter gallery from initData, binding NAME and IMAGE to each child's text and icon
	 * views, and marks the original entry as selected.
	 */
	private void initPhotoGallery() {
		
		initData();

		m_simpleadapter = new SimpleAdapter(UploadPreviewPhotoActivity.this, m_list,
				R.layout.share_gallerychild_box, new String[] { NAME, IMAGE },
				new int[] { R.id.name, R.id.AppBtnImageView });
		
		mphotoGallery = (PhotoGallery) findViewById(R.id.gallery);
		mphotoGallery.setAdapter(m_simpleadapter);
		mphotoGallery.setSelection(0);
		
		mphotoGallery.setOnItemClickListener(itemclick_listener1);
		mphotoGallery.setScrollEnabled(false);	
		// Highlights the first icon view found in the gallery and remembers it, so the next tap
		// can clear that highlight.
		mphotoGallery.findViewById(R.id.AppBtnImageView)
		.setBackgroundDrawable(getBaseContext().getResources()
				.getDrawable(R.drawable.share_filters_select));
		mLastSelectedImageButton = mphotoGallery.findViewById(R.id.AppBtnImageView);
		// Replaces the FILTER_NONE set in onCreate, so the first filter tap reloads the stored
		// unfiltered pixels before applying itself.
		mlastOpr = FILTER_SOURCE;
		selectposition = 0;
	}

	/**
	 * Builds the twelve gallery entries in display order. The list index is the gallery position,
	 * and NUMBER picks the ImageFilters call in doFilter's switch. The original entry's -1 is
	 * never switched on, because doFilter handles position 0 on its own.
	 */
	private void initData() {
		m_list = new ArrayList();
		Map map;

		map = new HashMap();
		map.put(NAME, getText(R.string.share_imagemanager_ori));
		map.put("number", -1);
		map.put(IMAGE, R.drawable.share_filter_icon_ori);
		m_list.add(map);
		
		map = new HashMap();
		map.put(NAME, getText(R.string.share_imagemanager_enhance));
		map.put("number", 3);
		map.put(IMAGE, R.drawable.share_filter_icon_enhance);
		m_list.add(map);
		
		map = new HashMap();
		map.put(NAME, getText(R.string.share_imagemanager_LomoT));
		map.put(NUMBER, 18);
		map.put(IMAGE, R.drawable.share_filter_icon_lomo);
		m_list.add(map);
		
		map = new HashMap();
		map.put(NAME, getText(R.string.share_imagemanager_soft));
		map.put(NUMBER, 19);
		map.put(IMAGE, R.drawable.share_filter_icon_soft);
		m_list.add(map);
		
		map = new HashMap();
		map.put(NAME, getText(R.string.share_imagemanager_warm));
		map.put(NUMBER, 20);
		map.put(IMAGE, R.drawable.share_filter_icon_warm);
		m_list.add(map);
		
		map = new HashMap();
		map.put(NAME, getText(R.string.share_imagemanager_old));
		map.put(NUMBER, 11);
		map.put(IMAGE, R.drawable.share_filter_icon_old);
		m_list.add(map);
		
		map = new HashMap();
		map.put(NAME, getText(R.string.share_imagemanager_sketch));
		map.put(NUMBER, 15);
		map.put(IMAGE, R.drawable.share_filter_icon_sketch);
		m_list.add(map);
		
		map = new HashMap();
		map.put(NAME, getText(R.string.share_imagemanager_pola));
		map.put(NUMBER, 12);
		map.put(IMAGE, R.drawable.share_filter_icon_pola);
		m_list.add(map);
		
		map = new HashMap();
		map.put(NAME, getText(R.string.share_imagemanager_freshsunshine));
		map.put(NUMBER, 6);
		map.put(IMAGE, R.drawable.share_filter_icon_freshsunshine);
		m_list.add(map);
		
		map = new HashMap();
		map.put(NAME, getText(R.string.share_imagemanager_coldcolor));
		map.put(NUMBER, 2);
		map.put(IMAGE, R.drawable.share_filter_icon_coldcolor);
		m_list.add(map);
		
		map = new HashMap();
		map.put(NAME, getText(R.string.share_imagemanager_bw));
		map.put(NUMBER, 0);
		map.put(IMAGE, R.drawable.share_filter_icon_bw);
		m_list.add(map);

		map = new HashMap();
		map.put(NAME, getText(R.string.share_imagemanager_radial));
		map.put(NUMBER, 17);
		map.put(IMAGE, R.drawable.share_filter_icon_tiltshift_radial);
		m_list.add(map);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {	
			default:
				break;
		}
	}
	
	int selectposition;
	
	/**
	 * m_processing is claimed here and released by the task when it ends, so taps during a decode
	 * or rotation are dropped. The left button runs RotateClockwiseTask, which turns by -90
	 * degrees.
	 */
	final void onRotateLeft() {
		if (m_processing == false) {
			m_processing = true;
			if (!mIsFinished) {
				showMsgDialog(getString(R.string.share_dealing));
				new Thread(new RotateClockwiseTask()).start();
			}
		}
	}

	/**
	 * Same guard as onRotateLeft; RotateCounterClockwiseTask turns by +90 degrees.
	 */
	final void onRotateRight() {
		if (m_processing == false) {
			m_processing = true;
			if (!mIsFinished) {
				showMsgDialog(getString(R.string.share_dealing));
				new Thread(new RotateCounterClockwiseTask()).start();
			}
		}
	}

	/**
	 * Reports deletion to the caller and finishes. Outside preview mode the result also carries
	 * the destination path and the UpImgFromLocal value from the intent.
	 */
	final void onDelPhoto() {
		if(mIsPhotoPreview) {
			Intent it = new Intent();
			it.putExtra("IsDel", true);
			setResult(RESULT_OK, it);
		} else {
			Intent intent = new Intent();
			intent.putExtra("ImagePath", mFilePathDst);
			intent.putExtra("IsDel", true);
			intent.putExtra("UpImgFromLocal", mUpImgFromLocal);
			setResult(RESULT_OK, intent);
		}
		finish();
	}
	
	/**
	 * Creates the upload dialog once and reuses it. While the dialog is already showing, the call
	 * leaves its text unchanged.
	 */
	final void showPublishDialog(String msg) {
		if (!(publishDialog != null && publishDialog.isShowing())) {
			if (publishDialog == null) {
				publishDialog = new Dialog(UploadPreviewPhotoActivity.this, R.style.qZoneInputDialog);
				publishDialog.setContentView(R.layout.publishdialog);
				publishDialogText = (TextView) publishDialog.findViewById(R.id.dialogText);
				uploadFlagImage = (ImageView) publishDialog.findViewById(R.id.uploadDialogImage);
				publishDialogPb = (ProgressBar) publishDialog.findViewById(R.id.footLoading);
			}
			publishDialogText.setText(msg);
			uploadFlagImage.setVisibility(View.GONE);
			publishDialogPb.setVisibility(View.VISIBLE);
			publishDialog.show();
		}
	}

	/**
	 * Outside preview mode no result is set, so the caller receives RESULT_CANCELED with no data.
	 */
	final void onSubmitPhoto() {
		if(mIsPhotoPreview) {
			Intent it = new Intent();
			it.putExtra("ImagePath", mFilePathDst);
			it.putExtra("IsDel", false);
			it.putExtra("UpImgFromLocal", mUpImgFromLocal);
			it.putExtra("IsShare", mIsFromShare);
			setResult(RESULT_OK, it);
		}
		closePublishDialog();
		finish();
	}

	View mLastSelectedImageButton;
	GalleryClickListener itemclick_listener1 = new GalleryClickListener() {

		@Override
		public void onItemClick(View view, int position) {
			if (position == selectposition)// 重复点击问题
				return;

			// A filter that is still running blocks new taps. The highlight moves before the
			// filter runs, but selectposition changes only when the filter succeeds.
			if (inselect)
				return;

			if(mLastSelectedImageButton != view){
				if(mLastSelectedImageButton != null)
					mLastSelectedImageButton.findViewById(R.id.AppBtnImageView).setBackgroundDrawable(null);
				view.findViewById(R.id.AppBtnImageView).setBackgroundDrawable(
				getBaseContext().getResources().getDrawable(R.drawable.share_filters_select));
			}
			
			mLastSelectedImageButton = view;
			
			showMsgDialog(getString(R.string.share_imagemanager_dofilter_doing));

			new DoFilterTask(position).start();
		}
	};

	/**
	 * Runs doFilter off the UI thread. On success it records the new position and caches the
	 * filtered pixels through AddFilterHash. On failure it posts the dialog dismissal and an error
	 * toast.
	 */
	class DoFilterTask extends Thread {

		private int position;

		public DoFilterTask(int position) {
			this.position = position;
		}

		@Override
		public void run() {
			int result = -1;
			result = doFilter(position);
			if (result == 0) {
				// Because selectposition changes only here, a failed tap leaves the previous
				// position in effect for later rotation and saving.
				selectposition = position;
				inselect = false;

				closeMsgDialog();

				AddFilterHash();
			} else {
				inselect = false;
				RunOnUI_closeDialog();
				RunOnUI_Toast(result);
			}
		}

	}

	/**
	 * Puts the filter at the given gallery position into bmp and posts it to the view, returning 0
	 * or a negative code. It sets inselect and leaves it set, so callers must clear it. Example:
	 * with Enhance applied, tapping Sketch (NUMBER 15) reloads the unfiltered pixels, runs sketch
	 * on them and records Sketch's name in mlastOpr.
	 */
	public int doFilter(int position) {
		if (inselect)
			return DOFILTER_ERROR_DOING;
		inselect = true;
		
		// This early return skips the filter. Position 0 is exempt, so the original can be shown
		// at any size.
		if(position > 0 && (bmp.getWidth() < MINBITMAPWIDTH || bmp.getHeight() < MINBITMAPHEIGHT))
			return DOFILTER_ERROR_TOOSMALL;
		
		m_CurFilter = null;
		int result = 0;
		// 根据列表中 索引值选择
		if (position == 0) { // 原图
			// Position 0 only restores the unfiltered pixels from the pixel file.
			result = GetBmpbackFromFile(null);
			if (result != 0) {
			} else {

				mlastOpr = FILTER_SOURCE;
				setView();
				result = 0;
			}
		} else {
			Map map = (Map)m_list.get(position);
			if (map == null) {
				
				inselect = false;
				result = DOFILTER_ERROR_UNKNOWN;
			} else {
				if (bmp != null) {
					int curType = (Integer)map.get(NUMBER);
					
					String curName = (String)map.get(NAME);
					

					// If the same filter is already in bmp, the method returns 0 without
					// redrawing.
					if (mlastOpr.equals(curName)) {
						return 0;
					} else {
						// The filter is applied to bmp itself, so any earlier filter is undone
						// first by reloading the unfiltered file.
						if (!mlastOpr.equals(FILTER_NONE)) {
							result = GetBmpbackFromFile(null);
							if (result != 0)
								return result;
						}
						
						m_CurFilter = "filter-Enhance";
						ImageFilters if1 = filterFunction;
						Bitmap b = bmp;
						
						// Each case passes bmp to ImageFilters and expects 0 on success; the view
						// then shows bmp itself. A number with no case gives -2, whose toast is
						// the invalid-parameter text.
						switch (curType) {
							case 7:
								result = if1.lomo(b);
								break;
							case 8:
								result = if1.lomoVertical(b);
								break;
							case 0:
								result = if1.blackAndWhite(b);
								break;
							case 1:
								result = if1.blueLomo(b);
								break;
							case 2:
								result = if1.coldColor(b);
								break;
							case 9:
								result = if1.neon(b);
								break;
							case 4:
								result = if1.film(b);
								break;
							case 13:
								result = if1.printRender(b);
								break;
							case 3:
								result = if1.enhance(b);
								break;
						
							case 5:
								result = if1.frame(b);
								break;
							case 6:
								result = if1.freshSunShine(b);
								break;
							case 10:
								result = if1.notice(b);
								break;
							case 12:
								result = if1.pola(b);
								break;
								
							case 14:
								result = if1.redLomo(b);
								break;
							case 15:
								result = if1.sketch(b);
								break;
							case 16:
								result = if1.stamp(b);
								break;
							case 17:
								result = if1.tiltShiftRadial(b);
								break;
							case 18:
								result = if1.tonnyLomo(b);
								break;
							case 11:
								result = if1.oldPhoto(b);
								break;
							case 19:
								result = if1.tonnySoft(b);
								break;
							case 20:
								result = if1.warn(b);
								break;
							case 21:
								result = if1.window(b);
								break;
							default:
								
								result = -2;
								break;
						}
						
						if (result != 0)
							return result;
						mlastOpr = curName;
					}
				}
				setView();
				result = 0;
			}
		}
		
		return result;
	}

	/**
	 * Posts a redraw to the UI thread. The runnable reads bmp when it runs, so it shows whatever
	 * bitmap is current at that moment.
	 */
	public void setView() {
		runOnUiThread(new Runnable() {
			public void run() {
				if (bmp != null) {
					mShowView.setImageBitmap(bmp);
				}
			}
		});
	}

	ImageView mShowView;

	private void closePublishDialog() {
		if (publishDialog != null && publishDialog.isShowing()) {
			publishDialog.dismiss();
		}
	}
	
	/**
	 * The full name selects the top-level SavePictureThread of this package, which takes the
	 * activity; the simple name here would mean the inner class below.
	 */
	final void onSaveFile() {
		// the package's SavePictureThread writes the picture (the inner one below only reports)
		com.tencent.tule.activity.SavePictureThread ds = new com.tencent.tule.activity.SavePictureThread(this);
		ds.start();
	}

	/**
	 * Posts MSG_SAVEFILE_SUCCESS with the photo path. The handler's success branch ignores msg.obj
	 * and returns mFilePathDst instead.
	 */
	class SavePictureThread extends Thread {
		public void run() {
			Message msg = Message.obtain(handler, MSG_SAVEFILE_SUCCESS);
			msg.obj = mLocalPhotoPathUri;
			handler.sendMessage(msg);
		}
	}

	/**
	 * Created on the main thread with the activity, so each branch runs on the UI thread. Any
	 * unlisted what code clears all pending messages and callbacks.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case MSG_QUIT:
					closePublishDialog();
					onDelPhoto();
					break;
				case MSG_SUBMIT:
					onSaveFile();
					break;
				case MSG_SAVEFILE_FAIL:
					closePublishDialog();
					break;
				case MSG_SAVEFILE_SUCCESS:
					onSubmitPhoto();
					break;
				default:
					handler.removeCallbacksAndMessages(null);
					break;
			}
		}

	};
	
	/**
	 * Submit first shows the upload dialog and then starts the save. onSubmitPhoto closes the
	 * dialog on MSG_SAVEFILE_SUCCESS, and the MSG_SAVEFILE_FAIL branch closes it on failure.
	 */
	View.OnClickListener listener = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.submitButton:
					showPublishDialog(getString(R.string.share_imagemanager_uploading));
					onSaveFile();//发布时先保存，保存成功后提交
					break;
				case R.id.deleteImg:
					onDelPhoto();
					break;
				case R.id.rotateLeftButton:
					onRotateLeft();
					break;
				case R.id.rotateRightButton:
					onRotateRight();
					break;

			}
		}

	};
	
	// 向左旋转90度：旋转未加滤镜的预览图并重新应用当前滤镜
	class RotateClockwiseTask implements Runnable {

		/**
		 * Reloads the unfiltered preview and turns it by -90 degrees. It then saves the turned
		 * pixels to the little tmp file, so later reloads start from the new orientation.
		 */
		public void run() {

			int res = GetBmpbackFromFile(null);
			if (res == 0) {
				try {
					Matrix m = new Matrix();
					m.postRotate(-90);
					Bitmap bitmap = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(),
							bmp.getHeight(), m, true);
					// The copy gives a mutable ARGB_8888 bitmap, matching the 4-byte-per-pixel
					// layout that StoreBmpFile writes and GetBmpbackFromFile expects.
					bmp = bitmap.copy(Bitmap.Config.ARGB_8888, true);
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
					res = DOFILTER_ERROR_TURNLEFTORRIGHT;
				}
			}

			if (res == 0) {
				res = StoreBmpFile(mLittleBitmapPathTmp);
			}

			// The tmp geometry must match the file just written, because that file has no header.
			// For example, a 670x502 preview becomes 502x670 with 2008 bytes per row.
			if (res == 0) {
				mIsStoreLittleFileTmp = true;
				tmpWidth = bmp.getWidth();
				tmpHeight = bmp.getHeight();
				tmpRowSize = bmp.getRowBytes();

				// Steps degree down by 90 and wraps 0 to 270, so 90 becomes 0 and 0 becomes 270.
				degreeTmp = (degree == 0) ? 270 : degree - 90;
				degree = degreeTmp;

				// Cached filter files have the old orientation, so they are dropped. FILTER_NONE
				// lets doFilter put the selected filter straight onto the turned pixels without
				// reloading.
				clearFilterCache();
				mlastOpr = FILTER_NONE;
				res = doFilter(selectposition);
				inselect = false;
			}

			if (res != 0) {
				RunOnUI_Toast(res);
			}
			setView();
			m_processing = false;

			RunOnUI_closeDialog();
		}

	}

	/**
	 * Runs in SavePictureThread before the picture is written. It reloads the full-size base,
	 * applies the accumulated rotation and reapplies the selected filter; finalyStore stops
	 * doFilter from replacing that image with the preview.
	 */
	final void finalyPicture() {
		int res = 0;
		// mIsStoreBmpFileTmp selects the rotated copy of the data file; otherwise the data file is
		// read with the srcTmp geometry.
		if (mIsStoreBmpFileTmp)
			res = GetBmpbackFromFile(mBitmapPathTmp);
		else
			res = GetBmpbackFromFile(mBitmapPath);

		if (res != 0) {
			RunOnUI_Toast(res);
		} else {
			// Example: after one left turn degree is 270, so the reloaded image goes through
			// ImageUtils.rotateBitmap with 270 before filtering.
			if (degree != 0)
				bmp = ImageUtils.rotateBitmap(bmp, degree);
			finalyStore = true;
			// This value is neither FILTER_NONE nor a filter name, so doFilter calls
			// GetBmpbackFromFile. That call then only consumes finalyStore and keeps this image.
			mlastOpr = "finalyPicture";
			res = doFilter(selectposition);
			inselect = false;
			// Cleared again in case doFilter returned before reaching GetBmpbackFromFile, e.g.
			// with DOFILTER_ERROR_TOOSMALL.
			finalyStore = false;
			if (res != 0) {
				RunOnUI_Toast(res);
				return;
			}
		}
	}

	// 向右旋转90度：旋转未加滤镜的预览图并重新应用当前滤镜
	class RotateCounterClockwiseTask implements Runnable {

		/**
		 * Mirror of RotateClockwiseTask, turning by +90 degrees; degree steps up by 90 and wraps
		 * 270 to 0.
		 */
		public void run() {
			int res = GetBmpbackFromFile(null);
			if (res == 0) {
				try {
					Matrix m = new Matrix();
					m.postRotate(90);
					Bitmap bitmap = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(),
							bmp.getHeight(), m, true);
					bmp = bitmap.copy(Bitmap.Config.ARGB_8888, true);
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
					res = DOFILTER_ERROR_TURNLEFTORRIGHT;
				}
			}

			if (res == 0) {
				res = StoreBmpFile(mLittleBitmapPathTmp);
			}

			if (res == 0) {
				mIsStoreLittleFileTmp = true;
				tmpWidth = bmp.getWidth();
				tmpHeight = bmp.getHeight();
				tmpRowSize = bmp.getRowBytes();

				degreeTmp = (degree == 270) ? 0 : degree + 90;
				degree = degreeTmp;

				clearFilterCache();
				mlastOpr = FILTER_NONE;
				res = doFilter(selectposition);
				inselect = false;
			}

			if (res != 0) {
				RunOnUI_Toast(res);
			}
			setView();

			RunOnUI_closeDialog();
			m_processing = false;
		}

	}

	@Override
	public void onDestroy() {
		// Deletes the filter cache, recycles and drops the shared bitmap, and marks the activity
		// finished so dialogs and rotations are refused.
		clearFilterCache();
		if(bmp != null) {
			bmp.recycle();
			bmp = null;
		}
		mphotoGallery = null;
		mIsFinished = true;
		super.onDestroy();
		// Drops messages already queued, so a pending save result does not reach onSubmitPhoto or
		// onDelPhoto after destruction.
		handler.removeCallbacksAndMessages(null);
	}
	
	/**
	 * Set only around finalyPicture's doFilter call. It makes the next GetBmpbackFromFile return 0
	 * at once and clear the flag, so the image already in bmp is kept.
	 */
	private boolean finalyStore;
	@Override
	protected void onStop() {
		// The reference is dropped here unless a decode, rotation or filter is still using it;
		// recycling happens in onDestroy. bmp is static, so it is shared with any other instance.
		if (!m_processing && !inselect)
			bmp = null;
		ImageUtils.cancelToast();
		super.onStop();
	}
	

	@Override
	protected void onResume() {
		super.onResume();
		// The first resume follows onCreate, which already shows bmp or starts decoding.
		if (m_isOnCreate) {
			m_isOnCreate = false;
			return;
		}
		// onStop dropped bmp, so the preview is rebuilt from its pixel file and the selected
		// filter is reapplied on the UI thread. "cancel" matches no filter name, so doFilter
		// reloads before filtering.
		if (bmp == null) {

			try {
				int res = GetBmpbackFromFile(null);
				mlastOpr = "cancel";
				res = doFilter(selectposition);
				if (res == 0) {
					inselect = false;
					AddFilterHash();
				} else {
					inselect = false;
					runOnUiThread(new ErrorToastTask(res));
				}
			} catch (Exception e) {
				e.getMessage();
				inselect = false;
				ImageUtils.showToast(this, getString(R.string.share_imagemanager_dofilter_fail));
			}
		} else {
			setView();
		}
	}

	private void LoadBitmap() {
		// Starts DecodeBitmapTask under the m_processing guard; without a photo path nothing is
		// decoded.
		if (mLocalPhotoPathUri != null && m_processing == false) {
			m_processing = true;
			showMsgDialog(getString(R.string.share_imageLoading));
			new Thread(new DecodeBitmapTask()).start();
		}
	}

	/**
	 * Decodes the photo into bmp and writes it to both the data and little pixel files. Only after
	 * both writes succeed does it record the geometry and show the image.
	 */
	class DecodeBitmapTask implements Runnable {

		@Override
		public void run() {
			int res = 0;
			boolean iscontinue = true;

			// Cleared first, so a failed decode leaves no old bitmap behind.
			bmp = null;
			res = DecodeBitmapFromFile(mLocalPhotoPathUri) ? res : DOFILTER_ERROR_DECODE;
			if (res != 0) {
				RunOnUI_Toast(res);
				iscontinue = false;
			}

			if (iscontinue) {
				res = StoreBmpFile(mBitmapPath);
				if (res == 0) {
					res = StoreBmpFile(mLittleBitmapPath);
				}
				if (res != 0) {
					RunOnUI_Toast(res);
				} else {
					// All four geometry sets start equal. Example: a 670x502 preview has 2680
					// bytes per row, so each file holds 2680*502 = 1,345,360 bytes.
					srcWidth = bmp.getWidth();
					srcHeight = bmp.getHeight();
					srcRowsize = bmp.getRowBytes();

					littleWidth = srcWidth;
					littleHeight = srcHeight;
					littleRowSize = srcRowsize;

					tmpWidth = littleWidth;
					tmpHeight = littleHeight;
					tmpRowSize = littleRowSize;
					mIsStoreBmpFile = true;

					runOnUiThread(new Runnable() {
						public void run() {
							if (bmp != null) {
								mShowView.setImageBitmap(bmp);
							}
							
						}
					});

					srcTmpWidth = srcWidth;
					srcTmpHeight = srcHeight;
					srcTmpRowSize = srcRowsize;
				}
			}

			RunOnUI_closeDialog();
			m_processing = false;

		}
	}

	/**
	 * Decodes the file into bmp, scaled into the bounding box and turned upright, and returns true
	 * when a bitmap results. An EXIF orientation of 3, 6 or 8 replaces degree; other values and
	 * metadata read errors leave degree as the caller set it.
	 */
	final boolean DecodeBitmapFromFile(String filename) {
		boolean res = false;
		if (filename == null) {
			return res;
		}
		
		boolean isRotate  = false;
        
        try {
            Metadata metadata = ImageMetadataReader.readMetadata(new File(filename));
            if(metadata!=null){
                 Directory directory = metadata.getFirstDirectoryOfType(ExifIFD0Directory.class);
                 if (directory != null)
                 {
                     String degreestr = directory.getString(ExifIFD0Directory.TAG_ORIENTATION);
                     String rsg = "exif:" + degreestr;
                     
                     // EXIF方向值6表示需要顺时针旋转90度
                     int orientation = (degreestr != null) ? Integer.valueOf(degreestr).intValue() : 0;
                     if(orientation == 6 || orientation == 3 || orientation == 8)
                     {
                    	 // For EXIF orientation 6 the stored image is sideways. Example: a
                    	 // 4000x3000 file decodes with the limits swapped, gets turned 90 degrees
                    	 // and ends up portrait. Orientation 3 needs 180 degrees and 8 needs 270.
                    	 degree = (orientation == 6) ? 90 : ((orientation == 3) ? 180 : 270);
                    	 isRotate = true;
                     }
                 }
            }
        } catch (IOException e) {
            e.getMessage();
        } catch (ImageProcessingException e) {
            e.getMessage();
        }
        
        String msg1 = "mdegree:" + degree;
        
        int maxHeight, maxWidth;
		// 旋转90或270度时宽高上限互换
		if (degree == 90 || degree == 270) {
			maxWidth = MAXBITMAPHEIGHT;
			maxHeight = MAXBITMAPWIDTH;
		} else {
			maxWidth = MAXBITMAPWIDTH;
			maxHeight = MAXBITMAPHEIGHT;
		}
		
		
		// A bounds-only decode reads the image size without allocating pixels.
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		CachedImageDrawable.decodeFromPath(filename, opts);
		int h = opts.outHeight;
		int w = opts.outWidth;

		// Integer ratios against the limits; the larger one becomes inSampleSize. Example: a
		// 3000x4000 file with degree 0 gives 4000/800 = 5 and 3000/670 = 4, so it is sampled by 5.
		// An image inside the limits gives 0, which is raised to 1.
		int heightRatio = h / maxHeight;
		int widthRatio = w / maxWidth;

		int ratio = Math.max(heightRatio, widthRatio);

			// 有压缩的情况
		if (ratio <= 0)
			opts.inSampleSize = 1;
		else
			opts.inSampleSize = ratio;

		opts.inJustDecodeBounds = false;
		try
		{
			// Any Throwable, including OutOfMemoryError, makes the method return false.
			bmp = CachedImageDrawable.decodeFromPath(filename, opts);
		}
		catch(Throwable tr)
		{
			tr.getMessage();
			return false;
		}

		if (bmp == null) {
			return res;
		}
		// 缩放到上限以内，旋转90或270度时宽高上限互换
		if (degree == 90 || degree == 270) {
			bmp = ImageUtils.scaleBitmap(bmp, MAXBITMAPHEIGHT, MAXBITMAPWIDTH);			
		} else {
			bmp = ImageUtils.scaleBitmap(bmp, MAXBITMAPWIDTH, MAXBITMAPHEIGHT);
		}
		
        if(degree != 0)
        {
        	bmp = ImageUtils.rotateBitmap(bmp, degree);
        }
        // A turn from EXIF or from the caller is now part of the pixels, so degree returns to 0
        // and later steps do not rotate it again.
        if(isRotate || degree != 0)
        {
        	degree = 0;
        }
		/*
		 * 使该位图可以被修改 
		 */
		bmp = bmp.copy(Bitmap.Config.ARGB_8888, true);
		if (bmp != null) {
			res = true;
		}

		return res;

	}

	/**
	 * Rebuilds bmp from a headerless pixel file. It returns 0, -4 on allocation failure, or
	 * DOFILTER_ERROR_IOFAIL on read failure. With finalyStore set, it returns 0 at once, clears
	 * the flag and keeps the current bmp.
	 */
	final int GetBmpbackFromFile(String filename) {
		int res = 0;
		if (finalyStore) {
			finalyStore = false;
			return res;
		}

		// A null name means the preview base: the rotated tmp file once a rotation has been
		// stored, otherwise the original little file.
		if (filename == null) {
			filename = (mIsStoreLittleFileTmp) ? mLittleBitmapPathTmp : mLittleBitmapPath;
		}

		int datawidth, dataheight, rowsize;
		// The file carries no size, so the geometry comes from the fields: the two data files use
		// the srcTmp values and every other file uses the tmp values.
		if ((filename.compareTo(mBitmapPath) == 0)
				|| (filename.compareTo(mBitmapPathTmp) == 0)) {
			datawidth = srcTmpWidth;
			dataheight = srcTmpHeight;
			rowsize = srcTmpRowSize;
		} else {
			datawidth = tmpWidth;
			dataheight = tmpHeight;
			rowsize = tmpRowSize;
		}

		byte[] data = null;
		try {
			// The buffer is row bytes times height; e.g. 502x670 at 2008 bytes per row needs
			// 1,345,360 bytes.
			data = new byte[rowsize * dataheight];
		} catch (Throwable e) {
			e.getMessage();
			return -4;
		}

		try {
			FileInputStream fis = new FileInputStream(filename);
			fis.read(data);
			fis.close();
			fis = null;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			res = DOFILTER_ERROR_IOFAIL;
			String msg = "UploadPreviewPhotoAct:" + e.getMessage();
			return res;
		} catch (IOException e) {
			e.printStackTrace();
			res = DOFILTER_ERROR_IOFAIL;
			String msg = "UploadPreviewPhotoAct:" + e.getMessage();
			return res;
		}

		try {
			// Always ARGB_8888, matching how StoreBmpFile dumped the pixels.
			bmp = Bitmap.createBitmap(datawidth, dataheight,
					Bitmap.Config.ARGB_8888);
		} catch (Throwable e) {
			String msg = "UploadPreviewPhotoAct" + e.getMessage();
			return -4;
		}

		ByteBuffer buf = ByteBuffer.wrap(data);
		bmp.copyPixelsFromBuffer(buf);

		buf = null;
		data = null;

		if (bmp == null)
			res = -6;
		return res;

	}

	/**
	 * Dumps bmp's raw pixels to the file with no header, replacing any earlier content; callers
	 * record width, height and row bytes themselves. Returns 0, -6 for a null bitmap or name or a
	 * failed create, -4 when the buffer cannot be allocated, or DOFILTER_ERROR_IOFAIL when the
	 * write fails.
	 */
	final int StoreBmpFile(String filename) {
		int res = 0;
		if ((bmp == null) || (filename == null)) {
			res = -6;
			return res;
		}
		int datasize;
		File file = new File(filename);
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.getMessage();
				res = -6;
				return res;
			}
		}

		datasize = bmp.getHeight() * bmp.getRowBytes();
		byte[] data = null;
		try {
			data = new byte[datasize];
		} catch (Throwable e) {
			res = -4;
			return res;
		}

		ByteBuffer buf = ByteBuffer.wrap(data);
		bmp.copyPixelsToBuffer(buf);
		buf = null;

		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file, false);
			fos.write(data);
			data = null;
			fos.close();
			fos = null;
		} catch (FileNotFoundException e) {
			e.getMessage();
			res = DOFILTER_ERROR_IOFAIL;
		} catch (IOException e) {
			e.getMessage();
			res = DOFILTER_ERROR_IOFAIL;
		} finally {
			// Closes the stream when the write threw before reaching close.
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.getMessage();
				}
			}
		}

		return res;
	}

	/**
	 * Starts StoreFilterTask only for a non-original position that has no cached file yet.
	 */
	final synchronized void AddFilterHash() {
		if (selectposition > 0
				&& mfilterPaths.get(selectposition) == null) {
			new Thread(new StoreFilterTask()).start();
		}
	}

	// 缓存当前滤镜效果图，路径记录在mfilterPaths中
	class StoreFilterTask implements Runnable {

		@Override
		public void run() {
			// Reads selectposition and bmp when the thread runs, not when it was started. Example:
			// position 3 is saved as srcbmp_filter3 under mFileCachePath.
			int position = selectposition;
			String path = mFileCachePath + "/srcbmp_filter" + position;
			int result = 0;
			result = StoreBmpFile(path);
			// The map entry is added only after a successful write.
			if (result == 0) {
				mfilterPaths.put(position, path);
			}

		}
	}

	/**
	 * Maps a result code to toast text. Codes -1 to -3 use the filter library messages, and codes
	 * without a case give an empty string.
	 */
	final String getErrorString(int errno) {
		String errorMsg = "";
		switch (errno) {
			case 0 :
				break;
	
			case -1 :
				errorMsg = getString(R.string.share_dofilter_error_lib_unknown);
				break;
	
			case -2 :
				errorMsg = getString(R.string.share_dofilter_error_lib_invalidpara);
				break;
	
			case -3 :
				errorMsg = getString(R.string.share_dofilter_error_lib_mallocfail);
				break;
	
			case -4 :
				errorMsg = getString(R.string.share_dofilter_error_mallocfail);
				break;
	
			case -6 :
				errorMsg = getString(R.string.share_dofilter_error_unknown);
				break;
	
			case -7 :
				errorMsg = getString(R.string.share_dofilter_error_iofail);
				break;
			case -8 :
				errorMsg = getString(R.string.share_dofilter_error_decode);
				break;
			case -9 :
				errorMsg = getString(R.string.share_dofilter_error_toosmall);
				break;
			case -10:
	 			errorMsg ="旋转失败";
	 			break;	
		}
		return errorMsg;
	}

	/**
	 * Error toasts are requested from worker threads, so they are posted to the UI thread.
	 */
	void RunOnUI_Toast(int errno) {
		runOnUiThread(new ErrorToastTask(errno));
	}

	class ErrorToastTask implements Runnable {
		private int errno = 0;	

		ErrorToastTask(int errno) {
			this.errno = errno;
		}

		@Override
		public void run() {
			ImageUtils.showToast(UploadPreviewPhotoActivity.this, getErrorString(errno));

		}
	}

	/**
	 * Worker threads close the progress dialog through this post to the UI thread.
	 */
	void RunOnUI_closeDialog() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				closeMsgDialog();
			}
		});
	}

	/**
	 * Creates the progress dialog once and reuses it. When it is already showing only the text
	 * changes, and nothing happens after onDestroy.
	 */
	final void showMsgDialog(String msg) {
		if (!mIsFinished) {
			if (!(mDialog != null && mDialog.isShowing())) {
				if (mDialog == null) {
					mDialog = new Dialog(UploadPreviewPhotoActivity.this, R.style.qZoneInputDialog);
					mDialog.setContentView(R.layout.publishdialog);
					mDialog.findViewById(R.id.uploadDialogImage).setVisibility(View.GONE);
					mDialog.findViewById(R.id.footLoading).setVisibility(View.VISIBLE);
					mDialogText = (TextView) mDialog.findViewById(R.id.dialogText);
				}
				mDialogText.setText(msg);
				mDialog.show();
			} else {
				mDialogText.setText(msg);
			}
		}
	}

	/**
	 * Does nothing when no dialog exists or it is hidden.
	 */
	private void closeMsgDialog() {
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
	}
	
}
