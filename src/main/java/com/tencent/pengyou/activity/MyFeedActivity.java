/*
 * Shows the signed-in user's own feed list inside a tabbed parent activity, with pull-to-refresh,
 * load-more and an inline comment bar. Each refresh sends a request through the session's send
 * manager and stores a RequestState in mSeqMap under the returned sequence number. A cached copy
 * can instead be fed straight into the same handler under REQUEST_CACHE_SEQ. createItemList merges
 * each batch of PengyouFeed objects into the FeedEntry list and places the shared visitor feed by
 * time. Tapping an item opens a detail screen, a gift dialog or a visitor list, and the comment
 * bar routes typed text to doComment or doReply by mOptType.
 */
package com.tencent.pengyou.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cannon.BeShareFeed;
import cannon.BlTReferFeed;
import cannon.BlTReferTwitter;
import cannon.BlogCmtFeed;
import cannon.BlogCmtReplyFeed;
import cannon.CMessageFeed;
import cannon.CMessageReplyFeed;
import cannon.PengyouFeed;
import cannon.PhotoCmtFeed;
import cannon.PhotoCmtReplyFeed;
import cannon.ShareCmtFeed;
import cannon.ShareCmtReplyFeed;
import cannon.TwitterCmtFeed;

import com.tencent.pengyou.R;
import com.tencent.pengyou.adapter.FeedAdapter;
import com.tencent.pengyou.base.ProfileCache;
import com.tencent.pengyou.logic.IntentHelper;
import com.tencent.pengyou.manager.AppSessionManager;
import com.tencent.pengyou.model.FeedEntry;
import com.tencent.pengyou.model.RequestState;
import com.tencent.pengyou.view.ChatEditText;
import com.tencent.pengyou.view.HomePageHeader;
import com.tencent.pengyou.view.PullRefreshListView;
import com.tencent.pengyou.view.PullRefreshListViewListener;
import com.tencent.pengyou.view.ResizeLayout;
import com.tencent.util.CommonUtils;
import com.tencent.util.StringUtil;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 个人中心：我的动态(feed列表)
 */
public class MyFeedActivity extends MsgListActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, PullRefreshListViewListener {
    
    //组件：
    protected LinearLayout layoutComment;
    /**
     * Text box of the comment bar; its text is what doCommentOrReply sends and what resetEdit
     * restores.
     */
    protected ChatEditText edit;
    /**
     * Controls the emotion panel; onBack and doCommentOrReply both close that panel through
     * hideEmotionPanel.
     */
    protected EditTextControl editTextControl;
    protected Button sendButton;
    protected ImageView btnSmiley;
    //comment内部变量：
    private static final int FEED_OPT_COMMENT = 0, FEED_OPT_REPLY = 1;
    /**
     * Text last sent from the comment bar; doCommentOrReply nulls it before dispatch and sets it
     * afterwards, and resetEdit puts it back into the box only when it is non-empty.
     */
    String copyComment;
    FeedEntry mOptItem;//操作对象
    int mOptType; //操作类型, 0:评论    1:回复
    
    private HomePageHeader mHeader;  //顶部用户信息
	private RelativeLayout emptyView ;
	PullRefreshListView mListView;
	FeedAdapter mAdapter;
	
	protected ArrayList mFeedList; //实体集合 : FeedEntry
	/**
	 * Maps each request sequence number to the RequestState it was sent with, so a reply can be
	 * told apart as refresh or load-more; it is cleared in onDestroy.
	 */
	ConcurrentHashMap mSeqMap = new ConcurrentHashMap();
	
	/**
	 * Set only when a network refresh is sent. While true, isProgressShow reports busy, doRefresh
	 * returns at once, and hideProgress is allowed to stop the header spinner.
	 */
	boolean mIsRefreash = false;
	private static final int LOADMORE_PAGE_NUM_DEFAULT = 1;
	/**
	 * Page number and cursor passed to getMyFeed by doLoadMore; when paged results arrive while
	 * the page is still 1, createItemList clears the list before inserting.
	 */
	int mCurPageNum = LOADMORE_PAGE_NUM_DEFAULT;
	String mCurPageParam = "";//拉取列表时使用游标
	
	/**
	 * Fixed key for a cached read: the RequestState goes into mSeqMap under it, and the cached
	 * message carries the same key in arg1.
	 */
	static final int REQUEST_CACHE_SEQ = -1000;
	private ProgressBar friendRequestDialogPb;
	private TextView friendRequestDialogText;
	private ImageView uploadFlagImage;
	Dialog friendRequestDialog;
	
	FeedEntry mClickFeedItem;//当前单击 的项目
    
