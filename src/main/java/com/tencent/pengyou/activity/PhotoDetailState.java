/*
 * Holds a photo detail's current, next and previous photos, its album, position and text fields;
 * the constructor sets only the photo to null and the author and description to empty.
 */
package com.tencent.pengyou.activity;

import cannon.Album;
import cannon.Photo;

final class PhotoDetailState {
    
    Photo photo;
    Photo nextPhoto;
    Photo prevPhoto;
    String author;
    String description;
    String photoId;
    String title;
    int position;
    Album album;

    PhotoDetailState(PhotoDetailActivity activity) {
        this.activity = activity;
        photo = null;
        description = "";
        author = "";
    }

    private PhotoDetailActivity activity;
}
