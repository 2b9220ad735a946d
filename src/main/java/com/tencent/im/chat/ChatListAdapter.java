/*
 * Fills the recent-chat list. Each cursor row becomes a ChatMessageInfo, and bindView shows a
 * friend, group or stranger row with a name, message preview, time and unread badge. Names come
 * from small caches backed by GroupDataHelper and resolveName, and unread counts come from a map
 * shared with the caller. The constructor registers a profile listener, an unread-map listener and
 * a group-name broadcast receiver; refresh removes all of them and empties the caches, and must
 * run once only. Profile updates collapse into one posted NotifyRunnable.
 */
package com.tencent.im.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.im.chatitem.ChatListItemView;
import com.tencent.pengyou.R;
import com.tencent.pengyou.adapter.BaseCursorAdapter;
import com.tencent.pengyou.base.ProfileCache;
import com.tencent.pengyou.logic.FriendRelationManager;
import com.tencent.pengyou.logic.PengyouUtils;
import com.tencent.pengyou.logic.ProfileUpdateListener;
import com.tencent.pengyou.logic.RecentEntry;
import com.tencent.pengyou.manager.ResourceManager;
import com.tencent.pengyou.manager.MapResultCallback;
import com.tencent.pengyou.manager.UnreadCountManager;
import com.tencent.pengyou.model.ChatMessageInfo;
import com.tencent.pengyou.model.GroupMemberInfo;
import com.tencent.pengyou.provider.GroupDataHelper;
import com.tencent.pengyou.view.CachedImageDrawable;
import com.tencent.util.ImageUtil;
import com.tencent.util.TimeFormatter;

import java.util.ArrayList;
import java.util.HashMap;

