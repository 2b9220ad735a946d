package com.tencent.pengyou.activity;

final class ShareBlogParams {

  String content;
  String url;
  int commentCount;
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
    commentCount = 0;
    summary = "";
    source = "";
    // Every field starts empty except imageUrl, which starts null, and commentCount 0.
    imageUrl = null;
    author = "";
  }
}
