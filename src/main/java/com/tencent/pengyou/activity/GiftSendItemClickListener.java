/*
 * Opens GivingGiftActivity for the tapped gift in GiftSendActivity. It passes the gift's fields
 * and all of the activity's hashs as extras, and waits for a result under request code 100.
 */
package com.tencent.pengyou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cannon.GiftItem;

/**
 * 礼物列表的点击处理
 */
final class GiftSendItemClickListener implements AdapterView.OnItemClickListener {
    
    private GiftSendActivity activity;
    
    GiftSendItemClickListener (GiftSendActivity activity) {
        this.activity = activity;
    }
    
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The gift comes from the clicked view's tag, not from the adapter at position.
        GiftItem item = (GiftItem) view.getTag();
        String all_hash[]= new String[activity.hashs.size()];
        // Copies hashs into a String array, casting each element; an empty list yields an empty
        // array.
        for(int i = 0;i<activity.hashs.size();i++){
            all_hash[i] = (String) activity.hashs.get(i);
        }
        
        Intent intent = new Intent(activity, GivingGiftActivity.class);
        Bundle bundle = new Bundle();
        // content and gift_tv are put only when non-null, while url is put even if picurl_100 is
        // null.
        if (item.remark != null) {
            bundle.putString("content", item.remark);
        }
        if (item.name != null) {
            bundle.putString("gift_tv", item.name);
        }
        bundle.putInt("type", item.item_type);
        bundle.putLong("item_id", item.id);
        bundle.putStringArray("hashes", all_hash);
        bundle.putString("url", item.picurl_100);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 100);
    }
}
