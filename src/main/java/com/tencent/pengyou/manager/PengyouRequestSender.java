/*
 * Gives the app one object for issuing server requests, all routed to the MessageManager stored at
 * construction, which is the only state the class keeps. Each readCached... and build...Message
 * method reuses the command of an async sibling, often with the page fixed or with fewer keys, so
 * changing a command string means changing both. The three verify-code methods split on
 * VerifyCodeInfo.type between the login helper and the service helper and swallow any exception,
 * while cancelVerifyCode also notifies the stored listener first. The four submit...Task methods
 * bypass MessageManager: they fill a QuatoTask or ShareTask, call the Handler synchronously with
 * what 1, then return PublishManager.submitTask's int.
 */
package com.tencent.pengyou.manager;

import RalleRo.ChirpSetcardRequest;
import RalleRo.ChirpSetremarkRequest;

import Report.ReportClickRequest;
import Report.ReportLoginRequest;

import android.os.Bundle;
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

import com.tencent.component.publisher.PublishManager;
import com.tencent.component.publisher.impl.QuatoTask;
import com.tencent.component.publisher.impl.ShareTask;
import com.tencent.pengyou.base.App;
import com.tencent.pengyou.manager.base.SocialRequestSender;
import com.tencent.pengyou.model.VerifyCodeInfo;
import com.tencent.pengyou.model.VerifyCodeInfo.VerifyCodeType;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.IBaseActionListener;
import com.tencent.qqservice.sub.pengyou.PengyouCommands;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Turns each call into a command string plus a Bundle of named fields and passes it to
 * MessageManager. Methods returning int go through sendRefreshRequest, sendRequest,
 * sendCachedAsyncRequest, sendRequestWithOptions or sendRequestNoCallback and return that call's
 * int. Methods returning Message take no Handler and return what requestSyncMessage builds.
 * PengyouSvc commands carry plain fields; PYMBService.req commands mostly carry one serialized
 * request object under a single key. The Bundle key strings are the contract with whoever reads
 * the Bundle, so keep them exactly as spelled. Only the verify-code methods and the three
 * publisher-task paths do more than pack a Bundle.
 */
public final class PengyouRequestSender implements SocialRequestSender, PengyouCommands {
   /**
    * The only instance field. It is set once by the constructor and read by every method except
    * the four submit...Task methods, which reach PublishManager instead. If it were null, each
    * other method would throw NullPointerException, and only the three verify-code methods catch
    * that.
    */
   private MessageManager service;

   /**
    * Package-private, so only code in the same package can create a sender. The manager is stored
    * without a null check; a null shows up later at the first call that uses it.
    */
   PengyouRequestSender(MessageManager service) {
      this.service = service;
   }

   /**
    * The one method here that builds no Bundle and names no command. It hands account, password
    * and handler straight to MessageManager.loginAccount and returns its boolean unchanged.
    */
   @Override
   public final boolean loginAccount(String account, String password, Handler handler) {
      return this.service.loginAccount(account, password, handler);
   }

