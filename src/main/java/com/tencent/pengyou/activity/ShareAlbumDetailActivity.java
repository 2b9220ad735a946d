/*
 * Shows a shared photo album inside the detail screen from DetailActivity: a header with one photo
 * at a time, arrows to step through the photos, share text, and comment and praise counts. The
 * comment list sits below the header. init either uses a ShareInfo passed in the intent or falls
 * back to a bare hash and share id. Four handlers receive the replies for share data, comment
 * pages, published shares and sent comments. loadPhotoShare and loadComment fill uiShowInfo and
 * the comment list, and then updateUI redraws the header. netRequestInfo holds the hash and the
 * share id, which every request uses.
 */
package com.tencent.pengyou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cannon.Album;
import cannon.Photo;
import cannon.ShareComment;
import cannon.ShareDetail;

import com.tencent.component.publisher.BasePublishTask;
import com.tencent.component.publisher.PublishManager;
import com.tencent.component.publisher.impl.ShareTask;
import com.tencent.pengyou.R;
import com.tencent.pengyou.logic.IntentHelper;
import com.tencent.pengyou.manager.AppSessionManager;
import com.tencent.pengyou.model.DetailCommentItem;
import com.tencent.pengyou.view.CachedImageDrawable;
import com.tencent.qqservice.sub.wup.model.ShareInfo;
import com.tencent.qqservice.sub.wup.model.ShareInfoComment;

import java.util.ArrayList;

public class ShareAlbumDetailActivity extends DetailActivity
{

    
    private TextView listHead_originName;
    private TextView listhead_share_reason;
    private TextView listHead_desc;
    private TextView listHead_page;
    private ImageView listHead_photo;
    private TextView listHead_time;
    private TextView listHead_CommentCnt;
    private TextView listHead_PraisCnt;
    private ImageView listHead_last;
    private ImageView listHead_next;
    private ProgressBar progess;

    /**
     * Display state for the header: album, photos, comment count, origin hash and name, share
     * time, and description.
     */
    ShareAlbumInfo uiShowInfo = new ShareAlbumInfo(this);

    /**
     * albumPath is the fallback hash for getHash; position holds the share id sent in every
     * request.
     */
    private ShareAlbumParams netRequestInfo = new ShareAlbumParams(this);

    private Handler handlerComment;
    private Handler handler;
    private Handler handlerAddShare;
    private Handler handlerSend;
    /**
     * Index of the photo now shown in the header; the arrow handlers keep it between 0 and
     * photos.length - 1.
     */
    int index;
    /**
     * Photo count from the last loaded share, used for the "n/size" page label.
     */
    private int size;

    public ShareAlbumDetailActivity()
    {
        super();
        // Each request kind has its own handler, so onDestroy can drop every pending reply.
        handlerComment = new CommentListHandler(this);
        handler = new ShareAlbumDetailHandler(this);
        handlerAddShare = new SharePublishHandler(this);
        handlerSend = new CommentPublishHandler(this);
    }

    private View.OnClickListener commentBtnOnclick = new ShowCommentClickListener(this);
    private View.OnClickListener shareBtnOnClick = new ShareAlbumCommentClickListener(this);
    
