/*
 * Holds one shared link's fields. Author, content and image start empty and type starts at 0,
 * while url, title and summary start null.
 */
package com.tencent.pengyou.activity;

final class ShareLinkDetailInfo {
  
  private ShareLinkDetailActivity activity;
  
  ShareLinkDetailInfo(final ShareLinkDetailActivity activity) {
    this.activity = activity;
  }

  String url;
  String author = "";
  String content = "";
  int type = 0;
  String image = "";
  String title;
  String summary;
}
