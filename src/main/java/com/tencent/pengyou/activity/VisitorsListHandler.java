/*
 * Receives pages of visitors for the POI visitors screen, which keeps three slots (mAll, mMan,
 * mWoman), each with its own list, current page, has-more flag and pending request id. A reply is
 * matched to its slot by comparing arg1 with the stored request ids, and that slot's id is reset
 * to 0 to mark it idle. On success the page's users are merged into the slot's list and their last
 * moods are requested in one batch. After every message the list data is refreshed, and the
 * progress indicator hides once no slot has a request pending.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cannon.User;

import com.tencent.pengyou.R;
import com.tencent.pengyou.model.PoiVisitor;
import com.tencent.qqservice.sub.pengyou.model.PoiPartyUsersInfo;

import java.util.ArrayList;

final class VisitorsListHandler extends Handler {
    private POIDetailVisitorsActivity activity;

    VisitorsListHandler(POIDetailVisitorsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (activity.isDestroy) {
            return;
        }
        switch (msg.what) {
            case 1: // 联网成功.
            {
                // info is used without a null check, so a success message must carry a
                // PoiPartyUsersInfo.
                PoiPartyUsersInfo info = (PoiPartyUsersInfo) msg.obj;
                ArrayList<User> visitorinfolist = info.users;
                // A non-empty page is turned into PoiVisitor entries. The user hashes are
                // collected for a follow-up last-mood request.
                if (visitorinfolist != null && visitorinfolist.size() > 0) {
                    ArrayList<PoiVisitor> tmpList = new ArrayList<PoiVisitor>();
                    ArrayList<String> lastmoodList = new ArrayList<String>();
                    for (int i = 0; i < visitorinfolist.size(); i++) {
                        PoiVisitor vi = new PoiVisitor();
                        User user = visitorinfolist.get(i);
                        vi.hash = user.hash;
                        vi.name = user.name;
                        vi.pic = user.pic;
                        // The user's sex value is stored as the visitor's type.
                        vi.type = user.sex;
                        lastmoodList.add(user.hash);
                        tmpList.add(vi);
                    }
                    int this_page = info.page;
                    int total_page = info.total_page;
                    // Matching by request id means a reply whose id no longer matches any slot,
                    // such as one for a superseded request, changes no list.
                    if (activity.mAllRequestID == msg.arg1) {
                        // Page 1 replaces the list; later pages first hand the list to
                        // RemoveBottom and then append.
                        if (activity.mAllCurrentPage == 1) {
                            activity.mAllList.clear();
                        } else {
                            activity
                                    .RemoveBottom(activity.mAllList);
                        }
                        activity.mAllList.addAll(tmpList);
                        // Example: page 2 of 5 sets has-more true and mAllCurrentPage to 3; page 5
                        // of 5 sets has-more false.
                        activity.mAllHasMore = (this_page < total_page);
                        activity.mAllCurrentPage = this_page + 1;
                        // Zero marks the slot as having no request in flight, which the progress
                        // check at the end relies on.
                        activity.mAllRequestID = 0;
                    } else if (activity.mManRequestID == msg.arg1) {
                        if (activity.mManCurrentPage == 1) {
                            activity.mManList.clear();
                        } else {
                            activity
                                    .RemoveBottom(activity.mManList);
                        }
                        activity.mManList.addAll(tmpList);
                        activity.mManHasMore = (this_page < total_page);
                        activity.mManCurrentPage = this_page + 1;
                        activity.mManRequestID = 0;
                    } else if (activity.mWomanRequestID == msg.arg1) {
                        if (activity.mWomanCurrentPage == 1) {
                            activity.mWomanList.clear();
                        } else {
                            activity
                                    .RemoveBottom(activity.mWomanList);
                        }
                        activity.mWomanList.addAll(tmpList);
                        activity.mWomanHasMore = (this_page < total_page);
                        activity.mWomanCurrentPage = this_page + 1;
                        activity.mWomanRequestID = 0;
                    }
                    if (lastmoodList.size() > 0) {
                        // Last moods are requested for every user on the page, and the answer goes
                        // to mGetLastMoodHandler.
                        activity.mRequestSender.getTwitterBatch(
                                lastmoodList,
                                activity.mGetLastMoodHandler);
                    }
                    // this_page comes from the reply, so a first page also calls
                    // updateListData(true), in addition to the false call after the switch.
                    if (this_page == 1) {
                        activity.updateListData(true);
                    }
                } else {
                    // An empty page still settles the slot: RemoveBottom runs on its list, the id
                    // is cleared and paging advances. The list keeps its earlier entries, even
                    // when the empty page is page 1.
                    int this_page = info.page;
                    int total_page = info.total_page;
                    if (activity.mAllRequestID == msg.arg1) {
                        activity
                                .RemoveBottom(activity.mAllList);
                        activity.mAllRequestID = 0;
                        activity.mAllHasMore = (this_page < total_page);
                        activity.mAllCurrentPage = this_page + 1;
                    } else if (activity.mManRequestID == msg.arg1) {
                        activity
                                .RemoveBottom(activity.mManList);
                        activity.mManRequestID = 0;
                        activity.mManHasMore = (this_page < total_page);
                        activity.mManCurrentPage = this_page + 1;
                    } else if (activity.mWomanRequestID == msg.arg1) {
                        activity
                                .RemoveBottom(activity.mWomanList);
                        activity.mWomanRequestID = 0;
                        activity.mWomanHasMore = (this_page < total_page);
                        activity.mWomanCurrentPage = this_page + 1;
                    }
                }
            }
                break;
            case -100: // 联网失败.
                // A non-empty server message is preferred over the generic refresh-failure text.
                if (msg.obj != null && !TextUtils.isEmpty(msg.obj.toString())) {
                    activity.toast(msg.obj.toString());
                } else {
                    activity.toast(R.string.toast_refresh_fail);
                }
                // On failure only the matching id is cleared; the page counter and has-more flag
                // stay unchanged.
                if (msg.arg1 == activity.mAllRequestID) {
                    activity.mAllRequestID = 0;
                } else if (msg.arg1 == activity.mManRequestID) {
                    activity.mManRequestID = 0;
                } else if (msg.arg1 == activity.mWomanRequestID) {
                    activity.mWomanRequestID = 0;
                }
                break;
            case -101:
                if (msg.obj != null && !TextUtils.isEmpty(msg.obj.toString())) {
                    activity.toast(msg.obj.toString());
                } else {
                    activity.toast(R.string.toast_refresh_timeout);
                }
                if (msg.arg1 == activity.mAllRequestID) {
                    activity.mAllRequestID = 0;
                } else if (msg.arg1 == activity.mManRequestID) {
                    activity.mManRequestID = 0;
                } else if (msg.arg1 == activity.mWomanRequestID) {
                    activity.mWomanRequestID = 0;
                }
                break;

        }
        // Runs for every code, including codes no case handles.
        activity.updateListData(false);
        // Example: if mAll has finished but mMan is still pending, the progress stays until mMan's
        // reply also clears its id.
        if (activity.mAllRequestID == 0 && activity.mManRequestID == 0
                && activity.mWomanRequestID == 0) {
            activity.hideProgress();
        }
    }
}
