package com.tencent.component.publisher;

/**
 * What the publisher reads from a task, and the call that sends it.
 */
public interface PublishableTask
{
    String getContent();

    /** picture shown beside the task in the publish box, or null */
    String getIconUrl();

    String getTitle();
    
    /** sends the task; the reply arrives later through the task's handler */
    Object runTask();
}
