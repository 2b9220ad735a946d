/*
 * Shows the images of one media bucket in a grid so the user can pick one picture and pass it to
 * ChirpSendPicActivity. onCreate draws two checkbox drawables into bitmaps sized from screen
 * density, reads the bucket and caller extras, creates an ImageDirectory for the bucket, posts a
 * delayed restore task and then builds the UI. The scroll callbacks keep bScrollIdle up to date,
 * and other code can read it through isIdle. notifyFileChanged routes grid refreshes through the
 * handler built in the constructor. The local image caches are cleared on pause, on the first back
 * press and on destroy.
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
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.pengyou.R;
import com.tencent.pengyou.adapter.IdleStateProvider;
import com.tencent.pengyou.base.App;
import com.tencent.pengyou.base.BaseActivity;
import com.tencent.pengyou.manager.ResourceManager;
import com.tencent.pengyou.model.ImageDirectory;
import com.tencent.pengyou.view.FeedMarker;
import com.tencent.pengyou.view.ChirpMultySelectHeader;
import com.tencent.pengyou.view.LeftButtonListener;
import com.tencent.pengyou.view.RightButtonClickListener;
import com.tencent.pengyou.view.RightButtonListener;
import com.tencent.util.MediaStoreImageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LocalAlbumSingleSelectActivity extends BaseActivity implements AbsListView.OnScrollListener, IdleStateProvider,
        FeedMarker, RightButtonListener,LeftButtonListener,RightButtonClickListener {
    /**
     * Static, so every instance shares these fields and they keep their values after the activity
     * ends; an onCreate whose intent has extras overwrites them.
     */
    private static String mBucketName;
    private static String mBucketId;
    /**
     * Shown as the limit in the selection count text; an intent with fromChirp true forces it to
     * 1.
     */
    public static int MAX_SELECTED_NUM = 1;
    private GridView mGridView;
    private TextView mSelectNumTextView;
    private RelativeLayout emptyView;
    private int viewWidth;
    private int viewHeight;
    private int mPicWidth = 0;
    private int mPicHeight = 0;
    private int mThumbnailWidth = 0;
    private int mThumbnailHeight = 0;
    private TextView tvTips;
    private Bitmap mSelectedBmp = null;
    private Bitmap mUnSelectedBmp = null;
    private int mCheckBoxWidth = 0;
    /**
     * Only its size is read here: showSelectedNum uses it for the count shown in the header text.
     */
    List mSelectedPos = new ArrayList();// 存储当前页面选择图片的状态
    protected boolean bScrollIdle = true;// 滚动是否处于空闲状态
    String mLastStep = "";
    boolean fromChirp = false;
    /**
     * Message code sent by notifyFileChanged to the refresh handler.
     */
    private final int H_UPDATE_LOCAL_GRID_VIEW = 100000;
    ChirpMultySelectHeader mMultyHeader;
    private Handler handler;
    LocalAlbumGridAdapter mAlbumsGridAdapter;
    String[] mLastSelectPath;
    private Context ctx;
    ImageDirectory mImgDataCollector;
    MediaStoreImageUtil.ImageInfo imageInfo;

    public LocalAlbumSingleSelectActivity() {
        handler = new SingleSelectRefreshHandler(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Converts 22.67 dp to pixels, rounded to nearest; at density 2.0 that is (int) (45.34 +
        // 0.5) = 45.
        mCheckBoxWidth = (int) (22.67f * App.density + 0.5f);

        LayerDrawable checkBox_on = (LayerDrawable) getResources().getDrawable(
                R.drawable.checkbox_login_checked2);
        try {
            // The drawable is rendered once into a bitmap so it can be reused as the selected
            // mark; if allocation fails, mSelectedBmp stays null.
            mSelectedBmp = Bitmap.createBitmap(mCheckBoxWidth, mCheckBoxWidth, Bitmap.Config.ARGB_8888);
            checkBox_on.setBounds(0, 0, mCheckBoxWidth, mCheckBoxWidth);
            checkBox_on.draw(new Canvas(mSelectedBmp));
        } catch (Exception e) {

        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

        Drawable checkBox_off = getResources().getDrawable(R.drawable.checkbox_login_unchecked);
        try {
            mUnSelectedBmp = Bitmap.createBitmap(mCheckBoxWidth, mCheckBoxWidth, Bitmap.Config.ARGB_8888);
            checkBox_off.setBounds(0, 0, mCheckBoxWidth, mCheckBoxWidth);
            checkBox_off.draw(new Canvas(mUnSelectedBmp));
        } catch (Exception e) {

        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

        // Without extras, the static bucket fields keep whatever an earlier instance stored and
        // mLastStep stays empty.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mBucketName = bundle.getString("BucketName");
            mBucketId = bundle.getString("BucketID");
            mLastStep = bundle.getString("Comefrom");
            mLastSelectPath = bundle.getStringArray("IMAGES_ARRAY");
            fromChirp = bundle.getBoolean("fromChirp");
            if (fromChirp) {
                MAX_SELECTED_NUM = 1;
            }
        }
        mImgDataCollector = new ImageDirectory(this, mBucketName, mBucketId);
        Handler h = new Handler();
        // Runs 200 ms later on the main looper, so the restore task runs after initUI below has
        // built the grid.
        h.postDelayed(new RestoreAlbumSelectionTask(this), 200);
        initUI();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mAlbumsGridAdapter != null) {
            mAlbumsGridAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mAlbumsGridAdapter != null) {
            // The caches are cleared only when the grid adapter has been created.
            ResourceManager.getInstance().clearLocalCaches();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A repeat count of 0 limits the cache clear to the first event of a held back key.
            if (event.getRepeatCount() == 0) {
                if (mAlbumsGridAdapter != null) {
                    ResourceManager.getInstance().clearLocalCaches();
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Recycles both checkbox bitmaps only if they exist and are still live, so a failed
        // allocation or a second call is harmless.
        ResourceManager.getInstance().clearLocalCaches();
        if (mSelectedBmp != null && !mSelectedBmp.isRecycled()) {
            mSelectedBmp.recycle();
        }

        if (mUnSelectedBmp != null && !mUnSelectedBmp.isRecycled()) {
            mUnSelectedBmp.recycle();
        }
        if (mImgDataCollector != null) {
            mImgDataCollector.stopWatching();
        }
    }

    @Override
    protected void optionMenuValid(Menu menu) {
        super.optionMenuValid(menu);
        menu.findItem(R.id.menu_refresh).setVisible(false);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Returning false keeps the options menu from being shown.
        return false;
    }

    public void notifyFileChanged() {
        // Posts the update to the handler, so the grid refresh runs on the handler's thread
        // instead of the caller's.
        Message msg = Message.obtain(handler, H_UPDATE_LOCAL_GRID_VIEW);
        msg.sendToTarget();
    }

    /**
     * Call this to initialize the UI elements of the screen.
     */
    private void initUI() {
        setContentView(R.layout.chirplocalalbummultiselect);
        ctx = this;
        mMultyHeader = (ChirpMultySelectHeader) findViewById(R.id.multySelect_header);
        mMultyHeader.setTitleText(mBucketName);
        mMultyHeader.setRightButtonText("完成");
        mMultyHeader.setLeftButtonClickListener(this);
        mMultyHeader.setRightButtonClickListener(this);
        mMultyHeader.setRightButtonEnable(false);
        mSelectNumTextView = (TextView) findViewById(R.id.multySelect_selected_num);
        mGridView = (GridView) findViewById(R.id.multialbum_gridview);
        emptyView = (RelativeLayout) findViewById(R.id.nonewrelative);
        tvTips = (TextView) findViewById(R.id.multySelect_selected_num);
        tvTips.setVisibility(View.GONE);
        mGridView.setEmptyView(emptyView);
        mGridView.setFocusable(true);
        mGridView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // Square grid cell of 66.7 dp; at density 2.0 that is 133 px, which also becomes the
        // default thumbnail size.
        viewWidth = (int) (66.7f * App.density);
        viewHeight = viewWidth;
        mGridView.setColumnWidth(viewWidth);
        mPicWidth = viewWidth;
        mPicHeight = mPicWidth;

        if (mThumbnailWidth == 0) {
            mThumbnailWidth = mPicWidth;
        }

        if (mThumbnailHeight == 0) {
            mThumbnailHeight = mPicHeight;
        }

        mAlbumsGridAdapter = new LocalAlbumGridAdapter(this, this);
        mGridView.setAdapter(mAlbumsGridAdapter);
        mGridView.setOnItemClickListener(mGridItemClickListener);
        mGridView.setOnScrollListener(this);
        // The back button in the header appears only when the caller passed
        // "LocalAlbumListActivity" as Comefrom.
        if (mLastStep.compareTo("LocalAlbumListActivity") != 0) {
            mMultyHeader.setLeftButtonVisibility(View.GONE);
        }
        showSelectedNum();
    }

    /**
     * 当前页面选图点击事件
     */
    private AdapterView.OnItemClickListener mGridItemClickListener = new SingleSelectItemClickListener(this);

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

    // 设置滑动状态，无滑动为空闲状态，有滑动为非空闲状态
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                bScrollIdle = true;
                // Refreshes the grid once scrolling stops, so views bound while the grid was busy
                // are bound again.
                mAlbumsGridAdapter.notifyDataSetChanged();
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                if (bScrollIdle) {
                    bScrollIdle = false;
                }
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                bScrollIdle = false;
                break;
        }
    }

    @Override
    public void onRightButtonClick() {
        try {
            // Both a missing selection and a path with no file on disk show the same toast and
            // stop here.
            if (imageInfo == null || imageInfo.imageFileName == null) {
                toast("图片不存在，请重新选择其他图片");
                return;
            }
            File file = new File(imageInfo.imageFileName);
            if (!file.exists()) {
                toast("图片不存在，请重新选择其他图片");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(ctx, ChirpSendPicActivity.class);
        // Puts a null "type" extra on the intent; the selected image travels in the bundle under
        // its own key.
        intent.putExtra("type", (String) null);
        Bundle b = new Bundle();
        b.putSerializable("intent_data_indicator_sendpic_imageinfo", imageInfo);
        intent.putExtras(b);
        startActivity(intent);
    }

    @Override
    public void onLeftButtonClick() {
        // Ends this screen with RESULT_OK and an empty intent addressed to ChirpImageActivity.
        Intent intent = new Intent(ctx, ChirpImageActivity.class);
        setResult(RESULT_OK, intent);
        finish();
    }

    final void showSelectedNum() {
        int selectedNum = mSelectedPos.size();
        // Example: with nothing selected and the limit at 1, the text reads 已选择图片0张，最多可选择1张.
        mSelectNumTextView.setText("已选择图片" + selectedNum + "张，最多可选择" + MAX_SELECTED_NUM + "张");
    }

}
