/*
 * Opens the person page for a tapped search result, but only when that profile is registered;
 * unregistered items and a null intent do nothing.
 */
package com.tencent.pengyou.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cannon.SimpleProfile;

import com.tencent.pengyou.logic.IntentHelper;

final class SearchWeiboItemClickListener implements AdapterView.OnItemClickListener {
    
    private SearchWeiboActivity activity;
    
    SearchWeiboItemClickListener(SearchWeiboActivity a) {
        activity = a;
    }
    
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final SimpleProfile item = (SimpleProfile)parent.getItemAtPosition(position);
        if(item.registered) {
            // The person page is built from the profile's name, hash and picture, plus the fixed
            // value 1.
            Intent intent = IntentHelper.buildPersonPageIntent(activity, item.name, item.hash, item.pic, 1);
            
            if (intent != null)
            activity.startActivity(intent);
        }
    }
}
