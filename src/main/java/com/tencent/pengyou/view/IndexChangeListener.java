/*
 * Single-method callback that reports a changed index as an int.
 */
package com.tencent.pengyou.view;

public interface IndexChangeListener
{
    void onIndexChanged(int index);
}
