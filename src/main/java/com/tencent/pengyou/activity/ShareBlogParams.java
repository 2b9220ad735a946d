package com.tencent.pengyou.activity;

final class ShareBlogParams {

  String content;
  String url;
  int type;
  String summary;
  String source;
  String imageUrl;
  String author;
  
  private ShareBlogDetailActivity activity;

  ShareBlogParams(ShareBlogDetailActivity activity) {
    super();
    this.activity = activity;
    content = "";
    url = "";
    type = 0;
    summary = "";
    source = "";
    // Every field starts empty except imageUrl, which starts null, and type 0.
    imageUrl = null;
    author = "";
  }
}
