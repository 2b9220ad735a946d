package com.tencent.qphone.base.kernel;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;

import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The sub-services of this app by name, read from its manifest. A service declares the name it
 * answers to either with a meta-data entry named "subservice" or with an intent filter whose
 * action is that name; the second form is looked up for the names the application binds at start.
 */
public class SubServiceRegistry {

    public static final String META_SUBSERVICE = "subservice";
    private static final String TAG = "SubServiceRegistry";

    public static final ConcurrentHashMap infos = new ConcurrentHashMap();

    public static synchronized void load() {
        Context context = BaseApplication.getContext();
        if (context == null) {
            return;
        }
        PackageManager pm = context.getPackageManager();
        String pkg = context.getPackageName();
        try {
            PackageInfo info = pm.getPackageInfo(pkg, PackageManager.GET_SERVICES | PackageManager.GET_META_DATA);
            if (info.services != null) {
                for (ServiceInfo service : info.services) {
                    String name = service.metaData == null ? null : service.metaData.getString(META_SUBSERVICE);
                    if (name != null) {
                        put(name, new ComponentName(service.packageName, service.name));
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            QLog.e(TAG, "can not read services of " + pkg, e);
        }
        BaseApplication app = BaseApplication.getApplication();
        if (app == null) {
            return;
        }
        for (Object o : app.getSubServiceNames()) {
            String name = (String) o;
            if (infos.containsKey(name)) {
                continue;
            }
            ResolveInfo resolved = pm.resolveService(new Intent(name).setPackage(pkg), 0);
            if (resolved != null && resolved.serviceInfo != null) {
                put(name, new ComponentName(resolved.serviceInfo.packageName, resolved.serviceInfo.name));
            }
        }
    }

    private static void put(String name, ComponentName component) {
        SubServiceInfo info = new SubServiceInfo(name, component);
        infos.put(name, info);
        QLog.d(TAG, "load " + info);
    }
}
