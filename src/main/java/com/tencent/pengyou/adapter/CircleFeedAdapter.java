/*
 * Binds a list of CircleFeedItem entries to CircleFeedView rows and routes clicks on them. getView
 * first resets every part of a possibly recycled row, then fills it by item type: text, photo
 * grid, poster avatar, comment and praise counters, up to seven praiser avatars, and one comment
 * row built in code for each loaded comment. The adapter opens person pages itself when a poster,
 * commenter or praiser avatar is clicked. Comment, praise, resend and item clicks go to listeners
 * the host supplies through setters; getView reads those fields at bind time. The constructor
 * registers an observer with the ResourceManager singleton, release() removes it, and
 * notifyDataSetChanged does nothing while a BaseActivity host is not in front.
 */
package com.tencent.pengyou.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import circle.stTopicMediaData_Video;
import circle.stTopicUserInfo;

import com.tencent.pengyou.R;
import com.tencent.pengyou.activity.EmojiTextParser;
import com.tencent.pengyou.base.App;
import com.tencent.pengyou.base.AppEnvironment;
import com.tencent.pengyou.base.BaseActivity;
import com.tencent.pengyou.base.ProfileCache;
import com.tencent.pengyou.logic.IntentHelper;
import com.tencent.pengyou.manager.ResourceManager;
import com.tencent.pengyou.model.CircleFeedItem;
import com.tencent.pengyou.view.CachedImageDrawable;
import com.tencent.pengyou.view.CircleFeedView;
import com.tencent.pengyou.view.ItemMarker;
import com.tencent.util.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.WeakHashMap;

/**
 * The adapter is the click listener for every avatar it binds, and it is the listener of each
 * row's photo grid through ItemMarker.
 */
public final class CircleFeedAdapter extends ArrayAdapter implements View.OnClickListener, ItemMarker {
    Context context;
    BaseActivity activity;
    /**
     * Set only when the context implements IdleStateProvider, otherwise null; each newly created
     * row's photo grid receives it as is.
     */
    IdleStateProvider listHost;

    /**
     * These three listeners stay null until the host calls the matching setter. getView attaches
     * whatever value a field holds at bind time, so a row bound before a setter runs keeps the old
     * value until it is bound again.
     */
    private View.OnClickListener commentClickListener;
    private View.OnClickListener praiseClickListener;
    private View.OnClickListener resendClickListener;

    private LayoutInflater inflater;
    private WeakHashMap itemCache = new WeakHashMap();
    /**
     * Both bitmaps are decoded from the same drawable and become the default and bad images of
     * each new row's photo grid. They stay null if decoding runs out of memory.
     */
    private Bitmap defaultBitmap;
    private Bitmap fallbackBitmap;

    /**
     * Passed to each photo grid's setPhotos call.
     */
    private AppEnvironment appInstance = (AppEnvironment) App.getAppDelegate();
    /**
     * Registered with feedManager in the constructor and removed again in release().
     */
    private FrontStateObserver dataObserver;
    /**
     * The constructor sets this to true. When it is false, getView clears the poster avatar image
     * instead of attaching this adapter as its click listener.
     */
    private boolean avatarClickEnabled;

    private ResourceManager feedManager;
    Handler handler = new Handler();

    private View.OnClickListener itemClickListener;

    /**
     * Static, so one instance is shared by every adapter. bindPraises builds it from ProfileCache
     * the first time it is needed and reuses it after that.
     */
    public static stTopicUserInfo selfPraiseUser = null;
    long pendingFeedId = -1;

    private View.OnClickListener defaultClickListener = new CircleFeedPhotoClickListener(this);


