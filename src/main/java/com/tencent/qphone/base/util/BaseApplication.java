package com.tencent.qphone.base.util;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tencent.qphone.base.kernel.BaseServiceProxyFactory;
import com.tencent.qphone.base.kernel.GlobalRuntime;
import com.tencent.qphone.base.kernel.IPushCenter;

import java.util.ArrayList;

/**
 * Application base of apps built on the service layer. On creation it starts the runtime and binds
 * the sub-services the app names in needInitSubServie. It also answers, for every part of the
 * layer, the application context, the kind of network in use and the push center installed.
 */
public abstract class BaseApplication extends Application {

    /** getConnInfo values */
    public static final int CONN_NONE = 0;
    public static final int CONN_WIFI = 1;
    public static final int CONN_MOBILE = 2;

    private static Context context;
    private static BaseApplication application;
    private static HelperCallbacker helperCallbacker;
    private static IPushCenter pushCenter;
    private static boolean needNetLog = false;
    private static boolean testMode = false;

    public abstract int getAppid();

    public abstract HelperCallbacker getHelpCallbacker();

    /**
     * Names of the sub-services bound when the application starts.
     */
    protected ArrayList needInitSubServie() {
        return new ArrayList();
    }

    public final ArrayList getSubServiceNames() {
        return needInitSubServie();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        application = this;
        GlobalRuntime.init(this);
        for (Object name : needInitSubServie()) {
            BaseServiceProxyFactory.initSubService((String) name);
        }
    }

    public void setTestMode(boolean testMode) {
        BaseApplication.testMode = testMode;
    }

    public static Context getContext() {
        return context;
    }

    public static BaseApplication getApplication() {
        return application;
    }

    /**
     * The app's helper callbacker, asked of the application once and kept.
     */
    public static synchronized HelperCallbacker getApplicationHelperCallbacker() {
        if (helperCallbacker == null && application != null) {
            helperCallbacker = application.getHelpCallbacker();
        }
        return helperCallbacker;
    }

    /**
     * @return CONN_WIFI, CONN_MOBILE or CONN_NONE for the active network
     */
    public static int getConnInfo() {
        NetworkInfo info = activeNetwork();
        if (info == null || !info.isConnected()) {
            return CONN_NONE;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? CONN_WIFI : CONN_MOBILE;
    }

    /**
     * Name of the access point of the active network (lower case), "wifi" on wifi, "none" without
     * a network.
     */
    public static String getCurrentAPN() {
        NetworkInfo info = activeNetwork();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        String apn = info.getExtraInfo();
        return apn == null ? info.getTypeName().toLowerCase() : apn.toLowerCase();
    }

    private static NetworkInfo activeNetwork() {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static void setNeedNetLog(boolean need) {
        needNetLog = need;
    }

    /**
     * Installs the push center that server pushes are handed to, and initializes it.
     */
    public static void setPushCenter(IPushCenter center) {
        pushCenter = center;
        if (center != null) {
            center.init();
        }
    }

    public static IPushCenter getPushCenter() {
        return pushCenter;
    }
}
