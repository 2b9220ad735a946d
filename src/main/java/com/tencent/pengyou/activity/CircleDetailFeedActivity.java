/*
 * Base activity for a circle feed detail screen. It builds a title bar with a spinning refresh
 * icon that serves as the progress indicator, a comment list with a profile header, a
 * praise-avatar header and a load-more footer, a bottom reply bar and a publishing dialog.
 * onCreate wires the views, reads the praise state from the launching intent, tries the caches and
 * can then start network requests. Comment, quote and load-more actions go through the
 * CommentInputListener a subclass installs. Praise taps go to the send manager, and
 * loadPariseOrCancel then updates the shared praiseInfo state, redraws the avatar header and
 * stores it as the activity result.
 */
package com.tencent.pengyou.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cannon.Profile;
import cannon.ShareFeed;

import circle.ModifyLikeRequest;
import circle.stTopicUserInfo;

import com.tencent.pengyou.R;
import com.tencent.pengyou.adapter.CommentListAdapter;
import com.tencent.pengyou.base.App;
import com.tencent.pengyou.base.ProfileCache;
import com.tencent.pengyou.logic.IntentHelper;
import com.tencent.pengyou.manager.AppSessionManager;
import com.tencent.pengyou.model.CircleDetailCommentItem;
import com.tencent.pengyou.model.FeedItem;
import com.tencent.pengyou.view.CachedImageDrawable;
import com.tencent.pengyou.view.ChatEditText;
import com.tencent.pengyou.view.ResizeLayout;
import com.tencent.util.StringUtil;

import java.util.ArrayList;

/**
 * Subclasses customise the screen through the protected hooks (doReadCache, getDetailType,
 * backToLayoutQuoteAndComment, toCommentReplyActivity, doReqestNet). Without a protocol handler,
 * the send, quote and load-more paths only change the UI and send nothing.
 */
@SuppressWarnings({"rawtypes","unchecked"})
public abstract class CircleDetailFeedActivity extends MsgListActivity  implements com.tencent.pengyou.view.IconLoadListener, com.tencent.qqservice.sub.pengyou.PengyouCommands {
    // Time label put on the temporary comment that addFalseItem appends before the server returns
    // the real one.
    public static final String FALSE_ITEM_TIME = "刚刚";
    // Number of praise avatars per row; showPraiseList draws at most two rows, so at most twice
    // this many avatars. It is static and not final, so a change affects every instance.
    public static int MAX_LINE_CNT = 7;
    // Values for mShowPosition; showPosition acts on one of them once and then resets to
    // POSITION_NONE.
    protected static final int POSITION_NONE = 0;
    protected static final int POSITION_FIRST = 1;
    protected static final int POSITION_LAST = 2;
    protected static final int REQUEST_COMMENT_REPLY = 1;
    protected static final int LOADMORE_PAGE_NUM_DEFAULT = 1; //点击加载更多时的页号

    protected android.view.animation.Animation animation;   //刷新按钮动画
    // loadProfile stores the avatar URL in title and the nickname in content, and updateUI passes
    // expanded to checkReplyable.
    protected FeedDetailState uiTitleInfo = new FeedDetailState(this);
    protected boolean bReplyComment = false;                //是否回复评论
    protected String replyUserName = "";                    //回复评论的用户名称
    protected boolean canSendEmptyComment = true;

    protected LayoutInflater inflater;
    protected android.widget.ListView commentsListView;
    // Set by resetEidtAndRefresh and read once by showPosition, which scrolls the list and clears
    // it.
    protected int mShowPosition = POSITION_NONE;  //标识列表初显时的位置
    protected int mPosition = -1;
    // While true, onCreate skips both the cached-profile read and doReqestNet, so nothing is
    // fetched at start.
    protected boolean initNotReqesNet = true; //初始化时是否不请求网络数据
    protected CommentListAdapter commentsAdapter;

    // Upper bound for doLoadMore; page is pre-incremented and compared against this value.
    protected int totalPage;   //评论总页号
    protected int page = LOADMORE_PAGE_NUM_DEFAULT;

    protected boolean mShowProfile = true;

    // Receives comment sends, quote input and load-more requests; every caller checks it for null
    // first.
    private CommentInputListener protocolHandler = null;
    // Handles profile results, both from the network and from the cached message that
    // doReadCacheProfile passes in directly.
    Handler handlerProfile = new CircleDetailProfileHandler(this);
    private boolean needUpdate = false;

    protected boolean isRefresh;

    // Backing list shared with commentsAdapter; addFalseItem changes it in place.
    protected ArrayList commentList;
    protected ProgressBar mProgressBarMore;
    protected TextView mTextViewMore;
    protected LinearLayout listFooter, emptyLayoutFooter;

    protected ImageView profileIcon, titleRefresh, titleBack, uploadFlagImage;
    protected TextView profileNickName, profileEx, titleTitle;
    private TextView lbstext;
    protected Profile profileInfo;
    private LinearLayout lbslayout;
    private ResizeLayout mRootViewLayout;
    protected LinearLayout buttomInput;
    protected android.widget.Button sendButton;

