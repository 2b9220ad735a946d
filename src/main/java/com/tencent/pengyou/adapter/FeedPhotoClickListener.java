/*
 * Opens SimplePhotoPreviewActivity for the photo URL stored in the clicked view's tag, passed as
 * the "url" extra and started from the FeedAdapter's context. A null or empty tag does nothing.
 */
package com.tencent.pengyou.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.tencent.pengyou.activity.SimplePhotoPreviewActivity;

final class FeedPhotoClickListener
  implements View.OnClickListener
{
  private FeedAdapter adapter;

  FeedPhotoClickListener(FeedAdapter paramFeedAdapter)
  {
    this.adapter = paramFeedAdapter;
  }

  @Override
  public final void onClick(View paramView)
  {
    // The tag must be a String or null; any other tag type throws a ClassCastException here.
    String str = (String)paramView.getTag();
    if (!TextUtils.isEmpty(str))
    {
      Context localContext = this.adapter.context;
      Intent localIntent = new Intent(localContext, SimplePhotoPreviewActivity.class);
      localIntent.putExtra("url", str);
      this.adapter.context.startActivity(localIntent);
    }
  }
}
