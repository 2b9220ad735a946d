/*
 * Shows one shared blog post: a list header with title, author, share time, comment and praise
 * counts, the sharer's note and the blog body in a WebView, above a paged comment list. init reads
 * the intent in one of two ways and stores the share id and hash in netRequestInfo, which every
 * cache read, network request, comment and reshare then uses. Server replies go to four Handler
 * fields (post body, comments, reshare, comment send), and onDestroy clears their queues.
 * uiShowInfo and praiseInfo are the state that updateUI draws. updateUI uses header views that
 * only addHeaderView creates, so it depends on that having run first.
 */
package com.tencent.pengyou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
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
import com.tencent.qqservice.sub.wup.model.ShareInfo;
import com.tencent.qqservice.sub.wup.model.ShareInfoComment;
import com.tencent.util.StringUtil;

import java.util.ArrayList;

public class ShareBlogDetailActivity extends DetailActivity {
    /**
     * 界面显示
     */
    ShareBlogParams uiShowInfo = new ShareBlogParams(this);
    /**
     * code holds the share id and text holds the share hash; getHash falls back to text.
     */
    private ShareBlogInfo netRequestInfo = new ShareBlogInfo(this);
    /**
     * 加载评论 回调handler
     */
    private Handler handlerComment = new ShareBlogCommentHandler(this);
    //加载博客主体信息
    private Handler handler = new ShareBlogDetailHandler(this);
    // 转载后回调handler
    private Handler handlerAddShare = new BlogShareHandler(this);
    /**
     * 发表评论 回调handler
     */
    private Handler replyhandler = new BlogCommentSendHandler(this);

    /**
     * UI显示
     */
    private TextView listHead_BlogTitle;
    private TextView listHead_BlogAuthor;
    private TextView listHead_BlogTime;
    private WebView webView;
    private TextView listHead_share_reason;
    private TextView listHead_CommentCnt;
    private TextView listHead_PraisCnt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private View.OnClickListener commentBtnOnclick = new BlogCommentClickListener(ShareBlogDetailActivity.this);

    private View.OnClickListener shareBtnOnClick = new BlogForwardClickListener(ShareBlogDetailActivity.this);


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any queued replies so none are handled after the activity is gone; the WebView is
        // released last.
        replyhandler.removeCallbacksAndMessages(null);
        handlerAddShare.removeCallbacksAndMessages(null);
        handler.removeCallbacksAndMessages(null);
        handlerComment.removeCallbacksAndMessages(null);

