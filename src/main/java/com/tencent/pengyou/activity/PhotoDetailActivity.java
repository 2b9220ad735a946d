/*
 * Shows one photo with its comment list, and lets the user comment, share, praise, open the album
 * and step to the neighbouring photos. init copies the launching intent's extras into
 * netRequestInfo and uiTitleInfo. Photo and comment results, from doReadCache or from the network
 * requests, go through handler and handlerComment; loadPhoto and loadComment copy such results
 * into uiShowInfo and netRequestInfo and then redraw through updateUI. netRequestInfo.subtitle and
 * imageUrl key every photo, comment, reply and share request, and loadPhoto overwrites them, so
 * later calls follow the photo last loaded. The page counter shared with the base class is reset
 * to 0 whenever a different photo is requested.
 */
package com.tencent.pengyou.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cannon.PhotoComment;

import com.tencent.component.publisher.BasePublishTask;
import com.tencent.component.publisher.PublishManager;
import com.tencent.component.publisher.impl.ShareTask;
import com.tencent.pengyou.R;
import com.tencent.pengyou.base.App;
import com.tencent.pengyou.base.ProfileCache;
import com.tencent.pengyou.logic.IntentHelper;
import com.tencent.pengyou.manager.AppSessionManager;
import com.tencent.pengyou.model.DetailCommentItem;
import com.tencent.pengyou.view.CachedImageDrawable;
import com.tencent.qqservice.sub.wup.model.PhotoInfo;
import com.tencent.qqservice.sub.wup.model.PhotoInfoComment;

import java.util.ArrayList;

/**
 * 图片详情评论页
 */
public class PhotoDetailActivity extends DetailActivity
{
	/**
	 * Display state read by updateUI and updateImage: the current, previous and next photo, the
	 * album, the author, the caption in title, the upload time in photoId and the total comment
	 * count in position.
	 */
	PhotoDetailState uiShowInfo = new PhotoDetailState(this);
	/** 连接服务器信息 */
	private PhotoDetailHolder netRequestInfo = new PhotoDetailHolder(this);

	/** 评论列表部分 handle */
	private Handler					handlerComment	= new PhotoDetailCommentHandler(this);
	/** 单图片信息 handle */
	private Handler					handler			= new PhotoDetailHandler(this);
	/** 发送评论handle */
	private Handler					handlerSend		= new PhotoCommentPublishHandler(this);
	/** 转发回调 handle */
	private Handler					sharehandler	= new PhotoShareHandler(this);

	/**
	 * Assigned only in addHeaderView, so updateUI, updateImage and updateImg must not run before
	 * it.
	 */
	private TextView					listHead_desc;
	private ImageView					listHead_photo;
	private TextView					listHead_time;
	private TextView					listHead_CommentCnt;
	private TextView					listHead_PraisCnt;
	private TextView					listHead_ImageDesc;
	private ImageView					listHead_last;
	private ImageView					listHead_next;
	private ProgressBar progess;

