/*
 * Shows one comment with its replies and lets the user post a reply; the int "type" extra picks a
 * blog (1), twitter (2), photo (3) or share (4) comment. onCreate runs initUI first, building the
 * list header, reply adapter, input box and emoji control. It then runs setParam, which turns the
 * comment extra into a CommentItem and writes it into the header views; setData needs the views
 * initUI creates, so that order matters. sendCommentReply picks a sender call by commentType and
 * passes mReplyHandler for the result. refreshComment appends the posted text locally and collects
 * a typed reply in replies, which goes back to the caller as the "replies" result extra.
 */
package com.tencent.pengyou.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cannon.BlogComment;
import cannon.BlogCommentReply;
import cannon.PhotoComment;
import cannon.PhotoCommentReply;
import cannon.Profile;
import cannon.ShareComment;
import cannon.ShareCommentReply;
import cannon.TwitterComment;
import cannon.TwitterCommentReply;

import com.tencent.pengyou.R;
import com.tencent.pengyou.base.App;
import com.tencent.pengyou.base.ProfileCache;
import com.tencent.pengyou.manager.AppSessionManager;
import com.tencent.pengyou.model.CommentItem;
import com.tencent.pengyou.model.LinkMovementHandler;
import com.tencent.pengyou.model.ShareInfo;
import com.tencent.pengyou.view.CachedImageDrawable;
import com.tencent.util.StringUtil;

import java.util.ArrayList;
import java.util.Date;

public class CommentReplyActivity extends MsgListActivity
{

    // layout
    private TextView txtCommentCntHeader, txtName, txtTime, txtContent;
    private LinearLayout layoutBackBtn, layoutEditComment, layoutBackGroup;
    private ImageView imgCommentUserIcon;
    private View mListHeader;
    private LayoutInflater inf;
    static LinkMovementHandler linkMovementMethod = new LinkMovementHandler();
    /**
     * Holds the reply objects posted in this session, typed by commentType. refreshComment appends
     * to it and puts the whole list into the result intent; onDestroy clears it.
     */
    private ArrayList replies = new ArrayList();
    
    /**
     * A value from 1 to 4 selects the comment class createCommentItem casts to and the sender call
     * sendCommentReply uses. Any other value builds an item with only id set and sends nothing.
     */
    private int commentType;
    private String mId, mUserHash;
    private int moodFrom;

    /**
     * Backing list of the reply ListView, holding ShareInfo items. It is changed directly rather
     * than through the adapter, so each change must be followed by notifyDataSetChanged.
     */
    private ArrayList commentReplyList;
    private CommentReplyAdapter commentReplyAdapter;

    private Drawable.Callback callback;
    CommentItem mCommentItem;
    ListView mCommentListView;

    // 留言板
    EditText replyEdit;
    Button sendButton;
    /**
     * Text of the reply being sent. refreshComment uses it as the body of the reply it appends, so
     * it must be set before that call.
     */
    String commentText;

    // 异步请求
    Context ctx = null;
    Dialog publishDialog;
    TextView publishDialogText;
    ImageView uploadFlagImage;
    ProgressBar publishDialogPb;
    private ProgressBar titleProgress;
    /**
     * Source of a photo comment (type 3). createCommentItem stores it, and sendCommentReply sends
     * it back with the reply.
     */
    private String photoCmtFrom;
    private String photoLid;
    
    /**
     * Controls the emoji panel under the reply box. Orientation changes rebuild its grid, and back
     * first tries to hide it.
     */
    EditTextControl editTextControl;

    // Handlers
    private View.OnFocusChangeListener editFocusChance = new CommentReplyFocusListener(this);
    private View.OnTouchListener listOntouch = new CommentReplyTouchListener(this);
    private TextWatcher replyEditwatcher = new CommentReplyTextWatcher(this);
    private View.OnClickListener replyCommOnclick = new CommentReplySendListener(this);
    /**
     * Receives the results of reply requests; onDestroy removes its pending messages.
     */
    private Handler mReplyHandler = new CommentReplyHandler(this);

    @Override
    protected void onCreate(Bundle icicle)
    {
        super.onCreate(icicle);
        commentReplyList = new ArrayList();
        // initUI must run before setParam, because setParam calls setData, which writes into the
        // header views and adapter created there.
        initUI();
        setParam(getIntent().getExtras());
        
        ctx = this;
    }
    
