/*
 * Defines the command strings of this service as constants, each paired by a @ServiceBinding
 * annotation with the handler class named in serviceClass. Interface fields are implicitly public
 * static final, and every value is a literal or a concatenation of constants, so each command is a
 * compile-time constant that the compiler inlines into the classes that use it. There are two
 * kinds of string: ones with the PengyouSvc prefix written out in full, and group, report and
 * chirp commands built by appending a method name to CIRCLE_SERVER_CMD. A few constants have no
 * annotation and so are not paired with any handler here.
 */
package com.tencent.qqservice.sub.pengyou;

import com.tencent.qqservice.support.ServiceBinding;
import com.tencent.qqservice.sub.Report.handler.ReportClick;
import com.tencent.qqservice.sub.Report.handler.ReportLogin;
import com.tencent.qqservice.sub.chirp.handler.ChirpDelFeeds;
import com.tencent.qqservice.sub.chirp.handler.ChirpDeleteCard;
import com.tencent.qqservice.sub.chirp.handler.ChirpGetCardDetailInfo;
import com.tencent.qqservice.sub.chirp.handler.ChirpGetCardList;
import com.tencent.qqservice.sub.chirp.handler.ChirpGetFeedList;
import com.tencent.qqservice.sub.chirp.handler.ChirpGetKey;
import com.tencent.qqservice.sub.chirp.handler.ChirpSetCardInfo;
import com.tencent.qqservice.sub.chirp.handler.ChirpSetCardRemark;
import com.tencent.qqservice.sub.group.handler.AddGroupMember;
import com.tencent.qqservice.sub.group.handler.ChangeGroupManager;
import com.tencent.qqservice.sub.group.handler.CreateGroup;
import com.tencent.qqservice.sub.group.handler.DeleteCircleInvite;
import com.tencent.qqservice.sub.group.handler.DeleteGroupMember;
import com.tencent.qqservice.sub.group.handler.FetchCircleInviteList;
import com.tencent.qqservice.sub.group.handler.FetchCircleMemberInviteList;
import com.tencent.qqservice.sub.group.handler.FetchGroupComment;
import com.tencent.qqservice.sub.group.handler.FetchGroupCount;
import com.tencent.qqservice.sub.group.handler.FetchGroupInfo;
import com.tencent.qqservice.sub.group.handler.FetchGroupMember;
import com.tencent.qqservice.sub.group.handler.FetchGroupPassiveFeed;
import com.tencent.qqservice.sub.group.handler.FetchGroupPhotoList;
import com.tencent.qqservice.sub.group.handler.FetchGroupPhotoUGC;
import com.tencent.qqservice.sub.group.handler.FetchGroupRecommendMemberInfo;
import com.tencent.qqservice.sub.group.handler.FetchGroupTopicInfo;
import com.tencent.qqservice.sub.group.handler.GroupAddComment;
import com.tencent.qqservice.sub.group.handler.GroupAddPhoto;
import com.tencent.qqservice.sub.group.handler.GroupAddTopic;
import com.tencent.qqservice.sub.group.handler.GroupLike;
import com.tencent.qqservice.sub.group.handler.ModifyGroupName;
import com.tencent.qqservice.sub.group.handler.QuitGroup;
import com.tencent.qqservice.sub.group.handler.UpdateGroupPushCloseFlag;
import com.tencent.qqservice.sub.group.handler.UploadAddressBook;
import com.tencent.qqservice.sub.pengyou.handler.AddBlog;
import com.tencent.qqservice.sub.pengyou.handler.AddBlogComment;
import com.tencent.qqservice.sub.pengyou.handler.AddBlogReplyComment;
import com.tencent.qqservice.sub.pengyou.handler.AddFriend;
import com.tencent.qqservice.sub.pengyou.handler.AddLike;
import com.tencent.qqservice.sub.pengyou.handler.AddLikePhotowall;
import com.tencent.qqservice.sub.pengyou.handler.AddMessage;
import com.tencent.qqservice.sub.pengyou.handler.AddPhotoComment;
import com.tencent.qqservice.sub.pengyou.handler.AddPhotoReplyComment;
import com.tencent.qqservice.sub.pengyou.handler.AddPoiMessage;
import com.tencent.qqservice.sub.pengyou.handler.AddShare;
import com.tencent.qqservice.sub.pengyou.handler.AddShareComment;
import com.tencent.qqservice.sub.pengyou.handler.AddShareFromShare;
import com.tencent.qqservice.sub.pengyou.handler.AddShareReplyComment;
import com.tencent.qqservice.sub.pengyou.handler.AddTwitter;
import com.tencent.qqservice.sub.pengyou.handler.AddTwitterComment;
import com.tencent.qqservice.sub.pengyou.handler.AddTwitterReplyComment;
import com.tencent.qqservice.sub.pengyou.handler.AgreeFriendApply;
import com.tencent.qqservice.sub.pengyou.handler.CheckUpdate;
import com.tencent.qqservice.sub.pengyou.handler.ClearFromEvent;
import com.tencent.qqservice.sub.pengyou.handler.ClearFromPoi;
import com.tencent.qqservice.sub.pengyou.handler.DelFriend;
import com.tencent.qqservice.sub.pengyou.handler.DelFriendApply;
import com.tencent.qqservice.sub.pengyou.handler.DelLike;
import com.tencent.qqservice.sub.pengyou.handler.DelLikePhotowall;
import com.tencent.qqservice.sub.pengyou.handler.DelPhotowall;
import com.tencent.qqservice.sub.pengyou.handler.DeleteMessage;
import com.tencent.qqservice.sub.pengyou.handler.DoMakeQQfriend;
import com.tencent.qqservice.sub.pengyou.handler.ForwardPoiMessage;
import com.tencent.qqservice.sub.pengyou.handler.FriendDelMayKnown;
import com.tencent.qqservice.sub.pengyou.handler.GetBaseInfo;
import com.tencent.qqservice.sub.pengyou.handler.GetBlogInfo;
import com.tencent.qqservice.sub.pengyou.handler.GetBlogInfoComment;
import com.tencent.qqservice.sub.pengyou.handler.GetBlogList;
import com.tencent.qqservice.sub.pengyou.handler.GetCommonFriend;
import com.tencent.qqservice.sub.pengyou.handler.GetEventUsers;
import com.tencent.qqservice.sub.pengyou.handler.GetFeedNews;
import com.tencent.qqservice.sub.pengyou.handler.GetFriendList;
import com.tencent.qqservice.sub.pengyou.handler.GetFriendNotice;
import com.tencent.qqservice.sub.pengyou.handler.GetFriendRelation;
import com.tencent.qqservice.sub.pengyou.handler.GetGiftList;
import com.tencent.qqservice.sub.pengyou.handler.GetGiftTypes;
import com.tencent.qqservice.sub.pengyou.handler.GetGuestFriendList;
import com.tencent.qqservice.sub.pengyou.handler.GetIMFriendGroup;
import com.tencent.qqservice.sub.pengyou.handler.GetIMFriendListByGroup;
import com.tencent.qqservice.sub.pengyou.handler.GetIMGroupList;
import com.tencent.qqservice.sub.pengyou.handler.GetIMGroupMembers;
import com.tencent.qqservice.sub.pengyou.handler.GetMessageList;
import com.tencent.qqservice.sub.pengyou.handler.GetMicroblogFollows;
import com.tencent.qqservice.sub.pengyou.handler.GetMicroblogUserInfo;
import com.tencent.qqservice.sub.pengyou.handler.GetMiniFeed;
import com.tencent.qqservice.sub.pengyou.handler.GetMyFeed;
import com.tencent.qqservice.sub.pengyou.handler.GetNearPersons;
import com.tencent.qqservice.sub.pengyou.handler.GetNearPoiList;
import com.tencent.qqservice.sub.pengyou.handler.GetNewPoiFeeds;
import com.tencent.qqservice.sub.pengyou.handler.GetNoticeCount;
import com.tencent.qqservice.sub.pengyou.handler.GetOldPoiFeeds;
import com.tencent.qqservice.sub.pengyou.handler.GetOnlineFriend;
import com.tencent.qqservice.sub.pengyou.handler.GetPhotoAlbum;
import com.tencent.qqservice.sub.pengyou.handler.GetPhotoComments;
import com.tencent.qqservice.sub.pengyou.handler.GetPhotoInfo;
import com.tencent.qqservice.sub.pengyou.handler.GetPhotoInfoComment;
import com.tencent.qqservice.sub.pengyou.handler.GetPhotoPage;
import com.tencent.qqservice.sub.pengyou.handler.GetPhotowall;
import com.tencent.qqservice.sub.pengyou.handler.GetPoiPartyFeedsCount;
import com.tencent.qqservice.sub.pengyou.handler.GetPoiUsers;
import com.tencent.qqservice.sub.pengyou.handler.GetPoiWallDetailInfo;
import com.tencent.qqservice.sub.pengyou.handler.GetProfileInfo;
import com.tencent.qqservice.sub.pengyou.handler.GetProfileInfoBatch;
import com.tencent.qqservice.sub.pengyou.handler.GetPushBannerHandler;
import com.tencent.qqservice.sub.pengyou.handler.GetRecentBirth;
import com.tencent.qqservice.sub.pengyou.handler.GetShareInfo;
import com.tencent.qqservice.sub.pengyou.handler.GetShareInfoComment;
import com.tencent.qqservice.sub.pengyou.handler.GetSixDegree;
import com.tencent.qqservice.sub.pengyou.handler.GetSynContacts;
import com.tencent.qqservice.sub.pengyou.handler.GetSystemNotice;
import com.tencent.qqservice.sub.pengyou.handler.GetTwitterBatch;
import com.tencent.qqservice.sub.pengyou.handler.GetTwitterInfo;
import com.tencent.qqservice.sub.pengyou.handler.GetTwitterPage;
import com.tencent.qqservice.sub.pengyou.handler.GetTwitterTopic;
import com.tencent.qqservice.sub.pengyou.handler.GetVisitor;
import com.tencent.qqservice.sub.pengyou.handler.IgnoreTheRecommendation;
import com.tencent.qqservice.sub.pengyou.handler.InviteFriend;
import com.tencent.qqservice.sub.pengyou.handler.InviteIMFriend;
import com.tencent.qqservice.sub.pengyou.handler.NewMyAlbum;
import com.tencent.qqservice.sub.pengyou.handler.RecommendFriend;
import com.tencent.qqservice.sub.pengyou.handler.Register;
import com.tencent.qqservice.sub.pengyou.handler.ReplyMessage;
import com.tencent.qqservice.sub.pengyou.handler.ReportImei;
import com.tencent.qqservice.sub.pengyou.handler.ReprintBlog;
import com.tencent.qqservice.sub.pengyou.handler.ReprintTwitter;
import com.tencent.qqservice.sub.pengyou.handler.ReqAddPushListHanlder;
import com.tencent.qqservice.sub.pengyou.handler.SearchPengyou;
import com.tencent.qqservice.sub.pengyou.handler.SendGift;
import com.tencent.qqservice.sub.pengyou.handler.SetLbsStatus;
import com.tencent.qqservice.sub.pengyou.handler.SetPhotowall;
import com.tencent.qqservice.sub.pengyou.handler.SetProfileIntroduce;
import com.tencent.qqservice.sub.pengyou.handler.TestHandler;
import com.tencent.qqservice.sub.pengyou.handler.VerifyPoiPartyPassword;

