/*
 * Opens SimplePhotoPreviewActivity for the full-size image URL stored in the clicked view's tag,
 * started from the TwitterAdapter's context. TwitterAdapter.loadImage sets both that tag and this
 * listener; an empty tag does nothing.
 */
package com.tencent.pengyou.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.tencent.pengyou.activity.SimplePhotoPreviewActivity;

final class ImageClickListener
  implements View.OnClickListener
{
  private TwitterAdapter adapter;

  ImageClickListener(TwitterAdapter paramTwitterAdapter)
  {
    this.adapter = paramTwitterAdapter;
  }

  @Override
  public final void onClick(View paramView)
  {
    // The tag must be a String or null; any other type throws a ClassCastException.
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
