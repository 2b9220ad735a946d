/*
 * Callback receiving the Feed whose forward button was clicked.
 */
package com.tencent.pengyou.adapter;

import cannon.Feed;

public abstract interface FeedForwardListener
{
  public abstract void onForwardBtnClick(Feed paramFeed);
}
