package com.tencent.component.publisher;

/**
 * Only getters; nothing here lets a caller change a task.
 */
public interface PublishableTask
{
    String getContent2();

    String getTag();

    String getTitle();
    
    Object getData();
}
