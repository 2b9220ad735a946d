/*
 * Builds an upload from a list of image paths, a description and, optionally, a target album.
 * Depending on the upload_type preference, it either queues a PhotoUploadTask with PublishManager
 * or posts a CircleFeedItem to the app work handler. mPathArrayList is shared by reference with
 * UploadGridAdapter. It holds the chosen paths, and when the list is below the limit it also holds
 * the ADDITEM_PATH marker, so every mutation is followed by notifyDataSetChanged. onActivityResult
 * handles deletes from the big-photo view, album choice, a new photo set, and request 604 from the
 * preview editor, which finally uploads a single edited image. The right button's size tests count
 * the list including the marker.
 */
package com.tencent.pengyou.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cannon.Album;

import com.tencent.component.publisher.PublishManager;
import com.tencent.component.publisher.impl.PhotoUploadTask;
import com.tencent.pengyou.R;
import com.tencent.pengyou.adapter.UploadGridAdapter;
import com.tencent.pengyou.base.BaseActivity;
import com.tencent.pengyou.logic.IntentHelper;
import com.tencent.pengyou.manager.ConfigPrefs;
import com.tencent.pengyou.model.CircleFeedItem;
import com.tencent.pengyou.view.CachedImageDrawable;
import com.tencent.pengyou.view.ChatEditText;
import com.tencent.pengyou.view.LeftButtonListener;
import com.tencent.pengyou.view.MultySelectHeader;
import com.tencent.pengyou.view.RightButtonClickListener;
import com.tencent.util.ImageUtil;
import com.tencent.util.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;

/**
 * 上传照片界面
 */
