/*
 * Turns each service response (a FromServiceMsg) into an android.os.Message, posts it to the given
 * Handler when that is not null, and returns it either way. Most callbacks follow one shape. On
 * success what is 1, arg1 is the request id, obj is a payload read from the response's extraData
 * under a per-call key, and the data bundle holds the service command under "cmd". On failure
 * buildFailureMessage builds a replacement message. buildResultMessage and buildInfoMessage are
 * that same shape without and with the "info" payload, and many callbacks just delegate to them.
 * Login uses its own result-code scheme, three circle callbacks also write the decoded response
 * into CircleProvider before posting, and the class keeps no fields, so calls share no state and
 * need no set order.
 */
package com.tencent.pengyou.manager;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import circle.FetchGroupInfoResponse;
import circle.FetchGroupMemberInviteListResponse;
import circle.FetchGroupMemberResponse;
import circle.stGroupInfo;

import com.tencent.pengyou.base.App;
import com.tencent.pengyou.manager.base.IRequestReceiver;
import com.tencent.pengyou.model.VerifyCodeInfo;
import com.tencent.pengyou.model.VerifyCodeInfo.VerifyCodeType;
import com.tencent.pengyou.provider.CircleProvider;
import com.tencent.qphone.base.remote.FromServiceMsg;

/**
 * Implements IRequestReceiver with one callback per service command. Every callback takes the raw
 * response plus an optional handler and returns the message it built, so a caller that passes a
 * null handler can still read the outcome synchronously from the return value.
 */
public final class ServiceResponseReceiver implements IRequestReceiver {
	/**
	 * Builds the message for any unsuccessful response. arg1 always carries the request id and the
	 * data bundle always carries the command under "cmd", so a handler can match a failure to its
	 * request exactly the way it matches a success.
	 */
	private static Message buildFailureMessage(FromServiceMsg fromServiceMsg) {
		Message message = new Message();
		message.arg1 = fromServiceMsg.getRequestId();

		int businessFailCode = fromServiceMsg.getBusinessFailCode();
		// Fail code 1002 gets its own what value, -101, with no text in obj and nothing in arg2.
		// Every other code becomes what -100 with the server's text in obj and the raw code in
		// arg2. Example: code 7 with text "x" gives what -100, obj "x", arg2 7.
		if (businessFailCode == 1002) {
			message.what = -101;
		} else {
			message.what = -100;
			message.obj = fromServiceMsg.getBusinessFailMsg();
			message.arg2 = businessFailCode;

			// an empty message for code -4 is replaced by a generic server error text
			if (message.obj instanceof String) {
				String msg = (String) message.obj;
				if (businessFailCode == -4 && TextUtils.isEmpty(msg)) {
					message.obj = "[服务器内部错误]";
				}
			}
		}
		// Set after the branch so both failure kinds carry the command; getData creates the bundle
		// on first use, so no explicit setData is needed.
		message.getData().putString("cmd", fromServiceMsg.serviceCmd);
		return message;
	}

	/**
	 * Shape for calls whose success needs no payload: what 1, the request id in arg1, the command
	 * in "cmd", and obj left null. A failure is delegated to buildFailureMessage, and the message
	 * is posted only if a handler was given.
	 */
	private static Message buildResultMessage(FromServiceMsg fromServiceMsg, Handler handler) {
		Message message = new Message();
		message.arg1 = fromServiceMsg.getRequestId();
		if (fromServiceMsg.isSuccess()) {
			message.what = 1;
			message.getData().putString("cmd", fromServiceMsg.serviceCmd);
		} else {
			// The message built above is discarded here; buildFailureMessage sets arg1 itself, so
			// the request id still reaches the handler.
			message = buildFailureMessage(fromServiceMsg);
		}
		// The returned object is the same instance that was queued, so a caller that changes it
		// after this point changes what the handler will later read.
		if (handler != null) handler.sendMessage(message);

		return message;
	}

	/**
	 * Same as buildResultMessage, but on success obj is whatever Serializable the service stored
	 * under "info" in extraData, or null if that key is absent. Callers cast obj to the response
	 * type they expect, so they should check what first, because on failure obj holds the fail
	 * text instead.
	 */
	private static Message buildInfoMessage(FromServiceMsg fromServiceMsg, Handler handler) {
		Message message = new Message();
		message.arg1 = fromServiceMsg.getRequestId();
		if (fromServiceMsg.isSuccess()) {
			message.what = 1;
			message.obj = fromServiceMsg.extraData.getSerializable("info");
			message.getData().putString("cmd", fromServiceMsg.serviceCmd);
		} else {
			message = buildFailureMessage(fromServiceMsg);
		}
		if (handler != null) handler.sendMessage(message);

		return message;
	}

	/**
	 * Unlike the other callbacks, what is the raw result code rather than 1, -100 or -101, and
	 * arg1 is never the request id. There are three outcomes: 1000 puts uin in obj; 1001 with fail
	 * code 2002 asks for a verification code; anything else carries the fail code in arg1 and the
	 * fail text in obj.
	 */
	@Override
	public Message onLoginResult(FromServiceMsg fromServiceMsg, Handler handler) {
		Message message = new Message();

		int resultCode = fromServiceMsg.resultCode;
		int businessFailCode = fromServiceMsg.getBusinessFailCode();

		message.what = resultCode;
		switch (resultCode) {
		case 1000:
			message.obj = fromServiceMsg.uin;
			break;
		// The break sits inside the if, so a 1001 result with any other fail code falls through to
		// default. Example: result 1001 with fail code 5 gives what 1001, arg1 5 and obj the fail
		// text.
		case 1001:
			if (businessFailCode == 2002) {
				// Collects what the caller needs to show the picture and answer it: the command,
				// uin, the wup request id from extraData, the request id as ssoSeq, the notice
				// text and the picture bytes. An absent extraData key yields 0 for the int and
				// null for the others.
				VerifyCodeInfo info = new VerifyCodeInfo();

				info.type = VerifyCodeType.LOGIN;
				info.cmd = fromServiceMsg.serviceCmd;
				info.uin = fromServiceMsg.uin;
				info.wupRequestID = fromServiceMsg.extraData.getInt("wupRequestId");
				info.ssoSeq = fromServiceMsg.getRequestId();
				info.notice = fromServiceMsg.extraData.getString("notestr");
				info.bmData = fromServiceMsg.extraData.getByteArray("pic");

				// what is overwritten from 1001 to 2002 so the handler can tell this case from an
				// ordinary 1001 failure, which keeps what 1001.
				message.what = 2002;
				message.obj = info;
				break;
			}
		default:
			// Here arg1 holds the business fail code, not the request id that arg1 carries
			// everywhere else in this class.
			message.arg1 = businessFailCode;
			message.obj = fromServiceMsg.getBusinessFailMsg();
			break;
		}
		if (handler != null) handler.sendMessage(message);

		return message;
	}

	/**
	 * Message.obtain takes a pooled message already targeted at the handler, with what 123 and the
	 * "msg" text from extraData as obj. The success flag is not checked, and arg1 and the "cmd"
	 * entry are not set.
	 */
	@Override
	public Message onTest(FromServiceMsg fromServiceMsg, Handler handler) {
		Message message = Message.obtain(handler, 123, fromServiceMsg.extraData.getString("msg"));
		if (handler != null) handler.sendMessage(message);

		return message;
	}

