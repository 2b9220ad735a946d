package com.tencent.pengyou.activity;

/**
 * Stores a selected index alongside a reference to its SearchQQUEDActivity.
 */
final class QQUEDSearchParams {

  int selectedIndex;
  
  private SearchQQUEDActivity activity;

  QQUEDSearchParams(SearchQQUEDActivity activity) {
    super();
    this.activity = activity;
  }

}