/**
 * 朋友同学模块的所有命令列表
 * 
 */
public interface PengyouCommands {

    String SERVICE_ID = "pengyou.service";
    /**
     * Prefix for the group, report and chirp commands further down. Each of those is this value
     * plus "." plus a method name, so "PYMBService.req" + ".createGroup" gives
     * "PYMBService.req.createGroup". Changing this value changes all of those strings at once.
     * Because they are compile-time constants, any class that reads them must be recompiled to
     * pick up the new value.
     */
    String CIRCLE_SERVER_CMD = "PYMBService.req";

    String CMD_Feed_News_Local = "PengyouSvc.FSgetFeedNewsLocal";

    /**
     * Each annotated constant pairs its value with the handler in serviceClass. The value, not the
     * Java field name, is the command string. Values mix conventions such as "FSnews" and
     * "FSgetFeedNewsLocal", so copy them exactly rather than deriving them from field names.
     */
    @ServiceBinding(serviceClass = GetFeedNews.class)
    String CMD_Feed_News = "PengyouSvc.FSnews";

    /**
     * Follows the usual pattern for this block: the "PengyouSvc." prefix, then "FS", then a
     * lower-camel method name.
     */
    @ServiceBinding(serviceClass = CheckUpdate.class)
    String CMD_CheckUpdate = "PengyouSvc.FScheckUpdate";