	/**
	 * Inline copy of the info shape that reads its payload from "feed_list" instead of "info";
	 * onReceivedMiniFeed and onReceivedFeedNewsLocal read the same key with an identical body.
	 */
	@Override
	public Message onReceivedFeedNews(FromServiceMsg fromServiceMsg, Handler handler) {
		Message message = new Message();
		message.arg1 = fromServiceMsg.getRequestId();
		if (fromServiceMsg.isSuccess()) {
			message.what = 1;
			message.obj = fromServiceMsg.extraData.getSerializable("feed_list");
			message.getData().putString("cmd", fromServiceMsg.serviceCmd);
		} else {
			// On failure obj is the fail text or null, so a handler must check what before casting
			// obj to the feed payload.
			message = buildFailureMessage(fromServiceMsg);
		}
		if (handler != null) handler.sendMessage(message);

		return message;
	}

	@Override
	public Message onReceivedMiniFeed(FromServiceMsg fromServiceMsg, Handler handler) {
		Message message = new Message();
		message.arg1 = fromServiceMsg.getRequestId();
		if (fromServiceMsg.isSuccess()) {
			message.what = 1;
			message.obj = fromServiceMsg.extraData.getSerializable("feed_list");
			message.getData().putString("cmd", fromServiceMsg.serviceCmd);
		} else {
			message = buildFailureMessage(fromServiceMsg);
		}
		if (handler != null) handler.sendMessage(message);

		return message;

	}

	/**
	 * The blog payload is read from "blog_info"; the comments for a blog arrive separately through
	 * onReceivedBlogInfoComment under "blog_info_comment".
	 */
	@Override
	public Message onReceivedBlogInfo(FromServiceMsg fromServiceMsg, Handler handler) {
		Message message = new Message();
		message.arg1 = fromServiceMsg.getRequestId();
		if (fromServiceMsg.isSuccess()) {
			message.what = 1;
			message.obj = fromServiceMsg.extraData.getSerializable("blog_info");
			message.getData().putString("cmd", fromServiceMsg.serviceCmd);
		} else {
			message = buildFailureMessage(fromServiceMsg);
		}
		if (handler != null) handler.sendMessage(message);

		return message;
	}

	@Override
	public Message onReceivedTwitterInfo(FromServiceMsg fromServiceMsg, Handler handler) {
		Message message = new Message();
		message.arg1 = fromServiceMsg.getRequestId();
		if (fromServiceMsg.isSuccess()) {
			message.what = 1;
			message.obj = fromServiceMsg.extraData.getSerializable("twitter_info");
			message.getData().putString("cmd", fromServiceMsg.serviceCmd);
		} else {
			message = buildFailureMessage(fromServiceMsg);
		}
		if (handler != null) handler.sendMessage(message);

		return message;
	}

	/**
	 * Reads the same "twitter_info" key as onReceivedTwitterInfo, so the payload in obj has no
	 * field that separates the two; a handler can tell them apart by the "cmd" entry or by the
	 * request id in arg1.
	 */
	@Override
	public Message onReceivedTwitterInfoComment(FromServiceMsg fromServiceMsg, Handler handler) {
		Message message = new Message();
		message.arg1 = fromServiceMsg.getRequestId();
		if (fromServiceMsg.isSuccess()) {
			message.what = 1;
			message.obj = fromServiceMsg.extraData.getSerializable("twitter_info");
			message.getData().putString("cmd", fromServiceMsg.serviceCmd);
		} else {
			message = buildFailureMessage(fromServiceMsg);
		}
		if (handler != null) handler.sendMessage(message);

		return message;

	}

	/**
	 * Action callbacks like this one carry no payload on success: the handler learns only what 1,
	 * the request id and the command. The body matches buildResultMessage line for line, and the
	 * same inline pattern repeats for the add, reply, reprint and delete results below.
	 */
	@Override
	public Message onReceivedAddBlogCommentResult(FromServiceMsg fromServiceMsg, Handler handler) {
		Message message = new Message();
		message.arg1 = fromServiceMsg.getRequestId();
		if (fromServiceMsg.isSuccess()) {
			message.what = 1;
			message.getData().putString("cmd", fromServiceMsg.serviceCmd);
		} else {
			message = buildFailureMessage(fromServiceMsg);
		}
		if (handler != null) handler.sendMessage(message);

		return message;
	}

	@Override
	public Message onReceivedAddTwitterCommentResult(FromServiceMsg fromServiceMsg,
			Handler handler) {
		Message message = new Message();
		message.arg1 = fromServiceMsg.getRequestId();
		if (fromServiceMsg.isSuccess()) {
			message.what = 1;
			message.getData().putString("cmd", fromServiceMsg.serviceCmd);
		} else {
			message = buildFailureMessage(fromServiceMsg);
		}
		if (handler != null) handler.sendMessage(message);

		return message;
	}

	@Override
	public Message onReceivedAddBlogReplyCommentResult(FromServiceMsg fromServiceMsg,
			Handler handler) {
		Message message = new Message();
		message.arg1 = fromServiceMsg.getRequestId();
		if (fromServiceMsg.isSuccess()) {
			message.what = 1;
			message.getData().putString("cmd", fromServiceMsg.serviceCmd);
		} else {
			message = buildFailureMessage(fromServiceMsg);
		}
		if (handler != null) handler.sendMessage(message);

		return message;
	}

	@Override
	public Message onReceivedAddTwitterReplyCommentResult(FromServiceMsg fromServiceMsg,
			Handler handler) {
		Message message = new Message();
		message.arg1 = fromServiceMsg.getRequestId();
		if (fromServiceMsg.isSuccess()) {
			message.what = 1;
			message.getData().putString("cmd", fromServiceMsg.serviceCmd);
		} else {
			message = buildFailureMessage(fromServiceMsg);
		}
		if (handler != null) handler.sendMessage(message);

		return message;
	}

	/**
	 * The share payload comes from "share_info"; its comment list arrives through
	 * onReceivedShareInfoComment under "share_info_comment".
	 */
	@Override
	public Message onReceivedShareInfo(FromServiceMsg fromServiceMsg, Handler handler) {
		Message message = new Message();
		message.arg1 = fromServiceMsg.getRequestId();
		if (fromServiceMsg.isSuccess()) {
			message.what = 1;
			message.obj = fromServiceMsg.extraData.getSerializable("share_info");
			message.getData().putString("cmd", fromServiceMsg.serviceCmd);
		} else {
			message = buildFailureMessage(fromServiceMsg);
		}
		if (handler != null) handler.sendMessage(message);

		return message;
	}

	/**
	 * A single profile is read from "profile_info"; the batch form, onReceivedProfileInfoBatch,
	 * goes through buildInfoMessage and so reads "info" instead.
	 */
	@Override
	public Message onReceivedProfileInfo(FromServiceMsg fromServiceMsg, Handler handler) {
		Message message = new Message();
		message.arg1 = fromServiceMsg.getRequestId();
		if (fromServiceMsg.isSuccess()) {
			message.what = 1;
			message.obj = fromServiceMsg.extraData.getSerializable("profile_info");
			message.getData().putString("cmd", fromServiceMsg.serviceCmd);
		} else {
			message = buildFailureMessage(fromServiceMsg);
		}
		if (handler != null) handler.sendMessage(message);

		return message;
	}

	@Override
	public Message onReceivedAddShareCommentResult(FromServiceMsg fromServiceMsg, Handler handler) {
		Message message = new Message();
		message.arg1 = fromServiceMsg.getRequestId();
		if (fromServiceMsg.isSuccess()) {
			message.what = 1;
			message.getData().putString("cmd", fromServiceMsg.serviceCmd);
		} else {
			message = buildFailureMessage(fromServiceMsg);
		}
		if (handler != null) handler.sendMessage(message);

		return message;
	}

