/*
 * Dispatches clicks on the chirp list screen by view id. The targets are back, the add button, the
 * title bar, and the two send options that open the card or image screen. Every click is ignored
 * while the activity reports an animation in progress.
 */
package com.tencent.pengyou.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.tencent.pengyou.R;

final class ChirpListClickListener implements View.OnClickListener {
    private ChirpListActivity activity;

    ChirpListClickListener(ChirpListActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if(activity.doingAnimation ){
            return;
        }
        
        switch (v.getId()) {
        case R.id.backmain:
            // Inside a HomeActivity parent, back moves that parent to its left view rather than
            // finishing this activity.
            if(activity.getParent()!=null && activity.getParent() instanceof HomeActivity){
                ((HomeActivity)activity.getParent()).toLeftView();
            }else{
                activity.finish();
            }
            break;
        case R.id.chirp_add_button:
            activity.doAddButtonAnimation();
            break;
        case R.id.chirp_title:
        case R.id.chirp_feed_title_layout:
            //设置listview滚动到第一条位置
            if(activity.listAdapter!=null && activity.listAdapter.getCount()>0)
                activity.listView.setSelection(1);
            break;
        case R.id.chirp_add_button_animation_send_card:{
            //card
            final Context context = activity.ctx;
            Intent intent = new Intent(context, CardDetailActivity.class);
            // Opens the detail screen in own-card mode, unlike the other-card mode used for tapped
            // list rows.
            intent.putExtra("type", "type_my_card");
            activity.startActivity(intent);
        }
        break;
        case R.id.chirp_add_button_animation_send_pic: {
            //图片
            final Context context = activity.ctx;
            Intent intent = new Intent(context, ChirpImageActivity.class);
            activity.startActivity(intent);
        }
            break;
        default:
            break;
        }

    }
}
