/*
 * When the comment title is clicked, opens PhotoDetailActivity with the photo's aid, lid, the
 * fixed stype photo and the owner hash. Clicks on any other view, or while no photo is set, do
 * nothing. The aid and hash come from the activity, and lid comes from the photo.
 */
package com.tencent.pengyou.activity;

import android.content.Intent;
import android.view.View;

import cannon.Photo;

final class ViewPhotoCommentClickListener implements View.OnClickListener {

  private ViewPhotoActivity activity;

  ViewPhotoCommentClickListener(ViewPhotoActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    if (v == activity.mCommentTitle) {
      if (activity.photo != null) {
        Photo photo = activity.photo;
        String aid = activity.aid;
        String hash = activity.hash;
        Intent intent = new Intent(activity, PhotoDetailActivity.class);
        intent.putExtra("aid", aid);
        intent.putExtra("lid", photo.lid);
        intent.putExtra("stype", "photo");
        intent.putExtra("hash", hash);
        activity.startActivity(intent);
      }
    }
  }

}
