/*
 * Opens a person page for the tapped search result, built from its name, hash, picture and the
 * fixed value 1.
 */
package com.tencent.pengyou.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cannon.SearchProfile;

import com.tencent.pengyou.logic.IntentHelper;

final class SearchResultOnItemClickListener
  implements AdapterView.OnItemClickListener
{
  private SearchResultActivity activity;

  SearchResultOnItemClickListener(SearchResultActivity paramSearchResultActivity)
  {
    this.activity = paramSearchResultActivity;
  }

  public final void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // The adapter's item at the tapped position must be a SearchProfile, or this cast throws.
    SearchProfile localSearchProfile = (SearchProfile)paramAdapterView.getItemAtPosition(paramInt);
    Intent localIntent = IntentHelper.buildPersonPageIntent(this.activity, localSearchProfile.name, 
      localSearchProfile.hash, localSearchProfile.pic, 1);
    // When IntentHelper returns no intent, the tap does nothing.
    if (localIntent != null)
      this.activity.startActivity(localIntent);
  }
}
