/*
 * Builds the request packets the client sends to its backend services, one public static method
 * per remote call. Each method fills a UniPacket with the shared headers from
 * PacketCodec.setCommonHeaders, an optional numeric "uin" header, and a servant name and function
 * name that pick the call. It also stores a payload under the key "cannon". Usually the payload is
 * a UniAttribute map set to utf-8 whose encoded bytes are nested in the packet; the Bundle-taking
 * methods instead put a typed request object read from the Bundle or built from its values. The
 * packet is encoded and wrapped by PacketCodec.addLengthPrefix, and any exception while building
 * makes the method return null instead of throwing. The only shared state is the screen-size
 * prefix cached by putExpectSize, which only the news and person feed builders use.
 */
package com.tencent.qqservice.sub.pengyou;

import RalleRo.ChirpCardinfoRequest;
import RalleRo.ChirpCardlistRequest;
import RalleRo.ChirpDelFeedsRequest;
import RalleRo.ChirpDelcardRequest;
import RalleRo.ChirpFeedsRequest;
import RalleRo.ChirpGetkeyRequest;
import RalleRo.ChirpKeyinfoRequest;
import RalleRo.ChirpSetcardRequest;
import RalleRo.ChirpSetremarkRequest;

import Report.ReportClickRequest;
import Report.ReportLoginRequest;

import android.os.Bundle;
import android.text.TextUtils;

import cannon.FriendDelMayknowRequest;

import circle.AddCommentRequest;
import circle.AddGroupMemberRequest;
import circle.AddGroupRequest;
import circle.AddPhotoRequest;
import circle.AddTopicRequest;
import circle.AddrbookUploadRequest;
import circle.DeleteGroupInviteRequest;
import circle.DeleteGroupMemberRequest;
import circle.FetchCommentRequest;
import circle.FetchGroupCountRequest;
import circle.FetchGroupInfoRequest;
import circle.FetchGroupInviteListRequest;
import circle.FetchGroupMemberInviteListRequest;
import circle.FetchGroupMemberRequest;
import circle.FetchPassiveFeedRequest;
import circle.FetchPhotoListRequest;
import circle.FetchPhotoUGCRequest;
import circle.FetchRecommendMemberInfoRequest;
import circle.FetchTopicInfoRequest;
import circle.ModifyGroupNameRequest;
import circle.ModifyGroupOwnerRequest;
import circle.ModifyLikeRequest;
import circle.QuiteGroupMemberRequest;
import circle.UpdateGroupPushCloseFlagRequest;

import com.qq.jce.wup.UniAttribute;
import com.qq.jce.wup.UniPacket;
import com.tencent.pengyou.base.App;
import com.tencent.pengyou.base.AppConfig;
import com.tencent.pengyou.logic.PengyouLogicManager;
import com.tencent.qqservice.support.PacketCodec;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

public final class PengyouRequests {
    /**
     * Screen-size part of the lookup key used by putExpectSize, stored as width, underscore,
     * height. For a 480 by 800 screen it holds "480_800". It stays null until the first feed
     * request is built and is then reused for the life of the class.
     */
    private static String keyPrefix = null;

    /**
     * Adds the optional "expect_size" header to a feed request. The value is looked up in
     * PengyouLogicManager under the given key prefixed with the screen size. This must run before
     * request.encode() or the header is not part of the returned bytes.
     */
    private static void putExpectSize(UniPacket request, String screenExpect) {
        // The prefix is computed once from App.screenWidth and App.screenHeight and kept, so later
        // calls read the cached string instead of the current screen fields.
        if (keyPrefix == null) {
            keyPrefix = new StringBuilder().append(App.screenWidth).append("_").append(App.screenHeight).toString();
        }
        // The two parts are joined with no separator. With prefix "480_800" and screenExpect
        // "PengyouSvc.FSnews", the lookup key is "480_800PengyouSvc.FSnews".
        String expectStr = PengyouLogicManager.getInstance().getValue(keyPrefix + screenExpect);
        // When PengyouLogicManager has no value for the key, the header is left out entirely
        // rather than sent empty.
        if (expectStr != null) {
            request.put("expect_size", expectStr);
        }
    }

    /**
     * Builds the "newsfeed_v2" call on the feed servant for one page of 20 items and passes
     * pageParams through unchanged as page_param. The uin string is parsed twice, once for the
     * header and once for the payload, so both carry the same long value.
     */
    public static byte[] getNewsFeed(String uin, boolean bFromProfile, int page, String pageParams, String u) {
        try {
            UniPacket request = new UniPacket();
            PacketCodec.setCommonHeaders(request);
            // The header put is skipped for a null uin, but the payload put below parses the same
            // value with no check. There Long.parseLong(null) throws NumberFormatException, which
            // the catch turns into a null result. A non-numeric uin fails the same way at this
            // line.
            if (uin != null) {
                request.put("uin", Long.parseLong(uin));
            }
            request.setServantName("feed");
            request.setFuncName("newsfeed_v2");
            request.put("fmt", "wup");
            // Runs after the servant and function are set and before the packet is encoded. Both
            // feed builders pass the same expect key, so one stored value shapes the expect_size
            // header of news and person feeds alike.
            putExpectSize(request, "PengyouSvc.FSnews");
            // The payload is a separate map with utf-8 string encoding. It is encoded on its own
            // and nested in the packet as bytes under "cannon", not merged into the packet's own
            // fields.
            UniAttribute cannon = new UniAttribute();
            cannon.setEncodeName("utf-8");
            cannon.put("uin", Long.parseLong(uin));
            // mask is fixed at 0 in this builder. Other builders here send 1, or a value supplied
            // by the caller in getRecommendFriends.
            cannon.put("mask", 0);
            cannon.put("page", page);
            cannon.put("page_param", pageParams);
            cannon.put("page_size", 20);
            // The source tag and the u filter go out only for profile views. When bFromProfile is
            // false, u is dropped even if it is non-empty, which is where this builder differs
            // from getPersonFeed.
            if (bFromProfile) {
                cannon.put("source", "profile");
                if (!TextUtils.isEmpty(u)) {
                    cannon.put("u", u);
                }
            }
            // The map is encoded at this point, so any field put into cannon after this line would
            // not reach the packet; the order put, then encode, then nest must stay.
            request.put("cannon", cannon.encode());
            // The returned array is the encoded packet with PacketCodec's length prefix added. The
            // caller gets the finished bytes, not the UniPacket.
            return PacketCodec.addLengthPrefix(request.encode());
        } catch (Exception e) {
            // Every failure while building, from a bad uin to an encoding error, is reported only
            // as null. Callers have to check for null before using the bytes.
            return null;
        }
    }

