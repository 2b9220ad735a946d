/*
 * Empty marker interface for the result callback object stored on a task.
 */
package com.tencent.component.publisher;

public abstract interface TaskCallback
{
}
