/*
 * Declares one reply callback per server command, and each is tagged with @ServiceCommand carrying
 * the exact command string it answers. Every callback has the same shape: it takes the
 * FromServiceMsg reply and an android.os.Handler and returns an android.os.Message. ServiceCommand
 * is kept at runtime, so the pairing of command string and method can be read from a
 * java.lang.reflect.Method; MethodBinding in this package holds such a Method together with a
 * target object. Adding a method here is a compile error in every implementing class until that
 * class supplies it.
 */
package com.tencent.pengyou.manager.base;

import android.os.Handler;
import android.os.Message;

import com.tencent.qphone.base.remote.FromServiceMsg;

/**
 * All callbacks share one parameter list and return type, so a single call shape fits every one of
 * them. The final modifiers on the parameters are not part of the method signature, so
 * implementers may declare the parameters without final.
 */
public interface IRequestReceiver {
	/**
	 * Method names mix the OnReceived, onReceived and on prefixes. Nothing in a declaration ties
	 * the name to the command; only the annotation value names it, so the name need not follow any
	 * pattern.
	 */
	@ServiceCommand(command = "PengyouSvc.getPushBanner")
    public Message OnReceivedGetPushBanner(final FromServiceMsg msg, final Handler handler);
	
	/**
	 * cmd.test and login.auth are the only commands here outside the PengyouSvc, PYIMServer and
	 * PYMBService prefixes.
	 */
	@ServiceCommand(command = "cmd.test")
	public Message onTest(final FromServiceMsg msg, final Handler handler);
	
	/**
	 * Most PengyouSvc commands carry the FS prefix. Each command string in this interface appears
	 * once, so no two callbacks are tagged with the same command.
	 */
	@ServiceCommand(command = "PengyouSvc.FSregister")
	public Message onReceivedRegisterResult(final FromServiceMsg msg, final Handler handler);
	
	@ServiceCommand(command = "PengyouSvc.FSgetSynContacts")
	public Message onReceivedSynContactsResult(final FromServiceMsg msg, final Handler handler);
	
	@ServiceCommand(command = "PengyouSvc.FSsendGift")
	public Message onReceivedSendGiftResult(final FromServiceMsg msg, final Handler handler);
	
	@ServiceCommand(command = "PengyouSvc.FSaddFriend")
	public Message onReceivedAddFriendResult(final FromServiceMsg msg, final Handler handler);
	
	@ServiceCommand(command = "PengyouSvc.FSdelFriend")
	public Message onReceivedDelFriendResult(final FromServiceMsg msg, final Handler handler);
	
	@ServiceCommand(command = "PengyouSvc.FSdoMakeQQfriend")
	public Message onReceivedDoMakeQQfriendResult(final FromServiceMsg msg, final Handler handler);
	
	@ServiceCommand(command = "PengyouSvc.FSsetLbsStatus")
	public Message onReceivedSetLbsStatusResult(final FromServiceMsg msg, final Handler handler);
	
	@ServiceCommand(command = "PengyouSvc.FSgetNearPersons")
	public Message onReceivedGetNearPersonsResult(final FromServiceMsg msg, final Handler handler);
	
	/**
	 * This is the only callback whose parameters are not declared final. Because final on
	 * interface parameters has no effect on callers or implementers, it still has the same shape
	 * as the rest.
	 */
	@ServiceCommand(command = "PengyouSvc.FSaddTwitter")
    public Message onReceivedAddTwitter(FromServiceMsg msg, Handler handler);
	
	@ServiceCommand(command = "PengyouSvc.FSagreeFriendApply")
	public Message onReceivedAgreeFriendApplyResult(final FromServiceMsg msg, final Handler handler);
	
	@ServiceCommand(command = "PengyouSvc.FSdelFriendApply")
	public Message onReceivedDelFriendApplyResult(final FromServiceMsg msg, final Handler handler);
	
	@ServiceCommand(command = "PengyouSvc.FSgetFriendNotice")
	public Message onReceivedFriendNotice(final FromServiceMsg msg, final Handler handler);
	
	@ServiceCommand(command = "PengyouSvc.FSrecommendFriend")
	public Message onReceivedRecommendFriend(final FromServiceMsg msg, final Handler handler);
	
	@ServiceCommand(command = "PengyouSvc.FSgetGiftTypes")
	public Message onReceivedGiftTypes(final FromServiceMsg msg, final Handler handler);
	
