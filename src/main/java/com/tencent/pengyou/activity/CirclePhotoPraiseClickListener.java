/*
 * Sends a like or unlike for the photo currently shown in CirclePhotoPreviewActivity. The reply
 * goes to the activity's likeHandler.
 */
package com.tencent.pengyou.activity;

import android.view.View;

import circle.ModifyLikeRequest;
import circle.stPhotoURLandUGCCount;

import com.tencent.pengyou.manager.AppSessionManager;

final class CirclePhotoPraiseClickListener
  implements View.OnClickListener
{
  private CirclePhotoPreviewActivity activity;

  CirclePhotoPraiseClickListener(CirclePhotoPreviewActivity paramCirclePhotoPreviewActivity)
  {
    this.activity = paramCirclePhotoPreviewActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    // Nothing is sent while praising is true, when there is no photo list, or when the current
    // photo's like_type is 0. mCurPhotoIndex must be inside the list, or get throws.
    if ((!this.activity.praising) && (this.activity.resp.getPhotoList() != null) && (((stPhotoURLandUGCCount)this.activity.resp.getPhotoList().get(this.activity.mCurPhotoIndex)).like_type != 0))
    {
      // This flag is set before the request is built, which blocks repeat clicks while a request
      // is pending.
      this.activity.praising = true;
      ModifyLikeRequest localModifyLikeRequest = new ModifyLikeRequest();
      localModifyLikeRequest.group_id = this.activity.circleID;
      localModifyLikeRequest.topic_id = this.activity.topicID;
      // A like_type of 1 maps to like_or_not 1, and every other non-zero value maps to 0. For
      // example, 2 gives 0.
      localModifyLikeRequest.like_or_not = ((stPhotoURLandUGCCount)this.activity.resp.getPhotoList().get(this.activity.mCurPhotoIndex)).like_type == 1 ? 1 : 0;
      localModifyLikeRequest.photo_url = ((stPhotoURLandUGCCount)this.activity.resp.getPhotoList().get(this.activity.mCurPhotoIndex)).photo_url;
      AppSessionManager.getInstance().getSendManager().modifyLike(localModifyLikeRequest, this.activity.likeHandler);
    }
  }
}
