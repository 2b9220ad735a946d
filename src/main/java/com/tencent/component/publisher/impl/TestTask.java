/*
 * Publish task that sleeps two seconds on the calling thread and then calls onSuccess. Title and
 * content come from the setters and read as empty strings while unset.
 */
package com.tencent.component.publisher.impl;

import com.tencent.component.publisher.BasePublishTask;

public class TestTask extends BasePublishTask
{
  private String title;
  private String content;

  @Override
  public final Object runTask()
  {
    try
    {
      Thread.sleep(2000L);
    }
    catch (InterruptedException localInterruptedException)
    {
      // An interrupt only cuts the wait short, and the task still succeeds.
      localInterruptedException.printStackTrace();
    }
    onSuccess();
    return null;
  }

  public final void setTitle(String paramString)
  {
    this.title = paramString;
  }

  public final void setContent(String paramString)
  {
    this.content = paramString;
  }

  @Override
  public final String getTitle()
  {
    if (this.title == null)
      return "";
    return this.title;
  }

  @Override
  public final String getContent()
  {
    if (this.content == null)
      return "";
    return this.content;
  }

  @Override
  public final String getIconUrl()
  {
    return null;
  }
}