	@ServiceCommand(command = "PengyouSvc.FSgetGiftList")
	public Message onReceivedGiftList(final FromServiceMsg msg, final Handler handler);
	
	@ServiceCommand(command = "PengyouSvc.FScheckUpdate")
	public Message onReceivedCheckUpdateResult(final FromServiceMsg msg, final Handler handler);
	
	@ServiceCommand(command = "PengyouSvc.FSgetVisitor")
	public Message onReceivedVisitor(final FromServiceMsg msg, final Handler handler);
	
	@ServiceCommand(command = "PengyouSvc.FSgetNoticeCount")
	public Message onReceivedNoticeCount(final FromServiceMsg msg, final Handler handler);
	
	/**
	 * The method name says ReplyResultMessage while the command is FSreplyMessage, so trace a
	 * reply by its command string, not by the method name.
	 */
	@ServiceCommand(command = "PengyouSvc.FSreplyMessage")
	public Message onReceivedReplyResultMessage(final FromServiceMsg msg, final Handler handler);
	
	@ServiceCommand(command = "PengyouSvc.FSreprintBlog")
	public Message onReceivedReprintBlogResult(final FromServiceMsg msg, final Handler handler);
	
	@ServiceCommand(command = "PengyouSvc.FSreprintTwitter")
	public Message onReceivedReprintTwitterResult(final FromServiceMsg msg, final Handler handler);
	
	@ServiceCommand(command = "PengyouSvc.FSaddMessage")
	public Message onReceivedAddMessageResult(final FromServiceMsg msg, final Handler handler);
	
	/**
	 * FSgetFriendList and FSgetGuestFriendList are separate commands with separate callbacks, even
	 * though their names overlap.
	 */
	@ServiceCommand(command = "PengyouSvc.FSgetFriendList")
	public Message onReceivedFriendList(final FromServiceMsg msg, final Handler handler);
	
	@ServiceCommand(command = "PengyouSvc.FSinviteIMFriend")
	public Message onReceivedInviteIMFriendResult(final FromServiceMsg msg, final Handler handler);
	
	/**
	 * The command ends in ByGroup but the method name does not. FSgetIMFriendGroup,
	 * FSgetIMGroupMembers and FSgetIMGroupList further down are different commands.
	 */
	@ServiceCommand(command = "PengyouSvc.FSgetIMFriendListByGroup")
	public Message onReceivedIMFriendList(final FromServiceMsg msg, final Handler handler);
	
	@ServiceCommand(command = "PengyouSvc.FSgetMyFeed")
	public Message onReceivedMyFeed(final FromServiceMsg msg, final Handler handler);
	
	@ServiceCommand(command = "PengyouSvc.FSgetOnlineFriend")
	public Message onReceivedGetOnlineFriend(final FromServiceMsg msg, final Handler handler);	
	
	@ServiceCommand(command = "PengyouSvc.FSsearchPengyou")
	public Message onReceivedSearchPengyou(final FromServiceMsg msg, final Handler handler);
	
	/**
	 * The command is FSdelMessage while the method says DeleteResultMessage. It pairs with
	 * FSreplyMessage and FSaddMessage only by name, not by any link in this code.
	 */
	@ServiceCommand(command = "PengyouSvc.FSdelMessage")
	public Message onReceivedDeleteResultMessage(final FromServiceMsg msg, final Handler handler);
	
	@ServiceCommand(command = "PengyouSvc.FSgetSixDegree")
	public Message onReceivedGetSixDegree(final FromServiceMsg msg, final Handler handler);
	
	/**
	 * The command is FSnews, not FeedNews. FSgetFeedNewsLocal further down is a distinct command
	 * with its own callback.
	 */
	@ServiceCommand(command = "PengyouSvc.FSnews")
	public Message onReceivedFeedNews(final FromServiceMsg msg, final Handler handler);
	
	/**
	 * The new and old POI feed requests are two separate command strings, each with its own
	 * callback.
	 */
	@ServiceCommand(command = "PengyouSvc.FSgetNewPoiFeeds")
	public Message onReceivedGetNewPoiFeeds(final FromServiceMsg msg, final Handler handler);
	
	@ServiceCommand(command = "PengyouSvc.FSgetOldPoiFeeds")
	public Message onReceivedGetOldPoiFeeds(final FromServiceMsg msg, final Handler handler);
	
