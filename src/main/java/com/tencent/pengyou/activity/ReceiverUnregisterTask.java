package com.tencent.pengyou.activity;

/**
 * Runnable that calls start on the receiver of the activity held by the given
 * ChirpSendPicClickListener.
 */
final class ReceiverUnregisterTask implements Runnable {

  private ChirpSendPicClickListener owner;

  ReceiverUnregisterTask(ChirpSendPicClickListener owner) {
    super();
    this.owner = owner;
  }

  @Override
  public final void run() {
    owner.activity.receiver.start();
  }
}
