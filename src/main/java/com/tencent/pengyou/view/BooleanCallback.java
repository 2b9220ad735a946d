/*
 * Single-method callback that receives two boolean values when something toggles.
 */
package com.tencent.pengyou.view;

public interface BooleanCallback
{
    void onToggle(boolean flag, boolean fromView);
}
