package com.tencent.pengyou.manager;

import com.tencent.qphone.base.remote.FromServiceMsg;

/**
 * Told of a reply that a filter kept from its normal delivery.
 */
interface ServiceMsgListener {
    void onServiceMsg(FromServiceMsg msg);
}
