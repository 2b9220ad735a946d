/*
 * Opens a visitor's person page when a row of the visitor list is clicked. The clicked position
 * indexes mAdapter, and the visitor's name, hash and pic go to IntentHelper with 1. The page
 * starts only when both the item and the built intent are non-null.
 */
package com.tencent.pengyou.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.pengyou.logic.IntentHelper;

import cannon.visitor;

final class VisitorItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    VisitorItemClickListener(NewVisitorList newvisitorlist)
    {
        activity = newvisitorlist;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        visitor _visitor = (visitor)activity.mAdapter.getItem(i);
        if(_visitor != null)
        {
            Intent intent = IntentHelper.buildPersonPageIntent(activity, _visitor.name, _visitor.hash, _visitor.pic, 1);
            if(intent != null)
                activity.startActivity(intent);
        }
    }

    private NewVisitorList activity;
}