	@Override
	public Message onReceivedReprintBlogResult(FromServiceMsg fromServiceMsg, Handler handler) {
		Message message = new Message();
		message.arg1 = fromServiceMsg.getRequestId();
		if (fromServiceMsg.isSuccess()) {
			message.what = 1;
			message.getData().putString("cmd", fromServiceMsg.serviceCmd);
		} else {
			message = buildFailureMessage(fromServiceMsg);
		}
		if (handler != null) handler.sendMessage(message);

		return message;
	}

	/**
	 * Photo details come from "photo_info"; comments come separately through
	 * onReceivedPhotoComments and onReceivedPhotoInfoComment, each under its own key.
	 */
	@Override
	public Message onReceivedPhotoInfo(FromServiceMsg fromServiceMsg, Handler handler) {

		Message message = new Message();
		message.arg1 = fromServiceMsg.getRequestId();

		if (fromServiceMsg.isSuccess()) {
			message.what = 1;
			message.obj = fromServiceMsg.extraData.getSerializable("photo_info");
			message.getData().putString("cmd", fromServiceMsg.serviceCmd);
		} else {
			message = buildFailureMessage(fromServiceMsg);
		}
		if (handler != null) handler.sendMessage(message);

		return message;
	}

	@Override
	public Message onReceivedPhotoComments(FromServiceMsg fromServiceMsg, Handler handler) {
		Message message = new Message();
		message.arg1 = fromServiceMsg.getRequestId();
		if (fromServiceMsg.isSuccess()) {
			message.what = 1;
			// The key is written with capital letters and Bundle keys are case-sensitive, so it
			// must match the sender exactly; "photo_comments" would return null and give a success
			// message with a null obj.
			message.obj = fromServiceMsg.extraData.getSerializable("Photo_Comments");
			message.getData().putString("cmd", fromServiceMsg.serviceCmd);
		} else {
			message = buildFailureMessage(fromServiceMsg);
		}
		if (handler != null) handler.sendMessage(message);

		return message;
	}

	/**
	 * Reads "friend_list"; the guest friend list and the IM friend list go through
	 * buildInfoMessage and read "info" instead, so their payloads sit under a different key.
	 */
	@Override
	public Message onReceivedFriendList(FromServiceMsg fromServiceMsg, Handler handler) {
		Message message = new Message();
		message.arg1 = fromServiceMsg.getRequestId();
		if (fromServiceMsg.isSuccess()) {
			message.what = 1;
			message.obj = fromServiceMsg.extraData.getSerializable("friend_list");
			message.getData().putString("cmd", fromServiceMsg.serviceCmd);
		} else {
			message = buildFailureMessage(fromServiceMsg);
		}
		if (handler != null) handler.sendMessage(message);

		return message;
	}

	@Override
	public Message onReceivedAddPhotoCommentResult(FromServiceMsg fromServiceMsg, Handler handler) {
		Message message = new Message();
		message.arg1 = fromServiceMsg.getRequestId();
		if (fromServiceMsg.isSuccess()) {
			message.what = 1;
			message.getData().putString("cmd", fromServiceMsg.serviceCmd);
		} else {
			message = buildFailureMessage(fromServiceMsg);
		}
		if (handler != null) handler.sendMessage(message);

		return message;
	}

	/**
	 * Reads "blog_list"; as with every inline getter here, a missing key still gives what 1 with a
	 * null obj rather than a failure.
	 */
	@Override
	public Message onReceivedBlogList(FromServiceMsg fromServiceMsg, Handler handler) {
		Message message = new Message();
		message.arg1 = fromServiceMsg.getRequestId();
		if (fromServiceMsg.isSuccess()) {
			message.what = 1;
			message.obj = fromServiceMsg.extraData.getSerializable("blog_list");
			message.getData().putString("cmd", fromServiceMsg.serviceCmd);
		} else {
			message = buildFailureMessage(fromServiceMsg);
		}
		if (handler != null) handler.sendMessage(message);

		return message;
	}

	/**
	 * Reads "photo_page"; the twitter page callback below is the same shape with "twitter_page".
	 */
	@Override
	public Message onReceivedPhotoPage(FromServiceMsg fromServiceMsg, Handler handler) {
		Message message = new Message();
		message.arg1 = fromServiceMsg.getRequestId();
		if (fromServiceMsg.isSuccess()) {
			message.what = 1;
			message.obj = fromServiceMsg.extraData.getSerializable("photo_page");
			message.getData().putString("cmd", fromServiceMsg.serviceCmd);
		} else {
			message = buildFailureMessage(fromServiceMsg);
		}
		if (handler != null) handler.sendMessage(message);

		return message;
	}

	@Override
	public Message onReceivedTwitterPage(FromServiceMsg fromServiceMsg, Handler handler) {
		Message message = new Message();
		message.arg1 = fromServiceMsg.getRequestId();
		if (fromServiceMsg.isSuccess()) {
			message.what = 1;
			message.obj = fromServiceMsg.extraData.getSerializable("twitter_page");
			message.getData().putString("cmd", fromServiceMsg.serviceCmd);
		} else {
			message = buildFailureMessage(fromServiceMsg);
		}
		if (handler != null) handler.sendMessage(message);

		return message;
	}

	/**
	 * The key is "album_list", which does not follow the method name, so a change of key on the
	 * sending side must be matched here by hand.
	 */
	@Override
	public Message onReceivedPhotoAlbum(FromServiceMsg fromServiceMsg, Handler handler) {
		Message message = new Message();
		message.arg1 = fromServiceMsg.getRequestId();
		if (fromServiceMsg.isSuccess()) {
			message.what = 1;
			message.obj = fromServiceMsg.extraData.getSerializable("album_list");
			message.getData().putString("cmd", fromServiceMsg.serviceCmd);
		} else {
			message = buildFailureMessage(fromServiceMsg);
		}
		if (handler != null) handler.sendMessage(message);

		return message;
	}

	@Override
	public Message onReceivedAddPhotoReplyCommentResult(FromServiceMsg fromServiceMsg,
			Handler handler) {

		Message message = new Message();
		message.arg1 = fromServiceMsg.getRequestId();
		if (fromServiceMsg.isSuccess()) {
			message.what = 1;
			message.getData().putString("cmd", fromServiceMsg.serviceCmd);
		} else {
			message = buildFailureMessage(fromServiceMsg);
		}
		if (handler != null) handler.sendMessage(message);

		return message;
	}

	/**
	 * Reads "msg_list"; adding, replying to and deleting messages are the result-only callbacks
	 * that follow.
	 */
	@Override
	public Message onReceivedMessageList(FromServiceMsg fromServiceMsg, Handler handler) {
		Message message = new Message();
		message.arg1 = fromServiceMsg.getRequestId();
		if (fromServiceMsg.isSuccess()) {
			message.what = 1;
			message.obj = fromServiceMsg.extraData.getSerializable("msg_list");
			message.getData().putString("cmd", fromServiceMsg.serviceCmd);
		} else {
			message = buildFailureMessage(fromServiceMsg);
		}
		if (handler != null) handler.sendMessage(message);

		return message;
	}

