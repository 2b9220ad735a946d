/*
 * Holds one photo with its title, caption, position and url for the share photo screen; caption
 * and url start empty and photo starts null.
 */
package com.tencent.pengyou.activity;

import cannon.Photo;

final class SharePhotoInfo {
    Photo photo;
    String title;
    String caption;
    int position;
    String url;
    private SharePhotoDetailActivity activity;

    SharePhotoInfo(SharePhotoDetailActivity activity) {
    	this.activity = activity;
       	this.photo = null;
    	this.caption = "";
    	this.url = "";
    }
}
