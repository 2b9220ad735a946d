/*
 * Callback a task uses for status changes and its final result.
 */
package com.tencent.component.publisher;

public interface TaskStatusCallback
{
    void onStatusUpdate();// 状态更新

    void onResult(Object arg0);// 结果返回
}
