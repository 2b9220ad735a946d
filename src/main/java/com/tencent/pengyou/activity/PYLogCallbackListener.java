package com.tencent.pengyou.activity;

final class PYLogCallbackListener implements LogTextBufferListener {
  
  private PYLogActivity activity;
  
  PYLogCallbackListener(final PYLogActivity activity) {
    this.activity = activity;
  }

@Override
public final void onResult(LogTextBuffer buffer) {
  // Passes the text to updateText rather than setting the view from the callback.
  activity.updateText(buffer.getText());
}

}