	/**
	 * Photowall replies are spread over FS-prefixed commands (FSsetPhotowall, FSgetPhotowall,
	 * FSdelPhotowall) and unprefixed ones (addLikePhotowall, delLikePhotowall). Match each by its
	 * exact string.
	 */
	@ServiceCommand(command = "PengyouSvc.FSsetPhotowall")
	public Message onReceivedSetPhotowallResult(final FromServiceMsg msg, final Handler handler);
	
	@ServiceCommand(command = "PengyouSvc.FSgetPhotowall")
	public Message onReceivedPhotowall(final FromServiceMsg msg, final Handler handler);
	
	@ServiceCommand(command = "PengyouSvc.FSgetProfileInfo")
	public Message onReceivedProfileInfo(final FromServiceMsg msg, final Handler handler);
	
	/**
	 * FSgetProfileInfoBatch begins with the whole of FSgetProfileInfo. The two are distinct
	 * strings, and only a full comparison tells them apart.
	 */
	@ServiceCommand(command = "PengyouSvc.FSgetProfileInfoBatch")
	public Message onReceivedProfileInfoBatch(final FromServiceMsg msg, final Handler handler);
	
	@ServiceCommand(command = "PengyouSvc.FSsetProfileIntroduce")
	public Message onReceivedProfileIntroduceResult(final FromServiceMsg msg, final Handler handler);
	
	@ServiceCommand(command = "PengyouSvc.FSgetBaseInfo")
	public Message onReceivedBaseInfo(final FromServiceMsg msg, final Handler handler);
	
	@ServiceCommand(command = "PengyouSvc.FSgetGuestFriendList")
	public Message onReceivedGuestFriendList(final FromServiceMsg msg, final Handler handler);
	
	@ServiceCommand(command = "PengyouSvc.FSaddPhotoComment")
	public Message onReceivedAddPhotoCommentResult(final FromServiceMsg msg, final Handler handler);
	
	@ServiceCommand(command = "PengyouSvc.FSaddBlog")
	public Message onReceivedAddBlogResult(final FromServiceMsg msg, final Handler handler);
	
	@ServiceCommand(command = "PengyouSvc.FSaddShare")
	public Message onReceivedAddShareResult(final FromServiceMsg msg, final Handler handler);
	
	@ServiceCommand(command = "PengyouSvc.FSaddTwitterComment")
	public Message onReceivedAddTwitterCommentResult(final FromServiceMsg msg, final Handler handler);
	
	@ServiceCommand(command = "PengyouSvc.FSgetSystemNotice")
	public Message onReceivedSystemNotice(final FromServiceMsg msg, final Handler handler);
	
	/**
	 * FSaddLike and FSdelLike are separate from the photowall like commands addLikePhotowall and
	 * delLikePhotowall declared further down.
	 */
	@ServiceCommand(command = "PengyouSvc.FSaddLike")
	public Message onReceivedAddLikeResult(final FromServiceMsg msg, final Handler handler);	
	
	@ServiceCommand(command = "PengyouSvc.FSdelLike")
	public Message onReceivedDelLikeResult(final FromServiceMsg msg, final Handler handler);
	
	@ServiceCommand(command = "PengyouSvc.FSgetMicroblogUserInfo")
	public Message onReceivedMicroblogUserInfo(final FromServiceMsg msg, final Handler handler);
	
	@ServiceCommand(command = "PengyouSvc.FSgetMicroblogFollows")
	public Message onReceivedMicroblogFollows(final FromServiceMsg msg, final Handler handler);
	
	@ServiceCommand(command = "PengyouSvc.FSgetEventUsers")
	public Message onReceivedGetEventUsers(final FromServiceMsg msg, final Handler handler);
	
	@ServiceCommand(command = "PengyouSvc.FSgetCommonFriend")
	public Message onReceivedCommonFriend(final FromServiceMsg msg, final Handler handler);
	
	@ServiceCommand(command = "PengyouSvc.FSgetTwitterInfo")
	public Message onReceivedTwitterInfo(final FromServiceMsg msg, final Handler handler);
	
	/**
	 * FSgetTwitterInfoComment begins with the full FSgetTwitterInfo string; the same holds for the
	 * PhotoInfo, BlogInfo and ShareInfo pairs.
	 */
	@ServiceCommand(command = "PengyouSvc.FSgetTwitterInfoComment")
	public Message onReceivedTwitterInfoComment(final FromServiceMsg msg, final Handler handler);
	
