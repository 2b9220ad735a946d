/*
 * Shows one photo from a circle topic, with its praise and comment list, on top of the shared feed
 * detail screen. initData copies the intent extras into the four request objects, which share one
 * group_id and topic_id. It also fills the small and big URL lists in step, so one index addresses
 * both, and picks the starting photoIndex. loadPhoto turns photoIndex into current, previous and
 * next big URLs in uiShowInfo. Data comes either from the cache (doReadCache passes cached
 * comments straight to getCommentHandler) or from the network (doReqestNet sends a photo list
 * fetch answered on getPhotoHandler). The arrow clicks move photoIndex and fetch again.
 */
package com.tencent.pengyou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cannon.PhotoComment;

import circle.AddCommentRequest;
import circle.FetchCommentRequest;
import circle.FetchCommentResponse;
import circle.FetchPhotoListRequest;
import circle.FetchPhotoListResponse;
import circle.FetchPhotoUGCRequest;
import circle.FetchPhotoUGCResponse;
import circle.stComment;
import circle.stPhotoURLandUGCCount;
import circle.stTopicMediaData_Image;

import com.tencent.pengyou.R;
import com.tencent.pengyou.base.App;
import com.tencent.pengyou.base.FilePaths;
import com.tencent.pengyou.base.ProfileCache;
import com.tencent.pengyou.manager.AppSessionManager;
import com.tencent.pengyou.model.CircleDetailCommentItem;
import com.tencent.pengyou.view.CachedImageDrawable;

import java.util.ArrayList;

public class CircleDetailPhotoActivity extends CircleDetailFeedActivity
{

    private ImageView listHead_photo;
    private ProgressBar progess;
    private RelativeLayout listHeadShowLastNext;
    private ImageView listHead_last;
    private ImageView listHead_next;
    private android.widget.TextView listHead_desc;
    private android.widget.TextView listHead_time;
    private android.widget.TextView listHead_CommentCnt;
    private android.widget.TextView listHead_ImageDesc;
    private android.widget.TextView listHead_PraisCnt;

    /**
     * View state for the header: path is the current big URL, photoUrl the previous one, photoName
     * the next one, and photoType the comment count.
     */
    CirclePhotoInfo uiShowInfo = new CirclePhotoInfo(this);
    private CircleDetailPhotoHolder netRequestInfo = new CircleDetailPhotoHolder(this);

    private FetchPhotoListRequest fetchPhotoListRequest = new FetchPhotoListRequest();
    private FetchPhotoUGCRequest fetchPhotoUGCRequest = new FetchPhotoUGCRequest();
    /**
     * photoAllUrlList and photoAllBigUrlList are always appended together, so the same index gives
     * the small and big URL of one photo.
     */
    ArrayList photoAllUrlList = new ArrayList();
    ArrayList photoAllBigUrlList = new ArrayList();
    /**
     * Holds just the one small URL of the photo on display; fetchPhotoUGCRequest.photo_url_list
     * points at this same list.
     */
    ArrayList photoUrlList = new ArrayList();
    private ArrayList feedImageList = new ArrayList();
    FetchPhotoListResponse fetchPhotoListResponse = new FetchPhotoListResponse();
    private FetchPhotoUGCResponse fetchPhotoUGCResponse = new FetchPhotoUGCResponse();
    AddCommentRequest addCommentRequest = new AddCommentRequest();
    FetchCommentRequest fetchCommentRequest = new FetchCommentRequest();
    private FetchCommentResponse fetchCommentResponse = new FetchCommentResponse();
    /**
     * Index into the two URL lists; loadPhoto, the arrows and toViewPhotoActivity all read it
     * without a range check of their own.
     */
    int photoIndex = 0;
    private boolean bDoSlide = false;
    private boolean bIsSinglePhoto = false;

