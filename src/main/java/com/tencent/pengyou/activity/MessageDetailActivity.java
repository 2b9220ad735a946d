/*
 * Shows one message and its replies on DetailActivity's list screen. init reads the Message and
 * its hash from intent extras, turns each MessageComment into a DetailCommentItem, and updateUI
 * fills a custom list header with the content, time and reply count. Replies are sent through the
 * session's send manager, with handlerReplay receiving the result. load() then puts the new reply
 * at the top of the list and into the message, and returns the updated reply list to the caller as
 * the activity result.
 */
package com.tencent.pengyou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import cannon.Message;
import cannon.MessageComment;
import cannon.Profile;

import com.tencent.pengyou.R;
import com.tencent.pengyou.base.App;
import com.tencent.pengyou.base.ProfileCache;
import com.tencent.pengyou.logic.IntentHelper;
import com.tencent.pengyou.manager.AppSessionManager;
import com.tencent.pengyou.model.DetailCommentItem;
import com.tencent.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class MessageDetailActivity extends DetailActivity {

	private TextView messageContent;

	private MessageDetailHelper uiShowInfo = new MessageDetailHelper(this);

	/**
	 * Holds the Message and its hash (in text); nearly every method here reads them, and most
	 * steps are skipped while message is null.
	 */
	private MessageDetailHolder netRequestInfo = new MessageDetailHolder(this);

	private TextView listHead_time;

	private TextView listHead_CommentCnt;

	private View.OnClickListener commentBtnOnclick = new ReplyClickListener(this);

	/**
	 * Receives the replyMessage outcome; it is cleared in onDestroy.
	 */
	private Handler handlerReplay = new MessageDetailHandler(this);

	@Override
	protected CharSequence getDetailType() {

		return "留言";
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		handlerReplay.removeCallbacksAndMessages(null);
	}

	@Override
	protected void optionMenuValid(Menu menu) {

		super.optionMenuValid(menu);
		menu.findItem(R.id.menu_refresh).setVisible(false);

	}

	/******************************
	 * 网络请求及回调函数定义
	 ******************************/

	@Override
	protected void doReqestNet(boolean isLoadMore) {

	}

	@Override
	protected void doReqestNetComment() {
		// do nothing
	}

	@Override
	protected void addHeaderView() {

		super.addHeaderView();

		View myReplyMessageListViewHeader = inf.inflate(
				R.layout.messagecommentlistheader, null);
		messageContent = (TextView) myReplyMessageListViewHeader
				.findViewById(R.id.message_content);

		// Refresh is hidden and item clicks are disabled because this screen only shows the data
		// passed in.
		titleRefresh.setVisibility(View.GONE);

		listView.setOnItemClickListener(null);

		listHead_time = (TextView) myReplyMessageListViewHeader
				.findViewById(R.id.blog_time);
		listHead_CommentCnt = (TextView) myReplyMessageListViewHeader
		.findViewById(R.id.comment_count);
		
		 

		// The header is added as non-selectable, so tapping it does nothing.
		listView.addHeaderView(myReplyMessageListViewHeader, null, false);

	}

	@Override
	protected void initUIReply() {
		super.initUIReply();
		frmShare.setVisibility(View.GONE);
		frmComment.setVisibility(View.GONE);
		// Calling the reply listener directly with frmComment opens reply input at once, as if it
		// had been tapped.
		commentBtnOnclick.onClick(frmComment);
		frmQuote.setVisibility(View.GONE);
		frmPraise.setVisibility(View.GONE);
	}

	@Override
	protected void toPersonPageActivity() {
		if (netRequestInfo.message != null) {

			Intent intent = IntentHelper.buildPersonPageIntent(this,
					netRequestInfo.message.name, netRequestInfo.message.hash,
					netRequestInfo.message.pic, 1);
			// buildPersonPageIntent can return null, in which case nothing is started.
			if (intent != null) {
				startActivity(intent);
			}
		}
	}

	@Override
	protected void init() {

		super.init();
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {

			// The flag is set whenever extras exist, even when the message extra is absent.
			initNotReqesNet = true;
			netRequestInfo.message = (Message) bundle.get("message");
			// The hash is returned by getHash and sent along with each reply.
			netRequestInfo.text = bundle.getString("hash");

			if (netRequestInfo.message != null) {
				uiTitleInfo.content = netRequestInfo.message.name;
				uiTitleInfo.title = netRequestInfo.message.pic;
				if (netRequestInfo.message.messagecommentlist != null) {
					// The raw list is cast, so every element must be a MessageComment.
					for (MessageComment comment : (ArrayList<MessageComment>) netRequestInfo.message.messagecommentlist) {
						DetailCommentItem item = new DetailCommentItem(
								comment.cid, comment.pic, comment.name,
								comment.content, comment.split_time, 0,
								comment.hash, comment);
						commentList.add(item);
					}
					adapter.notifyDataSetChanged();
				}
			}
			// updateUI runs even without a message, so the comment count header is still set.
			updateUI();
		}

	}

	@Override
	protected String getHash() {

		return netRequestInfo.text;
	}

	@Override
	protected void updateUI() {
		super.updateUI();
		if (netRequestInfo.message != null) {
			// The content is trimmed, formatted, then parsed for emoji at the screen density;
			// message.content must not be null here.
			SpannableString sp = EmojiTextParser.parse(StringUtil
					.formatContent(netRequestInfo.message.content.trim()), App.density, this, false);
			messageContent.setText(sp);
			listHead_time.setText(netRequestInfo.message.split_time);

		}
		if (commentList.size() > 0) {
			// For example, three comments show "回复(3)"; with none the count view is hidden.
			listHead_CommentCnt.setText("回复(" + commentList.size() + ")");
			listHead_CommentCnt.setVisibility(View.VISIBLE);

		} else {
			listHead_CommentCnt.setVisibility(View.GONE);
		}
		showPosition();
	}

	protected boolean backToLayoutQuoteAndComment() {

		return false;
	}

	protected void doComment(String content) {
		super.doComment(content);
		if (netRequestInfo.message != null) {
			// The reply is keyed by the message's sn plus the hash from the intent.
			AppSessionManager.getInstance().getSendManager().replyMessage(netRequestInfo.message.sn, content,
					netRequestInfo.text, handlerReplay);
		}
	}

	/**
	 * Formats hours and minutes with a 24-hour clock, for example "14:05".
	 */
	public final static SimpleDateFormat DATEFORMAT = new SimpleDateFormat(
			"HH:mm", Locale.CHINA);

	final void load() {
		Profile profile = ProfileCache.getInstance().getProfile();
		if (profile == null) {
			toast(R.string.toast_no_account);
			return;
		}
		MessageComment comment = new MessageComment();
		comment.content = this.getSendContent();
		comment.pic = profile.pic;
		comment.name = profile.name;
		// A placeholder time is used for the locally added reply; it has no cid, unlike items
		// built in init.
		comment.split_time = "刚刚";
		DetailCommentItem item = new DetailCommentItem(comment.pic, comment.name,
				comment.content, comment.split_time, 0, comment.hash, comment);
		// contains relies on DetailCommentItem equality; an equal item is moved to the front
		// rather than listed twice.
		if (commentList.contains(item)) {
			commentList.remove(item);
		}
		commentList.add(0, item);
		if (netRequestInfo.message != null) {
			// The message's reply list is created on first use so the new comment can be appended.
			if (netRequestInfo.message.messagecommentlist == null) {
				netRequestInfo.message.messagecommentlist = new ArrayList();
			}
			netRequestInfo.message.messagecommentlist.add(comment);
			adapter.notifyDataSetChanged();
		}
		// The result is set before the UI refresh, so a later finish returns the list with this
		// reply.
		setResultData();
		updateUI();
	}

	private void setResultData() {
		if (netRequestInfo.message != null) {
			Intent intent = new Intent();
			// The whole reply list, including replies added locally, goes back under replylist.
			intent.putExtra("replylist", netRequestInfo.message.messagecommentlist);
			this.setResult(RESULT_OK, intent);
		}
	}

}
