/*
 * Shows the detail screen for one shared link: a header with the share reason, summary, optional
 * image, time and comment and praise counts, above the paged comment list inherited from
 * DetailActivity. init either receives a full ShareInfo in the intent, which it renders at once
 * while requesting comments, or receives the id, hash and text fields, which it draws before any
 * fetch. Detail and comment data end in loadData and loadComment, which fill uiShowInfo and
 * commentList and then call updateUI to redraw the header. Commenting, forwarding and reply
 * threads all go through the send manager with shareId and getHash(). Results arrive on the four
 * Handler fields, which onDestroy clears.
 */
package com.tencent.pengyou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cannon.ShareComment;
import cannon.ShareDetail;

import com.tencent.component.publisher.BasePublishTask;
import com.tencent.component.publisher.PublishManager;
import com.tencent.component.publisher.impl.ShareTask;
import com.tencent.pengyou.R;
import com.tencent.pengyou.base.App;
import com.tencent.pengyou.manager.AppSessionManager;
import com.tencent.pengyou.model.DetailCommentItem;
import com.tencent.pengyou.view.CachedImageDrawable;
import com.tencent.qqservice.sub.wup.model.ShareInfo;
import com.tencent.qqservice.sub.wup.model.ShareInfoComment;
import com.tencent.util.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;

public class ShareTwitterDetailActivity extends DetailActivity
{
  // 分享信息
  ShareTwitterDetailInfo uiShowInfo = new ShareTwitterDetailInfo(this);
  // 分享网络信息
  private ShareTwitterDetailHolder netRequestInfo = new ShareTwitterDetailHolder(this);

  /**
   * Header views filled in addHeaderView; updateUI dereferences them, so addHeaderView must run
   * before any update.
   */
  private TextView listHead_content;
  private TextView listHead_commentCnt;
  private TextView listHead_PraisCnt;
  private TextView listHead_time;
  private ImageView listHead_ImgUrl;
  private TextView listHead_share_reason;

  String copyComment;

  /**
   * Each request type gets its own handler, so detail, comment-page, comment-send and forward
   * results are dispatched separately.
   */
  private Handler handler = new TwitterDetailHandler(this);
  private Handler handlerComment = new TwitterCommentLoadHandler(this);
  private Handler replyhandler = new TwitterCommentSendHandler(this);
  private Handler handlerAddShare = new TwitterShareHandler(this);
  private View.OnClickListener commentBtnOnclick = new TwitterCommentClickListener(this);
  private View.OnClickListener shareBtnOnClick = new TwitterForwardClickListener(this);