    protected void initUI()
    {
        inf = LayoutInflater.from(this);
        
        setContentView(R.layout.commentsreplyview);
        
        titleProgress = (ProgressBar) findViewById(R.id.ProgressBar);

        // set the comment list view
        mCommentListView =  (ListView)findViewById(R.id.ListViewComments);
        mCommentListView.setOnTouchListener(listOntouch);
        
        // The header shows the original comment (name, avatar, time, content and reply count) and
        // scrolls together with the replies.
        mListHeader = inf.inflate(R.layout.commentlistheader, null);
        callback = mListHeader.findViewById(R.id.saygroup);

        // header component
        txtCommentCntHeader = (TextView) mListHeader.findViewById(R.id.TextViewCommentCntHeader);
        txtContent = (TextView) mListHeader.findViewById(R.id.TextViewMood);
        txtContent.setMovementMethod(LinkMovementMethod.getInstance());
        
        txtName = (TextView) mListHeader.findViewById(R.id.name);
        txtName.setOnClickListener(new CommentReplyAvatarClickListener(this));
        
        txtTime = (TextView) mListHeader.findViewById(R.id.TextViewTime);
        
        imgCommentUserIcon = (ImageView) mListHeader.findViewById(R.id.ImageViewCommentUserIcon);
        imgCommentUserIcon.setOnClickListener(new CommentReplyNameClickListener(this));

        layoutBackBtn = (LinearLayout) mListHeader.findViewById(R.id.LinearLayoutBackBtn);
        layoutBackGroup = (LinearLayout) mListHeader.findViewById(R.id.LinearLayoutBackGroup);
        ((LinearLayout) mListHeader.findViewById(R.id.LinearLayout01)).setEnabled(false); // can not click

        // add the header to the list view
        mCommentListView.addHeaderView(mListHeader, null, false);
        commentReplyAdapter = new CommentReplyAdapter(this, this, commentReplyList);
        // commentReplyList is edited directly, not through the adapter, so setData and
        // refreshComment call notifyDataSetChanged themselves.
        commentReplyAdapter.setNotifyOnChange(false);
        mCommentListView.setAdapter(commentReplyAdapter);

        layoutEditComment = (LinearLayout) findViewById(R.id.LinearLayoutEidtComment);
        layoutEditComment.setVisibility(View.VISIBLE);

        replyEdit = (EditText) findViewById(R.id.replyInput);
        replyEdit.addTextChangedListener(replyEditwatcher);
        replyEdit.setOnFocusChangeListener(editFocusChance);
        replyEdit.setHint(getString(R.string.publish_reply));

        sendButton = (Button) findViewById(R.id.replyButton);
        sendButton.setText("回复");
        // The send button starts disabled while the box is empty.
        sendButton.setEnabled(false);
        sendButton.setOnClickListener(replyCommOnclick);

        // dialog
        publishDialog = new Dialog(this, R.style.qZoneInputDialog);
        publishDialog.setContentView(R.layout.publishdialog);
        publishDialogText = (TextView) publishDialog.findViewById(R.id.dialogText);
        uploadFlagImage = (ImageView) publishDialog.findViewById(R.id.uploadDialogImage);
        publishDialogPb = (ProgressBar) publishDialog.findViewById(R.id.footLoading);
        
        // edittextcontrol
        editTextControl = new EditTextControl(this);
        
        // scroll to top
        initScrollTop(findViewById(R.id.LinearLayoutTitle), mListView, 2);
        
        findViewById(R.id.btn_back).setOnClickListener(new CommentReplyBackListener(this));
    }

    // set the origin comment
    @SuppressWarnings("unchecked")
    private void setParam(Bundle b)
    {

        if (b != null)
        {
            commentType = b.getInt("type");
            // Concatenating with "" turns whatever is stored under "id" into a string: an Integer
            // 5 becomes "5" and a missing key becomes "null". For types 1 and 4, sendCommentReply
            // later parses it with Integer.parseInt, so there it must be numeric.
            mId = b.get("id")+"";
            mUserHash = b.getString("hash");
            moodFrom = b.getInt("from");
            photoLid = b.getString("lid");

            Object o = b.get("commentInfo");
            // mId must already be set, because createCommentItem copies it into the new item.
            mCommentItem = createCommentItem(commentType, o);
            setData(mCommentItem);

        }
    }

