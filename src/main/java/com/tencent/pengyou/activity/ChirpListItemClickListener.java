/*
 * Opens the card detail screen for a tapped chirp row, passing the whole list and the row's index,
 * and marks that item as no longer new.
 */
package com.tencent.pengyou.activity;

import RalleRo.FeedsItem;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.pengyou.view.ChirpTeachItemView;
import com.tencent.pengyou.view.PullRefreshListViewHeader;

final class ChirpListItemClickListener implements AdapterView.OnItemClickListener {
    
    private ChirpListActivity activity;

    ChirpListItemClickListener(ChirpListActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The pull-refresh header row does nothing. The trailing teach row opens guide dialog 1
        // instead of the detail screen.
        if (view == null || view instanceof PullRefreshListViewHeader) {
            return;
        }
        if(view instanceof ChirpTeachItemView){
            activity.showDialog(ChirpListActivity.DLG_CHIRP_ITEM_GUIDE);
            return;
        }
        // One header row sits above the data, so list position 3 maps to item index 2.
        int preSize = 1;
        final int index = position - preSize;
        final Context context = activity.ctx;
        Intent intent = new Intent(context, CardDetailActivity.class);
        intent.putExtra("type", "type_others_card");
        
        Bundle bundle = new Bundle();
        // The whole list goes into the extras along with the index, so the detail screen receives
        // every item and not only the tapped one.
        bundle.putSerializable("chirp_list_data", activity.list);
        bundle.putInt("chirp_list_position", index);
        
        intent.putExtras(bundle);
        ((FeedsItem) activity.list.get(index)).is_new = 0;
        activity.startActivity(intent);
        
    }
}