	@Override
	public Message onReceivedAddMessageResult(FromServiceMsg fromServiceMsg, Handler handler) {
		Message message = new Message();
		message.arg1 = fromServiceMsg.getRequestId();
		if (fromServiceMsg.isSuccess()) {
			message.what = 1;
			message.getData().putString("cmd", fromServiceMsg.serviceCmd);
		} else {
			message = buildFailureMessage(fromServiceMsg);
		}
		if (handler != null) handler.sendMessage(message);

		return message;
	}

	@Override
	public Message onReceivedReplyResultMessage(FromServiceMsg fromServiceMsg, Handler handler) {
		Message message = new Message();
		message.arg1 = fromServiceMsg.getRequestId();
		if (fromServiceMsg.isSuccess()) {
			message.what = 1;
			message.getData().putString("cmd", fromServiceMsg.serviceCmd);
		} else {
			message = buildFailureMessage(fromServiceMsg);
		}
		if (handler != null) handler.sendMessage(message);

		return message;
	}

	@Override
	public Message onReceivedDeleteResultMessage(FromServiceMsg fromServiceMsg, Handler handler) {
		Message message = new Message();
		message.arg1 = fromServiceMsg.getRequestId();
		if (fromServiceMsg.isSuccess()) {
			message.what = 1;
			message.getData().putString("cmd", fromServiceMsg.serviceCmd);
		} else {
			message = buildFailureMessage(fromServiceMsg);
		}
		if (handler != null) handler.sendMessage(message);

		return message;
	}

	@Override
	public Message onReceivedShareReplyCommentResult(FromServiceMsg fromServiceMsg, Handler handler) {
		Message message = new Message();
		message.arg1 = fromServiceMsg.getRequestId();
		if (fromServiceMsg.isSuccess()) {
			message.what = 1;
			message.getData().putString("cmd", fromServiceMsg.serviceCmd);
		} else {
			message = buildFailureMessage(fromServiceMsg);
		}
		if (handler != null) handler.sendMessage(message);

		return message;
	}

	/**
	 * Friend notices come from "friend_notice" inline, while system notices just below go through
	 * buildInfoMessage and come from "info".
	 */
	@Override
	public Message onReceivedFriendNotice(FromServiceMsg fromServiceMsg, Handler handler) {
		Message message = new Message();
		message.arg1 = fromServiceMsg.getRequestId();
		if (fromServiceMsg.isSuccess()) {
			message.what = 1;
			message.obj = fromServiceMsg.extraData.getSerializable("friend_notice");
			message.getData().putString("cmd", fromServiceMsg.serviceCmd);
		} else {
			message = buildFailureMessage(fromServiceMsg);
		}
		if (handler != null) handler.sendMessage(message);

		return message;
	}

	/**
	 * Delegating callbacks from here on use buildInfoMessage when the service returns a payload
	 * under "info" and buildResultMessage when only success matters; the choice decides whether
	 * obj is filled on success.
	 */
	@Override
	public Message onReceivedSystemNotice(FromServiceMsg fromServiceMsg, Handler handler) {
		return buildInfoMessage(fromServiceMsg, handler);
	}

	@Override
	public Message onReceivedAgreeFriendApplyResult(FromServiceMsg fromServiceMsg, Handler handler) {
		return buildResultMessage(fromServiceMsg, handler);
	}

	@Override
	public Message onReceivedDelFriendApplyResult(FromServiceMsg fromServiceMsg, Handler handler) {
		return buildResultMessage(fromServiceMsg, handler);
	}

	/**
	 * The count arrives as a Serializable under "notice_count" in obj, not as an int in arg2, so a
	 * handler has to cast obj to read it.
	 */
	@Override
	public Message onReceivedNoticeCount(FromServiceMsg fromServiceMsg, Handler handler) {
		Message message = new Message();
		message.arg1 = fromServiceMsg.getRequestId();
		if (fromServiceMsg.isSuccess()) {
			message.what = 1;
			message.obj = fromServiceMsg.extraData.getSerializable("notice_count");
			message.getData().putString("cmd", fromServiceMsg.serviceCmd);
		} else {
			message = buildFailureMessage(fromServiceMsg);
		}
		if (handler != null) handler.sendMessage(message);

		return message;
	}

	@Override
	public Message onReceivedAddTwitter(FromServiceMsg fromServiceMsg, Handler handler) {
		return buildResultMessage(fromServiceMsg, handler);
	}

	/**
	 * Reads "friend_relation"; like the other inline getters it copies only what, arg1, obj and
	 * "cmd".
	 */
	@Override
	public Message onReceivedFriendRelation(FromServiceMsg fromServiceMsg, Handler handler) {
		Message message = new Message();
		message.arg1 = fromServiceMsg.getRequestId();
		if (fromServiceMsg.isSuccess()) {
			message.what = 1;
			message.obj = fromServiceMsg.extraData.getSerializable("friend_relation");
			message.getData().putString("cmd", fromServiceMsg.serviceCmd);
		} else {
			message = buildFailureMessage(fromServiceMsg);
		}
		if (handler != null) handler.sendMessage(message);

		return message;
	}

	@Override
	public Message onReceivedBaseInfo(FromServiceMsg fromServiceMsg, Handler handler) {
		return buildInfoMessage(fromServiceMsg, handler);
	}

	@Override
	public Message onReceivedAddBlogResult(FromServiceMsg fromServiceMsg, Handler handler) {
		return buildResultMessage(fromServiceMsg, handler);
	}

	@Override
	public Message onReceivedGuestFriendList(FromServiceMsg fromServiceMsg, Handler handler) {
		return buildInfoMessage(fromServiceMsg, handler);
	}

	@Override
	public Message onReceivedAddFriendResult(FromServiceMsg fromServiceMsg, Handler handler) {
		return buildResultMessage(fromServiceMsg, handler);
	}

	@Override
	public Message onReceivedCommonFriend(FromServiceMsg fromServiceMsg, Handler handler) {
		return buildInfoMessage(fromServiceMsg, handler);
	}

	@Override
	public Message onReceivedVisitor(FromServiceMsg fromServiceMsg, Handler handler) {
		return buildInfoMessage(fromServiceMsg, handler);
	}

	@Override
	public Message onReceivedRecommendFriend(FromServiceMsg fromServiceMsg, Handler handler) {
		return buildInfoMessage(fromServiceMsg, handler);
	}

	@Override
	public Message onReceivedRegisterResult(FromServiceMsg fromServiceMsg, Handler handler) {
		return buildResultMessage(fromServiceMsg, handler);
	}

	@Override
	public Message onReceivedMyFeed(FromServiceMsg fromServiceMsg, Handler handler) {
		return buildInfoMessage(fromServiceMsg, handler);
	}

	/**
	 * Same "feed_list" key and the same body as onReceivedFeedNews; the two messages differ only
	 * by the command stored in "cmd".
	 */
	@Override
	public Message onReceivedFeedNewsLocal(FromServiceMsg fromServiceMsg, Handler handler) {
		Message message = new Message();
		message.arg1 = fromServiceMsg.getRequestId();
		if (fromServiceMsg.isSuccess()) {
			message.what = 1;
			message.obj = fromServiceMsg.extraData.getSerializable("feed_list");
			message.getData().putString("cmd", fromServiceMsg.serviceCmd);
		} else {
			message = buildFailureMessage(fromServiceMsg);
		}
		if (handler != null) handler.sendMessage(message);

		return message;

	}

	@Override
	public Message onReceivedCheckUpdateResult(FromServiceMsg fromServiceMsg, Handler handler) {
		return buildInfoMessage(fromServiceMsg, handler);
	}

