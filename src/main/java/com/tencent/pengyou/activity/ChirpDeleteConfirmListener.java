/*
 * Confirm action of a delete dialog for one feed item. It closes the dialog, makes the item the
 * activity's delItem and redraws the list. It then sends the delete request with the item's source
 * id, time, type and sender uin, posts two messages to chirpHandler and adds a report.
 */
package com.tencent.pengyou.activity;

import RalleRo.FeedsItem;

import android.content.DialogInterface;

import com.tencent.pengyou.manager.AppSessionManager;
import com.tencent.pengyou.manager.ReportManager;

final class ChirpDeleteConfirmListener implements DialogInterface.OnClickListener {
    private ChirpListItemLongClickListener holder;
    private FeedsItem item;

    ChirpDeleteConfirmListener(final ChirpListItemLongClickListener holder, final FeedsItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        if (this.holder.activity.alertDialog != null && this.holder.activity.alertDialog.isShowing()) {
            this.holder.activity.alertDialog.dismiss();
        }
        // delItem is set before notifyDataSetChanged, so the redraw already runs with the item to
        // delete in place.
        this.holder.activity.delItem = this.item;
        this.holder.activity.listAdapter.notifyDataSetChanged();
        AppSessionManager.getInstance().getSendManager().chirpDelFeeds(this.item.source_id, this.item.time, this.item.type, this.item.send_uin, this.holder.activity.delCardHandler);
        final String string = "source id is " + this.item.source_id + ", time is " + this.item.time + ", type is " + this.item.type + ", uin is " + this.item.send_uin;
        // Message 100 goes out at once and message 300 after 3000 ms; both follow the delete
        // request, whose reply goes to delCardHandler.
        this.holder.activity.chirpHandler.sendEmptyMessage(100);
        this.holder.activity.chirpHandler.sendEmptyMessageDelayed(300, 3000L);
        ReportManager.getInstance().addReport(101104L);
    }
}