        webView.destroy();
    }

    /**
     * 添加列表头部
     */
    @Override
    protected void addHeaderView() {
        super.addHeaderView();
        // Inflated without a parent; the list takes it as a header below.
        View blogview = inf.inflate(R.layout.share_blog_detail_listheader, null);
        listHead_share_reason = (TextView) blogview.findViewById(R.id.share_reason);
        listHead_share_reason.setMovementMethod(LinkMovementMethod.getInstance());
        listHead_CommentCnt = (TextView) blogview.findViewById(R.id.comment_count);
        listHead_PraisCnt = (TextView) blogview.findViewById(R.id.praise_count);
        listHead_BlogTitle = (TextView) blogview.findViewById(R.id.blog_title);
        listHead_BlogAuthor = (TextView) blogview.findViewById(R.id.blog_author);
        listHead_BlogAuthor.setOnClickListener(new ShareBlogDetailClickListener(ShareBlogDetailActivity.this));
        listHead_BlogTime = (TextView) blogview.findViewById(R.id.blog_time);
        // The time view stays hidden; updateUI shows the share time in profileEx instead.
        listHead_BlogTime.setVisibility(View.GONE);
        webView = (WebView) blogview.findViewById(R.id.webview);
        // Colour 0 is fully transparent, so the list background shows behind the blog body.
        webView.setBackgroundColor(0);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new BlogWebViewClient(this));
        // Passing false makes the header unselectable in the list.
        listView.addHeaderView(blogview, null, false);
    }

    @Override
    protected void initUIReply() {
        super.initUIReply();
        // Shares have no quote action, and the praise button is always shown.
        frmQuote.setVisibility(View.GONE);
        frmShare.setOnClickListener(shareBtnOnClick);
        frmComment.setOnClickListener(commentBtnOnclick);
        frmPraise.setVisibility(View.VISIBLE);
    }

    @Override
    protected CharSequence getDetailType() {
        return "分享";
    }

    @Override
    protected void init() {
        super.init();
        Bundle extras = getIntent().getExtras();
        Object object = extras.get("shareinfo");
        // A full ShareInfo object lets the header be filled at once from local data; otherwise the
        // screen is built from loose extras.
        if (null != object && object instanceof ShareInfo) {
            ShareInfo shareInfo = (ShareInfo) object;
            ShareDetail shareDetail = shareInfo.shareDetail;
            // Without a ShareDetail, the share id and hash in netRequestInfo keep their field
            // defaults.
            if (null != shareDetail) {
                netRequestInfo.text = shareDetail.share_hash;
                netRequestInfo.code = shareDetail.share_id;
            }
            uiTitleInfo.content = extras.getString("name");
            // The logo is read under "logourl" here but under "logo_url" in the other branch.
            uiTitleInfo.title = extras.getString("logourl");
            //加载评论
            doReqestNetComment();
            // 加载分享博客详情，本地获取
            loadShareBlogInfo(shareInfo);
            initNotReqesNet = true;
        } else {
            // getInt returns 0 if "shareid" is absent, and "replyable" defaults to true. Note the
            // field mapping: "time" goes into url, "org_hash" into author and "desc" into summary.
            netRequestInfo.code = extras.getInt("shareid");
            netRequestInfo.text = extras.getString("hash");
            uiTitleInfo.content = extras.getString("name");
            uiTitleInfo.title = extras.getString("logo_url");
            uiTitleInfo.visible = extras.getBoolean("replyable", true);
            uiShowInfo.content = extras.getString("title");
            uiShowInfo.source = extras.getString("author");
            uiShowInfo.author = extras.getString("org_hash");
            uiShowInfo.url = extras.getString("time");
            uiShowInfo.summary = extras.getString("desc");
            updateUI();
        }
    }

    @Override
    protected String getHash() {
        String hash = super.getHash();

        // The base hash wins whenever it is non-empty. For example, base "" with text "abc"
        // returns "abc", while base "x" returns "x" whatever text holds.
        if (null != netRequestInfo && !TextUtils.isEmpty(netRequestInfo.text) &&
                TextUtils.isEmpty(hash)) {
            return netRequestInfo.text;
        }

        return hash;
    }

    @Override
    protected boolean doReadCache() {
        super.doReadCache();
        boolean blogCache = false;
        boolean blogCommentCache = false;

        // Cached messages are passed straight to handleMessage, so they are processed at once,
        // before any network reply.
        Message msg = AppSessionManager.getInstance().getSendManager()
                .readCachedShareInfo(netRequestInfo.code, getHash());

        if (null != msg) {
            handler.handleMessage(msg);
            blogCache = true;
        }
        //读取缓存的评论
        Message commentMsg = AppSessionManager.getInstance().getSendManager()
                .readCachedShareInfoComment(netRequestInfo.code, getHash());

        if (null != commentMsg) {
            handlerComment.handleMessage(commentMsg);
            blogCommentCache = true;
        }

        // Returns true only when both the post and its comments were in the cache.
        return blogCache && blogCommentCache;
    }

    @Override
    protected void doReqestNetComment() {
        super.doReqestNetComment();
        // Asks for the comment page held in page; replies go to handlerComment.
        AppSessionManager.getInstance().getSendManager()
                .getShareInfoComment(netRequestInfo.code, getHash(), page, handlerComment);
    }

    @Override
    protected void doReqestNet(boolean loadMore) {
        super.doReqestNet(loadMore);
        //加载博客
        AppSessionManager.getInstance().getSendManager()
                .getShareInfo(netRequestInfo.code, getHash(), handler);
        //加载评论
        AppSessionManager.getInstance().getSendManager()
                .getShareInfoComment(netRequestInfo.code, getHash(), page, handlerComment);
    }

    final void loadComment(ShareInfoComment object) {
        if (object != null) {
            // Page 0 means a fresh load, so older comments are dropped and the list is replaced
            // instead of extended.
            if (page == 0) {
                commentList.clear();
            }
            ArrayList<ShareComment> sharecommentlist = object.sharecommentlist;
            if (sharecommentlist != null && sharecommentlist.size() > 0) {
                for (ShareComment item : sharecommentlist) {
                    // The reply count is the size of the nested reply list, or 0 when it is null
                    // or empty.
                    int reply_count = 0;
                    if (item.sharecommentreply_list != null && item.sharecommentreply_list.size() > 0) {
                        reply_count = item.sharecommentreply_list.size();
                    }
                    DetailCommentItem info = new DetailCommentItem(
                            item.cid, item.pic,
                            item.name, item.content,
                            item.split_time, reply_count,
                            item.hash, item);
                    // Duplicates are skipped according to DetailCommentItem's equality, so
                    // overlapping pages don't repeat rows.
                    if (!commentList.contains(info)) {
                        commentList.add(info);
                    }
                }
                // The adapter is only refreshed when this page brought comments.
                addFalseItem();
                adapter.notifyDataSetChanged();
            }
            // Counts and paging are updated even when the page was empty. The footer shows while
            // more pages remain: page 1 of 3 shows it, page 3 of 3 hides it.
            uiShowInfo.commentCount = object.comment_count;
            totalPage = object.total_page;
            page = object.page;
            setFooterBar(page < totalPage);

            // After a refresh the list scrolls back to the top.
            if (isRefresh) {
                listView.setSelection(0);
            }
            updateUI();
        }
    }


    final void loadShareBlogInfo(ShareInfo object) {
        if (object != null) {

            // With no ShareDetail the header is still redrawn, using whatever values are already
            // held.
            if (null != object.shareDetail) {
                ShareDetail shareDetail = object.shareDetail;

                uiShowInfo.content = shareDetail.blog_title;
                uiShowInfo.source = shareDetail.origin_name;
                // Note the mapping: source holds the author's name, author holds the origin hash,
                // url holds the share time and imageUrl holds the blog's HTML body.
                uiShowInfo.author = shareDetail.origin_hash;
                uiShowInfo.url = shareDetail.share_time;
                uiShowInfo.imageUrl = shareDetail.blog_content;
                uiShowInfo.summary = shareDetail.desc;

            }

            updateUI();
        }
    }

    @Override
    protected void updateUI() {
        super.updateUI();

        // 标题需要加上书名号
        if (!TextUtils.isEmpty(uiShowInfo.content)) {
            // The title is wrapped in Chinese book-title marks, e.g. "Diary" becomes "《Diary》"
            // after formatTitle.
            listHead_BlogTitle.setText("《" + StringUtil.formatTitle
                    (uiShowInfo.content) + "》");
        } else {
            listHead_BlogTitle.setText("");
        }

        //分享时间
        if (!TextUtils.isEmpty(uiShowInfo.url)) {
            // Shown as "分享于 " followed by the raw time string; when there is no time the view is
            // hidden.
            profileEx.setText("分享于 " + uiShowInfo.url);
            profileEx.setVisibility(View.VISIBLE);
        } else {
            profileEx.setText("");
            profileEx.setVisibility(View.GONE);
        }

        //作者名字
        if (!TextUtils.isEmpty(uiShowInfo.source)) {
            listHead_BlogAuthor.setText(uiShowInfo.source);
        } else {
            listHead_BlogAuthor.setText("");
        }

        //评论数
        if (uiShowInfo.commentCount > 0) {
            listHead_CommentCnt.setText("评论(" + uiShowInfo.commentCount + ")");
            listHead_CommentCnt.setVisibility(View.VISIBLE);
        } else {
            listHead_CommentCnt.setVisibility(View.GONE);
        }

        //赞数
        if (praiseInfo.loadState > 0) {
            listHead_PraisCnt.setText("赞(" + praiseInfo.loadState + ")");
            listHead_PraisCnt.setVisibility(View.VISIBLE);
        } else {
            listHead_PraisCnt.setVisibility(View.GONE);
        }

        //显示博客内容
        if (!TextUtils.isEmpty(uiShowInfo.imageUrl)) {
            StringBuilder blogContent = new StringBuilder();
            // break-all lets long unbroken strings such as URLs wrap inside the narrow
            // single-column view.
            blogContent.append("<p style='word-break:break-all'>");
            blogContent.append(uiShowInfo.imageUrl);
            blogContent.append("</p>");
            webView.loadDataWithBaseURL(null, blogContent.toString(), "text/html", "utf-8", null);
        }

        //分享人写的评论
        if (!TextUtils.isEmpty(uiShowInfo.summary)) {
            // The sharer's note is parsed for emoji at the screen density before display.
            CharSequence shareReason =
                    EmojiTextParser.parse(uiShowInfo.summary,
                            App.density,
                            ShareBlogDetailActivity.this,
                            false);
            listHead_share_reason.setText(shareReason);
            listHead_share_reason.setVisibility(View.VISIBLE);
        } else {
            listHead_share_reason.setVisibility(View.GONE);
        }

        showPraiseOrCancel(praiseInfo.flags);
        showPosition();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Request code 1 is the one toCommentReplyActivity uses.
                case 1:
                    ArrayList replies =
                            (ArrayList) data.
                                    getSerializableExtra("replies");
                    // mPosition must point at the comment that was opened; replies only come back
                    // when the reply screen added any.
                    if (mPosition >= 0 && replies != null && replies.size() > 0) {
                        DetailCommentItem commentItem = (DetailCommentItem) commentList.get(mPosition);
                        ShareComment comment = (ShareComment) commentItem.data;
                        if (comment.sharecommentreply_list == null) {
                            // The reply list is created on demand, so the returned replies can be
                            // appended to the comment itself.
                            comment.sharecommentreply_list = new ArrayList();
                        }
                        ArrayList reps =
                                comment.sharecommentreply_list;
                        reps.addAll(replies);
                        // The shown count is the full list size, e.g. 2 existing replies plus 1
                        // returned gives 3.
                        commentItem.commentReplyCount = reps.size();
                        // Reset so a later result cannot add replies to the same row.
                        mPosition = -1;
                        adapter.notifyDataSetChanged();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void doComment(String text) {
        super.doComment(text);
        // Sends the comment for this share; the result is handled by replyhandler.
        AppSessionManager.getInstance().getSendManager().addShareComment(netRequestInfo
                .code, text, getHash(), replyhandler);
    }


    @Override
    protected void doShare(String text) {
        super.doShare(text);

        // Submits the reshare as a publish task, then looks it up by the returned id to fill its
        // fake_* fields from the current header data.
        int taskId = AppSessionManager.getInstance().getSendManager().submitAddShareFromShareTask(netRequestInfo.code, getHash(),
                text, handlerAddShare);
        BasePublishTask task = PublishManager.getInstance().findByIdentity(taskId);
        if (null != task && task instanceof ShareTask) {
            ShareTask shareTask = (ShareTask) task;

            shareTask.fake_content = StringUtil.getPlainText(
                    uiShowInfo.imageUrl);

            // The user's text and the sharer's note are joined only when both are non-empty, e.g.
            // "nice" and "read this" give "nice || read this".
            StringBuilder mSb = new StringBuilder();
            mSb.append(mSendContent);
            if (!TextUtils.isEmpty(mSendContent) &&
                    !TextUtils.isEmpty(uiShowInfo.summary)) {
                mSb.append(" || ");
                mSb.append(uiShowInfo.summary);
            }
            shareTask.fake_desc = mSb.toString();
            // Image URLs and plain text are both taken from the blog's HTML body.
            shareTask.fake_imgs = StringUtil.getImageUrls(uiShowInfo.imageUrl);
            shareTask.fake_orgName = uiShowInfo.source;
            shareTask.fake_share_type = 1;
            shareTask.fake_title = uiShowInfo.content;
        }
    }

    @Override
    protected void toCommentReplyActivity(DetailCommentItem info) {

        // Only ShareComment rows can open the reply screen; any other row is ignored.
        if (null == info || !(info.data instanceof ShareComment)) {
            return;
        }
        ShareComment shareComment = (ShareComment) info.data;

        Intent i = new Intent(
                ShareBlogDetailActivity.this,
                CommentReplyActivity.class);
        i.putExtra("hash", getHash());
        // Type 4 tells CommentReplyActivity which kind of item the comment belongs to. Request
        // code 1 routes its result back to onActivityResult.
        i.putExtra("type",
                4);
        i.putExtra("commentInfo", shareComment);
        i.putExtra("id", netRequestInfo.code);
        startActivityForResult(i, 1);
    }

    String copyComment;
}
