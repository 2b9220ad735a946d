/*
 * An Android screen that lists local album folders in a grid, with a gallery strip of recently
 * modified photos. It serves either as the app's own album or as an image picker for other apps
 * and screens. processIntent picks the launch mode from the starting intent, and onCreate builds
 * the views for that mode. AlbumManager then reports, through the AlbumListener callbacks (many of
 * them on worker threads), the folders, photo counts and recent photos found. Those callbacks
 * change the adapter lists and post refresh tasks to the UI thread. In pick mode, a photo chosen
 * in a child screen comes back through onActivityResult and is returned to the caller.
 */
package com.tencent.tule.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.tencent.pengyou.R;
import com.tencent.tule.album.AlbumInfo;
import com.tencent.tule.album.AlbumListener;
import com.tencent.tule.album.AlbumManager;
import com.tencent.tule.common.BaseInfo;
import com.tencent.tule.common.ConfigCounter;
import com.tencent.tule.common.ImageUtils;
import com.tencent.tule.view.GalleryClickListener;
import com.tencent.tule.view.PhotoGallery;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AlbumActivity extends Activity implements AlbumListener{

	public static final String ACTION = "AlbumActivityAction";
	public static final String ACTION_SELECTPHOTO = "SelectPhoto";

	public static final String LASTACTIVITY = "LastActivity";
	public static final String LASTACTIVITY_OTHERAPP = "other_app";

	public static final String LAST_FOLDER_PATH = "folderPath";
	
	public static final String	AlbumGridAdp_Param_FilePath		= "FilePath";
	public static final String		IMAGE_FILE_PATH			= "ImageFilePath";
	
	public static final int REQUEST_CODE_SELECT_PHOTO = 100;
	
	public static final int		LAUNCHMODE_DEFAULT 		= 0;
	public static final int		LAUNCHMODE_PICKPIC 		= 1;
	
	public static final String		SELECT_FROM 			= "select_img_from";
	public static final String		SELECT_FROM_RECENTLY 	= "select_img_from_recently";
	public static final String		SELECT_FROM_RESCOVIEWER = "select_img_from_rescoviewer";
	
	public static final int ALBUM_TYPE_NORMAL = 0;
	public static final int ALBUM_TYPE_CAMERA = 1;
	
	private final int AlbumNameLengthMax = 10;
	
	LinearLayout m_vGalleryLayout;
	
	List m_lastModifyPhotosListOfAdapter = null;
	
	AlbumGridAdapter m_LastModifyPhotosAdapter;
	
	private PhotoGallery m_LastModifyPhotosGallery = null;
	/**
	 * Cap on recent photos: checkRecentPhotoList checks at most this many, and the load-complete
	 * callback trims the list to it.
	 */
	private final int m_LastModifyPhotosMaxNum = 10;	//最多显示10个图片
	
	List m_folderListOfAdapter = null;
	AlbumFolderAdapter m_albumGridAdapter = null;
	private GridView		m_PicFolderGrid	= null;

	private static final int MENUQUIT = 1;
	
	/**
	 * Static, so every instance of this activity shares the last intent read by processIntent.
	 */
	private static Intent callingIntent = null;
	String mLastActivityString = null;
	String mAction = null;
	
	boolean isPause = false;
	
	boolean m_bClickAble = true;
	
	boolean m_bIsShowGallery = true;
	
	private ImageButton m_vNewUpdateButton = null;
	
	ProgressBar 		m_loadingProgressBar = null;
	
	private ImageButton m_uploadButton = null;
	
	private int m_launchMode = LAUNCHMODE_DEFAULT;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Runs before the layout is built so the launch mode is known when choosing the init path
		// below.
		processIntent();

		// The window feature must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		BaseInfo.initDisplay(getBaseContext());
		setContentView(R.layout.share_album);
		
		AlbumManager.getInstance().init(getApplicationContext());
		
		if(getLaunchMode() == LAUNCHMODE_DEFAULT)
		{
			// The mode init sets m_bIsShowGallery, which InitData passes to AlbumFolderAdapter, so
			// it must run first.
			initModeforDefault();
		}
		else
		{
			initModeForPickPicture();
		}
		
		InitData();
		initLastModifyPhotosGallery();
	}

	private void initModeforDefault() {
		// Only this default mode registers the activity for AlbumManager callbacks; onDestroy
		// removes it in both modes.
		AlbumManager.getInstance().addListener(this);
		
		m_vGalleryLayout = (LinearLayout)findViewById(R.id.sharemain_gallery_layout);
		m_bIsShowGallery = false;
		m_vGalleryLayout.setVisibility(View.GONE);
	}

	private void initModeForPickPicture() {

		// The album-local count is only incremented when ConfigCounter accepts this context.
		if (ConfigCounter.getInstance().setContext(this)) 
		{
			ConfigCounter.getInstance().incrementCount("album-local");
		}
		
		m_bIsShowGallery = true;
		m_vGalleryLayout = (LinearLayout)findViewById(R.id.sharemain_gallery_layout);
		
		if(m_vGalleryLayout != null)
		{
			m_vGalleryLayout.setVisibility(View.GONE);
		}
	}
	
	
	
	@Override
	protected void onNewIntent(Intent newIntent) {
		super.onNewIntent(newIntent);
		// Replaces the stored intent so that getIntent inside processIntent sees the new one, not
		// the launching one.
		setIntent(newIntent);
		processIntent();
	}

	private void processIntent() {
		// Both fields are reset so values from an earlier intent never carry over.
		mAction = null;
		mLastActivityString = null;
		callingIntent = getIntent();
		
		m_launchMode = LAUNCHMODE_DEFAULT;		//默认是自己的相册
		
		
		if (callingIntent != null) {
			Bundle b = callingIntent.getExtras();
			// For GET_CONTENT or PICK with no extras, as when another app asks for an image, the
			// request is treated as a photo pick from other_app. With extras, the caller's own
			// LASTACTIVITY and ACTION values are used.
			if (Intent.ACTION_GET_CONTENT.equals(callingIntent.getAction())
					|| Intent.ACTION_PICK.equals(callingIntent.getAction())) {
				if (b != null) {
					mLastActivityString = b.getString(LASTACTIVITY);
					
					mAction = b.getString(ACTION);
				} else {
					// 请求其他图库那个的选取图片
					mAction = new String(ACTION_SELECTPHOTO);
					mLastActivityString = new String(LASTACTIVITY_OTHERAPP);
				}
			} else {
				if(b!=null){
					mLastActivityString = b.getString(LASTACTIVITY);
					mAction = b.getString(ACTION);
				}
			}
		}
		
		// Only ACTION equal to SelectPhoto switches to pick mode; a missing or other action leaves
		// the default mode set above.
		if(mAction != null && mAction.equals(ACTION_SELECTPHOTO))
		{
			this.setLaunchMode(LAUNCHMODE_PICKPIC);
		}
		
	}

	/** 设置进入相册的方式 */
	private void setLaunchMode(int launchmode_pickpic) {		// 0 - 默认， 1 -选择图片
		m_launchMode = launchmode_pickpic;
	}
	
	public int getLaunchMode()
	{
		return m_launchMode;
	}
	
	
	private void setClickAble(boolean clickable)
	{
		m_bClickAble = clickable;
	}
	
	final boolean getClickAble()
	{
		return m_bClickAble;
	}
	

	final void showAlertDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.share_alertdlg_title);
		builder.setMessage(R.string.share_alertdlg_msg);

		builder.setPositiveButton(R.string.share_alertdlg_btntxt,
				new FinishAlbumDialogListener(this));
		builder.show();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Only results for REQUEST_CODE_SELECT_PHOTO are handled; other request codes and non-OK
		// results leave the activity open.
		switch (requestCode) {
			case REQUEST_CODE_SELECT_PHOTO:
				if(resultCode == RESULT_OK)				
				{
					if(getLaunchMode() == LAUNCHMODE_PICKPIC)
					{
						// The stored caller name is compared with the class's toString form
						// ("class " plus the full name). If that matches, the child's result
						// intent is passed through unchanged.
						if(mLastActivityString != null && mLastActivityString.equals(CompoundPhotoActivity.class.toString()) )
						{
							setResult(RESULT_OK, data);
						}
						else
						{				
							String path = data.getStringExtra(AlbumActivity.IMAGE_FILE_PATH);
							Uri u = Uri.fromFile(new File(path));
							setResult(RESULT_OK, new Intent(null,u));		
						}
					}
					
					// Finishes on any OK result in either mode, but a result is set only in pick
					// mode.
					finish();
				}
				
				break;
				
			default:
				break;
		}
		
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	
	void showUpdatingView(boolean bShow)
	{
		// Does nothing when the layout has no loading_progress view.
		if (m_loadingProgressBar != null)
		{
			if (bShow == true)
			{
				m_loadingProgressBar.setVisibility(View.VISIBLE);
			}
			else
			{
				m_loadingProgressBar.setVisibility(View.GONE);
			}
		}
	}

	public void InitData() {
		m_loadingProgressBar = (ProgressBar) findViewById(R.id.loading_progress);
		if (m_loadingProgressBar != null)
			m_loadingProgressBar.setVisibility(View.GONE);

		// The grid adapter keeps this list, and the listener callbacks later change it in place.
		m_folderListOfAdapter = new ArrayList();
		m_albumGridAdapter = new AlbumFolderAdapter(this, m_folderListOfAdapter, m_bIsShowGallery); 

		m_PicFolderGrid = (GridView) findViewById(R.id.albumgrid);

		m_PicFolderGrid.setSelector(R.drawable.trans);
		m_PicFolderGrid.setAdapter(m_albumGridAdapter);
		m_PicFolderGrid.setOnItemClickListener(new FolderItemClickListener(this));

	}
	

	/**
	 * Drops recent photos whose files are gone and refreshes the strip when any went; with reload
	 * the album folders are loaded again in the background.
	 */
	final void refreshAlbumList(boolean reload) {
		if (checkRecentPhotoList() && m_LastModifyPhotosAdapter != null) {
			m_LastModifyPhotosAdapter.notifyDataSetChanged();
			m_LastModifyPhotosGallery.refresh(true);
		}
		if (reload)
			LoadDataBackground();
	}

	private void LoadDataBackground() {
		new Thread(new LoadAlbumFoldersTask(this)).start();
	}

	private boolean checkRecentPhotoList() {
		boolean bChanged = false;
		// 检查最近更新图片列表
		for (int i = 0; i < m_lastModifyPhotosListOfAdapter.size() && i < m_LastModifyPhotosMaxNum && isPause == false; i++) {
			AlbumInfo album = (AlbumInfo) m_lastModifyPhotosListOfAdapter.get(i);
			if (album != null) {
				if (album.path != null) {
					if (!ImageUtils.fileExists(album.path)) {
						m_lastModifyPhotosListOfAdapter.remove(i);
						i--;
						bChanged = true;
					}
				} else {
					m_lastModifyPhotosListOfAdapter.remove(i);
					i--;
					bChanged = true;
				}
			}
		}
		return bChanged;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		m_bClickAble = true;
		
		super.onResume();
		
	}

	@Override
	protected void onStart() {
		super.onStart();
		
		isPause = false;
		
		// Without mounted external storage no folders are loaded; the alert shown offers only a
		// button that finishes the screen.
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			 showAlertDialog();
		} else {
			// 加载个人相册列表.
			if (m_bHadLoadAlbumData == false) new Thread(new LoadAlbumFoldersTask(this)).start();
			setClickAble(true);
		}
		
	}

	@Override
	protected void onStop() {
		super.onStop();
		
	}

	@Override
	protected void onDestroy() {
		// Unregisters before stopping the scan so callbacks from AlbumManager no longer reach this
		// activity.
		AlbumManager.getInstance().removeListener(this);
		
		AlbumManager.getInstance().stopScan();

		if (m_loadingProgressBar != null)
			m_loadingProgressBar.setVisibility(View.GONE);

		super.onDestroy();
		
	}

	private void initLastModifyPhotosGallery() {

		{
			// Keeps a list that already exists, so adapter and list stay the same object.
			if (m_lastModifyPhotosListOfAdapter == null)
				m_lastModifyPhotosListOfAdapter = new ArrayList();

			m_LastModifyPhotosAdapter = new AlbumGridAdapter(this,
					getLayoutInflater(), m_lastModifyPhotosListOfAdapter);

			m_LastModifyPhotosGallery = (PhotoGallery) findViewById(R.id.albumgallery);

			m_LastModifyPhotosGallery.setAdapter(m_LastModifyPhotosAdapter);
			m_LastModifyPhotosGallery
					.setOnItemClickListener(m_LastModifyPhotosClick_listener);
		}
	}

	GalleryClickListener m_LastModifyPhotosClick_listener = new AlbumItemClickListener(this);
	boolean					m_bHadLoadAlbumData	= false;

	@Override
	public void notifyAddNewAlbum_inThread(AlbumInfo albumInfo,	boolean atFront) {
		if(albumInfo == null)
			return;
		
		// Adds a copy rather than the caller's object.
		AlbumInfo album= new AlbumInfo(albumInfo);
		
		if(atFront)		
		{
			// 添加到最前面
			m_folderListOfAdapter.add(0, album);
		}
		else		//添加到最后面
		{
			m_folderListOfAdapter.add(album);
		}
			
		int nSize = m_folderListOfAdapter.size();		
		// Refreshes only when the size becomes odd (1, 3, 5…), which by the existing comment means
		// a new grid row began. Even sizes rely on a later refresh.
		if(nSize % 2 == 1)		// 添加一行的时候要刷新
			runOnUiThread(new AlbumGridNotifierSecond(this));
	}
	
	
	public void notifyUpdateAlbum(List updateAlbumsList) {}
	
	@Override
	public void notifyRemoveAlbum(String removePath, int position, boolean atFront) {
		
		// 判断移除的是否有这个相册
		if(m_folderListOfAdapter == null || position >= m_folderListOfAdapter.size())
			return;

		AlbumInfo albumInfo = (AlbumInfo) m_folderListOfAdapter.get(position);
		if(albumInfo == null)
			return;
		
		String albumPath = albumInfo.path;
		// Takes the parent folder of the album's path. For example, /sdcard/DCIM/a.jpg gives
		// /sdcard/DCIM, which must equal removePath for the entry to be removed.
		int nBegin = albumPath.lastIndexOf("/");
		String pathName = albumPath.substring(0, nBegin);
		
		if(removePath.equals(pathName))
		{
			m_folderListOfAdapter.remove(position);
			
			if(isPause==false)
			{
				// When atFront is set, the refresh is posted to the UI thread; otherwise the
				// adapter is notified on the calling thread.
				if(atFront)
				{
					runOnUiThread(new AlbumGridNotifierThird(this)); 
				}
				else
				{
					m_albumGridAdapter.notifyDataSetChanged();
				}
			}
		}
	}

	// 添加照片到"最近修改的照片"中
	public void notifyAddNewPhoto(AlbumInfo albumInfo) {
		
		if(m_lastModifyPhotosListOfAdapter != null && albumInfo != null)
		{
			// Newest photo goes first. The list is not capped here; only the load-complete
			// callback trims it to the maximum.
			m_lastModifyPhotosListOfAdapter.add(0, albumInfo);
			
			if( m_LastModifyPhotosAdapter != null )
			{
				m_LastModifyPhotosAdapter.notifyDataSetChanged();
				m_LastModifyPhotosGallery.refresh(true);
			}
			
		}
		
	}

	@Override
	public void notifyPhotoNumOfAlbum_inThread(AlbumInfo albumInfo, int position) {

		if(albumInfo == null)
			return;
		// 更新
		boolean bUpdate = false;
		if(position < m_folderListOfAdapter.size())
		{
			AlbumInfo album = (AlbumInfo)m_folderListOfAdapter.get(position);
			// The path check keeps a stale position from updating the wrong folder's count.
			if(album!= null && album.path.equals(albumInfo.path) )
			{
				album.photoCount = albumInfo.photoCount;
				bUpdate = true;
			}
		}
	
		// Only odd positions post a refresh. The completed callback below sends the final refresh.
		if(bUpdate && position % 2 ==1)
		{
			runOnUiThread(new AlbumPausedRefreshTask(this));
		}
	
	}

	
	
	@Override
	public void notifyPhotoNumOfAlbumCompleted_inThread(boolean bUpdate) {
		
		if(bUpdate)
		{
			runOnUiThread(new AlbumGridRefreshTask(this));
		}
	}
	
	

	
	@Override
	public void notifyLoadLastModifyPhotoCompleted_inThread(List listData) {
		
		if(listData != null )
		{
			int nCount = 0;
			for(int i=0; i<listData.size(); i++)
			{
				AlbumInfo album = (AlbumInfo)listData.get(i);
				
				if(album != null)
				{
					album.thumbnailPath = ImageUtils.getImagePath(this,album.path);
					// Thumbnail paths are resolved here, on the worker thread, before items reach
					// the adapter.
					m_lastModifyPhotosListOfAdapter.add(album);
					nCount++;	
				}
			}
			
			// Trims from the front until the list holds no more than the cap and no more than the
			// items just added. So older entries go first. For example, 3 old entries plus 12 new
			// ones give 15, and the loop removes 5, keeping the last 10 new ones. With 3 old plus
			// 4 new, it removes the 3 old.
			while( (m_lastModifyPhotosListOfAdapter.size() > m_LastModifyPhotosMaxNum) ||
					(m_lastModifyPhotosListOfAdapter.size() > nCount) )
			{
				m_lastModifyPhotosListOfAdapter.remove(0);
			}
			
			
			runOnUiThread(new GalleryRefreshTask(this));
			
		}
		
		// Posted even when listData is null, so the follow-up UI task always runs.
		runOnUiThread(new AlbumUpdateTask(this));
	
	}
	

	public void notifyDeletePhoto(String deletePath, int position) {
		
		
		// The bounds check and the path match below guard against a stale position after earlier
		// removals.
		if(m_lastModifyPhotosListOfAdapter ==null || position < 0 || position >= m_lastModifyPhotosListOfAdapter.size() )
		{
			return;
		}
		
		AlbumInfo album = (AlbumInfo) m_lastModifyPhotosListOfAdapter.get(position);
		
		if(album != null && deletePath.equals( album.path ))
		{
			// 更新adapter
			m_lastModifyPhotosListOfAdapter.remove(position);
				
			if(isPause == false ) 
			{
				m_LastModifyPhotosAdapter.notifyDataSetChanged();
				m_LastModifyPhotosGallery.refresh(true);
			}
		}
		
	}

	@Override
	public void notifyAddNewAlbumCompleted_inThread(boolean skipUpdate) {
		
		// skipUpdate chooses the plain grid notifier; otherwise the scan-note task is posted.
		if(skipUpdate)
			runOnUiThread(new AlbumGridNotifier(this)); 
		else
			runOnUiThread(new AlbumScanNoteTask(this)); 
	}


	public void notifyAddNewAlbumCompleted(List listData) {		// 相册扫描完成的通知
		// Always refreshes the grid on the UI thread; listData is not read.
		runOnUiThread(new AlbumGridNotifierRefresh(this)); 
	}

	
	
}
