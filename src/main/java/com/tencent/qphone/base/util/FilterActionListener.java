package com.tencent.qphone.base.util;

import android.os.RemoteException;

import com.tencent.qphone.base.FromServiceMsgFilter;
import com.tencent.qphone.base.remote.FromServiceMsg;

/**
 * A listener that first shows each reply to its filter; only what the filter lets through reaches
 * onFilterActionResult.
 */
public abstract class FilterActionListener extends BaseActionListener {

    private FromServiceMsgFilter filter;

    public FromServiceMsgFilter getFilter() {
        return filter;
    }

    public void setFilter(FromServiceMsgFilter filter) {
        this.filter = filter;
    }

    public abstract void onFilterActionResult(FromServiceMsg msg) throws RemoteException;

    @Override
    public void onActionResult(FromServiceMsg msg) throws RemoteException {
        if (filter != null && filter.doFilter(msg, this)) {
            return;
        }
        onFilterActionResult(msg);
    }
}
