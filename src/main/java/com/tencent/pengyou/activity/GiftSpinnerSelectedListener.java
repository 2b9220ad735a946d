/*
 * Selection listener that makes the given PersonListAdapter redraw whenever the spinner selection
 * changes; clearing the selection has no effect.
 */
package com.tencent.pengyou.activity;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.pengyou.adapter.PersonListAdapter;

/**
 * 下拉选择事件
 */
final class GiftSpinnerSelectedListener implements AdapterView.OnItemSelectedListener {

    private GiftSendActivity activity;
    private PersonListAdapter adapter;

    GiftSpinnerSelectedListener(GiftSendActivity activity, PersonListAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    public final void onItemSelected(AdapterView<?> adapterview, View view, int i, long l) {
        // Refreshes the list from the adapter's current data; the selected position itself is not
        // passed on.
        adapter.notifyDataSetChanged();
    }

    public final  void onNothingSelected(AdapterView<?> adapterview) {
    } 
   }
