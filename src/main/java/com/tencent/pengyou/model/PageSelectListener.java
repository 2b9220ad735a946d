/*
 * Refreshes an image grid whenever an AdapterView's selection changes, calling
 * notifyDataSetChanged on its adapter whatever the position; losing the selection does nothing,
 * the same as ControlSelectListener.
 */
package com.tencent.pengyou.model;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.pengyou.adapter.ImageGridAdapter;

final class PageSelectListener implements AdapterView.OnItemSelectedListener {
    private MoodEditControl editcontrol;
    private ImageGridAdapter adapter;

    PageSelectListener(MoodEditControl editcontrol, ImageGridAdapter adapter) {
        this.editcontrol = editcontrol;
        this.adapter = adapter;

    }

    @Override
    public void onItemSelected(AdapterView parent, View v, int position, long id) {
        adapter.notifyDataSetChanged();

    }

    @Override
    public void onNothingSelected(AdapterView parent) {
    }
}