   /**
    * Routes the typed code by info.type. LOGIN passes only uin to the login helper. BUSINESS
    * passes servantName, uin, sid, seq, wupRequestID and ssoSeq to the service helper. Any other
    * type does nothing. A null info or a throwing helper ends inside the try, where the exception
    * is printed and dropped, so the caller gets no error signal.
    */
   @Override
   public final void sendVerifyCode(VerifyCodeInfo info, String code) {
      try {
         if(info.type == VerifyCodeType.LOGIN) {
            this.service.getLoginHelper().sendLoginVerifyCode(info.uin, code);
         } else if(info.type == VerifyCodeType.BUSINESS) {
            this.service.getServiceHelper().sendBusinessVerifyCode(info.servantName, info.uin, code, info.sid, info.seq, info.wupRequestID, info.ssoSeq);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * Asks for a fresh verification picture for the same pending step. It uses the same type split
    * and error handling as sendVerifyCode, minus the typed code.
    */
   @Override
   public final void refreshVerifyCode(VerifyCodeInfo info) {
      try {
         if(info.type == VerifyCodeType.LOGIN) {
            this.service.getLoginHelper().refreshLoginVerifyCode(info.uin);
         } else if(info.type == VerifyCodeType.BUSINESS) {
            // The BUSINESS refresh carries the same six identifying fields as
            // sendBusinessVerifyCode in sendVerifyCode, minus the code, so both calls have to be
            // given one and the same VerifyCodeInfo.
            this.service.getServiceHelper().refreshBusinessVerifyPicBuffer(info.servantName, info.uin, info.sid, info.seq, info.wupRequestID, info.ssoSeq);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * Cancels in two steps. First, if the pending request kept a listener, that listener gets a
    * FromServiceMsg built from uin and cmd with resultCode 2002. Then the helper cancel for the
    * matching type runs, and BUSINESS passes only uin and ssoSeq. Both steps share one try, so an
    * exception from the listener skips the helper cancel and is only printed.
    */
   @Override
   public final void cancelVerifyCode(VerifyCodeInfo info) {
      try {
         IBaseActionListener listener = info.requestLis;
         if(listener != null) {
            FromServiceMsg msg = new FromServiceMsg(info.uin, info.cmd);
            msg.resultCode = 2002;
            listener.onActionResult(msg);
         }

         // The type check runs whether or not a listener existed. An unknown type still notifies
         // the listener but cancels nothing in either helper.
         if(info.type == VerifyCodeType.LOGIN) {
            this.service.getLoginHelper().cancelLoginVerifyCode(info.uin);
         } else if(info.type == VerifyCodeType.BUSINESS) {
            this.service.getServiceHelper().cancelBusinessVerifyCode(info.uin, info.ssoSeq);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * page and page_param are sent as given. newsFromCache covers page 0 without page_param.
    */
   @Override
   public final int refreshNews(int page, String pageParam, Handler handler) {
      Bundle bundle = new Bundle();
      bundle.putInt("page", page);
      // A null pageParam still stores the page_param key, mapped to null, so the reader sees the
      // key present with no value rather than absent.
      bundle.putString("page_param", pageParam);
      return this.service.sendRefreshRequest("PengyouSvc.FSnews", bundle, handler);
   }

   @Override
   public final int newsFromCache(Handler handler) {
      Bundle bundle = new Bundle();
      bundle.putInt("page", 0);
      // Fetches the first FSnews page through sendCachedAsyncRequest rather than
      // sendRefreshRequest. page is 0 and no page_param is set.
      return this.service.sendCachedAsyncRequest("PengyouSvc.FSnews", bundle, handler);
   }

   /**
    * Unlike refreshNews, the page is fixed at 0 here, so successive calls differ only in
    * page_param and hash. readCachedMiniFeed drops page_param as well.
    */
   @Override
   public final int getMiniFeed(String pageParam, String hash, Handler handler) {
      Bundle bundle = new Bundle();
      bundle.putInt("page", 0);
      bundle.putString("page_param", pageParam);
      bundle.putString("hash", hash);
      return this.service.sendRefreshRequest("PengyouSvc.FSgetMiniFeed", bundle, handler);
   }

   /**
    * Sync counterpart of getMiniFeed. The page is fixed at 0 and no page_param is sent.
    */
   @Override
   public final Message readCachedMiniFeed(String hash) {
      Bundle bundle = new Bundle();
      bundle.putInt("page", 0);
      bundle.putString("hash", hash);
      return this.service.requestSyncMessage("PengyouSvc.FSgetMiniFeed", bundle);
   }

   /**
    * Pages by the caller's number. readCachedTwitterPage sends the same command with page fixed at
    * 0, so it matches only a call to this method with page 0.
    */
   @Override
   public final int getTwitterPage(int page, String hash, Handler handler) {
      Bundle bundle = new Bundle();
      bundle.putInt("page", page);
      bundle.putString("hash", hash);
      return this.service.sendRefreshRequest("PengyouSvc.FSgetTwitterPage", bundle, handler);
   }

   @Override
   public final Message readCachedTwitterPage(String hash) {
      Bundle bundle = new Bundle();
      bundle.putInt("page", 0);
      bundle.putString("hash", hash);
      return this.service.requestSyncMessage("PengyouSvc.FSgetTwitterPage", bundle);
   }

   @Override
   public final int getTwitterInfo(String tid, int from, String hash, Handler handler) {
      Bundle bundle = new Bundle();
      bundle.putString("tid", tid);
      bundle.putInt("from", from);
      bundle.putString("hash", hash);
      return this.service.sendRefreshRequest("PengyouSvc.FSgetTwitterInfo", bundle, handler);
   }

   /**
    * Sends exactly the same three keys as getTwitterInfo, so the sync and async requests can be
    * built from the same tid, from and hash.
    */
   @Override
   public final Message readCachedTwitterInfo(String tid, int from, String hash) {
      Bundle bundle = new Bundle();
      bundle.putString("tid", tid);
      bundle.putInt("from", from);
      bundle.putString("hash", hash);
      return this.service.requestSyncMessage("PengyouSvc.FSgetTwitterInfo", bundle);
   }

   /**
    * Adds page to the three keys of getTwitterInfo and uses its own command. No sync counterpart
    * for comment pages exists here.
    */
   @Override
   public final int getTwitterInfoComment(String tid, int from, String hash, int page, Handler handler) {
      Bundle bundle = new Bundle();
      bundle.putString("tid", tid);
      bundle.putInt("from", from);
      bundle.putString("hash", hash);
      bundle.putInt("page", page);
      return this.service.sendRefreshRequest("PengyouSvc.FSgetTwitterInfoComment", bundle, handler);
   }

   /**
    * lon and lat are ints, so a fractional coordinate has to be converted by the caller before the
    * call. syn_qm is the only boolean key, and the three pos strings are stored even when null.
    */
   @Override
   public final int addTwitter(String content, boolean synQm, int type, String url, int lon, int lat, String posId, String posName, String posDesc, Handler handler) {
      Bundle bundle = new Bundle();
      bundle.putString("content", content);
      bundle.putBoolean("syn_qm", synQm);
      bundle.putInt("type", type);
      bundle.putString("url", url);
      bundle.putInt("lon", lon);
      bundle.putInt("lat", lat);
      bundle.putString("posid", posId);
      bundle.putString("posname", posName);
      bundle.putString("posdesc", posDesc);
      return this.service.sendRequest("PengyouSvc.FSaddTwitter", bundle, handler);
   }

   /**
    * Keys are put in the order tid, hash, from, comment. A Bundle is a key map, so this order
    * carries no meaning to the reader.
    */
   @Override
   public final int addTwitterComment(String tid, String comment, int from, String hash, Handler handler) {
      Bundle bundle = new Bundle();
      bundle.putString("tid", tid);
      bundle.putString("hash", hash);
      bundle.putInt("from", from);
      bundle.putString("comment", comment);
      return this.service.sendRequest("PengyouSvc.FSaddTwitterComment", bundle, handler);
   }

   /**
    * Builds the same four keys and command as addTwitterComment. To stay interchangeable, the two
    * Bundles should change together.
    */
   @Override
   public final int sendTextTextIntTextB(String tid, String comment, int from, String hash, Handler handler) {
      Bundle bundle = new Bundle();
      bundle.putString("tid", tid);
      bundle.putString("hash", hash);
      bundle.putInt("from", from);
      bundle.putString("comment", comment);
      return this.service.sendRequest("PengyouSvc.FSaddTwitterComment", bundle, handler);
   }

   /**
    * cid goes as an int and cu as a string. from is an int here, matching addTwitterComment but
    * not addPhotoReplyComment.
    */
   @Override
   public final int addTwitterReplyComment(String tid, int cid, String reply, String cu, int from, String hash, Handler handler) {
      Bundle bundle = new Bundle();
      bundle.putString("tid", tid);
      bundle.putInt("cid", cid);
      bundle.putString("reply", reply);
      bundle.putInt("from", from);
      bundle.putString("cu", cu);
      bundle.putString("hash", hash);
      return this.service.sendRequest("PengyouSvc.FSaddTwitterReplyComment", bundle, handler);
   }

   /**
    * Same seven keys and command as addTwitterReplyComment. Any key added there should be added
    * here too.
    */
   @Override
   public final int sendTextIntTwoTextsIntB(String tid, int cid, String reply, String cu, int from, String hash, Handler handler) {
      Bundle bundle = new Bundle();
      bundle.putString("tid", tid);
      bundle.putInt("cid", cid);
      bundle.putString("reply", reply);
      bundle.putInt("from", from);
      bundle.putString("cu", cu);
      bundle.putString("hash", hash);
      return this.service.sendRequest("PengyouSvc.FSaddTwitterReplyComment", bundle, handler);
   }

   /**
    * Goes through sendRefreshRequest, while getProfileInfoBatch uses sendRequest and sends a list
    * instead of a single hash.
    */
   @Override
   public final int getProfileInfo(String hash, Handler handler) {
      Bundle bundle = new Bundle();
      bundle.putString("hash", hash);
      return this.service.sendRefreshRequest("PengyouSvc.FSgetProfileInfo", bundle, handler);
   }

   /**
    * putStringArrayList expects ArrayList<String>. The raw ArrayList parameter compiles with an
    * unchecked warning, and nothing here checks that every element is a String, so callers must
    * pass only Strings.
    */
   @Override
   public final int getProfileInfoBatch(ArrayList hashes, Handler handler) {
      Bundle bundle = new Bundle();
      bundle.putStringArrayList("array", hashes);
      return this.service.sendRequest("PengyouSvc.FSgetProfileInfoBatch", bundle, handler);
   }

   /**
    * Same command and hash as getProfileInfo, plus flag 1. readCachedProfileInfo sends hash alone,
    * so its Bundle matches the plain variant, not this one.
    */
   @Override
   public final int getProfileInfoWithRelation(String hash, Handler handler) {
      Bundle bundle = new Bundle();
      bundle.putString("hash", hash);
      bundle.putInt("flag", 1);
      return this.service.sendRefreshRequest("PengyouSvc.FSgetProfileInfo", bundle, handler);
   }

   @Override
   public final Message readCachedProfileInfo(String hash) {
      Bundle bundle = new Bundle();
      bundle.putString("hash", hash);
      return this.service.requestSyncMessage("PengyouSvc.FSgetProfileInfo", bundle);
   }

   /**
    * Sends the reprint straight through sendRequest with blogid and hash. submitReprintBlogTask
    * takes the same int-plus-hash shape but goes through PublishManager instead.
    */
   @Override
   public final int reprintBlog(int blogId, String hash, Handler handler) {
      Bundle bundle = new Bundle();
      bundle.putInt("blogid", blogId);
      bundle.putString("hash", hash);
      return this.service.sendRequest("PengyouSvc.FSreprintBlog", bundle, handler);
   }

   @Override
   public final int checkUpdate(Handler handler) {
      // Sends a null Bundle, not an empty one. doMakeQQfriend, by contrast, sends an empty Bundle.
      return this.service.sendRequest("PengyouSvc.FScheckUpdate", (Bundle)null, handler);
   }

   /**
    * width and height are read from App.dialogWidthPx and App.dialogHeightPx at call time, so a
    * change to those statics affects later requests only.
    */
   @Override
   public final int getPhotoInfo(String aid, String lid, String hash, Handler handler) {
      Bundle bundle = new Bundle();
      bundle.putString("aid", aid);
      bundle.putString("lid", lid);
      bundle.putString("hash", hash);
      bundle.putInt("width", App.dialogWidthPx);
      bundle.putInt("height", App.dialogHeightPx);
      return this.service.sendRefreshRequest("PengyouSvc.FSgetPhotoInfo", bundle, handler);
   }

   /**
    * Sends aid, lid and hash only. Unlike getPhotoInfo there is no width or height key.
    */
   @Override
   public final Message readCachedPhotoInfo(String aid, String lid, String hash) {
      Bundle bundle = new Bundle();
      bundle.putString("aid", aid);
      bundle.putString("lid", lid);
      bundle.putString("hash", hash);
      return this.service.requestSyncMessage("PengyouSvc.FSgetPhotoInfo", bundle);
   }

   @Override
   public final int getFriendList(String hash, Handler handler) {
      Bundle bundle = new Bundle();
      // page is fixed at -1 in all three FSgetFriendList builders (getFriendList, getFriendListWithOptions,
      // readCachedFriendList), so change them together.
      bundle.putInt("page", -1);
      bundle.putString("hash", hash);
      return this.service.sendRefreshRequest("PengyouSvc.FSgetFriendList", bundle, handler);
   }

   /**
    * Same command and page -1 as getFriendList, but routed through sendRequestWithOptions so that flag
    * and the one-hour value go along.
    */
   @Override
   public final int getFriendListWithOptions(String hash, boolean flag, Handler handler) {
      Bundle bundle = new Bundle();
      bundle.putInt("page", -1);
      bundle.putString("hash", hash);
      return this.service.sendRequestWithOptions("PengyouSvc.FSgetFriendList", bundle, flag, Long.valueOf(3600000L), handler);
   }

   @Override
   public final Message readCachedFriendList(String hash) {
      Bundle bundle = new Bundle();
      bundle.putInt("page", -1);
      bundle.putString("hash", hash);
      return this.service.requestSyncMessage("PengyouSvc.FSgetFriendList", bundle);
   }

   @Override
   public final int getGuestFriendListPageOf20(int page, String hash, Handler handler) {
      // Fixes the page size at 20. Call getGuestFriendList directly for any other size.
      return this.getGuestFriendList(page, 20, hash, handler);
   }

   /**
    * page_size goes through as given. For example, getGuestFriendListPageOf20(3, h, hd) arrives
    * here as page 3 and page_size 20 with the same hash and handler.
    */
   @Override
   public final int getGuestFriendList(int page, int pageSize, String hash, Handler handler) {
      Bundle bundle = new Bundle();
      bundle.putInt("page", page);
      bundle.putInt("page_size", pageSize);
      bundle.putString("hash", hash);
      return this.service.sendRefreshRequest("PengyouSvc.FSgetGuestFriendList", bundle, handler);
   }

   /**
    * The sync request fixes page at 1 and sends no page_size, whereas the async request sends both
    * from the caller.
    */
   @Override
   public final Message readCachedGuestFriendList(String hash) {
      Bundle bundle = new Bundle();
      bundle.putInt("page", 1);
      bundle.putString("hash", hash);
      return this.service.requestSyncMessage("PengyouSvc.FSgetGuestFriendList", bundle);
   }

   /**
    * type is taken from the caller here, while getPhotoInfoComment fixes it to the string photo.
    */
   @Override
   public final int addPhotoComment(String aid, String lid, String type, String comment, String hash, Handler handler) {
      Bundle bundle = new Bundle();
      bundle.putString("aid", aid);
      bundle.putString("lid", lid);
      bundle.putString("type", type);
      bundle.putString("comment", comment);
      bundle.putString("hash", hash);
      return this.service.sendRequest("PengyouSvc.FSaddPhotoComment", bundle, handler);
   }

   /**
    * Builds the same five keys and command as addPhotoComment, through the same sendRequest.
    */
   @Override
   public final int sendTextQuintB(String aid, String lid, String type, String comment, String hash, Handler handler) {
      Bundle bundle = new Bundle();
      bundle.putString("aid", aid);
      bundle.putString("lid", lid);
      bundle.putString("type", type);
      bundle.putString("comment", comment);
      bundle.putString("hash", hash);
      return this.service.sendRequest("PengyouSvc.FSaddPhotoComment", bundle, handler);
   }

   @Override
   public final int getPhotoPage(int page, String hash, Handler handler) {
      Bundle bundle = new Bundle();
      bundle.putInt("page", page);
      bundle.putString("hash", hash);
      return this.service.sendRefreshRequest("PengyouSvc.FSgetPhotoPage", bundle, handler);
   }

   /**
    * The sync form fixes page at 0, so it matches only a getPhotoPage call for page 0.
    */
   @Override
   public final Message readCachedPhotoPage(String hash) {
      Bundle bundle = new Bundle();
      bundle.putInt("page", 0);
      bundle.putString("hash", hash);
      return this.service.requestSyncMessage("PengyouSvc.FSgetPhotoPage", bundle);
   }

   /**
    * Asks for 50 more than App.screenWidth and App.screenHeight. A 720 by 1280 screen, for
    * example, gives width 770 and height 1330. The values are read at call time.
    */
   @Override
   public final int getPhotoAlbum(String aid, int page, String hash, Handler handler) {
      Bundle bundle = new Bundle();
      bundle.putString("aid", aid);
      bundle.putInt("page", page);
      bundle.putString("hash", hash);
      bundle.putInt("width", App.screenWidth + 50);
      bundle.putInt("height", App.screenHeight + 50);
      return this.service.sendRefreshRequest("PengyouSvc.FSgetPhotoAlbum", bundle, handler);
   }

   /**
    * Keeps the caller's page, unlike most readCached methods, which fix it. It sends no width or
    * height key.
    */
   @Override
   public final Message readCachedPhotoAlbum(String aid, int page, String hash) {
      Bundle bundle = new Bundle();
      bundle.putString("aid", aid);
      bundle.putInt("page", page);
      bundle.putString("hash", hash);
      return this.service.requestSyncMessage("PengyouSvc.FSgetPhotoAlbum", bundle);
   }

   /**
    * from is a String here, while addTwitterReplyComment puts from as an int. The reader has to
    * use the matching typed getter for each command, because Bundle getters return the default on
    * a type mismatch.
    */
   @Override
   public final int addPhotoReplyComment(String aid, String lid, int cid, String type, String reply, String cu, String from, String hash, Handler handler) {
      Bundle bundle = new Bundle();
      bundle.putString("aid", aid);
      bundle.putString("lid", lid);
      bundle.putInt("cid", cid);
      bundle.putString("type", type);
      bundle.putString("reply", reply);
      bundle.putString("cu", cu);
      bundle.putString("from", from);
      bundle.putString("hash", hash);
      return this.service.sendRequest("PengyouSvc.FSaddPhotoReplyComment", bundle, handler);
   }

   /**
    * Same eight keys and command as addPhotoReplyComment, including from as a String.
    */
   @Override
   public final int sendTextTextIntManyTextsB(String aid, String lid, int cid, String type, String reply, String cu, String from, String hash, Handler handler) {
      Bundle bundle = new Bundle();
      bundle.putString("aid", aid);
      bundle.putString("lid", lid);
      bundle.putInt("cid", cid);
      bundle.putString("type", type);
      bundle.putString("reply", reply);
      bundle.putString("cu", cu);
      bundle.putString("from", from);
      bundle.putString("hash", hash);
      return this.service.sendRequest("PengyouSvc.FSaddPhotoReplyComment", bundle, handler);
   }

   @Override
   public final int getFriendNotice(int page, Handler handler) {
      Bundle bundle = new Bundle();
      bundle.putInt("page", page);
      return this.service.sendRefreshRequest("PengyouSvc.FSgetFriendNotice", bundle, handler);
   }

   /**
    * Passes a null Bundle, so no page key is sent at all, not even 0. getFriendNotice always sends
    * page.
    */
   @Override
   public final Message readCachedFriendNotice() {
      return this.service.requestSyncMessage("PengyouSvc.FSgetFriendNotice", (Bundle)null);
   }

   @Override
   public final int getSystemNotice(int page, Handler handler) {
      Bundle bundle = new Bundle();
      bundle.putInt("page", page);
      return this.service.sendRefreshRequest("PengyouSvc.FSgetSystemNotice", bundle, handler);
   }

   /**
    * Same null-Bundle form as readCachedFriendNotice, against the system-notice command.
    */
   @Override
   public final Message readCachedSystemNotice() {
      return this.service.requestSyncMessage("PengyouSvc.FSgetSystemNotice", (Bundle)null);
   }

   /**
    * agreeFriendApply and delFriendApply differ only in the command. Both send hash alone through
    * sendRequest.
    */
   @Override
   public final int agreeFriendApply(String hash, Handler handler) {
      Bundle bundle = new Bundle();
      bundle.putString("hash", hash);
      return this.service.sendRequest("PengyouSvc.FSagreeFriendApply", bundle, handler);
   }

   @Override
   public final int delFriendApply(String hash, Handler handler) {
      Bundle bundle = new Bundle();
      bundle.putString("hash", hash);
      return this.service.sendRequest("PengyouSvc.FSdelFriendApply", bundle, handler);
   }

   /**
    * Uses sendRefreshRequest for the relation lookup, while the closely related getBaseInfo below
    * uses sendRequest. No sync counterpart exists for either.
    */
   @Override
   public final int getFriendRelation(String hash, Handler handler) {
      Bundle bundle = new Bundle();
      bundle.putString("hash", hash);
      return this.service.sendRefreshRequest("PengyouSvc.FSgetFriendRelation", bundle, handler);
   }

   @Override
   public final int getBaseInfo(String hash, Handler handler) {
      Bundle bundle = new Bundle();
      bundle.putString("hash", hash);
      return this.service.sendRequest("PengyouSvc.FSgetBaseInfo", bundle, handler);
   }

   @Override
   public final int addFriend(String hash, Handler handler) {
      Bundle bundle = new Bundle();
      bundle.putString("hash", hash);
      return this.service.sendRequest("PengyouSvc.FSaddFriend", bundle, handler);
   }

   /**
    * The caller's page goes as an int alongside hash. readCachedCommonFriend sends the same two
    * keys.
    */
   @Override
   public final int getCommonFriend(int page, String hash, Handler handler) {
      Bundle bundle = new Bundle();
      bundle.putString("hash", hash);
      bundle.putInt("page", page);
      return this.service.sendRefreshRequest("PengyouSvc.FSgetCommonFriend", bundle, handler);
   }

   @Override
   public final Message readCachedCommonFriend(String hash) {
      Bundle bundle = new Bundle();
      bundle.putString("hash", hash);
      // The sync common-friend request fixes page at 1, while getCommonFriend sends the caller's page.
      bundle.putInt("page", 1);
      return this.service.requestSyncMessage("PengyouSvc.FSgetCommonFriend", bundle);
   }

   @Override
   public final int getVisitor(String hash, Handler handler) {
      Bundle bundle = new Bundle();
      bundle.putString("hash", hash);
      return this.service.sendRefreshRequest("PengyouSvc.FSgetVisitor", bundle, handler);
   }

   @Override
   public final Message readCachedVisitor(String hash) {
      Bundle bundle = new Bundle();
      bundle.putString("hash", hash);
      return this.service.requestSyncMessage("PengyouSvc.FSgetVisitor", bundle);
   }

   /**
    * Uses the same command as getVisitor but adds an int timestamp, so the reader must handle both
    * forms of the same request.
    */
   @Override
   public final int getVisitorByTimestamp(String hash, int timestamp, Handler handler) {
      Bundle bundle = new Bundle();
      bundle.putString("hash", hash);
      bundle.putInt("timestamp", timestamp);
      return this.service.sendRefreshRequest("PengyouSvc.FSgetVisitor", bundle, handler);
   }

   @Override
   public final Message readCachedVisitorByTimestamp(String hash) {
      Bundle bundle = new Bundle();
      bundle.putString("hash", hash);
      // The sync visitor request sends timestamp -1 where getVisitorByTimestamp sends the caller's value.
      // getVisitor and readCachedVisitor send no timestamp at all.
      bundle.putInt("timestamp", -1);
      return this.service.requestSyncMessage("PengyouSvc.FSgetVisitor", bundle);
   }

   /**
    * Sends mask 0 with the caller's page. The same command is also sent by recommendFriendForFeed (mask 1,
    * page 0, page_size 50) and by readCachedRecommendFriend (page 1, no mask).
    */
   @Override
   public final int recommendFriend(int page, Handler handler) {
      Bundle bundle = new Bundle();
      bundle.putInt("page", page);
      bundle.putInt("mask", 0);
      return this.service.sendRefreshRequest("PengyouSvc.FSrecommendFriend", bundle, handler);
   }

   @Override
   public final Message readCachedRecommendFriend() {
      Bundle bundle = new Bundle();
      bundle.putInt("page", 1);
      return this.service.requestSyncMessage("PengyouSvc.FSrecommendFriend", bundle);
   }

   @Override
   public final int recommendFriendForFeed(Handler handler) {
      Bundle bundle = new Bundle();
      bundle.putInt("page", 0);
      bundle.putInt("mask", 1);
      bundle.putInt("page_size", 50);
      return this.service.sendRefreshRequest("PengyouSvc.FSrecommendFriend", bundle, handler);
   }

   /**
    * All six fields are stored as given with no range check. Whatever numbering the caller uses
    * for month and day is passed through unchanged, and tradeid is an int.
    */
   @Override
   public final int register(String name, int sex, int year, int month, int day, int tradeId, Handler handler) {
      Bundle bundle = new Bundle();
      bundle.putString("name", name);
      bundle.putInt("sex", sex);
      bundle.putInt("year", year);
      bundle.putInt("month", month);
      bundle.putInt("day", day);
      bundle.putInt("tradeid", tradeId);
      return this.service.sendRequest("PengyouSvc.FSregister", bundle, handler);
   }

   @Override
   public final int getMyFeed(int page, String pageParam, Handler handler) {
      Bundle bundle = new Bundle();
      bundle.putInt("page", page);
      bundle.putString("page_param", pageParam);
      return this.service.sendRefreshRequest("PengyouSvc.FSgetMyFeed", bundle, handler);
   }

   /**
    * The sync form fixes page at 0 and sends no page_param, unlike getMyFeed, which sends both
    * from the caller.
    */
   @Override
   public final Message readCachedMyFeed() {
      Bundle bundle = new Bundle();
      bundle.putInt("page", 0);
      return this.service.requestSyncMessage("PengyouSvc.FSgetMyFeed", bundle);
   }

   /**
    * Passes a null Handler to sendRequest, so the caller gets only the int that sendRequest
    * returns.
    */
   @Override
   public final int doMakeQQfriend() {
      Bundle bundle = new Bundle();
      return this.service.sendRequest("PengyouSvc.FSdoMakeQQfriend", bundle, (Handler)null);
   }

   /**
    * andComment is a camel-case key among mostly lowercase ones. It is spelled exactly as the
    * reader expects, so keep it unchanged. submitReprintTwitterTask carries similar fields through
    * PublishManager instead.
    */
   @Override
   public final int reprintTwitter(String tid, int from, String content, boolean andComment, String hash, Handler handler) {
      Bundle bundle = new Bundle();
      bundle.putString("tid", tid);
      bundle.putInt("from", from);
      bundle.putString("content", content);
      bundle.putBoolean("andComment", andComment);
      bundle.putString("hash", hash);
      return this.service.sendRequest("PengyouSvc.FSreprintTwitter", bundle, handler);
   }

   @Override
   public final int submitReprintTwitterTask(String strField1, int intField1, String content, boolean andComment, String userHash, Handler handler, String quatoFrom, String quatoContent) {
      // This does not call the service directly. The fields go into a QuatoTask handed to
      // PublishManager, and the int returned comes from submitTask. actionType 1 distinguishes
      // this task from the one submitReprintBlogTask builds, which sets 2.
      QuatoTask task = new QuatoTask();
      task.actionType = 1;
      task.strField1 = strField1;
      task.intField1 = intField1;
      task.content = content;
      task.andComment = andComment;
      task.userHash = userHash;
      task.quatoFrom = quatoFrom;
      task.quatoContent = quatoContent;
      // dispatchMessage runs the Handler's handling on the calling thread before submitTask, not
      // later on the Handler's own looper. The Message has what 1 and no target. A null Handler
      // skips this step, and the task is still submitted.
      if(handler != null) {
         handler.dispatchMessage(Message.obtain((Handler)null, 1));
      }

      // PublishManager.getInstance() is looked up on each call rather than stored in a field. The
      // int returned is submitTask's result, not a MessageManager request id.
      return PublishManager.getInstance().submitTask(task);
   }

   /**
    * cells and macs go through putSerializable as whole ArrayLists, lbsData as raw bytes. name and
    * password are stored as keys mapped to null, so the reader finds them present but empty.
    */
   @Override
   public final int getNearPersons(ArrayList cells, ArrayList macs, int sex, byte[] lbsData, Handler handler) {
      Bundle bundle = new Bundle();
      bundle.putSerializable("cells", cells);
      bundle.putSerializable("macs", macs);
      bundle.putString("name", (String)null);
      bundle.putString("password", (String)null);
      bundle.putInt("sex", sex);
      bundle.putByteArray("lbs_data", lbsData);
      return this.service.sendRequest("PengyouSvc.FSgetNearPersons", bundle, handler);
   }

   /**
    * The list key is spelled _list with a leading underscore, unlike getProfileInfoBatch and
    * getTwitterBatch, which use array.
    */
   @Override
   public final int getSynContacts(ArrayList list, Handler handler) {
      Bundle bundle = new Bundle();
      bundle.putStringArrayList("_list", list);
      return this.service.sendRequest("PengyouSvc.FSgetSynContacts", bundle, handler);
   }

   @Override
   public final int setLbsStatus(Handler handler) {
      Bundle bundle = new Bundle();
      bundle.putInt("status", 0);
      // Sends status 0 with null name and password, using the same null-mapping pattern as
      // getNearPersons.
      bundle.putString("name", (String)null);
      bundle.putString("password", (String)null);
      return this.service.sendRequest("PengyouSvc.FSsetLbsStatus", bundle, handler);
   }

   /**
    * The app id key is spelled apppid. The reader looks keys up by exact string, so any change
    * here must match the reader.
    */
   @Override
   public final int addLike(String hash, int appId, int typeId, String key1, String key2, Handler handler) {
      Bundle bundle = new Bundle();
      bundle.putString("hash", hash);
      bundle.putInt("apppid", appId);
      bundle.putInt("typeid", typeId);
      bundle.putString("key1", key1);
      bundle.putString("key2", key2);
      return this.service.sendRequest("PengyouSvc.FSaddLike", bundle, handler);
   }

   /**
    * Builds the same five keys and command as addLike. The ForTask suffix changes nothing in what
    * is sent.
    */
   @Override
   public final int addLikeForTask(String hash, int appId, int typeId, String key1, String key2, Handler handler) {
      Bundle bundle = new Bundle();
      bundle.putString("hash", hash);
      bundle.putInt("apppid", appId);
      bundle.putInt("typeid", typeId);
      bundle.putString("key1", key1);
      bundle.putString("key2", key2);
      return this.service.sendRequest("PengyouSvc.FSaddLike", bundle, handler);
   }

   /**
    * Mirrors addLike with the same five keys but the FSdelLike command. A like added through
    * addLike is addressed by the same hash, apppid, typeid, key1 and key2.
    */
   @Override
   public final int delLike(String hash, int appId, int typeId, String key1, String key2, Handler handler) {
      Bundle bundle = new Bundle();
      bundle.putString("hash", hash);
      bundle.putInt("apppid", appId);
      bundle.putInt("typeid", typeId);
      bundle.putString("key1", key1);
      bundle.putString("key2", key2);
      return this.service.sendRequest("PengyouSvc.FSdelLike", bundle, handler);
   }

   /**
    * Same Bundle and command as delLike. Like addLikeForTask, it differs from its plain sibling
    * only in name.
    */
   @Override
   public final int delLikeForTask(String hash, int appId, int typeId, String key1, String key2, Handler handler) {
      Bundle bundle = new Bundle();
      bundle.putString("hash", hash);
      bundle.putInt("apppid", appId);
      bundle.putInt("typeid", typeId);
      bundle.putString("key1", key1);
      bundle.putString("key2", key2);
      return this.service.sendRequest("PengyouSvc.FSdelLike", bundle, handler);
   }

   /**
    * All nine keys are stored even when a filter is unset, so an int filter such as age 0 looks
    * the same to the reader as a real 0 the caller meant.
    */
   @Override
   public final int searchPengyou(String name, int sex, int age, String school, String depart, int schoolType, int year, String location, int page, Handler handler) {
      Bundle bundle = new Bundle();
      bundle.putString("name", name);
      bundle.putInt("sex", sex);
      bundle.putInt("age", age);
      bundle.putString("school", school);
      bundle.putString("depart", depart);
      bundle.putInt("school_type", schoolType);
      bundle.putInt("year", year);
      bundle.putString("location", location);
      bundle.putInt("page", page);
      return this.service.sendRequest("PengyouSvc.FSsearchPengyou", bundle, handler);
   }

   @Override
   public final int searchPengyouCompany(int page, Handler handler) {
      Bundle bundle = new Bundle();
      // Sends type 1 with only a page. None of the search fields used by searchPengyou are
      // set.
      bundle.putInt("type", 1);
      bundle.putInt("page", page);
      return this.service.sendRequest("PengyouSvc.FSsearchPengyou", bundle, handler);
   }

   /**
    * Sends an empty Bundle rather than null, unlike checkUpdate and reqAddPushList, which pass
    * null.
    */
   @Override
   public final int getIMFriendGroup(Handler handler) {
      Bundle bundle = new Bundle();
      return this.service.sendRequest("PengyouSvc.FSgetIMFriendGroup", bundle, handler);
   }

   @Override
   public final int getIMFriendGroupWithOptions(boolean flag, Handler handler) {
      Bundle bundle = new Bundle();
      // The Bundle is the same empty one getIMFriendGroup sends; only flag and the one-hour value are
      // added.
      return this.service.sendRequestWithOptions("PengyouSvc.FSgetIMFriendGroup", bundle, flag, Long.valueOf(3600000L), handler);
   }

   /**
    * groupid is stored as an int here but as a long in getIMGroupMembers. The same key name
    * carries two types for two commands, and each reader must use the matching getter.
    */
   @Override
   public final int getIMFriendListByGroup(int groupId, Handler handler) {
      Bundle bundle = new Bundle();
      bundle.putInt("groupid", groupId);
      return this.service.sendRequest("PengyouSvc.FSgetIMFriendListByGroup", bundle, handler);
   }

   /**
    * Same groupid key as getIMFriendListByGroup, plus flag and the one-hour value.
    */
   @Override
   public final int getIMFriendListByGroupWithOptions(int groupId, boolean flag, Handler handler) {
      Bundle bundle = new Bundle();
      bundle.putInt("groupid", groupId);
      return this.service.sendRequestWithOptions("PengyouSvc.FSgetIMFriendListByGroup", bundle, flag, Long.valueOf(3600000L), handler);
   }

   /**
    * The Handler comes first here and page second, unlike almost every other method, where the
    * Handler is last. Check argument order at call sites.
    */
   @Override
   public final int getIMGroupList(Handler handler, int page) {
      Bundle bundle = new Bundle();
      bundle.putInt("page", page);
      return this.service.sendRequest("PengyouSvc.FSgetIMGroupList", bundle, handler);
   }

   /**
    * groupid goes as a long through putLong, so values beyond int range fit here but not in
    * getIMFriendListByGroup.
    */
   @Override
   public final int getIMGroupMembers(long groupId, Handler handler) {
      Bundle bundle = new Bundle();
      bundle.putLong("groupid", groupId);
      return this.service.sendRequest("PengyouSvc.FSgetIMGroupMembers", bundle, handler);
   }

   @Override
   public final int getNearPoiList(int page, byte[] lbsData, Handler handler) {
      Bundle bundle = new Bundle();
      bundle.putInt("page", page);
      bundle.putByteArray("lbs_data", lbsData);
      return this.service.sendRequest("PengyouSvc.FSgetNearPoiList", bundle, handler);
   }

   @Override
   public final int getNearPoiListWithEvents(int page, byte[] lbsData, Handler handler) {
      Bundle bundle = new Bundle();
      bundle.putInt("page", page);
      bundle.putByteArray("lbs_data", lbsData);
      // Only this async variant sends need_event true. getNearPoiList sends the same command without
      // it, through sendRequest.
      bundle.putBoolean("need_event", true);
      return this.service.sendRefreshRequest("PengyouSvc.FSgetNearPoiList", bundle, handler);
   }

   @Override
   public final int inviteIMFriend(String hash, Handler handler) {
      Bundle bundle = new Bundle();
      bundle.putString("hash", hash);
      return this.service.sendRequest("PengyouSvc.FSinviteIMFriend", bundle, handler);
   }

   /**
    * Parameters are ordered poiId, eventId here but eventId, poiId in readCachedPoiWallDetailInfo;
    * check the argument order at call sites. Both send user_num 4 and page_size 20.
    */
   @Override
   public final int getPoiWallDetailInfo(String poiId, String eventId, String wallType, Handler handler) {
      Bundle bundle = new Bundle();
      bundle.putString("event_id", eventId);
      bundle.putString("poi_id", poiId);
      bundle.putInt("user_num", 4);
      bundle.putString("wall_type", wallType);
      bundle.putInt("page_size", 20);
      return this.service.sendRequest("PengyouSvc.FSgetPoiWallDetailInfo", bundle, handler);
   }

   @Override
   public final Message readCachedPoiWallDetailInfo(String eventId, String poiId, String wallType) {
      Bundle bundle = new Bundle();
      bundle.putString("event_id", eventId);
      bundle.putString("poi_id", poiId);
      bundle.putInt("user_num", 4);
      bundle.putString("wall_type", wallType);
      bundle.putInt("page_size", 20);
      return this.service.requestSyncMessage("PengyouSvc.FSgetPoiWallDetailInfo", bundle);
   }

   @Override
   public final int addPoiMessage(boolean toTwitter, String eventId, String content, String largeUrl, String smallUrl, int attachmentType, int richType, String richValue, Handler handler) {
      Bundle bundle = new Bundle();
      // to_twitter is sent as an int 1 or 0, not as a boolean like syn_qm in
      // addTwitter. Bundle's typed getters return the default on a type mismatch, so
      // the stored type must match the reader's getter.
      if(toTwitter) {
         bundle.putInt("to_twitter", 1);
      } else {
         bundle.putInt("to_twitter", 0);
      }

      bundle.putString("event_id", eventId);
      bundle.putString("content", content);
      bundle.putString("lurl", largeUrl);
      bundle.putString("surl", smallUrl);
      bundle.putInt("attachment_type", attachmentType);
      bundle.putInt("richtype", richType);
      bundle.putString("richval", richValue);
      return this.service.sendRequest("PengyouSvc.FSaddPoiMessage", bundle, handler);
   }

   @Override
   public final int getNewPoiFeeds(String eventId, int maxMid, String wallType, Handler handler) {
      Bundle bundle = new Bundle();
      bundle.putString("event_id", eventId);
      // Newer feeds are bounded by max_mid here and older ones by min_mid in getOldPoiFeeds.
      // Both fix page_size at 20 and user_num at 4.
      bundle.putInt("max_mid", maxMid);
      bundle.putString("wall_type", wallType);
      bundle.putInt("page_size", 20);
      bundle.putInt("user_num", 4);
      return this.service.sendRequest("PengyouSvc.FSgetNewPoiFeeds", bundle, handler);
   }

   @Override
   public final int getOldPoiFeeds(String eventId, int minMid, String wallType, Handler handler) {
      Bundle bundle = new Bundle();
      bundle.putString("event_id", eventId);
      bundle.putInt("min_mid", minMid);
      bundle.putString("wall_type", wallType);
      bundle.putInt("page_size", 20);
      bundle.putInt("user_num", 4);
      return this.service.sendRequest("PengyouSvc.FSgetOldPoiFeeds", bundle, handler);
   }

   /**
    * clearFromPoi and clearFromEvent each send one id key and differ only in command, so the
    * method chosen decides what the id refers to.
    */
   @Override
   public final int clearFromPoi(String id, Handler handler) {
      Bundle bundle = new Bundle();
      bundle.putString("id", id);
      return this.service.sendRequest("PengyouSvc.FSclearFromPoi", bundle, handler);
   }

   @Override
   public final int clearFromEvent(String id, Handler handler) {
      Bundle bundle = new Bundle();
      bundle.putString("id", id);
      return this.service.sendRequest("PengyouSvc.FSclearFromEvent", bundle, handler);
   }

   /**
    * The password goes into the Bundle as a plain String under password, next to event_id, and is
    * passed on as is.
    */
   @Override
   public final int verifyPoiPartyPassword(String password, String eventId, Handler handler) {
      Bundle bundle = new Bundle();
      bundle.putString("password", password);
      bundle.putString("event_id", eventId);
      return this.service.sendRequest("PengyouSvc.FSverifyPoiPartyPassword", bundle, handler);
   }

   /**
    * The event key is spelled eid here, whereas the POI wall and feed methods use event_id.
    */
   @Override
   public final int getEventUsers(String eventId, int page, int sex, Handler handler) {
      Bundle bundle = new Bundle();
      bundle.putString("eid", eventId);
      bundle.putInt("page", page);
      bundle.putInt("sex", sex);
      return this.service.sendRequest("PengyouSvc.FSgetEventUsers", bundle, handler);
   }

   @Override
   public final int forwardPoiMessage(String eventId, String content, String sourceMid, Handler handler) {
      Bundle bundle = new Bundle();
      bundle.putString("event_id", eventId);
      bundle.putString("content", content);
      bundle.putString("source_mid", sourceMid);
      return this.service.sendRequest("PengyouSvc.FSforwardPoiMessage", bundle, handler);
   }

   /**
    * Same page and sex pair as getEventUsers, but keyed by a position string instead of an event
    * id, on its own command.
    */
   @Override
   public final int getPoiUsers(String position, int page, int sex, Handler handler) {
      Bundle bundle = new Bundle();
      bundle.putString("position", position);
      bundle.putInt("page", page);
      bundle.putInt("sex", sex);
      return this.service.sendRequest("PengyouSvc.FSgetPoiUsers", bundle, handler);
   }

   @Override
   public final int getTwitterBatch(ArrayList ids, Handler handler) {
      Bundle bundle = new Bundle();
      // Uses the same "array" key as getProfileInfoBatch, but for a different command.
      bundle.putStringArrayList("array", ids);
      return this.service.sendRequest("PengyouSvc.FSgetTwitterBatch", bundle, handler);
   }

   @Override
   public final int delFriend(String hash, Handler handler) {
      Bundle bundle = new Bundle();
      bundle.putString("hash", hash);
      return this.service.sendRequest("PengyouSvc.FSdelFriend", bundle, handler);
   }

   @Override
   public final int getGiftList(Handler handler) {
      Bundle bundle = new Bundle();
      return this.service.sendRefreshRequest("PengyouSvc.FSgetGiftList", bundle, handler);
   }

   /**
    * Both the gift-list request and its sync twin send an empty Bundle, never null.
    */
   @Override
   public final Message readCachedGiftList() {
      Bundle bundle = new Bundle();
      return this.service.requestSyncMessage("PengyouSvc.FSgetGiftList", bundle);
   }

   /**
    * hash holds a String array here, whereas the other methods store a single String under hash. A
    * reader calling getString on it would get null, because Bundle getters return the default on a
    * type mismatch. id goes as a long.
    */
   @Override
   public final int sendGift(String[] hashes, int type, long id, String content, Handler handler) {
      Bundle bundle = new Bundle();
      bundle.putStringArray("hash", hashes);
      bundle.putInt("type", type);
      bundle.putLong("id", id);
      bundle.putString("content", content);
      return this.service.sendRefreshRequest("PengyouSvc.FSsendGift", bundle, handler);
   }

   @Override
   public final int getRecentBirth(int page, Handler handler) {
      Bundle bundle = new Bundle();
      bundle.putInt("page", page);
      return this.service.sendRequest("PengyouSvc.FSgetRecentBirth", bundle, handler);
   }

   @Override
   public final int getMicroblogFollows(Handler handler) {
      Bundle bundle = new Bundle();
      return this.service.sendRequest("PengyouSvc.FSgetMicroblogFollows", bundle, handler);
   }

   @Override
   public final int getMicroblogUserInfo(String hash, Handler handler) {
      Bundle bundle = new Bundle();
      bundle.putString("hash", hash);
      return this.service.sendRequest("PengyouSvc.FSgetMicroblogUserInfo", bundle, handler);
   }

   /**
    * type is fixed to photo and page comes from the caller. readCachedPhotoInfoComment sends the
    * same keys with page 0.
    */
   @Override
   public final int getPhotoInfoComment(String aid, String lid, String hash, int page, Handler handler) {
      Bundle bundle = new Bundle();
      bundle.putString("aid", aid);
      bundle.putString("lid", lid);
      bundle.putString("hash", hash);
      bundle.putString("type", "photo");
      bundle.putInt("page", page);
      return this.service.sendRefreshRequest("PengyouSvc.FSgetPhotoInfoComment", bundle, handler);
   }

   @Override
   public final Message readCachedPhotoInfoComment(String aid, String lid, String hash) {
      Bundle bundle = new Bundle();
      bundle.putString("aid", aid);
      bundle.putString("lid", lid);
      bundle.putString("hash", hash);
      bundle.putString("type", "photo");
      bundle.putInt("page", 0);
      return this.service.requestSyncMessage("PengyouSvc.FSgetPhotoInfoComment", bundle);
   }

   @Override
   public final int getPhotowall(String hash, Handler handler) {
      Bundle bundle = new Bundle();
      bundle.putString("hash", hash);
      return this.service.sendRefreshRequest("PengyouSvc.FSgetPhotowall", bundle, handler);
   }

   @Override
   public final Message readCachedPhotowall(String hash) {
      Bundle bundle = new Bundle();
      bundle.putString("hash", hash);
      return this.service.requestSyncMessage("PengyouSvc.FSgetPhotowall", bundle);
   }

   /**
    * Add and update share the FSsetPhotowall command. Add omits para1, which setPhotowallUpdate
    * sends, so the presence of para1 is the only thing that tells the two apart.
    */
   @Override
   public final int setPhotowallAdd(String para2, String para3, String para4, Handler handler) {
      Bundle bundle = new Bundle();
      bundle.putString("para2", para2);
      bundle.putString("para3", para3);
      bundle.putString("para4", para4);
      return this.service.sendRequest("PengyouSvc.FSsetPhotowall", bundle, handler);
   }

   /**
    * Same three keys and command as setPhotowallAdd, with no para1.
    */
   @Override
   public final int setPhotowallAddForTask(String para2, String para3, String para4, Handler handler) {
      Bundle bundle = new Bundle();
      bundle.putString("para2", para2);
      bundle.putString("para3", para3);
      bundle.putString("para4", para4);
      return this.service.sendRequest("PengyouSvc.FSsetPhotowall", bundle, handler);
   }

   @Override
   public final int setPhotowallUpdate(String para1, String para2, String para3, String para4, Handler handler) {
      Bundle bundle = new Bundle();
      bundle.putString("para1", para1);
      bundle.putString("para2", para2);
      bundle.putString("para3", para3);
      bundle.putString("para4", para4);
      return this.service.sendRequest("PengyouSvc.FSsetPhotowall", bundle, handler);
   }

   @Override
   public final int setPhotowallUpdateForTask(String para1, String para2, String para3, String para4, Handler handler) {
      Bundle bundle = new Bundle();
      bundle.putString("para1", para1);
      bundle.putString("para2", para2);
      bundle.putString("para3", para3);
      bundle.putString("para4", para4);
      return this.service.sendRequest("PengyouSvc.FSsetPhotowall", bundle, handler);
   }

   /**
    * Deletion sends para1 alone, the key that marks an update in the FSsetPhotowall builders
    * above.
    */
   @Override
   public final int delPhotowall(String para1, Handler handler) {
      Bundle bundle = new Bundle();
      bundle.putString("para1", para1);
      return this.service.sendRequest("PengyouSvc.FSdelPhotowall", bundle, handler);
   }

   @Override
   public final int delPhotowallForTask(String para1, Handler handler) {
      Bundle bundle = new Bundle();
      bundle.putString("para1", para1);
      return this.service.sendRequest("PengyouSvc.FSdelPhotowall", bundle, handler);
   }

   /**
    * The introduction text goes under para1, the same key the photowall builders use, but for a
    * different command.
    */
   @Override
   public final int setProfileIntroduce(String introduce, Handler handler) {
      Bundle bundle = new Bundle();
      bundle.putString("para1", introduce);
      return this.service.sendRequest("PengyouSvc.FSsetProfileIntroduce", bundle, handler);
   }

   @Override
   public final int getSixDegree(String hash, Handler handler) {
      Bundle bundle = new Bundle();
      bundle.putString("hash", hash);
      return this.service.sendRequest("PengyouSvc.FSgetSixDegree", bundle, handler);
   }

   @Override
   public final int getOnlineFriend(Handler handler) {
      Bundle bundle = new Bundle();
      return this.service.sendRequest("PengyouSvc.FSgetOnlineFriend", bundle, handler);
   }

   /**
    * Sends a null Bundle, like checkUpdate, so no keys reach the reader.
    */
   @Override
   public final int reqAddPushList(Handler handler) {
      return this.service.sendRequest("PengyouSvc.reqAddPushList", (Bundle)null, handler);
   }

   /**
    * The wall id goes under wid next to hash. delLikePhotowall sends the same two keys to its own
    * command.
    */
   @Override
   public final int addLikePhotowall(String hash, String wallId, Handler handler) {
      Bundle bundle = new Bundle();
      bundle.putString("hash", hash);
      bundle.putString("wid", wallId);
      return this.service.sendRequest("PengyouSvc.addLikePhotowall", bundle, handler);
   }

   @Override
   public final int delLikePhotowall(String hash, String wallId, Handler handler) {
      Bundle bundle = new Bundle();
      bundle.putString("hash", hash);
      bundle.putString("wid", wallId);
      return this.service.sendRequest("PengyouSvc.delLikePhotowall", bundle, handler);
   }

   /**
    * Both the push-banner request and its sync twin pass a null Bundle.
    */
   @Override
   public final int getPushBanner(Handler handler) {
      return this.service.sendRefreshRequest("PengyouSvc.getPushBanner", (Bundle)null, handler);
   }

   @Override
   public final Message readCachedPushBanner() {
      return this.service.requestSyncMessage("PengyouSvc.getPushBanner", (Bundle)null);
   }

   /**
    * album_type is fixed at 1, so callers cannot choose another type through this method.
    */
   @Override
   public final int newMyAlbum(String albumName, Handler handler) {
      Bundle bundle = new Bundle();
      bundle.putString("album_name", albumName);
      bundle.putInt("album_type", 1);
      return this.service.sendRequest("PengyouSvc.newMyAlbum", bundle, handler);
   }

   @Override
   public final int inviteFriend(Handler handler) {
      Bundle bundle = new Bundle();
      return this.service.sendRequest("PengyouSvc.inviteFriend", bundle, handler);
   }

   @Override
   public final int getNoticeCount(Handler handler) {
      Bundle bundle = new Bundle();
      return this.service.sendRequest("PengyouSvc.FSgetNoticeCount", bundle, handler);
   }

   /**
    * Every circle request from here through uploadAddressBook goes under circle_data as one
    * Serializable, so the request object's fields, not Bundle keys, carry the parameters.
    */
   @Override
   public final int addGroupMember(AddGroupMemberRequest request, Handler handler) {
      Bundle bundle = new Bundle();
      bundle.putSerializable("circle_data", request);
      return this.service.sendRequest("PYMBService.req.addGroupMember", bundle, handler);
   }

   /**
    * The command is createGroup, not addGroup, even though the method and request type say add.
    */
   @Override
   public final int addGroup(AddGroupRequest request, Handler handler) {
      Bundle bundle = new Bundle();
      bundle.putSerializable("circle_data", request);
      return this.service.sendRequest("PYMBService.req.createGroup", bundle, handler);
   }

   @Override
   public final int deleteGroupMember(DeleteGroupMemberRequest request, Handler handler) {
      Bundle bundle = new Bundle();
      bundle.putSerializable("circle_data", request);
      return this.service.sendRequest("PYMBService.req.deleteGroupMember", bundle, handler);
   }

   /**
    * fetchGroupCount uses sendRefreshRequest, while fetchGroupInfo and fetchGroupMember use
    * sendRequest.
    */
   @Override
   public final int fetchGroupCount(FetchGroupCountRequest request, Handler handler) {
      Bundle bundle = new Bundle();
      bundle.putSerializable("circle_data", request);
      return this.service.sendRefreshRequest("PYMBService.req.fetchGroupCount", bundle, handler);
   }

   @Override
   public final int fetchGroupInfo(FetchGroupInfoRequest request, Handler handler) {
      Bundle bundle = new Bundle();
      bundle.putSerializable("circle_data", request);
      return this.service.sendRequest("PYMBService.req.fetchGroupInfo", bundle, handler);
   }

   @Override
   public final int fetchGroupMember(FetchGroupMemberRequest request, Handler handler) {
      Bundle bundle = new Bundle();
      bundle.putSerializable("circle_data", request);
      return this.service.sendRequest("PYMBService.req.fetchGroupMember", bundle, handler);
   }

   /**
    * Pairs with fetchPassiveFeedFromCache, which sends the same command and key through
    * sendCachedAsyncRequest instead.
    */
   @Override
   public final int fetchPassiveFeed(FetchPassiveFeedRequest request, Handler handler) {
      Bundle bundle = new Bundle();
      bundle.putSerializable("circle_data", request);
      return this.service.sendRefreshRequest("PYMBService.req.fetchGroupPassiveFeed", bundle, handler);
   }

   /**
    * Pairs with buildFetchPhotoListMessage, which packs the same request under the same key for
    * requestSyncMessage.
    */
   @Override
   public final int fetchPhotoList(FetchPhotoListRequest request, Handler handler) {
      Bundle bundle = new Bundle();
      bundle.putSerializable("circle_data", request);
      return this.service.sendRefreshRequest("PYMBService.req.fetchGroupPhotoList", bundle, handler);
   }

   @Override
   public final int fetchPhotoUgc(FetchPhotoUGCRequest request, Handler handler) {
      Bundle bundle = new Bundle();
      bundle.putSerializable("circle_data", request);
      return this.service.sendRefreshRequest("PYMBService.req.fetchGroupPhotoUGC", bundle, handler);
   }

   @Override
   public final int addComment(AddCommentRequest request, Handler handler) {
      Bundle bundle = new Bundle();
      bundle.putSerializable("circle_data", request);
      return this.service.sendRequest("PYMBService.req.groupAddComment", bundle, handler);
   }

   /**
    * Shares the groupAddComment command, the circle_data key and the AddCommentRequest type with
    * addComment. Only the request object passed in can differ.
    */
   @Override
   public final int removeComment(AddCommentRequest request, Handler handler) {
      Bundle bundle = new Bundle();
      bundle.putSerializable("circle_data", request);
      return this.service.sendRequest("PYMBService.req.groupAddComment", bundle, handler);
   }

   @Override
   public final int addTopic(AddTopicRequest request, Handler handler) {
      Bundle bundle = new Bundle();
      bundle.putSerializable("circle_data", request);
      return this.service.sendRequest("PYMBService.req.groupAddTopic", bundle, handler);
   }

   @Override
   public final int fetchTopicInfo(FetchTopicInfoRequest request, Handler handler) {
      Bundle bundle = new Bundle();
      bundle.putSerializable("circle_data", request);
      return this.service.sendRefreshRequest("PYMBService.req.fetchGroupTopicInfo", bundle, handler);
   }

   /**
    * Same command and key as fetchTopicInfo, sent through sendCachedAsyncRequest rather than
    * sendRefreshRequest.
    */
   @Override
   public final int fetchTopicInfoFromCache(FetchTopicInfoRequest request, Handler handler) {
      Bundle bundle = new Bundle();
      bundle.putSerializable("circle_data", request);
      return this.service.sendCachedAsyncRequest("PYMBService.req.fetchGroupTopicInfo", bundle, handler);
   }

   /**
    * Pairs with buildFetchCommentMessage, which sends this command and key through
    * requestSyncMessage.
    */
   @Override
   public final int fetchComment(FetchCommentRequest request, Handler handler) {
      Bundle bundle = new Bundle();
      bundle.putSerializable("circle_data", request);
      return this.service.sendRefreshRequest("PYMBService.req.fetchGroupComment", bundle, handler);
   }

   @Override
   public final int modifyLike(ModifyLikeRequest request, Handler handler) {
      Bundle bundle = new Bundle();
      bundle.putSerializable("circle_data", request);
      return this.service.sendRequest("PYMBService.req.groupLike", bundle, handler);
   }

   /**
    * Shares command, key, request type and send path with modifyLike, so only the
    * ModifyLikeRequest contents differ.
    */
   @Override
   public final int cancelLike(ModifyLikeRequest request, Handler handler) {
      Bundle bundle = new Bundle();
      bundle.putSerializable("circle_data", request);
      return this.service.sendRequest("PYMBService.req.groupLike", bundle, handler);
   }

   @Override
   public final int modifyGroupName(ModifyGroupNameRequest request, Handler handler) {
      Bundle bundle = new Bundle();
      bundle.putSerializable("circle_data", request);
      return this.service.sendRequest("PYMBService.req.modifyGroupName", bundle, handler);
   }

   /**
    * The command is quitGroup, while the request type is QuiteGroupMemberRequest. The command
    * string is what the reader matches on.
    */
   @Override
   public final int quitGroupMember(QuiteGroupMemberRequest request, Handler handler) {
      Bundle bundle = new Bundle();
      bundle.putSerializable("circle_data", request);
      return this.service.sendRequest("PYMBService.req.quitGroup", bundle, handler);
   }

   @Override
   public final int fetchRecommendMemberInfo(FetchRecommendMemberInfoRequest request, Handler handler) {
      Bundle bundle = new Bundle();
      bundle.putSerializable("circle_data", request);
      return this.service.sendRequest("PYMBService.req.fetchGroupRecommendMemberInfo", bundle, handler);
   }

   @Override
   public final int updateGroupPushCloseFlag(UpdateGroupPushCloseFlagRequest request, Handler handler) {
      Bundle bundle = new Bundle();
      bundle.putSerializable("circle_data", request);
      return this.service.sendRequest("PYMBService.req.updateGroupPushCloseFlag", bundle, handler);
   }

   @Override
   public final int fetchGroupMemberInviteList(FetchGroupMemberInviteListRequest request, Handler handler) {
      Bundle bundle = new Bundle();
      bundle.putSerializable("circle_data", request);
      return this.service.sendRequest("PYMBService.req.fetchGroupMemberInviteList", bundle, handler);
   }

   @Override
   public final int fetchPassiveFeedFromCache(FetchPassiveFeedRequest request, Handler handler) {
      Bundle bundle = new Bundle();
      bundle.putSerializable("circle_data", request);
      return this.service.sendCachedAsyncRequest("PYMBService.req.fetchGroupPassiveFeed", bundle, handler);
   }

   /**
    * Returns requestSyncMessage's Message and takes no Handler. It uses the same command and key
    * as fetchPhotoList.
    */
   @Override
   public final Message buildFetchPhotoListMessage(FetchPhotoListRequest request) {
      Bundle bundle = new Bundle();
      bundle.putSerializable("circle_data", request);
      return this.service.requestSyncMessage("PYMBService.req.fetchGroupPhotoList", bundle);
   }

   @Override
   public final Message buildFetchCommentMessage(FetchCommentRequest request) {
      Bundle bundle = new Bundle();
      bundle.putSerializable("circle_data", request);
      return this.service.requestSyncMessage("PYMBService.req.fetchGroupComment", bundle);
   }

   @Override
   public final int deleteGroupInvite(DeleteGroupInviteRequest request, Handler handler) {
      Bundle bundle = new Bundle();
      bundle.putSerializable("circle_data", request);
      return this.service.sendRequest("PYMBService.req.deleteGroupInvite", bundle, handler);
   }

   @Override
   public final int uploadAddressBook(AddrbookUploadRequest request, Handler handler) {
      Bundle bundle = new Bundle();
      bundle.putSerializable("circle_data", request);
      return this.service.sendRequest("PYMBService.req.uploadAddressBook", bundle, handler);
   }

   /**
    * Reports take no Handler. They go through sendRequestNoCallback under report_data instead of
    * circle_data, and the int returned is that call's.
    */
   @Override
   public final int reportLogin(ReportLoginRequest request) {
      Bundle bundle = new Bundle();
      bundle.putSerializable("report_data", request);
      return this.service.sendRequestNoCallback("PYMBService.req.reportLogin", bundle);
   }

   @Override
   public final int reportClick(ReportClickRequest request) {
      Bundle bundle = new Bundle();
      bundle.putSerializable("report_data", request);
      return this.service.sendRequestNoCallback("PYMBService.req.reportClick", bundle);
   }

   /**
    * Uses the cannon_data key, which sendSetcard and sendSetremark also use, and sends it with no
    * callback.
    */
   @Override
   public final int deleteFriendMayKnow(FriendDelMayknowRequest request) {
      Bundle bundle = new Bundle();
      bundle.putSerializable("cannon_data", request);
      return this.service.sendRequestNoCallback("PYMBService.req.friendDelMayKnown", bundle);
   }

   @Override
   public final int getBlogInfo(int blogId, String hash, Handler handler) {
      Bundle bundle = new Bundle();
      bundle.putInt("blogid", blogId);
      bundle.putString("hash", hash);
      return this.service.sendRefreshRequest("PengyouSvc.FSgetBlogInfo", bundle, handler);
   }

   @Override
   public final Message readCachedBlogInfo(int blogId, String hash) {
      Bundle bundle = new Bundle();
      bundle.putInt("blogid", blogId);
      bundle.putString("hash", hash);
      // Sync counterpart of getBlogInfo, with the same blogid and hash keys.
      return this.service.requestSyncMessage("PengyouSvc.FSgetBlogInfo", bundle);
   }

   /**
    * The command is spelled FSGetBlogInfoComment with a capital G, unlike the other FSget
    * commands. Command strings are matched exactly, so keep it as is.
    */
   @Override
   public final int getBlogInfoComment(int blogId, int page, String hash, Handler handler) {
      Bundle bundle = new Bundle();
      bundle.putInt("blogid", blogId);
      bundle.putString("hash", hash);
      bundle.putInt("page", page);
      return this.service.sendRefreshRequest("PengyouSvc.FSGetBlogInfoComment", bundle, handler);
   }

   /**
    * Same three keys and command as sendIdTwoTextB further down.
    */
   @Override
   public final int addBlogComment(int blogId, String comment, String hash, Handler handler) {
      Bundle bundle = new Bundle();
      bundle.putInt("blogid", blogId);
      bundle.putString("hash", hash);
      bundle.putString("comment", comment);
      return this.service.sendRequest("PengyouSvc.FSaddBlogComment", bundle, handler);
   }

   /**
    * Sends the same four keys and command as addBlogReplyCommentForTask. Neither has a sync
    * counterpart.
    */
   @Override
   public final int addBlogReplyComment(int blogId, int cid, String reply, String hash, Handler handler) {
      Bundle bundle = new Bundle();
      bundle.putInt("blogid", blogId);
      bundle.putInt("cid", cid);
      bundle.putString("reply", reply);
      bundle.putString("hash", hash);
      return this.service.sendRequest("PengyouSvc.FSaddBlogReplyComment", bundle, handler);
   }

   @Override
   public final int submitReprintBlogTask(int intField1, String userHash, Handler handler) {
      // Takes the same QuatoTask route as submitReprintTwitterTask, but with actionType 2 and
      // only intField1 and userHash set. The other fields keep QuatoTask's defaults.
      QuatoTask task = new QuatoTask();
      task.actionType = 2;
      task.intField1 = intField1;
      task.userHash = userHash;
      // Same synchronous what-1 dispatch as submitReprintTwitterTask. A null Handler skips it, and
      // submitTask runs in either case.
      if(handler != null) {
         handler.dispatchMessage(Message.obtain((Handler)null, 1));
      }

      return PublishManager.getInstance().submitTask(task);
   }

   @Override
   public final int getBlogList(int page, String hash, Handler handler) {
      Bundle bundle = new Bundle();
      bundle.putInt("page", page);
      bundle.putString("hash", hash);
      return this.service.sendRefreshRequest("PengyouSvc.FSgetBlogList", bundle, handler);
   }

   /**
    * The sync form fixes page at 0, so it matches only a getBlogList call for page 0.
    */
   @Override
   public final Message readCachedBlogList(String hash) {
      Bundle bundle = new Bundle();
      bundle.putInt("page", 0);
      bundle.putString("hash", hash);
      return this.service.requestSyncMessage("PengyouSvc.FSgetBlogList", bundle);
   }

   /**
    * Identical Bundle and command to addBlogComment. Changes to one should be copied to the other.
    */
   @Override
   public final int sendIdTwoTextB(int blogId, String comment, String hash, Handler handler) {
      Bundle bundle = new Bundle();
      bundle.putInt("blogid", blogId);
      bundle.putString("hash", hash);
      bundle.putString("comment", comment);
      return this.service.sendRequest("PengyouSvc.FSaddBlogComment", bundle, handler);
   }

   /**
    * No hash key is sent, unlike the blog comment and reply builders. Only title and content go to
    * FSaddBlog.
    */
   @Override
   public final int addBlog(String title, String content, Handler handler) {
      Bundle bundle = new Bundle();
      bundle.putString("title", title);
      bundle.putString("content", content);
      return this.service.sendRequest("PengyouSvc.FSaddBlog", bundle, handler);
   }

   @Override
   public final int addBlogReplyCommentForTask(int blogId, int cid, String reply, String hash, Handler handler) {
      Bundle bundle = new Bundle();
      bundle.putInt("blogid", blogId);
      bundle.putInt("cid", cid);
      bundle.putString("reply", reply);
      bundle.putString("hash", hash);
      return this.service.sendRequest("PengyouSvc.FSaddBlogReplyComment", bundle, handler);
   }

   @Override
   public final int getShareInfo(int shareId, String hash, Handler handler) {
      Bundle bundle = new Bundle();
      bundle.putInt("shareid", shareId);
      bundle.putString("hash", hash);
      return this.service.sendRefreshRequest("PengyouSvc.FSgetShareInfo", bundle, handler);
   }

   /**
    * Sends the same shareid and hash keys as getShareInfo, so one pair of arguments serves both.
    */
   @Override
   public final Message readCachedShareInfo(int shareId, String hash) {
      Bundle bundle = new Bundle();
      bundle.putInt("shareid", shareId);
      bundle.putString("hash", hash);
      return this.service.requestSyncMessage("PengyouSvc.FSgetShareInfo", bundle);
   }

   @Override
   public final int addShareComment(int shareId, String comment, String hash, Handler handler) {
      Bundle bundle = new Bundle();
      bundle.putInt("shareid", shareId);
      bundle.putString("hash", hash);
      bundle.putString("comment", comment);
      return this.service.sendRequest("PengyouSvc.FSaddShareComment", bundle, handler);
   }

   /**
    * Identical Bundle and command to addShareComment.
    */
   @Override
   public final int sendIdTwoTextD(int shareId, String comment, String hash, Handler handler) {
      Bundle bundle = new Bundle();
      bundle.putInt("shareid", shareId);
      bundle.putString("hash", hash);
      bundle.putString("comment", comment);
      return this.service.sendRequest("PengyouSvc.FSaddShareComment", bundle, handler);
   }

   /**
    * The reply text goes under content here, whereas the blog and photo reply builders put it
    * under reply.
    */
   @Override
   public final int addShareReplyComment(int shareId, int cid, String content, String hash, Handler handler) {
      Bundle bundle = new Bundle();
      bundle.putInt("shareid", shareId);
      bundle.putInt("cid", cid);
      bundle.putString("content", content);
      bundle.putString("hash", hash);
      return this.service.sendRequest("PengyouSvc.FSaddShareReplyComment", bundle, handler);
   }

   /**
    * Identical Bundle and command to addShareReplyComment, with the reply text under content.
    */
   @Override
   public final int sendIntPairTwoTextD(int shareId, int cid, String content, String hash, Handler handler) {
      Bundle bundle = new Bundle();
      bundle.putInt("shareid", shareId);
      bundle.putInt("cid", cid);
      bundle.putString("content", content);
      bundle.putString("hash", hash);
      return this.service.sendRequest("PengyouSvc.FSaddShareReplyComment", bundle, handler);
   }

   /**
    * All five values are strings, including id and aid. submitAddShareTask sends a differently
    * shaped ShareTask through PublishManager.
    */
   @Override
   public final int addShare(String type, String id, String content, String aid, String hash, Handler handler) {
      Bundle bundle = new Bundle();
      bundle.putString("type", type);
      bundle.putString("id", id);
      bundle.putString("content", content);
      bundle.putString("aid", aid);
      bundle.putString("hash", hash);
      return this.service.sendRequest("PengyouSvc.FSaddShare", bundle, handler);
   }

   @Override
   public final int submitAddShareTask(String strField1, String strField2, String reason, String strField3, String userHash, Handler handler) {
      // Builds a ShareTask with operationType 1 and three string fields. submitAddShareFromShareTask builds the
      // same task type with operationType 2 and an int field instead.
      ShareTask task = new ShareTask();
      task.operationType = 1;
      task.reason = reason;
      task.userHash = userHash;
      task.strField1 = strField1;
      task.strField2 = strField2;
      task.strField3 = strField3;
      // The Handler gets the same synchronous what-1 dispatch as the QuatoTask methods before the
      // ShareTask is submitted.
      if(handler != null) {
         handler.dispatchMessage(Message.obtain((Handler)null, 1));
      }

      return PublishManager.getInstance().submitTask(task);
   }

   @Override
   public final int getShareInfoComment(int shareId, String hash, int page, Handler handler) {
      Bundle bundle = new Bundle();
      bundle.putInt("shareid", shareId);
      bundle.putString("hash", hash);
      bundle.putInt("page", page);
      return this.service.sendRefreshRequest("PengyouSvc.FSgetShareInfoComment", bundle, handler);
   }

   @Override
   public final Message readCachedShareInfoComment(int shareId, String hash) {
      Bundle bundle = new Bundle();
      bundle.putInt("shareid", shareId);
      bundle.putString("hash", hash);
      bundle.putInt("page", 0);
      // The sync share-comment request fixes page at 0, while getShareInfoComment sends the caller's
      // page.
      return this.service.requestSyncMessage("PengyouSvc.FSgetShareInfoComment", bundle);
   }

   /**
    * shareid, hash and reason go through sendRequest. submitAddShareFromShareTask carries an int,
    * a user hash and a reason as a ShareTask with operationType 2.
    */
   @Override
   public final int addShareFromShare(int shareId, String hash, String reason, Handler handler) {
      Bundle bundle = new Bundle();
      bundle.putInt("shareid", shareId);
      bundle.putString("hash", hash);
      bundle.putString("reason", reason);
      return this.service.sendRequest("PengyouSvc.FSaddShareFromShare", bundle, handler);
   }

   @Override
   public final int submitAddShareFromShareTask(int intField1, String userHash, String reason, Handler handler) {
      ShareTask task = new ShareTask();
      task.operationType = 2;
      task.reason = reason;
      task.userHash = userHash;
      task.intField1 = intField1;
      // Dispatch happens before submitTask, so the Handler's code has run even if submitTask then
      // fails or throws.
      if(handler != null) {
         handler.dispatchMessage(Message.obtain((Handler)null, 1));
      }

      return PublishManager.getInstance().submitTask(task);
   }

   @Override
   public final int getMessageList(int page, String hash, Handler handler) {
      Bundle bundle = new Bundle();
      bundle.putInt("page", page);
      bundle.putString("hash", hash);
      return this.service.sendRefreshRequest("PengyouSvc.FSgetMessageList", bundle, handler);
   }

   /**
    * The sync form fixes page at 0 with the caller's hash.
    */
   @Override
   public final Message readCachedMessageList(String hash) {
      Bundle bundle = new Bundle();
      bundle.putInt("page", 0);
      bundle.putString("hash", hash);
      return this.service.requestSyncMessage("PengyouSvc.FSgetMessageList", bundle);
   }

   @Override
   public final int addMessage(String content, String hash, Handler handler) {
      Bundle bundle = new Bundle();
      bundle.putString("content", content);
      bundle.putString("hash", hash);
      return this.service.sendRequest("PengyouSvc.FSaddMessage", bundle, handler);
   }

   /**
    * Identical Bundle and command to addMessage.
    */
   @Override
   public final int addMessageForTask(String content, String hash, Handler handler) {
      Bundle bundle = new Bundle();
      bundle.putString("content", content);
      bundle.putString("hash", hash);
      return this.service.sendRequest("PengyouSvc.FSaddMessage", bundle, handler);
   }

   /**
    * sn goes as an int with content and hash. replyMessageForTask builds the same three keys.
    */
   @Override
   public final int replyMessage(int sn, String content, String hash, Handler handler) {
      Bundle bundle = new Bundle();
      bundle.putInt("sn", sn);
      bundle.putString("content", content);
      bundle.putString("hash", hash);
      return this.service.sendRequest("PengyouSvc.FSreplyMessage", bundle, handler);
   }

   @Override
   public final int replyMessageForTask(int sn, String content, String hash, Handler handler) {
      Bundle bundle = new Bundle();
      bundle.putInt("sn", sn);
      bundle.putString("content", content);
      bundle.putString("hash", hash);
      return this.service.sendRequest("PengyouSvc.FSreplyMessage", bundle, handler);
   }

   /**
    * The key is cannon_data, as in deleteFriendMayKnow, though the request type comes from a
    * different package. Unlike that method, this one passes a Handler through sendRequest.
    */
   @Override
   public final int sendSetcard(ChirpSetcardRequest request, Handler handler) {
      Bundle bundle = new Bundle();
      bundle.putSerializable("cannon_data", request);
      return this.service.sendRequest("PYMBService.req.chirpSetCardInfo", bundle, handler);
   }

   /**
    * Same key and send path as sendSetcard, with the remark command and request type.
    */
   @Override
   public final int sendSetremark(ChirpSetremarkRequest request, Handler handler) {
      Bundle bundle = new Bundle();
      bundle.putSerializable("cannon_data", request);
      return this.service.sendRequest("PYMBService.req.chirpSetCardRemark", bundle, handler);
   }

   @Override
   public final int chirpGetKey(String hash, long chirpKey, long receiveTime, long startTime, long endTime, String photo, int option, Handler handler) {
      Bundle bundle = new Bundle();
      bundle.putString("hash", hash);
      // This is the only command that sends chirprecvtime. readCachedChirpGetKey sends just hash
      // and a fixed chirpkey.
      bundle.putLong("chirpkey", chirpKey);
      bundle.putLong("chirprecvtime", receiveTime);
      bundle.putLong("chirpstarttime", startTime);
      bundle.putLong("chirpendtime", endTime);
      bundle.putString("chirpphoto", photo);
      bundle.putInt("chiropt", option);
      return this.service.sendRefreshRequest("PYMBService.req.chirpGetKey", bundle, handler);
   }

   /**
    * The sync form sends hash with chirpkey fixed at 0 and none of the time, photo or option keys.
    */
   @Override
   public final Message readCachedChirpGetKey(String hash) {
      Bundle bundle = new Bundle();
      bundle.putString("hash", hash);
      bundle.putLong("chirpkey", 0L);
      return this.service.requestSyncMessage("PYMBService.req.chirpGetKey", bundle);
   }

   /**
    * Sends hash, chirpkey and the start and end times as longs, but no chirprecvtime, chirpphoto
    * or chiropt.
    */
   @Override
   public final int chirpGetCardDetailInfo(String hash, long chirpKey, long startTime, long endTime, Handler handler) {
      Bundle bundle = new Bundle();
      bundle.putString("hash", hash);
      bundle.putLong("chirpkey", chirpKey);
      bundle.putLong("chirpstarttime", startTime);
      bundle.putLong("chirpendtime", endTime);
      return this.service.sendRefreshRequest("PYMBService.req.chirpGetCardDetailInfo", bundle, handler);
   }

   /**
    * Every long key is fixed at 0L, so the sync request differs from an async one whenever the
    * caller passed real times or a key.
    */
   @Override
   public final Message readCachedChirpGetCardDetailInfo(String hash) {
      Bundle bundle = new Bundle();
      bundle.putString("hash", hash);
      bundle.putLong("chirpkey", 0L);
      bundle.putLong("chirpstarttime", 0L);
      bundle.putLong("chirpendtime", 0L);
      return this.service.requestSyncMessage("PYMBService.req.chirpGetCardDetailInfo", bundle);
   }

   /**
    * keyMap goes through putSerializable as one HashMap, so its keys and values must themselves be
    * Serializable for the Bundle to be written out.
    */
   @Override
   public final int chirpGetFeedList(HashMap keyMap, int page, Handler handler) {
      Bundle bundle = new Bundle();
      bundle.putSerializable("keymap", keyMap);
      bundle.putInt("page", page);
      // page_size 20 and the keymap are sent only on the async path. readCachedChirpGetFeedList sends
      // page alone.
      bundle.putInt("page_size", 20);
      return this.service.sendRefreshRequest("PYMBService.req.chirpGetFeedList", bundle, handler);
   }

   @Override
   public final Message readCachedChirpGetFeedList(int page) {
      Bundle bundle = new Bundle();
      bundle.putInt("page", page);
      return this.service.requestSyncMessage("PYMBService.req.chirpGetFeedList", bundle);
   }

   /**
    * chirpkey is fixed at 0 here, while time and chirpsenduin are caller longs and type an int. It
    * is sent through sendRequest, not sendRefreshRequest.
    */
   @Override
   public final int chirpDelFeeds(String hash, long time, int type, long senderUin, Handler handler) {
      Bundle bundle = new Bundle();
      bundle.putString("hash", hash);
      bundle.putLong("time", time);
      bundle.putInt("type", type);
      bundle.putLong("chirpkey", 0L);
      bundle.putLong("chirpsenduin", senderUin);
      return this.service.sendRequest("PYMBService.req.chirpDelFeeds", bundle, handler);
   }
}
