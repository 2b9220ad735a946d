/*
 * Shows the photos of one online album in a grid and lets the user pick one to send. onCreate
 * renders two checkbox bitmaps, builds the grid, reads the album, page and hash from the intent
 * extras, fills the grid from the synchronous cache and then starts an asynchronous request whose
 * replies go to the handler field. updateData merges each AlbumList into the list shared with the
 * adapter and records the paging state that loadMore uses. Scrolling toggles bScrollIdle, which
 * isIdle exposes, and the header buttons either open the send screen with imageInfo or close with
 * RESULT_OK.
 */
package com.tencent.pengyou.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cannon.Album;
import cannon.Photo;

import com.tencent.pengyou.R;
import com.tencent.pengyou.adapter.IdleStateProvider;
import com.tencent.pengyou.adapter.PhotoGridAdapter;
import com.tencent.pengyou.base.App;
import com.tencent.pengyou.base.BaseActivity;
import com.tencent.pengyou.manager.AppSessionManager;
import com.tencent.pengyou.view.FeedMarker;
import com.tencent.pengyou.view.ChirpMultySelectHeader;
import com.tencent.pengyou.view.LeftButtonListener;
import com.tencent.pengyou.view.RightButtonClickListener;
import com.tencent.pengyou.view.RightButtonListener;
import com.tencent.qqservice.sub.wup.model.AlbumList;
import com.tencent.util.MediaStoreImageUtil;
import com.tencent.util.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/***
 * 在线相册单选
 */

