/*
 * Holds an album's name and cover together with the AlbumsActivity it was built for.
 */
package com.tencent.pengyou.activity;

final class AlbumInfo {
  String name;
  String cover;
  private AlbumsActivity activity;
  
  AlbumInfo(final AlbumsActivity activity) {
    this.activity = activity;
  }
}