    /**
     * AddLike and DelLike are opposite operations with separate command strings and separate
     * handler classes. The photowall like and unlike commands further down form their own separate
     * pair.
     */
    @ServiceBinding(serviceClass = AddLike.class)
    String CMD_AddLike = "PengyouSvc.FSaddLike";

    /**
     * Keep this value distinct from the AddLike string above. Two equal values would make it
     * ambiguous which handler a command string should reach.
     */
    @ServiceBinding(serviceClass = DelLike.class)
    String CMD_DelLike = "PengyouSvc.FSdelLike";

    /**
     * Field names mix casing styles such as CMD_ADD_Blog, CMD_AddShare and CMD_Add_Twitter. When
     * searching for a command, search by value or handler class rather than by a guessed field
     * name.
     */
    @ServiceBinding(serviceClass = AddBlog.class)
    String CMD_ADD_Blog = "PengyouSvc.FSaddBlog";

    /**
     * The single-item read for blogs; the list read is CMD_GET_BlogList, and comments on a blog
     * are read through CMD_GET_BLOG_INFO_COMMENT.
     */
    @ServiceBinding(serviceClass = GetBlogInfo.class)
    String CMD_Get_BlogInfo = "PengyouSvc.FSgetBlogInfo";

    @ServiceBinding(serviceClass = GetBaseInfo.class)
    String CMD_GET_BaseInfo = "PengyouSvc.FSgetBaseInfo";

    /**
     * Writes a message. Reading, replying and deleting use their own commands:
     * CMD_GET_MessageList, CMD_REPLY_MESSAGE and CMD_DEL_MESSAGE.
     */
    @ServiceBinding(serviceClass = AddMessage.class)
    String CMD_ADD_Message = "PengyouSvc.FSaddMessage";

    @ServiceBinding(serviceClass = GetTwitterInfo.class)
    String CMD_Get_TwitterInfo = "PengyouSvc.FSgetTwitterInfo";

    @ServiceBinding(serviceClass = GetShareInfo.class)
    String CMD_Get_ShareInfo = "PengyouSvc.FSgetShareInfo";

    @ServiceBinding(serviceClass = RecommendFriend.class)
    String CMD_RecommendFriend = "PengyouSvc.FSrecommendFriend";

    /**
     * The first of several comment commands. Blog, photo, share and twitter each have a plain
     * comment command and a separate reply-comment command, each bound to its own handler class.
     */
    @ServiceBinding(serviceClass = AddPhotoComment.class)
    String CMD_Add_PhotoComment = "PengyouSvc.FSaddPhotoComment";

    /**
     * Posts a new twitter item. Forwarding an existing one goes through CMD_ReprintTwitter, which
     * has a separate handler.
     */
    @ServiceBinding(serviceClass = AddTwitter.class)
    String CMD_Add_Twitter = "PengyouSvc.FSaddTwitter";