    protected void optionMenuValid(Menu menu) {
        super.optionMenuValid(menu);
        
        // Makes the album entry visible for photo pages; selecting it only shows a toast (see
        // toAlbumsActivity).
        menu.findItem(R.id.menu_album).setVisible(true);
    }	
    
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean result = true;
        switch (item.getItemId())
        {

        case R.id.menu_album:
            toAlbumsActivity();
            break;

        default:
            result = super.onOptionsItemSelected(item);
            break;
        }
        return result;
    }
    
    private void toAlbumsActivity() {
        toast(getString(R.string.loaing_common_profile_text));
    }
    
  Handler getCommentHandler = new CircleDetailPhotoHandler(this);
  private Handler getPhotoHandler = new CirclePhotoListHandler(this);
  Handler sendCommentHandler = new CirclePhotoCommentHandler(this);
  private Handler sendShareHandler = new CirclePhotoHandler(this);
    
    
    @Override
    public void onDestroy()
    {  
        super.onDestroy();
       
        // Pending messages are removed before the lists below are set to null, so no queued
        // handler callback runs against cleared state after destroy.
        getPhotoHandler.removeCallbacksAndMessages(null);
        getCommentHandler.removeCallbacksAndMessages(null);
        sendCommentHandler.removeCallbacksAndMessages(null);
        sendShareHandler.removeCallbacksAndMessages(null);

        
        fetchPhotoListRequest = null;
        fetchPhotoUGCRequest = null;
        feedImageList.clear();
        feedImageList = null;
        addCommentRequest = null;
        fetchPhotoUGCResponse = null;
        fetchPhotoListResponse = null;
        fetchCommentRequest = null;
        fetchCommentResponse = null;
        photoAllUrlList.clear();
        photoAllUrlList = null;
        photoAllBigUrlList.clear();
        photoAllBigUrlList = null;
        photoUrlList.clear();
        photoUrlList = null;
    }

    
    
  protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }
  
  protected void addHeaderView() {    
      super.addHeaderView();
      // initData and updateUI use the views bound here, so the header has to be inflated before
      // either of them runs.
      View header = inflater.inflate(R.layout.photocommentlistheader, null);
      LinearLayout addPhoto = (LinearLayout) header.findViewById(R.id.photo_ablum_add);
      addPhoto.setVisibility(View.GONE);
      listHead_photo = (ImageView) header.findViewById(R.id.ImageViewPhoto);
      listHead_photo.setOnClickListener(new ViewPhotoClickListener(this));
      progess = (ProgressBar) header.findViewById(R.id.progess_loading);
      listHeadShowLastNext = (RelativeLayout) header.findViewById(R.id.show_info);
      listHead_last = (ImageView) header.findViewById(R.id.ButtonLast);
      listHead_last.setOnClickListener(new PreviousImageClickListener(this));
      listHead_next = (ImageView) header.findViewById(R.id.ButtonNext);
      listHead_next.setOnClickListener(new NextImageClickListener(this));
      // The arrows start out visible; initData hides them again when the intent carries only one
      // photo.
      listHeadShowLastNext.setVisibility(View.VISIBLE);
      listHead_time = (TextView) header.findViewById(R.id.blog_time);
      listHead_time.setVisibility(View.GONE);
      listHead_CommentCnt = (TextView) header.findViewById(R.id.comment_count);
      listHead_PraisCnt = (TextView) header.findViewById(R.id.praise_count);
      listHead_ImageDesc = (TextView) header.findViewById(R.id.image_desc);
      listHead_ImageDesc.setMovementMethod(LinkMovementMethod.getInstance()); 
      // The header is added as not selectable, so taps on it don't count as list item clicks.
      commentsListView.addHeaderView(header, null, false);
  }
  
    @Override
    protected void initUIReply() {
        super.initUIReply();
        frmQuote.setVisibility(View.GONE);
        frmShare.setVisibility(View.GONE);
        frmPraise.setVisibility(View.VISIBLE);
        // Replies from this screen go through CircleCommentCallback instead of the inherited
        // handler.
        setProtocolHandler(new CircleCommentCallback(this));
    }
  
  protected CharSequence getDetailType(){
	  return "照片";
  }

    protected void initData()
    {   	 
        super.initData();
    	
        Bundle bundle = this.getIntent().getExtras();
        if(bundle != null)
        {
            netRequestInfo.title = bundle.getString("hash");
            netRequestInfo.subtitle = bundle.getString("aid");
            netRequestInfo.content = bundle.getString("lid");
            netRequestInfo.link = bundle.getString("stype");

            // The chained assignment gives all four requests the same group and topic, so fetches
            // and posted comments stay on one topic.
            fetchCommentRequest.group_id = fetchPhotoListRequest.group_id = fetchPhotoUGCRequest.group_id = addCommentRequest.group_id = bundle.getInt("group_id");
            fetchCommentRequest.topic_id = fetchPhotoListRequest.topic_id = fetchPhotoUGCRequest.topic_id = addCommentRequest.topic_id = bundle.getString("tid");
            fetchCommentRequest.pagenum =  1;
            // The serialized list holds stTopicMediaData_Image items; each item gives one small
            // URL (src) and one big URL (src_big).
            ArrayList picTable = (ArrayList) bundle.getSerializable("circle_detail_photo_list");
            if(picTable != null && picTable.size() > 0) {
            	feedImageList.addAll(picTable);
            	final int len = feedImageList.size();
            	for(int i = 0; i < len; i++) {
            		photoAllUrlList.add(((stTopicMediaData_Image)feedImageList.get(i)).src);
            		photoAllBigUrlList.add(((stTopicMediaData_Image)feedImageList.get(i)).src_big);
            	}
            	photoUrlList.clear();
                // If the extra is missing, getInt returns 0 and the first photo is used. An index
                // beyond the list throws here.
                photoUrlList.add(photoAllUrlList.get(bundle.getInt("circle_detail_photo_index")));
                fetchPhotoUGCRequest.photo_url_list = photoUrlList;
                
                // With exactly one photo there is nothing to step to, so the whole previous/next
                // bar is hidden.
                if(picTable.size() == 1)
                {
                    listHeadShowLastNext.setVisibility(View.GONE);
                    listHead_last.setVisibility(View.GONE);
                    listHead_next.setVisibility(View.GONE);
                }
                else
                {
                    listHeadShowLastNext.setVisibility(View.VISIBLE);
                    listHead_last.setVisibility(View.VISIBLE);
                    listHead_next.setVisibility(View.VISIBLE);
                }
            }
            
            uiTitleInfo.title = bundle.getString("logo_url");
            uiTitleInfo.content = bundle.getString("name");
            uiShowInfo.photoDesc = bundle.getString("title");
            photoIndex = bundle.getInt("circle_detail_photo_index");
            // Until loadComment receives a server total_quantity, the comment count passed in by
            // the caller is shown.
            uiShowInfo.photoType = bundle.getInt("circle_detail_comment_count");
            
            
        }        
        
        initNotReqesNet = false;
        // loadPhoto runs before updateUI so that the header has the current and neighbouring URLs
        // when it first draws.
        loadPhoto();
        updateUI();
    }

    protected String getHash()
    {
        String result = super.getHash();
        
        // The intent's hash is used only when the superclass gives an empty hash, so a hash the
        // superclass already has takes priority.
        if(netRequestInfo != null && !TextUtils.isEmpty(netRequestInfo.title) && TextUtils.isEmpty(result))
        {
            result = netRequestInfo.title;
        }
        
        return result;
    }

    
    
    protected boolean doReadCache()
    {
        super.doReadCache();
       
        boolean bHasSuccess = false;
        
        Message msg = null;
        
        // The message is built from local data; a null message means nothing is cached for this
        // request.
        msg = AppSessionManager.getInstance().getSendManager().buildFetchPhotoListMessage(fetchPhotoListRequest);
        if(msg != null)
        {
            fetchPhotoListResponse = (FetchPhotoListResponse) msg.obj;
            if(fetchPhotoListResponse != null && fetchPhotoListResponse.getPhotoList() != null && fetchPhotoListResponse.getPhotoList().size() != 0) {
                photoUrlList.clear();
                // Resets the shown photo to the first cached entry. The cached URLs are then
                // appended after any URLs initData already added.
                photoUrlList.add(((stPhotoURLandUGCCount) fetchPhotoListResponse.getPhotoList().get(0)).photo_url);
                final int len = fetchPhotoListResponse.getPhotoList().size();
                for(int i = 0; i < len; i++) {
                	photoAllUrlList.add(((stPhotoURLandUGCCount) fetchPhotoListResponse.getPhotoList().get(i)).photo_url);
                	photoAllBigUrlList.add(((stPhotoURLandUGCCount) fetchPhotoListResponse.getPhotoList().get(i)).photo_url_big_show);
                }
                
                loadPhoto();             
                
                // the cache only counts as read when the comments are cached too
                msg = AppSessionManager.getInstance().getSendManager().buildFetchCommentMessage(fetchCommentRequest);
                if(msg != null)
                {
                    // The comment message is handled right here on the calling thread, the same
                    // way as a network reply, and not posted to the queue.
                    getCommentHandler.handleMessage(msg);
                    bHasSuccess = true;
                }   
            }
        }         

        return bHasSuccess;
    }
    
    protected void doReqestNet(boolean updateOnly)
    {
        super.doReqestNet(updateOnly);

        // Only the photo list is requested here; its reply comes back on getPhotoHandler.
        AppSessionManager.getInstance().getSendManager().fetchPhotoList(fetchPhotoListRequest, getPhotoHandler);
    }
    
    void loadComment(FetchPhotoUGCResponse aFetchCommentResponse) {
        
    }

    void loadComment(FetchCommentResponse aFetchCommentResponse)
    {  	
        // Empty or missing data leaves the list and the header unchanged, and updateUI is not
        // called.
        if(aFetchCommentResponse != null && aFetchCommentResponse.data != null && aFetchCommentResponse.data.size() != 0) {
            
            if(aFetchCommentResponse.data != null && aFetchCommentResponse.data.size() > 0)
            {   
                // A reply for page 1 replaces the list; later pages are appended.
                if(page == 1)
                {
                    commentList.clear();
                }
                
                final int size = aFetchCommentResponse.data.size();
                for(int i = 0; i < size; i++)
                {
                    stComment data = (stComment) aFetchCommentResponse.data.get(i);
                    CircleDetailCommentItem item = new CircleDetailCommentItem(data.cid, data.uin.logo, data.uin.realname, data.content, data.split_time, data.uin.u, data);
                    // Entries already in the list, as judged by CircleDetailCommentItem's equals,
                    // are skipped, so a page that arrives twice adds nothing.
                    if(!commentList.contains(item))
                    {
                        commentList.add(item);
                    }                    
                }
                commentsAdapter.notifyDataSetChanged();
                // The server total replaces the count from the intent, so the header shows the
                // topic-wide number of comments.
                uiShowInfo.photoType = aFetchCommentResponse.total_quantity;
                totalPage = FilePaths.getPageCount(aFetchCommentResponse.total_quantity);
                // The page is worked out again from the number of comments held, not incremented,
                // so skipped duplicates don't move the pager forward.
                page = FilePaths.getPageCount(commentList.size());
                
                // The load-more footer stays only while fewer pages are held than the server total
                // allows.
                setFooterBar( page < totalPage);
                
                if(isRefresh)
                {
                    // After a pull-to-refresh the list jumps back to the top.
                    commentsListView.setSelection(0);
                }
            }
            
            
            updateUI();
            
        }
    }
  
  final void loadPhoto() {
        // With no URLs yet (for example a cache miss and no picture list in the intent),
        // uiShowInfo is left unchanged.
        if(photoAllBigUrlList == null || photoAllBigUrlList.size() == 0) {
            return;
        }
        uiShowInfo.path = (String) photoAllBigUrlList.get(photoIndex);
        // Example: with three URLs and photoIndex 0, photoUrl is null and photoName is entry 1.
        // With photoIndex 2, photoUrl is entry 1 and photoName is null.
        if(photoIndex > 0) {
            uiShowInfo.photoUrl = (String) photoAllBigUrlList.get(photoIndex-1);
        } else {
            uiShowInfo.photoUrl = null;
        }
        // The bound uses photoAllBigUrlList, so the next slot is filled only when the URL list
        // reaches index + 2.
        if(photoIndex <= photoAllBigUrlList.size() - 2) {
            uiShowInfo.photoName = (String) photoAllBigUrlList.get(photoIndex+1);
        } else {
            uiShowInfo.photoName = null;
        }
        
        updateUI();
  }
  
    protected void updateUI()
    {   
        super.updateUI();
    
        if (!TextUtils.isEmpty(null)) {
            profileEx.setText("上传于 " + null);
            profileEx.setVisibility(View.VISIBLE);
        } else {
            profileEx.setText("");
            profileEx.setVisibility(View.GONE);
        }
        
        // The comment label is shown only for a positive count; zero hides it.
        if(uiShowInfo.photoType > 0) {
            listHead_CommentCnt.setText("评论(" + uiShowInfo.photoType + ")");
            listHead_CommentCnt.setVisibility(View.VISIBLE);
        } else {
            listHead_CommentCnt.setVisibility(View.GONE);
        }
       
        // praiseInfo.pageIndex is used as the praise count here and is passed as like_counts in
        // toViewPhotoActivity.
        if(praiseInfo.pageIndex > 0) {
            listHead_PraisCnt.setText("赞(" + praiseInfo.pageIndex + ")");
            listHead_PraisCnt.setVisibility(View.VISIBLE);
        } else {
            listHead_PraisCnt.setVisibility(View.GONE);
        }
        
            if(ProfileCache.getInstance().getProfile() != null) {
                String mHash = ProfileCache.getInstance().getProfile().hash;
                // When the signed-in profile's hash equals the page hash, the share frame is
                // hidden.
                if(getHash().equals(mHash)) {
                    frmShare.setVisibility(View.GONE);
                }
            }
       
        if(!TextUtils.isEmpty(uiShowInfo.photoDesc)) {
            // The description is decoded first, then parsed into emoji spans sized by screen
            // density; the LinkMovementMethod set in addHeaderView makes its links clickable.
            String uidesc = EmojiTextParser.decodeText(uiShowInfo.photoDesc);
            SpannableString sp = EmojiTextParser.parse(uidesc, App.density, this, false);
            listHead_ImageDesc.setText(sp);
            listHead_ImageDesc.setVisibility(View.VISIBLE);
        } else {
            listHead_ImageDesc.setVisibility(View.GONE);
        }
        
        // praiseInfo.pageCount is the value passed as like_type when the photo viewer opens, and
        // here it picks between the praise and cancel controls.
        showPraiseOrCancel(praiseInfo.pageCount);
        
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      if (resultCode == RESULT_OK)
      {
        switch (requestCode)
        {
        // Request code 1 brings back the replies added on another screen for the comment at
        // mPosition.
        case 1:
          ArrayList<PhotoComment> replylist = (ArrayList<PhotoComment>) data.getSerializableExtra("replies");
          if(mPosition >= 0 && replylist != null && replylist.size() > 0) {
            // Replies are added only when the item's data is a PhotoComment.
            CircleDetailCommentItem item = (CircleDetailCommentItem) commentList.get(mPosition);
            if (item.data instanceof PhotoComment) {
              ArrayList<PhotoComment> replies = ((PhotoComment)item.data).replylist;
              if (replies == null) {
                replies = new ArrayList<PhotoComment>();
                ((PhotoComment)item.data).replylist = replies;
              }
              replies.addAll(replylist);
              item.commentReplyCount = replies.size();
            }
            // mPosition is reset so that a later result can't attach replies to the same comment
            // again.
            mPosition = -1;
            commentsAdapter.notifyDataSetChanged();
          }
          break;
        default:
          break;
        }
      }
    }
    
    protected void updateImage()
    {
    	super.updateImage();
        // With no current URL the spinner is hidden and the header image is left as it is; the
        // arrows are refreshed either way.
        if(uiShowInfo.path != null && !TextUtils.isEmpty(uiShowInfo.path))
        {
            updateImg(listHead_photo, uiShowInfo.path);
            listHead_photo.setAdjustViewBounds(true);
        } else {
            progess.setVisibility(View.GONE);
        }
        updateUIArr();
    }

    private void updateUIArr() {
        if(uiShowInfo.photoUrl != null) {
            listHead_last.setEnabled(true);
        } else {
            listHead_last.setEnabled(false);
        }
        if(uiShowInfo.photoName != null) {
            listHead_next.setEnabled(true);
        } else {
            listHead_next.setEnabled(false);
        }
    }
    
    private void updateImg(ImageView imageView,String url) {

        // An empty URL only hides the spinner and leaves the image view untouched.
        if (TextUtils.isEmpty(url)) {
            progess.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);

            FrameLayout.LayoutParams params = null;
            // The drawable is sized to the view's current width and height minus one. The activity
            // is set as its callback, and the photo's layout params are then set to the drawable's
            // own size.
            CachedImageDrawable draw = CachedImageDrawable.createBitmapSizedDrawable(url,imageView.getWidth() -1,imageView.getHeight()-1);
            
            imageView.setImageDrawable(draw);
            draw.setCallback(this);
            params = new FrameLayout.LayoutParams(draw.width,draw.height);
            listHead_photo.setLayoutParams(params);
        }
    }
    
  final void toViewPhotoActivity() {
      // The request's topic and group are passed on, so the viewer opens on the same topic as this
      // page.
      FetchCommentRequest comment = fetchCommentRequest;
      Intent intent = new Intent(this, CirclePhotoPreviewActivity.class);      
      intent.putExtra("tid", comment.topic_id);
      intent.putExtra("group_id", comment.group_id);
      intent.putExtra("circle_detail_photo_list", feedImageList);
      intent.putExtra("circle_preview_count", feedImageList.size());
      // photoIndex selects the big URL of the photo on display; it must be within
      // photoAllBigUrlList.
      intent.putExtra("circle_preview_cururl", (String) photoAllBigUrlList.get(photoIndex));
      intent.putExtra("like_type", praiseInfo.pageCount);
      intent.putExtra("like_counts", praiseInfo.pageIndex);
      // Passes the praise list and counts, so the viewer can show praise without fetching it
      // again.
      intent.putExtra("praise_list", praiseInfo.replies);
      startActivity(intent);
  }

  final void doArrLeft() {
       // Moves only when a previous URL exists and the index is above zero.
       if(uiShowInfo.photoUrl != null && photoIndex > 0) {
           photoIndex--;
           bDoSlide = true;
           photoUrlList.clear();
           photoUrlList.add(photoAllUrlList.get(photoIndex));
           fetchPhotoUGCRequest.photo_url_list = photoUrlList;
           // Sends the photo list request again; the answer comes to getPhotoHandler like the
           // first load.
           AppSessionManager.getInstance().getSendManager().fetchPhotoList(fetchPhotoListRequest, getPhotoHandler);
       }

       // Runs whether or not the index moved, so the arrow enabled states are always brought up to
       // date.
       updateImage();
  }

  final void doArrRight() {
       // Example: with three URLs, photoIndex 1 passes (1 <= 1) and becomes 2. At 2 the check
       // fails (2 > 1), so the index never goes past the last entry.
       if(uiShowInfo.photoName != null && (photoIndex <= photoAllBigUrlList.size() - 2)) {
           photoIndex++;
           bDoSlide = true;
           photoUrlList.clear();
           photoUrlList.add(photoAllUrlList.get(photoIndex));
           fetchPhotoUGCRequest.photo_url_list = photoUrlList;
           AppSessionManager.getInstance().getSendManager().fetchPhotoList(fetchPhotoListRequest, getPhotoHandler);
       }

       updateImage();
  }
    
    @Override
    public void iconDidLoad(int id, int type) {
      // The two values received are applied as width and height of the photo's layout params
      // before the superclass is told about the load.
      FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(id,type);
      listHead_photo.setLayoutParams(params);
      super.iconDidLoad(id, type);
    }
    
}
