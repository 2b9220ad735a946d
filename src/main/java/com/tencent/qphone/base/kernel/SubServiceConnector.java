package com.tencent.qphone.base.kernel;

/**
 * One-shot thread that binds a sub-service proxy to its service.
 */
final class SubServiceConnector extends Thread {

    final BaseServiceProxyFactory.BaseServiceProxy proxy;

    SubServiceConnector(BaseServiceProxyFactory.BaseServiceProxy proxy) {
        this.proxy = proxy;
    }

    public void run() {
        proxy.bindService2();
    }
}
