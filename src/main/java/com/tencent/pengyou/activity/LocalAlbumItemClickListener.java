/*
 * Opens the multi-select screen for the local album bucket tapped in the activity's list. The
 * bucket's name, id and image count go along as extras, together with the list's first visible
 * position and the caller's name. The result comes back to the activity under request code 101.
 */
package com.tencent.pengyou.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.tencent.pengyou.model.ImageBucket;

final class LocalAlbumItemClickListener implements AdapterView.OnItemClickListener {
    private LocalAlbumListActivity activity;
    
    LocalAlbumItemClickListener(LocalAlbumListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A tap is ignored unless the list and its adapter exist and the position lies between 0
        // and count - 1, so a stale position cannot reach getItem.
        if (activity.mListView != null && activity.mListView.getAdapter() != null &&
                (position >= 0 && position < activity.mListView.getAdapter().getCount())) {
            ImageBucket imageBucket = (ImageBucket) activity.mListView.getAdapter().getItem(position);
            // An empty or unnamed bucket only shows a toast; the multi-select screen is not
            // opened.
            if (!(imageBucket.imageCount > 0 && imageBucket.bucketName != null)) {
                Toast.makeText(activity.getApplicationContext(), "该分类为空！"
                        , Toast.LENGTH_SHORT).show();
                return;
            }

            Intent intent = new Intent(activity, LocalAlbumMultiSelectActivity.class);
            // CLEAR_TOP brings an existing multi-select instance in the task to the front, closing
            // the activities above it, instead of stacking another one.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("BucketName", imageBucket.bucketName);
            intent.putExtra("BucketID", imageBucket.bucketId);
            intent.putExtra("BucketSum", imageBucket.imageCount);
            // ListIndex is the first visible row of the list, not the position that was tapped.
            intent.putExtra("ListIndex", activity.mListView.getFirstVisiblePosition());
            intent.putExtra("Comefrom", "LocalAlbumListActivity");
            // The fromChirp extra is added only when it is true, so otherwise the receiver finds
            // no such extra at all.
            if(activity.fromChirp){
                intent.putExtra("fromChirp", activity.fromChirp);
            }
            activity.startActivityForResult(intent, 101);
        }
    }
    
}