    private void setData(CommentItem item)
    {
        // name and content are trimmed without a null check, so the comment must carry both.
        txtName.setText(EmojiTextParser.parse(StringUtil.formatName(item.name.trim()), App.density,
                this, false));
        
        String content = StringUtil.formatContent(item.content.trim());
        txtContent.setText(EmojiTextParser.parse(content, App.density, this,
                false));
        txtTime.setText(item.splitTime);
        updateUserIcon(item.pic);

        // createCommentItem adds into item.replyList directly, so it is never null here.
        ArrayList list = item.replyList;
        // chage the foot text
        if (list.size() > 0)
        {
            // The count header is shown only when there are replies. With none, it is hidden and
            // commentReplyList is left as it was.
            commentReplyList.clear();
            commentReplyList.addAll(list);
            txtCommentCntHeader.setText(getCommentCntString(String.valueOf(list
                    .size())));
            txtCommentCntHeader.setVisibility(View.VISIBLE);
        }
        else
        {
            txtCommentCntHeader.setVisibility(View.GONE);
        }

        // The title progress bar is hidden and the list refreshed once the comment has been
        // written into the header.
        titleProgress.setVisibility(View.GONE);
        commentReplyAdapter.notifyDataSetChanged();
        // When called from setParam, mCommentItem is the same object as item.
        checkReplyable(mCommentItem.replyable);
    }
    
    /**
     * if not replyable, the user can't reply the comment.
     */
    protected void checkReplyable(boolean replyable) {
		//replyable -- 是否可回复(true/false)
		if(!replyable){
			((TextView) findViewById(R.id.replyInput)).setHint(getString(R.string.the_twwiter_un_replay));			
			// For a non-replyable comment the hint is replaced, and the input, smiley button and
			// send button are disabled.
			findViewById(R.id.replyInput).setEnabled(false);
			findViewById(R.id.replyInput).setFocusable(false);
			findViewById(R.id.replyInput).setClickable(false);
			findViewById(R.id.ButtonSmiley).setEnabled(false);
			findViewById(R.id.replyButton).setEnabled(false);
		}
	}

