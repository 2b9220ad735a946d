package com.tencent.pengyou.activity;

/**
 * The shared item as shown: time, summary, desc and image URL start null, comment count 0.
 */
final class ShareTwitterDetailInfo {
  
  private ShareTwitterDetailActivity activity;
  
  ShareTwitterDetailInfo(final ShareTwitterDetailActivity activity) {
    this.activity = activity;
  }

  String time;
  String summary;
  String desc;
  String imageUrl;
  int commentCount = 0;
}
