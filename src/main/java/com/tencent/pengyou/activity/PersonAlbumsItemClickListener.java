/*
 * Opens the detail screen for the album tapped in the list.
 */
package com.tencent.pengyou.activity;

import android.view.View;
import android.widget.AdapterView;

import cannon.Album;

final class PersonAlbumsItemClickListener implements AdapterView.OnItemClickListener {
    private PersonAlbumsActivity activity;
    
    PersonAlbumsItemClickListener(PersonAlbumsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
        // Rows whose item is null are ignored. Any other item is cast to Album, so the list must
        // hold only Album items.
        if (parent.getItemAtPosition(pos) != null) {
            Album album = (Album) parent.getItemAtPosition(pos);
            activity.toDetail(album);
        }
    }
    
}
