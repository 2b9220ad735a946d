/*
 * Applies the replies of the person page's service calls to the activity. The "cmd" string in each
 * message's data bundle names the call that answered. Success messages copy profile, base info,
 * relation, feed, guest friend and six degree data into the activity's fields and views. Timeouts
 * and errors hide the common loading indicator and fall back to a no-common-friend view. A failed
 * six degree call is rescheduled after two seconds. Messages that arrive after the activity is
 * destroyed are ignored entirely.
 */
package com.tencent.pengyou.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import cannon.Profile;

import com.tencent.pengyou.base.ProfileCache;
import com.tencent.qqservice.sub.wup.model.BaseInfo;
import com.tencent.qqservice.sub.wup.model.FeedList;
import com.tencent.qqservice.sub.wup.model.FriendRelation;
import com.tencent.qqservice.sub.wup.model.GuestFriendList;

import java.util.ArrayList;

final class PersonPageDataHandler extends Handler {

    final PersonPageNewActivity activity;

    PersonPageDataHandler(PersonPageNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(android.os.Message msg) {
        if (activity.isDestroy) {
            return;
        } else {
            // requestSeq drops by one for each message handled here, whether it succeeds or fails.
            // Messages after destroy do not change it.
            activity.requestSeq--;
            Bundle bundle = msg.getData();
            // cmd names the service call that produced this reply and selects the branch below.
            String cmd = (String) bundle.get("cmd");
            switch (msg.what) {
            case 1:
                if ("PengyouSvc.FSgetProfileInfo".equals(cmd)) {
                    Profile result = (Profile) msg.obj;
                    activity.mUserName = result.name;
                    activity.mLogoUrl = result.pic;
                    activity.isFriend = result.target_isfriend;
                    activity.mUserAddress = activity.getUserAddress(result);
                    activity.mUserDetail = activity.getUserDetail(result);
                    activity.mAddFriendState = result.invitestate;
                    activity.mSex = result.sex;
                    // The profile goes into the shared ProfileCache only when mType is 0.
                    if (activity.mType == 0) {
                        ProfileCache.getInstance().setProfile(result);
                    }
                    // The views are updated only after every field above is set, and then
                    // doRefresh(true) runs.
                    activity.updateUserinfo();
                    activity.doRefresh(true);
                } else if ("PengyouSvc.FSgetBaseInfo".equals(cmd)) {
                    BaseInfo baseInfo = (BaseInfo) msg.obj;
                    activity.updateBaseInfo(baseInfo);

                } else if ("PengyouSvc.FSgetFriendRelation".equals(cmd)) {
                    FriendRelation friendRelation = (FriendRelation) msg.obj;
                    activity.updateFriendRelation(friendRelation);

                } else if ("PengyouSvc.FSgetMiniFeed".equals(cmd)) {
                    FeedList feedList = (FeedList) msg.obj;
                    activity.updateFeedNews(feedList);

                } else if ("PengyouSvc.FSgetGuestFriendList".equals(cmd)) {
                    GuestFriendList guestFriends = (GuestFriendList) msg.obj;
                    // A null or empty guest list leaves the view unchanged. The total passed on is
                    // friends_count, not the list size.
                    if (guestFriends != null && guestFriends.friends.size() > 0) {
                        activity.updateGuestFriends(guestFriends.friends_count, guestFriends.friends);
                    }

                } else if ("PengyouSvc.FSgetSixDegree".equals(cmd)) {
                    // The list is stored even when it is null or empty. The count and flag are set
                    // only when it holds at least one user; for example, 3 users give
                    // mSixDegreeNum 3.
                    activity.mSixDegreeUsers = (ArrayList) msg.obj;
                    if (activity.mSixDegreeUsers != null && activity.mSixDegreeUsers.size() > 0) {
                        activity.mSixDegreeNum = activity.mSixDegreeUsers.size();
                        activity.mHasSixDegree = true;
                        activity.setSixDegreeView(1);
                    }
                }
                break;
            case -101:
                activity.loadingCommon.setVisibility(View.GONE);
                // A base-info timeout marks the page as having no common friend and sets the six
                // degree view to 0, the same as the error path below.
                if ("PengyouSvc.FSgetBaseInfo".equals(cmd)) {
                    activity.mHasCommonFriend = false;
                    activity.setSixDegreeView(0);
                }
                if ("PengyouSvc.FSgetSixDegree".equals(cmd)) {
                }
                break;

            case -100:
                activity.loadingCommon.setVisibility(View.GONE);
                if ("PengyouSvc.FSgetProfileInfo".equals(cmd)) {
                    // On the profile call, arg2 -10001 shows the server's text for a long time and
                    // closes the page. Other profile errors only hide the loader.
                    if (msg.arg2 == -10001) {
                        String message = (String) msg.obj;
                        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
                        activity.finish();
                    }
                }
                if ("PengyouSvc.FSgetBaseInfo".equals(cmd)) {
                    activity.mHasCommonFriend = false;
                    activity.setSixDegreeView(0);
                }
                if ("PengyouSvc.FSgetSixDegree".equals(cmd)) {
                    String str = "getSixDegree,fail:" + msg.obj;
                    String errorMessage = (String) msg.obj;
                    if (msg.arg2 == 2) {
                    } else if (errorMessage.contains("正在计算中，请稍后重试")) {
                    }
                    // Every six degree failure schedules a SixDegreeRunnable, given this handler,
                    // to run 2000 ms later. It is posted on a new Handler bound to the current
                    // thread's looper.
                    Handler handler = new Handler();
                    handler.postDelayed(new SixDegreeRunnable(this), 2000);
                }
                break;
            }
        }
    };
}