    @ServiceBinding(serviceClass = AddTwitterComment.class)
    String CMD_Add_TwitterComment = "PengyouSvc.FSaddTwitterComment";

    /**
     * Posting a new share is a separate command from CMD_ADD_SHARE_FROM_SHARE at the end of this
     * interface, which has its own handler class.
     */
    @ServiceBinding(serviceClass = AddShare.class)
    String CMD_AddShare = "PengyouSvc.FSaddShare";

    @ServiceBinding(serviceClass = AddShareComment.class)
    String CMD_Add_ShareComment = "PengyouSvc.FSaddShareComment";

    /**
     * The reply variant of the share comment above. It has a different value and a different
     * handler class, so the two are never routed together.
     */
    @ServiceBinding(serviceClass = AddShareReplyComment.class)
    String CMD_ADD_ShareReplyComment = "PengyouSvc.FSaddShareReplyComment";

    /**
     * Reads one profile; CMD_GET_ProfileInfoBatch below is a distinct command with its own handler
     * for the multi-profile case.
     */
    @ServiceBinding(serviceClass = GetProfileInfo.class)
    String CMD_GET_ProfileInfo = "PengyouSvc.FSgetProfileInfo";

    @ServiceBinding(serviceClass = GetTwitterTopic.class)
    String CMD_GetTwitterTopic = "PengyouSvc.FSgetTwitterTopic";

    @ServiceBinding(serviceClass = GetSynContacts.class)
    String CMD_GetSynContacts = "PengyouSvc.FSgetSynContacts";

    @ServiceBinding(serviceClass = GetRecentBirth.class)
    String CMD_GetRecentBirth = "PengyouSvc.FSgetRecentBirth";

    @ServiceBinding(serviceClass = GetMyFeed.class)
    String CMD_Get_MyFeed = "PengyouSvc.FSgetMyFeed";

    /**
     * The only field in the PengyouSvc block written in full upper case. Its value still uses the
     * usual "FS" plus lower-camel form.
     */
    @ServiceBinding(serviceClass = IgnoreTheRecommendation.class)
    String CMD_IGNORE_THE_RECOMMENDATION = "PengyouSvc.FSignoreTheRecommendation";

    @ServiceBinding(serviceClass = SetProfileIntroduce.class)
    String CMD_SetProfileIntroduce = "PengyouSvc.FSsetProfileIntroduce";

    /**
     * Batch form of the profile read, with its own value and handler. Adding a field to one
     * profile response does not affect the other.
     */
    @ServiceBinding(serviceClass = GetProfileInfoBatch.class)
    String CMD_GET_ProfileInfoBatch = "PengyouSvc.FSgetProfileInfoBatch";

    /**
     * One of several friend-list reads: own list, guest list, online friends, common friends and
     * relation. Each has its own command and handler class.
     */
    @ServiceBinding(serviceClass = GetFriendList.class)
    String CMD_Get_FriendList = "PengyouSvc.FSgetFriendList";

    @ServiceBinding(serviceClass = GetGuestFriendList.class)
    String CMD_Get_GuestFriendList = "PengyouSvc.FSgetGuestFriendList";

    @ServiceBinding(serviceClass = GetOnlineFriend.class)
    String CMD_Get_OnlineFriend = "PengyouSvc.FSgetOnlineFriend";

    @ServiceBinding(serviceClass = GetCommonFriend.class)
    String CMD_GET_CommonFriend = "PengyouSvc.FSgetCommonFriend";

    @ServiceBinding(serviceClass = GetFriendRelation.class)
    String CMD_GET_FriendRelation = "PengyouSvc.FSgetFriendRelation";

    /**
     * Batch read of twitter items, separate from CMD_GET_TwitterPage below, which has its own
     * handler.
     */
    @ServiceBinding(serviceClass = GetTwitterBatch.class)
    String CMD_Get_TwitterBatch = "PengyouSvc.FSgetTwitterBatch";

    @ServiceBinding(serviceClass = GetBlogList.class)
    String CMD_GET_BlogList = "PengyouSvc.FSgetBlogList";

    @ServiceBinding(serviceClass = GetMessageList.class)
    String CMD_GET_MessageList = "PengyouSvc.FSgetMessageList";

    /**
     * Photo reads are split across several commands: album, page, single photo and comments. Each
     * maps to a different handler class.
     */
    @ServiceBinding(serviceClass = GetPhotoAlbum.class)
    String CMD_GET_PhotoAlbum = "PengyouSvc.FSgetPhotoAlbum";

    @ServiceBinding(serviceClass = GetPhotoPage.class)
    String CMD_GET_PhotoPage = "PengyouSvc.FSgetPhotoPage";

    @ServiceBinding(serviceClass = GetPhotoInfo.class)
    String CMD_GET_PhotoInfo = "PengyouSvc.FSgetPhotoInfo";

    @ServiceBinding(serviceClass = GetPhotoComments.class)
    String CMD_GET_PhotoComments = "PengyouSvc.FSgetPhotoComments";

    @ServiceBinding(serviceClass = GetTwitterPage.class)
    String CMD_GET_TwitterPage = "PengyouSvc.FSgetTwitterPage";