    @Override
    protected void optionMenuValid(Menu menu)
    {
        super.optionMenuValid(menu);
        // Shows the album menu item; when this screen is embedded in ShareActivity, menu events
        // reach it through that parent.
        MenuItem albumItem = menu.findItem(R.id.menu_album);
        albumItem.setVisible(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean ok = false;
        switch (item.getItemId())
        {
            case R.id.menu_album:
                toAlbumsActivity();
                ok = true;
                break;
            default:
                ok = super.onOptionsItemSelected(item);
                break;
        }
        return ok;
    }
    
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        handlerAddShare.removeCallbacksAndMessages(null);
        handlerComment.removeCallbacksAndMessages(null);
        handlerSend.removeCallbacksAndMessages(null);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void addHeaderView()
    {
        super.addHeaderView();
        View photodetail_listheader = inf.inflate(R.layout.share_album_detail_listheader, null);
        listhead_share_reason = (TextView) photodetail_listheader.findViewById(R.id.share_reason);
        listHead_originName = (TextView) photodetail_listheader.findViewById(R.id.originName);

        listHead_desc = (TextView) photodetail_listheader.findViewById(R.id.desc);
        listHead_desc.setOnClickListener(new ToAlbumsClickListener(this));
        listHead_page = (TextView) photodetail_listheader.findViewById(R.id.page);
        listHead_photo = (ImageView) photodetail_listheader.findViewById(R.id.ImageViewPhoto);
        listHead_photo.setOnClickListener(new ShareAlbumViewPhotoClickListener(this));
        progess = (ProgressBar) photodetail_listheader.findViewById(R.id.progess_loading);
        
        View showinfo = photodetail_listheader.findViewById(R.id.show_info);
        showinfo.setVisibility(View.VISIBLE);
        
        listHead_last = (ImageView) photodetail_listheader.findViewById(R.id.ButtonLast);
        listHead_last.setOnClickListener(new DoArrLeftClickListener(this));
        listHead_last.setVisibility(View.VISIBLE);
        listHead_next = (ImageView) photodetail_listheader.findViewById(R.id.ButtonNext);
        listHead_next.setOnClickListener(new DoArrRightClickListener(this));
        listHead_next.setVisibility(View.VISIBLE);
        listHead_time = (TextView) photodetail_listheader.findViewById(R.id.blog_time);
        listHead_time.setVisibility(View.GONE);
        listHead_CommentCnt = (TextView) photodetail_listheader.findViewById(R.id.comment_count);
        listHead_PraisCnt = (TextView) photodetail_listheader.findViewById(R.id.praise_count);
        
        // Added as a non-selectable header, so tapping it does not count as a tap on a list item.
        listView.addHeaderView(photodetail_listheader, null, false);
    }

    @Override
    protected void initUIReply()
    {
        super.initUIReply();
        // Hides quote, shows praise, and routes the share and comment buttons to this screen's
        // listeners.
        this.frmQuote.setVisibility(View.GONE);
        this.frmShare.setOnClickListener(shareBtnOnClick);
        this.frmComment.setOnClickListener(commentBtnOnclick);
        this.frmPraise.setVisibility(View.VISIBLE);
    }

    @Override
    protected CharSequence getDetailType()
    {
        return "分享";
    }

    @Override
    protected void init()
    {
        super.init();
        Bundle b = getIntent().getExtras();
        // When launched from ShareActivity the extras carry a ShareInfo. Its data is shown at once
        // and only comments are requested. Otherwise the share is identified by "hash" and
        // "shareid", and updateUI draws the empty header.
        Object obj=b.get("shareinfo");
        if (obj!=null&&((obj instanceof ShareInfo)))
        {
            ShareInfo shareBaseInfo= (ShareInfo)obj;
            ShareDetail info = shareBaseInfo.shareDetail;
            netRequestInfo.albumPath = info.share_hash;
            netRequestInfo.position = info.share_id;
            this.uiTitleInfo.content = b.getString("name");
            this.uiTitleInfo.title = b.getString("logourl");
            doReqestNetComment();
            loadPhotoShare(shareBaseInfo);
            this.initNotReqesNet=true;
        }
        else
        {
            netRequestInfo.albumPath = b.getString("hash");
            netRequestInfo.position = b.getInt("shareid");
            this.uiTitleInfo.title = b.getString("logo_url");
            this.uiTitleInfo.content = b.getString("name");
            updateUI();
        }
       
    }

    @Override
    protected String getHash()
    {
        String result =super.getHash();
        
        // The base hash wins when it is non-empty; otherwise albumPath is used, e.g. base "" and
        // albumPath "h1" gives "h1".
        if (netRequestInfo!=null&&!TextUtils.isEmpty(netRequestInfo.albumPath)&&TextUtils.isEmpty(result))
        {
            result = netRequestInfo.albumPath;
        }
        
        return result;
    }
    @Override
    protected boolean doReadCache()
    {
        super.doReadCache();
        boolean r1 = false;
        boolean r2 = false;
        // Cached replies are run through the handlers at once rather than posted. The method
        // reports success only when both the share and its comments were cached, even if one of
        // them was applied.
        Message message = AppSessionManager.getInstance().getSendManager().readCachedShareInfo(netRequestInfo.position, getHash());
        if (message != null)
        {
            r1 = true;
            handler.handleMessage(message);
        }
        Message msgc = AppSessionManager.getInstance().getSendManager().readCachedShareInfoComment(netRequestInfo.position, getHash());
        if (msgc != null)
        {
            r2 = true;
            handlerComment.handleMessage(msgc);
        }
        return r1&&r2;
    }
    @Override
    protected void doReqestNetComment()
    {
        super.doReqestNetComment();
        AppSessionManager.getInstance().getSendManager().getShareInfoComment(netRequestInfo.position, getHash(), page, handlerComment);
    }
    @Override
    protected void doReqestNet(boolean refresh)
    {
        super.doReqestNet(refresh);
        AppSessionManager.getInstance().getSendManager().getShareInfo(netRequestInfo.position, getHash(), handler);
        // A refresh asks for the share and the current comment page together; each reply goes to
        // its own handler.
        AppSessionManager.getInstance().getSendManager().getShareInfoComment(netRequestInfo.position, getHash(), page, handlerComment);
    }

    final void loadComment(ShareInfoComment comments)
    {

        if (comments == null)
        {
            return;
        }
        // Page 0 means a fresh first page, so earlier comments are discarded before merging.
        if (page == 0)
        {
            commentList.clear();
        }
        if (comments.sharecommentlist != null && comments.sharecommentlist.size() > 0)
        {
            for (ShareComment cm : (ArrayList<ShareComment>) comments.sharecommentlist)
            {
                int replycnt = 0;

                if (cm.sharecommentreply_list != null && cm.sharecommentreply_list.size() > 0)
                {
                    replycnt = cm.sharecommentreply_list.size();
                }
                // Reply count is the size of the comment's reply list, or 0 when that list is null
                // or empty.
                DetailCommentItem com =new DetailCommentItem(cm.cid, cm.pic, cm.name, cm.content, cm.split_time, replycnt, cm.hash,cm);
                
                // Skips items the list already contains, judged by DetailCommentItem equality, so
                // overlapping pages do not show duplicates.
                if (!commentList.contains(com))
                {
                    commentList.add(com);
                }
            }
            addFalseItem();
            adapter.notifyDataSetChanged();
        }
        // Paging comes from the server: with page 1 and total_page 3 the footer stays on to load
        // more, and with page 3 of 3 it is removed.
        this.uiShowInfo.count = comments.comment_count;
        this.totalPage = comments.total_page;
        this.page = comments.page;
        setFooterBar(this.page < this.totalPage);
        if (isRefresh)
        {
            listView.setSelection(0);
        }
        updateUI();
    }

    /**
     * 加载分享
     */
    final void loadPhotoShare(ShareInfo shareBaseInfo)
    {
        if (shareBaseInfo!=null&&shareBaseInfo.shareDetail != null)
        {
            ShareDetail shareinfo = shareBaseInfo.shareDetail;
            // A new Album is created even when the share has no photos, so toAlbumsActivity no
            // longer shows its loading toast after this runs.
            uiShowInfo.album =new Album();
            // The origin hash is preferred over the share hash for album requests; if both are
            // empty, albumPath keeps its earlier value.
            if(!TextUtils.isEmpty(shareinfo.origin_hash))
            {
                netRequestInfo.albumPath=shareinfo.origin_hash;
            }
            else if(!TextUtils.isEmpty(shareinfo.share_hash))
            {
                netRequestInfo.albumPath=shareinfo.share_hash;
            }
            netRequestInfo.position = shareinfo.share_id;

            if (shareinfo.album_photolist != null && shareinfo.album_photolist.size() > 0)
            {
                this.size = shareinfo.album_photolist.size();
                // Copies the photo list into an array whose length is size, which the arrow bounds
                // and page label rely on.
                uiShowInfo.photos = new Photo[size];
                int i = 0;
                for (Photo p : (ArrayList<Photo>) shareinfo.album_photolist)
                {
                    uiShowInfo.photos[i++] = p;
                }

                uiShowInfo.album.id = shareinfo.album_id;
                uiShowInfo.album.title = shareinfo.album_title;
                uiShowInfo.album.count = this.size;
                // Origin hash and name are recorded only for a reshared album; remark is later
                // passed to the albums screen.
                if(!TextUtils.isEmpty(shareinfo.origin_hash))
                {
                    uiShowInfo.remark=shareinfo.origin_hash;
                    uiShowInfo.label=shareinfo.origin_name;
                }
                   
                uiShowInfo.caption = shareinfo.share_time;
                uiShowInfo.title = shareinfo.desc;

            }
            updateUI();

        }
    }
    @Override
    protected void updateUI()
    {
        super.updateUI();
        if (!TextUtils.isEmpty(uiShowInfo.label))
        {
            // Origin name gets a trailing space to separate it from the text that follows in the
            // header.
            listHead_originName.setText(uiShowInfo.label + " ");
        }
        else
        {
            listHead_originName.setText("");
        }

        if (!TextUtils.isEmpty(uiShowInfo.title))
        {
            listhead_share_reason.setText(uiShowInfo.title);
            listhead_share_reason.setVisibility(View.VISIBLE);
        }
        else
        {
            listhead_share_reason.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(uiShowInfo.caption))
        {
            profileEx.setText("分享于 " + uiShowInfo.caption);
            profileEx.setVisibility(View.VISIBLE);
        }
        else
        {
            profileEx.setText("");
            profileEx.setVisibility(View.GONE);
        }

        if (uiShowInfo.count > 0)
        {
            listHead_CommentCnt.setText("评论(" + uiShowInfo.count + ")");
            listHead_CommentCnt.setVisibility(View.VISIBLE);
        }
        else
        {
            listHead_CommentCnt.setVisibility(View.GONE);
        }

        // praiseInfo.loadState is shown as the praise count and hides the label when it is 0 or
        // less.
        if (praiseInfo.loadState > 0)
        {
            listHead_PraisCnt.setText("赞(" + praiseInfo.loadState + ")");
            listHead_PraisCnt.setVisibility(View.VISIBLE);
        }
        else
        {
            listHead_PraisCnt.setVisibility(View.GONE);
        }
        showPraiseOrCancel(praiseInfo.flags);
        showPosition();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (resultCode != RESULT_OK)
        {
            return;
        }
        switch (requestCode)
        {
            // Request code 1 comes from toCommentReplyActivity. New replies are appended to the
            // ShareComment at mPosition, creating the reply list if it is null. The shown count is
            // then updated, e.g. 2 old plus 3 new replies gives 5.
            case 1:
                ArrayList replies = (ArrayList) data.getSerializableExtra("replies");
                if (mPosition < 0 || replies == null || replies.size() <= 0)
                {
                    return;
                }
                DetailCommentItem cmView = (DetailCommentItem) commentList.get(mPosition);
                ShareComment comment=(ShareComment)cmView.data;
                ArrayList comments = comment.sharecommentreply_list;
                if (comments == null)
                {
                    comments = new ArrayList();
                    comment.sharecommentreply_list = comments;
                }
                comments.addAll(replies);
                cmView.commentReplyCount = comments.size();
                // Resetting to -1 stops a later result from being applied to the same row again.
                mPosition = -1;
                adapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    protected void doComment(String commentStr)
    {
        super.doComment(commentStr);
        AppSessionManager.getInstance().getSendManager().addShareComment(netRequestInfo.position, commentStr, getHash(), handlerSend);
    }

    @Override
    protected void doShare(String shareStr)
    {
        super.doShare(shareStr);

        // The share call returns a publish task id. The task's fake_ fields are filled from what this
        // screen shows.
        int id = AppSessionManager.getInstance().getSendManager().submitAddShareFromShareTask(netRequestInfo.position, getHash(), shareStr, handlerAddShare);
        BasePublishTask task = PublishManager.getInstance().findByIdentity(id);
        if (task != null && task instanceof ShareTask)
        {
            ShareTask shareTask = (ShareTask) task;
            shareTask.fake_content = uiShowInfo.title;
            shareTask.fake_desc = mSendContent;
            ArrayList<String> images = new ArrayList<String>();
            // Collects each photo's small URL for the pending task; with no photos the list is
            // empty.
            if(uiShowInfo.photos!=null)
            {
                for(Photo p:uiShowInfo.photos)
                {
                    images.add(p.surl);
                }
            }
            shareTask.fake_imgs = images;
            shareTask.fake_orgName = uiShowInfo.label;
            shareTask.fake_share_type = 2;
            shareTask.fake_title = "";
        }
    }

    @Override
    protected void toCommentReplyActivity(DetailCommentItem data)
    {
        // Only comments whose data is a ShareComment can be opened for replies.
        if(data==null||!(data.data instanceof ShareComment))
        {
            return;
        }
        Intent intent = new Intent(this, CommentReplyActivity.class);
        intent.putExtra("type", 4);
        intent.putExtra("commentInfo", (ShareComment)data.data);
        intent.putExtra("id", netRequestInfo.position);
        intent.putExtra("hash", getHash());
        // The result comes back to onActivityResult under code 1.
        startActivityForResult(intent, 1);
    }

    @Override
    protected void updateImage()
    {
        super.updateImage();
        // Shows the photo at index only when it exists and has a URL. The page label is one-based,
        // e.g. index 0 of 4 photos reads "1/4". Otherwise the loading spinner is hidden.
        if (uiShowInfo.photos != null && uiShowInfo.photos.length > 0 && uiShowInfo.photos[index] != null&&!TextUtils.isEmpty(uiShowInfo.photos[index].surl))
        {
            updateImg(listHead_photo, uiShowInfo.photos[index].surl);
            listHead_photo.setAdjustViewBounds(true);

            if (uiShowInfo.album != null && !TextUtils.isEmpty(uiShowInfo.album.title))
            {
                listHead_desc.setText(uiShowInfo.album.title);
            }
            else
            {
                listHead_desc.setText("");
            }
            listHead_page.setText((index + 1) + "/" + this.size);
            listHead_page.setVisibility(View.VISIBLE);
        }
        else
        {
            progess.setVisibility(View.GONE);
        }
        updateUIArr();
    }

    private void updateUIArr()
    {
        // Left arrow is disabled on the first photo and right arrow on the last. With no photos
        // loaded the right arrow keeps its previous state.
        if (index != 0)
        {
            listHead_last.setEnabled(true);
        }
        else
        {
            listHead_last.setEnabled(false);
        }
        if (uiShowInfo.photos != null)
        {
            if (index != uiShowInfo.photos.length - 1)
            {
                listHead_next.setEnabled(true);
            }
            else
            {
                listHead_next.setEnabled(false);
            }
        }
    }

    private void updateImg(ImageView pic, String purl)
    {
        if (TextUtils.isEmpty(purl))
        {
            progess.setVisibility(View.GONE);
        }
        else
        {
            pic.setVisibility(View.VISIBLE);

            // Sized by the bitmap itself (-1, -1). Setting this activity as callback lets
            // iconDidLoad resize the view once the image arrives, and until then the drawable's
            // current size is used.
            CachedImageDrawable imgdraw = CachedImageDrawable.createBitmapSizedDrawable(purl, -1, -1);
            pic.setImageDrawable(imgdraw);
            imgdraw.setCallback(this);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(imgdraw.width, imgdraw.height);
            lp.gravity = Gravity.CENTER;
            listHead_photo.setLayoutParams(lp);
        }
    }

    final void toViewPhotoActivity()
    {
        // 查看图片
        if (uiShowInfo != null && uiShowInfo.photos != null && uiShowInfo.photos[index] != null&&uiShowInfo.album!=null)
        {
            Intent intent = IntentHelper.buildViewPhotoIntent(this, uiShowInfo.photos[index], uiShowInfo.album.id, netRequestInfo.albumPath, -1);
            if (intent != null)
            {
                startActivity(intent);
            }
        }
    }

    @Override
    public void iconDidLoad(int width, int height)
    {
        // 再次layout
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
        lp.gravity = Gravity.CENTER;
        listHead_photo.setLayoutParams(lp);

        super.iconDidLoad(width, height);
    }

   

    final void toAlbumsActivity()
    {
        // The album exists only after loadPhotoShare; before that a loading toast is shown.
        if (uiShowInfo.album == null)
        {
            this.toast(this.getString(R.string.loaing_common_profile_text));
            return;
        }
        Intent intent = IntentHelper.buildAlbumsIntent(this, uiShowInfo.album, 0, uiShowInfo.remark);
        if (intent != null)
        {
            startActivity(intent);
        }
    }

    final void doArrLeft()
    {
        // Clamps at the first photo; the image is redrawn even when the index does not change.
        if (index <= 0)
        {
            index = 0;
        }
        else
        {
            index--;
        }
        updateImage();
    }

    final void doArrRight()
    {
        if (uiShowInfo.photos != null)
        {
            // Clamps at the last photo, e.g. with 3 photos index 2 stays 2; nothing happens while
            // photos is null.
            if (index >= uiShowInfo.photos.length - 1)
            {
                index = uiShowInfo.photos.length - 1;
            }
            else
            {
                index++;
            }
            updateImage();
        }
    }

}
