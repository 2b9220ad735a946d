/*
 * Holds a type code and URL for a blog detail activity.
 */
package com.tencent.pengyou.activity;

final class BlogDetailInfo {

  private BlogDetailActivity activity;

  int type;

  String url;

  BlogDetailInfo(BlogDetailActivity activity) {
    this.activity = activity;
  }
}