	@Override
	public Message onReceivedDoMakeQQfriendResult(FromServiceMsg fromServiceMsg, Handler handler) {
		return buildResultMessage(fromServiceMsg, handler);
	}

	@Override
	public Message onReceivedAddShareResult(FromServiceMsg fromServiceMsg, Handler handler) {
		return buildResultMessage(fromServiceMsg, handler);
	}

	@Override
	public Message onReceivedReprintTwitterResult(FromServiceMsg fromServiceMsg, Handler handler) {
		return buildResultMessage(fromServiceMsg, handler);
	}

	@Override
	public Message onReceivedAddLikeResult(FromServiceMsg fromServiceMsg, Handler handler) {
		return buildResultMessage(fromServiceMsg, handler);
	}

	@Override
	public Message onReceivedDelLikeResult(FromServiceMsg fromServiceMsg, Handler handler) {
		return buildResultMessage(fromServiceMsg, handler);
	}

	@Override
	public Message onReceivedSearchPengyou(FromServiceMsg fromServiceMsg, Handler handler) {
		return buildInfoMessage(fromServiceMsg, handler);
	}

	@Override
	public Message onReceivedIMFriendGroup(FromServiceMsg fromServiceMsg, Handler handler) {
		return buildInfoMessage(fromServiceMsg, handler);
	}

	@Override
	public Message onReceivedIMFriendList(FromServiceMsg fromServiceMsg, Handler handler) {
		return buildInfoMessage(fromServiceMsg, handler);
	}

	@Override
	public Message onReceivedInviteIMFriendResult(FromServiceMsg fromServiceMsg, Handler handler) {
		return buildResultMessage(fromServiceMsg, handler);
	}

	/**
	 * The key "RespEncounter_list" mixes letter case, and the sender must use exactly this
	 * spelling for obj to be filled.
	 */
	@Override
	public Message onReceivedGetNearPersonsResult(FromServiceMsg fromServiceMsg, Handler handler) {
		Message message = new Message();
		message.arg1 = fromServiceMsg.getRequestId();
		if (fromServiceMsg.isSuccess()) {
			message.what = 1;
			message.obj = fromServiceMsg.extraData.getSerializable("RespEncounter_list");
			message.getData().putString("cmd", fromServiceMsg.serviceCmd);
		} else {
			message = buildFailureMessage(fromServiceMsg);
		}
		if (handler != null) handler.sendMessage(message);

		return message;
	}

	@Override
	public Message onReceivedSynContactsResult(FromServiceMsg fromServiceMsg, Handler handler) {
		return buildInfoMessage(fromServiceMsg, handler);
	}

	/**
	 * The body matches buildResultMessage line for line, so it behaves the same: no payload on
	 * success.
	 */
	@Override
	public Message onReceivedSetLbsStatusResult(FromServiceMsg fromServiceMsg, Handler handler) {
		Message message = new Message();
		message.arg1 = fromServiceMsg.getRequestId();
		if (fromServiceMsg.isSuccess()) {
			message.what = 1;
			message.getData().putString("cmd", fromServiceMsg.serviceCmd);
		} else {
			message = buildFailureMessage(fromServiceMsg);
		}
		if (handler != null) handler.sendMessage(message);

		return message;
	}

	@Override
	public Message onReceivedImFriendsReqOnlineCount(FromServiceMsg fromServiceMsg, Handler handler) {
		return buildInfoMessage(fromServiceMsg, handler);
	}

	@Override
	public Message onReceivedImFriendsReqReported(FromServiceMsg fromServiceMsg, Handler handler) {
		return buildResultMessage(fromServiceMsg, handler);
	}

	@Override
	public Message OnReceivedImFriendsReqBatchGetUserStatus(FromServiceMsg fromServiceMsg,
			Handler handler) {
		return buildInfoMessage(fromServiceMsg, handler);
	}

	/**
	 * Reads "near_poi_list"; the Poi wall callbacks that follow use their own keys.
	 */
	@Override
	public Message onReceivedNearPoiList(FromServiceMsg fromServiceMsg, Handler handler) {
		Message message = new Message();
		message.arg1 = fromServiceMsg.getRequestId();
		if (fromServiceMsg.isSuccess()) {
			message.what = 1;
			message.obj = fromServiceMsg.extraData.getSerializable("near_poi_list");
			message.getData().putString("cmd", fromServiceMsg.serviceCmd);
		} else {
			message = buildFailureMessage(fromServiceMsg);
		}
		if (handler != null) handler.sendMessage(message);

		return message;
	}

	/**
	 * Reads "poiwalldetail_info"; the new and old Poi feed callbacks below read the same key.
	 */
	@Override
	public Message onReceivedGetPoiWallDetailInfo(FromServiceMsg fromServiceMsg, Handler handler) {
		Message message = new Message();
		message.arg1 = fromServiceMsg.getRequestId();

		if (fromServiceMsg.isSuccess()) {
			message.what = 1;
			message.obj = fromServiceMsg.extraData
					.getSerializable("poiwalldetail_info");
			message.getData().putString("cmd", fromServiceMsg.serviceCmd);
		} else {
			message = buildFailureMessage(fromServiceMsg);
		}
		if (handler != null) handler.sendMessage(message);

		return message;
	}

	@Override
	public Message onReceivedAddPoiMessage(FromServiceMsg fromServiceMsg, Handler handler) {
		Message message = new Message();
		message.arg1 = fromServiceMsg.getRequestId();
		if (fromServiceMsg.isSuccess()) {
			message.what = 1;
			message.getData().putString("cmd", fromServiceMsg.serviceCmd);
		} else {
			message = buildFailureMessage(fromServiceMsg);
		}
		if (handler != null) handler.sendMessage(message);

		return message;
	}

	/**
	 * New and old Poi feeds share the "poiwalldetail_info" key with the wall detail call, so a
	 * handler tells the three apart by "cmd" or by the request id in arg1.
	 */
	@Override
	public Message onReceivedGetNewPoiFeeds(FromServiceMsg fromServiceMsg, Handler handler) {
		Message message = new Message();
		message.arg1 = fromServiceMsg.getRequestId();

		if (fromServiceMsg.isSuccess()) {
			message.what = 1;
			message.obj = fromServiceMsg.extraData
					.getSerializable("poiwalldetail_info");
			message.getData().putString("cmd", fromServiceMsg.serviceCmd);
		} else {
			message = buildFailureMessage(fromServiceMsg);
		}
		if (handler != null) handler.sendMessage(message);

		return message;

	}

	@Override
	public Message onReceivedGetOldPoiFeeds(FromServiceMsg fromServiceMsg, Handler handler) {
		Message message = new Message();
		message.arg1 = fromServiceMsg.getRequestId();

		if (fromServiceMsg.isSuccess()) {
			message.what = 1;
			message.obj = fromServiceMsg.extraData
					.getSerializable("poiwalldetail_info");
			message.getData().putString("cmd", fromServiceMsg.serviceCmd);
		} else {
			message = buildFailureMessage(fromServiceMsg);
		}
		if (handler != null) handler.sendMessage(message);

		return message;
	}

	/**
	 * Clearing from a Poi or from an event, and verifying a Poi party password, are result-only:
	 * on success no field from extraData is copied.
	 */
	@Override
	public Message onReceivedClearFromPoi(FromServiceMsg fromServiceMsg, Handler handler) {
		Message message = new Message();
		message.arg1 = fromServiceMsg.getRequestId();
		if (fromServiceMsg.isSuccess()) {
			message.what = 1;
			message.getData().putString("cmd", fromServiceMsg.serviceCmd);
		} else {
			message = buildFailureMessage(fromServiceMsg);
		}
		if (handler != null) handler.sendMessage(message);

		return message;
	}