    /**
     * Friend notices and system notices are separate commands. Notice counts come from
     * CMD_GET_NoticeCount.
     */
    @ServiceBinding(serviceClass = GetFriendNotice.class)
    String CMD_GET_FriendNotice = "PengyouSvc.FSgetFriendNotice";

    @ServiceBinding(serviceClass = GetSystemNotice.class)
    String CMD_GET_SystemNotice = "PengyouSvc.FSgetSystemNotice";

    /**
     * Bound like every other command. Nothing in this interface marks a command as needing an
     * earlier call, so any order between commands is enforced elsewhere.
     */
    @ServiceBinding(serviceClass = Register.class)
    String CMD_Register = "PengyouSvc.FSregister";

    /**
     * Reply-comment commands for twitter, blog and photo follow; each pairs with a dedicated
     * handler.
     */
    @ServiceBinding(serviceClass = AddTwitterReplyComment.class)
    String CMD_Add_TwitterReplyComment = "PengyouSvc.FSaddTwitterReplyComment";

    @ServiceBinding(serviceClass = AddBlogComment.class)
    String CMD_Add_BlogComment = "PengyouSvc.FSaddBlogComment";

    @ServiceBinding(serviceClass = AddBlogReplyComment.class)
    String CMD_Add_BlogReplyComment = "PengyouSvc.FSaddBlogReplyComment";

    @ServiceBinding(serviceClass = AddPhotoReplyComment.class)
    String CMD_Add_PhotoReplyComment = "PengyouSvc.FSaddPhotoReplyComment";

    @ServiceBinding(serviceClass = GetBlogInfoComment.class)
    String CMD_GET_BLOG_INFO_COMMENT = "PengyouSvc.FSGetBlogInfoComment";

    @ServiceBinding(serviceClass = GetPhotoInfoComment.class)
    String CMD_GET_PHOTO_INFO_COMMENT = "PengyouSvc.FSgetPhotoInfoComment";

    @ServiceBinding(serviceClass = GetShareInfoComment.class)
    String CMD_GET_SHARE_INFO_COMMENT = "PengyouSvc.FSgetShareInfoComment";

    @ServiceBinding(serviceClass = GetTwitterInfo.class)
    String CMD_GET_TWITTER_INFO_COMMENT = "PengyouSvc.FSgetTwitterInfoComment";

    /**
     * Counts are fetched separately from the notice lists above. A client can poll this one
     * command without downloading the lists.
     */
    @ServiceBinding(serviceClass = GetNoticeCount.class)
    String CMD_GET_NoticeCount = "PengyouSvc.FSgetNoticeCount";

    /**
     * Adding, deleting, agreeing to and deleting friend applications are four distinct commands
     * with four distinct handlers.
     */
    @ServiceBinding(serviceClass = AddFriend.class)
    String CMD_ADD_Friend = "PengyouSvc.FSaddFriend";

    @ServiceBinding(serviceClass = DelFriend.class)
    String CMD_DelFriend = "PengyouSvc.FSdelFriend";

    @ServiceBinding(serviceClass = AgreeFriendApply.class)
    String CMD_Agree_FriendApply = "PengyouSvc.FSagreeFriendApply";

    @ServiceBinding(serviceClass = DelFriendApply.class)
    String CMD_Del_FriendApply = "PengyouSvc.FSdelFriendApply";

    /**
     * Reprinting a blog is a separate command from adding one, with its own handler class.
     */
    @ServiceBinding(serviceClass = ReprintBlog.class)
    String CMD_Reprint_Blog = "PengyouSvc.FSreprintBlog";

    @ServiceBinding(serviceClass = ReprintTwitter.class)
    String CMD_ReprintTwitter = "PengyouSvc.FSreprintTwitter";

    /**
     * Search is its own command, bound to SearchPengyou.
     */
    @ServiceBinding(serviceClass = SearchPengyou.class)
    String CMD_SearchPengyou = "PengyouSvc.FSsearchPengyou";

    @ServiceBinding(serviceClass = GetVisitor.class)
    String CMD_GET_Visitor = "PengyouSvc.FSgetVisitor";

    @ServiceBinding(serviceClass = ClearFromEvent.class)
    String CMD_ClearFromEvent = "PengyouSvc.FSclearFromEvent";

    @ServiceBinding(serviceClass = SendGift.class)
    String CMD_SendGift = "PengyouSvc.FSsendGift";

    /**
     * The field is named with "_Relation", but the command value ends in "FSgetSixDegree". Code
     * comparing strings must use the value.
     */
    @ServiceBinding(serviceClass = GetSixDegree.class)
    String CMD_Get_SixDegree_Relation = "PengyouSvc.FSgetSixDegree";

    @ServiceBinding(serviceClass = GetEventUsers.class)
    String CMD_Get_EventUsers = "PengyouSvc.FSgetEventUsers";

    @ServiceBinding(serviceClass = DoMakeQQfriend.class)
    String CMD_DoMakeQQfriend = "PengyouSvc.FSdoMakeQQfriend";

    /**
     * Unlike most PengyouSvc commands, this value has no "FS" before the method name. The same is
     * true of newMyAlbum, getPushBanner, reqAddPushList and the two photowall like commands.
     */
    @ServiceBinding(serviceClass = InviteFriend.class)
    String CMD_InviteFriend = "PengyouSvc.inviteFriend";

