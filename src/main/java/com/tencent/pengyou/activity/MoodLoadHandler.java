/*
 * Handles load results for the mood detail screen and hides the progress indicator first. Codes
 * -100, -101 and unknown codes show an error toast and restore the footer bar if a load-more was
 * running. Code 1 loads a TwitterInfo into the page. Code 1001 shows the map image that
 * LocationMapThread stored in activity.bitmap. Code 1002 opens an external map app at the mood's
 * location.
 */
package com.tencent.pengyou.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.tencent.pengyou.R;
import com.tencent.qqservice.sub.wup.model.TwitterInfo;

final class MoodLoadHandler extends Handler {

    private MoodDetailActivity activity;

    MoodLoadHandler(MoodDetailActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        // Messages that arrive after the screen is destroyed are dropped without touching any
        // view.
        if (activity.isDestroy) {
            return;
        }

        Bundle bundle = msg.getData();
        String cmd = bundle.getString("cmd");
        if (!TextUtils.isEmpty(cmd)) {
            cmd.equals("PengyouSvc.FSgetTwitterInfoComment");
        }

        if (activity.isProgressShow()) {
            activity.hideProgress();
        }
        switch (msg.what) {
            case -100:
                activity.toast(activity.getString(R.string.getDetail) + activity.getString(R.string.fail) + ":"
                        + (String) msg.obj);
                if (activity.isLoadingMore()) {
                    activity.setFooterBar(true);
                }
                break;
            case -101:
                activity.toast(activity.getString(R.string.getDetail) + activity.getString(R.string.timeout));
                if (activity.isLoadingMore()) {
                    activity.setFooterBar(true);
                }
                break;

            case 1:
                if (msg.obj != null) {
                    // Any msg.obj that is not a TwitterInfo, including null, is ignored.
                    if (msg.obj instanceof TwitterInfo) {
                        activity.loadTwitter((TwitterInfo) msg.obj);
                    }
                }
                break;
            case 1001: {
                // A null bitmap means the download gave nothing, so the default map image and the
                // error view are shown instead.
                if (activity.bitmap != null) {
                    activity.mLocation.setImageBitmap(activity.bitmap);
                    activity.mapLoadError_main.setVisibility(View.GONE);
                } else {
                    activity.mLocation.setImageDrawable(activity.getResources().getDrawable(R.drawable.mapdefault));
                    activity.mapLoadError_main.setVisibility(View.VISIBLE);
                }
                // Child 0 of the view flipper is shown in both outcomes.
                activity.mVF1.setDisplayedChild(0);
            }
                break;
            case 1002: {
                // A point of 0,0 counts as no location, and nothing is opened.
                if ((activity.uiShowInfo.lbsPointX != 0) || (activity.uiShowInfo.lbsPointY != 0)) {
                    // Coordinates are stored in millionths of a degree, with Y first. For example,
                    // lbsPointY 39904200 and lbsPointX 116407400 give "geo:39.9042,116.4074?z=18".
                    String geoStr = "geo:" + (((long) activity.uiShowInfo.lbsPointY) / 1000000.0) + ","
                            + (((long) activity.uiShowInfo.lbsPointX) / 1000000.0) + "?z=18";
                    try {
                        Uri uri = Uri.parse(geoStr);
                        Intent mapCall = new Intent(Intent.ACTION_VIEW, uri);
                        activity.startActivity(mapCall);
                    } catch (ActivityNotFoundException e) {
                        // no map application installed
                    }
                }
            }
            break;
            default:
                if (msg.obj != null) {
                    activity.toast(activity.getString(R.string.getDetail) + msg.obj.toString());
                }
                if (activity.isLoadingMore()) {
                    activity.setFooterBar(true);
                }
                break;
        }
    }
}