    private ResizeLayout mRootViewLayout;
    /**
     * Hosting tab activity, cast from getParent() in onCreate; it supplies the header, the current
     * tab, the tab bar and the context for dialogs.
     */
    NoticeTabActivity parent;
	protected void onCreate(Bundle savedInstanceState) {
	    setCommonBackground(false);
        super.onCreate(savedInstanceState);
        // The cast throws if this activity is not hosted by a NoticeTabActivity; the header and
        // tab state below all come from that parent.
        parent = (NoticeTabActivity) getParent();
        mHeader = parent.getHeader();
        
        
        setShowTopbarTips(false);
        
        // Created before initUI because the adapter is built around this same list object.
        mFeedList = new ArrayList();
        initUI();
        initUIComment();
        // Loads automatically only when the my-feed tab is the selected tab; the network refresh
        // is posted to run 250 ms later rather than inside onCreate.
        if(parent.mCurTab==NoticeTabActivity.TabType.MYFEED.getValue()){
            handler.postDelayed(new Runnable(){
                public void run(){
                    doRefresh(1);
                }
            }, 250);
        }
        // Listens for the add-friend broadcast while the activity lives; onDestroy unregisters it
        // unless isInterrupt is set.
        registerReceiver(mAddFriendBroadcastReceiver, new IntentFilter("pengyou.intent.personpage.add.friend"));
	}
	public void onDestroy() {
	    if(!isInterrupt){
	        unregisterReceiver(mAddFriendBroadcastReceiver);
	    }
	    super.onDestroy();
        // Pending posts and messages on handler are dropped so no delayed refresh or reply runs
        // after destruction, and the sequence map is emptied.
        handler.removeCallbacksAndMessages(null);
	    handler.removeCallbacksAndMessages(null);
	    mSeqMap.clear();
	}
	
	private void initUI() {
		setContentView(R.layout.my_feed_list);	
		
		mRootViewLayout = (ResizeLayout) findViewById(R.id.main);
        // Size changes of the root layout are reported to MyFeedResizeListener, which is given
        // this activity.
        mRootViewLayout.setOnResizeListener(new MyFeedResizeListener(this));  
		
		//初始化空提示文字
		emptyView = (RelativeLayout) findViewById(R.id.nonewrelative);	
		
		//初始化列表组件
		mListView = (PullRefreshListView)findViewById(R.id.ListViewFeeds); 
		// The list shows emptyView while the adapter has no items.
		mListView.setEmptyView(emptyView);
		mListView.setPullRefreshListViewListener(this);
		mListView.setOnItemClickListener(this);
		mAdapter = new FeedAdapter(this, mFeedList);
		// Automatic change notification is off, so changes to mFeedList do not redraw the list by
		// themselves.
		mAdapter.setNotifyOnChange(false);
		// The adapter wires its per-item comment, reply, thank-you gift and add-friend buttons to
		// listeners that all receive this activity.
		mAdapter.setCommentListener(commentClickListener);
		mAdapter.setReplyListener(replyClickListener);
		mAdapter.setThanksListener(sendGiftListener);//回赠网络礼物
		mAdapter.setAddFriendListener(agreeListener);//同意加好友
		mListView.setAdapter(mAdapter);
		mListView.setOnScrollListener(this);
		this.initScrollTop(mHeader, mListView, 1);		
	}
	private void initUIComment() {
        editTextControl = new EditTextControl(this);
        layoutComment = (LinearLayout) findViewById(R.id.layout_comment);
        edit = (ChatEditText) findViewById(R.id.replyInput);
        edit.addTextChangedListener(new CommentTextWatcher(this));
        sendButton = (Button) findViewById(R.id.replyButton);
        sendButton.setText(R.string.comment);
        sendButton.setOnClickListener(new MyFeedCommentClickListener(this));
        // Send starts disabled; a CommentTextWatcher created with this activity watches the edit
        // box.
        sendButton.setEnabled(false);
        btnSmiley = (ImageView) findViewById(R.id.ButtonSmiley);
        
        // The bar stays hidden until showLayoutComment; hideLayoutComment, scrolling and item taps
        // hide it again.
        layoutComment.setVisibility(View.GONE);
    }
		
	/**
	 * 刷新feed列表：0 先读取缓存，1 拉取第一页
	 */
	public void doRefresh(int direct) {
		
		// mIsRefreash doubles as the busy flag: while a network refresh is outstanding, both a
		// cache read and another refresh are ignored.
		if (isProgressShow()) {
			return;
		}
		// The header spinner starts before either branch, so both paths show loading.
		showProgress();
	        
        switch (direct) {
          case 0:
              // Case 0 tries the locally cached feed first.
              Message msg = AppSessionManager.getInstance().getSendManager().readCachedMyFeed();
              if(msg!=null) {
                  // The cached message gets the same bookkeeping as a network reply: a
                  // RequestState under REQUEST_CACHE_SEQ, and that key in arg1.
                  mSeqMap.put(REQUEST_CACHE_SEQ, new RequestState(0,
                         0, direct));
                  msg.arg1 = REQUEST_CACHE_SEQ;
                  // handleMessage is called directly, not sent, so the cached list is processed
                  // synchronously on this thread before doRefresh returns.
                  handler.handleMessage(msg);
              }else {
                  // With no cache, this falls through to a full network refresh; mIsRefreash is
                  // still false here, so the recursive call passes the busy check.
                  hideProgress();
                // 没有cache了, 转向拉全量
                  this.doRefresh(1);
              }
            
            break;
          case 1:
              
              // Page 0 with an empty cursor asks for the newest feeds; the returned sequence
              // number keys the RequestState saved for this request.
              int seq = AppSessionManager.getInstance().getSendManager().getMyFeed(0, "", handler); 
              mSeqMap.put(seq, new RequestState(0,
                     0, direct));
              // Set after sending; a second refresh before it is cleared is rejected by
              // isProgressShow.
              mIsRefreash = true;
              break;
        }
	}
	private void doLoadMore() {
		
		// Requests the next page using the page number and cursor fields; unlike doRefresh, it
		// neither checks nor sets the busy flag.
		int seq = AppSessionManager.getInstance().getSendManager().getMyFeed(mCurPageNum, mCurPageParam, handler); 
		// 通过请求seq，保存请求状态
		mSeqMap.put(seq, new RequestState(0,
				1, 1));
	}
	
