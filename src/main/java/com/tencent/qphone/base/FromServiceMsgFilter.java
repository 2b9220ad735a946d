package com.tencent.qphone.base;

import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.IBaseActionListener;

/**
 * Looks at a reply before its listener does. Returning true means the filter has dealt with the
 * reply and the listener is not told of it.
 */
public interface FromServiceMsgFilter {

    boolean doFilter(FromServiceMsg msg, IBaseActionListener requestListener);
}