    /**
     * Replies are stored as ShareInfo with reused fields: summary holds the content, url the
     * avatar, title the name, type the time, picUrl the split time and linkUrl the hash.
     * fillValues and refreshComment read them under the same mapping.
     */
    private CommentItem createCommentItem(int type, Object object)
    {

        CommentItem item = new CommentItem();
        // id comes from mId, so setParam must set mId first. Each case then copies the shared
        // comment fields from its own comment class.
        item.id = mId;

        switch (type)
        {
        case 1:
            BlogComment comment = (BlogComment) object;
            item.cid = comment.cid;
            item.content = comment.content;
            // Blog, photo and share comments map a "campus" origin to source 2, and any other
            // value, null included, to source 1. Twitter comments copy source unchanged.
            if ("campus".equals(comment.from))
            {
                item.source = 2;
            }
            else
            {
                item.source = 1;
            }
            item.hash = comment.hash;
            item.pic = comment.pic;
            item.name = comment.name;
             item.replyable = comment.replyable;
            item.time = comment.time;
            item.splitTime = comment.split_time;

            // A null reply list adds no replies to the item.
            ArrayList commentReplyLists = comment.blogcommentreplylist;
            if (commentReplyLists != null)
            {
                for (int i = 0; i < commentReplyLists.size(); i++)
                {
                    BlogCommentReply shareComment = (BlogCommentReply) commentReplyLists
                            .get(i);
                    ShareInfo shareInfo = new ShareInfo();
                    shareInfo.summary = shareComment.content;
                    shareInfo.url = shareComment.pic;
                    shareInfo.title = shareComment.name;
                    shareInfo.type = shareComment.time;
                    shareInfo.picUrl = shareComment.split_time;
                    shareInfo.linkUrl = shareComment.hash;
                    item.replyList.add(shareInfo);
                }
            }
            break;
            
        case 2:
            TwitterComment twittercomment = (TwitterComment) object;
            // A cid of 0 is not copied, so the item keeps CommentItem's default cid.
            if (twittercomment.cid != 0)
            {
                item.cid = twittercomment.cid;
            }
            item.content = twittercomment.content;
            item.source = twittercomment.source;
            item.hash = twittercomment.hash;
            item.pic = twittercomment.pic;
            item.name = twittercomment.name;
            // TwitterComment has no replyable field; the mood's own flag comes with the intent.
            item.replyable = getIntent().getBooleanExtra("replyable", true);
             
            item.time = twittercomment.time;
            item.splitTime = twittercomment.split_time;

            ArrayList twittercommentReplyLists = twittercomment.twittercommentreply_list;
            if (twittercommentReplyLists != null)
            {
                for (TwitterCommentReply shareComment : (ArrayList<TwitterCommentReply>) twittercommentReplyLists)
                {
                    ShareInfo shareInfo = new ShareInfo();
                    shareInfo.summary = shareComment.content;
                    shareInfo.url = shareComment.pic;
                    shareInfo.title = shareComment.name;
                    shareInfo.type = shareComment.time;
                    shareInfo.picUrl = shareComment.split_time;
                    shareInfo.linkUrl = shareComment.hash;
                    item.replyList.add(shareInfo);
                }
            }

            break;
        case 3:
            PhotoComment photoComment = (PhotoComment) object;
            item.cid = photoComment.cid;
            item.content = photoComment.content;
            // Kept for sendCommentReply, which passes it along with photo replies.
            photoCmtFrom = photoComment.from;
            if ("campus".equals(photoComment.from))
            {
                item.source = 2;
            }
            else
            {
                item.source = 1;
            }
            item.hash = photoComment.hash;
            item.pic = photoComment.pic;
            item.name = photoComment.name;
             item.replyable = photoComment.replyable;
            item.time = photoComment.time;
            item.splitTime = photoComment.split_time;

            ArrayList photoReplyLists = photoComment.replylist;
            if (photoReplyLists != null)
            {
                for (PhotoCommentReply shareComment : (ArrayList<PhotoCommentReply>) photoReplyLists)
                {
                    ShareInfo shareInfo = new ShareInfo();
                    shareInfo.summary = shareComment.content;
                    shareInfo.url = shareComment.pic;
                    shareInfo.title = shareComment.name;
                    shareInfo.type = shareComment.time;
                    shareInfo.picUrl = shareComment.split_time;
                    shareInfo.linkUrl = shareComment.hash;
                    item.replyList.add(shareInfo);
                }
            }

            break;
        case 4:
            ShareComment shareComment = (ShareComment) object;
            item.cid = shareComment.cid;
            item.content = shareComment.content;
            if ("campus".equals(shareComment.from))
            {
                item.source = 2;
            }
            else
            {
                item.source = 1;
            }
            item.hash = shareComment.hash;
            item.pic = shareComment.pic;
            item.name = shareComment.name;
             item.replyable = shareComment.replyable;
            item.time = shareComment.time;
            item.splitTime = shareComment.split_time;

            ArrayList commentReplies = shareComment.sharecommentreply_list;
            if (commentReplies != null)
            {
                for (int i = 0; i < commentReplies.size(); i++)
                {
                    ShareCommentReply shareCommentReply = (ShareCommentReply) commentReplies
                            .get(i);
                    ShareInfo shareInfo = new ShareInfo();
                    shareInfo.summary = shareCommentReply.content;
                    shareInfo.url = shareCommentReply.pic;
                    shareInfo.title = shareCommentReply.name;
                    shareInfo.type = shareCommentReply.time;
                    shareInfo.picUrl = shareCommentReply.split_time;
                    shareInfo.linkUrl = shareCommentReply.hash;
                    item.replyList.add(shareInfo);
                }
            }
            break;
        default:
            break;
        }

        // For an unknown type, only id is set on the returned item.
        return item;

    }

