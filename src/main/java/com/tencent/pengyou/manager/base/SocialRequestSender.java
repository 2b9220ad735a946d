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
 * Sender contract for social requests. Most method names list the parameter types in order; where
 * a name and its signature disagree, the signature counts. Each send returns an int whose meaning
 * the implementation defines.
 */
public interface SocialRequestSender {
    public int sendIntPairText(int i, int j, String s, Handler handler);
    public int sendIntPairTwoText(int i, int j, String s, String s1, Handler handler);
    public int sendById(int i, Handler handler);
    public int sendIdNumText(int i, String s, int j, Handler handler);
    public int sendIdText(int i, String s, Handler handler);
    public int sendIdTwoText(int i, String s, String s1, Handler handler);
    public int sendIdFlag(int i, boolean flag, Handler handler);
    public int sendIdBytes(int i, byte abyte0[], Handler handler);
    public int sendLongId(long l, Handler handler);
    /**
     * Typed-request methods take a request object, with the Handler passed beside it as a separate
     * argument.
     */
    public int sendSetcard(ChirpSetcardRequest chirpsetcardrequest, Handler handler);
    public int sendSetremark(ChirpSetremarkRequest chirpsetremarkrequest, Handler handler);
    /**
     * reportClick, reportLogin and deleteFriendMayKnow take no Handler, so their own arguments
     * give no Handler to reply to.
     */
    public int reportClick(ReportClickRequest reportclickrequest);
    public int reportLogin(ReportLoginRequest reportloginrequest);
    public int sendDefault(Handler handler);
    public int sendDefaultWithCode(Handler handler, int i);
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
    /**
     * The request type is spelled QuiteGroupMemberRequest, which differs from the method name;
     * import it as spelled.
     */
    public int quitGroupMember(QuiteGroupMemberRequest quitegroupmemberrequest, Handler handler);
    public int updateGroupPushCloseFlag(UpdateGroupPushCloseFlagRequest updategrouppushcloseflagrequest, Handler handler);
    public int sendTextFiveInts(String s, int i, int j, int k, int l, int i1, Handler handler);
    public int sendTextTwoInts(String s, int i, int j, Handler handler);
    /**
     * Strings and ints are interleaved ten deep here. Swapping two neighbours of the same type
     * still compiles, so check the order against the implementation when editing callers.
     */
    public int sendTextWideParams(String s, int i, int j, String s1, String s2, int k, int i1, String s3, int l, Handler handler);
    public int sendTextTwoIntsTwoTexts(String s, int i, int j, String s1, String s2, Handler handler);
    public int sendTextInt(String s, int i, Handler handler);
    public int sendTextIntTextInt(String s, int i, String s1, int j, Handler handler);
    public int sendTextIntText(String s, int i, String s1, Handler handler);
    public int sendTextIntTwoTextsInt(String s, int i, String s1, String s2, int j, String s3, Handler handler);
    public int sendTextIntTextFlag(String s, int i, String s1, boolean flag, String s2, Handler handler);
    /**
     * Unlike sendTextIntTextFlag, the Handler here is not the last parameter: two more Strings
     * follow it.
     */
    public int sendTextIntTextFlagExtended(String s, int i, String s1, boolean flag, String s2, Handler handler, String s3, String s4);
    public int sendTextLongIntLong(String s, long l, int i, long l1, Handler handler);
    /**
     * Despite the name, a String and an int come after the four longs, before the Handler.
     */
    public int sendTextFourLongs(String s, long l, long l1, long l2, long l3, String s1, int i, Handler handler);
    public int sendTextThreeLongs(String s, long l, long l1, long l2, Handler handler);
    public int sendText(String s, Handler handler);
    public int sendTextTextIntText(String s, String s1, int i, String s2, Handler handler);
    public int sendTextTextIntManyTexts(String s, String s1, int i, String s2, String s3, String s4, String s5, String s6, Handler handler);
    public int sendTextTextTextInt(String s, String s1, String s2, int i, Handler handler);
    public int sendTextTriple(String s, String s1, String s2, Handler handler);
    public int sendTextQuad(String s, String s1, String s2, String s3, Handler handler);
    public int sendTextQuint(String s, String s1, String s2, String s3, String s4, Handler handler);
    public int sendTextFlagManyParams(String s, boolean flag, int i, String s1, int j, int k, String s2, String s3, String s4, Handler handler);
    public int sendTextFlag(String s, boolean flag, Handler handler);
    /**
     * The ArrayList and HashMap parameters are raw, so the compiler checks no element types. A
     * wrong element type shows up only where the implementation reads it.
     */
    public int sendList(ArrayList arraylist, Handler handler);
    public int sendListsAndBytes(ArrayList arraylist, ArrayList arraylist1, int i, byte abyte0[], Handler handler);
    public int sendMapWithId(HashMap hashmap, int i, Handler handler);
    public int sendFlag(boolean flag, Handler handler);
    public int sendFlagManyParams(boolean flag, String s, String s1, String s2, String s3, int i, int j, String s4, Handler handler);
    public int sendArrayWithLong(String as[], int i, long l, String s, Handler handler);
    /**
     * The create and build methods take no Handler and return a Message to the caller instead of
     * an int.
     */
    public Message createMessage();
    public Message createMessageWithCode(int i);
    public Message createMessageWithCodeText(int i, String s);
    public Message buildFetchCommentMessage(FetchCommentRequest fetchcommentrequest);
    public Message buildFetchPhotoListMessage(FetchPhotoListRequest fetchphotolistrequest);
    public Message createMessageWithText(String s);
    public Message createMessageWithTextCodeText(String s, int i, String s1);
    public Message createMessageWithTexts(String s, String s1, String s2);
    /**
     * applyVerifyCode returns nothing, so a failure cannot be reported through its return value.
     */
    public void applyVerifyCode(VerifyCodeInfo verifycodeinfo);
    public void applyVerifyCodeWithText(VerifyCodeInfo verifycodeinfo, String s);
    /**
     * This is the only boolean-returning method, and it also takes a Handler.
     */
    public boolean checkTextPair(String s, String s1, Handler handler);
    /**
     * Letter-suffixed methods repeat earlier parameter lists under separate names. The suffix, not
     * overloading, chooses between them, so identical arguments still reach different methods.
     */
    public int sendIntPairTextB(int i, int j, String s, Handler handler);
    public int sendIntPairTwoTextB(int i, int j, String s, String s1, Handler handler);
    public int sendByIdB(int i, Handler handler);
    public int sendIdTextB(int i, String s, Handler handler);
    public int sendIdTwoTextB(int i, String s, String s1, Handler handler);
    public int sendIdBytesB(int i, byte abyte0[], Handler handler);
    public int sendDefaultB(Handler handler);
    /**
     * removeComment, removePassiveFeed, removeTopicInfo and cancelLike reuse the Add, Fetch and
     * Modify request types. One request class therefore serves both the add and the remove call.
     */
    public int removeComment(AddCommentRequest addcommentrequest, Handler handler);
    public int removePassiveFeed(FetchPassiveFeedRequest fetchpassivefeedrequest, Handler handler);
    public int removeTopicInfo(FetchTopicInfoRequest fetchtopicinforequest, Handler handler);
    public int cancelLike(ModifyLikeRequest modifylikerequest, Handler handler);
    public int sendTextTwoIntsB(String s, int i, int j, Handler handler);
    public int sendTextTwoIntsTwoTextsB(String s, int i, int j, String s1, String s2, Handler handler);
    public int sendTextIntTextB(String s, int i, String s1, Handler handler);
    public int sendTextIntTwoTextsIntB(String s, int i, String s1, String s2, int j, String s3, Handler handler);
    public int sendTextB(String s, Handler handler);
    public int sendTextTextIntTextB(String s, String s1, int i, String s2, Handler handler);
    public int sendTextTextIntManyTextsB(String s, String s1, int i, String s2, String s3, String s4, String s5, String s6, Handler handler);
    public int sendTextPairB(String s, String s1, Handler handler);
    public int sendTextTripleB(String s, String s1, String s2, Handler handler);
    public int sendTextQuadB(String s, String s1, String s2, String s3, Handler handler);
    public int sendTextQuintB(String s, String s1, String s2, String s3, String s4, Handler handler);
    public int sendListB(ArrayList arraylist, Handler handler);
    public Message createMessageB();
    public Message createMessageWithCodeTextB(int i, String s);
    public Message createMessageWithTextB(String s);
    public Message createMessageWithTextCodeTextB(String s, int i, String s1);
    public Message createMessageWithTextsB(String s, String s1, String s2);
    public void applyVerifyCodeB(VerifyCodeInfo verifycodeinfo);
    public int sendIntPairTwoTextC(int i, int j, String s, String s1, Handler handler);
    public int sendByIdC(int i, Handler handler);
    public int sendIdTextC(int i, String s, Handler handler);
    public int sendIdTwoTextC(int i, String s, String s1, Handler handler);
    public int sendDefaultC(Handler handler);
    public int sendTextTwoIntsTwoTextsC(String s, int i, int j, String s1, String s2, Handler handler);
    public int sendTextIntTextC(String s, int i, String s1, Handler handler);
    public int sendTextC(String s, Handler handler);
    public int sendTextPairC(String s, String s1, Handler handler);
    public int sendTextTripleC(String s, String s1, String s2, Handler handler);
    public int sendTextQuintC(String s, String s1, String s2, String s3, String s4, Handler handler);
    public int sendListC(ArrayList arraylist, Handler handler);
    public Message createMessageC();
    public Message createMessageWithCodeTextC(int i, String s);
    public Message createMessageWithTextC(String s);
    public Message createMessageWithTextsC(String s, String s1, String s2);
    public int sendIntPairTwoTextD(int i, int j, String s, String s1, Handler handler);
    public int sendByIdD(int i, Handler handler);
    public int sendIdTextD(int i, String s, Handler handler);
    public int sendIdTwoTextD(int i, String s, String s1, Handler handler);
    public int sendDefaultD(Handler handler);
    public int sendTextTwoIntsTwoTextsD(String s, int i, int j, String s1, String s2, Handler handler);
    public int sendTextIntTextD(String s, int i, String s1, Handler handler);
    public int sendTextD(String s, Handler handler);
    public int sendTextPairD(String s, String s1, Handler handler);
    public int sendTextTripleD(String s, String s1, String s2, Handler handler);
    public int sendTextQuintD(String s, String s1, String s2, String s3, String s4, Handler handler);
    public Message createMessageD();
    public Message createMessageWithTextD(String s);
    /**
     * sendNoArgs takes neither a payload nor a Handler.
     */
    public int sendNoArgs();
    public int sendByIdE(int i, Handler handler);
    public int sendIdTextE(int i, String s, Handler handler);
    public int sendIdTwoTextE(int i, String s, String s1, Handler handler);
    public int sendDefaultE(Handler handler);
    public int sendTextE(String s, Handler handler);
    public int sendTextPairE(String s, String s1, Handler handler);
    public int sendTextTripleE(String s, String s1, String s2, Handler handler);
    public Message createMessageWithTextE(String s);
    public int sendByIdF(int i, Handler handler);
    public int sendIdTextF(int i, String s, Handler handler);
    public int sendIdTwoTextF(int i, String s, String s1, Handler handler);
    public int sendDefaultF(Handler handler);
    public int sendTextF(String s, Handler handler);
    public int sendTextPairF(String s, String s1, Handler handler);
    public Message createMessageF();
    public Message createMessageWithTextF(String s);
    public int sendIdTextG(int i, String s, Handler handler);
    public int sendIdTwoTextG(int i, String s, String s1, Handler handler);
    public int sendDefaultG(Handler handler);
    public int sendTextG(String s, Handler handler);
    public int sendTextPairG(String s, String s1, Handler handler);
    public Message createMessageG();
    public Message createMessageWithTextG(String s);
    public int sendIdTextH(int i, String s, Handler handler);
    public int sendIdTwoTextH(int i, String s, String s1, Handler handler);
    public int sendDefaultH(Handler handler);
    public int sendTextH(String s, Handler handler);
    public int sendTextPairH(String s, String s1, Handler handler);
    public Message createMessageWithTextH(String s);
    public int sendIdTextI(int i, String s, Handler handler);
    public int sendDefaultI(Handler handler);
    public int sendTextI(String s, Handler handler);
    public Message createMessageWithTextI(String s);
    public int sendIdTextJ(int i, String s, Handler handler);
    public int sendDefaultJ(Handler handler);
    public int sendTextJ(String s, Handler handler);
    public Message createMessageWithTextJ(String s);
    public int sendIdTextK(int i, String s, Handler handler);
    public int sendDefaultK(Handler handler);
    public int sendDefaultL(Handler handler);
    public int sendTextK(String s, Handler handler);
    public Message createMessageWithTextK(String s);
    public int sendIdTextL(int i, String s, Handler handler);
    public int sendTextL(String s, Handler handler);
    public Message createMessageWithTextL(String s);
    public int sendTextM(String s, Handler handler);
    public Message createMessageWithTextM(String s);
    public int sendTextN(String s, Handler handler);
    public Message createMessageWithTextN(String s);
    public int sendTextO(String s, Handler handler);
    public int sendTextP(String s, Handler handler);
    public int sendTextQ(String s, Handler handler);
    public int sendTextR(String s, Handler handler);
    public int sendTextS(String s, Handler handler);
    public int sendTextT(String s, Handler handler);
}
