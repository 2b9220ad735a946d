/*
 * Shows a grid of thumbnails for every image in the folder of the file named by the FilePath
 * intent extra. The title shows that folder's name and image count. onCreate scans the folder and
 * sizes the per-image arrays to the count. It then hands them to RescoThumbnailAdapter and fills
 * them from a LoadBucketImagesTask thread. The class is an album listener, and only a deleted
 * photo reacts: it stops the thumbnail loader and flags a rescan. onResume then rebuilds the
 * arrays, adapter and loader thread.
 */
package com.tencent.tule.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.tencent.pengyou.R;
import com.tencent.tule.album.AlbumInfo;
import com.tencent.tule.album.AlbumListener;
import com.tencent.tule.album.AlbumManager;
import com.tencent.tule.common.ImageCache;
import com.tencent.tule.common.ImageScanWrapper;

import java.util.ArrayList;
import java.util.List;

public class RescoViewer extends Activity
    implements AlbumListener {

  public static final String RESCOVIEWER = "RescoViewer";
  public static final String OPERATION = "operation";
  public static final String OP_Return2Album = "return2album";

  View.OnClickListener listener = new RescoClickListener(this);
  private GridView mGridview;
  private boolean m_bNeedUpdate = false;
  String m_itemPath;

  /**
   * Thumbnail cache shared with the adapter and loader helpers, cleared in onDestroy.
   */
  ImageCache m_imgCache = new ImageCache("resco", 80);

  /**
   * These arrays are indexed like m_sImgList and are recreated together whenever the folder is
   * rescanned, so their lengths always match its size.
   */
  Integer[] m_ImageID;
  RescoImageLoaderThread mLoadPic;
  Integer mMaxId;
  int[] m_ImageOrientationOriginal;
  int[] m_ImageOrientation;

  String mAction = null;
  String mLastActivityString = null;

  private boolean isNeedUpdate() {
    return m_bNeedUpdate;
  }

  ContentResolver m_resolver;

    public void notifyUpdateAlbum(List asList) {


    }

    @Override
    public void notifyLoadLastModifyPhotoCompleted_inThread(java.util.List asList) {

    }

    @Override
    public void notifyAddNewAlbum_inThread(AlbumInfo album, boolean isNewAlbum){

    }

      public void notifyAddNewAlbumCompleted_inThread(){

      }
      @Override
      public void notifyPhotoNumOfAlbum_inThread(AlbumInfo mAlbumInfo, int numOfPhoto) {

      }
      @Override
      public void notifyPhotoNumOfAlbumCompleted_inThread(boolean haveNewPhoto){

      }

  /**
   * The loader is stopped because its indices no longer match the folder; the rescan itself waits
   * until onResume.
   */
  public void notifyDeletePhoto(String photoPath, int index) {
    if (mLoadPic != null) {
      mLoadPic.stopLoading();
    }
    m_bNeedUpdate = true;

  }

  public void notifyAddNewPhoto(AlbumInfo mAlbumInfo) {

  }

  @Override
  public void notifyRemoveAlbum(String albumName, int taskId, boolean isSuccess) {

  }

  @Override
  public void notifyAddNewAlbumCompleted_inThread(boolean completed){

  }




  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    switch (requestCode) {
      // Request 100 forwards the picked photo's result only when this viewer was opened for
      // SelectPhoto; in both cases a successful result closes the viewer.
      case 100:
        if (resultCode == RESULT_OK) {
          if ( (mAction != null) && mAction.equals("SelectPhoto")) {
            setResult(RESULT_OK, data);
            finish();
          } else {
            finish();
          }
        }
        break;
    }
  }

  /**
   * Called when the activity is first created.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Intent i = getIntent();
    m_itemPath = i.getStringExtra("FilePath");
    mAction = i.getStringExtra("AlbumActivityAction");
    mLastActivityString = i.getStringExtra("LastActivity");
    m_resolver = getContentResolver();

    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

    setContentView(R.layout.share_rescoviewer);

    // A 1x1 bitmap kept for the helper classes that read this field.
    bitmapTemp = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);

    ImageButton btn = (ImageButton) findViewById(R.id.resco_cancel);
    btn.setOnClickListener(listener);

    mGridview = (GridView) findViewById(R.id.rescogrid);
    mGridview.setOnScrollListener(mScrollListener);

    ///初始化
    mImageScanWrapper = new ImageScanWrapper();
    // The FilePath extra must contain a slash, or substring(0, -1) throws; everything after the
    // last slash is dropped, leaving the folder.
    m_itemPath = m_itemPath.substring(0, m_itemPath.lastIndexOf("/")); //去掉文件名
    m_sImgList = mImageScanWrapper.scanImages(m_itemPath, 0);

    TextView tv = (TextView)findViewById(R.id.resco_text);
    int tmpIndex = m_itemPath.lastIndexOf("/");
    // With no slash left, the folder has no last segment, so a fixed label is shown with the
    // count.
    if(tmpIndex >= 0){
      tv.setText(m_itemPath.substring(tmpIndex+1) + "(" + m_sImgList.size() + ")");
    }else{
      tv.setText(getText(R.string.share_RescoViewer) + "(" + m_sImgList.size() + ")");
    }

    m_ImageID = new Integer[m_sImgList.size()];
    m_ImageOrientation = new int[m_sImgList.size()];
    m_ImageOrientationOriginal = new int[m_sImgList.size()];
    mOpts = new BitmapFactory.Options();
    //采样8倍
    mOpts.inSampleSize = 8;
    mImageAdapter = new RescoThumbnailAdapter(this, this, m_ImageID);

    mGridview.setAdapter(mImageAdapter);
    mGridview.setOnItemClickListener(new ImageItemClickListener(this));

    loadDataBackground();

    // Registered last, after the grid and arrays exist, because a delete callback reads mLoadPic;
    // onDestroy removes the registration.
    AlbumManager.getInstance().addListener(this);
  }

  private void loadDataBackground() {
    new Thread(new LoadBucketImagesTask(this)).start();
  }

  @Override
  protected void onDestroy() {

    // The loader is stopped and the listener removed so no callbacks or background loads reach a
    // destroyed activity.
    m_imgCache.clear();
    if (mLoadPic != null) {
      mLoadPic.stopLoading();
    }

    AlbumManager.getInstance().removeListener(this);

    super.onDestroy();
  }

  @Override
  protected void onResume() {

    // The flag is cleared before rescanning, so a deletion reported during the rebuild triggers
    // another rescan on the next resume.
    if (isNeedUpdate()) {
      setUpdateFinish();

      m_sImgList = mImageScanWrapper.scanImages(m_itemPath, 0);
      m_ImageID = new Integer[m_sImgList.size()];
      m_ImageOrientation = new int[m_sImgList.size()];
      m_ImageOrientationOriginal = new int[m_sImgList.size()];

      // A new adapter is needed because the old one holds the previous m_ImageID array.
      mImageAdapter = new RescoThumbnailAdapter(this, this, m_ImageID);
      mGridview.setAdapter(mImageAdapter);
      mImageAdapter.notifyDataSetChanged();
      new Thread(new LoadBucketImagesTask(this)).start();
    }

    super.onResume();
  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  private void setUpdateFinish() {
    m_bNeedUpdate = false;
  }

  ArrayList m_sImgList;
  Bitmap bitmapTemp;
  private BitmapFactory.Options mOpts;
  private ImageScanWrapper mImageScanWrapper;


  RescoThumbnailAdapter mImageAdapter = null;

  private AbsListView.OnScrollListener mScrollListener = new RescoScrollListener(this);


}