	@Override
	public Message onReceivedClearFromEvent(FromServiceMsg fromServiceMsg, Handler handler) {
		Message message = new Message();
		message.arg1 = fromServiceMsg.getRequestId();
		if (fromServiceMsg.isSuccess()) {
			message.what = 1;
			message.getData().putString("cmd", fromServiceMsg.serviceCmd);
		} else {
			message = buildFailureMessage(fromServiceMsg);
		}
		if (handler != null) handler.sendMessage(message);

		return message;
	}

	@Override
	public Message onReceivedVerifyPoiPartyPassword(FromServiceMsg fromServiceMsg, Handler handler) {
		Message message = new Message();
		message.arg1 = fromServiceMsg.getRequestId();
		if (fromServiceMsg.isSuccess()) {
			message.what = 1;
			message.getData().putString("cmd", fromServiceMsg.serviceCmd);
		} else {
			message = buildFailureMessage(fromServiceMsg);
		}
		if (handler != null) handler.sendMessage(message);

		return message;
	}

	/**
	 * Event users and Poi users both read "poipartyuser_info", so the same payload type arrives
	 * for both commands.
	 */
	@Override
	public Message onReceivedGetEventUsers(FromServiceMsg fromServiceMsg, Handler handler) {
		Message message = new Message();
		message.arg1 = fromServiceMsg.getRequestId();
		if (fromServiceMsg.isSuccess()) {
			message.what = 1;
			message.obj = fromServiceMsg.extraData.getSerializable("poipartyuser_info");
			message.getData().putString("cmd", fromServiceMsg.serviceCmd);
		} else {
			message = buildFailureMessage(fromServiceMsg);
		}
		if (handler != null) handler.sendMessage(message);

		return message;
	}

	@Override
	public Message onReceivedGetPoiUsers(FromServiceMsg fromServiceMsg, Handler handler) {

		Message message = new Message();
		message.arg1 = fromServiceMsg.getRequestId();

		if (fromServiceMsg.isSuccess()) {
			message.what = 1;
			message.obj = fromServiceMsg.extraData.getSerializable("poipartyuser_info");
			message.getData().putString("cmd", fromServiceMsg.serviceCmd);
		} else {
			message = buildFailureMessage(fromServiceMsg);
		}
		if (handler != null) handler.sendMessage(message);

		return message;
	}

	/**
	 * Success fills only what, arg1 and "cmd"; nothing from extraData is copied into the message.
	 */
	@Override
	public Message onReceivedGetPoiPartyFeedsCount(FromServiceMsg fromServiceMsg, Handler handler) {
		Message message = new Message();
		message.arg1 = fromServiceMsg.getRequestId();

		if (fromServiceMsg.isSuccess()) {
			message.what = 1;
			message.getData().putString("cmd", fromServiceMsg.serviceCmd);
		} else {
			message = buildFailureMessage(fromServiceMsg);
		}
		if (handler != null) handler.sendMessage(message);

		return message;
	}

	@Override
	public Message onReceivedForwardPoiMessage(FromServiceMsg fromServiceMsg, Handler handler) {
		Message message = new Message();
		message.arg1 = fromServiceMsg.getRequestId();
		if (fromServiceMsg.isSuccess()) {
			message.what = 1;
			message.getData().putString("cmd", fromServiceMsg.serviceCmd);
		} else {
			message = buildFailureMessage(fromServiceMsg);
		}
		if (handler != null) handler.sendMessage(message);

		return message;
	}

	/**
	 * Batch profile and batch twitter results both use the "info" payload through
	 * buildInfoMessage.
	 */
	@Override
	public Message onReceivedProfileInfoBatch(FromServiceMsg fromServiceMsg, Handler handler) {
		return buildInfoMessage(fromServiceMsg, handler);
	}

	@Override
	public Message onReceivedTwitterBatchMessage(FromServiceMsg fromServiceMsg, Handler handler) {
		return buildInfoMessage(fromServiceMsg, handler);
	}

	@Override
	public Message onReceivedDelFriendResult(FromServiceMsg fromServiceMsg, Handler handler) {
		return buildResultMessage(fromServiceMsg, handler);
	}

	@Override
	public Message onReceivedIMGroupList(FromServiceMsg fromServiceMsg, Handler handler) {
		return buildInfoMessage(fromServiceMsg, handler);
	}

	@Override
	public Message onReceivedIMGroupMembers(FromServiceMsg fromServiceMsg, Handler handler) {
		return buildInfoMessage(fromServiceMsg, handler);
	}

	@Override
	public Message onReceivedGiftTypes(FromServiceMsg fromServiceMsg, Handler handler) {
		return buildInfoMessage(fromServiceMsg, handler);
	}

	@Override
	public Message onReceivedGiftList(FromServiceMsg fromServiceMsg, Handler handler) {
		return buildInfoMessage(fromServiceMsg, handler);
	}

	@Override
	public Message onReceivedSendGiftResult(FromServiceMsg fromServiceMsg, Handler handler) {
		return buildResultMessage(fromServiceMsg, handler);
	}

	@Override
	public Message onReceivedRecentBirth(FromServiceMsg fromServiceMsg, Handler handler) {
		return buildInfoMessage(fromServiceMsg, handler);
	}

	@Override
	public Message onReceivedTwitterTopic(FromServiceMsg fromServiceMsg, Handler handler) {
		return buildInfoMessage(fromServiceMsg, handler);
	}

	@Override
	public Message onReceivedMicroblogFollows(FromServiceMsg fromServiceMsg, Handler handler) {
		return buildInfoMessage(fromServiceMsg, handler);
	}

	@Override
	public Message onReceivedMicroblogUserInfo(FromServiceMsg fromServiceMsg, Handler handler) {
		return buildInfoMessage(fromServiceMsg, handler);
	}

	/**
	 * Reads "blog_info_comment"; the photo and share variants below follow with
	 * "photo_info_comment" and "share_info_comment".
	 */
	@Override
	public Message onReceivedBlogInfoComment(FromServiceMsg fromServiceMsg, Handler handler) {
		Message message = new Message();
		message.arg1 = fromServiceMsg.getRequestId();
		if (fromServiceMsg.isSuccess()) {
			message.what = 1;
			message.obj = fromServiceMsg.extraData
					.getSerializable("blog_info_comment");
			message.getData().putString("cmd", fromServiceMsg.serviceCmd);
		} else {
			message = buildFailureMessage(fromServiceMsg);
		}
		if (handler != null) handler.sendMessage(message);

		return message;
	}

	@Override
	public Message onReceivedPhotoInfoComment(FromServiceMsg fromServiceMsg, Handler handler) {
		Message message = new Message();
		message.arg1 = fromServiceMsg.getRequestId();
		if (fromServiceMsg.isSuccess()) {
			message.what = 1;
			message.obj = fromServiceMsg.extraData
					.getSerializable("photo_info_comment");
			message.getData().putString("cmd", fromServiceMsg.serviceCmd);
		} else {
			message = buildFailureMessage(fromServiceMsg);
		}
		if (handler != null) handler.sendMessage(message);

		return message;
	}

