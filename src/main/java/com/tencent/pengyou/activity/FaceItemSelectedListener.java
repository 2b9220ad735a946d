/*
 * When a face page is selected, the grid adapter is told its data changed so the cells redraw;
 * clearing the selection does nothing.
 */
package com.tencent.pengyou.activity;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.pengyou.adapter.ImageGridAdapter;

final class FaceItemSelectedListener implements AdapterView.OnItemSelectedListener {

    private EditTextControl control;

    private ImageGridAdapter adapter;

    FaceItemSelectedListener(EditTextControl editTextControl, ImageGridAdapter imageGridAdapter) {
        this.control = editTextControl;
        this.adapter = imageGridAdapter;
    }

    @Override
    public final void onItemSelected(AdapterView adapterView, View view, int position, long id) {
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public final void onNothingSelected(AdapterView adapterView) {
    }
}