    /**
     * Deleting, setting and reading the photowall are three separate commands, each with its own
     * handler class.
     */
    @ServiceBinding(serviceClass = DelPhotowall.class)
    String CMD_DelPhotowall = "PengyouSvc.FSdelPhotowall";

    @ServiceBinding(serviceClass = SetPhotowall.class)
    String CMD_SetPhotowall = "PengyouSvc.FSsetPhotowall";

    @ServiceBinding(serviceClass = GetPhotowall.class)
    String CMD_GetPhotowall = "PengyouSvc.FSgetPhotowall";

    /**
     * Another value without the "FS" segment. It must be used exactly as written.
     */
    @ServiceBinding(serviceClass = NewMyAlbum.class)
    String CMD_New_MyAlbum = "PengyouSvc.newMyAlbum";

    /**
     * Location-related commands begin here: clearing, LBS status, POI messages and feeds, nearby
     * persons and places, POI users, party feed counts and party password checks.
     */
    @ServiceBinding(serviceClass = ClearFromPoi.class)
    String CMD_ClearFromPoi = "PengyouSvc.FSclearFromPoi";

    @ServiceBinding(serviceClass = SetLbsStatus.class)
    String CMD_SetLbsStatus = "PengyouSvc.FSsetLbsStatus";

    @ServiceBinding(serviceClass = AddPoiMessage.class)
    String CMD_AddPoiMessage = "PengyouSvc.FSaddPoiMessage";

    @ServiceBinding(serviceClass = ForwardPoiMessage.class)
    String CMD_ForwardPoiMessage = "PengyouSvc.FSforwardPoiMessage";

    @ServiceBinding(serviceClass = GetMiniFeed.class)
    String CMD_Get_Mini_Feed = "PengyouSvc.FSgetMiniFeed";

    /**
     * Older and newer POI feeds are two commands with two handlers, so paging in each direction
     * has its own string.
     */
    @ServiceBinding(serviceClass = GetOldPoiFeeds.class)
    String CMD_Get_OldPoiFeeds = "PengyouSvc.FSgetOldPoiFeeds";

    @ServiceBinding(serviceClass = GetNewPoiFeeds.class)
    String CMD_Get_NewPoiFeeds = "PengyouSvc.FSgetNewPoiFeeds";

    @ServiceBinding(serviceClass = GetNearPersons.class)
    String CMD_GetNearPersons = "PengyouSvc.FSgetNearPersons";

    @ServiceBinding(serviceClass = GetNearPoiList.class)
    String CMD_GetNearPoiList = "PengyouSvc.FSgetNearPoiList";

    @ServiceBinding(serviceClass = GetPoiWallDetailInfo.class)
    String CMD_Get_PoiWallDetailInfo = "PengyouSvc.FSgetPoiWallDetailInfo";

    @ServiceBinding(serviceClass = GetPoiUsers.class)
    String CMD_Get_PoiUsers = "PengyouSvc.FSgetPoiUsers";

    /**
     * The party feed count and the party password check just below are separate commands with
     * separate handlers.
     */
    @ServiceBinding(serviceClass = GetPoiPartyFeedsCount.class)
    String CMD_Get_PoiPartyFeedsCount = "PengyouSvc.FSgetPoiPartyFeedsCount";

    @ServiceBinding(serviceClass = VerifyPoiPartyPassword.class)
    String CMD_VerifyPoiPartyPassword = "PengyouSvc.FSverifyPoiPartyPassword";

    /**
     * The last FS command before the push commands. The push commands below drop the "FS" segment.
     */
    @ServiceBinding(serviceClass = ReportImei.class)
    String CMD_ReportImei = "PengyouSvc.FSreportImei";

    // push服务
    @ServiceBinding(serviceClass = GetPushBannerHandler.class)
    String CMD_GET_PUSH_BANNER = "PengyouSvc.getPushBanner";

    // 向后台添加推送。包括通知开或者关闭查询推送
    @ServiceBinding(serviceClass = ReqAddPushListHanlder.class)
    String CMD_REQ_ADD_PUSH_LIST = "PengyouSvc.reqAddPushList";

    /**
     * 测试接口
     */
    @ServiceBinding(serviceClass = TestHandler.class)
    String CMD_TEST = "cmd.test";

    /*------------------------------------*
     * 群相关接口
     *------------------------------------*/

    // 修改群名称
    @ServiceBinding(serviceClass = ModifyGroupName.class)
    String CMD_ModifyGroupName = CIRCLE_SERVER_CMD + ".modifyGroupName";

    // 删除群成员
    @ServiceBinding(serviceClass = DeleteGroupMember.class)
    String CMD_DeleteGroupMember = CIRCLE_SERVER_CMD + ".deleteGroupMember";

    // 添加群成员
    @ServiceBinding(serviceClass = AddGroupMember.class)
    String CMD_AddGroupMember = CIRCLE_SERVER_CMD + ".addGroupMember";

    // 获取群列表信息
    @ServiceBinding(serviceClass = FetchGroupInfo.class)
    String CMD_FetchGroupInfo = CIRCLE_SERVER_CMD + ".fetchGroupInfo";

    // 获取群成员信息
    @ServiceBinding(serviceClass = FetchGroupMember.class)
    String CMD_FetchGroupMember = CIRCLE_SERVER_CMD + ".fetchGroupMember";