	@Override
	public Message onReceivedShareInfoComment(FromServiceMsg fromServiceMsg, Handler handler) {
		Message message = new Message();
		message.arg1 = fromServiceMsg.getRequestId();
		if (fromServiceMsg.isSuccess()) {
			message.what = 1;
			message.obj = fromServiceMsg.extraData
					.getSerializable("share_info_comment");
			message.getData().putString("cmd", fromServiceMsg.serviceCmd);
		} else {
			message = buildFailureMessage(fromServiceMsg);
		}
		if (handler != null) handler.sendMessage(message);

		return message;
	}

	@Override
	public Message onReceivedAddShareFromShareResult(FromServiceMsg fromServiceMsg, Handler handler) {
		return buildResultMessage(fromServiceMsg, handler);
	}

	@Override
	public Message onReceivedPhotowall(FromServiceMsg fromServiceMsg, Handler handler) {
		return buildInfoMessage(fromServiceMsg, handler);
	}

	/**
	 * Uses buildInfoMessage, so a successful set returns the "info" payload in obj, while
	 * onReceivedDelPhotowallResult below returns none.
	 */
	@Override
	public Message onReceivedSetPhotowallResult(FromServiceMsg fromServiceMsg, Handler handler) {
		return buildInfoMessage(fromServiceMsg, handler);
	}

	@Override
	public Message onReceivedDelPhotowallResult(FromServiceMsg fromServiceMsg, Handler handler) {
		return buildResultMessage(fromServiceMsg, handler);
	}

	@Override
	public Message onReceivedProfileIntroduceResult(FromServiceMsg fromServiceMsg, Handler handler) {
		return buildResultMessage(fromServiceMsg, handler);
	}

	@Override
	public Message onReceivedIgnoreTheRecommendation(FromServiceMsg fromServiceMsg, Handler handler) {
		return buildResultMessage(fromServiceMsg, handler);
	}

	@Override
	public Message onReceivedGetSixDegree(FromServiceMsg fromServiceMsg, Handler handler) {
		return buildInfoMessage(fromServiceMsg, handler);
	}

	@Override
	public Message onReceivedGetOnlineFriend(FromServiceMsg fromServiceMsg, Handler handler) {
		return buildInfoMessage(fromServiceMsg, handler);
	}

	@Override
	public Message OnReceivedReqAddPushList(FromServiceMsg fromServiceMsg, Handler handler) {
		return buildInfoMessage(fromServiceMsg, handler);
	}

	@Override
	public Message OnReceivedAddLikePhotowall(FromServiceMsg fromServiceMsg, Handler handler) {
		Message message = new Message();
		message.arg1 = fromServiceMsg.getRequestId();
		if (fromServiceMsg.isSuccess()) {
			message.what = 1;
			message.getData().putString("cmd", fromServiceMsg.serviceCmd);
		} else {
			message = buildFailureMessage(fromServiceMsg);
		}
		if (handler != null) handler.sendMessage(message);

		return message;
	}

	@Override
	public Message OnReceivedDelLikePhotowall(FromServiceMsg fromServiceMsg, Handler handler) {
		Message message = new Message();
		message.arg1 = fromServiceMsg.getRequestId();
		if (fromServiceMsg.isSuccess()) {
			message.what = 1;
			message.getData().putString("cmd", fromServiceMsg.serviceCmd);
		} else {
			message = buildFailureMessage(fromServiceMsg);
		}
		if (handler != null) handler.sendMessage(message);

		return message;
	}

	@Override
	public Message OnReceivedGetPushBanner(FromServiceMsg fromServiceMsg, Handler handler) {
		return buildInfoMessage(fromServiceMsg, handler);
	}

	@Override
	public Message onReceivedNewMyAlbum(FromServiceMsg fromServiceMsg, Handler handler) {
		return buildInfoMessage(fromServiceMsg, handler);
	}

	@Override
	public Message onReceivedInviteFriend(FromServiceMsg fromServiceMsg, Handler handler) {
		return buildInfoMessage(fromServiceMsg, handler);
	}

	/**
	 * Adding a member and creating a circle return a payload under "info", while changing the
	 * manager and deleting a member only report success.
	 */
	@Override
	public Message onReceivedAddCircleMember(FromServiceMsg fromServiceMsg, Handler handler) {
		return buildInfoMessage(fromServiceMsg, handler);
	}

	@Override
	public Message onReceivedChangeCircleManager(FromServiceMsg fromServiceMsg, Handler handler) {
		return buildResultMessage(fromServiceMsg, handler);
	}

	@Override
	public Message onReceivedCreateCircle(FromServiceMsg fromServiceMsg, Handler handler) {
		return buildInfoMessage(fromServiceMsg, handler);
	}

	@Override
	public Message onReceivedDeleteCircleMember(FromServiceMsg fromServiceMsg, Handler handler) {
		return buildResultMessage(fromServiceMsg, handler);
	}

	@Override
	public Message onReceivedFetchCircleCount(FromServiceMsg fromServiceMsg, Handler handler) {
		return buildInfoMessage(fromServiceMsg, handler);
	}

	/**
	 * Besides the usual info message, stores the circles from the response in CircleProvider
	 * before posting, so the writes are done by the time the message is queued. A missing "info"
	 * entry gives a null result and skips all storage; a payload of another type makes the cast
	 * throw ClassCastException before anything is posted.
	 */
	@Override
	public Message onReceivedFetchCircleInfo(FromServiceMsg fromServiceMsg, Handler handler) {
		Message message = new Message();
		message.arg1 = fromServiceMsg.getRequestId();
		if (fromServiceMsg.isSuccess()) {
			message.what = 1;
			message.obj = fromServiceMsg.extraData.getSerializable("info");
			message.getData().putString("cmd", fromServiceMsg.serviceCmd);

			FetchGroupInfoResponse result = (FetchGroupInfoResponse) message.obj;
			if (result != null) {
				// Two or more circles are synchronised as a whole, and an empty group_list stores
				// nothing. Example: sizes 3, 1 and 0 take the syncGroups, saveCircle and no-op
				// paths in that order.
				if (result.group_list.values().size() > 1) {
					CircleProvider.syncGroups(App.getStoredContext(), result.group_list);
				} else if (result.group_list.size() == 1) {
					// One circle may be the answer for that circle alone: it is saved on its own, as
					// syncGroups would remove the others.
					CircleProvider.saveCircle(App.getStoredContext(), CircleProvider.circleFromGroupInfo(
							(stGroupInfo) result.group_list.values().iterator().next()));
				}

				// Recommendations are synced only when there is at least one, so an empty list
				// leaves this method without any call that changes stored recommendations.
				if (result.recommend_list.size() > 0) {
					CircleProvider.syncRecommendGroups(App.getStoredContext(),
							result.recommend_list);
				}
			}
		} else {
			message = buildFailureMessage(fromServiceMsg);
		}
		if (handler != null) handler.sendMessage(message);

		return message;
	}

	/**
	 * Stores each circle's member list before posting. member_list is read as a raw map whose keys
	 * must be Integer circle ids and whose values must be ArrayList; any other type throws
	 * ClassCastException inside the loop, after earlier circles may already have been stored.
	 */
	@Override
	public Message onReceivedFetchCircleMember(FromServiceMsg fromServiceMsg, Handler handler) {

		Message message = new Message();
		message.arg1 = fromServiceMsg.getRequestId();
		if (fromServiceMsg.isSuccess()) {
			message.what = 1;
			message.obj = fromServiceMsg.extraData.getSerializable("info");
			message.getData().putString("cmd", fromServiceMsg.serviceCmd);
			FetchGroupMemberResponse result = (FetchGroupMemberResponse) message.obj;
			if (result != null) {
				// One syncCircleMembers call per circle key; an empty map stores nothing but still
				// posts the success message with the response in obj.
				for (Object g : result.member_list.keySet()) {
					CircleProvider.syncCircleMembers(App.getStoredContext(), ((Integer) g).intValue(),
							(java.util.ArrayList) result.member_list.get(g));
				}
			}
		} else {
			message = buildFailureMessage(fromServiceMsg);
		}
		if (handler != null) handler.sendMessage(message);

		return message;
	}

