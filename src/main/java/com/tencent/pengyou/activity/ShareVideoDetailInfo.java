package com.tencent.pengyou.activity;

final class ShareVideoDetailInfo {

  private ShareVideoDetailActivity activity;

  String title;

  String image;

  String url;

  int type;

  String name;

  String desc;

  String content;

  /**
   * name, image and desc stay null; the other strings start empty.
   */
  ShareVideoDetailInfo(ShareVideoDetailActivity activity) {
    this.activity = activity;
    title = "";
    url = "";
    type = 0;
    content = "";
  }

}