    // 获取群邀请列表
    @ServiceBinding(serviceClass = FetchCircleInviteList.class)
    String CMD_FetchGroupInviteList = CIRCLE_SERVER_CMD + ".fetchGroupInviteList";

    // 获取群成员邀请列表
    @ServiceBinding(serviceClass = FetchCircleMemberInviteList.class)
    String CMD_FetchGroupMemberInviteList = CIRCLE_SERVER_CMD
            + ".fetchGroupMemberInviteList";

    // 删除群邀请
    @ServiceBinding(serviceClass = DeleteCircleInvite.class)
    String CMD_DeleteGroupInvite = CIRCLE_SERVER_CMD + ".deleteGroupInvite";

    // 创建群
    @ServiceBinding(serviceClass = CreateGroup.class)
    String CMD_CreateGroup = CIRCLE_SERVER_CMD + ".createGroup";

    // 退出群
    @ServiceBinding(serviceClass = QuitGroup.class)
    String CMD_QuitGroup = CIRCLE_SERVER_CMD + ".quitGroup";

    // 修改管理员
    @ServiceBinding(serviceClass = ChangeGroupManager.class)
    String CMD_ChangeGroupManager = CIRCLE_SERVER_CMD + ".changeGroupManager";

    // 群推推荐的对象列表
    @ServiceBinding(serviceClass = FetchGroupRecommendMemberInfo.class)
    String CMD_FetchGroupRecommendMemberInfo = CIRCLE_SERVER_CMD
            + ".fetchGroupRecommendMemberInfo";

    // 单个群的下的UGC
    @ServiceBinding(serviceClass = FetchGroupCount.class)
    String CMD_FetchGroupCount = CIRCLE_SERVER_CMD + ".fetchGroupCount";

    // 群主自己对群成员推送的被动消息
    @ServiceBinding(serviceClass = FetchGroupPassiveFeed.class)
    String CMD_FetchGroupPassiveFeed = CIRCLE_SERVER_CMD + ".fetchGroupPassiveFeed";

    // 上传通讯录并获取推荐的群
    @ServiceBinding(serviceClass = UploadAddressBook.class)
    String CMD_UploadAddressBook = CIRCLE_SERVER_CMD + ".uploadAddressBook";

    // 屏蔽群主动推送
    @ServiceBinding(serviceClass = UpdateGroupPushCloseFlag.class)
    String CMD_UpdateGroupPushCloseFlag = CIRCLE_SERVER_CMD + ".updateGroupPushCloseFlag";

    // 屏蔽好友推荐
    @ServiceBinding(serviceClass = FriendDelMayKnown.class)
    String CMD_FriendDelMayKnown = CIRCLE_SERVER_CMD + ".friendDelMayKnown";

    // 拉取话题信息
    @ServiceBinding(serviceClass = FetchGroupTopicInfo.class)
    String CMD_FetchGroupTopicInfo = CIRCLE_SERVER_CMD + ".fetchGroupTopicInfo";

    // 添加话题信息
    @ServiceBinding(serviceClass = GroupAddTopic.class)
    String CMD_GroupAddTopic = CIRCLE_SERVER_CMD + ".groupAddTopic";

    // 添加话题回复信息
    @ServiceBinding(serviceClass = GroupAddComment.class)
    String CMD_GroupAddComment = CIRCLE_SERVER_CMD + ".groupAddComment";

    // 以创建的图集
    @ServiceBinding(serviceClass = GroupAddPhoto.class)
    String CMD_GroupAddPhoto = CIRCLE_SERVER_CMD + ".groupAddPhoto";

    // like or dislike
    @ServiceBinding(serviceClass = GroupLike.class)
    String CMD_GroupLike = CIRCLE_SERVER_CMD + ".groupLike";

    // 拉取图集信息
    @ServiceBinding(serviceClass = FetchGroupPhotoList.class)
    String CMD_FetchGroupPhotoList = CIRCLE_SERVER_CMD + ".fetchGroupPhotoList";

    // 拉取图集回复信息
    @ServiceBinding(serviceClass = FetchGroupComment.class)
    String CMD_FetchGroupComment = CIRCLE_SERVER_CMD + ".fetchGroupComment";

    // 拉取图片使用
    @ServiceBinding(serviceClass = FetchGroupPhotoUGC.class)
    String CMD_FetchGroupPhotoUGC = CIRCLE_SERVER_CMD + ".fetchGroupPhotoUGC";

    // 提交点击过程信息
    @ServiceBinding(serviceClass = ReportClick.class)
    String CMD_ReportClick = CIRCLE_SERVER_CMD + ".reportClick";

    // 提交登录数据
    @ServiceBinding(serviceClass = ReportLogin.class)
    String CMD_ReportLogin = CIRCLE_SERVER_CMD + ".reportLogin";

    // chirp 卡片与动态
    @ServiceBinding(serviceClass = ChirpDelFeeds.class)
    String CMD_ChirpDelFeeds = CIRCLE_SERVER_CMD + ".chirpDelFeeds";

    /**
     * The chirp commands are all built from CIRCLE_SERVER_CMD, so this one is
     * "PYMBService.req.chirpDeleteCard" and is routed to the same server prefix as the group
     * commands.
     */
    @ServiceBinding(serviceClass = ChirpDeleteCard.class)
    String CMD_ChirpDeleteCard = CIRCLE_SERVER_CMD + ".chirpDeleteCard";

