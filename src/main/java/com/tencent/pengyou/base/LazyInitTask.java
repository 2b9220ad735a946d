/*
 * Calls service.checkNetworkAndConnect with the application context, but only when the service has
 * not started and NoticeScheduler is not scheduling; otherwise run does nothing.
 */
package com.tencent.pengyou.base;

import com.tencent.pengyou.logic.NoticeScheduler;

final class LazyInitTask implements Runnable {
    
    private AppEnvironment service;
    
    LazyInitTask(AppEnvironment service) {
        this.service = service;
    }

    @Override
    public void run() {
        if (!service.started) {
            if (!NoticeScheduler.scheduling) {
                service.checkNetworkAndConnect(service.appContext);
            }
        }
    }

}
