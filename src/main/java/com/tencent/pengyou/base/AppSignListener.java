/*
 * Callback that keeps the given App and does nothing when onInvalidSign is called.
 */
package com.tencent.pengyou.base;

import com.tencent.qphone.base.util.HelperCallbacker;

final class AppSignListener extends HelperCallbacker {
    
    private App app;
    
    AppSignListener(App app) {
        this.app = app;
    }

    @Override
    public void onInvalidSign() {
    }

}