    /**
     * Time of the first adapter item, or 0 when there is no adapter or it is empty.
     */
    private int getFirstFeedTime() {
        if(mAdapter!=null && mAdapter.getCount()>0) {
            FeedEntry item = ((FeedEntry) mAdapter.getItem(0));
            return item.getTime();
        }
        return 0;
    }
    /**
     * Same as getFirstFeedTime, but for the last adapter item.
     */
    private int getLastFeedTime() {
        if(mAdapter!=null && mAdapter.getCount()>0) {
            FeedEntry item = ((FeedEntry) mAdapter.getItem(mAdapter.getCount()-1));
            return item.getTime();
        }
        return 0;
    }
	/**
	 * Reports only whether a network refresh is outstanding; a cache read never sets the flag.
	 */
	public boolean isProgressShow() {
		return mIsRefreash;
	}
	protected void showProgress() {
		mHeader.startLoading();
	}
	protected void hideProgress() {
		if(isProgressShow()) {
			mHeader.stopLoading();
		}
	}
	  /**
     * 下拉刷新
     */
    public void onRefresh() {
        doRefresh(1);// 刷新
    }
    /**
     * 加载更多
     */
    public void onLoadMore() {
        doLoadMore();
    }
    
    void onLoad() {
        // Ends both the pull-to-refresh and the load-more indicators together.
        mListView.stopRefresh();
        mListView.stopLoadMore();
    }
    
    private void addVisitorListFeed(int position) {
    	// A negative position, which getInsertVisitorListFeedIndex returns when the visitor feed
    	// should not be shown, leaves the list unchanged.
    	if (position < 0 || mFeedList == null || mAdapter == null) return;
    	
    	FeedEntry currentVisitorFeed = HomeActivity.getVisitorListFeed();
    	if(currentVisitorFeed != null)
    	{
    		// An existing copy of the shared visitor entry is removed first, so it appears once
    		// after the insert.
    		if(mFeedList.contains(currentVisitorFeed))
    			mFeedList.remove(currentVisitorFeed);
    		mFeedList.add(position, HomeActivity.getVisitorListFeed());  		
    	}
    }
    
