/*
 * Drives the progress dialog for deleting an entry from the chirp list. Message 100 builds and
 * shows a full-height dialog. The result and error messages dismiss it and cancel the pending 300
 * timeout message. On success, the deleted item is located, removed, the list is re-sorted and the
 * adapter is refreshed.
 */
package com.tencent.pengyou.activity;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;
import android.widget.Toast;

import com.tencent.pengyou.R;

final class ChirpListDialogHandler extends Handler {

  final ChirpListActivity activity;

  ChirpListDialogHandler(ChirpListActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void handleMessage(android.os.Message msg) {
    if (null == msg) {
      return;
    }

    switch (msg.what) {
    case -101:
      activity.dismissDialog(activity.dialog);
      // Each outcome removes the queued 300 message, so the timeout toast cannot follow a result
      // that has already arrived.
      removeMessages(300);
      activity.toast(R.string.timeout);
      break;
    case -100:

      activity.dismissDialog(activity.dialog);
      removeMessages(300);
      activity.toast(activity.getString(R.string.fail) + ":"
          + (String) msg.obj);
      break;
    case 1:
      activity.dismissDialog(activity.dialog);
      removeMessages(300);

      // A negative index means delItem is no longer in the list, so nothing is removed or redrawn.
      int index = activity.getDelItemIndex(activity.delItem);
      if (index >= 0) {
        activity.list.remove(index);
        activity.sortListDate(false);

        activity.listAdapter.notifyDataSetChanged();
      }
      break;

    case 100:
      activity.dialog = new Dialog(activity.ctx, R.style.FullHeightDialog);
      activity.dialog.setContentView(R.layout.chirp_request);
      activity.dialog.getWindow().getAttributes().flags |= WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;

      // Cancelling the dialog is reported to a listener that is given this handler.
      activity.dialog
          .setOnCancelListener(new DeleteCardDialogCancelListener(
              this));
      // Any exception from show() is swallowed, and the dialog simply does not appear.
      try {
        activity.dialog.show();
      } catch (Exception e) {
      }
      break;
    case 200:
      activity.dismissDialog(activity.dialog);
      removeMessages(300);
      break;
    case 300:
      // This is reached only if no result or error message above removed the pending 300 first.
      Toast.makeText(activity.ctx, "删除名片超时", Toast.LENGTH_SHORT).show();

      activity.dismissDialog(activity.dialog);
      break;
    default:
      break;

    }
  }

}
