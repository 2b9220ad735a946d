/*
 * Shows a feed's photos full screen in a swipeable gallery, with zoom, pan, a reply box, a save
 * action and per-photo praise and comment counts. onCreate reads the intent extras into a list of
 * MediaItem entries, then builds the gallery, the reply area and the publish dialog. It then loads
 * the selected photo and posts a page update on a handler. loadPhoto serves a photo from a
 * soft-reference cache keyed by list position, or else starts a single background
 * FeedPhotoLoadTask for its URL. mCurPhotoIndex and mediaImage are shared by the loader, the page
 * label, the bottom bar and the save action, so the index must stay within the list's bounds.
 */
package com.tencent.pengyou.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.pengyou.R;
import com.tencent.pengyou.base.App;
import com.tencent.pengyou.base.BaseActivity;
import com.tencent.pengyou.base.FilePaths;
import com.tencent.pengyou.animation.AnimatedDrawable;
import com.tencent.pengyou.logic.PengyouUtils;
import com.tencent.pengyou.model.FeedItem.Photo;
import com.tencent.pengyou.view.ChatEditText;
import com.tencent.pengyou.view.ExGallery;
import com.tencent.pengyou.view.GestureListener;
import com.tencent.pengyou.view.PhotoZoomableView;
import com.tencent.util.CommonUtils;
import com.tencent.util.ImageUtil;
import com.tencent.util.StringUtil;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.http.client.HttpClient;

/**
 * The gesture callbacks come from ExGallery through setQZGalleryListener. Each one acts on the
 * PhotoZoomableView inside the gallery's currently selected item.
 */
public class FeedPhotoPreviewActivity extends BaseActivity implements GestureListener
{
    private FeedPhotoPreviewAdapter mAdapter = null;
    private TextView tvNavIndex = null;
    /**
     * Keys are String.valueOf(position) and values are SoftReferences to either a Bitmap or an
     * AnimatedDrawable; loadPhoto and onDestroy both branch on which of the two is held.
     */
    HashMap mPhotoCache = new HashMap();
    PhotoViewCache mPhotoViews = new PhotoViewCache(this);

    HttpClient mHttpClient = null;
    /**
     * Tracks whether the title and bottom bars are shown; onSingleTapUp flips it through
     * updateBarVisible.
     */
    private boolean mBarVisible = true;
    int mCurPhotoIndex = 0;
    /**
     * Position whose load was last requested; -1 means none yet, so the first loadPhoto call for
     * position 0 is not skipped.
     */
    private int mCurLoadIndex = -1;
    private LinearLayout layoutShowDetailComment;
    private ImageView imageViewCommCount;
    private ImageView imageViewPraiseCount;
    private TextView textViewCommCount;
    private TextView textViewDesc;
    private TextView textViewPraiseCount;
    private FeedPhotoLoadTask mLoadImgTask;
    String photoID;

    protected Dialog publishDialog;
    protected ProgressBar publishDialogPb;
    protected TextView publishDialogText;
    protected ImageView uploadFlagImage;

    boolean praising = false;

    protected EditTextControl editTextControl;
    protected LinearLayout layoutEditComment, layoutQuoteAndComment;
    protected ChatEditText edit;
    protected Button sendButton;
    protected TextView frmComment;
    protected ImageView frmSave, frmPraise, btnSmiley;

    protected boolean canSendEmptyComment=true;

    /**
     * 表示 bundle 中数据的名字
     */
    String albumID;
    String topicID;
    int feedType;
    int feedSubType;
    String hash;
    private Context ctx;
    /**
     * Holds one MediaItem per photo in intent order; a gallery position is the index into this
     * list.
     */
    ArrayList mediaImage = new ArrayList();
    private ExGallery galleryPhoto;
    private ImageView titleBack;
    private RelativeLayout rtLayoutTitle;
    private LinearLayout lnLayoutBottom;
    ProgressBar loadingView;
    String desc;
    int commentCount;
    int blogID;
    int likeCount;
    int likeType;//该照片的赞类型
    /**
     * The three handlers are created with the activity itself, so each message they process can
     * reach this activity's views and fields.
     */
    private Handler handler = new PhotoPreviewRefreshHandler(this);
    private Handler commentHandler = new PhotoCommentHandler(this);
    private Handler likeHandler = new PhotoPraiseHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // These background settings are applied before super.onCreate, ahead of the base
        // activity's own setup.
        super.setCommonBackground(false);
        super.setCommonBackgroundColor(false);
        super.onCreate(savedInstanceState);