public class LocalAlbumUploadActivity extends BaseActivity implements View.OnClickListener, LeftButtonListener,
        RightButtonClickListener {

    private GridView mGridView;
    private RelativeLayout mPicsDetailLayout;
    private LinearLayout mDstAlbumLayout;
    private TextView mDstAlbumTextView;
    /**
     * Marker entry kept at the end of mPathArrayList to stand for the add-photo tile; it is
     * removed before any path list is uploaded.
     */
    public static final String ADDITEM_PATH = "multiselect_upload_additem";
    /**
     * Raw list handed to UploadGridAdapter in onCreate, so the adapter sees every change made
     * here.
     */
    ArrayList mPathArrayList;
    UploadGridAdapter mUploadAdapter;
    MultySelectHeader mMultyHeader;
    private String[] mImgArrs;
    /**
     * Request codes for startActivityForResult; the preview editor uses the literal 604 instead.
     */
    private final static int REQUESTCODE_BIGPHOTO = 100;
    private final static int REQUESTCODE_SELECTALBUM = 101;
    private final static int REQUESTCODE_ADDPHOTOS = 102;
    /**
     * Stays empty until the album picker returns, and in that state it is passed as is to
     * PhotoUploadTask.
     */
    private String mAlbumId = "";
    String mBucketName = "";
    String mBucketID = "";
    ChatEditText mDescripChatEditText;
    ImageView mPhotosIcon;
    InputMethodManager imm;
    /**
     * Created in onResume and cancelled in onPause, so the delayed keyboard task cannot fire once
     * the activity is paused.
     */
    private Timer mSoftInputTimer;
    private AdapterView.OnItemClickListener mItemClickListener = new LocalAlbumUploadItemClickListener(this);
    private View.OnClickListener mDeleteClickListener = new UploadItemClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPathArrayList = new ArrayList();
        // The adapter is created with the list just built above, so later changes made here appear
        // in the grid.
        mUploadAdapter = new UploadGridAdapter(this, mPathArrayList);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // initUI has to run first because initData calls decodeImage, which uses mPhotosIcon as
        // found in initUI.
        initUI();
        initData();
    }

    private void initUI() {
        setContentView(R.layout.localalbumupload);
        mMultyHeader = (MultySelectHeader) findViewById(R.id.multySelect_header);
        mMultyHeader.setTitleText("上传照片");
        mMultyHeader.setLeftButtonText("取消");
        mMultyHeader.setRightButtonText("上传");
        mMultyHeader.setLeftButtonClickListener(this);
        mMultyHeader.setRightButtonClickListener(this);
        mDescripChatEditText = (ChatEditText) findViewById(R.id.photo_descrip_entry);
        mDstAlbumLayout = (LinearLayout) findViewById(R.id.upload_dstalbum_layout);
        // upload_type defaults to 1; only the value 2 hides the album chooser and leaves it with
        // no click handler.
        if (ConfigPrefs.getInstance().getInt2("upload_type", 1) == 2) {
            mDstAlbumLayout.setVisibility(View.GONE);
        } else {
            mDstAlbumLayout.setVisibility(View.VISIBLE);
            mDstAlbumLayout.setOnClickListener(this);
        }
        mDstAlbumTextView = (TextView) findViewById(R.id.upload_dstalbum_name);
        mPhotosIcon = (ImageView) findViewById(R.id.upload_photos_icon);
        mPhotosIcon.setOnClickListener(this);
        mPicsDetailLayout = (RelativeLayout) findViewById(R.id.localalbum_upload_detail_layout);
        mGridView = (GridView) findViewById(R.id.upload_gridview);
        mGridView.setAdapter(mUploadAdapter);
        mGridView.setOnItemClickListener(mItemClickListener);
        mUploadAdapter.setDeleteListener(mDeleteClickListener);
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                mImgArrs = bundle.getStringArray("IMAGES_ARRAY");
                mBucketName = bundle.getString("BucketName");
                mBucketID = bundle.getString("BucketID");
            }
        }
        if (mImgArrs != null && mImgArrs.length > 0) {
            for (int i = 0, count = mImgArrs.length; i < count; i++) {
                mPathArrayList.add(mImgArrs[i]);
            }
            // The first path becomes the icon image.
            decodeImage(mImgArrs[0]);
        }
        // The limit comes from LocalAlbumMultiSelectActivity; below it the marker is appended. For
        // example, two paths under a limit of 9 give [a, b, marker].
        if (mPathArrayList.size() < LocalAlbumMultiSelectActivity.MAX_SELECTED_NUM) {
            mPathArrayList.add(ADDITEM_PATH);
        }
        mUploadAdapter.notifyDataSetChanged();
    }

    final void decodeImage(String path) {
        if (!TextUtils.isEmpty(path)) {
            // Requests a drawable one pixel smaller than the icon's current size in each
            // dimension.
            mPhotosIcon.setImageDrawable(CachedImageDrawable.createAvatarDrawable(path,
                    mPhotosIcon.getWidth() - 1, mPhotosIcon.getHeight() - 1));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.upload_dstalbum_layout:
                Intent intent = new Intent(this, LocalUploadAlbumListActivity.class);
                startActivityForResult(intent, REQUESTCODE_SELECTALBUM);
                break;
            case R.id.upload_photos_icon:
                // Toggles the detail panel: if the grid is showing, the panel is hidden and the
                // keyboard is forced up; otherwise the panel is shown and the keyboard hidden, but
                // only if the list has any entry.
                if (mGridView.isShown()) {
                    mPicsDetailLayout.setVisibility(View.GONE);
                    imm.showSoftInput(mDescripChatEditText, InputMethodManager.SHOW_FORCED);
                } else {
                    if (mPathArrayList.size() > 0) {
                        mPicsDetailLayout.setVisibility(View.VISIBLE);
                        imm.hideSoftInputFromWindow(mDescripChatEditText.getWindowToken(), 0);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        UploadGridAdapter.clearUploadCache();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Once the list holds more entries than the limit, the add tile is removed so no more
        // photos can be added.
        if (mPathArrayList != null && mPathArrayList.size() > LocalAlbumMultiSelectActivity.MAX_SELECTED_NUM
                && mPathArrayList.contains(ADDITEM_PATH)) {
            mPathArrayList.remove(ADDITEM_PATH);
            if (mUploadAdapter != null) {
                mUploadAdapter.notifyDataSetChanged();
            }
        }
        // The keyboard is raised 300 ms later by a timer task, and only while the grid is hidden.
        if (!mGridView.isShown()) {
            mSoftInputTimer = new Timer();
            mSoftInputTimer.schedule(new ShowSoftInputTask(this), 300);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mSoftInputTimer != null) {
            mSoftInputTimer.cancel();
            mSoftInputTimer = null;
        }
        // The keyboard is hidden on every pause, whether or not a timer was pending.
        imm.hideSoftInputFromWindow(mDescripChatEditText.getWindowToken(), 0);
    }

    @Override
    protected void optionMenuValid(Menu menu) {
        super.optionMenuValid(menu);
        menu.findItem(R.id.menu_refresh).setVisible(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled; every other result, and cases that break out, reach
        // super.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUESTCODE_BIGPHOTO:
                    if (data != null) {
                        Bundle extras = data.getExtras();
                        if (extras != null) {
                            String mDeletePath = extras.getString("DELETE_IMAGE_PATH");
                            if (!TextUtils.isEmpty(mDeletePath)) {
                                // Removes the first path equal to the deleted one, then stops,
                                // because the loop bound was cached before the removal. For
                                // example, [a, b] after deleting a becomes [b, marker].
                                for (int i = 0, count = mPathArrayList.size(); i < count; i++) {
                                    if (((String) mPathArrayList.get(i)).compareTo(mDeletePath) == 0) {
                                        mPathArrayList.remove(i);
                                        mUploadAdapter.notifyDataSetChanged();
                                        if (!mPathArrayList.contains(ADDITEM_PATH)) {
                                            mPathArrayList.add(ADDITEM_PATH);
                                        }
                                        break;
                                    }
                                }
                                // If no real photo is left (an empty list or only the marker), the
                                // upload button is disabled, the icon reset and the panel hidden.
                                if (mPathArrayList.size() <= 0
                                        || (mPathArrayList.size() == 1 && mPathArrayList.contains(ADDITEM_PATH))) {
                                    mMultyHeader.setRightButtonEnable(false);
                                    mPhotosIcon.setImageResource(R.drawable.defaultphoto);
                                    mPicsDetailLayout.setVisibility(View.GONE);
                                }
                            }
                        }
                        // Returns without calling super once the result had data; a null intent
                        // breaks out to super instead.
                        return;
                    }
                    break;
                case REQUESTCODE_SELECTALBUM:
                    if (data != null) {
                        Bundle bundle = data.getExtras();
                        if (bundle != null) {
                            Album album = (Album) bundle.getSerializable("Album");
                            // The title is converted for display before it is shown; the id is
                            // kept for later PhotoUploadTask creation.
                            album.title = StringUtil.toDisplayText(album.title);
                            mDstAlbumTextView.setText(album.title);
                            mAlbumId = album.id;
                        }
                    }
                    return;
                case REQUESTCODE_ADDPHOTOS:
                    if (data != null) {
                        // Replaces the whole list with the returned paths and always appends the
                        // marker, even when nothing came back; the upload button is enabled only
                        // if at least one path arrived.
                        mPathArrayList.clear();
                        mImgArrs = data.getStringArrayExtra("IMAGES_ARRAY");
                        if (mImgArrs != null && mImgArrs.length > 0) {
                            for (int i = 0, count = mImgArrs.length; i < count; i++) {
                                mPathArrayList.add(mImgArrs[i]);
                            }
                            decodeImage(mImgArrs[0]);
                            mMultyHeader.setRightButtonEnable(true);
                        }
                        mPathArrayList.add(ADDITEM_PATH);
                        mUploadAdapter.notifyDataSetChanged();
                    }
                    break;
                case 604:
                    // A result flagged as deleted ends handling here without uploading and without
                    // closing the screen.
                    Boolean isDel = data.getBooleanExtra("IsDel", false);
                    if (isDel)
                        return;
                    String imagePath = data.getStringExtra("ImagePath");
                    if (!TextUtils.isEmpty(imagePath)) {
                        String uploadDesc = mDescripChatEditText.getEditableText().toString();
                        // The edited single image is wrapped in a one-element list, because
                        // PhotoUploadTask is given a list of paths here.
                        ArrayList arrayList = new ArrayList();
                        arrayList.add(imagePath);
                        if (ConfigPrefs.getInstance().getInt2("upload_type", 1) == 2) {
                            CircleFeedItem newCircleFeedItem = new CircleFeedItem();
                            newCircleFeedItem.makeFakeFeed(3);
                            // -1 is the default when no circle_id is stored.
                            newCircleFeedItem.group_id = ConfigPrefs.getInstance().getInt2("circle_id", -1);
                            // finish() does not return by itself, so the method returns here when
                            // group_id is -1 and no feed is sent.
                            if (newCircleFeedItem.group_id == -1) {
                                Toast.makeText(this, R.string.toast_upload_fail, Toast.LENGTH_SHORT).show();
                                this.finish();
                                return;
                            }
                            newCircleFeedItem.desc = uploadDesc;
                            newCircleFeedItem.content = uploadDesc;// 预上传显示的文本内容
                            CircleFeedItem.CirclePhoto photo = new CircleFeedItem.CirclePhoto(newCircleFeedItem);
                            photo.url = imagePath;
                            newCircleFeedItem.photoUrls.add(photo);
                            // Feed posts are passed to the app work handler with message code
                            // 100010 and the feed item as obj.
                            Message msg = appEntity.getWorkHandler().obtainMessage();
                            msg.what = 100010;
                            msg.obj = newCircleFeedItem;
                            appEntity.getWorkHandler().sendMessage(msg);
                        } else { // 提交到上传队列
                            // Uses the album id and the title shown for the album, as the
                            // multi-photo path does.
                            PhotoUploadTask task = new PhotoUploadTask(arrayList, uploadDesc, mAlbumId);
                            task.albumTitle = mDstAlbumTextView.getText().toString();
                            PublishManager.getInstance().submitTask(task);
                            task.buildFeedItem();
                        }
                    }
                    // The screen closes after the upload is submitted, and also when the returned
                    // path is empty.
                    finish();
                    return;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRightButtonClick() {
        // Every upload_type value other than 2, including the default 1, takes the first branch.
        switch (ConfigPrefs.getInstance().getInt2("upload_type", 1)) {
            default:
                // With the marker present, size > 2 means at least two photos. For example, [a, b,
                // marker] drops the marker and queues [a, b]; the task is given mPathArrayList
                // itself, not a copy.
                if (mPathArrayList.size() > 2) {
                    if (mPathArrayList.contains(ADDITEM_PATH)) {
                        mPathArrayList.remove(ADDITEM_PATH);
                    }
                    // 提交到上传队列
                    String uploadDesc = mDescripChatEditText.getEditableText().toString();
                    PhotoUploadTask task = new PhotoUploadTask(mPathArrayList, uploadDesc, mAlbumId);
                    task.albumTitle = mDstAlbumTextView.getText().toString();
                    PublishManager.getInstance().submitTask(task);
                    task.buildFeedItem();
                    menuToMain();
                    finish();
                } else if (mPathArrayList.size() > 1) {// 只有一张照片，直接编辑
                    String imgPath = (String) mPathArrayList.get(0);
                    if (!TextUtils.isEmpty(imgPath)) {
                        showPhotoPreviewActivity(imgPath);
                    }
                }
                break;
            case 2:
                // The marker is removed first so that the loop below turns only real paths into
                // CirclePhoto entries.
                if (mPathArrayList.contains(ADDITEM_PATH)) {
                    mPathArrayList.remove(ADDITEM_PATH);
                }
                CircleFeedItem newCircleFeedItem = new CircleFeedItem();
                newCircleFeedItem.makeFakeFeed(3);
                newCircleFeedItem.group_id = ConfigPrefs.getInstance().getInt2("circle_id", -1);
                // With no circle configured, the user is told the upload failed and sent back to
                // the circle feed, with CLEAR_TOP reusing an existing instance.
                if (newCircleFeedItem.group_id == -1) {
                    Toast.makeText(this, R.string.toast_upload_fail, Toast.LENGTH_SHORT).show();
                    Intent toFeedServiceIntent = new Intent(this, CircleFeedActivity.class);
                    toFeedServiceIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(toFeedServiceIntent);
                    this.finish();
                    return;
                }
                newCircleFeedItem.desc = mDescripChatEditText.getEditableText().toString();
                newCircleFeedItem.content = mDescripChatEditText.getEditableText().toString();// 预上传显示的文本内容
                // Each remaining path becomes one CirclePhoto attached to the new feed item, in
                // list order.
                for (String path : (ArrayList<String>) mPathArrayList) {
                    CircleFeedItem.CirclePhoto photo = new CircleFeedItem.CirclePhoto(newCircleFeedItem);
                    photo.url = path;
                    newCircleFeedItem.photoUrls.add(photo);
                }
                Message msg = appEntity.getWorkHandler().obtainMessage();
                msg.what = 100010;
                msg.obj = newCircleFeedItem;
                appEntity.getWorkHandler().sendMessage(msg);
                // After posting the feed item, returns to the circle feed and closes this screen.
                Intent toFeedServiceIntent = new Intent(this, CircleFeedActivity.class);
                toFeedServiceIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(toFeedServiceIntent);
                this.finish();
                break;
        }
    }

    @Override
    public void onLeftButtonClick() {
        // Cancel returns to the circle feed when upload_type is 2 and to the main screen
        // otherwise; both then finish.
        if (ConfigPrefs.getInstance().getInt2("upload_type", 1) == 2) {
            Intent toFeedServiceIntent = new Intent(this, CircleFeedActivity.class);
            toFeedServiceIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(toFeedServiceIntent);
        } else {
            menuToMain();
        }
        finish();
    }

    public void showPhotoPreviewActivity(String imagePath) {
        // The edit target is the image path itself when it already lies under the type-5
        // directory. Otherwise it is a new file there named by the current time in milliseconds;
        // for example, /sdcard/DCIM/a.jpg becomes that directory plus the separator plus the
        // millisecond count.
        File selectedPictures = ImageUtil.getDirByType(5);
        String editPath = imagePath;
        if (editPath.indexOf(selectedPictures.getAbsolutePath()) < 0) {
            editPath = selectedPictures.getAbsolutePath() + File.separatorChar + new Date().getTime();
            ImageUtil.ensureDirs();
        }
        Intent intent = IntentHelper.buildUploadPreviewIntent(this, imagePath, editPath, 0, false);
        // The result comes back to onActivityResult as request 604.
        startActivityForResult(intent, 604);
    }
}
