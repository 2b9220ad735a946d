/*
 * Pairs two strings, text and extra, with their owning OnlineAlbumSingleSelectActivity.
 */
package com.tencent.pengyou.activity;

/**
 * 相册列表项
 */     
final class OnlineAlbumItem {

    private OnlineAlbumSingleSelectActivity activity;
    
    String text;
    String extra;
    
    OnlineAlbumItem (OnlineAlbumSingleSelectActivity activity) {
        this.activity = activity;
    }
}