    /**
     * Reads the details of one card, while CMD_ChirpGetCardList below reads a list. They are
     * separate commands with separate handlers.
     */
    @ServiceBinding(serviceClass = ChirpGetCardDetailInfo.class)
    String CMD_ChirpGetCardDetailInfo = CIRCLE_SERVER_CMD + ".chirpGetCardDetailInfo";

    /**
     * Value is "PYMBService.req.chirpGetCardList"; the chirp feed list below is a different
     * command.
     */
    @ServiceBinding(serviceClass = ChirpGetCardList.class)
    String CMD_ChirpGetCardList = CIRCLE_SERVER_CMD + ".chirpGetCardList";

    /**
     * Reads chirp feeds. Deleting them is CMD_ChirpDelFeeds above, with a different handler.
     */
    @ServiceBinding(serviceClass = ChirpGetFeedList.class)
    String CMD_ChirpGetFeedList = CIRCLE_SERVER_CMD + ".chirpGetFeedList";

    /**
     * Value is "PYMBService.req.chirpGetKey". Like every chirp constant, it changes if
     * CIRCLE_SERVER_CMD changes.
     */
    @ServiceBinding(serviceClass = ChirpGetKey.class)
    String CMD_ChirpGetKey = CIRCLE_SERVER_CMD + ".chirpGetKey";

    /**
     * Setting card info and setting a card remark are two commands bound to two handler classes,
     * so each update travels on its own string.
     */
    @ServiceBinding(serviceClass = ChirpSetCardInfo.class)
    String CMD_ChirpSetCardInfo = CIRCLE_SERVER_CMD + ".chirpSetCardInfo";

    /**
     * Last chirp command. The constants after it return to full "PengyouSvc." literals and do not
     * depend on CIRCLE_SERVER_CMD.
     */
    @ServiceBinding(serviceClass = ChirpSetCardRemark.class)
    String CMD_ChirpSetCardRemark = CIRCLE_SERVER_CMD + ".chirpSetCardRemark";

    // 群邀请成员
    @ServiceBinding(serviceClass = InviteIMFriend.class)
    String CMD_InviteIMFriend = "PengyouSvc.FSinviteIMFriend";

    // 获取所有IM群
    @ServiceBinding(serviceClass = GetIMGroupList.class)
    String CMD_GetIMGroupList = "PengyouSvc.FSgetIMGroupList";

    // 获取IM群人数与类型
    @ServiceBinding(serviceClass = GetIMGroupMembers.class)
    String CMD_GetIMGroupMembers = "PengyouSvc.FSgetIMGroupMembers";

    // 获取所有IM好友
    @ServiceBinding(serviceClass = GetIMFriendListByGroup.class)
    String CMD_GetIMFriendListByGroup = "PengyouSvc.FSgetIMFriendListByGroup";

    // 获取IM好友分组
    @ServiceBinding(serviceClass = GetIMFriendGroup.class)
    String CMD_GetIMFriendGroup = "PengyouSvc.FSgetIMFriendGroup";

    // 获取微博关注列表
    @ServiceBinding(serviceClass = GetMicroblogFollows.class)
    String CMD_GetMicroblogFollows = "PengyouSvc.FSgetMicroblogFollows";

    // 获取微博用户资料
    @ServiceBinding(serviceClass = GetMicroblogUserInfo.class)
    String CMD_GetMicroblogUserInfo = "PengyouSvc.FSgetMicroblogUserInfo";

    // 获取之前赠送礼物的列表
    @ServiceBinding(serviceClass = GetGiftList.class)
    String CMD_GetGiftList = "PengyouSvc.FSgetGiftList";

    // 获取可送礼物的列表
    @ServiceBinding(serviceClass = GetGiftTypes.class)
    String CMD_GetGiftTypes = "PengyouSvc.FSgetGiftTypes";

    // 加喜欢
    @ServiceBinding(serviceClass = AddLikePhotowall.class)
    String CMD_ADD_LIKE_PHOTOWALL = "PengyouSvc.addLikePhotowall";

    // 删除喜欢
    @ServiceBinding(serviceClass = DelLikePhotowall.class)
    String CMD_DEL_LIKE_PHOTOWALL = "PengyouSvc.delLikePhotowall";

    // 回复消息
    @ServiceBinding(serviceClass = ReplyMessage.class)
    String CMD_REPLY_MESSAGE = "PengyouSvc.FSreplyMessage";

    // 删除消息
    @ServiceBinding(serviceClass = DeleteMessage.class)
    String CMD_DEL_MESSAGE = "PengyouSvc.FSdelMessage";

    int FROM_QZONE = 1;
    /**
     * Set to 2, which is different from FROM_QZONE, so the two can be told apart with ==.
     */
    int FROM_CAMPUS = 2;
    /**
     * This annotation applies to the declaration right after it, CMD_ADD_SHARE_FROM_SHARE, not to
     * the int constants above. Keep it directly above the string it pairs with its handler.
     */
    @ServiceBinding(serviceClass = AddShareFromShare.class)
    String CMD_ADD_SHARE_FROM_SHARE = "PengyouSvc.FSaddShareFromShare";

}