  @Override
  public void onDestroy()
  {
    super.onDestroy();
    // Drops any queued network results so none of them reach the views of a destroyed activity.
    this.replyhandler.removeCallbacksAndMessages(null);
    this.handler.removeCallbacksAndMessages(null);
    this.handlerComment.removeCallbacksAndMessages(null);
    this.handlerAddShare.removeCallbacksAndMessages(null);
  }

  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
  }

  protected void addHeaderView()
  {
    super.addHeaderView();
    View localView = this.inf.inflate(R.layout.share_twitter_detail_listheader, null);
    this.listHead_content = ((TextView)localView.findViewById(R.id.content));
    this.listHead_content.setMovementMethod(LinkMovementMethod.getInstance());
    this.listHead_commentCnt = ((TextView)localView.findViewById(R.id.comment_count));
    this.listHead_PraisCnt = ((TextView)localView.findViewById(R.id.praise_count));
    this.listHead_time = ((TextView)localView.findViewById(R.id.blog_time));
    // 8 is View.GONE; the share time is shown through profileEx in updateUI instead of this view.
    this.listHead_time.setVisibility(8);
    this.listHead_ImgUrl = ((ImageView)localView.findViewById(R.id.img_url));
    this.listHead_ImgUrl.setOnClickListener(new TwitterPhotoClickListener(this));
    this.listHead_share_reason = ((TextView)localView.findViewById(R.id.share_reason));
    // The false flag makes the header row unselectable in the list.
    this.listView.addHeaderView(localView, null, false);
  }

  final void toViewPhotoActivity()
  {
    String imageUrl = this.uiShowInfo.imageUrl;
    Intent localIntent = new Intent(this, ViewPhotoActivity.class);
    localIntent.putExtra("url", imageUrl);
    // The photo viewer gets only the image URL and an empty title.
    localIntent.putExtra("title", "");
    startActivity(localIntent);
  }

  protected void initUIReply()
  {
    super.initUIReply();
    // 8 hides the quote frame and 0 makes the praise frame visible.
    this.frmQuote.setVisibility(8);
    this.frmShare.setOnClickListener(this.shareBtnOnClick);
    this.frmComment.setOnClickListener(this.commentBtnOnclick);
    this.frmPraise.setVisibility(0);
  }

  protected CharSequence getDetailType()
  {
    return "分享";
  }

  protected void init()
  {
    super.init();
    Bundle localBundle = getIntent().getExtras();
    Object value = localBundle.get("shareinfo");
    ShareInfo localShareInfo;
    // Path one: the caller passed a ShareInfo, so id and hash come from its ShareDetail when
    // present.
    if ((value != null) && ((value instanceof ShareInfo)))
    {
      localShareInfo = (ShareInfo)value;
      value = localShareInfo.shareDetail;
      if (value != null)
      {
        this.netRequestInfo.hash = ((ShareDetail)value).share_hash;
        this.netRequestInfo.shareId = ((ShareDetail)value).share_id;
      }
      this.uiTitleInfo.content = localBundle.getString("name");
      this.uiTitleInfo.title = localBundle.getString("logourl");
      // Comments are requested before the passed-in detail is drawn by loadData.
      doReqestNetComment();
      loadData(localShareInfo);
      this.initNotReqesNet = true;
    }
    else
    {
      // Path two: Bundle.getInt yields 0 when "shareid" is absent, and replies stay enabled unless
      // "replyable" is explicitly false.
      this.netRequestInfo.shareId = localBundle.getInt("shareid");
      this.netRequestInfo.hash = localBundle.getString("hash");
      this.uiTitleInfo.content = localBundle.getString("name");
      this.uiTitleInfo.title = localBundle.getString("logo_url");
      this.uiTitleInfo.visible = localBundle.getBoolean("replyable", true);
      this.uiShowInfo.time = localBundle.getString("time");
      this.uiShowInfo.summary = localBundle.getString("summary");
      this.uiShowInfo.desc = localBundle.getString("desc");
      updateUI();
    }
  }

  protected String getHash()
  {
    // The base class hash wins; this share's own hash is used only when the base one is empty and
    // the own one is not, e.g. base "" and own "h1" gives "h1".
    String hash = super.getHash();
    if ((this.netRequestInfo != null) && (!TextUtils.isEmpty(this.netRequestInfo.hash)) && (TextUtils.isEmpty(hash)))
      hash = this.netRequestInfo.hash;
    return hash;
  }

  protected boolean doReadCache()
  {
    // The base result is ignored; only the two share caches decide the return value.
    super.doReadCache();
    boolean detailCached;
    Message localMessage = AppSessionManager.getInstance().getSendManager().readCachedShareInfo(this.netRequestInfo.shareId, getHash());
    if (localMessage != null)
    {
      // A cached message is pushed synchronously through the same handler that network replies
      // use, so both render identically.
      this.handler.handleMessage(localMessage);
      detailCached = true;
    }
    else
    {
      detailCached = false;
    }
    boolean commentsCached;
    localMessage = AppSessionManager.getInstance().getSendManager().readCachedShareInfoComment(this.netRequestInfo.shareId, getHash());
    if (localMessage != null)
    {
      this.handlerComment.handleMessage(localMessage);
      commentsCached = true;
    }
    else
    {
      commentsCached = false;
    }
    // True only when both the detail and the comment page came from cache.
    return detailCached && commentsCached;
  }

  protected void doReqestNetComment()
  {
    super.doReqestNetComment();
    // Fetches the comment page numbered by the current page field.
    AppSessionManager.getInstance().getSendManager().getShareInfoComment(this.netRequestInfo.shareId, getHash(), this.page, this.handlerComment);
  }

  protected void doReqestNet(boolean paramBoolean)
  {
    super.doReqestNet(paramBoolean);
    // Detail and the current comment page are requested together; the detail reply goes to handler
    // and the comments to handlerComment.
    AppSessionManager.getInstance().getSendManager().getShareInfo(this.netRequestInfo.shareId, getHash(), this.handler);
    AppSessionManager.getInstance().getSendManager().getShareInfoComment(this.netRequestInfo.shareId, getHash(), this.page, this.handlerComment);
  }

  final void loadComment(ShareInfoComment paramShareInfoComment)
  {
    if (paramShareInfoComment != null)
    {
      int i;
      if (this.page == 0)
        this.commentList.clear();
      if ((paramShareInfoComment.sharecommentlist != null) && (paramShareInfoComment.sharecommentlist.size() > 0))
      {
        Iterator<ShareComment> iter = paramShareInfoComment.sharecommentlist.iterator();
        while (iter.hasNext())
        {
          ShareComment info = iter.next();
          // A missing or empty reply list counts as 0 replies.
          if ((info.sharecommentreply_list != null) && (info.sharecommentreply_list.size() > 0))
            i = info.sharecommentreply_list.size();
          else
            i = 0;
          DetailCommentItem localDetailCommentItem = new DetailCommentItem(info.cid, info.pic, info.name, info.content, info.split_time, i, info.hash, info);
          // contains relies on DetailCommentItem.equals, so items equal to one already listed are
          // skipped when pages overlap.
          if (!this.commentList.contains(localDetailCommentItem))
            this.commentList.add(localDetailCommentItem);
        }
        addFalseItem();
        this.adapter.notifyDataSetChanged();
      }
      this.uiShowInfo.commentCount = paramShareInfoComment.comment_count;
      this.totalPage = paramShareInfoComment.total_page;
      // Page and total come from the response, overwriting the requested page.
      this.page = paramShareInfoComment.page;
      // The footer stays while more pages remain: page 1 of 3 shows it, page 3 of 3 hides it.
      setFooterBar(this.page < this.totalPage);
      // After a pull-to-refresh the list jumps back to the top.
      if (this.isRefresh)
        listView.setSelection(0);
      updateUI();
    }
  }

  final void loadData(ShareInfo paramShareInfo)
  {
    ShareDetail localShareDetail;
    if (paramShareInfo != null)
    {
      // Without a ShareDetail the previous header values are kept but still redrawn.
      if (paramShareInfo.shareDetail != null)
      {
        localShareDetail = paramShareInfo.shareDetail;
        this.uiShowInfo.time = localShareDetail.share_time;
        this.uiShowInfo.summary = localShareDetail.web_summary;
        this.uiShowInfo.imageUrl = localShareDetail.web_image;
        this.uiShowInfo.desc = localShareDetail.desc;
      }
      updateUI();
    }
  }

  protected void updateImage()
  {
    super.updateImage();
    // No image load is started for an empty URL.
    if (!TextUtils.isEmpty(this.uiShowInfo.imageUrl))
      updateImg(this.listHead_ImgUrl, this.uiShowInfo.imageUrl);
  }

  private void updateImg(ImageView paramImageView, String paramString)
  {
    new StringBuilder().append("ShareTwitterDatailActivity.updateImg.url:").append(paramString).toString();
    paramImageView.setVisibility(0);
    CachedImageDrawable localCachedImageDrawable = CachedImageDrawable.createBitmapSizedDrawable(paramString, -1, -1);
    paramImageView.setImageDrawable(localCachedImageDrawable);
    // The activity is registered as the drawable's callback.
    localCachedImageDrawable.setCallback(this);
  }

  protected void updateUI()
  {
    super.updateUI();
    String text;
    // The share reason row appears only when desc has text.
    if (!TextUtils.isEmpty(this.uiShowInfo.desc))
    {
      text = this.uiShowInfo.desc;
      this.listHead_share_reason.setText(EmojiTextParser.parse(text, App.density, this, false));
      this.listHead_share_reason.setVisibility(0);
    }
    else
    {
      this.listHead_share_reason.setVisibility(8);
    }
    if (!TextUtils.isEmpty(this.uiShowInfo.summary))
    {
      // The summary is formatted before emoji parsing and placed in the content view.
      text = StringUtil.formatContent(this.uiShowInfo.summary);
      this.listHead_content.setText(EmojiTextParser.parse(text, App.density, this, false));
    }
    else
    {
      this.listHead_content.setText("");
    }
    if (!TextUtils.isEmpty(this.uiShowInfo.time))
    {
      // The time is prefixed with the "shared at" label and shown in the inherited profileEx view.
      this.profileEx.setText("分享于 " + this.uiShowInfo.time);
      this.profileEx.setVisibility(0);
    }
    else
    {
      this.profileEx.setText("");
      this.profileEx.setVisibility(8);
    }
    if (TextUtils.isEmpty(this.uiShowInfo.imageUrl))
    {
      this.listHead_ImgUrl.setVisibility(8);
    }
    else
    {
      this.listHead_ImgUrl.setVisibility(0);
      // Adjusting bounds keeps the image aspect ratio once it loads.
      this.listHead_ImgUrl.setAdjustViewBounds(true);
    }
    if (this.uiShowInfo.commentCount > 0)
    {
      this.listHead_commentCnt.setText("评论(" + this.uiShowInfo.commentCount + ")");
      this.listHead_commentCnt.setVisibility(0);
    }
    else
    {
      this.listHead_commentCnt.setVisibility(8);
    }
    // The praise count is read from praiseInfo.loadState and hidden when it is 0 or less.
    if (this.praiseInfo.loadState > 0)
    {
      this.listHead_PraisCnt.setText("赞(" + this.praiseInfo.loadState + ")");
      this.listHead_PraisCnt.setVisibility(0);
    }
    else
    {
      this.listHead_PraisCnt.setVisibility(8);
    }
    showPraiseOrCancel(this.praiseInfo.flags);
    showPosition();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    DetailCommentItem localDetailCommentItem;
    ShareComment localShareComment;
    // -1 is Activity.RESULT_OK; cancelled reply screens change nothing.
    if (resultCode != -1)
      return;
    switch (requestCode)
    {
      default:
        break;
      // Request code 1 matches the reply screen launched in toCommentReplyActivity.
      case 1:
        ArrayList replies = (ArrayList)data.getSerializableExtra("replies");
        // mPosition marks the tapped comment row; it must be non-negative and the result must
        // carry replies.
        if (this.mPosition >= 0 && replies != null && replies.size() > 0)
        {
          localDetailCommentItem = (DetailCommentItem)this.commentList.get(this.mPosition);
          localShareComment = (ShareComment)localDetailCommentItem.data;
          if (localShareComment.sharecommentreply_list == null)
            localShareComment.sharecommentreply_list = new ArrayList();
          ArrayList localShareCommentReply_list = localShareComment.sharecommentreply_list;
          localShareCommentReply_list.addAll(replies);
          // The count follows the merged list, e.g. 2 existing plus 3 returned gives 5.
          localDetailCommentItem.commentReplyCount = localShareCommentReply_list.size();
          // Reset so a later result cannot be merged into the same row again.
          this.mPosition = -1;
          this.adapter.notifyDataSetChanged();
        }
    }
  }

  protected void doComment(String paramString)
  {
    super.doComment(paramString);
    AppSessionManager.getInstance().getSendManager().addShareComment(this.netRequestInfo.shareId, paramString, getHash(), this.replyhandler);
  }

  protected void doShare(String paramString)
  {
    super.doShare(paramString);
    // The submit call returns an identity used to find the queued publish task.
    int i = AppSessionManager.getInstance().getSendManager().submitAddShareFromShareTask(this.netRequestInfo.shareId, getHash(), paramString, this.handlerAddShare);
    BasePublishTask localBasePublishTask = PublishManager.getInstance().findByIdentity(i);
    if ((localBasePublishTask != null) && ((localBasePublishTask instanceof ShareTask)))
    {
      ShareTask tmpTask = (ShareTask)localBasePublishTask;
      // For a ShareTask, its fake_ fields are filled from the header data currently shown.
      tmpTask.fake_content = this.uiShowInfo.summary;
      ArrayList list = new ArrayList();
      if (this.uiShowInfo.imageUrl != null)
        list.add(this.uiShowInfo.imageUrl);
      StringBuilder localStringBuilder = new StringBuilder();
      localStringBuilder.append(this.mSendContent);
      // The separator is added only when both the typed text and desc are non-empty: "ok" with
      // name "N" and desc "d" gives "ok || N:d", while empty typed text gives "N:d".
      if ((!TextUtils.isEmpty(this.mSendContent)) && (!TextUtils.isEmpty(this.uiShowInfo.desc)))
        localStringBuilder.append(" || ");
      localStringBuilder.append(this.uiTitleInfo.content + ":" + this.uiShowInfo.desc);
      tmpTask.fake_desc = localStringBuilder.toString();
      tmpTask.fake_imgs = list;
      tmpTask.fake_orgName = "";
      tmpTask.fake_share_type = 17;
      tmpTask.fake_title = "";
    }
  }

  protected void toCommentReplyActivity(DetailCommentItem paramDetailCommentItem)
  {
    // Only items backed by a ShareComment open the reply screen.
    if ((paramDetailCommentItem != null) && ((paramDetailCommentItem.data instanceof ShareComment)))
    {
      Intent localIntent = new Intent(this, CommentReplyActivity.class);
      localIntent.putExtra("hash", getHash());
      localIntent.putExtra("type", 4);
      localIntent.putExtra("commentInfo", (ShareComment)paramDetailCommentItem.data);
      localIntent.putExtra("id", this.netRequestInfo.shareId);
      // Started for a result so onActivityResult can merge the replies.
      startActivityForResult(localIntent, 1);
    }
  }

  @Override
  public void iconDidLoad(int width, int height)
  {
    // The header image view is resized to the loaded image's width and height before the base
    // class handles the event.
    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
    listHead_ImgUrl.setLayoutParams(lp);
    super.iconDidLoad(width, height);
  }
}