        ctx = this;
        // Intent parsing must come first: initUI needs mediaImage's size and mCurPhotoIndex to set
        // the gallery selection and the page label.
        parseIntentData();
        initUI();
        initUIReply();
        // The gallery may not have laid out a selected view yet; in that case getCurrentImageView
        // returns null and this call returns without loading.
        loadPhoto(mCurPhotoIndex);
        initUIPublishDialog();//回复部分的对话框
        // A second chance to fill the page after 100 ms, once the gallery has had time to lay out
        // its selected item.
        handler.postDelayed(new UpdatePageRunnable(this), 100);
    }

    private void parseIntentData() {
        Intent intent = getIntent();
        Bundle bun = intent.getExtras();
        if (bun != null) {
            // "type" decides which id is read below; for any value other than 1, 2 or 3 a toast is
            // shown and parsing stops, which leaves mediaImage empty.
            feedType = bun.getInt("type");
            feedSubType = bun.getInt("stype");
            //判断照片是那种类型
            switch (feedType) {
            case 1:
                blogID = bun.getInt("blogid");
                break;
            case 2:
                topicID = bun.getString("tid");
                break;
            case 3:
                albumID = bun.getString("aid");
                photoID = bun.getString("lid");
                break;
            default:
                Toast.makeText(this, "图片查看器暂未支持此类feed(" + feedType + ")", Toast.LENGTH_SHORT).show();
                return;
            }//end of switch
            
            likeType = bun.getInt("like_type");
            likeCount = bun.getInt("like_counts");
            commentCount = bun.getInt("commentcount");
            hash = bun.getString("hash");

            String curUrl = bun.getString("feedpreviewcururl");
            // Each Photo item becomes one MediaItem. The item whose URL equals
            // "feedpreviewcururl", ignoring case, sets the starting index; for example, with URLs
            // [a, b, c] and current b, mCurPhotoIndex becomes 1. If several URLs match, the last
            // one wins.
            ArrayList allItems = (ArrayList) bun.getSerializable("feedpreviewurls");
            for (int i = 0; i < allItems.size(); ++i) {
                Photo item = (Photo) allItems.get(i);
                MediaItem media = new MediaItem(this);
                media.photoUrl = item.url;
                media.width = likeType;//用ImageItem里面的宽度来存放likeType
                // updateCurrentPage reads height as the praise count, index as the comment count,
                // width as the praise state and picPath as the description text.
                media.height = 10;//用ImageItem里面的高度来存放likeCount
                media.index = 11;//用ImageItem里面的index来存放commentcount
                media.picPath="test";//用picPath来存放照片的描述信息
                media.caption = "示例大厦";
                mediaImage.add(media); //把media添加到mediaImage 队列中
                if (media.photoUrl.equalsIgnoreCase(curUrl)) {
                    mCurPhotoIndex = i;
                }
            }
        }
    }

    private void initUI() {
        // 设置contentView
        setContentView(R.layout.feed_photo_preview_layout);

        // 初始化图片滚动框
        galleryPhoto = (ExGallery) findViewById(R.id.feed_photo_preview_gallery);
        galleryPhoto.setQZGalleryListener(this);

        mAdapter = new FeedPhotoPreviewAdapter(this, ctx);
        galleryPhoto.setAdapter(mAdapter);
        SelectionListener listener = new SelectionListener(this);
        galleryPhoto.setOnItemSelectedListener(listener);
        // Opens the gallery at the photo the caller chose; with 0 or 1 items the selection is
        // forced back to 0 below.
        galleryPhoto.setSelection(mCurPhotoIndex);

        // 初始化标题
        titleBack = (ImageView) findViewById(R.id.btn_back);
        titleBack.setOnClickListener(new FeedPhotoPreviewBackClickListener(this)); 
        
        rtLayoutTitle = (RelativeLayout) findViewById(R.id.layout_feed_photo_preview_title);

        // 初始化底部栏
        lnLayoutBottom = (LinearLayout) findViewById(R.id.layout_feed_comment);
        layoutShowDetailComment = (LinearLayout) findViewById(R.id.layout_feed_showdetailcomment);
        layoutShowDetailComment.setOnClickListener(new FeedPhotoBackListener(this));

        textViewCommCount = (TextView) findViewById(R.id.commentcount);
        textViewDesc = (TextView) findViewById(R.id.phototopic);
        textViewPraiseCount = (TextView) findViewById(R.id.likecount);
        imageViewPraiseCount = (ImageView) findViewById(R.id.imagelike);
        imageViewCommCount = (ImageView) findViewById(R.id.imagecomment);
        
        if(mediaImage!=null)
        {
            if(mediaImage.size()==0||mediaImage.size()==1)
            {
                galleryPhoto.setSelection(0);
            }
        }
       
        tvNavIndex = (TextView) findViewById(R.id.btn_feed_photo_preview_title_num);
        // The label starts at "1/N" whatever the start index is; updateCurrentPage later rewrites
        // it as index+1, e.g. "3/5" for index 2 of 5 photos.
        tvNavIndex.setText("1/" + mediaImage.size());

        loadingView = (ProgressBar) findViewById(R.id.loading_view);
    }//end of initUI()
    

    protected void initUIReply()
    {
        editTextControl = new EditTextControl(this);

        // 初始化回复控件
        edit = (ChatEditText) findViewById(R.id.replyInput);
        edit.addTextChangedListener(new FeedPhotoCommentWatcher(this)); // Observer(观察) the comment edit input.
        sendButton = (Button) findViewById(R.id.replyButton);
        // Starts disabled; FeedPhotoCommentWatcher receives every change to the input text.
        sendButton.setEnabled(false);

        // 布局
        layoutEditComment = (LinearLayout) findViewById(R.id.LinearLayoutEidtComment);
        layoutQuoteAndComment = (LinearLayout) findViewById(R.id.LinearLayoutQuoteAndComment);
        // The reply row starts collapsed, with the quote-and-comment layout showing and the edit
        // layout hidden.
        showLayoutQuoteAndComment();

        // 按钮
        frmComment = (TextView) findViewById(R.id.FrameComment);
        frmSave = (ImageView) findViewById(R.id.FrameSave);
        frmPraise = (ImageView) findViewById(R.id.FramePraise);
        btnSmiley = (ImageView) findViewById(R.id.ButtonSmiley);
        frmPraise.setOnClickListener(new EmptyClickListener(this));
        frmSave.setOnClickListener(new FeedPhotoSaveClickListener(this));
        frmComment.setOnClickListener(new PhotoPreviewCommentListener(this));
    }//end of initUIReply()

    private void initParams() {
    }

    protected void initUIPublishDialog()
    {
        // Built once and reused; showPublishDialog only resets its text, spinner and flag icon
        // before showing it.
        publishDialog = new Dialog(this, R.style.qZoneInputDialog);
        publishDialog.setContentView(R.layout.publishdialog);
        publishDialogText = (TextView) publishDialog.findViewById(R.id.dialogText);
        uploadFlagImage = (ImageView) publishDialog.findViewById(R.id.uploadDialogImage);
        publishDialogPb = (ProgressBar) publishDialog.findViewById(R.id.footLoading);
    }

    @Override
    protected boolean onBack()
    {
        if (editTextControl.hideEmotionPanel()) // Close the smiley board.
            return true;
        if (layoutEditComment.getVisibility() == View.VISIBLE)
        {
            // Returns true in this class, so back from the edit layout always collapses it; a
            // subclass can override this to let back pass through.
            if (backToLayoutQuoteAndComment())
            {
                showLayoutQuoteAndComment();
                return true;
            }
        }
        return super.onBack();
    }

    final void onClickBtnComment(String confirm)
    {
        // The text is trimmed and emoji-encoded before the emptiness check, so whitespace-only
        // input counts as empty, clears the box and shows the empty notice.
        String comment = StringUtil.trim(edit.getText().toString());
        comment = EmojiTextParser.encode(comment);

        if (TextUtils.isEmpty(comment))
        {
            notifyEmpty();
            edit.setText("");
            return;
        }

        // The dialog shows the confirm text passed in by the caller, then the keyboard and smiley
        // panel are closed so the dialog is not covered.
        showPublishDialog(confirm);
        dismissInputMothed(edit); // 关闭键盘
        editTextControl.hideEmotionPanel(); // 关闭表情
    }

    @Override
    public void dismissInputMothed(View inputView)
    {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // A null view passes a null window token instead of throwing.
        inputMethodManager.hideSoftInputFromWindow(inputView == null ? null : inputView.getWindowToken(), 0);
    }

    private void closeKeyboardAndEmotion()
    {
        dismissInputMothed(edit); // 关闭键盘
        editTextControl.hideEmotionPanel(); // 关闭表情
    }

    protected boolean backToLayoutQuoteAndComment()
    {
        return true;
    }

    protected void showLayoutEditComment()
    {
        layoutEditComment.setVisibility(View.VISIBLE);
        layoutQuoteAndComment.setVisibility(View.GONE);
    }

    protected void showLayoutQuoteAndComment()
    {
        layoutEditComment.setVisibility(View.GONE);
        layoutQuoteAndComment.setVisibility(View.VISIBLE);
    }

    /**
     * The title and bottom bars are always shown or hidden together; GONE lets the photo use the
     * full screen.
     */
    public void updateBarVisible(boolean versaV) {
        mBarVisible = versaV;
        if (mBarVisible) {
            rtLayoutTitle.setVisibility(View.VISIBLE);
            lnLayoutBottom.setVisibility(View.VISIBLE);
        } else {
            rtLayoutTitle.setVisibility(View.GONE);
            lnLayoutBottom.setVisibility(View.GONE);
        }
    }

    final void showLoadingView() {
        loadingView.setVisibility(View.VISIBLE);
    }

    final void dispearLoadingView() {
        // INVISIBLE keeps the spinner's layout space, so hiding it does not shift the views around
        // it.
        loadingView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onDestroy() {
        // Cancels the pending load so it does not deliver a bitmap after the cache has been
        // recycled below.
        if (mLoadImgTask != null) {
            mLoadImgTask.cancel();
        }
        if (galleryPhoto != null) {
            // Detaches this activity from the gallery's gesture and selection callbacks before the
            // references are dropped.
            galleryPhoto.setQZGalleryListener(null);
            galleryPhoto.setOnItemSelectedListener(null);
            galleryPhoto = null;
        }
        mAdapter = null;
        mPhotoViews.clear();
        if (mPhotoCache != null) {
            SoftReference imgSR;
            for (Iterator itr = mPhotoCache.values().iterator(); itr.hasNext();) {
                imgSR = (SoftReference) itr.next();
                if (imgSR != null && imgSR.get() != null) {
                    // Cached entries are either a Bitmap or an AnimatedDrawable; for the animated
                    // case, each frame that is a BitmapDrawable has its bitmap recycled.
                    if (imgSR.get() instanceof Bitmap) {
                        ((Bitmap) imgSR.get()).recycle();
                    } else {
                        AnimatedDrawable gifDrawable = (AnimatedDrawable) imgSR.get();
                        for (int i = 0; i < gifDrawable.getNumberOfFrames(); ++i) {
                            Drawable frameDrawable = gifDrawable.getFrame(i);
                            if (frameDrawable instanceof BitmapDrawable) {
                                ((BitmapDrawable) frameDrawable).getBitmap().recycle();
                            }
                        }
                    }
                }
            }
            // Empties the map after recycling, so no recycled bitmap can be looked up again.
            mPhotoCache.clear();
        }

        if (publishDialog != null) publishDialog.dismiss();
        super.onDestroy();
    }

    private void loadPhoto(int index) {
        // Ignores out-of-range positions and null entries; the check also covers an empty list.
        if (mediaImage == null || index < 0 || index >= mediaImage.size()) {
            return;
        }
        PhotoZoomableView photo = getCurrentImageView();
        if (photo == null || mediaImage.get(index) == null) {
            return;
        }
        // mCurLoadIndex is set before the cache check, so a repeated call for the same position
        // does nothing, even while its download is still running.
        if (index == mCurLoadIndex) return;
        mCurLoadIndex = index;
        SoftReference imgSR = (SoftReference) mPhotoCache.get(String.valueOf(index));
        // A cache miss, or an entry freed by the garbage collector, falls through to the download
        // code below.
        if (imgSR == null || imgSR.get() == null) {
        } else {
            loadingView.setVisibility(View.INVISIBLE);
            if (imgSR.get() instanceof Bitmap) {
                Bitmap bitmap = (Bitmap) imgSR.get();
                photo.setZoomable(true);
                photo.setImageBitmapResetBase(bitmap);
            } else {
                AnimatedDrawable gifDrawable = (AnimatedDrawable) imgSR.get();
                // Animated images are shown unzoomable at their own size, stopped on their current
                // frame.
                photo.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
                photo.setZoomable(false);
                gifDrawable.stop();
                photo.setImageDrawable(gifDrawable);
            }
            return;
        }

        final String url = ((MediaItem) mediaImage.get(index)).photoUrl;
        // Only one download runs at a time. A request for the URL already in flight (ignoring
        // case) is dropped; any other URL cancels the old task and replaces it.
        if (mLoadImgTask != null) {
            if (url.equalsIgnoreCase(mLoadImgTask.getUrl())) {
                return;
            }
            mLoadImgTask.cancel(true);
            mLoadImgTask = null;
        }
        mLoadImgTask = new FeedPhotoLoadTask(this);
        mLoadImgTask.setIndex(index);
        mLoadImgTask.setUrl(url);
        mLoadImgTask.execute(new String[0]);
    }

    /**
     * Returns the PhotoZoomableView inside the gallery's selected FrameLayout, or null when there
     * is no gallery or no selected view yet.
     */
    final PhotoZoomableView getCurrentImageView() {
        if (galleryPhoto != null) {
            FrameLayout currentView = (FrameLayout) galleryPhoto.getSelectedView();
            if (currentView != null) {
                PhotoZoomableView photo = (PhotoZoomableView) currentView.findViewById(R.id.feed_photo_preview_item);
                return photo;
            }
        }
        return null;
    }

    /**
     * Decides whether the image, on screen, has reached the side it is being dragged toward, so
     * panning should stop. Edges are compared with a tolerance of under one pixel. An image
     * narrower than its view always counts as at the edge.
     */
    private boolean isReachImageEdge(PhotoZoomableView photoView, boolean isLeftScroll) {
        boolean ret = false;
        if (photoView != null) {
            int[] location = new int[2];
            photoView.getLocationOnScreen(location);
            int imgViewLeft = location[0];
            int imgViewRight = imgViewLeft + photoView.getWidth();
            RectF mImageRect = photoView.getImageRect();

            // A left scroll tests the right edge: the image's right side lines up with the view's
            // right side, or the view starts to the right of the screen's left edge.
            if (isLeftScroll) {
                if (Math.abs(imgViewRight - mImageRect.right) < 1F
                        || Math.abs(photoView.getWidth() - mImageRect.right) < 1F) {
                    ret = true;
                } else if (imgViewLeft > 0) {
                    ret = true;
                }
            } else {
                // A right scroll tests the left edge the same way, against the view's left
                // position or zero.
                if (Math.abs(imgViewLeft - mImageRect.left) < 1F || Math.abs(mImageRect.left) < 1F) {
                    ret = true;
                } else if (imgViewRight < photoView.getWidth()) {
                    ret = true;
                }
            }
            if (photoView.getWidth() > mImageRect.width()) {
                ret = true;
            }
        }
        return ret;
    }

    @Override
    public boolean onMultiTouchZoom(float factor, float centerX, float centerY) {
        PhotoZoomableView photoView = getCurrentImageView();
        if (photoView != null && photoView.getZoomable()) {
            // The new scale is the current scale times the pinch factor, clamped to [0.5,
            // maxZoom]; e.g. scale 1.5 times factor 2 gives 3, which becomes 2 if getMaxZoom() is
            // 2.
            float m = 1F * photoView.getScale() * factor;
            m = Math.max(0.5F, Math.min(m, photoView.getMaxZoom()));
            photoView.zoomTo(m, centerX, centerY);
            return true;
        }
        return false;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        updateBarVisible(!mBarVisible);
        return true;
    }

    @Override
    public boolean onDoubleTapUp(MotionEvent e) { // 双击屏幕时调用
        PhotoZoomableView photoView = getCurrentImageView();
        if (photoView != null && photoView.getZoomable()) {
            // Double tap switches between two states: at scale 1 or less it zooms to 2x around the
            // tap point, otherwise it returns to 1x around the screen centre.
            if (photoView.getScale() <= 1.0f) {
                photoView.zoomTo(2.0f, e.getX(), e.getY());
            } else {
                photoView.zoomTo(1.0f, App.screenWidth / 2, App.screenHeight / 2);
            }
        }
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        PhotoZoomableView photoView = getCurrentImageView();
        boolean ret = false;
        if (photoView != null) {
            // Panning applies only when zoomed in. A positive distanceX is passed as a left
            // scroll. At the image edge only vertical movement is applied and false is returned,
            // leaving the horizontal motion unconsumed.
            if (photoView.getScale() > 1.0f) {
                if (isReachImageEdge(photoView, distanceX > 0F ? true : false)) {
                    photoView.scrollByAndUpdate(0F, -distanceY);
                    ret = false;
                } else {
                    photoView.scrollByAndUpdate(-distanceX, -distanceY);
                    ret = true;
                }
            }
        }
        return ret;
    }

    protected void doBack()
    {
        //返回之前让键盘消失
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(edit.getWindowToken(), 0);
        this.finish();
    }

    void doRefresh(int lockId) {
        // Once refreshing is set, later calls return at once while the flag stays true.
        if (refreshing)
            return;
        refreshing = true;
    }

    boolean refreshing = false;

    private void updateUIFromServer() {
        // Does nothing when there are no photos, because updateCurrentPage indexes mediaImage at
        // mCurPhotoIndex.
        if (mediaImage == null || mediaImage.isEmpty()) {
            return;
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
            updateCurrentPage();
        }
    }

    @SuppressWarnings("deprecation")
    final void updateCurrentPage() {
        tvNavIndex.setText("" + (mCurPhotoIndex + 1) + "/" + mediaImage.size());
        loadPhoto(mCurPhotoIndex);
        // Uses the MediaItem field layout set in parseIntentData: height is the praise count and
        // index is the comment count.
        this.showPraiseCount(((MediaItem) this.mediaImage.get(mCurPhotoIndex)).height);
        this.showCommentCount(((MediaItem) this.mediaImage.get(mCurPhotoIndex)).index);

        //点赞标识icon
        if (((MediaItem) this.mediaImage.get(mCurPhotoIndex)).width == 1)
            this.frmPraise.setImageResource(R.drawable.photopreview_icon_nav_praise);
        else {
            if (((MediaItem) this.mediaImage.get(mCurPhotoIndex)).width == 2) {
                this.frmPraise.setImageResource(R.drawable.icon_nav_praise_done);
            }
        }

        //描述部分
        if (!(((MediaItem) this.mediaImage.get(mCurPhotoIndex)).picPath == null)
                && !(((MediaItem) this.mediaImage.get(mCurPhotoIndex)).picPath.length() <= 0)) {
            textViewDesc.setText(((MediaItem) this.mediaImage.get(mCurPhotoIndex)).picPath);
            textViewDesc.setVisibility(View.VISIBLE);
        } else {
            textViewDesc.setVisibility(View.GONE);
        }

        // Run last, after the counts and description for this photo have been applied.
        refreshBottomView();

    }//end of updateCurrentPage()

    /**
     * 显示发布对话框
     */
    protected void showPublishDialog(String text)
    {
        // Resets the dialog to its busy state, with the spinner visible and the result icon
        // hidden, each time it is shown.
        publishDialogText.setText(text);
        publishDialogPb.setVisibility(View.VISIBLE);
        uploadFlagImage.setVisibility(View.GONE);
        publishDialog.show();
    }

    final void onSavePhoto() // Save photo to sd card.
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        boolean hasSDcard = false;
        // Saving only proceeds when external storage reports MEDIA_MOUNTED; otherwise an error
        // dialog is shown and nothing is copied.
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state))
        {
            hasSDcard = true;
        }
        if (!hasSDcard)
        {
            builder.setTitle("操作失败");
            builder.setIcon(com.tencent.pengyou.R.drawable.dialog_information); // For warning(警告).
            builder.setMessage("手机没有SD卡，请插入后再试"); // Prompt.
            builder.setNegativeButton("\u786E\u5B9A", new NoOpDialogClickListener(this)); // OK.
            builder.show();
            return;
        }

        
        //网络加载的最后图片，是无图片的名字 所以直接用URL的hash作为名字
        //如果没有描述 直接用URL的hash作为名字
        String url = ((MediaItem) this.mediaImage.get(mCurPhotoIndex)).photoUrl;
        // The file is copied from the image cache entry for this URL rather than from the decoded
        // bitmap held in memory.
        String thisCacheKey = PengyouUtils.toCacheKey(url);
        String photopic = ((MediaItem) this.mediaImage.get(mCurPhotoIndex)).picPath;
        if ((photopic == null) || (photopic.length() == 0))
            photopic = "" + url.hashCode();
        // An image type of 1 saves with a .gif extension; every other type saves as .png.
        if (ImageUtil.getImageType(thisCacheKey) == 1)
            CommonUtils.copyFile(thisCacheKey, FilePaths.picDir + photopic + ".gif");
        else
            CommonUtils.copyFile(thisCacheKey, FilePaths.picDir + photopic + ".png");
        
        Toast.makeText(this, "相片已保存至" + FilePaths.picDir, 2000).show();
    }//end of onSavePhoto()

    final void onStartDetail() {
    }//end of onStartDetail()

    /**
     * 显示赞数
     *
     */
    private void showPraiseCount(int praiseCount)
    {
        // Counts of zero or less hide both the number and its icon instead of showing "0".
        if (praiseCount > 0) {
            this.textViewPraiseCount.setText("" + praiseCount);
            this.textViewPraiseCount.setVisibility(View.VISIBLE);
            this.imageViewPraiseCount.setVisibility(View.VISIBLE);
        } else {
            this.textViewPraiseCount.setVisibility(View.GONE);
            this.imageViewPraiseCount.setVisibility(View.GONE);
        }

    }//end of showPraiseCount(int praiseCount)
    
    /**
     * 显示评论数
     * 
     * @param commentCount
     */
    private void showCommentCount(int commentCount) {
        // Same rule as the praise count: only positive comment counts are shown, together with
        // their icon.
        if (commentCount > 0) {
            this.textViewCommCount.setText("" + commentCount);
            this.textViewCommCount.setVisibility(View.VISIBLE);
            this.imageViewCommCount.setVisibility(View.VISIBLE);
        } else {
            this.textViewCommCount.setVisibility(View.GONE);
            this.imageViewCommCount.setVisibility(View.GONE);
        }

    }
    /**
     * 当底部评论信息为空时便不再显示
     */
    private void refreshBottomView() {
        // Hides the whole detail row when the current photo has no praises, no comments and an
        // empty description.
        if (mediaImage != null) {
            MediaItem item = (MediaItem) mediaImage.get(mCurPhotoIndex);
            if (item.height <= 0 && item.index <= 0 && item.picPath.length()<= 0) {
                layoutShowDetailComment.setVisibility(View.GONE);
            } else {
                layoutShowDetailComment.setVisibility(View.VISIBLE);
            }
        } else {
            layoutShowDetailComment.setVisibility(View.GONE);
        }
    }
}//end of FeedPhotoPreviewActivity