public final class ChatListAdapter extends BaseCursorAdapter
  implements ProfileUpdateListener
{
  /**
   * Group id (Long) to display name; created lazily by resolveGroupName and set to null by
   * refresh.
   */
  HashMap groupNameCache;
  private HashMap<String, String> friendNameCache = new HashMap();

  /**
   * Group id to member count, loaded once in the constructor.
   */
  HashMap memberCounts = new HashMap();
  private FriendRelationManager profileService = FriendRelationManager.getInstance();
  private MapResultCallback updateListener = new UnreadMapCallback(this);

  private BroadcastReceiver updateReceiver = new GroupNameReceiver(this);

  /**
   * The caller's map, keyed by friend uin, group id as text or stranger_unread_num; values must be
   * Integer.
   */
  private HashMap unreadCounts = null;
  private Bitmap groupIcon;
  private Context context2;

  public ChatListAdapter(Context context, HashMap unreadCounts)
  {
    super(context);

    this.unreadCounts = unreadCounts;
    this.context2 = context;
    this.disable();
    this.profileService.addListener(this);
    UnreadCountManager.getInstance().addMapListener(this.updateListener);
    HashMap counts = GroupDataHelper.getGroupMemberCounts(context);
    this.memberCounts.putAll(counts);

    context.registerReceiver(this.updateReceiver, new IntentFilter("pengyou.intent.im.update.grpname"));
    // If decoding returns null, ResourceManager's caches are cleared and groupIcon stays null, so
    // group rows get a null bitmap.
    this.groupIcon = ImageUtil.decodeResource(context, R.drawable.group_icon);
    if (this.groupIcon == null)
      ResourceManager.getInstance().clearAllCaches();
  }

  public final void bindView(View view, Context context, Cursor cursor) {
    ChatListItemView item = (ChatListItemView)view;
    if (item == null) {
      item = new ChatListItemView(context);
    }

    ChatMessageInfo entry = parseCursor(cursor);
    // Rows that fail to parse or have uinType 1 are left unbound.
    if ((entry == null) || (entry.uinType == 1)) {
      return;
    }

    item.setTag(entry);
    if ((item == null) || (entry == null)) {
      return;
    }

    // Cleared before the switch so a recycled view drops its previous avatar bitmap; the stranger
    // case sets only a background.
    item.getHeadPicView().setImageBitmap(null);
    switch (entry.uinType) {
    case 2:
      item.getHeadPicView().setImageBitmap(this.groupIcon);
      item.getNameView().setText(resolveGroupName(Long.valueOf(entry.groupId)));
      item.getGrpMemberCntView().setVisibility(View.VISIBLE);
      item.getGrpMemberCntView().setText(resolveGroupMemberCount(Long.valueOf(entry.groupId)));
      break;
    case 0:
      ImageView headPicView = item.getHeadPicView();
      String imgUrl = PengyouUtils.getFriendLogoUrl(entry.friendUin);
      if (headPicView != null) {
        // The default drawable is sized one pixel under the view's current width and height.
        headPicView.setImageDrawable(CachedImageDrawable.createDefaultDrawable(imgUrl, headPicView.getWidth() - 1, headPicView.getHeight() - 1));
      }

      String friendUin = entry.friendUin;
      if (this.friendNameCache == null) {
        this.friendNameCache = new HashMap();
      }
      // friendNameCache is checked first; on a miss resolveName runs on every bind, because
      // nothing in this class stores the result.
      item.getNameView().setText(this.friendNameCache.containsKey(friendUin) ? this.friendNameCache.get(friendUin) : resolveName(friendUin));
      item.getGrpMemberCntView().setVisibility(View.GONE);
      break;
    case 3:
      item.getHeadPicView().setBackgroundResource(R.drawable.stranger_icon);
      item.getNameView().setText(this.context.getString(R.string.stranger_message));
      item.getGrpMemberCntView().setVisibility(View.GONE);
    }

    TextView infoView = item.getInfoView();
    String message = "";

    if (entry == null) {
      message = "";
    } else {
      // Text (0) shows the message itself and image (1) and voice (2) show fixed bracketed labels.
      // Type 3 or any unknown type leaves the preview empty.
      switch (entry.msgType) {
      case 0:
        message = entry.msg;
        break;
      case 3:
        break;
      case 1:
        message = "[图片]";
        break;
      case 2:
        message = "[语音]";
        break;
      default:
        String msgType = getClass().getSimpleName() + "[未知类型]=" + entry.msgType;
      }

    }

    // Group and stranger previews get a sender prefix only when both parts are non-empty, e.g.
    // sender Ann and message hi give Ann:hi; friend rows show the message alone.
    switch (entry.uinType)
    {
    case 2:
    case 3:
      String senderName = resolveName(entry.friendUin);
      if ((!TextUtils.isEmpty(message)) && (!TextUtils.isEmpty(senderName))) {
        message = senderName + ":" + message;
      }
      break;
    case 0:
    case 1:
    }infoView.setText(message);

    // A time of 0 or less hides the time view, as does an empty formatted unread count below for
    // the badge.
    if (entry.time > 0) {
      item.getTimeView().setText(TimeFormatter.formatTime(entry.time));
      item.getTimeView().setVisibility(View.VISIBLE);
    } else {
      item.getTimeView().setVisibility(View.GONE);
    }

    int unreadCnt = resolveUnreadCount(entry);
    String unreadCntStr = PengyouUtils.formatUnreadCount(unreadCnt);
    if (TextUtils.isEmpty(unreadCntStr)) {
      item.getUnreadCntView().setVisibility(View.GONE);
    } else {
      item.getUnreadCntView().setText(unreadCntStr);
      item.getUnreadCntView().setVisibility(View.VISIBLE);
    }
  }

  /**
   * Picks the map key from uinType. uinType 1 or any unknown type keeps the empty key and yields
   * 0, as does a key missing from the map. Example: group 12345 looks up "12345". Case 3 falls
   * into the empty case 1, which changes nothing.
   */
  private int resolveUnreadCount(ChatMessageInfo entry) {
    if ((entry == null) || (this.unreadCounts == null)) {
      return 0;
    }

    int unreadCnt = 0;

    String keyStr = "";
    switch (entry.uinType) {
    case 0:
      keyStr = entry.friendUin;
      break;
    case 2:
      keyStr = String.valueOf(entry.groupId);
      break;
    case 3:
      keyStr = "stranger_unread_num";
    case 1:
    }

    if ((!TextUtils.isEmpty(keyStr)) && (this.unreadCounts.containsKey(keyStr))) {
      unreadCnt = ((Integer)this.unreadCounts.get(keyStr)).intValue();
    }

    return unreadCnt;
  }

  /**
   * Tries the cache first, then the stored name for the current profile hash, then a name built
   * from members, which is saved to the store and the cache. Only if all are empty is the generic
   * group-chat string returned. That string is not cached, so the lookups repeat on the next bind.
   */
  private String resolveGroupName(Long groupId)
  {
    if (this.groupNameCache == null) {
      this.groupNameCache = new HashMap();
    }

    String name = "";
    if (this.groupNameCache.containsKey(groupId)) {
      name = (String)this.groupNameCache.get(groupId);
    } else {
      name = GroupDataHelper.getGroupName(this.context, groupId.longValue(), ProfileCache.getInstance().getHash());
      if (!TextUtils.isEmpty(name)) {
        this.groupNameCache.put(groupId, name);
      } else {
        // 没有保存的群名时，用成员昵称拼出群名
        name = buildGroupName(groupId.longValue());
        if (!TextUtils.isEmpty(name)) {
          GroupDataHelper.updateGroupName(this.context, groupId.longValue(), ProfileCache.getInstance().getHash(), name);
          this.groupNameCache.put(groupId, name);
        } else {
          name = this.context.getString(R.string.chat_groupchat);
        }
      }
    }

    return name;
  }

  /**
   * Example: 8 members give "(8人)"; a group missing from memberCounts gives an empty string.
   */
  private String resolveGroupMemberCount(Long groupId) {
    Integer memberCount = (Integer)this.memberCounts.get(groupId);
    String memberDesc = memberCount == null ? "" : "(" + memberCount + "人)";

    return memberDesc;
  }

  /**
   * A missing column makes getColumnIndexOrThrow throw before info exists, so null is returned; a
   * failure while reading values returns a partly filled object. time is read as an int.
   */
  private static ChatMessageInfo parseCursor(Cursor cursor)
  {
    if (cursor == null) {
      return null;
    }

    ChatMessageInfo info = null;
    try
    {
      int index_id = cursor.getColumnIndexOrThrow("_id");
      int index_selfuin = cursor.getColumnIndexOrThrow("selfuin");
      int index_frienduin = cursor.getColumnIndexOrThrow("frienduin");
      int index_time = cursor.getColumnIndexOrThrow("time");
      int index_msg = cursor.getColumnIndexOrThrow("msg");
      int index_msgtype = cursor.getColumnIndexOrThrow("msgtype");
      int index_uintype = cursor.getColumnIndexOrThrow("uintype");
      int index_grpid = cursor.getColumnIndexOrThrow("grpid");

      info = new ChatMessageInfo();

      info.id = cursor.getLong(index_id);
      info.selfUin = cursor.getString(index_selfuin);
      info.friendUin = cursor.getString(index_frienduin);
      info.time = cursor.getInt(index_time);
      info.msg = cursor.getString(index_msg);
      info.msgType = cursor.getInt(index_msgtype);
      info.uinType = cursor.getInt(index_uintype);
      info.groupId = cursor.getLong(index_grpid);
    } catch (Exception e) {
      e.printStackTrace();
    }

    return info;
  }

  /**
   * Uses up to the first three members from GroupDataHelper, joined with 、, and adds ... when
   * there are more than three. Returns empty unless every one of those members has a nickname and
   * at least two are used: five members named A, B and C first give A、B、C..., two give A、B, and
   * one gives empty.
   */
  private String buildGroupName(long groupId) {
    ArrayList members = GroupDataHelper.getGroupMembers(this.context, groupId);
    int memberCount = members.size();
    int mostPeopleNamed = 3;
    int peopleNeedsName = Math.min(mostPeopleNamed, memberCount);
    int actualNamedPeople = 0;
    StringBuffer memberNames = new StringBuffer();

    for (int index = 0; index < peopleNeedsName; index++) {
      GroupMemberInfo member = (GroupMemberInfo)members.get(index);
      String memberUin = member.memberUin;

      String nickname = resolveName(memberUin);
      if (!TextUtils.isEmpty(nickname))
      {
        actualNamedPeople++;
        memberNames.append(nickname);

        if (index != peopleNeedsName - 1) {
          memberNames.append("、");
        }
      }
    }

    if (memberCount > 3) {
      memberNames.append("...");
    }

    String retVal = "";

    if ((actualNamedPeople != peopleNeedsName) || (actualNamedPeople < 2)) {
      retVal = "";
    }
    else
    {
      retVal = memberNames.toString();
    }

    return retVal;
  }

  public View newView(Context context, Cursor cursor, ViewGroup parent)
  {
    return new ChatListItemView(context);
  }

  /**
   * A second call would pass an unregistered receiver to unregisterReceiver, which Android rejects
   * with IllegalArgumentException. This also clears the caller's own unread map, since the field
   * holds that reference. groupIcon is recycled, and a recycled bitmap must not be drawn
   * afterwards.
   */
  public final void refresh()
  {
    super.refresh();

    this.profileService.removeListener(this);
    UnreadCountManager.getInstance().clearMemberCountListener();
    this.context.unregisterReceiver(this.updateReceiver);
    if (this.unreadCounts != null) {
      this.unreadCounts.clear();
      this.unreadCounts = null;
    }

    if (this.groupNameCache != null) {
      this.groupNameCache.clear();
      this.groupNameCache = null;
    }

    if (this.memberCounts != null) {
      this.memberCounts.clear();
    }

    if (this.friendNameCache != null) {
      this.friendNameCache.clear();
    }

    if (this.groupIcon != null) {
      this.groupIcon.recycle();
    }
  }

  /**
   * removeCallbacksAndMessages(null) drops every pending task on the handler, so a burst of
   * updates posts just one NotifyRunnable.
   */
  public final void onUpdateProfile(RecentEntry... entries)
  {
    this.handler.removeCallbacksAndMessages(null);
    this.handler.post(new NotifyRunnable(this));
  }
}
