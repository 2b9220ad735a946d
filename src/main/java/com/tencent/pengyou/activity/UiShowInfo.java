/*
 * Holds the display fields for CircleDetailMoodActivity's shown item. The content field starts as
 * an empty string, and MoodCommentCallback reads it when reprinting.
 */
package com.tencent.pengyou.activity;

final class UiShowInfo
{
  String title;
  String subtitle;
  String content;
  String contentExtra;
  int count;
  private int type;
  private String hashKey;
  private String tag;
  private CircleDetailMoodActivity activity;

  UiShowInfo(CircleDetailMoodActivity paramCircleDetailMoodActivity)
  {
    this.activity = paramCircleDetailMoodActivity;
    this.content = "";
    this.contentExtra = "";
    this.count = 0;
    this.type = 0;
    this.hashKey = null;
    this.tag = null;
  }
}