public class OnlineAlbumSingleSelectActivity extends BaseActivity implements OnScrollListener,
        IdleStateProvider, FeedMarker, RightButtonListener,
        LeftButtonListener, RightButtonClickListener {
    /**
     * Static and not final, so a change applies to every instance; in this class it is only read
     * by showSelectedNum to build the limit in the count text.
     */
    public static int MAX_SELECTED_NUM = 1;
    PhotoGridAdapter adapter;
    private Album album;
    private String aid;
    private int page;
    private int totalPage;
    private String hash;

    private Context ctx;

    /**
     * Passed by reference to the adapter in initUI, so rows appended by updateData show up once
     * notifyDataSetChanged is called.
     */
    private ArrayList list = new ArrayList();

    private GridView mGridView;

    private int viewWidth;
    private int viewHeight;
    private static String mBucketId;
    private static String mBucketName;

    private int mPicWidth = 0;
    private int mPicHeight = 0;

    private int mThumbnailWidth = 0;
    private int mThumbnailHeight = 0;

    private Bitmap mSelectedBmp = null;
    private Bitmap mUnSelectedBmp = null;
    private int mCheckBoxWidth = 0;
    
    ChirpMultySelectHeader mMultyHeader;
    /**
     * Also handed to the adapter; nextStep and toChirp read its entries as Integer grid positions,
     * and its size drives the count text.
     */
    List mSelectedPos = new ArrayList();

    private RelativeLayout emptyView;
    
    /**
     * True while the grid is neither being dragged nor flung; onScrollStateChanged keeps it
     * current and isIdle returns it.
     */
    protected boolean bScrollIdle = true;

    private String mLastStep = "";
    private String []mLastSelectPath;
    private boolean fromChirp = false;
    
    private TextView tvTips;
    private TextView mSelectNumTextView;

    private OnlineAlbumItem uiShowInfo = new OnlineAlbumItem(this);
    
    boolean isLoadMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        

        // Converts 22.67 dp to pixels, with +0.5 rounding to the nearest pixel; at density 2.0
        // this gives 45.34 + 0.5 = 45.84, truncated to 45.
        mCheckBoxWidth = (int)(22.67f * App.density +0.5f);
        
        LayerDrawable layerDrawable = (LayerDrawable) getResources().getDrawable(R.drawable.checkbox_login_checked2);
        Drawable checkedDrawable = layerDrawable;
        try {
            // If allocation throws, the bitmap stays null, which is why onDestroy checks for null
            // before recycling.
            mSelectedBmp = Bitmap.createBitmap(mCheckBoxWidth, mCheckBoxWidth,
                    Bitmap.Config.ARGB_8888);
            checkedDrawable.setBounds(0, 0, mCheckBoxWidth, mCheckBoxWidth);
            checkedDrawable.draw(new Canvas(mSelectedBmp));

        } catch (Exception e) {
                    }catch(java.lang.OutOfMemoryError e) {
                        e.printStackTrace();
                    }

        Drawable uncheckedDrawable = getResources().getDrawable(R.drawable.checkbox_login_unchecked);
        try {
            mUnSelectedBmp = Bitmap.createBitmap(mCheckBoxWidth, mCheckBoxWidth,
                    Bitmap.Config.ARGB_8888);
            uncheckedDrawable.setBounds(0, 0, mCheckBoxWidth, mCheckBoxWidth);
            uncheckedDrawable.draw(new Canvas(mUnSelectedBmp));
        } catch (Exception e) {
                    }catch(java.lang.OutOfMemoryError e) {
                        e.printStackTrace();
                    }

        // 初始化UI
        initUI();
        // Must follow initUI because it sets the title on mMultyHeader, and must precede readCache
        // and requestNet because they use the aid, page and hash set here.
        initData(getIntent().getExtras());

        // 读缓存(同步缓存)
        readCache();

        // 发送新的请求（异步数据）
        isCleanList = true;
        // Setting isCleanList first makes the first non-empty network page replace the cached
        // photos that readCache appended, instead of adding to them.
        requestNet();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return false;
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        if( adapter !=null ){
            adapter.notifyDataSetChanged();
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(KeyEvent.KEYCODE_BACK == keyCode){
            event.getRepeatCount();
        }
        return super.onKeyDown(keyCode, event);
    }

    // 加载更多
    public void loadMore() {
        // requestNet sets isLoadMore to true, so further calls do nothing until that flag is
        // cleared again.
        if(!isLoadMore) {
            doLoadMore(false);
        }
    }

    final void doLoadMore(boolean userTrigger) {
        // page and totalPage come from the last updateData; with page 2 of 3 this requests page 3,
        // and at page 3 of 3 it sends nothing.
        if (page < totalPage && !isStop) {
            page++;
            requestNet();
        }
    }

    private void initUI() {
        setContentView(R.layout.chirplocalalbummultiselect);
        
        ctx = this;
        mMultyHeader = (ChirpMultySelectHeader)findViewById(R.id.multySelect_header);
        mMultyHeader.setRightButtonText("完成");
        mMultyHeader.setLeftButtonClickListener(this);
        mMultyHeader.setRightButtonClickListener(this);
        mMultyHeader.setRightButtonEnable(false);

        mSelectNumTextView = (TextView)findViewById(R.id.multySelect_selected_num);

        adapter = new PhotoGridAdapter(this, list, mSelectedPos);
        // Changes to the list are followed by explicit notifyDataSetChanged calls in updateData,
        // onResume and onScrollStateChanged.
        adapter.setNotifyOnChange(false);
        mGridView = (GridView) findViewById(R.id.multialbum_gridview);
        emptyView = (RelativeLayout)findViewById(R.id.nonewrelative);
        // Looks up the same id as mSelectNumTextView, so the count text filled by showSelectedNum
        // is hidden here.
        tvTips = (TextView) findViewById(R.id.multySelect_selected_num);
        tvTips.setVisibility(View.GONE);
        mGridView.setEmptyView(emptyView);
        mGridView.setFocusable(true);
        mGridView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        mGridView.setAdapter(adapter);
        mGridView.setOnItemClickListener(gridViewOnItemClickListener);
        mGridView.setOnScrollListener(this);
        
        
        // gridview中一张图片的宽度(dp换算为px)
        viewWidth = (int) (66.7f * App.density);
        viewHeight = viewWidth;
        
        mGridView.setColumnWidth(viewWidth);

        mPicWidth = viewWidth;
        mPicHeight = mPicWidth;

        // The thumbnail size falls back to the picture size only when it has not already been set.
        if (mThumbnailWidth == 0) {
            mThumbnailWidth = mPicWidth;
        }
        if (mThumbnailHeight == 0) {
            mThumbnailHeight = mPicHeight;
        }
        
        showSelectedNum();
    }

    // 初始化数据，bundle中传递
    private void initData(Bundle bundle) {
        album = (Album) bundle.get("album");
        aid = album.id;
        // getInt yields 0 when the extras hold no "page" entry.
        page = bundle.getInt("page");
        hash = bundle.getString("hash");

        if (album != null) {
            // 确认显示的数据
            uiShowInfo.text = album.title;
            uiShowInfo.extra = String.valueOf(album.count);
        }

        mMultyHeader.setTitleText(StringUtil.toTitleText(uiShowInfo.text));
    }

    // 同步读缓存
    private boolean readCache() {
        boolean result = false;
        // Only a Message whose payload is an AlbumList is applied; the method returns true exactly
        // when cached data reached updateData.
        Message msg = AppSessionManager.getInstance().getSendManager().readCachedPhotoAlbum(aid, page,
                hash);
        if (msg != null && msg.obj != null && msg.obj instanceof AlbumList) {
            updateData((AlbumList) msg.obj);
            result = true;
        }
        return result;
    }

    private void updateUI() {
        mMultyHeader.setTitleText(StringUtil.toTitleText(uiShowInfo.text));
    }

    private void requestNet() {
        // The reply is delivered to the handler field; isLoadMore is raised right after the
        // request is sent.
        AppSessionManager.getInstance().getSendManager()
                .getPhotoAlbum(aid, page, hash, handler);
        isLoadMore = true;
    }

    private void resetTitleInfo(String title, boolean isShowUpdate) {
        uiShowInfo.text = title;
        // When isShowUpdate is true the album count text is cleared, leaving only the title.
        if (isShowUpdate) {
            uiShowInfo.extra = "";
        }
        mMultyHeader.setTitleText(StringUtil.toTitleText(uiShowInfo.text));
    }

    // 把得到的图片反映到界面
    final void updateData(AlbumList obj) {
        if (obj == null) {
            return;
        }

        // 更新相关的info信息
        if (obj.album != null) {
            uiShowInfo.text = obj.album.title;
            uiShowInfo.extra = String.valueOf(obj.album.count);

        }
        // setInfo overwrites page with the page the server returned, so the next doLoadMore
        // continues from that page.
        int curPage = obj.page;
        int total_page = obj.total_page;

        setInfo(curPage, total_page);

        // A null or empty photo list leaves both list and isCleanList unchanged, so a later
        // non-empty page still clears the old rows.
        if (obj.photoList != null && !obj.photoList.isEmpty()) {
            if (isCleanList) {
                list.clear();
                isCleanList = false;
            }
            Iterator iterator = obj.photoList.iterator();
            while (iterator.hasNext()) {
                list.add(iterator.next());
            }

            adapter.notifyDataSetChanged();
        }

        // 更新UI
        updateUI();

    }

    // 设置页数
    private void setInfo(int curPage, int totalPage) {
        this.page = curPage;
        this.totalPage = totalPage;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mSelectedBmp != null && !mSelectedBmp.isRecycled()){
            mSelectedBmp.recycle();
        }
        
        if (mUnSelectedBmp != null && !mUnSelectedBmp.isRecycled()) {
            mUnSelectedBmp.recycle();
        }
    }

    @Override
    protected void optionMenuValid(Menu menu) {
        super.optionMenuValid(menu);
        // Hides the refresh item in the options menu.
        menu.findItem(R.id.menu_refresh).setVisible(false);
    }


    /**
     * Builds an array of file names from the selected positions and either returns it to the
     * calling upload screen or opens that screen.
     */
    private void nextStep() {
        int selectedCnt = mSelectedPos.size();
        if (selectedCnt > 0) {
            String imgPath[] = new String[selectedCnt];
            for (int i = 0; i < selectedCnt; ++i) {
                int ipos = (Integer) mSelectedPos.get(i);
                // A skipped position leaves its slot in imgPath as null.
                if (ipos > mGridView.getAdapter().getCount()) {
                    continue;
                }
                MediaStoreImageUtil.ImageInfo info = (MediaStoreImageUtil.ImageInfo) mGridView.getAdapter().getItem(ipos);
                if (info != null) {
                    imgPath[i] = info.imageFileName;
                }
            }
            // mLastStep must match the upload activity's simple class name for the result to be
            // returned instead of starting a new screen.
            if (!TextUtils.isEmpty(mLastStep)
                    && mLastStep.compareTo(LocalAlbumUploadActivity.class.getSimpleName()) == 0) { // 从上传页面进入
                Intent mIntent = new Intent();
                mIntent.putExtra("IMAGES_ARRAY", imgPath);
                this.setResult(RESULT_OK, mIntent);
                finish();
            } else {
                Intent newInt = new Intent(this, LocalAlbumUploadActivity.class);
                // CLEAR_TOP reuses an upload screen already in the back stack, dropping whatever
                // sits above it.
                newInt.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                newInt.putExtra("IMAGES_ARRAY", imgPath);
                newInt.putExtra("BucketName", mBucketName);
                newInt.putExtra("BucketID", mBucketId);
                startActivity(newInt);
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean isIdle() {
        return bScrollIdle;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Dragging and flinging both clear bScrollIdle; reaching idle sets it and rebinds the grid
        // so visible cells are refreshed once scrolling stops.
        switch (scrollState) {
            case OnScrollListener.SCROLL_STATE_FLING:
                if (bScrollIdle)
                    bScrollIdle = false;
                break;
            case OnScrollListener.SCROLL_STATE_IDLE:
                bScrollIdle = true;
                adapter.notifyDataSetChanged();
                break;
            case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                bScrollIdle = false;
                break;
        }
    }

    @Override
    public void onRightButtonClick() {
    	// Sends the Photo held in imageInfo as a serializable extra, together with a flag marking
    	// the source as the online album, to the send-picture screen.
    	Intent intent = new Intent(ctx, ChirpSendPicActivity.class );
	    intent.putExtra("type", (String)null);
		Bundle bundle = new Bundle();
		bundle.putSerializable("intent_data_indicator_sendpic_online_imageinfo", imageInfo);
		intent.putExtras(bundle);
		intent.putExtra("intent_data_indicator_sendpic_from_online", true);
		
		String logMsg = "select activity surl is " + imageInfo.surl
				+ ", lurl is " + imageInfo.lurl;

		// 起activity
		startActivity(intent);
    }

    /**
     * Collects selected file names like nextStep, but always opens the image screen and then
     * closes this one.
     */
    private void toChirp(){
    	int selectedCnt = mSelectedPos.size();
    	
    	if (selectedCnt > 0) {
            String imgPath[] = new String[selectedCnt];
            for (int i = 0; i < selectedCnt; ++i) {
                int ipos = (Integer) mSelectedPos.get(i);
                if (ipos > mGridView.getAdapter().getCount()) {
                    continue;
                }
                MediaStoreImageUtil.ImageInfo info = (MediaStoreImageUtil.ImageInfo) mGridView.getAdapter().getItem(ipos);
                if (info != null) {
                    imgPath[i] = info.imageFileName;
                }
            }

            // 起activity
            Intent intent = new Intent(this, ChirpImageActivity.class);
            intent.putExtra("IMAGES_ARRAY", imgPath);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onLeftButtonClick() {
    	// Returns RESULT_OK with an intent that targets the image screen, then closes.
    	Intent i = new Intent(ctx, ChirpImageActivity.class);
        setResult(RESULT_OK,i);
        finish();
    }

	/**
	 * Created with the instance, before onCreate runs, so requestNet always has a handler to pass.
	 */
	private Handler handler=new OnlineAlbumHandler(this);
    
	private AdapterView.OnItemClickListener gridViewOnItemClickListener = new OnlineAlbumItemClickListener(this);
    private boolean isCleanList = false;
    /**
     * doLoadMore only requests another page while this stays false.
     */
    private boolean isStop = false;

    /**
     * With one selection and a limit of 1, the text reads "已选择图片1张，最多可选择1张".
     */
    private void showSelectedNum() {
	// 动态显示选定图片个数
	int num = mSelectedPos.size();
	mSelectNumTextView.setText("已选择图片" + num + "张，最多可选择"
			+ MAX_SELECTED_NUM + "张");
}
    /**
     * Package-visible so code outside this class can set the chosen photo; onRightButtonClick
     * reads surl and lurl from it.
     */
    Photo imageInfo;
    int pos = 0;
}
