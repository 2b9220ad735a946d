package com.tencent.pengyou.activity;

/**
 * content and title start empty, type 0, url and author null.
 */
final class ShareTwitterDetailInfo {
  
  private ShareTwitterDetailActivity activity;
  
  ShareTwitterDetailInfo(final ShareTwitterDetailActivity activity) {
    this.activity = activity;
  }

  String content = "";
  int type = 0;
  String title = "";
  String url;
  String author;
}
