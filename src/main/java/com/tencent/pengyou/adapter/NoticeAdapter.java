/*
 * Binds system Notice items to SystemNoticeItemView rows and decides which rows accept clicks.
 * getView fills the icon, the name, the HTML-formatted content and title, and the time. Several
 * fallbacks are applied after the main values, so the later setting wins.
 */
package com.tencent.pengyou.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import cannon.Notice;

import com.tencent.pengyou.R;
import com.tencent.pengyou.base.BaseActivity;
import com.tencent.pengyou.view.CachedImageDrawable;
import com.tencent.pengyou.view.SystemNoticeItemView;

import java.util.List;

/**
 * 系统消息列表Adapter
 */
public final class NoticeAdapter extends ArrayAdapter {

    public NoticeAdapter(Context context, List values) {
        super(context, 0, values);
        this.context = context;
        if (context instanceof BaseActivity) {
            activity = (BaseActivity) context;
        }

        density = context.getResources().getDisplayMetrics().density;
        if (context instanceof IdleStateProvider) {
            this.idleChecker = (IdleStateProvider) context;
        }
    }

    private Context context;
    private BaseActivity activity;
    private float density = 0;
    private IdleStateProvider idleChecker;

    private Handler handler = new Handler();

    @Override
    public final boolean isEnabled(int position) {
        // Because && binds tighter than ||, the test reads as: stype outside {11, 40, 12, 8, 14,
        // 0}, or hash empty. Example: stype 8 with a hash defers to the default, while stype 8
        // with an empty hash is disabled.
        Notice item = (Notice) this.getItem(position);
        // 只有部分消息类型响应点击事件
        if (item.stype != 11 && item.stype != 40 
                && item.stype != 12 && item.stype != 8 && item.stype != 14
                && item.stype != 0 || TextUtils.isEmpty(item.hash)) {
            // Type 41 stays clickable even with an empty hash or a type outside the list.
            if (item.stype == 41) {
                return super.isEnabled(position);
            } else {
                return false;
            }
        } else {
            return super.isEnabled(position);
        }
    }
    
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        Notice item;
        if (v == null) {
            SystemNoticeItemView lv = new SystemNoticeItemView(context);
            v = lv;
        }

        SystemNoticeItemView holder = (SystemNoticeItemView) v;
        item = (Notice) this.getItem(position);
        // A null item leaves the recycled row unchanged.
        if (item != null) {
            if (item == null) {
                return v;
            }
            final ImageView icon = holder.iconView;
            String pic = item.pic ;
            // A non-empty pic loads a cached drawable sized to the icon's current size minus 1,
            // which is -1 before the first layout.
            if (!TextUtils.isEmpty(pic)) {
                int w = icon.getWidth() - 1;
                int h = icon.getHeight() - 1;
                icon.setImageDrawable(CachedImageDrawable.createDrawable(pic, w, h));
            } else {
                icon.setImageResource(R.drawable.usericon);
            }

            holder.nameText.setText(item.name);
            String info = item.content;
            String title = item.title;
            if (!TextUtils.isEmpty(item.content)) {
                holder.infoText.setVisibility(View.VISIBLE);
                // Content and title are parsed as HTML, and each view is hidden when its text is
                // empty so recycled rows don't keep old text.
                holder.infoText.setText(Html.fromHtml(info));
            } else {
                holder.infoText.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(item.title)) {
                holder.titleText.setVisibility(View.VISIBLE);
                holder.titleText.setText(Html.fromHtml(title));
            } else {
                holder.titleText.setVisibility(View.GONE);
            }

            // A title equal to the name is hidden, even if it was just shown above.
            if (item.title != null && item.name != null && item.title.equals(item.name)) {
                holder.titleText.setVisibility(View.GONE);
            }

            holder.timeText.setText(item.split_time);
            // This runs after the usericon fallback above, so a notice without a pic ends up with
            // system_icon_default.
            if (TextUtils.isEmpty(item.pic)) {
                holder.iconView.setImageResource(R.drawable.system_icon_default);
            }

            if (TextUtils.isEmpty(item.name)) {
                // An empty name is replaced by a fixed label after the name was set above.
                holder.nameText.setText("朋友网");
            }
        }
        return v;
    }
}
