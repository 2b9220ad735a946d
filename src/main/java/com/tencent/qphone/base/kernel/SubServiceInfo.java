package com.tencent.qphone.base.kernel;

import android.content.ComponentName;

/**
 * One sub-service the app declares: the name requests address it by and the service component
 * that implements it.
 */
public class SubServiceInfo {

    public final String name;
    public final ComponentName component;

    public SubServiceInfo(String name, ComponentName component) {
        this.name = name;
        this.component = component;
    }

    @Override
    public String toString() {
        return "SubServiceInfo[" + name + "," + component.flattenToShortString() + "]";
    }
}