	@Override
	protected void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
	}

	@Override
	protected CharSequence getDetailType()
	{
		return "照片";
	}

	@Override
	protected void init()
	{
		super.init();

		// The launching intent must carry extras, because getExtras returns null otherwise. "hash"
		// goes to title, "aid" to subtitle, "lid" to imageUrl and "stype" to detailUrl, and later
		// requests read those fields.
		Bundle extras = getIntent().getExtras();
		netRequestInfo.title = extras.getString("hash");
		netRequestInfo.subtitle = extras.getString("aid");
		netRequestInfo.imageUrl = extras.getString("lid");
		netRequestInfo.detailUrl = extras.getString("stype");
		uiTitleInfo.title = extras.getString("logo_url");
		uiTitleInfo.content = extras.getString("name");

		updateUI();
	}

	/** 重写hash 主页面提过来先用传过来的hash */
	@Override
	protected String getHash()
	{
		String ret = super.getHash();

		// The base class's hash wins whenever it is non-empty. For example, a base value of "" and
		// a passed hash of "abc" gives "abc".
		if (netRequestInfo != null && !TextUtils.isEmpty(netRequestInfo.title) && TextUtils.isEmpty(ret))
		{
			ret = netRequestInfo.title;
		}

		return ret;
	}

	/**
	 * 尝试从缓存中读取图片与评论
	 */
	@Override
	protected boolean doReadCache()
	{
		super.doReadCache();
		/** 获取图片信息缓存 */
		boolean tryPhoto = false;
		boolean tryPhotoCommnet = false;
		// A cached message is handed straight to handleMessage on the calling thread, so cached
		// content is drawn before any network reply arrives.
		Message msg = AppSessionManager.getInstance().getSendManager().readCachedPhotoInfo(netRequestInfo.subtitle, netRequestInfo.imageUrl, getHash());
		if (msg != null)
		{
			handler.handleMessage(msg);
			tryPhoto = true;
		}
		/** 获取图片评论缓存 */
		msg = AppSessionManager.getInstance().getSendManager().readCachedPhotoInfoComment(netRequestInfo.subtitle, netRequestInfo.imageUrl, getHash());
		if (msg != null)
		{
			handlerComment.handleMessage(msg);
			tryPhotoCommnet = true;
		}
		// Returns true only when both the photo and the comments came from cache. A single hit
		// still fills its part of the screen.
		return tryPhoto && tryPhotoCommnet;
	}

	/** 重写 请求评论列表 */
	@Override
	protected void doReqestNetComment()
	{
		super.doReqestNetComment();
		// Requests only the comment page held in page, for the photo keyed by the current subtitle
		// and imageUrl.
		AppSessionManager.getInstance().getSendManager().getPhotoInfoComment(netRequestInfo.subtitle, netRequestInfo.imageUrl, getHash(),
				page, handlerComment);
	}

	/** 重写 请求图片和评论列表 */
	@Override
	protected void doReqestNet(boolean isLast)
	{
		super.doReqestNet(isLast);
		// Issues two independent requests, one for the photo and one for the comments. Their
		// replies can arrive in either order.
		AppSessionManager.getInstance().getSendManager().getPhotoInfo(netRequestInfo.subtitle, netRequestInfo.imageUrl, getHash(), handler);
		AppSessionManager.getInstance().getSendManager().getPhotoInfoComment(netRequestInfo.subtitle, netRequestInfo.imageUrl, getHash(),
				page, handlerComment);
	}

	/**
	 * 加载评论列表
	 * 
	 * @param info
	 */
	final void loadComment(PhotoInfoComment info)
	{
		if (info == null)
			return;
		// Page 0 marks a first page or refresh, so the old comments are dropped before the new
		// ones are appended. Later pages append to what is already there.
		if (page == 0)
		{
			commentList.clear();
			adapter.notifyDataSetChanged();
		}
		if (info.photocommentlist != null && !info.photocommentlist.isEmpty())
		{
			int replyCnt = 0;
			for (PhotoComment comment : (ArrayList<PhotoComment>) info.photocommentlist)
			{
				// The reply count is 0 when replylist is null or empty, otherwise its size. For
				// example, three replies give 3.
				replyCnt = 0;
				if (comment.replylist != null && comment.replylist.size() > 0)
				{
					replyCnt = comment.replylist.size();
				}
				DetailCommentItem item = new DetailCommentItem(comment.cid, comment.pic, comment.name, comment.content,
						comment.split_time, replyCnt, comment.hash, comment);
				// Relies on DetailCommentItem equality to skip a comment that is already listed,
				// such as one repeated across pages.
				if (!commentList.contains(item))
					commentList.add(item);
			}
			addFalseItem();
			adapter.notifyDataSetChanged();
		}

		// The server's comment_count is kept in position, and updateUI shows it as "评论(n)".
		uiShowInfo.position = info.comment_count;
		totalPage = info.total_page;
		page = info.page;
		// The footer stays while pages remain. For example, page 1 of 3 shows it, and page 3 of 3
		// hides it.
		setFooterBar(page < totalPage);

		// After a refresh the list scrolls back to its first row.
		if (isRefresh)
			listView.setSelection(0);

		updateUI();
	}

	/**
	 * 加载图片信息
	 * 
	 * @param info
	 */
	final void loadPhoto(PhotoInfo info)
	{
		if (info == null)
			return;

		/** 照片输出 */
		uiShowInfo.photo = info.curPhoto;
		uiShowInfo.prevPhoto = info.prePhoto;
		uiShowInfo.nextPhoto = info.nextPhoto;
		if (info.album != null)
		{
			uiShowInfo.album = info.album;
			// The album id from the server replaces subtitle, so later requests and the reply
			// screen use it.
			netRequestInfo.subtitle = info.album.id;
		}

		if (info.curPhoto != null)
		{
			// The loaded photo's lid becomes the request key, and detailUrl is fixed to "photo",
			// which doComment passes on.
			netRequestInfo.imageUrl = info.curPhoto.lid;
			netRequestInfo.detailUrl = "photo";

			// The photo's hash is kept in description, which toAlbumsActivity passes on. utime
			// goes to photoId and desc to title.
			uiShowInfo.description = info.curPhoto.hash;
			uiShowInfo.author = info.curPhoto.name;
			uiShowInfo.photoId = info.curPhoto.utime;
			uiShowInfo.title = info.curPhoto.desc;
		}

		updateUI();
	}

	@Override
	protected void updateUI()
	{
		super.updateUI();

		if (!TextUtils.isEmpty(uiShowInfo.photoId))
		{
			// The upload time is shown only when known; otherwise the line is emptied and hidden.
			profileEx.setText("上传于 " + uiShowInfo.photoId);
			profileEx.setVisibility(View.VISIBLE);
		}
		else
		{
			profileEx.setText("");
			profileEx.setVisibility(View.GONE);
		}

		if (uiShowInfo.position > 0)
		{
			listHead_CommentCnt.setText("评论(" + uiShowInfo.position + ")");
			listHead_CommentCnt.setVisibility(View.VISIBLE);
		}
		else
		{
			listHead_CommentCnt.setVisibility(View.GONE);
		}

		// praiseInfo.loadState is shown as the praise count, and only when it is above 0.
		if (praiseInfo.loadState > 0)
		{
			listHead_PraisCnt.setText("赞(" + praiseInfo.loadState + ")");
			listHead_PraisCnt.setVisibility(View.VISIBLE);
		}
		else
		{
			listHead_PraisCnt.setVisibility(View.GONE);
		}

		// Hides the share button when the page's hash equals the signed-in profile's hash. Nothing
		// here makes it visible again.
		if (ProfileCache.getInstance().getProfile() != null){
			String lifeHash = ProfileCache.getInstance().getProfile().hash;
			if (getHash().equals(lifeHash)){
				frmShare.setVisibility(View.GONE);
			}
		}

		if (!TextUtils.isEmpty(uiShowInfo.title))
		{
			// The caption is decoded first, then parsed for emoji at the screen density.
			SpannableString sp = EmojiTextParser.parse(EmojiTextParser.decodeText(uiShowInfo.title), App.density, this, false);
			listHead_ImageDesc.setText(sp);
			listHead_ImageDesc.setVisibility(View.VISIBLE);
		}
		else
		{
			listHead_ImageDesc.setVisibility(View.GONE);
		}

		showPraiseOrCancel(praiseInfo.flags);

		showPosition();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Drops pending messages on all four handlers, so that no reply is processed against
		// destroyed views.
		handler.removeCallbacksAndMessages(null);
		handlerComment.removeCallbacksAndMessages(null);
		handlerSend.removeCallbacksAndMessages(null);
		sharehandler.removeCallbacksAndMessages(null);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Request code 1 matches the one used by toCommentReplyActivity.
		if (resultCode == Activity.RESULT_OK)
		{
			switch (requestCode)
			{
				case 1:
					ArrayList<Object> replies = (ArrayList<Object>) data.getSerializableExtra("replies");
					// mPosition is the index in commentList of the comment whose replies were
					// opened. New replies are appended to that comment, its count is set to the
					// new total, and mPosition is reset to -1 so that a later result is not
					// applied twice.
					if (mPosition >= 0 && replies != null && replies.size() > 0)
					{
						DetailCommentItem tempItem = (DetailCommentItem) commentList.get(mPosition);
						ArrayList repList = ((PhotoComment) tempItem.data).replylist;
						if (repList == null)
						{
							repList = new ArrayList();
							((PhotoComment) tempItem.data).replylist = repList;
						}
						repList.addAll(replies);
						tempItem.commentReplyCount = repList.size();
						mPosition = -1;
						adapter.notifyDataSetChanged();
					}
					break;
			}
		}
	}

	@Override
	protected void addHeaderView()
	{
		super.addHeaderView();
		// The header is inflated without a parent and then added to the list as a non-selectable
		// header.
		View view = inf.inflate(R.layout.photocommentlistheader, null);
		listHead_desc = (TextView) view.findViewById(R.id.desc);
		listHead_desc.setOnClickListener(new PhotoAlbumClickListener(this));

		listHead_photo = (ImageView) view.findViewById(R.id.ImageViewPhoto);
		listHead_photo.setOnClickListener(new PhotoViewClickListener(this));
		progess = (ProgressBar)view.findViewById(R.id.progess_loading);

		View temp_showInf = view.findViewById(R.id.show_info);
		temp_showInf.setVisibility(View.VISIBLE);

		listHead_last = (ImageView) view.findViewById(R.id.ButtonLast);
		listHead_last.setOnClickListener(new PhotoLeftClickListener(this));
		listHead_last.setVisibility(View.VISIBLE);

		listHead_next = (ImageView) view.findViewById(R.id.ButtonNext);
		listHead_next.setOnClickListener(new PhotoDetailArrowClickListener(this));
		listHead_next.setVisibility(View.VISIBLE);

		listHead_time = (TextView) view.findViewById(R.id.blog_time);
		listHead_time.setVisibility(View.GONE);
		listHead_CommentCnt = (TextView) view.findViewById(R.id.comment_count);
		listHead_PraisCnt = (TextView) view.findViewById(R.id.praise_count);
		listHead_ImageDesc = (TextView) view.findViewById(R.id.image_desc);

		listView.addHeaderView(view, null, false);
	}

	@Override
	protected void initUIReply()
	{
		super.initUIReply();

		// Photos have no quote option, while praise is always offered.
		frmQuote.setVisibility(View.GONE);

		frmComment.setOnClickListener(commentBtnOnclick);
		frmShare.setOnClickListener(shareBtnOnClick);
		frmPraise.setVisibility(View.VISIBLE);
	}

	/** 评论回复功能 btn click */
	private View.OnClickListener	commentBtnOnclick	= new PhotoCommentButtonListener(this);

	/** 转发图片 btn click 响应 */
	private View.OnClickListener	shareBtnOnClick		= new PhotoDetailCommentClickListener(this);

	/** 发送转发 */
	@Override
	protected void doShare(String shareInfo)
	{
		super.doShare(shareInfo);
		// Sharing needs a loaded photo. Without one, the dialog is closed and a failure toast is
		// shown.
		if (uiShowInfo.photo == null)
		{
			publishDialog.dismiss();
			toast("分享失败");
			return;
		}
		// The returned uid identifies the queued task, which is then looked up so that its fake_
		// fields can be filled with the caption, the sent text, the small image URL, the author,
		// share type 3 and an empty title.
		int uid = AppSessionManager.getInstance().getSendManager().submitAddShareTask("photo", netRequestInfo.imageUrl, shareInfo,
				netRequestInfo.subtitle, getHash(), sharehandler);
		BasePublishTask task = PublishManager.getInstance().findByIdentity(uid);
		if (task != null)
		{
			if (task instanceof ShareTask)
			{
				ShareTask shareTask = (ShareTask) task;
				shareTask.fake_content = uiShowInfo.title;
				shareTask.fake_desc = this.mSendContent;
				ArrayList<String> imgs = new ArrayList<String>();
				if (uiShowInfo.photo != null)
				{
					imgs.add(uiShowInfo.photo.surl);
				}
				shareTask.fake_imgs = imgs;
				shareTask.fake_orgName = uiShowInfo.author;
				shareTask.fake_share_type = 3;
				shareTask.fake_title = "";
			}
		}
	}

	/** 发送评论 */
	@Override
	protected void doComment(String comment)
	{
		super.doComment(comment);
		// detailUrl is "photo" once loadPhoto has seen a current photo, and otherwise the "stype"
		// extra.
		AppSessionManager.getInstance().getSendManager().addPhotoComment(netRequestInfo.subtitle, netRequestInfo.imageUrl,
				netRequestInfo.detailUrl, comment, getHash(), handlerSend);
	}

	/** 跳到评论详情页 */
	@Override
	protected void toCommentReplyActivity(DetailCommentItem item)
	{
		if (item == null)
			return;
		// Only items backed by a PhotoComment open the reply screen. The result comes back through
		// onActivityResult with request code 1.
		if (item.data instanceof PhotoComment)
		{
			Intent intent = new Intent(this, CommentReplyActivity.class);
			intent.putExtra("type", 3);
			intent.putExtra("commentInfo", ((PhotoComment) item.data));
			intent.putExtra("id", netRequestInfo.subtitle);
			intent.putExtra("lid", netRequestInfo.imageUrl);
			intent.putExtra("hash", getHash());
			startActivityForResult(intent, 1);
		}
	}

	@Override
	protected void updateImage()
	{
		super.updateImage();
		// The large image is loaded only when the photo has an lurl; otherwise the loading spinner
		// is hidden. The arrows are refreshed in both cases.
		if (uiShowInfo.photo != null && !TextUtils.isEmpty(uiShowInfo.photo.lurl))
		{
			updateImg(listHead_photo, uiShowInfo.photo.lurl);
			listHead_photo.setAdjustViewBounds(true);

			listHead_desc.setText(uiShowInfo.album.title);
		}
		else
		{
			progess.setVisibility(View.GONE);
		}
		updateUIArr();
	}

	private void updateUIArr()
	{
		// Each arrow is enabled exactly when the neighbouring photo in its direction is known.
		if (uiShowInfo.prevPhoto != null)
		{
			listHead_last.setEnabled(true);
		}
		else
		{
			listHead_last.setEnabled(false);
		}
		if (uiShowInfo.nextPhoto != null)
		{
			listHead_next.setEnabled(true);
		}
		else
		{
			listHead_next.setEnabled(false);
		}
	}

	private void updateImg(ImageView imgView, String imgurl)
	{
		if (TextUtils.isEmpty(imgurl))
		{
			progess.setVisibility(View.GONE);
		}
		else
		{
			imgView.setVisibility(View.VISIBLE);
			// The layout params below always go to listHead_photo, the view every caller passes
			// in. They start from the drawable's width and height at creation, and iconDidLoad
			// later replaces them with the loaded size.
			CachedImageDrawable drawable = CachedImageDrawable.createBitmapSizedDrawable(imgurl, -1,
					-1);

			// notified through iconDidLoad once the image size is known
			drawable.setCallback(PhotoDetailActivity.this);
			imgView.setImageDrawable(drawable);

			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
					drawable.width, drawable.height);
			layoutParams.gravity = Gravity.CENTER;
			listHead_photo.setLayoutParams(layoutParams);

		}
	}

	final void toViewPhotoActivity()
	{
		// Needs both the photo and its album. Before loadPhoto has supplied them, a tap does
		// nothing.
		if (uiShowInfo != null && uiShowInfo.photo != null && uiShowInfo.album != null)
		{
			Intent intent = IntentHelper.buildViewPhotoIntent(this, uiShowInfo.photo, uiShowInfo.album.id,
					netRequestInfo.title, -1);
			if (intent != null)
			{
				startActivity(intent);
			}
		}
	}

	final void toAlbumsActivity()
	{
		// A null album means the photo has not loaded yet, so a loading message is shown instead
		// of opening the album.
		if (uiShowInfo.album == null)
		{
			this.toast(getString(R.string.loaing_common_profile_text));
			return;
		}
		else
		{
			Intent intent = IntentHelper.buildAlbumsIntent(this, uiShowInfo.album, 0,
					uiShowInfo.description);
			if (intent != null)
			{
				startActivity(intent);
			}
		}
	}

	/** 右上角菜单 */
	@Override
	protected void optionMenuValid(Menu menu)
	{
		super.optionMenuValid(menu);

		// Expects the menu to contain menu_album, whose hidden item is made visible here.
		MenuItem miAlbum = menu.findItem(R.id.menu_album);

		miAlbum.setVisible(true);
	}

	/** 右上角菜单 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// The album item is consumed here; every other item is left to the base class.
		boolean pass = true;
		switch (item.getItemId())
		{
			case R.id.menu_album:
				toAlbumsActivity();
				break;

			default:
				pass = super.onOptionsItemSelected(item);
				break;
		}
		return pass;
	}

	final void doArrLeft()
	{
		// Requests the previous photo and its first comment page. page is reset to 0 first so that
		// loadComment clears the old list. netRequestInfo keeps the old lid until loadPhoto runs,
		// so the updateImage below redraws the current photo's state.
		if (uiShowInfo.prevPhoto != null)
		{
			AppSessionManager.getInstance().getSendManager().getPhotoInfo(netRequestInfo.subtitle, uiShowInfo.prevPhoto.lid, getHash(),
					handler);

			page = 0;
			AppSessionManager.getInstance().getSendManager().getPhotoInfoComment(netRequestInfo.subtitle, uiShowInfo.prevPhoto.lid, getHash(),
					page, handlerComment);
		}
		updateImage();
	}

	final void doArrRight()
	{
		if (uiShowInfo.nextPhoto != null)
		{
			// Mirrors doArrLeft for the next photo.
			AppSessionManager.getInstance().getSendManager().getPhotoInfo(netRequestInfo.subtitle, uiShowInfo.nextPhoto.lid, getHash(),
					handler);

			page = 0;
			AppSessionManager.getInstance().getSendManager().getPhotoInfoComment(netRequestInfo.subtitle, uiShowInfo.nextPhoto.lid, getHash(),
					page, handlerComment);
		}
		updateImage();
	}

	@Override
	public void iconDidLoad(int w,int h)
	{
		// Resizes the header photo, centred, to the image's actual width and height once it is
		// known, then lets the base class react.
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				w, h);
		layoutParams.gravity = Gravity.CENTER;
		listHead_photo.setLayoutParams(layoutParams);
		
		super.iconDidLoad(w,h);
		
	}
}