    final void refreshComment()
    {
        // Without a cached profile, nothing is appended and no result is set; the user only sees a
        // toast.
        Profile profile = ProfileCache.getInstance().getProfile();
        if (profile==null)
        {
            toast(R.string.toast_no_account);
        }
        else
        {
            ShareInfo shareInfo = new ShareInfo();
            // Uses the same field mapping as createCommentItem. type, the reply-time slot, stays
            // unset, and picUrl gets the current time formatted with DATEFORMAT.
            shareInfo.summary = commentText;
            shareInfo.url = profile.pic;
            shareInfo.title = profile.name;
            shareInfo.linkUrl = profile.hash;
            shareInfo.picUrl = DATEFORMAT.format(new Date());
            commentReplyList.add(shareInfo);
            commentReplyAdapter.notifyDataSetChanged();
            // Count example: with 2 replies already listed, adding this one makes the header read
            // "共有3条回复".
            txtCommentCntHeader.setText(getCommentCntString(String
                    .valueOf(commentReplyList.size())));
            txtCommentCntHeader.setVisibility(View.VISIBLE);
            // A fresh intent is built on each call, but replies keeps everything from earlier
            // calls, so each result carries all replies posted in this session.
            Intent intent = new Intent();
            // Each case copies the local reply into the reply class matching commentType. An
            // unknown type adds nothing, but the result is still set.
            switch (commentType)
            {
            case 1:
            {
                BlogCommentReply commentReply = new BlogCommentReply();
                commentReply.content = shareInfo.summary;
                commentReply.name = shareInfo.title;
                commentReply.pic = shareInfo.url;
                commentReply.hash = shareInfo.linkUrl;
                commentReply.split_time = shareInfo.picUrl;
                replies.add(commentReply);
                break;
            }
            case 2:
            {
                TwitterCommentReply commentReply = new TwitterCommentReply();
                commentReply.content = shareInfo.summary;
                commentReply.name = shareInfo.title;
                commentReply.name = shareInfo.title;
                commentReply.pic = shareInfo.url;
                commentReply.hash = shareInfo.linkUrl;
                commentReply.split_time = shareInfo.picUrl;
                replies.add(commentReply);
                break;
            }
            case 3:
            {
                PhotoCommentReply commentReply = new PhotoCommentReply();
                commentReply.content = shareInfo.summary;
                commentReply.name = shareInfo.title;
                commentReply.pic = shareInfo.url;
                commentReply.hash = shareInfo.linkUrl;
                commentReply.split_time = shareInfo.picUrl;
                replies.add(commentReply);
                break;
            }
            case 4:
            {
                ShareCommentReply commentReply = new ShareCommentReply();
                commentReply.content = shareInfo.summary;
                commentReply.name = shareInfo.title;
                commentReply.pic = shareInfo.url;
                commentReply.hash = shareInfo.linkUrl;
                commentReply.split_time = shareInfo.picUrl;
                replies.add(commentReply);
                break;
            }
            default:
                break;
            }
            intent.putExtra("replies", replies);
            // RESULT_OK with the "replies" extra reaches the caller once the activity finishes.
            setResult(RESULT_OK, intent);
        }
    }
    