    protected ChatEditText edit;
    protected Dialog publishDialog;
    protected ProgressBar publishDialogPb;
    protected TextView publishDialogText;

    protected LayoutInflater inflaterUnusedPlaceholder;

    protected LinearLayout layoutEditComment;//从评论开始的编辑栏可视布局
    protected LinearLayout layoutQuoteAndComment;//编辑评论 转发的可视界面
    protected ImageView btnSmiley;//表情按钮
    protected TextView frmComment;//评论按钮
    protected ImageView frmQuote;// 转发
    protected ImageView frmShare;//分享
    protected ImageView frmPraise;//赞
    protected EditTextControl editTextControl;
    // Text of the last comment, quote or share submission; addFalseItem reads it and then clears
    // it.
    protected String mSendContent;
    protected String copyComment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflater = LayoutInflater.from(this);
        initUI(); //加载各种View
        // initData needs the list view and the lbs views created by initUI, so this order must
        // stay.
        initData();
        doReadCache(); //优先读取缓存，但是不一定会执行解析
        if (!this.initNotReqesNet) {
            // If the cached profile was found and already applied, the network call skips the
            // profile request.
            boolean needProfile = !doReadCacheProfile();
            this.doReqestNet(needProfile); //随后发起请求
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before the avatar is redrawn, so each set flag triggers one redraw.
        if(needUpdate){
            needUpdate = false;
            updateImage();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //释放引用
        handlerProfile.removeCallbacksAndMessages(null);

        if(handlerPraise!=null)
            handlerPraise.removeCallbacksAndMessages(null);
        if(handlerCancelPraise!=null)
            handlerCancelPraise.removeCallbacksAndMessages(null);

        if(praiseInfo!=null){
            if(praiseInfo.replies!=null){
                praiseInfo.replies.clear();
                praiseInfo.replies = null;
            }
            praiseInfo = null;
        }
        likeRequest = null;
    }

    @Override
    public void menuRefresh() {
        // A full refresh restarts paging from the first page and also asks for the profile again.
        page = LOADMORE_PAGE_NUM_DEFAULT;
        isRefresh = true;
        doReqestNet(true);
    }

    protected void doBack() {
        // The keyboard is hidden through the edit field's window token before the activity
        // finishes.
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(edit.getWindowToken(), 0);
        finish();
    }

    @Override
    protected boolean onBack() {
        // Reply state and draft text are cleared on every back press, even when the press only
        // closes a panel.
        bReplyComment = false;
        replyUserName = "";
        edit.setText("");
        // Back closes things in layers: first the emotion panel or keyboard, then the comment
        // editor (if the hook allows), and only then the activity.
        if (editTextControl.hideEmotionPanel()) {//先隐藏表情面板或者键盘
            return true;
        } else if (layoutEditComment.getVisibility() == View.VISIBLE && backToLayoutQuoteAndComment()) {//再隐藏 编辑框
            showLayoutQuoteAndComment();
            return true;
        } else {
            return super.onBack();//最后退出
        }
    }
    //主要用于编辑框键盘打开时 ，点击返回键是时下一步应该的布局
    protected boolean backToLayoutQuoteAndComment() {
        return true;
    }
    //显示编辑评论的布局
    protected void showLayoutEditComment() {
        layoutEditComment.setVisibility(View.VISIBLE);
        layoutQuoteAndComment.setVisibility(View.GONE);
    }
    //显示评论、转发按钮的布局
    protected void showLayoutQuoteAndComment() {
        layoutEditComment.setVisibility(View.GONE);
        layoutQuoteAndComment.setVisibility(View.VISIBLE);
    }

    // page is increased before the check and even when no request is sent. For example, page 1
    // with totalPage 3 asks for page 2, while at page 3 the increment gives 4 and nothing is sent.
    protected final void doLoadMore(){
        if (++page <= totalPage && getProtocolHandler() != null) {
            getProtocolHandler().loadMore();
            showProgress();
        }
    }

    // The footer spinner's visibility serves as the load-more flag; setFooterBar hides it again.
    protected boolean isLoadingMore(){
        return (mProgressBarMore.getVisibility() == View.VISIBLE) ? true : false;
    }

    protected void setFooterBar(boolean withMore) {
        // Both footers are removed first so that repeated calls never add either one twice.
        commentsListView.removeFooterView(listFooter);
        commentsListView.removeFooterView(emptyLayoutFooter);

        if (withMore) {
            commentsListView.addFooterView(listFooter);
            mTextViewMore.setText(R.string.load_more);
            mProgressBarMore.setVisibility(View.GONE);
        }
        // The empty footer is always added last and is not selectable, so it stays as bottom
        // padding below the load-more row.
        commentsListView.addFooterView(emptyLayoutFooter, null, false);
    }

    protected void addFooterView() {
        listFooter = (LinearLayout) inflater.inflate(R.layout.feedlistfooter, null);
        mProgressBarMore = (ProgressBar) listFooter.findViewById(R.id.ImageViewMoreLoading);
        mProgressBarMore.setVisibility(View.GONE);
        mTextViewMore = (TextView) listFooter.findViewById(R.id.ViewMore);

        listFooter.setOnClickListener(new LoadMoreClickListener(this));
        emptyLayoutFooter = (LinearLayout) inflater.inflate(R.layout.detail_frame_empty_footer, null);

        // The list starts without the load-more row until a caller passes true.
        setFooterBar(false);
    }

    protected void addHeaderView() {
        // With mShowProfile false, the profile views stay null, so updateUI and updateImage check
        // the same flag before using them.
        if (mShowProfile) {
            LinearLayout vghead = (LinearLayout) inflater.inflate(R.layout.detail_profile, null);
            profileIcon = (ImageView) vghead.findViewById(R.id.ImageUserIcon);
            profileIcon.setOnClickListener(new FeedPersonPageClickListener(this));

            profileNickName = (TextView) vghead.findViewById(R.id.TextViewNickName);
            // Lets the anchor built by getName be clicked inside the nickname text.
            profileNickName.setMovementMethod(LinkMovementMethod.getInstance());

            profileEx = (TextView) vghead.findViewById(R.id.profile_ex);
            profileEx.setVisibility(View.GONE);

            lbslayout = (LinearLayout) vghead.findViewById(R.id.header_LinearLayoutLbsHint);
            lbstext = (TextView) vghead.findViewById(R.id.header_TextViewLbsHint);
            commentsListView.addHeaderView(vghead);
        }
    }

    protected void addHeaderViewFunction(){
        ViewGroup vghead = (ViewGroup) inflater.inflate(R.layout.detail_function, null);
        btnPraise = (TextView)vghead.findViewById(R.id.btn_praise);
        btnShare =(TextView) vghead.findViewById(R.id.btn_share);
        btnQuote = (TextView)vghead.findViewById(R.id.btn_quote);
        // The three function buttons start hidden in this header.
        btnPraise.setVisibility(View.GONE);
        btnShare.setVisibility(View.GONE);
        btnQuote.setVisibility(View.GONE);
        commentsListView.addHeaderView(vghead);
    }

    /**
     * 初始加载的 View
     */
    protected void initUI() {
        this.setContentView(R.layout.detail_frame);
        // initUICommentList must run before initUITitle, which passes commentsListView to
        // initScrollTop, and before the header and footer are added.
        this.initUIReply();
        this.initUICommentList();
        this.initUITitle();
        this.addHeaderView();
        this.addFooterView();
        this.initUIPublishDialog();

        mRootViewLayout = (ResizeLayout) this.findViewById(R.id.main);
        // Resize events of the root layout, such as the keyboard opening, go to
        // FeedResizeListener.
        mRootViewLayout.setOnResizeListener(new FeedResizeListener(this));
    }

    protected void setReplyGone(){
        if(this.buttomInput != null)
            this.buttomInput.setVisibility(View.GONE);
    }

    protected void initUIReply() {
        this.buttomInput = (LinearLayout) findViewById(R.id.bottominput);
        this.editTextControl = new EditTextControl(this);

        this.edit = (ChatEditText) findViewById(R.id.replyInput);
        this.edit.addTextChangedListener(new CircleDetailCommentTextWatcher(this));
        this.sendButton = (android.widget.Button) findViewById(R.id.replyButton);
        // The send button starts disabled.
        this.sendButton.setEnabled(false);
        this.layoutEditComment = (LinearLayout) this.findViewById(R.id.LinearLayoutEidtComment);
        this.layoutQuoteAndComment = (LinearLayout) this.findViewById(R.id.LinearLayoutQuoteAndComment);
        showLayoutQuoteAndComment();//即刻隐藏编辑评论时的面板（上部分）
        this.frmComment = (TextView) this.findViewById(R.id.FrameComment);
        this.frmQuote = (ImageView) this.findViewById(R.id.FrameQuote);
        this.frmShare = (ImageView) this.findViewById(R.id.FrameShare);
        this.frmPraise = (ImageView) this.findViewById(R.id.FramePraise);
        this.btnSmiley = (ImageView) this.findViewById(R.id.ButtonSmiley);

        // 转发点击监听
        this.frmQuote.setOnClickListener(new ForwardClickListener(this));
        // 分享点击监听
        this.frmShare.setOnClickListener(new CircleDetailShareClickListener(this));
        // 评论点击监听
        this.frmComment.setOnClickListener(new CircleDetailCommentClickListener(this));
    }

    protected void initUITitle() {
        // Wires refresh and back and loads the rotation used as the progress indicator.
        this.titleRefresh = (ImageView) this.findViewById(R.id.btn_refresh);
        this.titleRefresh.setOnClickListener(new RefreshClickListener(this));
        animation = android.view.animation.AnimationUtils.loadAnimation(this, R.anim.rotate_refresh_drawable_default);
        this.titleBack = (ImageView) this.findViewById(R.id.btn_back);
        this.titleBack.setOnClickListener(new BackClickListener(this));
        this.titleTitle = (TextView) this.findViewById(R.id.title);
        this.initScrollTop(this.findViewById(R.id.title_bar), this.commentsListView, 2);
    }
    //配置评论列表
    protected void initUICommentList() {
        this.commentsListView = (android.widget.ListView) findViewById(R.id.ListViewComments);
        this.commentsListView.setOnTouchListener(new CircleDetailTouchListener(this));
        this.commentsListView.setOnItemClickListener(new CircleDetailCommentItemClickListener(this));
    }

    protected void initUIPublishDialog(){
        // The dialog is only built here; showPublishDialog fills and shows it.
        this.publishDialog = new Dialog(this, R.style.qZoneInputDialog);
        this.publishDialog.setContentView(R.layout.publishdialog);
        this.publishDialogText = (TextView) this.publishDialog.findViewById(R.id.dialogText);
        this.uploadFlagImage = (ImageView) this.publishDialog.findViewById(R.id.uploadDialogImage);
        this.publishDialogPb = (ProgressBar) this.publishDialog.findViewById(R.id.footLoading);
    }

    protected void showPosition() {
        if (this.commentsListView != null) {
            // POSITION_FIRST selects the first row after the headers. With the profile header and
            // the praise header present, getHeaderViewsCount is 2, so the first comment is
            // selected. POSITION_LAST selects getCount()-1, which counts footers too.
            switch (this.mShowPosition) {
                case POSITION_FIRST:
                    this.commentsListView.setSelection(this.commentsListView.getHeaderViewsCount());
                    break;
                case POSITION_LAST: {
                    int count = this.commentsListView.getCount();
                    if (count > 0) this.commentsListView.setSelection(count - 1);
                }
                break;
                default:
                    break;
            }
        }
        this.mShowPosition = POSITION_NONE; //这个标志位随即被清空
    }

    /**
     * 清空输入框, 重置分页号, 重置滚动位置
     */
    protected final void resetEidtAndRefresh() {
        this.resetEidtAndRefresh(false, true, POSITION_FIRST);
    }

    protected final void resetEidtAndRefresh(boolean refresh, boolean loadMore) {
        this.resetEidtAndRefresh(refresh, loadMore, POSITION_FIRST);
    }

    // Clears the draft, restarts paging and records pos for the next showPosition. refresh=true
    // goes through doReqestNet without a profile request; otherwise loadMore=true asks the
    // protocol handler for comments; with both false only the input is reset.
    protected final void resetEidtAndRefresh(boolean refresh, boolean loadMore, int pos) {
        this.edit.setText("");
        if(backToLayoutQuoteAndComment())
            this.showLayoutQuoteAndComment();
        this.page = LOADMORE_PAGE_NUM_DEFAULT;
        this.isRefresh = true;
        if (refresh) {//是否去服务端刷新
            this.doReqestNet(false);//不请求 Profile
        } else {
            if (loadMore && this.getProtocolHandler() != null) {//是否去刷新评论
                this.getProtocolHandler().loadMore();
                this.showProgress();
            }
        }
        this.mShowPosition = pos;
    }
    /**
     * 点击发表评论
     * @param publish 发送对话框中显示的文本
     */
    final void onClickBtnComment(String publish) {
        String content = edit.getText().toString();
        content = StringUtil.filterInput(content);
        content = EmojiTextParser.encode(content);
        if(TextUtils.isEmpty(content)){
        	notifyEmpty();
            edit.setText("");
        } else {
        	showPublishDialog(publish); //显示 ProgressBar，注意:此时不取消显示
        	mSendContent = content;
            dismissInputMothed(edit);
            editTextControl.hideEmotionPanel();
            if (getProtocolHandler() != null) {
                getProtocolHandler().sendComment(content);
            }
        }
    }

    // Unlike a comment, a quote goes ahead with empty text: the handler gets the filtered text
    // plus a flag saying whether any remained. The text is not emoji-encoded here.
    final void onClickBtnQuote(String publish){
        String content = edit.getText().toString();
        content = StringUtil.filterInput(content);
        boolean hasContent = !TextUtils.isEmpty(content);
        showPublishDialog(publish); //显示 ProgressBar，注意:此时不取消显示
    	mSendContent = content;
        dismissInputMothed(edit);
        editTextControl.hideEmotionPanel();
        if(getProtocolHandler()!=null)
        	getProtocolHandler().onInputChanged(content, hasContent);
    }

    // Keeps the filtered text in mSendContent, shows the publishing dialog with the given text and
    // closes the keyboard and emotion panel.
    final void onClickBtnShare(String publish){
        String content = edit.getText().toString();
        content = StringUtil.filterInput(content);
        showPublishDialog(publish); //显示 ProgressBar，注意:此时不取消显示
        mSendContent = content;
        dismissInputMothed(edit);
        editTextControl.hideEmotionPanel();
        if(getProtocolHandler()!=null)
            getProtocolHandler();
    }

    public CommentInputListener getProtocolHandler() {
        return protocolHandler;
    }

    public void setProtocolHandler(CommentInputListener protocolHandler) {
        this.protocolHandler = protocolHandler;
    }

    // summary must be non-null and is cut to its first 100 characters; every photos entry is cast
    // to String and becomes an extra photo URL. The item is handed to the app's work handler as
    // the message object.
    protected void makeShareFakeFeed(int type, String title, String summary, String desc, ArrayList photos, String org_name){
        FeedItem item = new FeedItem();
        if (summary.length() > 100)
            summary = summary.substring(0, 100);
        item.initNew(4);
        item.sendStatus = 12;
        ShareFeed sharefeed = item.getShareFeed();

        sharefeed.share_type = type;
        sharefeed.title = title;
        sharefeed.summary = summary;
        sharefeed.org_name = org_name;
        sharefeed.desc = desc;

        for (Object obj : photos) {
            String val = (String) obj;
            FeedItem.Photo photo = new FeedItem.Photo(item);
            photo.url = val;
            item.extraPhotos.add(photo);
        }

        Message reuseMsg = appEntity.getWorkHandler().obtainMessage();
        reuseMsg.what = 100010;
        reuseMsg.obj = item;
        appEntity.getWorkHandler().sendMessage(reuseMsg);
    }

    // While praising is set, taps are ignored; it stays set until cleared elsewhere, so at most
    // one praise request is started per reset.
    protected void onClickPraiseButton(boolean isPraise){
        if(praising)
            return;
        praising = true;
        if(isPraise)
            doPraise();
        else
            doCanclePraise();
    }

    protected void onClickDeleteButton(String content){

    }
    protected void doDelete(){

    }
    protected void doPraise(){
        // The liked state (2) is stored before the request is sent. The group id comes from status
        // and the topic id from summary, matching the intent extras read in initData.
        praiseInfo.pageCount = 2;
        likeRequest.group_id = praiseInfo.status;
        likeRequest.like_or_not = 1;
        likeRequest.topic_id = praiseInfo.summary;
        AppSessionManager.getInstance().getSendManager().modifyLike(this.likeRequest, this.handlerPraise);
    }
    protected void doCanclePraise(){
        // Same request fields as doPraise, but with state 1 and like_or_not 0, sent through
        // cancelLike to the cancel handler.
        praiseInfo.pageCount = 1;
        likeRequest.group_id = praiseInfo.status;
        likeRequest.like_or_not = 0;
        likeRequest.topic_id = praiseInfo.summary;
        AppSessionManager.getInstance().getSendManager().cancelLike(this.likeRequest, this.handlerCancelPraise);
    }

    protected void initData(){

        // Intent extras map onto praiseInfo: like_type into pageCount (the praise state),
        // like_counts into pageIndex (the count), tid into summary, group_id into status and
        // praise_list into replies.
        Bundle bundle = getIntent().getExtras();
        this.praiseInfo.feedType = bundle.getInt("appid", 0);
        this.praiseInfo.replyCount = bundle.getInt("typeid", 0);

        this.praiseInfo.content = bundle.getString("key");
        this.praiseInfo.title= bundle.getString("front_key");
        this.praiseInfo.summary = bundle.getString("tid");
        this.praiseInfo.status = bundle.getInt("group_id");
        this.praiseInfo.pageIndex = bundle.getInt("like_counts", 0);
        this.praiseInfo.pageCount = bundle.getInt("like_type", 0);
        this.praiseInfo.replies = (ArrayList)bundle.getSerializable("praise_list");
        this.commentList = new ArrayList<CircleDetailCommentItem>();

        bundle.getInt("circle_detail_item_type", 0);
        this.commentsAdapter = new CommentListAdapter(CircleDetailFeedActivity.this, this.commentList);
        this.commentsAdapter.setListener(new CircleDetailReplyListener(CircleDetailFeedActivity.this));

        praiseListHeadView = new LinearLayout(this);
        // The praise header is added before setAdapter, which older ListView versions require for
        // header views. It is added after the profile header, so it sits below it.
        commentsListView.addHeaderView(praiseListHeadView, null, false);
        addPraiseList(praiseListHeadView, praiseInfo.replies);
        this.commentsListView.setAdapter(this.commentsAdapter);
        this.commentsAdapter.setNotifyOnChange(false);

        String data = bundle.getString("lbs_data");
        // The location hint shows only when lbs_data is a non-empty string.
        if (data != null && data.length() > 0) {
            lbslayout.setVisibility(View.VISIBLE);
            lbstext.setText(data);
        } else {
            lbslayout.setVisibility(View.GONE);
        }
    }

    /**
     * 处理赞头像列表的数据
     * @param layout
     * @param list 赞列表
     */
    private void addPraiseList(LinearLayout layout, ArrayList list){
        // Existing views are removed first, so each call replaces the avatars instead of adding to
        // them; a null or empty list leaves the header empty.
        if(layout!=null)
            layout.removeAllViews();
        if(list==null || list.isEmpty())
            return;
        LinearLayout rootLayout = layout==null ? (new LinearLayout(this)):layout;
        ViewGroup viewGroup = (ViewGroup)inflater.inflate(R.layout.detail_prasise_list, null);
        LinearLayout praiseLayout = (LinearLayout)viewGroup.findViewById(R.id.prasise_list);
        showPraiseList(list, praiseLayout);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        rootLayout.addView(viewGroup, lp);
    }
    //在赞列表中移除或添加自己
    private void addOrdelMyselfPraiseLogic(ArrayList list, int type){
        String myhash = ProfileCache.getInstance().getHash();
        String myname = ProfileCache.getInstance().getProfile().getName();
        String myicon = ProfileCache.getInstance().getProfile().getPic();

        int length;
        switch(type){
            case 1:
                if(list!=null){
                    length = list.size();
                    for(int i=0; i<length; i++){
                        stTopicUserInfo tmpUserInfo = (stTopicUserInfo)list.get(i);
                        if(tmpUserInfo.u.equals(myhash)){
                            // When the match is at index 0, the list is rebuilt from the remaining
                            // entries; any other match is removed directly.
                            if(i==0){
                                ArrayList tmpList = new ArrayList();
                                for(int j=0; j<length-1; j++){
                                    tmpList.add(list.get(j+1));
                                }
                                list.clear();
                                list.addAll(tmpList);

                                tmpList.clear();
                            }else{
                                list.remove(tmpUserInfo);
                            }
                            break;
                        }
                    }
                }
                break;
            case 2:{
                ArrayList tmpNewList;
                // A null list in the praise case is replaced by a new list that is also stored in
                // praiseInfo.replies, so later redraws see it.
                if(list == null)
                    tmpNewList = praiseInfo.replies = new ArrayList();
                else
                    tmpNewList = list;

                if(tmpNewList!=null){
                    ArrayList tmpList = new ArrayList();
                    length = tmpNewList.size();
                    for(int i=0; i<length; i++){
                        if(!myhash.equals(((stTopicUserInfo)tmpNewList.get(i)).u)){
                            tmpList.add(tmpNewList.get(i));
                        }
                    }
                    tmpNewList.clear();
                    tmpNewList.addAll(tmpList);
                    tmpList.clear();
                }

                // The new entry is built from the cached profile's name, hash and picture.
                stTopicUserInfo myInfo = new stTopicUserInfo("Android", myname, 0, myhash, true, myicon);
                ArrayList myList = new ArrayList();
                myList.add(myInfo);
                if(tmpNewList.size()!=0){
                    length = tmpNewList.size();
                    for(int i=0; i<length; i++){
                        myList.add(tmpNewList.get(i));
                    }
                }
                tmpNewList.clear();
                tmpNewList.addAll(myList);
                myList.clear();
            }break;
        }
    }

    protected String getName() {
        String sz = uiTitleInfo.content;
        sz = String.format("<a href='tt://Profile?uin=%s&whose=%s'>%s</a>", getHash(), sz, sz);
        return StringUtil.formatHtml(sz);
    }

    /**
     * 更新 主界面
     */
    protected void updateUI() {
       	// Redraws the avatar, sets the nickname link (only with a profile header), sets the title
       	// text and, if expanded is false, locks the reply bar.
       	updateImage();

        if (this.mShowProfile) {
        	this.profileNickName.setText(EmojiTextParser.parse(getName(), App.density, this, false));
        }
        this.titleTitle.setText(getDetailType());
        checkReplyable(this.uiTitleInfo.expanded);
    }

    /**
     * 详情名称
     * @return 文本
     */
    protected CharSequence getDetailType() {
        return "(群)Feed";
    }

    /**
     * 执行网络请求
     * @param request 是否请求 Profile
     */
    protected void doReqestNet(boolean request) {
    	this.showProgress();
        if (request) {
        	AppSessionManager.getInstance().getSendManager().getProfileInfo(getHash(), this.handlerProfile);
        }
    }

    protected boolean doReadCache()  {
        // Base version: no cache, so onCreate always goes on to its network check.
        return false;//默认是没有缓存的
    }
    /**
     * 读取缓存中的 Profile
     * @return 是否读取到缓存
     */
    private boolean doReadCacheProfile() {
    	boolean breadCache = false;
    	// The cached message goes straight to handleMessage on the calling thread, so the profile
    	// UI is updated inside onCreate before any network result.
    	Message lastBitmapMsg = AppSessionManager.getInstance().getSendManager().readCachedProfileInfo(getHash());
        if (lastBitmapMsg != null) {
            handlerProfile.handleMessage(lastBitmapMsg);
            breadCache = true;
        }
        return breadCache;
    }

    /**
     * 加载 Profile 数据
     * @param p 用户的 Profile
     */
    final void loadProfile(Profile p) {
    	// Empty pic or name values leave the previous avatar URL or nickname in uiTitleInfo.
    	this.profileInfo = p;
        if (!TextUtils.isEmpty(p.pic)) {
            this.uiTitleInfo.title = p.pic;
        }
        if (!TextUtils.isEmpty(p.name)) {
            this.uiTitleInfo.content = p.name;
        }
        this.updateUI();
    }

    /**
     * 设置是否可以编辑内容
     * @param replyable 是否可以回复
     */
    protected void checkReplyable(boolean replyable) {
        // This only disables the reply bar; passing true later does not enable it again.
        if (!replyable) {
            ((TextView) this.findViewById(R.id.replyInput)).setHint(this.getString(R.string.the_twwiter_un_replay));
            this.findViewById(R.id.replyInput).setEnabled(false);
            this.findViewById(R.id.replyInput).setFocusable(false);
            this.findViewById(R.id.replyInput).setClickable(false);
            this.findViewById(R.id.ButtonSmiley).setEnabled(false);
            this.findViewById(R.id.replyButton).setEnabled(false);
        }
    }

    //进入用户详情页
    protected void toPersonPageActivity(){
        // Nothing opens until a profile has been loaded.
        if(profileInfo!=null){
            Intent it = IntentHelper.buildPersonPageIntent(this, this.profileInfo.name, this.profileInfo.hash, this.profileInfo.pic, 1);
            if(it!=null)
                startActivity(it);
        }
    }

    protected void toCommentReplyActivity(CircleDetailCommentItem item){

    }

    /**
     * 获得 Hash
     * @return 返回用户hash
     */
    protected String getHash() {
        // Returns the loaded profile's hash, or the empty string when no profile or hash is
        // present.
        return ((this.profileInfo==null || TextUtils.isEmpty(this.profileInfo.hash)) ? "":this.profileInfo.hash);
    }
    /**
     * 隐藏键盘和表情
     */
    void closeKeyboardAndEmotion() {
        dismissInputMothed(this.edit);
        editTextControl.hideEmotionPanel();
    }

    protected void showPublishDialog(String text){
    	// The spinner is shown and the upload result image hidden; the dialog stays open until a
    	// caller dismisses it.
    	this.publishDialogText.setText(text);
    	this.publishDialogPb.setVisibility(View.VISIBLE);
        uploadFlagImage.setVisibility(View.GONE);
        this.publishDialog.show();
    }

    protected void updateUserIcon(ImageView imageView, String uri) {
        if (!TextUtils.isEmpty(uri)) {
            // The drawable is created one pixel smaller than the view in each direction. An empty
            // URI instead sets the default icon as background and leaves any existing drawable in
            // place.
            android.graphics.drawable.Drawable drawable = CachedImageDrawable.createDrawable(uri, imageView.getWidth() - 1, imageView.getHeight() - 1);
            imageView.setImageDrawable(drawable);
        } else {
            imageView.setBackgroundResource(R.drawable.usericon);
        }
    }

    protected void updateImage() {
        if (this.mShowProfile) {
            this.updateUserIcon(this.profileIcon, this.uiTitleInfo.title);
        }
    }

    private void initUpdateImg(){

    }

    private void recycle(){

    }

    public void iconStartLoad(int iconID, int iconHash) {
    }

    @Override
    public void iconDidLoad(int iconID, int iconHash) {
        this.updateImage();
    }

    protected void hideProgress() {
        // Clearing the animation removes it from the view, and isProgressShow relies on that to
        // report the spinner as stopped.
        this.titleRefresh.clearAnimation();
    }

    protected boolean isProgressShow() {
        return this.titleRefresh.getAnimation()==null?false:true;
    }

    protected void showProgress() {
        if (this.animation != null) {
            this.titleRefresh.startAnimation(this.animation);
        }
    }


    protected TextView btnPraise;
    protected TextView btnShare;
    protected TextView btnQuote;
    protected LinearLayout praiseListHeadView;

    // Guard set by onClickPraiseButton to block repeated praise taps.
    boolean praising = false;
    // pageCount holds the praise state (1 not praised, 2 praised, anything else hides the button)
    // and pageIndex the praise count; replies is the stTopicUserInfo list used for the avatar
    // header.
    protected CircleDetailFeedData praiseInfo = new CircleDetailFeedData(this);
    private ModifyLikeRequest likeRequest = new ModifyLikeRequest();
    private Handler handlerPraise = new CircleDetailPraiseHandler(this);
    private Handler handlerCancelPraise = new CircleDetailCancelPraiseHandler(this);
    // Swapped onto frmPraise by showPraiseOrCancel according to the current praise state.
    private View.OnClickListener praiseBtnOnClick = new CircleDetailPraiseClickListener(this);
    private View.OnClickListener canclePraiseBtnOnClick = new CircleDetailUnpraiseClickListener(this);

    protected void showPraiseList(ArrayList praiseList, LinearLayout layout){
        if(praiseList==null || praiseList.isEmpty() || layout==null)
            return;
        // With 10 entries and 7 per row, length is min(10, 14) = 10 and two rows are built:
        // indexes 0-6 in the first and 7-9 in the second. Entries beyond 14 are not drawn.
        int length = Math.min(praiseList.size(), (MAX_LINE_CNT << 1));
        int oneNum = length > MAX_LINE_CNT ? 2 : 1;

        LinearLayout tmp;

        for(int i=0; i<oneNum; i++){
            tmp = new LinearLayout(this);
            tmp.setFocusable(false);
            tmp.setClickable(false);
            for(int j=0; j<MAX_LINE_CNT; j++){
                int index = i * MAX_LINE_CNT + j;
                if(index<length) {
                    addPraiseItemView(tmp, (stTopicUserInfo) praiseList.get(index));
                }
            }
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Only the first of two rows gets a bottom margin of 6.7dp, scaled by the screen
            // density.
            if(i==0 && oneNum == 2){
                lp.bottomMargin = (int) (6.7 * App.density);
            }
            layout.addView(tmp, lp);
        }
    }
    protected void addPraiseItemView(LinearLayout layout, stTopicUserInfo userInfo){
        if(userInfo==null || layout==null)
            return;
        View tmpView = inflater.inflate(R.layout.feed_praise_item, null);
        ImageView imageUserIcon = (ImageView)tmpView.findViewById(R.id.image_praise_usericon);
        updateUserIcon(imageUserIcon, userInfo.logo);
        // The tag carries the user info so the shared click listener can open that user's page.
        imageUserIcon.setTag(userInfo);
        imageUserIcon.setOnClickListener(new CircleDetailPraiseIconClickListener(this));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        float scale = this.getResources().getDimension(R.dimen.detail_frame_lr);
        // Each avatar gets a right margin taken from the detail_frame_lr dimension.
        lp.setMargins(0, 0, (int)scale, 0);
        layout.addView(tmpView, lp);
    }

    protected void praiseIconToPersonPage(stTopicUserInfo userInfo){
        if(userInfo!=null){
            Intent it = IntentHelper.buildPersonPageIntent(this, userInfo.realname, userInfo.u, userInfo.logo, 1);
            if(it!=null)
                startActivity(it);
        }
    }

    /**
     * 赞(非网络请求：更新ui和添加头像)
     */

    public void loadPariseOrCancel(int type){
        praiseInfo.pageCount = type;
        switch(type){
            case 1:
                praiseInfo.pageIndex --;
                break;
            case 2:
                praiseInfo.pageIndex ++;
                break;
        }
        showPraiseOrCancel(praiseInfo.pageCount);
        addOrdelMyselfPraiseLogic(praiseInfo.replies, type);
        addPraiseList(praiseListHeadView, praiseInfo.replies);
        //为了保存直接返回当前activity的数据:点赞数据
        this.setResultData();
        updateUI();
    }
    // Unlike loadPariseOrCancel, the button is set from the state held before this call, the new
    // type is stored afterwards, and neither a result is set nor updateUI called.
    public void circleLoadPariseOrCancel(int type){
        showPraiseOrCancel(praiseInfo.pageCount);
        praiseInfo.pageCount = type;
        switch(type){
            case 1:
                praiseInfo.pageIndex --;
                break;
            case 2:
                praiseInfo.pageIndex ++;
                break;
        }
        addOrdelMyselfPraiseLogic(praiseInfo.replies, type);
        addPraiseList(praiseListHeadView, praiseInfo.replies);
    }
    protected void showPraiseOrCancel(int type){
        // State 1 shows the praise icon with the praise action, and state 2 the cancel icon with
        // the cancel action. Any other value hides the button; cases 1 and 2 do not make it
        // visible again.
        switch(type){
            case 1:
                frmPraise.setImageResource(R.drawable.d_praise);
                frmPraise.setOnClickListener(praiseBtnOnClick);
                break;
            case 2:
                frmPraise.setImageResource(R.drawable.d_praise_cacle);
                frmPraise.setOnClickListener(canclePraiseBtnOnClick);
                break;
            default:
                frmPraise.setVisibility(View.GONE);
                frmPraise.setOnClickListener(null);
                break;
        }
    }

    private void setResultData(){
        // Uses the same like_type and like_counts keys that initData reads, so the caller can pass
        // the updated state back into the next launch.
        Intent intent=new Intent();
        intent.putExtra("like_type", praiseInfo.pageCount);
        intent.putExtra("like_counts", praiseInfo.pageIndex);
        setResult(RESULT_OK,intent);
    }

    protected String getSendContent() {
        return this.mSendContent;
    }

    private boolean addFalseItem(String iconurl,String author, String content, String time, int replyId, String hash, Object prams){
        CircleDetailCommentItem replyItem = new CircleDetailCommentItem(iconurl,author,content,time,hash,prams);
        boolean addSuccess = false;
        // An item the list considers equal is removed before the add, so it moves to the end
        // instead of appearing twice; with no list nothing is added and false is returned.
        if(this.commentList != null) {
            if(this.commentList.contains(replyItem))
                this.commentList.remove(replyItem);
            this.commentList.add(replyItem);
            addSuccess = true;
        }
        return addSuccess;
    }
    private boolean isAddFalseItem = true;
    /**
     * 把刚发送的内容作为临时评论项加入列表
     */
    protected boolean addFalseItem(){
        boolean success = false;
        if(!TextUtils.isEmpty(mSendContent) && isAddFalseItem){
            Profile profile = ProfileCache.getInstance().getProfile();
            if(profile==null){
                this.toast(R.string.toast_no_account);
            }else{
                String portrait = profile.pic;
                String nick = profile.name;
                String hash = profile.hash;
                success = addFalseItem(portrait, nick, mSendContent, FALSE_ITEM_TIME, 0, hash, null);
                mSendContent = "";
            }
        }
        return success;
    }
}
