/*
 * Declares the request-sending calls for the social features: profiles, friends, feeds, blogs,
 * twitter posts, photos, shares, likes, messages, places and events, chirp cards, groups,
 * reporting, and account registration and login. Three call shapes recur: a send that takes
 * arguments or a generated request object plus an android.os.Handler and returns an int; a
 * readCached or build method that takes the same keys without a Handler and returns a Message; and
 * void calls that take a VerifyCodeInfo. Many sends come in pairs with identical parameter lists,
 * so the method name and the argument order matter more than the types.
 */
package com.tencent.pengyou.manager.base;

import RalleRo.ChirpSetcardRequest;
import RalleRo.ChirpSetremarkRequest;

import Report.ReportClickRequest;
import Report.ReportLoginRequest;

import android.os.Handler;
import android.os.Message;

import cannon.FriendDelMayknowRequest;

import circle.AddCommentRequest;
import circle.AddGroupMemberRequest;
import circle.AddGroupRequest;
import circle.AddTopicRequest;
import circle.AddrbookUploadRequest;
import circle.DeleteGroupInviteRequest;
import circle.DeleteGroupMemberRequest;
import circle.FetchCommentRequest;
import circle.FetchGroupCountRequest;
import circle.FetchGroupInfoRequest;
import circle.FetchGroupMemberInviteListRequest;
import circle.FetchGroupMemberRequest;
import circle.FetchPassiveFeedRequest;
import circle.FetchPhotoListRequest;
import circle.FetchPhotoUGCRequest;
import circle.FetchRecommendMemberInfoRequest;
import circle.FetchTopicInfoRequest;
import circle.ModifyGroupNameRequest;
import circle.ModifyLikeRequest;
import circle.QuiteGroupMemberRequest;
import circle.UpdateGroupPushCloseFlagRequest;

import com.tencent.pengyou.model.VerifyCodeInfo;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Sender contract for social requests. Most methods are named after the command they send; the
 * readCached ones return a Message read from that command's cached reply. Each send returns an int
 * whose meaning the implementation defines.
 */
