/*
 * Sets the circle title from a group-info reply. On code 1, msg.obj must be a
 * FetchGroupInfoResponse, and the first group in its map becomes activity.circleInfo. Other codes
 * are ignored.
 */
package com.tencent.pengyou.activity;

import android.os.Handler;
import android.os.Message;

import circle.FetchGroupInfoResponse;
import circle.stGroupInfo;

import com.tencent.pengyou.model.CircleInfo;

import java.util.Map;

final class CircleFeedGroupInfoHandler extends Handler {
    private CircleFeedActivity activity;

    CircleFeedGroupInfoHandler(CircleFeedActivity activity) {
        this.activity = activity;
    }

    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                FetchGroupInfoResponse rsp = (FetchGroupInfoResponse) msg.obj;
                Map<Long, stGroupInfo> map = rsp.group_list;
                if (map.size() > 0) {
                    // Only the first value in the map's iteration order is used; with several
                    // groups, which one that is depends on the map type.
                    stGroupInfo circle = (stGroupInfo) map.values().toArray()[0];
                    activity.circleInfo = new CircleInfo(circle);
                    // Names over six characters are cut to six characters plus "..". For example,
                    // a 10-character name becomes its first 6 characters followed by "..", 8
                    // characters in all.
                    if (activity.circleInfo.circleName.length() > 6) {
                        activity.circleInfo.circleName = activity.circleInfo.circleName.substring(0, 6);
                        activity.circleInfo.circleName = activity.circleInfo.circleName + "..";
                    }
                    if (activity.tvTitle != null) {
                        activity.tvTitle.setText(activity.circleInfo.circleName);
                    }
                }
                break;
        }
    }
}
