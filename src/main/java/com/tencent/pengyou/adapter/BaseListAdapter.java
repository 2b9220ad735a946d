/*
 * ArrayAdapter base that keeps the supplied Context, and also keeps typed references to it when
 * that Context is a BaseActivity or an IdleStateProvider; subclasses call markLoaded to clear the
 * flag the constructor sets.
 */
package com.tencent.pengyou.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.tencent.pengyou.base.BaseActivity;

import java.util.List;

public class BaseListAdapter extends ArrayAdapter {

    protected Context context;
    private BaseActivity baseActivity;
    private IdleStateProvider host;
    private boolean initialized;

    public BaseListAdapter(Context c, List list) {
        super(c, 0, list);
        initialized = true;
        context = c;
        if (context instanceof BaseActivity)
            baseActivity = (BaseActivity) context;
        if (c instanceof IdleStateProvider)
            host = (IdleStateProvider) c;
    }

    public final void markLoaded() {
        initialized = false;
    }
}