    /**
     * Finds where the shared visitor feed fits by time, assuming mFeedList runs newest first. It
     * returns -1 when the list is empty, when there is no visitor feed, or when the visitor feed
     * is older than the last entry.
     */
    private int getInsertVisitorListFeedIndex() {
    	int i = -1;
		if (mFeedList != null && !mFeedList.isEmpty() && HomeActivity.getVisitorListFeed() != null) {  
    		boolean isInsert = false;
    		int length = mFeedList.size() - 1;
    		FeedEntry lastObject = (FeedEntry) mFeedList.get(length);

    		int visitorFeedTime = HomeActivity.getVisitorListFeed().getTime();
    		// Example with times [500, 400, 300, 200] and a visitor time of 350: 200 <= 350, so
    		// scanning starts; 300 is not newer, 400 is, so the index is 2, between 400 and 300. A
    		// visitor time of 100 gives -1.
    		if(lastObject.getTime() <= visitorFeedTime){
	    		// find the right index to insert
    			for(int j=length-1; j >= 0; --j) {
	    			FeedEntry fe = (FeedEntry) mFeedList.get(j);
	    			// Scanning backwards, the first entry newer than the visitor feed marks the
	    			// slot just after it.
	    			if(fe.getTime() > visitorFeedTime) {
	    				i = j + 1;
	    				isInsert = true;
	    				break;
	    			}
	    		}
	    		// No entry is newer, so the visitor feed goes to the top; a visitor time of 600 in
	    		// the example above gives 0.
	    		if(!isInsert)            			
	    			i = 0;
    		}
    	}
		return i;
    }
  /**
     * 拉取feed之后，重新生成listview的数据
     */
    final boolean createItemList(ArrayList feedlist, ArrayList list,RequestState state) {
      
      // Returns true when at least one entry was added or moved; a null or empty feedlist returns
      // false and leaves list untouched.
      boolean changed = false;
      boolean visitorListAddFlag = false;
      // state.loadType picks replace (0) or append (1); within replace, state.source picks a plain
      // rebuild (0) or the paged merge (1).
      int type = state.loadType;
      int loadType = state.source;
      
      if (feedlist!=null && feedlist.size()!=0) {

          switch(type) {
            case 0:
              
              switch(loadType) {
                case 0:
                  // The list is cleared even if every incoming feed then turns out failed; in that
                  // case it ends empty and changed stays false.
                  list.clear();
                  for(Object obj : feedlist) {
                      FeedEntry fe = new FeedEntry((PengyouFeed) obj);
                      // Feeds whose FeedEntry conversion failed are dropped, and duplicates by
                      // FeedEntry equality are kept once, the first one winning.
                      if (!fe.failed) {
                        if(!list.contains(fe)) {
                          list.add(fe);
                          changed = true;
                        }
                      }
                  }
                  break;//defalut
                  
                case 1://分页
                {
                    int length = feedlist.size();
                    // Only the first page replaces the list; later pages merge into it.
                    if (mCurPageNum==LOADMORE_PAGE_NUM_DEFAULT) {
                        list.clear();
                    }
                    // Walking backwards and inserting at 0 keeps the server order: for [A, B, C]
                    // the list grows C, then B C, then A B C, ahead of any older entries.
                    for (int i = length-1 ; i >= 0 ; --i) {
                    	PengyouFeed feed = (PengyouFeed)feedlist.get(i);
                    	// A visitor-type feed is merged into the shared visitor entry rather than
                    	// converted, and that entry is moved to the front of list; if there is no
                    	// shared entry, the feed is skipped.
                    	if("visitor".equals(feed.feedtype)) // 在访客feed上合并访客
                    	{
                    		FeedEntry FeedEntry = HomeActivity.getVisitorListFeed();
                    		if(FeedEntry != null)
                    		{
                    			if(mFeedList.contains(FeedEntry))
                    				mFeedList.remove(FeedEntry);
	                			FeedEntry.mergeVisitorFeed(feed);
	                			list.add(0, FeedEntry);
	                			visitorListAddFlag = true;
	                      		changed = true;
                    		}
                    	}
                    	else
                    	{
                        	FeedEntry fe = new FeedEntry(feed);
                        	if (!fe.failed) {
                          		// An entry already present is removed and re-added at the front,
                          		// so refreshed feeds replace their old copies instead of
                          		// duplicating.
                          		if(list.contains(fe)){
                            		list.remove(fe);
                          		}
                          		list.add(0, fe);
                          		changed = true;
                        	}                    		
                    	}
                    }
                  }
                  break;
                  
                  default:
                      break;
                }
              
            break;//直接拉取刷新
            
            case 1://追加在列表后面
              // Load-more appends in server order; an entry already present is moved to the end.
              for(Object obj : feedlist) {
                  FeedEntry fe = new FeedEntry((PengyouFeed) obj);
                  if (!fe.failed) {
                    if(list.contains(fe)){
                    	list.remove(fe);
                    }
                    list.add(fe);
                    changed = true;
                  }
              }
              break; 
          }

        // When the batch changed the list and no visitor feed was merged, the shared visitor entry
        // is repositioned by time.
        if(!visitorListAddFlag && changed){
        	int index = getInsertVisitorListFeedIndex();
        	addVisitorListFeed(index);
        }
      }
      
      return changed;
    }
    /**
     * Field initializers run during construction, so these listeners exist before initUI hands
     * them to the adapter.
     */
    private View.OnClickListener commentClickListener = new MyFeedOpenCommentClickListener(this);
    private View.OnClickListener replyClickListener = new MyFeedReplyClickListener(this);
    /**
     * 跳转到某个资源的详细页面
     */
	protected void toDetail(FeedEntry item){
        Intent intent = new Intent();
        // The feed type picks the target screen and extras; types with no branch, and some
        // sub-cases, leave intent null, so nothing starts.
        String stype = item.feedType;
        if("blog_cmt".equals(stype)){ //日志

            BlogCmtFeed blogfeed =  item.getBlogCmt();
            intent.putExtra("type", 0);
            intent.putExtra("blogid", blogfeed.owner_blogid);
            intent.putExtra("title", blogfeed.title);
            intent.putExtra("hash", blogfeed.owner_hash);
            intent.putExtra("name", blogfeed.owner_name);
            intent.putExtra("logo_url", blogfeed.owner_pic);
            intent.setClass(this, BlogDetailActivity.class);
        }else if ("blog_reply".equals(stype)){
            BlogCmtReplyFeed blogfeed =  item.getBlogCmtReply();
            intent.putExtra("type", 0);
            intent.putExtra("blogid", blogfeed.owner_blogid);
            intent.putExtra("title", blogfeed.title);
            intent.putExtra("hash", blogfeed.owner_hash);
            intent.putExtra("name", blogfeed.owner_name);
            intent.putExtra("logo_url", blogfeed.owner_pic);
            intent.setClass(this, BlogDetailActivity.class);
        }else if("campus_be_share".equals(stype)){ //被推荐
            // Recommendation feeds open a detail screen only when the entry is a campus one.
            if(item.campus==false){
            	intent = null;
            }else{
                BeShareFeed beShareFeed = item.getBeShare();
                //公共部分
                intent.putExtra("hash", beShareFeed.share_user_info.hash);
                intent.putExtra("name", beShareFeed.share_user_info.name);
                intent.putExtra("logo_url", beShareFeed.share_user_info.pic);
                // sharetype chooses the share detail screen; every branch sends type 1 and the
                // shareid, and an unknown share type shows a toast instead.
                switch (beShareFeed.sharetype) {
                case 1://日志
                    intent.putExtra("type", 1);
                    intent.putExtra("shareid", beShareFeed.shareid);
                    intent.putExtra("blogid", beShareFeed.bid);
                    intent.putExtra("title", beShareFeed.title);
                    intent.putExtra("desc", beShareFeed.desc);
                    intent.putExtra("org_hash", beShareFeed.owner_hash);
                    intent.setClass(this, ShareBlogDetailActivity.class);
                    break;
                case 2://相册
                    intent.putExtra("type", 1);
                    intent.putExtra("shareid", beShareFeed.shareid);
                    intent.setClass(this, ShareAlbumDetailActivity.class);
                    break;
                case 3://照片
                    intent.putExtra("type", 1);
                    intent.putExtra("shareid", beShareFeed.shareid);
                    intent.setClass(this, SharePhotoDetailActivity.class);
                    break;
                case 4://分享
                    intent.putExtra("type", 1);
                    intent.putExtra("shareid", beShareFeed.shareid);
                    intent.putExtra("title", beShareFeed.title);
                    intent.putExtra("time", beShareFeed.split_time);
                    intent.putExtra("desc", beShareFeed.desc);
                    intent.setClass(this, ShareLinkDetailActivity.class);
                    break;
                case 5://视频
                    intent.putExtra("type", 1);
                    intent.putExtra("shareid", beShareFeed.shareid);
                    intent.putExtra("title", beShareFeed.title);
                    intent.putExtra("time", beShareFeed.split_time);
                    intent.putExtra("desc", beShareFeed.desc);
                    intent.setClass(this, ShareVideoDetailActivity.class);
                    break;
                    case 17://冒泡
                        intent.putExtra("type", 1);
                        intent.putExtra("shareid", beShareFeed.shareid);
                        intent.putExtra("title", beShareFeed.title);
                        intent.putExtra("time", beShareFeed.split_time);
                        intent.putExtra("desc", beShareFeed.desc);
                        intent.setClass(this, ShareTwitterDetailActivity.class);
                        break;
                default:
                    intent = null;
                    Toast.makeText(this, "暂未实现该类详情，type="+item.feedType, Toast.LENGTH_SHORT).show();
                    break;
                }
            }
        }else if("campus_msg".equals(stype) || "campus_replymsg".equals(stype)) {//校园留言板
            // Both message feed types are copied into a cannon.Message for the detail screen; the
            // reply comments and their count are filled only when that list is non-empty.
            cannon.Message message = new cannon.Message();
            if("campus_msg".equals(stype)){                
                CMessageFeed msgfeed = item.getCMessage();
                message.name = item.userName;
                message.pic = item.userPic;
                message.hash = item.userHash;
                message.content = msgfeed.content;
                message.sn = msgfeed.sn;
                message.split_time = msgfeed.split_time;
                message.time = msgfeed.time;
                if(msgfeed.messagecommentlist!=null && msgfeed.messagecommentlist.size()>0){//留言回复
                    message.messagecommentlist = msgfeed.messagecommentlist;
                    message.comm_count = msgfeed.messagecommentlist.size();
                }
                intent.putExtra("message", message);
                // An empty owner hash is replaced with the user's own hash; the assignment writes
                // into the feed object, so the item keeps it afterwards.
                if(TextUtils.isEmpty(msgfeed.owner_hash)){
                    msgfeed.owner_hash = ProfileCache.getInstance().getHash();
                }
                intent.putExtra("hash", msgfeed.owner_hash);
            }else{
                CMessageReplyFeed msgfeed = item.getCMessageReply();
                // For a reply, the author fields come from the original message (org_*) rather
                // than from the item's user fields.
                message.name = msgfeed.org_name;
                message.pic = msgfeed.org_pic;
                message.hash = msgfeed.org_hash;
                message.content = msgfeed.content;
                message.sn = msgfeed.sn;
                message.split_time = msgfeed.split_time;
                message.time = msgfeed.time;
                if(msgfeed.messagecommentlist!=null && msgfeed.messagecommentlist.size()>0){//留言回复
                    message.messagecommentlist = msgfeed.messagecommentlist;
                    message.comm_count = msgfeed.messagecommentlist.size();
                }
                intent.putExtra("message", message);
                if(TextUtils.isEmpty(msgfeed.owner_hash)){
                    msgfeed.owner_hash = ProfileCache.getInstance().getHash();
                }
                intent.putExtra("hash", msgfeed.owner_hash);
            }
            intent.setClass(this, MessageDetailActivity.class);
        }else if ("photo_cmt".equals(stype)){// 照片
            PhotoCmtFeed feed = item.getPhotoCmt();
            intent.putExtra("type", 0);
            intent.putExtra("aid", feed.aid);
            intent.putExtra("lid", feed.pid);
            intent.putExtra("stype", item.feedType);
            intent.putExtra("hash", feed.owner_hash);
            intent.putExtra("name", feed.owner_name);
            intent.putExtra("logo_url", feed.owner_pic);
            intent.setClass(this, PhotoDetailActivity.class);
        }else if ("photo_reply".equals(stype)){// 照片回复
            PhotoCmtReplyFeed feed = item.getPhotoCmtReply();
            intent.putExtra("type", 0);
            intent.putExtra("aid", feed.aid);
            intent.putExtra("lid", feed.pid);
            intent.putExtra("stype", item.feedType);
            intent.putExtra("hash", feed.owner_hash);
            intent.putExtra("name", feed.owner_name);
            intent.putExtra("logo_url", feed.owner_pic);
            intent.setClass(this, PhotoDetailActivity.class);
        }else if("share_cmt".equals(stype)){//分享
            ShareCmtFeed feed = item.getShareCmt();
            intent.putExtra("shareid", feed.shareid);
            intent.putExtra("title", feed.title);
            intent.putExtra("hash", feed.share_user_info.hash);
            intent.putExtra("name", feed.share_user_info.name);
            // Share screens read the picture under the key logourl, not logo_url as the other
            // screens do.
            intent.putExtra("logourl", feed.share_user_info.pic);
            intent.setClass(this, ShareActivity.class);
        }else if("share_reply".equals(stype)){//分享回复
            ShareCmtReplyFeed feed = item.getShareCmtReply();
            intent.putExtra("shareid", feed.shareid);
            intent.putExtra("title", feed.title);
            intent.putExtra("hash", feed.share_user_info.hash);
            intent.putExtra("name", feed.share_user_info.name);
            intent.putExtra("logourl", feed.share_user_info.pic);
            intent.setClass(this, ShareActivity.class);
        }else if("twitter_comment".equals(stype) || "twitter_reply".equals(stype)){//心情评论或回复
            // A comment and a reply on a mood share one payload, read through getTwitterCmt.
            TwitterCmtFeed feed = item.getTwitterCmt();
            intent.putExtra("tid", feed.owner_tid);
            intent.putExtra("from", feed.owner_from);
            intent.putExtra("title", feed.content);
            intent.putExtra("hash", feed.owner_hash);
            intent.putExtra("name", feed.owner_name);
            intent.putExtra("logo_url", feed.owner_pic);
            intent.setClass(this, MoodDetailActivity.class);
        }else if("bl_t_refer".equals(stype) || "bl_t_reprint".equals(stype)){//心情转发或转负
            BlTReferFeed feed = item.getBlTRefer();
            BlTReferTwitter t = feed.twitter;
            intent.putExtra("tid", feed.tid);
            // The source as doComment sends it: 2 for a twitter from campus, 1 for any other.
            intent.putExtra("from", "campus".equals(t.from) ? 2 : 1);
            intent.putExtra("title", t.content);
            intent.putExtra("hash", feed.own_user_info_hash);
            intent.putExtra("name", feed.own_user_info_name);
            intent.putExtra("logo_url", feed.own_user_info_logo_url);
            intent.setClass(this, MoodDetailActivity.class);
        }else if("recv_gift".equals(stype)//收到礼物Feed
        		|| "liked".equals(stype)){//被美女_帅哥推荐
        	// Gift and liked feeds open the gift-sending screen with the feed's user as the single
        	// recipient and that user's name alongside.
        	ArrayList selectedFriendList = new ArrayList();
        	selectedFriendList.add(item.userHash);
        	ArrayList<String> nameList = new ArrayList<String>();
        	nameList.add(item.userName);
        	intent = IntentHelper.buildGiftSendIntent(this, selectedFriendList,nameList,
                       1);
        }else{
            intent = null;
        }

        if(intent!=null){
            startActivity(intent);
        }

    }
	