	@ServiceCommand(command = "PengyouSvc.FSgetPhotoInfo")
	public Message onReceivedPhotoInfo(final FromServiceMsg msg, final Handler handler);
	
	@ServiceCommand(command = "PengyouSvc.FSgetPhotoInfoComment")
	public Message onReceivedPhotoInfoComment(final FromServiceMsg msg, final Handler handler);
	
	/**
	 * Comment and reply-comment additions are separate commands for each content kind: blog,
	 * photo, twitter and share each have an add-comment and an add-reply-comment string.
	 */
	@ServiceCommand(command = "PengyouSvc.FSaddBlogComment")
	public Message onReceivedAddBlogCommentResult(final FromServiceMsg msg, final Handler handler);
	
	@ServiceCommand(command = "PengyouSvc.FSgetBlogInfo")
	public Message onReceivedBlogInfo(final FromServiceMsg msg, final Handler handler);
	
	/**
	 * This command is spelled with a capital G (FSGetBlogInfoComment), unlike FSgetBlogInfo. Java
	 * string equality is case-sensitive, so an equals-based lookup must use this exact spelling.
	 */
	@ServiceCommand(command = "PengyouSvc.FSGetBlogInfoComment")
	public Message onReceivedBlogInfoComment(final FromServiceMsg msg, final Handler handler);
	
	@ServiceCommand(command = "PengyouSvc.FSgetPoiWallDetailInfo")
	public Message onReceivedGetPoiWallDetailInfo(final FromServiceMsg msg, final Handler handler);
	
	@ServiceCommand(command = "PengyouSvc.FSgetPoiPartyFeedsCount")
	public Message onReceivedGetPoiPartyFeedsCount(final FromServiceMsg msg, final Handler handler);
	
	@ServiceCommand(command = "PengyouSvc.FSgetMiniFeed")
	public Message onReceivedMiniFeed(final FromServiceMsg msg, final Handler handler);
	
	@ServiceCommand(command = "PengyouSvc.FSaddShareFromShare")
	public Message onReceivedAddShareFromShareResult(final FromServiceMsg msg, final Handler handler);
	
	@ServiceCommand(command = "PengyouSvc.FSgetTwitterPage")
	public Message onReceivedTwitterPage(final FromServiceMsg msg, final Handler handler);
	
	@ServiceCommand(command = "PengyouSvc.FSgetBlogList")
	public Message onReceivedBlogList(final FromServiceMsg msg, final Handler handler);
	
	@ServiceCommand(command = "PengyouSvc.FSaddPhotoReplyComment")
	public Message onReceivedAddPhotoReplyCommentResult(final FromServiceMsg msg, final Handler handler);
	
	@ServiceCommand(command = "PengyouSvc.FSaddTwitterReplyComment")
	public Message onReceivedAddTwitterReplyCommentResult(final FromServiceMsg msg, final Handler handler);
	
	@ServiceCommand(command = "PengyouSvc.FSaddBlogReplyComment")
	public Message onReceivedAddBlogReplyCommentResult(final FromServiceMsg msg, final Handler handler);
	
	@ServiceCommand(command = "PengyouSvc.FSdelPhotowall")
	public Message onReceivedDelPhotowallResult(final FromServiceMsg msg, final Handler handler);
	
	/**
	 * The command FSgetTwitterBatch pairs with a method named TwitterBatchMessage, which is
	 * another case where the name and the command differ.
	 */
	@ServiceCommand(command = "PengyouSvc.FSgetTwitterBatch")
	public Message onReceivedTwitterBatchMessage(final FromServiceMsg msg, final Handler handler);
	
	@ServiceCommand(command = "PengyouSvc.FSgetMessageList")
	public Message onReceivedMessageList(final FromServiceMsg msg, final Handler handler);
	
	@ServiceCommand(command = "PengyouSvc.FSgetPhotoComments")
	public Message onReceivedPhotoComments(final FromServiceMsg msg, final Handler handler);
	
	@ServiceCommand(command = "PengyouSvc.FSgetTwitterTopic")
	public Message onReceivedTwitterTopic(final FromServiceMsg msg, final Handler handler);
	