    /**
     * Same fields and page size as getNewsFeed, but calls "personfeed_v2". It sends u whenever it
     * is non-empty, with no source tag and no boolean switch; a null or empty u leaves the field
     * out.
     */
    public static byte[] getPersonFeed(String uin, int page, String pageParams, String u) {
        try {
            UniPacket request = new UniPacket();
            PacketCodec.setCommonHeaders(request);
            if (uin != null) {
                request.put("uin", Long.parseLong(uin));
            }
            request.setServantName("feed");
            request.setFuncName("personfeed_v2");
            request.put("fmt", "wup");
            putExpectSize(request, "PengyouSvc.FSnews");
            UniAttribute cannon = new UniAttribute();
            cannon.setEncodeName("utf-8");
            cannon.put("uin", Long.parseLong(uin));
            cannon.put("mask", 0);
            cannon.put("page", page);
            cannon.put("page_param", pageParams);
            cannon.put("page_size", 20);
            if (!TextUtils.isEmpty(u)) {
                cannon.put("u", u);
            }
            request.put("cannon", cannon.encode());
            return PacketCodec.addLengthPrefix(request.encode());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Requests one blog entry by numeric id from the blog servant's "show" call, always for page
     * 0. Unlike the builders that guard u with TextUtils.isEmpty, this one puts u as given.
     */
    public static byte[] getBlogShow(String uin, int id, String u) {
        try {
            UniPacket request = new UniPacket();
            PacketCodec.setCommonHeaders(request);
            if (uin != null) {
                request.put("uin", Long.parseLong(uin));
            }
            request.setServantName("blog");
            request.setFuncName("show");
            request.put("fmt", "wup");
            UniAttribute cannon = new UniAttribute();
            cannon.setEncodeName("utf-8");
            cannon.put("uin", Long.parseLong(uin));
            cannon.put("mask", 0);
            cannon.put("id", id);
            cannon.put("u", u);
            cannon.put("page", 0);
            request.put("cannon", cannon.encode());
            return PacketCodec.addLengthPrefix(request.encode());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Pages through the comments of blog id through "commentlist". The fields match getBlogShow
     * except that the caller picks the page. No page size is sent.
     */
    public static byte[] getBlogCommentList(String uin, int id, String u, int page) {
        try {
            UniPacket request = new UniPacket();
            PacketCodec.setCommonHeaders(request);
            if (uin != null) {
                request.put("uin", Long.parseLong(uin));
            }
            request.setServantName("blog");
            request.setFuncName("commentlist");
            request.put("fmt", "wup");
            UniAttribute cannon = new UniAttribute();
            cannon.setEncodeName("utf-8");
            cannon.put("uin", Long.parseLong(uin));
            cannon.put("mask", 0);
            cannon.put("id", id);
            cannon.put("u", u);
            cannon.put("page", page);
            request.put("cannon", cannon.encode());
            return PacketCodec.addLengthPrefix(request.encode());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Posts the comment text to blog id through the blog servant's "comment" call. The text is put
     * as a plain string and is encoded with the rest of the utf-8 payload.
     */
    public static byte[] postBlogComment(String uin, int id, String comment, String u) {
        try {
            UniPacket request = new UniPacket();
            PacketCodec.setCommonHeaders(request);
            if (uin != null) {
                request.put("uin", Long.parseLong(uin));
            }
            request.setServantName("blog");
            request.setFuncName("comment");
            request.put("fmt", "wup");
            UniAttribute cannon = new UniAttribute();
            cannon.setEncodeName("utf-8");
            cannon.put("uin", Long.parseLong(uin));
            cannon.put("mask", 0);
            cannon.put("id", id);
            cannon.put("comment", comment);
            cannon.put("u", u);
            request.put("cannon", cannon.encode());
            return PacketCodec.addLengthPrefix(request.encode());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Replies under an existing blog comment. id names the blog, subid names the comment being
     * answered, and reply carries the text; the call is "replycomment".
     */
    public static byte[] replyBlogComment(String uin, int id, int subid, String reply, String u) {
        try {
            UniPacket request = new UniPacket();
            PacketCodec.setCommonHeaders(request);
            if (uin != null) {
                request.put("uin", Long.parseLong(uin));
            }
            request.setServantName("blog");
            request.setFuncName("replycomment");
            request.put("fmt", "wup");
            UniAttribute cannon = new UniAttribute();
            cannon.setEncodeName("utf-8");
            cannon.put("uin", Long.parseLong(uin));
            cannon.put("mask", 0);
            cannon.put("id", id);
            cannon.put("subid", subid);
            cannon.put("reply", reply);
            cannon.put("u", u);
            request.put("cannon", cannon.encode());
            return PacketCodec.addLengthPrefix(request.encode());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Creates a blog post through "dopost" with title and content. There is no u field, only the
     * poster's uin in header and payload.
     */
    public static byte[] publishBlog(String uin, String title, String content) {
        try {
            UniPacket request = new UniPacket();
            PacketCodec.setCommonHeaders(request);
            if (uin != null) {
                request.put("uin", Long.parseLong(uin));
            }
            request.setServantName("blog");
            request.setFuncName("dopost");
            request.put("fmt", "wup");
            UniAttribute cannon = new UniAttribute();
            cannon.setEncodeName("utf-8");
            cannon.put("uin", Long.parseLong(uin));
            cannon.put("mask", 0);
            cannon.put("title", title);
            cannon.put("content", content);
            request.put("cannon", cannon.encode());
            return PacketCodec.addLengthPrefix(request.encode());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Fetches one twitter item, addressed by its string tid and t1_source, together with a page of
     * its content. Unlike the feed builders, the page size comes from the caller here instead of
     * being fixed.
     */
    public static byte[] getTwitterDetail(String uin, String tid, int t1_source, String u, int page, int pageSize) {
        try {
            UniPacket request = new UniPacket();
            PacketCodec.setCommonHeaders(request);
            if (uin != null) {
                request.put("uin", Long.parseLong(uin));
            }
            request.setServantName("twitter");
            request.setFuncName("detail");
            request.put("fmt", "wup");
            UniAttribute cannon = new UniAttribute();
            cannon.setEncodeName("utf-8");
            cannon.put("uin", Long.parseLong(uin));
            cannon.put("mask", 0);
            cannon.put("tid", tid);
            cannon.put("t1_source", t1_source);
            cannon.put("page", page);
            cannon.put("page_size", pageSize);
            cannon.put("u", u);
            request.put("cannon", cannon.encode());
            return PacketCodec.addLengthPrefix(request.encode());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Adds a comment to twitter item tid through "savecomment". andRt is fixed at false here,
     * whereas retweet sends its own andComment flag taken from the caller.
     */
    public static byte[] saveTwitterComment(String uin, String tid, String content, int t1_source, String u) {
        try {
            UniPacket request = new UniPacket();
            PacketCodec.setCommonHeaders(request);
            if (uin != null) {
                request.put("uin", Long.parseLong(uin));
            }
            request.setServantName("twitter");
            request.setFuncName("savecomment");
            request.put("fmt", "wup");
            UniAttribute cannon = new UniAttribute();
            cannon.setEncodeName("utf-8");
            cannon.put("uin", Long.parseLong(uin));
            cannon.put("mask", 0);
            cannon.put("u", u);
            cannon.put("tid", tid);
            cannon.put("t1_source", t1_source);
            cannon.put("content", content);
            cannon.put("andRt", false);
            request.put("cannon", cannon.encode());
            return PacketCodec.addLengthPrefix(request.encode());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Replies to comment cid under twitter item tid through "savereply". u and cu are both passed
     * through as given, and andRt is fixed at false as in saveTwitterComment.
     */
    public static byte[] saveTwitterReply(String uin, String tid, int cid, String cu, int t1_source, String content, String u) {
        try {
            UniPacket request = new UniPacket();
            PacketCodec.setCommonHeaders(request);
            if (uin != null) {
                request.put("uin", Long.parseLong(uin));
            }
            request.setServantName("twitter");
            request.setFuncName("savereply");
            request.put("fmt", "wup");
            UniAttribute cannon = new UniAttribute();
            cannon.setEncodeName("utf-8");
            cannon.put("uin", Long.parseLong(uin));
            cannon.put("mask", 0);
            cannon.put("u", u);
            cannon.put("cu", cu);
            cannon.put("tid", tid);
            cannon.put("cid", cid);
            cannon.put("t1_source", t1_source);
            cannon.put("content", content);
            cannon.put("andRt", false);
            request.put("cannon", cannon.encode());
            return PacketCodec.addLengthPrefix(request.encode());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Views share id on page 0 through the share servant's "view" call. An optional image size is
     * sent as w and h.
     */
    public static byte[] getShareView(String uin, int id, int width, int height, String u) {
        try {
            UniPacket request = new UniPacket();
            PacketCodec.setCommonHeaders(request);
            if (uin != null) {
                request.put("uin", Long.parseLong(uin));
            }
            request.setServantName("share");
            request.setFuncName("view");
            request.put("fmt", "wup");
            UniAttribute cannon = new UniAttribute();
            cannon.setEncodeName("utf-8");
            cannon.put("uin", Long.parseLong(uin));
            cannon.put("mask", 0);
            cannon.put("id", id);
            cannon.put("u", u);
            cannon.put("page", 0);
            // Both dimensions must be above zero for either to be sent. A 480 by 800 size sends w
            // 480 and h 800, while 480 by 0 sends neither, leaving the size out of the request.
            if (width > 0 && height > 0) {
                cannon.put("w", width);
                cannon.put("h", height);
            }
            request.put("cannon", cannon.encode());
            return PacketCodec.addLengthPrefix(request.encode());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Pages through the comments of share id. The caller chooses the page and u is put without an
     * emptiness check.
     */
    public static byte[] getShareCommentList(String uin, int id, int page, String u) {
        try {
            UniPacket request = new UniPacket();
            PacketCodec.setCommonHeaders(request);
            if (uin != null) {
                request.put("uin", Long.parseLong(uin));
            }
            request.setServantName("share");
            request.setFuncName("commentlist");
            request.put("fmt", "wup");
            UniAttribute cannon = new UniAttribute();
            cannon.setEncodeName("utf-8");
            cannon.put("uin", Long.parseLong(uin));
            cannon.put("mask", 0);
            cannon.put("id", id);
            cannon.put("u", u);
            cannon.put("page", page);
            request.put("cannon", cannon.encode());
            return PacketCodec.addLengthPrefix(request.encode());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Requests profile info for uin, optionally about another user u. The int type picks one extra
     * field rather than being sent itself.
     */
    public static byte[] getProfileInfo(String uin, int type, String u) {
        try {
            UniPacket request = new UniPacket();
            PacketCodec.setCommonHeaders(request);
            if (uin != null) {
                request.put("uin", Long.parseLong(uin));
            }
            request.setServantName("profile");
            request.setFuncName("info");
            request.put("fmt", "wup");
            UniAttribute cannon = new UniAttribute();
            cannon.setEncodeName("utf-8");
            cannon.put("uin", Long.parseLong(uin));
            cannon.put("mask", 0);
            // type 0 adds the string field type "all", type 1 adds need_relation 1, and any other
            // value such as 2 or -1 adds neither field.
            if (type == 0) {
                cannon.put("type", "all");
            } else if (type == 1) {
                cannon.put("need_relation", 1);
            }
            // u is optional here: a null or empty string leaves it out.
            if (!TextUtils.isEmpty(u)) {
                cannon.put("u", u);
            }
            request.put("cannon", cannon.encode());
            return PacketCodec.addLengthPrefix(request.encode());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Asks for profile info of several users at once through "infobatch". The list is flattened
     * into one string field instead of being sent as a list value.
     */
    public static byte[] getProfileInfoBatch(String uin, ArrayList<String> qqlist) {
        try {
            UniPacket request = new UniPacket();
            PacketCodec.setCommonHeaders(request);
            if (uin != null) {
                request.put("uin", Long.parseLong(uin));
            }
            request.setServantName("profile");
            request.setFuncName("infobatch");
            request.put("fmt", "wup");
            UniAttribute cannon = new UniAttribute();
            cannon.setEncodeName("utf-8");
            cannon.put("uin", Long.parseLong(uin));
            cannon.put("mask", 0);
            // Builds an array of quoted strings. A list holding "10" and "20" gives ["10","20"],
            // and a null element is written as the text null in quotes, since StringBuffer.append
            // writes a null String that way.
            StringBuffer vhs = new StringBuffer("[");
            // A null qqlist makes this loop throw NullPointerException, so the method returns
            // null.
            for (String qq : qqlist) {
                vhs.append("\"").append(qq).append("\",");
            }
            // Removes the trailing comma the loop leaves after the last element. For an empty list
            // the buffer is only "[", lastIndexOf returns -1, nothing is removed, and the result
            // is "[]".
            if (vhs.lastIndexOf(",") > 0) {
                vhs.deleteCharAt(vhs.length() - 1);
            }
            vhs.append("]");
            String hashs = new StringBuilder().append("--hashs:").append(vhs.toString()).toString();
            // The array is sent as one string field named qqlist, so the receiving side sees text,
            // not a list type.
            cannon.put("qqlist", vhs.toString());
            request.put("cannon", cannon.encode());
            return PacketCodec.addLengthPrefix(request.encode());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Sends the same quoted-array qqlist string as getProfileInfoBatch, built with the same loop
     * and trailing-comma removal, but to the twitter servant's "batchad" call.
     */
    public static byte[] getTwitterAdBatch(String uin, ArrayList<String> qqlist) {
        try {
            UniPacket request = new UniPacket();
            PacketCodec.setCommonHeaders(request);
            if (uin != null) {
                request.put("uin", Long.parseLong(uin));
            }
            request.setServantName("twitter");
            request.setFuncName("batchad");
            request.put("fmt", "wup");
            UniAttribute cannon = new UniAttribute();
            cannon.setEncodeName("utf-8");
            cannon.put("uin", Long.parseLong(uin));
            cannon.put("mask", 0);
            StringBuffer vhs = new StringBuffer("[");
            for (String qq : qqlist) {
                vhs.append("\"").append(qq).append("\",");
            }
            // As in getProfileInfoBatch, a non-empty list always ends in a comma at an index of at
            // least 3, so the check passes exactly when there was at least one element.
            if (vhs.lastIndexOf(",") > 0) {
                vhs.deleteCharAt(vhs.length() - 1);
            }
            vhs.append("]");
            cannon.put("qqlist", vhs.toString());
            request.put("cannon", cannon.encode());
            return PacketCodec.addLengthPrefix(request.encode());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Posts a comment on share id through the share servant's "comment" call. The text field is
     * named content here, while the blog version names it comment.
     */
    public static byte[] postShareComment(String uin, int id, String content, String u) {
        try {
            UniPacket request = new UniPacket();
            PacketCodec.setCommonHeaders(request);
            if (uin != null) {
                request.put("uin", Long.parseLong(uin));
            }
            request.setServantName("share");
            request.setFuncName("comment");
            request.put("fmt", "wup");
            UniAttribute cannon = new UniAttribute();
            cannon.setEncodeName("utf-8");
            cannon.put("uin", Long.parseLong(uin));
            cannon.put("mask", 0);
            cannon.put("id", id);
            cannon.put("content", content);
            cannon.put("u", u);
            request.put("cannon", cannon.encode());
            return PacketCodec.addLengthPrefix(request.encode());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Replies to comment cid under share id. The field names match replyShareComment's blog
     * counterpart only in part: the text is content here rather than reply.
     */
    public static byte[] replyShareComment(String uin, int id, int cid, String content, String u) {
        try {
            UniPacket request = new UniPacket();
            PacketCodec.setCommonHeaders(request);
            if (uin != null) {
                request.put("uin", Long.parseLong(uin));
            }
            request.setServantName("share");
            request.setFuncName("replycomment");
            request.put("fmt", "wup");
            UniAttribute cannon = new UniAttribute();
            cannon.setEncodeName("utf-8");
            cannon.put("uin", Long.parseLong(uin));
            cannon.put("mask", 0);
            cannon.put("id", id);
            cannon.put("cid", cid);
            cannon.put("content", content);
            cannon.put("u", u);
            request.put("cannon", cannon.encode());
            return PacketCodec.addLengthPrefix(request.encode());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Reprints blog id written by user u through the blog servant's "reprint" call. It needs no
     * text.
     */
    public static byte[] reprintBlog(String uin, int id, String u) {
        try {
            UniPacket request = new UniPacket();
            PacketCodec.setCommonHeaders(request);
            if (uin != null) {
                request.put("uin", Long.parseLong(uin));
            }
            request.setServantName("blog");
            request.setFuncName("reprint");
            request.put("fmt", "wup");
            UniAttribute cannon = new UniAttribute();
            cannon.setEncodeName("utf-8");
            cannon.put("uin", Long.parseLong(uin));
            cannon.put("mask", 0);
            cannon.put("id", id);
            cannon.put("u", u);
            request.put("cannon", cannon.encode());
            return PacketCodec.addLengthPrefix(request.encode());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Publishes a new twitter item through "save", with optional rich content and an optional
     * position. richtype, syncqm, posx and posy are always sent; the string extras are sent only
     * when non-empty.
     */
    public static byte[] saveTwitter(String uin, String content, boolean syncQzone, int richtype, String richval, int posx, int posy, String posid, String posname, String posdesc) {
        try {
            UniPacket request = new UniPacket();
            PacketCodec.setCommonHeaders(request);
            if (uin != null) {
                request.put("uin", Long.parseLong(uin));
            }
            request.setServantName("twitter");
            request.setFuncName("save");
            request.put("fmt", "wup");
            UniAttribute cannon = new UniAttribute();
            cannon.setEncodeName("utf-8");
            cannon.put("uin", Long.parseLong(uin));
            cannon.put("mask", 0);
            cannon.put("richtype", richtype);
            cannon.put("content", content);
            // richval is left out when null or empty, but richtype still goes out, so a caller
            // passing richtype without richval sends only the type.
            if (!TextUtils.isEmpty(richval)) {
                cannon.put("richval", richval);
            }
            // The boolean becomes an int flag: true sends syncqm 1 and false sends syncqm 0. The
            // field is never absent.
            if (syncQzone) {
                cannon.put("syncqm", 1);
            } else {
                cannon.put("syncqm", 0);
            }
            // Coordinates are sent even when both are 0, so a zero position is indistinguishable
            // from no position at this level. Each of posid, posname and posdesc is checked on its
            // own.
            cannon.put("posx", posx);
            cannon.put("posy", posy);
            if (!TextUtils.isEmpty(posid)) {
                cannon.put("posid", posid);
            }
            if (!TextUtils.isEmpty(posname)) {
                cannon.put("posname", posname);
            }
            if (!TextUtils.isEmpty(posdesc)) {
                cannon.put("posdesc", posdesc);
            }
            request.put("cannon", cannon.encode());
            return PacketCodec.addLengthPrefix(request.encode());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Retweets an item through the twitter servant's "rt" call. The item is named by a combined
     * utid string rather than by a separate tid field.
     */
    public static byte[] retweet(String uin, String tid, int t1_source, String content, boolean and_comment, String reciprocal) {
        try {
            UniPacket request = new UniPacket();
            PacketCodec.setCommonHeaders(request);
            if (uin != null) {
                request.put("uin", Long.parseLong(uin));
            }
            request.setServantName("twitter");
            request.setFuncName("rt");
            request.put("fmt", "wup");
            UniAttribute cannon = new UniAttribute();
            cannon.setEncodeName("utf-8");
            cannon.put("uin", Long.parseLong(uin));
            cannon.put("mask", 0);
            // utid joins reciprocal and tid with a hyphen. Reciprocal "ab" and tid "123" give
            // "ab-123", and a null reciprocal gives "null-123" because StringBuilder.append writes
            // null as text.
            cannon.put("utid", new StringBuilder().append(reciprocal).append("-").append(tid).toString());
            cannon.put("t1_source", t1_source);
            // Optional text is left out when empty, while andComment is always sent from the
            // caller's flag.
            if (!TextUtils.isEmpty(content)) {
                cannon.put("content", content);
            }
            cannon.put("andComment", and_comment);
            request.put("cannon", cannon.encode());
            return PacketCodec.addLengthPrefix(request.encode());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Requests one page of a user's photo overview through the photo servant's "page" call. u is
     * optional and is left out when empty.
     */
    public static byte[] getPhotoPage(String uin, int page, String u) {
        try {
            UniPacket request = new UniPacket();
            PacketCodec.setCommonHeaders(request);
            if (uin != null) {
                request.put("uin", Long.parseLong(uin));
            }
            request.setServantName("photo");
            request.setFuncName("page");
            request.put("fmt", "wup");
            UniAttribute cannon = new UniAttribute();
            cannon.setEncodeName("utf-8");
            cannon.put("uin", Long.parseLong(uin));
            cannon.put("mask", 0);
            if (!TextUtils.isEmpty(u)) {
                cannon.put("u", u);
            }
            cannon.put("page", page);
            request.put("cannon", cannon.encode());
            return PacketCodec.addLengthPrefix(request.encode());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Requests one page of album aid with a fixed page size of 27. The optional w and h follow the
     * same both-positive rule as getShareView.
     */
    public static byte[] getPhotoAlbum(String uin, String aid, int page, int width, int height, String u) {
        try {
            UniPacket request = new UniPacket();
            PacketCodec.setCommonHeaders(request);
            if (uin != null) {
                request.put("uin", Long.parseLong(uin));
            }
            request.setServantName("photo");
            request.setFuncName("album");
            request.put("fmt", "wup");
            UniAttribute cannon = new UniAttribute();
            cannon.setEncodeName("utf-8");
            cannon.put("uin", Long.parseLong(uin));
            cannon.put("mask", 0);
            cannon.put("aid", aid);
            if (!TextUtils.isEmpty(u)) {
                cannon.put("u", u);
            }
            if (width > 0 && height > 0) {
                cannon.put("w", width);
                cannon.put("h", height);
            }
            cannon.put("page", page);
            cannon.put("page_size", 27);
            request.put("cannon", cannon.encode());
            return PacketCodec.addLengthPrefix(request.encode());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Requests one photo, named by album aid and photo lid. The optional display size is sent only
     * when both width and height are positive.
     */
    public static byte[] getPhoto(String uin, String aid, String lid, int width, int height, String u) {
        try {
            UniPacket request = new UniPacket();
            PacketCodec.setCommonHeaders(request);
            if (uin != null) {
                request.put("uin", Long.parseLong(uin));
            }
            request.setServantName("photo");
            request.setFuncName("photo");
            request.put("fmt", "wup");
            UniAttribute cannon = new UniAttribute();
            cannon.setEncodeName("utf-8");
            cannon.put("uin", Long.parseLong(uin));
            cannon.put("mask", 0);
            cannon.put("u", u);
            cannon.put("aid", aid);
            cannon.put("lid", lid);
            if (width > 0 && height > 0) {
                cannon.put("w", width);
                cannon.put("h", height);
            }
            request.put("cannon", cannon.encode());
            return PacketCodec.addLengthPrefix(request.encode());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Fetches page page of comments on photo lid in album aid. cmtFrom is sent as the field type.
     */
    public static byte[] getPhotoComments(String uin, String aid, String lid, String u, String cmtFrom, int page) {
        try {
            UniPacket request = new UniPacket();
            PacketCodec.setCommonHeaders(request);
            if (uin != null) {
                request.put("uin", Long.parseLong(uin));
            }
            request.setServantName("photo");
            request.setFuncName("getcomments");
            request.put("fmt", "wup");
            UniAttribute cannon = new UniAttribute();
            cannon.setEncodeName("utf-8");
            cannon.put("uin", Long.parseLong(uin));
            cannon.put("mask", 0);
            cannon.put("u", u);
            cannon.put("aid", aid);
            cannon.put("lid", lid);
            cannon.put("page", page);
            cannon.put("type", cmtFrom);
            request.put("cannon", cannon.encode());
            return PacketCodec.addLengthPrefix(request.encode());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Builds the same request as getPhotoComments, with the same servant, function and payload
     * fields. Only the parameter order differs: page comes before cmtFrom, and u comes last.
     */
    public static byte[] getPhotoCommentsByType(String uin, String aid, String lid, int page, String cmtFrom, String u) {
        try {
            UniPacket request = new UniPacket();
            PacketCodec.setCommonHeaders(request);
            if (uin != null) {
                request.put("uin", Long.parseLong(uin));
            }
            request.setServantName("photo");
            request.setFuncName("getcomments");
            request.put("fmt", "wup");
            UniAttribute cannon = new UniAttribute();
            cannon.setEncodeName("utf-8");
            cannon.put("uin", Long.parseLong(uin));
            cannon.put("mask", 0);
            cannon.put("u", u);
            cannon.put("aid", aid);
            cannon.put("lid", lid);
            cannon.put("page", page);
            cannon.put("type", cmtFrom);
            request.put("cannon", cannon.encode());
            return PacketCodec.addLengthPrefix(request.encode());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Saves a new comment on photo lid in album aid. cmtFrom again travels as type, next to
     * content.
     */
    public static byte[] savePhotoComment(String uin, String aid, String lid, String cmtFrom, String content, String u) {
        try {
            UniPacket request = new UniPacket();
            PacketCodec.setCommonHeaders(request);
            if (uin != null) {
                request.put("uin", Long.parseLong(uin));
            }
            request.setServantName("photo");
            request.setFuncName("savecomment");
            request.put("fmt", "wup");
            UniAttribute cannon = new UniAttribute();
            cannon.setEncodeName("utf-8");
            cannon.put("uin", Long.parseLong(uin));
            cannon.put("mask", 0);
            cannon.put("u", u);
            cannon.put("aid", aid);
            cannon.put("lid", lid);
            cannon.put("content", content);
            cannon.put("type", cmtFrom);
            request.put("cannon", cannon.encode());
            return PacketCodec.addLengthPrefix(request.encode());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Saves a reply to comment cid on a photo through "savereply".
     */
    public static byte[] savePhotoReply(String uin, String aid, String lid, int cid, String cmtFrom, String content, String replyFrom, String nick, String cu) {
        try {
            UniPacket request = new UniPacket();
            PacketCodec.setCommonHeaders(request);
            if (uin != null) {
                request.put("uin", Long.parseLong(uin));
            }
            request.setServantName("photo");
            request.setFuncName("savereply");
            request.put("fmt", "wup");
            UniAttribute cannon = new UniAttribute();
            cannon.setEncodeName("utf-8");
            cannon.put("uin", Long.parseLong(uin));
            cannon.put("mask", 0);
            // The payload's cu field is filled from the nick argument, and its u field from the cu
            // argument. Swapping these puts would change which value the server receives under
            // each name.
            cannon.put("cu", nick);
            cannon.put("u", cu);
            cannon.put("aid", aid);
            cannon.put("lid", lid);
            cannon.put("cid", cid);
            cannon.put("content", content);
            cannon.put("type", cmtFrom);
            // Two source strings go out: cmtFrom as type, as in the other photo comment builders,
            // and replyFrom as cmtfrom.
            cannon.put("cmtfrom", replyFrom);
            request.put("cannon", cannon.encode());
            return PacketCodec.addLengthPrefix(request.encode());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Requests the friend list through the friend servant's "page" call. The page argument also
     * switches between paged and whole-list modes.
     */
    public static byte[] getFriendPage(String uin, int page) {
        try {
            UniPacket request = new UniPacket();
            PacketCodec.setCommonHeaders(request);
            if (uin != null) {
                request.put("uin", Long.parseLong(uin));
            }
            request.setServantName("friend");
            request.setFuncName("page");
            request.put("fmt", "wup");
            UniAttribute cannon = new UniAttribute();
            cannon.setEncodeName("utf-8");
            cannon.put("uin", Long.parseLong(uin));
            cannon.put("mask", 0);
            // page -1 asks for the whole list with all 1 and no paging fields. Any other value,
            // including 0, sends that page with a fixed page_size of 20.
            if (page == -1) {
                cannon.put("all", 1);
            } else {
                cannon.put("page", page);
                cannon.put("page_size", 20);
            }
            if (!TextUtils.isEmpty(null)) {
                cannon.put("u", null);
            }
            request.put("cannon", cannon.encode());
            return PacketCodec.addLengthPrefix(request.encode());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Requests visitors or guests through the friend servant's "guest" call. Both page and
     * pageSize come from the caller, and u is put without an emptiness check.
     */
    public static byte[] getGuestList(String uin, int page, int pageSize, String u) {
        try {
            UniPacket request = new UniPacket();
            PacketCodec.setCommonHeaders(request);
            if (uin != null) {
                request.put("uin", Long.parseLong(uin));
            }
            request.setServantName("friend");
            request.setFuncName("guest");
            request.put("fmt", "wup");
            UniAttribute cannon = new UniAttribute();
            cannon.setEncodeName("utf-8");
            cannon.put("uin", Long.parseLong(uin));
            cannon.put("mask", 0);
            cannon.put("page", page);
            cannon.put("page_size", pageSize);
            cannon.put("u", u);
            request.put("cannon", cannon.encode());
            return PacketCodec.addLengthPrefix(request.encode());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Pages through messages with a fixed page size of 20. u is optional.
     */
    public static byte[] getMessagePage(String uin, int page, String u) {
        try {
            UniPacket request = new UniPacket();
            PacketCodec.setCommonHeaders(request);
            if (uin != null) {
                request.put("uin", Long.parseLong(uin));
            }
            request.setServantName("message");
            request.setFuncName("page");
            request.put("fmt", "wup");
            UniAttribute cannon = new UniAttribute();
            cannon.setEncodeName("utf-8");
            cannon.put("uin", Long.parseLong(uin));
            cannon.put("mask", 0);
            cannon.put("page", page);
            cannon.put("page_size", 20);
            if (!TextUtils.isEmpty(u)) {
                cannon.put("u", u);
            }
            request.put("cannon", cannon.encode());
            return PacketCodec.addLengthPrefix(request.encode());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Pages through a blog list. No page size is sent, so only the page number and optional u go
     * out.
     */
    public static byte[] getBlogList(String uin, int page, String u) {
        try {
            UniPacket request = new UniPacket();
            PacketCodec.setCommonHeaders(request);
            if (uin != null) {
                request.put("uin", Long.parseLong(uin));
            }
            request.setServantName("blog");
            request.setFuncName("list");
            request.put("fmt", "wup");
            UniAttribute cannon = new UniAttribute();
            cannon.setEncodeName("utf-8");
            cannon.put("uin", Long.parseLong(uin));
            cannon.put("mask", 0);
            cannon.put("page", page);
            if (!TextUtils.isEmpty(u)) {
                cannon.put("u", u);
            }
            request.put("cannon", cannon.encode());
            return PacketCodec.addLengthPrefix(request.encode());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Pages through twitter items with a fixed page size of 20. u is optional.
     */
    public static byte[] getTwitterPage(String uin, int page, String u) {
        try {
            UniPacket request = new UniPacket();
            PacketCodec.setCommonHeaders(request);
            if (uin != null) {
                request.put("uin", Long.parseLong(uin));
            }
            request.setServantName("twitter");
            request.setFuncName("page");
            request.put("fmt", "wup");
            UniAttribute cannon = new UniAttribute();
            cannon.setEncodeName("utf-8");
            cannon.put("uin", Long.parseLong(uin));
            cannon.put("mask", 0);
            cannon.put("page", page);
            cannon.put("page_size", 20);
            if (!TextUtils.isEmpty(u)) {
                cannon.put("u", u);
            }
            request.put("cannon", cannon.encode());
            return PacketCodec.addLengthPrefix(request.encode());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Submits a message with text content to user u through the message servant's "submit" call.
     */
    public static byte[] submitMessage(String uin, String content, String u) {
        try {
            UniPacket request = new UniPacket();
            PacketCodec.setCommonHeaders(request);
            if (uin != null) {
                request.put("uin", Long.parseLong(uin));
            }
            request.setServantName("message");
            request.setFuncName("submit");
            request.put("fmt", "wup");
            UniAttribute cannon = new UniAttribute();
            cannon.setEncodeName("utf-8");
            cannon.put("uin", Long.parseLong(uin));
            cannon.put("mask", 0);
            cannon.put("u", u);
            cannon.put("content", content);
            request.put("cannon", cannon.encode());
            return PacketCodec.addLengthPrefix(request.encode());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Submits a message tied to an item through "wbsubmit". The wbid argument goes out under the
     * field name sn.
     */
    public static byte[] submitWeibo(String uin, int wbid, String content, String u) {
        try {
            UniPacket request = new UniPacket();
            PacketCodec.setCommonHeaders(request);
            if (uin != null) {
                request.put("uin", Long.parseLong(uin));
            }
            request.setServantName("message");
            request.setFuncName("wbsubmit");
            request.put("fmt", "wup");
            UniAttribute cannon = new UniAttribute();
            cannon.setEncodeName("utf-8");
            cannon.put("uin", Long.parseLong(uin));
            cannon.put("mask", 0);
            cannon.put("u", u);
            cannon.put("content", content);
            cannon.put("sn", wbid);
            request.put("cannon", cannon.encode());
            return PacketCodec.addLengthPrefix(request.encode());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Deletes a submitted message through "delsubmit". The id argument is sent as sn, the same
     * field name submitWeibo uses for wbid.
     */
    public static byte[] deleteMessage(String uin, int id, String u) {
        try {
            UniPacket request = new UniPacket();
            PacketCodec.setCommonHeaders(request);
            if (uin != null) {
                request.put("uin", Long.parseLong(uin));
            }
            request.setServantName("message");
            request.setFuncName("delsubmit");
            request.put("fmt", "wup");
            UniAttribute cannon = new UniAttribute();
            cannon.setEncodeName("utf-8");
            cannon.put("uin", Long.parseLong(uin));
            cannon.put("mask", 0);
            cannon.put("u", u);
            cannon.put("sn", id);
            request.put("cannon", cannon.encode());
            return PacketCodec.addLengthPrefix(request.encode());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Pages through friend notices with a fixed page size of 20.
     */
    public static byte[] getFriendNotices(String uin, int page) {
        try {
            UniPacket request = new UniPacket();
            PacketCodec.setCommonHeaders(request);
            if (uin != null) {
                request.put("uin", Long.parseLong(uin));
            }
            request.setServantName("notice");
            request.setFuncName("friend");
            request.put("fmt", "wup");
            UniAttribute cannon = new UniAttribute();
            cannon.setEncodeName("utf-8");
            cannon.put("uin", Long.parseLong(uin));
            cannon.put("mask", 0);
            cannon.put("page", page);
            cannon.put("page_size", 20);
            request.put("cannon", cannon.encode());
            return PacketCodec.addLengthPrefix(request.encode());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Pages through system notices with a fixed page size of 30, larger than the friend notice
     * page.
     */
    public static byte[] getSystemNotices(String uin, int page) {
        try {
            UniPacket request = new UniPacket();
            PacketCodec.setCommonHeaders(request);
            if (uin != null) {
                request.put("uin", Long.parseLong(uin));
            }
            request.setServantName("notice");
            request.setFuncName("system");
            request.put("fmt", "wup");
            UniAttribute cannon = new UniAttribute();
            cannon.setEncodeName("utf-8");
            cannon.put("uin", Long.parseLong(uin));
            cannon.put("mask", 0);
            cannon.put("page", page);
            cannon.put("page_size", 30);
            request.put("cannon", cannon.encode());
            return PacketCodec.addLengthPrefix(request.encode());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Accepts a friend application from user u through the notice servant's "agreefriendapply"
     * call.
     */
    public static byte[] agreeFriendApply(String uin, String u) {
        try {
            UniPacket request = new UniPacket();
            PacketCodec.setCommonHeaders(request);
            if (uin != null) {
                request.put("uin", Long.parseLong(uin));
            }
            request.setServantName("notice");
            request.setFuncName("agreefriendapply");
            request.put("fmt", "wup");
            UniAttribute cannon = new UniAttribute();
            cannon.setEncodeName("utf-8");
            cannon.put("uin", Long.parseLong(uin));
            cannon.put("u", u);
            cannon.put("mask", 0);
            request.put("cannon", cannon.encode());
            return PacketCodec.addLengthPrefix(request.encode());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Deletes the friend notice about user u through "delfrinotice". The payload is the same as
     * agreeFriendApply's; only the function name differs.
     */
    public static byte[] deleteFriendNotice(String uin, String u) {
        try {
            UniPacket request = new UniPacket();
            PacketCodec.setCommonHeaders(request);
            if (uin != null) {
                request.put("uin", Long.parseLong(uin));
            }
            request.setServantName("notice");
            request.setFuncName("delfrinotice");
            request.put("fmt", "wup");
            UniAttribute cannon = new UniAttribute();
            cannon.setEncodeName("utf-8");
            cannon.put("uin", Long.parseLong(uin));
            cannon.put("u", u);
            cannon.put("mask", 0);
            request.put("cannon", cannon.encode());
            return PacketCodec.addLengthPrefix(request.encode());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Removes user u from the friend list through the friend servant's "delfriend" call.
     */
    public static byte[] deleteFriend(String uin, String u) {
        try {
            UniPacket request = new UniPacket();
            PacketCodec.setCommonHeaders(request);
            if (uin != null) {
                request.put("uin", Long.parseLong(uin));
            }
            request.setServantName("friend");
            request.setFuncName("delfriend");
            request.put("fmt", "wup");
            UniAttribute cannon = new UniAttribute();
            cannon.setEncodeName("utf-8");
            cannon.put("uin", Long.parseLong(uin));
            cannon.put("u", u);
            cannon.put("mask", 0);
            request.put("cannon", cannon.encode());
            return PacketCodec.addLengthPrefix(request.encode());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Asks for notice counts. The payload holds only uin and mask 0.
     */
    public static byte[] getNoticeCount(String uin) {
        try {
            UniPacket request = new UniPacket();
            PacketCodec.setCommonHeaders(request);
            if (uin != null) {
                request.put("uin", Long.parseLong(uin));
            }
            request.setServantName("notice");
            request.setFuncName("getcount");
            request.put("fmt", "wup");
            UniAttribute cannon = new UniAttribute();
            cannon.setEncodeName("utf-8");
            cannon.put("uin", Long.parseLong(uin));
            cannon.put("mask", 0);
            request.put("cannon", cannon.encode());
            return PacketCodec.addLengthPrefix(request.encode());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Asks how uin relates to user u through the friend servant's "relation" call.
     */
    public static byte[] getFriendRelation(String uin, String u) {
        try {
            UniPacket request = new UniPacket();
            PacketCodec.setCommonHeaders(request);
            if (uin != null) {
                request.put("uin", Long.parseLong(uin));
            }
            request.setServantName("friend");
            request.setFuncName("relation");
            request.put("fmt", "wup");
            UniAttribute cannon = new UniAttribute();
            cannon.setEncodeName("utf-8");
            cannon.put("uin", Long.parseLong(uin));
            cannon.put("mask", 0);
            cannon.put("u", u);
            request.put("cannon", cannon.encode());
            return PacketCodec.addLengthPrefix(request.encode());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Requests the detailed profile through "getprofileinfo". With an empty u the field is left
     * out.
     */
    public static byte[] getProfileDetail(String uin, String u) {
        try {
            UniPacket request = new UniPacket();
            PacketCodec.setCommonHeaders(request);
            if (uin != null) {
                request.put("uin", Long.parseLong(uin));
            }
            request.setServantName("profile");
            request.setFuncName("getprofileinfo");
            request.put("fmt", "wup");
            UniAttribute cannon = new UniAttribute();
            cannon.setEncodeName("utf-8");
            cannon.put("uin", Long.parseLong(uin));
            cannon.put("mask", 0);
            if (!TextUtils.isEmpty(u)) {
                cannon.put("u", u);
            }
            request.put("cannon", cannon.encode());
            return PacketCodec.addLengthPrefix(request.encode());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Sends a friend request to user u through "addfriend".
     */
    public static byte[] addFriend(String uin, String u) {
        try {
            UniPacket request = new UniPacket();
            PacketCodec.setCommonHeaders(request);
            if (uin != null) {
                request.put("uin", Long.parseLong(uin));
            }
            request.setServantName("friend");
            request.setFuncName("addfriend");
            request.put("fmt", "wup");
            UniAttribute cannon = new UniAttribute();
            cannon.setEncodeName("utf-8");
            cannon.put("uin", Long.parseLong(uin));
            cannon.put("mask", 0);
            cannon.put("u", u);
            request.put("cannon", cannon.encode());
            return PacketCodec.addLengthPrefix(request.encode());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Pages through friends shared by uin and u. No page size is sent.
     */
    public static byte[] getCommonFriends(String uin, int page, String u) {
        try {
            UniPacket request = new UniPacket();
            PacketCodec.setCommonHeaders(request);
            if (uin != null) {
                request.put("uin", Long.parseLong(uin));
            }
            request.setServantName("friend");
            request.setFuncName("common");
            request.put("fmt", "wup");
            UniAttribute cannon = new UniAttribute();
            cannon.setEncodeName("utf-8");
            cannon.put("uin", Long.parseLong(uin));
            cannon.put("mask", 0);
            cannon.put("page", page);
            cannon.put("u", u);
            request.put("cannon", cannon.encode());
            return PacketCodec.addLengthPrefix(request.encode());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Requests recent visitors through the latest servant's "visitor" call. The caller's int
     * timestamp is always sent; u only when non-empty.
     */
    public static byte[] getVisitors(String uin, String u, int timestamp) {
        try {
            UniPacket request = new UniPacket();
            PacketCodec.setCommonHeaders(request);
            if (uin != null) {
                request.put("uin", Long.parseLong(uin));
            }
            request.setServantName("latest");
            request.setFuncName("visitor");
            request.put("fmt", "wup");
            UniAttribute cannon = new UniAttribute();
            cannon.setEncodeName("utf-8");
            cannon.put("uin", Long.parseLong(uin));
            cannon.put("mask", 0);
            cannon.put("timestamp", timestamp);
            if (!TextUtils.isEmpty(u)) {
                cannon.put("u", u);
            }
            request.put("cannon", cannon.encode());
            return PacketCodec.addLengthPrefix(request.encode());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Pages through recommended friends. It is the only builder here that takes mask from the
     * caller instead of fixing it at 0 or 1.
     */
    public static byte[] getRecommendFriends(String uin, int page, int page_size, int mask) {
        try {
            UniPacket request = new UniPacket();
            PacketCodec.setCommonHeaders(request);
            if (uin != null) {
                request.put("uin", Long.parseLong(uin));
            }
            request.setServantName("friend");
            request.setFuncName("recommend");
            request.put("fmt", "wup");
            UniAttribute cannon = new UniAttribute();
            cannon.setEncodeName("utf-8");
            cannon.put("uin", Long.parseLong(uin));
            cannon.put("mask", mask);
            cannon.put("page", page);
            cannon.put("page_size", page_size);
            request.put("cannon", cannon.encode());
            return PacketCodec.addLengthPrefix(request.encode());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Submits registration details through the reg servant's "submit" call: name, sex, a birth
     * date split into year, month and day, and a trade id.
     */
    public static byte[] reportRegistration(String uin, String name, int sex, int year, int month, int day, int trade_id) {
        try {
            UniPacket request = new UniPacket();
            PacketCodec.setCommonHeaders(request);
            if (uin != null) {
                request.put("uin", Long.parseLong(uin));
            }
            request.setServantName("reg");
            request.setFuncName("submit");
            request.put("fmt", "wup");
            UniAttribute cannon = new UniAttribute();
            cannon.setEncodeName("utf-8");
            cannon.put("uin", Long.parseLong(uin));
            cannon.put("mask", 0);
            // The name is URL-encoded as UTF-8 before it is put, so "Li Lei" is sent as "Li+Lei"
            // and non-ASCII letters become percent escapes. A null name throws inside
            // URLEncoder.encode and the method returns null.
            cannon.put("name", URLEncoder.encode(name, "UTF-8"));
            cannon.put("sex", sex);
            cannon.put("year", year);
            cannon.put("month", month);
            cannon.put("day", day);
            cannon.put("tradeid", trade_id);
            request.put("cannon", cannon.encode());
            return PacketCodec.addLengthPrefix(request.encode());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Requests the user's own feed through "myfeed_v2" with a fixed page size of 30. Unlike the
     * news and person feeds it adds no expect_size header.
     */
    public static byte[] getMyFeed(String uin, int page, String page_params) {
        try {
            UniPacket request = new UniPacket();
            PacketCodec.setCommonHeaders(request);
            if (uin != null) {
                request.put("uin", Long.parseLong(uin));
            }
            request.setServantName("feed");
            request.setFuncName("myfeed_v2");
            request.put("fmt", "wup");
            UniAttribute cannon = new UniAttribute();
            cannon.setEncodeName("utf-8");
            cannon.put("uin", Long.parseLong(uin));
            cannon.put("mask", 0);
            cannon.put("page", page);
            cannon.put("page_param", page_params);
            cannon.put("page_size", 30);
            request.put("cannon", cannon.encode());
            return PacketCodec.addLengthPrefix(request.encode());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Asks the UpdateServer servant's "checkUpdate" call about updates. The payload holds only the
     * parsed uin, with no mask field.
     */
    public static byte[] checkUpdate(String uin) {
        try {
            UniPacket request = new UniPacket();
            PacketCodec.setCommonHeaders(request);
            if (uin != null) {
                request.put("uin", Long.parseLong(uin));
            }
            request.setServantName("UpdateServer");
            request.setFuncName("checkUpdate");
            request.put("fmt", "wup");
            UniAttribute cannon = new UniAttribute();
            cannon.setEncodeName("utf-8");
            cannon.put("uin", Long.parseLong(uin));
            request.put("cannon", cannon.encode());
            return PacketCodec.addLengthPrefix(request.encode());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Calls the reg servant's "domakefriend". The payload holds only uin and mask 0.
     */
    public static byte[] doMakeFriend(String uin) {
        try {
            UniPacket request = new UniPacket();
            PacketCodec.setCommonHeaders(request);
            if (uin != null) {
                request.put("uin", Long.parseLong(uin));
            }
            request.setServantName("reg");
            request.setFuncName("domakefriend");
            request.put("fmt", "wup");
            UniAttribute cannon = new UniAttribute();
            cannon.setEncodeName("utf-8");
            cannon.put("uin", Long.parseLong(uin));
            cannon.put("mask", 0);
            request.put("cannon", cannon.encode());
            return PacketCodec.addLengthPrefix(request.encode());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Reports the device IMEI through RepServer's "repImei". fids is sent as fid only when
     * non-empty, and the Q-UA string comes from AppConfig.getInstance().getQuaInfo() at build
     * time.
     */
    public static byte[] reportImei(String uin, String imei, String fids) {
        try {
            UniPacket request = new UniPacket();
            PacketCodec.setCommonHeaders(request);
            if (uin != null) {
                request.put("uin", Long.parseLong(uin));
            }
            request.setServantName("RepServer");
            request.setFuncName("repImei");
            request.put("fmt", "wup");
            UniAttribute cannon = new UniAttribute();
            cannon.setEncodeName("utf-8");
            cannon.put("uin", Long.parseLong(uin));
            cannon.put("mask", 0);
            cannon.put("IMEI", imei);
            if (!TextUtils.isEmpty(fids)) {
                cannon.put("fid", fids);
            }
            cannon.put("Q-UA", AppConfig.getInstance().getQuaInfo());
            request.put("cannon", cannon.encode());
            return PacketCodec.addLengthPrefix(request.encode());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Adds a share through the share servant's "add" call. type and id are strings here, not the
     * int id the other share builders take, and reason and aid are sent only when non-empty.
     */
    public static byte[] addShare(String uin, String type, String id, String reason, String aid, String u) {
        try {
            UniPacket request = new UniPacket();
            PacketCodec.setCommonHeaders(request);
            if (uin != null) {
                request.put("uin", Long.parseLong(uin));
            }
            request.setServantName("share");
            request.setFuncName("add");
            request.put("fmt", "wup");
            UniAttribute cannon = new UniAttribute();
            cannon.setEncodeName("utf-8");
            cannon.put("uin", Long.parseLong(uin));
            cannon.put("mask", 0);
            cannon.put("type", type);
            cannon.put("id", id);
            if (!TextUtils.isEmpty(reason)) {
                cannon.put("reason", reason);
            }
            if (!TextUtils.isEmpty(aid)) {
                cannon.put("aid", aid);
            }
            cannon.put("u", u);
            request.put("cannon", cannon.encode());
            return PacketCodec.addLengthPrefix(request.encode());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Copies share id from user u through "copy". An optional reason is sent only when non-empty.
     */
    public static byte[] copyShare(String uin, int id, String reason, String u) {
        try {
            UniPacket request = new UniPacket();
            PacketCodec.setCommonHeaders(request);
            if (uin != null) {
                request.put("uin", Long.parseLong(uin));
            }
            request.setServantName("share");
            request.setFuncName("copy");
            request.put("fmt", "wup");
            UniAttribute cannon = new UniAttribute();
            cannon.setEncodeName("utf-8");
            cannon.put("uin", Long.parseLong(uin));
            cannon.put("mask", 0);
            cannon.put("u", u);
            cannon.put("id", id);
            if (!TextUtils.isEmpty(reason)) {
                cannon.put("reason", reason);
            }
            request.put("cannon", cannon.encode());
            return PacketCodec.addLengthPrefix(request.encode());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Sends location data to LBSServer's "getEncounter" call. This builder sets no fmt header, and
     * the cell and wifi lists are put as list values rather than flattened into strings.
     */
    public static byte[] getEncounter(String uin, ArrayList cellInfos, ArrayList wifis, String u, String password, int sex, byte[] lbsKey) {
        try {
            UniPacket request = new UniPacket();
            PacketCodec.setCommonHeaders(request);
            if (uin != null) {
                request.put("uin", Long.parseLong(uin));
            }
            request.setServantName("LBSServer");
            request.setFuncName("getEncounter");
            UniAttribute cannon = new UniAttribute();
            cannon.setEncodeName("utf-8");
            cannon.put("uin", Long.parseLong(uin));
            // A null list leaves its field out; an empty but non-null list is still sent.
            if (cellInfos != null) {
                cannon.put("vCells", cellInfos);
            }
            if (wifis != null) {
                cannon.put("vMacs", wifis);
            }
            // Credentials go out only as a pair: if either u or password is null or empty, neither
            // username nor userpwd is sent.
            if (!(TextUtils.isEmpty(u) || TextUtils.isEmpty(password))) {
                cannon.put("username", u);
                cannon.put("userpwd", password);
            }
            // The key bytes are put as raw bytes when present. sex is always sent.
            if (lbsKey != null) {
                cannon.put("lbsKeyData", lbsKey);
            }
            cannon.put("sex", sex);
            request.put("cannon", cannon.encode());
            return PacketCodec.addLengthPrefix(request.encode());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Sets the user's state through LBSServer's "setUserState". Like getEncounter, it sets no fmt
     * header and sends the credentials only when both are non-empty.
     */
    public static byte[] setUserState(String uin, int state, String u, String password) {
        try {
            UniPacket request = new UniPacket();
            PacketCodec.setCommonHeaders(request);
            if (uin != null) {
                request.put("uin", Long.parseLong(uin));
            }
            request.setServantName("LBSServer");
            request.setFuncName("setUserState");
            UniAttribute cannon = new UniAttribute();
            cannon.setEncodeName("utf-8");
            cannon.put("uin", Long.parseLong(uin));
            cannon.put("state", state);
            if (!(TextUtils.isEmpty(u) || TextUtils.isEmpty(password))) {
                cannon.put("username", u);
                cannon.put("userpwd", password);
            }
            request.put("cannon", cannon.encode());
            return PacketCodec.addLengthPrefix(request.encode());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Sends the contact list clist to the addrbookad servant's "getcontacts" call as a list value,
     * next to the parsed uin.
     */
    public static byte[] getAddrbookContacts(String uin, ArrayList clist) {
        try {
            UniPacket request = new UniPacket();
            PacketCodec.setCommonHeaders(request);
            if (uin != null) {
                request.put("uin", Long.parseLong(uin));
            }
            request.setServantName("addrbookad");
            request.setFuncName("getcontacts");
            request.put("fmt", "wup");
            UniAttribute cannon = new UniAttribute();
            cannon.setEncodeName("utf-8");
            cannon.put("uin", Long.parseLong(uin));
            cannon.put("clist", clist);
            request.put("cannon", cannon.encode());
            return PacketCodec.addLengthPrefix(request.encode());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Adds a like through the like servant's "add" call. The target is described by hash, appid,
     * typeid, key and front_key, all put as given.
     */
    public static byte[] likeAdd(String uin, String hash, int appid, int typeid, String key, String front_key) {
        try {
            UniPacket request = new UniPacket();
            PacketCodec.setCommonHeaders(request);
            if (uin != null) {
                request.put("uin", Long.parseLong(uin));
            }
            request.setServantName("like");
            request.setFuncName("add");
            request.put("fmt", "wup");
            UniAttribute cannon = new UniAttribute();
            cannon.setEncodeName("utf-8");
            cannon.put("uin", Long.parseLong(uin));
            cannon.put("hash", hash);
            cannon.put("appid", appid);
            cannon.put("typeid", typeid);
            cannon.put("key", key);
            cannon.put("front_key", front_key);
            request.put("cannon", cannon.encode());
            return PacketCodec.addLengthPrefix(request.encode());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Removes a like. The payload is field for field the same as likeAdd's; only the function name
     * "del" differs.
     */
    public static byte[] likeDel(String uin, String hash, int appid, int typeid, String key, String front_key) {
        try {
            UniPacket request = new UniPacket();
            PacketCodec.setCommonHeaders(request);
            if (uin != null) {
                request.put("uin", Long.parseLong(uin));
            }
            request.setServantName("like");
            request.setFuncName("del");
            request.put("fmt", "wup");
            UniAttribute cannon = new UniAttribute();
            cannon.setEncodeName("utf-8");
            cannon.put("uin", Long.parseLong(uin));
            cannon.put("hash", hash);
            cannon.put("appid", appid);
            cannon.put("typeid", typeid);
            cannon.put("key", key);
            cannon.put("front_key", front_key);
            request.put("cannon", cannon.encode());
            return PacketCodec.addLengthPrefix(request.encode());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Runs a people search through the search servant's "result" call with a fixed page size of
     * 20. Each filter is sent only when it holds a usable value.
     */
    public static byte[] searchResult(String uin, String name, int sex, int userAge, String school, String company, int stype, int enrollYear, String location, int page) {
        try {
            UniPacket request = new UniPacket();
            PacketCodec.setCommonHeaders(request);
            if (uin != null) {
                request.put("uin", Long.parseLong(uin));
            }
            request.setServantName("search");
            request.setFuncName("result");
            request.put("fmt", "wup");
            UniAttribute cannon = new UniAttribute();
            cannon.setEncodeName("utf-8");
            cannon.put("uin", Long.parseLong(uin));
            if (!TextUtils.isEmpty(name)) {
                cannon.put("name", name);
            }
            // Negative numbers mean no filter: sex -1 and age -1 are left out, while 0 is a real
            // value and is sent.
            if (sex >= 0) {
                cannon.put("sex", sex);
            }
            if (userAge >= 0) {
                cannon.put("age", userAge);
            }
            if (!TextUtils.isEmpty(school)) {
                cannon.put("school", school);
            }
            // stype is sent as schooltype.
            if (stype >= 0) {
                cannon.put("schooltype", stype);
            }
            // Years below 1900, such as 0 or -1, leave enrollyear out; 1900 and later are sent.
            if (enrollYear >= 1900) {
                cannon.put("enrollyear", enrollYear);
            }
            if (!TextUtils.isEmpty(location)) {
                cannon.put("location", location);
            }
            // The company argument is sent under the field name depart.
            if (!TextUtils.isEmpty(company)) {
                cannon.put("depart", company);
            }
            cannon.put("page", page);
            cannon.put("page_size", 20);
            request.put("cannon", cannon.encode());
            return PacketCodec.addLengthPrefix(request.encode());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Pages through companies with a fixed page size of 20. The payload has no uin, so a null uin
     * still builds a packet, only without the uin header.
     */
    public static byte[] searchCompany(String uin, int page) {
        try {
            UniPacket request = new UniPacket();
            PacketCodec.setCommonHeaders(request);
            if (uin != null) {
                request.put("uin", Long.parseLong(uin));
            }
            request.setServantName("search");
            request.setFuncName("company");
            request.put("fmt", "wup");
            UniAttribute cannon = new UniAttribute();
            cannon.setEncodeName("utf-8");
            cannon.put("page", page);
            cannon.put("page_size", 20);
            request.put("cannon", cannon.encode());
            return PacketCodec.addLengthPrefix(request.encode());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Requests the IM group list. The payload map is empty and only the header identifies the
     * user, so a null uin still builds a packet.
     */
    public static byte[] getImGroupList(String uin) {
        try {
            UniPacket request = new UniPacket();
            PacketCodec.setCommonHeaders(request);
            if (uin != null) {
                request.put("uin", Long.parseLong(uin));
            }
            request.setServantName("friend");
            request.setFuncName("getimgrouplist");
            request.put("fmt", "wup");
            UniAttribute cannon = new UniAttribute();
            cannon.setEncodeName("utf-8");
            request.put("cannon", cannon.encode());
            return PacketCodec.addLengthPrefix(request.encode());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Requests the friends in IM group groupId. The payload carries only groupid.
     */
    public static byte[] getImFriendGroupList(String uin, int groupId) {
        try {
            UniPacket request = new UniPacket();
            PacketCodec.setCommonHeaders(request);
            if (uin != null) {
                request.put("uin", Long.parseLong(uin));
            }
            request.setServantName("friend");
            request.setFuncName("getimfriendgrouplist");
            request.put("fmt", "wup");
            UniAttribute cannon = new UniAttribute();
            cannon.setEncodeName("utf-8");
            cannon.put("groupid", groupId);
            request.put("cannon", cannon.encode());
            return PacketCodec.addLengthPrefix(request.encode());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Pages through the user's groups with a fixed size of 20. The paging fields are named pageNo
     * and pageSize here, not page and page_size.
     */
    public static byte[] getQqGroups(String uin, int page) {
        try {
            UniPacket request = new UniPacket();
            PacketCodec.setCommonHeaders(request);
            if (uin != null) {
                request.put("uin", Long.parseLong(uin));
            }
            request.setServantName("qqgroup");
            request.setFuncName("getgroups");
            request.put("fmt", "wup");
            UniAttribute cannon = new UniAttribute();
            cannon.setEncodeName("utf-8");
            cannon.put("pageNo", page);
            cannon.put("pageSize", 20);
            request.put("cannon", cannon.encode());
            return PacketCodec.addLengthPrefix(request.encode());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Requests the members of group gid. The id is sent as a long.
     */
    public static byte[] getQqGroupMembers(String uin, long gid) {
        try {
            UniPacket request = new UniPacket();
            PacketCodec.setCommonHeaders(request);
            if (uin != null) {
                request.put("uin", Long.parseLong(uin));
            }
            request.setServantName("qqgroup");
            request.setFuncName("members");
            request.put("fmt", "wup");
            UniAttribute cannon = new UniAttribute();
            cannon.setEncodeName("utf-8");
            cannon.put("gid", gid);
            request.put("cannon", cannon.encode());
            return PacketCodec.addLengthPrefix(request.encode());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Asks the location servant for places around the user. The position comes from the optional
     * lbsKey bytes, and page selects the result page.
     */
    public static byte[] getPoiByXy(String uin, int page, byte[] lbsKey, boolean isAutoPush) {
        try {
            UniPacket request = new UniPacket();
            PacketCodec.setCommonHeaders(request);
            if (uin != null) {
                request.put("uin", Long.parseLong(uin));
            }
            request.setServantName("location");
            request.setFuncName("getpoibyxy");
            request.put("fmt", "wup");
            UniAttribute cannon = new UniAttribute();
            cannon.setEncodeName("utf-8");
            cannon.put("page", page);
            if (lbsKey != null) {
                cannon.put("lbsKeyData", lbsKey);
            }
            cannon.put("mask", 0);
            // Automatic pushes add need_event 1 and userinfo 1. Without isAutoPush, neither field
            // is sent.
            if (isAutoPush) {
                cannon.put("need_event", 1);
                cannon.put("userinfo", 1);
            }
            request.put("cannon", cannon.encode());
            return PacketCodec.addLengthPrefix(request.encode());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Sends tHash to the invite servant's "importqq" call as t_hash. The payload has no uin.
     */
    public static byte[] importQq(String uin, String tHash) {
        try {
            UniPacket request = new UniPacket();
            PacketCodec.setCommonHeaders(request);
            if (uin != null) {
                request.put("uin", Long.parseLong(uin));
            }
            request.setServantName("invite");
            request.setFuncName("importqq");
            request.put("fmt", "wup");
            UniAttribute cannon = new UniAttribute();
            cannon.setEncodeName("utf-8");
            cannon.put("t_hash", tHash);
            request.put("cannon", cannon.encode());
            return PacketCodec.addLengthPrefix(request.encode());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Requests an event or place wall through the event servant's "getwall" call. eid and lid are
     * each optional, while the counts, wall type and auto flag are always sent.
     */
    public static byte[] getEventWall(String uin, String eid, String lid, int userNum, String wallType, int pageSize, boolean autoConnect) {
        try {
            UniPacket request = new UniPacket();
            PacketCodec.setCommonHeaders(request);
            if (uin != null) {
                request.put("uin", Long.parseLong(uin));
            }
            request.setServantName("event");
            request.setFuncName("getwall");
            request.put("fmt", "wup");
            UniAttribute cannon = new UniAttribute();
            cannon.setEncodeName("utf-8");
            if (!TextUtils.isEmpty(eid)) {
                cannon.put("event_id", eid);
            }
            if (!TextUtils.isEmpty(lid)) {
                cannon.put("poi_id", lid);
            }
            cannon.put("user_num", userNum);
            cannon.put("wall_type", wallType);
            cannon.put("page_size", pageSize);
            cannon.put("auto", autoConnect);
            request.put("cannon", cannon.encode());
            return PacketCodec.addLengthPrefix(request.encode());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Clears the user from place poiId. The id is sent under the plain field name id.
     */
    public static byte[] clearFromPoi(String uin, String poiId) {
        try {
            UniPacket request = new UniPacket();
            PacketCodec.setCommonHeaders(request);
            if (uin != null) {
                request.put("uin", Long.parseLong(uin));
            }
            request.setServantName("event");
            request.setFuncName("clear_from_poi");
            request.put("fmt", "wup");
            UniAttribute cannon = new UniAttribute();
            cannon.setEncodeName("utf-8");
            cannon.put("id", poiId);
            request.put("cannon", cannon.encode());
            return PacketCodec.addLengthPrefix(request.encode());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Clears the user from event eid. It uses the same id field as clearFromPoi, with a different
     * function name.
     */
    public static byte[] clearFromEvent(String uin, String eid) {
        try {
            UniPacket request = new UniPacket();
            PacketCodec.setCommonHeaders(request);
            if (uin != null) {
                request.put("uin", Long.parseLong(uin));
            }
            request.setServantName("event");
            request.setFuncName("clear_from_event");
            request.put("fmt", "wup");
            UniAttribute cannon = new UniAttribute();
            cannon.setEncodeName("utf-8");
            cannon.put("id", eid);
            request.put("cannon", cannon.encode());
            return PacketCodec.addLengthPrefix(request.encode());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Checks a password for event eid. The password goes out as pwd next to event_id.
     */
    public static byte[] checkEventPassword(String uin, String password, String eid) {
        try {
            UniPacket request = new UniPacket();
            PacketCodec.setCommonHeaders(request);
            if (uin != null) {
                request.put("uin", Long.parseLong(uin));
            }
            request.setServantName("event");
            request.setFuncName("check_password");
            request.put("fmt", "wup");
            UniAttribute cannon = new UniAttribute();
            cannon.setEncodeName("utf-8");
            cannon.put("pwd", password);
            cannon.put("event_id", eid);
            request.put("cannon", cannon.encode());
            return PacketCodec.addLengthPrefix(request.encode());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Pages through users of event eid. The sorttype argument is sent under the field name sex.
     */
    public static byte[] getUsersByEvent(String uin, String eid, int page, int sorttype) {
        try {
            UniPacket request = new UniPacket();
            PacketCodec.setCommonHeaders(request);
            if (uin != null) {
                request.put("uin", Long.parseLong(uin));
            }
            request.setServantName("event");
            request.setFuncName("getuserbyevent");
            request.put("fmt", "wup");
            UniAttribute cannon = new UniAttribute();
            cannon.setEncodeName("utf-8");
            cannon.put("eid", eid);
            cannon.put("page", page);
            cannon.put("sex", sorttype);
            request.put("cannon", cannon.encode());
            return PacketCodec.addLengthPrefix(request.encode());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Pages through users at a position string, 50 per page. As in getUsersByEvent, sorttype is
     * sent as sex.
     */
    public static byte[] getUsersByPoi(String uin, String position, int page, int sorttype) {
        try {
            UniPacket request = new UniPacket();
            PacketCodec.setCommonHeaders(request);
            if (uin != null) {
                request.put("uin", Long.parseLong(uin));
            }
            request.setServantName("location");
            request.setFuncName("getusersbypoi");
            request.put("fmt", "wup");
            UniAttribute cannon = new UniAttribute();
            cannon.setEncodeName("utf-8");
            cannon.put("position", position);
            cannon.put("page", page);
            cannon.put("page_size", 50);
            cannon.put("sex", sorttype);
            request.put("cannon", cannon.encode());
            return PacketCodec.addLengthPrefix(request.encode());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Asks for counts of event eid. The payload holds only eid.
     */
    public static byte[] getEventCount(String uin, String eid) {
        try {
            UniPacket request = new UniPacket();
            PacketCodec.setCommonHeaders(request);
            if (uin != null) {
                request.put("uin", Long.parseLong(uin));
            }
            request.setServantName("event");
            request.setFuncName("getcount");
            request.put("fmt", "wup");
            UniAttribute cannon = new UniAttribute();
            cannon.setEncodeName("utf-8");
            cannon.put("eid", eid);
            request.put("cannon", cannon.encode());
            return PacketCodec.addLengthPrefix(request.encode());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Posts a message to an event wall. isPushMessageToUgc is sent as the int to_twitter, the two
     * image addresses and richval are optional, and attachment_type and richtype are always sent.
     */
    public static byte[] postEventMessage(String uin, int isPushMessageToUgc, String eventId, String content, String largeUrl, String smallUrl, int attachmentType, int richtype, String richval) {
        try {
            UniPacket request = new UniPacket();
            PacketCodec.setCommonHeaders(request);
            if (uin != null) {
                request.put("uin", Long.parseLong(uin));
            }
            request.setServantName("event");
            request.setFuncName("post_message");
            request.put("fmt", "wup");
            UniAttribute cannon = new UniAttribute();
            cannon.setEncodeName("utf-8");
            cannon.put("to_twitter", isPushMessageToUgc);
            cannon.put("event_id", eventId);
            cannon.put("content", content);
            if (!TextUtils.isEmpty(largeUrl)) {
                cannon.put("lurl", largeUrl);
            }
            if (!TextUtils.isEmpty(smallUrl)) {
                cannon.put("surl", smallUrl);
            }
            if (!TextUtils.isEmpty(richval)) {
                cannon.put("richval", richval);
            }
            cannon.put("attachment_type", attachmentType);
            cannon.put("richtype", richtype);
            request.put("cannon", cannon.encode());
            return PacketCodec.addLengthPrefix(request.encode());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Forwards message sid to event eid with new text content. The source id goes out as
     * source_mid.
     */
    public static byte[] forwardEventMessage(String uin, String eid, String content, String sid) {
        try {
            UniPacket request = new UniPacket();
            PacketCodec.setCommonHeaders(request);
            if (uin != null) {
                request.put("uin", Long.parseLong(uin));
            }
            request.setServantName("event");
            request.setFuncName("forward_message");
            request.put("fmt", "wup");
            UniAttribute cannon = new UniAttribute();
            cannon.setEncodeName("utf-8");
            cannon.put("event_id", eid);
            cannon.put("content", content);
            cannon.put("source_mid", sid);
            request.put("cannon", cannon.encode());
            return PacketCodec.addLengthPrefix(request.encode());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Fetches messages newer than maxMsgId, sent as max_mid, for an event or place wall.
     */
    public static byte[] getEventMessagesFresh(String uin, String eid, int maxMsgId, String poi, int pageSize, int userNum, boolean autoConnect) {
        try {
            UniPacket request = new UniPacket();
            PacketCodec.setCommonHeaders(request);
            if (uin != null) {
                request.put("uin", Long.parseLong(uin));
            }
            request.setServantName("event");
            request.setFuncName("msgfresh");
            request.put("fmt", "wup");
            UniAttribute cannon = new UniAttribute();
            cannon.setEncodeName("utf-8");
            // The poi argument selects the id field: exactly "poi" sends eid as poi_id, and any
            // other string, such as "event", sends it as event_id. The same string is also sent as
            // wall_type. A null poi throws here and the method returns null.
            if (poi.equals("poi")) {
                cannon.put("poi_id", eid);
            } else {
                cannon.put("event_id", eid);
            }
            cannon.put("max_mid", maxMsgId);
            cannon.put("wall_type", poi);
            cannon.put("page_size", pageSize);
            cannon.put("user_num", userNum);
            cannon.put("auto", autoConnect);
            request.put("cannon", cannon.encode());
            return PacketCodec.addLengthPrefix(request.encode());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Pulls older messages using min_mid. In every other respect it builds the same payload as
     * getEventMessagesFresh, including the poi_id or event_id choice.
     */
    public static byte[] pullEventMessages(String uin, String eid, int minMsgId, String poi, int pageSize, int userNum, boolean autoConnect) {
        try {
            UniPacket request = new UniPacket();
            PacketCodec.setCommonHeaders(request);
            if (uin != null) {
                request.put("uin", Long.parseLong(uin));
            }
            request.setServantName("event");
            request.setFuncName("msgpull");
            request.put("fmt", "wup");
            UniAttribute cannon = new UniAttribute();
            cannon.setEncodeName("utf-8");
            if (poi.equals("poi")) {
                cannon.put("poi_id", eid);
            } else {
                cannon.put("event_id", eid);
            }
            cannon.put("min_mid", minMsgId);
            cannon.put("wall_type", poi);
            cannon.put("page_size", pageSize);
            cannon.put("user_num", userNum);
            cannon.put("auto", autoConnect);
            request.put("cannon", cannon.encode());
            return PacketCodec.addLengthPrefix(request.encode());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Requests the gift types. The payload map is empty.
     */
    public static byte[] getGiftType(String uin) {
        try {
            UniPacket request = new UniPacket();
            PacketCodec.setCommonHeaders(request);
            if (uin != null) {
                request.put("uin", Long.parseLong(uin));
            }
            request.setServantName("gift");
            request.setFuncName("type");
            request.put("fmt", "wup");
            UniAttribute cannon = new UniAttribute();
            cannon.setEncodeName("utf-8");
            request.put("cannon", cannon.encode());
            return PacketCodec.addLengthPrefix(request.encode());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Sends gift itemId with text content to the receivers in tHash. The receivers travel as one
     * comma-joined string.
     */
    public static byte[] sendGift(String uin, String[] tHash, long itemId, String content, int type) {
        try {
            UniPacket request = new UniPacket();
            PacketCodec.setCommonHeaders(request);
            if (uin != null) {
                request.put("uin", Long.parseLong(uin));
            }
            request.setServantName("gift");
            request.setFuncName("send");
            request.put("fmt", "wup");
            UniAttribute cannon = new UniAttribute();
            cannon.setEncodeName("utf-8");
            cannon.put("type", type);
            // The receivers are joined with commas and no brackets or quotes: "a" and "b" give
            // "a,b", and an empty array gives "".
            StringBuffer vhs = new StringBuffer();
            for (String receiver : tHash) {
                vhs.append(receiver).append(",");
            }
            // Drops the final comma left by the loop. A single empty receiver leaves "," because
            // that comma sits at index 0, which does not pass the greater-than-zero test.
            if (vhs.lastIndexOf(",") > 0) {
                vhs.deleteCharAt(vhs.length() - 1);
            }
            String hashs = new StringBuilder().append("recve hashs:").append(vhs.toString()).toString();
            cannon.put("receivers", vhs.toString());
            cannon.put("itemId", itemId);
            cannon.put("content", content);
            request.put("cannon", cannon.encode());
            return PacketCodec.addLengthPrefix(request.encode());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Same call as getGiftType, the gift servant's "type", but the payload carries mask 1 instead
     * of being empty.
     */
    public static byte[] getGiftTypeWithMask(String uin) {
        try {
            UniPacket request = new UniPacket();
            PacketCodec.setCommonHeaders(request);
            if (uin != null) {
                request.put("uin", Long.parseLong(uin));
            }
            request.setServantName("gift");
            request.setFuncName("type");
            request.put("fmt", "wup");
            UniAttribute cannon = new UniAttribute();
            cannon.setEncodeName("utf-8");
            cannon.put("mask", 1);
            request.put("cannon", cannon.encode());
            return PacketCodec.addLengthPrefix(request.encode());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Pages through friend birthdays with the caller's page size. The paging fields are named
     * pageNo and pageSize, and mask is 1.
     */
    public static byte[] getFriendBirthdays(String uin, int page, int pageSize) {
        try {
            UniPacket request = new UniPacket();
            PacketCodec.setCommonHeaders(request);
            if (uin != null) {
                request.put("uin", Long.parseLong(uin));
            }
            request.setServantName("gift");
            request.setFuncName("getFriendBirthDay");
            request.put("fmt", "wup");
            UniAttribute cannon = new UniAttribute();
            cannon.setEncodeName("utf-8");
            cannon.put("mask", 1);
            cannon.put("pageNo", page);
            cannon.put("pageSize", pageSize);
            request.put("cannon", cannon.encode());
            return PacketCodec.addLengthPrefix(request.encode());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Requests twitter topics from the notice servant. The payload holds only mask 1.
     */
    public static byte[] getTwitterTopic(String uin) {
        try {
            UniPacket request = new UniPacket();
            PacketCodec.setCommonHeaders(request);
            if (uin != null) {
                request.put("uin", Long.parseLong(uin));
            }
            request.setServantName("notice");
            request.setFuncName("twitter_topic");
            request.put("fmt", "wup");
            UniAttribute cannon = new UniAttribute();
            cannon.setEncodeName("utf-8");
            cannon.put("mask", 1);
            request.put("cannon", cannon.encode());
            return PacketCodec.addLengthPrefix(request.encode());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Requests mutual follows from the microblog servant. The payload holds only mask 1.
     */
    public static byte[] getBidirectionalFollows(String uin) {
        try {
            UniPacket request = new UniPacket();
            PacketCodec.setCommonHeaders(request);
            if (uin != null) {
                request.put("uin", Long.parseLong(uin));
            }
            request.setServantName("microblog");
            request.setFuncName("getbidirectionalfollows");
            request.put("fmt", "wup");
            UniAttribute cannon = new UniAttribute();
            cannon.setEncodeName("utf-8");
            cannon.put("mask", 1);
            request.put("cannon", cannon.encode());
            return PacketCodec.addLengthPrefix(request.encode());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Requests microblog user info. vhs_uin is sent unchanged as the string field hashs, so the
     * caller supplies any list formatting.
     */
    public static byte[] getMicroblogUserInfo(String uin, String vhs_uin) {
        try {
            UniPacket request = new UniPacket();
            PacketCodec.setCommonHeaders(request);
            if (uin != null) {
                request.put("uin", Long.parseLong(uin));
            }
            request.setServantName("microblog");
            request.setFuncName("getuserinfo");
            request.put("fmt", "wup");
            UniAttribute cannon = new UniAttribute();
            cannon.setEncodeName("utf-8");
            cannon.put("mask", 1);
            cannon.put("hashs", vhs_uin);
            request.put("cannon", cannon.encode());
            return PacketCodec.addLengthPrefix(request.encode());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Requests the photo wall of user uin. Here self is the sender, used only for the header, and
     * uin is sent as the payload field u.
     */
    public static byte[] getPhotoWall(String self, String uin) {
        try {
            UniPacket request = new UniPacket();
            PacketCodec.setCommonHeaders(request);
            if (self != null) {
                request.put("uin", Long.parseLong(self));
            }
            request.setServantName("profile");
            request.setFuncName("get_photowall");
            request.put("fmt", "wup");
            UniAttribute cannon = new UniAttribute();
            cannon.setEncodeName("utf-8");
            cannon.put("mask", 1);
            cannon.put("u", uin);
            request.put("cannon", cannon.encode());
            return PacketCodec.addLengthPrefix(request.encode());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Sets a photo wall entry from album_id and photo_id. The header uin comes from self, and url
     * is sent only when non-empty.
     */
    public static byte[] setPhotoWall(String self, String wall_id, String album_id, String photo_id, String url) {
        try {
            UniPacket request = new UniPacket();
            PacketCodec.setCommonHeaders(request);
            if (self != null) {
                request.put("uin", Long.parseLong(self));
            }
            request.setServantName("profile");
            request.setFuncName("set_photowall");
            request.put("fmt", "wup");
            UniAttribute cannon = new UniAttribute();
            cannon.setEncodeName("utf-8");
            cannon.put("mask", 1);
            // A null or empty wall_id is sent as "-1", so the wid field is always present.
            if (!TextUtils.isEmpty(wall_id)) {
                cannon.put("wid", wall_id);
            } else {
                cannon.put("wid", "-1");
            }
            cannon.put("aid", album_id);
            cannon.put("pid", photo_id);
            if (!TextUtils.isEmpty(url)) {
                cannon.put("url", url);
            }
            request.put("cannon", cannon.encode());
            return PacketCodec.addLengthPrefix(request.encode());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Deletes photo wall entry wall_id. The header uin comes from self, and the payload has no
     * uin.
     */
    public static byte[] deletePhotoWall(String self, String wall_id) {
        try {
            UniPacket request = new UniPacket();
            PacketCodec.setCommonHeaders(request);
            if (self != null) {
                request.put("uin", Long.parseLong(self));
            }
            request.setServantName("profile");
            request.setFuncName("del_photowall");
            request.put("fmt", "wup");
            UniAttribute cannon = new UniAttribute();
            cannon.setEncodeName("utf-8");
            cannon.put("mask", 1);
            cannon.put("wid", wall_id);
            request.put("cannon", cannon.encode());
            return PacketCodec.addLengthPrefix(request.encode());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Sets the long profile introduction text. The payload holds mask 1 and the text as introduce.
     */
    public static byte[] setBigProfileIntroduce(String uin, String introduce) {
        try {
            UniPacket request = new UniPacket();
            PacketCodec.setCommonHeaders(request);
            if (uin != null) {
                request.put("uin", Long.parseLong(uin));
            }
            request.setServantName("profile");
            request.setFuncName("set_bigprofile_introduce");
            request.put("fmt", "wup");
            UniAttribute cannon = new UniAttribute();
            cannon.setEncodeName("utf-8");
            cannon.put("mask", 1);
            cannon.put("introduce", introduce);
            request.put("cannon", cannon.encode());
            return PacketCodec.addLengthPrefix(request.encode());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Calls the status servant's "addrecommenddisable" for user u.
     */
    public static byte[] addRecommendDisable(String uin, String u) {
        try {
            UniPacket request = new UniPacket();
            PacketCodec.setCommonHeaders(request);
            if (uin != null) {
                request.put("uin", Long.parseLong(uin));
            }
            request.setServantName("status");
            request.setFuncName("addrecommenddisable");
            request.put("fmt", "wup");
            UniAttribute cannon = new UniAttribute();
            cannon.setEncodeName("utf-8");
            cannon.put("uin", Long.parseLong(uin));
            cannon.put("u", u);
            request.put("cannon", cannon.encode());
            return PacketCodec.addLengthPrefix(request.encode());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Asks the net servant's "findpath" call about the connection between uin and target user u.
     */
    public static byte[] findPath(String uin, String u) {
        try {
            UniPacket request = new UniPacket();
            PacketCodec.setCommonHeaders(request);
            if (uin != null) {
                request.put("uin", Long.parseLong(uin));
            }
            request.setServantName("net");
            request.setFuncName("findpath");
            request.put("fmt", "wup");
            UniAttribute cannon = new UniAttribute();
            cannon.setEncodeName("utf-8");
            // Here the payload uin is put as the String argument, not parsed to long as most
            // builders do. Changing it to a Long changes the encoded type of the field.
            // getOnlineFriends, addAlbum and inviteFriend put a String uin the same way.
            cannon.put("uin", uin);
            cannon.put("target_u", u);
            request.put("cannon", cannon.encode());
            return PacketCodec.addLengthPrefix(request.encode());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Requests online friends. The single argument u acts as the user: it is parsed for the
     * header, while the payload takes it as a string.
     */
    public static byte[] getOnlineFriends(String u) {
        try {
            UniPacket request = new UniPacket();
            PacketCodec.setCommonHeaders(request);
            if (u != null) {
                request.put("uin", Long.parseLong(u));
            }
            request.setServantName("friend");
            request.setFuncName("online");
            request.put("fmt", "wup");
            UniAttribute cannon = new UniAttribute();
            cannon.setEncodeName("utf-8");
            cannon.put("uin", u);
            request.put("cannon", cannon.encode());
            return PacketCodec.addLengthPrefix(request.encode());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Calls the msgpush servant's "setoption". The payload holds only the parsed uin, with no
     * option values.
     */
    public static byte[] setMessagePushOption(String uin) {
        try {
            UniPacket request = new UniPacket();
            PacketCodec.setCommonHeaders(request);
            if (uin != null) {
                request.put("uin", Long.parseLong(uin));
            }
            request.setServantName("msgpush");
            request.setFuncName("setoption");
            request.put("fmt", "wup");
            UniAttribute cannon = new UniAttribute();
            cannon.setEncodeName("utf-8");
            cannon.put("uin", Long.parseLong(uin));
            request.put("cannon", cannon.encode());
            return PacketCodec.addLengthPrefix(request.encode());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Likes photo wall entry wall_id of user uin. Both header and payload use self, so a null self
     * throws in the payload parse and the method returns null.
     */
    public static byte[] likePhotoWall(String self, String uin, String wall_id) {
        try {
            UniPacket request = new UniPacket();
            PacketCodec.setCommonHeaders(request);
            if (self != null) {
                request.put("uin", Long.parseLong(self));
            }
            request.setServantName("profile");
            request.setFuncName("like_photowall");
            request.put("fmt", "wup");
            UniAttribute cannon = new UniAttribute();
            cannon.setEncodeName("utf-8");
            cannon.put("uin", Long.parseLong(self));
            cannon.put("wid", wall_id);
            cannon.put("u", uin);
            request.put("cannon", cannon.encode());
            return PacketCodec.addLengthPrefix(request.encode());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Removes a like from a photo wall entry. Its fields match likePhotoWall's and only the
     * function name differs.
     */
    public static byte[] deleteLikePhotoWall(String self, String uin, String wall_id) {
        try {
            UniPacket request = new UniPacket();
            PacketCodec.setCommonHeaders(request);
            if (self != null) {
                request.put("uin", Long.parseLong(self));
            }
            request.setServantName("profile");
            request.setFuncName("del_like_photowall");
            request.put("fmt", "wup");
            UniAttribute cannon = new UniAttribute();
            cannon.setEncodeName("utf-8");
            cannon.put("uin", Long.parseLong(self));
            cannon.put("wid", wall_id);
            cannon.put("u", uin);
            request.put("cannon", cannon.encode());
            return PacketCodec.addLengthPrefix(request.encode());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Requests the banner. The payload holds only the parsed uin.
     */
    public static byte[] getBanner(String uin) {
        try {
            UniPacket request = new UniPacket();
            PacketCodec.setCommonHeaders(request);
            if (uin != null) {
                request.put("uin", Long.parseLong(uin));
            }
            request.setServantName("banner");
            request.setFuncName("getbanner");
            request.put("fmt", "wup");
            UniAttribute cannon = new UniAttribute();
            cannon.setEncodeName("utf-8");
            cannon.put("uin", Long.parseLong(uin));
            request.put("cannon", cannon.encode());
            return PacketCodec.addLengthPrefix(request.encode());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Creates an album named name through the photo servant's "addalbum". The int privacy setting
     * is passed through as given.
     */
    public static byte[] addAlbum(String uin, String name, int privacy) {
        try {
            UniPacket request = new UniPacket();
            PacketCodec.setCommonHeaders(request);
            if (uin != null) {
                request.put("uin", Long.parseLong(uin));
            }
            request.setServantName("photo");
            request.setFuncName("addalbum");
            request.put("fmt", "wup");
            UniAttribute cannon = new UniAttribute();
            cannon.setEncodeName("utf-8");
            cannon.put("uin", uin);
            cannon.put("albumName", name);
            cannon.put("privacy", privacy);
            request.put("cannon", cannon.encode());
            return PacketCodec.addLengthPrefix(request.encode());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Calls the friend servant's "invite". As in getOnlineFriends, u is the user, parsed for the
     * header and sent as a string in the payload.
     */
    public static byte[] inviteFriend(String u) {
        try {
            UniPacket request = new UniPacket();
            PacketCodec.setCommonHeaders(request);
            if (u != null) {
                request.put("uin", Long.parseLong(u));
            }
            request.setServantName("friend");
            request.setFuncName("invite");
            request.put("fmt", "wup");
            UniAttribute cannon = new UniAttribute();
            cannon.setEncodeName("utf-8");
            cannon.put("uin", u);
            request.put("cannon", cannon.encode());
            return PacketCodec.addLengthPrefix(request.encode());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Asks the group servant for group info. The payload is a typed FetchGroupInfoRequest the
     * caller stored in the Bundle under "circle_data"; this builder puts it as an object and does
     * not encode it to bytes first.
     */
    public static byte[] fetchGroupInfo(String uin, Bundle data) {
        try {
            UniPacket request = new UniPacket();
            PacketCodec.setCommonHeaders(request);
            if (uin != null) {
                request.put("uin", Long.parseLong(uin));
            }
            request.setServantName("group");
            request.setFuncName("fetch_info");
            request.put("fmt", "wup");
            // A missing "circle_data" entry yields null, and the packet is then sent with no
            // cannon at all. An entry of another class throws ClassCastException and the method
            // returns null. So does a null Bundle.
            FetchGroupInfoRequest cannon = (FetchGroupInfoRequest) data.getSerializable("circle_data");
            if (cannon != null) {
                request.put("cannon", cannon);
            }
            return PacketCodec.addLengthPrefix(request.encode());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Invites group members. It puts the AddGroupMemberRequest from "circle_data" as the payload.
     */
    public static byte[] inviteGroupMember(String uin, Bundle data) {
        try {
            UniPacket request = new UniPacket();
            PacketCodec.setCommonHeaders(request);
            if (uin != null) {
                request.put("uin", Long.parseLong(uin));
            }
            request.setServantName("group");
            request.setFuncName("invite");
            request.put("fmt", "wup");
            AddGroupMemberRequest cannon = (AddGroupMemberRequest) data.getSerializable("circle_data");
            if (cannon != null) {
                request.put("cannon", cannon);
            }
            return PacketCodec.addLengthPrefix(request.encode());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Changes a group's owner through "change_owner". The ModifyGroupOwnerRequest comes from
     * "circle_data".
     */
    public static byte[] changeGroupOwner(String uin, Bundle data) {
        try {
            UniPacket request = new UniPacket();
            PacketCodec.setCommonHeaders(request);
            if (uin != null) {
                request.put("uin", Long.parseLong(uin));
            }
            request.setServantName("group");
            request.setFuncName("change_owner");
            request.put("fmt", "wup");
            ModifyGroupOwnerRequest cannon = (ModifyGroupOwnerRequest) data.getSerializable("circle_data");
            if (cannon != null) {
                request.put("cannon", cannon);
            }
            return PacketCodec.addLengthPrefix(request.encode());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Creates a group from the AddGroupRequest stored under "circle_data". Without it, only the
     * headers are sent.
     */
    public static byte[] createGroup(String uin, Bundle data) {
        try {
            UniPacket request = new UniPacket();
            PacketCodec.setCommonHeaders(request);
            if (uin != null) {
                request.put("uin", Long.parseLong(uin));
            }
            request.setServantName("group");
            request.setFuncName("create");
            request.put("fmt", "wup");
            AddGroupRequest cannon = (AddGroupRequest) data.getSerializable("circle_data");
            if (cannon != null) {
                request.put("cannon", cannon);
            }
            return PacketCodec.addLengthPrefix(request.encode());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Removes group members through "delete_member". The payload is the DeleteGroupMemberRequest
     * from "circle_data".
     */
    public static byte[] deleteGroupMember(String uin, Bundle data) {
        try {
            UniPacket request = new UniPacket();
            PacketCodec.setCommonHeaders(request);
            if (uin != null) {
                request.put("uin", Long.parseLong(uin));
            }
            request.setServantName("group");
            request.setFuncName("delete_member");
            request.put("fmt", "wup");
            DeleteGroupMemberRequest cannon = (DeleteGroupMemberRequest) data.getSerializable("circle_data");
            if (cannon != null) {
                request.put("cannon", cannon);
            }
            return PacketCodec.addLengthPrefix(request.encode());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Fetches group comments through "fetch_comment". The payload is a FetchCommentRequest from
     * "circle_data".
     */
    public static byte[] fetchGroupComment(String uin, Bundle data) {
        try {
            UniPacket request = new UniPacket();
            PacketCodec.setCommonHeaders(request);
            if (uin != null) {
                request.put("uin", Long.parseLong(uin));
            }
            request.setServantName("group");
            request.setFuncName("fetch_comment");
            request.put("fmt", "wup");
            FetchCommentRequest cannon = (FetchCommentRequest) data.getSerializable("circle_data");
            if (cannon != null) {
                request.put("cannon", cannon);
            }
            return PacketCodec.addLengthPrefix(request.encode());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Fetches group counts through "fetch_count". The payload is a FetchGroupCountRequest.
     */
    public static byte[] fetchGroupCount(String uin, Bundle data) {
        try {
            UniPacket request = new UniPacket();
            PacketCodec.setCommonHeaders(request);
            if (uin != null) {
                request.put("uin", Long.parseLong(uin));
            }
            request.setServantName("group");
            request.setFuncName("fetch_count");
            request.put("fmt", "wup");
            FetchGroupCountRequest cannon = (FetchGroupCountRequest) data.getSerializable("circle_data");
            if (cannon != null) {
                request.put("cannon", cannon);
            }
            return PacketCodec.addLengthPrefix(request.encode());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Fetches group members through "fetch_member". The payload is a FetchGroupMemberRequest.
     */
    public static byte[] fetchGroupMember(String uin, Bundle data) {
        try {
            UniPacket request = new UniPacket();
            PacketCodec.setCommonHeaders(request);
            if (uin != null) {
                request.put("uin", Long.parseLong(uin));
            }
            request.setServantName("group");
            request.setFuncName("fetch_member");
            request.put("fmt", "wup");
            FetchGroupMemberRequest cannon = (FetchGroupMemberRequest) data.getSerializable("circle_data");
            if (cannon != null) {
                request.put("cannon", cannon);
            }
            return PacketCodec.addLengthPrefix(request.encode());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Fetches the passive group feed through "fetch_passive_feed". The payload is a
     * FetchPassiveFeedRequest.
     */
    public static byte[] fetchPassiveFeed(String uin, Bundle data) {
        try {
            UniPacket request = new UniPacket();
            PacketCodec.setCommonHeaders(request);
            if (uin != null) {
                request.put("uin", Long.parseLong(uin));
            }
            request.setServantName("group");
            request.setFuncName("fetch_passive_feed");
            request.put("fmt", "wup");
            FetchPassiveFeedRequest cannon = (FetchPassiveFeedRequest) data.getSerializable("circle_data");
            if (cannon != null) {
                request.put("cannon", cannon);
            }
            return PacketCodec.addLengthPrefix(request.encode());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Calls "fetch_photo_ugc_count". The "circle_data" entry is read as a FetchPhotoListRequest,
     * so a caller must store that class here, not FetchPhotoUGCRequest.
     */
    public static byte[] fetchPhotoUgcCount(String uin, Bundle data) {
        try {
            UniPacket request = new UniPacket();
            PacketCodec.setCommonHeaders(request);
            if (uin != null) {
                request.put("uin", Long.parseLong(uin));
            }
            request.setServantName("group");
            request.setFuncName("fetch_photo_ugc_count");
            request.put("fmt", "wup");
            FetchPhotoListRequest cannon = (FetchPhotoListRequest) data.getSerializable("circle_data");
            if (cannon != null) {
                request.put("cannon", cannon);
            }
            return PacketCodec.addLengthPrefix(request.encode());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Calls "fetch_photo_ugc_list". The "circle_data" entry is read as a FetchPhotoUGCRequest.
     */
    public static byte[] fetchPhotoUgcList(String uin, Bundle data) {
        try {
            UniPacket request = new UniPacket();
            PacketCodec.setCommonHeaders(request);
            if (uin != null) {
                request.put("uin", Long.parseLong(uin));
            }
            request.setServantName("group");
            request.setFuncName("fetch_photo_ugc_list");
            request.put("fmt", "wup");
            FetchPhotoUGCRequest cannon = (FetchPhotoUGCRequest) data.getSerializable("circle_data");
            if (cannon != null) {
                request.put("cannon", cannon);
            }
            return PacketCodec.addLengthPrefix(request.encode());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Fetches topic info through "fetch_topic_info". The payload is a FetchTopicInfoRequest.
     */
    public static byte[] fetchTopicInfo(String uin, Bundle data) {
        try {
            UniPacket request = new UniPacket();
            PacketCodec.setCommonHeaders(request);
            if (uin != null) {
                request.put("uin", Long.parseLong(uin));
            }
            request.setServantName("group");
            request.setFuncName("fetch_topic_info");
            request.put("fmt", "wup");
            FetchTopicInfoRequest cannon = (FetchTopicInfoRequest) data.getSerializable("circle_data");
            if (cannon != null) {
                request.put("cannon", cannon);
            }
            return PacketCodec.addLengthPrefix(request.encode());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Adds a comment in a group through "add_comment". The payload is an AddCommentRequest.
     */
    public static byte[] addGroupComment(String uin, Bundle data) {
        try {
            UniPacket request = new UniPacket();
            PacketCodec.setCommonHeaders(request);
            if (uin != null) {
                request.put("uin", Long.parseLong(uin));
            }
            request.setServantName("group");
            request.setFuncName("add_comment");
            request.put("fmt", "wup");
            AddCommentRequest cannon = (AddCommentRequest) data.getSerializable("circle_data");
            if (cannon != null) {
                request.put("cannon", cannon);
            }
            return PacketCodec.addLengthPrefix(request.encode());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Uploads a group photo through "upload". The payload is an AddPhotoRequest; the photo data
     * travels inside that object as the caller built it.
     */
    public static byte[] uploadGroupPhoto(String uin, Bundle data) {
        try {
            UniPacket request = new UniPacket();
            PacketCodec.setCommonHeaders(request);
            if (uin != null) {
                request.put("uin", Long.parseLong(uin));
            }
            request.setServantName("group");
            request.setFuncName("upload");
            request.put("fmt", "wup");
            AddPhotoRequest cannon = (AddPhotoRequest) data.getSerializable("circle_data");
            if (cannon != null) {
                request.put("cannon", cannon);
            }
            return PacketCodec.addLengthPrefix(request.encode());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Posts a group topic through "post". The payload is an AddTopicRequest.
     */
    public static byte[] postGroupTopic(String uin, Bundle data) {
        try {
            UniPacket request = new UniPacket();
            PacketCodec.setCommonHeaders(request);
            if (uin != null) {
                request.put("uin", Long.parseLong(uin));
            }
            request.setServantName("group");
            request.setFuncName("post");
            request.put("fmt", "wup");
            AddTopicRequest cannon = (AddTopicRequest) data.getSerializable("circle_data");
            if (cannon != null) {
                request.put("cannon", cannon);
            }
            return PacketCodec.addLengthPrefix(request.encode());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Changes a like in a group through "like". The payload is a ModifyLikeRequest.
     */
    public static byte[] likeGroup(String uin, Bundle data) {
        try {
            UniPacket request = new UniPacket();
            PacketCodec.setCommonHeaders(request);
            if (uin != null) {
                request.put("uin", Long.parseLong(uin));
            }
            request.setServantName("group");
            request.setFuncName("like");
            request.put("fmt", "wup");
            ModifyLikeRequest cannon = (ModifyLikeRequest) data.getSerializable("circle_data");
            if (cannon != null) {
                request.put("cannon", cannon);
            }
            return PacketCodec.addLengthPrefix(request.encode());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Renames a group through "rename". The payload is a ModifyGroupNameRequest.
     */
    public static byte[] renameGroup(String uin, Bundle data) {
        try {
            UniPacket request = new UniPacket();
            PacketCodec.setCommonHeaders(request);
            if (uin != null) {
                request.put("uin", Long.parseLong(uin));
            }
            request.setServantName("group");
            request.setFuncName("rename");
            request.put("fmt", "wup");
            ModifyGroupNameRequest cannon = (ModifyGroupNameRequest) data.getSerializable("circle_data");
            if (cannon != null) {
                request.put("cannon", cannon);
            }
            return PacketCodec.addLengthPrefix(request.encode());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Leaves a group through "quit". The payload is read as QuiteGroupMemberRequest.
     */
    public static byte[] quitGroup(String uin, Bundle data) {
        try {
            UniPacket request = new UniPacket();
            PacketCodec.setCommonHeaders(request);
            if (uin != null) {
                request.put("uin", Long.parseLong(uin));
            }
            request.setServantName("group");
            request.setFuncName("quit");
            request.put("fmt", "wup");
            QuiteGroupMemberRequest cannon = (QuiteGroupMemberRequest) data.getSerializable("circle_data");
            if (cannon != null) {
                request.put("cannon", cannon);
            }
            return PacketCodec.addLengthPrefix(request.encode());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Fetches recommended member info. The payload is a FetchRecommendMemberInfoRequest.
     */
    public static byte[] fetchRecommendMemberInfo(String uin, Bundle data) {
        try {
            UniPacket request = new UniPacket();
            PacketCodec.setCommonHeaders(request);
            if (uin != null) {
                request.put("uin", Long.parseLong(uin));
            }
            request.setServantName("group");
            request.setFuncName("fetch_recommend_member_info");
            request.put("fmt", "wup");
            FetchRecommendMemberInfoRequest cannon = (FetchRecommendMemberInfoRequest) data.getSerializable("circle_data");
            if (cannon != null) {
                request.put("cannon", cannon);
            }
            return PacketCodec.addLengthPrefix(request.encode());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Updates a group's push close flag. The payload is an UpdateGroupPushCloseFlagRequest.
     */
    public static byte[] updateGroupPushCloseFlag(String uin, Bundle data) {
        try {
            UniPacket request = new UniPacket();
            PacketCodec.setCommonHeaders(request);
            if (uin != null) {
                request.put("uin", Long.parseLong(uin));
            }
            request.setServantName("group");
            request.setFuncName("update_group_push_close_flag");
            request.put("fmt", "wup");
            UpdateGroupPushCloseFlagRequest cannon = (UpdateGroupPushCloseFlagRequest) data.getSerializable("circle_data");
            if (cannon != null) {
                request.put("cannon", cannon);
            }
            return PacketCodec.addLengthPrefix(request.encode());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Fetches the group invite list. The payload is a FetchGroupInviteListRequest.
     */
    public static byte[] fetchGroupInviteList(String uin, Bundle data) {
        try {
            UniPacket request = new UniPacket();
            PacketCodec.setCommonHeaders(request);
            if (uin != null) {
                request.put("uin", Long.parseLong(uin));
            }
            request.setServantName("group");
            request.setFuncName("fetch_group_invite_list");
            request.put("fmt", "wup");
            FetchGroupInviteListRequest cannon = (FetchGroupInviteListRequest) data.getSerializable("circle_data");
            if (cannon != null) {
                request.put("cannon", cannon);
            }
            return PacketCodec.addLengthPrefix(request.encode());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Fetches the member invite list. The payload is a FetchGroupMemberInviteListRequest.
     */
    public static byte[] fetchGroupMemberInviteList(String uin, Bundle data) {
        try {
            UniPacket request = new UniPacket();
            PacketCodec.setCommonHeaders(request);
            if (uin != null) {
                request.put("uin", Long.parseLong(uin));
            }
            request.setServantName("group");
            request.setFuncName("fetch_group_member_invite_list");
            request.put("fmt", "wup");
            FetchGroupMemberInviteListRequest cannon = (FetchGroupMemberInviteListRequest) data.getSerializable("circle_data");
            if (cannon != null) {
                request.put("cannon", cannon);
            }
            return PacketCodec.addLengthPrefix(request.encode());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Deletes a group invite through "delete_invite". The payload is a DeleteGroupInviteRequest.
     */
    public static byte[] deleteGroupInvite(String uin, Bundle data) {
        try {
            UniPacket request = new UniPacket();
            PacketCodec.setCommonHeaders(request);
            if (uin != null) {
                request.put("uin", Long.parseLong(uin));
            }
            request.setServantName("group");
            request.setFuncName("delete_invite");
            request.put("fmt", "wup");
            DeleteGroupInviteRequest cannon = (DeleteGroupInviteRequest) data.getSerializable("circle_data");
            if (cannon != null) {
                request.put("cannon", cannon);
            }
            return PacketCodec.addLengthPrefix(request.encode());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Uploads address book data to the addrbook servant, not the group servant. The
     * AddrbookUploadRequest is still read from the "circle_data" key.
     */
    public static byte[] uploadAddrbook(String uin, Bundle data) {
        try {
            UniPacket request = new UniPacket();
            PacketCodec.setCommonHeaders(request);
            if (uin != null) {
                request.put("uin", Long.parseLong(uin));
            }
            request.setServantName("addrbook");
            request.setFuncName("upload");
            request.put("fmt", "wup");
            AddrbookUploadRequest cannon = (AddrbookUploadRequest) data.getSerializable("circle_data");
            if (cannon != null) {
                request.put("cannon", cannon);
            }
            return PacketCodec.addLengthPrefix(request.encode());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Reports a login to the report servant. Here the Bundle key is "report_data", so an object
     * stored under "circle_data" would not be found.
     */
    public static byte[] reportLogin(String uin, Bundle data) {
        try {
            UniPacket request = new UniPacket();
            PacketCodec.setCommonHeaders(request);
            if (uin != null) {
                request.put("uin", Long.parseLong(uin));
            }
            request.setServantName("report");
            request.setFuncName("login");
            request.put("fmt", "wup");
            ReportLoginRequest cannon = (ReportLoginRequest) data.getSerializable("report_data");
            if (cannon != null) {
                request.put("cannon", cannon);
            }
            return PacketCodec.addLengthPrefix(request.encode());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Reports a click. It uses the same "report_data" key as reportLogin, with a
     * ReportClickRequest.
     */
    public static byte[] reportClick(String uin, Bundle data) {
        try {
            UniPacket request = new UniPacket();
            PacketCodec.setCommonHeaders(request);
            if (uin != null) {
                request.put("uin", Long.parseLong(uin));
            }
            request.setServantName("report");
            request.setFuncName("click");
            request.put("fmt", "wup");
            ReportClickRequest cannon = (ReportClickRequest) data.getSerializable("report_data");
            if (cannon != null) {
                request.put("cannon", cannon);
            }
            return PacketCodec.addLengthPrefix(request.encode());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Removes a suggested friend through "del_mayknow". The FriendDelMayknowRequest is read from
     * the key "cannon_data".
     */
    public static byte[] deleteMayknowFriend(String uin, Bundle data) {
        try {
            UniPacket request = new UniPacket();
            PacketCodec.setCommonHeaders(request);
            if (uin != null) {
                request.put("uin", Long.parseLong(uin));
            }
            request.setServantName("friend");
            request.setFuncName("del_mayknow");
            request.put("fmt", "wup");
            FriendDelMayknowRequest cannon = (FriendDelMayknowRequest) data.getSerializable("cannon_data");
            if (cannon != null) {
                request.put("cannon", cannon);
            }
            return PacketCodec.addLengthPrefix(request.encode());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Requests the chirp card list. Unlike the group builders, it constructs the
     * ChirpCardlistRequest itself from separate Bundle values.
     */
    public static byte[] getChirpCardList(String uin, Bundle data) {
        try {
            UniPacket request = new UniPacket();
            PacketCodec.setCommonHeaders(request);
            if (uin != null) {
                request.put("uin", Long.parseLong(uin));
            }
            request.setServantName("chirp");
            request.setFuncName("cardlist");
            request.put("fmt", "wup");
            // keymap is read as a raw HashMap. A missing entry passes null into the request
            // object.
            HashMap keyMap = (HashMap) data.getSerializable("keymap");
            String hash = data.getString("hash");
            // Missing page or page_size entries read as 0, the Bundle default for getInt.
            int page = data.getInt("page");
            int pageSize = data.getInt("page_size");
            new ArrayList<>();
            request.put("cannon", new ChirpCardlistRequest(hash, keyMap, page, pageSize));
            return PacketCodec.addLengthPrefix(request.encode());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Builds either a key-info or a get-key call on the chirp servant from Bundle values. The
     * function name is chosen from those values rather than fixed.
     */
    public static byte[] getChirpKeyInfo(String uin, Bundle data) {
        try {
            UniPacket request = new UniPacket();
            PacketCodec.setCommonHeaders(request);
            if (uin != null) {
                request.put("uin", Long.parseLong(uin));
            }
            request.setServantName("chirp");
            request.put("fmt", "wup");
            String hash = data.getString("hash");
            // A missing hash is replaced by the empty string, so the get-key request never
            // receives null for it.
            if (hash == null) {
                hash = "";
            }
            // Each missing long reads as 0. A Bundle without chirprecvtime therefore takes the
            // get-key branch.
            long key = data.getLong("chirpkey");
            long time = data.getLong("chirprecvtime");
            long end = data.getLong("chirpendtime");
            long sendTime = data.getLong("chirpstarttime");
            String photo = data.getString("chirpphoto");
            int opt = data.getInt("chiropt");
            // With a receive time, ask for the key's info; otherwise request a key (type 2 when a photo is attached).
            if (time != 0) {
                request.setFuncName("getkeyinfo");
                request.put("cannon", new ChirpKeyinfoRequest(key, time));
            } else {
                request.setFuncName("getkey");
                request.put("cannon", new ChirpGetkeyRequest((photo == null || photo.length() <= 0) ? 1 : 2, hash, key, sendTime, end, photo, opt));
            }
            return PacketCodec.addLengthPrefix(request.encode());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Requests one chirp card, with hash, key and start and end times read straight from the
     * Bundle. Unlike getChirpKeyInfo, this builder does not replace a missing hash with an empty
     * string.
     */
    public static byte[] getChirpCardInfo(String uin, Bundle data) {
        try {
            UniPacket request = new UniPacket();
            PacketCodec.setCommonHeaders(request);
            if (uin != null) {
                request.put("uin", Long.parseLong(uin));
            }
            request.setServantName("chirp");
            request.setFuncName("cardinfo");
            request.put("fmt", "wup");
            request.put("cannon", new ChirpCardinfoRequest(data.getString("hash"), data.getLong("chirpkey"), data.getLong("chirpstarttime"), data.getLong("chirpendtime")));
            return PacketCodec.addLengthPrefix(request.encode());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Saves a chirp card. The ChirpSetcardRequest is read from "cannon_data", and when it is
     * missing the packet goes out with headers only.
     */
    public static byte[] setChirpCard(String uin, Bundle data) {
        try {
            UniPacket request = new UniPacket();
            PacketCodec.setCommonHeaders(request);
            if (uin != null) {
                request.put("uin", Long.parseLong(uin));
            }
            request.setServantName("chirp");
            request.setFuncName("setcard");
            request.put("fmt", "wup");
            ChirpSetcardRequest cannon = (ChirpSetcardRequest) data.getSerializable("cannon_data");
            if (cannon != null) {
                request.put("cannon", cannon);
            }
            return PacketCodec.addLengthPrefix(request.encode());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Sets a chirp remark from the ChirpSetremarkRequest under "cannon_data".
     */
    public static byte[] setChirpRemark(String uin, Bundle data) {
        try {
            UniPacket request = new UniPacket();
            PacketCodec.setCommonHeaders(request);
            if (uin != null) {
                request.put("uin", Long.parseLong(uin));
            }
            request.setServantName("chirp");
            request.setFuncName("setremark");
            request.put("fmt", "wup");
            ChirpSetremarkRequest cannon = (ChirpSetremarkRequest) data.getSerializable("cannon_data");
            if (cannon != null) {
                request.put("cannon", cannon);
            }
            return PacketCodec.addLengthPrefix(request.encode());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Deletes chirp card hash, identified together with its time value from the Bundle. A missing
     * time reads as 0.
     */
    public static byte[] deleteChirpCard(String uin, Bundle data) {
        try {
            UniPacket request = new UniPacket();
            PacketCodec.setCommonHeaders(request);
            if (uin != null) {
                request.put("uin", Long.parseLong(uin));
            }
            request.setServantName("chirp");
            request.setFuncName("delcard");
            request.put("fmt", "wup");
            request.put("cannon", new ChirpDelcardRequest(data.getString("hash"), data.getLong("time")));
            return PacketCodec.addLengthPrefix(request.encode());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Requests chirp feeds. As in getChirpCardList, keymap, page and page_size come from the
     * Bundle, but no hash is sent.
     */
    public static byte[] getChirpFeeds(String uin, Bundle data) {
        try {
            UniPacket request = new UniPacket();
            PacketCodec.setCommonHeaders(request);
            if (uin != null) {
                request.put("uin", Long.parseLong(uin));
            }
            request.setServantName("chirp");
            request.setFuncName("feeds");
            request.put("fmt", "wup");
            HashMap keyMap = (HashMap) data.getSerializable("keymap");
            int page = data.getInt("page");
            int pageSize = data.getInt("page_size");
            new ArrayList<>();
            request.put("cannon", new ChirpFeedsRequest(keyMap, page, pageSize));
            return PacketCodec.addLengthPrefix(request.encode());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Deletes chirp feeds identified by hash, time, type and the sender's uin, all read from the
     * Bundle. Missing numbers read as 0.
     */
    public static byte[] deleteChirpFeeds(String uin, Bundle data) {
        try {
            UniPacket request = new UniPacket();
            PacketCodec.setCommonHeaders(request);
            if (uin != null) {
                request.put("uin", Long.parseLong(uin));
            }
            request.setServantName("chirp");
            request.setFuncName("delfeeds");
            request.put("fmt", "wup");
            String hash = data.getString("hash");
            long time = data.getLong("time");
            int type = data.getInt("type");
            data.getLong("chirpkey");
            long sendUin = data.getLong("chirpsenduin");
            request.put("cannon", new ChirpDelFeedsRequest(hash, time, type, sendUin));
            return PacketCodec.addLengthPrefix(request.encode());
        } catch (Exception e) {
            return null;
        }
    }
}