    /**
     * The backing list is feedList. The layout resource id is 0 because getView builds
     * CircleFeedView rows itself and never inflates through ArrayAdapter.
     */
    public CircleFeedAdapter(Context context, ArrayList feedList) {
        super(context, 0, feedList);

        this.context = context;
        // When the context is not a BaseActivity, activity stays null and notifyDataSetChanged
        // forwards every refresh.
        if (this.context instanceof BaseActivity) {
            activity = (BaseActivity) this.context;
        }

        this.inflater = LayoutInflater.from(this.context);
        if (context instanceof IdleStateProvider){
            listHost = (IdleStateProvider)context;
        }
        avatarClickEnabled = true;
        dataObserver = new FrontStateObserver(this);

        feedManager = ResourceManager.getInstance();
        // This registration lasts until release() is called, so the host should call release()
        // when it is done with the adapter.
        feedManager.addObserver(dataObserver);

        // If memory runs out, the adapter is still built; the two bitmaps are then null and new
        // rows get null default images.
        try {
            this.defaultBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.defaultphoto);
            this.fallbackBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.defaultphoto);
        } catch (OutOfMemoryError e) {
        }
    }

    /**
     * Undoes the constructor's observer registration and asks the manager to clear its URL counts.
     */
    public final void release() {
        feedManager.deleteObserver(dataObserver);
        this.feedManager.clearUrlCounts();
    }

    /**
     * unionIndex is the position in the backing list. A new CircleFeedView is created only when
     * there is no convertView; otherwise the recycled row is reused and fully reset before
     * binding.
     */
    @Override
    public final View getView(int unionIndex, View convertView, ViewGroup parent) {
        CircleFeedView feedView;
        // Default bitmaps and the idle provider are set only on new rows. Recycled rows keep the
        // values they were created with.
        if (convertView == null) {
            feedView = new CircleFeedView(context);
            feedView.puzzleView.setDefaultBmp(defaultBitmap);
            feedView.puzzleView.setBadBmp(fallbackBitmap);
            feedView.puzzleView.idleStateProvider = listHost;
        } else {
            feedView = (CircleFeedView) convertView;
        }
        // The row's tag is its current position.
        feedView.setTag(unionIndex);

        CircleFeedItem item = (CircleFeedItem) getItem(unionIndex);
        // When getItem returns null, the reset and binding are skipped, so a recycled row keeps
        // its earlier contents. Only the photo grid's tag and listener at the end are updated.
        if (item != null) {
            // This clears every listener, tag and visibility that a branch below may set. A
            // recycled row may still carry another item's state, and each branch turns on only
            // what it needs.
            feedView.userIcon.setTag(null);
            feedView.userIcon.setOnClickListener(null);
            feedView.rightMark.setVisibility(View.GONE);

            feedView.commentCntLayout.setOnClickListener(null);
            feedView.commentCntLayout.setTag(null);

            feedView.contentLayout.setVisibility(View.GONE);
            feedView.puzzleView.setVisibility(View.GONE);
            feedView.puzzleView.reset();

            feedView.orgNameText.setVisibility(View.GONE);
            feedView.orgPuzzleView.setVisibility(View.GONE);
            feedView.orgPuzzleView.reset();
            feedView.orgContentLayout.setVisibility(View.GONE);

            feedView.orgLbsText.setVisibility(View.GONE);
            feedView.videoMask.setVisibility(View.GONE);

            feedView.lbsText.setText("");
            feedView.lbsText.setVisibility(View.INVISIBLE);

            // Praise avatars and comment rows are added fresh on each bind, so their containers
            // must be emptied first or they would pile up.
            feedView.praiseListLayout.removeAllViews();
            feedView.commentLayout.removeAllViews();
            feedView.praiseCntLayout.setOnClickListener(null);
            feedView.rightLayout.setOnClickListener(null);
            feedView.rightLayout.setTag(null);

            StringBuilder titleMsg = new StringBuilder();
            StringBuilder contentMsg = new StringBuilder();
            StringBuilder orgContentMsg = new StringBuilder();
            StringBuilder orgTitleMsg = new StringBuilder();
            boolean isVideo = false;
            // Type 2 shows text plus an optional video link, the topic user's name and a location.
            // Type 3 shows text only. Type 4 builds a share title and the shared item's title and
            // summary. Any other type leaves all four builders empty, so those text views are
            // hidden.
            switch (item.getType()) {
                case 2: {
                    // isEmpty is false for whitespace, so content "  " passes this check and trims
                    // to "". It is then replaced by the video URL. Content "hi" with src_big
                    // "v.mp4" becomes "hi v.mp4".
                    if (!TextUtils.isEmpty(item.content)) {
                        String content = item.content.trim();
                        if (item.mediaVideo != null && item.mediaVideo.size() > 0) {
                            stTopicMediaData_Video video = (stTopicMediaData_Video)item.mediaVideo.get(0);
                            if (video != null) {
                                String videoStr = video.src_big;
                                if (TextUtils.isEmpty(content)) {
                                    content = videoStr;
                                }
                                else {
                                    if (!TextUtils.isEmpty(videoStr)) {
                                        content = content + " " + videoStr;
                                    }
                                }
                            }
                        }
                        contentMsg.append(content);
                    }

                    // Types 2 and 4 read item.topicUserInfo without a null check, so items of
                    // these types need it set.
                    if (!TextUtils.isEmpty(item.topicUserInfo.realname)) {
                        feedView.orgNameText.setText(StringUtil.toDisplayName(item.topicUserInfo.realname.trim()));
                        feedView.orgNameText.setVisibility(View.VISIBLE);
                    } else {
                        feedView.orgNameText.setVisibility(View.GONE);
                    }

                    // Without a point name the location text stays INVISIBLE from the reset. It
                    // keeps its space in the layout rather than collapsing.
                    if (item.lbs != null && !TextUtils.isEmpty(item.lbs.point_name)) {
                        feedView.lbsText.setText(item.lbs.point_name);
                        feedView.lbsText.setVisibility(View.VISIBLE);
                    }

                    feedView.videoMask.setVisibility(View.GONE);
                    break;
                }
                case 3: {
                    if (!TextUtils.isEmpty(item.content)) {
                        contentMsg.append(item.content.trim());
                    }

                    feedView.videoMask.setVisibility(View.GONE);
                    break;
                }
                // The title is "分享" followed by a label picked from shareType. For example,
                // shareType 2 gives "分享相册", and an unlisted shareType gives "分享" alone. Only
                // shareType 5 shows the video mask.
                case 4:
                    item.content.trim();
                    titleMsg.append("分享");
                    String type = "";
                    feedView.videoMask.setVisibility(View.GONE);
                    switch (item.shareType) {
                        case 1:
                            type = "日志";
                            break;
                        case 2:
                            type = "相册";
                            break;
                        case 3:
                            type = "照片";
                            break;
                        case 4:
                            type = "链接";
                            break;
                        case 5:
                            type = "视频";
                            feedView.videoMask.setVisibility(View.VISIBLE);
                            break;
                        case 17:
                            type = "微博";
                            break;
                    }
                    titleMsg.append(type);
                    if (!TextUtils.isEmpty(item.campus_share_desc)) {
                        contentMsg.append((item.campus_share_desc.trim()));
                    }
                    // The topic user's name is shown only when it differs from the poster's
                    // userName, so a user sharing their own item is not named twice.
                    if (!TextUtils.isEmpty(item.topicUserInfo.realname) && !item.topicUserInfo.realname.equals(item.userName)) {
                        feedView.orgNameText.setText(StringUtil.toDisplayName(item.topicUserInfo.realname.trim()));
                        feedView.orgNameText.setVisibility(View.VISIBLE);
                    } else {
                        feedView.orgNameText.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(item.campus_share_title)) {
                        orgTitleMsg.append(item.campus_share_title.trim());
                    }
                    if (!TextUtils.isEmpty(item.campus_share_summary)) {
                        orgContentMsg.append(item.campus_share_summary.trim());
                    }
                    // The original-content box opens when there are photos. The title and summary
                    // checks below can also open it.
                    if (item.photoUrls.size() > 0) {
                        feedView.orgContentLayout.setVisibility(View.VISIBLE);
                    }
                    // Tells the photo grid to treat the photos as video only when shareType is 5;
                    // other types keep false.
                    isVideo = item.shareType == 5;
                    break;
            }

            // Each builder goes through EmojiTextParser, and an empty builder hides its view. Only
            // type 4 fills titleMsg, so the username layout is visible only for type 4 rows.
            String titleMsgString = titleMsg.toString();
            if (!TextUtils.isEmpty(titleMsgString)) {
                CharSequence title = EmojiTextParser.parse(titleMsgString, App.density, context, false);
                feedView.titleText.setText(title);
                feedView.titleText.setVisibility(View.VISIBLE);
                feedView.usernameLayout.setVisibility(View.VISIBLE);
            } else {
                feedView.titleText.setVisibility(View.GONE);
                feedView.usernameLayout.setVisibility(View.GONE);
            }

            String contentStr = contentMsg.toString();
            if (!TextUtils.isEmpty(contentStr)) {
                CharSequence content = EmojiTextParser.parse(contentStr, App.density, context, false);
                feedView.contentText.setText(content);
                feedView.contentText.setVisibility(View.VISIBLE);
            } else {
                feedView.contentText.setVisibility(View.GONE);
            }

            // orgTitleMsg and orgContentMsg are filled only in type 4. Either one being non-empty
            // makes the original-content box visible.
            String orgTitleStr = orgTitleMsg.toString();
            if (!TextUtils.isEmpty(orgTitleStr)) {
                CharSequence orgTitle = EmojiTextParser.parse(orgTitleStr, App.density, context, false);
                feedView.orgTitleText.setText(orgTitle);
                feedView.orgTitleText.setVisibility(View.VISIBLE);
                feedView.orgContentLayout.setVisibility(View.VISIBLE);
            } else {
                feedView.orgTitleText.setVisibility(View.GONE);
            }
            String orgContentStr = orgContentMsg.toString();
            if (!TextUtils.isEmpty(orgContentStr)) {
                CharSequence orgContent = EmojiTextParser.parse(orgContentStr, App.density, context, false);
                feedView.orgContentText.setText(orgContent);
                feedView.orgContentText.setVisibility(View.VISIBLE);
                feedView.orgContentLayout.setVisibility(View.VISIBLE);
            } else {
                feedView.orgContentText.setVisibility(View.GONE);
            }

            // The grid reports back to this adapter, which implements ItemMarker.
            feedView.puzzleView.setPuzzleViewListener(this);

            // The content area shows only when there are photos. setPhotos still runs with an
            // empty list so the grid drops the previous row's photos.
            if (item.photoUrls.size() == 0) {
                feedView.contentLayout.setVisibility(View.GONE);
            } else {
                feedView.contentLayout.setVisibility(View.VISIBLE);
            }
            feedView.puzzleView.setPhotos(appInstance, item.photoUrls, isVideo);

            if (!TextUtils.isEmpty(item.userName)) {
                feedView.nameText.setText(StringUtil.toDisplayName(item.userName));
            } else {
                feedView.nameText.setText("");
            }
            ImageView userIcon = feedView.userIcon;
            Drawable def = null;
            // The avatar drawable is built from userPic, sized one pixel under the icon's current
            // width and height.
            def = CachedImageDrawable.createDefaultDrawable(item.userPic, userIcon.getWidth()-1, userIcon.getHeight()-1);
            userIcon.setImageDrawable(def);
            // The poster avatar click is handled in onClick's image_usericon case. That case reads
            // the CircleFeedItem set as the tag just below.
            if (avatarClickEnabled){
                feedView.userIcon.setOnClickListener(this);
            }
            else{
                feedView.userIcon.setImageBitmap(null);
            }
            feedView.userIcon.setTag(item);

            // For isFakeFeed items with status 13, the comment counter becomes a "重 发" button that
            // passes the item to resendClickListener. Other fake statuses show a disabled comment
            // icon and the counter cannot be clicked.
            if (item.isFakeFeed) {
                if (item.status == 13) {
                    feedView.commentCntText.setText("  重 发   ");
                    feedView.commentCntText.setVisibility(View.VISIBLE);
                    feedView.commentCntIcon.setVisibility(View.GONE);
                    feedView.commentCntLayout.setTag(item);
                    feedView.commentCntLayout.setEnabled(true);
                    feedView.commentCntLayout.setOnClickListener(resendClickListener);
                } else {
                    feedView.commentCntText.setVisibility(View.GONE);
                    feedView.commentCntIcon.setImageResource(R.drawable.feed_comment_cnt_disable);
                    feedView.commentCntIcon.setVisibility(View.VISIBLE);
                    feedView.commentCntLayout.setEnabled(false);
                }
            } else {
                // Counts are capped for display: 5 shows "5", 99 shows "99", 100 or more shows
                // "99+", and 0 hides the text so only the icon remains.
                if (item.commCount > 0) {
                    if (item.commCount < 100) {
                        feedView.commentCntText.setText(String.valueOf(item.commCount));
                    } else {
                        feedView.commentCntText.setText("99+");
                    }
                    feedView.commentCntText.setVisibility(View.VISIBLE);
                } else {
                    feedView.commentCntText.setVisibility(View.GONE);
                }
                feedView.commentCntIcon.setImageResource(R.drawable.feed_comment_cnt_icon);
                feedView.commentCntIcon.setVisibility(View.VISIBLE);
                feedView.commentCntLayout.setTag(item);
                feedView.commentCntLayout.setOnClickListener(commentClickListener);
                feedView.commentCntLayout.setEnabled(true);
            }
            feedView.commentCntLayout.setVisibility(View.VISIBLE);

            // Fake items with status 13 hide the praise counter, and other fake items show it
            // disabled. For real items, likeType 0 hides it, 1 shows the feed_praise_no icon, and
            // any other value shows feed_praise_yes. The count is capped at "99+" as for comments.
            if (item.isFakeFeed) {
                if (item.status == 13) {
                    feedView.praiseCntLayout.setVisibility(View.GONE);
                } else {
                    feedView.praiseCntIcon.setImageResource(R.drawable.feed_praise_disable);
                    feedView.praiseCntText.setVisibility(View.GONE);
                    feedView.praiseCntIcon.setVisibility(View.VISIBLE);
                    feedView.praiseCntLayout.setVisibility(View.VISIBLE);
                    feedView.praiseCntLayout.setEnabled(false);
                }

            } else {
                if (item.likeType != 0) {
                    if (item.loveCount > 0) {
                        if (item.loveCount < 100) {
                            feedView.praiseCntText.setText(String.valueOf(item.loveCount));
                        } else {
                            feedView.praiseCntText.setText("99+");
                        }
                        feedView.praiseCntText.setVisibility(View.VISIBLE);
                    } else {
                        feedView.praiseCntText.setVisibility(View.GONE);
                    }

                    if (item.likeType == 1) {
                        feedView.praiseCntIcon.setImageResource(R.drawable.feed_praise_no);
                    } else {
                        feedView.praiseCntIcon.setImageResource(R.drawable.feed_praise_yes);
                    }
                    feedView.praiseCntIcon.setVisibility(View.VISIBLE);
                    feedView.praiseCntLayout.setTag(item);
                    feedView.praiseCntLayout.setOnClickListener(praiseClickListener);
                    feedView.praiseCntLayout.setEnabled(true);
                    feedView.praiseCntLayout.setVisibility(View.VISIBLE);
                } else {
                    feedView.praiseCntLayout.setVisibility(View.GONE);
                }
            }

            // bindPraises may change item.praiseUsers by putting the current user first when
            // likeType is 2.
            bindPraises(feedView, item);
            feedView.commentMoreLayout.setVisibility(View.GONE);
            // Each comment gets a new view tree: a divider, then a horizontal row holding a framed
            // avatar and the text. The ids assigned let findViewById below pick out the avatar and
            // text. All sizes are dp times App.density; at density 2 the 26.7 dp avatar is
            // (int)53.4 = 53 px.
            if (item.comments.size() > 0) {
                Iterator citerator = (item.comments).iterator();
                while (citerator.hasNext()) {
                    CircleFeedItem.CircleFeedComment comment =
                            (CircleFeedItem.CircleFeedComment) citerator.next();
                    LinearLayout commentLayout;
                    {
                        commentLayout = new LinearLayout(context);
                        commentLayout.setOrientation(LinearLayout.VERTICAL);
                        {
                            ImageView commentDividerImage = new ImageView(context);
                            commentDividerImage.setBackgroundResource(R.drawable.circle_feed_comoment_divider);
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            layoutParams.topMargin = (int) (2 * App.density);
                            layoutParams.bottomMargin = (int) (5 * App.density);
                            commentDividerImage.setId(R.id.image_comment_divider);
                            commentLayout.addView(commentDividerImage, layoutParams);

                            LinearLayout commentContentLayout = new LinearLayout(context);
                            commentContentLayout.setOrientation(LinearLayout.HORIZONTAL);
                            // Disabling duplicate parent state keeps the comment row and its
                            // avatar from taking on the pressed or focused state of the views
                            // around them.
                            commentContentLayout.setDuplicateParentStateEnabled(false);
                            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            layoutParams1.leftMargin = (int) (10 * App.density);
                            layoutParams1.rightMargin = (int) (8 * App.density);
                            layoutParams1.topMargin = (int) (2 * App.density);
                            layoutParams1.bottomMargin = (int) (2 * App.density);
                            commentContentLayout.setId(R.id.layout_comment_content);
                            commentLayout.addView(commentContentLayout, layoutParams1);

                            FrameLayout commentUserIconLayout = new FrameLayout(context);
                            {
                                LinearLayout.LayoutParams userLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                userLayoutParams.topMargin = (int) (3 * App.density);
                                commentContentLayout.addView(commentUserIconLayout, userLayoutParams);

                                {
                                    ImageView usericonImage = new ImageView(context);
                                    usericonImage.setBackgroundResource(R.drawable.usericon);
                                    usericonImage.setImageResource(R.drawable.lbs_grid_item_bg);
                                    FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams((int) (26.7 * App.density),
                                            (int) (26.7 * App.density));
                                    layoutParams2.gravity = Gravity.CENTER;
                                    usericonImage.setId(R.id.image_comment_usericon);
                                    usericonImage.setDuplicateParentStateEnabled(false);
                                    commentUserIconLayout.addView(usericonImage, layoutParams2);

                                    ImageView usericonBgImage = new ImageView(context);
                                    usericonBgImage.setBackgroundResource(R.drawable.feed_comment_usericon_bg);
                                    FrameLayout.LayoutParams layoutParams3 = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                    layoutParams3.gravity = Gravity.CENTER;
                                    usericonBgImage.setDuplicateParentStateEnabled(false);
                                    commentUserIconLayout.addView(usericonBgImage, layoutParams3);
                                }
                            }

                            TextView contentText = new TextView(context);
                            contentText.setTextSize(13);
                            contentText.setTextColor(context.getResources().getColor(R.color.comment_content));
                            contentText.setMaxLines(6);
                            contentText.setLineSpacing((int) (2 * App.density), 1.0f);
                            {
                                contentText.setId(R.id.text_comment_content);
                                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                layoutParams2.leftMargin = (int) (10 * App.density);
                                layoutParams2.topMargin = (int) (-2 * App.density);
                                commentContentLayout.addView(contentText, layoutParams2);
                            }
                        }
                    }

                    // findViewById works here because the ids were assigned while the tree was
                    // built above. The views are not laid out yet, so the width and height read
                    // for the drawable come from an unmeasured view.
                    ImageView commentSpiritImage = (ImageView) commentLayout.findViewById(R.id.image_comment_usericon);
                    Drawable commentHead = CachedImageDrawable.createDefaultDrawable(comment.pic, commentSpiritImage.getWidth()-1, commentSpiritImage.getHeight()-1);
                    commentSpiritImage.setImageDrawable(commentHead);
                    TextView commentContentText = (TextView) commentLayout.findViewById(R.id.text_comment_content);

                    // The commenter avatar is clickable only when the comment has a hash.
                    // onClick's image_comment_usericon case then reads the comment from the tag.
                    if (!TextUtils.isEmpty(comment.hash)) {
                        commentSpiritImage.setTag(comment);
                        commentSpiritImage.setOnClickListener(this);
                    }
                    SpannableStringBuilder espsb = buildCommentText(comment.nick, comment.content, comment.time);
                    commentContentText.setText(espsb);
                    LinearLayout.LayoutParams commentLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    feedView.commentLayout.addView(commentLayout, commentLayoutParams);
                }
                feedView.commentLayout.setVisibility(View.VISIBLE);


                // A "more" line appears when the server count exceeds the loaded comments.
                // commCount 12 with 3 loaded shows "所有12条评论...". Otherwise it stays hidden from
                // the reset above.
                int srvCommCnt = item.commCount;
                int localCommCnt = item.comments.size();

                if (srvCommCnt > localCommCnt) {
                    feedView.commentMoreText.setText("所有" + srvCommCnt + "条评论...");
                    feedView.commentMoreLayout.setVisibility(View.VISIBLE);
                }
            } else {
                feedView.commentLayout.setVisibility(View.GONE);
            }

            // A null splitTime hides the time text; an empty string still shows it.
            String timeString = item.splitTime;
            if (timeString != null) {
                feedView.timeText.setText(timeString);
                feedView.timeText.setVisibility(View.VISIBLE);
            } else {
                feedView.timeText.setVisibility(View.GONE);
            }

            // Fake items get no item click, and the reset above cleared the right layout's tag and
            // listener, so fake rows' right layout does nothing on click.
            if (!item.isFakeFeed) {
                feedView.rightLayout.setTag(item);
                feedView.rightLayout.setOnClickListener(itemClickListener);
            }
        }

        // This runs even when item is null. A new FeedClickListener is created on every bind, and
        // the tag tells it which item the grid belongs to.
        feedView.puzzleView.setTag(item);
        feedView.puzzleView.setOnClickListener(new FeedClickListener(this));
        return feedView;
    }

    /**
     * Builds "nick: content\ntime" as one spanned text. The nick gets the comment username size
     * and comment colour, the content goes through EmojiTextParser, and the time gets its own size
     * and colour. Each empty part is left out, so nick "A", content "hi" and no time give "A:
     * hi\n". Any exception is printed, and whatever was built up to that point is returned.
     */
    private SpannableStringBuilder buildCommentText(String nick, String content, String time) {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        SpannableString namespString = null;
        ForegroundColorSpan colorSpan = null;
        try {
            if (!TextUtils.isEmpty(nick)) {
                namespString = new SpannableString(StringUtil.toDisplayNick(nick.trim()));
                namespString.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.font_size_username_comment)),
                        0, namespString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                namespString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.comment_content)),
                        0, namespString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                stringBuilder.append(namespString);
                stringBuilder.append(": ");
            }
            if (!TextUtils.isEmpty(content)) {
                stringBuilder.append(EmojiTextParser.parse(content.trim(), App.density, context, false));
                stringBuilder.append("\n");
            }

            if (!TextUtils.isEmpty(time)) {
                namespString = new SpannableString(time.trim());
                namespString.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.font_size_time_comment)),
                        0, namespString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                colorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.comment_time));
                namespString.setSpan(colorSpan,
                        0, namespString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                stringBuilder.append(namespString);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stringBuilder;
    }

    /**
     * Adds an inflated avatar for each of the first seven praisers to praiseListLayout, and hides
     * praiseLayout when there are none. When likeType is 2 it first makes sure the current user is
     * in the list, matched by hash u. This changes item.praiseUsers, so later binds of the same
     * item find the user already present and skip the insert.
     */
    private void bindPraises(CircleFeedView holder, CircleFeedItem item) {
        ImageView praiseItemImage;
        if (item.likeType == 2) //添加自己
        {
            if (selfPraiseUser == null) {
                String ref = "Android";
                String name = ProfileCache.getInstance().getProfile().getName();
                int sex = 0;
                String u = ProfileCache.getInstance().getHash();
                boolean isFriend = true;
                String logo = ProfileCache.getInstance().getProfile().getPic();
                selfPraiseUser = new stTopicUserInfo(ref, name, sex, u, isFriend, logo);
            }

            int size = item.praiseUsers.size();
            boolean isAlreadyIn = false;
            for (int k = 0; k < size; k++) {
                stTopicUserInfo user = (stTopicUserInfo) (item.praiseUsers.get(k));
                if (selfPraiseUser.u.equals(user.u)) {
                    isAlreadyIn = true;
                    break;
                }
            }

            if (!isAlreadyIn) {
                // The current user goes to index 0 and the existing order is kept: [B, C] becomes
                // [self, B, C]. The list is rebuilt in place so the item's own list object holds
                // the new order.
                ArrayList newBuddyList = new ArrayList();
                int oldBuddyListSize = item.praiseUsers.size();
                newBuddyList.add(selfPraiseUser);
                for (int j = 0; j < oldBuddyListSize; j++) {
                    newBuddyList.add(item.praiseUsers.get(j));
                }
                item.praiseUsers.clear();
                item.praiseUsers.addAll(newBuddyList);
                newBuddyList.clear();
            }
        }
        // With 10 praisers only the first 7 avatars are added; with 3, all 3 are added.
        if (item.praiseUsers.size() > 0) {
            int size = 0;
            if (item.praiseUsers.size() > 7) {
                size = 7;
            } else {
                size = item.praiseUsers.size();
            }

            for (int i = 0; i < size; i++) {
                stTopicUserInfo info = (stTopicUserInfo) (item.praiseUsers.get(i));
                View v = inflater.inflate(R.layout.feed_praise_item, null);
                praiseItemImage = (ImageView)v.findViewById(R.id.image_praise_usericon);
                Drawable praiserHead = CachedImageDrawable.createDefaultDrawable(info.logo, praiseItemImage.getWidth()-1, praiseItemImage.getHeight()-1);
                praiseItemImage.setImageDrawable(praiserHead);
                // The stTopicUserInfo tag is what onClick's image_praise_usericon case reads to
                // open that user's page.
                praiseItemImage.setTag(info);
                praiseItemImage.setOnClickListener(this);

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                holder.praiseListLayout.addView(v, layoutParams);
            }
            holder.praiseLayout.setVisibility(View.VISIBLE);
        } else {
            holder.praiseLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Dispatches by view id. The poster avatar opens the item's poster. The commenter avatar's tag
     * may be a CircleFeedItem or a CircleFeedComment. The praiser avatar's tag is a
     * stTopicUserInfo. Nothing happens when the tag is null, the hash is empty, or IntentHelper
     * returns null.
     */
    @Override
    public final void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.image_usericon:
                if (v.getTag() != null) {
                    CircleFeedItem item = (CircleFeedItem) v.getTag();
                    if (!TextUtils.isEmpty(item.userHash)) {
                        intent = IntentHelper.buildPersonPageIntent(context, item.userName,
                                item.userHash, item.userPic, 1);
                        if (intent != null) {
                            context.startActivity(intent);
                        }
                    }
                }
                break;
            case R.id.image_comment_usericon:
                if (v.getTag() != null) {
                    if (v.getTag() instanceof CircleFeedItem) {
                        CircleFeedItem item = (CircleFeedItem) v.getTag();
                        if (!TextUtils.isEmpty(item.userHash)) {
                            intent = IntentHelper.buildPersonPageIntent(context, item.userName,
                                    item.userHash, item.userPic, 1);
                            if (intent != null) {
                                context.startActivity(intent);
                            }
                        }
                    } else if (v.getTag() instanceof CircleFeedItem.CircleFeedComment) {
                        CircleFeedItem.CircleFeedComment comment =
                                (CircleFeedItem.CircleFeedComment) v.getTag();
                        if (!TextUtils.isEmpty(comment.hash)) {
                            intent = IntentHelper.buildPersonPageIntent(context, comment.nick,
                                    comment.hash, comment.pic, 1);
                            if (intent != null) {
                                context.startActivity(intent);
                            }
                        }
                    }
                }
                break;

            case R.id.image_praise_usericon:
                if (v.getTag() != null) {
                    stTopicUserInfo user = (stTopicUserInfo) v.getTag();
                    if (!TextUtils.isEmpty(user.u)) {
                        // The last argument is 0 when the praiser's hash equals the current user's
                        // hash from ProfileCache, and 1 otherwise.
                        if(user.u.equals(ProfileCache.getInstance().getHash())){
                            intent = IntentHelper.buildPersonPageIntent(context, user.realname,
                                    user.u, user.logo, 0);
                        }
                        else{
                            intent = IntentHelper.buildPersonPageIntent(context, user.realname,
                                    user.u, user.logo, 1);
                        }

                        if (intent != null) {
                            context.startActivity(intent);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Attached to the right layout of non-fake rows, with the item as the view's tag.
     */
    public final void setItemClickListener(View.OnClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Attached to the comment counter of non-fake rows, with the item as the view's tag.
     */
    public final void setCommentClickListener(View.OnClickListener listener) {
        this.commentClickListener = listener;
    }

    /**
     * Attached to the praise counter of non-fake rows whose likeType is not 0, with the item as
     * the view's tag.
     */
    public final void setPraiseClickListener(View.OnClickListener listener) {
        this.praiseClickListener = listener;
    }

    /** Registers the image observer again; the manager keeps one registration per observer. */
    final void registerFeedObserver() {
        // This can restore the registration that release() removed.
        feedManager.addObserver(dataObserver);
    }

    /**
     * Attached to the comment counter, shown as "重 发", of fake items with status 13.
     */
    public final void setResendClickListener(View.OnClickListener listener) {
        this.resendClickListener = listener;
    }

    /**
     * While a BaseActivity host has mIsFront false, the refresh is dropped rather than deferred.
     * The list changes only when another notify arrives while the host is in front.
     */
    @Override
    public final void notifyDataSetChanged() {
        if (activity == null || activity.mIsFront) {
            super.notifyDataSetChanged();
        }
    }
}