	@ServiceCommand(command = "PengyouSvc.FSgetFriendRelation")
	public Message onReceivedFriendRelation(final FromServiceMsg msg, final Handler handler);
	
	@ServiceCommand(command = "PengyouSvc.FSgetNearPoiList")
	public Message onReceivedNearPoiList(final FromServiceMsg msg, final Handler handler);
	
	@ServiceCommand(command = "PengyouSvc.FSgetPoiUsers")
	public Message onReceivedGetPoiUsers(final FromServiceMsg msg, final Handler handler);
	
	@ServiceCommand(command = "PengyouSvc.FSaddPoiMessage")
	public Message onReceivedAddPoiMessage(final FromServiceMsg msg, final Handler handler);
	
	@ServiceCommand(command = "PengyouSvc.FSverifyPoiPartyPassword")
	public Message onReceivedVerifyPoiPartyPassword(final FromServiceMsg msg, final Handler handler);
	
	/**
	 * Clearing from an event and clearing from a POI are two separate commands.
	 */
	@ServiceCommand(command = "PengyouSvc.FSclearFromEvent")
	public Message onReceivedClearFromEvent(final FromServiceMsg msg, final Handler handler);
	
	@ServiceCommand(command = "PengyouSvc.FSclearFromPoi")
	public Message onReceivedClearFromPoi(final FromServiceMsg msg, final Handler handler);
	
	/**
	 * The command is FSaddShareReplyComment, yet the method name drops "Add", unlike its neighbour
	 * onReceivedAddShareCommentResult.
	 */
	@ServiceCommand(command = "PengyouSvc.FSaddShareReplyComment")
	public Message onReceivedShareReplyCommentResult(final FromServiceMsg msg, final Handler handler);
	
	@ServiceCommand(command = "PengyouSvc.FSaddShareComment")
	public Message onReceivedAddShareCommentResult(final FromServiceMsg msg, final Handler handler);
	
	@ServiceCommand(command = "PengyouSvc.FSgetRecentBirth")
	public Message onReceivedRecentBirth(final FromServiceMsg msg, final Handler handler);
	
	@ServiceCommand(command = "PengyouSvc.FSforwardPoiMessage")
	public Message onReceivedForwardPoiMessage(final FromServiceMsg msg, final Handler handler);
	
	@ServiceCommand(command = "PengyouSvc.FSgetShareInfo")
	public Message onReceivedShareInfo(final FromServiceMsg msg, final Handler handler);
	
	@ServiceCommand(command = "PengyouSvc.FSgetShareInfoComment")
	public Message onReceivedShareInfoComment(final FromServiceMsg msg, final Handler handler);
	
	/**
	 * newMyAlbum is one of the PengyouSvc commands without the FS prefix, as are getPushBanner,
	 * inviteFriend, addLikePhotowall, delLikePhotowall and reqAddPushList.
	 */
	@ServiceCommand(command = "PengyouSvc.newMyAlbum")
	public Message onReceivedNewMyAlbum(final FromServiceMsg msg, final Handler handler);
	
	/**
	 * The login.auth reply comes through the same FromServiceMsg-and-Handler shape as the other
	 * commands.
	 */
	@ServiceCommand(command = "login.auth")
	public Message onLoginResult(final FromServiceMsg msg, final Handler handler);
	
	/**
	 * inviteFriend is a different command from FSinviteIMFriend, which has its own callback
	 * earlier in the interface.
	 */
	@ServiceCommand(command = "PengyouSvc.inviteFriend")
	public Message onReceivedInviteFriend(final FromServiceMsg msg, final Handler handler);

	@ServiceCommand(command = "PengyouSvc.FSgetFeedNewsLocal")
	public Message onReceivedFeedNewsLocal(final FromServiceMsg msg, final Handler handler);
	
	@ServiceCommand(command = "PengyouSvc.FSignoreTheRecommendation")
	public Message onReceivedIgnoreTheRecommendation(final FromServiceMsg msg, final Handler handler);
	
	@ServiceCommand(command = "PengyouSvc.FSgetPhotoAlbum")
	public Message onReceivedPhotoAlbum(final FromServiceMsg msg, final Handler handler);
	
	@ServiceCommand(command = "PengyouSvc.FSgetIMFriendGroup")
	public Message onReceivedIMFriendGroup(final FromServiceMsg msg, final Handler handler);
	