    private View.OnClickListener sendGiftListener = new MyFeedDetailClickListener(this); //回赠礼物
    private View.OnClickListener agreeListener = new MyFeedAddFriendClickListener(this);//同意加好友
    
    
    /**
     * The dialog uses the parent tab activity as its context; cancel goes to MyFeedNoOpListener,
     * and OK goes to MyFeedItemClickListener with the tapped feed.
     */
    private void showSendGiftDialog(final FeedEntry pf) {
        AlertDialog alert;
        AlertDialog.Builder dialog = new AlertDialog.Builder(parent);
        dialog.setMessage("是否回赠礼物？");
        dialog.setNegativeButton(R.string.cancel, new MyFeedNoOpListener(this));
        dialog.setNeutralButton(R.string.btn_ok, new MyFeedItemClickListener(this, pf));
        alert = dialog.create();
        alert.show();	
	}
    
    
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		
		// Returning false leaves long presses unconsumed.
		return false;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
        // Any tap first closes an open comment bar.
        if(layoutComment.getVisibility()==View.VISIBLE){
            hideLayoutComment();
        }
	    // A null item is ignored.
	    if (parent.getItemAtPosition(position) != null) {
	        FeedEntry fi = (FeedEntry) parent
					.getItemAtPosition(position);
			String stype = fi.feedType;
			// Gift feeds ask about sending one back, visitor feeds open the visitor list when it
			// has entries, registration notices open the person's page, and all other types go
			// through toDetail.
			if("recv_gift".equals(stype)){//收到礼物Feed
				showSendGiftDialog(fi);
			}else if("visitor".equals(stype))
			{
				if(fi.getVisitorList() != null && fi.getVisitorList().visitor_info!= null && fi.getVisitorList().visitor_info.size() > 0)
				{
					ArrayList visitor_list = fi.getVisitorList().visitor_info;
					Intent intent = new Intent(this, NewVisitorList.class);
					Bundle bundle = new Bundle();
					// The visitor list is passed as a serializable extra under new_visitor_list.
					bundle.putSerializable("new_visitor_list", visitor_list);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
			else if("reg_notify".equals(stype))
			{
					Intent intent = IntentHelper.buildPersonPageIntent(this, fi.userName, fi.userHash, fi.userPic, 1);
					if(intent != null)
					{
						startActivity(intent);	
					}
			}
			else{//调转到相应详情
			    toDetail(fi);
			}
		}				
	}
	
	/**
	 * feed请求结果的处理Handler
	 */
	Handler handler = new MyFeedHandler(this);
	
	private View.OnClickListener btnRefreshLisener = new MyFeedRefreshClickListener(this);
	
	public void onListViewIdle() {
	    // Posted through handler, so the work runs later on that handler's thread rather than
	    // inside the scroll callback.
	    handler.post(new MyFeedNotifyRunnable(this));
	}
	public void onListViewScroll() {
	    // Scrolling shows the tab bar and hides the comment bar and keyboard, just as
	    // hideLayoutComment does.
	    parent.showTabBar();
	    layoutComment.setVisibility(View.GONE);
	    InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	    mgr.hideSoftInputFromWindow(edit.getWindowToken(), 0);
	}
	
	protected Handler addFriendHandler = new MyFeedFriendRequestHandler(this);
	/**
	 * Registered in onCreate for the add-friend broadcast.
	 */
	private BroadcastReceiver mAddFriendBroadcastReceiver = new MyFeedRegNotifyReceiver(this);
	@Override
	public void menuRefresh() {
		// The menu refresh uses the same network refresh as pull-down.
		doRefresh(1);
	}
	
	final void showAddFriendDialog(String text) {
	    // A new dialog is built on each call and replaces the field; its text, image and progress
	    // views are looked up from the publishdialog layout.
	    friendRequestDialog = new Dialog(parent, R.style.qZoneInputDialog);
	    friendRequestDialog.setContentView(R.layout.publishdialog);
	    friendRequestDialogText = (TextView) friendRequestDialog.findViewById(R.id.dialogText);
	    uploadFlagImage = (ImageView) friendRequestDialog.findViewById(R.id.uploadDialogImage);
	    friendRequestDialogPb = (ProgressBar) friendRequestDialog.findViewById(R.id.footLoading);
	    friendRequestDialogText.setText(text);
	    friendRequestDialog.show();
	}
	
	void closeAddFriendDialog() {
	    // Does nothing when no dialog was shown or it is already closed.
	    if (friendRequestDialog != null && friendRequestDialog.isShowing()) {
	        friendRequestDialog.dismiss();
	    }
	}
	
    final void hideLayoutComment() {
        // Reverses showLayoutComment: the tab bar returns, the bar hides and the keyboard closes.
        parent.showTabBar();
        layoutComment.setVisibility(View.GONE);
        InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mgr.hideSoftInputFromWindow(edit.getWindowToken(), 0);
    }
	
	 void showLayoutComment() {
	        // The tab bar is hidden while the comment bar is open; the keyboard is shown after a
	        // delay through CommonUtils.
	        parent.hideTabBar();
	        layoutComment.setVisibility(View.VISIBLE);
	        edit.requestFocus();
	        CommonUtils.showKeyboardDelayed(this, edit);
	    }
	    
	final void doCommentOrReply() {
	    // Without a target feed nothing is sent, and a toast asks the user to choose again.
	    if (this.mOptItem == null) {
	        this.appEntity.showToast("请重新选择feed！");
	        return;
	    }
	    String content = edit.getText().toString();
        // The normalized, emoji-filtered text only decides emptiness; the raw content is what gets
        // sent.
        String filtered = StringUtil.normalize(content);
        filtered = EmojiTextParser.filter(filtered);
        if (TextUtils.isEmpty(filtered)) {
            this.notifyEmpty();
            return;
        }
        // The publishing dialog is shown on the parent activity before the request goes out.
        this.showMsgDialog(this.getParent(), R.string.publishing);

        // The box is emptied and the keyboard and emotion panel closed before dispatch.
        edit.setText("");
        InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mgr.hideSoftInputFromWindow(edit.getWindowToken(), 0);
        editTextControl.hideEmotionPanel();
        // copyComment is null while dispatching, so the resetEdit call at the end of doReply
        // leaves the box empty; afterwards it holds the sent text for a later resetEdit.
        this.copyComment = null;
        if (this.mOptType == FEED_OPT_COMMENT) {
            this.doComment(content, mOptItem);
        } else {
            this.doReply(content, mOptItem);
        }
        this.copyComment = content;

    }
    
    private void doComment(String content, FeedEntry item) {
        // Only a forwarded-mood feed with its twitter attached is commented on; for any other
        // feed, nothing is sent.
        BlTReferFeed blTReferFeed = item.getBlTRefer();
        if (blTReferFeed != null && blTReferFeed.twitter != null) {
            int direct;
            // The source is 2 for a campus twitter and 1 for any other, the same values toDetail
            // puts in its from extra.
            if ("campus".equals(blTReferFeed.twitter.from)) {
                direct = 2;
            } else {
                direct = 1;
            }
            
            AppSessionManager.getInstance().getSendManager()
            .sendTextTextIntTextB(blTReferFeed.tid, 
                    content, 
                    direct, 
                    blTReferFeed.own_user_info_hash,
                    this.commentHandler);

        }
    }
    
    /**
     * Comment and reply results each go to their own handler, and both handlers are given this
     * activity.
     */
    private Handler commentHandler = new MyFeedCommentHandler(this);
    private Handler replyHandler = new MyFeedReplyHandler(this);
    /**
     * 根据feed对象内容进行回复
     */
    private void doReply(String content, FeedEntry item) {
        
        // Each supported type sends through the matching send-manager call with replyHandler; a
        // type with no branch sends nothing.
        String stype = item.feedType;
        if("blog_cmt".equals(stype)){ //日志评论回复
            BlogCmtFeed blogfeed =  item.getBlogCmt();
            // Only the two blog branches check for a null payload.
            if(blogfeed!=null){
                AppSessionManager.getInstance().getSendManager()
                .addBlogReplyComment(blogfeed.owner_blogid, 
                        blogfeed.cid, 
                        content, 
                        blogfeed.owner_hash, 
                        this.replyHandler);  
            }
        }else if("blog_reply".equals(stype)){ //日志
            BlogCmtReplyFeed blogfeed =  item.getBlogCmtReply();
            if(blogfeed!=null){
                AppSessionManager.getInstance().getSendManager()
                .addBlogReplyComment(blogfeed.owner_blogid, 
                        blogfeed.cid, 
                        content, 
                        blogfeed.owner_hash, 
                        this.replyHandler);  
            }
        }else if("twitter_comment".equals(stype) || "twitter_reply".equals(stype)){///心情评论的回复
            // Mood comments and mood replies both reply to cid on the owner's tid, passing the
            // commenter's hash and the owner's source.
            TwitterCmtFeed feed = item.getTwitterCmt();
            AppSessionManager
                .getInstance()
                .getSendManager()
                    .sendTextIntTwoTextsIntB(feed.owner_tid, 
                               feed.cid,
                               content, 
                               feed.cmt_hash, 
                               feed.owner_from, 
                               feed.owner_hash, 
                               this.replyHandler);
        }else if ("share_cmt".equals(stype)){//分享评论的回复
            ShareCmtFeed feed = item.getShareCmt();            
            AppSessionManager.getInstance().getSendManager().addShareReplyComment(feed
                                                     .shareid, 
                                                 feed.cid, 
                                                 content, 
                                                 feed.owner_hash, 
                                                 this.replyHandler);
        }else if ("share_reply".equals(stype)){//分享回复的回复
            ShareCmtReplyFeed feed = item.getShareCmtReply();            
            AppSessionManager.getInstance().getSendManager().addShareReplyComment(feed
                                                     .shareid, 
                                                 feed.cid, 
                                                 content, 
                                                 feed.owner_hash, 
                                                 this.replyHandler);            
        }else if ("photo_cmt".equals(stype)){ // 照片评论
            // Photo replies pass the fixed kind "photo" with the album, photo and comment ids.
            PhotoCmtFeed feed = item.getPhotoCmt();
            AppSessionManager
            .getInstance()
            .getSendManager()
                .addPhotoReplyComment(feed.aid, 
                            feed.pid, 
                            feed.cid, 
                            "photo", 
                            content, 
                            feed.cmt_hash, 
                            feed.cmt_from, 
                            feed.owner_hash, 
                            this.replyHandler);
        }else if ("photo_reply".equals(stype)){//照片回复的回复
            PhotoCmtReplyFeed feed = item.getPhotoCmtReply();
            AppSessionManager
            .getInstance()
            .getSendManager()
            .addPhotoReplyComment(feed.aid, 
                        feed.pid, 
                        feed.cid, 
                        "photo", 
                        content, 
                        feed.cmt_hash, 
                        feed.cmt_from, 
                        feed.owner_hash, 
                        this.replyHandler);
            
        }else if("campus_msg".equals(stype)){//校园留言板
            CMessageFeed feed = item.getCMessage();
            //owner_hash为空时使用自己的hash
            if(TextUtils.isEmpty(feed.owner_hash)){
                // As in toDetail, an empty owner hash is filled with the user's own hash and
                // written back into the feed.
                feed.owner_hash = ProfileCache.getInstance().getHash();
            }
            AppSessionManager.getInstance().getSendManager().replyMessage(feed.sn,
                    content, 
                    feed.owner_hash, 
                    this.replyHandler);
        }else if("campus_replymsg".equals(stype)){//校园留言板
            CMessageReplyFeed feed = item.getCMessageReply();
            //owner_hash为空时使用自己的hash
            if(TextUtils.isEmpty(feed.owner_hash)){
                feed.owner_hash = ProfileCache.getInstance().getHash();
            }
            AppSessionManager.getInstance().getSendManager().replyMessage(feed.sn,
                    content, 
                    feed.owner_hash, 
                    this.replyHandler);
        }

        // With copyComment cleared by doCommentOrReply, this call does not restore text on the
        // normal send path.
        resetEdit();
    }
    /**
     * Puts the last sent text back and moves the cursor to its end; does nothing when copyComment
     * is null or empty.
     */
    final void resetEdit() {
        if (!TextUtils.isEmpty(this.copyComment)) {
            this.edit.setText(this.copyComment);
            Editable text = edit.getText();
            Selection.setSelection(text, text.length());           
        }
    }
    @Override
    protected boolean onBack() {
    	// Back closes the emotion panel first, then the comment bar, and only then falls to the
    	// default; returning true consumes the press.
    	if (editTextControl.hideEmotionPanel()) {
    		return true;
    	}
        if (layoutComment.getVisibility() == View.VISIBLE) {
            hideLayoutComment();
            return true;
        } else {
        	return super.onBack();
        }
    }
}
