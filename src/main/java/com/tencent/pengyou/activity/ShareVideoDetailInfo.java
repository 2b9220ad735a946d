package com.tencent.pengyou.activity;

final class ShareVideoDetailInfo {

  private ShareVideoDetailActivity activity;

  String title;

  String imgUrl;

  String playUrl;

  int commentCount;

  String time;

  String desc;

  String summary;

  /**
   * time, imgUrl, desc and summary stay null; title and playUrl start empty.
   */
  ShareVideoDetailInfo(ShareVideoDetailActivity activity) {
    this.activity = activity;
    title = "";
    playUrl = "";
    commentCount = 0;
  }

}