	@ServiceCommand(command = "PengyouSvc.FSgetIMGroupMembers")
	public Message onReceivedIMGroupMembers(final FromServiceMsg msg, final Handler handler);
	
	@ServiceCommand(command = "PengyouSvc.FSgetIMGroupList")
	public Message onReceivedIMGroupList(final FromServiceMsg msg, final Handler handler);
	
	@ServiceCommand(command = "PengyouSvc.FSgetPhotoPage")
	public Message onReceivedPhotoPage(final FromServiceMsg msg, final Handler handler);
	
	/**
	 * The three PYIMServer commands pair Req-prefixed command names with methods named
	 * ImFriendsReq..., and the last of them starts with a capital O.
	 */
	@ServiceCommand(command = "PYIMServer.ReqOnlineCount")
	public Message onReceivedImFriendsReqOnlineCount(final FromServiceMsg msg, final Handler handler);
	
	@ServiceCommand(command = "PYIMServer.ReqReported")
	public Message onReceivedImFriendsReqReported(final FromServiceMsg msg, final Handler handler);
	
	@ServiceCommand(command = "PYIMServer.ReqBatchGetUserStatus")
	public Message OnReceivedImFriendsReqBatchGetUserStatus(final FromServiceMsg msg, final Handler handler);
	
	@ServiceCommand(command = "PengyouSvc.addLikePhotowall")
	public Message OnReceivedAddLikePhotowall(final FromServiceMsg msg, final Handler handler);
	
	@ServiceCommand(command = "PengyouSvc.delLikePhotowall")
	public Message OnReceivedDelLikePhotowall(final FromServiceMsg msg, final Handler handler);
	
	@ServiceCommand(command = "PengyouSvc.reqAddPushList")
	public Message OnReceivedReqAddPushList(final FromServiceMsg msg, final Handler handler);
	
	
	//Chirp plaza
	@ServiceCommand(command = "PYMBService.req.chirpGetKey")
	public Message onReceivedChirpGetKey(final FromServiceMsg msg, final Handler handler);
	
	/**
	 * The chirp commands share the PYMBService.req. prefix followed by a chirp-prefixed name.
	 */
	@ServiceCommand(command = "PYMBService.req.chirpSetCardInfo")
	public Message onReceivedChirpSetCardInfo(final FromServiceMsg msg, final Handler handler);
	
	@ServiceCommand(command = "PYMBService.req.chirpGetCardList")
	public Message onReceivedChirpGetCardList(final FromServiceMsg msg, final Handler handler);
	
	@ServiceCommand(command = "PYMBService.req.chirpGetCardDetailInfo")
	public Message onReceivedChirpGetCardDetailInfo(final FromServiceMsg msg, final Handler handler);
	
	@ServiceCommand(command = "PYMBService.req.chirpGetFeedList")
	public Message onReceivedChirpGetFeedList(final FromServiceMsg msg, final Handler handler);
	
	@ServiceCommand(command = "PYMBService.req.chirpSetCardRemark")
	public Message onReceivedChirpSetCardRemark(final FromServiceMsg msg, final Handler handler);

	@ServiceCommand(command = "PYMBService.req.chirpDeleteCard")
	public Message onReceivedChirpDeleteCard(final FromServiceMsg msg, final Handler handler);

	@ServiceCommand(command = "PYMBService.req.chirpDelFeeds")
	public Message onReceivedChirpDelFeeds(final FromServiceMsg msg, final Handler handler);

	/**
	 * uploadAddressBook uses the PYMBService.req. prefix but has no chirp or group wording.
	 */
	@ServiceCommand(command = "PYMBService.req.uploadAddressBook")
	public Message onReceivedUploadAddressBook(final FromServiceMsg msg, final Handler handler);
	
	/**
	 * From here to the end, every command says Group while its method says Circle. For example,
	 * createGroup pairs with onReceivedCreateCircle and fetchGroupPhotoUGC pairs with
	 * onReceivedFetchCirclePhotoUGC.
	 */
	@ServiceCommand(command = "PYMBService.req.createGroup")
	public Message onReceivedCreateCircle(final FromServiceMsg msg, final Handler handler);
	
	@ServiceCommand(command = "PYMBService.req.quitGroup")
	public Message onReceivedQuitCircle(final FromServiceMsg msg, final Handler handler);

