/*
 * On a long press of a chirp row, asks for confirmation before deleting the received item, with
 * the message chosen by item type. The dialog is kept in the activity's alertDialog field. The
 * deletion is handled by ChirpDeleteConfirmListener, which receives this listener and the item.
 */
package com.tencent.pengyou.activity;

import RalleRo.FeedsItem;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.util.CommonUtils;

final class ChirpListItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final ChirpListActivity activity;

    ChirpListItemLongClickListener(ChirpListActivity activity){
        this.activity = activity;
    }
    
    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Without a network the press is still consumed, after a toast, and no dialog opens.
        if (!CommonUtils.isNetworkConnected(activity.ctx)) {
            activity.toast("无网络，请检查网络");
            return true;
        }
        
        final FeedsItem ci = (FeedsItem)view.getTag();
        // A row with no FeedsItem tag is not handled, and returning false reports the press as
        // unconsumed.
        if(ci == null){
            return false;
        }
            
        String msg = "确认删除收到的Feed吗?";
        // Type 1 asks about a card and 2 about a picture; any other type keeps the generic feed
        // wording.
        if(ci.type == 1){
            msg = "确认删除收到的名片吗?";
        }else if(ci.type == 2){
            msg = "确认删除收到的图片吗?";
        }
        
        ChirpDeleteConfirmListener listener = 
                new ChirpDeleteConfirmListener(this, ci);
        ChirpDialogCancelListener cancelListener =
                new ChirpDialogCancelListener(this);
        
        activity.alertDialog = new AlertDialog.Builder(activity.ctx)
        .setMessage(msg)
        .setTitle("删除")
        .setPositiveButton("确定", listener)
        .setNegativeButton("取消", cancelListener)
        .create();
        activity.alertDialog.show();

        // Returns true after showing the dialog, so the long press is reported as
        // consumed.
        return true;
    }
}
