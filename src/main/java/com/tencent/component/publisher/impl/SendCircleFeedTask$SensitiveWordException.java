package com.tencent.component.publisher.impl;

public class SendCircleFeedTask$SensitiveWordException extends Exception
{
  final SendCircleFeedTask this$0;

  public SendCircleFeedTask$SensitiveWordException(SendCircleFeedTask this$0, String message)
  {
    super(message);
    this.this$0 = this$0;
  }
}
