/*
 * Runs a full-screen, swipeable photo viewer for one circle topic, with praise, comment, save and
 * detail actions for the photo on screen. onCreate reads the photo list from the launching intent
 * into a FetchPhotoListResponse (resp), builds the gallery and reply bar, loads the current photo,
 * then posts a delayed refresh. loadPhoto serves decoded images from mPhotoCache (SoftReferences
 * keyed by the photo index as a string) or starts one CirclePhotoLoadTask at a time.
 * mCurPhotoIndex is shared by every action and indexes resp's photo list, so resp must be set
 * before any UI method runs. Gesture callbacks zoom and pan the selected PhotoZoomableView, and
 * onDestroy recycles every cached bitmap.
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
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import circle.AddCommentRequest;
import circle.FetchPhotoListRequest;
import circle.FetchPhotoListResponse;
import circle.stPhotoURLandUGCCount;
import circle.stTopicMediaData_Image;

import com.tencent.pengyou.R;
import com.tencent.pengyou.animation.AnimatedDrawable;
import com.tencent.pengyou.base.App;
import com.tencent.pengyou.base.BaseActivity;
import com.tencent.pengyou.base.FilePaths;
import com.tencent.pengyou.logic.PengyouUtils;
import com.tencent.pengyou.manager.AppSessionManager;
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

public class CirclePhotoPreviewActivity extends BaseActivity implements GestureListener {
    private Context ctx;
    private CirclePhotoPreviewAdapter mAdapter = null;
    private TextView tvNavIndex = null;
    /**
     * Maps String.valueOf(photo index) to a SoftReference holding either a Bitmap or an
     * AnimatedDrawable; loadPhoto reads it and onDestroy recycles and clears it.
     */
    HashMap mPhotoCache = new HashMap();
    /**
     * Access-ordered map capped at 3 entries, so the least recently used entry is dropped on the
     * fourth put.
     */
    PhotoViewCache mPhotoViews = new PhotoViewCache(this);
    HttpClient mHttpClient = null;
    /**
     * Tracks whether the title and bottom bars are shown; onSingleTapUp flips it through
     * updateBarVisible.
     */
    private boolean mBarVisible = true;
    int mCurPhotoIndex = 0;
    /**
     * Index of the last photo handed to loadPhoto; -1 means none yet, so the first call for index
     * 0 is not skipped as a repeat.
     */
    private int mCurLoadIndex = -1;
    boolean praising = false;

    private RelativeLayout rtLayoutTitle;
    private LinearLayout lnLayoutBottom;
    private ImageView titleBack;
    private LinearLayout layoutShowDetailComment;
    private TextView textViewCommCount;
    private ImageView imageViewCommCount;
    private TextView textViewDesc;
    private TextView textViewPraiseCount;
    private ImageView imageViewPraiseCount;
    ProgressBar loadingView;


    int circleID;
    int likeType, likeCount;
    String topicID, hash;

    protected EditTextControl editTextControl;
    protected ChatEditText edit;
    protected Button sendButton;
    protected ImageView btnSmiley;
    protected String copyComment;
    protected ImageView frmSave;
    protected TextView frmComment;
    protected LinearLayout layoutQuoteAndComment;
    protected LinearLayout layoutEditComment;
    protected boolean canSendEmptyComment = true;

    protected ProgressBar publishDialogPb;
    protected TextView publishDialogText;
    protected Dialog publishDialog;
    protected ImageView uploadFlagImage;

    private ArrayList mediaImage = new ArrayList();
    private ArrayList praiseUsers = new ArrayList();
    FetchPhotoListResponse resp = null;

    // 处理照片列表的返回结果
    private Handler handler = new PhotoPreviewHandler(this);

    private Handler commentHandler = new CirclePhotoPreviewCommentHandler(this);

    Handler likeHandler = new PraiseResultHandler(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both background switches are set before super.onCreate, so they are in place when the
        // base activity's onCreate runs.
        super.setCommonBackground(false);
        super.setCommonBackgroundColor(false);
        super.onCreate(savedInstanceState);

        ctx = this;
        // Must run before initUI, since initUI reads resp and mCurPhotoIndex; when the extras are
        // missing or report no photos, resp stays null and the activity closes at once.
        parseIntentData();
        if (resp == null) {
            finish();
            return;
        }
        initUI();
        initUIReply();

        // Needs the gallery built by initUI, because loadPhoto finds its target through the
        // gallery's selected view and returns early when there is none.
        loadPhoto(mCurPhotoIndex); //加载图片
        initUIPublishDialog();   //发表对话框

        // 延迟刷新
        handler.postDelayed(new PhotoRefreshRunnable(this), 100);
    }

    @SuppressWarnings("unchecked")
    private void parseIntentData() {
        Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            // The count defaults to -1 when the extra is absent, so both a missing and a zero
            // count take the error path and leave resp null.
            photoCount = extras.getInt("circle_preview_count", -1);
            if (photoCount <= 0) {
                Toast.makeText(ctx, "数据错误", Toast.LENGTH_SHORT).show();
            } else {
                circleID = extras.getInt("group_id");
                topicID = extras.getString("tid");
                likeType = extras.getInt("like_type");
                likeCount = extras.getInt("like_counts");
                hash = extras.getString("hash");

                // 加载第几张相片
                String strURL = extras.getString("circle_preview_cururl");
                // The praise and comment counts belong to the topic as a whole, so they are copied
                // onto a photo only when the topic has exactly one; with three photos every entry
                // starts with 0 likes and 0 comments.
                int praiseCount = extras.getInt("circle_preview_like_count");
                int commCount = extras.getInt("circle_preview_comm_count");

                this.mediaImage = (ArrayList) extras.getSerializable("circle_detail_photo_list");
                this.praiseUsers = (ArrayList) extras.getSerializable("praise_list");
                resp = new FetchPhotoListResponse();
                resp.photo_quantity_total = mediaImage.size();
                resp.photo_list = new ArrayList();
                for (int i = 0; i < this.mediaImage.size(); ++i) {
                    stTopicMediaData_Image ai = (stTopicMediaData_Image) this.mediaImage.get(i);
                    stPhotoURLandUGCCount photo = new stPhotoURLandUGCCount();

                    photo.photo_url = ai.largeid;
                    photo.photo_url_big_show = ai.src_big;
                    photo.desc = ai.con;
                    photo.like_quantity = mediaImage.size() == 1 ? praiseCount : 0;
                    photo.comment_quantity = mediaImage.size() == 1 ? commCount : 0;
                    photo.photo_offset = i;

                    resp.photo_list.add(photo);
                    // The starting photo is the one whose large display URL matches the passed
                    // URL, ignoring case; with no match the index stays 0, and if several match
                    // the last one wins.
                    if (photo.photo_url_big_show.equalsIgnoreCase(strURL)) {
                        mCurPhotoIndex = i;
                    }
                }
                // Resets the count to the number of entries actually built, replacing the count
                // taken from the extras.
                photoCount = resp.photo_list.size();

            }
        }
    }

    private void initUI() {
        setContentView(R.layout.circle_photo_preview_layout);
        galleryPhoto = (ExGallery) findViewById(R.id.circle_photo_preview_gallery);
        galleryPhoto.setQZGalleryListener(this);
        // The adapter reads this activity's data, so resp must already be filled when it is
        // created.
        mAdapter = new CirclePhotoPreviewAdapter(this, ctx);
        galleryPhoto.setAdapter(mAdapter);
        galleryPhoto.setOnItemSelectedListener(new PhotoSelectedListener(this));
        galleryPhoto.setSelection(mCurPhotoIndex);

        titleBack = (ImageView) findViewById(R.id.btn_back);
        titleBack.setOnClickListener(new PhotoBackClickListener(this));

        rtLayoutTitle = (RelativeLayout) findViewById(R.id.layout_circle_photo_preview_title);
        lnLayoutBottom = (LinearLayout) findViewById(R.id.layout_circle_comment);

        //评论相关view
        layoutShowDetailComment = (LinearLayout) findViewById(R.id.layout_circle_showdetailcomment);
        layoutShowDetailComment.setOnClickListener(new PhotoDetailClickListener(this));

        textViewCommCount = (TextView) findViewById(R.id.commentcount);
        textViewDesc = (TextView) findViewById(R.id.phototopic);
        textViewPraiseCount = (TextView) findViewById(R.id.likecount);

        imageViewPraiseCount = (ImageView) findViewById(R.id.imagelike);
        imageViewCommCount = (ImageView) findViewById(R.id.imagecomment);


        // 没有照片或者只有一张照片时选中第一项
        if ((resp != null) && resp.getPhotoList() != null && (resp.getPhotoList().size() == 0 || resp.getPhotoList().size() == 1)) {
            galleryPhoto.setSelection(0);
        }

        tvNavIndex = (TextView) findViewById(R.id.btn_circle_photo_preview_title_num);
        // Sets the page counter text from resp's photo count; updateCurrentPage rewrites it later
        // with the real position.
        tvNavIndex.setText("1/" + resp.getPhotoList().size());

        loadingView = (ProgressBar) findViewById(R.id.loading_view);
    }

    protected void initUIReply() {

        editTextControl = new EditTextControl(this);
        edit = (ChatEditText) findViewById(R.id.replyInput);
        edit.addTextChangedListener(new PhotoCommentTextWatcher(this));
        sendButton = (Button) findViewById(R.id.replyButton);
        // Starts disabled while the input is empty.
        sendButton.setEnabled(false);
        layoutEditComment = (LinearLayout) findViewById(R.id.LinearLayoutEidtComment);
        layoutQuoteAndComment = (LinearLayout) findViewById(R.id.LinearLayoutQuoteAndComment);
        // The reply bar opens in its quote-and-comment state and the edit row stays hidden until
        // requested.
        showLayoutQuoteAndComment();

        frmComment = (TextView) findViewById(R.id.FrameComment);
        frmSave = (ImageView) findViewById(R.id.FrameSave);
        frmPraise = (ImageView) findViewById(R.id.FramePraise);

        btnSmiley = (ImageView) findViewById(R.id.ButtonSmiley);
        frmPraise.setOnClickListener(new CirclePhotoPraiseClickListener(this));
        frmSave.setOnClickListener(new SavePhotoClickListener(this));
        frmComment.setOnClickListener(new CirclePhotoShowCommentClickListener(this));
    }

    private void initParams() {

    }

    protected void initUIPublishDialog() {
        publishDialog = new Dialog(this, R.style.qZoneInputDialog);
        publishDialog.setContentView(R.layout.publishdialog);
        this.publishDialogText = (TextView) publishDialog.findViewById(R.id.dialogText);
        this.uploadFlagImage = (ImageView) publishDialog.findViewById(R.id.uploadDialogImage);
        this.publishDialogPb = (ProgressBar) publishDialog.findViewById(R.id.footLoading);
    }

    /**
     * Back is handled in layers: first the emotion panel closes, then an open edit row returns to
     * the quote-and-comment row, and only when neither applies does the base class handle it.
     */
    @Override
    protected boolean onBack() {
        boolean bVal = editTextControl.hideEmotionPanel();
        if (bVal == false) {
            if (layoutEditComment.getVisibility() == View.VISIBLE) {
                if (backToLayoutQuoteAndComment()) {
                    showLayoutQuoteAndComment();
                    bVal = true;
                }
            }
        }
        if (bVal == false)
            bVal = super.onBack();
        return bVal;
    }

    /**
     * Normalizes the typed text and encodes emoji; if nothing is left, it reports empty input and
     * clears the box. Otherwise it shows the publish dialog with userName as its text, hides the
     * keyboard and emotion panel, and sends the comment for the current photo, with the result
     * going to commentHandler.
     */
    final void onClickBtnComment(String userName) {
        String content = this.edit.getText().toString();
        content = StringUtil.normalize(content);
        content = EmojiTextParser.encode(content);
        if (TextUtils.isEmpty(content)) {
            this.notifyEmpty();
            this.edit.setText("");
        } else {
            this.showPublishDialog(userName);
            this.dismissInputMothed(this.edit);
            editTextControl.hideEmotionPanel();
            AddCommentRequest req = new AddCommentRequest();

            {
                req.group_id = circleID;
                req.topic_id = this.topicID;
                req.content_text = content;
                if (resp.getPhotoList() != null) {
                    stPhotoURLandUGCCount photo = (stPhotoURLandUGCCount) resp.getPhotoList().get(mCurPhotoIndex);
                    // The comment is tied to the photo's photo_url (its largeid), not to the large
                    // display URL used for loading.
                    req.photo_url = photo.photo_url;
                }
            }

            AppSessionManager.getInstance().getSendManager().addComment(req, commentHandler);
        }
    }

    @Override
    public void dismissInputMothed(View vi) {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // A null view gives a null window token, which is passed straight to
        // hideSoftInputFromWindow.
        IBinder view = (vi == null ? null : vi.getWindowToken());
        imm.hideSoftInputFromWindow(view, 0);
    }

    private void closeKeyboardAndEmotion() {
        this.dismissInputMothed(this.edit);
        editTextControl.hideEmotionPanel();
    }

    /**
     * Always true here, so onBack always switches an open edit row back to the quote-and-comment
     * row.
     */
    protected boolean backToLayoutQuoteAndComment() {
        return true;
    }

    protected void showLayoutEditComment() {
        layoutEditComment.setVisibility(View.VISIBLE);
        layoutQuoteAndComment.setVisibility(View.GONE);
    }

    protected void showLayoutQuoteAndComment() {
        layoutEditComment.setVisibility(View.GONE);
        layoutQuoteAndComment.setVisibility(View.VISIBLE);
    }

    public void updateBarVisible(boolean show) {
        mBarVisible = show;
        if (mBarVisible) {
            rtLayoutTitle.setVisibility(View.VISIBLE);
            lnLayoutBottom.setVisibility(View.VISIBLE);
        } else {
            rtLayoutTitle.setVisibility(View.GONE);
            lnLayoutBottom.setVisibility(View.GONE);
        }
    }

    void showLoadingView() {
        loadingView.setVisibility(View.VISIBLE);
    }

    void dispearLoadingView() {
        // INVISIBLE rather than GONE, so the spinner keeps its place in the layout.
        loadingView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onDestroy() {
        // Stops the in-flight image load first, so it cannot deliver into views that are being
        // torn down.
        if (mLoadImgTask != null) {
            mLoadImgTask.cancel();
        }
        if (galleryPhoto != null) {
            // Detaches this activity from the gallery's gesture and selection callbacks before
            // dropping the reference.
            galleryPhoto.setQZGalleryListener(null);
            galleryPhoto.setOnItemSelectedListener(null);
            galleryPhoto = null;
        }
        mAdapter = null;

        mPhotoViews.clear();

        //释放大图
        if (mPhotoCache != null) {
            Iterator iterator = mPhotoCache.values().iterator();

            // Walks every cached SoftReference; entries already cleared by the collector are
            // skipped, and live ones are recycled by type.
            do {
                if (!iterator.hasNext()) {
                    break;
                }
                Object object = (SoftReference) iterator.next();
                if (object != null && ((SoftReference) object).get() != null) {
                    if (((SoftReference) object).get() instanceof Bitmap) {
                        ((Bitmap) ((SoftReference) object).get()).recycle();
                    } else {
                        // Any live value that is not a Bitmap is treated as an AnimatedDrawable,
                        // and each frame backed by a BitmapDrawable has its bitmap recycled.
                        AnimatedDrawable anim = (AnimatedDrawable) ((SoftReference) object).get();

                        for (int i = 0; i < anim.getNumberOfFrames(); i++) {
                            Drawable d = anim.getFrame(i);
                            if (d instanceof BitmapDrawable) {
                                ((BitmapDrawable) d).getBitmap().recycle();
                            }
                        }
                    }
                }
            } while (true);
            mPhotoCache.clear();

        }

        // The dialog is dismissed before super.onDestroy so its window is gone while the activity
        // is finishing.
        if (publishDialog != null) {
            publishDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Shows the photo at curIndex in the selected gallery item, either from mPhotoCache or by
     * starting a background load; invalid indexes, a missing item view or a null entry end the
     * call without side effects.
     */
    private void loadPhoto(int curIndex) {
        if (resp.getPhotoList() == null || curIndex < 0 || curIndex >= resp.getPhotoList().size()) {
            return;
        }
        PhotoZoomableView curImg = getCurrentImageView();
        if (curImg == null) {
            return;
        }
        stPhotoURLandUGCCount photoInfo = (stPhotoURLandUGCCount) resp.getPhotoList().get(curIndex);
        if (photoInfo == null) {
            return;
        }

        // A repeat call for the same index is ignored, even if its load is still running;
        // mCurLoadIndex is set before the cache check, so this holds for both hits and misses.
        if (curIndex == mCurLoadIndex) {
            return;
        }
        mCurLoadIndex = curIndex;
        SoftReference ref = (SoftReference) mPhotoCache.get(String.valueOf(curIndex));
        if (ref != null && ref.get() != null) {
            this.loadingView.setVisibility(View.INVISIBLE);
            // Still bitmaps can zoom; animated images are shown at their natural size with zoom
            // off, and the animation is stopped before it is attached.
            if (ref.get() instanceof Bitmap) {
                Bitmap bmp = (Bitmap) ref.get();
                curImg.setZoomable(true);
                curImg.setImageBitmapResetBase(bmp);
            } else {
                AnimatedDrawable anim = (AnimatedDrawable) ref.get();
                curImg.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
                curImg.setZoomable(false);
                anim.stop();
                curImg.setImageDrawable(anim);
            }
        } else {
            String cacheKey = photoInfo.photo_url_big_show;

            if (mLoadImgTask != null) {
                String old = mLoadImgTask.getUrl();
                // Compared without case, as in parseIntentData; a load already running for the
                // same URL is kept, and a load for any other URL is cancelled so at most one task
                // runs at a time.
                if (cacheKey.equalsIgnoreCase(old)) {  // 同一地址正在加载时不重复加载
                    return;
                } else {
                    mLoadImgTask.cancel(true);
                    mLoadImgTask = null;
                }
            }
            mLoadImgTask = new CirclePhotoLoadTask(this);
            mLoadImgTask.setPhotoIndex(curIndex);
            mLoadImgTask.setUrl(cacheKey);
            mLoadImgTask.execute();
        }
    }

    /**
     * The gallery's selected item is a FrameLayout wrapping the zoomable image; null comes back
     * when there is no gallery (after onDestroy) or no selected view.
     */
    final PhotoZoomableView getCurrentImageView() {
        if (galleryPhoto != null) {
            FrameLayout fl = (FrameLayout) galleryPhoto.getSelectedView();
            if (fl != null) {
                return (PhotoZoomableView) fl.findViewById(R.id.circle_photo_preview_item);
            }
        }
        return null;
    }


    /**
     * Tells onScroll whether the zoomed image already touches the edge it is being dragged toward.
     * Toward the right, an image right edge within 1px of the view's on-screen right or of its
     * width counts, as does a view whose left is on screen (l[0] > 0). Toward the left, the same
     * test uses the left edge. For example, with width 480 and imgRect.right 480.4 the result is
     * true. An image narrower than the view always counts as at its edge.
     */
    private boolean isReachImageEdge(PhotoZoomableView imgView, boolean toRight) {
        boolean ret = false;
        if (imgView != null) {
            int l[] = new int[2];
            imgView.getLocationOnScreen(l);
            int right = l[0] + imgView.getWidth();

            RectF imgRect = imgView.getImageRect();
            if (toRight) {
                if (Math.abs(right - imgRect.right) < 1 || Math.abs(imgView.getWidth() - imgRect.right) < 1) {
                    ret = true;
                } else if (l[0] > 0) {
                    ret = true;
                } else {
                    ret = false;
                }
            } else {
                if (Math.abs(l[0] - imgRect.left) < 1 || Math.abs(imgRect.left) < 1) {
                    ret = true;
                } else if (right < imgView.getWidth()) {
                    ret = true;
                } else {
                    ret = false;
                }
            }
            if (imgView.getWidth() > imgRect.width()) {
                ret = true;
            }
        }
        return ret;
    }


    /**
     * Multiplies the current scale by the pinch factor and clamps the result between 0.5 (the
     * constant named max) and the view's max zoom; for example, scale 1.0 with factor 0.3 gives
     * 0.3, which is raised to 0.5. Non-zoomable (animated) images return false.
     */
    @Override
    public boolean onMultiTouchZoom(float scaleFactor, float centerXAbs, float centerYAbs) {
        PhotoZoomableView imgView = getCurrentImageView();
        if (imgView != null && imgView.getZoomable()) {
            float scale = imgView.getScale();
            scale *= scaleFactor;
            final float max = 0.5f;
            float min = Math.min(imgView.getMaxZoom(), scale);
            scale = Math.max(max, min);
            imgView.zoomTo(scale, centerXAbs, centerYAbs);
            return true;
        }
        return false;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent ev) {
        updateBarVisible(!mBarVisible);
        return true;
    }

    @Override
    public boolean onDoubleTapUp(MotionEvent ev) {
        PhotoZoomableView imgView = getCurrentImageView();
        if (imgView != null && imgView.getZoomable()) {
            float scale = imgView.getScale();
            if (scale <= 1.0f) {
                scale = 2.0f;
                imgView.zoomTo(scale, ev.getX(), ev.getY());
            } else {
                scale = 1.0f;
                imgView.zoomTo(scale, App.screenWidth / 2, App.screenHeight / 2);
            }
            return true;
        }
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distX, float distY) {
        boolean bVal = false;
        PhotoZoomableView view = getCurrentImageView();
        if (view != null && view.getScale() > 1.0f) {
            if (isReachImageEdge(view, distX > 0)) {
                view.scrollByAndUpdate(0, -distY);
            } else {
                view.scrollByAndUpdate(-distX, -distY);
                bVal = true;
            }
        }

        return bVal;
    }

    protected void doBack() {
        EditText vi = edit;
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the reply box's window token to hide the keyboard before the activity finishes.
        IBinder view = vi.getWindowToken();
        imm.hideSoftInputFromWindow(view, 0);
        finish();
    }


    private ExGallery galleryPhoto;
    private int photoCount;

    /**
     * Type 0 first delivers locally built data synchronously to handler as message 1, clears the
     * flag, and then calls itself with type 1 to fetch from the server. The refreshing flag blocks
     * overlapping calls; after type 1 it stays true, so further calls return early until it is set
     * back to false.
     */
    final void doRefresh(int type) {
        if (refreshing) {
            return;
        }
        refreshing = true;
        FetchPhotoListRequest req = new FetchPhotoListRequest();
        req.topic_id = this.topicID;
        req.group_id = this.circleID;
        // Asks for pages of 20 photos; with photos present, the request is anchored on the current
        // photo's photo_url, otherwise page 1 is requested.
        req.pagesize = 20;
        if (!resp.getPhotoList().isEmpty()) {
            stPhotoURLandUGCCount photo = (stPhotoURLandUGCCount) resp.getPhotoList().get(mCurPhotoIndex);
            req.photo_url = photo.photo_url;
        } else
            req.pagenum = 1;
        switch (type) {
            case 0: {
                Message msg = AppSessionManager.getInstance().getSendManager().buildFetchPhotoListMessage(req);
                if (msg != null) {
                    msg.what = 1;
                    handler.handleMessage(msg);
                }
                refreshing = false;
                // 本地数据处理后再从服务器拉取
                doRefresh(1);
                break;
            }
            case 1: {
                AppSessionManager.getInstance().getSendManager().fetchPhotoList(req, handler);
                break;
            }
        }
    }

    /**
     * Applies the server total to photoCount and redraws only when the list is non-empty and the
     * adapter still exists, so results arriving after onDestroy (adapter null) change nothing on
     * screen.
     */
    final void updateUIFromServer() {
        if (resp != null) {
            if (!resp.photo_list.isEmpty()) {
                this.photoCount = resp.photo_quantity_total;
                if (this.mAdapter != null) {
                    this.mAdapter.notifyDataSetChanged();
                    this.updateCurrentPage();
                }

            }
        }
    }

    /**
     * Shows everything tied to mCurPhotoIndex: "n/total" (index 2 of 5 shows "3/5"), the image,
     * the counts, the praise icon and the description, then the detail strip.
     */
    final void updateCurrentPage() {
        tvNavIndex.setText((mCurPhotoIndex + 1) + "/" + resp.getPhotoList().size());
        loadPhoto(mCurPhotoIndex);
        this.showPraiseCount(((stPhotoURLandUGCCount) resp.photo_list.get(mCurPhotoIndex)).like_quantity);
        this.showCommentCount(((stPhotoURLandUGCCount) resp.photo_list.get(mCurPhotoIndex)).comment_quantity);
        // like_type 1 shows the not-yet-praised icon and 2 the praised icon; any other value
        // leaves the icon as it was.
        if (((stPhotoURLandUGCCount) resp.getPhotoList().get(mCurPhotoIndex)).like_type == 1) {//未赞
            this.frmPraise.setImageResource(R.drawable.photopreview_icon_nav_praise);
        } else if (((stPhotoURLandUGCCount) resp.getPhotoList().get(mCurPhotoIndex)).like_type == 2) {
            frmPraise.setImageResource(R.drawable.icon_nav_praise_done);
        }
        if (((stPhotoURLandUGCCount) resp.photo_list.get(mCurPhotoIndex)).desc != null
                && ((stPhotoURLandUGCCount) resp.photo_list.get(mCurPhotoIndex)).desc.length() > 0) {
            textViewDesc.setText(((stPhotoURLandUGCCount) resp.photo_list.get(mCurPhotoIndex)).desc);
            textViewDesc.setVisibility(View.VISIBLE);
        } else {
            textViewDesc.setVisibility(View.GONE);
        }
        this.refreshBottomView();
    }


    /**
     * Opens the dialog in its busy state: spinner visible and upload result image hidden.
     */
    protected void showPublishDialog(String text) {
        this.publishDialogText.setText(text);
        publishDialogPb.setVisibility(View.VISIBLE);
        uploadFlagImage.setVisibility(View.GONE);
        this.publishDialog.show();
    }

    // 是否在刷新
    boolean refreshing = false;

    private CirclePhotoLoadTask mLoadImgTask = null;
    protected ImageView frmPraise;


    /**
     * Copies the current photo's cached file into FilePaths.picDir when external storage is
     * mounted, and otherwise shows an error dialog. The file name is the description with '/' and
     * '\' replaced by '_', followed by the current millisecond time. For example, "a/b" becomes
     * "a_b" plus that number, with ".gif" when ImageUtil reports type 1 and ".png" for anything
     * else.
     */
    final void onSavePhoto() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        String sdState = Environment.getExternalStorageState();

        if (!Environment.MEDIA_MOUNTED.equals(sdState)) {
            builder.setTitle("操作失败");
            builder.setIcon(R.drawable.dialog_information);
            builder.setMessage("手机没有SD卡，请插入后再试");
            builder.setNegativeButton("确定", new PhotoPreviewDialogListener(this));
            builder.show();
        } else {
            // The file is copied from the local cache path of the current photo's URL.
            stPhotoURLandUGCCount photoInfo = (stPhotoURLandUGCCount) resp.getPhotoList().get(mCurPhotoIndex);
            String url = photoInfo.photo_url_big_show;
            // The cache key from PengyouUtils is used directly as the source file path, so the
            // photo must already be in the local cache for the copy to find it.
            String cacheKey = PengyouUtils.toCacheKey(url);
            String desc = ((stPhotoURLandUGCCount) resp.getPhotoList().get(mCurPhotoIndex)).desc;
            if (desc == null)
                desc = "";
            desc = desc.replace('/', '_').replace('\\', '_');
            String name = desc + System.currentTimeMillis();

            CommonUtils.copyFile(cacheKey, (ImageUtil.getImageType(cacheKey) == 1 ? (FilePaths.picDir + name + ".gif") : (FilePaths.picDir + name + ".png")));
            // The toast duration is passed as the raw value 2000.
            Toast.makeText(CirclePhotoPreviewActivity.this, "相片已保存至" + FilePaths.picDir, 2000).show();
        }
    }

    /**
     * Opens the topic's detail screen, passing the original media list and praise users from the
     * intent along with the current photo index.
     */
    final void onStartDetail() {
        String hash = this.hash;
        String tid = this.topicID;
        int groupid = this.circleID;
        ArrayList picList = this.mediaImage;
        ArrayList praiseList = this.praiseUsers;
        int photoIndex = this.mCurPhotoIndex;
        int liketype = this.likeType;
        int likecount = this.likeCount;

        Intent intent = new Intent(this, CircleDetailPhotoActivity.class);
        intent.putExtra("tid", tid);
        intent.putExtra("group_id", groupid);
        intent.putExtra("hash", hash);
        intent.putExtra("circle_detail_photo_list", picList);
        intent.putExtra("circle_detail_photo_index", photoIndex);
        intent.putExtra("like_type", liketype);
        intent.putExtra("like_counts", likecount);
        intent.putExtra("praise_list", praiseList);
        startActivity(intent);
    }

    /**
     * Zero or negative counts hide both the number and its icon; positive counts show them.
     */
    final void showPraiseCount(int count) {
        if (count > 0) {
            textViewPraiseCount.setText("" + count);
            textViewPraiseCount.setVisibility(View.VISIBLE);
            imageViewPraiseCount.setVisibility(View.VISIBLE);
        } else {
            textViewPraiseCount.setVisibility(View.GONE);
            imageViewPraiseCount.setVisibility(View.GONE);
        }
    }

    final void showCommentCount(int count) {
        if (count > 0) {
            textViewCommCount.setText("" + count);
            textViewCommCount.setVisibility(View.VISIBLE);
            imageViewCommCount.setVisibility(View.VISIBLE);
        } else {
            textViewCommCount.setVisibility(View.GONE);
            imageViewCommCount.setVisibility(View.GONE);
        }
    }

    /**
     * The detail strip is shown only when the current photo has praises, comments or a non-empty
     * description, and is hidden when resp is null.
     */
    final void refreshBottomView() {
        if (resp != null) {
            stPhotoURLandUGCCount photo = (stPhotoURLandUGCCount) resp.photo_list.get(mCurPhotoIndex);
            if (photo.like_quantity > 0 || photo.comment_quantity > 0 || (photo.desc != null && photo.desc.length() > 0)) {
                layoutShowDetailComment.setVisibility(LinearLayout.VISIBLE);
            } else {
                layoutShowDetailComment.setVisibility(LinearLayout.GONE);
            }
        } else {
            layoutShowDetailComment.setVisibility(LinearLayout.GONE);
        }
    }


}
