/*
 * Callback with a single action that takes no arguments.
 */
package com.tencent.pengyou.view;

public interface SimpleCallback
{
    void onAction();
}