    @Override
    public SpannableString getCommentCntString(String commentCnt)
    {
        // Builds "共有" + count + "条回复" and colours only the count. For "12", the span runs from
        // index 2 to 4, since "共有" has length 2.
        SpannableString str = new SpannableString("共有" + commentCnt + "条回复");
        str.setSpan(
                new ForegroundColorSpan(getResources().getColor(
                        R.color.comment_nike)), "共有".length(), "共有".length()
                        + commentCnt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return str;
    }

    private void updateUserIcon(String userIcon)
    {
        // The URL is also stored as the view's tag.
        imgCommentUserIcon.setTag(userIcon);
        // The size passed is the current view size minus one. Before layout, as when setData runs
        // from onCreate, getWidth and getHeight are 0, so -1 is passed.
        imgCommentUserIcon.setImageDrawable(CachedImageDrawable.createDefaultDrawable(userIcon, imgCommentUserIcon.getWidth() -1, imgCommentUserIcon.getHeight() -1));
    }
    
    private SpannableString getUserNameAndComment(String userName,
            String userComment)
    {
        // Name and comment are joined by a newline and parsed for emoji. The whole string is then
        // made bold, and its first userName.length() characters get the name colour.
        SpannableString str = EmojiTextParser.parse(userName + "\n"+userComment, App.density, this, true);
        str.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0,
                str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(
                new ForegroundColorSpan(getResources().getColor(
                        R.color.comment_nike)), 0, userName.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(str, 0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return str;
    }

    // 写评论布局相关事件

    /*
     * 屏幕方向变化时执行
     * 
     * @see
     * android.app.Activity#onConfigurationChanged(android.content.res.Configuration
     * )
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // Landscape rebuilds the emoji panel with seven columns; any other orientation uses six.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            editTextControl.buildSevenColumnEmoGrids();
        }
        else
        {
            editTextControl.buildSixColumnEmoGrids();
        }

    }

    // 退出前执行
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Removes pending reply results so the handler does not act on this activity after it is
        // destroyed.
        mReplyHandler.removeCallbacksAndMessages(null);
        replies.clear();
    }

     /**
     * 发送评论
     * @param comment
     */
     final void sendCommentReply(String comment)
     {
        // Does nothing if no comment was loaded.
        if (mCommentItem != null)
        {
            switch (commentType)
            {
            case 1:// 普通评论
                // Types 1 and 4 parse the comment id as an int. A non-numeric id throws
                // NumberFormatException before anything is sent.
                AppSessionManager.getInstance().getSendManager().addBlogReplyComment(
                        Integer.parseInt(mCommentItem.id), mCommentItem.cid,
                        comment, mUserHash, mReplyHandler);
                break;
            // Twitter replies also send the comment's hash and the "from" extra kept in moodFrom.
            case 2:
                // 普通评论
                AppSessionManager.getInstance().getSendManager().sendTextIntTwoTextsIntB(
                        mCommentItem.id, mCommentItem.cid, comment, mCommentItem.hash, moodFrom, mUserHash, mReplyHandler);
                break;
            // Photo replies send the photo lid, the fixed kind "photo" and the source
            // createCommentItem stored.
            case 3:// 普通评论
                AppSessionManager.getInstance().getSendManager().sendTextTextIntManyTextsB(
                        mCommentItem.id, photoLid, mCommentItem.cid, "photo", comment,
                        mCommentItem.hash, photoCmtFrom, mUserHash, mReplyHandler);
                break;
            case 4:
                // 普通评论
                AppSessionManager.getInstance().getSendManager().sendIntPairTwoTextD
                                                    (Integer.parseInt(mCommentItem.id),
                        mCommentItem.cid, comment, mUserHash, mReplyHandler);
                break;
            default:
                break;
            }

            // Runs after every branch, including unknown types. It hides the keyboard and emoji
            // panel but leaves the typed text, which clearEdit empties.
            resetEdit();
        }
     }

    
    private void resetEdit()
    {
        dismissInputMothed(replyEdit);
        editTextControl.hideEmotionPanel();
    }
    
    void clearEdit()
    {
        replyEdit.setText("");
    }
    

    /**
     * 滚动到最后一条
     */
    protected void showLastVisiblePosition()
    {
        if (mCommentListView != null)
        {
            // getCount includes the header. With 3 replies it is 4, so selection 3 is the last
            // reply; with no replies, the header itself is selected.
            int size = mCommentListView.getCount();
            if (size > 0)
            {
                mCommentListView.setSelection(size - 1);
            }
        }
    }
    
    @Override
	public boolean onBack() {
		// When hideEmotionPanel returns true, the back press is consumed. Only otherwise does the
		// inherited back handling run.
		if(editTextControl.hideEmotionPanel()){
			return true;
		}
		return super.onBack();
	}
    
    final CommentReplyViewHolder createViewHolder(View convertView)
    {
        CommentReplyViewHolder holder = new CommentReplyViewHolder(this);
        // Field names and view ids cross: timeText holds TextViewComment and contentText holds
        // TextViewTime. fillValues writes the reply text and time to match.
        holder.drawableCallback = convertView.findViewById(R.id.LinearLayoutAnimation);
        holder.timeText = (TextView) convertView
                .findViewById(R.id.TextViewComment);
        holder.nameText = (TextView) convertView
                .findViewById(R.id.TextViewUserName);
        holder.contentText = (TextView) convertView
                .findViewById(R.id.TextViewTime);
        holder.avatarImage = (ImageView) convertView
                .findViewById(R.id.ImageViewUserIcon);
        return holder;
    }

    final void fillValues(CommentReplyViewHolder holder, ShareInfo shareInfo)
    {
        // A reply with a null summary leaves the holder's views as they were.
        if (shareInfo.summary != null)
        {
            String summary = StringUtil.replaceTag(shareInfo.summary.trim(), "img", "");
            holder.timeText.setText(EmojiTextParser.parse(summary, App.density,
                    this, false));
            // Under the ShareInfo mapping, picUrl carries the split time and title carries the
            // name.
            holder.contentText.setText(shareInfo.picUrl);
            holder.nameText.setText(StringUtil.formatName(shareInfo.title));
            // A new listener bound to this reply is set on each fill, so a reused holder never
            // keeps an earlier reply's listener.
            holder.avatarImage.setOnClickListener(new CommentReplyProfileClickListener(this, shareInfo));
            holder.avatarImage.setImageDrawable(CachedImageDrawable.createDefaultDrawable(shareInfo.url, holder.avatarImage.getWidth() -1, holder.avatarImage.getHeight() -1));
        }
    }
    
    /**
     * do somthing for the option menu
     * @param menu
     */
    @Override
    public void optionMenuValid(Menu menu)
    {
    	super.optionMenuValid(menu);
    	// Hides the refresh item in this screen's option menu.
    	menu.findItem(R.id.menu_refresh).setVisible(false);
    }
    
}
