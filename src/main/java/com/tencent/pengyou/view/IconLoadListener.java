/*
 * Callback told that an icon has loaded, with its width and height.
 */
package com.tencent.pengyou.view;

public interface IconLoadListener
{
    void iconDidLoad(int i, int j);
}