	/**
	 * Circle feed, photo list and photo UGC queries return the "info" payload; adding a comment,
	 * photo or topic only reports success.
	 */
	@Override
	public Message onReceivedFetchCirclePassiveFeed(FromServiceMsg fromServiceMsg, Handler handler) {
		return buildInfoMessage(fromServiceMsg, handler);
	}

	@Override
	public Message onReceivedFetchCirclePhotoList(FromServiceMsg fromServiceMsg, Handler handler) {
		return buildInfoMessage(fromServiceMsg, handler);
	}

	@Override
	public Message onReceivedFetchCirclePhotoUGC(FromServiceMsg fromServiceMsg, Handler handler) {
		return buildInfoMessage(fromServiceMsg, handler);
	}

	@Override
	public Message onReceivedCircleAddComment(FromServiceMsg fromServiceMsg, Handler handler) {
		return buildResultMessage(fromServiceMsg, handler);
	}

	@Override
	public Message onReceivedCircleAddPhoto(FromServiceMsg fromServiceMsg, Handler handler) {
		return buildResultMessage(fromServiceMsg, handler);
	}

	@Override
	public Message onReceivedCircleAddTopic(FromServiceMsg fromServiceMsg, Handler handler) {
		return buildResultMessage(fromServiceMsg, handler);
	}

	/**
	 * Topic info and comment queries return "info"; like, rename and quit are result-only.
	 */
	@Override
	public Message onReceivedFetchCircleTopicInfo(FromServiceMsg fromServiceMsg, Handler handler) {
		return buildInfoMessage(fromServiceMsg, handler);
	}

	@Override
	public Message onReceivedFetchCircleComment(FromServiceMsg fromServiceMsg, Handler handler) {
		return buildInfoMessage(fromServiceMsg, handler);
	}

	@Override
	public Message onReceivedCircleLike(FromServiceMsg fromServiceMsg, Handler handler) {
		return buildResultMessage(fromServiceMsg, handler);
	}

	@Override
	public Message onReceivedModifyCircleName(FromServiceMsg fromServiceMsg, Handler handler) {
		return buildResultMessage(fromServiceMsg, handler);
	}

	@Override
	public Message onReceivedQuitCircle(FromServiceMsg fromServiceMsg, Handler handler) {
		return buildResultMessage(fromServiceMsg, handler);
	}

	/**
	 * Recommended member info and the push close flag update both return the "info" payload, so
	 * obj is filled on success even for the flag update.
	 */
	@Override
	public Message onReceivedFetchCircleRecommendMemberInfo(FromServiceMsg fromServiceMsg,
			Handler handler) {
		return buildInfoMessage(fromServiceMsg, handler);
	}

	@Override
	public Message onReceivedUpdateCirclePushCloseFlag(FromServiceMsg fromServiceMsg,
			Handler handler) {
		return buildInfoMessage(fromServiceMsg, handler);
	}

	@Override
	public Message onReceivedFetchCircleInviteList(FromServiceMsg fromServiceMsg, Handler handler) {
		return buildInfoMessage(fromServiceMsg, handler);
	}

	/**
	 * Stores one circle's members and its three invite lists under result.group_id before the
	 * message is posted; a null result skips all four writes but still posts what 1.
	 */
	@Override
	public Message onReceivedFetchCircleMemberInviteList(FromServiceMsg fromServiceMsg,
			Handler handler) {
		Message message = new Message();
		message.arg1 = fromServiceMsg.getRequestId();
		if (fromServiceMsg.isSuccess()) {
			message.what = 1;
			message.obj = fromServiceMsg.extraData.getSerializable("info");
			message.getData().putString("cmd", fromServiceMsg.serviceCmd);

			FetchGroupMemberInviteListResponse result = (FetchGroupMemberInviteListResponse) message.obj;

			if (result != null) {
				// syncCircleMembers takes the circle id before the list, while the three invite
				// syncs take the list first and the id last. The email list goes to
				// syncInvitesType0, the mobile list to syncInvitesType1 and invite_qq_list to
				// syncInvitesType2.
				CircleProvider.syncCircleMembers(App.getStoredContext(), result.group_id,
						result.member_list);
				CircleProvider.syncInvitesType0(App.getStoredContext(), result.invite_email_list,
						result.group_id);
				CircleProvider.syncInvitesType1(App.getStoredContext(), result.invite_mobile_list,
						result.group_id);
				CircleProvider.syncInvitesType2(App.getStoredContext(), result.invite_qq_list,
						result.group_id);
			}
		} else {
			message = buildFailureMessage(fromServiceMsg);
		}
		if (handler != null) handler.sendMessage(message);

		return message;
	}

	/**
	 * Deleting an invite and uploading the address book only report success; neither reads
	 * extraData.
	 */
	@Override
	public Message onReceivedDeleteCircleInvite(FromServiceMsg fromServiceMsg, Handler handler) {
		return buildResultMessage(fromServiceMsg, handler);
	}

	@Override
	public Message onReceivedUploadAddressBook(FromServiceMsg fromServiceMsg, Handler handler) {
		return buildResultMessage(fromServiceMsg, handler);
	}

	/**
	 * Chirp callbacks split as elsewhere: the card detail, card list, key and feed list queries
	 * use buildInfoMessage, while setting card info, setting a remark, deleting a card and
	 * deleting feeds use buildResultMessage.
	 */
	@Override
	public Message onReceivedChirpGetCardDetailInfo(FromServiceMsg fromServiceMsg, Handler handler) {
		return buildInfoMessage(fromServiceMsg, handler);
	}

	@Override
	public Message onReceivedChirpGetCardList(FromServiceMsg fromServiceMsg, Handler handler) {
		return buildInfoMessage(fromServiceMsg, handler);
	}

	@Override
	public Message onReceivedChirpSetCardInfo(FromServiceMsg fromServiceMsg, Handler handler) {
		return buildResultMessage(fromServiceMsg, handler);
	}

	@Override
	public Message onReceivedChirpSetCardRemark(FromServiceMsg fromServiceMsg, Handler handler) {
		return buildResultMessage(fromServiceMsg, handler);
	}

	@Override
	public Message onReceivedChirpDeleteCard(FromServiceMsg fromServiceMsg, Handler handler) {
		return buildResultMessage(fromServiceMsg, handler);
	}

	@Override
	public Message onReceivedChirpGetKey(FromServiceMsg fromServiceMsg, Handler handler) {
		return buildInfoMessage(fromServiceMsg, handler);
	}

	@Override
	public Message onReceivedChirpGetFeedList(FromServiceMsg fromServiceMsg, Handler handler) {
		return buildInfoMessage(fromServiceMsg, handler);
	}

	/**
	 * Deleting feeds returns no payload; on failure, as everywhere except login, obj holds the
	 * server text, or is empty for fail code 1002 with what -101.
	 */
	@Override
	public Message onReceivedChirpDelFeeds(FromServiceMsg fromServiceMsg, Handler handler) {
		return buildResultMessage(fromServiceMsg, handler);
	}
}