	@ServiceCommand(command = "PYMBService.req.changeGroupManager")
	public Message onReceivedChangeCircleManager(final FromServiceMsg msg, final Handler handler);

	@ServiceCommand(command = "PYMBService.req.modifyGroupName")
	public Message onReceivedModifyCircleName(final FromServiceMsg msg, final Handler handler);

	@ServiceCommand(command = "PYMBService.req.updateGroupPushCloseFlag")
	public Message onReceivedUpdateCirclePushCloseFlag(final FromServiceMsg msg, final Handler handler);

	@ServiceCommand(command = "PYMBService.req.addGroupMember")
	public Message onReceivedAddCircleMember(final FromServiceMsg msg, final Handler handler);

	@ServiceCommand(command = "PYMBService.req.deleteGroupMember")
	public Message onReceivedDeleteCircleMember(final FromServiceMsg msg, final Handler handler);

	/**
	 * deleteGroupInvite and deleteGroupMember are separate commands with separate callbacks.
	 */
	@ServiceCommand(command = "PYMBService.req.deleteGroupInvite")
	public Message onReceivedDeleteCircleInvite(final FromServiceMsg msg, final Handler handler);
	
	@ServiceCommand(command = "PYMBService.req.fetchGroupInfo")
	public Message onReceivedFetchCircleInfo(final FromServiceMsg msg, final Handler handler);
	
	@ServiceCommand(command = "PYMBService.req.fetchGroupCount")
	public Message onReceivedFetchCircleCount(final FromServiceMsg msg, final Handler handler);
	
	@ServiceCommand(command = "PYMBService.req.fetchGroupMember")
	public Message onReceivedFetchCircleMember(final FromServiceMsg msg, final Handler handler);
	
	@ServiceCommand(command = "PYMBService.req.fetchGroupInviteList")
	public Message onReceivedFetchCircleInviteList(final FromServiceMsg msg, final Handler handler);
	
	/**
	 * fetchGroupMemberInviteList and fetchGroupInviteList differ only by the word Member, and each
	 * has its own callback.
	 */
	@ServiceCommand(command = "PYMBService.req.fetchGroupMemberInviteList")
	public Message onReceivedFetchCircleMemberInviteList(final FromServiceMsg msg, final Handler handler);
	
	@ServiceCommand(command = "PYMBService.req.fetchGroupPassiveFeed")
	public Message onReceivedFetchCirclePassiveFeed(final FromServiceMsg msg, final Handler handler);
	
	@ServiceCommand(command = "PYMBService.req.fetchGroupRecommendMemberInfo")
	public Message onReceivedFetchCircleRecommendMemberInfo(final FromServiceMsg msg, final Handler handler);
	
	/**
	 * Adding a topic and fetching topic info are separate commands; the same split holds for
	 * comments (groupAddComment and fetchGroupComment) and photos (groupAddPhoto and
	 * fetchGroupPhotoList).
	 */
	@ServiceCommand(command = "PYMBService.req.groupAddTopic")
	public Message onReceivedCircleAddTopic(final FromServiceMsg msg, final Handler handler);
	
	@ServiceCommand(command = "PYMBService.req.fetchGroupTopicInfo")
	public Message onReceivedFetchCircleTopicInfo(final FromServiceMsg msg, final Handler handler);
	
	@ServiceCommand(command = "PYMBService.req.groupLike")
	public Message onReceivedCircleLike(final FromServiceMsg msg, final Handler handler);
	
	@ServiceCommand(command = "PYMBService.req.groupAddComment")
	public Message onReceivedCircleAddComment(final FromServiceMsg msg, final Handler handler);
	
	@ServiceCommand(command = "PYMBService.req.fetchGroupComment")
	public Message onReceivedFetchCircleComment(final FromServiceMsg msg, final Handler handler);
	
	@ServiceCommand(command = "PYMBService.req.groupAddPhoto")
	public Message onReceivedCircleAddPhoto(final FromServiceMsg msg, final Handler handler);
	
	@ServiceCommand(command = "PYMBService.req.fetchGroupPhotoList")
	public Message onReceivedFetchCirclePhotoList(final FromServiceMsg msg, final Handler handler);
	
	@ServiceCommand(command = "PYMBService.req.fetchGroupPhotoUGC")
	public Message onReceivedFetchCirclePhotoUGC(final FromServiceMsg msg, final Handler handler);
	
}
