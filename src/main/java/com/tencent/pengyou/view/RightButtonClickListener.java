/*
 * Single-method callback, onRightButtonClick, for a listener to implement.
 */
package com.tencent.pengyou.view;

public interface RightButtonClickListener {
    void onRightButtonClick();
}