public interface SocialRequestSender {
    /**
     * The only send here that takes an explicit pageSize; getGuestFriendListPageOf20 takes page
     * and hash but no size, and readCachedGuestFriendList keeps only the hash.
     */
    public int getGuestFriendList(int page, int pageSize, String hash, Handler handler);
    public int addBlogReplyComment(int blogId, int cid, String reply, String hash, Handler handler);
    public int getFriendNotice(int page, Handler handler);
    /**
     * Takes id, then hash, then page; getBlogInfoComment puts page before hash, while
     * getPhotoInfoComment and getTwitterInfoComment also end with page.
     */
    public int getShareInfoComment(int shareId, String hash, int page, Handler handler);
    public int refreshNews(int page, String pageParam, Handler handler);
    public int addBlogComment(int blogId, String comment, String hash, Handler handler);
    /**
     * The WithOptions forms add a boolean flag to the parameters of getIMFriendListByGroup,
     * getFriendList and getIMFriendGroup respectively.
     */
    public int getIMFriendListByGroupWithOptions(int groupId, boolean flag, Handler handler);
    /**
     * lbsData is a raw byte array; getNearPoiListWithEvents and getNearPersons take it in the same
     * form.
     */
    public int getNearPoiList(int page, byte lbsData[], Handler handler);
    /**
     * groupId is a long here, while getIMFriendListByGroup takes an int groupId.
     */
    public int getIMGroupMembers(long groupId, Handler handler);
    /**
     * Request-object sends like this one take a pre-built generated request instead of loose
     * arguments, so the caller sets every field before the call.
     */
    public int sendSetcard(ChirpSetcardRequest chirpsetcardrequest, Handler handler);
    public int sendSetremark(ChirpSetremarkRequest chirpsetremarkrequest, Handler handler);
    /**
     * reportClick, reportLogin and deleteFriendMayKnow take only their request object and no
     * Handler.
     */
    public int reportClick(ReportClickRequest reportclickrequest);
    public int reportLogin(ReportLoginRequest reportloginrequest);
    public int newsFromCache(Handler handler);
    /**
     * Unlike the sends around it, this one takes the Handler first and the page last.
     */
    public int getIMGroupList(Handler handler, int page);
    public int deleteFriendMayKnow(FriendDelMayknowRequest frienddelmayknowrequest);
    public int addComment(AddCommentRequest addcommentrequest, Handler handler);
    public int addGroupMember(AddGroupMemberRequest addgroupmemberrequest, Handler handler);
    public int addGroup(AddGroupRequest addgrouprequest, Handler handler);
    public int addTopic(AddTopicRequest addtopicrequest, Handler handler);
    public int uploadAddressBook(AddrbookUploadRequest addrbookuploadrequest, Handler handler);
    public int deleteGroupInvite(DeleteGroupInviteRequest deletegroupinviterequest, Handler handler);
    public int deleteGroupMember(DeleteGroupMemberRequest deletegroupmemberrequest, Handler handler);
    public int fetchComment(FetchCommentRequest fetchcommentrequest, Handler handler);
    public int fetchGroupCount(FetchGroupCountRequest fetchgroupcountrequest, Handler handler);
    public int fetchGroupInfo(FetchGroupInfoRequest fetchgroupinforequest, Handler handler);
    public int fetchGroupMemberInviteList(FetchGroupMemberInviteListRequest fetchgroupmemberinvitelistrequest, Handler handler);
    public int fetchGroupMember(FetchGroupMemberRequest fetchgroupmemberrequest, Handler handler);
    public int fetchPassiveFeed(FetchPassiveFeedRequest fetchpassivefeedrequest, Handler handler);
    public int fetchPhotoList(FetchPhotoListRequest fetchphotolistrequest, Handler handler);
    public int fetchPhotoUgc(FetchPhotoUGCRequest fetchphotougcrequest, Handler handler);
    public int fetchRecommendMemberInfo(FetchRecommendMemberInfoRequest fetchrecommendmemberinforequest, Handler handler);
    public int fetchTopicInfo(FetchTopicInfoRequest fetchtopicinforequest, Handler handler);
    public int modifyGroupName(ModifyGroupNameRequest modifygroupnamerequest, Handler handler);
    public int modifyLike(ModifyLikeRequest modifylikerequest, Handler handler);
    public int quitGroupMember(QuiteGroupMemberRequest quitegroupmemberrequest, Handler handler);
    public int updateGroupPushCloseFlag(UpdateGroupPushCloseFlagRequest updategrouppushcloseflagrequest, Handler handler);
    /**
     * The birth date arrives as three separate ints (year, month, day) ahead of tradeId; all four
     * are int, so the compiler does not catch ordering mistakes.
     */
    public int register(String name, int sex, int year, int month, int day, int tradeId, Handler handler);
    public int getEventUsers(String eventId, int page, int sex, Handler handler);
    /**
     * Nine positional arguments precede the Handler, including the adjacent ints sex and age and
     * the later ints schoolType and year, so argument order must be checked against this list.
     */
    public int searchPengyou(String name, int sex, int age, String school, String depart, int schoolType, int year, String location, int page, Handler handler);
    /**
     * hash, appId, typeId, key1, key2 is also the parameter list of addLikeForTask, delLike and
     * delLikeForTask.
     */
    public int addLike(String hash, int appId, int typeId, String key1, String key2, Handler handler);
    public int getVisitorByTimestamp(String hash, int timestamp, Handler handler);
    public int getTwitterInfoComment(String tid, int from, String hash, int page, Handler handler);
    public int getTwitterInfo(String tid, int from, String hash, Handler handler);
    public int addTwitterReplyComment(String tid, int cid, String reply, String cu, int from, String hash, Handler handler);
    /**
     * submitReprintTwitterTask takes the same five leading types as this call, under field-style
     * names.
     */
    public int reprintTwitter(String tid, int from, String content, boolean andComment, String hash, Handler handler);
    /**
     * Unlike reprintTwitter, the Handler here is not the last parameter: two more Strings
     * follow it.
     */
    public int submitReprintTwitterTask(String strField1, int intField1, String content, boolean andComment, String userHash, Handler handler, String quatoFrom, String quatoContent);
    public int chirpDelFeeds(String hash, long time, int type, long senderUin, Handler handler);
    /**
     * A String and an int come after the four longs, before the Handler.
     */
    public int chirpGetKey(String hash, long chirpKey, long receiveTime, long startTime, long endTime, String photo, int option, Handler handler);
    public int chirpGetCardDetailInfo(String hash, long chirpKey, long startTime, long endTime, Handler handler);
    /**
     * readCachedProfileInfo takes the same hash; getProfileInfoBatch instead takes a raw ArrayList
     * of hashes.
     */
    public int getProfileInfo(String hash, Handler handler);
    public int addTwitterComment(String tid, String comment, int from, String hash, Handler handler);
    /**
     * Eight arguments come before the Handler, seven of them Strings with cid the only int;
     * sendTextTextIntManyTextsB takes the identical list.
     */
    public int addPhotoReplyComment(String aid, String lid, int cid, String type, String reply, String cu, String from, String hash, Handler handler);
    public int getPhotoInfoComment(String aid, String lid, String hash, int page, Handler handler);
    /**
     * readCachedPhotoInfo and readCachedPhotoInfoComment take aid, lid and hash in this same
     * order.
     */
    public int getPhotoInfo(String aid, String lid, String hash, Handler handler);
    /**
     * para1 to para4 match setPhotowallUpdateForTask; setPhotowallAdd and its ForTask form take
     * only para2 to para4, and delPhotowall takes only para1.
     */
    public int setPhotowallUpdate(String para1, String para2, String para3, String para4, Handler handler);
    public int addPhotoComment(String aid, String lid, String type, String comment, String hash, Handler handler);
    /**
     * Coordinates are passed as ints, lon then lat, followed by the three place Strings posId,
     * posName and posDesc.
     */
    public int addTwitter(String content, boolean synQm, int type, String url, int lon, int lat, String posId, String posName, String posDesc, Handler handler);
    public int getFriendListWithOptions(String hash, boolean flag, Handler handler);
    public int getProfileInfoBatch(ArrayList hashes, Handler handler);
    /**
     * cells and macs are raw ArrayLists whose element types the signature leaves open.
     */
    public int getNearPersons(ArrayList cells, ArrayList macs, int sex, byte lbsData[], Handler handler);
    /**
     * Keys arrive in a raw HashMap; readCachedChirpGetFeedList takes only the page, so the cached
     * read receives none of the map's keys.
     */
    public int chirpGetFeedList(HashMap keyMap, int page, Handler handler);
    public int getIMFriendGroupWithOptions(boolean flag, Handler handler);
    public int addPoiMessage(boolean toTwitter, String eventId, String content, String largeUrl, String smallUrl, int attachmentType, int richType, String richValue, Handler handler);
    /**
     * Recipients are given as a String array, not as an ArrayList like the hashes of
     * getProfileInfoBatch.
     */
    public int sendGift(String hashes[], int type, long id, String content, Handler handler);
    /**
     * The readCached and build methods take no Handler and return a Message to the caller instead
     * of an int.
     */
    public Message readCachedFriendNotice();
    public Message readCachedChirpGetFeedList(int page);
    public Message readCachedBlogInfo(int blogId, String hash);
    /**
     * Takes the same request type as fetchComment; buildFetchPhotoListMessage likewise takes the
     * request type of fetchPhotoList.
     */
    public Message buildFetchCommentMessage(FetchCommentRequest fetchcommentrequest);
    public Message buildFetchPhotoListMessage(FetchPhotoListRequest fetchphotolistrequest);
    public Message readCachedMiniFeed(String hash);
    /**
     * readCachedTwitterInfo keeps tid, from and hash in the order getTwitterInfo uses.
     */
    public Message readCachedTwitterInfo(String tid, int from, String hash);
    public Message readCachedPhotoInfo(String aid, String lid, String hash);
    /**
     * refreshVerifyCode returns nothing, so a failure cannot be reported through its return value.
     */
    public void refreshVerifyCode(VerifyCodeInfo verifycodeinfo);
    /**
     * sendVerifyCode takes the code String alongside the same VerifyCodeInfo that
     * refreshVerifyCode and cancelVerifyCode receive on their own.
     */
    public void sendVerifyCode(VerifyCodeInfo verifycodeinfo, String code);
    /**
     * Returns a boolean rather than the int the other sends return, yet still takes a Handler.
     */
    public boolean loginAccount(String account, String password, Handler handler);
    /**
     * The letter-suffixed methods send the same command with the same parameters as the method
     * named after that command. The name, not overloading, chooses between them.
     */
    public int getBlogInfoComment(int blogId, int page, String hash, Handler handler);
    public int addBlogReplyCommentForTask(int blogId, int cid, String reply, String hash, Handler handler);
    public int getSystemNotice(int page, Handler handler);
    public int getTwitterPage(int page, String hash, Handler handler);
    /**
     * Takes the same parameters as addBlogComment: blogId, comment, hash.
     */
    public int sendIdTwoTextB(int blogId, String comment, String hash, Handler handler);
    /**
     * Takes the same parameters as getNearPoiList; only the name tells them apart.
     */
    public int getNearPoiListWithEvents(int page, byte lbsData[], Handler handler);
    public int checkUpdate(Handler handler);
    /**
     * removeComment, fetchPassiveFeedFromCache, fetchTopicInfoFromCache and cancelLike reuse the
     * Add, Fetch and Modify request types. Each such request class therefore serves two calls.
     */
    public int removeComment(AddCommentRequest addcommentrequest, Handler handler);
    public int fetchPassiveFeedFromCache(FetchPassiveFeedRequest fetchpassivefeedrequest, Handler handler);
    public int fetchTopicInfoFromCache(FetchTopicInfoRequest fetchtopicinforequest, Handler handler);
    public int cancelLike(ModifyLikeRequest modifylikerequest, Handler handler);
    /**
     * getEventUsers takes eventId, page and sex in the same positions as position, page and sex
     * take here.
     */
    public int getPoiUsers(String position, int page, int sex, Handler handler);
    public int addLikeForTask(String hash, int appId, int typeId, String key1, String key2, Handler handler);
    public int getPhotoAlbum(String aid, int page, String hash, Handler handler);
    /**
     * Matches addTwitterReplyComment argument for argument; sendTextTextIntTextB likewise matches
     * addTwitterComment, and sendTextQuintB matches addPhotoComment.
     */
    public int sendTextIntTwoTextsIntB(String tid, int cid, String reply, String cu, int from, String hash, Handler handler);
    public int getProfileInfoWithRelation(String hash, Handler handler);
    public int sendTextTextIntTextB(String tid, String comment, int from, String hash, Handler handler);
    public int sendTextTextIntManyTextsB(String aid, String lid, int cid, String type, String reply, String cu, String from, String hash, Handler handler);
    public int getMiniFeed(String pageParam, String hash, Handler handler);
    /**
     * Takes poiId before eventId, but readCachedPoiWallDetailInfo takes eventId before poiId; both
     * are Strings, so copying the argument order from one call to the other swaps them without a
     * compile error.
     */
    public int getPoiWallDetailInfo(String poiId, String eventId, String wallType, Handler handler);
    public int setPhotowallUpdateForTask(String para1, String para2, String para3, String para4, Handler handler);
    public int sendTextQuintB(String aid, String lid, String type, String comment, String hash, Handler handler);
    public int getSynContacts(ArrayList list, Handler handler);
    public Message readCachedSystemNotice();
    public Message readCachedShareInfo(int shareId, String hash);
    /**
     * readCachedTwitterPage, readCachedPhotoPage, readCachedBlogList and readCachedMessageList
     * take only the hash and drop the page that their sends require.
     */
    public Message readCachedTwitterPage(String hash);
    /**
     * readCachedPhotoAlbum keeps the page, taking aid, page and hash exactly as getPhotoAlbum
     * does, minus the Handler.
     */
    public Message readCachedPhotoAlbum(String aid, int page, String hash);
    public Message readCachedPoiWallDetailInfo(String eventId, String poiId, String wallType);
    public void cancelVerifyCode(VerifyCodeInfo verifycodeinfo);
    public int addShareReplyComment(int shareId, int cid, String content, String hash, Handler handler);
    public int recommendFriend(int page, Handler handler);
    public int reprintBlog(int blogId, String hash, Handler handler);
    public int addShareComment(int shareId, String comment, String hash, Handler handler);
    public int recommendFriendForFeed(Handler handler);
    public int delLike(String hash, int appId, int typeId, String key1, String key2, Handler handler);
    /**
     * getNewPoiFeeds is bounded by maxMid and getOldPoiFeeds by minMid; otherwise their argument
     * lists match.
     */
    public int getNewPoiFeeds(String eventId, int maxMid, String wallType, Handler handler);
    public int getFriendList(String hash, Handler handler);
    public int verifyPoiPartyPassword(String password, String eventId, Handler handler);
    public int forwardPoiMessage(String eventId, String content, String sourceMid, Handler handler);
    public int addShare(String type, String id, String content, String aid, String hash, Handler handler);
    public int getTwitterBatch(ArrayList ids, Handler handler);
    public Message readCachedRecommendFriend();
    public Message readCachedShareInfoComment(int shareId, String hash);
    public Message readCachedProfileInfo(String hash);
    public Message readCachedPhotoInfoComment(String aid, String lid, String hash);
    /**
     * Takes the same list as addShareReplyComment; sendIdTwoTextD likewise matches
     * addShareComment.
     */
    public int sendIntPairTwoTextD(int shareId, int cid, String content, String hash, Handler handler);
    public int searchPengyouCompany(int page, Handler handler);
    public int getGuestFriendListPageOf20(int page, String hash, Handler handler);
    public int sendIdTwoTextD(int shareId, String comment, String hash, Handler handler);
    public int setLbsStatus(Handler handler);
    public int delLikeForTask(String hash, int appId, int typeId, String key1, String key2, Handler handler);
    public int getOldPoiFeeds(String eventId, int minMid, String wallType, Handler handler);
    public int agreeFriendApply(String hash, Handler handler);
    public int addLikePhotowall(String hash, String wallId, Handler handler);
    public int setPhotowallAdd(String para2, String para3, String para4, Handler handler);
    /**
     * Five Strings with the same order of types as addShare (type, id, content, aid, hash).
     */
    public int submitAddShareTask(String strField1, String strField2, String reason, String strField3, String userHash, Handler handler);
    public Message readCachedMyFeed();
    public Message readCachedFriendList(String hash);
    /**
     * doMakeQQfriend takes neither a payload nor a Handler.
     */
    public int doMakeQQfriend();
    public int getIMFriendListByGroup(int groupId, Handler handler);
    public int getPhotoPage(int page, String hash, Handler handler);
    public int addShareFromShare(int shareId, String hash, String reason, Handler handler);
    public int getIMFriendGroup(Handler handler);
    public int delFriendApply(String hash, Handler handler);
    public int delLikePhotowall(String hash, String wallId, Handler handler);
    public int setPhotowallAddForTask(String para2, String para3, String para4, Handler handler);
    public Message readCachedGuestFriendList(String hash);
    public int getRecentBirth(int page, Handler handler);
    public int getCommonFriend(int page, String hash, Handler handler);
    /**
     * intField1, userHash and reason line up with addShareFromShare's shareId, hash and reason;
     * submitReprintBlogTask matches reprintBlog in the same way.
     */
    public int submitAddShareFromShareTask(int intField1, String userHash, String reason, Handler handler);
    public int getGiftList(Handler handler);
    public int getFriendRelation(String hash, Handler handler);
    public int addBlog(String title, String content, Handler handler);
    public Message readCachedGiftList();
    public Message readCachedPhotoPage(String hash);
    public int getMyFeed(int page, String pageParam, Handler handler);
    /**
     * replyMessage and replyMessageForTask both take sn, content and hash; addMessage and
     * addMessageForTask both take content and hash.
     */
    public int replyMessage(int sn, String content, String hash, Handler handler);
    public int getMicroblogFollows(Handler handler);
    public int getBaseInfo(String hash, Handler handler);
    public int addMessage(String content, String hash, Handler handler);
    public Message readCachedPushBanner();
    public Message readCachedCommonFriend(String hash);
    public int getBlogInfo(int blogId, String hash, Handler handler);
    public int replyMessageForTask(int sn, String content, String hash, Handler handler);
    public int getOnlineFriend(Handler handler);
    public int addFriend(String hash, Handler handler);
    public int addMessageForTask(String content, String hash, Handler handler);
    public Message readCachedVisitor(String hash);
    public int submitReprintBlogTask(int intField1, String userHash, Handler handler);
    public int reqAddPushList(Handler handler);
    public int getVisitor(String hash, Handler handler);
    /**
     * Drops the timestamp that getVisitorByTimestamp takes.
     */
    public Message readCachedVisitorByTimestamp(String hash);
    public int getBlogList(int page, String hash, Handler handler);
    public int getPushBanner(Handler handler);
    public int inviteIMFriend(String hash, Handler handler);
    public Message readCachedPhotowall(String hash);
    /**
     * readCachedShareInfo and readCachedShareInfoComment take shareId and then hash, matching the
     * order getShareInfo uses.
     */
    public int getShareInfo(int shareId, String hash, Handler handler);
    public int inviteFriend(Handler handler);
    public int getNoticeCount(Handler handler);
    /**
     * clearFromPoi and clearFromEvent each take a single String id.
     */
    public int clearFromPoi(String id, Handler handler);
    public Message readCachedBlogList(String hash);
    public int getMessageList(int page, String hash, Handler handler);
    public int clearFromEvent(String id, Handler handler);
    public Message readCachedMessageList(String hash);
    public int delFriend(String hash, Handler handler);
    public Message readCachedChirpGetKey(String hash);
    public int getMicroblogUserInfo(String hash, Handler handler);
    public Message readCachedChirpGetCardDetailInfo(String hash);
    public int getPhotowall(String hash, Handler handler);
    /**
     * delPhotowall and delPhotowallForTask take the same single para1 String.
     */
    public int delPhotowall(String para1, Handler handler);
    public int delPhotowallForTask(String para1, Handler handler);
    public int setProfileIntroduce(String introduce, Handler handler);
    public int getSixDegree(String hash, Handler handler);
    /**
     * Takes only the album name; no album id is passed.
     */
    public int newMyAlbum(String albumName, Handler handler);
}
